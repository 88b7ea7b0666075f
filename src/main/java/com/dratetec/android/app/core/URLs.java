/*
 * Builds the request URLs from one host name.
 */
package com.dratetec.android.app.core;

public class URLs {

	public static final String HOST = "www.demo-host.example";
	public final static String HTTP = "http://";
	public final static String HTTPS = "https://";
	/**
	 * Ends with "/", so paths appended to it, such as "getapp.index" in APP_UPDATE, need no
	 * leading slash.
	 */
	public static final String URL_API_HOST = HTTP + HOST + "/";
	public static final String URL_SPLITTER = "/";
	public static final String URL_UNDERLINE = "_";

	public final static String APP_UPDATE = URL_API_HOST + "getapp.index";

}
