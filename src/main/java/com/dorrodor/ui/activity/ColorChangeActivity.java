/*
 * Shows a bottom-anchored purchase window where the user picks up to three product attributes and
 * a quantity, then either adds the item to the cart or moves on to order submission. onCreate
 * sizes the window, reads the Intent extras into fields, binds views, builds the attribute option
 * buttons and attaches the button listeners, in that order. Clicking an option narrows the options
 * of the other attributes. When exactly one attribute row matches, the click updates the shared
 * stock, price and row id fields. couldPay checks login, required selections and stock before both
 * actions. addToCart posts the selection through a Volley queue.
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择尺码、颜色界面
 * 
 */

public class ColorChangeActivity extends BaseFragmentActivity {
	private RelativeLayout layout_main, layout_bottom;
	private ImageView image_close_cchange;
	private NetworkImageView image_cchange;
	private Button btn_tocart_cchange, btn_ok_cchange;
	private ImageLoader imageLoader;

	/**
	 * currentPrice holds the unit price, first from the Intent and later from the matched
	 * attribute row. countRemain and meGoodsPropId are set by option clicks. selectedSpecial is
	 * only filled by couldPay.
	 */
	private String imgUrl, meGoodsId, meMerchantId, special1, special2, special3, name,
			currentPrice, selectedSpecial, isProp, meGoodsPropId, countRemain;
	private MeGoods meGoods;
	private List<MeGoods> meGoodsList;
	/**
	 * countRemainTotal is the stock used for goods without attributes; its default "0" makes
	 * couldPay report no stock when the Intent gives none. currentPriceTotal keeps the last
	 * formatted total.
	 */
	private String countRemainTotal = "0", currentPriceTotal = "0";
	/**
	 * The quantity starts at 1, and the minus button never takes it below 1.
	 */
	private int count = 1;
	/**
	 * A position of -1 means nothing is chosen in that group, which couldPay rejects.
	 * specialNumber counts how many of special1..3 are non-empty, from 0 to 3.
	 */
	private int positionSpe1 = -1, positionSpe2 = -1, positionSpe3 = -1, specialNumber = -1;
	private boolean fromSecKill;

	private String special1Select, special2Select, special3Select;// 被选中的颜色、尺寸、鞋码
	/**
	 * Option views for each attribute, in creation order; each view's tag equals its index in its
	 * list.
	 */
	private List<TextView> special1Views, special2Views, special3Views;
	/**
	 * Attribute rows from the "innerListProp" extra; each row carries three attribute values, a
	 * stock, a price and an id.
	 */
	private ArrayList<MeGoodsProp> sizeList;

	private LoadingWindow loadingWindow;
	private LoginWindow loginWindow;

	private RequestQueue mQueue;
	private SharedPreferences userInfo;

