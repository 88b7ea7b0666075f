/*
 * Shows the signed-in user's shopping cart and hands the ticked items to UserIndentSubmitActivity.
 * initData posts the stored token to NewAPI.cartList and refills the list that UserCartAdapter
 * already holds, so the adapter redraws without being replaced. A broadcast receiver, registered
 * in onResume and unregistered in onPause, keeps a running price total from "add price" and
 * "remove price" and reloads the list on "CartData updata". onResume stamps an open time that
 * onStop reports to UserHistoryHelper under page code "503".
 */
package com.dorrodor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsCart;
import com.dorrodor.beans.user.UsCartData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.user.UserCartAdapter;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:购物车页面
 */
public class UserCartActivity extends BaseFragmentActivity {

	/**
	 * Running total of the prices from the "add price" and "remove price" broadcasts. Reloading
	 * the cart list starts it from nothing, with the ticks.
	 */
	private double totalprice;

	/**
	 * Opened from the "UserInformation" preferences in initView; initData reads its "token" entry
	 * for each request.
	 */
	private SharedPreferences userInfo;

	/**
	 * Created once and handed to the adapter, then only cleared and refilled, never reassigned, so
	 * the adapter keeps seeing the same list.
	 */
	private List<UsCartData> usCartList;

	private TextView title_detail_navbar;
	private ImageView iv_left;
	private ImageView msg_iv;
	private ListView list_cart;
	private ImageView imageview;
	private CheckBox checkbox_allcheck;
	private TextView text_totalprice;
	private Button btn_go;
	private UserCartAdapter userCartAdapter;

	private RelativeLayout layout_main;

	private BroadcastReceiver broadcastReceiver;

	/**
	 * One Volley queue per screen, created in initView and stopped in onDestroy.
	 */
	private RequestQueue queue;

	/**
	 * Set in onResume and read in onStop, so each visible spell is timed on its own.
	 */
	private String openTime;

	/**
	 * Needs initView to have run, because it uses queue, userInfo, imageview and the adapter.
	 * Status "1" with data refills the list; status "1" with JSON null clears it; any other status
	 * is only logged; parse errors are printed and network errors show a toast.
	 */
	private void initData() {

		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.cartList,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// 判断status
								if ("1".equals(status)) {
									// A JSON null value is JSONObject.NULL, whose equals(null) is
									// true, so a null resultData takes the else branch below. A
									// missing key throws JSONException instead.
									if (!obj.get("resultData").equals(null)) {// 查找到的数据不为空的时候
										imageview.setVisibility(View.GONE);
										String resultData = obj
												.getString("resultData");

										List<UsCartData> parseArray = JSON
												.parseArray(resultData,
														UsCartData.class);

										// An empty array clears the list and shows the empty-cart
										// image.
										usCartList.clear();
										usCartList.addAll(parseArray);
										userCartAdapter
												.notifyDataSetChanged();
										if (parseArray.size() == 0) {
											imageview.setVisibility(View.VISIBLE);
										}
									} else {
										imageview.setVisibility(View.VISIBLE);
										usCartList.clear();
										userCartAdapter.notifyDataSetChanged();
									}

								} else {
									Log.i("===cartList response===", response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Sends an empty token when none is stored.
				params.put("token", userInfo.getString("token", ""));
				return params;
			}
		};

		queue.add(dataRequest);

	}

	private void initTitle() {
		title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		msg_iv = (ImageView) findViewById(R.id.msg_iv);
		title_detail_navbar.setText("购物车");

		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		msg_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	private void initView() {
		queue = Volley.newRequestQueue(this);
		userInfo = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		imageview = (ImageView) findViewById(R.id.imageView1);
		list_cart = (ListView) findViewById(R.id.list_cart);
		btn_go = (Button) findViewById(R.id.btn_go);
		checkbox_allcheck = (CheckBox) findViewById(R.id.checkbox_allcheck);
		text_totalprice = (TextView) findViewById(R.id.text_totalprice);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);

		usCartList = new ArrayList<UsCartData>();
		userCartAdapter = new UserCartAdapter(usCartList, context, layout_main);
		list_cart.setAdapter(userCartAdapter);

		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("CartData updata".equals(action)) {
					// the reloaded rows start unticked, as on a fresh screen
					totalprice = 0;
					text_totalprice.setText("0.00");
					userCartAdapter.clearCheckData();
					initData();
				} else if ("add price".equals(action)) {
					// A missing "price" extra adds 0. For example, a total of 10.0 plus a price of
					// 2.5 gives 12.5, which is shown as "12.50".
					totalprice += intent.getDoubleExtra("price", 0.00f);
					String totalString = new DecimalFormat("0.00")
							.format(totalprice);
					text_totalprice.setText(totalString + "");
				} else if ("remove price".equals(action)) {
					totalprice -= intent.getDoubleExtra("price", 0.00f);
					String totalString = new DecimalFormat("0.00")
							.format(totalprice);
					// Only the shown text loses its minus sign. For example, a total of -0.001
					// formats as "-0.00" and is shown as "0.00", while the field keeps its
					// negative value.
					if (totalString.contains("-")) {
						totalString = totalString.replace("-", "");
					}
					text_totalprice.setText(totalString + "");
				}
			}
		};
	}

	private void setListener() {
		// 点击全选
		checkbox_allcheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The adapter's row ticks are ImageViews. This listener only swaps their
						// images and changes neither totalprice nor the adapter's check data.
						List<ImageView> checkBoxs = userCartAdapter
								.getCheckBoxs();

						Log.i("===checkBoxs.size()===",
								checkBoxs.size() + "");

						if (isChecked) {
							for (int i = 0; i < checkBoxs.size(); i++) {
								checkBoxs.get(i).setImageResource(
										R.drawable.gwc_08);
							}
						} else {
							for (int i = 0; i < checkBoxs.size(); i++) {
								checkBoxs.get(i).setImageResource(
										R.drawable.gwc_10);
							}
						}
					}
				});

		// 界面跳转：提交订单
		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Serializable cast holds only if the list the adapter returns is Serializable
				// at runtime; otherwise it throws ClassCastException.
				List<UsCart> checkData = userCartAdapter.getCheckData();
				if (checkData.size() > 0) {
					Log.i("===checkData size===", checkData.size() + "");
					Intent intent = new Intent(UserCartActivity.this,
							UserIndentSubmitActivity.class);
					intent.putExtra("meGoodsList", (Serializable) checkData);
					startActivity(intent);
				} else {
					Toast.makeText(context, "没有选择任何订单,请选择", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_cart);
		// This order matters: initView must run before initData and setListener, which use the
		// queue, preferences, adapter and views it sets up.
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void onPause() {// 当该界面不显示的时候就注销广播接收者
		super.onPause();
		// Paired with the registration in onResume, so broadcasts sent while the screen is paused
		// are not counted.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onResume() {// 当该界面显示的时候就注册广播接收者
		super.onResume();

		/**
		 * 记录访问时长
		 */
		openTime = UserHistoryHelper.getFormatTime();

		IntentFilter filter = new IntentFilter();
		filter.addAction("CartData updata");
		filter.addAction("add price");
		filter.addAction("remove price");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onStop() {

		/**
		 * 记录访问时长
		 */
		UserHistoryHelper helper = new UserHistoryHelper(this);
		// Reports this screen's code together with the open time and the current time.
		helper.activityHoldTime("503", openTime,
				UserHistoryHelper.getFormatTime());

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}
}
