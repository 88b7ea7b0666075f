/*
 * Builds a sell-car registration form in a support Fragment. onCreate sets up the context, Volley
 * queue, user preferences and date picker, then reads optional brand and location strings from the
 * arguments. onCreateView then inflates the layout, binds its widgets and attaches click handlers.
 * Brand and city come back from the chooser activities through onActivityResult, which stores
 * their names and ids in fields, and the first-registration date comes from the date picker
 * dialog. On submit the handler checks the login flag, the required fields, the phone length and
 * that the date is in the past, then addCarRequest posts the token and a JSON payload built by
 * getAddCarJsonData.
 */
package com.melberia.fragment.sellcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.activity.ChooseBrandActivity;
import com.melberia.activity.ChoosePlaceActivity;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.dialogwindow.DatePickerWin;
import com.dorrodor.utils.dialogwindow.LoginWindow;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SellRegisterFragment extends Fragment{
	private View                 mView;
	private Context              mContext;
	private DatePickerWin        datePickerWin;
	/**
	 * Preferences file "UserInformation", read for the isRegister login flag and for the token
	 * sent with each submission.
	 */
	private SharedPreferences    userInfoSP;
	/**
	 * Created in initControl and stopped in onDestroy; addCarRequest adds its POST to this queue.
	 */
	private RequestQueue         mQueue;
	
	private ImageView            image_worry_right;
	private RelativeLayout       layout_brand;
	private RelativeLayout       layout_location;
	private RelativeLayout       layout_licensetime;
	private TextView             text_brand_content;
	private TextView             text_location_content;
	private TextView             text_licensetime_content;
	private TextView             text_submit;
	private EditText             text_mileage;
	private EditText             text_price;
	private EditText             text_enginenum;
	private EditText             text_name;
	private EditText             edit_phonenum;
	
	private String mBrand,mLocation; //用于接收fragment传递过来的车型和地点信息
	
	/**
	 * Flipped by each tap on image_worry_right and sent as isUrgently, "1" when on and "0" when
	 * off.
	 */
	private boolean isWorryClick = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params from the XML are not resolved
		// against container.
		mView = inflater.inflate(R.layout.fmg_sellregiter, null);
		// initView must run before setListener, because the listeners are attached to the views it
		// looks up.
		initView();
		setListener();
		return mView;
	}
	
	private void initView(){
		layout_brand = (RelativeLayout) mView.findViewById(R.id.layout_brand);
		layout_location = (RelativeLayout) mView.findViewById(R.id.layout_location);
		layout_licensetime = (RelativeLayout) mView.findViewById(R.id.layout_licensetime);
		image_worry_right = (ImageView) mView.findViewById(R.id.image_worry_right);
		text_brand_content = (TextView) mView.findViewById(R.id.text_brand_content);
		text_licensetime_content = (TextView) mView.findViewById(R.id.text_licensetime_content);
		text_submit = (TextView) mView.findViewById(R.id.text_submit);
		// mBrand and mLocation may already be set by getDataFromArgument, because onCreate runs
		// before onCreateView; otherwise the layout's own text stays.
		if(!StringUtils.isEmpty(mBrand)){
			text_brand_content.setText(mBrand);
		}
		text_location_content = (TextView) mView.findViewById(R.id.text_location_content);
		if(!StringUtils.isEmpty(mLocation)){
			text_location_content.setText(mLocation);
		}
		text_mileage = (EditText) mView.findViewById(R.id.text_mileage);
		text_price = (EditText) mView.findViewById(R.id.text_price);
		text_enginenum = (EditText) mView.findViewById(R.id.text_enginenum);
		text_name = (EditText) mView.findViewById(R.id.text_name);
		edit_phonenum = (EditText) mView.findViewById(R.id.edit_phonenum);
	}
	
	private void setListener(){
		//点击“车型”跳转到品牌选择界面
		layout_brand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到品牌选择界面
				Intent intent = new Intent(mContext,ChooseBrandActivity.class);
				// Both chooser activities use request code 1001, and onActivityResult tells them
				// apart by resultCode: 1001 means city and 1002 means brand.
				startActivityForResult(intent, 1001);
			}
		});
		//点击地点跳转到地点/城市选择界面
		layout_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ChoosePlaceActivity.class);
				startActivityForResult(intent, 1001);
			}
		});
		//点击“初登时间”自动跳出时间选择弹窗
		layout_licensetime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog's OK listener, set in initControl, writes the picked date into
				// text_licensetime_content.
				datePickerWin.show(getView());
			}
		});
		//保证心无忧点击事件
		image_worry_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//改变标识
				if(!isWorryClick){//没点击，则点亮
					// The state and the icon change together: ss02 shows the option on and ss01
					// shows it off.
					isWorryClick = true;
					image_worry_right.setImageResource(R.drawable.ss02);
				}else{//已点击，则关闭
					isWorryClick = false;
					image_worry_right.setImageResource(R.drawable.ss01);
				}
			}
		});
		
		//提交信息
		text_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The boolean is turned into the string "true" or "false". A missing flag defaults
				// to false, so the user counts as not logged in and sees the login window instead
				// of submitting.
				String isRegister = userInfoSP.getBoolean("isRegister", false) + "";
				if("false".equals(isRegister)){//检测登录状态
					LoginWindow.newWindow(mContext).show();//若未登录，则弹出登录窗口
					return;
				}
				//检查各个项目是否未填写
				String mileage = text_mileage.getText().toString();
				String price = text_price.getText().toString();
				String enginenum = text_enginenum.getText().toString();
				String name = text_name.getText().toString();
				String phonenum = edit_phonenum.getText().toString();
				String licenseTime = text_licensetime_content.getText().toString();
				if(StringUtils.isEmpty(mileage) || StringUtils.isEmpty(price)
						|| StringUtils.isEmpty(enginenum) || StringUtils.isEmpty(name)
						|| StringUtils.isEmpty(phonenum) || StringUtils.isEmpty(mBrand)
						|| StringUtils.isEmpty(mLocation) || "请选择".equals(licenseTime)){
					Toast.makeText(mContext, "有未填项，请检查", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the length is checked, so any 11 characters pass and 10 or 12 are rejected.
				if(phonenum.length() != 11){
					Toast.makeText(mContext, "手机号码是11位数字哟~", Toast.LENGTH_SHORT).show();
					return;
				}
				//检查购车时间是否晚于现在
				TimeUtil mUtil = new TimeUtil();
				// The picked text is turned into a Date and compared with the current time in
				// milliseconds; a time equal to or later than now is rejected.
				Date mDate = mUtil.stringToDate(licenseTime);//String转Date
				long buyTime = mDate.getTime();//Date转long
				long curTime = System.currentTimeMillis();
				if(buyTime >= curTime){//若购车时间晚于现在（即时间选择错误）
					Toast.makeText(mContext, "购车时间有误，请检查", Toast.LENGTH_SHORT).show();
					return;
				}
				//向服务器发送请求
				addCarRequest(licenseTime, mileage, name, phonenum, price, enginenum);
			}
		});
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//1001为选择地点/城市；1002为选择品牌车型
		super.onActivityResult(requestCode, resultCode, data);
		if( requestCode==1001 && resultCode==1001 ){//接收地点界面传递的回调信息
			// The city name is kept twice: cityName goes into the payload, and mLocation feeds the
			// required-field check and the label.
			cityName = data.getStringExtra("cityName");
			carCityId = data.getStringExtra("carCityId");
			mLocation = cityName;
			// Dark grey replaces the label's default colour after a real choice; the date label
			// uses the same rgb(51,51,51).
			text_location_content.setTextColor(Color.rgb(51, 51, 51));
			text_location_content.setText(mLocation);//设置地点
		}else if( requestCode==1001 && resultCode==1002 ){//接收品牌选择界面传递的回调信息
			brandName = data.getStringExtra("brandName");
			brandId = data.getStringExtra("brandId");
			secBrandName = data.getStringExtra("secBrandName");
			secBrandId = data.getStringExtra("secBrandId");
			thiBrandName = data.getStringExtra("thiBrandName");
			thiBrandId = data.getStringExtra("thiBrandId");
			// The label joins series and model with a space, so series "S1" and model "M2" give
			// "S1 M2"; brandName and the ids go only into the payload.
			mBrand = secBrandName + " " + thiBrandName;
			text_brand_content.setTextColor(Color.rgb(51, 51, 51));
			text_brand_content.setText(mBrand);
		}
		
	}
	
	//初始化各个控件及参数
	private void initControl(){
		// Needs the fragment to be attached, which holds in onCreate; everything built here is
		// used later by the listeners and the request.
		mContext = getActivity();
		mQueue = Volley.newRequestQueue(mContext);
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		//实例化时间选择弹窗
		datePickerWin = new DatePickerWin(mContext);
		datePickerWin.setOnOkButtonClickListener(new DatePickerWin.OnOkButtonClickListener() {//添加确认按钮
			@Override
			public void onClick(int years, int mons, int days) {
				text_licensetime_content.setTextColor(Color.rgb(51, 51, 51));
				String mon,day;
				// Month and day are padded to two digits, so 2015, 3, 7 becomes "2015-03-07", the
				// text later passed to TimeUtil.stringToDate on submit.
				if(mons < 10){
					mon = "0" + mons;
				}else{
					mon = "" + mons;
				}
				
				if(days < 10){
					day = "0" + days;
				}else{
					day = "" + days;
				}
				//选择完毕后，设置初登时间日期
				text_licensetime_content.setText(years+"-"+mon+"-"+day);
			}
		});
	}
	/*
	 * 发布信息给后台
	 */
	private void addCarRequest(final String registerTime,final String kilometer,final String linkman,final String phone,
			final String expectPrice,final String engineCode){
		// Volley calls getParams when it builds the POST body, so the JSON is assembled at send
		// time from the current field values.
		MyRequest mRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_add, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if( !StringUtils.isEmpty(response) ){
							try{	        
								JSONObject jsonobj = new JSONObject(response);
								String status = jsonobj.getString("status");
								// Only status "1" counts as success; it also broadcasts the action
								// "close activity" for any receiver registered for it.
								if("1".equals(status)){
									Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent();  
							        intent.setAction("close activity");
							        mContext.sendBroadcast(intent);
								}else{
									Toast.makeText(mContext, "提交失败，请重试", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
							    // Malformed JSON or a missing status key lands here and is only
							    // printed, and an empty response is skipped; in both cases the
							    // user sees no message.
							    e.printStackTrace();
							} 
						}
					}
		}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged, with "" appended so a null message
						// prints as "null"; no toast is shown.
						LogUtil.i("===addCarRequest response===", error.getMessage() + "");
					}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The token falls back to an empty string when none is stored.
				map.put("token", userInfoSP.getString("token", ""));
				map.put("jsonData", getAddCarJsonData(registerTime, kilometer, linkman, phone, expectPrice, engineCode));
				return map;
			}
		};
		mQueue.add(mRequest);
	}
	
	/**
	 * Set only by onActivityResult. If brand or city came only from the fragment arguments, these
	 * stay null.
	 */
	private String brandId,brandName,secBrandId,secBrandName,thiBrandId,thiBrandName,carCityId,cityName;
	
	private String getAddCarJsonData(String registerTime,String kilometer,String linkman,String phone,String expectPrice,String engineCode){
		JSONObject obj = new JSONObject();
		try {
			// org.json's put with a null value removes the key, so ids or names that were never
			// chosen are left out of the JSON rather than sent as null.
			obj.put("carBrandId", brandId);
			obj.put("brandName", brandName);
			obj.put("carSeriesId", secBrandId);
			obj.put("seriesName", secBrandName);
			obj.put("carModelId", thiBrandId);
			obj.put("modelName", thiBrandName);
			obj.put("carCityId", carCityId);
			obj.put("carCityName",cityName);
			obj.put("registerTime", registerTime);
			obj.put("kilometer", kilometer);
			obj.put("isUrgently", isWorryClick ? "1" : "0");
			obj.put("linkman", linkman);
			obj.put("phone", phone);
			obj.put("expectPrice", expectPrice);
			obj.put("engineCode", engineCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs the full payload, including phone and linkman, before it is returned as the
		// jsonData parameter.
		LogUtil.i("===sellcar obj.toString()===", obj.toString() + "");
		return obj.toString();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControl must run first, because the listeners and the request later rely on
		// mContext, userInfoSP, mQueue and datePickerWin.
		initControl();
		getDataFromArgument();
	}

	@Override
	public void onDestroy() {
		// Stops the queue's dispatchers before the fragment is torn down.
		mQueue.stop();
		super.onDestroy();
	}
	//取出各种数据--从挂起了的参数中
	private void getDataFromArgument() {
		// Each value is taken only when present, so a missing key leaves its field null and its
		// label at the layout default.
		if(null != getArguments()){
			Bundle bundle = getArguments();
			if(null != bundle.getString("brand"))
				mBrand = bundle.getString("brand");
			if(null != bundle.getString("location"))
				mLocation = bundle.getString("location");
		}
	}
}
