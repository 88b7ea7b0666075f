/*
 * Edits one saved shipping address, chosen by the "addrId" intent extra. onCreate sets up the
 * title and views, then initData posts the detail request. Its response fills the text fields and
 * the default flag, then calls intSpinnerProvince, whose selection listener leads into
 * intSpinnerCity and then intSpinnerDistrict; each reads child rows of the local cm_city table for
 * the chosen parent id. The selected region names and ids live in fields that getJsonParams reads
 * later. clickButton checks the four text fields and posts the JSON with the stored token, and the
 * delete button posts the same address id after a confirmation.
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.AddressItem;
import com.dorrodor.beans.UsAddress;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.SpinnerItemAdapter;
import com.dorrodor.utils.DBManager;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.DeleteWindow;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAddressActivity extends BaseFragmentActivity {

	private RelativeLayout layout_image, layout_delete, layout_district, layout_modifyaddr;
	private EditText edit_detail, edit_consignee, edit_phone, edit_postcode;
	private Spinner spinner_province, spinner_city, spinner_district;
	private ImageView image_pro, image_city, image_district, image_acquiescent;
	private LinearLayout layout_spinner;

	/**
	 * Region names and ids are written by the spinner listeners, and the four text values by
	 * clickButton. addrId comes from the intent, and id is only a copy of it.
	 */
	private String provinceName, cityName, districtName,
			provinceId, cityId, districtId,
			phone, postcode, detail, consignee,
			addrId, id;
	private RequestQueue queue;
	/**
	 * Whether this address is marked as the default. It is set from the detail response, toggled
	 * by layout_image and sent as "1" or "0".
	 */
	private boolean isCheck = false;

	/**
	 * userInfor supplies the "token" and "userID" values, and userDefault receives the local copy
	 * of the default address.
	 */
	private SharedPreferences userInfor;
	private SharedPreferences userDefault;

	private String deleteUrl, 
				   detailUrl, 
				   modifyUrl;
	private MyRequest dataRequest;
	private LoadingWindow loadingWindow;
	
	/**
	 * Both are reopened on every getData call and closed again before it returns.
	 */
	private DBManager dbm;
	private SQLiteDatabase db;

	/**
	 * Returns the cm_city rows whose parent_id matches, ordered by code, each as an item whose
	 * pcode is the id column and whose name is the column-2 blob decoded as UTF-8. Flag 0 ignores
	 * parent_id and reads the top-level rows, whose parent_id is '0'; flags 1 and 2 build the same
	 * child query. Any exception is caught and the items read so far are returned, so with no
	 * matching rows the list comes back empty, which callers treat as "no lower level".
	 */
	private List<AddressItem> getData(int flag, String parent_id) {
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		
		String sql = null;
		String tableName = "cm_city";
		List<AddressItem> listItems = new ArrayList<AddressItem>();
		switch (flag) {
		case 0:
			sql = "select * from " + tableName + " where parent_id='0' order by code";
			break;
		case 1:
			sql = "select * from " + tableName + " where parent_id='" + parent_id + "' order by code";
			break;
		case 2:
			sql = "select * from " + tableName + " where parent_id='" + parent_id + "' order by code";
			break;
		}
		
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			// The loop adds every row except the last and stops once the cursor reaches it; the
			// block after the loop adds that last row. For example, with three rows the loop adds
			// rows 1 and 2, and row 3 is added after it.
			for (; !c.isLast();) {
				String code = c.getString(c.getColumnIndex("id"));
				byte[] bytes = c.getBlob(2);
				String name = new String(bytes, "UTF-8");
				AddressItem item = new AddressItem();
				item.setName(name);
				item.setPcode(code);
				listItems.add(item);
				
				c.moveToNext();
			}
			String code = c.getString(c.getColumnIndex("id"));
			byte[] bytes = c.getBlob(2);
			String name = new String(bytes, "UTF-8");
			AddressItem item = new AddressItem();
			item.setName(name);
			item.setPcode(code);
			listItems.add(item);
			
		} catch (Exception e) {
			
		}
		
		// The catch block falls through, so the cursor and the database are closed on both the
		// success path and the exception path.
		if (c != null) {
			c.close();
		}
		dbm.closeDatabase();
		db.close();
		return listItems;
	}

	/**
	 * Read by the delete request when Volley builds its parameters, so it returns addrId as it is
	 * at that moment.
	 */
	private String getID() {
		return addrId;
	}

	/**
	 * Builds the "jsonData" payload from the current field state, so the spinners and clickButton
	 * must have filled those fields first. usUserId is added only when a user id is stored.
	 */
	private String getJsonParams() {
		JSONObject json = new JSONObject();
		String usUserId = userInfor.getString("userID", "");
		try {
			if (!StringUtils.isEmpty(usUserId)) {
				json.put("usUserId", usUserId);
			}

			json.put("cmCityId", provinceId);
			json.put("cmCityId1", cityId);
			// The district id is left out when it is empty or the literal text "null", which is
			// the case after intSpinnerDistrict found no districts.
			if (!StringUtils.isEmpty(districtId) && !"null".equals(districtId)) {
				json.put("cmCityId2", districtId);
			}
			String details;
			// address is the region names joined with the street. For example, province "A", city
			// "B", district "C" and detail "D" give "ABCD"; with no district name the result is
			// "ABD".
			if (!StringUtils.isEmpty(districtName)) {
				details = provinceName + cityName + districtName;
			} else {
				details = provinceName + cityName;
			}
			json.put("details", detail);
			json.put("address", details + detail);
			json.put("name", consignee);
			json.put("cellPhone", phone);
			json.put("postcode", postcode);
			json.put("isDefault", isCheck ? "1" : "0");
			Log.i("===modify id", addrId);
			json.put("id", addrId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}
	
	/**
	 * Creates the request queue that the delete and modify requests also use, so it must run
	 * before either can be sent. It posts the token and usAddressId to the detail URL.
	 */
	private void initData() {
		queue = Volley.newRequestQueue(this);

		//request server
		dataRequest = new MyRequest(Request.Method.POST, detailUrl,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jsonObj = new JSONObject(response);
								String status = jsonObj.getString("status");
								// Only status "1" fills the form and dismisses the loading window;
								// any other status leaves the form untouched.
								if (!StringUtils.isEmpty(status) && "1".equals(status)) {
									String resultData = jsonObj.getString("resultData");
									if (!StringUtils.isEmpty(resultData)) {
										UsAddress address = JSON.parseObject(resultData, UsAddress.class);
										String detail = address.getDetails();
										if (!StringUtils.isEmpty(detail)) {
											edit_detail.setText(detail);
										}
										String consignee = address.getName();
										if (!StringUtils.isEmpty(consignee)) {
											edit_consignee.setText(consignee);
										}
										String phone = address.getCellPhone();
										if (!StringUtils.isEmpty(phone)) {
											edit_phone.setText(phone);
										}
										String postcode = address.getPostcode();
										if (!StringUtils.isEmpty(postcode)) {
											edit_postcode.setText(postcode);
										}
										// Only an isDefault of 1 changes anything; otherwise
										// isCheck keeps its initial false and the icon is
										// unchanged.
										boolean isDefault = address.getIsDefault() == 1;
										if (isDefault) {
											image_acquiescent.setImageResource(R.drawable.ss02);
											isCheck = true;
										}
										
										// The bean holds these ids as ints, and they become
										// strings so they can be compared with the string pcodes
										// read from cm_city.
										int cmCityId = address.getCmCityId();
										int cmCityId1 = address.getCmCityId1();
										int cmCityId2 = address.getCmCityId2();
										// The region spinners are filled only after the detail
										// response arrives, so they are preselected with the saved
										// ids.
										intSpinnerProvince(String.valueOf(cmCityId), String.valueOf(cmCityId1), String.valueOf(cmCityId2));
									}

									loadingWindow.dismiss();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Without the detail there is nothing to edit, so a network error closes
						// the screen.
						Toast.makeText(ModifyAddressActivity.this, "网络错误，请检查", Toast.LENGTH_SHORT).show();
						finish();
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token",
						userInfor.getString("token", ""));
				params.put("usAddressId", addrId);
				return params;
			}
		};
		queue.add(dataRequest);
	}
	
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("修改地址");
	}

	/**
	 * Must run before initData, because the detail request's parameters and its response handler
	 * use addrId, the preferences and the views set here.
	 */
	private void initView() {
		addrId = getIntent().getStringExtra("addrId");
		
		id = addrId;
		Log.i("===delete addrId===", addrId);
		
		detailUrl = NewAPI.UserAddrDetail;
		deleteUrl = NewAPI.UserAddrDelete;
		modifyUrl = NewAPI.UserAddrModify;

		userInfor = getSharedPreferences("UserInformation", MODE_PRIVATE);
		userDefault = getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(this);
		
		edit_detail = (EditText) findViewById(R.id.edit_detail);//详细地址
		edit_consignee = (EditText) findViewById(R.id.edit_consignee);//收件人
		edit_phone = (EditText) findViewById(R.id.edit_phone);//手机号
		edit_postcode = (EditText) findViewById(R.id.edit_postcode);//邮编
		
		layout_modifyaddr = (RelativeLayout) findViewById(R.id.layout_modifyaddr);
		layout_delete = (RelativeLayout) findViewById(R.id.layout_delete);
		// The click only opens the confirmation window anchored on layout_modifyaddr. The delete
		// request is built and queued only from its positive action.
		layout_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//弹出删除提示界面,点确定则删除,否则继续修改
				DeleteWindow window = new DeleteWindow(ModifyAddressActivity.this, new DeleteWindow.PositiveWanna() {
					
					@Override
					public void doSomething() {
						MyRequest request = new MyRequest(Method.POST, deleteUrl, new Listener<String>() {
							
							@Override
							public void onResponse(String response) {
								if (!StringUtils.isEmpty(response)) {
									try {
										JSONObject jsonObj = new JSONObject(response);
										String status = jsonObj.getString("status");
										Log.i("===delete addrId===", addrId);
										// Only status "1" shows a success toast and closes the
										// screen. Other statuses and JSON errors leave the screen
										// open with no message.
										if (!StringUtils.isEmpty(status) && "1".equals(status)) {
											Toast.makeText(ModifyAddressActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}, new ErrorListener() {
							
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(ModifyAddressActivity.this, "网络错误，请检查", Toast.LENGTH_SHORT).show();
							}
						}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								Map<String, String> params = new HashMap<String, String>();
								params.put("token", userInfor.getString("token", ""));
								Log.i("===addrId===", getID());
								params.put("usAddressId", getID());
								return params;
							}
						};
						
						queue.add(request);
					}
				});
				window.show(layout_modifyaddr);
			}
		});

		// Found inside layout_spinner. intSpinnerDistrict hides it when the chosen city has no
		// districts.
		layout_district = (RelativeLayout) findViewById(R.id.layout_spinner).findViewById(R.id.layout_district);
		spinner_province = (Spinner) findViewById(R.id.spinner_province);
		spinner_city = (Spinner) findViewById(R.id.spinner_city);
		spinner_district = (Spinner) findViewById(R.id.spinner_district);

		image_pro = (ImageView) findViewById(R.id.image_pro);
		image_city = (ImageView) findViewById(R.id.image_city);
		image_district = (ImageView) findViewById(R.id.image_district);

		image_acquiescent = (ImageView) findViewById(R.id.image_acquiescent);//默认
		layout_image = (RelativeLayout) findViewById(R.id.layout_image);
		// Swaps isCheck and the icon between ss01 and ss02. The change reaches the server and the
		// local copy only when the user saves.
		layout_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isCheck) {
					image_acquiescent.setImageResource(R.drawable.ss02);
					isCheck = true;
				} else {
					image_acquiescent.setImageResource(R.drawable.ss01);
					isCheck = false;
				}
			}
		});
	}

	/**
	 * Fills the city spinner with the children of parent_id and preselects mcityId. If there are
	 * no cities, it clears the city and district fields, so getJsonParams then sends null for
	 * them.
	 */
	private void intSpinnerCity(String parent_id, final String mcityId, final String disId) {
		image_pro.setImageResource(R.drawable.spym_34);
		final List<AddressItem> listItems = getData(1, parent_id);
		if (listItems.size() <= 0) {
			cityId = cityName = districtId = districtName = null;
		}
		final SpinnerItemAdapter myAdapter = new SpinnerItemAdapter(
				listItems, this);

		spinner_city.setAdapter(myAdapter);
		// The loop does not break, so with duplicate pcodes the last match is selected. With no
		// match, the spinner keeps its first item.
		for (int i = 0; i < listItems.size(); i++) {
			AddressItem c = listItems.get(i);
			if (c.getPcode().equals(mcityId)) {
				spinner_city.setSelection(i);
			}
		}
		// Spinner also reports the selection made after setAdapter to this listener, which is how
		// loading the province moves on to the city and then the district without a touch.
		spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				cityName = ((AddressItem) parent.getItemAtPosition(position))
						.getName();
				String cmCityId1 = ((AddressItem) parent.getItemAtPosition(position))
						.getPcode();
				cityId = cmCityId1;

				// disId is always the district id loaded from the server. After the user picks
				// another city, it preselects only if that id is among the new city's children.
				intSpinnerDistrict(cmCityId1, disId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// On touch-down it only swaps the arrow icon. Returning false lets the spinner still open
		// its list.
		spinner_city.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					image_city.setImageResource(R.drawable.down_03);
					break;

				default:
					break;
				}

				return false;
			}
		});
	}

	/**
	 * When the city has no districts, the row is hidden (INVISIBLE keeps its space) and the
	 * district fields are cleared, so the payload leaves out cmCityId2 and the address falls back
	 * to province plus city.
	 */
	private void intSpinnerDistrict(String parent_id, String disId) {
		List<AddressItem> listItems = getData(2, parent_id);
		if (listItems.size() <= 0) {
			Log.i("spinner_district", "spinner_district");
			layout_district.setVisibility(View.INVISIBLE);
			districtId = null;
			districtName = null;
		} else {
			layout_district.setVisibility(View.VISIBLE);
			final SpinnerItemAdapter myAdapter = new SpinnerItemAdapter(
					listItems, this);
			spinner_district.setAdapter(myAdapter);
			for (int i = 0; i < listItems.size(); i++) {
				AddressItem c = listItems.get(i);
				if (c.getPcode().equals(disId)) {
					spinner_district.setSelection(i);
				}
			}
		}
		// The listener is attached in both branches, and it records the picked district's name and
		// id for getJsonParams.
		spinner_district
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						districtName = ((AddressItem) parent
								.getItemAtPosition(position)).getName();
						String cmCityId2 = ((AddressItem) parent
								.getItemAtPosition(position)).getPcode();
						districtId = cmCityId2;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Loads the top-level rows and preselects proId. The listener stores the province and rebuilds
	 * the city spinner for it.
	 */
	private void intSpinnerProvince(final String proId, final String cityId, final String disId) {
		List<AddressItem> listItems = getData(0, null);
		SpinnerItemAdapter myAdapter = new SpinnerItemAdapter(listItems,
				this);
		spinner_province.setAdapter(myAdapter);
		for (int i = 0; i < listItems.size(); i++) {
			AddressItem c = listItems.get(i);
			if (c.getPcode().equals(proId)) {
				spinner_province.setSelection(i);
			}
		}
		spinner_province
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						image_pro.setImageResource(R.drawable.spym_34);

						provinceName = ((AddressItem) parent
								.getItemAtPosition(position)).getName();
						String cmCityId = ((AddressItem) parent
								.getItemAtPosition(position)).getPcode();
						provinceId = cmCityId;

						// cityId here is the final parameter, which hides the field of the same
						// name, so the city preselect always uses the id from the detail response,
						// not the current selection.
						intSpinnerCity(cmCityId, cityId, disId);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With nothing selected, only the icon is reset; the province fields keep
						// their last values.
						image_pro.setImageResource(R.drawable.spym_34);
					}
				});
		spinner_province.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					image_pro.setImageResource(R.drawable.down_03);
					break;

				default:
					break;
				}

				return false;
			}
		});

	}
	
	//修改默认地址后,保存在本地默认地址sharedpreferences
	private void updateDefaultAddr() {
		// These keys form the local default-address record. details and address are built the same
		// way as in getJsonParams: the street, and the region names followed by the street.
		SharedPreferences.Editor editor = userDefault.edit();
		editor.putString("name", consignee);
		editor.putString("cellPhone", phone);
		String details;
		if (!StringUtils.isEmpty(districtName)) {
			details = provinceName + cityName + districtName;
		} else {
			details = provinceName + cityName;
		}
		editor.putString("details", detail);
		editor.putString("address", details + detail);
		editor.putString("postCode", postcode);
		// commit writes synchronously, so the values are stored before clickButton's success path
		// calls finish.
		editor.commit();
	}

	/**
	 * Copies the four inputs into fields that getJsonParams and updateDefaultAddr read. Each check
	 * runs on its own, so several toasts can appear for one click.
	 */
	public void clickButton(View view) {
		detail = edit_detail.getText().toString();
		consignee = edit_consignee.getText().toString();
		phone = edit_phone.getText().toString();
		postcode = edit_postcode.getText().toString();
		boolean isDetailOK = false;
		boolean isConsigneeOK = false;
		boolean isPhoneOK = false;
		boolean isCodeOK = false;

		if (!StringUtils.isEmpty(detail)) {// 判断地址是否为空
			isDetailOK = true;
		} else {
			Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
		}

		if (!StringUtils.isEmpty(consignee)) {// 判断收件人是否为空
			isConsigneeOK = true;
		} else {
			Toast.makeText(this, "收件人不能为空！", Toast.LENGTH_SHORT).show();
		}

		// Phone must be exactly 11 characters and postcode exactly 6, counted as characters rather
		// than digits. For example, postcode "12345" shows the length toast and no request is
		// sent.
		if (!StringUtils.isEmpty(phone) && phone.length() == 11) {// 判断手机号是否为空
			isPhoneOK = true;
		} else if (StringUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "手机号码位数错误，请检查！", Toast.LENGTH_SHORT).show();
		}

		if (!StringUtils.isEmpty(postcode) && postcode.length() == 6) {// 判断邮编是否为空
			isCodeOK = true;
		} else if (StringUtils.isEmpty(postcode)) {
			Toast.makeText(this, "邮编不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "邮编位数错误，请检查！", Toast.LENGTH_SHORT).show();
		}
		
		// The request is sent only when all four checks pass. Every response and error path below
		// dismisses the loading window shown here.
		if (isDetailOK && isConsigneeOK && isPhoneOK && isCodeOK) {
			loadingWindow.show(layout_modifyaddr);
			
			MyRequest request = new MyRequest(Method.POST, modifyUrl, new Listener<String>() {
				
				@Override
				public void onResponse(String response) {
					if (!StringUtils.isEmpty(response)) {
						try {
							JSONObject jsonObj = new JSONObject(response);
							String status = jsonObj.getString("status");
							if (!StringUtils.isEmpty(status)) {
								// Only "1" counts as success. An empty status, another status, a
								// JSON error or an empty body all show the same failure toast and
								// keep the screen open.
								if ("1".equals(status)) {
									loadingWindow.dismiss();
									Toast.makeText(ModifyAddressActivity.this, "恭喜您，地址修改成功！", Toast.LENGTH_SHORT).show();
									// The local default copy is written only when the address is
									// marked default; unmarking it does not clear the copy.
									if (isCheck) {
										updateDefaultAddr();
									}
									finish();
								} else {
									loadingWindow.dismiss();
									Toast.makeText(ModifyAddressActivity.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								loadingWindow.dismiss();
								Toast.makeText(ModifyAddressActivity.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							loadingWindow.dismiss();
							Toast.makeText(ModifyAddressActivity.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						loadingWindow.dismiss();
						Toast.makeText(ModifyAddressActivity.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
					}
				}
			}, new ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(ModifyAddressActivity.this, "网络错误，请检查！", Toast.LENGTH_SHORT).show();
					loadingWindow.dismiss();
				}
			}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					// getJsonParams is called when Volley builds the body, not at click time, so
					// it uses the field values as they are then.
					String jsonParams = getJsonParams();
					String token = userInfor.getString("token", "");
					params.put("jsonData", jsonParams);
					params.put("token", token);
					return params;
				}
			};
			
			queue.add(request);
		}
	}
	
	/**
	 * The order matters: initView must set addrId, the preferences and the views before initData
	 * sends the request that uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyaddr);
		initTitle();
		initView();
		initData();
	}
}
