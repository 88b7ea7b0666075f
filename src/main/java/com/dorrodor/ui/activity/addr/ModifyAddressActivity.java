/*
 * Screen for editing one saved shipping address, identified by an "addrId" extra on the launching
 * intent. On creation it builds a region picker, the title bar, the form views and their
 * listeners, then posts a detail request whose answer fills the form and region IDs; region names
 * are then resolved from a local SQLite table. The user can toggle the default flag, pick a
 * region, delete the address after a confirmation popup, or submit through clickButton, which
 * validates the form and posts a JSON body from getJsonParams. All requests share one Volley queue
 * and the token kept in the "UserInformation" preferences.
 */
package com.dorrodor.ui.activity.addr;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.UsAddress;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.wheelview.ChooseAddrDialog;
import com.dorrodor.utils.DBManager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.DeleteWindow;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ModifyAddressActivity
 * @Description: 修改收货地址
 */
public class ModifyAddressActivity extends BaseFragmentActivity {
	/**
	 * Region names come from the picker dialog or from getDefaultName; consignee, postcode, detail
	 * and phone are copied from the form in clickButton just before a submit.
	 */
	private String provinceName, cityName, districtName, consignee,
			 postcode, detail, phone;
	/**
	 * IDs are kept as strings; updateViews builds them with string concatenation, so a null object
	 * from a getter would arrive as the text "null", which getJsonParams tests for on the
	 * district.
	 */
	private String provinceId, cityId, districtId, addrId;
	private RequestQueue queue;
	private SharedPreferences userInfor;
	private RelativeLayout layout_defaultaddr, layout_pcd, layout_modifyaddr;
	private EditText edit_detail, edit_consignee, edit_phone, edit_postcode;
	private TextView text_pcd;
	private ImageView image_acquiescent;
	/**
	 * Mirrors the default-address icon; the toggle listener and updateViews set it, and
	 * getJsonParams sends it as "1" or "0".
	 */
	private boolean isCheck = false;
	/**
	 * Icon pair for the default-address toggle: checked first, unchecked second.
	 */
	private int defaultSeImg = R.drawable.choose_hover;
	private int defaultUnImg = R.drawable.choose_normal;
	private ChooseAddrDialog chooseAddrDialog;
	private LoadingWindow loadingWindow;

	private RelativeLayout layout_delete;
	private String deleteUrl, detailUrl, modifyUrl;

	private MyRequest dataRequest;

