package net.prinevan.ad.http;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import net.prinevan.ad.util.AdLayoutLog;
import net.prinevan.ad.util.GetCloudAdUtil;

/**
 * POSTs a JSON report to the ad server. A handler that is given gets a Message whose what is the
 * response code (-1 when the request failed) and whose obj is the answer of a 200.
 */
public class HttpHandler implements Runnable {

	private String mUrl;
	private String mJson;
	private Handler mHandler;

	public HttpHandler(String url, String json, Handler handler) {
		mUrl = url;
		mJson = json;
		mHandler = handler;
	}

	@Override
	public void run() {
		// Stays -1 when an IOException comes before a response code arrives.
		int responseCode = -1;
		// Stays null for any code other than 200, and on failure.
		String answer = null;
		try {
			HttpURLConnection conn = GetCloudAdUtil.createHttpURLConnection(mUrl);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Content-Type", "text/html");
			OutputStream out = conn.getOutputStream();
			// The body is sent and closed before the response code is read.
			out.write(mJson.getBytes("UTF-8"));
			out.close();

			responseCode = conn.getResponseCode();
			if (responseCode == 200) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Copied in 512-byte chunks until read returns -1 at the end of the stream.
				byte[] buffer = new byte[512];
				int read;
				while ((read = in.read(buffer)) != -1) {
					baos.write(buffer, 0, read);
				}
				in.close();
				answer = baos.toString("UTF-8");
			}
			conn.disconnect();
		} catch (IOException e) {
			AdLayoutLog.e("Post to " + mUrl + " failed: " + e.toString());
		}
		// With no handler, the result is dropped. With one, a message is sent after a failure too.
		if (mHandler != null) {
			mHandler.sendMessage(mHandler.obtainMessage(responseCode, answer));
		}
	}
}
