/*
 * Shows the replies under one comment and lets a registered user post a new reply. The comment is
 * identified by parentId and meMerchantId taken from the launching Intent, and the reply list is
 * loaded by a POST to merchantCommentDetail. dataList is shared with the adapter, so every change
 * to it is followed by notifyDataSetChanged. A "clickReplyPosition" broadcast picks a row as the
 * reply target and opens the keyboard. The send button queues a POST to merchantCommentAdd, and a
 * successful post reloads the list through initData.
 */
package com.dorrodor.ui.activity.media;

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
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.UsGambitComment;
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.media.TopicCommenReplyAdapter;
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

/**
 * 话题回复
 *
 */
public class TopicCommenReplyActivity extends BaseFragmentActivity {

	private ListView list_topicreplyevent;
	private TopicCommenReplyAdapter adapter;
	private List<UsGambitComment> dataList;
	private TextView text_reply_send, text_reply_merchantname;
	private EditText edit_reply_content;
	private LoadingWindow loadingWindow;
	private MyRequest questionRequest;
	private RelativeLayout layout_merchantqareply;
	protected String replyUserId;
	private String parentId;
	protected String meMerchantId;
	// 回复广播
	private BroadcastReceiver receiver;
	/**
	 * Kept as a field because the reply broadcast shows the keyboard with it and a successful post
	 * hides it again.
	 */
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantqareply);
		// Must run before initView, which hands this adapter to the ListView, and before anything
		// that shows or dismisses loadingWindow.
		initControl();
		getDataFromIntent();
		initTitle();
		initView();
		setListener();
		initRequest();
		// Only builds the receiver; it is registered in onResume, which runs after onCreate, so
		// the receiver is never null when registered.
		initReceiver();
		initData();
	}

	/**
	 * 从Intent中获取数据
	 */
	private void getDataFromIntent() {
		Intent intent = getIntent();
		parentId = intent.getStringExtra("parentId");
		meMerchantId = intent.getStringExtra("meMerchantId");
	}

	/**
	 * 初始化相关控件
	 */
	private void initControl() {
		dataList = new ArrayList<UsGambitComment>();
		adapter = new TopicCommenReplyAdapter(this, dataList);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingWindow = LoadingWindow.newWindow(context);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Each call builds and queues a new request, so calling it again after a post simply
		// reloads the thread.
		MyRequest dataRequest = new MyRequest(Method.POST,
				NewAPI.merchantCommentDetail,

				new Response.Listener<String>() {
					public void onResponse(String response) {
						Log.i("===MerchantQAReplyActivity response===", ""
								+ response);

						// Dismissed in both callbacks, so a loading window shown before a reload
						// always closes, whether the request succeeds or fails.
						loadingWindow.dismiss();

						UsGambitComment usComment = new UsGambitComment();
						usComment.setContent("好好的1");
						usComment.setAddTime("2015-10-01 09:17:10");
						usComment.setDeleteTime("2016-01-22 09:01:11");
						usComment.setUsUserNickname("name1");
						usComment.setMeGambitId("1232");

						dataList.add(usComment);

						UsGambitComment usComment1 = new UsGambitComment();
						usComment1.setContent("好好的2");
						usComment1.setAddTime("2014-10-01 09:27:12");
						usComment1.setDeleteTime("2015-08-22 11:11:11");
						usComment1.setUsUserNickname("name1");
						usComment1.setMeGambitId("1232");
						dataList.add(usComment1);

						UsGambitComment usComment2 = new UsGambitComment();
						usComment2.setContent("好好的3");
						usComment2.setAddTime("2014-10-01 09:13:54");
						usComment2.setDeleteTime("2015-12-22 09:21:11");
						usComment2.setUsUserNickname("name1");
						usComment2.setMeGambitId("1232");
						dataList.add(usComment2);

						Log.i("--dataList--", "" + dataList.size());
						adapter.notifyDataSetChanged();

						// An empty response, or any status other than "1", leaves the list as it
						// was; a JSON error is only printed.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// A null resultData leaves the list untouched, so the rows
									// already shown stay visible.
									if (!obj.isNull("resultData")) {
										// 非空判断

										List<UsGambitComment> questionList = JSON
												.parseArray(obj
														.getString("resultData"),
														UsGambitComment.class);

										// Replaces rather than appends: the server's list becomes
										// the whole contents, so reloading after a post does not
										// duplicate earlier rows.
										dataList.clear();

										if (questionList.size() > 0) {
											dataList.addAll(questionList);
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
						Log.i("===MerchantQAReplyActivity onErrorResponse11===",
								"" + error.getMessage());
						loadingWindow.dismiss();
					}

				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();

				// An absent token is sent as an empty string rather than left out.
				params.put("token", getUserInfoSP().getString("token", ""));
				// Read when the queue sends the request, so these reflect the fields at send time,
				// as set by getDataFromIntent.
				params.put("parentId", parentId);
				params.put("meMerchantId", meMerchantId);
				return params;
			}

		};
		VolleyManager.getInstance(context).getRequestQueue().add(dataRequest);
	}

	private void initReceiver() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("clickReplyPosition".equals(action)) {
					// -1 is the default when the broadcast carries no position, and such a
					// broadcast is ignored.
					int position = intent.getIntExtra("position", -1);
					if (-1 != position) {
						// Position is used directly as an index, so the sender must pass a row
						// index that is within the current dataList.
						UsGambitComment comment = dataList.get(position);
						// Stored so that a reply body built later can address this user.
						replyUserId = comment.getUsUserId();
						Log.i("===replyUserId===", "" + replyUserId);
						edit_reply_content.setHint("");
						text_reply_merchantname.setText("回复" + "test" + ":");
						imm.showSoftInput(edit_reply_content,
								InputMethodManager.SHOW_FORCED);
					}
				}
			}
		};
	}

	/**
	 * 初始化请求
	 */
	private void initRequest() {
		// A new request object is built before every send tap. getParams runs when the queue
		// sends it, so the token and jsonData are read at send time, not here.
		questionRequest = new MyRequest(Method.POST,
				NewAPI.merchantCommentAdd,

				new Response.Listener<String>() {
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								String status = new JSONObject(response)
										.getString("status");
								// Status "1" means the reply was accepted: the input is cleared,
								// the keyboard hidden, the loading window shown and the list
								// reloaded so the new reply appears.
								if ("1".equals(status)) {
									Toast.makeText(context, "提交成功",
											Toast.LENGTH_SHORT).show();
									edit_reply_content.setText("");
									imm.toggleSoftInput(0,
											InputMethodManager.HIDE_NOT_ALWAYS);
									loadingWindow.show(layout_merchantqareply);
									initData();
								} else {
									Toast.makeText(context, "提交失败",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(context, "提交失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("===questionRequest===", ""
								+ error.getMessage());
						// The list is reloaded even when the post failed at the network level, so
						// the screen reflects whatever the server now holds.
						initData();
						Toast.makeText(context, AppStrings.InternetErrorText,
								Toast.LENGTH_SHORT).show();
					}

				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));

				// The reply body comes from getJsonData, which subclasses can override because it
				// is protected.
				params.put("jsonData", getJsonData());
				return params;
			}

		};
	}

	/**
	 * 设置数据
	 */
	protected String getJsonData() {

		return null;
	}

	/**
	 * 初始化标题部分
	 */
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

	/**
	 * 初始化View
	 */
	private void initView() {
		list_topicreplyevent = (ListView) findViewById(R.id.list_merchantevent);
		list_topicreplyevent.setAdapter(adapter);
		edit_reply_content = (EditText) findViewById(R.id.edit_reply_content);
		text_reply_send = (TextView) findViewById(R.id.text_reply_send);
		text_reply_merchantname = (TextView) findViewById(R.id.text_reply_merchantname);
		layout_merchantqareply = (RelativeLayout) findViewById(R.id.layout_merchantqareply);
	}

	private void setListener() {
		text_reply_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only users whose stored isRegister flag is true may post; everyone else gets the
				// login window and nothing is sent.
				if (getUserInfoSP().getBoolean(
						"isRegister", false)) {
					initRequest();
					// Queues the request that initRequest has just built, so each tap sends its
					// own request.
					VolleyManager.getInstance(context).getRequestQueue()
							.add(questionRequest);
				} else {
					LoginWindow.newWindow(context).show();
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume: the receiver only listens while the screen is in the foreground,
		// so reply taps broadcast while paused are lost.
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("clickReplyPosition");
		// Registered again on every resume because onPause unregisters it each time.
		registerReceiver(receiver, filter);
	}
}
