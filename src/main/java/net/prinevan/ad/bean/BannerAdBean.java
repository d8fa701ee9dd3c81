package net.prinevan.ad.bean;

/**
 * Ad type "2": a banner image.
 */
public class BannerAdBean extends AdLayoutBean {

	// 1: static image, 2: animated GIF
	private int bannerAdImageType;

	/**
	 * 0 when the ad JSON has no bannerAdImageType, since optInt defaults to 0.
	 */
	public int getBannerAdImageType() {
		return bannerAdImageType;
	}

	public void setBannerAdImageType(int bannerAdImageType) {
		this.bannerAdImageType = bannerAdImageType;
	}
}
