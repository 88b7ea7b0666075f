/*
 * Fetches the signed-in user's shipping-address list from the server and copies the address
 * flagged as default into the "UserDefaultAddr" preferences, so other code can read it without a
 * request. The constructor takes the shared request queue and the "UserInformation" preferences
 * once. updataUserDefaultAddr then queues a POST whose form body carries only the stored token,
 * and its response listener does the parsing and saving. Nothing is returned to the caller: the
 * only visible outcomes are the saved preferences or a short network-error toast.
 */
package com.dorrodor.utils.requestutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.beans.UsAddress;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the shipping-address request. All instances share the app's one Volley queue and each reads the
 * login token from the "UserInformation" preferences.
 */
public class AddressHttpHelper {

	/**
	 * Used both to open preferences and to show the error toast, so it must stay valid until the
	 * response or error callback has run.
	 */
	private Context mContext;
	private RequestQueue mQueue;
	
	private SharedPreferences userInfoSP;//用户信息SharePreferences
	
	public AddressHttpHelper(Context context) {
		this.mContext = context;
		init();
	}

	/**
	 * Runs from the constructor, so the queue and preferences are ready before any request is
	 * built.
	 */
	private void init() {
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}


	/**
	 * 获取用户收货地址列表，并保存默认地址
	 */
	public void updataUserDefaultAddr() {
		// The request is asynchronous: this method returns at once, and the listeners below run
		// later, when the server answers or the request fails.
		MyRequest request = new MyRequest(Method.POST,
                NewAPI.userAddrList,//获取用户收货地址列表请求地址
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("===AddressManager response===", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            // Gives up silently when status is empty or not "1", or when
                            // resultData is JSON null, since org.json's NULL sentinel equals null.
                            // A missing status or resultData key throws JSONException and ends in
                            // the catch.
                            if (StringUtils.isEmpty(status) ||
                                    !"1".equals(status) || obj.get("resultData").equals(null)) {
                                return;
                            }
                            //不为空，添加到默认地址
                            String resultData = obj.getString("resultData");
                            List<UsAddress> addrList = JSON.parseArray(resultData, UsAddress.class);
                            if (addrList != null && addrList.size() > 0) {
                                for (int i = 0; i < addrList.size(); i++) {
                                    UsAddress address = addrList.get(i);
                                    // Any non-zero isDefault counts as default. If several entries
                                    // carry it, each one is written in turn and the last one's
                                    // fields remain.
                                    boolean isDefault = address.getIsDefault() == 0 ? false : true;
                                    if (isDefault) {
                                        SharedPreferences preferences =  mContext.getSharedPreferences
                                                ("UserDefaultAddr", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("name", address.getName());
                                        editor.putString("cellPhone", address.getCellPhone());
                                        editor.putString("details", address.getDetails());
                                        editor.putString("address", address.getAddress());
                                        editor.putString("postCode", address.getPostcode());
                                        editor.commit();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Nothing is cleared on failure, so the preferences keep whatever default
                        // address was saved before.
                        Toast.makeText(mContext, "网络错误，请检查网络设置",
                                Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token is read inside getParams rather than when updataUserDefaultAddr is
                // called. With no saved token an empty string is sent.
                params.put("token", userInfoSP.getString("token", ""));
                return params;
            }
        };
        mQueue.add(request);//添加请求到请求队列
	}
	
}
