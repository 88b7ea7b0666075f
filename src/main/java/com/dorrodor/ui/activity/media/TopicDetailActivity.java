/*
 * Shows one topic, picked by the "meGambitId" intent extra, and lets the user comment on it, share
 * it and open related topics. onCreate reads the id, builds adapters and a reusable comment
 * request, binds the views and listeners, then posts a detail request. A status of "1" with
 * resultData reveals the hidden main layout, and updataViews loads a server web page into the
 * WebView, fills the recommended list and shows at most three comments. A successful comment post
 * re-runs initData so the shown comments refresh. The id is shared by both requests, the share
 * link and the web page URL.
 */
package com.dorrodor.ui.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.MeGambit;
import com.dorrodor.beans.media.UsGambitComment;
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.media.TopicCommenAdapter;
import com.dorrodor.ui.adapter.media.TopicRecommenedAdapter;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ShareUtils;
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
 * 话题详情
 */
public class TopicDetailActivity extends BaseFragmentActivity {

	private ImageView image_title_share, image_comment_edit;
	private newHeightListView list_topic_recommened,list_topic_comment;
	private WebView webview_topic_detail;
	private RelativeLayout layout_comment_more,layout_bottom_reply,layout_main;
	private TopicRecommenedAdapter recommenedAdapter;
	private TopicCommenAdapter commenAdapter;
	private TextView text_reply_send;
	private EditText edit_reply_content;
	/**
	 * Read once in getDataFromIntent. It may be null if the extra is absent, which is why it is
	 * logged with +"" appended.
	 */
	private String meGambitId;
	
	/**
	 * Both stay null until updataViews runs, so a share tapped before the detail loads passes null
	 * title and image.
	 */
	private String gambitTitle,gambitImgPath;
	private List<MeGambit> recommendedDataList;
	private List<UsGambitComment> commenDataList;
	/**
	 * Tracks whether the bottom reply bar is visible, so gambitShow and gambitDismiss only act
	 * when the state actually changes.
	 */
	private boolean isGambitShowing = false;
	/**
	 * Built once in initRequest and re-added to the queue on each send. Its getParams reads the
	 * edit box when the request is sent, so it always carries the current text.
	 */
	private MyRequest questionRequest;
	private LoadingWindow loadingWindow;
	private ShareUtils shareUtils;

