/*
 * A car-search filter screen. Tapping a vehicle-type image or a price, age, mileage or condition
 * option stores a numeric code string in a field and highlights only that option, while city and
 * brand ids come back from two picker activities through onActivityResult. Pressing submit packs
 * twelve filter values into a JSON string, posts it with the stored token to the second-hand list
 * endpoint through a Volley queue, and on a status "1" reply with non-null result data opens
 * SearchResultActivity with the same filters as extras. The queue is created in onCreate before
 * any submit can happen and is stopped in onDestroy.
 */
package com.melberia.activity.upkeep;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.melberia.activity.ChooseBrandActivity;
import com.melberia.activity.ChoosePlaceActivity;
import com.melberia.beans.search.ResultData;
import com.melberia.beans.search.Search;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The activity is the single click listener for every filter option registered in initview, so all
 * of them are dispatched by view id in onClick; back, submit and the two picker rows use their own
 * anonymous listeners instead.
 */
public class SearchActivity extends BaseFragmentActivity implements OnClickListener{
	/**
	 * Price options; tapping text_priceN sets startPrice to the string "N", for N from 1 to 12.
	 */
	private TextView text_price1,text_price2,text_price3,text_price4,text_price5,text_price6,
	text_price7,text_price8,text_price9,text_price10,text_price11,text_price12;
	/**
	 * Car-age options; tapping text_carageN sets age to "N", for N from 1 to 12.
	 */
	private TextView text_carage1,text_carage2,text_carage3,text_carage4,text_carage5,text_carage6,
	text_carage7,text_carage8,text_carage9,text_carage10,text_carage11,text_carage12;
	/**
	 * Mileage options; tapping text_mileageN sets kilometer to "N", for N from 1 to 5.
	 */
	private TextView text_mileage1,text_mileage2,text_mileage3,text_mileage4,text_mileage5;
	/**
	 * Condition options; tapping text_conditionN sets grade to "N", for N from 1 to 4.
	 */
	private TextView text_condition1,text_condition2,text_condition3,text_condition4;
	/**
	 * textadress1 shows the picked city name and textbrand the picked series and model names, each
	 * switched to dark text once a value arrives.
	 */
	private TextView textadress1,textbrand;
	
	private Button butsubmit;
	/**
	 * Vehicle-type images; each has a gray drawable for unselected and a red one for selected, and
	 * tapping image_carN sets type to "N", for N from 1 to 11.
	 */
	private ImageView image_car1,image_car2,image_car3,image_car4,image_car5,image_car6,
	image_car7,image_car8,image_car9,image_car10,image_car11;
	/**
	 * UserInformation supplies the token sent with every search request; both preference files are
	 * opened in onCreate.
	 */
	private  SharedPreferences UserInformation,UserDefaultAddr;
	/**
	 * Filter codes stay null until their row is tapped, and nothing here resets them, so a later
	 * search reuses earlier choices.
	 */
	private String json,type,age,kilometer,grade,startPrice,status,usUserId,carBrandId,
	carSeriesId,carModelId,carCityId;
	private String cityName,brandId,secBrandId,thiBrandId;
	/**
	 * mLocation mirrors cityName; mBrand joins the second- and third-level names with one space,
	 * so names "A" and "B" show as "A B".
	 */
	private String mLocation,secBrandName,thiBrandName,mBrand;
	/**
	 * Created once in onCreate and stopped in onDestroy; stringRequest always holds the request
	 * built by the latest submit.
	 */
	private RequestQueue requestQueue;
	private StringRequest stringRequest;
	private RelativeLayout relativeLayout1,relativeLayout2;
	/**
	 * Overwritten by every reply and only tested for null to choose between opening the results
	 * and showing the toast; the list itself is not handed to the result screen.
	 */
	private List<ResultData> resultData;
	private String brandName,cityname;
	
