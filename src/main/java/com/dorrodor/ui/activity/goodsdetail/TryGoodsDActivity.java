/*
 * Shows one trial item's details and gates the user's application for it. onCreate reads the trial
 * ID, goods ID and the fromSao flag from the launching intent, binds the views, then posts a
 * detail request whose callback fills in the count, title, prices, countdown, main image and a
 * GoodsDetailFragment of detail images. The callback also stores the fields that clicksubmit and
 * toColorChangeAct need: question, meGoodsId, meMerchantId, isRetry and pickUpData. Until that
 * response arrives, those actions only show a toast asking the user to wait. The request is tagged
 * so onStop can cancel it and onResume can send it again.
 */
package com.dorrodor.ui.activity.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.mytry.InnerListImageBean;
import com.dorrodor.beans.mytry.InnerListPropBean;
import com.dorrodor.beans.mytry.MeMerchantBean;
import com.dorrodor.beans.mytry.ResultData;
import com.dorrodor.beans.mytry.TryCommodityDetailsBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.ActivityTryParticulars;
import com.dorrodor.ui.activity.ColorChangeActivity2;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.ToastUtils;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试用商品详情
 */
public class TryGoodsDActivity extends BaseFragmentActivity {
	private RequestQueue requestQueue;
	private StringRequest stringRequest;
	private TextView text_applyfor_num,text_price,text_price_original,text_num;
	private ImageView image_collection;
	private LinearLayout layout_tryflow;
	private NetworkImageView image_main;
	private View line_tryflow;
	private String name,question,openTime,pickUpData;
	/**
	 * Kept from the last successful response; toColorChangeAct treats null as data not yet loaded.
	 */
	private ResultData resultData;
	private MeMerchantBean meMerchant;
	private SharedPreferences User,mySharedPreferences;
	/**
	 * Filled by appending each prop from the response, so it grows with every response that is
	 * handled.
	 */
	private ArrayList<InnerListPropBean> innerListProps;
	private TextView text_time,text_behind,title_shop_detail;
	private String aid, meGoodsId,meMerchantId,url,currentPrice,isRetry,special1, special2, special3, imgUrl;
	private RelativeLayout layout_parent_detail,layout_collection,layout_goodscolor;
	private Button button_sao,btnsubmit,butgoods;
	
	/**
	 * fromSao comes from the intent. When true, the trial-flow section and the goods and submit
	 * buttons are hidden, the scan button is shown, and the remaining count uses the TV variant.
	 */
	private boolean isFirst,fromSao;
	private int status;
	
	/**
	 * Set when the end date has passed; clicksubmit then refuses to open the application screen.
	 */
	private boolean isOutOfTime =false;

	private LoadingWindow loadingWindow;
	private CollectionHttpHelper collectionHttpHelper;
	private boolean isCollection = false;

	/**
	 * Shared tag that lets onStop cancel this screen's detail request without touching other
	 * requests in the queue.
	 */
	private String requestTag = "TryGoodsDActivityRequest";
	
	/**
	 * Opens the application screen only when every check passes, in this order: the user is
	 * registered, isRetry is loaded and equals "0", each required ID is loaded, and the trial has
	 * not ended. The type flag is forwarded as the "fromSao" extra.
	 */
	private void clicksubmit(Boolean type) {
		// Registration is read from the "UserInformation" preferences that initTitle opens, so
		// initTitle must run first.
		boolean isRegisted = User.getBoolean("isRegister", false);
		if (!isRegisted) {
			LoginWindow.newWindow(context).show();
			return;
		}
		if (!StringUtils.isEmpty(isRetry)) {
			// Any loaded isRetry value other than "0" means the user already applied, and a toast
			// is shown instead.
			if (isRetry.equals("0")) {
				if (StringUtils.isEmpty(aid)) {
					ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
					return;
				}
				if (StringUtils.isEmpty(meGoodsId)) {
					ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
					return;
				}
				if (StringUtils.isEmpty(question)) {
					ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
					return;
				}
				
				if (StringUtils.isEmpty(meMerchantId)) {
					ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
					return;
				}
				
				if(isOutOfTime){
					ToastUtils.showShort(getApplicationContext(), "该试用已经结束");
					return;
				}
				
				// aid comes from the intent, while the other extras are only set once the detail
				// response has been handled.
				Intent intent = new Intent(getApplicationContext(),ActivityTryParticulars.class);
				intent.putExtra("aid", aid);// 构建试用ID
				intent.putExtra("meGoodsId", meGoodsId); // 商品ID
				intent.putExtra("meMerchantId", meMerchantId);
				intent.putExtra("question", question);
				intent.putExtra("pickUpData", pickUpData);
				intent.putExtra("fromSao", type);
				startActivity(intent);
			} else {
				ToastUtils.showShort(getApplicationContext(),
						"该试用商品您已经成功申请了，请试试其他的吧！");
				return;
			}
		} else {
			ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
			return;
		}

	}

