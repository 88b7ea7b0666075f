/*
 * Shows a flash-sale goods detail page and lets a signed-in user collect the item or try to buy
 * it. onCreate reads the sale id and scan flag from the intent, then builds helpers, views,
 * Handlers and click listeners, with each later step using the results of earlier ones. Each
 * onResume re-posts the detail request, and updataViews fills the views, the countdown, the sale
 * windows and the bundle shared by the detail tabs. Buying passes login, default-address and
 * one-time confirmation checks. It then either places an order directly (scan flow) or opens the
 * shake screen inside a sale window. Order, Alipay and order-update results arrive as Handler
 * messages chained in that sequence.
 */
package com.dorrodor.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.alipay.Result;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsImage;
import com.dorrodor.beans.merchant.MeGoodsProp;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.ColorChangeActivity;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;
import com.dorrodor.ui.fragment.detail.GoodsEvaluateFragment;
import com.dorrodor.ui.fragment.detail.GoodsTryingFragment;
import com.dorrodor.utils.AliPayHelper2;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.dialogwindow.ShakePayWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.OrderHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Shop8DetailActivity
 * @Description: 8元特价详情页
 */
public class Shop8DetailActivity extends BaseFragmentActivity {

	/**
	 * Bundle handed to every detail tab fragment; updataViews fills it with the goods id and the
	 * detail image URLs, so a tab opened before the response arrives gets an empty bundle.
	 */
	private Bundle detailfmgBundle;
	private RequestQueue mQueue;
	/**
	 * userInfoSP holds the token and the isRegister flag, and viewState holds the once-only dialog
	 * flag; defaultAddrSP is assigned only inside the buy click listener, so the confirm dialog
	 * callbacks rely on that click having run first.
	 */
	private SharedPreferences viewState, mySharedPreferences, userInfoSP,
				defaultAddrSP;
	private ImageLoader imageLoader;
	private int currentHour, currentMinute, currentSecond, currentDay;
	private NetworkImageView image_main;
	private TextView text_time, text_behind, title_shop_detail,
			price_shop_detail, text_seckill, price_original, text_counttotle;
	private RelativeLayout layout_goodscolor, layout_collection,
			layout_parent_detail;
	/**
	 * Filled from the response in updataViews; meMerchantId and the others stay null until a
	 * detail reply has been applied.
	 */
	private String openTime, imgUrl, meGoodsId, meMerchantId, special1, special2,
			special3, currentPrice, name, meGoodsSeckillId;
	private Button detail, report, evaluate;
	private ImageView image_collection;
	private ArrayList<MeGoodsProp> sizeList;
	private CollectionHttpHelper collectionHttpHelper;
	/**
	 * Mirrors the server's isCollect value ("1" or "0") and is flipped by the collection Handlers
	 * after a successful add or cancel; it decides which request the collect button sends.
	 */
	private boolean isCollection = false;
	private AliPayHelper2 aliPayHelper;
	private LoginWindow loginWindow;
	private OrderHttpHelper orderHttpHelper;
	/**
	 * orderHandler receives addOrder results, alipayHandler receives the payment result, and
	 * modifyHandler receives the order update that is sent after a successful payment.
	 */
	private Handler orderHandler, alipayHandler, modifyHandler;
	/**
	 * Holds the orders from the latest successful addOrder reply; alipayHandler sends this list to
	 * modifyOrder, and orderHandler fills it before any call to toPay can happen.
	 */
	private List<UsOrder> usOrderList;
	private LoadingWindow loadingWindow;
	private ShakePayWindow shakePayWindow;
	private CancleDialog cancleDialog; // 取消
	/**
	 * Single-entry goods list for the scan-flow order, built once in initHandler from
	 * meGoodsSeckillId.
	 */
	private List<UsGoods> innerUsGoodsList;
	private boolean isFirst, fromSao;
	private TimeUtil timeUtil;
	/**
	 * Sale start instants parsed from the server's delimited startTimes string; while it is null,
	 * buying skips the window check and opens the shake screen directly.
	 */
	private long[] startTimes;
	/**
	 * Sale window length in milliseconds; the server sends seconds, so "600" becomes 600000, and
	 * the value stays 0 if none is sent.
	 */
	private long longTime;
	private MeGoodsSeckill meGoodsSeckill;

