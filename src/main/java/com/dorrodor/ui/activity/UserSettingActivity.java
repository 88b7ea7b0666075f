/*
 * Shows and edits the signed-in user's profile: nickname, region, avatar and phone, plus cache
 * clearing and logout. onCreate builds the title, popups, views and listeners in order, then
 * initData posts token and userId with Volley and fills the views from the reply. Region comes
 * from two linked spinners over a local SQLite table, and the avatar comes from the camera or
 * gallery through CreateBmpFactory and onActivityResult. Save sends the nickname, the region and
 * an optional compressed avatar file with xUtils HttpUtils. The picked bitmap and the
 * "UserInformation" preferences are updated only after the server returns status "1".
 */
package com.dorrodor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.FileUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.AddressItem;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.VerificationActivity;
import com.dorrodor.ui.activity.user.UserModifyPassActivity;
import com.dorrodor.ui.adapter.SpinnerItemAdapter;
import com.dorrodor.ui.widget.CreateBmpFactory;
import com.dorrodor.utils.AvatarUtils;
import com.dorrodor.utils.DBManager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.util.ImageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置页面
 */
public class UserSettingActivity extends BaseFragmentActivity {
	private ImageView iv_headimage;
	private RelativeLayout relative_goods_address;
	private RelativeLayout relative_headimage;
	private RelativeLayout relative_local;
	private RelativeLayout relative_bindphone;
	private RelativeLayout relative_modifypass;
	private TextView tv_local;
	private TextView tv_bindphone;
	private LinearLayout layout_main;
	private LinearLayout layout_city;
	private EditText edit_nickname;
	private TextView text_usercenter_right;
	private PopupWindow choosePopupWindow;
	private PopupWindow localPopupWindow;
	private Spinner spinner_province;
	private Spinner spinner_city;
	private Button btn_nagetive;
	private Button btn_positive;
	private View line2;
	/**
	 * Compressed upload file, built lazily on the first Save after a pick and reset to null by
	 * each new pick so the next Save rebuilds it.
	 */
	private File avatar = null;
	private CreateBmpFactory mBmpFactory;
	/**
	 * photoPath is the file path of the last camera or gallery pick; nickName is filled from the
	 * edit box when Save is pressed and is later stored in preferences.
	 */
	private String photoPath,nickName;
	private SQLiteDatabase db;
	private DBManager dbm;
	private Context mContext;
	/**
	 * Set by the spinner listeners and joined by the popup's confirm button into the region text.
	 */
	private String provinceName;
	private String provinceId;
	private String cityName;
	private String cityId;
	/**
	 * "UserInformation" preferences read and written here: token, userID, phone, nickname and the
	 * isRegister flag.
	 */
	private SharedPreferences userInfo;
	/**
	 * Picked bitmap, written to local avatar storage and recycled only after a successful save.
	 */
	private Bitmap userBitmap;
	/**
	 * True only after a pick returned a bitmap; Save builds the avatar file only while it is true.
	 */
	private boolean changeimg=false;
	private HttpUtils httpUtils;
	private LoginHelper loginHelper;
	private AvatarUtils avatarUtils;
	private RequestQueue queue;
	private LoadingWindow loadingWindow;
	private BroadcastReceiver broadcastReceiver;


