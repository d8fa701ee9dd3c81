/*
 * Tests the ad layout against the ad server that the base class runs: its show-and-hide cycle, its
 * stop when the activity is destroyed, how each ad type is drawn, how failed answers are logged,
 * and where images come from. Each test writes the answer into the ad file and starts a fresh
 * activity. It then idles the main looper until the layout has children or the expected message
 * appears under the library's log tag. The image caches are shown to work when no GET request
 * reaches the server.
 */
package net.prinevan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import net.prinevan.ad.util.CacheUtil;
import net.prinevan.ad.view.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServerTestCase;

import com.syleno.apps.photography.spynocular.CameraActivity;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest extends AdServerTestCase {

	/**
	 * %s is the icon's file name, so each test can serve its own image under its own URL.
	 */
	static final String ICON_TEXT_AD = "{\"adType\":\"1\",\"adId\":\"7\",\"planId\":\"3\",\"href\":\"http://www.example.com/friend\","
			+ "\"packageName\":\"com.example.friend\",\"iconUrl\":\"http://ads.bannerservice.example/bbmf_boss/%s\",\"text\":\"Try Friend\"}";
	static final String ICON = "stubs/server/adserver/ad_icon.png";

	@Test
	public void adLayoutShowsFiveSecondsAndHidesTenForever() {
		AdLayout ad = adLayoutOf(startApp().get());
		// Seconds, with the visibility expected at each: visible for 5 s and hidden for 10, a 15 s
		// cycle; 4 and 6, 14 and 16 sit one second either side of a switch.
		int[] visibleAt = { 0, 4, 6, 14, 16, 19, 21, 29, 31 };
		int[] expected = { View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE,
				View.INVISIBLE, View.INVISIBLE, View.VISIBLE };
		for (int i = 0; i < visibleAt.length; i++) {
			if (i > 0) {
				// Advances only by the difference, so the clock reaches each listed time in turn.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(visibleAt[i] - visibleAt[i - 1]));
			}
			assertEquals("at " + visibleAt[i] + " s", expected[i], ad.getVisibility());
		}
	}

	@Test
	public void recreatedActivityRotatesOnlyItsNewAdAndADestroyedOneStops() {
		ActivityController<CameraActivity> app = startApp();
		// The first cycle is 3.5 s old when the activity is recreated; the new layout starts its
		// own cycle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		app.recreate();
		AdLayout ad = adLayoutOf(app.get());
		// 7.2 s: the new cycle shows its ad, the first cycle would be hiding it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3700));
		assertEquals(View.VISIBLE, ad.getVisibility());
		app.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		// Had it kept running, the new cycle, now 8.5 s in, would have hidden the ad; still
		// visible means it stopped.
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	@Test
	public void iconTextAdIsShownWithItsIconAndText() throws Exception {
		serveAd(String.format(ICON_TEXT_AD, "icon_text.png"), "icon_text.png", ICON);
		AdLayout ad = adLayoutOf(startApp().get());
		idleUntil(() -> ad.getChildCount() > 0);
		// The text view has id 19 and the icon 17, the ids these tests read.
		assertEquals("Try Friend", ((TextView) ad.findViewById(19)).getText().toString());
		assertNotNull(((ImageView) ad.findViewById(17)).getDrawable());
	}

	@Test
	public void bannerIsShownAsAStillImageOrAGif() throws Exception {
		String banner = "{\"adType\":\"2\",\"adId\":\"8\",\"planId\":\"4\",\"bannerAdImageType\":%d,"
				+ "\"iconUrl\":\"http://ads.bannerservice.example/bbmf_boss/%s\"}";
		serveAd(String.format(banner, 1, "banner.png"), "banner.png", ICON);
		// A type 1 banner is checked by exact class, since GifView also extends ImageView.
		View still = bannerOf(adLayoutOf(startApp().get()));
		assertEquals(ImageView.class, still.getClass());
		assertNotNull(((ImageView) still).getDrawable());

		// A type 2 banner fetches a GIF and shows it in a GifView.
		serveAd(String.format(banner, 2, "banner.gif"), "banner.gif", "src/test/resources/banner.gif");
		View gif = bannerOf(adLayoutOf(startApp().get()));
		assertTrue(gif instanceof GifView);
		assertNotNull(((GifView) gif).getDrawable());
	}

	private static View bannerOf(AdLayout ad) throws InterruptedException {
		idleUntil(() -> ad.getChildCount() > 0);
		// The banner is the first child of the layout's first child.
		return ((ViewGroup) ad.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void failedAnswersReachTheListener() throws Exception {
		// no ad file: the server answers 404
		startApp();
		// Idles until the 404 is logged.
		idleUntil(() -> logged("ResponseCode :404"));

		// the last is a banner whose image is not served; no failed ad is received or clickable
		String[] answers = { "{not an ad", "{\"adType\":\"3\",\"iconUrl\":\"http://ads.bannerservice.example/a.png\"}",
				"{\"adType\":\"1\"}", "{\"adType\":\"2\",\"bannerAdImageType\":1,\"href\":\"http://www.example.com/friend\","
				+ "\"iconUrl\":\"http://ads.bannerservice.example/bbmf_boss/missing.png\"}" };
		// errors[i] is the log expected for answers[i]. Broken JSON and an unknown adType both
		// fail to decode, a type 1 ad has no icon URL, and the banner's image returns no data.
		String[] errors = { "Decode ad data failed", "Decode ad data failed", "Cloud ad icon url is null.", "Banner image data is null." };
		for (int i = 0; i < answers.length; i++) {
			// Cleared so that each answer is checked only against its own logs.
			ShadowLog.clear();
			Files.write(adFile(), answers[i].getBytes(StandardCharsets.UTF_8));
			AdLayout ad = adLayoutOf(startApp().get());
			// Copied to a local because the lambda needs an effectively final value.
			String error = errors[i];
			idleUntil(() -> logged(error));
			assertFalse(logged("Ad received."));
			// A failed ad opens nothing when clicked.
			ad.performClick();
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void imageInTheSdCardCacheIsShownWithoutAskingTheServer() throws Exception {
		// Grants WRITE_EXTERNAL_STORAGE before the image is put in the SD-card cache.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Cached under the exact URL that the served ad names, so the lookup finds it.
		CacheUtil.addCache("http://ads.bannerservice.example/bbmf_boss/on_sd_card.png", Files.readAllBytes(Paths.get(ICON)));
		// Only the ad file is written; the image itself is not served.
		Files.write(adFile(), String.format(ICON_TEXT_AD, "on_sd_card.png").getBytes(StandardCharsets.UTF_8));

		AdLayout ad = adLayoutOf(startApp().get());
		idleUntil(() -> ad.getChildCount() > 0);
		assertNotNull(((ImageView) ad.findViewById(17)).getDrawable());
		// With no GET reaching the server, the image must have come from the cache.
		assertTrue(server.requests.stream().noneMatch(request -> request.startsWith("GET ")));
	}

	@Test
	public void secondFetchOfAnImageComesFromTheMemoryCache() throws Exception {
		serveAd(String.format(ICON_TEXT_AD, "cached.png"), "cached.png", ICON);
		AdLayout first = adLayoutOf(startApp().get());
		idleUntil(() -> first.getChildCount() > 0);
		// Takes the first GET of the image off the queue, so the later check sees only new
		// requests.
		nextRequest("cached.png");

		// A second activity asks for the same URL, which the static memory cache now holds.
		AdLayout second = adLayoutOf(startApp().get());
		idleUntil(() -> second.getChildCount() > 0);
		assertNotNull(((ImageView) second.findViewById(17)).getDrawable());
		assertTrue(server.requests.stream().noneMatch(request -> request.startsWith("GET ")));
	}

	private static boolean logged(String message) {
		// Searches only entries under the AdLayout tag that AdLayoutLog uses.
		return ShadowLog.getLogsForTag("AdLayout").stream().anyMatch(log -> log.msg.contains(message));
	}
}