	/**
	 * Called before painting the tapped image red, so at most one of the eleven type images shows
	 * as selected.
	 */
	private void changecolor(){//车型图片恢复灰色
		image_car1.setImageResource(R.drawable.s_car_gray);
		image_car2.setImageResource(R.drawable.sx_car_gray);
		image_car3.setImageResource(R.drawable.jc_car_gray);
		image_car4.setImageResource(R.drawable.m_car_gray);
		image_car5.setImageResource(R.drawable.zhx_car_gray);
		image_car6.setImageResource(R.drawable.hh_car_gray);
		image_car7.setImageResource(R.drawable.suv_car_gray);
		image_car8.setImageResource(R.drawable.mpv_car_gray);
		image_car9.setImageResource(R.drawable.cool_car_gray);
		image_car10.setImageResource(R.drawable.v_car_gray);
		image_car11.setImageResource(R.drawable.p_car_gray);
		
	}
	/**
	 * Same reset-then-highlight pattern as the type images, applied to the twelve price options.
	 */
	private void changecolor1(){//价格选项恢复灰色边框
		text_price1.setBackgroundResource(R.drawable.gray_border);
		text_price2.setBackgroundResource(R.drawable.gray_border);
		text_price3.setBackgroundResource(R.drawable.gray_border);
		text_price4.setBackgroundResource(R.drawable.gray_border);
		text_price5.setBackgroundResource(R.drawable.gray_border);
		text_price6.setBackgroundResource(R.drawable.gray_border);
		text_price7.setBackgroundResource(R.drawable.gray_border);
		text_price8.setBackgroundResource(R.drawable.gray_border);
		text_price9.setBackgroundResource(R.drawable.gray_border);
		text_price10.setBackgroundResource(R.drawable.gray_border);
		text_price11.setBackgroundResource(R.drawable.gray_border);
		text_price12.setBackgroundResource(R.drawable.gray_border);
		
	}
	/**
	 * Resets the twelve age options before one is highlighted.
	 */
	private void changecolor2(){//车龄选项恢复灰色边框
		text_carage1.setBackgroundResource(R.drawable.gray_border);
		text_carage2.setBackgroundResource(R.drawable.gray_border);
		text_carage3.setBackgroundResource(R.drawable.gray_border);
		text_carage4.setBackgroundResource(R.drawable.gray_border);
		text_carage5.setBackgroundResource(R.drawable.gray_border);
		text_carage6.setBackgroundResource(R.drawable.gray_border);
		text_carage7.setBackgroundResource(R.drawable.gray_border);
		text_carage8.setBackgroundResource(R.drawable.gray_border);
		text_carage9.setBackgroundResource(R.drawable.gray_border);
		text_carage10.setBackgroundResource(R.drawable.gray_border);
		text_carage11.setBackgroundResource(R.drawable.gray_border);
		text_carage12.setBackgroundResource(R.drawable.gray_border);
		
	}
	/**
	 * Resets the five mileage options before one is highlighted.
	 */
	private void changecolor3(){//里程选项恢复灰色边框
		text_mileage1.setBackgroundResource(R.drawable.gray_border);
		text_mileage2.setBackgroundResource(R.drawable.gray_border);
		text_mileage3.setBackgroundResource(R.drawable.gray_border);
		text_mileage4.setBackgroundResource(R.drawable.gray_border);
		text_mileage5.setBackgroundResource(R.drawable.gray_border);
		
	}
	/**
	 * Resets the four condition options before one is highlighted.
	 */
	private void changecolor4(){//车况选项恢复灰色边框
		text_condition1.setBackgroundResource(R.drawable.gray_border);
		text_condition2.setBackgroundResource(R.drawable.gray_border);
		text_condition3.setBackgroundResource(R.drawable.gray_border);
		text_condition4.setBackgroundResource(R.drawable.gray_border);
	}
	
	
	/**
	 * Runs on each submit tap and reads whatever filter fields are set at that moment, so unchosen
	 * filters go out as null and earlier choices are sent again.
	 */
	private void initRequest() {//数据请求
		 // Keys and values are paired by position, so a new filter must be inserted at the same
		 // index in both arrays; isUrgently is always sent as an empty string.
		 String methodparams[] = new String[]{"type","age","kilometer","isUrgently","grade",
				 "startPrice","status","usUserId","carBrandId","carSeriesId","carModelId","carCityId"};
		 Object params[] = new Object[]{type,age,kilometer,"",grade,startPrice,status,usUserId,
				 carBrandId,carSeriesId,carModelId,carCityId};
		 // If building the JSON throws, the exception is only printed and json keeps the value
		 // from the previous submit, or null before the first one, which getParams then sends.
		 try {
	   json = JSONUtils.createJSON(methodparams, params);
			LogUtil.i("json-------json------", "是 = "+json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A POST to NewAPI.secondHand_list; the body comes from the getParams override below, not
		// from a raw JSON body.
		stringRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_list, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							LogUtil.i("这句话答应了么？", "==========" + response);
							    // Only the fastjson exception caught below is handled here, so a
							    // reply that cannot be parsed into Search is logged and the user
							    // sees nothing.
							    Search search = JSONUtils.readValue(response, Search.class);
							    String status = search.getStatus();
							    resultData=search.getResultData();
							if (response != null) {
								
								// Any status other than "1" ends the handler silently, with
								// neither a toast nor navigation.
								if ("1".equals(status)) {//成功
							    	// An empty but non-null list still counts as a hit and opens
							    	// the result screen; only a null list shows the nothing-found
							    	// toast.
							    	if(resultData!=null){
								// The result screen receives the filter codes and ids rather than
								// the fetched list.
								Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
								intent.putExtra("usUserId", usUserId);
								intent.putExtra("carBrandId", carBrandId);
								intent.putExtra("carSeriesId", carSeriesId);
								intent.putExtra("carModelId", carModelId);
								intent.putExtra("carCityId", carCityId);
								intent.putExtra("type", type);
								intent.putExtra("age", age);
								intent.putExtra("kilometer", kilometer);
								intent.putExtra("grade", grade);
								intent.putExtra("startPrice", startPrice);
								// Inside this branch status is always "1", the reply status.
								intent.putExtra("status", status);
								startActivity(intent);
								
							   	}else{
									Toast.makeText(getApplicationContext(), "没有搜索到内容哦，再换个试试，亲!", Toast.LENGTH_SHORT).show();
									
								}
							} 
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Every Volley failure, whether a timeout, an error HTTP status or no
						// connection, gives this same toast.
						Toast.makeText(getApplicationContext(), "网络问题，请检查！", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", UserInformation.getString("token", ""));
				map.put("jsonData", json);
				LogUtil.i("+++++++", "url的参数=====" + json);
				return map;
			}
		};
		// The request runs asynchronously and its listeners are invoked on the main thread; each
		// submit tap queues another request, so quick repeated taps can open the result screen
		// more than once.
		requestQueue.add(stringRequest);
	}
	
	
	
	/**
	 * Wires the shared navigation bar: the left arrow finishes this activity and the title text is
	 * set.
	 */
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
		});

		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("找车");
		
	}	
	/**
	 * Must run after setContentView, since every findViewById here looks up views in the inflated
	 * act_search layout.
	 */
	private void initview() {
		image_car1 = (ImageView) findViewById(R.id.image_car1);
		image_car2 = (ImageView) findViewById(R.id.image_car2);
		image_car3 = (ImageView) findViewById(R.id.image_car3);
		image_car4 = (ImageView) findViewById(R.id.image_car4);
		image_car5  = (ImageView) findViewById(R.id.image_car5);
		image_car6 = (ImageView) findViewById(R.id.image_car6);
		image_car7 = (ImageView) findViewById(R.id.image_car7);
		image_car8 = (ImageView) findViewById(R.id.image_car8);
		image_car9 = (ImageView) findViewById(R.id.image_car9);
		image_car10 = (ImageView) findViewById(R.id.image_car10);
		image_car11 = (ImageView) findViewById(R.id.image_car11);
		
		image_car1.setOnClickListener(this);
		image_car2.setOnClickListener(this);
		image_car3.setOnClickListener(this);
		image_car4.setOnClickListener(this);
		image_car5.setOnClickListener(this);
		image_car6.setOnClickListener(this);
		image_car7.setOnClickListener(this);
		image_car8.setOnClickListener(this);
		image_car9.setOnClickListener(this);
		image_car10.setOnClickListener(this);
		image_car11.setOnClickListener(this);
		//价格
		text_price1 = (TextView) findViewById(R.id.text_price1);
		text_price2 = (TextView) findViewById(R.id.text_price2);
		text_price3 = (TextView) findViewById(R.id.text_price3);
		text_price4 = (TextView) findViewById(R.id.text_price4);
		text_price5 = (TextView) findViewById(R.id.text_price5);
		text_price6 = (TextView) findViewById(R.id.text_price6);
		text_price7 = (TextView) findViewById(R.id.text_price7);
		text_price8 = (TextView) findViewById(R.id.text_price8);
		text_price9 = (TextView) findViewById(R.id.text_price9);
		text_price10 = (TextView) findViewById(R.id.text_price10);
		text_price11  = (TextView) findViewById(R.id.text_price11);
		text_price12 = (TextView) findViewById(R.id.text_price12);
		 
		text_price1.setOnClickListener(this);
		text_price2.setOnClickListener(this);
		text_price3.setOnClickListener(this);
		text_price4.setOnClickListener(this);
		text_price5.setOnClickListener(this);
		text_price6.setOnClickListener(this);
		text_price7.setOnClickListener(this);
		text_price8.setOnClickListener(this);
		text_price9.setOnClickListener(this);
		text_price10.setOnClickListener(this);
		text_price11.setOnClickListener(this);
		text_price12.setOnClickListener(this);
		//车龄
		text_carage1 = (TextView) findViewById(R.id.text_carage1);
		text_carage2 = (TextView) findViewById(R.id.text_carage2);
		text_carage3 = (TextView) findViewById(R.id.text_carage3);
		text_carage4  = (TextView) findViewById(R.id.text_carage4);
		text_carage5 = (TextView) findViewById(R.id.text_carage5);
		text_carage6 = (TextView) findViewById(R.id.text_carage6);
		text_carage7 = (TextView) findViewById(R.id.text_carage7);
		text_carage8  = (TextView) findViewById(R.id.text_carage8);
		text_carage9 = (TextView) findViewById(R.id.text_carage9);
		text_carage10 = (TextView) findViewById(R.id.text_carage10);
		text_carage11 = (TextView) findViewById(R.id.text_carage11);
		text_carage12 = (TextView) findViewById(R.id.text_carage12);
		
		text_carage1.setOnClickListener(this);
		text_carage2.setOnClickListener(this);
		text_carage3.setOnClickListener(this);
		text_carage4.setOnClickListener(this);
		text_carage5.setOnClickListener(this);
		text_carage6.setOnClickListener(this);
		text_carage7.setOnClickListener(this);
		text_carage8.setOnClickListener(this);
		text_carage9.setOnClickListener(this);
		text_carage10.setOnClickListener(this);
		text_carage11.setOnClickListener(this);
		text_carage12.setOnClickListener(this);
	   //行驶里程
		text_mileage1 = (TextView) findViewById(R.id.text_mileage1);
		text_mileage2 = (TextView) findViewById(R.id.text_mileage2);
		text_mileage3 = (TextView) findViewById(R.id.text_mileage3);
		text_mileage4 = (TextView) findViewById(R.id.text_mileage4);
		text_mileage5 = (TextView) findViewById(R.id.text_mileage5);
		
		text_mileage1.setOnClickListener(this);
		text_mileage2.setOnClickListener(this);
		text_mileage3.setOnClickListener(this);
		text_mileage4.setOnClickListener(this);
		text_mileage5.setOnClickListener(this);
		//车辆状况
		text_condition1 = (TextView) findViewById(R.id.text_condition1);
		text_condition2 = (TextView) findViewById(R.id.text_condition2);
		text_condition3 = (TextView) findViewById(R.id.text_condition3);
		text_condition4 = (TextView) findViewById(R.id.text_condition4);
		
		text_condition1.setOnClickListener(this);
		text_condition2.setOnClickListener(this);
		text_condition3.setOnClickListener(this);
		text_condition4.setOnClickListener(this);
		//提交按钮
		butsubmit = (Button) findViewById(R.id.butsubmit);
		
		// Submit is handled outside the onClick switch and only triggers the request; no filter
		// has to be chosen before a search is sent.
		butsubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initRequest();
			}
		});
      //选择地址
		relativeLayout1=(RelativeLayout) findViewById(R.id.relativeLayout1);
		relativeLayout2=(RelativeLayout) findViewById(R.id.relativeLayout2);
		textadress1=(TextView) findViewById(R.id.textadress1);
		textbrand=(TextView) findViewById(R.id.textbrand);
		
		// Both pickers use request code 1001; onActivityResult tells them apart by the result code
		// each picker returns.
		relativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),ChoosePlaceActivity.class);
				startActivityForResult(intent, 1001);
			}
		});
		relativeLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same request code as the place picker, so the brand reply is recognised only by
				// result code 1002.
				Intent  intent=new Intent(getApplicationContext(),ChooseBrandActivity.class);
				startActivityForResult(intent, 1001);
			}
		});
	}
	
	  @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 1001 && resultCode == 1001) {//选中地址返回信息
				cityName = data.getStringExtra("cityName");
				carCityId = data.getStringExtra("carCityId");
				mLocation = cityName;
				// Color.rgb(51, 51, 51) is the dark gray #333333 applied once a real value
				// replaces the placeholder text.
				textadress1.setTextColor(Color.rgb(51, 51, 51));
				textadress1.setText(mLocation);
			}else if(requestCode == 1001 && resultCode == 1002){
			    // The extra keys differ from the field names: brandId fills carBrandId, secBrandId
			    // fills carSeriesId and thiBrandId fills carModelId, and these three ids are what
			    // the search sends.
			    brandName=data.getStringExtra("brandName");//类型
				carBrandId=data.getStringExtra("brandId");//类型ID
			    secBrandName=data.getStringExtra("secBrandName");//SUV
			    carSeriesId=data.getStringExtra("secBrandId");//SUVID
				thiBrandName=data.getStringExtra("thiBrandName");//哈佛H7改款
				carModelId=data.getStringExtra("thiBrandId");//车系id
				// String concatenation turns a missing extra into the text "null", so a picker
				// that omits thiBrandName would display "A null".
				mBrand = secBrandName + " " + thiBrandName;
				textbrand.setTextColor(Color.rgb(51, 51, 51));
				textbrand.setText(mBrand);
				
			}
			
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_car1:
			changecolor();
			image_car1.setImageResource(R.drawable.s_car_red);
			type = "1";
			break;
		case R.id.image_car2:
			changecolor();
			image_car2.setImageResource(R.drawable.sx_car_red);
			type = "2";
			break;
		case R.id.image_car3:
			changecolor();
			image_car3.setImageResource(R.drawable.jc_car_red);
			type = "3";
			break;
		case R.id.image_car4:
			changecolor();
			image_car4.setImageResource(R.drawable.m_car_red);
			type = "4";
			break;
		case R.id.image_car5:
			changecolor();
			image_car5.setImageResource(R.drawable.zhx_car_red);
			type = "5";
			break;
		case R.id.image_car6:
			changecolor();
		    image_car6.setImageResource(R.drawable.hh_car_red);
		    type = "6";
			break;
		case R.id.image_car7:
			changecolor();
			image_car7.setImageResource(R.drawable.suv_car_red);
			type = "7";
			break;
		case R.id.image_car8:
			changecolor();
		    image_car8.setImageResource(R.drawable.mpv_car_red);
		    type = "8";
			break;
		case R.id.image_car9:
			changecolor();
		    image_car9.setImageResource(R.drawable.cool_car_red);
		    type = "9";
			break;
		case R.id.image_car10:
			changecolor();
		    image_car10.setImageResource(R.drawable.v_car_red);
		    type = "10";
			break;
		case R.id.image_car11:
			changecolor();
		    image_car11.setImageResource(R.drawable.p_car_red);
		    type = "11";
			break;
		//价格	
		case R.id.text_price1:
			changecolor1();//刷新
			text_price1.setBackgroundResource(R.drawable.red_border);
			startPrice = "1";
			break;
		case R.id.text_price2:
			changecolor1();
			text_price2.setBackgroundResource(R.drawable.red_border);
			startPrice = "2";
			break;
		case R.id.text_price3:
			changecolor1();
		    text_price3.setBackgroundResource(R.drawable.red_border);
		    startPrice = "3";
			break;
		case R.id.text_price4:
			changecolor1();
		    text_price4.setBackgroundResource(R.drawable.red_border);
		    startPrice = "4";
			break;
		case R.id.text_price5:
			changecolor1();
		    text_price5.setBackgroundResource(R.drawable.red_border);
		    startPrice = "5";
			break;
		case R.id.text_price6:
			changecolor1();
		    text_price6.setBackgroundResource(R.drawable.red_border);
		    startPrice = "6";
			break;
		case R.id.text_price7:
			changecolor1();
		    text_price7.setBackgroundResource(R.drawable.red_border);
		    startPrice = "7";
			break;
		case R.id.text_price8:
			changecolor1();
		    text_price8.setBackgroundResource(R.drawable.red_border);
		    startPrice = "8";
			break;
		case R.id.text_price9:
			changecolor1();
		    text_price9.setBackgroundResource(R.drawable.red_border);
		    startPrice = "9";
			break;
		case R.id.text_price10:
			changecolor1();
		    text_price10.setBackgroundResource(R.drawable.red_border);
		    startPrice = "10";
			break;
		case R.id.text_price11:
			changecolor1();
		    text_price11.setBackgroundResource(R.drawable.red_border);
		    startPrice = "11";
			break;
		case R.id.text_price12:
			changecolor1();
		    text_price12.setBackgroundResource(R.drawable.red_border);
		    startPrice = "12";
			break;
	//车龄
		case R.id.text_carage1:
			changecolor2();
		    text_carage1.setBackgroundResource(R.drawable.red_border);
		    age = "1";
			break;
		case R.id.text_carage2:
			changecolor2();
		    text_carage2.setBackgroundResource(R.drawable.red_border);
		    age = "2";
			break;
		case R.id.text_carage3:
			changecolor2();
		    text_carage3.setBackgroundResource(R.drawable.red_border);
		    age = "3";
			break;
		case R.id.text_carage4:
			changecolor2();
		    text_carage4.setBackgroundResource(R.drawable.red_border);
		    age = "4";
			break;
		case R.id.text_carage5:
			changecolor2();
		    text_carage5.setBackgroundResource(R.drawable.red_border);
		    age = "5";
			break;
		case R.id.text_carage6:
			changecolor2();
		    text_carage6.setBackgroundResource(R.drawable.red_border);
		    age = "6";
			break;
		case R.id.text_carage7:
			changecolor2();
		    text_carage7.setBackgroundResource(R.drawable.red_border);
		    age = "7";
			break;
		case R.id.text_carage8:
			changecolor2();
		    text_carage8.setBackgroundResource(R.drawable.red_border);
		    age = "8";
			break;
		case R.id.text_carage9:
			changecolor2();
		    text_carage9.setBackgroundResource(R.drawable.red_border);
		    age = "9";
			break;
		case R.id.text_carage10:
			changecolor2();
		    text_carage10.setBackgroundResource(R.drawable.red_border);
		    age = "10";
			break;
		case R.id.text_carage11:
			changecolor2();
		    text_carage11.setBackgroundResource(R.drawable.red_border);
		    age = "11";
			break;
		case R.id.text_carage12:
			changecolor2();
		    text_carage12.setBackgroundResource(R.drawable.red_border);
		    age = "12";
			break;	