	/**
	 * Returns the address rows one level down from parentId. The database is opened and closed on
	 * every call.
	 */
	private List<AddressItem> getData(int level, String parentId) {
		// Each call opens a new DBManager and database and overwrites the dbm and db fields, which
		// are closed again before returning.
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		List<AddressItem> items = new ArrayList<AddressItem>();
		String sql = null;
		String[] selectionArgs = null;
		String tableName = "cm_city";

		switch (level) {
			case 0:
				// Level 0 lists top-level rows (parent_id '0') and ignores parentId; levels 1 and 2
				// list children of the given parentId. All are sorted by code.
				sql = "select * from " + tableName
						+ " where parent_id='0' order by code";
				break;
			case 1:
				sql = "select * from " + tableName
						+ " where parent_id=? order by code";
				selectionArgs = new String[]{parentId};
				break;
			case 2:
				sql = "select * from " + tableName
						+ " where parent_id=? order by code";
				selectionArgs = new String[]{parentId};
				break;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			cursor.moveToFirst();
			// Rows are read until the cursor reaches the last row, and that last row is read after
			// the loop. With no rows, the first read throws, the catch swallows it and an empty
			// list is returned.
			while (!(cursor.isLast())) {
				String pcode = cursor.getString(cursor.getColumnIndex("id"));
				// Column 2 holds the display name as UTF-8 bytes; the "id" column becomes the
				// item's pcode, which is the parent_id used for the next level.
				byte[] data = cursor.getBlob(2);
				String name = new String(data, "UTF-8");
				AddressItem addressItem=new AddressItem();
				addressItem.setName(name);
				addressItem.setPcode(pcode);
				items.add(addressItem);
				cursor.moveToNext();

			}
			String pcode = cursor.getString(cursor.getColumnIndex("id"));
			byte[] data = cursor.getBlob(2);
			String name = new String(data, "UTF-8");
			AddressItem addressItem=new AddressItem();
			addressItem.setName(name);
			addressItem.setPcode(pcode);
			items.add(addressItem);
			cursor.close();
		} catch (Exception e) {
		} finally {
			// Closes the cursor again on both paths, so it is also released when reading failed
			// partway.
			if (cursor != null) {
				cursor.close();
			}
		}
		dbm.closeDatabase();
		db.close();
		return items;

	}

