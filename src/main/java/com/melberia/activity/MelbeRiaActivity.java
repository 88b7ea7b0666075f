/*
 * Shows a pull-to-refresh list of cars fetched by POST from NewAPI.secondHand_list and filtered by
 * one of three title tabs. One reusable request is built in initRequest. Its getParams reads
 * currentTab each time it is sent, so a tab click only has to set currentTab and queue the request
 * again. Each successful response replaces the contents of dataList, which the adapter renders.
 * The bottom bar only changes highlighting and opens other screens. The list reloads on every
 * onResume, which runs after onCreate has built the queue, views and request.
 */
package com.melberia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.activity.upkeep.SearchActivity;
import com.melberia.adapter.SecondhMainAdapter;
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

/**
 * Everything runs on the main thread: Volley delivers its callbacks there, so dataList and
 * currentTab are touched without locking.
 */
public class MelbeRiaActivity extends BaseFragmentActivity {
	private PullToRefreshListView			list_content;
	private SecondhMainAdapter				adapter;

	/**
	 * The same list instance is handed to the adapter, so it is changed in place and never
	 * reassigned; the adapter is then notified.
	 */
	private List<UsCar>						dataList;

	private TextView						text_left;
	private TextView						text_middle;
	private TextView						text_right;

	/**
	 * Selected title tab (1, 2 or 3). It decides the jsonData filter that getParams sends.
	 */
	private int								currentTab	= 1;

	private TextView						text_bottom_left;
	private TextView						text_bottom_middle;
	private TextView						text_bottom_right;

	private ImageView						image_bottom_left;
	private ImageView						image_bottom_middle;
	private ImageView						image_bottom_right;

	private RelativeLayout					layout_bottom_left;
	private RelativeLayout					layout_bottom_middle;
	private RelativeLayout					layout_bottom_right;

	private SharedPreferences				userInfoSP;
	private RequestQueue					mQueue;
	private MyRequest						dateRequest;
	private LoadingWindow					loadingWindow;

