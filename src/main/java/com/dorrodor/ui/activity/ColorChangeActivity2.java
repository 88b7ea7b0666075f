/*
 * Shows a bottom-anchored picker for a product's specification options, with up to three attribute
 * groups built from the property rows passed in the Intent. It tracks which value is picked in
 * each group and looks up the stock of the matching row. onCreate runs window sizing, Intent
 * parsing, view setup, option-button creation and listener wiring in that order, and each step
 * reads fields filled by the earlier ones. The visible "申请试用" button either forwards aid,
 * meGoodsId and question to ActivityTryParticulars or, when the stored flag says the user isn't
 * registered, opens login. The cart path, couldPay then addToCart, checks the selection and stock
 * and posts them with Volley; its button is hidden in initView.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsProp;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.ToastUtils;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorChangeActivity2 extends BaseFragmentActivity  {

	/** 相关数据 */
	// 商品数据
	private List<MeGoods> meGoodsList;
	// 商家id
	private String meMerchantId;
	// 商品
	private String meGoodsId;
	// 商品规格属性id
	private String meGoodsPropId;
	// 图片链接
	private String imgUrl;
	// 颜色
	private String special1;
	// 尺码
	private String special2;
	// 规格
	private String special3;
	// 商品名
	private String name;
	// 价格
	private String price;
	// 当前价格
	private String currentPrice;
	// 是否支持尺码规格等，1支持，0不支持
	private String isProp;
	/**
	 * Total stock for goods without property rows; it defaults to "0" so that couldPay's
	 * Integer.parseInt gets a number when the extra is absent.
	 */
	private String countRemainTotal = "0";
	// 尺码规格属性列表
	private ArrayList<MeGoodsProp> sizeList;
	/**
	 * Set only when the Intent flag is true; initView then hides the bottom bar.
	 */
	private boolean fromSecKill;
	/**
	 * Purchase quantity, starting at 1; getJsonData sends it as "count" and couldPay compares it
	 * against countRemain.
	 */
	private int count = 1;
	/**
	 * Stock of the property row a click matched uniquely; it is null after an ambiguous or failed
	 * lookup, which couldPay treats as zero stock.
	 */
	private String countRemain;
	/**
	 * The "label:value;" string couldPay assembles; getJsonData sends it as "special".
	 */
	private String selectedSpecial;
	/**
	 * Copy of the isRegister flag, read once in initView; the trial button uses it, while couldPay
	 * rereads the preference each time.
	 */
	private Boolean islogin;
	private String aid;
	private String question;

	// 显示的view
	private RelativeLayout layout_main;
	private RelativeLayout layout_bottom;
	private NetworkImageView image_cchange;
	private ImageView image_close_cchange;
	private TextView text_num_cchange;
	
	private LinearLayout layout_special1;
	private LinearLayout layout_special2;
	private LinearLayout layout_special3;
	
	private TextView text_add_cchange;
	private TextView text_remove_cchange;
	private TextView text_count_cchange;
	private TextView text_counthint;
	
	/**
	 * Text of the value last clicked in each group; the stock lookups only run once group 1 has a
	 * value.
	 */
	private String special1Select;
	private String special2Select;
	private String special3Select;
	
	/**
	 * Tag index of the selected button in each group, -1 until clicked; couldPay reads the label
	 * back from the matching view list at this index.
	 */
	private int positionSpe1 = -1;
	private int positionSpe2 = -1;
	private int positionSpe3 = -1;
	
	/**
	 * Option buttons per group in creation order, so a button's place in its list equals the tag
	 * stored on it.
	 */
	private List<TextView> special1Views;
	private List<TextView> special2Views;
	private List<TextView> special3Views;

	private Button btn_tocart_cchange;
	private Button btn_ok_cchange;

	/**
	 * Created in initView and stopped in onDestroy; the image loader and the cart request both use
	 * it.
	 */
	private RequestQueue mQueue;
	private ImageLoader imageLoader;
	private LoadingWindow loadingWindow;
	private LoginWindow loginWindow;

	/**
	 * userInfo and User open the same "UserInformation" preferences file; User goes through the
	 * application context.
	 */
	private SharedPreferences userInfo;
	private SharedPreferences User;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colorchange2);
		setPosition();
		// Intent data must be read before initView, which uses imgUrl, price, isProp, fromSecKill
		// and countRemainTotal.
		getDataFromIntent();
		initView();
		// initSizeLine needs the view lists and the layout_special groups that initView creates.
		initSizeLine();
		initControl();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so queued requests are not sent after the
		// activity is gone.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void initSizeLine() {
		// Groups are built only when the Intent carried property rows, and each group only when
		// its label is non-empty; otherwise the group views stay untouched.
		if (sizeList.size() > 0) {
			if (!StringUtils.isEmpty(special1)) {
				layout_special1.setVisibility(View.VISIBLE);
				addSizeView(special1, 1, layout_special1);
			}
			if (!StringUtils.isEmpty(special2)) {
				layout_special2.setVisibility(View.VISIBLE);
				addSizeView(special2, 2, layout_special2);
			}
			if (!StringUtils.isEmpty(special3)) {
				layout_special3.setVisibility(View.VISIBLE);
				addSizeView(special3, 3, layout_special3);
			}
		}
	}

	private void addSizeView(String special, final int flag, View view) {
		// Distinct values of the chosen attribute in first-seen order, e.g. rows red/S, red/M,
		// blue/S give red, blue for group 1 and S, M for group 2.
		List<String> itemName = new ArrayList<String>();
		TextView text_itemname = (TextView) view
				.findViewById(R.id.text_itemname);
		for (int i = 0; i < sizeList.size(); i++) {
			MeGoodsProp meGoodsProp = sizeList.get(i);
			String size = null;
			switch (flag) {
			case 1:
				// 颜色
				size = meGoodsProp.getSpecial1();
				break;
			case 2:
				// 尺码
				size = meGoodsProp.getSpecial2();
				break;
			case 3:
				// 规格
				size = meGoodsProp.getSpecial3();
				break;
			default:
				break;
			}
			// 去掉list里重复的尺码
			boolean  isAdd = true;
			for(int j=0;j<itemName.size();j++){
				if(size.equals(itemName.get(j))){
					isAdd = false;
				}
			}
			
			if (isAdd) {
				itemName.add(size);
			}
			
		}
		int sizelenth = itemName.size();
		if(sizelenth>0){
			
			// Six fixed row containers from the group layout hold the buttons.
			LinearLayout line1 = (LinearLayout) view.findViewById(R.id.layout_sizeline1);
			LinearLayout line2 = (LinearLayout) view.findViewById(R.id.layout_sizeline2);
			LinearLayout line3 = (LinearLayout) view.findViewById(R.id.layout_sizeline3);
			LinearLayout line4 = (LinearLayout) view.findViewById(R.id.layout_sizeline4);
			LinearLayout line5 = (LinearLayout) view.findViewById(R.id.layout_sizeline5);
			LinearLayout line6 = (LinearLayout) view.findViewById(R.id.layout_sizeline6);
			int row = 1;
			int position = 0;
			for (int i = 0; i < sizelenth; i++) {
				
				// row advances before the button is placed, so the first row gets indexes 0–3 and
				// each later row five (4–8, 9–13, …); from index 29 row becomes 7, which no case
				// handles, so those buttons are tagged and listed but attached to no row.
				if((i+1)% 5==0){
					row++;
				}
				final TextView textView = new TextView(this);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						UIHelper.dip2px(this, 50), UIHelper.dip2px(this, 30));
				textParams.setMargins(12, 0, 12, 0);
				textView.setLayoutParams(textParams);
				textView.setText(itemName.get(i));
				textView.setBackgroundResource(R.drawable.color_size_normal);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.rgb(52, 52, 52));
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the clicked value, records the tag as the group's selected index,
						// resets the group's buttons to the unselected drawable, highlights this
						// one, then recomputes stock.
						int matchCount = 0;
						switch (flag) {
						case 1:
							special1Select = textView.getText().toString();
							break;
						case 2:
							special2Select = textView.getText().toString();
							break;
						case 3:
							special3Select = textView.getText().toString();
							break;
						default:
							break;
						} 
						List<View> list = new ArrayList<View>();
						// The tag is set further down when the button is created, so it is already
						// present when a click arrives.
						int index = (Integer)textView.getTag();
						switch (flag) {
						case 1:
							positionSpe1 = index;
							list.addAll(special1Views);
							break;
						case 2:
							positionSpe2 = index;
							list.addAll(special2Views);
							break;
						case 3:
							positionSpe3 = index;
							list.addAll(special3Views);
							break;
						default:
							break;
						}
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setBackgroundResource(R.drawable.x0819_03);
						}
						textView.setBackgroundResource(R.drawable.color_size_active);
						String matchedCountRemain = "";
						// The stock lookups run from the broadest to the most specific, so when
						// all three attributes are chosen the last block decides. Stock and the
						// hint are taken over when exactly one row matches and cleared otherwise;
						// meGoodsPropId is overwritten on every match, so with several matches it
						// holds the last one.
						if (!StringUtils.isEmpty(special1) && !StringUtils.isEmpty(special1Select)) {
							matchCount = 0;
							matchedCountRemain = "";
							for (int i = 0; i < sizeList.size(); i++) {
								MeGoodsProp meGoodsProp = sizeList.get(i);
								if (special1Select.equals(meGoodsProp.getSpecial1())) {
									matchCount = matchCount + 1;
									matchedCountRemain = meGoodsProp.getCountRemain();
									meGoodsPropId = meGoodsProp.getId();
								}
							}
							if (matchCount == 1 && !StringUtils.isEmpty(matchedCountRemain)) {
								text_counthint.setText("库存:" + matchedCountRemain);
								countRemain = matchedCountRemain;
							} else {
								text_counthint.setText("");
								countRemain = null;
							}
						}
						// Example with two groups, rows (red,S,stock 5) and (red,M,stock 0):
						// clicking red matches two rows in the block above and clears the hint;
						// clicking M then matches only (red,M), so the hint shows 0 and
						// countRemain becomes "0", which couldPay rejects. A group-2 click before
						// any group-1 value skips every block and leaves the earlier stock state.
						if (!StringUtils.isEmpty(special2) && !StringUtils.isEmpty(special1Select) && !StringUtils.isEmpty(special2Select)) {
							matchCount = 0;
							matchedCountRemain = "";
							for (int i = 0; i < sizeList.size(); i++) {
								MeGoodsProp meGoodsProp = sizeList.get(i);
								if (special1Select.equals(meGoodsProp.getSpecial1()) && special2Select.equals(meGoodsProp.getSpecial2())) {
									matchCount = matchCount + 1;
									matchedCountRemain = meGoodsProp.getCountRemain();
									meGoodsPropId = meGoodsProp.getId();
								}
							}
							if (matchCount == 1 && !StringUtils.isEmpty(matchedCountRemain)) {
								text_counthint.setText("库存:" + matchedCountRemain);
								countRemain = matchedCountRemain;
							} else {
								text_counthint.setText("");
								countRemain = null;
							}
						}
						if (!StringUtils.isEmpty(special3) && !StringUtils.isEmpty(special1Select) && !StringUtils.isEmpty(special2Select) && !StringUtils.isEmpty(special3Select)) {
							matchCount = 0;
							matchedCountRemain = "";
							for (int i = 0; i < sizeList.size(); i++) {
								MeGoodsProp meGoodsProp = sizeList.get(i);
								if (special1Select.equals(meGoodsProp.getSpecial1()) && special2Select.equals(meGoodsProp.getSpecial2()) && special3Select.equals(meGoodsProp.getSpecial3())) {
									matchCount = matchCount + 1;
									matchedCountRemain = meGoodsProp.getCountRemain();
									meGoodsPropId = meGoodsProp.getId();
								}
							}
							if (matchCount == 1 && !StringUtils.isEmpty(matchedCountRemain)) {
								text_counthint.setText("库存:" + matchedCountRemain);
								countRemain = matchedCountRemain;
							} else {
								text_counthint.setText("");
								countRemain = null;
							}
						}

					}
				});
				
					
				
					// row picks the container; rows 1–6 map to line1–line6.
					switch (row) {
					case 1:
						line1.addView(textView);
						break;
					case 2:
						line2.addView(textView);
						break;
					case 3:
						line3.addView(textView);
						break;
					case 4:
						line4.addView(textView);
						break;
					case 5:
						line5.addView(textView);
						break;
					case 6:
						line6.addView(textView);
						break;
					default:
						break;
					}
									
					// The group title is rewritten on each pass with the same label, and the tag
					// is the running position, equal to i.
					switch (flag) {
					case 1:
						text_itemname.setText(special1);
						textView.setTag(position++);
						special1Views.add(textView);
						break;
					case 2:
						text_itemname.setText(special2);
						textView.setTag(position++);
						special2Views.add(textView);
						break;
					case 3:
						text_itemname.setText(special3);
						textView.setTag(position++);
						special3Views.add(textView);
						break;
					default:
						break;
					}
				
				
			}
			
		}
	
		
	}

	/**
	 * Returns whether the cart request may be sent; each false path except missing price or name
	 * shows a toast or the login window. It reads the registration flag from preferences on each
	 * call.
	 */
	private boolean couldPay() {
		StringBuffer specialBuffer = new StringBuffer();
		if (userInfo.getBoolean("isRegister", false)) {
			// 有规格属性的
			if (!StringUtils.isEmpty(isProp) && "1".equals(isProp)) {
				if (!StringUtils.isEmpty(special1) && special1Views.size() > 0) {
					if (positionSpe1 < 0) {
						Toast.makeText(this, "请选择" + special1, Toast.LENGTH_SHORT)
								.show();
						return false;
					}

					// With labels "Color" and "Size" and picks "Red" and "M", the buffer becomes
					// "Color:Red;Size:M;".
					special1Select = special1Views.get(positionSpe1).getText().toString();
						specialBuffer.append(special1 + ":" + special1Select + ";");
				} 
								
				if (!StringUtils.isEmpty(special2) && special2Views.size() > 0) {
					if (positionSpe2 < 0) {
						Toast.makeText(getApplicationContext(),
								"请选择" + special2, Toast.LENGTH_SHORT).show();
						return false;
					}
						special2Select = special2Views.get(positionSpe2).getText().toString();
						specialBuffer.append(special2 + ":" + special2Select + ";");
				}
				if (!StringUtils.isEmpty(special3) && special3Views.size() > 0) {
					if (positionSpe3 < 0) {
						Toast.makeText(getApplicationContext(),
								"请选择" + special3, Toast.LENGTH_SHORT).show();
						return false;
					}
						special3Select = special3Views.get(positionSpe3).getText().toString();
						specialBuffer.append(special3 + ":" + special3Select + ";");
				}
			} // 无规格属性
			else {
				// Goods without property rows only check total stock: 0 shows a toast, a positive
				// value succeeds, a negative one fails silently. This path returns before the
				// countRemain, price and name checks and leaves selectedSpecial unchanged.
				int countRemainTotalInt = Integer.parseInt(countRemainTotal);
				if (countRemainTotalInt == 0) {
					Toast.makeText(getApplicationContext(), "库存为0，不能购买",
							Toast.LENGTH_SHORT).show();
					return false;
				} else if (countRemainTotalInt > 0) {
					return true;
				}
				return false;
			}
			// countRemain comes only from the click handlers; with count 3 and countRemain "2" the
			// quantity toast fires, and with null or "0" the zero-stock toast does.
			if (!StringUtils.isEmpty(countRemain) && !"0".equals(countRemain)) {
				if (count > Integer.parseInt(countRemain)) {
					Toast.makeText(getApplicationContext(), "购买数量大于库存，不能购买",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				Toast.makeText(getApplicationContext(), "库存为零，不能购买",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (StringUtils.isEmpty(currentPrice)) {
				return false;
			}
			if (StringUtils.isEmpty(name)) {
				return false;
			}
			// selectedSpecial is only replaced once every check has passed.
			selectedSpecial = specialBuffer.toString();
			return true;
		} else {
			loginWindow.show(layout_main);
			return false;
		}
	}

	private void addToCart() {
		// Shown here and dismissed in both the response and the error callback.
		loadingWindow.show(layout_main);
		MyRequest addRequest = new MyRequest(
				Method.POST, NewAPI.cartAdd,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===addCart response===", response);
						loadingWindow.dismiss();
						// Status "1" shows a toast and closes the sheet; "2" does nothing; "9" and
						// "10" show a toast and keep the sheet open; any other status is logged.
						// An empty response or a parse failure only dismisses the loading window.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(
										response);
								String status = jsonObject
										.getString("status");
								if (!StringUtils.isEmpty(status)) {
									if ("1".equals(status)) {
										Toast.makeText(
												getApplicationContext(),
												"添加购物车成功！",
												Toast.LENGTH_SHORT).show();
										finish();
									} else if ("2".equals(status)) {

									} else if ("9".equals(status)) {
										Toast.makeText(
												getApplicationContext(),
												"抱歉，该商品已下架，请选择其他商品",
												Toast.LENGTH_SHORT)
												.show();
									} else if ("10".equals(status)) {
										Toast.makeText(
												getApplicationContext(),
												"抱歉，该商品数量不足，请选择其他商品",
												Toast.LENGTH_SHORT)
												.show();
									} else {
										Log.i("===addCart response===",
												response + "");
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
						loadingWindow.dismiss();
						Toast.makeText(getApplicationContext(),
								"网络问题，请检查网络设置！",
								Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
		        params.put("jsonData", getJsonData());
				return params;
			}
		};
		mQueue.add(addRequest);
	}

	/**
	 * "count" is always present as a string, the other keys only when non-empty, e.g. count 2 and
	 * meGoodsId "g1" with no prop id give {"count":"2","meGoodsId":"g1"}. On a JSONException, keys
	 * put before the failure are still returned.
	 */
	private String getJsonData() {
		JSONObject obj = new JSONObject();
        try {
        	obj.put("count", String.valueOf(count));
        	if (!StringUtils.isEmpty(meGoodsId)) {
				obj.put("meGoodsId", meGoodsId);
			}
        	if (!StringUtils.isEmpty(meGoodsPropId)) {
				obj.put("meGoodsPropId", meGoodsPropId);
			}
        	if (!StringUtils.isEmpty(selectedSpecial)) {
				obj.put("special", selectedSpecial);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private void initControl() {
		btn_tocart_cchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The cart request is sent only after couldPay accepts the selection.
				if (couldPay()) {
					addToCart();
				}
			}
		});
		
		btn_ok_cchange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("执行了么", "11111");
				// islogin is the value read in initView, so a login made while this sheet is open
				// is not seen.
				if(!islogin){
					Log.i("执行了么", "12222");
					Intent intent2 = new Intent(getApplicationContext(), ActLogin.class);
					startActivity(intent2);	
					finish();
				}else{
					// aid, meGoodsId and question are all required, and the first one missing
					// shows the same toast. The chosen specification and count are not passed on.
					if (StringUtils.isEmpty(aid)) {
						Log.i("FUCK","=====aid======"+aid);
						Log.i("执行了么", "1");
						ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
					} else if (StringUtils.isEmpty(meGoodsId)) {
						Log.i("执行了么", "2");
						Log.i("FUCK","=====meGoodsId======"+meGoodsId);
						ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
					} else if (StringUtils.isEmpty(question)) { 
						Log.i("执行了么", "3");
						Log.i("FUCK","=====question======"+question);
						ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
					} else {
						Log.i("执行了么", "4");
						Intent intent = new Intent(getApplicationContext(), ActivityTryParticulars.class);						
						
						intent.putExtra("aid", aid);
						intent.putExtra("meGoodsId", meGoodsId);
						intent.putExtra("question", question);
						startActivity(intent);
						finish();
						
					}
				}
			}
		});
		
	}

	@SuppressWarnings("unchecked")
	private void getDataFromIntent() {
		// Both lists are always created, so sizeList is non-null later even when the extra is
		// missing.
		meGoodsList = new ArrayList<MeGoods>();
		sizeList = new ArrayList<MeGoodsProp>();
		Intent intent = getIntent();
		if (intent.getSerializableExtra("meGoodsList") != null) {
			meGoodsList.clear();
			meGoodsList.addAll((List<MeGoods>) intent
					.getSerializableExtra("meGoodsList"));
		}

		// Each extra is copied only when non-empty, so absent fields keep null or their
		// initializer ("0" for countRemainTotal).
		if (!StringUtils.isEmpty(intent.getStringExtra("imgUrl"))) {
			imgUrl = intent.getStringExtra("imgUrl");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("meGoodsId"))) {
			meGoodsId = intent.getStringExtra("meGoodsId");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("meMerchantId"))) {
			meMerchantId = intent.getStringExtra("meMerchantId");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("special1"))) {
			special1 = intent.getStringExtra("special1");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("special2"))) {
			special2 = intent.getStringExtra("special2");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("special3"))) {
			special3 = intent.getStringExtra("special3");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("name"))) {
			name = intent.getStringExtra("name");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("currentPrice"))) {
			currentPrice = intent.getStringExtra("currentPrice");
		}
		if (intent.getSerializableExtra("innerListProp") != null) {
			sizeList.addAll((ArrayList<MeGoodsProp>) intent
					.getSerializableExtra("innerListProp"));
			Log.i("===ColorChangeActivity2 sizeList===", sizeList.size() + "");
		}
		// fromSecKill is only ever set to true here.
		if (intent.getBooleanExtra("fromSecKill", false)) {
			fromSecKill = intent.getBooleanExtra("fromSecKill", false);
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("countRemainTotal"))) {
			countRemainTotal = intent.getStringExtra("countRemainTotal");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("isProp"))) {
			isProp = intent.getStringExtra("isProp");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("price"))) {
			price = intent.getStringExtra("price");
		}
		if(!StringUtils.isEmpty(intent.getStringExtra("aid"))) {
		aid=intent.getStringExtra("aid");
	}
	if(!StringUtils.isEmpty(intent.getStringExtra("question"))) {
	question=intent.getStringExtra("question");
}

	}

	private void initView() {
		//初始化SharedPreferences
		User = getApplication().getSharedPreferences("UserInformation",
				MODE_PRIVATE);
		// This is the only place islogin is assigned.
		islogin = User.getBoolean("isRegister", false);
		
		mQueue = Volley.newRequestQueue(this);
		// couldPay reads the registration flag from userInfo, and getParams reads the token.
		userInfo = getSharedPreferences("UserInformation", MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(this);
		loginWindow = LoginWindow.newWindow(this);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		layout_special1 = (LinearLayout) findViewById(R.id.layout_special1);
		layout_special2 = (LinearLayout) findViewById(R.id.layout_special2);
		layout_special3 = (LinearLayout) findViewById(R.id.layout_special3);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		// The loader shares the request queue and caches through PicImageCache.
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		//图片关闭
		image_close_cchange = (ImageView) findViewById(R.id.image_close_cchange);
		//头部图片
		image_cchange = (NetworkImageView) findViewById(R.id.image_cchange);
		//加入购物车
		btn_tocart_cchange = (Button) findViewById(R.id.btn_tocart_cchange);
		// The cart button is hidden and the other button is relabelled for the trial request.
		btn_tocart_cchange.setVisibility(View.GONE);
		//申请试用
		btn_ok_cchange = (Button) findViewById(R.id.btn_ok_cchange);
		btn_ok_cchange.setText("申请试用");
		if (!StringUtils.isEmpty(imgUrl)) {
			// imgUrl is a relative path, prefixed here with NewAPI.baseURL_pic.
			image_cchange.setImageUrl(NewAPI.baseURL_pic + imgUrl,
					imageLoader);
		}
		image_close_cchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		special1Views = new ArrayList<TextView>();
		special2Views = new ArrayList<TextView>();
		special3Views = new ArrayList<TextView>();
		text_add_cchange = (TextView) findViewById(R.id.text_add_cchange);
		text_remove_cchange = (TextView) findViewById(R.id.text_remove_cchange);
		text_count_cchange = (TextView) findViewById(R.id.text_count_cchange);
		text_counthint = (TextView) findViewById(R.id.text_counthint);
		text_num_cchange = (TextView) findViewById(R.id.text_num_cchange);
		if (!StringUtils.isEmpty(price)) {
			text_num_cchange.setText(price);
		}
		if(fromSecKill){
			layout_bottom.setVisibility(View.GONE);
		}
		// Only an explicit "0" shows the remaining total; a null isProp shows nothing here,
		// although couldPay treats it as having no properties.
		if("0".equals(isProp)){
			text_counthint.setText("剩余数量："+countRemainTotal);
		}
	}

	private void setPosition() {
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// screen_h and screen_w are inherited; e.g. a 1920 px tall screen gives a 1344 px sheet at
		// full width, anchored to the bottom.
		attr.height = (int) (screen_h * 0.7);
		attr.width = screen_w;
		getWindow().setAttributes(attr);
		getWindow().setGravity(Gravity.BOTTOM);
	}
}
