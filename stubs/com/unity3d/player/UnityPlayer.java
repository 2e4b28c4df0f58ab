package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player, the host of this plug-in: each message sent to the game is logged
 * under the tag "Unity" as "gameObject.method: message".
 */
public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		Log.i("Unity", gameObject + "." + methodName + ": " + message);
	}
}