	/**
	 * Looks up the three region IDs one after another in the cm_city table, reading column index 2
	 * as a UTF-8 blob and storing the trimmed text in the matching name field. A single try wraps
	 * all three lookups, so any failure (for example, no matching row, where getBlob throws) skips
	 * the lookups after it, and those names keep their earlier values.
	 */
	private void getDefaultName() {
		DBManager dbm = new DBManager(this);
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		String proSql = "select * from cm_city where id='" + provinceId + "'";
		String citySql = "select * from cm_city where id='" + cityId + "'";
		String disSql = "select * from cm_city where id='" + districtId + "'";
		try {
			// An empty ID or "0" means no region at that level; for example, districtId "0" skips
			// the district query and leaves districtName unchanged.
			if (!(StringUtils.isEmpty(provinceId) || "0".equals(provinceId))) {
				Cursor cursor = db.rawQuery(proSql, null);
				try {
					cursor.moveToFirst();
					byte[] bytes = cursor.getBlob(2);
					String name = new String(bytes, "UTF-8");
					provinceName = name.trim();
				} finally {
					cursor.close();
				}
			}
			if (!(StringUtils.isEmpty(cityId) || "0".equals(cityId))) {
				Cursor cursor = db.rawQuery(citySql, null);
				try {
					cursor.moveToFirst();
					byte[] bytes = cursor.getBlob(2);
					String name = new String(bytes, "UTF-8");
					cityName = name.trim();
				} finally {
					cursor.close();
				}

			}
			if (!(StringUtils.isEmpty(districtId) || "0".equals(districtId))) {
				Cursor cursor = db.rawQuery(disSql, null);
				try {
					cursor.moveToFirst();
					byte[] bytes = cursor.getBlob(2);
					String name = new String(bytes, "UTF-8");
					districtName = name.trim();
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		dbm.closeDatabase();
		db.close();
	}

	/**
	 * Read by the delete request's getParams, so it yields whatever addrId holds when Volley sends
	 * the request.
	 */
	private String getID() {
		return this.addrId;
	}

	/**
	 * Builds the jsonData body for the modify request from the fields captured in clickButton and
	 * the current region state. "details" carries only the typed street text, while "address" is
	 * the region names followed by that text. For example, names "A", "B", "C" and detail "D" give
	 * address "ABCD". A JSONException is only logged, so a partly filled object can still be
	 * returned.
	 */
	private String getJsonParams() {
		JSONObject obj = new JSONObject();
		String details, address;
		String usUserId = userInfor.getString("userID", "");
		try {
			if (!StringUtils.isEmpty(usUserId)) {

				// The user ID is sent only when one is stored in preferences.
				obj.put("usUserId", usUserId);
			}
			obj.put("cmCityId", provinceId);
			obj.put("cmCityId1", cityId);
			// The district key is left out entirely when the ID is empty or the literal "null".
			if (!(StringUtils.isEmpty(districtId) || "null".equals(districtId))) {
				obj.put("cmCityId2", districtId);
			}
			// With no district name, the region prefix is province plus city only.
			if (!StringUtils.isEmpty(districtName)) {
				details = provinceName + cityName + districtName;
			} else {
				details = provinceName + cityName;
			}
			obj.put("details", detail);
			address = details + detail;
			obj.put("address", address);
			obj.put("name", consignee);
			obj.put("cellPhone", phone);
			obj.put("postcode", postcode);
			obj.put("isDefault", isCheck ? "1" : "0");
			LogUtil.i("===modify id", this.addrId);
			obj.put("id", this.addrId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Region picker: a confirm overwrites all six region fields and shows the joined names in
	 * text_pcd; a cancel leaves everything as it was. The dialog is prepared here once and only
	 * shown later from setListener.
	 */
	private void initControl() {
		chooseAddrDialog = new ChooseAddrDialog(this);
		chooseAddrDialog
				.setButtonClickLitener(new ChooseAddrDialog.ChooseAddrClickLitener() {

					@Override
					public void onPositiveClick(String provinceName,
							String cityName, String districtName,
							String provinceId, String cityId, String districtId) {
						ModifyAddressActivity.this.provinceName = provinceName;
						ModifyAddressActivity.this.cityName = cityName;
						ModifyAddressActivity.this.districtName = districtName;
						ModifyAddressActivity.this.provinceId = provinceId;
						ModifyAddressActivity.this.cityId = cityId;
						ModifyAddressActivity.this.districtId = districtId;
						LogUtil.i("===NewAddressActivity", "provinceId:"
								+ provinceId + ",cityId:" + cityId);
						text_pcd.setText(provinceName + cityName + districtName);
					}

					@Override
					public void onNegetiveClick() {

					}
				});
		chooseAddrDialog.prepare();
	}

	/**
	 * Creates the queue shared by every request in this screen, then posts the detail request for
	 * addrId. A status of "1" with non-empty resultData is parsed with fastjson into UsAddress and
	 * passed to updateViews. The loading window is dismissed whenever the status is "1".
	 */
	private void initData() {
		queue = Volley.newRequestQueue(this);
		dataRequest = new MyRequest(Request.Method.POST, detailUrl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								// getString throws JSONException when the key is missing; the
								// catch below only logs it.
								String status = obj.getString("status");
								if (!StringUtils.isEmpty(status)
										&& "1".equals(status)) {
									String resultData = obj
											.getString("resultData");
									if (!StringUtils.isEmpty(resultData)) {
										UsAddress usAddress = JSON.parseObject(
												resultData, UsAddress.class);
										updateViews(usAddress);
									}
									loadingWindow.dismiss();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ModifyAddressActivity.this,
								"网络错误，请检查！", Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfor.getString("token", ""));
				// Volley calls getParams when it sends the request, so addrId must already be set
				// by initView.
				map.put("usAddressId",  addrId);
				return map;
			}
		};
		queue.add(dataRequest);
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModifyAddressActivity.this.finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("修改地址");
	}

	/**
	 * Must run before initData and setListener: it sets addrId, the three endpoint URLs, the
	 * preferences, the loading window and the views those methods use.
	 */
	private void initView() {

		// 转到此页面需要携带当前地址的ID
		this.addrId = this.getIntent().getStringExtra("addrId");
		LogUtil.i("===delete addrId===", this.addrId);
		
		// Detail, delete and modify each post to their own NewAPI endpoint; deleteUrl and
		// modifyUrl are read later, when the user acts.
		this.detailUrl = NewAPI.UserAddrDetail;// 展示详情
		this.deleteUrl = NewAPI.UserAddrDelete;
		this.modifyUrl = NewAPI.UserAddrModify;// 更新地址
		
		userInfor = getSharedPreferences("UserInformation", MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(this);

		text_pcd = (TextView) findViewById(R.id.text_pcd);
		edit_detail = (EditText) findViewById(R.id.edit_detail);
		edit_consignee = (EditText) findViewById(R.id.edit_consignee);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_postcode = (EditText) findViewById(R.id.edit_postcode);
		layout_modifyaddr = (RelativeLayout) findViewById(R.id.layout_modifyaddr);
		layout_delete=(RelativeLayout) findViewById(R.id.layout_delete);
		layout_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete request is built only when the user confirms in DeleteWindow. A
				// status of "1" shows a toast and closes the screen; any other status, an empty
				// body or a parse error gives no visible feedback.
				DeleteWindow newWindow = new DeleteWindow(
						ModifyAddressActivity.this, new DeleteWindow.PositiveWanna() {
							@Override
							public void doSomething() {
								MyRequest deleteRequest = new MyRequest(
										Request.Method.POST, deleteUrl,
										new Response.Listener<String>() {
											@Override
											public void onResponse(
													String response) {
												if (!StringUtils
														.isEmpty(response)) {
													try {
														JSONObject object = new JSONObject(
																response);
														String status = object
																.getString("status");
														LogUtil.i("===delete addrId===", addrId);
														if (!StringUtils
																.isEmpty(status)
																&& "1".equals(status)) {
															Toast.makeText(
																	ModifyAddressActivity.this,
																	"删除成功！",
																	Toast.LENGTH_SHORT)
																	.show();
															ModifyAddressActivity.this
																	.finish();
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											}
										}, new Response.ErrorListener() {
											@Override
											public void onErrorResponse(
													VolleyError error) {
												Toast.makeText(
														ModifyAddressActivity.this,
														"网络错误，请检查",
														Toast.LENGTH_SHORT)
														.show();
											}
										}) {
									@Override
									protected Map<String, String> getParams()
											throws AuthFailureError {
										Map<String, String> map = new HashMap<String, String>();
										map.put("token", userInfor.getString("token", ""));
										LogUtil.i("===addrId===", getID());
										map.put("usAddressId",  getID());
										return map;
									}
								};
								queue.add(deleteRequest);
							}
						});
				// The popup is shown over the form's root layout.
				newWindow.show(layout_modifyaddr);
			}
		});
		
		layout_defaultaddr = (RelativeLayout) findViewById(R.id.layout_defaultaddr);
		layout_pcd = (RelativeLayout) findViewById(R.id.layout_pcd);
		image_acquiescent = (ImageView) findViewById(R.id.image_acquiescent);
		// Each tap flips isCheck and swaps the icon; the new value is only sent on the next
		// submit.
		layout_defaultaddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isCheck) {
					image_acquiescent.setImageResource(defaultSeImg);
					isCheck = true;
				} else {
					image_acquiescent.setImageResource(defaultUnImg);
					isCheck = false;
				}
			}
		});
	}

	/**
	 * Relies on layout_pcd, which is assigned in initView, so it must be called after it.
	 */
	private void setListener() {
		layout_pcd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAddrDialog.show();
			}
		});
	}

	private void updateDefaultAddr() {
		
		
	}

	/**
	 * Fills each form field only when the server value is non-empty, so empty values keep whatever
	 * text the field already holds. The default flag can only switch the toggle on; any value
	 * other than 1 leaves isCheck as it was.
	 */
	private void updateViews(UsAddress usAddress) {
		
		String details = usAddress.getDetails();
		if (!StringUtils.isEmpty(details)) {
			edit_detail.setText(details);
		} 
		String name = usAddress.getName();
		if (!StringUtils.isEmpty(name)) {
			edit_consignee.setText(name);
		}
		String cellphone = usAddress.getCellPhone();
		if (!StringUtils.isEmpty(cellphone)) {
			edit_phone.setText(cellphone);
		}
		String postcode = usAddress.getPostcode();
		if (!StringUtils.isEmpty(postcode)) {
			edit_postcode.setText(postcode);
		} 
		// 是否为默认地址
		int isDefault = usAddress.getIsDefault();
		boolean isDefaultBoolean = (isDefault == 1) ? true : false;
		if (isDefaultBoolean) {
			image_acquiescent.setImageResource(defaultSeImg);
			isCheck = true;
		} 
		String address = usAddress.getAddress();
		// Derives the region label by cutting the street text off the end of the full address. For
		// example, address "ABCD" with details "D" gives lastIndexOf 3 and the label "ABC".
		// lastIndexOf matters when the text repeats: "XYZXY" with "XY" cuts at 3, giving "XYZ".
		if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(details)) {
			if (address.contains(details)) {
				int indexOf = address.lastIndexOf(details);
				LogUtil.i("===modify", "address:" + address + ",details:" + details + ",indexOf:" + indexOf);
				text_pcd.setText(address.substring(0, indexOf)); // 省市区
			}
		}
		
		// getDefaultName then replaces the region names with values from the local table, and
		// getJsonParams uses those names to rebuild "address" on submit.
		this.provinceId = usAddress.getCmCityId() + "";
		this.cityId = usAddress.getCmCityId1() + "";
		this.districtId = usAddress.getCmCityId2() + "";
		// 获得省市区的名称
		getDefaultName();
	}

	/**
	 * Copies the form into fields, then runs every check without stopping early, so several toasts
	 * can appear from one tap. Phone must be exactly 11 characters and postcode exactly 6; only
	 * the length is checked, not the characters. The request is queued only if all checks pass.
	 */
	@SuppressWarnings("deprecation")
	public void clickButton(View v) {
		detail = edit_detail.getText().toString();
		consignee = edit_consignee.getText().toString();
		phone = edit_phone.getText().toString();
		postcode = edit_postcode.getText().toString();
		boolean canToRequest = true;
		if (StringUtils.isEmpty(detail)) {
			Toast.makeText(ModifyAddressActivity.this, "详细地址不能为空！",
					Toast.LENGTH_SHORT).show();
			canToRequest = false;
		} 
		if (StringUtils.isEmpty(consignee)) {
			Toast.makeText(ModifyAddressActivity.this, "收件人不能为空！",
					Toast.LENGTH_SHORT).show();
			canToRequest = false;
		}  
		if (StringUtils.isEmpty(phone)) {
			Toast.makeText(ModifyAddressActivity.this, "手机号码不能为空！",
					Toast.LENGTH_SHORT).show();
			canToRequest = false;
		} else if (11 != phone.length()) {
			Toast.makeText(ModifyAddressActivity.this, "手机号码位数错误，请检查！",
					Toast.LENGTH_SHORT).show();
			canToRequest = false;
		}
		
		if (StringUtils.isEmpty(postcode)) {
			Toast.makeText(ModifyAddressActivity.this, "邮编不能为空！",
					Toast.LENGTH_SHORT).show();
			canToRequest = false;
		} else if (6 != postcode.length()) {
			Toast.makeText(ModifyAddressActivity.this, "邮编位数错误，请检查！",
					Toast.LENGTH_SHORT).show();
			canToRequest = false;
		}

		if (canToRequest) {
			// Each branch of the response and error handlers below dismisses this window again.
			loadingWindow.show(layout_modifyaddr);
			MyRequest request = new MyRequest(Request.Method.POST, modifyUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							if (!StringUtils.isEmpty(response)) {
								try {
									JSONObject obj = new JSONObject(response);
									String status = obj.getString("status");
									// Only status "1" counts as success and closes the screen; any
									// other status, a missing body or bad JSON shows the failure
									// toast and keeps the form open for another try.
									if (!StringUtils.isEmpty(status)) {
										if ("1".equals(status)) {
											// The window is dismissed in each branch.
											loadingWindow.dismiss();
											Toast.makeText(
													ModifyAddressActivity.this,
													"恭喜您，地址修改成功！",
													Toast.LENGTH_SHORT).show();
											if (isCheck) {
												updateDefaultAddr();
											}
											// 修改成功后销毁此activity
											ModifyAddressActivity.this.finish();
										} else {
											LogUtil.i("===modifyAddr response===",response + " + ");
											loadingWindow.dismiss();
											Toast.makeText(
													ModifyAddressActivity.this,
													"抱歉，地址修改失败",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										loadingWindow.dismiss();
										Toast.makeText(ModifyAddressActivity.this,
												"抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									loadingWindow.dismiss();
									Toast.makeText(
											ModifyAddressActivity.this,
											"抱歉，地址修改失败",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								loadingWindow.dismiss();
								Toast.makeText(ModifyAddressActivity.this,
										"抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(ModifyAddressActivity.this,
									"网络错误，请检查！", Toast.LENGTH_SHORT).show();
							loadingWindow.dismiss();
						}

					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					// The JSON is built when Volley sends the request, from the fields that
					// clickButton set above.
					String json = getJsonParams();
					String token = userInfor.getString("token", "");
					params.put("jsonData", json);
					params.put("token", token);
					return params;
				}

			};
			queue.add(request);
		}
	}

	/**
	 * The init order matters: initView sets the URLs, the ID and the views that setListener and
	 * initData rely on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyaddr);
        initControl();
        initTitle();
        initView();
        setListener();
        initData();

	}
}
