/*
 * Shows the details of one purchased voucher. onCreate reads usVoucherId from the intent, binds
 * the views and the dial listener, then posts that id with the stored token. A reply with status 1
 * and a non-null resultData is parsed by fastjson into a UsVoucher, and updateViews fills the text
 * fields, the notice WebView and the banner pager. The merchant phone is kept in a field that the
 * phone row's click handler reads, so until such a reply sets it, a tap only shows a toast.
 */
package com.dorrodor.ui.activity.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.beans.media.MeVoucherFile;
import com.dorrodor.beans.user.UsVoucher;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.DotsViewPager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponDetailActivity extends BaseFragmentActivity {
	private TextView text_coupon_validity;
	private DotsViewPager viewpager_coupon;
	private TextView text_merchant_name;
	private TextView text_merchant_addr;
	private TextView text_coupon_price;
	private TextView text_voucher_name;
	private TextView text_coupon_code;
	private RelativeLayout layout_coupon_phone;
	private WebView web_coupon_notice;
	private TextView text_couponorder_num;
	private TextView text_couponorder_phone;
	private TextView text_couponorder_paytime;
	private TextView text_couponorder_count;
	private TextView text_couponorder_totleprice;
	/**
	 * Phone number for the dial action; it stays unset until updateViews finds a non-empty phone
	 * in a reply.
	 */
	private String meMerchantPhone;
	/**
	 * Id of the user's voucher, taken from the "usVoucherId" extra and sent as a request
	 * parameter; it may be null if the extra was not put.
	 */
	private String usVoucherId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail_us);
		// Must run before initData, because that request's getParams reads usVoucherId.
		getDataFromIntent();
		initTitle();
		// initViews must come before setListener, which attaches to layout_coupon_phone, and
		// before initData, whose reply writes into these views.
		initViews();
		setListener();
		initData();
	}

	private void getDataFromIntent() {
		usVoucherId = getIntent().getStringExtra("usVoucherId");
		LogUtil.i("===MyCouponDetailActivity usVoucherId===", "" + usVoucherId);
	}

	private void initData() {
		// POSTs to the voucher detail endpoint through the activity's request queue; the reply
		// arrives later on the listener below.
		MyRequest dataRequest = new MyRequest(Method.POST,
				NewAPI.usVoucherDetail, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtil.i("===MyCouponDetailActivity==", "" + response);
						// An empty reply, a status other than 1, or a null resultData changes
						// nothing, so the views keep their layout defaults; a malformed body only
						// prints its JSONException.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								int status = obj.getInt("status");
								if (1 == status) {
									if (!obj.isNull("resultData")) {
										UsVoucher parseObject = JSON
												.parseObject(obj
														.getString("resultData"),
														UsVoucher.class);
										if (parseObject != null) {
											updateViews(parseObject);
										}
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
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("usVoucherId", usVoucherId);
				return params;
			}
		};
		getRequestQueue().add(dataRequest);
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("代金券");
	}

	private void initViews() {
		text_merchant_name = (TextView) findViewById(R.id.text_merchant_name);
		text_merchant_addr = (TextView) findViewById(R.id.text_merchant_addr);
		text_coupon_price = (TextView) findViewById(R.id.text_coupon_price);
		text_voucher_name = (TextView) findViewById(R.id.text_voucher_name);
		text_coupon_validity = (TextView) findViewById(R.id.text_coupon_validity);
		text_coupon_code = (TextView) findViewById(R.id.text_coupon_code);
		layout_coupon_phone = (RelativeLayout) findViewById(R.id.layout_coupon_phone);
		web_coupon_notice = (WebView) findViewById(R.id.web_coupon_notice);
		viewpager_coupon = (DotsViewPager) findViewById(R.id.viewpager_coupon);

		text_couponorder_num = (TextView) findViewById(R.id.text_couponorder_num);
		text_couponorder_phone = (TextView) findViewById(R.id.text_couponorder_phone);
		text_couponorder_paytime = (TextView) findViewById(R.id.text_couponorder_paytime);
		text_couponorder_count = (TextView) findViewById(R.id.text_couponorder_count);
		text_couponorder_totleprice = (TextView) findViewById(R.id.text_couponorder_totleprice);
	}

	private void setListener() {
		layout_coupon_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a stored number the tap only shows a toast instead of opening the
				// dialer.
				if (StringUtils.isEmpty(meMerchantPhone)) {
					Toast.makeText(context, "暂无商家电话", Toast.LENGTH_SHORT).show();
				} else {
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
				        intent.setData(Uri.parse("tel:" + meMerchantPhone));
				        startActivity(intent);
				}
			}
		});
	}

	private void updateViews(UsVoucher usVoucher) {
		// Merchant and voucher fields come from the nested MeVoucher, while the code and order
		// fields further down come from the UsVoucher itself.
		MeVoucher meVoucher = usVoucher.getMeVoucher();
		String meMerchantName = meVoucher.getMeMerchantName();
		// Each text field is written only when its value is non-empty, so a missing value leaves
		// the layout's default text in place.
		if (!StringUtils.isEmpty(meMerchantName)) {
			text_merchant_name.setText(meMerchantName);
		}
		String meMerchantAddress = meVoucher.getMeMerchantAddress();
		if (!StringUtils.isEmpty(meMerchantAddress)) {
			text_merchant_addr.setText("地址：" + meMerchantAddress);
		}
		String phone = meVoucher.getPhone();
		if(!StringUtils.isEmpty(phone)){
			meMerchantPhone=phone;
		}
		String name = meVoucher.getName();
		if(!StringUtils.isEmpty(name)){
			text_voucher_name.setText(name);
		}
		Double price = meVoucher.getPrice();
		// The price is a boxed Double joined into text, so a value of 25.0 shows "25.0" here and
		// "总价：￥25.0" as the total.
		text_coupon_price.setText(price + "");
		text_couponorder_totleprice.setText("总价：￥" + price);
		String detail = meVoucher.getDetail();
		if(!StringUtils.isEmpty(detail)){
			// The voucher detail is HTML; the charset is given in the MIME type so the WebView
			// reads it as UTF-8.
			web_coupon_notice.loadData(detail, "text/html; charset=UTF-8", null);
		}
		List<MeVoucherFile> fileList = meVoucher.getFileList();
        // Each file's url is prefixed with baseURL_pic, so a url "a.jpg" becomes baseURL_pic +
        // "a.jpg"; a null or empty list leaves the pager untouched.
        if(fileList!=null && fileList.size()>0){
        	List<String> bannerList =  new ArrayList<String>();
        	for(int i=0;i<fileList.size();i++){
        		MeVoucherFile meVoucherFile = fileList.get(i);
				bannerList.add(NewAPI.baseURL_pic+meVoucherFile.getUrl());
        	}
        	viewpager_coupon.setDataList(bannerList);
        }
        String endTime = meVoucher.getEndTime();
        if(!StringUtils.isEmpty(endTime)){
        	// Only the text before the first space is shown, so a value "A B" displays "有效期至A"; a
        	// value with no space is shown whole.
        	String[] split = endTime.split(" ");
        	text_coupon_validity.setText("有效期至"+split[0]);
        }
        
        String code = usVoucher.getCode();
        if(!StringUtils.isEmpty(code)){
        	text_coupon_code.setText("验证码："+code);
        }
        
        String orderCode = usVoucher.getOrderCode();
        if(!StringUtils.isEmpty(orderCode)){
        	text_couponorder_num.setText("订单号："+orderCode);
        }
        
        String payPhone = usVoucher.getPayPhone();
        if(!StringUtils.isEmpty(payPhone)){
        	text_couponorder_phone.setText("购买手机号："+payPhone);
        }
        
        String payTime = usVoucher.getPayTime();
        if(!StringUtils.isEmpty(payTime)){
        	// Same split as the end time: only the part before the first space is shown.
        	String[] split = payTime.split(" ");
        	text_couponorder_paytime.setText("付款时间："+split[0]);
        }
        
        // The count is always written as 1; nothing in the reply is read for it.
        text_couponorder_count.setText("数量：1");
        
	}
}
