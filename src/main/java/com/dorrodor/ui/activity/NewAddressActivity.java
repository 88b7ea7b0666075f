/*
 * Shows a form for adding a delivery address. Province, city and district come from linked
 * spinners filled from a local SQLite city table, and the other fields are typed in. Picking a
 * province reloads the cities, and picking a city reloads the districts. Each pick stores the
 * item's id and name in fields that later feed the request body. On submit every field is checked,
 * with one toast for each failure, then a Volley POST sends a JSON string and a saved token. A
 * status of "1" in the reply closes the screen.
 */
package com.dorrodor.ui.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.AddressItem;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.SpinnerItemAdapter;
import com.dorrodor.utils.DBManager;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddressActivity extends BaseFragmentActivity {

	/**
	 * POST target, assigned in initView before any submit can happen.
	 */
	private String url;

	private RelativeLayout layout_newaddr;
	private RelativeLayout layout_delete;
	private RelativeLayout layout_district;
	private RelativeLayout layout_image;
	private LinearLayout layout_spinner;

	private EditText edit_detail;
	private EditText edit_consignee;
	private EditText edit_phone;
	private EditText edit_postcode;

	private ImageView image_pro;
	private ImageView image_city;
	private ImageView image_district;
	private ImageView image_acquiescent;

	private Spinner spinner_province;
	private Spinner spinner_city;
	private Spinner spinner_district;

	private SQLiteDatabase db;
	private DBManager dbm;

	/**
	 * Whether the address is marked as default; toggled by tapping layout_image and sent as "1" or
	 * "0" in isDefault.
	 */
	private boolean isCheck = false;

	private LoadingWindow loadingWindow;

	/**
	 * Created on the first valid submit and reused by later submits; it stays null if the user
	 * never submits, which onDestroy checks for.
	 */
	private RequestQueue queue;

	/**
	 * Copies of the text fields taken in clickBotton; getJsonParams reads them when Volley asks
	 * for the request params.
	 */
	private String detail;
	private String consignee;
	private String phone;
	private String postcode;

	private SharedPreferences sharedPreferences;

	/**
	 * Ids of the current spinner picks. cityId and districtId are set to null when the matching
	 * list comes back empty.
	 */
	private String provinceId;
	private String cityId;
	private String districtId;

	/**
	 * Names of the current picks; they are joined into the full address string in getJsonParams.
	 */
	private String provinceName;
	private String cityName;
	private String districtName;

	// 从本地城市库读取省(flag=0)、市(flag=1)或地区(flag=2)列表
	private List<AddressItem> getData(int flag, String parent_id) {
		// A new DBManager is opened on every call and closed again at the end, so each spinner
		// change reopens the database.
		dbm = new DBManager(NewAddressActivity.this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		AddressItem myListItem = null;
		List<AddressItem> list = new ArrayList<AddressItem>();
		String sql = null;
		String[] args = null;
		String TABLE_NAME = "cm_city";
		switch (flag) {
		case 0:
			// Rows whose parent_id is '0' are the top level (provinces). Deeper levels are found
			// by their parent's id, so flags 1 and 2 run the same query.
			sql = "select * from " + TABLE_NAME
					+ " where parent_id='0' order by code";
			break;
		case 1:
			sql = "select * from " + TABLE_NAME
					+ " where parent_id=? order by code";
			args = new String[] { String.valueOf(parent_id) };
			break;
		case 2:
			sql = "select * from " + TABLE_NAME
					+ " where parent_id=? order by code";
			args = new String[] { String.valueOf(parent_id) };
			break;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			// The loop reads every row except the last one, and the last row is read after the
			// loop, so each row is added once. On an empty result the first read throws, the empty
			// catch swallows it, and an empty list is returned; callers test for this with size()
			// <= 0.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				// The id column becomes the item's pcode, which the next level uses as its
				// parent_id. Column 2 holds the name as UTF-8 bytes.
				String code = cursor.getString(cursor.getColumnIndex("id"));
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "UTF-8");

				myListItem = new AddressItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("id"));
			byte[] bytes = cursor.getBlob(2);
			String name = new String(bytes, "UTF-8");

			myListItem = new AddressItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			list.add(myListItem);
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		dbm.closeDatabase();
		db.close();
		return list;
	}

	/**
	 * Builds the JSON body from the spinner fields and the text copies, so it reflects their
	 * values when Volley calls getParams.
	 */
	private String getJsonParams() {
		JSONObject obj = new JSONObject();
		// usUserId is left out when no user id is saved.
		String usUserId = sharedPreferences.getString("userID", "");
		try {
			if (!StringUtils.isEmpty(usUserId)) {
				obj.put("usUserId",usUserId);
			}
			obj.put("cmCityId", provinceId);// 省
			obj.put("cmCityId1",cityId);// 城市
			// The district is sent only when it has a real value; null, empty and the literal
			// "null" are all skipped.
			if(!StringUtils.isEmpty(districtId) && !"null".equals(districtId))
			{
				obj.put("cmCityId2", districtId);// 地区
			}
			// Region prefix built from the names, e.g. province "P" and city "C" with no district
			// give "PC".
			String details;
			if(!StringUtils.isEmpty(districtName))
			{
				 details = provinceName + cityName + districtName;
			}else
			{
				 details = provinceName  + cityName;
			}
			// details gets only the typed text, while address gets the region prefix plus that
			// text, e.g. "PC" + "Road 5" = "PCRoad 5".
			obj.put("details", detail);// 详细地址
			obj.put("address", details+detail);// 完整地址
			obj.put("name", consignee);// 收件人
			obj.put("cellPhone",phone);// 联系方式
			obj.put("postcode", postcode);// 邮编
			obj.put("isDefault", isCheck ? "1" : "0");// 默认选项
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private void initTitle() {
		// The back arrow just closes the screen without saving.
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewAddressActivity.this.finish();
			}
		});
		TextView textView = (TextView) findViewById(R.id.title_detail_navbar);
		textView.setText("新增地址");
	}

	private void initView() {

		url = NewAPI.addUserAddr;// 加载接口

		// The loading window is shown during the POST and dismissed in each response and error
		// branch.
		loadingWindow = LoadingWindow.newWindow(this);// 菊花初始化
		// This preference file holds the userID and token that are read when the request is built.
		sharedPreferences = getSharedPreferences("UserInformation",
				MODE_PRIVATE);// 初始化SharedPreferences

		edit_detail = (EditText) findViewById(R.id.edit_detail);// 初始化输入详细地址
		edit_consignee = (EditText) findViewById(R.id.edit_consignee);// 初始化输入收件人
		edit_phone = (EditText) findViewById(R.id.edit_phone);// 初始化输入手机号码
		edit_postcode = (EditText) findViewById(R.id.edit_postcode);// 初始化输入邮编

		layout_newaddr = (RelativeLayout) findViewById(R.id.layout_newaddr);// 初始化整个布局
		layout_delete = (RelativeLayout) findViewById(R.id.layout_delete);// 初始化删除布局
		// The district row is looked up inside the spinner container. It is hidden when a city has
		// no districts.
		layout_district = (RelativeLayout) findViewById(R.id.layout_spinner)
				.findViewById(R.id.layout_district);// 初始化地区布局

		spinner_province = (Spinner) findViewById(R.id.spinner_province);// 初始化省spinner
		spinner_city = (Spinner) findViewById(R.id.spinner_city);// 初始化市spinner
		spinner_district = (Spinner) findViewById(R.id.spinner_district);// 初始化地区spinner

		image_pro = (ImageView) findViewById(R.id.image_pro);// 初始化省iamge
		image_city = (ImageView) findViewById(R.id.image_city);// 初始化市image
		image_district = (ImageView) findViewById(R.id.image_district);// 初始化地区image

		image_acquiescent = (ImageView) findViewById(R.id.image_acquiescent);// 初始化设为默认地址图片
		layout_image = (RelativeLayout) findViewById(R.id.layout_image);// 初始化设为默认地址布局
		// ss02 is the checked icon and ss01 the unchecked one; the image and isCheck change
		// together.
		layout_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (false == isCheck) {
					image_acquiescent.setImageResource(R.drawable.ss02);
					isCheck = true;
				} else {
					image_acquiescent.setImageResource(R.drawable.ss01);
					isCheck = false;
				}
			}
		});

		// Filling the province spinner starts the chain: a selected province loads cities, and a
		// selected city loads districts.
		intSpinnerProvince();// 初始化省spinner

	}

	// 初始化市spinner
	private void intSpinnerCity(String parent_id) {
		// Resets the province arrow icon, which the touch listener swapped on press.
		image_pro.setImageResource(R.drawable.spym_34);
		List<AddressItem> data = getData(1, parent_id);
		// With no cities, the city and district values are cleared so values from the previous
		// province are not sent. The empty adapter is still set.
		if (data.size() <= 0) {
			cityId = cityName = districtId = districtName = null;
		}
		SpinnerItemAdapter adapter = new SpinnerItemAdapter(data, this);
		spinner_city.setAdapter(adapter);
		spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the picked city and reloads districts with its id as the parent.
				cityName = ((AddressItem) parent.getItemAtPosition(position))
						.getName();
				String parent_id = ((AddressItem) parent
						.getItemAtPosition(position)).getPcode();
				cityId = parent_id;
				intSpinnerDistrict(parent_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// On press the arrow icon changes. Returning false lets the spinner still handle the touch
		// and open its list.
		spinner_city.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					image_city.setImageResource(R.drawable.down_03);
					break;
				}
				return false;
			}
		});
	}

	// 初始化地区spinner
	private void intSpinnerDistrict(String parent_id) {
		List<AddressItem> data = getData(2, parent_id);
		// With no districts the row is hidden (INVISIBLE keeps its space) and the values are
		// cleared, so getJsonParams leaves out cmCityId2 and builds the prefix from province and
		// city only.
		if (data.size() <= 0) {
			Log.i("spinner_district", "spinner_district");
			layout_district.setVisibility(View.INVISIBLE);
			districtId = null;
			districtName = null;
		} else {
			layout_district.setVisibility(View.VISIBLE);
			SpinnerItemAdapter adapter = new SpinnerItemAdapter(data, this);
			spinner_district.setAdapter(adapter);
		}

		spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the picked district's name and id for getJsonParams.
				districtName = ((AddressItem) parent.getItemAtPosition(position))
						.getName();
				String parent_id = ((AddressItem) parent
						.getItemAtPosition(position)).getPcode();
				districtId = parent_id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	// 初始化省spinner
	private void intSpinnerProvince() {
		// A null parent is fine here because flag 0 uses a fixed query with no arguments.
		List<AddressItem> data = getData(0, null);
		SpinnerItemAdapter adapter = new SpinnerItemAdapter(data, this);
		spinner_province.setAdapter(adapter);
		spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets the arrow icon once a province is picked, then loads its cities.
				image_pro.setImageResource(R.drawable.spym_34);
				provinceName = ((AddressItem) parent.getItemAtPosition(position))
						.getName();
				String parent_id = ((AddressItem) parent
						.getItemAtPosition(position)).getPcode();
				provinceId = parent_id;
				intSpinnerCity(parent_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				image_pro.setImageResource(R.drawable.spym_34);
			}
		});

		// Same press behaviour as the city spinner, for the province arrow.
		spinner_province.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					image_pro.setImageResource(R.drawable.down_03);
					break;
				}
				return false;
			}
		});
	}

	// 提交
	public void clickBotton(View v) {

		// Text is copied into fields because getParams runs later on Volley's side and reads them
		// from there.
		detail = edit_detail.getText().toString();
		consignee = edit_consignee.getText().toString();
		phone = edit_phone.getText().toString();
		postcode = edit_postcode.getText().toString();

		// Each check runs on its own, so several invalid fields each show a toast in one tap.
		boolean detailValid = false;
		boolean consigneeValid = false;
		boolean phoneValid = false;
		boolean postcodeValid = false;

		if (!StringUtils.isEmpty(detail)) {
			detailValid = true;
		} else {
			Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
		}

		if (!StringUtils.isEmpty(consignee)) {
			consigneeValid = true;
		} else {
			Toast.makeText(this, "收件人不能为空！", Toast.LENGTH_SHORT).show();
		}

		// Only the length is checked: 11 characters passes, and 10 gives the length-error toast.
		// Non-digits are not rejected.
		if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
			phoneValid = true;
		} else if (StringUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "手机号码位数错误，请检查！", Toast.LENGTH_SHORT).show();
		}

		// The postcode must be exactly 6 characters, e.g. "12345" fails with the length toast.
		if (!StringUtils.isEmpty(postcode) && postcode.length() == 6) {
			postcodeValid = true;
		} else if (StringUtils.isEmpty(postcode)) {
			Toast.makeText(this, "邮编不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "邮编位数错误，请检查！", Toast.LENGTH_SHORT).show();
		}

		if (detailValid && consigneeValid && phoneValid && postcodeValid) {
			// The request is built only when all four checks pass.
			loadingWindow.show(layout_newaddr);
			if (queue == null) {
				queue = Volley.newRequestQueue(this);
			}
			MyRequest request = new MyRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.i("===newAddr response===",
									response + " + ");
							// Only status "1" counts as success and closes the screen. An empty
							// reply, an empty or other status, or unparsable JSON all show the
							// failure toast.
							if (!StringUtils.isEmpty(response)) {
								JSONObject jsonObject;
								try {

									jsonObject = new JSONObject(response);
									// getString throws JSONException if status is missing, which
									// lands in the catch below.
									String status = jsonObject
											.getString("status");
									if (!StringUtils.isEmpty(status)) {
										if ("1".equals(status)) {
											loadingWindow.dismiss();
											Toast.makeText(
													NewAddressActivity.this,
													"恭喜您，地址添加成功！",
													Toast.LENGTH_SHORT).show();
											finish();
										} else {
											loadingWindow.dismiss();
											Toast.makeText(
													NewAddressActivity.this,
													"抱歉，地址添加失败",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										loadingWindow.dismiss();
										Toast.makeText(
												NewAddressActivity.this,
												"抱歉，地址添加失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									loadingWindow.dismiss();
									Toast.makeText(
											NewAddressActivity.this,
											"抱歉，地址添加失败",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								loadingWindow.dismiss();
								Toast.makeText(
										NewAddressActivity.this,
										"抱歉，地址添加失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// A network failure shows its own toast and also dismisses the loading
							// window.
							Toast.makeText(NewAddressActivity.this,
									"网络错误，请检查！", Toast.LENGTH_SHORT).show();
							loadingWindow.dismiss();
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError{
					Map<String, String> params = new HashMap<String, String>();
					String json = getJsonParams();
					String token = sharedPreferences.getString("token", "");
					params.put("jsonData", json);
					params.put("token", token);
					return params;
				}
			};
			queue.add(request);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initTitle and initView, because both look up views from
		// this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newaddr);
		initTitle();
		initView();
	}

	@Override
	protected void onDestroy() {
		// queue exists only after a submit; stopping it halts its dispatchers when the screen goes
		// away.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
}
