package net.prinevan.ad;

import net.prinevan.ad.bean.SDKBean;

interface BaseAdapterListener {
	
	void onReceiveAd(SDKBean SDKBean);
	void onFailedToReceiveAd(SDKBean SDKBean);
}
