/*
 * Shows one event's detail: a WebView loads the event page while a POST to the event-detail API
 * returns data that drives the collect icon, join button, ended badge and banner pager.
 * updataViews writes the fields the click listeners read (type, isCollection, isApply,
 * isOutOfTime, cmActivityApply, eventName, sharePicPath), so taps before the response arrives see
 * their defaults. initView must run before initWebView and initData, since it creates the
 * preferences and request queue they use. Data is refetched on each onRestart, and the time from
 * onResume to onStop is reported to the history helper.
 */
package com.dorrodor.ui.activity.interaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.beans.common.CmActivityApply;
import com.dorrodor.beans.common.CmActivityFile;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.DotsViewPager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ShareUtils;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 活动详情页
 * 
 */
public class EventDetailActivity extends BaseFragmentActivity {

	private RelativeLayout layout_collection;
	private RelativeLayout layout_share;
	private String cmActivityId;
	private WebView webview_event;
	private String webUrl;
	private RequestQueue mQueue;
	private SharedPreferences userInfoSP;
	private ImageView image_collection;
	private CollectionHttpHelper collectionHttpHelper;
	private LoadingWindow loadingWindow;
	private RelativeLayout layout_main;
	private boolean isCollection;
	private TimeUtil timeUtil;
	private List<String> bannerDataList;
	private String openTime;
	private ImageView image_end;
	private DotsViewPager viewpager_shop_detail;
	private TextView text_join;
	private CmActivityApply cmActivityApply;
	private boolean isApply;
	private boolean isOutOfTime;
	private String sharePicPath;
	private String eventName;
	/**
	 * Event kind from the response: 1 reveals the join button and opens JoinEventActivity, 3
	 * reveals it but only shows a toast, and 0 or any other value neither reveals the button nor
	 * reacts to taps.
	 */
	private int type = 0;

	/**
	 * Receives the reply of addCollection: what 1 marks the event collected and swaps the icon, 3
	 * shows a request error, and any other value only closes the loading window.
	 */
	private Handler collectHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the loading window that the collect listener showed before sending the
			// request, whatever the outcome.
			loadingWindow.dismiss();
			switch (msg.what) {
			case 1:
				isCollection = true;
				image_collection.setImageResource(R.drawable.btn_collect_hover);
				Toast.makeText(EventDetailActivity.this, "恭喜您，收藏成功！", Toast.LENGTH_SHORT)
						.show();

				break;
			case 3:
				Toast.makeText(EventDetailActivity.this, "请求错误", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};

	};

