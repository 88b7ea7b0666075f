/*
 * Shows a paged list of seckill goods in a pull-to-refresh list: onCreate loads page 1, pull-down
 * reloads page 1, and pull-up advances currentPageNo before requesting the next page. Each page
 * comes from a Volley POST that sends the stored token, page number and city code. Its JSON array
 * is parsed into MeGoodsSeckill items in dataList, which the adapter shares. Tapping a row opens
 * Shop8DetailActivity with that item's id.
 */
package com.dorrodor.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.home.Shop8Adapter;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀商品列表
 */
public class Shop8Activity extends Fragment {
	private View view;
	private PullToRefreshListView list_content;
	private Shop8Adapter adapter;
	private List<MeGoodsSeckill> dataList;
	/**
	 * Last page requested. Pull-up increments it before the request, and a null resultData during
	 * a refresh or a failed pull-up steps it back.
	 */
	private int currentPageNo = 1;
	private RequestQueue mQueue;
	private SharedPreferences userInfoSP;
	private boolean isFirst;
	private SharedPreferences mySharedPreferences;
	private String openTime;

	private void initControl() {

		dataList = new ArrayList<MeGoodsSeckill>();
		adapter = new Shop8Adapter(getActivity(), dataList);
		mQueue = Volley.newRequestQueue(getActivity());
		userInfoSP = getActivity().getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
	}

	/**
	 * isFresh marks a user pull: only then are the toasts shown and currentPageNo corrected. The
	 * first load passes false.
	 */
	private void initData(final int pageNo, final boolean isFresh) {

		MyRequest dataRequest = new MyRequest(Method.POST,
				NewAPI.shop8List, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The refresh indicator is closed first, so it stops even if the body is
						// empty or fails to parse.
						list_content.onRefreshComplete();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// A null resultData means there are no more items. For
									// example, a pull-up from page 2 requests page 3, and a null
									// reply sets currentPageNo back to 3 - 1 = 2, so the next
									// pull-up asks for page 3 again.
									if (obj.get("resultData").equals(null)) {
										if (isFresh) {
											currentPageNo = currentPageNo - 1;
											Toast.makeText(getActivity(),
													"已经是最后一页了", Toast.LENGTH_SHORT).show();
										}
									} else {
										String data = obj
												.getString("resultData");
										if (!StringUtils.isEmpty(data)) {
											List<MeGoodsSeckill> pageList = JSON.parseArray(data,
													MeGoodsSeckill.class);
											if (pageList.size()>0) {
												// Page 1 replaces the list, so pull-down does not
												// duplicate rows; later pages append. An empty array
												// changes nothing, not even currentPageNo.
												if (pageNo <=1) {
													dataList.clear();
												}
												dataList.addAll(pageList);
												adapter.notifyDataSetChanged();
												
												if (isFresh) {
													Toast.makeText(getActivity(),
															"刷新成功", Toast.LENGTH_SHORT).show();
													if (pageNo==1) {
														currentPageNo=1;												
													}
												}
											}
											
										}	
									}									
								} else {
									Log.i("===Shop8 List===", new StringBuilder(
											String.valueOf(response)).toString());							
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						list_content.onRefreshComplete();
						// A failed pull-up steps the page back, so the next pull-up asks for it again.
						if (pageNo > 1 && currentPageNo == pageNo) {
							currentPageNo = pageNo - 1;
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Missing preferences are sent as empty strings.
				params.put("token", userInfoSP.getString("token", ""));
				params.put("pageNo", new StringBuilder(String.valueOf(pageNo)).toString());
				params.put("cmCityCode", userInfoSP.getString("cityCode", ""));
				
				return params;
			}
		};
		mQueue.add(dataRequest);
	}

	private void initView() {
		list_content = (PullToRefreshListView) view
				.findViewById(R.id.list_content);
		list_content.setAdapter(adapter);
		list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						Shop8DetailActivity.class);
				// List positions are one ahead of dataList, so tapping position 1 opens the item
				// at dataList.get(0).
				intent.putExtra("meGoodsSeckillId", dataList.get(position-1).getId());
				startActivity(intent);
			}
		});
		list_content
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						initData(1, true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The counter is advanced before the request. For example, with
						// currentPageNo 2, a pull-up requests page 3.
						currentPageNo += 1;
						initData(currentPageNo, true);
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControl must run before onCreateView, because initView hands the adapter created
		// here to the list.
		initControl();

		initData(1, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.acitivity_shop8, null);
		initView();
		return view;
	}

	@Override
	public void onResume() {

		super.onResume();
		
		// Calls the guide helper, then records openTime for the hold-time report in onStop.
		new GuideUtils(getActivity()).toGuide(3);
		
		openTime = UserHistoryHelper.getFormatTime();
		
	}

	/**
	 * 统计页面停留时间
	 */
	@Override
	public void onStop() {
		UserHistoryHelper userHistoryHelper = new UserHistoryHelper(getActivity());
		// Reports the time between the last onResume and now under code "102".
		userHistoryHelper.activityHoldTime("102", openTime, UserHistoryHelper.getFormatTime());
		super.onStop();
	}

}
