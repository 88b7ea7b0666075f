/*
 * Turns app-level calls into requests on a shared JsonManager and passes each caller's
 * IRequestListener straight through, so results go back to that listener. The GET and the
 * multi-file upload target URL_API_HOST over plain HTTP, while the post of user credentials goes
 * to the same host over HTTPS.
 */
package com.dratetec.android.app.core;

import com.dratetec.android.app.http.manager.IRequestListener;
import com.dratetec.android.app.http.manager.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiClient {
	private JsonManager mJsonManager;

	public ApiClient(JsonManager jsonManager) {
		this.mJsonManager = jsonManager;
	}

	public void testGet(IRequestListener requestListener) {
		mJsonManager.loadJsonByGet(URLs.URL_API_HOST, requestListener);
	}

	public void testPost(String userName, String userPwd, IRequestListener requestListener) {
		String urlApiHost = URLs.HTTPS + URLs.HOST + URLs.URL_SPLITTER;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("userName", userName);
		NameValuePair param2 = new BasicNameValuePair("userPwd", userPwd);
		params.add(param);
		params.add(param2);
		mJsonManager.loadJsonByPost(urlApiHost, params, requestListener);
	}

	/**
	 * Hands both lists and the listener to uploadMultiFiles unchanged, aimed at the plain-HTTP API
	 * root.
	 */
	public void uolpadFile(List<NameValuePair> filesParams, List<String> filesUrl, IRequestListener requestListener) {
		mJsonManager.uploadMultiFiles(URLs.URL_API_HOST, filesParams, filesUrl, requestListener);

	}
}
