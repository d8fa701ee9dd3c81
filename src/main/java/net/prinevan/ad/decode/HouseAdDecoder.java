/*
 * Turns the bytes of a server answer into one ad bean. It parses them as UTF-8 JSON, chooses the
 * bean class from adType, fills the shared fields, and stores the result for getMenueAd. A caller
 * checks decodeData's return value first, because on false any previous ad stays in place.
 */
package net.prinevan.ad.decode;

import java.nio.charset.StandardCharsets;

import net.prinevan.ad.bean.AdLayoutBean;
import net.prinevan.ad.bean.BannerAdBean;
import net.prinevan.ad.bean.IconTextAdBean;
import net.prinevan.ad.util.AdLayoutLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes the ad server's JSON answer into the menu ad.
 */
public class HouseAdDecoder {

	/**
	 * Null until the first successful decode, and replaced only on success.
	 */
	private AdLayoutBean mMenueAd;

	/**
	 * @return true for an icon-and-text ad (adType "1") or a banner (adType "2"), false for
	 *         anything else
	 */
	public boolean decodeData(byte[] data) {
		try {
			// A non-JSON answer such as "{not an ad" throws here, so the method returns false.
			JSONObject jo = new JSONObject(new String(data, StandardCharsets.UTF_8));
			// getString throws JSONException when adType is missing, so such answers also end in
			// the catch and return false.
			String adType = jo.getString("adType");
			AdLayoutBean ad;
			if (adType.equals("1")) {
				IconTextAdBean iconTextAd = new IconTextAdBean();
				// optString with a null default leaves the text null when the key is absent.
				iconTextAd.setText(jo.optString("text", null));
				ad = iconTextAd;
			} else if (adType.equals("2")) {
				BannerAdBean bannerAd = new BannerAdBean();
				// optInt gives 0 when the key is absent or not a number, which matches neither
				// image type.
				bannerAd.setBannerAdImageType(jo.optInt("bannerAdImageType"));
				ad = bannerAd;
			} else {
				AdLayoutLog.e("Unknown adType: " + adType);
				return false;
			}
			ad.setAdType(adType);
			ad.setAdId(jo.optString("adId", null));
			ad.setPlanId(jo.optString("planId", null));
			ad.setHref(jo.optString("href", null));
			ad.setPackageName(jo.optString("packageName", null));
			ad.setIconUrl(jo.optString("iconUrl", null));
			// The ad is stored only after all of its fields are set.
			mMenueAd = ad;
			return true;
		} catch (JSONException e) {
			AdLayoutLog.e("Decode ad failed: " + e.toString());
			return false;
		}
	}

	public AdLayoutBean getMenueAd() {
		return mMenueAd;
	}
}
