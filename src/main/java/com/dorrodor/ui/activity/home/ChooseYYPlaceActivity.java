/*
 * City picker: it loads the list of open cities from the server into a LetterListView and also
 * offers an automatically located city. A pick from the list arrives as a "containerClick"
 * broadcast; its cityName and cityCode are saved to the UserInformation preferences and the screen
 * finishes. Tapping the auto-location row saves the cached cityName_auto as cityName, calls
 * locationUtils.getLocationId and finishes. The retry text asks LocationUtils for a fresh fix and
 * updates that cache. The receiver is registered only between onResume and onPause, and
 * fromHomeFmg only chooses the title.
 */
package com.dorrodor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.widget.letter.LetterListView;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmOpenCity;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.home.ChooseYYPlaceAdapter;
import com.dorrodor.utils.LocationUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseYYPlaceActivity extends BaseFragmentActivity{
//	*************************控件相关*******************************
	private ProgressBar progress_auto_repeat;
	private LetterListView letterlist_chooseplace;
	private TextView  text_cityname_auto,text_auto_repeat;
	private RelativeLayout layout_auto_content;

//	**************************volley相关*****************************
	private RequestQueue mQueue;
	/**
	 * Built once by initRequest and enqueued by getLeftData, so initRequest must run first.
	 */
	private MyRequest dataRequest;

//	*************************数据源相关*******************************
	private List<CmOpenCity> dataList;
	/**
	 * Starts bound to the empty dataList; a successful response replaces it with a new adapter
	 * over the parsed list.
	 */
	private ChooseYYPlaceAdapter letterAdapter;
	private SharedPreferences userInfoSP;
	
//	其他
	private Context mContext;
	private boolean fromHomeFmg;
	private BroadcastReceiver broadcastReceiver;
	/**
	 * The city last chosen here, written by the broadcast receiver and both location handlers.
	 */
	private String cityName;
	/**
	 * Set only by setAutoLoacationText. True means a non-empty city name is on screen; it gates
	 * the auto-row click and the success branch of a retry.
	 */
	private boolean isGetAutoLocation = false;
	private LocationUtils locationUtils;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseplace_yy);
		getDataFromIntent();
		initControl();
		initTitle();
		initView();
		initAutoLocation();
		initRequest();
		getLeftData();
		setListener();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so list picks are handled only while this
		// screen is in the foreground.
		unregisterReceiver(broadcastReceiver);
	}
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("containerClick");
		registerReceiver(broadcastReceiver, intentFilter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the dispatcher threads of the queue created in initControl.
		mQueue.stop();
	}
	
