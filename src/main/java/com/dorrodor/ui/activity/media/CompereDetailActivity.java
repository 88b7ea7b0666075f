/*
 * Shows a TV host's detail screen and lets a logged-in user post a comment on that host. onCreate
 * reads the host id from the intent, builds the backing lists and adapters, binds views, wires
 * listeners and prepares the comment POST. It then requests the detail JSON, which updataViews
 * spreads over the profile rows, achievement list, recommended topics, a preview of at most three
 * comments and a single banner image. The bottom reply bar is opened and closed through gambitShow
 * and gambitDismiss, guarded by the shared isGambitShowing flag. A successful post calls initData
 * again so the preview comments refresh.
 */
package com.dorrodor.ui.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.MeCompere;
import com.dorrodor.beans.media.MeGambit;
import com.dorrodor.beans.user.UsCompereComment;
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.ImageViewPagerAdapter;
import com.dorrodor.ui.adapter.media.CompereCommenAdapter;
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
 * 主持人详情
 *
 */
public class CompereDetailActivity extends BaseFragmentActivity {

	/** 用户添加评论请求 **/
	private MyRequest questionRequest;
	/**
	 * 等待滚轮
	 **/
	private LoadingWindow loadingWindow;
	/** 底部回复栏和主布局 **/
	private RelativeLayout layout_bottom_reply, layout_main;
	/** 回复内容编辑框 **/
	private EditText edit_reply_content;
	/** 回复的发送按钮 **/
	private TextView text_reply_send;
	/** 是否回复栏正在显示 **/
	private boolean isGambitShowing;
	/** 主持人信息控件 **/
	private TextView text_compere_chname, text_compere_fname, text_compere_name, text_compere_zodiac, text_compere_bloodtype,
			text_compere_stature, text_compere_birthplace, text_compere_job, text_compere_showreel, text_compere_achievement;
	/** banner的viewpager **/
	private ViewPager viewpager_main;
	/** class ViewPage的适配器 **/
	private ImageViewPagerAdapter viewPagerAdapter;
	/** banner的ViewPage中加载的view的集合 **/
	private List<ImageView> bannerDataList;
	/** banner的ViewPage中指示点的集合 **/
	private List<ImageView> dotsList;
	/** 选中的指示点资源 **/
	private int selectDotDrawable = R.drawable.index_carousel_point_hover;
	/** 未选中的指示点资源 **/
	private int unselectDotDrawable = R.drawable.index_carousel_point_normal;
	/** 添加评论按钮 **/
	private ImageView image_comment_edit;
	/** 用户热门评论的更多布局 **/
	private RelativeLayout layout_comment_more;
	/** 话题推荐的listview **/
	private newHeightListView list_compere_recommened;
	/** 主持人成就的listview **/
	private newHeightListView list_compere_achievement;
	/** 用户热门评论listview **/
	private newHeightListView list_compere_comment;
	/** 分享按钮 **/
	private ImageView text_compere_share;
	/** 评论的listview的适配器 **/
	private CompereCommenAdapter commenAdapter;
	/** 评论的listview的数据源 **/
	private List<UsCompereComment> commenDataList;
	/** 推荐话题的listview的适配器 **/
	private TopicRecommenedAdapter recommenedAdapter;
	/** 推荐话题的listview的数据源 **/
	private List<MeGambit> recommendedDataList;
	/** 主持人的id **/
	private String meCompereId;
	/** 主持人名称，用来做分享的标题 **/
	private String mediaTitle;
	/** 用来做分享的图片 **/
	private String mediaImgPath;

