package com.dorrodor.utils;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

/**
 * StringRequest whose reply is always read as UTF-8 (the server sends Chinese text in UTF-8
 * without a charset header). Callers override getParams for the form fields.
 */
public class MyRequest extends StringRequest {

	public MyRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/** A GET request. */
	public MyRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	/**
	 * Keeps the listeners once a reply is delivered (Volley drops them here): callers such as
	 * MelbeRiaActivity, ChoosePlaceActivity and SellCarDetailActivity queue one request again.
	 */
	@Override
	protected void onFinish() {
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
