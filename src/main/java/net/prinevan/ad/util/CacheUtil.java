/*
 * Stores and reads ad image bytes as files in an adlayout/cache folder on external storage, one
 * file per URL, with the file name derived from the URL. A failed write is logged and ignored. A
 * read returns null for a missing file or any read error, so callers treat null as a cache miss.
 */
package net.prinevan.ad.util;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD-card cache of the ad images, one file for each image URL.
 */
public class CacheUtil {

	private static File getCacheFile(String url) {
		File dir = new File(Environment.getExternalStorageDirectory(), "adlayout/cache");
		return new File(dir, url.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	public static void addCache(String url, byte[] data) {
		File file = getCacheFile(url);
		// Creates the folder on the first write; later calls find it already there.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			AdLayoutLog.e("Cache image failed: " + e.toString());
		}
	}

	/**
	 * @return the cached image, null when there is none
	 */
	public static byte[] getFileDataByName(String url) {
		File file = getCacheFile(url);
		if (!file.isFile()) {
			return null;
		}
		try {
			// The buffer is sized from the file length, and readFully either fills it or throws,
			// which returns null.
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			return data;
		} catch (IOException e) {
			return null;
		}
	}
}
