package configbucket;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the remote config bucket: serves the files of one folder over HTTP on this
 * machine's loopback address, at a free port; a missing file is a 404. Point the library at it
 * with the system property AdsManager.CONFIG_BUCKET_PROPERTY set to getBucketUrl().
 */
public class ConfigBucketServer
{
	private final HttpServer server;

	public ConfigBucketServer(final File folder) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The prefix of the config files' URLs, as the bucket's: http://127.0.0.1:port/config_ */
	public String getBucketUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/config_";
	}

	public void stop()
	{
		server.stop(0);
	}
}