	private RelativeLayout					layout_secondhand_main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_secondhandmain);

		// The order matters. initControl creates the adapter and queue before initView binds the
		// adapter, and views must exist before setListener and changeBottomTab use them.
		// initRequest must run before onResume calls getData, or a null request would be queued.
		initControl();
		initTitle();
		initView();
		setListener();
		initRequest();

		changeBottomTab(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list every time the screen returns to the foreground, including the first
		// time after onCreate.
		getData();
	}

	private void getData() {
		mQueue.add(dateRequest);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides a spinner left open by changeTitleTab if the screen goes away before a response
		// arrives.
		loadingWindow.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue's worker threads when the activity is destroyed.
		mQueue.stop();
	}

	private void initControl() {
		mQueue = Volley.newRequestQueue(this);
		dataList = new ArrayList<UsCar>();
		adapter = new SecondhMainAdapter(dataList, context);
		// Holds the login token read in getParams. It falls back to an empty string when no token
		// is stored.
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(context);
	}

	private void initView() {
		text_left = (TextView) findViewById(R.id.text_left_cc);
		text_right = (TextView) findViewById(R.id.text_right_cc);
		text_middle = (TextView) findViewById(R.id.text_middle_cc);

		text_bottom_left = (TextView) findViewById(R.id.text_bottom_left);
		text_bottom_middle = (TextView) findViewById(R.id.text_bottom_middle);
		text_bottom_right = (TextView) findViewById(R.id.text_bottom_right);

		image_bottom_left = (ImageView) findViewById(R.id.image_bottom_left);
		image_bottom_middle = (ImageView) findViewById(R.id.image_bottom_middle);
		image_bottom_right = (ImageView) findViewById(R.id.image_bottom_right);

		list_content = (PullToRefreshListView) findViewById(R.id.list_content);
		list_content.setAdapter(adapter);

		layout_bottom_left = (RelativeLayout) findViewById(R.id.layout_bottom_left);
		layout_bottom_middle = (RelativeLayout) findViewById(R.id.layout_bottom_middle);
		layout_bottom_right = (RelativeLayout) findViewById(R.id.layout_bottom_right);

		layout_secondhand_main = (RelativeLayout) findViewById(R.id.layout_secondhand_main);
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView msg_iv = (ImageView) findViewById(R.id.msg_iv);
		msg_iv.setVisibility(View.VISIBLE);
		msg_iv.setImageResource(R.drawable.magnifier);
		msg_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
				startActivity(intent);
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("悦乘");
	}

	/**
	 * The title tab handlers only act when a different tab is picked, so tapping the current tab
	 * does not send a request.
	 */
	private void setListener() {
		list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(MelbeRiaActivity.this, BuyCarDetailActivity.class);
				// Positions are offset by one from dataList, so a tap at position 1 opens
				// dataList.get(0). That offset assumes one row sits above the data rows in the
				// list.
				String usCarId = dataList.get(position - 1).getId();
				intent.putExtra("usCarId", usCarId);
				startActivity(intent);
			}
		});

		text_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentTab != 1) {
					currentTab = 1;
					changeTitleTab(currentTab);
				}
			}
		});

		text_middle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentTab != 2) {
					currentTab = 2;
					changeTitleTab(currentTab);
				}
			}
		});

		text_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentTab != 3) {
					currentTab = 3;
					changeTitleTab(currentTab);
				}
			}
		});

		layout_bottom_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeBottomTab(1);
			}
		});

		layout_bottom_middle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeBottomTab(2);
				// Only highlights the middle tab and shows a toast; no screen is opened.
				Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
			}
		});

		layout_bottom_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeBottomTab(3);
				// Tab 3 stays highlighted after returning from the sell screen, because nothing
				// resets the bottom tab on resume.
				startActivity(new Intent(MelbeRiaActivity.this, SellCarActivity.class));
			}
		});
	}

	/**
	 * Highlights the chosen bottom tab. Its text turns orange (255, 81, 0) and its icon uses the
	 * hover drawable, while the other two get white text and normal icons. A value outside 1 to 3
	 * changes nothing.
	 */
	private void changeBottomTab(int flag) {
		switch (flag) {
		case 1:
			text_bottom_left.setTextColor(Color.rgb(255, 81, 0));
			text_bottom_middle.setTextColor(Color.rgb(255, 255, 255));
			text_bottom_right.setTextColor(Color.rgb(255, 255, 255));

			image_bottom_left.setImageResource(R.drawable.hover_restassured);
			image_bottom_middle.setImageResource(R.drawable.normal_maintenance);
			image_bottom_right.setImageResource(R.drawable.normal_sellcars);
			break;
		case 2:
			text_bottom_left.setTextColor(Color.rgb(255, 255, 255));
			text_bottom_middle.setTextColor(Color.rgb(255, 81, 0));
			text_bottom_right.setTextColor(Color.rgb(255, 255, 255));

			image_bottom_left.setImageResource(R.drawable.normal_restassured);
			image_bottom_middle.setImageResource(R.drawable.hover_maintenance);
			image_bottom_right.setImageResource(R.drawable.normal_sellcars);
			break;
		case 3:
			text_bottom_left.setTextColor(Color.rgb(255, 255, 255));
			text_bottom_middle.setTextColor(Color.rgb(255, 255, 255));
			text_bottom_right.setTextColor(Color.rgb(255, 81, 0));

			image_bottom_left.setImageResource(R.drawable.normal_restassured);
			image_bottom_middle.setImageResource(R.drawable.normal_maintenance);
			image_bottom_right.setImageResource(R.drawable.hover_sellcars);
			break;
		}
	}

	/**
	 * Shows the loading window over the main layout, restyles the tabs, then refetches. The
	 * selected tab gets no background and white text, and the others get tab_bj with grey (187,
	 * 187, 187) text. The spinner is dismissed by either response listener.
	 */
	private void changeTitleTab(int flag) {
		loadingWindow.show(layout_secondhand_main);
		switch (flag) {
		case 1:
			text_left.setBackgroundResource(0);
			text_middle.setBackgroundResource(R.drawable.tab_bj);
			text_right.setBackgroundResource(R.drawable.tab_bj);

			text_left.setTextColor(Color.rgb(255, 255, 255));
			text_middle.setTextColor(Color.rgb(187, 187, 187));
			text_right.setTextColor(Color.rgb(187, 187, 187));
			break;
		case 2:
			text_left.setBackgroundResource(R.drawable.tab_bj);
			text_middle.setBackgroundResource(0);
			text_right.setBackgroundResource(R.drawable.tab_bj);

			text_left.setTextColor(Color.rgb(187, 187, 187));
			text_middle.setTextColor(Color.rgb(255, 255, 255));
			text_right.setTextColor(Color.rgb(187, 187, 187));
			break;
		case 3:
			text_left.setBackgroundResource(R.drawable.tab_bj);
			text_middle.setBackgroundResource(R.drawable.tab_bj);
			text_right.setBackgroundResource(0);

			text_left.setTextColor(Color.rgb(187, 187, 187));
			text_middle.setTextColor(Color.rgb(187, 187, 187));
			text_right.setTextColor(Color.rgb(255, 255, 255));
			break;
		}
		getData();
	}

	/**
	 * Produces {"isUrgently":"1"}, the filter for tab 3. The JSONException catch is needed only
	 * because put declares it.
	 */
	private String getUrgentlyJsonData() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("isUrgently", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Produces {"grade":"1"}, the filter for tab 2.
	 */
	private String getGradeJsonData() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("grade", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private void initRequest() {
		dateRequest = new MyRequest(Request.Method.POST, NewAPI.secondHand_list, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The spinner is dismissed before parsing, so it also closes when the body is
				// empty or malformed.
				loadingWindow.dismiss();
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						// For any status other than "1", the current list is left unchanged and
						// the case is only logged.
						if ("1".equals(status)) {
							// org.json's get throws JSONException for a missing key rather than
							// returning null. So a response without resultData ends in the catch
							// below, with the list untouched.
							if (obj.get("resultData") != null) {
								String resultData = obj.getString("resultData");
								if (!StringUtils.isEmpty(resultData)) {
									List<UsCar> parseArray = JSON.parseArray(resultData, UsCar.class);
									// The list is cleared before the null/empty check. A
									// resultData of "[]" therefore empties the list, while an
									// empty string skips this block and keeps the old rows.
									dataList.clear();
									if (parseArray != null && parseArray.size() > 0) {
										dataList.addAll(parseArray);
									}
									adapter.notifyDataSetChanged();
								}
							}
						} else {
							LogUtil.i("===gradeCarRequest response===", "null");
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
				LogUtil.i("===gradeCarRequest response===", error.getMessage() + "");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Sent as form parameters on each send. jsonData is an empty string for tab 1,
				// which means no filter, and the JSON strings above for tabs 2 and 3.
				params.put("token", userInfoSP.getString("token", ""));

				switch (currentTab) {
				case 1:
					params.put("jsonData", "");
					break;

				case 2:
					params.put("jsonData", getGradeJsonData());
					break;

				case 3:
					params.put("jsonData", getUrgentlyJsonData());
					break;
				}
				return params;
			}
		};
	}

}
