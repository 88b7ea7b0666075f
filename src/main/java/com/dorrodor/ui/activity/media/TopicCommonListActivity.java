/*
 * Shows all comments on one topic, identified by meGambitId from the Intent, as a pull-to-refresh
 * list that loads in pages. Pulling down reloads page 1 and replaces the list. Pulling up requests
 * the next page and appends it. currentPage tracks the last page requested and is stepped back
 * when a load-more fails. initData is the single loader, and commenDataList is shared with the
 * adapter.
 */
package com.dorrodor.ui.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.UsGambitComment;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.media.TopicCommenAdapter;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部评论
 *
 */
public class TopicCommonListActivity extends BaseFragmentActivity {

	private List<UsGambitComment> commenDataList;
	private TopicCommenAdapter commenAdapter;
	private PullToRefreshListView freshlsit_topic;
	/**
	 * Starts at 1 and is set by the refresh listeners before each request.
	 */
	private int currentPage;
	private String meGambitId;// 话题ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		getDataFromIntent();
		initTitle();
		initControl();
		initView();
		setListener();
		// The first load is page 1 in replace mode, the same as a pull-down.
		initData(1, false);
	}

	/**
	 * 初始化相关
	 */
	private void initControl() {
		commenDataList = new ArrayList<UsGambitComment>();
		commenAdapter = new TopicCommenAdapter(commenDataList, context);
		currentPage = 1;
	}

	/**
	 * 初始化数据
	 */
	private void initData(final int pageNo, final boolean isFresh) {
		MyRequest dataRequest = new MyRequest(Method.POST, NewAPI.topicCommenList,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						// The refresh animation is ended first, in both callbacks, so the list
						// never stays stuck in the refreshing state.
						freshlsit_topic.onRefreshComplete();
						Log.i("===response", "" + response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									if (!obj.isNull("resultData")) {
										// 非空判断
										List<UsGambitComment> topicCommenList = JSON
												.parseArray(
														obj.getString("resultData"),
														UsGambitComment.class);
										// Example: a pull-down sends pageNo 1 with isFresh false,
										// so the list is cleared with no toast, while a pull-up to
										// page 3 keeps the rows and adds the new ones.
										if (!isFresh) {
											if (pageNo != 1) {
												Toast.makeText(context,
														"刷新成功",
														Toast.LENGTH_SHORT)
														.show();
											}
											commenDataList.clear();
										} else {
											Toast.makeText(context, "加载成功",
													Toast.LENGTH_SHORT).show();
										}
										if (topicCommenList != null
												&& topicCommenList.size() > 0) {
											commenDataList
													.addAll(topicCommenList);
										}
										commenAdapter.notifyDataSetChanged();
									} else {
										Toast.makeText(context, "没有更多评论了",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Log.i("===response===", ""
											+ response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// The rollback happens only for a load-more whose page is still
								// the current one. Example: a pull-up moves currentPage from 2 to
								// 3, the load fails, currentPage returns to 2, and the next
								// pull-up asks for page 3 again.
								if (isFresh && currentPage == pageNo) {
									currentPage--;
								}
							}
						}
					}

				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						freshlsit_topic.onRefreshComplete();
						if (isFresh && currentPage == pageNo) {
							currentPage--;
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("pageNo", pageNo + "");
				// The topic id travels inside a JSON string parameter rather than as its own form
				// field.
				params.put("jsonData", getJsonData());
				return params;
			}
		};
		VolleyManager.getInstance(context).getRequestQueue().add(dataRequest);
	}

	private String getJsonData() {
		// With the org.json API bundled in Android, putting a null value removes the key, so a
		// missing meGambitId extra yields "{}".
		JSONObject obj = new JSONObject();
		try {
			obj.put("meGambitId", meGambitId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * 从意图中获取数据
	 */
	private void getDataFromIntent() {
		Intent intent = getIntent();
		meGambitId = intent.getStringExtra("meGambitId");
		Log.i("===meGambitId===", "" + meGambitId);
	}

	/**
	 * 初始化标题部分
	 */
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("全部评论");
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		freshlsit_topic = (PullToRefreshListView) findViewById(R.id.freshlsit_topic_list);
		freshlsit_topic.setAdapter(commenAdapter);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		freshlsit_topic.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 discards any later pages, because the replace-mode load clears
				// the list.
				currentPage = 1;
				initData(currentPage, false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Advanced before the request is sent. The error paths undo this step, so a failed
				// page is requested again on the next pull.
				currentPage++;
				initData(currentPage, true);
			}
		});
	}
}
