/*
 * Sends SMS verification codes and binds a phone number to the logged-in user through Volley POST
 * requests on the queue from VolleyManager. Each request sends the stored token and the phone
 * number as form fields. It reads the reply's "status" field and reports back through the caller's
 * Handler. In both methods what 0 means failure, and msg.obj then holds a short reason, the raw
 * reply or the Volley error message.
 */
package com.dorrodor.utils.requestutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySMSUtils {

	private Context mContext ;
	private RequestQueue mQueue ;
	private SharedPreferences userInfoSP ;

	
	public SecuritySMSUtils(Context mContext) {
		super();
		this.mContext = mContext;
		// Unlike OrderHttpHelper, this uses the queue held by VolleyManager instead of creating a
		// new one.
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue() ;
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE) ;
	}

	public void bindTellphone(final String phoneNum,String securityCode,final Handler mHandler){
		// One Message is obtained up front and filled in by whichever listener runs, and each
		// listener sends it once.
		final Message msg = mHandler.obtainMessage() ;
		MyRequest request = new MyRequest(Request.Method.POST, NewAPI.bindPhone, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if(!StringUtils.isEmpty(response)){
					try {
						JSONObject object = new JSONObject(response) ;
						String status = object.getString("status") ;
						// Status "1" gives what 1. Status "11" (wrong code) and "12" (expired
						// code) give what 0 with a readable text, and any other status gives what
						// 0 with the raw reply.
						if("1".equals(status)){
							msg.what = 1 ;
							msg.obj = "success" ;
						}else if("11".equals(status)) {
							msg.what = 0 ;
							msg.obj = "手机验证码错误" ;
						}else if("12".equals(status)) {
							msg.what = 0 ;
							msg.obj = "手机验证码过期" ;
						}else{
							msg.what = 0 ;
							msg.obj = response ;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 0 ;
						msg.obj = response ;
					}
				}else{
					msg.what = 0 ;
					msg.obj = "response null" ;
				}
				mHandler.sendMessage(msg) ;
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				msg.what = 0 ;
				// obj may be null here when the Volley error carries no message.
				msg.obj = error.getMessage() ;
				mHandler.sendMessage(msg) ;
				
			}
		}){
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> params = new HashMap<String, String>() ;
				params.put("token", userInfoSP.getString("token", "")) ;
				params.put("phone", phoneNum) ;
				params.put("securityCode", securityCode) ;
				return params ;
			}
		} ;
		mQueue.add(request) ;
		
	}
	

	
	
	/**
	 * type 1 selects the bind SMS endpoint and type 2 the get-back endpoint.
	 */
	public void securitySMS(final String phoneNum,int type,final Handler mHandler){
		String url="" ;
		switch (type) {
		case 1:
			url = NewAPI.SMS_Bind ;
			break;
		case 2:
			url = NewAPI.SMS_GetBack ;
			break ;
		}
		
		MyRequest securityRequest = new MyRequest(Request.Method.POST,url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Message msg ;
				if(!StringUtils.isEmpty(response)){
					
					try {
						JSONObject jsonObject = new JSONObject(response) ;
						String status = jsonObject.getString("status") ;
						Log.i("===securityPhoneNum status===",""+status);
						// Success needs both status "1" and a non-empty "resultData". That value
						// is passed as what 1, so the caller receives the code itself.
						if("1".equals(status)){
							
							if(!jsonObject.isNull("resultData")){
								String securityCode = jsonObject.getString("resultData") ;
								if(!StringUtils.isEmpty(securityCode)){
									msg = mHandler.obtainMessage(1) ;
									msg.obj = securityCode ;
								}else{
									msg = mHandler.obtainMessage(0) ;
									msg.obj = "securityCode null" ;
								}
								
								
							}else{
								msg = mHandler.obtainMessage(0) ;
								msg.obj = "resultData null" ;
							}
							
							
						}else if("7".equals(status)){
							// Status "7" (what 2) and "14" (what 3) get their own codes so the
							// caller can tell a taken number from an invalid one.
							msg = mHandler.obtainMessage(2) ;
							msg.obj = "用户名、手机号已存在" ;
						}else if("14".equals(status)){
							msg = mHandler.obtainMessage(3) ;
							msg.obj = "手机号无效" ;
						}else{
							msg = mHandler.obtainMessage(0) ;
							msg.obj = "status error" ;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						msg = mHandler.obtainMessage(0) ;
						msg.obj = "JSONException" ;
					}
					
					
					
				}else{
					msg = mHandler.obtainMessage(0) ;
					msg.obj = "response error" ;
				}
				mHandler.sendMessage(msg) ;
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("===onErrorResponse onErrorResponse===", "");
				Message msg = mHandler.obtainMessage(0) ;
				msg.obj = error.getMessage() ;
				mHandler.sendMessage(msg) ;
			}
		}){

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", "")) ;
				params.put("phone", phoneNum) ;
				return params ;
			}
			
		};
		
		// An empty phone number is only logged: the request is never queued, so the handler gets
		// no message at all.
		if(!StringUtils.isEmpty(phoneNum)){
			mQueue.add(securityRequest) ;
		}else{
			Log.i("===securityPhoneNum phoneNum===","null");
		}
		
	}
	
}
