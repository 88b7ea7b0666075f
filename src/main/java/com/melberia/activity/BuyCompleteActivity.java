/*
 * Shows the details of a finished auction bid. On creation it reads the auction id from the
 * launching Intent and the stored token, posts both to the auction detail endpoint through a
 * Volley queue, and parses a successful reply into a UsAuction whose fields fill the text views.
 * The scroll view holding those views becomes visible only once data arrives. The call order in
 * onCreate matters because initData needs the queue and preferences from initControl and the id
 * from getDataFromIntent. onDestroy cancels and stops the queue so no callback runs after the
 * activity is gone.
 */
package com.melberia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.melberia.beans.UsAuction;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞买完成界面
 */
public class BuyCompleteActivity extends BaseFragmentActivity {

	/* 读取缓存的token */
	private SharedPreferences userInfoSP;
	/* 从上个界面传来的竞价ID */
	private String usAuctionId;
	/** 界面控件 */
	private ScrollView scrollview_buycomplete;
	/**
	 * Filled only by updateViews; each view keeps its layout text when the matching server field
	 * is empty.
	 */
	private TextView text_carname, text_myprice, text_grade, text_kilometer, text_registerTime, text_dealtime,
	text_dealprice, text_assessprice;
	/** Volley */
	private RequestQueue mQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buycomplete);
		// Must run before initData, which uses the queue and preferences created here.
		initControl();
		getDataFromIntent();
		initTitle();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			// The filter returns true for every request, so all pending requests are cancelled and
			// their listeners are not called on a destroyed activity.
			mQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		// Null if the caller set no such extra; it is sent as the usAuctionId parameter unchanged.
		usAuctionId = intent.getStringExtra("usAuctionId");
	}

	private void initControl() {
		mQueue = Volley.newRequestQueue(context);
		
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}

	private void initData() {
		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.secondHand_auctionDetail,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// An empty body is ignored silently and malformed JSON is only logged, so
						// in both cases the scroll view stays hidden.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject JSON_BuyComplete = new JSONObject(response);
								String status = JSON_BuyComplete.getString("status");
								// Only status "1" with a non-null resultData counts as success;
								// any other status leaves the screen unchanged and shows no
								// message.
								if ("1".equals(status) && !JSON_BuyComplete.isNull("resultData")) {// 请求成功且有数据
									String JSON_UsAuction = JSON_BuyComplete.getString("resultData");
									UsAuction usAuction = JSON.parseObject(JSON_UsAuction, UsAuction.class);
									if (usAuction != null) {
										updateViews(usAuction);// 有数据，则更新界面
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Only network or HTTP failures reach here; a reply that parses but has
						// another status shows no toast.
						Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The token saved under UserInformation; an empty string is sent when none is
				// stored.
				params.put("token", userInfoSP.getString("token", ""));
				params.put("usAuctionId", usAuctionId);
				
				return params;
			}
		};
		mQueue.add(dataRequest);
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("竞  买");
	}

	private void initView() {
		text_carname = (TextView) findViewById(R.id.text_carname);
		text_myprice = (TextView) findViewById(R.id.text_myprice);
		text_grade = (TextView) findViewById(R.id.text_grade);
		text_kilometer = (TextView) findViewById(R.id.text_kilometer);
		text_registerTime = (TextView) findViewById(R.id.text_registerTime);
		text_dealtime = (TextView) findViewById(R.id.text_dealtime);
		text_dealprice = (TextView) findViewById(R.id.text_dealprice);
		text_assessprice = (TextView) findViewById(R.id.text_assessprice);
		
		scrollview_buycomplete = (ScrollView) findViewById(R.id.scrollview_buycomplete);
	}
	
	/** 请求回数据更新界面 */
	private void updateViews(UsAuction usAuction) {
		// The scroll view is shown before filling, so it becomes visible even if every field turns
		// out empty.
		visibleViews();// 让具有了数据的控件可见
		// 更新界面
		String auctionPrice = usAuction.getAuctionPrice();// 我的竞价
		if (!StringUtils.isEmpty(auctionPrice))
			text_myprice.setText(auctionPrice);
		UsCar usCar = usAuction.getInnerUsCar();// 里面的车辆对象
		if (usCar != null) {
			String name = usCar.getName();// 车辆名
			if (!StringUtils.isEmpty(name))
				text_carname.setText(name);
			String grade = usCar.getGrade();// 车辆等级
			if (!StringUtils.isEmpty(grade))
				text_grade.setText(grade);
			String kilometer = usCar.getKilometer();// 公里数
			if (!StringUtils.isEmpty(kilometer))
				text_kilometer.setText(kilometer);
			String registerTime = usCar.getRegisterTime();// 上牌时间
			if (!StringUtils.isEmpty(registerTime)) {
				// Keeps only year and month: "2015-06-12 10:00:00" splits to "2015-06-12", then to
				// "2015" and "06", and is shown as "2015-06".
				String[] time_s = registerTime.split(" ");
				String[] time = time_s[0].split("-");
				text_registerTime.setText(time[0] + "-" + time[1]);
			}
			String tradeTime = usCar.getTradeTime();// 交易时间
			if (!StringUtils.isEmpty(tradeTime))
				text_dealtime.setText(tradeTime);
			String tradePrice = usCar.getTradePrice();// 成交价
			if (!StringUtils.isEmpty(tradePrice))
				text_dealprice.setText(tradePrice);
			String assessPrice = usCar.getAssessPrice();// 评估价
			if (!StringUtils.isEmpty(assessPrice))
				text_assessprice.setText(assessPrice);
		}
	}
	private void visibleViews() {
		/* scrollview */
		scrollview_buycomplete.setVisibility(View.VISIBLE);
	}
}
