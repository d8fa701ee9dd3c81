/*
 * Stand-in for the third-party cross-promotion banner view, which is not available here. It
 * shows a plain placeholder: the word "Ad" on a solid colour, centred or not, opaque or not.
 */
package com.jalvedex.cross.promotion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAdView extends TextView {

	public BannerAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		showPlaceholder(true, true);
	}

	public BannerAdView(Context context, int foreignKey, boolean centered) {
		this(context, foreignKey, centered, true);
	}

	public BannerAdView(Context context, int foreignKey, boolean centered, boolean opaque) {
		super(context);
		showPlaceholder(centered, opaque);
	}

	private void showPlaceholder(boolean centered, boolean opaque) {
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(opaque ? 0xff1e5aa8 : 0x801e5aa8);
		setGravity(centered ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
		setMinHeight(50);
	}
}
