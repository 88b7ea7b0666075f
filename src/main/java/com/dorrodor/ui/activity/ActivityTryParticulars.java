/*
 * Lets a user apply for a goods trial, or claim one after a scan, and submits the form to the
 * server. onCreate reads the intent extras and opens two preference files before initView, which
 * fills in the default address, picks scan or normal mode from fromSao, and wires a submit button
 * whose checks end in initRequest. initRequest turns the form into a JSON string, posts it with
 * the token and a trial type, and reacts to the returned status. Address and pickup pickers report
 * back through onActivityResult, and onResume and onStop bracket a visit-time record.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.mytry.ResultData;
import com.dorrodor.beans.mytry.TryCommodityDetailsBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.home.SaoErrorActivity;
import com.dorrodor.ui.activity.home.Shop8DistributionActivity;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ToastUtils;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ActivityTryParticulars extends BaseFragmentActivity {
	private EditText editanswer, editreason;
	private Button submit;
	private RelativeLayout  shipping_address,layout_getaddr;
	private TextView text1, text_conn_name1, textname, textphone, textadress, text_question, text_pickupaddr, text_phonenum;
	private RelativeLayout relativeLayout6, relativeLayout4;
	private SharedPreferences UserInformation;
	private SharedPreferences UserDefaultAddr;
	/**
	 * aid is the goods trial id sent as meGoodsTryId; answer and reason are read again from the
	 * edit fields on every submit click.
	 */
	private String answer, aid, reason, meGoodsId, meMerchantId;
	private String address, consignee, phoneNum;
	// 到店自提的控件
	private ImageView  image_delivery,imagenocheck;
	private EditText text_conn_name, text_conn_phone;
	//stringReuqst
	private RequestQueue requestQueue;
	private StringRequest stringRequest;

	/*获取到的问题情况*/
	private String question;
	/**
	 * Overwritten by each server response before its status is examined.
	 */
	private int status;
	private ResultData resultData;
	/**
	 * Written by initRequest and read by getParams when the request is sent; if building fails it
	 * keeps its previous value, which is null on the first call.
	 */
	private String json;
	/**
	 * Comma-separated pickup text from the intent; set only when that extra is non-empty, and the
	 * pickup picker opens only when it is set.
	 */
	private String pickUpData;

	private String boundphone;

	/**
	 * getBooleanExtra falls back to false when the extra is absent, so this is non-null when
	 * initView unboxes it.
	 */
	private Boolean fromSao;
	/*页面打开的时间*/
	private String openTime;


	// 从Intent获取数据
	private void getDataFromIntent(){
		// Absent string extras come back null; question in particular must be supplied, because
		// initView calls question.toString().
		Intent getdatafromIntent = getIntent();
		aid = getdatafromIntent.getStringExtra("aid");
		meGoodsId = getdatafromIntent.getStringExtra("meGoodsId");
		meMerchantId = getdatafromIntent.getStringExtra("meMerchantId");
		question = getdatafromIntent.getStringExtra("question");
		fromSao = getdatafromIntent.getBooleanExtra("fromSao",false);
	}
	// 网络请求，flag: 1 普通申请，2 扫码进入
	private void initRequest(final int flag, final String type) {

		// Keys and values pair by position, so both arrays must keep the same length and order;
		// flag 1 sends eleven of each, including reason, contact name and answer.
		if (flag == 1){
			String[] methodParameters = {"type", "meGoodsId", "meGoodsTryId", "applyReason", "singlePerson", "singleAddress", "singlePhone", "answer", "shipType", "pickUpAddr", "meMerchantId"};
			// address is set from the default address and then by the address picker result;
			// shipType is always "2".
			Object[] params = { "1",meGoodsId, aid, reason,text_conn_name.getText().toString(), address, text_conn_phone.getText().toString(), answer, "2", text_pickupaddr.getText().toString(), meMerchantId};
			try {
				json = JSONUtils.createJSON(methodParameters, params);
				Log.i("json-------json------", "是 = " + json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			// Scan mode sends eight pairs, dropping applyReason, singlePerson and answer.
			String[] methodParameters = {"type", "meGoodsId", "meGoodsTryId", "singleAddress", "singlePhone", "shipType", "pickUpAddr", "meMerchantId"};
			Object[] params = { "1",meGoodsId, aid, address, text_conn_phone.getText().toString(),"2", text_pickupaddr.getText().toString(), meMerchantId};
			try {
				json = JSONUtils.createJSON(methodParameters, params);
				Log.i("json-------json------", "是 = " + json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// POSTs to the trial submit endpoint, with the form fields supplied by the getParams
		// override below.
		stringRequest = new MyRequest(Request.Method.POST, NewAPI.trygoodsubmit,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						try {
							Log.i("这句话答应了么？", "==========" +response);
							TryCommodityDetailsBean regist = JSONUtils.readValue(response, TryCommodityDetailsBean.class);
							status = regist.getStatus();
							resultData = regist.getResultData();
							if(response != null){
								// Status 1 is success: scan mode opens Shop8DistributionActivity
								// with fromTry and the entered phone, normal mode shows a toast,
								// and both close this screen.
								if (status == 1) {
									if (flag==2){
										Intent intent = new Intent(ActivityTryParticulars.this,Shop8DistributionActivity.class);
										intent.putExtra("fromTry",true);
										intent.putExtra("phoneNum",text_conn_phone.getText().toString());
										startActivity(intent);
									}else if (flag == 1){
										ToastUtils.showShort(getApplicationContext(), "商品申请试用成功");
									}
									finish();
								}else if (status == 10){
									Log.i("===response===",""+response);
                                    if (flag == 2) {
                                        Intent intent = new Intent(ActivityTryParticulars.this, SaoErrorActivity.class);
										intent.putExtra("isSufficient",true);
                                        startActivity(intent);
										finish();
                                    }
								}else if (status == 15){
									ToastUtils.showShort(getApplicationContext(),"该试用商品您已经申请过了，请试试其他的吧！");
								}else {
									Log.i("===ActivityTryParticulars response===",""+response);
									ToastUtils.showShort(getApplicationContext(),"申请失败哦！");
								}
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							// The catch takes fastjson's JSONException, a different class from the
							// org.json one caught while building the body.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						// Network or HTTP errors only show a toast; the form stays, so the user
						// can submit again.
						Toast.makeText(getApplicationContext(), "网络问题，请检查！", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Sends the stored token (empty string when none is saved), tryType "0" for normal
				// or "1" for scan mode, and the JSON body.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", UserInformation.getString("token", ""));
				params.put("tryType", type);
				params.put("jsonData", json);
				return params;
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * After the view lookups, fills the name, phone and address labels from UserDefaultAddr;
	 * address also seeds the value that initRequest sends, so a submit made without the picker
	 * still carries the default address.
	 */
	private void initView() {
		editanswer = (EditText) findViewById(R.id.editanswer);

		/* 到店自提 */
		/* 收货人和收货电话 */
		text_conn_name = (EditText) findViewById(R.id.text_conn_name);
		text_conn_phone = (EditText) findViewById(R.id.text_conn_phone);
		/* 收货地址 */
		shipping_address = (RelativeLayout) findViewById(R.id.shipping_address);

		/* 获取地址 */
		layout_getaddr = (RelativeLayout) findViewById(R.id.layout_getaddr);

		editreason = (EditText) findViewById(R.id.editreason);
		text1 = (TextView) findViewById(R.id.text1);
		text_conn_name1 = (TextView) findViewById(R.id.text_conn_name1);
		textname = (TextView) findViewById(R.id.name);

		textphone = (TextView) findViewById(R.id.phone);
		textadress = (TextView) findViewById(R.id.adress);

		/*问题*/
		text_question = (TextView) findViewById(R.id.text_question);

		/*自提模式中的pick_up_data*/
		text_pickupaddr = (TextView) findViewById(R.id.text_pickupaddr);

		relativeLayout6 = (RelativeLayout) findViewById(R.id.relativeLayout6);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);

		textname.setText(UserDefaultAddr.getString("name", ""));
		textphone.setText(UserDefaultAddr.getString("cellPhone", ""));
		address = UserDefaultAddr.getString("address", "");
		textadress.setText(address);
		
		// 设置标题和返回按钮
		((TextView) findViewById(R.id.title_detail_navbar)).setText("试用商品申请");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submit = (Button) findViewById(R.id.submit);
		text_question.setText(question.toString());
		// Scan mode hides the question, answer and contact-name inputs and checks only the phone,
		// in line with flag 2 leaving those keys out.
		if (fromSao){
			submit.setText("提交");
			text_question.setVisibility(View.GONE);
			editanswer.setVisibility(View.GONE);
			text1.setVisibility(View.GONE);
			relativeLayout6.setVisibility(View.GONE);
			relativeLayout4.setVisibility(View.GONE);
			text_conn_name1.setVisibility(View.GONE);
			text_conn_name.setVisibility(View.GONE);
			submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					answer = editanswer.getText().toString();
					reason = editreason.getText().toString();
					textname.getText().toString();
					textphone.getText().toString();
					textadress.getText().toString();
					String text_conn_phoneString = text_conn_phone.getText().toString();
					// Rejects an empty phone, then any length other than 11; only length is
					// checked, so "1380013800" (10 characters) is refused while 11 letters would
					// pass.
					if (StringUtils.isEmpty(text_conn_phoneString)){
						ToastUtils.showShort(getApplicationContext()," 收货电话不能为空！");
					}else if (text_conn_phoneString.length()!=11){
						ToastUtils.showShort(getApplicationContext(),"手机号码应为11位");
					}else {
						initRequest(2,"1");
					}
				}
			});
		}else {
			submit.setText("提交申请");
			submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					answer = editanswer.getText().toString();
					reason = editreason.getText().toString();
					textname.getText().toString();
					textphone.getText().toString();
					textadress.getText().toString();
					String text_conn_phoneString = text_conn_phone.getText().toString();
					String text_conn_nameText = text_conn_name.getText().toString();
					// Normal mode needs both a contact name and a phone before the same
					// 11-character check.
					if (StringUtils.isEmpty(text_conn_nameText) || StringUtils.isEmpty(text_conn_phoneString)){
						ToastUtils.showShort(getApplicationContext(),"收获人或收获电话不能为空！");
					}else {
						if (text_conn_phoneString.length()!=11){
							ToastUtils.showShort(getApplicationContext(),"手机号码应为11位");
						}else {
							initRequest(1,"0");
						}
					}

				}
			});
		}

		// 初始化pick_up_data
		String pick_up_dataString = getIntent().getStringExtra("pickUpData");
		// Shows only the first comma-separated part: "Shop A,Street 5" displays "Shop A", and a
		// value with no comma displays whole.
		if (!StringUtils.isEmpty(pick_up_dataString)){
			pickUpData = pick_up_dataString;
			text_pickupaddr.setText(pickUpData.split(",")[0]);
		}

		/*快递与不快递*/
		image_delivery = (ImageView) findViewById(R.id.image_byself);// 到店自提
		imagenocheck = (ImageView) findViewById(R.id.image_express);// 快递
		// The express option only shows a not-yet-available toast and leaves the request
		// unchanged.
		imagenocheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.showShort(getApplicationContext(),"功能暂未开放，敬请期待。");
			}
		});
	}

	private void setListener() {

		/* 收货地址 */
		shipping_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						getApplicationContext(),
						AddressManagerActivity.class);
				intent.putExtra("fromBill", true);
				startActivityForResult(intent, 101);
			}
		});

		/* 获取地址 */
		layout_getaddr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						DeliveryAddrActivity.class);
				// Without pickUpData the pickup picker never opens; the tap is only logged.
				if (!StringUtils.isEmpty(pickUpData)){
					intent.putExtra("pickUpData", pickUpData);
					startActivityForResult(intent, 4001);
				}else{
					Log.i("===ActivityTryParticulars pickUpData===","null");
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Uses only result code 1004 with data; each label changes only for a non-empty value,
		// while the submitted contact name and phone still come from the edit fields.
		if (requestCode == 101) {
			if (resultCode == 1004) {
				if (data != null) {
					consignee = data.getStringExtra("consignee");
					phoneNum = data.getStringExtra("phoneNum");
					address = data.getStringExtra("address");
					if (! StringUtils.isEmpty(consignee)){
						textname.setText(consignee);
					}
					if (! StringUtils.isEmpty(phoneNum)){
						textphone.setText(phoneNum);
					}
					if (! StringUtils.isEmpty(address)){
						textadress.setText(address);
					}
				}
			}

		}else if(requestCode == 4001){
			// The chosen pickup point replaces the label text, which initRequest sends as
			// pickUpAddr.
			if (resultCode == 4002){
				String pickUpItem = data.getStringExtra("pickUpItem");
				text_pickupaddr.setText(pickUpItem);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tryapply);
		// Must run before initView, which reads question and fromSao; the preferences below must
		// also be opened before initView reads UserDefaultAddr.
		getDataFromIntent();
		requestQueue = Volley.newRequestQueue(this);
		UserInformation = getSharedPreferences("UserInformation", MODE_PRIVATE);
		UserDefaultAddr = getSharedPreferences("UserDefaultAddr", MODE_PRIVATE);
		initView();
		setListener();
	}
	@Override
	public void onResume() {
		super.onResume();
		openTime = UserHistoryHelper.getFormatTime();
	}
	@Override
	public void onStop() {
		UserHistoryHelper helper = new UserHistoryHelper(this);
		// Reports the span from the last onResume to now under the code "20101"; it runs every
		// time the screen stops, not only on exit.
		helper.activityHoldTime("20101",openTime,UserHistoryHelper.getFormatTime());
		super.onStop();
	}
	@Override
	public void onDestroy() {
		// Stopping the queue halts its dispatchers, so requests still queued are not sent once the
		// screen is destroyed.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
}
