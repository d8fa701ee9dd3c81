package com.syleno.tools.general.android.development;

import android.app.Activity;
import android.view.ViewGroup;

import net.prinevan.ad.AdLayout;

/**
 * Base Activity of the author's apps: helpers shared by their screens.
 */
public class AndroidExt extends Activity {

	/**
	 * Adds a menu AdLayout to the ViewGroup p_adId of the current content view.
	 */
	public AdLayout addMenueAdLayoutBtn(int p_adId) {
		// The view at p_adId is cast to ViewGroup. The ad becomes its last child.
		AdLayout adLayout = new AdLayout(this);
		ViewGroup adParent = (ViewGroup) findViewById(p_adId);
		adParent.addView(adLayout);
		return adLayout;
	}
}
