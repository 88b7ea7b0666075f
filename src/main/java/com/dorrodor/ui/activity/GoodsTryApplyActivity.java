/*
 * Lets a user apply to try a goods item by confirming a delivery contact and address and entering
 * a reason, then posts the application to the server. Setup prefills the contact, phone and
 * address from the "UserDefaultAddr" preferences, and a returned address picker can overwrite
 * them. clickButton validates all four fields, builds the JSON payload into the shared jsonData
 * field and sends a Volley POST whose body reads that field together with the stored token. A
 * successful server status closes the screen, and onDestroy stops the request queue.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.utils.MyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTryApplyActivity extends BaseFragmentActivity {
	private TextView text_consigneecontent, text_phonecontent, text_detailcontent;
	private EditText edit_reason;
	private RelativeLayout layout_address;

	/**
	 * Set by clickButton just before the request is queued, because getParams reads it only when
	 * Volley builds the request body.
	 */
	private String jsonData;

	/**
	 * Created on the first valid submit, then reused for later submits and stopped and cleared in
	 * onDestroy.
	 */
	private RequestQueue queue;

	/**
	 * userDefaultAddr supplies the prefilled delivery fields, and userInfo supplies the "token"
	 * and "userID" values sent to the server.
	 */
	private SharedPreferences userDefaultAddr, userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_shop_try);

		initTitle();
		// initView must run before initData, because initData reads the preferences and text views
		// that initView assigns.
		initView();
		initData();
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("申请试用");
	}

	private void initView() {
		layout_address = (RelativeLayout) findViewById(R.id.layout_address);
		layout_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsTryApplyActivity.this,
						AddressManagerActivity.class);
				intent.putExtra("fromBill", true);
				// The request code 3 is not checked on return, because onActivityResult switches
				// on the result code instead.
				startActivityForResult(intent, 3);
			}
		});

		text_consigneecontent = (TextView) findViewById(R.id.text_consigneecontent);
		text_phonecontent = (TextView) findViewById(R.id.text_phonecontent);
		text_detailcontent = (TextView) findViewById(R.id.text_detailcontent);
		edit_reason = (EditText) findViewById(R.id.edit_reason);
		userDefaultAddr = getSharedPreferences("UserDefaultAddr", MODE_PRIVATE);
		userInfo = getSharedPreferences("UserInformation", MODE_PRIVATE);
	}

	private void initData() {
		String consignee = userDefaultAddr.getString("name", "");
		text_consigneecontent.setText(consignee);
		String phoneNum = userDefaultAddr.getString("cellPhone", "");
		text_phonecontent.setText(phoneNum);
		String details = userDefaultAddr.getString("details", "");
		StringBuffer buffer = new StringBuffer();
		// The stored details are split on spaces and the pieces are joined with no separator,
		// skipping empty and literal "null" pieces, so "A null B" becomes "AB", and the "address"
		// value is then appended directly.
		String[] strings = details.split(" ");
		for (int i = 0; i < strings.length; i++) {
			if (!StringUtils.isEmpty(strings[i]) && !"null".equals(strings[i])) {
				Log.i("===strings[i]===", strings[i] + "+");
				buffer.append(strings[i]);
			}
		}
		Log.i("===buffer===", buffer.toString() + "+");
		String address = userDefaultAddr.getString("address", "");
		buffer.append(address);
		text_detailcontent.setText(buffer.toString());
	}

	public void clickButton(View v) {
		String consignee = text_consigneecontent.getText().toString();
		String phoneNum = text_phonecontent.getText().toString();
		String address = text_detailcontent.getText().toString();
		String reason = edit_reason.getText().toString();
		// Every check runs even after one fails, so several toasts can appear together, and the
		// request is sent only when all four fields are non-empty.
		boolean consigneeOk = false, phoneOk = false, addressOk = false, reasonOk = false;
		if (StringUtils.isEmpty(consignee)) {
			Toast.makeText(this, "收件人不可为空", Toast.LENGTH_SHORT).show();
		} else {
			consigneeOk = true;
		}
		if (StringUtils.isEmpty(phoneNum)) {
			Toast.makeText(this, "手机号码不可为空", Toast.LENGTH_SHORT).show();
		} else {
			phoneOk = true;
		}
		if (StringUtils.isEmpty(address)) {
			Toast.makeText(this, "收获地址不可为空", Toast.LENGTH_SHORT).show();
		} else {
			addressOk = true;
		}
		if (StringUtils.isEmpty(reason)) {
			Toast.makeText(this, "申请理由不可为空", Toast.LENGTH_SHORT).show();
		} else {
			reasonOk = true;
		}

		if (consigneeOk && phoneOk && addressOk && reasonOk) {
			jsonData = getJsonData(consignee, address, phoneNum, reason);
			if (queue == null) {
				queue = Volley.newRequestQueue(this);
			}
			MyRequest request = new MyRequest(Request.Method.POST,
					NewAPI.UserTryAdd, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.i("===try response===", response);
					// An empty response is ignored, and a body that is not JSON or has no "status"
					// only prints a stack trace, so in both cases the screen stays open with no
					// message.
					if(!StringUtils.isEmpty(response)){
						try {
							JSONObject jsonObject = new JSONObject(response);
							String status = jsonObject.getString("status");
							// Only the string "1" counts as success, and any other status shows
							// the failure toast and keeps the form open.
							if("1".equals(status)){
								Toast.makeText(GoodsTryApplyActivity.this, "申请成功，请到用户中心查看审核状态", Toast.LENGTH_SHORT).show();  
								finish();
							} else {
								Toast.makeText(GoodsTryApplyActivity.this, "申请失败哦！", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(GoodsTryApplyActivity.this, "网络问题，请检查", Toast.LENGTH_SHORT)
							.show();
				};
			}) {
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("token", userInfo.getString("token", ""));
					// Reads the field at send time, so it carries the payload built for this
					// submit.
					params.put("jsonData", jsonData);
					return params;
				};
			};
			queue.add(request);
		}

	}

	private String getJsonData(String consignee, String address,
			String phoneNum, String reason) {
		Intent intent = getIntent();
		// The try id comes from the launching intent; if that extra is absent, org.json's put with
		// a null value leaves the key out of the payload.
		String meGoodsTryId = intent.getStringExtra("meGoodsTryId");
		String meGoodsId = intent.getStringExtra("meGoodsIddfsdafsadf");
		Log.i("===meGoodsId +++===", meGoodsId + "+");
		Log.i("===123===", intent.getStringExtra("123")+"");
		JSONObject obj = new JSONObject();
		try {
			obj.put("singleAddress", address);
			obj.put("singlePerson", consignee);
			obj.put("singlePhone", phoneNum);
			obj.put("applyReason", reason);
			obj.put("meGoodsTryId", meGoodsTryId);
			// The user id comes from the "UserInformation" preferences and falls back to an empty
			// string.
			obj.put("usUserId", userInfo.getString("userID", ""));
			Log.i("===meGoodsId===", meGoodsId+"");
			Log.i("===meGoodsTryId===", meGoodsTryId+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===jsonData===", obj.toString());
		return obj.toString();
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			queue.stop();
			queue = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1004 is handled; any extra that is missing or empty leaves the field's
		// current text in place.
		switch (resultCode) {
		case 1004:
			if (data != null) {
				String consignee = data.getStringExtra("consignee");
				if (StringUtils.isEmpty(consignee) == false) {
					text_consigneecontent.setText(consignee);
				}
				String phoneNum = data.getStringExtra("phoneNum");
				if (StringUtils.isEmpty(phoneNum) == false) {
					text_phonecontent.setText(phoneNum);
				}
				String address = data.getStringExtra("address");
				if (StringUtils.isEmpty(address) == false) {
					text_detailcontent.setText(address);
				}
			}
			break;
		}
	}

}
