/*
 * Delays a provider's banner: doInBackground sleeps for time milliseconds on a worker thread, then
 * onPostExecute, back on the main thread, calls manager.setup and then manager.showBanner.
 */
package com.gi.adslibrary.thread;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.manager.CachingAdManager;

/**
 * Waits the given time off the main thread, then sets up the provider's manager with its data
 * and shows its ad.
 */
public class ShowAdProviderDelayedTask extends AsyncTask<Void, Void, Void>
{
	private static final String TAG = ShowAdProviderDelayedTask.class.getSimpleName();

	private final CachingAdManager manager;
	private final Activity activity;
	private final PublicityData data;
	private final ViewGroup viewGroup;
	private final long time;

	public ShowAdProviderDelayedTask(CachingAdManager manager, Activity activity, PublicityData data, ViewGroup viewGroup, long time)
	{
		this.manager = manager;
		this.activity = activity;
		this.data = data;
		this.viewGroup = viewGroup;
		this.time = time;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		try {
			Thread.sleep(time);
		}
		catch (InterruptedException e) {
			// Sets the interrupt flag again; the wait ends early and the ad is still shown.
			Thread.currentThread().interrupt();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		// showBanner runs only if setup succeeded; an exception from either is logged under the
		// manager's config tag and not rethrown.
		try {
			manager.setup(data, activity, viewGroup);
			manager.showBanner();
		}
		catch (Exception e) {
			Log.e(TAG, "Error showing " + manager.getConfigTag(), e);
		}
	}
}
