/*
 * Shows a pull-to-refresh grid of trial goods that loads page by page from a POST request and
 * opens a detail screen when an item is tapped. onCreate builds the shared list, adapter, queue
 * and loading window, then requests page 1; onCreateView inflates the layout and binds the grid to
 * that adapter. Pulling down resets currentPageNo to 1 and reloads, while pulling up increments it
 * and requests the next page. The response handler clears the list only for page 1 and appends for
 * later pages. onResume and onStop report the time spent on screen through UserHistoryHelper, and
 * onDestroy stops the queue.
 */
package com.dorrodor.ui.fragment;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsTry;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.TryGoodsDActivity;
import com.dorrodor.ui.adapter.TabTryAdapter;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悦试
 */
public class TabTryFragment extends Fragment {
	private View view;
	private Context mContext;
	private PullToRefreshGridView mPullToRefreshGridView;
	private List<MeGoodsTry> mList;
	private TabTryAdapter tabTryAdapter;
	private RequestQueue queue;
	private SharedPreferences userInfo;
	/**
	 * Page last asked for by a pull; the callbacks lower it by one when a later page comes back
	 * with null resultData or the request fails.
	 */
	private int currentPageNo = 1;
	private LoadingWindow loadingWindow;
	/**
	 * Set in onResume and sent in onStop as the start of the stay.
	 */
	private String openTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		initControl();
		// First load: isFresh false means no "刷新成功" toast and no page rollback.
		initData(1,false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmg_try_tab, null);
		initTitle();
		initView();
		return view;
	}
	

	
	/**
	 * The adapter gets the same list object that initData fills, so notifyDataSetChanged alone
	 * updates the grid.
	 */
	private void initControl() {
		mList = new ArrayList<MeGoodsTry>();
		tabTryAdapter = new TabTryAdapter(mList, mContext);
		userInfo = mContext
				.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		queue = Volley.newRequestQueue(mContext);
		loadingWindow = LoadingWindow.newWindow(mContext);

	}
	
	/**
	 * pageNo is sent as the requested page with a fixed page size of 14; isFresh marks a user
	 * pull, which enables the success toast and the rollback of currentPageNo.
	 */
	private void initData(final int pageNo,final boolean isFresh) {
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.tryGoodsList, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						loadingWindow.dismiss();
						// Ends the pull animation on every reply, even an empty one.
						mPullToRefreshGridView.onRefreshComplete();
						Log.i("FUCK", "这是商品的列表显示"+response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" is handled; any other status leaves the list as
								// it is.
								if ("1".equals(status)) {
									// For a JSON null, JSONObject.get returns JSONObject.NULL,
									// whose equals(null) is true, so null resultData goes to the
									// else branch; a missing key throws and is caught below.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										List<MeGoodsTry> parseArray = JSON.parseArray(resultData, MeGoodsTry.class);
										// An empty array changes nothing: the list is not cleared
										// even for page 1, and currentPageNo is not rolled back.
										if (parseArray.size() > 0) {
											// Page 1 replaces the list and later pages append;
											// after one pull up, page 2's up to 14 items follow
											// page 1's 14.
											if (pageNo<=1) {
												mList.clear();
											}
											mList.addAll(parseArray);
											tabTryAdapter.notifyDataSetChanged();
											if(isFresh){
												Toast.makeText(mContext, "刷新成功", Toast.LENGTH_SHORT).show();	
											}
										}
									} else {
										Log.i("===试用返回结果===", response);
										// Undoes the increment from onPullUpToRefresh, so the next
										// pull asks for the same page again; for example, 3 drops
										// back to 2.
										if (isFresh && pageNo > 1) {
											currentPageNo--;
											Toast.makeText(mContext, "已经是最后一页了", Toast.LENGTH_SHORT).show();
										}
									}
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingWindow.dismiss();
						mPullToRefreshGridView.onRefreshComplete();
						// Same rollback as for a null page, so a failed page is asked for again on
						// the next pull.
						if (isFresh && pageNo > 1) {
							currentPageNo--;
						}
						Toast.makeText(mContext, "网络问题，请检查！", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The token comes from "UserInformation", or an empty string if none is saved.
				params.put("token",
						userInfo.getString("token", ""));
				params.put("pageNo", pageNo+"");
				params.put("pageSize", "14");
				return params;
			}
		};
		queue.add(dataRequest);
	}
	

	private void initTitle(){
		ImageView iv_left=(ImageView) view.findViewById(R.id.iv_left);
		
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Does not finish anything itself; it broadcasts the action "finish" to whatever
				// receiver listens for it.
				intent.setAction("finish");
				mContext.sendBroadcast(intent);
				
			}
		});
		
		TextView title=(TextView) view.findViewById(R.id.title_detail_navbar);
		title.setText("悦试");
	}
	
	

	private void initView() {
		mPullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);
		mPullToRefreshGridView.setAdapter(tabTryAdapter);
		mPullToRefreshGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes mList directly, in the order the pages were appended.
						if (mList.size() > 0) {
							String aid = mList.get(position).getId();
							String meGoodsId = mList.get(position)
									.getMeGoodsId();
							Intent intent = new Intent(mContext,
									TryGoodsDActivity.class);
							intent.putExtra("aid", aid);
							Log.i("aid", "===aidaidaid==" + aid);
							intent.putExtra("meGoodsId", meGoodsId);
							mContext.startActivity(intent);
							
							
						}
					}
				});
		// 设置刷新事件
		mPullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Resets paging first so that the next pull up asks for page 2.
						currentPageNo = 1;
						initData(1,true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Incremented before the request; the callbacks undo this on a null page
						// or a failure.
						currentPageNo ++;
						initData(currentPageNo,true);
					}
				});
	}

	@Override
    public void onResume() {
        super.onResume();
        // Start of the stay that onStop reports.
        openTime = UserHistoryHelper.getFormatTime();
        GuideUtils guideUtils=new GuideUtils(mContext);
        guideUtils.toGuide(4);
    }
	
	@Override
    public void onStop() {
        UserHistoryHelper userHistoryHelper=new UserHistoryHelper(mContext);
        userHistoryHelper.activityHoldTime("2",openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }

	@Override
    public void onDestroy() {
        // Stops the queue this fragment created, so its pending requests are not processed.
        queue.stop();
        super.onDestroy();
    }
}