	/**
	 * Builds the POST detail request and adds it to the queue; it needs requestQueue and aid from
	 * initTitle. It is called again from onResume after onStop has cancelled it.
	 */
	private void initRequest() {

		stringRequest = new MyRequest(Request.Method.POST,
				NewAPI.tryGoodsListcontext, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null or empty body is only logged, so the screen keeps whatever it
						// already shows.
						if (!StringUtils.isEmpty(response)) {
							try {
								TryCommodityDetailsBean detailsBean = JSONUtils.readValue(response,TryCommodityDetailsBean.class);
								// Only status 1 with a non-null resultData updates the screen; any
								// other status is ignored without a message.
								TryGoodsDActivity.this.status = detailsBean.getStatus();	
								TryGoodsDActivity.this.resultData = detailsBean.getResultData();
								
								if (TryGoodsDActivity.this.status == 1) {
									if (TryGoodsDActivity.this.resultData == null) {
										return;
									} else {
										meMerchant = resultData.getMeMerchant();
										question = resultData.getMeGoodsTry().getQuestion();
										// 设置申请人数
										text_applyfor_num.setText(resultData.getMeGoodsTry().getCountApply()+"人申请");
										// The scan flow shows the TV-specific remaining count, and
										// the normal flow shows the plain one.
										if (fromSao) {
											text_num.setText(resultData.getMeGoodsTry().getCountRemainTv());
										}else {
											text_num.setText(resultData.getMeGoodsTry().getCountRemain());
										}
										// 商品标题
										title_shop_detail.setText(resultData.getMeGoodsTry().getName());
										// 设置原价
										text_price_original.setText(resultData.getMeGoodsTry().getInnerMeGoods().getCurrentPrice());
										// 设置现价
										text_price.setText(resultData.getMeGoodsTry().getDepositPrice());
										
										// 商品ID
										meGoodsId = resultData.getMeGoodsTry().getMeGoodsId();
										
										// 设置MeMerchantId (商家ID)
										meMerchantId = resultData.getMeMerchant().getId();// 传给Activity
										
										// 判断是否可以申请 
										isRetry = resultData.getMeGoodsTry().getIsRetry();
										
										// pickUpData keeps its previous value (null on first load)
										// when the address is empty.
										String pickUpAddr1 = resultData.getMeGoodsTry().getPickUpAddr();
										if (!StringUtils.isEmpty(pickUpAddr1)) {
											pickUpData = pickUpAddr1;
										}else {
											Log.i("===TryGoodsDActivity pickUpAddr===", "获取取货地址空");
										}
										
										for (int i = 0; i < resultData.getMeGoodsTry().getInnerMeGoods().getInnerListProp().size(); i++) {
											innerListProps.add(resultData.getMeGoodsTry().getInnerMeGoods().getInnerListProp().get(i));
										}
										
										String endTimeText = resultData.getMeGoodsTry().getEndTime();
										String startTime = resultData.getMeGoodsTry().getStartTime();
										// 结束时间倒计时
										TimeUtil timeUtil = new TimeUtil();
										// Example: a start time 0 days, 0 hours, 1 minute and 20
										// seconds away hides the countdown and shows "即将开始".
										if (!StringUtils.isEmpty(startTime)) {
											int[] time1 = timeUtil.getTimeBetweenNow(startTime);
											int day = time1[0];
											int hour = time1[1];
											int minute = time1[2];
											int second = time1[3];
											// Seconds are ignored here, so anything up to one
											// minute and 59 seconds before the start counts as
											// starting soon.
											if (day ==0&&hour ==0&&minute<=1) {
												text_time.setVisibility(View.GONE);
												text_behind.setText("即将开始");
											}
										}
										
										if (!StringUtils.isEmpty(endTimeText)) {
											int[] time = timeUtil.getTimeBetweenNow(endTimeText);
											int day = time[0];
											int hour = time[1];
											int minute = time[2];
											int second = time[3];
											// An all-zero difference leaves text_time unchanged.
											if(!(day == 0 && hour == 0 && minute == 0 && second == 0)){
												// Otherwise, for example, 2, 3, 15 and 40 shows
												// "2天3小时15分40秒", and TimeUtil then counts down on
												// text_time from those values.
												if (day ==0&&hour ==0&&minute<=1) {
													text_time.setText("即将开始");
												}else {
													text_time.setText(day+"天"+hour+"小时"+minute+"分"+second+"秒");
													timeUtil.initCountDown(day,hour,minute,second,text_time);
													timeUtil.startCountDown();
												}
											}
											
											// Only the text before the first space is parsed, so
											// any time of day in the end time is dropped before
											// the comparison.
											Date date = timeUtil.stringToDate(endTimeText.split(" ")[0]);
											long endTime = date.getTime();
											long currentTimeMillis = System.currentTimeMillis();
											// Once the current time reaches that parsed date, the
											// countdown is hidden, "已结束" is shown and applying is
											// blocked.
											if (currentTimeMillis>=endTime) {
												text_time.setVisibility(View.GONE);
												text_behind.setText("已结束");
												isOutOfTime  = true;
											}
										}
										
										List<InnerListImageBean> inner = resultData.getMeGoodsTry().getInnerMeGoods().getInnerListImage();
										
										// Every type "2" image sets the main image URL in turn, so
										// the last one in the list is the one shown.
										for (int j = 0; inner != null && j < inner.size(); j++) {
											String type = inner.get(j).getType();
											if (type.equals("2")) { // 列表图片
												image_main.setImageUrl(NewAPI.baseURL+ inner.get(j).getFileUrl(), new ImageLoader(
														requestQueue,ImageCacheManager.getInstance()));
											}
										}
										
										// Type "1" entries with a non-empty URL become detail
										// image paths. Null entries are skipped, and the fragment
										// is replaced only when the list has at least one entry.
										if (inner != null && inner.size() > 0) {
											ArrayList<String> paths = new ArrayList<>();
											for (int m = 0; m < inner.size(); m++) {
												InnerListImageBean innerListImageBean = inner.get(m);
												if (innerListImageBean != null) {
													String fileUrl = innerListImageBean.getFileUrl();
													// Example: types ["2","1","1"] set the main image
													// from entry 0 and pass two prefixed paths under
													// "paths".
													if ((inner.get(m).getType()).equals("1")) { // 显示详情图片
														if (!StringUtils.isEmpty(fileUrl)) {
															String path = NewAPI.baseURL + fileUrl;
															paths.add(path);
														}
													}
												}
											}

											Bundle detailfmgBundle = new Bundle();
											detailfmgBundle.putStringArrayList("paths",paths);
											GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
											goodsDetailFragment.setArguments(detailfmgBundle);
											// The fragment receives its image list only through
											// this Bundle.
											replaceFragment(goodsDetailFragment);
										}
										if (response != null) {
											if (TryGoodsDActivity.this.status != 1) {

												return;
											}
										}

									}
								}
							} catch (JSONException e) {
								// fastjson parse failures show the same network toast as a failed
								// request.
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"网络问题，请检查！", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.i("===TryGoodsDActivity response===",response+"");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error, including a timeout or a server error code, only shows
						// a toast; no retry is scheduled.
						Toast.makeText(getApplicationContext(),
								"网络问题，请检查！", Toast.LENGTH_SHORT).show();
					}
				}) {
			// Sends the stored token, or an empty string when none is saved, together with the
			// trial ID as meGoodsTryId.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token",
						TryGoodsDActivity.this.User.getString("token", ""));
				params.put("meGoodsTryId", aid);
				
				return params;
			}
		};
		// The tag must be set before queuing so that cancelAll(requestTag) in onStop can find this
		// request.
		stringRequest.setTag(requestTag);
		requestQueue.add(stringRequest);
	}

	
	/**
	 * Reads the intent extras, sets up the buttons for the scan or normal flow, and creates the
	 * request queue that the detail request and image loading rely on.
	 */
	private void initTitle() {
		Intent intent = this.getIntent();
		aid = intent.getStringExtra("aid"); // 获取构建试用ID
		meGoodsId = intent.getStringExtra("meGoodsId"); // 商品ID
		// A missing "fromSao" extra defaults to the normal flow.
		fromSao = intent.getBooleanExtra("fromSao", false);
		button_sao = (Button)findViewById(R.id.button_sao);
		butgoods = (Button)findViewById(R.id.butgoods);
		btnsubmit = (Button)findViewById(R.id.btnsubmit);
		layout_tryflow = (LinearLayout)findViewById(R.id.layout_tryflow);
		line_tryflow = findViewById(R.id.line_tryflow);
		TextView title_detail_navbar = (TextView) this.findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("悦试详情");
		ImageView iv_left = (ImageView) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TryGoodsDActivity.this.finish();
			}
		});
		// Opened here because clicksubmit and getParams both read this preferences object.
		User = this.getApplication().getSharedPreferences("UserInformation",Context.MODE_PRIVATE);
		
		if (fromSao) {
	        layout_tryflow.setVisibility(View.GONE);//隐藏悦试流程
	        line_tryflow.setVisibility(View.GONE);
	        button_sao.setVisibility(View.VISIBLE);//显示扫一扫按钮
	        butgoods.setVisibility(View.GONE);//隐藏商品详情按钮
	        btnsubmit.setVisibility(View.GONE);//隐藏立即申请按钮
		}else {
			button_sao.setVisibility(View.GONE);
			butgoods.setVisibility(View.VISIBLE);
			butgoods.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// meGoodsId starts from the intent and is replaced by the response value, so
					// this check only fails when both are empty.
					if (StringUtils.isEmpty(meGoodsId)) {
						ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
						return;
					}
					Intent it = new Intent(getApplicationContext(), GoodsDetailActivity.class);
					it.putExtra("meGoodsId",meGoodsId);
					startActivity(it);
				}
			});
			btnsubmit.setVisibility(View.VISIBLE);
		}
		
		// The scan button is wired in both flows but is visible only when fromSao is true; it
		// passes that flag on to clicksubmit.
		button_sao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clicksubmit(fromSao);
			}
		});
		
		// Created last, so onStop and onDestroy rely on initTitle having completed.
		requestQueue = Volley.newRequestQueue(this);
	}

	/**
	 * Must run before any response arrives, because the response callback writes to these views
	 * and appends to innerListProps.
	 */
	private void initViews() {
		collectionHttpHelper = new CollectionHttpHelper(this); 
		title_shop_detail =(TextView) findViewById(R.id.title_shop_detail);
		text_time = (TextView) findViewById(R.id.text_time);
		text_price_original = (TextView)findViewById(R.id.text_price_original);
		text_price = (TextView)findViewById(R.id.text_price);
		image_collection = (ImageView)findViewById(R.id.image_collection);
		text_applyfor_num = (TextView)findViewById(R.id.text_applyfor_num);
		text_num = (TextView)findViewById(R.id.text_num);
		text_behind = (TextView) findViewById(R.id.text_behind);
		layout_collection = (RelativeLayout)findViewById(R.id.layout_collection);
		image_main = (NetworkImageView)findViewById(R.id.image_main);
		innerListProps=new ArrayList<InnerListPropBean>();
	}
	
	/**
	 * Replaces the detail container only when an explicit intent for this activity class resolves
	 * through the PackageManager. commitAllowingStateLoss does not throw if the response arrives
	 * after the state has been saved.
	 */
	private void replaceFragment(Fragment fragment) {
		Intent it = new Intent();
		it.setClassName(getPackageName(), TryGoodsDActivity.class.getName());
		PackageManager pm = getPackageManager();
		if (it.resolveActivity(pm) != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container_detail,fragment).commitAllowingStateLoss();
		}
	}
	
	/**
	 * 调转颜色选择页
	 */
	private void toColorChangeAct() {
		// Both values are set only by a successful status-1 response.
		if (meMerchant == null || resultData == null) {
			ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
			return;
		}
		Intent intent = new Intent(getApplicationContext(),ColorChangeActivity2.class);
		
		// Each extra is added only when its value is non-empty, so the colour screen finds it
		// absent rather than empty.
		if (!StringUtils.isEmpty(meMerchant.getImageUrl())) {
			intent.putExtra("imgUrl",meMerchant.getImageUrl());
		}
		if (!StringUtils.isEmpty(meGoodsId)) {
			intent.putExtra("meGoodsId",meGoodsId);
			Log.i("meGoodsId", meGoodsId);
		}
		if (!StringUtils.isEmpty(question)) {
			intent.putExtra("question",question);
		}
		if (!StringUtils.isEmpty(resultData.getMeGoodsTry().getDepositPrice())) {
			intent.putExtra("price",resultData.getMeGoodsTry().getDepositPrice());
		}
		if (!StringUtils.isEmpty(aid)) {
			intent.putExtra("aid",aid);
		}
		startActivity(intent);
	}
	
	/**
	 * Dispatches clicks by view ID; only layout_choose_detail has an action, and other IDs do
	 * nothing.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.layout_choose_detail:
			toColorChangeAct();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsd_try);
		// Order matters: initTitle creates the queue and reads aid, initViews binds the views, and
		// initRequest then sends the request.
		initTitle();
		initViews();
		initRequest();
	}

	@Override
	public void onResume() {
		super.onResume();
		new GuideUtils(context).toGuide(5);
		// This is the start time that onStop reports as the time spent on this screen.
		openTime = UserHistoryHelper.getFormatTime();
		// A detail request cancelled in onStop is sent again when the screen comes back.
		if (stringRequest != null && stringRequest.isCanceled()) {
			initRequest();
		}
	}

	@Override
	public void onStop(){
		// Records the time spent on this screen under "201", then cancels any pending detail
		// request, which onResume sends again.
		new UserHistoryHelper(this).activityHoldTime("201",openTime, UserHistoryHelper.getFormatTime());
		requestQueue.cancelAll(requestTag);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Stops the queue's dispatchers, so nothing is sent or delivered after the activity is
		// destroyed.
		requestQueue.stop();
		super.onDestroy();
	}
}
