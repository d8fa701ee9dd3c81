/*
 * Reports app installs that follow an ad click. When a package-added broadcast arrives, it looks
 * up the click record that AdManager holds for that package. A record older than 24 hours is
 * discarded. Otherwise it posts the device details, along with the record's ad and plan ids, to
 * the install endpoint on a background thread. The record is removed in both branches.
 */
package net.prinevan.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.prinevan.ad.bean.CVRActionBean;
import net.prinevan.ad.bean.DeviceInfoBean;
import net.prinevan.ad.http.HttpHandler;
import net.prinevan.ad.manager.AdManager;
import net.prinevan.ad.util.GetDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CVRReceiver extends BroadcastReceiver {

	/**
	 * 24 × 3600 × 1000 = 86,400,000 ms.
	 */
	private static final long FAILED_CLICK_TIME = 86400000;// 1 * 24 * 3600 * 1000; 24 hour

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

			String installPackage = intent.getDataString();
			// Strips the URI scheme, e.g. "package:a.b" becomes "a.b", to match the key under
			// which AdManager stores the record.
			if (installPackage.startsWith("package:")) {
				installPackage = installPackage.substring("package:".length(),
						installPackage.length());
			}

			CVRActionBean cVRAction = AdManager.getCVRAction(installPackage);

			if (cVRAction != null) {
				
				long clickTime = cVRAction.getClickTime();
				long currentTime = System.currentTimeMillis();
				// A click exactly 24 hours old already counts as expired.
				if (currentTime - clickTime >= FAILED_CLICK_TIME) {

					AdManager.destoryCVR(installPackage);
				} else {

					String language = context.getResources().getConfiguration().locale.getLanguage();
					if (language == null || language.length() == 0) {
						language = "en";
					}
					
					DeviceInfoBean deviceInfo = GetDeviceInfo.initDeviceInfo(context, "8");
					// Uses the SDK key captured at click time, not one read now.
					deviceInfo.setSdkKey(cVRAction.getSdkKey());
					
					JSONObject deviceInfoJSON = new JSONObject();
					try {
						deviceInfoJSON.put("responseType", "json");
						deviceInfoJSON.put("sdkKey", deviceInfo.getSdkKey());
						deviceInfoJSON.put("packageName", deviceInfo.getPackageName());
						deviceInfoJSON.put("osType", deviceInfo.getSdkType());
						deviceInfoJSON.put("language", deviceInfo.getLanguage());
						deviceInfoJSON.put("version", deviceInfo.getVersion());
						deviceInfoJSON.put("appVersion", deviceInfo.getAppVersion());
						deviceInfoJSON.put("osVersion", deviceInfo.getOsVersion());
						deviceInfoJSON.put("deviceModel", deviceInfo.getDeviceModel());
						deviceInfoJSON.put("timezone", deviceInfo.getTimezone());
						deviceInfoJSON.put("carrier", deviceInfo.getCarrier());
						// The device resolution is sent under the screenSize key.
						deviceInfoJSON.put("screenSize", deviceInfo.getResolution());
						deviceInfoJSON.put("deviceId", deviceInfo.getDeviceId());
						deviceInfoJSON.put("lat", deviceInfo.getLat());
						deviceInfoJSON.put("lng", deviceInfo.getLng());
						deviceInfoJSON.put("adId", cVRAction.getAdId());
						deviceInfoJSON.put("planId", cVRAction.getPlanId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					String installUrl = "http://ads.bannerservice.example/bbmf_boss/application_installApp.action";
					HttpHandler httpHandler = new HttpHandler(installUrl, deviceInfoJSON.toString(), null);
					// Fire and forget: onReceive returns before the request finishes, and the
					// record is removed whether or not the request succeeds.
					new Thread(httpHandler).start();
					
					AdManager.destoryCVR(installPackage);

				}
			}
		}
	}

}
