/*
 * Shows one saved address for editing, lets the user change it, delete it or mark it default, and
 * sends the edited address back to the server. onCreate builds the region popup, title bar, form
 * views and listeners, then posts the detail request for the address id passed in the intent. Its
 * reply fills the form through updateViews, which also sets up the province, city and district
 * spinners from a local cm_city SQLite table and looks up the region names. The spinners cascade:
 * a province choice reloads the cities and a city choice reloads the districts, each writing the
 * shared id and name fields. clickButton checks the form and posts it as JSON built by
 * getJsonParams, while delete first asks for confirmation; both requests use the queue that
 * initData creates.
 */
package com.dorrodor.ui.activity.addr;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.dorrodor.beans.AddressItem;
import com.dorrodor.beans.UsAddress;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.SpinnerItemAdapter;
import com.dorrodor.utils.DBManager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.DeleteWindow;
import com.dorrodor.utils.dialogwindow.DeleteWindow.PositiveWanna;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAddressActivity1 extends BaseFragmentActivity {
	//===UI start
	private RelativeLayout layout_pcd;
	/**
	 * Holds the region part of the address; updateViews sets it from the server's address and the
	 * popup's confirm button sets it from the spinner names.
	 */
	private TextView text_pcd;
	private ImageView image_acquiescent;
	
	private LinearLayout layout_city;
	/**
	 * Root of the region popup; the city and district spinners are looked up from it again each
	 * time their lists are rebuilt.
	 */
	private View localPopView;
	private View line2;
	private LinearLayout layout_town;
	private View line3;
	private Spinner spinner_province;
	private Spinner spinner_city;
	private Spinner spinner_town;
	private Button btn_nagetive;
	private Button btn_positive;
		
	private RelativeLayout layout_modifyaddr;
	private PopupWindow localPopupWindow;
	//===UI end
	
	private RelativeLayout layout_delete;
	private RelativeLayout layout_defaultaddr;
	private SQLiteDatabase db;
	private DBManager dbm;
	private EditText edit_detail;
	private EditText edit_consignee;
	private EditText edit_phone;
	private EditText edit_postcode;
	private RequestQueue queue;
	private MyRequest dataRequest;
	private LoadingWindow loadingWindow;
	private SharedPreferences userInfor;
	private String addrId;
	private Context mContext;
	private String detailUrl;
	private String modifyUrl;
	private String deleteUrl;
	
	/**
	 * Region ids and names shared by updateViews, the spinner listeners, getDefaultName, the popup
	 * confirm button and getJsonParams; each spinner selection overwrites the id and name of its
	 * level.
	 */
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String districtId;
	private String districtName;
	/**
	 * Form values copied from the edit texts by clickButton before checking; getJsonParams reads
	 * them when the save request gathers its parameters.
	 */
	private String detail;
	private String consignee;
	private String phone;
	private String postcode;
	
	/**
	 * Whether the address is saved as the default; the default row toggles it, updateViews can set
	 * it from the server, and it is sent as "1" or "0".
	 */
	private boolean isCheck = false;
	/**
	 * Images for the checked and unchecked states of the default-address indicator.
	 */
	private int defaultSeImg = R.drawable.choose_hover;
	private int defaultUnImg = R.drawable.choose_normal;
	
	/**
	 * initControl runs first because the spinner code works on views inside the popup, and
	 * initView must run before initData because the detail request reads addrId, detailUrl and the
	 * loading window set up there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyaddr);
		mContext = getApplicationContext();
		
		initControl();
		initTitle();
		initView();
		setListener();
		initData();
		
	}

	/**
	 * 获取PopWindow
	 */
	private void initControl() {
		localPopView = LayoutInflater.from(this).inflate(R.layout.layout_localpopwin, null);
		// The popup fills the screen and takes focus, so it receives key and touch events while it
		// is shown.
		localPopupWindow = new PopupWindow(localPopView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		localPopupWindow.setOutsideTouchable(true);
		// A background drawable is set along with outside-touchable so that touches outside the
		// popup can dismiss it.
		localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		localPopupWindow.setAnimationStyle(R.style.popwinstyleleft);
		
		layout_city = (LinearLayout) localPopView.findViewById(R.id.layout_city);
		line2 = localPopView.findViewById(R.id.tv_line2);
		layout_town= (LinearLayout) localPopView.findViewById(R.id.layout_town);
		line3 = localPopView.findViewById(R.id.tv_line3);
		spinner_province = (Spinner) localPopView.findViewById(R.id.spinner_pro);
		spinner_city= (Spinner) localPopView.findViewById(R.id.spinner_city);
		btn_nagetive = (Button) localPopView.findViewById(R.id.btn_nagetive);
		btn_positive = (Button) localPopView.findViewById(R.id.btn_positive);
		
		btn_nagetive.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				localPopupWindow.dismiss();
			}
		});
		
		btn_positive.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds the label from whatever names the spinner listeners or getDefaultName
				// stored last; a level whose spinner list was empty has its name set to "" by the
				// spinner code.
				String str = provinceName + cityName + districtName;
				text_pcd.setText(str);
				localPopupWindow.dismiss();
			}
		});
		LogUtil.i("--provinceId--", "" + provinceId);
		LogUtil.i("--cityId--", "" + cityId);
	}
	
	
	/**
	 * 获取选中地区名称
	 */
	private void getDefaultName(){
		// Opens a fresh database handle for the lookups and closes it at the end, so nothing stays
		// open between calls.
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		
		// Each region row is fetched by its id; column 2 holds the name as UTF-8 bytes, which are
		// decoded and trimmed.
		String proSql = "select * from " + "cm_city" + " where id='" + provinceId  + "'";
		String citySql = "select * from " + "cm_city" + " where id='" + cityId  + "'";
		String disSql = "select * from " + "cm_city" + " where id='" + districtId  + "'";
		Cursor cursor = null;
		try {
			// An id that is empty or "0" leaves the matching name unchanged; the district also
			// skips the text "null".
			if (!StringUtils.isEmpty(provinceId) && !"0".equals(provinceId)) {
				cursor = db.rawQuery(proSql, null);
				cursor.moveToFirst();
					
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "UTF-8");
				provinceName = name.trim();
				cursor.close();
			}
			if (!StringUtils.isEmpty(cityId) && !"0".equals(cityId)) {
				cursor = db.rawQuery(citySql, null);
				cursor.moveToFirst();
				
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "UTF-8");
				cityName = name.trim();
				cursor.close();
			}
			if (!StringUtils.isEmpty(districtId) && !"0".equals(districtId) && !"null".equals(districtId)) {
				cursor = db.rawQuery(disSql, null);
				cursor.moveToFirst();
				
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "UTF-8");
				districtName = name.trim();
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
		}
		dbm.closeDatabase();
		db.close();
	}
	
	/**
	 * 相应数据查询
	 * @param flag 标识
	 * @param parent_id 上一级id
	 * @return
	 */
	private List<AddressItem> getData(int flag, String parent_id){
		// Opens its own database handle, like getDefaultName, and closes it before returning.
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		List<AddressItem>myList = new ArrayList<AddressItem>();	
		
		String sql = null;
		String tableName = "cm_city";
		// Flag 0 picks the top-level rows, whose parent_id is '0'; flags 1 and 2 run the same
		// query for the children of parent_id, serving both cities and districts. Rows come
		// ordered by code.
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
		default:
			break;
		}

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			// The loop adds every row except the last, which is read after it. With no rows,
			// isLast is already true at position -1, so the loop is skipped and the read below
			// throws; the catch then leaves the list empty, which is what the spinner code tests
			// for.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				// Each item keeps the row's id as its pcode and the decoded column 2 as its name.
				String code = cursor.getString(cursor.getColumnIndex("id"));
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "UTF-8");
			
				AddressItem myListItem = new AddressItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
		
				myList.add(myListItem);
				cursor.moveToNext();
			}
			
			String code = cursor.getString(cursor.getColumnIndex("id"));
			byte[] bytes = cursor.getBlob(2);
			String name = new String(bytes, "UTF-8");
		
			AddressItem myListItem = new AddressItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			
			myList.add(myListItem);
			cursor.close();
		} catch (Exception ex) {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}

		dbm.closeDatabase();
		db.close();
		return myList;
	} 
	
	/**
	 * 请求URL参数
	 * @return
	 */
	private String getJsonParams(){
		// Serializes the form and region state into the jsonData parameter of the save request.
		JSONObject obj = new JSONObject();
		String usUserId = userInfor.getString("userID", "");
		try {
			// The user id is sent only when one is stored in the preferences.
			if (!StringUtils.isEmpty(usUserId)) {
				obj.put("usUserId", usUserId);
			}
			obj.put("cmCityId", provinceId);
			obj.put("cmCityId1", cityId);
			// The district id is left out when there is none, as after a city with no districts or
			// an id that arrived as the text "null".
			if (!StringUtils.isEmpty(districtId)&& !"null".equals(districtId)) {
				obj.put("cmCityId2", districtId);
			}
			String details;
			// The address field is the region names followed by the detail text; e.g. names "A",
			// "B", "C" and detail "No. 5" give "ABCNo. 5", while an empty district name gives
			// "ABNo. 5".
			if (!StringUtils.isEmpty(districtName)) {
				details = provinceName + cityName + districtName;
			}else{
				details = provinceName + cityName;
			}
			obj.put("details", detail);
			obj.put("address", details + detail);
			obj.put("name", consignee);
			obj.put("cellPhone", phone);
			obj.put("postcode", postcode);
			obj.put("isDefault", isCheck ? "1" : "0");
			LogUtil.i("===modify id", addrId);
			obj.put("id", addrId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
	/**
	 * 数据初始化
	 */
	private void initData() {
		// The loading window is dismissed on a status of "1", a malformed reply or a network error.
		loadingWindow.show(layout_modifyaddr);
		// The only queue the screen creates; the delete and save requests are added to it as well.
		queue = Volley.newRequestQueue(this);
		dataRequest = new MyRequest(Request.Method.POST, detailUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i("===ModifyAddressActivity response===", response);
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						// Only status "1" fills the form; an empty resultData leaves the form
						// blank but still closes the loading window.
						if (!StringUtils.isEmpty(status) && "1".equals(status)) {
							String resultData = obj.getString("resultData");
							if (!StringUtils.isEmpty(resultData)) {
								// fastjson maps the resultData text onto a UsAddress bean.
								updateViews(JSON.parseObject(resultData,UsAddress.class));
							}
							loadingWindow.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loadingWindow.dismiss();
					}
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ModifyAddressActivity1.this, "网络错误，请检查！", Toast.LENGTH_SHORT).show();
				loadingWindow.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The detail request sends the stored token and the address id from the intent as
				// form parameters.
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfor.getString("token", ""));
				map.put("usAddressId", addrId);
				return map;
			}
		};
		queue.add(dataRequest);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		// The back arrow closes the screen without saving.
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("修改地址");
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		// This id is read by the detail, delete and save requests.
		addrId = getIntent().getStringExtra("addrId");
		LogUtil.i("===delete addrId===", addrId);
		detailUrl = NewAPI.UserAddrDetail;
		deleteUrl = NewAPI.UserAddrDelete;
		modifyUrl = NewAPI.UserAddrModify;
		// These preferences supply the token and userID for every request.
		userInfor = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		
		loadingWindow = LoadingWindow.newWindow(this);
		text_pcd = (TextView) findViewById(R.id.text_pcd);
		edit_detail = (EditText) findViewById(R.id.edit_detail);
		edit_consignee = (EditText) findViewById(R.id.edit_consignee);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_postcode = (EditText) findViewById(R.id.edit_postcode);
		
		layout_modifyaddr = (RelativeLayout) findViewById(R.id.layout_modifyaddr);
		layout_delete = (RelativeLayout) findViewById(R.id.layout_delete);
		layout_defaultaddr = (RelativeLayout) findViewById(R.id.layout_defaultaddr);
		layout_pcd = (RelativeLayout) findViewById(R.id.layout_pcd);
		
		layout_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Deletion waits for confirmation in DeleteWindow; only its positive action posts
				// the request.
				final DeleteWindow newWindow = new DeleteWindow(ModifyAddressActivity1.this, new PositiveWanna() {
					
					@Override
					public void doSomething() {
						MyRequest deleteRequest = new MyRequest(Request.Method.POST, deleteUrl, new Response.Listener<String>(){
							@Override
							public void onResponse(String response) {
								if (!StringUtils.isEmpty(response)) {
									try {
										JSONObject obj = new JSONObject(response);
										String status = obj.getString("status");
										LogUtil.i("===delete addrId===", addrId);
										// On status "1" the screen closes; any other status, or a
										// reply that is not JSON, leaves it open with no message.
										if (!StringUtils.isEmpty(status) && "1".equals(status)) {
											Toast.makeText(ModifyAddressActivity1.this, "删除成功！", Toast.LENGTH_SHORT).show();
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								
							}
						}, new Response.ErrorListener(){

							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(ModifyAddressActivity1.this, "网络错误，请检查", Toast.LENGTH_SHORT).show();
							}
							
						}){
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								Map<String,String>map = new HashMap<String, String>();
								map.put("token", userInfor.getString("token", ""));
								// The id is read through getID when Volley gathers the parameters.
								LogUtil.i("===addrId===", getID());
								map.put("usAddressId", getID());
								return map;
							}						
						};
						
						// Relies on the queue created in initData.
						queue.add(deleteRequest);
					}
				});
				newWindow.show(layout_modifyaddr);
			}
		});
		
		image_acquiescent = (ImageView) findViewById(R.id. image_acquiescent);
		layout_defaultaddr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips isCheck and the indicator image together, so the saved flag
				// always matches what is shown.
				if (!isCheck) {
					image_acquiescent.setImageResource(defaultSeImg);
					isCheck = true;
				}else{
					image_acquiescent.setImageResource(defaultUnImg);
					isCheck = false;
				}
			}
		});
	}
	
	
	private String getID(){
		return addrId;
	}
	
	/**
	 * 修改默认地址
	 */
	private void updateDefaultAddr(){
		
	}
	
	/**
	 * 相关数据更新到显示界面
	 * @param usAddress
	 */
	private void updateViews(UsAddress usAddress){
		// Fills only the fields the server returned with a value, so empty values leave the edit
		// texts as they are.
		LogUtil.i("--usAddress--",usAddress.toString());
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
		// Only a value of 1 marks the default; any other value leaves isCheck as it was, false
		// unless the user toggled the row first.
		boolean isDefault = (usAddress.getIsDefault() == 1) ? true : false;
		if (isDefault) {
			image_acquiescent.setImageResource(defaultSeImg);
			isCheck = true;
		}
		//address获取详细地址并截取 前部分所在地区
		String address = usAddress.getAddress();
		// The region label is the part of address before the last occurrence of details; e.g.
		// address "XY5 Main St" with details "5 Main St" gives index 2 and the label "XY". When
		// details is not found, the label keeps its old text.
		if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(details)&& address.contains(details)) {
			int indexOf = address.lastIndexOf(details);
			LogUtil.i("===modify", "address:" + address + ",details:" + details + ",indexOf:" + indexOf);
			text_pcd.setText(address.substring(0, indexOf));
		}
		//得到相应省、市、区id
		provinceId = usAddress.getCmCityId() + "";
		cityId = usAddress.getCmCityId1() + "";
		districtId = usAddress.getCmCityId2() + "";
		
		//调用校准Spinner适配器指向
		intSpinnerProvince(provinceId, cityId);
		getDefaultName();
	}
	
	/**
	 * 修改操作
	 * @param v
	 */
	public void clickButton(View v) {
		// Copies the form into fields so that getJsonParams, which runs later when the request
		// gathers parameters, reads the values checked here.
		detail = edit_detail.getText().toString();
		consignee = edit_consignee.getText().toString();
		phone = edit_phone.getText().toString();
		postcode = edit_postcode.getText().toString();
		
		boolean detailOk = false;
		boolean consigneeOk = false;
		boolean phoneOk = false;
		boolean postcodeOk = false;
		// Every field is checked, so one tap can show several toasts.
		if (!StringUtils.isEmpty(detail)) {
			detailOk = true;
		}else{
			Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
		}
		if (!StringUtils.isEmpty(consignee)) {
			consigneeOk = true;
		}else{
			Toast.makeText(this, "收件人不能为空！", Toast.LENGTH_SHORT).show();
		}
		// The phone must be exactly 11 characters and the postcode exactly 6; e.g. a 10-digit
		// phone shows the length-error toast, not the empty one.
		if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
			phoneOk = true;
		}else if (StringUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "手机号码位数错误，请检查！", Toast.LENGTH_SHORT).show();
		}
		if (!StringUtils.isEmpty(postcode) && postcode.length() == 6) {
			postcodeOk = true;
		}else if (StringUtils.isEmpty(postcode)) {
			Toast.makeText(this, "邮编不能为空！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "邮编位数错误，请检查！", Toast.LENGTH_SHORT).show();
		}
		
		// The request is sent only when all four checks pass.
		if (detailOk && consigneeOk && phoneOk && postcodeOk) {
			loadingWindow.show(layout_modifyaddr);
			MyRequest request = new MyRequest(Request.Method.POST, modifyUrl, new Response.Listener<String>(){
				@Override
				public void onResponse(String response) {
					if (!StringUtils.isEmpty(response)) {
						try {
							JSONObject obj = new JSONObject(response);
							String status = obj.getString("status");
							// Every outcome other than status "1" closes the loading window and
							// shows the failure toast, so the screen stays open for another try.
							if (!StringUtils.isEmpty(status)) {
								if ("1".equals(status)) {
									loadingWindow.dismiss();
									Toast.makeText(ModifyAddressActivity1.this, "恭喜您，地址修改成功！", Toast.LENGTH_SHORT).show();
									if (isCheck) {
										updateDefaultAddr();
									}
									finish();
								}else{
									LogUtil.i("===modifyAddr response===", response + " + ");
									loadingWindow.dismiss();
									Toast.makeText(ModifyAddressActivity1.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
								}
							}else{
								loadingWindow.dismiss();
								Toast.makeText(ModifyAddressActivity1.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadingWindow.dismiss();
							Toast.makeText(ModifyAddressActivity1.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
						}
					}else{
						loadingWindow.dismiss();
						Toast.makeText(ModifyAddressActivity1.this, "抱歉，地址修改失败", Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(ModifyAddressActivity1.this, "网络错误，请检查！", Toast.LENGTH_SHORT).show();
					loadingWindow.dismiss();
				}

			}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String,String>params = new HashMap<String, String>();
					// The JSON is built when Volley asks for the parameters, so it reflects the
					// state at send time.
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
	 * 省份Spinner初始化
	 * @param proId 相应的省份id
	 * @param cityId 相应城市id
	 */
	private void intSpinnerProvince(String proId, final String cityId) {
		// Loads the top-level regions and selects the one whose id equals proId; its selection
		// listener then stores the province and rebuilds the city spinner.
		List<AddressItem> data = getData(0, null);
		SpinnerItemAdapter adapter = new SpinnerItemAdapter(data, mContext);
		spinner_province.setAdapter(adapter);
		
		int i = 0;
		for (AddressItem item : data) {
			// Matches by id; with no match the spinner stays on its first item.
			if (item.getPcode().equals(proId)) {
				spinner_province.setSelection(i);
			}
			i++;
		}
		spinner_province.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				provinceName = ((AddressItem) parent.getItemAtPosition(position)).getName();
				String parent_id = ((AddressItem) parent.getItemAtPosition(position)).getPcode();
				provinceId = parent_id;
				
				// Passes the cityId parameter, which shadows the field, so the city from the
				// server is preselected whenever the province spinner reports a selection.
				intSpinnerCity(parent_id, cityId);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		spinner_province.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {

				}
				// Returning false lets the spinner handle the touch itself and open its list.
				return false;
			}
		});
	}
	
	/**
	 * 市级选项Spinner初始化
	 * @param parent_id 省级id
	 * @param mcityId 上一次选中的id
	 */
	private void intSpinnerCity(String parent_id, final String mcityId){
		// An empty child list hides both the city and district rows and clears their names and ids. The
		// district clear matters because no city selection will follow to reset it.
		final List<AddressItem> data = getData(1, parent_id);
		// A non-empty list shows the city row and fills the spinner, preselecting the item whose
		// id equals mcityId.
		if (data!=null && data.size()>0) {
			layout_city.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			
			int i = 0;
			// The spinner is looked up in the popup again before each rebuild, replacing the
			// adapter and listener set the previous time.
			spinner_city = (Spinner) localPopView.findViewById(R.id.spinner_city);
			SpinnerItemAdapter adapter = new SpinnerItemAdapter(data, mContext);
			spinner_city.setAdapter(adapter);
			for (AddressItem item : data) {
				if (item.getPcode().equals(mcityId)) {
					spinner_city.setSelection(i);
				}
				i++;
			}
			
			spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					cityName = ((AddressItem) parent.getItemAtPosition(position)).getName();
					String parent_id = ((AddressItem) parent.getItemAtPosition(position)).getPcode();
					// Writes the shared cityId field and passes the shared districtId, so a
					// district stored earlier stays preselected when the new list contains it.
					cityId = parent_id;
					
					intSpinnerDistrict(parent_id, districtId);
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
			spinner_city.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					switch (event.getAction()) {

					}
					// Returning false leaves touch handling to the spinner.
					return false;
				}
			});
			
		}else{
			cityName = "";
			cityId = null;
			districtId = null;
			layout_city.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			districtName = "";
			layout_town.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 区级县级Spinner初始化
	 * @param parent_id 上级id
	 * @param disId 上一次选中的id
	 */
	private void intSpinnerDistrict(String parent_id, String disId){
		// Loads the children of the chosen city.
		final List<AddressItem> data = getData(2, parent_id);
		// An empty list hides the district row and clears districtName and districtId. The address then falls
		// back to province plus city.
		if (data != null && data.size()>0) {
			layout_town.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			
			int i = 0;
			// Unlike the other two spinners, this one is found only here, so it is first set up
			// when a city is selected.
			spinner_town= (Spinner) localPopView.findViewById(R.id.spinner_town);
			SpinnerItemAdapter adapter = new SpinnerItemAdapter(data, mContext);
			spinner_town.setAdapter(adapter);
			for (AddressItem item : data) {
				// Preselects the item whose id equals disId; with no match the first district is
				// selected.
				if (item.getPcode().equals(disId)) {
					spinner_town.setSelection(i);
				}
				i++;
			}
			
			spinner_town.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					districtName = ((AddressItem) parent.getItemAtPosition(position)).getName();
					String parent_id = ((AddressItem) parent.getItemAtPosition(position)).getPcode();
					// Stores the district for the popup label and for the cmCityId2 parameter of
					// the save request.
					districtId = parent_id;
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
			});
			spinner_town.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					switch (event.getAction()) {

					}
					// Returning false leaves touch handling to the spinner.
					return false;
				}
			});
			
		}else{
			districtName = "";
			districtId = null;
			layout_town.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Spinner本地省、市、区选择器
	 */
	private void setListener() {
		layout_pcd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the region popup centred over the form; its buttons dismiss it.
				localPopupWindow.showAtLocation(layout_modifyaddr, Gravity.CENTER, 0, 0);
			}
		});
	}
	
}
