/*
 * Shows a pull-to-refresh list of comments for the host whose id arrives in the launching Intent.
 * onCreate builds the list and adapter, attaches them to the view and loads page 1. Pull-down
 * reloads page 1 and replaces the list. Pull-up advances currentPage and appends the next page.
 * Each load is a Volley POST whose callbacks update the shared commenDataList and currentPage on
 * reply.
 */
package com.dorrodor.ui.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsCompereComment;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.media.CompereCommenAdapter;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主持人评论
 */

public class CompereCommonListActivity extends BaseFragmentActivity {
	// 评论列表对象
	private List<UsCompereComment> commenDataList;
	/**
	 * Comments are loaded into commenDataList and shown through commenAdapter.
	 */
	private PullToRefreshListView freshlsit_topic;
	// 适配器
	private CompereCommenAdapter commenAdapter;
	// 当前页码
	private int currentPage;
	// 主持人的标识
	private String meCompereId;

	private void getDataFromIntent() {
		Intent intent = getIntent();
		meCompereId = intent.getStringExtra("meCompereId");
		Log.i("===meCompereId===", "" + meCompereId);
	}

	/**
	 * If meCompereId is null, org.json's put drops the key, so the server receives "{}".
	 */
	private String getJsonData() {
		JSONObject js = new JSONObject();
		try {
			js.put("meCompereId", meCompereId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js.toString();
	}

	private void initControl() {
		commenDataList = new ArrayList<UsCompereComment>();
		commenAdapter = new CompereCommenAdapter(commenDataList, context);
		currentPage = 1;
	}

	/**
	 * pageNo is the page to fetch; isFresh true means append (pull-up) and false means replace the
	 * list.
	 */
	private void initData(final int pageNo, final boolean isFresh) {

		MyRequest dataRequest = new MyRequest(Method.POST, NewAPI.compereCommonList, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 加载动画停止
				freshlsit_topic.onRefreshComplete();
				Log.i("===response", "" + response);
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject js = new JSONObject(response);
						String status = js.getString("status");
						if ("1".equals(status)) {
							if (!js.isNull("resultData")) {
								List<UsCompereComment> commentList = JSON.parseArray(js.getString("resultData"),
										UsCompereComment.class);
								// Replace mode clears the old rows only after a good reply, so a
								// failed reload keeps the current list.
								if (!isFresh) {
									if (pageNo != 1) {
										Toast.makeText(context, "刷新成功", Toast.LENGTH_SHORT).show();
									}
									commenDataList.clear();
								} else {
									Toast.makeText(context, "加载成功", Toast.LENGTH_SHORT).show();
								}
								// 如果评论列表不空,添加数据到对象
								if (commentList != null && commentList.size() > 0) {
									commenDataList.addAll(commentList);
								}
								commenAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(context, "没有更多评论了", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.i("===response===", "" + response);
							if (isFresh) {
								// Rolls back the page bump made by pull-up; for example, a failed
								// fetch of page 3 resets currentPage to 2, so the next pull-up
								// asks for page 3 again.
								currentPage = pageNo - 1;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (isFresh) {
							currentPage = pageNo - 1;
						}
						Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 加载动画停止
				freshlsit_topic.onRefreshComplete();
				if (isFresh) {
					currentPage = pageNo - 1;
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", getUserInfoSP().getString("token", ""));
				map.put("pageNo", pageNo + "");
				map.put("jsonData", getJsonData());
				return map;
			}
		};

		getRequestQueue().add(dataRequest);
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView title_tv = (TextView) findViewById(R.id.title_detail_navbar);
		title_tv.setText("全部评论");
	}

	private void initView() {
		freshlsit_topic = (PullToRefreshListView) findViewById(R.id.freshlsit_topic_list);
		freshlsit_topic.setAdapter(commenAdapter);
	}

	private void setListener() {
		freshlsit_topic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				initData(currentPage, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
				initData(currentPage, true);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		getDataFromIntent();
		initTitle();
		// initControl must run before initView, because the adapter has to exist before
		// setAdapter.
		initControl();
		initView();
		setListener();
		// 初始化第一页数据
		initData(1, false);
	}
}
