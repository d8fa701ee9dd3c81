package net.prinevan.ad.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.prinevan.ad.bean.CVRActionBean;

/**
 * State of the ad library for the app's run: its session, the image cache and the clicks kept
 * for install tracking.
 */
public class AdManager {

	/** True routes the ad requests through the proxy 10.0.0.172. */
	public static boolean NEED_HOST = false;

	/**
	 * Created on the first getSessionId call and kept for the life of the process. The method is
	 * synchronized, so two threads get the same id.
	 */
	private static String mSessionId;
	/**
	 * Both maps are synchronized wrappers, so single put, get and remove calls may come from any
	 * thread.
	 */
	private static final Map<String, byte[]> mImageCache = Collections.synchronizedMap(new HashMap<String, byte[]>());
	private static final Map<String, CVRActionBean> mCVRActions = Collections.synchronizedMap(new HashMap<String, CVRActionBean>());

	/**
	 * @return the meta-data value under key in the app's manifest, null when missing
	 */
	public static String getpublisherId(String key, Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data. A non-string value is returned
			// as its toString.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no such package: no key
		}
		return null;
	}

	public static synchronized String getSessionId() {
		if (mSessionId == null) {
			mSessionId = UUID.randomUUID().toString();
		}
		return mSessionId;
	}

	public static void addImageCache(String url, byte[] imageData) {
		// Keyed by image URL. A later put for the same URL replaces the bytes.
		mImageCache.put(url, imageData);
	}

	public static byte[] getImageCache(String url) {
		return mImageCache.get(url);
	}

	public static void addCVR(CVRActionBean cVRAction) {
		// Keyed by package name, so a second click on the same package replaces the first.
		mCVRActions.put(cVRAction.getPackageName(), cVRAction);
	}

	/**
	 * @return the click recorded for the package, null when none
	 */
	public static CVRActionBean getCVRAction(String packageName) {
		return mCVRActions.get(packageName);
	}

	public static void destoryCVR(String packageName) {
		// Removing a package that has no click does nothing.
		mCVRActions.remove(packageName);
	}
}
