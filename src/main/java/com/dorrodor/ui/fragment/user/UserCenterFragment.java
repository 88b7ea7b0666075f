package com.dorrodor.ui.fragment.user;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.util.LogUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.updata.ResultData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.SuggestionActivity;
import com.dorrodor.ui.activity.UserCartActivity;
import com.dorrodor.ui.activity.UserSettingActivity;
import com.dorrodor.ui.activity.coupon.MyCouponListActivity;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.ActRegister;
import com.dorrodor.ui.activity.user.MessageCenterActivity;
import com.dorrodor.ui.activity.user.MyAissCardActivity;
import com.dorrodor.ui.activity.user.MyCollectionActivity;
import com.dorrodor.ui.activity.user.UserAllTryActivity;
import com.dorrodor.ui.activity.user.UserHelperActivity;
import com.dorrodor.ui.fragment.user.UserTryFragment;
import com.dorrodor.ui.widget.RoundImageView;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.AvatarUtils;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PhoneUtils;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User center tab. It shows the login or registered layout, the menu list, and the unread message
 * badge, and it runs the version check and update download.
 */
public class UserCenterFragment extends Fragment {
	private View view;
	private TextView text_username;
	private RoundImageView image_avatar;
	private newHeightListView list_usercenter;
	private ImageView image_setting;
	private RelativeLayout layout_user_unregister, layout_user_register;
    private LinearLayout initial_LinearLayout;
	private TextView text_login, text_register;
	private Context mContext;
	private Boolean isRegister,isupdata;

	private RequestQueue queue;
	private String mNickName;
	private String avanterUrl ;
	private AvatarUtils fileUtils;
	private int messageCount;// 消息数量
	private ListViewAdapter listViewAdapter;
	private LoginWindow loginWindow;
    private String openTime;
    private SharedPreferences userInfo;

    private String  name, name2, description, version, path,versions;