	private TextView text_add_cchange, text_remove_cchange, text_count_cchange, text_counthint,
			text_rmb_cchange, text_num_cchange;// + - 产品数量 库存 RMB
	private LinearLayout layout_special1, layout_special2, layout_special3;// 产品属性

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colorchange);
		Log.i("--ColorChangeActivity--", "进入··");

		// getDataFromIntent must run before initView and initSizeLine, because both read the
		// fields it fills (imgUrl, currentPrice, fromSecKill, isProp, specialNumber, sizeList).
		setPosition();
		getDataFromIntent();
		initView();
		initSizeLine();
		initControl();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so requests still queued are not sent after the activity
		// ends.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void initView() {
		// The queue created here is shared by the image loader and addToCart.
		mQueue = Volley.newRequestQueue(this);
		userInfo = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(this);
		loginWindow = LoginWindow.newWindow(this);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		layout_special1 = (LinearLayout) findViewById(R.id.layout_special1);
		layout_special2 = (LinearLayout) findViewById(R.id.layout_special2);
		layout_special3 = (LinearLayout) findViewById(R.id.layout_special3);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		image_close_cchange = (ImageView) findViewById(R.id.image_close_cchange);
		image_cchange = (NetworkImageView) findViewById(R.id.image_cchange);
		btn_tocart_cchange = (Button) findViewById(R.id.btn_tocart_cchange);// 添加购物车
		btn_ok_cchange = (Button) findViewById(R.id.btn_ok_cchange);// 确定购买
		// The picture is loaded only when an image path came in, prefixed with the picture base
		// URL.
		if (!StringUtils.isEmpty(imgUrl)) {
			image_cchange.setImageUrl(NewAPI.baseURL_pic + imgUrl, imageLoader);
		}
		image_close_cchange.setOnClickListener(new View.OnClickListener() {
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
		text_rmb_cchange = (TextView) findViewById(R.id.text_rmb_cchange);
		text_num_cchange = (TextView) findViewById(R.id.text_num_cchange);
		if (!StringUtils.isEmpty(currentPrice)) {
			text_num_cchange.setText(currentPrice);
		}
		// Seckill entries hide layout_bottom entirely.
		if (fromSecKill) {
			layout_bottom.setVisibility(View.GONE);
		}
		// Only goods whose isProp is "0" show the total stock up front; attribute goods show stock
		// after a unique row is picked.
		if ("0".equals(isProp)) {
			text_counthint.setText("剩余数量：" + countRemainTotal);
		}

		// With no attribute names at all, the unit price is shown at once; otherwise the price
		// line stays unset until a single row matches or +/- is pressed.
		if (specialNumber == 0) {
			text_rmb_cchange.setText("￥" + currentPrice);
		}

	}

	private void initSizeLine() {
		// With no attribute rows nothing is built, and couldPay then skips every attribute check
		// because the view lists stay empty.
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

	/**
	 * 填充属性选项到bigLayout
	 * 
	 * @param special 属性名
	 * @param flag 属性序号 1、2、3
	 * @param bigLayout
	 */
	private void addSizeView(String special, final int flag, View bigLayout) {
		// Collects the distinct values of this attribute in first-seen order. For example, rows
		// (Red,S), (Red,M) and (Blue,S) with flag 1 give [Red, Blue], and with flag 2 give [S, M].
		List<String> itemName = new ArrayList<String>();
		TextView text_itemname = (TextView) bigLayout.findViewById(R.id.text_itemname);
		for (int i = 0; i < sizeList.size(); i++) {
			MeGoodsProp mgp = sizeList.get(i);
			String size = null;
			switch (flag) {
			case 1:
				size = mgp.getSpecial1();
				break;
			case 2:
				size = mgp.getSpecial2();
				break;
			case 3:
				size = mgp.getSpecial3();
				break;
			}
			boolean isAdd = true;
			for (int j = 0; j < itemName.size(); j++) {
				if (size.equals(itemName.get(j))) {
					isAdd = false;
				}
			}
			if (isAdd) {
				itemName.add(size);
			}
		}
		// ---- 填充控件行 ----
		int sizelenth = itemName.size();
		if (sizelenth > 0) {
			// 初始化单选控件
			LinearLayout line1 = (LinearLayout) bigLayout.findViewById(R.id.layout_sizeline1);
			LinearLayout line2 = (LinearLayout) bigLayout.findViewById(R.id.layout_sizeline2);
			LinearLayout line3 = (LinearLayout) bigLayout.findViewById(R.id.layout_sizeline3);
			LinearLayout line4 = (LinearLayout) bigLayout.findViewById(R.id.layout_sizeline4);
			LinearLayout line5 = (LinearLayout) bigLayout.findViewById(R.id.layout_sizeline5);
			LinearLayout line6 = (LinearLayout) bigLayout.findViewById(R.id.layout_sizeline6);
			int row = 1;//行标识
			int position = 0;
			for (int i = 0; i < sizelenth; i++) {
				// The row number goes up by one whenever (i + 1) is a multiple of 5. Indexes 0
				// to 3 go to line1, index 4 starts line2, index 9 starts line3, and so on. Views
				// whose row is above 6 are matched by no case and are never added.
				if ((i + 1) % 5 == 0) {
					row++;
				}
				final TextView textView = new TextView(this);
				// Each option is 50x30 dp, with 12 px side margins set as raw pixels.
				int w = UIHelper.dip2px(this, 50f);
				int h = UIHelper.dip2px(this, 30f);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(w, h);
				textParams.setMargins(12, 0, 12, 0);
				textView.setLayoutParams(textParams);
				textView.setText(itemName.get(i));
				textView.setBackgroundResource(R.drawable.color_size_normal);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.rgb(52, 52, 52));
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Remembers the clicked text as the choice for this attribute group;
						// couldPay later re-reads it from the view at the stored position.
						switch (flag) {
						case 1:
							special1Select = textView.getText().toString();// 点击的内容放入已选操作
							break;
						case 2:
							special2Select = textView.getText().toString();
							break;
						case 3:
							special3Select = textView.getText().toString();
							break;
						}
						List<View> list = new ArrayList<View>();
						// The tag is set in the switch at the end of the loop; clicks only happen
						// after that, so the tag is present.
						int index = (Integer) textView.getTag();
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
						}
						// 框框颜色
						for (int j = 0; j < list.size(); j++) {
							list.get(j).setBackgroundResource(R.drawable.x0819_03);
						}
						textView.setBackgroundResource(R.drawable.color_size_active);

						// ---- 筛选可选商品属性--实时查询库存和价格 ----
						// 选中属性1
						if (!StringUtils.isEmpty(special1) && !StringUtils.isEmpty(special1Select)) {
							int matchCount = 0;
							String matchedCountRemain = "", matchedPrice = "";

							for (int k = 0; k < special2Views.size(); k++) {
								special2Views.get(k).setVisibility(View.GONE);// 隐藏所有属性2选项
							}
							for (int k = 0; k < special3Views.size(); k++) {
								special3Views.get(k).setVisibility(View.GONE);// 隐藏所有属性3选项
							}
							for (int i = 0; i < sizeList.size(); i++) {
								MeGoodsProp mgp = sizeList.get(i);
								if (special1Select.equals(mgp.getSpecial1())) {
									for (int k = 0; k < special2Views.size(); k++) {
										String name = special2Views.get(k).getText().toString();
										if (mgp.getSpecial2().equals(name)) {
											special2Views.get(k).setVisibility(View.VISIBLE);// 显示可选项
										}
									}
									for (int k = 0; k < special3Views.size(); k++) {
										String name = special3Views.get(k).getText().toString();
										if (mgp.getSpecial3().equals(name)) {
											special3Views.get(k).setVisibility(View.VISIBLE);// 显示可选项
										}
									}
									// matchCount counts matching rows, and meGoodsPropId is overwritten
									// on each match, so it holds the id of the last matching row.
									matchCount++;
									matchedCountRemain = mgp.getCountRemain();
									matchedPrice = mgp.getCurrentPrice();
									meGoodsPropId = mgp.getId();
								}
							}
							if (matchCount == 1 && !StringUtils.isEmpty(matchedCountRemain)) {
								text_counthint.setText("库存:" + matchedCountRemain);
								countRemain = matchedCountRemain;
							}
							if (matchCount == 1 && !StringUtils.isEmpty(matchedPrice)) {
								// This is the unit price times the current count, formatted
								// with "0.00", for example "12.5" and count 3 show "￥37.50",
								// as the +/- buttons do.
								text_rmb_cchange.setText("￥" + new DecimalFormat("0.00").format(new Double(matchedPrice).doubleValue() * count));
								currentPrice = matchedPrice;
								currentPriceTotal = matchedPrice;
							}
						}
						// 选中属性1和属性2
						if (!StringUtils.isEmpty(special2) && !StringUtils.isEmpty(special1Select)
								&& !StringUtils.isEmpty(special2Select)) {

							for (int k = 0; k < special3Views.size(); k++) {
								special3Views.get(k).setVisibility(View.GONE);// 隐藏所有属性3选项
							}
							int matchCount = 0;
							countRemain = null;
							meGoodsPropId = null;
							String matchedCountRemain = "", matchedPrice = "";

							for (int i = 0; i < sizeList.size(); i++) {
								MeGoodsProp mgp = sizeList.get(i);
								if (special1Select.equals(mgp.getSpecial1()) && special2Select.equals(mgp.getSpecial2())) {
									for (int k = 0; k < special3Views.size(); k++) {
										String name = special3Views.get(k).getText().toString();
										if (mgp.getSpecial3().equals(name)) {
											special3Views.get(k).setVisibility(View.VISIBLE);// 显示可选项
										}
									}
									matchCount++;
									matchedCountRemain = mgp.getCountRemain();
									matchedPrice = mgp.getCurrentPrice();
									meGoodsPropId = mgp.getId();
								}
							}

							if (matchCount == 1 && !StringUtils.isEmpty(matchedCountRemain)) {
								text_counthint.setText("库存:" + matchedCountRemain);
								countRemain = matchedCountRemain;
							}
							if (matchCount == 1 && !StringUtils.isEmpty(matchedPrice)) {
								text_rmb_cchange.setText("￥" + new DecimalFormat("0.00").format(new Double(matchedPrice).doubleValue() * count));
								currentPrice = matchedPrice;
								currentPriceTotal = matchedPrice;
							}
						}
						// With all three attributes chosen, at most this block's single full match
						// sets the stock, price and row id. With no match, countRemain and
						// meGoodsPropId stay null.
						if (!StringUtils.isEmpty(special3) && !StringUtils.isEmpty(special1Select) && !StringUtils.isEmpty(special2Select)
								&& !StringUtils.isEmpty(special3Select)) {
							countRemain = null;
							meGoodsPropId = null;

							int matchCount = 0;
							String matchedCountRemain = "", matchedPrice = "";

							for (int i = 0; i < sizeList.size(); i++) {
								MeGoodsProp mgp = sizeList.get(i);
								if (special1Select.equals(mgp.getSpecial1()) && special2Select.equals(mgp.getSpecial2())
										&& special3Select.equals(mgp.getSpecial3())) {
									matchCount++;
									matchedCountRemain = mgp.getCountRemain();
									matchedPrice = mgp.getCurrentPrice();
									meGoodsPropId = mgp.getId();
								}
							}

							if (matchCount == 1 && !StringUtils.isEmpty(matchedCountRemain)) {
								text_counthint.setText("库存:" + matchedCountRemain);
								countRemain = matchedCountRemain;
							}
							if (matchCount == 1 && !StringUtils.isEmpty(matchedPrice)) {
								text_rmb_cchange.setText("￥" + new DecimalFormat("0.00").format(new Double(matchedPrice).doubleValue() * count));
								currentPrice = matchedPrice;
								currentPriceTotal = matchedPrice;
							}
						}
					}
				});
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
				}
				// Positions run 0, 1, 2… within one group, matching the index of the view in its
				// list. The group's title is set to the attribute name on every pass.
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
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void getDataFromIntent() {
		// Both lists are created before any extra is read, so sizeList is never null even when
		// "innerListProp" is missing. initSizeLine relies on that.
		meGoodsList = new ArrayList<MeGoods>();
		sizeList = new ArrayList<MeGoodsProp>();
		Intent intent = getIntent();
		if (intent.getSerializableExtra("meGoodsList") != null) {
			meGoodsList.clear();
			meGoodsList.addAll((List<MeGoods>) intent.getSerializableExtra("meGoodsList"));
		}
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
			sizeList.clear();
			sizeList.addAll((ArrayList<MeGoodsProp>) intent.getSerializableExtra("innerListProp"));
			Log.i("===ColorChangeActivity sizeList===", "" + sizeList.size());
			Log.i("===ColorChangeActivity sizeList===", "" + sizeList.toString());
		}
		// fromSecKill becomes true only when the extra is present and true; otherwise it keeps its
		// default false.
		if (intent.getBooleanExtra("fromSecKill", false)) {
			fromSecKill = intent.getBooleanExtra("fromSecKill", false);
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("countRemainTotal"))) {
			countRemainTotal = intent.getStringExtra("countRemainTotal");
		}
		if (!StringUtils.isEmpty(intent.getStringExtra("isProp"))) {
			isProp = intent.getStringExtra("isProp");
		}
		if (intent.getSerializableExtra("meGoods") != null) {
			meGoods = (MeGoods) intent.getSerializableExtra("meGoods");
		}
		// 特殊属性规格数量
		if (!StringUtils.isEmpty(special1)) {
			if (!StringUtils.isEmpty(special2)) {
				if (!StringUtils.isEmpty(special3)) {
					specialNumber = 3;
				} else {
					specialNumber = 2;
				}
			} else if (!StringUtils.isEmpty(special3)) {
				specialNumber = 2;
			} else {
				specialNumber = 1;
			}
		} else if (!StringUtils.isEmpty(special2)) {
			if (!StringUtils.isEmpty(special3)) {
				specialNumber = 2;
			} else {
				specialNumber = 1;
			}
		} else if (!StringUtils.isEmpty(special3)) {
			specialNumber = 1;
		} else {
			specialNumber = 0;
		}
		Log.i("===specialNumber===", specialNumber + "");
	}

	private void setPosition() {
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The window takes 70% of the screen height at full width. For example, screen_h 1920
		// gives a height of 1344.
		p.height = (int) (screen_h * 0.7); // 高度设置为屏幕的0.7
		p.width = screen_w; // 宽度设置为屏幕宽度
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private void initControl() {
		btn_tocart_cchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (couldPay()) {
					addToCart();
				}
			}
		});
		// Each press recomputes the total from the unit price. For example, currentPrice "19.9"
		// and a new count of 2 show "￥39.80".
		text_add_cchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				text_count_cchange.setText(String.valueOf(++count));
				currentPriceTotal = new DecimalFormat("0.00").format(new Double(currentPrice).doubleValue() * count);
				text_rmb_cchange.setText("￥" + currentPriceTotal);
			}
		});
		text_remove_cchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("--减法--", "count=" + count);
				// At count 1 the press does nothing, so the quantity stays at least 1.
				if (count != 1) {
					text_count_cchange.setText(String.valueOf(--count));
					currentPriceTotal = new DecimalFormat("0.00").format(new Double(currentPrice).doubleValue() * count);
					text_rmb_cchange.setText("￥" + currentPriceTotal);
				}
			}
		});
		// Passes the current selection to order submission and closes this window. selectedSpecial
		// is only set on couldPay's attribute path, so for other goods it stays null.
		btn_ok_cchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (couldPay()) {
					Intent intent = new Intent(getContext(), UserIndentSubmitActivity.class);
					intent.putExtra("isProp", isProp);
					intent.putExtra("fromBill", true);
					intent.putExtra("count", String.valueOf(count));
					intent.putExtra("currentPrice", currentPrice);
					intent.putExtra("imageUrl", imgUrl);
					intent.putExtra("meGoodsId", meGoodsId);
					intent.putExtra("meMerchantId", meMerchantId);
					intent.putExtra("name", name);
					intent.putExtra("special", selectedSpecial);
					intent.putExtra("meGoodsPropId", meGoodsPropId);
					intent.putExtra("meGoodsList", (Serializable) meGoodsList);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * 判断是否能购买
	 * 1.库存、
	 * 2.必填属性
	 * @return
	 */
	private boolean couldPay() {
		Log.i("--couldPay--", "isProp=" + isProp);
		StringBuffer specialBuffer = new StringBuffer();
		// A user who is not registered gets the login window and a false result from the final
		// return, with no other message.
		if (userInfo.getBoolean("isRegister", false)) {
			// Attribute path, taken only when isProp is exactly "1"; a null or any other value
			// goes to the no-attribute branch.
			if (!StringUtils.isEmpty(isProp) && "1".equals(isProp)) {//属性商品
				// An attribute is required only when it has a name and its options were built.
				// Each chosen value is appended as "name:value;", for example "颜色:红;尺码:M;".
				if (!StringUtils.isEmpty(special1) && special1Views.size() > 0) {
					if (positionSpe1 < 0) {
						Toast.makeText(this, "请选择" + special1, Toast.LENGTH_SHORT).show();
						return false;
					} else {
						special1Select = special1Views.get(positionSpe1).getText().toString();
						specialBuffer.append(special1 + ":" + special1Select + ";");
					}
				}
				if (!StringUtils.isEmpty(special2) && special2Views.size() > 0) {
					if (positionSpe2 < 0) {
						Toast.makeText(this, "请选择" + special2, Toast.LENGTH_SHORT).show();
						return false;
					} else {
						special2Select = special2Views.get(positionSpe2).getText().toString();
						specialBuffer.append(special2 + ":" + special2Select + ";");
					}
				}
				if (!StringUtils.isEmpty(special3) && special3Views.size() > 0) {
					if (positionSpe3 < 0) {
						Toast.makeText(this, "请选择" + special3, Toast.LENGTH_SHORT).show();
						return false;
					} else {
						special3Select = special3Views.get(positionSpe3).getText().toString();
						specialBuffer.append(special3 + ":" + special3Select + ";");
					}
				}

				Log.i("--count--countRemain--", "count=" + count + ",countRemain=" + countRemain);
				// countRemain must be set and not "0", which in practice means a single row
				// matched. A count above the parsed stock is refused.
				if (!StringUtils.isEmpty(countRemain) && !"0".equals(countRemain)) {
					if (count > Integer.parseInt(countRemain)) {
						Toast.makeText(this, "购买数量大于库存，不能购买", Toast.LENGTH_SHORT).show();
						return false;
					}
					// If the price or name is missing, this falls through to the final return
					// false without any message.
					if (!StringUtils.isEmpty(currentPrice) && !StringUtils.isEmpty(name)) {
						selectedSpecial = specialBuffer.toString();
						return true;
					}
				} else {
					Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
					return false;
				}

			} else {//不带属性
				// Goods without attributes are checked against countRemainTotal. For example, "5"
				// with count 6 is refused, and "0" reports no stock.
				int countRemainTotalInt = Integer.parseInt(countRemainTotal);
				if (countRemainTotalInt == 0) {
					Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (count > countRemainTotalInt) {
					Toast.makeText(this, "购买数量大于库存，不能购买", Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
			}

		} else {
			loginWindow.show();
		}
		return false;
	}

	private void addToCart() {
		// The loading window is dismissed in both the success and the error listener.
		loadingWindow.show(layout_main);
		MyRequest jsonRequest = new MyRequest(Request.Method.POST, NewAPI.cartAdd, new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				Log.i("===addCart response===", json);
				loadingWindow.dismiss();
				if (!StringUtils.isEmpty(json)) {
					try {
						JSONObject jsonRet = new JSONObject(json);
						//1成功    2是失败
						String RetCode = jsonRet.getString("status");
						if (!StringUtils.isEmpty(RetCode)) {
							if ("1".equals(RetCode)) {
								Toast.makeText(ColorChangeActivity.this, "添加购物车成功！", Toast.LENGTH_SHORT).show();
								finish();
							} else if ("2".equals(RetCode)) {
								Toast.makeText(ColorChangeActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();

							} else if ("9".equals(RetCode)) {
								Toast.makeText(ColorChangeActivity.this, "抱歉，该商品已下架，请选择其他商品", Toast.LENGTH_SHORT).show();
							} else if ("10".equals(RetCode)) {
								Toast.makeText(ColorChangeActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
							} else {
								Log.i("===addCart response===", json);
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
				Toast.makeText(ColorChangeActivity.this, AppStrings.InternetErrorText, Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfo.getString("token", ""));
				map.put("jsonData", getJsonData());
				return map;
			}

		};
		mQueue.add(jsonRequest);

	}

	/**
	 * "count" is always sent. The goods id, row id and selection text are added only when
	 * non-empty. If a put fails, the object is returned with whatever keys it already holds.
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

}
