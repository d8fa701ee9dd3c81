/*
 * Reads a JSON document cached in the private AppFriends preferences file and walks it, logging
 * its colour settings, page titles and app entries through AdLayoutLog. callAppFriends is the
 * entry point, and nothing is decoded when no document is stored. Nothing parsed is returned or
 * kept, so the log output is the only effect.
 */
package net.prinevan.appfriends;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import net.prinevan.ad.util.AdLayoutLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AppFriends
 *  
 *
 */
public class AppFriends {

	/**
	 * This class only reads this file and key; it never writes them.
	 */
	private static final String PREFERENCES = "AppFriends";
	private static final String APPFRIENDKEY = "APPFRIENDKEY";
	
	
	/**
	 * Runs synchronously on the caller's thread and needs an Activity to open the preferences.
	 */
	public static void callAppFriends(Activity activity){
		
		// json is null when nothing has been stored under APPFRIENDKEY.
		SharedPreferences shared = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String json = shared.getString(APPFRIENDKEY, null);
		if (json != null) {
			new AppFriends().decodeAppFriendsJSON(json);
		}
	}
	
	
	private void decodeAppFriendsJSON(String jsonStr) {

		try {

			// Malformed JSON, or a missing field read with getString or getJSONArray, throws
			// JSONException. The catch at the end logs it, and the rest of the document is
			// skipped.
			JSONObject jo = new JSONObject(jsonStr);

			// version
			if (jo.has("version")) {
				String version = jo.getString("version");
			}
			// resultCode
			String resultCode = "-1";
			// A missing resultCode keeps -1 and falls into the failure branch. 1 leads to full
			// parsing, and 0 is only logged as the latest data.
			if (jo.has("resultCode")) {
				resultCode = jo.getString("resultCode");
			}

			if (resultCode.equals("1")) {
				
				// cacheKey
				String cacheKey = jo.getString("cacheKey");
				AdLayoutLog.i("cacheKey:" + cacheKey);

				// main start color
				String mainStartColor = jo.getString("mainStartColor");
				// main end color
				String mainEndColor = jo.getString("mainEndColor");
				// text color
				String textColor = jo.getString("textColor");
				// page start color
				String pageStartColor = jo.getString("pageStartColor");
				// page end color
				String pageEndColor = jo.getString("pageEndColor");				
				// bottom start color
				String bottomStartColor = jo.getString("bottomStartColor");
				// bottom end color
				String bottomEndColor = jo.getString("bottomEndColor");
				AdLayoutLog.i("textColor:" + textColor);
				AdLayoutLog.i("mainEndColor:" + mainEndColor);
				AdLayoutLog.i("mainStartColor:" + mainStartColor);
				AdLayoutLog.i("pageEndColor:" + pageEndColor);
				AdLayoutLog.i("pageStartColor:" + pageStartColor);
				AdLayoutLog.i("bottomEndColor:" + bottomEndColor);
				AdLayoutLog.i("bottomStartColor:" + bottomStartColor);
				

				// Page
				JSONArray jas = jo.getJSONArray("pages");
				// getJSONArray throws for a missing key, so jas is never null here; the length
				// check only skips an empty pages array.
				if (jas != null && jas.length() > 0) {
					for (int i = 0; i < jas.length(); i++) {
						JSONObject jas_child = jas.getJSONObject(i);

						// page title
						String title = jas_child.getString("title");
						AdLayoutLog.i("pageTitle:" + title);
						
						// apps
						JSONArray jas_child_apps = jas_child.getJSONArray("apps");
						// Each page needs an apps array, even an empty one. Each app needs all
						// four string fields, or parsing stops at that app.
						if (jas_child_apps != null && jas_child_apps.length() > 0) {
							for(int j=0;j<jas_child_apps.length();j++){
								JSONObject jas_child_apps_item = jas_child_apps.getJSONObject(j);
								// appFriendId
								String appFriendId = jas_child_apps_item.getString("appFriendId");
								// appIcon
								String appIcon = jas_child_apps_item.getString("appIcon");
								// appName
								String appName = jas_child_apps_item.getString("appName");
								// url
								String url = jas_child_apps_item.getString("url");
								
								AdLayoutLog.i("appFriendId:" + appFriendId);
								AdLayoutLog.i("appIcon:" + appIcon);
								AdLayoutLog.i("appName:" + appName);
								AdLayoutLog.i("url:" + url);
							}
						}
						
						
					}
				}
			}else if(resultCode.equals("0")){
				AdLayoutLog.i("AppFriends cache is latest data. ");
			}else{
				AdLayoutLog.e("Get appFriend list failed : " + resultCode);
			}
		} catch (Exception e) {
			AdLayoutLog.e("Get appFriend list failed : " + e.toString());
		}
	}

}
