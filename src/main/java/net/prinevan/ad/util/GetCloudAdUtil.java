/*
 * Fetches a menu ad by POSTing a JSON body to a given URL on a background thread, decodes the
 * response with HouseAdDecoder, attaches the ad's icon bytes, and reports the outcome through a
 * GetCloudAdInterface callback. getAdLayoutCloudAd starts the thread and hands the response body
 * to decodeCloudAd, which calls getCloudAdImage to get the icon. getCloudAdImage looks in
 * AdManager's image cache, then in the file cache when canWriteSDCard is set, and only then
 * downloads. Both connections come from createHttpURLConnection, which reroutes the URL through a
 * fixed proxy address when AdManager.NEED_HOST is set. Callbacks run on the worker thread, not on
 * the caller's thread.
 */
package net.prinevan.ad.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.prinevan.ad.bean.AdLayoutBean;
import net.prinevan.ad.decode.HouseAdDecoder;
import net.prinevan.ad.manager.AdManager;

/**
 * AdLayout Cloud广告数据
 * 
 * 
 */
public class GetCloudAdUtil {

	// 回调接口
	private GetCloudAdInterface getCloudAdInterface;
	// 是否有写入SD卡权限
	private boolean canWriteSDCard = false;

	/**
	 * 构造GetCloudAdUtil
	 * 
	 * @param context
	 *            检查是否有写入SD卡权限
	 */
	public GetCloudAdUtil(Context context) {
		// Set only here, from whatever CheckPermission.checkPermission returns for the
		// write-external-storage permission; getCloudAdImage uses it to decide whether the file
		// cache is read and written.
		canWriteSDCard = CheckPermission.checkPermission(context,
				"android.permission.WRITE_EXTERNAL_STORAGE");
	}