	/**
	 * 隐藏底部评论框条
	 */
	private void gambitDismiss() {
		// Hides the bar and the keyboard and clears any draft, so a reopened bar starts empty.
		if (isGambitShowing) {
			isGambitShowing = !isGambitShowing;
			layout_bottom_reply.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_reply_content.getWindowToken(), 0); //隐藏键盘
			edit_reply_content.setText("");
		}
	}

	/**
	 * 显示底部评论框
	 */
	private void gambitShow() {
		if(!isGambitShowing){
			isGambitShowing =  !isGambitShowing;
			layout_bottom_reply.setVisibility(View.VISIBLE);
			edit_reply_content.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			//得到InputMethodManager的实例      
			imm.hideSoftInputFromWindow(edit_reply_content.getWindowToken(), 0); //隐藏键盘
			// Focus was requested first, so the forced keyboard opens on the reply box.
			imm.showSoftInput(edit_reply_content, InputMethodManager.SHOW_FORCED);
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getDataFromIntent() {
		
		meGambitId = getIntent().getStringExtra("meGambitId");
		LogUtil.i("===meGambitId===", meGambitId+"");
		
	}

	/**
	 * 接口请求类
	 */
	private void initControl() {
		// The adapters hold these same list objects, so updataViews changes them in place and
		// calls notifyDataSetChanged instead of creating new adapters.
		recommendedDataList = new ArrayList<MeGambit>();
		recommenedAdapter = new TopicRecommenedAdapter(recommendedDataList, context);
		commenDataList = new ArrayList<UsGambitComment>();
		commenAdapter = new TopicCommenAdapter(commenDataList, context);
		loadingWindow = LoadingWindow.newWindow(context);
		// The comment request's callbacks dismiss loadingWindow, which is created on the line
		// above.
		initRequest();
		shareUtils = ShareUtils.getInstance();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		
		// POSTs the token and topic id. Only a status of "1" with a non-null resultData changes
		// the screen. Any other status, an empty body or a network error leaves layout_main hidden
		// as set in initViews.
		MyRequest dataRequest = new MyRequest(Request.Method.POST,NewAPI.topicDetail, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i("===response", response+"");
				if (!StringUtils.isEmpty(response)) {
						try {
							JSONObject obj = new JSONObject(response);
							// getString throws JSONException when "status" is missing, which the
							// catch below only prints.
							String status = obj.getString("status");
							if("1".equals(status)){
								if (!obj.isNull("resultData")) {
									// The layout is made visible before parsing, so it shows even
									// if fastjson returns null and no views are filled.
									layout_main.setVisibility(View.VISIBLE);
									MeGambit parseObject = JSON.parseObject(obj.getString("resultData"), MeGambit.class);
									if(parseObject!=null){
										updataViews(parseObject);
									}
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

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Falls back to an empty token when the user preferences have none.
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("meGambitId", meGambitId);
				return params;
			}
		};
		
		getRequestQueue().add(dataRequest);
	}

	/**
	 *  初始化提交评价的接口
	 */
	private void initRequest() {
		// On status "1", the detail is fetched again so the new comment can appear among the three
		// shown. The draft is then cleared and the bar closed. Other statuses show a failure
		// toast. Unparsable bodies only print the stack trace and leave the bar open.
		questionRequest = new MyRequest(Request.Method.POST,NewAPI.topicCommenAdd, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				LogUtil.i("===questionRequest===", response+"");
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if("1".equals(status)){
							initData();
							Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
							edit_reply_content.setText("");
							gambitDismiss();
						}else{
							Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingWindow.dismiss();
				LogUtil.i("===questionRequest===", error.getMessage()+"");
				Toast.makeText(context,
						AppStrings.InternetErrorText, Toast.LENGTH_SHORT)
						.show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				// The comment goes as one form field holding a JSON string, built by getJsonData
				// when the request is sent.
				params.put("jsonData", getJsonData());
				return params;
			}
		};
	}
	
	/**
	 * Builds, for example, with id "42" and text "hi", an object with meGambitId "42" and content
	 * "hi". If put fails, the exception is printed and the object built so far is still returned.
	 */
	private String getJsonData() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("meGambitId",meGambitId);
			obj.put("content", edit_reply_content.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The generic msg_iv title icon is repurposed here as the share button.
		image_title_share = (ImageView) findViewById(R.id.msg_iv);
		image_title_share.setImageResource(R.drawable.ico_ju_share);
		image_title_share.setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.title_detail_navbar)).setText("话题详情");
		
	}

	private void initViews() {
		list_topic_recommened = (newHeightListView) findViewById(R.id.list_topic_recommened);
		list_topic_comment = (newHeightListView) findViewById(R.id.list_topic_comment);
		webview_topic_detail = (WebView) findViewById(R.id.webview_topic_detail);
		layout_comment_more = (RelativeLayout) findViewById(R.id.layout_comment_more);
		image_comment_edit = (ImageView) findViewById(R.id.image_comment_edit);
		layout_bottom_reply = (RelativeLayout) findViewById(R.id.layout_bottom_reply);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		text_reply_send = (TextView) findViewById(R.id.text_reply_send);
		edit_reply_content = (EditText) findViewById(R.id.edit_reply_content);
		
		list_topic_recommened.setAdapter(recommenedAdapter);
		list_topic_comment.setAdapter(commenAdapter);
		// Stays hidden until initData gets a successful response.
		layout_main.setVisibility(View.GONE);
	}

	private void setListener() {
		list_topic_recommened.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes recommendedDataList directly. Opening this same activity class
				// with another id stacks a new detail screen on top of this one.
				MeGambit meGambit = recommendedDataList.get(position);								
				Intent intent = new Intent(context,TopicDetailActivity.class);
				intent.putExtra("meGambitId",meGambit.getId());
				startActivity(intent);				
			}
		});
		
		image_title_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The share link is NewAPI.shareTopic with the topic id appended.
				shareUtils.showShare(context, gambitTitle,gambitImgPath,NewAPI.shareTopic+meGambitId);
			}
		});
		
		
		text_reply_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only users whose preferences have "isRegister" set to true may post. Others get
				// the login window, and blank text only produces a toast. A send shows the loading
				// window over layout_main, and both callbacks close it.
				if(getUserInfoSP().getBoolean("isRegister", false)){
					String content = edit_reply_content.getText().toString();
					if (!StringUtils.isEmpty(content)) {
						loadingWindow.show(layout_main);
						VolleyManager.getInstance(context).getRequestQueue().add(questionRequest);	
					} else {
						Toast.makeText(context, "请输入内容",Toast.LENGTH_SHORT).show();
					}
				}else{
					LoginWindow.newWindow(context).show();
				}
			}
		});
		
		image_comment_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gambitShow();
			}
		});
		
		layout_comment_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// commenDataList holds at most three shown comments, so the full list opens
				// whenever at least one comment was loaded.
				if(commenDataList.size()>0){
					Intent intent = new Intent(context,TopicCommonListActivity.class);
					intent.putExtra("meGambitId",meGambitId);
					startActivity(intent);
				} else {
					Toast.makeText(context, "暂无更多评论", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		// The listener is set on the instance returned by ShareUtils.getInstance() and reports the
		// share result by toast.
		shareUtils.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
			}
		});
		
		
		
	}
	
	/**
	 * Copies a parsed topic into the screen state. Fields that are empty or missing keep their
	 * previous values, except the title, which falls back to a default.
	 */
	private void updataViews(MeGambit meGambit) {
		
		String title = meGambit.getTitle();
		if(!StringUtils.isEmpty(title)){
			gambitTitle = title;
		} else {
			gambitTitle = "分享话题";
		}
		
		String imageUrl = meGambit.getImageUrl();
		// An empty image URL keeps the previous value, which is null on the first load.
		if (!StringUtils.isEmpty(imageUrl)) {
			gambitImgPath = imageUrl;
		}
		
		
		String content = meGambit.getContent();
		// The content only decides whether to load the page. The WebView loads the server page
		// built from the token and topic id, not this content string.
		if (!StringUtils.isEmpty(content)) {
			WebSettings settings = webview_topic_detail.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			//设置单列布局
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setLoadWithOverviewMode(true);
		webview_topic_detail.loadUrl(NewAPI.topicDetailWeb+"?token="+getUserInfoSP().getString("token", "")+"&meGambitId="+meGambitId);
		}
		
		List<MeGambit> innerMegambitList = meGambit.getInnerMegambitList();// recommendedDataList
		// A null or empty list leaves the previously shown recommendations in place.
		if(innerMegambitList!=null && innerMegambitList.size()>0){
			recommendedDataList.clear();
			recommendedDataList.addAll(innerMegambitList);
			recommenedAdapter.notifyDataSetChanged();
		}
		
		List<UsGambitComment> innerUsGambitCommentList = meGambit.getInnerUsGambitCommentList();//commenDataList
		if(innerUsGambitCommentList!=null && innerUsGambitCommentList.size()>0){
			commenDataList.clear();
			// Shows only the first three comments. For example, five returned comments show
			// indices 0 to 2, and two returned comments show both.
			if (innerUsGambitCommentList.size()>3) {
				commenDataList.add(innerUsGambitCommentList.get(0));
				commenDataList.add(innerUsGambitCommentList.get(1));
				commenDataList.add(innerUsGambitCommentList.get(2));
			} else {
				commenDataList.addAll(innerUsGambitCommentList);
			}
			commenAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the id must be read before any request builds its params, adapters
		// must exist before initViews attaches them, and initTitle must find the share icon before
		// setListener binds it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		
		getDataFromIntent();	//获取数据
		initTitle();			//标题
		initControl();			//接口
		initViews();
		setListener();
		
		initData();
		
	}
}
