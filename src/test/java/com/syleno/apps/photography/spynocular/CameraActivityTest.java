/*
 * Drives the launcher activity under Robolectric and identifies each preview bitmap by the colour
 * at its centre. The image shows the scope and the background shows the filter, so one check
 * covers both choices. Filter choices go through the dialog. The sound is checked on the SoundPool
 * that SoundManager keeps in a static field. The base class runs the ad server for each test, but
 * these tests only check that an ad layout is added.
 */
package com.syleno.apps.photography.spynocular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.widget.ImageView;

import java.lang.reflect.Field;

import net.prinevan.ad.AdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import adserver.AdServerTestCase;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest extends AdServerTestCase {

	// the colours of the placeholder drawables
	private static final int NORMAL_SCOPE = 0x87CEEB, NV_SCOPE = 0x7CFC00, IR_SCOPE = 0xFF8C00, SCOPE2 = 0xFFD700;
	private static final int NORMAL_FILTER = 0x708090, NV_FILTER = 0x0B4D1E, IR_FILTER = 0x6B0F0F;

	@Test
	public void launcherShowsScopeAndFilterAndAddsTheAdLayout() {
		CameraActivity activity = startApp().get();

		// Defaults: scope 1 with the normal filter.
		assertPreview(activity, NORMAL_SCOPE, NORMAL_FILTER);
		assertTrue(adLayoutOf(activity) instanceof AdLayout);
	}

	@Test
	public void filterAndScopeChoicesShowTheirBitmapsAndFilterPlaysTheSound() throws Exception {
		CameraActivity activity = startApp().get();
		// Captured once; clearPlayed between choices lets the second check see only the new play.
		ShadowSoundPool sound = shadowOf(soundPool());

		chooseFilter(activity, R.id.dlg_btnNightVision);
		assertPreview(activity, NV_SCOPE, NV_FILTER);
		assertTrue(sound.wasResourcePlayed(R.raw.filter));

		sound.clearPlayed();
		chooseFilter(activity, R.id.dlg_btnInfrared);
		assertPreview(activity, IR_SCOPE, IR_FILTER);
		assertTrue(sound.wasResourcePlayed(R.raw.filter));

		// scope 2 has one drawable whatever the filter; the filter stays
		activity.findViewById(R.id.scope2).performClick();
		assertPreview(activity, SCOPE2, IR_FILTER);
		chooseFilter(activity, R.id.dlg_btnNormal);
		assertPreview(activity, SCOPE2, NORMAL_FILTER);

		activity.findViewById(R.id.scope1).performClick();
		// Back on scope 1, the scope bitmap again follows the filter kept from the last choice.
		assertPreview(activity, NORMAL_SCOPE, NORMAL_FILTER);
	}

	private static void chooseFilter(CameraActivity activity, int button) {
		activity.findViewById(R.id.btn_Filter).performClick();
		// The latest dialog is the one this tap just built, since the activity makes a new one
		// each time.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		// The choice must also dismiss the dialog.
		assertFalse(dialog.isShowing());
	}

	private static SoundPool soundPool() throws ReflectiveOperationException {
		// Read by reflection; pool.get(null) works only because mSoundPool is static.
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(null);
	}

	private static void assertPreview(CameraActivity activity, int scopeColor, int filterColor) {
		ImageView preview = (ImageView) activity.findViewById(R.id.preview);
		// The scope is the image drawable and the filter the background, as showBinocular sets
		// them.
		assertColor(scopeColor, ((BitmapDrawable) preview.getDrawable()).getBitmap());
		assertColor(filterColor, ((BitmapDrawable) preview.getBackground()).getBitmap());
	}

	/** The 800x600 bitmap is the colour at its centre, within what RGB_565 keeps. */
	private static void assertColor(int rgb, Bitmap bitmap) {
		assertEquals(800, bitmap.getWidth());
		assertEquals(600, bitmap.getHeight());
		// The centre pixel of an 800x600 bitmap.
		int pixel = bitmap.getPixel(400, 300);
		// Checks the blue, green and red bytes (shifts 0, 8 and 16) one at a time; alpha is not
		// compared.
		for (int shift = 0; shift <= 16; shift += 8) {
			int expected = (rgb >> shift) & 0xff, actual = (pixel >> shift) & 0xff;
			// RGB_565 keeps 5 or 6 bits per channel, so a byte read back can be a few units off; a
			// difference of up to 8 is accepted.
			assertTrue(Integer.toHexString(pixel) + " is not " + Integer.toHexString(rgb), Math.abs(expected - actual) <= 8);
		}
	}
}