	/**
	 * 从AdLayout中获取广告数据
	 * 
	 * @param getCloudAdInterface
	 *            回调接口
	 * @param httpUrl
	 *            目标URL
	 * @param json
	 *            提交的JSON参数
	 */
	public void getAdLayoutCloudAd(GetCloudAdInterface getCloudAdInterface,
			final String httpUrl, final String json) {

		// decodeCloudAd reports through this field, not through the parameter, so a second call on
		// the same instance before the first finishes replaces the callback that the first
		// request's decoding will use.
		this.getCloudAdInterface = getCloudAdInterface;

		// The network work runs on a new thread, so this method returns at once and never throws
		// network errors; results arrive only through the callback.
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = createHttpURLConnection(httpUrl);
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestProperty("Accept", "*/*");
					conn.setRequestProperty("Content-Type", "text/html");
					// The method and headers must be set before connect.
					conn.connect();

					// A null json throws here, and the catch below reports it through
					// onFailedToReceiveAd.
					byte[] sendData = json.getBytes("UTF-8");

					if (sendData != null && sendData.length > 0) {
						OutputStream outputstream = conn.getOutputStream();
						outputstream.write(sendData, 0, sendData.length);
						outputstream.close();
					}

					// Only status 200 leads to decoding; any other status is reported as a failure
					// whose message carries the code.
					int responseCode = conn.getResponseCode();
					if (responseCode == 200) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						int read;
						byte[] buffer = new byte[512];
						// Reads until read returns -1; a read of 0 bytes writes nothing but does
						// not end the loop.
						do {
							read = in.read(buffer);
							if (read > 0) {
								baos.write(buffer, 0, read);
							}
						} while (read != -1);

						byte[] arrayData = baos.toByteArray();

						// Decoding and the icon download run on this same thread before the
						// streams are closed; any exception they throw lands in the catch below
						// and is reported as a failure.
						decodeCloudAd(arrayData);

						baos.close();
						in.close();
						conn.disconnect();
					} else {
						conn.disconnect();
						if (getCloudAdInterface != null) {
							getCloudAdInterface.onFailedToReceiveAd(new Exception("Get cloud ad exception. ResponseCode :" + responseCode));
						}
					}
				} catch (Exception e) {
					// conn is still null if createHttpURLConnection itself threw.
					if (conn != null) {
						conn.disconnect();
					}
					if (getCloudAdInterface != null) {
						getCloudAdInterface.onFailedToReceiveAd(e);
					}
				}
			}
		}.start();
	}

	/**
	 * 解析Clound广告数据
	 * 
	 * @param arrayData
	 *            解析前数据
	 */
	private void decodeCloudAd(byte[] arrayData) {
		// A null or empty body ends here, and neither callback is called.
		if (arrayData != null && arrayData.length > 0) {
			HouseAdDecoder adDecode = new HouseAdDecoder();
			boolean success = adDecode.decodeData(arrayData);
			if (success) {
				// Return menu ad
				AdLayoutBean houseAd = adDecode.getMenueAd();
				String iconUrl = houseAd.getIconUrl();
				// A missing icon URL counts as a failure, but a failed image download does not:
				// the ad is still delivered, just without image data.
				if (iconUrl != null) {
					byte[] imageData = getCloudAdImage(iconUrl);
					if (imageData != null) {
						houseAd.setImageData(imageData);
						// Cache image
						AdManager.addImageCache(iconUrl, imageData);
						if (getCloudAdInterface != null) {
							getCloudAdInterface.onReceiveMenueAd(houseAd);
						}
					} else {
						if (getCloudAdInterface != null) {
							getCloudAdInterface.onReceiveMenueAd(houseAd);
						}
					}
				} else {
					if (getCloudAdInterface != null) {
						getCloudAdInterface.onFailedToReceiveAd(new Exception("Cloud ad icon url is null."));
					}
				}
			} else {
				if (getCloudAdInterface != null) {
					getCloudAdInterface.onFailedToReceiveAd(new Exception("Decode ad data failed"));
				}
			}
		}
	}

	/**
	 * 获取Cloud广告内图片
	 * 
	 * @param iconUrl
	 *            广告图片IconURL
	 * @return 返回广告图片
	 */
	private byte[] getCloudAdImage(String iconUrl) {

		byte[] imageData = null;
		HttpURLConnection conn = null;
		try {
			// Lookup order is memory cache, then the file cache, then the network. A hit in either
			// cache returns at once, so the write-back at the end runs only after a download
			// attempt.
			imageData = AdManager.getImageCache(iconUrl);
			if (imageData != null) {
				return imageData;
			}

			if (canWriteSDCard) {
				byte[] cacheData = CacheUtil.getFileDataByName(iconUrl);
				if (cacheData != null) {
					imageData = cacheData;

					return imageData;
				}
			}

			conn = createHttpURLConnection(iconUrl);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Content-Type", "text/html");
			conn.connect();

			int responseCode = conn.getResponseCode();
			if (responseCode == 200) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int read;
				byte[] buffer = new byte[512];
				do {
					read = in.read(buffer);
					if (read > 0) {
						baos.write(buffer, 0, read);
					}
				} while (read != -1);

				imageData = baos.toByteArray();
				baos.close();
				in.close();
				conn.disconnect();
			} else {
				conn.disconnect();
			}
		} catch (Exception e) {
			// Any exception makes the result null, which decodeCloudAd treats as no image.
			imageData = null;
			if (conn != null) {
				conn.disconnect();
			}
		}

		// add to cache
		if (canWriteSDCard) {
			// Downloaded bytes go to the file cache, keyed by the icon URL. A non-200 status
			// leaves imageData null, so nothing is stored.
			if (imageData != null && iconUrl != null) {
				CacheUtil.addCache(iconUrl, imageData);
			}
		}

		return imageData;
	}

	/**
	 * 创建HttpURLConnection，带自定义HOST
	 * 
	 * @param httpUrl
	 *            网络连接
	 * @return HttpURLConnection
	 */
	public static HttpURLConnection createHttpURLConnection(String httpUrl)
			throws IOException {
		String destUrl = null;
		String host = null;
		if (AdManager.NEED_HOST) {
			destUrl = httpUrl;

			if (destUrl.toLowerCase().startsWith("http://")) {
				destUrl = destUrl.substring(7);
			}

			String context = null;
			int index = destUrl.indexOf('/');
			// When no slash follows the host (index -1), or the string starts with '/' (index 0),
			// the whole string is taken as the host and no path is appended.
			if (index > 0) {
				context = destUrl.substring(index);
				host = destUrl.substring(0, index);
			} else {
				host = destUrl;
			}

			String port = null;
			index = host.indexOf(":");
			if (index > -1) {
				port = host.substring(index + 1);
				host = host.substring(0, index);
			}

			// Route the request through the proxy, passing the real host in X-Online-Host
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append("http://10.0.0.172");
			if (port != null) {
				urlBuffer.append(":").append(port);
			}
			if (context != null) {
				urlBuffer.append(context);
			}
			destUrl = urlBuffer.toString();
		} else {
			destUrl = httpUrl;
		}

		URL url = new URL(destUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// host stays null when NEED_HOST is false, so the header is added only on the proxy path.
		if (AdManager.NEED_HOST && host != null) {
			conn.setRequestProperty("X-Online-Host", host);
		}

		return conn;
	}

}