	/**
	 * setListener: 设置监听器 <br/>
	 */
	private void setListener() {
		/** 分享主持人详情网页 **/
		text_compere_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing null registers no platform result callback from this screen. The shared
				// link is the compere share URL with the host id appended.
				ShareUtils.getInstance().setPlatformActionListener(null);
				// mediaTitle stays null until a detail response carries a non-empty name, because
				// updataViews is the only place in this class that sets it.
				ShareUtils.getInstance().showShare(context, mediaTitle, mediaImgPath, NewAPI.shareCompere + meCompereId);
			}
		});
		/** 用户热点评论更多 **/
		layout_comment_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// commenDataList holds only the preview comments, at most three. The full list
				// screen opens only when at least one preview exists, and it gets the host id
				// under the key "meCompereId".
				if (commenDataList.size() > 0) {
					Intent intent = new Intent(context, CompereCommonListActivity.class);
					intent.putExtra("meCompereId", meCompereId);
					startActivity(intent);
				} else {
					Toast.makeText(context, "暂无更多评论", Toast.LENGTH_SHORT).show();
				}
			}
		});
		/** 发表评论 **/
		image_comment_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gambitShow();
			}
		});
		/** 发送评论 **/
		text_reply_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login state is the "isRegister" flag in the user SharedPreferences,
				// defaulting to false. Users who are not registered see the login window and
				// nothing is sent.
				if (getUserInfoSP().getBoolean("isRegister", false)) {
					String content = edit_reply_content.getText().toString();
					if (!StringUtils.isEmpty(content)) {
						loadingWindow.show(layout_main);
						// The same prepared questionRequest is queued on every send. Its getParams
						// runs when Volley builds the body, so it picks up the current token and
						// text. The loading window shown here is dismissed by both the success and
						// the error listener.
						VolleyManager.getInstance(context).getRequestQueue().add(questionRequest);
					} else {
						Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
					}
				} else {
					LoginWindow.newWindow(context).show();
				}
			}
		});
		/** 推荐话题listview的监听 **/
		list_compere_recommened.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes recommendedDataList directly because that list is the
				// backing list of the adapter set on this ListView, so rows and entries line up.
				MeGambit meGambit = recommendedDataList.get(position);
				Intent intent = new Intent(context, TopicDetailActivity.class);
				intent.putExtra("meGambitId", meGambit.getId());
				startActivity(intent);
			}
		});
		viewpager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				// Resets every dot to the unselected drawable, then highlights the dot at the
				// selected page index. This needs dotsList to have one dot per banner page, in
				// page order.
				for (int i = 0; i < dotsList.size(); i++) {
					ImageView imageView = dotsList.get(i);
					imageView.setImageResource(unselectDotDrawable);
				}
				dotsList.get(index).setImageResource(selectDotDrawable);
			}
		});
	}

	/**
	 * 获取上个页面传递过来的数据
	 **/
	private void getDataFromIntent() {
		// If the caller did not pass "meCompereId" this is null. The log call appends "" so a null
		// id prints as "null" instead of failing.
		meCompereId = getIntent().getStringExtra("meCompereId");
		LogUtil.i("===meCompereId===", meCompereId + "");
	}

	/**
	 * 获取传入后台的参数 jsonString
	 **/
	private String getJsonData() {
		// Builds a body such as {"meCompereId":"12","content":"hi"}. If a put throws, the
		// exception is only printed and the object built so far is still returned.
		JSONObject object = new JSONObject();
		try {
			object.put("meCompereId", meCompereId);
			object.put("content", edit_reply_content.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * The call order matters. initControl creates the adapters that initViews attaches, initViews
	 * finds the views that setListener uses, and initRequest must run before a send click can
	 * queue questionRequest.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compere_detail);
		getDataFromIntent();
		initTitle();
		initControl();
		initViews();
		setListener();
		initRequest();
		initData();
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
		title_detail_navbar.setText("主持人详情");
	}

	/**
	 * 初始化网络请求
	 **/
	private void initRequest() {
		// On a response the spinner is dismissed first. A status of "1" reloads the detail data so
		// the new comment can show in the preview, clears the text and closes the reply bar. Any
		// other status shows the failure toast. An empty body, or JSON that cannot be parsed, only
		// dismisses the spinner.
		questionRequest = new MyRequest(Request.Method.POST, NewAPI.compereCommonAdd, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				LogUtil.i("===questionRequest===", response + "");
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject object = new JSONObject(response);
						String status = object.getString("status");
						if ("1".equals(status)) {
							initData();
							Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
							edit_reply_content.setText("");
							gambitDismiss();
						} else {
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
				LogUtil.i("===questionRequest===", error.getMessage() + "");
				Toast.makeText(context, AppStrings.InternetErrorText, Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The token comes from the user SharedPreferences with "" as default. jsonData
				// carries the string from getJsonData, read at dispatch time.
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", getUserInfoSP().getString("token", ""));
				map.put("jsonData", getJsonData());
				return map;
			}
		};
	}

	/**
	 * initViews: 初始化控件 <br/>
	 */
	private void initViews() {
		// The adapters already exist here, because initControl runs first in onCreate. Otherwise
		// setAdapter would receive null.
		list_compere_recommened = (newHeightListView) findViewById(R.id.list_compere_recommened);
		list_compere_recommened.setAdapter(recommenedAdapter);
		list_compere_comment = (newHeightListView) findViewById(R.id.list_compere_comment);
		list_compere_comment.setAdapter(commenAdapter);
		image_comment_edit = (ImageView) findViewById(R.id.image_comment_edit);
		text_compere_share = (ImageView) findViewById(R.id.text_compere_share);
		layout_comment_more = (RelativeLayout) findViewById(R.id.layout_comment_more);

		layout_bottom_reply = (RelativeLayout) findViewById(R.id.layout_bottom_reply);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		viewpager_main = (ViewPager) findViewById(R.id.viewpager_main);
		viewpager_main.setAdapter(viewPagerAdapter);
		text_compere_chname = (TextView) findViewById(R.id.text_compere_chname);
		text_compere_fname = (TextView) findViewById(R.id.text_compere_fname);
		text_compere_zodiac = (TextView) findViewById(R.id.text_compere_zodiac);
		text_compere_bloodtype = (TextView) findViewById(R.id.text_compere_bloodtype);
		text_compere_stature = (TextView) findViewById(R.id.text_compere_stature);
		text_compere_birthplace = (TextView) findViewById(R.id.text_compere_birthplace);
		text_compere_job = (TextView) findViewById(R.id.text_compere_job);
		text_compere_showreel = (TextView) findViewById(R.id.text_compere_showreel);
		text_compere_achievement = (TextView) findViewById(R.id.text_compere_achievement);
		text_compere_name = (TextView) findViewById(R.id.text_compere_name);
		text_reply_send = (TextView) findViewById(R.id.text_reply_send);
		edit_reply_content = (EditText) findViewById(R.id.edit_reply_content);
		// The achievement list gets no adapter here; updataViews sets one once achievement data
		// arrives.
		list_compere_achievement = (newHeightListView) findViewById(R.id.list_compere_achievement);
	}

	private void initControl() {
		/**=============轮播图的Adapter和相关的集合===============**/
		bannerDataList = new ArrayList<ImageView>();
		dotsList = new ArrayList<>();
		viewPagerAdapter = new ImageViewPagerAdapter(bannerDataList);
		/**=============评论的数据源===============**/
		commenDataList = new ArrayList<>();
		/**=============推荐话题和评论的Adapter===============**/
		recommendedDataList = new ArrayList<>();
		recommenedAdapter = new TopicRecommenedAdapter(recommendedDataList, context);
		commenAdapter = new CompereCommenAdapter(commenDataList, context);
		/**=============等待滚轮===============**/
		loadingWindow = LoadingWindow.newWindow(context);
	}

	/**
	 * A new request object is built on each call, so initData can run both from onCreate and after
	 * a successful comment. The views change only when status is "1" and resultData is not JSON
	 * null. fastjson maps resultData onto MeCompere. Network errors are only logged.
	 */
	private void initData() {
		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.compereDetail,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtil.i("===CompereDetail response===", response + "");
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject object = new JSONObject(response);
								String status = object.getString("status");
								if ("1".equals(status)) {
									if (!object.isNull("resultData")) {
										updataViews(JSON.parseObject(object.getString("resultData"),
												MeCompere.class));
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
						LogUtil.i("===CompereDetail response===", error + "");
					}

				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				map.put("token", getUserInfoSP().getString("token", ""));
				map.put("meCompereId", meCompereId);
				return map;
			}

		};
		// Unlike the comment send, which uses the VolleyManager queue, this request goes through
		// the base activity's getRequestQueue.
		getRequestQueue().add(dataRequest);
	}

	/**
	 * Each profile row is made visible only when its value is present and otherwise keeps the
	 * visibility set in the layout. A reload therefore never hides a row that an earlier response
	 * showed.
	 */
	private void updataViews(MeCompere meCompere) {
		if (meCompere != null) {
			/** 主持人 名称 **/
			String name = meCompere.getName();
			if(!StringUtils.isEmpty(name)){
				text_compere_chname.setVisibility(View.VISIBLE);
				text_compere_chname.setText("中文名: " + name);
				text_compere_name.setText(name);
				/** 把主持人名称赋值给分享的标题 **/
				mediaTitle = name;
			}
			/** 主持人 外文名 **/
			String foreignName = meCompere.getForeignName();
			if (!StringUtils.isEmpty(foreignName)) {
				text_compere_fname.setVisibility(View.VISIBLE);
				text_compere_fname.setText("外文名: " + foreignName);
			}
			/** 主持人 星座 **/
			String constellationZH = meCompere.getConstellationZH();
			if (!StringUtils.isEmpty(constellationZH)) {
				text_compere_zodiac.setVisibility(View.VISIBLE);
				text_compere_zodiac.setText("星   座: " + constellationZH);
			}
			/** 主持人 血型 **/
			String bloodTypeZH = meCompere.getBloodTypeZH();
			if (!StringUtils.isEmpty(bloodTypeZH)) {
				text_compere_bloodtype.setVisibility(View.VISIBLE);
				text_compere_bloodtype.setText("血   型: " + bloodTypeZH);
			}
			/** 主持人 身高 **/
			Integer height = meCompere.getHeight();
			// Zero is treated as no height. For example, 175 renders as "身   高: 175CM".
			if (height != 0) {
				text_compere_stature.setVisibility(View.VISIBLE);
				text_compere_stature.setText("身   高: " + height + "CM");
			}
			/** 主持人 出生地 **/
			String birthPlaceZH = meCompere.getBirthPlaceZH();
			if (!StringUtils.isEmpty(birthPlaceZH)) {
				text_compere_birthplace.setVisibility(View.VISIBLE);
				text_compere_birthplace.setText("出生地: " + birthPlaceZH);
			}
			/** 主持人 职业 **/
			String job = meCompere.getJob();
			if (!StringUtils.isEmpty(job)) {
				text_compere_job.setVisibility(View.VISIBLE);
				text_compere_job.setText("职   业: " + job);
			}
			/** 主持人 代表作品 **/
			String literature = meCompere.getLiterature();
			if (!StringUtils.isEmpty(literature)) {
				text_compere_showreel.setVisibility(View.VISIBLE);
				text_compere_showreel.setText("代表作品: " + literature);
			}
			/** 主持人 成就 **/
			List<String> innerAchievementList = meCompere.getInnerAchievementList();
			// A new AchievementAdapter wraps the response's list on every load, replacing any
			// earlier one.
			if (innerAchievementList != null && innerAchievementList.size() > 0) {
				text_compere_achievement.setVisibility(View.VISIBLE);
				list_compere_achievement.setAdapter(new AchievementAdapter(innerAchievementList));
			}
			/** 主持人 推荐话题 **/
			List<MeGambit> innerMeGambit = meCompere.getInnerMeGambitList();
			if (innerMeGambit != null && innerMeGambit.size() > 0) {
				// Clear-then-add replaces the topics on reload. If the new list is null or empty,
				// the previous topics stay on screen.
				recommendedDataList.clear();
				recommendedDataList.addAll(innerMeGambit);
				recommenedAdapter.notifyDataSetChanged();
			}
			/** 主持人 用户热门评论 **/
			List<UsCompereComment> commentList = meCompere.getInnerUsCompereCommentList();
			if (commentList != null && commentList.size() > 0) {
				commenDataList.clear();
				// Only the first three comments are previewed. Five comments give items 0, 1 and
				// 2, while two comments are copied as they are.
				if(commentList.size()>3){
					commenDataList.add(commentList.get(0));
					commenDataList.add(commentList.get(1));
					commenDataList.add(commentList.get(2));
				}else{
					commenDataList.addAll(commentList);
				}
				commenAdapter.notifyDataSetChanged();
			}
			/** 主持人 头像 **/
			String heading = meCompere.getHeading();
			if (!StringUtils.isEmpty(heading)) {
				NetworkImageView imageView = new NetworkImageView(context);
				// The image URL is the picture base URL followed by the heading path. The banner
				// list is cleared first so it holds exactly one image.
				imageView.setImageUrl(NewAPI.baseURL_pic + heading, getImageLoader());
				// 重新加载时避免重复添加头像
				bannerDataList.clear();
				bannerDataList.add(imageView);
				viewPagerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 回复提示框的取消显示
	 */
	private void gambitDismiss() {
		// This only acts while the bar is showing. It flips the flag back to false, hides the bar,
		// closes the keyboard using the edit box's window token and empties the text.
		if (isGambitShowing) {
			isGambitShowing = !isGambitShowing;
			layout_bottom_reply.setVisibility(View.GONE);
			// 隐藏软件盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_reply_content.getWindowToken(), 0);
			edit_reply_content.setText("");
		}
	}

	/**
	 * 显示底部回复栏
	 */
	private void gambitShow() {
		// 显示底部回帖栏
		if (!isGambitShowing) {
			isGambitShowing = !isGambitShowing;
			layout_bottom_reply.setVisibility(View.VISIBLE);
			// Focus moves to the edit box before the keyboard is forced open, so typing goes
			// straight into the reply field. Any keyboard already up is hidden first.
			edit_reply_content.requestFocus();
			// 隐藏软件盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_reply_content.getWindowToken(), 0);
			imm.showSoftInput(edit_reply_content, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * Lists achievement strings, one row each. getItem returns the position rather than the
	 * string, and getView inflates a fresh row for every call without using convertView.
	 */
	private class AchievementAdapter extends BaseAdapter {

		private List<String> mList;
		private LayoutInflater mInflater;

		public AchievementAdapter(List<String> list) {
			mList = list;
			// The inflater comes from the outer activity's context field, so this adapter can only
			// be created from inside the activity.
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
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
			View inflate = mInflater.inflate(R.layout.list_conpere_achievement, null);
			TextView text_list_achievement = (TextView) inflate.findViewById(R.id.text_list_achievement);
			text_list_achievement.setText(mList.get(position));
			return inflate;
		}
	}
}
