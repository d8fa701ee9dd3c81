package com.syleno.apps.photography.spynocular;

import android.os.CountDownTimer;
import android.view.View;

import com.syleno.tools.general.android.development.AndroidExt;

import net.prinevan.ad.AdLayout;

/**
 * @class AdsManager: customize management of the AdLayout.
 * 				-call for convenience the methods required to implement this class
 * 				instead of writing it in the spynocular main activity which will 
 * 				make it rather complicated. 
 */

public class AdsManager {
	
	//native ad variables
	static final int SHOW_ADS = 5000;
	static final int HIDE_ADS = 10000;
	static final int INTERVAL = 1000;
	private static AdLayout m_adsLayout;
	private static CountDownTimer m_timer;
	
	/**
	 * m_adsLayout must be assigned before the timers start, because every tick dereferences it.
	 */
	public static void startAds(AndroidExt cam, int adId){
		m_adsLayout = cam.addMenueAdLayoutBtn(adId); //set m_adsLayout object
		timerAdsShow();
	}
	
	/**
	 * Stops the show/hide cycle and lets go of m_adsLayout, which belongs to a destroyed activity.
	 */
	public static void stopAds(){
		if (m_timer != null) {
			m_timer.cancel();
		}
		m_adsLayout = null;
	}
	
	/*
	 * Shows the ad for SHOW_ADS ms, then hands over to timerAdsHide()
	 */
	public static void timerAdsShow() {
        // Visible phase of the cycle. Visibility is reapplied on every 1000 ms tick, not just
        // once.
        m_timer = new CountDownTimer(SHOW_ADS, INTERVAL) { 
			public void onTick(long millisUntilFinished) 
			{
				m_adsLayout.setVisibility(View.VISIBLE);
			}  
			// The show and hide timers chain into each other until stopAds: 5 s shown, then 10 s
			// hidden, a 15 s cycle.
			public void onFinish() {
				timerAdsHide();
			}
        }.start();
    }  
	
	public static void timerAdsHide() {
        // Hidden phase, 10000 ms, reapplied every 1000 ms tick.
        m_timer = new CountDownTimer(HIDE_ADS, INTERVAL) {
			public void onTick(long millisUntilFinished)
			{
				m_adsLayout.setVisibility(View.INVISIBLE);           	
			}  
			public void onFinish() {
				timerAdsShow();
			}  
        }.start();
    }
}
