/*
 * Two static checks against the package manager. One tells whether this app or its caller holds a
 * permission. The other tells whether a package is installed, turning NameNotFoundException into
 * false.
 */
package net.prinevan.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPermission {

	/**
	 * Whether this app holds the permission.
	 */
	public static boolean checkPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Whether the package is installed.
	 */
	public static boolean checkApplication(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
