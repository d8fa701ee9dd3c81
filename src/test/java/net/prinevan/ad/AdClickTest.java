/*
 * Tests the click and install reporting path end to end. An icon-and-text ad is served and its
 * layout clicked, and the test checks the view intent opened, the click stored in AdManager, and
 * the click report sent to the server. A package-added broadcast for the ad's package must then
 * produce an install report and drop the stored click. A click a day old is dropped without any
 * report.
 */
package net.prinevan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.prinevan.ad.bean.CVRActionBean;
import net.prinevan.ad.manager.AdManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syleno.apps.photography.spynocular.CameraActivity;

import adserver.AdServerTestCase;

@RunWith(RobolectricTestRunner.class)
public class AdClickTest extends AdServerTestCase {

	/**
	 * Must equal the packageName in AdLayoutTest.ICON_TEXT_AD, since clicks are stored under the
	 * ad's package.
	 */
	private static final String FRIEND = "com.example.friend";

	@Test
	public void clickOpensTheAdAndItsInstallWithin24HoursIsReported() throws Exception {
		// A file name of its own keeps AdManager's static image cache, keyed by URL, from
		// supplying an image fetched by another test.
		serveAd(String.format(AdLayoutTest.ICON_TEXT_AD, "click.png"), "click.png", AdLayoutTest.ICON);
		CameraActivity activity = startApp().get();
		AdLayout ad = adLayoutOf(activity);
		// Waits until the layout has added the ad's views.
		idleUntil(() -> ad.getChildCount() > 0);

		ad.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.example.com/friend", opened.getDataString());
		// The click is stored under the ad's package.
		assertNotNull(AdManager.getCVRAction(FRIEND));
		// Request bodies are JSON, parsed from the first brace; the ids come from the served ad.
		JSONObject click = body(nextRequest("application_clickAdvertising.action"));
		assertEquals("7", click.getString("adId"));
		assertEquals("3", click.getString("planId"));

		packageAdded();
		JSONObject install = body(nextRequest("application_installApp.action"));
		assertEquals("7", install.getString("adId"));
		assertEquals("3", install.getString("planId"));
		// packageName here is the reporting app's own package, not the installed one.
		assertEquals(activity.getPackageName(), install.getString("packageName"));
		assertEquals("binocular-camera", install.getString("sdkKey"));
		// osType is DeviceInfoBean's constant.
		assertEquals("android", install.getString("osType"));
		assertTrue(install.getString("deviceModel").length() > 0);
		// A reported install removes the stored click.
		assertNull(AdManager.getCVRAction(FRIEND));
	}

	@Test
	public void installOfAClick24HoursOldIsNotReportedAndTheClickIsForgotten() throws Exception {
		// 86400000 ms is 24 hours, so the click is a full day old by the time the broadcast
		// arrives.
		AdManager.addCVR(new CVRActionBean("key", "7", "3", FRIEND, System.currentTimeMillis() - 86400000));

		packageAdded();
		assertNull(AdManager.getCVRAction(FRIEND));
		// No request within 2 s counts as no install report.
		assertNull(server.requests.poll(2, TimeUnit.SECONDS));
	}

	/**
	 * Robolectric delivers a manifest's broadcasts by their action alone, so that a filter with a
	 * data scheme never matches: the intent goes to the receiver that the manifest names for it.
	 */
	private static void packageAdded() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + FRIEND));
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Confirms that the manifest routes the broadcast to CVRReceiver before calling it
		// directly.
		assertEquals(CVRReceiver.class.getName(), receivers.get(0).activityInfo.name);
		new CVRReceiver().onReceive(context, intent);
	}

	private static JSONObject body(String request) throws Exception {
		return new JSONObject(request.substring(request.indexOf('{')));
	}
}
