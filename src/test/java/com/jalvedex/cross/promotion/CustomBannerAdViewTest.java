/*
 * Builds CustomBannerAdView through four constructors, two taking an attribute set and two taking
 * numeric and boolean arguments. The test checks that every one shows the text "Ad".
 */
package com.jalvedex.cross.promotion;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomBannerAdViewTest {

	@Test
	public void buildsFromXmlAttributesAndInCode() {
		Context context = RuntimeEnvironment.getApplication();
		AttributeSet attrs = Robolectric.buildAttributeSet().build();
		// The extra arguments differ between calls, yet the test expects the same text from each.
		TextView[] views = { new CustomBannerAdView(context, attrs), new CustomBannerAdView(context, attrs, 0),
				new CustomBannerAdView(context, 1, true), new CustomBannerAdView(context, 1, false, false) };
		for (TextView view : views) {
			assertEquals("Ad", view.getText().toString());
		}
	}
}
