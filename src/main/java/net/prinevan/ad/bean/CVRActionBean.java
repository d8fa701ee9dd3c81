/*
 * Record of one ad click: the constructor sets every field and there are no setters. AdManager
 * stores clicks keyed by packageName, so a later click on the same package replaces the earlier
 * one.
 */
package net.prinevan.ad.bean;

/**
 * A click on an ad, kept to report the install of its package.
 */
public class CVRActionBean {

	private String sdkKey;
	private String adId;
	private String planId;
	private String packageName;
	/**
	 * In milliseconds, as the tests build it from System.currentTimeMillis.
	 */
	private long clickTime;

	public CVRActionBean(String sdkKey, String adId, String planId, String packageName, long clickTime) {
		this.sdkKey = sdkKey;
		this.adId = adId;
		this.planId = planId;
		this.packageName = packageName;
		this.clickTime = clickTime;
	}

	public String getSdkKey() {
		return sdkKey;
	}

	public String getAdId() {
		return adId;
	}

	public String getPlanId() {
		return planId;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getClickTime() {
		return clickTime;
	}
}
