/*
 * Callback contract through which adapters report, with an SDKBean, whether an ad was received.
 */
package net.prinevan.ad;

import net.prinevan.ad.bean.SDKBean;

interface BaseAdapterListener {
	
	void onReceiveAd(SDKBean sdkBean);
	void onFailedToReceiveAd(SDKBean sdkBean);
}
