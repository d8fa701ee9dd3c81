package net.prinevan.ad.util;

import net.prinevan.ad.bean.AdLayoutBean;

/**
 * 获取Cloud广告主菜单回调接口
 */
public interface GetCloudAdInterface {

	/**
	 * 返回广告
	 * 
	 * @param ab
	 * 
	 */
	public void onReceiveMenueAd(AdLayoutBean ab);

	/**
	 * 获取广告失败
	 * 
	 */
	public void onFailedToReceiveAd(Exception e);
}
