/*
 * Loads the signed-in user's auction list from the server and shows it in a pull-to-refresh list.
 * Tapping a row opens either a completion screen or a car detail screen. onCreate sets up the
 * list, adapter, Volley queue and preferences, then posts the request right away, before any view
 * exists. The response callback refills the same dataList object that the adapter wraps and
 * notifies the adapter, so the rows appear whenever the view is attached. onDestroy stops the
 * queue.
 */
package com.melberia.fragment.mycar;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.activity.BuyCarDetailActivity;
import com.melberia.activity.BuyCompleteActivity;
import com.melberia.adapter.MyCarLeftAdapter;
import com.melberia.beans.UsAuction;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarLeftFragment extends Fragment {

	private View mView;
	private Context mContext;

	private RequestQueue mQueue;
	private PullToRefreshListView list_content;
	private List<UsAuction> dataList;
	private MyCarLeftAdapter adapter;
	private SharedPreferences userInfoSP;

	/**
	 * 参数json字符串
	 */
	private String getJsonData() {
		// Builds a one-field object, for example {"usUserId":"42"} when the stored userID is 42.
		// If no userID is stored, the value is an empty string.
		JSONObject obj = new JSONObject();
		try {
			obj.put("usUserId", userInfoSP.getString("userID", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	/**
	 * Must run before initData, because it creates the queue and the preferences that the request
	 * uses. The adapter shares dataList, so later in-place changes to the list reach the screen.
	 */
	private void initControl() {
		mContext = getActivity();
		dataList = new ArrayList<UsAuction>();
		adapter = new MyCarLeftAdapter(dataList, mContext);
		mQueue = Volley.newRequestQueue(mContext);
		// "userID" and "token" are read from this file each time a request is sent.
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}

	/**
	 * Posts the auction list request. The token and jsonData form fields are filled in by
	 * getParams when Volley builds the request body.
	 */
	private void initData() {
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_auctionList,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===MyCarLeftFragment response===", "" + response);
						Log.i("===MyCarLeftFragment response===", "" + "1");
						// An empty body is ignored, and the list keeps whatever rows it had.
						if (!StringUtils.isEmpty(response)) {
							try {
								Log.i("===MyCarLeftFragment response===", ""
										+ "2");
								JSONObject obj = new JSONObject(response);
								Log.i("===MyCarLeftFragment response===", ""
										+ "3");
								String status = obj.getString("status");
								Log.i("===MyCarLeftFragment response===", ""
										+ "4");
								// Only status "1" updates the list. Any other status is just
								// logged and the current rows stay.
								if ("1".equals(status)) {
									if (!obj.isNull("resultData")) {
										String resultData = obj
												.getString("resultData");
										List<UsAuction> parseArray = JSON
												.parseArray(resultData,
														UsAuction.class);
										// Clearing before adding replaces the rows rather than
										// appending to them, so repeated loads never duplicate
										// entries. An empty parsed array leaves the list empty.
										dataList.clear();
										if (parseArray.size() > 0) {
											dataList.addAll(parseArray);
										}
										adapter.notifyDataSetChanged();
									} else {
										Toast.makeText(mContext,
												"暂无数据，快去添加吧",
												Toast.LENGTH_SHORT).show();
										dataList.clear();
										adapter.notifyDataSetChanged();
									}
								} else {
									Log.i("===MyCarLeftFragment response===",
											"" + response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged, and the list is left unchanged.
						Log.i("===MyCarLeftFragment response===", ""
								+ error.getMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("jsonData", getJsonData());
				return params;
			}
		};

		mQueue.add(dataRequest);
	}

	private void initView() {
		list_content = (PullToRefreshListView) mView
				.findViewById(R.id.list_content);

		list_content.setAdapter(adapter);
	}

	private void setListener() {
		list_content
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The adapter supplies a per-row completed flag, which is read at the same
						// index as dataList.
						List<Boolean> flags = adapter.getFlags();
						// Click positions run one ahead of list indices, so position 1 reads index
						// 0 of both flags and dataList.
						Boolean completed = flags.get(position - 1);
						UsCar innerUsCar = dataList.get(position - 1)
								.getInnerUsCar();

						Intent intent = new Intent();
						// Completed auctions open BuyCompleteActivity keyed by the auction id. All
						// others open BuyCarDetailActivity keyed by the id of the car inside the
						// auction.
						if (completed) {
							intent.setClass(mContext,
									BuyCompleteActivity.class);
							intent.putExtra("usAuctionId",
									dataList.get(position - 1).getId());
						} else {
							intent.setClass(mContext,
									BuyCarDetailActivity.class);
							intent.putExtra("usCarId", innerUsCar.getId());
							Log.i("===usCarId===", ""
									+ dataList.get(position - 1)
											.getInnerUsCar().getId());
						}
						startActivity(intent);
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_mycar, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onDestroy() {
		// Stopping the queue halts its dispatchers, so requests still queued are no longer
		// processed.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
