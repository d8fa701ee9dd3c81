/*
 * Stand-in for the ad server (ads.bannerservice.example/bbmf_boss), an ad service that is not
 * available here. The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so the app's URLs stay as they are. It answers
 * - POST application_getAdvertising.action with the ad in the JSON file that it is given
 *   (404 while that file is missing),
 * - GET of a file name beside that JSON file with that file: the ad's iconUrl points at it,
 * - POST application_clickAdvertising.action and application_installApp.action with 200,
 * and prints and keeps each request that it receives.
 *
 * Start: java -cp target/test-classes adserver.StandInAdServer PORT AD_JSON_FILE
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StandInAdServer {

	private static final String BASE = "/bbmf_boss/";

	/** Each request received: its method, path and body. */
	public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

	private final HttpServer mServer;
	private final Path mAdFile;

	public StandInAdServer(int port, Path adFile) throws IOException {
		mAdFile = adFile.toAbsolutePath();
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String request = exchange.getRequestMethod() + " " + path + " "
				+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println("ad server: " + request);
		requests.add(request);

		if (path.equals(BASE + "application_clickAdvertising.action")
				|| path.equals(BASE + "application_installApp.action")) {
			exchange.sendResponseHeaders(200, -1);
		} else {
			Path answer = null;
			if (path.equals(BASE + "application_getAdvertising.action")) {
				answer = mAdFile;
			} else if (path.startsWith(BASE)) {
				answer = mAdFile.resolveSibling(Paths.get(path.substring(BASE.length())).getFileName());
			}
			if (answer != null && Files.isRegularFile(answer)) {
				byte[] data = Files.readAllBytes(answer);
				exchange.sendResponseHeaders(200, data.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(data);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		StandInAdServer server = new StandInAdServer(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Stand-in ad server on 127.0.0.1:" + server.getPort() + ", serving " + args[1]);
	}
}
