/*
 * Shows an order-confirmation screen in one of two modes, chosen by the "fromBill" extra: a single
 * item whose fields arrive as separate string extras, or a cart list that arrives as a
 * serializable "meGoodsList" extra. onCreate fills the recipient fields from saved preferences,
 * copies the intent data into fields and into the arguments of a UserIndentSubmitFragment, and
 * builds two Volley POST requests to NewAPI.newOrder. Each request body is built only when Volley
 * asks for its params, from those fields and the recipient text at that moment. The go button
 * queues the request for the current mode. A "1" status stores the returned UsOrder list and opens
 * PaySelectorActivity. Time spent on screen is reported in onStop, using the timestamp taken in
 * onResume.
 */
package com.dorrodor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.umeng.socialize.utils.Log;
import com.dorrodor.R;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.beans.user.UsCart;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.fragment.user.UserIndentSubmitFragment;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.UIUtils;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIndentSubmitActivity extends BaseFragmentActivity {
	private RelativeLayout layout_modifyAddr;
	private TextView text_addressee;
	private TextView text_phonenum;
	private TextView text_addr;
	private Button btn_go;
	private TextView text_totalprice;

	/**
	 * Set once in getDataFromIntent. The go button and the fragment arguments both branch on it.
	 */
	private boolean fromBill;

	/**
	 * Cart items copied from the "meGoodsList" extra. It stays empty in single-item mode or when
	 * that extra is absent.
	 */
	private List<UsCart> usCartList;
	/**
	 * Replaced on each successful response by a clear followed by addAll, then passed whole to
	 * PaySelectorActivity.
	 */
	private List<UsOrder> usOrderList;
	/**
	 * These single-item fields are filled only in fromBill mode, with each value kept as the raw
	 * extra string. meGoodsId is the exception: in cart mode getCartJsonData overwrites it.
	 */
	private String count;
	private String currentPrice;
	private String imageUrl;
	private String meGoodsId;
	private String meMerchantId;
	private String name;
	private String special;
	private String meGoodsPropId;
	private String meCustomPropId;
	private String isProp;

	private SharedPreferences userInfo;
	private SharedPreferences userDefaultAddr;
	private RequestQueue queue;
	private MyRequest payBillRequest;
	private MyRequest payCartRequest;

	/**
	 * Written in onResume and read in onStop, so each report covers the most recent resume-to-stop
	 * span.
	 */
	private String openTime;

	/**
	 * These three hold summaries that are written as a side effect of getCartJsonData. They are
	 * meaningful only after the cart request has built its params. Until then the names are null
	 * and the price is 0.0.
	 */
	private String cartName;
	private String cartSpecial;
	private double cartPrice;

	/**
	 * Builds the cart order body, with one object per cart item under "innerUsGoodsList". Besides
	 * returning the JSON, it recomputes cartPrice, cartName, cartSpecial and meGoodsId, which the
	 * cart response listener and toPaySelector later read.
	 */
	private String getCartJsonData(){
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();
		StringBuffer nameBuffer = new StringBuffer();
		StringBuffer idBuffer = new StringBuffer();
		StringBuffer specialBuffer = new StringBuffer();
		// Reset so that building the body again starts the total from zero instead of adding to
		// the last one.
		cartPrice = 0.0;
		try {
			for (int i = 0; i < usCartList.size(); i++) {
				JSONObject sobj = new JSONObject();
				if(!StringUtils.isEmpty(usCartList.get(i).getCount())){
					sobj.put("count", usCartList.get(i).getCount());
					// Only items with a count add to the total. For example, count "2" and price
					// "9.90" add 19.8. A value that is not numeric throws NumberFormatException,
					// which the JSONException handler below does not catch.
					cartPrice += Double.parseDouble(usCartList.get(i).getCount())
									* Double.parseDouble(usCartList.get(i).getInnerMeGoods().getCurrentPrice());
				}
				if(!StringUtils.isEmpty(usCartList.get(i).getMeGoodsId())){
					// Each id is followed by ";", so two items give "a;b;". This joined string
					// replaces meGoodsId.
					idBuffer.append(usCartList.get(i).getMeGoodsId() + ";");
					sobj.put("meGoodsId", usCartList.get(i).getMeGoodsId());
				}
				if(!StringUtils.isEmpty(usCartList.get(i).getSpecial())){
					sobj.put("special", usCartList.get(i).getSpecial());
					specialBuffer.append(usCartList.get(i).getSpecial() + ";");
				}
				// The prop id goes only into the item object and is not collected into any
				// summary.
				if(!StringUtils.isEmpty(usCartList.get(i).getMeGoodsPropId())){
	                	sobj.put("meGoodsPropId", usCartList.get(i).getMeGoodsPropId());
                }
				// Names feed only cartName for the payment screen and are not sent in the item
				// object.
				if(!StringUtils.isEmpty(usCartList.get(i).getInnerMeGoods().getName())){
					nameBuffer.append(usCartList.get(i).getInnerMeGoods().getName() + ";");
				}
				// Every cart item adds an entry, even when all of its fields were empty, so the
				// array length equals the cart size.
				array.put(sobj);
			}
			cartName=nameBuffer.toString();
			cartSpecial = specialBuffer.toString();
			meGoodsId = idBuffer.toString();

			obj.put("innerUsGoodsList", array);
			obj.put("type", "1");
			// An empty recipient field only shows a toast and leaves its key out. The body is
			// still returned and sent. It is built on the request thread, so the toasts are posted.
			if(!StringUtils.isEmpty(text_addressee.getText().toString())){
				obj.put("singleName", text_addressee.getText().toString());
			}else{
				UIUtils.showToastSafe("\u6536\u8d27\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			}
			if(!StringUtils.isEmpty(text_phonenum.getText().toString())){
				obj.put("singlePhone", text_phonenum.getText().toString());
			}else{
				UIUtils.showToastSafe("\u6536\u8d27\u4eba\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			}
			if(!StringUtils.isEmpty(text_addr.getText().toString())){
				obj.put("singleAddress", text_addr.getText().toString());
			}else{
				UIUtils.showToastSafe("\u6536\u8d27\u4eba\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===usCart toString()===", obj.toString());
		return obj.toString();
	}

	/**
	 * Must run after initView, because it writes text_totalprice. In both modes it ends by
	 * committing the fragment with the Bundle it has filled.
	 */
	@SuppressWarnings("unchecked")
	private void getDataFromIntent(){
		usCartList = new ArrayList<UsCart>();

		Intent intent = getIntent();
		fromBill = intent.getBooleanExtra("fromBill", false);
		UserIndentSubmitFragment viewPager = new UserIndentSubmitFragment();
		Bundle bundle = new Bundle();

		// Each extra is copied only when present. count also has to be non-empty, so an empty
		// count string leaves the field null.
		if(fromBill){
			bundle.putBoolean("fromBill", true);
			if(!StringUtils.isEmpty(intent.getStringExtra("count"))){
				count = intent.getStringExtra("count");
				bundle.putString("count", count);
			}
			if(intent.getStringExtra("currentPrice") != null){
				currentPrice = intent.getStringExtra("currentPrice");
				bundle.putString("currentPrice", currentPrice);
			}
			if(intent.getStringExtra("imageUrl") != null){
				imageUrl = intent.getStringExtra("imageUrl");
				bundle.putString("imageUrl", imageUrl);
			}
			if(intent.getStringExtra("meGoodsId") != null){
				meGoodsId = intent.getStringExtra("meGoodsId");
				bundle.putString("meGoodsId", meGoodsId);
			}
			if(intent.getStringExtra("meMerchantId") != null){
				meMerchantId = intent.getStringExtra("meMerchantId");
				bundle.putString("meMerchantId", meMerchantId);
			}
			if(intent.getStringExtra("name") != null){
				name = intent.getStringExtra("name");
				bundle.putString("name", name);
			}
			if(intent.getStringExtra("special") != null){
				special = intent.getStringExtra("special");
				bundle.putString("special", special);
			}
			if(intent.getStringExtra("meGoodsPropId") != null){
				meGoodsPropId = intent.getStringExtra("meGoodsPropId");
				bundle.putString("meGoodsPropId", meGoodsPropId);
			}
			// Kept only in the field for getOrderJsonData. Unlike its neighbours, it is not passed
			// to the fragment.
			if(intent.getStringExtra("meCustomPropId") != null){ // a pre-order's cycle
				meCustomPropId = intent.getStringExtra("meCustomPropId");
			}
			if(intent.getStringExtra("isProp") != null){
				isProp = intent.getStringExtra("isProp");
				bundle.putString("isProp", isProp);
			}

			// The total is price times count, formatted to two decimals: "12.5" and "3" give
			// "37.50". count must parse as an integer here.
			if(!StringUtils.isEmpty(count) && !StringUtils.isEmpty(currentPrice)){
				String num = String.valueOf(Integer.parseInt(count) * Double.parseDouble(currentPrice));
				DecimalFormat df = new DecimalFormat("0.00");
				num = df.format((new Double(currentPrice)) * Integer.parseInt(count));
				text_totalprice.setText(num);
			}
		}else{
			// If the extra is missing, the list stays empty, the bundle gets no "selectItem", and
			// the total text is left as laid out.
			if(intent.getSerializableExtra("meGoodsList") != null){
				usCartList.clear();
				usCartList.addAll((List<UsCart>)intent.getSerializableExtra("meGoodsList"));
				bundle.putSerializable("selectItem", (Serializable) usCartList);

				// Sums count times current price over all items. For example, 2 × 5.00 plus 1 ×
				// 3.50 shows "13.50".
				double totlePrice = 0.00f;
				for (int i = 0; i < usCartList.size(); i++) {
					UsCart usCart = usCartList.get(i);
					totlePrice += Double.parseDouble(usCart.getCount())
									* Double.parseDouble(usCart.getInnerMeGoods().getCurrentPrice());
				}
				DecimalFormat df = new DecimalFormat("0.00");
				String num = df.format(totlePrice);
				text_totalprice.setText(num);
			}
		}
		viewPager.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_container_ineraction, viewPager).commit();
	}

	/**
	 * Builds the single-item body with exactly one entry in "innerUsGoodsList". Each field is
	 * included only when non-empty. The recipient keys follow the same rules as in the cart body.
	 * Unlike getCartJsonData, it changes no fields.
	 */
	private String getOrderJsonData(){
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();

		JSONObject sobj = new JSONObject();
		try {
			if(!StringUtils.isEmpty(count)){
				sobj.put("count", count);
			}
			if(!StringUtils.isEmpty(currentPrice)){
				sobj.put("currentPrice", currentPrice);
			}
			if(!StringUtils.isEmpty(imageUrl)){
				sobj.put("imageUrl", imageUrl);
			}
			if(!StringUtils.isEmpty(meGoodsId)){
				sobj.put("meGoodsId", meGoodsId);
			}
			if(!StringUtils.isEmpty(meMerchantId)){
				sobj.put("meMerchantId", meMerchantId);
			}
			if(!StringUtils.isEmpty(name)){
				sobj.put("name", name);
			}
			if(!StringUtils.isEmpty(special)){
				sobj.put("special", special);
			}
			if(!StringUtils.isEmpty(meGoodsPropId)){
                	sobj.put("meGoodsPropId", meGoodsPropId);
            }
			if(!StringUtils.isEmpty(meCustomPropId)){
				sobj.put("meCustomPropId", meCustomPropId);
			}
			array.put(sobj);

			obj.put("innerUsGoodsList", array);
			obj.put("type", "1");
			if(!StringUtils.isEmpty(text_addressee.getText().toString())){
				obj.put("singleName", text_addressee.getText().toString());
			}else{
				UIUtils.showToastSafe("\u6536\u8d27\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			}
			if(!StringUtils.isEmpty(text_phonenum.getText().toString())){
				obj.put("singlePhone", text_phonenum.getText().toString());
			}else{
				UIUtils.showToastSafe("\u6536\u8d27\u4eba\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			}
			if(!StringUtils.isEmpty(text_addr.getText().toString())){
				obj.put("singleAddress", text_addr.getText().toString());
			}else{
				UIUtils.showToastSafe("\u6536\u8d27\u4eba\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Both requests are created once per onCreate. Their getParams runs when Volley sends them, so
	 * the body reflects the recipient text and fields at send time, not at creation.
	 */
	private void initRequest(){
		payBillRequest = new MyRequest(Method.POST, NewAPI.newOrder,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (!StringUtils.isEmpty(response)) {
						try {
							JSONObject obj = new JSONObject(response);
							String status = obj.getString("status");
							// On status "1", "resultData" is parsed into UsOrder objects, and the
							// first one's pay code is handed on.
							if ("1".equals(status)) {
								String resultData = obj.getString("resultData");
								List<UsOrder> list = JSON.parseArray(resultData, UsOrder.class);
								// Recomputed from the raw strings without formatting, so "12.5"
								// and "3" give "37.5", unlike the "37.50" shown on screen.
								String price = String.valueOf(Double.valueOf(currentPrice)*Integer.valueOf(count));
								usOrderList.clear();
								usOrderList.addAll(list);
								toPaySelector(false, list.get(0).getPayCode(), name, special, price);
							} else if ("9".equals(status)) {
								Toast.makeText(context, "\u62b1\u6b49\uff0c\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u5546\u54c1", Toast.LENGTH_SHORT).show();
							} else if ("10".equals(status)) {
								Toast.makeText(context, "\u62b1\u6b49\uff0c\u8be5\u5546\u54c1\u6570\u91cf\u4e0d\u8db3\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u5546\u54c1", Toast.LENGTH_SHORT).show();
							} else {
								Log.i("===addOrder response===", response);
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
			}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("token", userInfo.getString("token", ""));
				params.put("jsonData", getOrderJsonData());
				return params;
			}
		};
		payCartRequest = new MyRequest(Method.POST, NewAPI.newOrder,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (!StringUtils.isEmpty(response)) {
						Log.i("===addOrderCart response===", response);
						try {
							JSONObject obj = new JSONObject(response);
							String status = obj.getString("status");
							if ("1".equals(status)) {
								String resultData = obj.getString("resultData");
								List<UsOrder> list = JSON.parseArray(resultData, UsOrder.class);
								usOrderList.clear();
								usOrderList.addAll(list);
								// cartName, cartSpecial and cartPrice were set while this same
								// request built its params. cartPrice + "" gives the plain double
								// text, e.g. "13.5".
								toPaySelector(true, list.get(0).getPayCode(), cartName, cartSpecial, cartPrice+"");
							} else if ("9".equals(status)) {
								Toast.makeText(context, "\u62b1\u6b49\uff0c\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u5546\u54c1", Toast.LENGTH_SHORT).show();
							} else if ("10".equals(status)) {
								Toast.makeText(context, "\u62b1\u6b49\uff0c\u8be5\u5546\u54c1\u6570\u91cf\u4e0d\u8db3\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u5546\u54c1", Toast.LENGTH_SHORT).show();
							} else {
								Log.i("===addOrder response===", response);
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
			}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("token", userInfo.getString("token", ""));
				// Calling getCartJsonData here is what refreshes the cart summary fields before
				// the response arrives.
				params.put("jsonData", getCartJsonData());
				return params;
			}
		};
	}

	/**
	 * Sets the fixed title text and makes the back arrow close the screen.
	 */
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("\u786e\u8ba4\u8ba2\u5355");
	}

	/**
	 * Prefills the recipient name, phone and address from the "UserDefaultAddr" keys "name",
	 * "cellPhone" and "address", using empty text when a key is missing. It also creates the
	 * request queue and the order list used later.
	 */
	private void initView() {
		usOrderList = new ArrayList<UsOrder>();
		queue = Volley.newRequestQueue(this);
		userDefaultAddr = getSharedPreferences("UserDefaultAddr", Activity.MODE_PRIVATE);
		userInfo = getSharedPreferences("UserInformation", Activity.MODE_PRIVATE);
		btn_go = (Button) findViewById(R.id.btn_go);
		layout_modifyAddr = (RelativeLayout) findViewById(R.id.layout_title1);
		text_addressee = (TextView) findViewById(R.id.text_addressee);
		text_phonenum = (TextView) findViewById(R.id.text_phonenum);
		text_addr = (TextView) findViewById(R.id.text_addr);

		text_addressee.setText(userDefaultAddr.getString("name", ""));
		text_phonenum.setText(userDefaultAddr.getString("cellPhone", ""));
		text_addr.setText(userDefaultAddr.getString("address", ""));
		Log.i("===details===", ""+userDefaultAddr.getString("details", ""));
		Log.i("===address===", ""+userDefaultAddr.getString("address", ""));

		text_totalprice = (TextView) findViewById(R.id.text_totalprice);
	}

	private void setListener() {
		layout_modifyAddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserIndentSubmitActivity.this, AddressManagerActivity.class);
				intent.putExtra("fromBill", true);
				// The chosen address comes back through onActivityResult.
				startActivityForResult(intent, 111);
			}
		});
		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(fromBill){
					// The single-item order is sent only when both name and currentPrice are
					// non-empty. Otherwise it is just logged.
					if(!StringUtils.isEmpty(name) && !StringUtils.isEmpty(currentPrice)){
						queue.add(payBillRequest);
					}else{
						Log.i("===addOrder params===", "===null===");
					}
				}else{
					Log.i("===cartName===", cartName+"");
					Log.i("===cartSpecial===", cartSpecial+"");
					Log.i("===cartPrice===", cartPrice+"");
					// The cart order is queued without checking the list or the recipient. Missing
					// recipient fields only produce toasts while the body is built.
					queue.add(payCartRequest);
				}
			}
		});
	}

	/**
	 * Passes the order summary to the payment screen. An empty spec string is sent as null. In
	 * cart mode meGoodsId is the ";"-joined id string.
	 */
	private void toPaySelector(boolean isCart, String payCode, String goodsName, String goodsSpecial, String goodsPrice){
		Intent intent = new Intent(this, PaySelectorActivity.class);
		intent.putExtra("isCart", isCart);
		intent.putExtra("payCode", payCode);
		intent.putExtra("goodsName", goodsName);
		intent.putExtra("goodsSpecial", "".equals(goodsSpecial) ? null : goodsSpecial);
		intent.putExtra("goodsPrice", goodsPrice);
		intent.putExtra("meGoodsId", meGoodsId);
		intent.putExtra("usOrderList", (Serializable) usOrderList);
		startActivityForResult(intent, 2001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			String consignee = data.getStringExtra("consignee");
			String phoneNum = data.getStringExtra("phoneNum");
			String address = data.getStringExtra("address");

			if(!StringUtils.isEmpty(consignee)){
				text_addressee.setText(consignee);
			}
			if(!StringUtils.isEmpty(phoneNum)){
				text_phonenum.setText(phoneNum);
			}
			if(!StringUtils.isEmpty(address)){
				text_addr.setText(address);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indentsubmit);
		initTitle();
		initView();
		getDataFromIntent();
		setListener();
		initRequest();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    openTime = UserHistoryHelper.getFormatTime();
	}

	@Override
	public void onStop() {
	    UserHistoryHelper helper = new UserHistoryHelper(this);
	    helper.activityHoldTime("50301", openTime, UserHistoryHelper.getFormatTime());
	    super.onStop();
	}
}
