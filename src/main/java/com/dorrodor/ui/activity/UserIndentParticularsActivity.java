/*
 * Shows one order's details. onCreate reads usOrderId from the intent and sets up the request
 * queue, the adapter and the views. Every onResume then posts the order id with the stored token
 * to fetch the order again. A successful response with non-null resultData replaces the goods
 * list, attaches the adapter and fills the order number, status, recipient, address, price and
 * time views. onResume and onStop bracket how long the screen was shown, and that span is reported
 * through UserHistoryHelper. A payment-result handler opens PaySuccessActivity on success, and a
 * dialog method shows a fixed return-goods notice.
 */
package com.dorrodor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.alipay.Result;
import com.dorrodor.beans.myindentbean.InnerUsGoodsList;
import com.dorrodor.beans.myintentparticular.ResultBean;
import com.dorrodor.beans.myintentparticular.UsOrderBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.PaySuccessActivity;
import com.dorrodor.ui.adapter.OrderGoodsListAdapter;
import com.dorrodor.ui.widget.LockHeightListView;
import com.dorrodor.utils.AliPayHelper2;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.OrderHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单详情
 */
public class UserIndentParticularsActivity extends BaseFragmentActivity {

	private ImageView iv_left;
	private MyRequest changeRequest;
	private TextView btn_evaluate;
	private TextView btn_checktrack;
	private TextView title_detail_navbar,text_indent_num,text_indent_condition,text_delivery_time,text_price,text_pay_price,text_time;
	private TextView textrecipients,textphone,textadress;
	private SharedPreferences userInfo;
	private String json;
	private String usOrderId;
	/**
	 * Backing list passed to oAdapter in onCreate; initData clears it and refills it on each
	 * successful response.
	 */
	private List<InnerUsGoodsList> innerUsGoodsList;
	private String condition;
	private LockHeightListView lockHeightListView;
	private UsOrderBean usOrders;
	private OrderGoodsListAdapter oAdapter;
	/**
	 * A queue owned by this activity: it is created in onCreate and stopped in onDestroy.
	 */
	private RequestQueue queue;
	private ResultBean resultBean;
	private String special;
	private StringBuffer nameBuffer;
	private StringBuffer specialBuffer;
	private String cartName;
	private double cartPrice;
	private String cartSpecial;
	private String meGoodsId;
	private String innerUsGoodsId;
	private OrderHttpHelper orderHttpHelper;
	private AliPayHelper2 aliPayHelper;//支付宝支付
	/**
	 * Set on each onResume and paired with the stop time in onStop.
	 */
	private String openTime;