	/**
	 * Receives the reply of cancelCollection: what 1 clears the collected state and restores the
	 * normal icon, 2 reports a network error.
	 */
	private Handler cancleHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingWindow.dismiss();
			switch (msg.what) {
			case 1:
				isCollection = false;
				image_collection
						.setImageResource(R.drawable.btn_collect_normal);
				Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};

	};

	private void getDataFromIntent() {
		cmActivityId = getIntent().getStringExtra("cmActivityId");

		LogUtil.i("===cmActivityId===", cmActivityId + "");
	}

	private void initData() {
		// Posts the token and event id; only a reply whose "status" is "1" and whose "resultData"
		// is not JSON null reaches updataViews, and every other reply is dropped without a
		// message.
		MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.eventDetail,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj;
								obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// org.json represents JSON null as JSONObject.NULL, whose
									// equals(null) returns true, so a null resultData is skipped;
									// a missing key makes get throw a JSONException, caught below.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj
												.getString("resultData");
										updataViews(JSON
												.parseObject(resultData,
														CmActivity.class));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// An empty token is sent when none is stored.
				params.put("token", userInfoSP.getString("token", ""));
				params.put("cmActivityId", cmActivityId);

				return params;
			}

		};
		mQueue.add(datarRequest);

	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("活动详情");
	}

	private void initView() {
		webview_event = (WebView) findViewById(R.id.webview_event);

		layout_collection = (RelativeLayout) findViewById(R.id.layout_collection);
		layout_share = (RelativeLayout) findViewById(R.id.layout_share);

		layout_main = (RelativeLayout) findViewById(R.id.layout_main);

		image_collection = (ImageView) findViewById(R.id.image_collection);
		image_end = (ImageView) findViewById(R.id.image_end);

		text_join = (TextView) findViewById(R.id.text_join);

		mQueue = VolleyManager.getInstance(context).getRequestQueue();
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);

		collectionHttpHelper = new CollectionHttpHelper(this);
		loadingWindow = LoadingWindow.newWindow(context);

		timeUtil = new TimeUtil();

		viewpager_shop_detail = (DotsViewPager) findViewById(R.id.merge_viewpager);

		bannerDataList = new ArrayList<String>();

	}

	private void initWebView() {

		// The loaded URL carries the stored token, while the URL written to the log below leaves
		// it out.
		webUrl = NewAPI.eventDetailWeb + "?cmActivityId=" + cmActivityId
				+ "&token=" + userInfoSP.getString("token", "");
		webview_event.loadUrl(webUrl);

		webview_event.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview_event.getSettings().setLoadWithOverviewMode(true);

		LogUtil.i("===loadUrl===", NewAPI.eventDetailWeb + "?cmActivityId="
				+ cmActivityId);
	}

	private void setListener() {

		layout_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Users without the "isRegister" flag get the login window instead of a request.
				if (userInfoSP.getBoolean("isRegister", false)) {

					// The current isCollection picks add or cancel, and only the matching handler
					// flips the flag on success, so a failed request leaves state and icon
					// unchanged.
					if (!isCollection) {
						loadingWindow.show(layout_main);
						collectionHttpHelper.addCollection(CollectionHttpHelper.Collect_event, cmActivityId,
								collectHandler);
					} else {
						loadingWindow.show(layout_main);
						collectionHttpHelper.cancelCollection(CollectionHttpHelper.Collect_event,
								cmActivityId, cancleHandler);
					}
				} else {
					LoginWindow.newWindow(context).show();
				}
			}

		});

		text_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in the order login, expiry, already applied, then type, and the first
				// one that fails decides the message.
				if (userInfoSP.getBoolean("isRegister", false)) {

					if (!isOutOfTime) {
						if (!isApply) {
							if (type == 1) {
								// 内部活动
								Intent intent = new Intent(context,
										JoinEventActivity.class);
								// cmActivityApply stays null unless a type-1 response carried an
								// inner activity.
								intent.putExtra("data", cmActivityApply);
								intent.putExtra("cmActivityId", cmActivityId);
								startActivity(intent);
							} else if (type == 3) {
								Toast.makeText(context, "暂未开放", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(context, "此活动您已经参加过了",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "此活动已经过期", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					LoginWindow.newWindow(context).show();
				}
			}
		});

		layout_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// eventName and sharePicPath stay null until a response sets them; the link is the
				// share base plus the event id.
				ShareUtils.getInstance().setPlatformActionListener(null);
				ShareUtils.getInstance().showShare(context, eventName,
						sharePicPath, NewAPI.shareEvent + cmActivityId);
			}
		});

	}

	private void showShare(Context mContext) {

		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setSilent(false);

		oks.setText("http://www.baidu.com");
		oks.setTitle("分享");
		LogUtil.i("===sharePicPath===", sharePicPath + "");
		LogUtil.i("===webUrl===", webUrl + "");
		
		 Toast.makeText(context, "sharePicPath:"+sharePicPath+",webUrl:"+webUrl, Toast.LENGTH_SHORT).show();

		oks.setUrl("http://203.0.113.10:8080/app-server/cm_activity_info_inner.do");

		// 启动分享GUI
		oks.show(mContext);
	}

	private void updataViews(CmActivity parseObject) {
		LogUtil.i("--parseObject--", parseObject + "");

		// Cleared first so a refetch from onRestart replaces the banners instead of appending to
		// them.
		bannerDataList.clear();

		String imageUrl = parseObject.getImageUrl();
		if (!StringUtils.isEmpty(imageUrl)) {

		}
		String name = parseObject.getName();
		if (!StringUtils.isEmpty(name)) {
			eventName = name;
		}
		String typeStr = parseObject.getType();
		if (!StringUtils.isEmpty(typeStr)) {
			// E.g. "3" gives type 3; an empty or missing type keeps the previous value, which is 0
			// on the first load.
			type = Integer.parseInt(typeStr);
		}
		LogUtil.i("--type--", type+"");
		// The button is only made visible here and is never hidden again by a later response.
		if (type == 1 || type == 3) {
			text_join.setVisibility(View.VISIBLE);
		}
		if (type == 1) {
			CmActivityApply innerActivity = parseObject.getInnerActivity();
			if (innerActivity != null) {
				cmActivityApply = innerActivity;
			}
		}
		String isCollect = parseObject.getIsCollect();
		if (!StringUtils.isEmpty(isCollect)) {

			// Any non-empty value other than "0" counts as collected, e.g. "1"; the icon is only
			// switched to the collected image here, never back.
			isCollection = "0".equals(isCollect) ? false : true;
			if (isCollection) {
				image_collection
						.setImageResource(R.drawable.btn_collect_hover);
			}

		}
		String isApplyStr = parseObject.getIsApply();
		if (!StringUtils.isEmpty(isApplyStr)) {

			// Same rule as isCollect: anything but "0" means joined, and the label then reads as
			// already joined.
			isApply = "0".equals(isApplyStr) ? false : true;
			if (isApply) {
				text_join.setText("已参加");
			}

		}

		// An empty end time leaves isOutOfTime and the ended badge as they were, which is not
		// ended on the first load.
		String endTime = parseObject.getEndTime();
		if (!StringUtils.isEmpty(endTime)) {
			// Only the text before the first space is parsed, so any time of day is dropped. The
			// event counts as ended once the current time reaches the end of that parsed day.
			String[] split = endTime.split(" ");
			Date stringToDate = timeUtil.stringToDate(split[0]);
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(stringToDate);
			endCalendar.add(Calendar.DAY_OF_MONTH, 1);
			long time = endCalendar.getTimeInMillis();
			long currentMill = System.currentTimeMillis();

			if (currentMill >= time) {

				image_end.setVisibility(View.VISIBLE);
				isOutOfTime = true;
			} else {

				image_end.setVisibility(View.GONE);
				isOutOfTime = false;
			}
		}

		List<CmActivityFile> innerListCmActivityFiles = parseObject
				.getInnerListCmActivityFiles();
		// Files with an empty URL are skipped; each kept one is prefixed with the picture base
		// URL, and the first kept one becomes the share picture.
		if (innerListCmActivityFiles.size() > 0) {

			for (CmActivityFile cmActivityFile : innerListCmActivityFiles) {

				String fileUrl = cmActivityFile.getFileUrl();
				if (!StringUtils.isEmpty(fileUrl)) {
					bannerDataList.add(NewAPI.baseURL_pic + fileUrl);
				}

			}
			if (!bannerDataList.isEmpty()) {
				sharePicPath = bannerDataList.get(0);
			}
		}
		// Called even when no file was kept, so the pager is then given the empty list.
		viewpager_shop_detail.setDataList(bannerDataList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("--onCreate--", "onCreate 活动详情");
		setContentView(R.layout.activity_eventdetail);
		getDataFromIntent();
		initTitle();
		initView();
		initWebView();
		setListener();
		// Runs last so the views, queue and listeners exist by the time the response arrives.
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches whenever the user comes back to this screen, so collect and join flags changed
		// while away are reloaded.
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts the timing window that onStop reports.
		openTime = UserHistoryHelper.getFormatTime();
	}

	@Override
	public void onStop() {
		// Sends the window from the last onResume to now under a fixed page code, before
		// super.onStop runs.
		new UserHistoryHelper(this).activityHoldTime("40101", openTime,
				UserHistoryHelper.getFormatTime());
		super.onStop();
	}

}