//	********************加载数据相关*************************************
	private void getDataFromIntent() {
		Intent intent = getIntent();
		fromHomeFmg = intent.getBooleanExtra("fromHomeFmg",false);
		
	}
	private void getLeftData() {
		mQueue.add(dataRequest);
	}
	private void initAutoLocation() {
		locationUtils = new LocationUtils(context);
		// Restores the last located city. An empty value shows the failure text and leaves
		// isGetAutoLocation false, so tapping the row only shows a toast.
		String cityName_auto = userInfoSP.getString("cityName_auto", "");
		setAutoLoacationText(cityName_auto);
		
		layout_auto_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (isGetAutoLocation) {
					cityName = userInfoSP.getString("cityName_auto", "");
					// commit writes synchronously, so the value is stored before finish() closes
					// the screen.
					userInfoSP.edit().putString("cityName", cityName).commit();
					locationUtils.getLocationId(cityName, true);
					finish();
				}else {
					Toast.makeText(context, "定位失败,请手动选择", Toast.LENGTH_SHORT).show();
				}
			}
		});
		text_auto_repeat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label is cleared and a spinner shown while locating; the callback restores
				// both.
				text_auto_repeat.setText("");
				progress_auto_repeat.setVisibility(View.VISIBLE);
				locationUtils.getLocationByBDmap(new BDLocationListener() {
					
					@Override
					public void onReceiveLocation(BDLocation bdLocation) {
						String cityName = bdLocation.getCity();
						// This updates isGetAutoLocation first, so the check below reflects this
						// fix: a city with no name takes the failure branch.
						setAutoLoacationText(cityName);
						text_auto_repeat.setText("重新定位");
						progress_auto_repeat.setVisibility(View.GONE);
						if (isGetAutoLocation) {
							userInfoSP.edit().putString("cityName_auto", cityName).commit();
							userInfoSP.edit().putString("cityName_auto", cityName).commit();
							// Qualified to reach the field, because the local cityName shadows it.
							ChooseYYPlaceActivity.this.cityName = cityName;
							Toast.makeText(context, "定位成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(context, "定位失败,请手动选择", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
//	*******************************控件相关*************************************
	private void initControl() {
		mContext = this;
		mQueue = Volley.newRequestQueue(this);
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		dataList = new ArrayList<CmOpenCity>();
		letterAdapter = new ChooseYYPlaceAdapter(dataList, mContext);
		
		broadcastReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// The broadcast is expected to carry cityName and cityCode extras; both are
				// written in one edit and committed before the screen closes.
				String action = intent.getAction();
				if ("containerClick".equals(action)) {
					cityName = intent.getStringExtra("cityName");
					String cityCode = intent.getStringExtra("cityCode");
					userInfoSP.edit().putString("cityCode", cityCode).putString("cityName", cityName).commit();
					LogUtil.i("===get data===", "cityName:"+cityName+",cityCode:"+cityCode);
					finish();
				}
			}
		};
	}
	private void initRequest() {
		dataRequest = new MyRequest(Request.Method.POST, NewAPI.openCityList, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {
									String resultData = jsonObject.getString("resultData");
									List<CmOpenCity> parseArray = JSON.parseArray(resultData, CmOpenCity.class);
									//初始化键值
									for (int i = 0; i < parseArray.size(); i++) {
										CmOpenCity carCityModel = parseArray.get(i);
										carCityModel.setKey(i+"");
									}
									dataList.clear();
									dataList.addAll(parseArray);
									letterAdapter = null;
									// Replaces the adapter on the list view instead of notifying
									// the old one.
									letterAdapter = new ChooseYYPlaceAdapter(parseArray , mContext);
									letterlist_chooseplace.setAdapter(letterAdapter);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// getMessage can be null; concatenating with "" then logs the text "null".
						LogUtil.i("===leftDataRequest response===", error.getMessage() +"");
					}
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						// The city list request sends an empty parameter map.
						return new HashMap<String, String>();
					}
		};
	}
	private void initTitle() {
		ImageView leftImageView = (ImageView) findViewById(R.id.iv_left);
		leftImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		// Only the title differs between the two entry points.
		if (fromHomeFmg) {
			title.setText("选择城市");
		}else {
			title.setText("所在地");
		}
	}
	private void initView() {
		letterlist_chooseplace = (LetterListView) findViewById(R.id.letterlist_chooseplace);
		letterlist_chooseplace.setAdapter(letterAdapter);
		text_cityname_auto = (TextView) findViewById(R.id.text_cityname_auto);
		text_auto_repeat = (TextView) findViewById(R.id.text_auto_repeat);
		progress_auto_repeat = (ProgressBar) findViewById(R.id.progress_auto_repeat);
		layout_auto_content = (RelativeLayout) findViewById(R.id.layout_auto_content);
	}
	
//	**********************************自动定位****************************
	private void setAutoLoacationText(String cityName) {
		// A non-empty name is shown in dark text and marks the location as usable; otherwise grey
		// failure text is shown and the flag is cleared.
		if(!StringUtils.isEmpty(cityName)){
			text_cityname_auto.setText(cityName);
			text_cityname_auto.setTextColor(0xFF333333);
			isGetAutoLocation  = true;
		}else{
			text_cityname_auto.setText("定位失败");
			text_cityname_auto.setTextColor(0xFF999999);
			isGetAutoLocation  = false;
		}
	}
//	*********************************set Listener***************************
	private void setListener() {
	}
}
