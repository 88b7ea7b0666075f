/*
 * Shows one merchant question-and-answer thread and lets a registered user post a reply to it.
 * onCreate reads parentId and meMerchantId from the intent, then POSTs them to the comment-detail
 * endpoint and fills dataList, which backs the list adapter. A "clickReplyPosition" broadcast
 * picks a row, stores that row's user id in replyUserId and shows a reply label naming that user.
 * The receiver is registered only between onResume and onPause. Tapping send builds a fresh post
 * request whose jsonData merges the label, the typed text and the ids. A status of "1" clears the
 * input and reloads the thread.
 */
package com.dorrodor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsMerchantComment;
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.merchant.MerchantQAReplyAdapter;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantQAReplyActivity extends BaseFragmentActivity {
	private ListView	list_merchantevent;
	private EditText	edit_reply_content;
	private TextView	text_reply_send;
	private TextView	text_reply_merchantname;

	private List<UsMerchantComment>	dataList;

	private MerchantQAReplyAdapter	adapter;
	/**
	 * parentId and meMerchantId identify the thread for both loading and posting. replyUserId is
	 * assigned only by the broadcast receiver, so it is null until a row is picked, and it keeps
	 * its value for later sends.
	 */
	private String					parentId,meMerchantId,replyUserId;

	private InputMethodManager		imm;
	private BroadcastReceiver		receiver;

	private LoadingWindow			loadingWindow;

	private RelativeLayout			layout_merchantqareply;
	private MyRequest				questionRequest;

	/**
	 * Only non-empty extras overwrite the fields, so a missing extra leaves the field null.
	 */
	private void getDataFromIntent() {
		Intent intent = getIntent();
		String parentId2 = intent.getStringExtra("parentId");
		if (!StringUtils.isEmpty(parentId2)) {
			parentId = parentId2;
		}
		String meMerchantId2 = intent.getStringExtra("meMerchantId");
		if (!StringUtils.isEmpty(meMerchantId2)) {
			meMerchantId = meMerchantId2;
		}

		Log.i("===MerchantQAReplyActivity resourse===",
				"parentId:" + parentId2 + ",meMerchantId:" + meMerchantId2
						+ "");
	}

	/**
	 * Content gets the label as a prefix. For example, label "回复Ann:" with typed text "hi" gives
	 * "回复Ann: hi", while an empty label sends just "hi". Android's JSONObject.put drops the key
	 * when the value is null, so a null id leaves that key out. A JSONException is only printed,
	 * and the keys put before it are still returned.
	 */
	private String getJsonData() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("meMerchantId", meMerchantId);
			String replyLabel = text_reply_merchantname.getText().toString();
			String content = edit_reply_content.getText().toString();
			if (!StringUtils.isEmpty(replyLabel)) {
				content = replyLabel + " " + content;
			}

			obj.put("content", content);
			if (!StringUtils.isEmpty(replyUserId)) {
				obj.put("replyUserId", replyUserId);
			}
			obj.put("parentId", parentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	/**
	 * Must run before initView, which attaches this adapter, and before initData, whose callbacks
	 * use dataList and loadingWindow.
	 */
	private void initControl() {
		dataList = new ArrayList<UsMerchantComment>();
		adapter = new MerchantQAReplyAdapter(MerchantQAReplyActivity.this,
				dataList);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		loadingWindow = LoadingWindow.newWindow(context);
	}

	/**
	 * Loads the thread with the token from the user prefs. Rows change only when status is "1" and
	 * resultData is not null; any other reply leaves the list as it was.
	 */
	private void initData() {
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.merchantCommentDetail,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("===MerchantQAReplyActivity response===",
								"" + response);
						// Dismissing before parsing means a malformed response still closes the
						// loading window. On the first load from onCreate, the window is dismissed
						// without having been shown here.
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									if (!obj.isNull("resultData")) {
										List<UsMerchantComment> parseArray = JSON
												.parseArray(obj
														.getString("resultData"),
														UsMerchantComment.class);
										// Clearing before adding makes a reload after posting
										// replace the rows instead of appending duplicates. An
										// empty array empties the list.
										dataList.clear();
										if (parseArray.size() > 0) {
											dataList.addAll(parseArray);
										}
										adapter.notifyDataSetChanged();
									}

								} else {
									Log.i("===MerchantQAReplyActivity response===",
											"" + response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("===MerchantQAReplyActivity response===",
								"" + error.getMessage());
						loadingWindow.dismiss();
					}
				}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("parentId", parentId);
				params.put("meMerchantId", meMerchantId);
				return params;
			};
		};
		VolleyManager.getInstance(context).getRequestQueue().add(dataRequest);
	}

	private void initReceiver() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("clickReplyPosition".equals(action)) {
					// A result of -1 means the broadcast carried no position, so it is ignored.
					// Any other value is used directly as an index into dataList.
					int position = intent.getIntExtra("position", -1);
					if (-1 != position) {
						UsMerchantComment usMerchantComment = dataList
								.get(position);
						replyUserId = usMerchantComment.getUsUserId();
						Log.i("===replyUserId===", replyUserId + "");
						edit_reply_content.setHint("");
						text_reply_merchantname.setText("回复"
								+ usMerchantComment.getInnerUserMini()
										.getNickname() + ":");
						// Flag 2 is InputMethodManager.SHOW_FORCED, which opens the keyboard for
						// the reply field.
						imm.showSoftInput(edit_reply_content, 2);
					}
				}
			}
		};
	}

	/**
	 * Built anew before every send; getParams runs at dispatch, so jsonData reflects the input at
	 * that moment.
	 */
	private void initRequest() {
		questionRequest = new MyRequest(Request.Method.POST,
				NewAPI.merchantCommentAdd, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									Toast.makeText(context, "提交成功",
											Toast.LENGTH_SHORT).show();
									// Only the typed text is cleared. The reply label and
									// replyUserId keep their values for the next send.
									edit_reply_content.setText("");
									imm.toggleSoftInput(0,
											InputMethodManager.HIDE_NOT_ALWAYS);

									// 成功之后刷新界面
									// 控制调用弹窗
									loadingWindow
											.show(layout_merchantqareply);
									initData();

								} else {
									Toast.makeText(context, "提交失败",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// A malformed body is reported the same way as a non-"1" status.
								// An empty body shows no message at all.
								Toast.makeText(context, "提交失败",
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("===questionRequest===", "" + error.getMessage());
						Toast.makeText(context, AppStrings.InternetErrorText,
								Toast.LENGTH_SHORT).show();
					}
				}) {
			// getJsonData reads the label and input when the request is dispatched, not when
			// initRequest is called.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("jsonData", getJsonData());
				return params;

			};
		};
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);

		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText(getResources().getString(R.string.string_qa));
	}

	private void initView() {
		list_merchantevent = (ListView) findViewById(R.id.list_merchantevent);
		list_merchantevent.setAdapter(adapter);

		edit_reply_content = (EditText) findViewById(R.id.edit_reply_content);

		text_reply_send = (TextView) findViewById(R.id.text_reply_send);

		text_reply_merchantname = (TextView) findViewById(R.id.text_reply_merchantname);

		layout_merchantqareply = (RelativeLayout) findViewById(R.id.layout_merchantqareply);
	}

	private void setListener() {
		text_reply_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) { // 先判断是否登陆,异步提交
				// The "isRegister" flag in the user prefs gates posting. When it is false, only
				// the login window opens and nothing is queued.
				boolean isRegister = getUserInfoSP().getBoolean("isRegister",
						false);
				if (isRegister) {
					initRequest();
					VolleyManager.getInstance(context).getRequestQueue()
							.add(questionRequest);
				} else {
					LoginWindow.newWindow(context).show();
				}
			}
		});
	}

	/**
	 * The order matters here. initControl creates the adapter and loading window before initView
	 * and initData use them. initView finds text_reply_send before setListener binds it.
	 * initReceiver creates the receiver before onResume registers it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantqareply);
		initControl();
		getDataFromIntent();
		initTitle();
		initView();
		setListener();
		initRequest();
		initReceiver();
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// This pairs with the registration in onResume, so picks from the adapter are handled only
		// while this screen is in the foreground.
		unregisterReceiver(receiver);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The filter takes only the "clickReplyPosition" action, which is the one action the
		// receiver checks for.
		IntentFilter filter = new IntentFilter();
		filter.addAction("clickReplyPosition");
		registerReceiver(receiver, filter);
	}
}
