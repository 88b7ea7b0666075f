/*
 * Shows a two-level city picker: a lettered list on the left, loaded once at creation, and a
 * sliding panel of cities on the right, reloaded whenever a "province click" broadcast arrives.
 * Both lists come from POSTs to the same endpoint through one Volley queue, and the right request
 * also sends the carCityId taken from the latest broadcast. Tapping a listed city or the
 * auto-located city stores its name in the "UserInformation" preferences, asks LocationUtils for
 * its location id and finishes the activity. The init calls in onCreate depend on their order,
 * because later steps read fields and views that earlier steps set.
 */
package com.melberia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.adapter.choose.ChoosePlaceAdapter;
import com.melberia.beans.CarCityModel;
import com.melberia.widget.letter.LetterListView;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LocationUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市页面（二手车）
 */
public class ChoosePlaceActivity extends BaseFragmentActivity {
	
	/**
	 * Starts out over the empty dataList so the left view has an adapter before any data arrives;
	 * the left response swaps in a new adapter over the parsed list.
	 */
	private ChoosePlaceAdapter letterAdapter;
	private CityListAdapter cityListAdapter;
	private ListView list_city;
	private LetterListView letterlist_chooseplace;
	private ImageView image_back;
	private TextView text_cityname_auto,text_auto_repeat;
	private ProgressBar progress_auto_repeat;
	private RelativeLayout view_chooseplace,layout_auto_content;
	
