package net.prinevan.ad.util;

import android.util.Log;

/**
 * Log of the ad library, under the tag "AdLayout".
 */
public class AdLayoutLog {

	/**
	 * The tests find the library's messages by this tag.
	 */
	private static final String TAG = "AdLayout";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
