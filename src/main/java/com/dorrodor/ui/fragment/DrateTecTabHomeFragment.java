/*
 * Shows the home tab's goods list, fetched page by page with POST requests and sortable three
 * ways, with a banner fragment placed above the rows as a list header. After the activity is
 * created, initControl sets up the adapter, request queue and refresh listeners and requests page
 * 1; bindControl then groups the three sort views so byOrder can move the selection between them.
 * Every load goes through initData, which posts the token, page number and sort key, then either
 * replaces or appends rows in both mList and the adapter. The pageNo and currentBy fields are
 * shared by the refresh callbacks, the sort clicks and the request parameters.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.annoation.ARFindViewById;
import com.dratetec.android.annoation.AROnClick;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.annoation.ARSubView;
import com.dratetec.android.annoation.present.ARSupportFragment;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.app.qr_codescan.MipcaActivityCapture;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.GoodsSearchAct;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.adapter.TabHomeLvAdapter;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ARSetContentView(R.layout.fmg_home_tab)
public class DrateTecTabHomeFragment extends ARSupportFragment {
	@ARSubView(R.layout.fragment_container)
	private LinearLayout fragment_container;
	@ARFindViewById(R.id.pull_refresh_list)
	private PullToRefreshListView mPullToRefreshListView;
	@ARFindViewById(id = R.id.iv_left, onClick = "toQRAct")
	private ImageView qrIv;
	@ARFindViewById(id = R.id.tv_by_new, onClick = "byOrder")
	private TextView tv_by_new;
	@ARFindViewById(id = R.id.tv_by_price, onClick = "byOrder")
	private TextView tv_by_price;
	@ARFindViewById(id = R.id.tv_by_sale, onClick = "byOrder")
	private TextView tv_by_sale;
	private TabHomeLvAdapter mAdapter;
	private Context context;
	private RequestQueue queue;
	private MyRequest request;
	private SharedPreferences sharedPreferences;
	private List<MeGoods> mList;
	/**
	 * Last page whose rows were appended; it is reset to 1 on a pull-down refresh or a sort
	 * change.
	 */
	private int pageNo;
	private LoadingWindow loadingWindow;
	private String byNew = "1";
	private String byPrice = "2";
	private String bySale = "3";
	/**
	 * Sort key sent as orderBy; it starts as byNew, which matches tv_by_new being marked selected
	 * in onActivityCreated.
	 */
	private String currentBy = byNew;
	/**
	 * Filled by bindControl; byOrder walks it to clear the old selection, so it must be set before
	 * any sort click is handled.
	 */
	View[] tagArr;

	private void bindControl() {
		tagArr = new View[] { tv_by_new, tv_by_price, tv_by_sale };
	}

	@AROnClick
	private void byOrder(View v) {
		// Each sort choice restarts at page 1 in replace mode, so rows ordered by the previous key
		// are not mixed with the new order.
		switch (v.getId()) {
		case R.id.tv_by_new:
			currentBy = byNew;
			pageNo = 1;
			initData(NewAPI.homeMeGoodsList, 1, false);
			break;
		case R.id.tv_by_price:
			currentBy = byPrice;
			pageNo = 1;
			initData(NewAPI.homeMeGoodsList, 1, false);
			break;
		case R.id.tv_by_sale:
			currentBy = bySale;
			pageNo = 1;
			initData(NewAPI.homeMeGoodsList, 1, false);
			break;
		default:
			break;
		}
		// Clearing all three views and then selecting the clicked one leaves exactly one sort tab
		// shown as selected.
		for (int i = 0; i < tagArr.length; i++) {
			tagArr[i].setSelected(false);
		}
		v.setSelected(true);
	}

	@SuppressWarnings({ "unchecked", "unused" })
	private void initControl() {
		pageNo = 1;
		mList = new ArrayList<MeGoods>();
		mAdapter = new TabHomeLvAdapter(getActivity());
		context = getActivity();
		queue = VolleyManager.getInstance(getActivity()).getRequestQueue();
		// BOTH enables pull-down, handled as a refresh of page 1, and pull-up, handled as a
		// request for the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		// The banner container becomes a header row, so list positions no longer line up with
		// mList indexes.
		mPullToRefreshListView.getRefreshableView().addHeaderView(
				fragment_container);
		BannerFragment bannerFragment = new BannerFragment();
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, bannerFragment).commit();
		loadingWindow = LoadingWindow.newWindow(getActivity());
		sharedPreferences = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Toast.makeText(context, "下拉刷新", Toast.LENGTH_SHORT)
								.show();
						pageNo = 1;
						initData(NewAPI.homeMeGoodsList, 1, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Toast.makeText(context, "上拉加载更多", Toast.LENGTH_SHORT)
								.show();
						// The next page is requested and the field advances only when that page
						// returns rows, so page 1 is followed by 2, then 3. Append mode keeps the
						// rows already loaded.
						initData(NewAPI.homeMeGoodsList, pageNo + 1, true);
						Log.i("===pageNo===", pageNo + "");
					}
				});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						GoodsDetailActivity.class);
				// Subtracting 2 skips the rows ahead of the first goods row, one of which is the
				// banner header; position 2 maps to mList index 0.
				String meGoodsId = mList.get(position - 2).getId();
				intent.putExtra("meGoodsId", meGoodsId);
				startActivity(intent);
			}
		});
		initData(NewAPI.homeMeGoodsList, pageNo, false);
	}

	/**
	 * The pageNo parameter hides the field, so getParams sends this call's page, while currentBy
	 * is read from the field when the request is built.
	 */
	private void initData(String url, int pageNo, final boolean isAppend) {
		loadingWindow.show(getView());
		request = new MyRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								String resultData = obj.getString("resultData");
								if ("1".equals(status)) {
									if (!StringUtils.isEmpty(resultData)) {
										List<MeGoods> parseArray = JSON
												.parseArray(resultData,
														MeGoods.class);
										if (parseArray != null
												&& parseArray.size() > 0) {

											// Replace mode clears the old rows only once a
											// non-empty page has arrived, so an empty first page
											// leaves the previous rows on screen.
											if (!isAppend) {
												mAdapter.clearDataSet();
												mList.clear();
											}
											mList.addAll(parseArray);
											// Only append mode advances the field; replace calls
											// set it to 1 before they are made.
											if (isAppend) {
												DrateTecTabHomeFragment.this.pageNo = pageNo;
											}

											// A load started by a sort click or by the first
											// request has no pull gesture to end, so the refresh
											// is completed only when a header or footer is
											// showing.
											if (mPullToRefreshListView
													.isHeaderShown()
													|| mPullToRefreshListView
															.isFooterShown()) {
												mPullToRefreshListView
														.onRefreshComplete();
											}
											// The adapter receives only the new page, so it grows
											// in step with mList; the two must stay aligned for
											// the click lookup by position.
											mAdapter.onAddAllDataSetChanged(parseArray);
										} else {
											mPullToRefreshListView
													.onRefreshComplete();
										}
									} else {
										// An empty resultData is taken as the end of the pages, so
										// the refresh indicator stops and the user is told the
										// last page was reached.
										mPullToRefreshListView
												.onRefreshComplete();
										Toast.makeText(getContext(),
												"已到最后一页了！",
												Toast.LENGTH_SHORT).show();
									}
								} else if ("2".equals(status)) {
									// Status "2" is passed to LoginHelper; any other status is
									// only logged.
									new LoginHelper(getActivity())
											.userFirstConnect(true);
								} else {
									Log.i("===home response===", response);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								// A malformed response is handled like a network error: the
								// refresh stops and the same error toast is shown.
								mPullToRefreshListView.onRefreshComplete();
								Toast.makeText(context, "网络错误，请检查", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingWindow.dismiss();
						mPullToRefreshListView.onRefreshComplete();
						Toast.makeText(context, "网络错误，请检查", Toast.LENGTH_SHORT)
								.show();
					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The token is read from the "UserInformation" preferences, with an empty string
				// sent when none is stored.
				params.put("token",sharedPreferences.getString("token", ""));
				params.put("pageNo", pageNo + "");
				params.put("orderBy", currentBy);
				return params;
			}
		};
		queue.add(request);
	}

	@AROnClick
	private void toQRAct(View v) {
		// 打开扫描界面扫描条形码或二维码
		startActivity(MipcaActivityCapture.getIntent(getActivity()));
	}

	@AROnClick(R.id.iv_search)
	private void toSearchAct(View v) {
		startActivity(GoodsSearchAct.getIntent(getActivity()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initControl runs first and already starts the page-1 request; bindControl then fills
		// tagArr for the sort handlers.
		initControl();
		bindControl();
		tv_by_new.setSelected(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
