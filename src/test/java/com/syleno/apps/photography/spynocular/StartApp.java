package com.syleno.apps.photography.spynocular;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import net.prinevan.ad.AdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServerTestCase;

/**
 * The README's start, not one of the tests: opens the launcher activity under Robolectric with the
 * stand-in ad server serving stubs/server/adserver/ad.json, taps the views whose ids -Dtaps names
 * (in order, comma-separated; "ad" is the ad), idles a few seconds and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land")
public class StartApp extends AdServerTestCase {

	@Override
	protected Path adFile() {
		// -Dad names another ad file.
		return Paths.get(System.getProperty("ad", "stubs/server/adserver/ad.json"));
	}

	@Test
	public void start() throws Exception {
		CameraActivity activity = startApp().get();
		AdLayout ad = adLayoutOf(activity);
		// Waits for the ad to fill, so that tapping "ad" taps a loaded ad.
		idleUntil(() -> ad.getChildCount() > 0);

		// An unset -Dtaps splits into one empty name, which is skipped.
		for (String name : System.getProperty("taps", "").split(",")) {
			if (!name.isEmpty()) {
				// getIdentifier gives 0 for an unknown name. For "ad" the id is not used.
				int id = getIdentifier(activity, name);
				View view = name.equals("ad") ? ad : activity.findViewById(id);
				// A view that is not in the activity is looked up in the latest dialog, so a
				// filter button can be tapped after btn_Filter.
				if (view == null) {
					view = ShadowDialog.getLatestDialog().findViewById(id);
				}
				view.performClick();
				System.out.println("tapped " + name);
			}
		}
		// 3 s of main-looper time, not wall time, for the taps to take effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View screen = activity.getWindow().getDecorView();
		// The size comes from the decor view laid out under the w640dp-h400dp-land qualifiers.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The screen is in target/screen.png");
	}

	private static int getIdentifier(CameraActivity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
