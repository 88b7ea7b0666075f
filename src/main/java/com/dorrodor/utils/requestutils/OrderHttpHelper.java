/*
 * Wraps the app's order and cart HTTP calls in Volley POST requests, each sending the saved login
 * token as a form field. Request bodies go out as form parameters, with the structured part
 * usually serialized into a single "jsonData" string. Cart calls go through baseRequest, which
 * parses the reply's "status" field, shows a toast for a few error codes and hands the status to a
 * callback. Order calls build their own requests and report to the caller's Handler through fixed
 * message codes: 1 for success, 2 for a server or parse failure, 3 for a network error, plus 4 and
 * 5 for two stock problems in addOrder.
 */
package com.dorrodor.utils.requestutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHttpHelper {

	private Context mContext ;
	/**
	 * Each helper creates its own queue through Volley.newRequestQueue, so requests from different
	 * helper instances do not share a queue.
	 */
	private RequestQueue mQueue ;
	/**
	 * The "token" entry is read again for every request, so a token saved after construction is
	 * still picked up; a missing token is sent as an empty string.
	 */
	private SharedPreferences userInfoSP ;
	
	public OrderHttpHelper(Context context){
		mContext = context ;
		mQueue = Volley.newRequestQueue(mContext) ;
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE) ;
	}
	
	/**
	 * Posts params to url and reduces the JSON reply to its "status" string for successCall;
	 * either callback may be null and is then skipped.
	 */
	private void baseRequest(String url, final HashMap<String,String> params,final BaseSuccessCallback successCall,final BaseFailCallback failCall){
		MyRequest request = new MyRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject responseObject = new JSONObject(
										response);

								String status = responseObject
										.getString("status");
								// Any status other than "1" is logged with the full reply, but it
								// still reaches successCall below, so callers must check the
								// status themselves.
								if (!"1".equals(status)) {
									Log.i("===OrderHttpHelper response===", ""
											+ response);
								}

								if ("2".equals(status)) {
									makeToast("请求错误");
								} else if ("3".equals(status)) {
									makeToast("参数错误");
								} else if ("4".equals(status)) {
									makeToast("系统错误");
								}

								// An empty reply or one without a parseable "status" never reaches
								// this point, so neither callback runs in those cases.
								if(successCall!=null){
									successCall.onSuccessDo(status);
								}

							} catch (JSONException e) {

								e.printStackTrace();
							}

						} else {
							Log.i("===OrderHttpHelper response===", "null");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if(failCall!=null){
							failCall.onFailDo();
						}
						
					}
				}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Copies params into a fresh map, so a null or empty params map sends no form
				// fields instead of failing.
				Map<String ,String> map = new HashMap<String, String>() ;
				if(params != null && params.size() > 0){
					map.putAll(params) ;
				}
			
				return map ;
			}
		};
		mQueue.add(request) ;
	}
	
	/**
	 * Serializes orders as a JSON array of {"id", "status":"2"} objects. An order with an empty id
	 * still adds an empty object, so the array length always equals the list size: ids "a" and ""
	 * give [{"id":"a","status":"2"},{}]. A null list throws on size().
	 */
	private String getModifyOrderJsonData(List<UsOrder> data) {
		JSONArray array = new JSONArray() ;
		for(int i = 0 ; i < data.size() ;i++){
			JSONObject obj = new JSONObject() ;
			UsOrder usOrder = data.get(i) ;
			String id = usOrder.getId() ;
			if(!StringUtils.isEmpty(id)){
				try {
					obj.put("id", id) ;
					obj.put("status", "2") ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			array.put(obj) ;
		}
		return array.toString() ;
	}

	private interface BaseSuccessCallback{
		public void onSuccessDo(String status) ;
	}

	
	private interface BaseFailCallback{
		public void onFailDo() ;
	}
	
	
	private void makeToast(String content){
		Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show() ;
	}
	

	/**
	 * 新增购物车
	 * @param meGoodsId
	 * @param count
	 * @param meGoodsPropId
	 * @param special
	 * @param cartHandler
	 */
	public void addToCart(String meGoodsId, String count, String meGoodsPropId,
			String special, final Handler cartHandler) {
		// The cart fields are packed into one JSON string under "jsonData"; the token travels
		// beside it as its own form field.
		HashMap<String,String> params = new HashMap<String, String>() ;
		
		params.put("token", userInfoSP.getString("token", "")) ;
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("meGoodsId", meGoodsId) ;
			obj.put("count", count) ;
			obj.put("meGoodsPropId", meGoodsPropId) ;
			obj.put("special", special) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("jsonData", obj.toString()) ;
		
		baseRequest(NewAPI.cartAdd, params, new BaseSuccessCallback() {
			
			@Override
			public void onSuccessDo(String status) {
				// The status is forwarded as what 0 for every parsed reply, success or not. No
				// fail callback is passed, so a network error sends nothing to cartHandler.
				Message msg = cartHandler.obtainMessage(0) ;
				msg.obj = status ;
				cartHandler.sendMessage(msg) ;
			}
		}, null) ;
	}

	/**
	 * 删除购物车数据
	 * @param usCartIds
	 */
	public void deleteCart(String usCartIds){
		HashMap<String,String> params = new HashMap<String, String>() ;
		params.put("token", userInfoSP.getString("token", "")) ;
		JSONObject object = new JSONObject() ;
		try {
			object.put("usCartIds", usCartIds) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("jsonData", object.toString()) ;
		
		
		// The result is not reported: the success callback is empty and no fail callback is given.
		baseRequest(NewAPI.cartDelete, params, new BaseSuccessCallback() {
			
			@Override
			public void onSuccessDo(String status) {
				
			}
		}, null) ;
		
	}
	
	/**
	 * Posts the orders to the changeorderDelete endpoint with status "2" for each. The handler
	 * gets what 1 with the raw reply on status "1", what 2 with the raw reply otherwise, and what
	 * 3 on a network error; an empty reply sends no message.
	 */
	public void modifyOrder(List<UsOrder> data, final Handler handler) {
		MyRequest deleteOrderRequest = new MyRequest(Request.Method.POST,
				NewAPI.changeorderDelete, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject responseObject = new JSONObject(
										response);
								String status = responseObject
										.getString("status");

								if ("1".equals(status)) {
									Message msg = handler.obtainMessage(1);
									msg.obj = response;
									handler.sendMessage(msg);
								} else {
									Message msg = handler.obtainMessage(2);
									msg.obj = response;
									handler.sendMessage(msg);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Message msg = handler.obtainMessage(2);
								msg.obj = response;
								handler.sendMessage(msg);
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(3);
						Toast.makeText(mContext, "网络问题", Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				// The order list is only read here, when the request asks for its parameters, so
				// the list passed to modifyOrder must stay usable until then.
				params.put("jsonData", getModifyOrderJsonData(data)) ;
				return params;
			}

		};

		mQueue.add(deleteOrderRequest);
	}
	
	
	/**
	 * 删除订单
	 * 
	 * @param usOrderId
	 * @param handler
	 */
	public void deleteOrder(String usOrderId, final Handler handler) {
		MyRequest deleteOrderRequest = new MyRequest(Request.Method.POST,
				NewAPI.orderDelete, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject responseObject = new JSONObject(
										response);
								String status = responseObject
										.getString("status");

								if ("1".equals(status)) {
									// Unlike modifyOrder, success sends an empty what 1 with no
									// reply attached.
									handler.sendEmptyMessage(1);
								} else {
									Message msg = handler.obtainMessage(2);
									msg.obj = response;
									handler.sendMessage(msg);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Message msg = handler.obtainMessage(2);
								msg.obj = response;
								handler.sendMessage(msg);
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(3);
						Toast.makeText(mContext, "网络问题", Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("usOrderId", usOrderId);
				return params;
			}

		};

		mQueue.add(deleteOrderRequest);
	}


	/**
	 * 普通购买添加订单，参数设置
	 * @param type
	 * @param singleName
	 * @param singleAddress
	 * @param singlePhone
	 * @param singlePostcode
	 * @param innerUsGoodsList
	 * @param handler
	 */
	public void addOrder(String type, String singleName,
			String singleAddress, String singlePhone,
			String singlePostcode, List<UsGoods> innerUsGoodsList, final Handler handler) {
		MyRequest addOrderRequest = new MyRequest(Request.Method.POST,
				NewAPI.newOrder, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject responseObject = new JSONObject(
										response);
								String status = responseObject.getString("status") ;
								
								// Status "9" (what 4) and "10" (what 5) each show their own toast
								// before notifying; every other non-"1" status, and any reply that
								// fails to parse, goes out as what 2 with the raw reply.
								if("1".equals(status)){
									Message msg = handler.obtainMessage(1);
									msg.obj = response;
									handler.sendMessage(msg);
									
								}else if("9".equals(status)){
									Toast.makeText(mContext, "抱歉，该商品已下架，请选择其他商品", Toast.LENGTH_SHORT).show() ;
									handler.sendEmptyMessage(4);
								}else if("10".equals(status)){
									Toast.makeText(mContext, "抱歉，该商品数量不足，请选择其他商品", Toast.LENGTH_SHORT).show() ;
									handler.sendEmptyMessage(5);
								}else{
									Message msg = handler.obtainMessage(2);
									msg.obj = response;
									handler.sendMessage(msg);
								}
								

							} catch (JSONException e) {
								e.printStackTrace();
								Message msg = handler.obtainMessage(2);
								msg.obj = response;
								handler.sendMessage(msg);
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(3);
						Toast.makeText(mContext, "网络问题", Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				// type is sent twice, as a form field here and again inside jsonData by
				// getAddOrderJsonData.
				params.put("type", type) ;
				params.put("jsonData", getAddOrderJsonData(type,singleName,singleAddress,singlePhone,singlePostcode,innerUsGoodsList)) ;
				return params;
			}

		};

		mQueue.add(addOrderRequest);
	}
	
	
	
	/**
	 * Builds {"singleName", "singleAddress", "singlePhone", "singlePostcode", "innerUsGoodsList",
	 * "type"}, leaving out any empty address field. Goods entries likewise drop empty fields, so a
	 * goods item with no values still adds {} to the array.
	 */
	private String getAddOrderJsonData(String type, String singleName,
			String singleAddress, String singlePhone,
			String singlePostcode, List<UsGoods> innerUsGoodsList) {
		JSONObject obj = new JSONObject() ;
		JSONArray array = new JSONArray() ;
		try {
			if(!StringUtils.isEmpty(singleName)){
				obj.put("singleName", singleName) ;
			}
			
			if(!StringUtils.isEmpty(singleAddress)){
				obj.put("singleAddress", singleAddress) ;
			}
			
			if(!StringUtils.isEmpty(singlePhone)){
				obj.put("singlePhone", singlePhone) ;
			}
			
			if(!StringUtils.isEmpty(singlePostcode)){
				obj.put("singlePostcode", singlePostcode) ;
			}
			
			// 列表数据，以JSON格式存放
			for(int i = 0 ; i < innerUsGoodsList.size() ; i++){
				UsGoods usGoods = innerUsGoodsList.get(i) ;
				JSONObject goodsObj = new JSONObject() ;
				if(!StringUtils.isEmpty(usGoods.getMeMerchantId())){
					goodsObj.put("meMerchantId", usGoods.getMeMerchantId()) ;
				}
				if(!StringUtils.isEmpty(usGoods.getMeGoodsId())){
					goodsObj.put("meGoodsId", usGoods.getMeGoodsId()) ;
				}
				if(!StringUtils.isEmpty(usGoods.getCount())){
					goodsObj.put("count", usGoods.getCount()) ;
				}
				if(!StringUtils.isEmpty(usGoods.getSpecial())){
					goodsObj.put("special", usGoods.getSpecial()) ;
				}
				
				array.put(goodsObj) ;
			}
			obj.put("innerUsGoodsList", array) ;
			obj.put("type", type) ;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		Log.i("===getAddOrderJsonData===", obj.toString()+"");
		return obj.toString() ;
		
	}

	
	/**
	 * Only non-empty arguments are set, so an empty or null argument leaves that field at whatever
	 * UsGoods holds by default; getAddOrderJsonData then skips it.
	 */
	public UsGoods getUsGoodsBean(String meMerchantId, String meGoodsId,
			String count, String special) {
		UsGoods usGoods = new UsGoods() ;
		if(!StringUtils.isEmpty(meMerchantId)){ 
			usGoods.setMeMerchantId(meMerchantId);
		}
		if(!StringUtils.isEmpty(meGoodsId)){ 
			usGoods.setMeGoodsId(meGoodsId);
		}
		if(!StringUtils.isEmpty(count)){ 
			usGoods.setCount(count);
		}
		if(!StringUtils.isEmpty(special)){ 
			usGoods.setSpecial(special);
		}
		return usGoods;
	}

}
