/*
 * Holds one decoded menu ad. The string fields are filled from the server's JSON and are null when
 * a key is absent, while the image bytes are set separately. Subclasses add the fields of each ad
 * type.
 */
package net.prinevan.ad.bean;

/**
 * An ad of the menu ad layout, as the ad server sends it, with its image once fetched.
 */
public class AdLayoutBean {

	/**
	 * Kept as the server's string, "1" or "2" for the ads the decoder accepts.
	 */
	private String adType;
	private String adId;
	private String planId;
	private String href;
	private String packageName;
	private String iconUrl;
	/**
	 * Null until a caller sets it; the decoder never fills it.
	 */
	private byte[] imageData;

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