	/**
	 * 封装json数据
	 *
	 * @return
	 */
	private String getJsonData() {
		JSONObject object = new JSONObject();
		try {
				// The nickname key is always sent. Region is added only when the label has text,
				// so {"nickname":"Tom"} goes out when no region has been chosen.
				object.put("nickname", nickName);
				String region=tv_local.getText().toString();
				if(!StringUtils.isEmpty(region)){
					object.put("region", region);
				}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// MyRequest posts form fields from getParams. The listener runs on the main thread, so it
		// can set views directly.
		MyRequest request = new MyRequest(Request.Method.POST, NewAPI.userInfo,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if(!StringUtils.isEmpty(response)){
							try {
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								// Only status "1" fills the views; any other status just logs the
								// raw response.
								if (("1".equals(status)) && !StringUtils.isEmpty(status)) {
										JSONObject resultData=jsonObject.getJSONObject("resultData");
									//个人昵称
										String nickName=resultData.getString("nickname");
										// The server may send the literal text "null", so it is
										// filtered out along with empty values.
										if(!StringUtils.isEmpty(nickName)&&!"null".equals(nickName)){
											edit_nickname.setText(nickName);
										}
									//所在地区
									String region=resultData.getString("region");
									if(!StringUtils.isEmpty(region)&&!"null".equals(region)){
										tv_local.setText(region);
									}
									//手机号码
									String phone=resultData.getString("phone");
									if(!StringUtils.isEmpty(phone)){
										tv_bindphone.setText(phone);
										// The server phone is copied into preferences only when
										// none is stored yet, so an existing value is never
										// overwritten here.
										if(StringUtils.isEmpty(userInfo.getString("phone", ""))){
											userInfo.edit().putString("phone", phone).commit();
										}
									}
									//头像加载
									String headimg=resultData.getString("headimg");
									// A remote avatar is downloaded only for a registered user
									// with no locally saved avatar. A local avatar was already
									// shown by initView, so that case changes nothing.
									if(!StringUtils.isEmpty(headimg)&&!"null".equals(headimg)&&userInfo.getBoolean("isRegister",false)){
										Bitmap avatar=avatarUtils.readUserAvatar();
										if(null==avatar){
											LogUtil.i("===download avatar===","begin"+NewAPI.baseURL_pic+headimg);
											BitmapUtils bitmapUtils=new BitmapUtils(UserSettingActivity.this);
											bitmapUtils.display(iv_headimage,NewAPI.baseURL_pic+headimg);
										}
									}else{
										// Shown when headimg is empty or "null", or when
										// isRegister is false.
										iv_headimage.setImageResource(R.drawable.main_tab4_select);
									}
								} else {
									LogUtil.i("===UserSetting response===",response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}, new Response.ErrorListener() {

			// Network errors are ignored, so the fields keep whatever was already shown.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("token", userInfo.getString("token", ""));
				params.put("userId", userInfo.getString("userID", ""));
				return params;
			}
		};
		queue.add(request);
		LogUtil.i("===UserSetting initData===","excute");
	}

	/**
	 * 初始化选择框和地区选择弹出框
	 */
	private void initPopWin() {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.layout_choosepopwin, null);
		final Button button_goods=(Button)popView.findViewById(R.id.button_goods);
		// The goods button in the shared popup layout is hidden; only camera, gallery and cancel
		// are used here.
		button_goods.setVisibility(View.GONE);
		choosePopupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		choosePopupWindow.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it.
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		choosePopupWindow.setAnimationStyle(R.style.popwinstylebottom);

		View popView2 = LayoutInflater.from(this).inflate(
				R.layout.layout_localpopwin, null);
		localPopupWindow = new PopupWindow(popView2,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		localPopupWindow.setOutsideTouchable(true);
		localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		localPopupWindow.setAnimationStyle(R.style.popwinstyleleft);
		spinner_province = (Spinner) popView2.findViewById(R.id.spinner_pro);
		spinner_city = (Spinner) popView2.findViewById(R.id.spinner_city);
		layout_city = (LinearLayout) popView2.findViewById(R.id.layout_city);
		line2 = popView2.findViewById(R.id.tv_line2);
		btn_nagetive = (Button) popView2.findViewById(R.id.btn_nagetive);
		btn_positive = (Button) popView2.findViewById(R.id.btn_positive);
		btn_nagetive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				localPopupWindow.dismiss();
			}
		});
		btn_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Joins the current names with a space, e.g. "A" and "B" give "A B". When the
				// province has no cities, cityName is "" and the text ends with a trailing space.
				String region=provinceName+" "+cityName;
				tv_local.setText(region);
				localPopupWindow.dismiss();
			}
		});
		// Preselects the province whose id equals the first code and, once its cities load, the
		// city whose id equals the second.
		intSpinnerProvince("10001", "10101");
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back_user_center);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UserSettingActivity.this.finish();
			}
		});
		TextView textView = (TextView) findViewById(R.id.tv_title_user_center);
		textView.setText("个人设置");
		TextView tv_right = (TextView) findViewById(R.id.text_usercenter_right);
		// The right-hand title text acts as the Save action; its click handler is set in
		// setListener.
		tv_right.setVisibility(View.VISIBLE);
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		httpUtils=new HttpUtils();
		loginHelper=new LoginHelper(mContext);
		// A failed logout hides the loading window that clickButton showed and shows a
		// network-error toast.
		loginHelper.setLogoutErrorCallback(new LoginHelper.LogoutErrorCallback() {
			@Override
			public void doSometing() {
				loadingWindow.dismiss();
				Toast.makeText(mContext,"网络错误",Toast.LENGTH_SHORT).show();
			}
		});
		avatarUtils=AvatarUtils.newInstance();
		// This queue serves only initData and is stopped in onDestroy.
		queue = Volley.newRequestQueue(this);
		loadingWindow= LoadingWindow.newWindow(this);
		userInfo = getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
		mBmpFactory = new CreateBmpFactory(this);
		tv_local = (TextView) findViewById(R.id.tv_local);
		tv_bindphone=(TextView)findViewById(R.id.tv_bindphone);
		iv_headimage = (ImageView) findViewById(R.id.iv_headimage);
		edit_nickname = (EditText) findViewById(R.id.edit_nickname);
		layout_main=(LinearLayout)findViewById(R.id.layout_main);
		text_usercenter_right = (TextView) findViewById(R.id.text_usercenter_right);
		relative_goods_address = (RelativeLayout) findViewById(R.id.relative_goods_address);
		relative_headimage=(RelativeLayout)findViewById(R.id.relative_headimage);
		relative_local=(RelativeLayout)findViewById(R.id.relative_local);
		relative_bindphone=(RelativeLayout)findViewById(R.id.relative_bindphone);
		relative_modifypass=(RelativeLayout)findViewById(R.id.relative_modifypass);
		//加载用户头像
		Bitmap bitmap=avatarUtils.readUserAvatar();
		if (bitmap!=null){
			iv_headimage.setImageBitmap(bitmap);
		}
		Button btn_clear= (Button) findViewById(R.id.btn_clear_cache);
		String tyq_size=FileUtils.getTYQFiles();
		btn_clear.setText("清除缓存 "+tyq_size);
		// Built here but registered in onResume and unregistered in onPause, so broadcasts arrive
		// only while the screen is in the foreground.
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if("NetworkAvatarCompleted".equals(action)){
					iv_headimage.setImageBitmap(avatarUtils.readUserAvatar());
				}else if("updateUserInformation".equals(action)){
					String nickname = intent.getStringExtra("nickname");
					if(!StringUtils.isEmpty(nickname)){
						edit_nickname.setText(nickname);
					}
				}

			}
		};
	}

	/**
	 * 取市
	 *
	 * @param parent_id
	 */
	private void intSpinnerCity(String parent_id, String mcityId) {
		// Runs on every province selection and replaces the city adapter each time.
		List<AddressItem> cities = getData(1, parent_id);
		if (cities != null && cities.size() > 0) {
			layout_city.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			SpinnerItemAdapter cityAdapter = new SpinnerItemAdapter(
					cities, mContext);
			spinner_city.setAdapter(cityAdapter);
			// Selects the row whose id matches mcityId. With no match the spinner stays on its
			// first row; with duplicate ids the last match wins.
			for (int i = 0; i < cities.size(); i++) {
				AddressItem bean = cities.get(i);
				if (bean.getPcode().equals(mcityId)) {
					spinner_city.setSelection(i);
				}

			}
			// Only the first city listener call fills cityName; before any selection it stays
			// null.
			spinner_city
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							cityName = ((AddressItem) parent
									.getItemAtPosition(position)).getName();
							String parent_id = ((AddressItem) parent
									.getItemAtPosition(position)).getPcode();
							cityId = parent_id;

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}

					});
			// Returning false leaves touch handling to the spinner, so it still opens its list.
			spinner_city.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View paramView,
						MotionEvent paramMotionEvent) {
					switch (paramMotionEvent.getAction()) {

					}
					return false;
				}

			});

		} else {
			// Hides the city row and its divider, and clears cityName so the confirm button shows
			// the province name alone.
			cityName = "";
			layout_city.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
	}

	/**
	 * 取省份
	 */
	private void intSpinnerProvince(String proId, final String cityId) {
		// Level 0 loads all top-level rows; the parentId argument is ignored for this level.
		List<AddressItem> provinces = getData(0, null);
		SpinnerItemAdapter adapter = new SpinnerItemAdapter(provinces, mContext);

		spinner_province.setAdapter(adapter);
		for (int i = 0; i < provinces.size(); i++) {
			AddressItem bean = provinces.get(i);
			if (bean.getPcode().equals(proId)) {
				spinner_province.setSelection(i);
			}

		}
		// Spinner calls this listener for its initial selection as well, so the city spinner is
		// filled without user input.
		spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				provinceName = ((AddressItem) parent
						.getItemAtPosition(position)).getName();
				String parent_id = ((AddressItem) parent
						.getItemAtPosition(position)).getPcode();
				provinceId = parent_id;
				intSpinnerCity(parent_id, cityId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinner_province.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View paramView,
					MotionEvent paramMotionEvent) {
				switch (paramMotionEvent.getAction()) {

				}
				return false;
			}

		});
	}
	/**
	 * Called from onResume and paired with unregisterReceiver in onPause; registering twice
	 * without unregistering in between would duplicate deliveries.
	 */
	private void registerBroadcast(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("NetworkAvatarCompleted");
		filter.addAction("updateUserInformation");
		registerReceiver(broadcastReceiver,filter);
	}

	/**
	 * 上传请求
	 */
	private void sendChangeRequest(RequestParams params) {
		// Posts token, jsonData and, when present, the avatar file as multipart body parameters to
		// userInfoModify.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				NewAPI.userInfoModify, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingWindow.dismiss();
						LogUtil.e("===avatar error===",msg);
						Toast.makeText(mContext, "修改失败，请检查网络设置！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						loadingWindow.dismiss();
						String data = responseInfo.result;
						if(!StringUtils.isEmpty(data)){
							try {
								JSONObject object = new JSONObject(data);
								String result = object.getString("status");
								// Success requires status "1". Any other status shows a retry
								// toast and keeps the screen open with its edits.
								if(!StringUtils.isEmpty(result) && "1".equals(result)){
									// The image view is cleared before recycle so it never draws
									// the recycled bitmap.
									if(userBitmap!=null){
										avatarUtils.saveUserAvatar(userBitmap);
										iv_headimage.setImageBitmap(null);
										userBitmap.recycle();
									}
									userInfo.edit().putString("nickname",nickName).commit();
									Toast.makeText(mContext, "修改个人设置成功！", Toast.LENGTH_SHORT).show();
									// Closing here ends editing; callers that started this screen
									// get no explicit result code.
									UserSettingActivity.this.finish();
								}else{
									Toast.makeText(mContext, "修改失败，请重试！",Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void setListener() {

		// 发货地址
		relative_goods_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context, AddressManagerActivity.class);
				startActivity(intent);
			}
		});
		// 头像
		relative_headimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				choosePopupWindow.showAtLocation(layout_main,
						Gravity.BOTTOM, 0, 0);
			}
		});
		// 地域选择
		relative_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				localPopupWindow.showAtLocation(layout_main,
						Gravity.CENTER, 0, 0);
			}
		});
		//修改密码
		relative_modifypass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(UserSettingActivity.this,UserModifyPassActivity.class));
			}
		});
		//绑定手机
		relative_bindphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(UserSettingActivity.this,VerificationActivity.class));
			}
		});
		// 修改
		text_usercenter_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Rebuilds the string from its own bytes, decoded as UTF-8. An empty box gives
					// "" and the toast below.
					nickName=new String(edit_nickname.getText().toString().getBytes(),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if(!StringUtils.isEmpty(nickName)){
					loadingWindow.show(layout_main);
					RequestParams params = new RequestParams();
					params.addBodyParameter("token", userInfo.getString("token", ""));
					params.addBodyParameter("jsonData",getJsonData());
					if(!StringUtils.isEmpty(photoPath)){
						LogUtil.i("--file--","");
						// Compresses the picked photo only once per pick. A retried Save reuses
						// the same avatar file instead of compressing again.
						if (null==avatar&&changeimg){
							LogUtil.i("--changeimg--","修改图像");
							Bitmap bitmap= ImageUtils.getSmallBitmap(photoPath);
							avatar=ImageUtils.saveBitmapFile(bitmap,photoPath);
							LogUtil.i("--photoPath--",""+photoPath);
						}
						// Without a built avatar file, only the nickname and region are sent.
						if (null != avatar) {
							params.addBodyParameter("files", avatar);
						}
					}
					sendChangeRequest(params);
				}else{
					Toast.makeText(UserSettingActivity.this,"昵称不能为空！",Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	public void clickButton(View v){
		switch (v.getId()) {
		case R.id.btn_clear_cache:
			// Deletes the cached files and app cache, then resets the button label that initView
			// set with the cache size.
			FileUtils.removeTYQFiles();
			UIHelper.clearAppCache(this);
			Button btn_clear= (Button) findViewById(R.id.btn_clear_cache);
			btn_clear.setText("清除缓存 ");
			Toast.makeText(this,"缓存已清除",Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_change_account:
			// The loading window is closed by whichever callback the logout triggers: success here
			// or the error callback set in initView.
			loadingWindow.show(layout_main);
			loginHelper.logout(new LoginHelper.LogoutSuccessCallback() {
				@Override
				public void doSometing() {
					loadingWindow.dismiss();
					// isRegister is cleared before opening the login screen, so initData and other
					// readers treat the user as signed out.
					userInfo.edit().putBoolean("isRegister",false).commit();
					Toast.makeText(context, "用户已注销", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(UserSettingActivity.this, ActLogin.class);
					startActivity(intent);
					UserSettingActivity.this.finish();
				}
			});
			break;
		}
	}
	/**
	 * Camera and gallery start through CreateBmpFactory, and their results return to
	 * onActivityResult with request codes 1 and 2.
	 */
	public void clickView(View v) {
		switch (v.getId()) {
		case R.id.button_camera:
			mBmpFactory.OpenCamera();
			this.choosePopupWindow.dismiss();
			break;
		case R.id.button_gallery:
			mBmpFactory.OpenGallery();
			this.choosePopupWindow.dismiss();
			break;
		case R.id.button_cancle:
			this.choosePopupWindow.dismiss();
			break;
		}
	}

	@Override
	protected void 	onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
        //图片选择框返回
		if (this.choosePopupWindow.isShowing()){
            this.choosePopupWindow.dismiss();
        }
		LogUtil.i("===onActivityResult===","requestCode="+requestCode+"\n"
				+"resultCode="+resultCode+"\n"
				+"data="+data+"\n");
		// 1: 拍照, 2: 相册
		if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
			// Asks the factory to resolve the file path from the returned intent; a null path
			// leaves the previous avatar state untouched.
			photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			LogUtil.i("--photoPath--", photoPath + "");
			if (photoPath != null) {
				// 将图片显示到ImageView中
				Bitmap bitmap=mBmpFactory.getBitmapByOpt(photoPath);
				LogUtil.i("--bitmap--", bitmap + "");
				if (null != bitmap) {
					// Marks a new pick and drops any file built for an earlier pick, so the next
					// Save compresses this one.
					changeimg=true;
					avatar=null;
					iv_headimage.setImageBitmap(bitmap);
					userBitmap=bitmap;
				}else{
					LogUtil.i("===get avatar bitmap===","null");
				}
			}
		}else if (requestCode == 3001){
			// Request 3001 reloads the profile from the server.
			changeimg=false;
			LogUtil.i("===startActivityForResult===","requestCode:3001");
			initData();
		}else{
			// Every other result, including a cancelled camera or gallery pick, clears changeimg.
			changeimg=false;
			LogUtil.i("====","requestCode"+requestCode+",resultCode:"+resultCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_user_center);
		// mContext must be set before initPopWin, because the spinner adapters built there use it.
		mContext=getApplicationContext();
		initTitle();
		initPopWin();
		// initView must run before setListener and initData: it assigns the views, preferences and
		// queue they use.
		initView();
		setListener();
		initData();
	}
	@Override
	public void onPause() {
		// Balances the registerReceiver in onResume.
		unregisterReceiver(broadcastReceiver);
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		registerBroadcast();
		// Re-read on every resume so a phone saved by the verification screen appears when the
		// user comes back; an empty value shows the unverified label.
		String ph_number= userInfo.getString("phone","");
		if(!StringUtils.isEmpty(ph_number)){
			tv_bindphone.setText(ph_number);
		}else{
			tv_bindphone.setText("未验证");
		}
	}

	@Override
	protected void onStop() {
		LogUtil.i("--onStop--","onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts dispatching, so pending profile replies do not arrive after the
		// screen is gone.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
}
