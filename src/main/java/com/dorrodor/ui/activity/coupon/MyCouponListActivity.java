/*
 * Lists the user's vouchers under four tabs and opens a detail screen for a tapped row.
 * currentTab, an index from 0 to 3, picks the highlighted tab and is sent as queryType; changeTab
 * restyles the tabs and calls initData. Each load bumps requestSeq, which its listeners capture,
 * so only the reply to the newest load dismisses the loading window and replaces dataList, the
 * list the adapter reads. While the activity is resumed, a receiver reloads the current tab on
 * "cancelSuccess" or "deleteSuccess" broadcasts.
 */
package com.dorrodor.ui.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsVoucher;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.coupon.MyCouponListAdapter;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponListActivity extends BaseFragmentActivity {
	/**
	 * Index into tabTexts and tavLines, also sent as queryType; it starts at 0, so the first load
	 * is for the first tab.
	 */
	private int currentTab = 0;

	private RelativeLayout layout_mycoulist_tab1;
	private RelativeLayout layout_mycoulist_tab2;
	private RelativeLayout layout_mycoulist_tab3;
	private RelativeLayout layout_mycoulist_tab4;
	
	private TextView text_mycoulist_tab1;
	private TextView text_mycoulist_tab2;
	private TextView text_mycoulist_tab3;
	private TextView text_mycoulist_tab4;
	private RelativeLayout layout_mycouponlist;
	
	private TextView view_mycoulist_tab1;
	private TextView view_mycoulist_tab2;
	private TextView view_mycoulist_tab3;
	private TextView view_mycoulist_tab4;
	
	private PullToRefreshListView freshlsit_mycoulist;

	/**
	 * tabTexts and tavLines are index-aligned with the four tabs, filled in tab order by
	 * initViews.
	 */
	private List<TextView> tabTexts;
	private List<TextView> tavLines;

	/**
	 * The same list instance the adapter was built with; it is only cleared and refilled in place,
	 * so notifyDataSetChanged is enough for the list to show the change.
	 */
	private List<UsVoucher> dataList;

	private MyCouponListAdapter myCouponListAdapter;
	private LoadingWindow loadingWindow;
	private BroadcastReceiver receiver;
	/** Incremented by each load; only the reply to the latest load is applied. */
	private int requestSeq = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_my_list);
		// initControl must run first: initViews adds to tabTexts and tavLines and sets the adapter
		// created there.
		initControl();
		initTitle();
		initViews();
		setListener();
		// Performs the first load; the loading window is not shown for it, only for tab clicks.
		changeTab();
	}

	
	private void changeTab() {
		for (int i = 0; i < tabTexts.size(); i++) {
			// Resets every tab to grey with its underline hidden, then the selected one is made
			// orange with its underline shown.
			tabTexts.get(i).setTextColor(0xFF333333);
			tavLines.get(i).setVisibility(View.GONE);
		}
		tabTexts.get(currentTab).setTextColor(0xFFFF5500);
		tavLines.get(currentTab).setVisibility(View.VISIBLE);
		tavLines.get(currentTab).setBackgroundColor(0xFFFF5500);
		initData();
	}

	private void initControl() {
		tabTexts = new ArrayList<TextView>();
		tavLines = new ArrayList<TextView>();
		dataList = new ArrayList<UsVoucher>();
		myCouponListAdapter = new MyCouponListAdapter(dataList, context);
		loadingWindow=LoadingWindow.newWindow(context);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Only these two actions reload; the toast is shown before the reload starts, and
				// the list is refreshed for the current tab.
				if("cancelSuccess".equals(action)||"deleteSuccess".equals(action)){
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					initData();
				}
			}
		};
	}

	private void initData() {
		// Example: two quick tab clicks start loads 1 and 2; if reply 1 arrives after load 2 was
		// sent, 1 != 2 and that reply is dropped.
		final int seq = ++requestSeq;
		MyRequest dataRequest = new MyRequest(Method.POST,
				NewAPI.usVoucherList, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The check comes before dismiss so that a stale reply cannot hide the
						// loading window while the newest load is still pending.
						if (seq != requestSeq) {
							return;
						}
						LogUtil.i("===MyCouponListActivity response===",
								"" + response);
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								int status = obj.getInt("status");
								if (1 == status) {
									if (!obj.isNull("resultData")) {
										List<UsVoucher> parseArray = JSON
												.parseArray(obj
														.getString("resultData"),
														UsVoucher.class);
										// Clearing before addAll replaces the rows instead of
										// appending; an empty array leaves the list empty and
										// shows a toast.
										dataList.clear();
										if(parseArray!=null && parseArray.size()>0){
											dataList.addAll(parseArray);
										}else{
											Toast.makeText(context, "无此类型数据", Toast.LENGTH_SHORT).show();
										}
										myCouponListAdapter.notifyDataSetChanged();
									}else {
										// A null resultData is treated like an empty result. A
										// status other than 1 leaves the current rows as they are.
										clearListData();
										Toast.makeText(context, "无此类型数据", Toast.LENGTH_SHORT).show();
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
						if (seq != requestSeq) {
							return;
						}
						// A failed newest load only dismisses the loading window; the rows are
						// left unchanged.
						loadingWindow.dismiss();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				// The tab index is sent as text, "0" to "3".
				params.put("queryType", currentTab + "");
				return params;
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
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("代金券");
	}

	private void initViews() {
		freshlsit_mycoulist = (PullToRefreshListView) findViewById(R.id.freshlsit_mycoulist);
		freshlsit_mycoulist.setAdapter(myCouponListAdapter);
		layout_mycoulist_tab1 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab1);
		layout_mycoulist_tab2 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab2);
		layout_mycoulist_tab3 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab3);
		layout_mycoulist_tab4 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab4);
		layout_mycouponlist=(RelativeLayout) findViewById(R.id.layout_mycouponlist);

		text_mycoulist_tab1 = (TextView) findViewById(R.id.text_mycoulist_tab1);
		text_mycoulist_tab2 = (TextView) findViewById(R.id.text_mycoulist_tab2);
		text_mycoulist_tab3 = (TextView) findViewById(R.id.text_mycoulist_tab3);
		text_mycoulist_tab4 = (TextView) findViewById(R.id.text_mycoulist_tab4);

		tabTexts.add(text_mycoulist_tab1);
		tabTexts.add(text_mycoulist_tab2);
		tabTexts.add(text_mycoulist_tab3);
		tabTexts.add(text_mycoulist_tab4);

		view_mycoulist_tab1 = (TextView) findViewById(R.id.view_mycoulist_tab1);
		view_mycoulist_tab2 = (TextView) findViewById(R.id.view_mycoulist_tab2);
		view_mycoulist_tab3 = (TextView) findViewById(R.id.view_mycoulist_tab3);
		view_mycoulist_tab4 = (TextView) findViewById(R.id.view_mycoulist_tab4);

		tavLines.add(view_mycoulist_tab1);
		tavLines.add(view_mycoulist_tab2);
		tavLines.add(view_mycoulist_tab3);
		tavLines.add(view_mycoulist_tab4);
	}

	private void setListener() {
		freshlsit_mycoulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list reports positions one higher than dataList indexes, so position 1 maps
				// to dataList[0].
				UsVoucher usVoucher = dataList.get(position - 1);
				Integer finalStatus = usVoucher.getFinalStatus();
				Intent intent=new Intent();
				// finalStatus 10 or 20 opens CouponDetailActivity with meVoucherId; any other
				// status opens MyCouponDetailActivity with usVoucherId, which that screen reads
				// with getStringExtra, hence the id is joined with "" to make a string.
				if(10 == finalStatus.intValue() 
						|| 20 == finalStatus.intValue()){
					intent.setClass(context, CouponDetailActivity.class);
					intent.putExtra("meVoucherId", ""+usVoucher.getMeVoucherId());
				}else{
					intent.setClass(context, MyCouponDetailActivity.class);
					intent.putExtra("usVoucherId", ""+usVoucher.getUsVoucherId());
				}
				startActivity(intent);
			}
		});
		View.OnClickListener tabClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts at -1, but this listener is set only on the four tab layouts, so one of
				// the cases always matches.
				int _currentTab=-1;
				switch (v.getId()) {
				case R.id.layout_mycoulist_tab1:
					_currentTab=0;
					break;
				case R.id.layout_mycoulist_tab2:
					_currentTab=1;
					break;
				case R.id.layout_mycoulist_tab3:
					_currentTab=2;
					break;
				case R.id.layout_mycoulist_tab4:
					_currentTab=3;
					break;
				}
				// Tapping the tab that is already selected does nothing; otherwise the old tab's
				// rows are cleared before the new load so they are not shown under the new tab.
				if(_currentTab!=currentTab){
					clearListData();
					currentTab = _currentTab;
					loadingWindow.show(layout_mycouponlist);
					changeTab();
				}
			}
		};
		layout_mycoulist_tab1.setOnClickListener(tabClickListener);
		layout_mycoulist_tab2.setOnClickListener(tabClickListener);
		layout_mycoulist_tab3.setOnClickListener(tabClickListener);
		layout_mycoulist_tab4.setOnClickListener(tabClickListener);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register call in onResume, so the receiver is registered only while the
		// activity is resumed and broadcasts sent while paused trigger no reload.
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter=new IntentFilter();
		filter.addAction("cancelSuccess");
		filter.addAction("deleteSuccess");
		registerReceiver(receiver, filter);
	}
	
	/**
	* Function:清空集合中的数据并更新适配器
	*/
	private void clearListData(){
		// Used on a tab switch and when a reply carries no resultData.
		dataList.clear();
		myCouponListAdapter.notifyDataSetChanged();
	}
}
