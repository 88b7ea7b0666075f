/*
 * Shows used-car search results. Filter values arrive as Intent extras in onCreate. Each onResume
 * turns them into a JSON string, wraps it in a POST request and queues it with Volley. The success
 * listener parses the returned car array into dataList, the same list the adapter renders, and
 * refreshes the view. Tapping a row opens the detail screen with that car's id. initControl must
 * run before initView and onResume, because both use the queue and adapter it creates.
 */
package com.melberia.activity.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.activity.BuyCarDetailActivity;
import com.melberia.adapter.SecondhMainAdapter;
import com.melberia.beans.UsCar;
import com.melberia.beans.search.ResultData;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseFragmentActivity {
	private ListView listView1;
	private RelativeLayout layout_bottom_left;
	private RelativeLayout layout_bottom_middle;
	private RelativeLayout layout_bottom_right;
	private TextView text_left;
	private TextView text_right;
	/* 请求队列 */
	private RequestQueue mQueue;
	/*搜索列表请求*/
	private MyRequest gradeCarRequest;
	/*数据列表*/
	private List<ResultData> resultData; 

	//数据
	private List<UsCar> dataList;
	/**
	 * Built over dataList itself, so the response handler refills that list in place and only
	 * needs notifyDataSetChanged, never a new adapter.
	 */
	private SecondhMainAdapter adapter;
	private ListView list_content;
	
	
	/**
	 * 请求参数
	 */
	private String json;
	private String type;
	private String startPrice;
	private String age;
	private String kilometer;
	private String grade;
	
	private String status;
	
	private String usUserId;
	
	private String carBrandId;
	private String carSeriesId;
	private String carModelId;
	private String carCityId;
	
	
	/**
	 * Private preferences file, read only when a request body is built, to send the stored login
	 * token.
	 */
	private SharedPreferences UserInformation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.act_melberia_searchcar);
        //获取Intent中的所有数据
        Intent intent = super.getIntent();
		type = intent.getStringExtra("type");
		startPrice = intent.getStringExtra("startPrice");
		age = intent.getStringExtra("age");
		kilometer = intent.getStringExtra("kilometer");
		grade = intent.getStringExtra("grade");
		json = intent.getStringExtra("json");	
		
		usUserId = intent.getStringExtra("usUserId");
		
		
		
		carBrandId =intent.getStringExtra("carBrandId");
		carSeriesId = intent.getStringExtra("carSeriesId");
		carModelId = intent.getStringExtra("carModelId");
		carCityId = intent.getStringExtra("carCityId");
		
		UserInformation = getSharedPreferences("UserInformation",
				Activity.MODE_PRIVATE);
		// Order matters: initControl creates mQueue and the adapter, which initView binds and
		// onResume uses; no network work happens until onResume.
		initTitle();
		initControl();
		initView();
		
	}

	private void initTitle(){
		//返回
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("搜索结果");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The request is rebuilt and re-sent on every resume, for example after returning from the
		// detail page, so the list is replaced with fresh results each time.
		initData();
		getData();
	}

	@Override
	public void onDestroy() {
		// The null check covers a destroy before initControl ran; stop() halts the queue's
		// dispatchers so no further requests are processed.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * 获取数据，处理数据
	 */
	private void getData(){
		// Precondition: initData must have assigned gradeCarRequest first, as onResume does just
		// before this call.
		mQueue.add(gradeCarRequest);
	}

	/**
	 * 初始化一些有关控制数据或逻辑数据
	 */
	private void initControl() {
		mQueue = Volley.newRequestQueue(this);
		dataList = new ArrayList<UsCar>();
		adapter = new SecondhMainAdapter(dataList, context);
	}	
	
	/**
	 * 构建搜索参数并创建搜索列表请求
	 */
	private void initData() {
		// Keys and values pair by index, so key i gets params[i] and both arrays must keep the
		// same length and order; isUrgently and status are always sent as empty strings.
		String[] methodParameters = {"type","age","kilometer","isUrgently","grade","startPrice","status","usUserId","carBrandId","carSeriesId","carModelId","carCityId"};
		Object[] params = {type,age,kilometer,"",grade,startPrice,"",usUserId,carBrandId,carSeriesId,carModelId,carCityId};
		try {
			// Overwrites any json extra read in onCreate, so that extra is not what gets sent; if
			// createJSON throws, json keeps its previous value and the request still goes out with
			// it.
			json = JSONUtils.createJSON(methodParameters, params);
			LogUtil.i("FUCK", "搜索列表的json是什么" + json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Anonymous MyRequest subclass whose getParams supplies the form fields of the POST body.
		gradeCarRequest = new MyRequest(Method.POST,NewAPI.secondHand_list,
            new Response.Listener<String>() {
                @Override  
                public void onResponse(String response) {
                	// An empty body is ignored, leaving the current list unchanged.
                	if(!StringUtils.isEmpty(response)){
                    	try {
							JSONObject obj = new JSONObject(response);	
							// getString throws org.json's JSONException when status is absent; the
							// second catch handles it, so such a response changes nothing.
							String status = obj.getString("status");
							if("1".equals(status)) //说明获取数据成功
							{
								if(obj.get("resultData") != null){  
									String resultData = obj.getString("resultData");
									// resultData is parsed by fastjson as an array of UsCar;
									// malformed text throws fastjson's JSONException, caught
									// below, and the list is left as it was.
									if(!StringUtils.isEmpty(resultData)){  
										//将车辆列表解析出来放在dataList
										List<UsCar> parseArray = JSON.parseArray(resultData, UsCar.class);
		                                // Clearing before the size check means a successful but
		                                // empty array empties the screen instead of keeping old
		                                // results.
		                                dataList.clear();
		                                if (parseArray != null && parseArray.size() > 0) {
		                                    dataList.addAll(parseArray);
		                                }
		                                adapter.notifyDataSetChanged();	
				                    } 
								} 
							} else{
								LogUtil.i("===gradeCarRequest response===", "null");
							}
      
						} catch (com.alibaba.fastjson.JSONException e) {
							e.printStackTrace();
						} 
                		catch (JSONException e) {
							e.printStackTrace();
						}
                	}
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.i("===gradeCarRequest response===", error.getMessage() + "");
                }
            }) {  
		@Override
		 protected Map<String,String> getParams() throws AuthFailureError
		 {
		  // Runs when Volley builds the body, so it reads the token and json current at send time;
		  // a missing token is sent as an empty string.
		  Map<String,String> params = new HashMap<String,String>();
		  params.put("token",UserInformation.getString("token", ""));
		  params.put("jsonData", json);	
		  return params;
		 }
	 };		
	}
	/**
	 * 初始化列表
	 */
	private void initView(){  
		list_content = (ListView) findViewById(R.id.listView1);
		list_content.setAdapter(adapter);
		LogUtil.i("FUCK", "列表里边的内容"+dataList);
		list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchResultActivity.this,
						BuyCarDetailActivity.class);
				// position indexes dataList directly, relying on the adapter showing one row per
				// element of that same list.
				String usCarId = dataList.get(position).getId(); 
				intent.putExtra("usCarId", usCarId);
				LogUtil.i("FUCK", "--usCarIdusCarIdusCarIdusCarId---"+usCarId);
				startActivity(intent);
			}
		});
	}

}
