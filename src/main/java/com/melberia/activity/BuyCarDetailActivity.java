/*
 * Shows the bidding detail page for one used car. It reads the car ID from the launching intent,
 * posts it with the saved token to the detail endpoint through Volley, and on status "1" parses
 * the result into a UsCar. That object then fills the name, grade, mileage and registration text
 * and reveals the footer and scroll view. It also loads the car photos into a ViewPager and is
 * handed to the survey, equipment and condition fragments that three tabs swap into one container.
 * usCar is set only when that response arrives, and the tab and offer handlers read it.
 */
package com.melberia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.BitmapUtils;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.UsCar;
import com.melberia.beans.UsCarFile;
import com.melberia.fragment.buycar.CarConditionFragment;
import com.melberia.fragment.buycar.CarEquipmentFragment;
import com.melberia.fragment.buycar.CarSurveyFragment;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoginWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarDetailActivity extends BaseFragmentActivity {

	private TextView text_tab_left;
	private TextView text_tab_middle;
	private TextView text_tab_right;
	private TextView text_paid;
	private TextView text_carname;
	private TextView textcondition;
	private TextView textkilometre;
	private TextView texttime;
	private ViewPager viewpager_main;
	/**
	 * Reused as a temporary while getDataFromView builds one view per photo.
	 */
	ImageView imageView;
	/**
	 * Page views for the photo pager; getDataFromView appends to this list and hands the same list
	 * to MyAdapter.
	 */
	private List<ImageView> dataList = new ArrayList<ImageView>();
	private BitmapUtils bitmapUtils;
	ArrayList<String> titlePaths;
	private MyAdapter viewPagerAdapter;
	private RelativeLayout layout_footer;
	private ScrollView scrollview_buycar;
	private List<ImageView> dotsList;
	private SharedPreferences userInfoSP;

	private String usCarId;

	private UsCar usCar;
	private RequestQueue mQueue;
	/**
	 * Tabs are numbered 1 to 3 for survey, equipment and condition. Both numbers start at 1 to
	 * match the survey tab shown after loading, and oldTabNo remembers the tab on screen so that
	 * repeat clicks are ignored and the slide direction can be chosen.
	 */
	private int oldTabNo = 1;
	private int currentTabNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buycar);
		// initControl must run before initData, because it creates mQueue and userInfoSP, which
		// the request uses; initView must run before setListener, which attaches to the views it
		// finds.
		initControl();
		getDataFromIntent();
		initTitle();
		initView();
		setListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley dispatchers created in initControl so that queued requests are no
		// longer processed once the screen closes.
		mQueue.stop();
		super.onDestroy();
	}

	private void initControl() {
		dotsList = new ArrayList<ImageView>();
		mQueue = Volley.newRequestQueue(context);
		userInfoSP = getSharedPreferences("UserInformation",
				MODE_PRIVATE);
	}

	private void getDataFromIntent() {
		// Null if the extra is absent; the "" + concatenation logs it as "null", and the same
		// value is later sent as the usCarId request parameter.
		usCarId = getIntent().getStringExtra("usCarId");
		LogUtil.i("===BuyCarDetailActivity usCarId===", "" + usCarId);
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("竞  买");
	}

	private void initView() {
		viewpager_main = (ViewPager) findViewById(R.id.viewpager_main);
		textcondition = (TextView) findViewById(R.id.textcondition);
		textkilometre = (TextView) findViewById(R.id.textkilometre);
		texttime = (TextView) findViewById(R.id.texttime);
		text_tab_left = (TextView) findViewById(R.id.text_tab_left);
		text_tab_middle = (TextView) findViewById(R.id.text_tab_middle);
		text_tab_right = (TextView) findViewById(R.id.text_tab_right);
		text_paid = (TextView) findViewById(R.id.text_paid);
		text_carname = (TextView) findViewById(R.id.text_carname);
		layout_footer = (RelativeLayout) findViewById(R.id.layout_footer);
		scrollview_buycar = (ScrollView) findViewById(R.id.scrollview_buycar);
	}

	private void setListener() {
		text_tab_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentTabNo = 1;
				// Tab 1 is reached only from tab 2 or 3, so the new fragment always slides in from
				// the left (isLeft false).
				if (currentTabNo != oldTabNo) {
					changeTab(1, true, false);
					oldTabNo = currentTabNo;
				}
			}
		});
		text_tab_middle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentTabNo = 2;
				if (currentTabNo != oldTabNo) {
					// The direction follows the tab numbers: going from 1 to 2 passes isLeft true,
					// so the fragment enters from the right, while going from 3 to 2 makes it
					// enter from the left.
					if (currentTabNo > oldTabNo) {
						changeTab(2, true, true);
					} else {
						changeTab(2, true, false);
					}
					oldTabNo = currentTabNo;
				}
			}
		});
		text_tab_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentTabNo = 3;
				if (currentTabNo != oldTabNo) {
					// Tab 3 is reached only from a lower tab, so it always enters from the right.
					changeTab(3, true, true);
					oldTabNo = currentTabNo;
				}
			}
		});
		text_paid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An absent isRegister key counts as unregistered and shows the login window
				// instead.
				if (userInfoSP.getBoolean("isRegister", false)) {
					Intent intent = new Intent(BuyCarDetailActivity.this,OfferPriceActivity.class);
					// The car ID is passed under the key "roomId", together with display fields
					// copied from the loaded usCar.
					intent.putExtra("roomId", usCarId);
					intent.putExtra("name", usCar.getName());
					intent.putExtra("grade", usCar.getGrade());
					intent.putExtra("kilometer", usCar.getKilometer());
					intent.putExtra("registerTime", usCar.getRegisterTime());
					intent.putExtra("assessPrice", usCar.getAssessPrice());
					startActivity(intent);
				} else {
					LoginWindow.newWindow(context).show();
				}
			}
		});
	}

	/**
	 * Highlights tab flag (1 to 3) and colours the other two as normal, builds a new fragment for
	 * it, and replaces the container content. isAnimation adds a slide; isLeft true makes the new
	 * fragment enter from the right while the old one exits to the left, and false mirrors that.
	 */
	private void changeTab(int flag, boolean isAnimation, boolean isLeft) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment newFragment = null;
		Bundle bundle = new Bundle();
		// Each fragment receives the car as it is at the moment of the switch, under the key
		// "usCarData".
		bundle.putSerializable("usCarData", usCar);
		switch (flag) {
		case 1:
			text_tab_left.setBackgroundResource(R.drawable.tab_hover);
			text_tab_middle.setBackgroundResource(R.drawable.tab_normal);
			text_tab_right.setBackgroundResource(R.drawable.tab_normal);
			text_tab_left.setTextColor(Color.rgb(255, 255, 255));
			text_tab_middle.setTextColor(Color.rgb(167, 10, 0));
			text_tab_right.setTextColor(Color.rgb(167, 10, 0));
			newFragment = new CarSurveyFragment();
			break;

		case 2:
			text_tab_middle.setBackgroundResource(R.drawable.tab_hover);
			text_tab_left.setBackgroundResource(R.drawable.tab_normal);
			text_tab_right.setBackgroundResource(R.drawable.tab_normal);
			text_tab_left.setTextColor(Color.rgb(167, 10, 0));
			text_tab_middle.setTextColor(Color.rgb(255, 255, 255));
			text_tab_right.setTextColor(Color.rgb(167, 10, 0));
			newFragment = new CarEquipmentFragment();
			break;
		case 3:
			text_tab_right.setBackgroundResource(R.drawable.tab_hover);
			text_tab_middle.setBackgroundResource(R.drawable.tab_normal);
			text_tab_left.setBackgroundResource(R.drawable.tab_normal);
			text_tab_left.setTextColor(Color.rgb(167, 10, 0));
			text_tab_middle.setTextColor(Color.rgb(167, 10, 0));
			text_tab_right.setTextColor(Color.rgb(255, 255, 255));
			newFragment = new CarConditionFragment();
			break;
		}
		// The custom animations are set before replace because they apply only to operations added
		// after them.
		if (isAnimation) {
			ft.setCustomAnimations(isLeft ? R.anim.in_from_right
					: R.anim.in_from_left, isLeft ? R.anim.out_to_left
					: R.anim.out_to_right);
		}
		// This class calls changeTab only with 1, 2 or 3, so one of the switch cases has always
		// set newFragment.
		newFragment.setArguments(bundle);
		ft.replace(R.id.layout_buycar_container, newFragment);
		ft.commit();
	}

	private void initData() {

		// Sends a POST whose body comes from getParams below. Volley delivers both callbacks on
		// the main thread, so they can update views directly.
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_detail, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" is handled, as in
								// {"status":"1","resultData":{...}}; any other status is only
								// logged.
								if ("1".equals(status)) {
									// org.json's get throws JSONException when the key is missing,
									// and the catch below handles it.
									if (obj.get("resultData") != null) {
										// fastjson maps the resultData JSON text onto the UsCar
										// bean.
										usCar = JSON.parseObject(obj.getString("resultData"), UsCar.class);
										if (usCar != null) {
											updateViews(usCar);
											visibleViews();
											// This runs after usCar is assigned so that the first
											// fragment's bundle carries the car. It runs without
											// animation because this is the initial display.
											changeTab(1, false, false);
											getDataFromView(usCar);
										}
									}
								} else {
									LogUtil.i("===BuyCarDetailActivity response===",""+ response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							LogUtil.i("===BuyCarDetailActivity response===", ""+ response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.i("===BuyCarDetailActivity error===", "" + error);
						// On a network or server error, only a toast is shown and the views stay
						// hidden.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				// An empty token is sent when none has been stored.
				param.put("token", userInfoSP.getString("token", ""));
				param.put("usCarId", usCarId);
				return param;
			}
		};
		mQueue.add(dataRequest);
	}

	/**
	 * Builds one centre-cropped ImageView for each non-null file entry that has a non-empty URL,
	 * using the URL prefixed with baseURL_pic. The adapter is set even when no photos qualify,
	 * which leaves the pager with zero pages.
	 */
	private void getDataFromView(UsCar usCar) {
		bitmapUtils = new BitmapUtils(getApplicationContext());
		List<UsCarFile> innerListImage = usCar.getInnerListUsCarFiles();
		if (innerListImage != null && innerListImage.size() > 0) {
			titlePaths = new ArrayList<String>();
			for (int i = 0; i < innerListImage.size(); i++) {
				UsCarFile carFile = innerListImage.get(i);
				if (carFile != null) {
					String titlePath = carFile.getFileUrl();
					if (!StringUtils.isEmpty(titlePath)) {
						String urlPath = NewAPI.baseURL_pic + titlePath;
						LogUtil.i("++++++++++", "图片二是" + urlPath);
						imageView = new ImageView(getApplicationContext());
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// BitmapUtils fills the view asynchronously from the URL, so the page can
						// show before the image arrives.
						bitmapUtils.display(imageView, urlPath);
						dataList.add(imageView);
					}
				}
			}

		}
		viewPagerAdapter = new MyAdapter(dataList);
		viewpager_main.setAdapter(viewPagerAdapter);

	}

	/**
	 * An empty or null name leaves whatever text the layout already holds.
	 */
	private void updateViews(UsCar usCar) {
		String name = usCar.getName();
		if (!StringUtils.isEmpty(name)) {
			text_carname.setText(name);
		}
	}

	/**
	 * Grade codes "1" to "4" map to the letters A to D (for example "3" shows "C"); any other
	 * grade leaves that text unchanged. Mileage gets the unit appended, so 12000 shows as
	 * "12000公里".
	 */
	private void visibleViews() {
		layout_footer.setVisibility(View.VISIBLE);
		scrollview_buycar.setVisibility(View.VISIBLE);
		if ("1".equals(usCar.getGrade())) {
			textcondition.setText("A");
		} else if ("2".equals(usCar.getGrade())) {
			textcondition.setText("B");
		} else if ("3".equals(usCar.getGrade())) {
			textcondition.setText("C");
		} else if ("4".equals(usCar.getGrade())) {
			textcondition.setText("D");
		}
		textkilometre.setText(usCar.getKilometer() + "公里");
		texttime.setText(usCar.getRegisterTime());
	}

	/**
	 * Serves prebuilt ImageViews as pages. instantiateItem returns the view itself as the page
	 * key, so isViewFromObject can compare by identity, and destroyItem removes the view found at
	 * the same position.
	 */
	private class MyAdapter extends PagerAdapter {

		private List<ImageView> list = null;

		public MyAdapter(List<ImageView> list) {

			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));// 删除记录的对象
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 将图片添加到界面中
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

}
