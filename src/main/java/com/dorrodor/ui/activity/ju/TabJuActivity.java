/*
 * Shows the list of MeCustom records and opens JuGoodsDetailActivity for a tapped row. onCreate
 * creates the backing list and adapter, sends one POST carrying the user token, then binds the
 * pull-to-refresh list view. A successful response replaces the list contents and notifies the
 * adapter. A tapped row passes its record id as the meCustomId extra.
 */
package com.dorrodor.ui.activity.ju;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeCustom;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.ju.TabJuAdapter;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabJuActivity extends BaseFragmentActivity{
	private PullToRefreshListView list_ju;
	private TabJuAdapter listAdapter;
	private List<MeCustom> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fmg_tab_ju);
		// initControl must run before initData because the response listener writes to dataList
		// and listAdapter. The response arrives asynchronously on the main thread, after initView
		// has attached the adapter.
		initControl();
		initTitle();
		initData();
		initView();
		setListener();
	}

	/**
	 * 功能描述：初始化控制相关实例
	 */
	private void initControl() {
		// context is assigned here, before the adapter, the toasts and the intents use it.
		context = this;
		dataList = new ArrayList<MeCustom>();
		listAdapter = new TabJuAdapter(dataList,context);
	}

	/**
	 * 功能描述：获取聚合式列表数据
	 */
	private void initData() {
		// Only a reply with status "1" and non-null resultData changes the list. Other replies and
		// empty bodies are logged, and JSON errors print a stack trace.
		MyRequest dataRequest = new MyRequest(Request.Method.POST,NewAPI.meCustomList,new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				if (!StringUtils.isEmpty(response)) {
					try {
						Log.i("====", "--聚合式列表---"+response);
						JSONObject obj = new JSONObject(response);
						String str_status = obj.getString("status");
						if ("1".equals(str_status)) {
							if (!obj.isNull("resultData")) {
								String str_resultData = obj.getString("resultData");
								List<MeCustom> list = JSON.parseArray(str_resultData,MeCustom.class);
								// Clearing before adding makes each successful reply replace the
								// shown rows rather than append to them, and an empty array leaves
								// the list empty.
								dataList.clear();
								if (list.size()>0) {
									dataList.addAll(list);
								}
								listAdapter.notifyDataSetChanged();
							}else {
								Log.i("===meCustomList response===", ""+response);
							}
						}else {
							Log.i("===meCustomList response===", ""+response);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					Log.i("===meCustomList response===", "null");
				}
			}
		},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("===meCustomList error===", ""+error);
				// On network failure the user sees a retry-later toast, and the list keeps its
				// previous rows.
				Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> params = new HashMap<String,String>();
				// An empty string is sent as the token when none is stored in the user
				// preferences.
				params.put("token", getUserInfoSP().getString("token", ""));
				return params;
			}
		};
		getRequestQueue().add(dataRequest);
	}

	/**
	 * 功能描述：初始化标题
	 */
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("聚合适");
	}

	private void initView() {
		list_ju = (PullToRefreshListView) findViewById(R.id.list_ju);
		list_ju.setAdapter(listAdapter);
	}

	/**
	 * 功能描述：设置监听器
	 */
	private void setListener() {
		//条目单击事件，列表有头部，位置需减一
		list_ju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context, JuGoodsDetailActivity.class);
				// Example: tapping the first data row gives position 1, which reads dataList index
				// 0.
				intent.putExtra("meCustomId", dataList.get(position-1).getId());
				startActivity(intent);
			}
		});	
	}
}
