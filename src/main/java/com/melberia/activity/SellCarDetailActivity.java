/*
 * Shows the details of one second-hand car listing and lets the user change its expected price and
 * urgent-sale flag, submit those changes, or delete the listing. onCreate wires everything in a
 * fixed order and ends by sending a detail POST whose reply fills the views through updateViews.
 * The price dialog and the urgent toggle only change local fields; the submit button compares them
 * with the loaded values and sends the prebuilt modify request, whose JSON body comes from
 * getJsonData. The delete icon opens a confirm dialog that sends the prebuilt delete request. Both
 * requests close the screen on success, and onDestroy stops the shared queue.
 */
package com.melberia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖车详情界面
 *
 */
public class SellCarDetailActivity extends BaseFragmentActivity{

	/**
	 * Listing id taken from the intent extra "usCarId". It is sent with the detail, modify and
	 * delete requests. It stays null if the extra is absent.
	 */
	private String usCarId;
	private ImageView image_delete;
	private TextView text_location_content;
	private TextView text_brand_content;
	private TextView text_licensetime_content;
	private TextView text_mileage;
	private TextView text_price;
	private TextView text_enginenum;
	private TextView text_name;
	private TextView text_phonenum;
	private TextView text_submit;
	private ImageView image_worry_right;
	private RelativeLayout layout_worry;
	private RelativeLayout layout_price;
	private ScrollView scrollView;
	/**
	 * Current state of the urgent toggle. It is first set from the server value and then flipped
	 * by each tap on layout_worry.
	 */
	private boolean isWorry;//是否急售
	/**
	 * Urgent flag as loaded from the server. Submit sends isUrgently only when isWorry differs
	 * from this.
	 */
	private boolean oldWorry;//原本是否急售
	
	private RequestQueue mQueue;
	private SharedPreferences userInfoSP;
	/**
	 * Built once in initRequest and enqueued again on each valid submit. Its parameters are read
	 * when it is sent.
	 */
	private MyRequest submitRequest;
	private MyRequest deleteRequest;
	/**
	 * Set only by the price dialog when its input is non-empty. Nothing clears it, so after one
	 * edit every later submit resends it.
	 */
	private String submitPrice;
	/**
	 * Holds "1" or "0" when the toggle differs from oldWorry, and null otherwise. It is recomputed
	 * on every submit click.
	 */
	private String submitWorry;
	private CancleDialog cancleDialog;
	private CancleDialog givePriceDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initControl must run before initData, which enqueues on mQueue and reads userInfoSP.
		// initTitle and initView must run before setListener, which attaches listeners to the
		// views they look up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellcardetail);
		
		initControl();
		getDataFromIntent();
		initTitle();
		initView();
		initDialog();
		setListener();
		initData();
		initRequest();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so requests still pending are not dispatched after the
		// screen is gone.
		if(mQueue != null){
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void getDataFromIntent() {
		usCarId = getIntent().getStringExtra("usCarId");
		// Appending "" makes a missing extra log as the text "null".
		LogUtil.i("===SellCarDetailActivity usCarId===", usCarId+"");
	}

	/**
	 * Builds the jsonData parameter for the modify request. It always holds id, and adds
	 * expectPrice and isUrgently only when set. For example, price "50000" with no toggle change
	 * gives id and expectPrice only.
	 */
	private String getJsonData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", usCarId);
			if(!StringUtils.isEmpty(submitPrice)){
				jsonObject.put("expectPrice", submitPrice);
			}
			if(!StringUtils.isEmpty(submitWorry)){
				jsonObject.put("isUrgently", submitWorry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	private void initControl() {
		mQueue = Volley.newRequestQueue(context);
		// The token stored here is sent with every request, as an empty string when absent.
		userInfoSP = context.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}

	/**
	 * Sends the detail request. Only status "1" counts as success. In that case resultData is
	 * parsed with fastjson into UsCar and shown via updateViews. Any other status is only logged.
	 * A reply missing status or resultData throws JSONException, which is caught and printed.
	 */
	private void initData() {
		MyRequest getRequest = new MyRequest(Method.POST, NewAPI.secondHand_detail,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtil.i("===SellCarDetailActivity response===", response+"");
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {//成功
									if(null != jsonObject.get("resultData")){
										String result = jsonObject.getString("resultData");
										UsCar parseObject = JSON.parseObject(result, UsCar.class);
										if(null != parseObject){
											updateViews(parseObject);
										}else{
											LogUtil.i("===SellCarDetailActivity parseObject===", "null");
										}
									}
								} else {//失败
									LogUtil.i("===SellCarDetailActivity response===", response+"");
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
						// Network failures are only logged, so the content views are never made
						// visible by this path.
						LogUtil.i("===SellCarDetailActivity response===", error.getMessage()+"");
					}
				}){

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfoSP.getString("token", ""));
				map.put("usCarId", usCarId);
				return map;
			}
		};
		//将请求添加到队列中  
		mQueue.add(getRequest);
	}