	private List<CarCityModel> dataList;//左侧列表数据
	private List<CarCityModel> citiesList;//右侧列表数据
	private Context mContext;
	private RequestQueue mQueue;
	private SharedPreferences userInfoSP;
	private MyRequest leftDataRequest;
	private MyRequest rightDataRequest;
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Both set by the broadcast receiver; carCityId is read by rightDataRequest.getParams only
	 * when that request is sent.
	 */
	private String provinceName;//当前点击省份
	private String carCityId;//城市ID
	/**
	 * Keeps the slide-in and slide-out animations paired, so each plays once per opening or
	 * closing of the right panel.
	 */
	private boolean isShowing = false;//省份展开
	private String cityName;//当前选中的城市
	/**
	 * Written only by setAutoLoacationText, and read by both auto-location click handlers.
	 */
	private boolean isGetAutoLocation=false;//是否获取当前位置城市
	private boolean fromHomeFmg;//区分首页跳转还是列表跳转 
	private LocationUtils locationUtils;//定位工具类
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseplace);
		// Must precede initTitle, which picks the title text from fromHomeFmg.
		getDataFromIntent();
		//初始化控件
		initControl();
		//初始化title
		initTitle();
		//初始化View
		initView();
		//初始化自动定位
		initAutoLocation();		
		//初始化Request
		initRequest();
		//获取左侧数据
		getLeftData();
		//初始化监听
		setListener();		
		
	}
	
	private void getDataFromIntent() {
		fromHomeFmg = getIntent().getBooleanExtra("fromHomeFmg", false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so province broadcasts are handled only while
		// the activity is in the foreground.
		unregisterReceiver(broadcastReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("province click");
		registerReceiver(broadcastReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further queued request is sent once the activity is
		// gone.
		mQueue.stop();
	}
	
	/**
	 * 获取左侧排序数据
	 */
	private void getLeftData() {
		mQueue.add(leftDataRequest);
	}
	
	/**
	 * 获取右侧城市数据
	 */
	private void getRightData() {
		// Re-adds the one prebuilt request object; because getParams runs when it is sent, it
		// carries whatever carCityId the latest broadcast stored.
		mQueue.add(rightDataRequest);
	}
	
	/**
	 * 初始化控件
	 */
	private void initControl() {
		mContext=this;
		mQueue = Volley.newRequestQueue(this);
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);//用户信息
		
		dataList=new ArrayList<>();
		letterAdapter = new ChoosePlaceAdapter(dataList, mContext);
		// Each broadcast overwrites the selected province and reloads the right list, but the
		// panel slides in only when hidden, so a second province tap while it is open just
		// refreshes the cities.
		broadcastReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if("province click".equals(action)){
					carCityId = intent.getStringExtra("carCityId");
					provinceName = intent.getStringExtra("provinceName");
					getRightData();
					if (!isShowing) {
						Animation anim = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
						view_chooseplace.setVisibility(View.VISIBLE);
						view_chooseplace.startAnimation(anim);
						isShowing = true;
					}	
				}	
			}
		};
		citiesList = new ArrayList<CarCityModel>();
		// The adapter shares citiesList by reference, so the right response's clear and addAll
		// become visible through notifyDataSetChanged without making a new adapter.
		cityListAdapter = new CityListAdapter(citiesList);
	}
	
	private void initRequest() {
		// Sends only the stored token, or an empty string when none is saved; any status other
		// than "1", an empty body or malformed JSON leaves the left list as it was.
		leftDataRequest = new MyRequest(Request.Method.POST, NewAPI.secondHand_cityList,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject jObject = new JSONObject(response);
								String statusCode = jObject.getString("status");
								if ("1".equals(statusCode)) {
									String data = jObject.getString("resultData");
									List<CarCityModel> cityList = JSON.parseArray(data, CarCityModel.class);
									for (int i = 0; i < cityList.size(); i++) {
										CarCityModel city = cityList.get(i);
										// Each item's key is its list position as text; for
										// example, the third item gets "2".
										city.setKey(i+"");
									}
									letterAdapter = null;
									// The new adapter wraps the parsed list, so dataList stays
									// empty after this response.
									letterAdapter = new ChoosePlaceAdapter(cityList, mContext);
									letterlist_chooseplace.setAdapter(letterAdapter);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}	
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volley) {
						// Failures are only logged; appending "" turns a null message into the
						// text "null" instead of passing null.
						LogUtil.i("===leftDataRequest response===", volley.getMessage() + "");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				return params;
			}
		};
		rightDataRequest = new MyRequest(Request.Method.POST, NewAPI.secondHand_cityList,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject jObject = new JSONObject(response);
								String statusCode = jObject.getString("status");
								if ("1".equals(statusCode)) {
									// Cleared before the null check, so a province whose
									// resultData is null ends up with an empty panel plus a toast
									// rather than the previous province's cities.
									citiesList.clear();
									if (jObject.isNull("resultData")) {
										Toast.makeText(context, "无下一级城市", Toast.LENGTH_SHORT).show();
									}else {
										String data = jObject.getString("resultData");
										List<CarCityModel> cityList = JSON.parseArray(data, CarCityModel.class);
										citiesList.addAll(cityList);
									}
									cityListAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volley) {
						LogUtil.i("===rightDataRequest response===", volley.getMessage() + "");
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("carCityId", carCityId);
				return params;
			}
		};
	}
	
	/**
	 * 初始化titile
	 */
	private void initTitle() {
		// 返回按钮
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		// Opened from the home screen the title reads "choose city"; otherwise it reads
		// "location".
		if (fromHomeFmg) {
			title.setText("选择城市");
		}else {
			title.setText("所在地");
		}		
	}
	
	
	
	/**
	 * 初始化View
	 */
	private void initView() {
		letterlist_chooseplace = (LetterListView) findViewById(R.id.letterlist_chooseplace);
		// Relies on initControl having already built letterAdapter and cityListAdapter.
		letterlist_chooseplace.setAdapter(letterAdapter);
		list_city = (ListView) findViewById(R.id.list_city);
		list_city.setAdapter(cityListAdapter);
		image_back = (ImageView) findViewById(R.id.image_back);
		view_chooseplace = (RelativeLayout) findViewById(R.id.view_chooseplace);
		text_cityname_auto = (TextView) findViewById(R.id.text_cityname_auto);
		text_auto_repeat = (TextView) findViewById(R.id.text_auto_repeat);
		progress_auto_repeat = (ProgressBar) findViewById(R.id.progress_auto_repeat);
		layout_auto_content = (RelativeLayout) findViewById(R.id.layout_auto_content);
	}
	
	
	private void initAutoLocation(){
		locationUtils = new LocationUtils(context);
		String cityName_auto = userInfoSP.getString("cityName_auto", "");
		// Showing the saved city here also sets isGetAutoLocation, so a city located in an earlier
		// session can be picked without locating again.
		setAutoLoacationText(cityName_auto);
		layout_auto_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//如果已经设置自动定位城市，直接使用
				if (isGetAutoLocation) {
					// Unlike a list tap, this path calls no setResult, so the caller receives no
					// city extras.
					cityName = userInfoSP.getString("cityName_auto", "");
					locationUtils.getLocationId(cityName, true);
					userInfoSP.edit().putString("cityName", cityName).commit();
					finish();
				}else {
					Toast.makeText(context, "定位失败,请手动选择", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		text_auto_repeat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text_auto_repeat.setText("");
				progress_auto_repeat.setVisibility(View.VISIBLE);
				locationUtils.getLocationByBDmap(new BDLocationListener() {
					
					@Override
					public void onReceiveLocation(BDLocation bdLocation) {
						String city = bdLocation.getCity();//获取城市
						// Runs before the check below so that isGetAutoLocation reflects this fix:
						// an empty city shows the failure text, clears the flag, saves nothing and
						// keeps the earlier cityName_auto.
						setAutoLoacationText(city);
						text_auto_repeat.setText("重新定位");
						progress_auto_repeat.setVisibility(View.GONE);
						//如果定位成功，保存值
						if (isGetAutoLocation) {
							userInfoSP.edit().putString("cityName_auto", city).commit();
							cityName=city;
							Toast.makeText(context, "定位成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(context, "定位失败,请手动选择", Toast.LENGTH_SHORT).show();
						}	
					}
				});
			}
		});
	}
	
	/**
	 * A non-empty name is shown in dark gray and enables picking it; an empty one shows a failure
	 * label in lighter gray and disables it.
	 */
	private void setAutoLoacationText(String city){
		if (!StringUtils.isEmpty(city)) {
			text_cityname_auto.setText(city);
			text_cityname_auto.setTextColor(0xff333333);
			isGetAutoLocation = true;
		}else {
			text_cityname_auto.setText("定位失败");
			text_cityname_auto.setTextColor(0xff999999);
			isGetAutoLocation = false;
		}
	}

	
	/**
	 * 设置控件监听
	 */
	private void setListener() {
		/**
		 * 点击返回,收起右侧城市列表
		 */
		image_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is cleared before the animation starts so a second tap during the
				// slide-out does nothing, and the view is hidden only when the animation ends so
				// it stays visible while sliding.
				if (isShowing) {
					isShowing = false;
					Animation anim = AnimationUtils.loadAnimation(context, R.anim.out_to_right);
					anim.setAnimationListener(new Animation.AnimationListener() {						
						@Override
						public void onAnimationEnd(Animation animation) {
							view_chooseplace.setVisibility(View.GONE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
					});
					view_chooseplace.startAnimation(anim);
				}
			}
		});

		/**
		 * 返回点击的城市
		 */
		list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The position indexes citiesList directly, which is the same list the adapter is
				// showing.
				CarCityModel carCityModel = citiesList.get(position);
				cityName = carCityModel.getName();
				Intent intent = new Intent();
				// carCityId is the tapped city's own id.
				intent.putExtra("carCityId", carCityModel.getId());
				intent.putExtra("provinceName", provinceName);
				intent.putExtra("cityName", cityName);
				/**
				 * 更改首页城市,重新请求城市ID
				 */
				locationUtils.getLocationId(cityName, true);
				userInfoSP.edit().putString("cityName", cityName).commit();
				// The result code tells the caller how the activity was opened: 5002 when it came
				// from the home screen, otherwise 1001.
				if (fromHomeFmg) {
					setResult(5002, intent);
				}else {
					setResult(1001, intent);
				}				
				finish();
			}
		});		
	}
	
	
	
	
	/**
	 * 右侧城市适配器
	 */
	private class CityListAdapter extends BaseAdapter {

		private List<CarCityModel> list;
		private LayoutInflater mInflater;

		/**
		 * Keeps the caller's list rather than a copy, so changes to citiesList show after
		 * notifyDataSetChanged.
		 */
		public CityListAdapter(List<CarCityModel> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and injects a holder only for new rows; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_chooseplace_city,
						null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_cityname.setText(list.get(position).getName());
			return convertView;
		}

		private class ViewHolder {
			/**
			 * Filled in by ViewUtils.inject from the annotation when a row is first inflated.
			 */
			@ViewInject(R.id.text_cityname) TextView text_cityname;
		}

	}
	
}
