package adserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.prinevan.ad.AdLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.syleno.apps.photography.spynocular.CameraActivity;
import com.syleno.apps.photography.spynocular.R;

/**
 * Under NATIVE graphics the activity's window is visible, so the ad layout asks for its ad.
 * Runs the stand-in ad server on loopback for each test and points the JVM's HTTP proxy at it,
 * so that nothing that the app asks for leaves this machine.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AdServerTestCase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected StandInAdServer server;

	@Before
	public void startAdServer() throws IOException {
		// Created with port 0. The actual port is read back with getPort for the proxy setting.
		server = new StandInAdServer(0, adFile());
		// http.proxyHost and http.proxyPort send plain-HTTP requests to this server whatever host
		// the URL names, so the example hosts in the ads are answered here.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
	}

	@After
	public void stopAdServer() {
		server.stop();
	}

	/**
	 * Overridable. StartApp reads a fixed file instead of the temporary one.
	 */
	protected Path adFile() {
		return folder.getRoot().toPath().resolve("ad.json");
	}

	/** Serves the ad, and the file imageFile under the name imageName that its iconUrl ends in. */
	protected void serveAd(String adJson, String imageName, String imageFile) throws IOException {
		Files.write(adFile(), adJson.getBytes(StandardCharsets.UTF_8));
		// Files.copy throws when imageName already exists in the folder, so each call needs a new
		// image name.
		Files.copy(Paths.get(imageFile), folder.getRoot().toPath().resolve(imageName));
	}

	protected static ActivityController<CameraActivity> startApp() {
		return Robolectric.buildActivity(CameraActivity.class).setup();
	}

	protected static AdLayout adLayoutOf(CameraActivity activity) {
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.layout);
		// The ad layout is the last child of R.id.layout, where an appended view lands.
		return (AdLayout) layout.getChildAt(layout.getChildCount() - 1);
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of a 50 ms sleep, about 10 s of wall time. This gives the server's thread
		// time to answer between idles.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserted again so that a timeout fails the test.
		assertTrue(condition.getAsBoolean());
	}

	/** The next request that reaches the server on path, skipping the others. */
	protected String nextRequest(String path) throws InterruptedException {
		// Each poll waits up to 10 s. Requests on other paths are consumed, and later calls never
		// see them.
		for (String request; (request = server.requests.poll(10, TimeUnit.SECONDS)) != null;) {
			// The spaces on both sides make the path match whole, so "a.png" does not match a
			// request for "a.png.gif".
			if (request.contains(" /bbmf_boss/" + path + " ")) {
				return request;
			}
		}
		throw new AssertionError("no request for " + path);
	}
}