	private Handler alipayHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Payment results arrive as message code 1 with the raw result string in obj, and the
			// string is parsed before its status is checked.
			Result result = new Result((String) msg.obj);
			result.parseResult();
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Both statuses are matched against the exact texts Result produces.
					// Cancellation shows that text in a short toast (duration 0), success moves to
					// the success screen, and any other status does nothing.
					if ("用户中途取消支付操作(6001)".equals(result.resultStatus)) {
						Toast.makeText(getApplicationContext(),
								new StringBuilder(String
										.valueOf(result.resultStatus)).toString(), 0)
								.show();
					} else if ("操作成功(9000)".equals(result.resultStatus)) {
						toSuccessAct();
					}
					break;
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Logs the outcome of an order change by message code: 1 means success, 2 a request
			// error and 3 a network error; other codes are ignored.
			switch (msg.what) {
				case 1:
					Log.i("===modifyOrder===", "success");
					break;
				case 2:
					Log.i("===modifyOrder===", "request error");
					break;
				case 3:
					Log.i("===modifyOrder===", "net error");
					break;
			}
		}
	};

	private void inisetdata(){
		// Needs usOrders to be set and the views found by iniview, and is called only from
		// initData's success branch. Both price views show the same price, and both time views
		// show the add time.
		text_indent_num.setText(usOrders.getOrderCode()); // 订单号
		text_indent_condition.setText(usOrders.getZbbStatus()); // 状态
		textrecipients.setText(usOrders.getSingleName()); // 收件人
		textphone.setText(usOrders.getSinglePhone());
		textadress.setText(usOrders.getSingleAddress());

		text_delivery_time.setText(usOrders.getAddTime());
		text_price.setText("￥" + usOrders.getPrice());
		text_pay_price.setText("￥" + usOrders.getPrice());
		text_time.setText(usOrders.getAddTime());
	}

	private void initData() {
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.orderListparticulars, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("FUCK","我的订单详细都有什么东西" + response);
				if (!StringUtils.isEmpty(response)){
					try {
						// The org.json copy is kept only to test resultData, while JSONUtils maps
						// the same body onto ResultBean.
						JSONObject object = new JSONObject(response);
						resultBean = JSONUtils.readValue(response, ResultBean.class);
						// Only status 1 counts as success; any other status leaves the screen as
						// it was.
						if (resultBean.getStatus() == 1){
							Log.i("FUCK","没有数据执行了么2" + resultBean.getResultData());
							// In org.json a JSON null comes back as JSONObject.NULL, whose
							// equals(null) is true, so a null resultData is skipped. A missing key
							// throws JSONException, which is caught below.
							if (!object.get("resultData").equals(null)) {
								usOrders = resultBean.getResultData().getUsOrder();
								List<InnerUsGoodsList> myinnerUsGoodsList = usOrders.getInnerUsGoodsList();
								condition = usOrders.getZbbStatus();
								// The list is cleared before adding, so repeated refreshes from
								// onResume do not duplicate goods.
								innerUsGoodsList.clear();
								innerUsGoodsList.addAll(myinnerUsGoodsList);
								lockHeightListView.setAdapter(oAdapter);
								inisetdata();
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

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The token comes from the UserInformation preferences and is an empty string when
				// none is stored; getParams runs when the request body is built.
				map.put("token", userInfo.getString("token", ""));
				map.put("usOrderId", usOrderId);
				return map;
			}
		};
		queue.add(dataRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_userindentparticulars);
		// usOrderId is read once here and reused by every refresh, and it is null if the extra is
		// absent.
		usOrderId = super.getIntent().getStringExtra("usOrderId");
		innerUsGoodsList = new ArrayList<InnerUsGoodsList>();
		lockHeightListView = (LockHeightListView) findViewById(R.id.lockHeightListView);
		Log.i("FUCK","我的订单usOrderId细都有什么东西" + usOrderId);
		// 获取用户信息 sharedPreferences
		userInfo = getSharedPreferences("UserInformation", MODE_PRIVATE);
		queue = Volley.newRequestQueue(this);
		oAdapter = new OrderGoodsListAdapter(getApplicationContext(),innerUsGoodsList);
		nameBuffer = new StringBuffer();
		specialBuffer = new StringBuffer();
		aliPayHelper = new AliPayHelper2(this);
		// Views are found here, before onResume sends the first request whose callback writes into
		// them.
		iniview();

	}

	private void iniview() {
		text_indent_num = (TextView) findViewById(R.id.text_indent_num);
		text_indent_condition = (TextView) findViewById(R.id.text_indent_condition);
		textrecipients = (TextView) findViewById(R.id.textrecipients);
		textphone = (TextView) findViewById(R.id.textphone);
		textadress = (TextView) findViewById(R.id.textadress);
		text_delivery_time = (TextView) findViewById(R.id.text_delivery_time);
		text_price = (TextView) findViewById(R.id.text_price);
		text_pay_price = (TextView) findViewById(R.id.text_pay_price);
		text_time = (TextView) findViewById(R.id.text_time);
		title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		btn_evaluate = (TextView) findViewById(R.id.btn_evaluate);
		btn_checktrack = (TextView) findViewById(R.id.btn_checktrack);
		title_detail_navbar.setText("我的订单详情");
		
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UserIndentParticularsActivity.this.finish();
			}
		});
		
	}

	private void toSuccessAct() {
		Intent intent = new Intent(getApplicationContext(),
				PaySuccessActivity.class);
		// meGoodsId is passed on only when it is non-empty.
		if (!StringUtils.isEmpty(meGoodsId)) {
			intent.putExtra("meGoodsId", meGoodsId);
		}
		startActivity(intent);
	}
	//点击 退货 弹出对话框
	protected void dialog() {
		// Both buttons only dismiss the dialog; the title and message are fixed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("请与客服联系:400-555-0100");
		builder.setTitle("退货");
		
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void onResume(){
		super.onResume();
		openTime = UserHistoryHelper.getFormatTime();
		// Runs on every resume, so the order is fetched again whenever the screen comes back, not
		// only on first start.
		initData();
	}
	public void onStop(){
		String stopTime = UserHistoryHelper.getFormatTime();
		// Reports the span from the latest onResume to now under the fixed code given, before the
		// superclass stop runs.
		new UserHistoryHelper(this).activityHoldTime("50101", openTime, stopTime);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so no further queued requests are processed
		// once the activity goes away.
		queue.stop();
		super.onDestroy();
	}

}
