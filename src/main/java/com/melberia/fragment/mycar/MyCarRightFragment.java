/*
 * Loads the signed-in user's cars for sale, shows them in a pull-to-refresh list and opens a sell
 * detail screen when a row is tapped. onCreate only builds the list, adapter, queue, preferences
 * and loading window. The request is sent from onResume, so it runs after the view exists and
 * again every time the fragment resumes. A loading window covers the view from the moment the
 * request is sent until the response or error callback dismisses it. The response refills the
 * dataList object that the adapter wraps.
 */
package com.melberia.fragment.mycar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.melberia.activity.SellCarDetailActivity;
import com.melberia.adapter.MyCarRightAdapter;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarRightFragment extends Fragment {

	private View mView;
	private Context mContext;
	private PullToRefreshListView list_content;
	private List<UsCar> dataList;
	private MyCarRightAdapter adapter;
	private RequestQueue mQueue;
	private SharedPreferences userInfoSP;

	/**
	 * Created in initControl and shown over the fragment's root view while a request is in flight.
	 */
	private LoadingWindow loadingWindow;

	/**
	 * Produces the same request body as the auction list: {"usUserId": stored user id}, with an
	 * empty string value when no id is stored.
	 */
	private String getJsonData() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("usUserId", userInfoSP.getString("userID", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	private void initControl() {
		mContext = getActivity();
		dataList = new ArrayList<UsCar>();
		adapter = new MyCarRightAdapter(dataList, mContext);
		mQueue = Volley.newRequestQueue(mContext);
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(mContext);
	}

	private void initData() {
		// getView() returns the view made in onCreateView; that view exists at this point because
		// initData is only called from onResume.
		loadingWindow.show(getView());

		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_list, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Dismissed first, so the window closes on every response, including empty
						// or malformed ones.
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" changes the rows. Any other status is logged and
								// the list stays as it was.
								if ("1".equals(status)) {
									if (!obj.isNull("resultData")) {
										String resultData = obj
												.getString("resultData");
										List<UsCar> parseArray = JSON
												.parseArray(resultData,
														UsCar.class);
										// Clearing before adding replaces the rows rather than
										// appending, so reloading on each resume never duplicates
										// entries.
										dataList.clear();
										if (parseArray.size() > 0) {
											dataList.addAll(parseArray);
										}
										adapter.notifyDataSetChanged();
									} else {
										// A null resultData is logged, a toast is shown and the
										// list is emptied.
										LogUtil.i(
												"===MyCarRightFragment response===",
												"" + response);
										Toast.makeText(mContext, "暂无数据，快去添加吧",
												Toast.LENGTH_SHORT).show();
										dataList.clear();
										adapter.notifyDataSetChanged();
									}
								} else {
									LogUtil.i(
											"===MyCarRightFragment response===",
											"" + response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// An empty body is only logged, and the current rows stay.
							LogUtil.i("===MyCarRightFragment response===", ""
									+ response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error path also dismisses the window, so a failed request never
						// leaves it showing.
						loadingWindow.dismiss();
						LogUtil.i("===MyCarRightFragment response===", ""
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
						Intent intent = new Intent(mContext,
								SellCarDetailActivity.class);

						// Click positions run one ahead of list indices, so position 1 opens the
						// car at dataList index 0.
						intent.putExtra("usCarId", dataList.get(position - 1)
								.getId());

						mContext.startActivity(intent);
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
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
	public void onResume() {
		super.onResume();
		// Runs on every resume, for example after coming back from SellCarDetailActivity, so each
		// return sends a fresh request and redraws the list.
		this.initData();

		LogUtil.i("===MyCarLeftFragment===", "onResume() do");
	}

	@Override
	public void onDestroy() {
		// The queue is always non-null here, because initControl creates it in onCreate.
		mQueue.stop();
		super.onDestroy();
	}
}
