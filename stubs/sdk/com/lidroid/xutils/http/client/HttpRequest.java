// Stand-in for xUtils 2's HttpRequest (the library is not served), written from the app's calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/** The request methods the app sends with HttpUtils.send. */
	public enum HttpMethod {
		POST
	}
}
