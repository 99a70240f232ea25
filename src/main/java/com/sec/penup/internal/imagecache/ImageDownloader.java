/*
 * Downloads an image's bytes over HTTP, retrying the whole request after any IO error.
 */
package com.sec.penup.internal.imagecache;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader implements ImageLoader {

	private static final String TAG = "ImageDownloader";

	/**
	 * Up to 50 attempts, each with its own 3-second connect and read timeouts.
	 */
	private static final int RETRY_COUNT = 50;

	private static final int CONNECTION_TIMEOUT_VALUE = 3 * 1000;

	@Override
	public byte[] load(String imagePath) throws IOException {
		BufferedInputStream in = null;
		byte[] data = null;
		HttpURLConnection urlConnection = null;

		// Counts the attempts left; a successful read sets it to 0 to leave the loop.
		int mRetryCount = RETRY_COUNT;
		while (mRetryCount > 0) {
			PLog.e(TAG, PLog.LogCategory.NETWORK, "mRetryCount : " + mRetryCount);
			try {
				URL url = new URL(imagePath);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(CONNECTION_TIMEOUT_VALUE);
				urlConnection.setReadTimeout(CONNECTION_TIMEOUT_VALUE);
				in = new BufferedInputStream(urlConnection.getInputStream(),
						ImageLoader.IO_BUFFER_SIZE);
				data = Utility.streamToByteArray(in);
				mRetryCount = 0;
			} catch (IOException e) {
				PLog.e(TAG, PLog.LogCategory.NETWORK, "IOException", e);
				// After the 50th failure the loop ends and null is returned; the IOException is
				// logged, not thrown.
				mRetryCount--;
			} finally {
				// Runs after every attempt, so each retry opens a fresh connection.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						PLog.e(TAG, PLog.LogCategory.NETWORK, "In finally, IOException", e);
					}
				}
			}
		}

		return data;
	}
}
