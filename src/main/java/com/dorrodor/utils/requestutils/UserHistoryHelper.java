/*
 * Reports app open, app close and time on a page to the History_* endpoints. Each report goes
 * through post, which adds the stored token to the form fields and queues a POST MyRequest on the
 * VolleyManager queue. Only appClose passes a callback, and it is run whether the server answers
 * or the request fails.
 */
package com.dorrodor.utils.requestutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

/**
 * Reports app open and close and the time spent on each page to the History_* endpoints.
 */
public class UserHistoryHelper {

	/**
	 * Called once the close report has finished, answered or failed.
	 */
	public interface OnAppClose {
		void doSomething();
	}

	private Context mContext;

	public UserHistoryHelper(Context context) {
		mContext = context;
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getFormatTime() {
		// A new formatter is made on each call, so no instance is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public void appOpen() {
		post(NewAPI.History_appOpen, new HashMap<String, String>(), null);
	}

	/** Reports the close; onAppClose runs when the request ends, answered or failed. */
	public void appClose(OnAppClose onAppClose) {
		post(NewAPI.History_appClose, new HashMap<String, String>(), onAppClose);
	}

	/** Reports that page code was shown from startTime to endTime. */
	public void activityHoldTime(String code, String startTime, String endTime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		post(NewAPI.History_activity, params, null);
	}

	private void post(final String url, final Map<String, String> params, final OnAppClose done) {
		// The token is written into the caller's map; with no stored token the field is "".
		params.put("token", mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE)
				.getString("token", ""));
		MyRequest request = new MyRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i("===history===", url + " " + response);
				// The success and error paths both call done, so the caller's close step still
				// runs with no network.
				if (done != null) {
					done.doSomething();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.i("===history error===", url + " " + error);
				if (done != null) {
					done.doSomething();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// This map becomes the POST form body.
				return params;
			}
		};
		// The call returns at once, and Volley runs the listeners later on the main thread.
		VolleyManager.getInstance(mContext.getApplicationContext()).getRequestQueue().add(request);
	}
}