	private void initDialog() {
		//修改价格
		givePriceDialog = new CancleDialog(context,1);
		// This dialog instance exposes the typed text through getEditText.
		givePriceDialog.setTitleText("修改价格");
		givePriceDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
			@Override
			public void doSomething() {
				// An accepted price only updates submitPrice and the label. Nothing is sent until
				// the submit button is pressed.
				String editText = givePriceDialog.getEditText();
				if(!StringUtils.isEmpty(editText)){
					submitPrice = editText;
					text_price.setText(editText+"元");
				}else{
					Toast.makeText(context, "未输入价格", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Deletion needs this confirmation. The delete request is enqueued only from its positive
		// button.
		cancleDialog = new CancleDialog(context);
		cancleDialog.setTitleText("确认删除？");
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
			@Override
			public void doSomething() {
				mQueue.add(deleteRequest);
			}
		});
	}

	private void initRequest() {
		// The modify request shows a toast and closes the screen on status "1", and shows a
		// failure toast otherwise. Network errors are only logged.
		submitRequest = new MyRequest(Method.POST, NewAPI.secondHand_modify,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtil.i("===submit response===", response+"");
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {//成功
									Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
									finish();
								} else {//失败
									Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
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
						LogUtil.i("===submit response===", error.getMessage()+"");
					}
				}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfoSP.getString("token", ""));
				// Built at send time, so it carries the price and flag as they are when submit is
				// pressed.
				map.put("jsonData", getJsonData());
				return map;
			}
		};
		// The delete request closes the screen on status "1" and shows a failure toast otherwise.
		// Its form parameters match those of the detail request.
		deleteRequest = new MyRequest(Method.POST, NewAPI.secondHand_delete,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {//成功
									Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
									finish();
								} else {//失败
									Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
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
						LogUtil.i("===delete response===", error.getMessage()+"");
					}
				}){

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfoSP.getString("token", ""));
				map.put("usCarId", usCarId);
				return map;
			}
		};
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow behaves like the system back key.
				onBackPressed();
			}
		});
		TextView text_title = (TextView) findViewById(R.id.title_detail_navbar);
		text_title.setText("卖车详情");
		// The title bar's msg_iv view is reused here as the delete button.
		image_delete = (ImageView) findViewById(R.id.msg_iv);
		image_delete.setVisibility(View.VISIBLE);
		image_delete.setImageResource(R.drawable.delete_secondhand);
	}

	private void initView() {
		text_location_content = (TextView) findViewById(R.id.text_location_content);
		text_brand_content = (TextView) findViewById(R.id.text_brand_content);
		text_licensetime_content = (TextView) findViewById(R.id.text_licensetime_content);
		text_mileage = (TextView) findViewById(R.id.text_mileage);
		text_price = (TextView) findViewById(R.id.text_price);
		text_enginenum = (TextView) findViewById(R.id.text_enginenum);
		text_name = (TextView) findViewById(R.id.text_name);
		text_phonenum = (TextView) findViewById(R.id.text_phonenum);
		text_submit = (TextView) findViewById(R.id.text_submit);
		image_worry_right = (ImageView) findViewById(R.id.image_worry_right);
		layout_worry = (RelativeLayout) findViewById(R.id.layout_worry);
		layout_price = (RelativeLayout) findViewById(R.id.layout_price);
		scrollView = (ScrollView) findViewById(R.id.scrollView_selldetail);
	}

	private void setListener() {
		layout_worry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same icon mapping as updateViews: ss02 means urgent, ss01 means not
				// urgent.
				if(isWorry){
					image_worry_right.setImageResource(R.drawable.ss01);
					isWorry = false;
				}else{
					image_worry_right.setImageResource(R.drawable.ss02);
					isWorry = true;
				}
			}
		});
		text_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: the server sends "1", so oldWorry is true. Two taps leave isWorry true,
				// so submitWorry is null. With no new price the toast shows and no request is
				// sent.
				if(isWorry!=oldWorry){
					submitWorry = isWorry? "1":"0";
				}else{
					submitWorry = null;
				}
				if(StringUtils.isEmpty(submitPrice) && StringUtils.isEmpty(submitWorry)){
					Toast.makeText(context, "未做任何修改", Toast.LENGTH_SHORT).show();
				}else{
					mQueue.add(submitRequest);
				}
			}
		});
		layout_price.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				givePriceDialog.show();
			}
		});
		image_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleDialog.show();
			}
		});
	}

	/**
	 * Each field is set only when non-empty, so blank values leave the layout's existing text.
	 */
	private void updateViews(UsCar usCar) {
		visibleViews();
		String carCityName = usCar.getCarCityName();
		if(!StringUtils.isEmpty(carCityName)){
			text_location_content.setText(carCityName);
		}
		String name = usCar.getName();
		if(!StringUtils.isEmpty(name)){
			text_brand_content.setText(name);
		}
		String registerTime = usCar.getRegisterTime();
		if(!StringUtils.isEmpty(registerTime)){
			// Only the text before the first space is shown.
			String[] split = registerTime.split(" ");
			text_licensetime_content.setText(split[0]);
		}
		String kilometer = usCar.getKilometer();
		if(!StringUtils.isEmpty(kilometer)){
			text_mileage.setText(kilometer+"公里");
		}
		String expectPrice = usCar.getExpectPrice();
		if(!StringUtils.isEmpty(expectPrice)){
			text_price.setText(expectPrice+"元");
		}
		String engineCode = usCar.getEngineCode();
		if(!StringUtils.isEmpty(engineCode)){
			text_enginenum.setText(engineCode);
		}
		String linkman = usCar.getLinkman();
		if(!StringUtils.isEmpty(linkman)){
			text_name.setText(linkman);
		}
		String phone = usCar.getPhone();
		if(!StringUtils.isEmpty(phone)){
			text_phonenum.setText(phone);
		}
		String isUrgently = usCar.getIsUrgently();
		if(!StringUtils.isEmpty(isUrgently)){
			// Both flags come from the same value, so a submit right after loading sees no urgent
			// change. Any value other than "1" counts as not urgent.
			isWorry = isUrgently.equals("1");
			oldWorry = isUrgently.equals("1");
			image_worry_right.setImageResource(isWorry? R.drawable.ss02:R.drawable.ss01);
		}
		
	}

	/**
	 * Called first in updateViews, so the details and the submit button are made visible only
	 * after a successful detail load.
	 */
	private void visibleViews() {
		scrollView.setVisibility(View.VISIBLE);
		text_submit.setVisibility(View.VISIBLE);
	}
}
