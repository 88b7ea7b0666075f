/*
 * Sends the user's favourites requests through the shared Volley queue: add, cancel by type and
 * resource, delete by record ids, and list. Each public method builds a POST whose form body holds
 * the stored login token plus a jsonData string from one of the private builders. It then reports
 * the outcome to the caller's Handler as an empty message code, or for the list as a message whose
 * obj is the parsed list. Calls return immediately and results arrive later from the listeners, so
 * the caller's Handler must stay able to process messages until then. The numeric codes differ
 * between methods.
 */
package com.dorrodor.utils.requestutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.beans.user.UsCollect;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionHttpHelper {
	
	private Context mContext;
	private RequestQueue mQueue;
	
	/**
	 * Source of the token for every request and, for list requests, of the saved userID.
	 */
	private SharedPreferences userInfoSP;
	
	public static final String Collect_goods = "1";//货品收藏
	public static final String Collect_shop = "2";//商铺收藏
	public static final String Collect_try = "3";//试用收藏
	public static final String Collect_seckill = "4";//秒杀收藏
	public static final String Collect_event = "5";//活动收藏
	
	/**
	 * Nothing is read from the preferences yet: the token and user id are looked up each time a
	 * request's parameters are built.
	 */
	public CollectionHttpHelper(Context mContext) {
		super();
		this.mContext = mContext;
		this.mQueue = VolleyManager.getInstance(this.mContext).getRequestQueue();
		userInfoSP = this.mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}

	/**
	 * 手动将json数据拼装，获取json对象
	 */
	private String getAddJsonData(String type, String resourceId) {
		// An empty type or resourceId is left out, so two empty arguments give "{}". For example,
		// type "1" and resourceId "42" give an object with those two string fields.
		JSONObject json = new JSONObject();
		try {
			if(!StringUtils.isEmpty(type)){
				json.put("type", type);
			}
			if(!StringUtils.isEmpty(resourceId)){
				json.put("resourceId", resourceId);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * 手动将json数据拼装，获取json对象
	 */
	private String getCancleData(String type, String resourceId) {
		// Unlike the add builder, both fields are put even when empty, and the single object is
		// wrapped in a one-element array. For example, type "2" and resourceId "7" give an array
		// holding one object with those fields.
		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();
		try {
				json.put("type", type);
				json.put("resourceId", resourceId);
				jsonArray.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===cancle colletion===", ""+jsonArray.toString());
		return jsonArray.toString();
	}
	
	/**
	 * 手动将json数据拼装，获取json对象
	 */
	private String getDeleteData(List<String> usCollectIds) {
		// Builds one object with an "id" field per collection id, in list order. Ids "a" and "b"
		// give a two-element array, and an empty list gives "[]".
		JSONArray jsonArray = new JSONArray();
		try {
			for (int i=0;i<usCollectIds.size();i++) {
				JSONObject json = new JSONObject();
				json.put("id", usCollectIds.get(i));
				jsonArray.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===array.toString()===", ""+jsonArray.toString());
		return jsonArray.toString();
	}
	
	/**
	 * 手动将json数据拼装，获取json对象
	 */
	private String getListJsonData(String type) {
		JSONObject json = new JSONObject();
		try {
			if(!StringUtils.isEmpty(type)){
				json.put("type", type);
			}
			// usUserId is always put, as an empty string when no userID has been saved.
			json.put("usUserId", userInfoSP.getString("userID", ""));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * 添加我的收藏
	 */
	public void addCollection(final String type, final String resourceId, 
			final Handler addCollHandler) {
		Log.i("=====addCollection====", "addCollection");
		// Handler codes for add are 1 when status is "1", 3 when status is anything else or the
		// body is empty, and 2 on a network error. A body that fails JSON parsing or has no status
		// key sends no message.
		MyRequest request = new MyRequest(Method.POST,
                NewAPI.collectionAdd,//请求地址
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String status = responseJson.getString("status");

                                if ("1".equals(status)) {
                                    addCollHandler.sendEmptyMessage(1);
                                } else {
                                    Log.i("===Collection Error===", response + "");
                                    addCollHandler.sendEmptyMessage(3);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            addCollHandler.sendEmptyMessage(3);
                            Log.i("===Collection Error===", "response null");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("===Collection Error===", "network error");
                        addCollHandler.sendEmptyMessage(2);
                        Toast.makeText(mContext, "网络错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Parameters are built inside the request, so the token and jsonData are read when
                // Volley asks for them, not when addCollection is called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", userInfoSP.getString("token", ""));
                String jsonData = getAddJsonData(type, resourceId);
                if(!StringUtils.isEmpty(jsonData)){
                    params.put("jsonData", jsonData);
                }
                return params;
            }
        };
			
		mQueue.add(request);
	}
	
	/**
	 * 取消我的收藏
	 */
	public void cancelCollection(final String type, final String resourceId, 
			final Handler cancelCollHandler) {
		// Posts to the same delete address as deleteCollection but names the favourite by type and
		// resource id. Codes are 1 on status "1", 2 on another status or an empty body, and 3 on a
		// network error, which swaps the meanings of 2 and 3 compared with addCollection.
		MyRequest request = new MyRequest(Method.POST,
                NewAPI.collectionDelete,//删除收藏请求地址
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String status = responseJson.getString("status");

                                if ("1".equals(status)) {
                                    cancelCollHandler.sendEmptyMessage(1);
                                } else {
                                    cancelCollHandler.sendEmptyMessage(2);
                                    Log.i("===Collection delete Error===", response + "");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            cancelCollHandler.sendEmptyMessage(2);
                            Log.i("===Collection delete Error===", "response null");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("===Collection delete Error===", "network error");
                        cancelCollHandler.sendEmptyMessage(3);
                        Toast.makeText(mContext, "网络错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", userInfoSP.getString("token", ""));
                // jsonData is always sent, even when type or resourceId is empty, because the
                // cancel builder puts both fields unconditionally.
                params.put("jsonData", getCancleData(type, resourceId));
                return params;
            }
        };

        mQueue.add(request);
	}
	
	
	
	/**
	 * 删除我的收藏
	 */
	public void deleteCollection(final List<String> usCollectIds, 
			final Handler cancelCollHandler) {
		// Removes any number of favourites by record id in one request. The listener and its
		// message codes are the same as in cancelCollection.
		MyRequest request = new MyRequest(Method.POST,
                NewAPI.collectionDelete,//删除收藏请求地址
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String status = responseJson.getString("status");

                                if ("1".equals(status)) {
                                    cancelCollHandler.sendEmptyMessage(1);
                                } else {
                                    cancelCollHandler.sendEmptyMessage(2);
                                    Log.i("===Collection delete Error===", response + "");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            cancelCollHandler.sendEmptyMessage(2);
                            Log.i("===Collection delete Error===", "response null");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("===Collection delete Error===", "network error");
                        cancelCollHandler.sendEmptyMessage(3);
                        Toast.makeText(mContext, "网络错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", userInfoSP.getString("token", ""));
                // The caller's list is not copied here and is only read when the parameters are
                // built, so it should not be changed while the request is pending.
                params.put("jsonData", getDeleteData(usCollectIds));
                return params;
            }
        };

        mQueue.add(request);
	}
	
	/**
	 * 获取数据列表
	 */
	public void getCollectionList(final String type, final Handler handler) {
		// Codes for the list are 1 with the parsed List<UsCollect> in obj when there is at least
		// one entry, 4 when resultData is JSON null or an empty array, 3 for an empty body, and 2
		// on a network error. A status other than "1" is only logged and sends no message.
		MyRequest collListRequest = new MyRequest(Method.POST,
                NewAPI.collectionList,//获取列表请求地址
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String status = responseJson.getString("status");

                                if ("1".equals(status)) {
                                    // Compares against org.json's NULL sentinel. A missing
                                    // resultData key throws and lands in the catch, so no message
                                    // is sent.
                                    if(!responseJson.get("resultData").equals(null)){
                                        String resultData = responseJson.getString("resultData");
                                        // fastjson turns the array text into UsCollect beans. For
                                        // example, a resultData of [] gives size 0 and message 4.
                                        List<UsCollect> usCollectList = JSON.parseArray(resultData, UsCollect.class);
                                        if(usCollectList.size() > 0){
                                            Message message = handler.obtainMessage(1);
                                            message.obj = usCollectList;
                                            handler.sendMessage(message);
                                        }else{
                                            handler.sendEmptyMessage(4);
                                        }
                                    }else{
                                        handler.sendEmptyMessage(4);
                                    }
                                } else {
                                    Log.i("===Collection Error===", response + "");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                            Log.i("===Collection Error===", "response null");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("===Collection Error===", "network error");
                        handler.sendEmptyMessage(2);
                        Toast.makeText(mContext, "网络错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", userInfoSP.getString("token", ""));
                String jsonData = getListJsonData(type);
                if(!StringUtils.isEmpty(jsonData)){
                    params.put("jsonData", jsonData);
                }
                return params;
            }
        };
			
		mQueue.add(collListRequest);
	}
	
	
}
