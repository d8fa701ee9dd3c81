/*
 * Builds the launcher screen: it loads the camera layout, registers one sound, draws the preview
 * for the current scope and filter, wires the filter button and the two scope views, and starts
 * the ads. The chosen scope and filter live in two fields. Each click changes one of them and
 * calls showBinocular, which hands both to Binocular before reading its bitmaps, so the setters
 * must run before the getters. The filter dialog is built anew on each tap, and any of its three
 * buttons dismisses it. onDestroy clears the sound manager and stops the ads before the superclass
 * call.
 */
package com.syleno.apps.photography.spynocular;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syleno.tools.general.android.development.AndroidExt;

/**
 * Launcher activity: the binocular screen with its scope and filter images, the filter and scope
 * choices, and the menu ad.
 */
public class CameraActivity extends AndroidExt {

	/**
	 * Id under which the filter sound is registered in onCreate and played after each filter
	 * choice.
	 */
	static final int SOUND_FILTER = 1;

	/**
	 * Starts in scope 1 with the normal filter; each field changes only through its own clicks, so
	 * a scope change keeps the filter.
	 */
	private int m_curScope = Binocular.SCOPE1;
	private int m_curFilter = Binocular.NORMAL;
	private SoundManager m_soundManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		m_soundManager = new SoundManager(this, 1);
		m_soundManager.addSound(SOUND_FILTER, R.raw.filter);

		// Binocular's parameters are initialised before the first showBinocular call reads its
		// bitmaps.
		Binocular.initBinocularParams();
		showBinocular();

		findViewById(R.id.btn_Filter).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFilterDialog();
			}
		});
		findViewById(R.id.scope1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_curScope = Binocular.SCOPE1;
				showBinocular();
			}
		});
		findViewById(R.id.scope2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_curScope = Binocular.SCOPE2;
				showBinocular();
			}
		});

		// Ads go into the view with id layout; the tests find the ad layout as that view's last
		// child.
		AdsManager.startAds(this, R.id.layout);
	}

	@Override
	protected void onDestroy() {
		// Clears this activity's sounds and stops the ads before the superclass finishes the
		// destroy.
		m_soundManager.clear();
		AdsManager.stopAds();
		super.onDestroy();
	}

	/**
	 * Applies the current scope and filter and puts both bitmaps on the preview.
	 */
	private void showBinocular() {
		// Both the scope and background filters are set first, because the getters below return
		// the bitmaps for the current choices.
		Binocular.setScopeFilter(m_curScope, m_curFilter);
		Binocular.setBgFilter(m_curFilter);
		ImageView preview = (ImageView) findViewById(R.id.preview);
		// The filter bitmap becomes the background and the scope bitmap the image drawn over it,
		// so the scope sits on top of the filter.
		preview.setBackground(new BitmapDrawable(getResources(), Binocular.getBmpBackGroundFilter(getResources())));
		preview.setImageBitmap(Binocular.getBmpScopeFilter(getResources()));
	}

	private void showFilterDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout_custom_dlg);
		// buttons and filters are parallel arrays: button i chooses filter i, so both must keep
		// the same length and order.
		int[] buttons = { R.id.dlg_btnNormal, R.id.dlg_btnNightVision, R.id.dlg_btnInfrared };
		final int[] filters = { Binocular.NORMAL, Binocular.NV, Binocular.IR };
		for (int i = 0; i < buttons.length; i++) {
			// Copied into a final local so that each listener captures its own filter rather than
			// the loop index.
			final int filter = filters[i];
			dialog.findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					m_curFilter = filter;
					showBinocular();
					// The sound plays only on a filter choice, never on a scope change.
					m_soundManager.playSound(SOUND_FILTER, 1f);
					// Dismissing ends this dialog; the next filter tap builds a new one.
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}
}
