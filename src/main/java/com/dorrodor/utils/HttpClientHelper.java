package com.dorrodor.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET
 */
public class HttpClientHelper {

	/** The body of a GET on url as text, or null when the request fails or is not answered 200. */
	public static String loadTextFromURL(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				if (conn.getResponseCode() != 200) {
					return null;
				}
				return PhoneUtils.readStream(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			LogUtil.e("HttpClientHelper", url + ": " + e);
			return null;
		}
	}
}