//		行驶里程
		case R.id.text_mileage1:
			changecolor3();
		    text_mileage1.setBackgroundResource(R.drawable.red_border);
		    kilometer = "1";
		    break;
		case R.id.text_mileage2:
			changecolor3();
		    text_mileage2.setBackgroundResource(R.drawable.red_border);
		    kilometer = "2";
			break;
		case R.id.text_mileage3:
			changecolor3();
		    text_mileage3.setBackgroundResource(R.drawable.red_border);
		    kilometer = "3";
			break;
		case R.id.text_mileage4:
			changecolor3();
		    text_mileage4.setBackgroundResource(R.drawable.red_border);
		    kilometer = "4";
			break;
		case R.id.text_mileage5:
			changecolor3();
		    text_mileage5.setBackgroundResource(R.drawable.red_border);
		    kilometer = "5";
			break;
			
			
		//车辆状况
		case R.id.text_condition1:
			changecolor4();
		    text_condition1.setBackgroundResource(R.drawable.red_border);
		    grade = "1";
		    break;
		case R.id.text_condition2:
			changecolor4();
		    text_condition2.setBackgroundResource(R.drawable.red_border);
		    grade = "2";
			break;
		case R.id.text_condition3:
			changecolor4();
		    text_condition3.setBackgroundResource(R.drawable.red_border);
		    grade = "3";
			break;
		case R.id.text_condition4:
			changecolor4();
		    text_condition4.setBackgroundResource(R.drawable.red_border);
		    grade = "4";
			break;
		

		// Only the filter views register this listener, so other ids fall through without changing
		// any state.
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);

		requestQueue = Volley.newRequestQueue(this);
		UserInformation = getSharedPreferences("UserInformation", MODE_PRIVATE);
		UserDefaultAddr = getSharedPreferences("UserDefaultAddr", MODE_PRIVATE);
		
		initTitle();
		initview();
		
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

}
