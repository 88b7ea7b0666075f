/*
 * Loads the first page of goods for the city code saved in the user info and lists them through
 * MeGoodsListAdapter. The adapter is bound to the dataList field, so the list is refilled in place
 * and the adapter is notified, rather than a new list being set. A tap returns the goods id and
 * name to the caller with RESULT_OK.
 */
package com.dorrodor.ui.activity.tyq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.home.MeGoodsListAdapter;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天意圈: picks a goods for a photo post. Lists the goods of the user's city and returns the
 * tapped one as "meGoodsId" and "name" with RESULT_OK.
 */
public class TYQChooseListActivity extends BaseFragmentActivity {
	/**
	 * Shared with the adapter. Assigning a new list object here instead of changing this one would
	 * leave the adapter showing the old rows.
	 */
	private List<MeGoods> dataList = new ArrayList<MeGoods>();
	private MeGoodsListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_title_list);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("选择商品");
		adapter = new MeGoodsListAdapter(dataList, context);
		ListView list = (ListView) findViewById(R.id.list_title_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MeGoods goods = dataList.get(position);
				setResult(RESULT_OK, new Intent().putExtra("meGoodsId", goods.getId()).putExtra("name", goods.getName()));
				finish();
			}
		});
		// Called after the adapter is set, so the reply always has an adapter to notify.
		initData();
	}

	private void initData() {
		getRequestQueue().add(new MyRequest(Request.Method.POST, NewAPI.commodity, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				JSONObject obj = JSON.parseObject(response);
				List<MeGoods> goods = JSON.parseArray(obj.getString("resultData"), MeGoods.class);
				// The old rows are replaced only when status is "1" and a list came back.
				// Otherwise the screen keeps what it already showed.
				if ("1".equals(obj.getString("status")) && goods != null) {
					dataList.clear();
					dataList.addAll(goods);
					adapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				// Only page 1 is requested, so goods beyond the first page never appear here.
				params.put("pageNo", "1");
				// An empty city code is sent when none is saved.
				params.put("cmCityCode", getUserInfoSP().getString("cityCode", ""));
				return params;
			}
		});
	}
}
