/*
 * Shows the detail screen for one product trial. The trial id and a fromSao flag come from the
 * launching Intent, and the trial id is posted with the stored token. On a status "1" reply,
 * resultData is parsed into a TryDetailBean that fills the counts, prices, countdown and images.
 * updataViews also stores meGoodsId, meMerchantId and isRetry, which the button handlers check, so
 * the apply button only shows a "not loaded" toast until the reply arrives. onStop cancels pending
 * requests by tag, and onResume resends a cancelled request.
 */
package com.dorrodor.ui.activity.tryy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsImage;
import com.dorrodor.beans.merchant.MeGoodsTry;
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.beans.merchant.TryDetailBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.ToastUtils;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TryGoodsDActivity extends BaseFragmentActivity{
	
	private View line_tryflow;
	private Button buyshop,submit;
	private Button button_sao;
	private LinearLayout layout_tryflow;
	private TextView text_applyfor_num,text_num;
	private TextView text_time,text_price_original,text_price,title_shop_detail,text_behind;
	private NetworkImageView image_main;
	private SharedPreferences userInfoSP;
	/**
	 * Text form of the trial's retry value from the reply: "0" lets the apply flow continue, any
	 * other value shows the already-applied toast, and empty means the reply has not been applied
	 * yet.
	 */
	private String isRetry;
	
	
	/**
	 * meGoodsId starts as the Intent extra and is overwritten by the reply; openTime is set in
	 * onResume and read in onStop to report how long the screen stayed open.
	 */
	private String meGoodsId,meGoodsTryId,meMerchantId,openTime;
	/**
	 * The same tag is set on the detail request and passed to cancelAll in onStop, so both must
	 * stay equal.
	 */
	private String requestTag="TryGoodsDActivityRequest";
	private RequestQueue requestQueue;
	/**
	 * isOutOfTime and isNotBegin are set only by updataViews and start as false.
	 */
	private boolean isOutOfTime;
	private boolean isNotBegin;

	private StringRequest stringRequest;
	private MeMerchant meMerchant;
	private TryDetailBean tryDetailBean;
	/**
	 * Chooses the button set in setListener and which remaining count is shown, and is passed on
	 * to the next screen.
	 */
	private boolean fromSao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsd_try);
		// The Intent must be read before setListener, which depends on fromSao, and initControl
		// must run before initRequest, which uses requestQueue and userInfoSP.
		getDataFromIntent();
		
		initControl();
		initTitle();
		initViews();
		setListener();
		initRequest();
	}

	private void getDataFromIntent() {
		Intent intent = super.getIntent();
		// The trial id arrives under the extra key "aid".
		meGoodsTryId=intent.getStringExtra("aid");
		meGoodsId=intent.getStringExtra("meGoodsId");
		fromSao=intent.getBooleanExtra("fromSao", false);
	}

	private void initRequest() {
		//试用商品详情,网络请求
		stringRequest = new MyRequest(Method.POST, NewAPI.tryGoodsListcontext,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i("===TryGoodsDActivity response===", ""+response);
				// An empty body is only logged, and a status other than "1" or a null resultData
				// leaves the views unchanged with no message.
				if(!StringUtils.isEmpty(response)){
					try {
						JSONObject obj = new JSONObject(response);
						String status=obj.getString("status");
						LogUtil.i("==="+requestTag+"===", ""+response);
						if("1".equals(status)){
							if(!obj.isNull("resultData")){
								tryDetailBean=JSON.parseObject(obj.getString("resultData"),TryDetailBean.class);
								if(tryDetailBean!=null){
									updataViews(tryDetailBean);
								}
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(TryGoodsDActivity.this.getApplicationContext(), "网络问题，请检查！", Toast.LENGTH_SHORT).show();
					}
				}else {
					LogUtil.i("===TryGoodsDActivity response===", ""+response);
				}
			}

			
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(TryGoodsDActivity.this.getApplicationContext(), "网络问题，请检查！", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("meGoodsTryId", meGoodsTryId);
				return params;
			}
		};
		stringRequest.setTag(requestTag);
		
		requestQueue.add(stringRequest);
	}

	private void updataViews(TryDetailBean tryDetailBean2) {
		meMerchant = tryDetailBean2.getMeMerchant();
		
		MeGoodsTry meGoodsTry = tryDetailBean2.getMeGoodsTry();
		LogUtil.i("===TryGoodsDActivity meGoodsTry===", ""+meGoodsTry.toString());
		MeGoods innerMeGoods = meGoodsTry.getInnerMeGoods();
		// With fromSao the remaining count comes from getCountRemainTv, otherwise from
		// getCountRemain.
		text_applyfor_num.setText(meGoodsTry.getCountApply()+"人申请");
		text_num.setText(fromSao?"剩"+meGoodsTry.getCountRemainTv()+"份":"剩"+meGoodsTry.getCountRemain()+"份");
		title_shop_detail.setText(meGoodsTry.getName());
		text_price_original.setText(innerMeGoods.getCurrentPrice());
		text_price.setText(""+meGoodsTry.getDepositPrice());
	
		// These reply values replace any earlier ones and are what clicksubmit checks before
		// opening the apply screen.
		meGoodsId=""+meGoodsTry.getMeGoodsId();
		meMerchantId=meMerchant.getId();
		isRetry=""+meGoodsTry.getIsRetry();
		
		String pickUpAddr = meGoodsTry.getPickUpAddr();
		if(StringUtils.isEmpty(pickUpAddr)){
			LogUtil.i("===TryGoodsDActivity pickUpAddr===", "获取取货地址空");
		}
		
		/*--------试用结束的时间计算----------*/
		String startTime=meGoodsTry.getStartTime();
		String endTime=meGoodsTry.getEndTime();
		meGoodsTry.getStatus();
		
		TimeUtil timeUtil = new TimeUtil();
		// If either time is empty, the flags keep their defaults and text_time keeps its layout
		// text.
		if(!StringUtils.isEmpty(startTime)&&!StringUtils.isEmpty(endTime)){
			// A start time still ahead marks the trial as not begun, otherwise an end time already
			// passed marks it ended, otherwise the countdown runs.
			if(timeUtil.isAfterCurrent(startTime)){//试用商品未开始
				text_time.setVisibility(View.GONE);
				text_behind.setText("即将开始");
				isNotBegin=true; 
			}else if(timeUtil.isBefourCurrent(endTime)){//试用商品已结束
				text_time.setVisibility(View.GONE);
				text_behind.setText("已结束");
				isOutOfTime=true;
			}else{//试用进行中
				isNotBegin=false;
				isOutOfTime=false;
				
				// The array holds days, hours, minutes and seconds, so {1,2,3,4} first shows
				// 1天2小时3分4秒 before the countdown updates text_time.
				final int[] timeBetweenNow = timeUtil.getTimeBetweenNow(endTime);
				int day=timeBetweenNow[0];
				int hour=timeBetweenNow[1];
				int minitu=timeBetweenNow[2];
				int second=timeBetweenNow[3];
				
				text_time.setText(day+"天"+hour+"小时"+minitu+"分"+second+"秒");
				
				timeUtil.initCountDown(day,hour,minitu,second,text_time);
				timeUtil.startCountDown();
			}
		}
		
		List<MeGoodsImage> innerListImage = innerMeGoods.getInnerListImage();
		if(innerListImage!=null){
			// Each type "2" image sets the main image in turn, so the last such entry in the list
			// is the one shown.
			for (int i = 0; i < innerListImage.size(); i++) {
				if(innerListImage.get(i).getType().equals("2")){
					image_main.setImageUrl(NewAPI.baseURL_pic+innerListImage.get(i).getFileUrl(), VolleyManager.getInstance(context).getImageLoader());
				}
			}
		}
		
		// Only type "1" images with a non-empty path are passed to the detail fragment as full
		// URLs under "paths".
		if(innerListImage!=null&&innerListImage.size()>0){
			MeGoodsImage item;
			String path;
			ArrayList<String> fileUrl=new ArrayList<String>();
			for (int i = 0; i < innerListImage.size(); i++) {
				item=innerListImage.get(i);
				if(item!=null){
					path = item.getFileUrl();
					if(innerListImage.get(i).getType().equals("1")&&!StringUtils.isEmpty(path)){
						String urlPath=NewAPI.baseURL_pic+path;
						fileUrl.add(urlPath);			
					}				
				}
			}
			/*------加载详情页图片---*/
			Bundle detailfmgBundle=new Bundle();
			detailfmgBundle.putStringArrayList("paths", fileUrl);
			GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
			goodsDetailFragment.setArguments(detailfmgBundle);	
			replaceFragment(goodsDetailFragment);	
		}
	}


	private void initControl() {
		requestQueue=getRequestQueue();
		userInfoSP = getUserInfoSP();
	}


	private void initTitle() {
		((TextView)findViewById(R.id.title_detail_navbar)).setText("悦试详情");// 设置页面标题
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() { // 左上角按钮，点击事件监听
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}


	private void initViews() {
		title_shop_detail=(TextView) findViewById(R.id.title_shop_detail);
		text_time=(TextView) findViewById(R.id.text_time);
		text_price_original=(TextView) findViewById(R.id.text_price_original);
		text_price=(TextView) findViewById(R.id.text_price);
		text_applyfor_num=(TextView) findViewById(R.id.text_applyfor_num);
		text_num=(TextView) findViewById(R.id.text_num);
		text_behind=(TextView) findViewById(R.id.text_behind);
		image_main=(NetworkImageView) findViewById(R.id.image_main);
		button_sao=(Button) findViewById(R.id.button_sao);
		buyshop=(Button) findViewById(R.id.butgoods);
		submit=(Button) findViewById(R.id.btnsubmit);
		layout_tryflow=(LinearLayout) findViewById(R.id.layout_tryflow);
		line_tryflow=findViewById(R.id.line_tryflow);
	}


	private void setListener() {
		// When fromSao is set, only button_sao is shown and the flow layout, buy button and submit
		// button are hidden.
		if(fromSao){
			layout_tryflow.setVisibility(View.GONE);
			line_tryflow.setVisibility(View.GONE);
			button_sao.setVisibility(View.VISIBLE);
			buyshop.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
		}else{
			button_sao.setVisibility(View.GONE);
			buyshop.setVisibility(View.VISIBLE);
			buyshop.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The buy button works before the reply if the Intent supplied meGoodsId, and
					// otherwise shows the not-loaded toast.
					if(StringUtils.isEmpty(meGoodsId)){
						ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
						return;
					}
					Intent intent = new Intent(getApplicationContext(),GoodsDetailActivity.class);
					intent.putExtra("meGoodsId", meGoodsId);
					startActivity(intent);
				}
			});
			submit.setVisibility(View.VISIBLE);
		}
		
		// Both submit and button_sao lead to the same checks, so whichever one is visible behaves
		// the same.
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicksubmit(fromSao);
			}
		});
		
		button_sao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicksubmit(fromSao);
			}
		});
	}


	private void clicksubmit(Boolean type) {
		
		LogUtil.i("===clicksubmit===", "start");
		// An unregistered user gets the login window and none of the later checks run.
		if(!userInfoSP.getBoolean("isRegister", false)){
			//跳转到认证登陆界面
			LoginWindow.newWindow(context).show();
			return;
		}
		
		// isRetry stays empty until a successful reply, so this also blocks submits made before
		// loading finishes.
		if(StringUtils.isEmpty(isRetry)){
			ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
			return;
		}
		// For example, isRetry "0" within the trial window opens ActivityTryParticulars with the
		// whole TryDetailBean, while "1" only shows the already-applied toast.
		if(isRetry.equals("0")){
			if(StringUtils.isEmpty(meGoodsTryId)){
				ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
				return ;
			}
			if(StringUtils.isEmpty(meGoodsId)){
				ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
				return;
			}
			if(StringUtils.isEmpty(meMerchantId)){
				ToastUtils.showShort(getApplicationContext(), "数据未加载，请稍后哦！");
				return;
			}
			// When the trial has not begun, the not-started message is shown instead of the ended
			// one.
			if(isOutOfTime||isNotBegin){
				ToastUtils.showShort(getApplicationContext(), isNotBegin?"该试用还未开始":"该试用已经结束");
				return;
			}
			Intent intent = new Intent(getApplicationContext(),ActivityTryParticulars.class);
			intent.putExtra("data", tryDetailBean);
			intent.putExtra("fromSao", fromSao);
			startActivity(intent);	
		}else{
			ToastUtils.showShort(getApplicationContext(), "该试用商品您已经成功申请了，请试试其他的吧！");
		}
	}
	
	
	/**替换mainFragment*/
	private void replaceFragment(Fragment fragment){
		// The fragment is swapped only if an explicit Intent for this activity resolves through
		// the package manager.
		Intent intent=new Intent();
		intent.setClass(this, TryGoodsDActivity.class);
		if(intent.resolveActivity(getPackageManager())!=null){
			// commitAllowingStateLoss lets a reply that arrives after the state is saved still
			// replace the fragment without throwing.
			getSupportFragmentManager()
			.beginTransaction()
			.replace(com.dorrodor.R.id.container_detail, fragment)// 替换内容
			.commitAllowingStateLoss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//悦试的新手引导
		GuideUtils guideUtils=new GuideUtils(context);
		guideUtils.toGuide(5);
		
		//统计页面停留时间开始,并赋初值
		openTime = UserHistoryHelper.getFormatTime();
		// A detail request cancelled in onStop is sent again when the screen comes back.
		if(stringRequest!=null&&stringRequest.isCanceled()){
			initRequest();
		}

	}
	@Override
	public void onStop() {
		//统计页面停留时间结束
		UserHistoryHelper userHistoryHelper=new UserHistoryHelper(this);
		// The stay time pairs the openTime set in onResume with the current time.
		userHistoryHelper.activityHoldTime("201",openTime,UserHistoryHelper.getFormatTime());
		
		// Drops a pending detail request so its callback does not update a stopped screen. The
		// request is sent again in onResume after a cancel.
		requestQueue.cancelAll(requestTag);
		super.onStop();
	}
	
}
