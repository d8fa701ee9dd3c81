/*
 * Subclasses BannerAdView without adding any behaviour; each of its four constructors passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.jalvedex.cross.promotion;

import android.content.Context;
import android.util.AttributeSet;

public class CustomBannerAdView extends BannerAdView {

	public CustomBannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomBannerAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The foreignKey and centered values go straight to the superclass; this class neither checks
	 * nor stores them.
	 */
	public CustomBannerAdView(Context context, int foreignKey, boolean centered) {
		super(context, foreignKey, centered);
	}

	public CustomBannerAdView(Context context, int foreignKey, boolean centered,
			boolean opaque) {
		super(context, foreignKey, centered, opaque);
	}

}