	private void fromSaoDoing() {
		Intent intent = new Intent(Shop8DetailActivity.this,
				Shop8DistributionActivity.class);
		if (meGoodsSeckill != null) {
			intent.putExtra("data", meGoodsSeckill);
			startActivity(intent);
		} else {
			Log.i("===meGoodsSeckill===", "null");
		}
	}

	/**
	 * Must run before initHandler and setListener, which use meGoodsSeckillId; fromSao defaults to
	 * false when the extra is absent.
	 */
	private void getDataFromIntent() {
		Intent intent = getIntent();
		meGoodsSeckillId = intent.getStringExtra("meGoodsSeckillId");
		fromSao = intent.getBooleanExtra("fromSao", false);
	}

	private void initControl() {
		orderHttpHelper = new OrderHttpHelper(context);
		aliPayHelper = new AliPayHelper2(this);
		mQueue = VolleyManager.getInstance(context).getRequestQueue(); // 初始化请求队列
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		viewState = getSharedPreferences("ViewState", Context.MODE_PRIVATE);
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
		timeUtil = new TimeUtil();
		detailfmgBundle = new Bundle();
		sizeList = new ArrayList<MeGoodsProp>();
		collectionHttpHelper = new CollectionHttpHelper(this);
		loginWindow = LoginWindow.newWindow(this);
		loadingWindow = LoadingWindow.newWindow(this);
		cancleDialog = new CancleDialog(this);
		cancleDialog.setMessageText("抢购商品发货地址为默认地址,是否重新设置默认收货地址？");
		cancleDialog.setPositiveText("继续抢购");
		cancleDialog.setNegativeText("重新设置");
		cancleDialog.setTitleText("抢购注意");
		// Shows the dialog's "don't ask again" option, which both button callbacks read back
		// through getIsOnceMore.
		cancleDialog.setOnceMoreVisibility(android.view.View.VISIBLE);
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
			@Override
			public void doSomething() {
				// The positive button repeats the buy click's branch: the scan flow orders at once
				// with the default address, and otherwise the sale window decides whether the
				// shake screen opens.
				if (fromSao) {
					loadingWindow.show(layout_parent_detail);
					orderHttpHelper.addOrder("2",
							defaultAddrSP.getString("name", ""),
							defaultAddrSP.getString("address", ""),
							defaultAddrSP.getString("cellPhone", ""),
							defaultAddrSP.getString("postCode", ""),
							innerUsGoodsList, orderHandler);
				} else {
					if (startTimes != null) {
						if (timeUtil
								.isKillTimeIn(startTimes, longTime)) {
							toShakeAct();
						} else {
							Toast.makeText(context, "不在抢购时间段内", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Log.i("===startTimes===", "null");
						toShakeAct();
					}
				}
				// Ticking the option stores false under seckillDialogVisibal; setListener reads
				// that key with a default of true, so later purchases skip the dialog.
				if (cancleDialog.getIsOnceMore()) {
					viewState.edit().putBoolean("seckillDialogVisibal", false)
							.commit();
				}
			}
		});
		// The negative button sends the user to change the default address, and also honours the
		// "don't ask again" option.
		cancleDialog.setOnNegativeListener(new CancleDialog.OnNegativeListener() {
			@Override
			public void doSomething() {
				if (cancleDialog.getIsOnceMore()) {
					viewState.edit().putBoolean("seckillDialogVisibal", false)
							.commit();
				}
				Intent intent = new Intent(Shop8DetailActivity.this,
						AddressManagerActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取数据进行适配
	 */
	private void initData() {
		// Posts the token and sale id to the detail endpoint; the body is parsed only when status
		// is "1" and resultData is not JSON null, and any other status is just logged.
		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.shop8Detail,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						boolean empty = StringUtils.isEmpty(response);
						try {
							if (!empty) {
								try {
									JSONObject obj = new JSONObject(response);
									String status = obj.getString("status");
									if ("1".equals(status)) {
										// org.json represents a JSON null as JSONObject.NULL,
										// whose equals(null) is true, so this skips a null
										// resultData; a missing key throws and lands in the
										// JSONException catch below.
										if (!obj.get("resultData").equals(null)) {
											String resultData = obj
													.getString("resultData");
											boolean result = StringUtils.isEmpty("resultData");
											if (!result) {
												// fastjson parse errors pass the inner catch and are
												// caught by the outer one, so bad data leaves the
												// views unchanged.
												MeGoodsSeckill data = JSON
														.parseObject(resultData,
																MeGoodsSeckill.class);
												updataViews(data);
											}
										}
									} else {
										Log.i("===shop8 detail===",
												response + "");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Network errors are ignored, and the page keeps whatever it showed before.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("meGoodsSeckillId", meGoodsSeckillId);
				return params;
			}
		};
		mQueue.add(dataRequest);
	}

	/**
	 * Needs orderHttpHelper from initControl and meGoodsSeckillId from the intent, so it must
	 * follow both in onCreate.
	 */
	private void initHandler() {
		innerUsGoodsList = new ArrayList<UsGoods>();
		innerUsGoodsList.add(orderHttpHelper.getUsGoodsBean(null,
				meGoodsSeckillId, "1", null));
		usOrderList = new ArrayList<UsOrder>();
		shakePayWindow = new ShakePayWindow(context);
		// 订单
		orderHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The loading popup is dismissed for every message code, including codes the
				// switch ignores.
				loadingWindow.dismiss();
				switch (msg.what) {
				case 1: // 成功
					String response = (String) msg.obj;
					boolean notEmpty = !StringUtils.isEmpty(response);
					if (notEmpty) {
						try {
							JSONObject obj = new JSONObject(response);
							// A JSON-null resultData means the item was not won; otherwise
							// resultData holds an order array, and its first order and that
							// order's first goods drive payment.
							if (obj.get("resultData").equals(null)) {
								Toast.makeText(context, "抱歉，您没有抢到!", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "恭喜您，抢购成功！", Toast.LENGTH_SHORT).show();
								String resultData = obj
										.getString("resultData");
								Log.i("===resultData", resultData + "");
								List<UsOrder> parseArray = JSON.parseArray(
										resultData, UsOrder.class);
								if (parseArray.size() > 0 && parseArray.get(0) != null) {
									final UsOrder usOrder = parseArray.get(0);
									if (usOrder.getInnerUsGoodsList() != null
													&& usOrder.getInnerUsGoodsList().size() > 0) {
										List<UsGoods> innerUsGoodsList2 = usOrder
												.getInnerUsGoodsList();
										if (innerUsGoodsList2.get(0) != null) {
											final UsGoods usGoods = innerUsGoodsList2
													.get(0);
											// The list is replaced rather than appended, so the
											// modifyOrder call after payment only covers this
											// latest reply.
											usOrderList.clear();
											usOrderList.addAll(parseArray);
											// The popup's negative action is the one that starts
											// payment for this order.
											shakePayWindow
													.setOnNegative(new ShakePayWindow.NegativeWanna() {
														@Override
														public void doSomething() {
															toPay(usOrder,
																	usGoods);
														}
													});
											// The scan flow pays straight away; the normal flow
											// shows the popup first.
											if (fromSao) {
												toPay(usOrder, usGoods); // 扫一扫goto支付
											} else {
												shakePayWindow
														.show(layout_parent_detail);
											}
										} else {
											Log.i("===innerUsGoodsList2.get(0)",
													"null");
										}
									} else {
										Log.i("===usOrder.getInnerUsGoodsList()",
												"null");
									}
								} else {
									Log.i("===usOrder", "null");
								}
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 2: // wrong
					Toast.makeText(context, "请求错误", Toast.LENGTH_SHORT).show();
					Log.i("===seckill wrong===", (String) msg.obj);
					break;
				case 3: // net error
					Toast.makeText(context, AppStrings.InternetErrorText,
							Toast.LENGTH_SHORT).show();
					break;
				// Code 5 opens the error screen with isSufficient set; codes other than 1, 2, 3
				// and 5 only dismiss the loading popup.
				case 5: // failure
					Intent intent = new Intent(Shop8DetailActivity.this,
							SaoErrorActivity.class);
					intent.putExtra("isSufficient", true);
					startActivity(intent);
					break;
				}
			}
		};
		// 支付
		alipayHandler = new Handler() {
			public void handleMessage(Message msg) {
				// The raw Alipay result string is parsed before the code is checked, and only code
				// 1 is acted on.
				Result result = new Result((String) msg.obj);
				result.parseResult();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// The status is compared against full readable texts: a cancel only shows a
					// toast, a success triggers modifyOrder on usOrderList, and any other status
					// does nothing.
					if ("用户中途取消支付操作(6001)".equals(result.resultStatus)) {
						Toast.makeText(context, "用户中途取消支付操作", Toast.LENGTH_SHORT)
								.show();
					} else {
						if ("操作成功(9000)".equals(result.resultStatus)) {
							orderHttpHelper.modifyOrder(usOrderList,
									modifyHandler);
						}
					}
					break;
				}
			}
		};
		// 修改
		modifyHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The order update result is only logged; the page does not change.
				switch (msg.what) {
				case 1: // success
					Log.i("===modifyOrder===", "success");
					break;
				case 2: // request error
					Log.i("===modifyOrder===", "request error");
					break;
				case 3: // net error
					Log.i("===modifyOrder===", "net error");
					break;
				}
			}
		};
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow just finishes the activity.
				finish();
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.title_detail_navbar);
		tvTitle.setText("商品详情");
	}

	private void initView() {
		image_main = (NetworkImageView) findViewById(R.id.image_main);
		text_time = (TextView) findViewById(R.id.text_time);
		text_behind = (TextView) findViewById(R.id.text_behind);
		title_shop_detail = (TextView) findViewById(R.id.title_shop_detail);
		price_shop_detail = (TextView) findViewById(R.id.price_shop_detail);
		text_seckill = (TextView) findViewById(R.id.text_seckill);
		price_original = (TextView) findViewById(R.id.price_original);
		text_counttotle = (TextView) findViewById(R.id.text_counttotle);
		image_collection = (ImageView) findViewById(R.id.image_collection);
		layout_goodscolor = (RelativeLayout) findViewById(R.id.layout_goodscolor);
		layout_collection = (RelativeLayout) findViewById(R.id.layout_collection);
		layout_parent_detail = (RelativeLayout) findViewById(R.id.layout_parent_detail);

		// The colour picker row is hidden on this page.
		layout_goodscolor.setVisibility(View.GONE);
		detail = (Button) findViewById(R.id.text_detail_gdetail);
		report = (Button) findViewById(R.id.text_report_gdetail);
		evaluate = (Button) findViewById(R.id.text_evaluate_gdetail);
	}

	/**
	 * commitAllowingStateLoss lets the swap go through even when a response arrives after the
	 * activity state was saved; the cost is that this fragment change may not be restored.
	 */
	private void replaceFragment(Fragment targetFragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container_detail, targetFragment)
				.commitAllowingStateLoss();
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// Buy button gate: unregistered users get the login popup, and users without a default
		// address name and phone are sent to the address manager. For everyone else, the once-only
		// confirm dialog or the direct purchase runs.
		text_seckill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isRegister = userInfoSP.getBoolean("isRegister", false);
				if (isRegister) {
					// Read fresh on each click, so an address saved in AddressManagerActivity is
					// seen; this is also what assigns the field the dialog callbacks use.
					defaultAddrSP = getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
					boolean notEmptyName = !StringUtils.isEmpty(defaultAddrSP.getString("name", ""));
					boolean notEmptyPhone = !StringUtils.isEmpty(defaultAddrSP.getString("cellPhone",""));
					if (notEmptyName && notEmptyPhone) {
						// Local flag defaulting to true, so the dialog keeps showing until the
						// user ticks its option.
						boolean isFirst = viewState.getBoolean("seckillDialogVisibal", true);
						if (isFirst) {
							cancleDialog.show();
						} else {
							if (fromSao) {
								loadingWindow.show(layout_parent_detail);
								orderHttpHelper.addOrder("2", defaultAddrSP
												.getString("name", ""),
										defaultAddrSP.getString("address", ""),
										defaultAddrSP.getString("cellPhone", ""),
										defaultAddrSP.getString("postCode", ""),innerUsGoodsList, orderHandler);
							} else {
								// When start times are known, isKillTimeIn checks them against the
								// window length; without them, the shake screen opens unchecked.
								if (startTimes != null) {
									if (timeUtil
											.isKillTimeIn(
													startTimes,
													longTime)) {
										toShakeAct();
									} else {
										Toast.makeText(context,
												"不在抢购时间段内",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Log.i("===startTimes===",
											"null");
									toShakeAct();
								}
							}
						}
					} else {
						Toast.makeText(
										context,
										"您还有没有添加地址，抢购商品发货地址为默认地址",
										Toast.LENGTH_LONG).show();
						Intent intent = new Intent(Shop8DetailActivity.this,
								AddressManagerActivity.class);
						startActivity(intent);
					}
				} else {
					loginWindow.show();
				}
			}
		});
		// The collect button sends an add or a cancel request depending on isCollection; the
		// matching Handler updates the flag and icon only on success.
		layout_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isRegister = userInfoSP.getBoolean("isRegister", false);
				if (isRegister) {
					if (!isCollection) {
						loadingWindow.show(layout_parent_detail);
						collectionHttpHelper.addCollection(CollectionHttpHelper.Collect_seckill, meGoodsSeckillId, secKillHandler);
					} else {
						loadingWindow.show(layout_parent_detail);
						collectionHttpHelper.cancelCollection(CollectionHttpHelper.Collect_seckill, meGoodsSeckillId, cancleHandler);
					}
				} else {
					loginWindow.show();
				}
			}
		});
	}

	private void toColorChangeAct() {
		Intent toColorintent = new Intent(context, ColorChangeActivity.class);
		boolean notEmpty = !StringUtils.isEmpty(imgUrl);
		if (notEmpty) {
			toColorintent.putExtra("imgUrl", imgUrl);
		}
		if (!StringUtils.isEmpty(meGoodsId)) {
			toColorintent.putExtra("meGoodsId", meGoodsId);
		}
		if (!StringUtils.isEmpty(meMerchantId)) {
			toColorintent.putExtra("meMerchantId", meMerchantId);
		}
		if (!StringUtils.isEmpty(special1)) {
			toColorintent.putExtra("special1", special1);
		}
		if (!StringUtils.isEmpty(special2)) {
			toColorintent.putExtra("special2", special2);
		}
		if (!StringUtils.isEmpty(special3)) {
			toColorintent.putExtra("special3", special3);
		}
		if (sizeList.size() > 0) {
			toColorintent.putExtra("innerListProp", sizeList);
		}
		if (!StringUtils.isEmpty(currentPrice)) {
			toColorintent.putExtra("currentPrice", currentPrice);
		}
		if (!StringUtils.isEmpty(name)) {
			toColorintent.putExtra("name", name);
		}
		toColorintent.putExtra("fromSecKill", true);
		startActivity(toColorintent);
	}

	/**
	 * Starts Alipay with the order's pay code, the goods name and price, a fixed subject and the
	 * notify URL, and the result comes back to alipayHandler; null arguments are only logged.
	 */
	private void toPay(UsOrder usOrder, UsGoods usGoods) {
		if (usOrder != null && usGoods != null) {
			aliPayHelper.aliPay(usOrder.getPayCode(), usGoods.getName(),
					"抢购商品", usGoods.getCurrentPrice(), NewAPI.alipayNotice,
					alipayHandler);
		} else {
			Log.i("===pay params===", "null");
		}
	}

	/**
	 * The goods name is read from the title view, so before the detail loads it carries the
	 * layout's text, and meMerchantId may still be null.
	 */
	private void toShakeAct() {
		Intent intent = new Intent(Shop8DetailActivity.this,
				SecKillShakeActivity.class);
		intent.putExtra("meMerchantId", meMerchantId);
		intent.putExtra("meGoodsSeckillId", meGoodsSeckillId);
		intent.putExtra("goodsName", title_shop_detail
				.getText().toString());
		startActivity(intent);
	}

	/**
	 * Fills the page from one parsed sale record; it runs on every onResume response, so sizeList
	 * and the countdown are rebuilt each time.
	 */
	private void updataViews(MeGoodsSeckill data) {
		if (data != null) {
			meGoodsSeckill = data;
			String startTime = data.getStartTimes();
			if (!StringUtils.isEmpty(startTime)) { // 倒计时
				// TimeUtil returns the time left until the start as day, hour, minute and second,
				// in that order.
				int[] timeBetweenNow = timeUtil.getTimeBetweenNow(startTime);
				int day = timeBetweenNow[0];
				int hour = timeBetweenNow[1];
				int minute = timeBetweenNow[2];
				int second = timeBetweenNow[3];
				currentDay = day;
				currentHour = hour;
				currentMinute = minute;
				currentSecond = second;
				// Example: 0,0,0,0 hides the timer and shows "in progress", and 0,0,1,40 hides it
				// and shows "starting soon". 1,2,5,3 shows "1天2小时5分3秒" and starts the ticking
				// countdown that onPause stops.
				if (day == 0 && hour == 0 && minute == 0 && second == 0) {
					text_time.setVisibility(View.GONE);
					text_behind.setText("正在进行");
				} else if (day == 0 && hour == 0 && minute <= 1) {
					text_time.setVisibility(View.GONE);
					text_behind.setText("即将开始");
				} else {
					text_time.setText(day + "天" + hour + "小时" + minute + "分"
							+ second + "秒");
					timeUtil.initCountDown(day, hour, minute, second, text_time);
					timeUtil.startCountDown();
				}
			}
			String name = data.getName();
			if (!StringUtils.isEmpty(name)) { // 商品标题
				title_shop_detail.setText(name);
			}
			String seckillPrice = data.getSeckillPrice();
			if (!StringUtils.isEmpty(seckillPrice)) { // 现价
				price_shop_detail.setText(seckillPrice);
			}
			String countRemain = data.getCountRemain();
			if (!StringUtils.isEmpty(countRemain)) { // 剩余
				text_counttotle.setText("剩余" + countRemain + "件");
			}
			// Values other than "0" or "1" keep the current flag; only the collected icon is set
			// here.
			String isCollect = data.getIsCollect();
			if (!StringUtils.isEmpty(isCollect)) { // 收藏
				if ("0".equals(isCollect)) {
					isCollection = false;
				} else if ("1".equals(isCollect)) {
					isCollection = true;
				}
				if (isCollection) {
					image_collection.setImageResource(R.drawable.btn_collect_hover);
				}
			}
			String startTimes2 = data.getStartTimes();
			if (!StringUtils.isEmpty(startTimes2)) {
				// Start times are joined by the "@#@#@#" delimiter, so "A@#@#@#B" yields two
				// entries, and getTimeStamp converts each one.
				String[] split = startTimes2.split("@#@#@#");
				startTimes = new long[split.length];
				for (int i = 0; i < split.length; i++) {
					String s = split[i];
					startTimes[i] = timeUtil.getTimeStamp(s);
				}
				Log.i("===startTimes size===", startTimes.length + "");
			} else {
				Log.i("===startTimes size===", "null");
			}
			String longTime2 = data.getLongTime();
			if (!StringUtils.isEmpty(longTime2)) {
				long parseLong = Long.parseLong(longTime2);
				longTime = parseLong * 1000;
			}
			MeGoods innerMeGoods = data.getInnerMeGoods();
			if (innerMeGoods != null) {
				String imageUrl = innerMeGoods.getImageUrl();
				StringUtils.isEmpty(imageUrl);
				String originalPrice = innerMeGoods.getOriginalPrice(); // 原价
				if (!StringUtils.isEmpty(seckillPrice)) {
					price_original.setText(originalPrice);
				}
				StringUtils.isEmpty(innerMeGoods.getImageUrl());
				// 其他信息
				String size1 = innerMeGoods.getSpecial1();
				if (!StringUtils.isEmpty(size1)) {
					special1 = size1;
				}
				String size2 = innerMeGoods.getSpecial2();
				if (!StringUtils.isEmpty(size2)) {
					special2 = size2;
				}
				String size3 = innerMeGoods.getSpecial3();
				if (!StringUtils.isEmpty(size3)) {
					special3 = size3;
				}
				detailfmgBundle.putString("meGoodsId", innerMeGoods.getId()); // the report and evaluate tabs' goods
				String meMerchantId2 = innerMeGoods.getMeMerchantId();
				if (!StringUtils.isEmpty(meMerchantId2)) {
					meMerchantId = meMerchantId2;
				}
				// sizeList is cleared first, so a reload does not duplicate sizes; a null or empty
				// list leaves it empty.
				List<MeGoodsProp> innerListProp = innerMeGoods.getInnerListProp();
				sizeList.clear();
				if (innerListProp != null && innerListProp.size() > 0) { // sizeList
					sizeList.addAll(innerListProp);
				}
				List<MeGoodsImage> innerListImage = innerMeGoods.getInnerListImage();
				Log.i("===innerListImage.size===", (innerListImage != null ? innerListImage.size() : 0) + "");
				Log.i("===innerListImage", innerListImage + "");
				if (innerListImage != null && innerListImage.size() > 0) { // 图片
					ArrayList<String> paths = new ArrayList<String>();
					ArrayList<String> titlePaths = new ArrayList<String>();
					for (int i = 0; i < innerListImage.size(); i++) {
						MeGoodsImage meGoodsImage = innerListImage.get(i);
						if (meGoodsImage != null) {
							// Type 1 files become detail images and type 2 files become title
							// images, both prefixed with baseURL_pic; other types are dropped.
							Integer type = Integer.parseInt(meGoodsImage.getType());
							switch (type) {
							case 1: // 详情
								String path = meGoodsImage.getFileUrl();
								if (!StringUtils.isEmpty(path)) {
									String urlPath = NewAPI.baseURL_pic + path;
									paths.add(urlPath);
								}
								break;
							case 2: // 标题
								String titlePath = meGoodsImage.getFileUrl();
								if (!StringUtils.isEmpty(titlePath)) {
									String urlPath = NewAPI.baseURL_pic + titlePath;
									titlePaths.add(urlPath);
								}
								break;
							}
						}
					}
					// Example: images of type 2 "a.jpg", type 1 "b.jpg" and type 1 "c.jpg" give
					// imgUrl = baseURL_pic + "a.jpg", and paths holds b and c in list order.
					if (titlePaths.size() > 0) {
						imgUrl = titlePaths.get(0);
						image_main.setImageUrl(imgUrl, imageLoader);
					} else {
						Log.i("===titlePaths size===", "0");
					}
					// The detail tab is swapped in only when the response has images; otherwise
					// the container keeps its previous content.
					detailfmgBundle.putStringArrayList("paths", paths);
					GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
					goodsDetailFragment.setArguments(detailfmgBundle);
					replaceFragment(goodsDetailFragment);
				}
			}
		}
	}

	/**
	 * Tab buttons: each one restyles all three backgrounds to mark the chosen tab, then swaps in a
	 * new fragment that shares detailfmgBundle.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_detail_gdetail: // 商品详情
			detail.setBackgroundResource(R.drawable.wireframe_drak_lift);
			report.setBackgroundResource(R.drawable.wireframe_01_03);
			evaluate.setBackgroundResource(R.drawable.wireframe_01_right);
			GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
			goodsDetailFragment.setArguments(detailfmgBundle);
			replaceFragment(goodsDetailFragment);
			break;
		case R.id.text_report_gdetail: // 试用报告
			detail.setBackgroundResource(R.drawable.wireframe_01_lift);
			report.setBackgroundResource(R.drawable.wireframe_dark_13);
			evaluate.setBackgroundResource(R.drawable.wireframe_01_right);
			GoodsTryingFragment goodsTryingFragment = new GoodsTryingFragment();
			goodsTryingFragment.setArguments(detailfmgBundle);
			replaceFragment(goodsTryingFragment);
			break;
		case R.id.text_evaluate_gdetail: // 商品评价
			detail.setBackgroundResource(R.drawable.wireframe_01_lift);
			report.setBackgroundResource(R.drawable.wireframe_01_03);
			evaluate.setBackgroundResource(R.drawable.wireframe_dark_right);
			GoodsEvaluateFragment goodsEvaluateFragment = new GoodsEvaluateFragment();
			goodsEvaluateFragment.setArguments(detailfmgBundle);
			replaceFragment(goodsEvaluateFragment);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: intent data first, then helpers, views and the Handlers that use
		// them, and finally the listeners that reference views and Handlers.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsd_seckill);
		getDataFromIntent();
		initTitle();
		initControl();
		initView();
		initHandler();
		setListener();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the countdown while the page is hidden; onResume reloads the detail, and
		// updataViews may start a fresh countdown.
		timeUtil.stopCountDown();
	}

	@Override
	public void onResume() {
		super.onResume();
		new GuideUtils(context).toGuide(2);
		// Data is reloaded on every resume, so stock, collect state and countdown refresh after
		// the user returns from other screens.
		initData();
		// The open time is stored here and paired with the stop time in onStop to report how long
		// the page stayed visible.
		openTime = UserHistoryHelper.getFormatTime(); // 本页面open时间
	}

	@Override
	public void onStop() {
		new UserHistoryHelper(this).activityHoldTime("10201", openTime, // 停留埋点
				UserHistoryHelper.getFormatTime());
		super.onStop();
	}

	/**
	 * Result of cancelling the collection: code 1 clears the flag and restores the normal icon,
	 * and code 2 shows the network error; the loading popup always closes.
	 */
	private Handler cancleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingWindow.dismiss();
			switch (msg.what) {
			case 1:
				isCollection = false;
				image_collection.setImageResource(R.drawable.btn_collect_normal);
				Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, AppStrings.InternetErrorText, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Result of adding the collection: code 1 sets the flag and the collected icon, 2 shows the
	 * network error, and 3 shows a request failure.
	 */
	private Handler secKillHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingWindow.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
				isCollection = true;
				image_collection.setImageResource(R.drawable.btn_collect_hover);
				break;
			case 2:
				Toast.makeText(context, AppStrings.InternetErrorText, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