	private PackageManager pm;
	private PackageInfo pi;
	private ResultData versionInfo;
	private SharedPreferences sp;
	/**
	 * Parallel to icons: index i of both arrays is one menu row. The click switch in setListener
	 * and the row checks in getView use these positions (5 messages, 8 update, 10 service phone),
	 * so inserting or reordering entries means updating all three places.
	 */
	private String[] names = { "我的订单", "我的试用", "购物车", "我的代金券", "我的收藏", "我的消息",
			"我的爱刷刷", "意见反馈", "软件更新 ", "帮助", "客服电话" };
	/**
	 * Must have at least names.length entries, because getCount uses names.length and getView
	 * indexes both arrays.
	 */
	private int[] icons = { R.drawable.personal, R.drawable.shiyong,
			R.drawable.car, R.drawable.coupon, R.drawable.collect,
			R.drawable.news, R.drawable.card, R.drawable.feedback,
			R.drawable.updater, R.drawable.help, R.drawable.ico_service };
	// 检查版本更新 开始 //////////////////////////////////////////////////////////////
	// 服务器返回的消息码
	protected static final int SERVER_CODE_ERROR = 2001;
	protected static final int URL_ERROR = 2002;
	protected static final int NETWORK_ERROR = 2003;
	protected static final int JSON_ERROR = 2004;
	protected static final int SHOW_UPDATE_DIALOG = 2005;
	protected static final int SHOW_NOUPDATE_DIALOG = 2006;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	
	protected static final int LOADNEXT = 2000;
    private String serviceNum = "4000000000";
	// 主线程消息处理
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SERVER_CODE_ERROR:
				Toast.makeText(getActivity(), "获取更新信息失败，错误码：2001", Toast.LENGTH_SHORT)
						.show();
				break;
			case URL_ERROR:
				Toast.makeText(getActivity(), "获取更新信息失败，错误码：2002", Toast.LENGTH_SHORT)
						.show();
				break;
			case NETWORK_ERROR:
				Toast.makeText(getActivity(), "您的网络不给力啊，再试下下哈哈", Toast.LENGTH_SHORT).show();
				break;
			case JSON_ERROR:
				Toast.makeText(getActivity(), "获取更新信息失败，错误码：2004", Toast.LENGTH_SHORT).show();
				break;
			case SHOW_UPDATE_DIALOG:
				showUpdateDialog();
				break;
			case SHOW_NOUPDATE_DIALOG:
				dialog();
				break;
			case LOADNEXT:
				break;
			}
		}
	};

	// 通知ID
	private int notification_id = 0x1248C57;

	// 进入子线城程从服务器获取版本信息
	private void checkVersion() {
		// Runs the request off the calling thread. The finally block always sends exactly one
		// message, including after the early returns in the catch blocks. If status is not "1",
		// msg.what stays 0 and the handler does nothing with it.
		new Thread() {
			public void run() {
				long startTime = System.currentTimeMillis();
				Message msg = Message.obtain();
				try {
					URL url = new URL(NewAPI.updata+"?token="+userInfo.getString("token", "")+"&type=1");
					LogUtil.i("FUCK", "版本升级"+NewAPI.updata);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					// Only the connect timeout is set; reading the response has no timeout here.
					conn.setConnectTimeout(2000);
					int code = conn.getResponseCode();
					if (code == 200) {
						LogUtil.i("FUCK", "版本升级请球迷"+code );
						InputStream is = conn.getInputStream();
						String result = PhoneUtils.readStream(is);
					    //解决乱码问题
					       String indexStr = result.substring(0, 1);
					        if(indexStr.equals("\ufeff"))
					        		//去掉开头的BOM字符
					         result=result.substring(1, result.length());
						LogUtil.i("FUCK", "升级接口"+result);
						JSONObject jsonObj = new JSONObject(result);
						String resultData = jsonObj.getString("resultData");
						String status = jsonObj.getString("status");
						versionInfo = JSONUtils.readValue(resultData,ResultData.class);

						if (status.equals("1")) {
							version = versionInfo.getVersions();
							description = versionInfo.getName();
							path = NewAPI.baseURL_pic+versionInfo.getAppUrl();
						// Exact string comparison. Any difference from the server value, even an
						// older server version, leads to the update dialog.
						if (PhoneUtils.getVersion(getActivity()).equals(version)) {
							msg.what = SHOW_NOUPDATE_DIALOG;
							} else {
								LogUtils.i("版本号不相同，弹出更新提醒对话框");
								msg.what = SHOW_UPDATE_DIALOG;
							}
						}

					} else {// 服务器内部错误
						msg.what = SERVER_CODE_ERROR;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					msg.what = URL_ERROR;
					return; // 从finaly开始执行
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					msg.what = URL_ERROR;
					return;
				} catch (IOException e) {
					msg.what = NETWORK_ERROR;
					e.printStackTrace();
					return; // 跳转到Finally执行
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = JSON_ERROR;
					return; // 跳转到Finally执行
				} finally {
					// 此处进行时间计算
					long endTime = System.currentTimeMillis();
					long dTime = endTime - startTime; // 计算耗费时间
					// Holds the result until at least 2 seconds have passed. For example, a reply
					// after 500 ms sleeps another 1500 ms before the message is sent.
					if (dTime < 2000) { // 2秒钟
						try {
							Thread.sleep(2000 - dTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler.sendMessage(msg);
				}
			}
		}.start();

	}
	
    // 检查版本更新 结束 //////////////////////////////////////////////////////////////


	// 获取用户头像
	private void getAvatar(String avatarUrl) {
		LogUtil.i("===userCenter getAvatar===", "url:" + avatarUrl);

		// The bitmap is decoded to at most 300x300 in RGB_565, which uses two bytes per pixel and
		// keeps no alpha. On success it is also saved through AvatarUtils, so later initData calls
		// find a cached avatar and skip this request.
		ImageRequest imageRequest = new ImageRequest(avatarUrl,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {
						LogUtil.i("--getAvatar--", "onResponsesucess");
						image_avatar.setImageBitmap(response);
						AvatarUtils.newInstance().saveUserAvatar(response);
					}
				}, 300, 300, Bitmap.Config.RGB_565, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.i("--getAvatar--", "onErrorResponse");
						image_avatar.setImageResource(R.drawable.main_tab4_select);
					}
				});
		queue.add(imageRequest);

	}

    //获取版本号
    private void getVersion() {
 		       // Stores the installed versionName in the name field; a lookup failure leaves name
 		       // unchanged.
 		       try {
 		           pm = getActivity().getPackageManager();
 		
 		           pi = pm.getPackageInfo(getActivity().getPackageName(),
 		                   0);
 		           name = pi.versionName;
 		       }catch (PackageManager.NameNotFoundException e) {
 		               e.printStackTrace();
 		 }
 		  }

	/**
	 * Same lookup as getVersion, but it returns the value and passes the exception to the caller.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getActivity().getPackageManager();
		// 获取当前应用的包信息
		PackageInfo packInfo = packageManager.getPackageInfo(getActivity()
				.getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * Sends two POSTs carrying the stored token: one for the profile and one for the unread count.
	 * Their responses arrive asynchronously and in no guaranteed order.
	 */
	private void initData() {
		MyRequest mRequest = new MyRequest(Request.Method.POST, NewAPI.userInfo, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i("===userInfo response===", "received");
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						// Only status "1" updates the views and preferences. "2" goes to
						// LoginHelper.userFirstConnect(true), and any other status is only logged.
						if ("1".equals(status)) {
							String resultData = obj.getString("resultData");
							if (!StringUtils.isEmpty(resultData)) {
								JSONObject obj2 = obj.getJSONObject("resultData");
								// the signed-in user's own nickname, empty where unset
								String nickName = obj2.getString("nickname");
								mNickName = nickName;
								text_username.setText(nickName);
								userInfo.edit().putString("nickname", nickName).commit();
								// Runs before the avatar fetch below. It sets the cached bitmap or
								// a placeholder first, so a bitmap that arrives later from
								// getAvatar is not overwritten.
								resumeViews();
								String passwordMD5 = obj2.getString("password");
								if (!StringUtils.isEmpty(passwordMD5)) {
									userInfo.edit().putString("passwordMD5", passwordMD5).commit();
								}
								String headimg = obj2.getString("headimg");
								if (!StringUtils.isEmpty(headimg)) {
									avanterUrl = NewAPI.baseURL_pic + headimg;
									Bitmap readUserAvatar = fileUtils.readUserAvatar();
									System.out.println("headimg----1111"+headimg);
								       
									// The network fetch happens only when nothing is cached. While
									// a cached avatar exists, a changed headimg on the server is
									// not downloaded again.
									if (readUserAvatar == null) {
										System.out.println("headimg----"+headimg);
										getAvatar(avanterUrl);
									}
									userInfo.edit().putString("headimg", headimg).commit();
								}else{
									image_avatar.setImageResource(R.drawable.icon_portrait);
								}
							}
						} else if ("2".equals(status)) {
							new LoginHelper(getActivity()).userFirstConnect(true);
						} else {
							LogUtil.i("===userCenter response===", response);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				params.put("userId", userInfo.getString("userID", ""));
				return params;
			}
		};
		// 获取消息未读数量
		MyRequest messageRequest = new MyRequest(Request.Method.POST, NewAPI.messageCount, new Response.Listener<String>(){

			@Override
			public void onResponse(String response) {
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if ("1".equals(status)) {
							// In org.json, JSONObject.NULL.equals(null) is true, so this skips a
							// JSON null resultData.
							if (!obj.get("resultData").equals(null)) {
								messageCount = Integer.parseInt(obj.getString("resultData"));						
								listViewAdapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		},new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {	
			}
			
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				return params;
			}
		};
		queue.add(messageRequest);
		queue.add(mRequest);
	}

	private void initTitle(View view) {
		TextView text_title = (TextView) view
				.findViewById(R.id.nav_bar_tv_title);
		text_title.setText("个人中心");
	}

	private void initView(View view) {
		image_avatar = (RoundImageView) view.findViewById(R.id.image_avatar);
        text_username = (TextView) view.findViewById(R.id.text_username);
        list_usercenter = (newHeightListView) view.findViewById(R.id.list_usercenter);
        list_usercenter.setAdapter(listViewAdapter);
        image_setting = (ImageView) view.findViewById(R.id.image_setting);
        layout_user_unregister = (RelativeLayout) view.findViewById(R.id.layout_user_unregister);
        layout_user_register = (RelativeLayout) view.findViewById(R.id.layout_user_register);
        text_login = (TextView) view.findViewById(R.id.text_login);
        text_register = (TextView) view.findViewById(R.id.text_register);
       
	}

	/**
	 * The registered layout and settings icon show only when isRegister is true. The cached avatar
	 * is used only for a registered user; otherwise the default person image is shown.
	 */
	private void resumeViews() {
		boolean registered = userInfo.getBoolean("isRegister", false);
		layout_user_register.setVisibility(registered ? View.VISIBLE : View.GONE);
		layout_user_unregister.setVisibility(registered ? View.GONE : View.VISIBLE);
		image_setting.setVisibility(registered ? View.VISIBLE : View.GONE);
		Bitmap readUserAvatar = fileUtils.readUserAvatar();
		if (readUserAvatar != null && registered) {
			image_avatar.setImageBitmap(readUserAvatar);
		}else {
			image_avatar.setImageResource(R.drawable.person);
		}
	}

	private void setListener() {
		text_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ActLogin.class));
			}
		});
		text_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ActRegister.class));
			}
		});
		image_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toUserSetting();
			}
		});
		image_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toUserSetting();
			}
		});
		list_usercenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The flag is read from preferences on each click, so a login completed in another
				// screen takes effect without recreating the fragment. Every row requires login.
				isRegister = userInfo.getBoolean("isRegister", false);
				if (!isRegister) {
					loginWindow.show(getView());
				} else {
					LogUtil.i("===position===", position + "");
					switch (position) {
					case 0:
						Intent intent0 = new Intent(mContext,UserAllTryActivity.class);
						intent0.putExtra("flag", 1);
						startActivity(intent0);
						break;
					case 1:
						startActivity(new Intent(mContext,
								UserTryFragment.class));
						break;
					case 2:
						startActivity(new Intent(mContext,
								UserCartActivity.class));
						break;
					case 3:
						startActivity(new Intent(mContext,
								MyCouponListActivity.class));
						break;
					case 4:
						startActivity(new Intent(mContext,
								MyCollectionActivity.class));
						break;
					case 5:
						startActivity(new Intent(mContext,
								MessageCenterActivity.class));
						break;
					case 6:
						startActivity(new Intent(mContext,
								MyAissCardActivity.class));
						break;
					case 7:
						
						startActivity(new Intent(mContext,
								SuggestionActivity.class));
						break;
					case 8:
						// versions is set once in onCreate from the "isupdata" preference. The
						// "立刻升级" button goes through update(), which may start checkVersion.
						if (versions.equals("有最新版本")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setMessage("有最新版本是否更新");
							builder.setTitle("更新提醒");
							builder.setPositiveButton("立刻升级",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int arg1) {
											update();
											dialog.dismiss();

										}
									});
							builder.setNegativeButton(
									"下次再说",
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
							
						}else {
							Toast.makeText(getActivity(), "已是最新版本！", Toast.LENGTH_SHORT).show();
						}
						break;
					case 9:
						startActivity(new Intent(mContext,
								UserHelperActivity.class));
						break;
					// ACTION_DIAL only opens the dialer with the number filled in; it does not
					// place the call, so no call permission is needed.
					case 10:
						 Intent intent = new Intent(Intent.ACTION_DIAL,
		               Uri.parse("tel:" + serviceNum));
		               startActivity(intent);
						break;
					}

				}
			}
		});
	}

	private void toUserSetting() {
		isRegister = userInfo.getBoolean("isRegister", false);
		if (!isRegister) {
			loginWindow.show(getView());
		} else {
			Intent intent = new Intent(mContext, UserSettingActivity.class);
			if (!StringUtils.isEmpty(mNickName)) {
				intent.putExtra("mNickName", mNickName);
			}
			if (!StringUtils.isEmpty(avanterUrl)) {
				intent.putExtra("avanterUrl", avanterUrl);
			}
			startActivity(intent);
		}
	}
	
	protected void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage("已经是最新版本不需要升级");

		builder.setTitle("更新提醒");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				
				dialog.dismiss();

			}
		});

		builder.setNegativeButton("取消",

				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		builder.create().show();

	}
	
	/**
	 * Preferences, the queue and the adapter are created here so they exist before onCreateView
	 * and onResume use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		listViewAdapter = new ListViewAdapter();
		loginWindow = LoginWindow.newWindow(getActivity());
		
		userInfo = getActivity().getSharedPreferences("UserInformation",Context.MODE_PRIVATE);
		LogUtil.i("===userCenter token===", StringUtils.isEmpty(userInfo.getString("token", "")) ? "empty" : "present");
		queue = Volley.newRequestQueue(getActivity());
        isRegister = userInfo.getBoolean("isRegister", false);
        // Defaults to true when the key is missing, which shows the current version text instead
        // of "有最新版本".
        isupdata = userInfo.getBoolean("isupdata", true);
        fileUtils = AvatarUtils.newInstance();
        
        if (isupdata == false) {
        	
        	versions="有最新版本";
        }else {
        	versions="当前版本："+PhoneUtils.getVersion(getActivity());
			
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmg_user_center2, null);
		initTitle(view);
		initView(view);
		setListener();

		return view;
	}

	@Override
	public void onPause() {
		LogUtil.i("--onPause--", "-onPause-onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        openTime = UserHistoryHelper.getFormatTime();
		// Profile data is fetched only for a registered user. resumeViews runs on every resume, so
		// a logout done elsewhere is reflected when returning to this tab.
		if (userInfo.getBoolean("isRegister", false)) {
			initData();
		}
		resumeViews();
		
	}

	@Override
	public void onStop() {
        // Records how long the tab was open, from the openTime set in onResume until now, under
        // code "5".
        new UserHistoryHelper(getActivity()).activityHoldTime("5",openTime,UserHistoryHelper.getFormatTime());
		super.onStop();
	}
	
	class ListViewAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		@Override
		public int getCount() {

			return names.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The inflater is created lazily because getView only runs once the fragment is
			// attached.
			if (inflater == null) {
				inflater = LayoutInflater.from(getActivity());
			}
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_usercenter, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_itemname.setText(names[position]);
			holder.image_icon.setImageResource(icons[position]);
			// Recycled row views keep the badge and arrow state of the row they last showed, so
			// both are reset on every bind before rows 5, 8 and 10 change them.
			holder.text_new.setVisibility(View.GONE);
			holder.image_to.setVisibility(View.VISIBLE);
			LogUtil.i("--text_new-position-", position + "");
			// The unread badge appears only for a nonzero messageCount.
			if (position == 5) {
				if (messageCount != 0) {
					holder.text_new.setVisibility(View.VISIBLE);
					holder.text_new
							.setText(messageCount + "");
					holder.text_new.setBackgroundResource(R.drawable.xiaoxi);
					
				}
				
			}
			if (position == 8) {
				holder.text_new.setVisibility(View.VISIBLE);
				holder.text_new.setText(versions);
				holder.text_new.setTextColor(Color.GRAY);
				// Removes the badge background so the version text shows as plain gray text.
				holder.text_new.setBackgroundDrawable(null);
			}
			
			if (position ==10) {
				holder.image_to.setVisibility(View.INVISIBLE);
				holder.text_itemname.setText(names[position]+":"+serviceNum);
			}
			return convertView;
		}
		private class ViewHolder {
			@ViewInject(R.id.image_icon)
			ImageView image_icon;
			@ViewInject(R.id.text_itemname)
			TextView text_itemname;
			@ViewInject(R.id.image_to)
			ImageView image_to;
			@ViewInject(R.id.text_new)
			TextView text_new;
		}

	}

	// 显示更新提醒
	protected void showUpdateDialog() {

		// 判断手机内存卡是否可用
		if (PhoneUtils.isHaveSDCard()) {

			// Null when shared external storage is not available.
			File downloadDir = getActivity().getExternalFilesDir(null);
			if (downloadDir == null) {
				Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			final FinalHttp fh = new FinalHttp();

			// 通知栏显示下载进度
			mNotificationManager = (NotificationManager) getActivity()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification(R.drawable.aaa, "新版本下载",
					System.currentTimeMillis());
			mNotification.contentView = new RemoteViews(getActivity()
					.getPackageName(), R.layout.notification);
			mNotification.contentView.setProgressBar(R.id.pb, 100, 0, false);

			// A notify failure is ignored so the download still starts.
			try {
				mNotificationManager.notify(notification_id, mNotification);
			} catch (IllegalArgumentException localIllegalArgumentException) {
			}

			fh.download(path, new File(downloadDir, "xx.apk")
					.getAbsolutePath(),
					false,// true:断点续传
					new AjaxCallBack<File>() {
						int progress;

						// 下载失败
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {

							super.onFailure(t, errorNo, strMsg);

							Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onLoading(long count, long current) {
							// 刷新进度
							progress = (int) (100 * current / count);
							mNotification.contentView.setProgressBar(R.id.pb,
									100, progress, false);
							mNotification.contentView.setTextViewText(
									R.id.tvProgress, progress + "%");
							if (progress >= 100) {
								mNotification.contentView.setTextViewText(
										R.id.down_tv, "下载完成");
							} else {
								mNotification.contentView.setTextViewText(
										R.id.down_tv, "下载中");
							}
							try {
								mNotificationManager.notify(notification_id,
										mNotification);
							} catch (IllegalArgumentException localIllegalArgumentException) {
							}
							super.onLoading(count, current);
						}

						@Override
						public void onSuccess(File t) {
							super.onSuccess(t);
							// Installation is offered only when the downloaded archive has the
							// same package name and signer set as the installed app; any other
							// file is deleted.
							if (!hasSameSignature(t)) {
								t.delete();
								Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
								return;
							}
							// 安装
							 Intent intent = new Intent();
							 intent.setAction(Intent.ACTION_VIEW);
							 intent.setDataAndType(Uri.fromFile(t),
							 "application/vnd.android.package-archive");
							 startActivity(intent);

						}
					});
			
			// 倒计时
			Message msg = Message.obtain();
			msg.what = LOADNEXT;
			handler.sendMessageDelayed(msg, 2000);
			
		}
	}

	/**
	 * Returns false when the archive cannot be parsed, has no signatures, or has a different
	 * package name, or when the installed package lookup fails. Signatures are compared as sets,
	 * so their order does not matter.
	 */
	private boolean hasSameSignature(File apk) {
		try {
			PackageManager manager = getActivity().getPackageManager();
			String packageName = getActivity().getPackageName();
			PackageInfo archive = manager.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Replaces version with the installed version; checkVersion later overwrites it with the
	 * server value.
	 */
	public void update() {
		LogUtil.i("FUCK", "======版本更新执行了吗1====");
		sp = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		version = PhoneUtils.getVersion(getActivity());
		boolean autoupdate = sp.getBoolean("autoupdate", false);
		// The "autoupdate" preference defaults to false, so the server check runs unless it has
		// been set to true. When it is true, only a runnable with an empty body is posted.
		if (!autoupdate) {// 未开启自动更新时从服务器获取版本信息
			checkVersion();
			LogUtils.i("进入检查更新");
		} else {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

				}
			}, 10);
			LogUtils.i("没有进入检查更新");
		}
	}
}
