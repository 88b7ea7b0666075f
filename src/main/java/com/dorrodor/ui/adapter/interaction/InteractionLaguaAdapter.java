/*
 * Binds usVoice posts to rows with a media widget, the author's avatar and name, the text, a
 * relative publish time, a comment list, and comment and praise buttons. Both buttons first read
 * isRegister from the UserInformation preferences and open the login window when it is false. The
 * comment button only broadcasts "lagua bottom" with the post id. The praise button posts to
 * NewAPI.laguaPraiseAdd through the shared Volley queue, and a status of "1" in the reply leads to
 * a toast and a "laguaData updata" broadcast. The row's text is never updated from the reply
 * itself.
 */
package com.dorrodor.ui.adapter.interaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.interaction.UsUserMini;
import com.dorrodor.beans.interaction.UsVoiceComment;
import com.dorrodor.beans.interaction.usVoice;
import com.dorrodor.beans.user.UsVoiceFile;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.InteractionAudioLayout;
import com.dorrodor.ui.widget.InteractionPicLayout;
import com.dorrodor.ui.widget.InteractionVideoLayout;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoginWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动-拉呱列表适配器
 */

public class InteractionLaguaAdapter extends BaseAdapter {
	private List<usVoice> mList;
	private FragmentActivity mActivity;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private TimeUtil timeUtil;
	private RequestQueue mQueue;
	private String currentUsVoiceId;

	/**
	 * Working copy of the stored registration flag, written again at the start of each click.
	 */
	private boolean isRegister;
	/**
	 * Holds the token sent with praise requests and the isRegister flag checked on clicks.
	 */
	private SharedPreferences userInfoSP;

	public InteractionLaguaAdapter(List<usVoice> list, FragmentActivity mActivity) {
		this.mList = list;
		this.mActivity = mActivity;
		initControl();
	}

	/**
	 * 点赞动画
	 * @param view
	 */
	private void executeAnim(final View view) {
		// Shows the +1 view, plays anim_praise on it and hides it again when the animation ends,
		// so the view is only visible while the animation plays.
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_praise);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
	}

	//获取点赞数据
		private String getJsonData(String id, boolean isPraise) {
			// Builds the jsonData value. For id "42" and a praise it gives
			// {"id":"42","countPraise":"1"}; an unpraise sends "0", and an empty id leaves the id
			// key out.
			JSONObject param = new JSONObject();
			try {

				if (!StringUtils.isEmpty(id)) {
					param.put("id", id);
				}
				
				param.put("countPraise",isPraise?"1":"0");

			} catch (JSONException e) {
				// JSONObject.put declares JSONException, so the catch is needed. On failure, the
				// object built so far is still returned.
				e.printStackTrace();
			}
			return param.toString();
		}
	/**
	 * 初始化控件
	 */
	private void initControl() {
		mInflater = LayoutInflater.from(mActivity);
		imageLoader = VolleyManager.getInstance(mActivity).getImageLoader();
		timeUtil = new TimeUtil();
		// Praise requests and images go through the app's one VolleyManager queue and loader.
		mQueue = VolleyManager.getInstance(mActivity).getRequestQueue();
		userInfoSP = mActivity.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	}

	/**
	 * 用Volley请求网络
	 */
	private void sendPraise(final String id,final boolean isPraise) {
		MyRequest praiseRequest = new MyRequest(Request.Method.POST, NewAPI.laguaPraiseAdd,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// An empty reply is ignored. A reply without a status field throws
						// JSONException, which is only printed, so neither case shows a toast.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jo = new JSONObject(response);
								String status = jo.getString("status");
								if ("1".equals(status)) {
									Toast.makeText(mActivity, isPraise?"已赞":"取消赞", Toast.LENGTH_SHORT).show();
									// The broadcast carries no extras, and nothing in this adapter
									// changes the row, so the new count only shows once the list
									// data is replaced.
									Intent intent = new Intent();
									intent.setAction("laguaData updata");
									mActivity.sendBroadcast(intent);
								}else{
									Log.i("===praise response===", response+"");
									Toast.makeText(mActivity, "数据错误", Toast.LENGTH_SHORT).show();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure, including timeouts and HTTP error codes, ends here
						// with the same toast.
						Toast.makeText(mActivity, "网络错误", Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Called when Volley builds the request body, so the token is read at send time. A
				// missing token is sent as an empty string.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				Log.i("===currentUsVoiceId===", currentUsVoiceId+"");
				params.put("jsonData", getJsonData(id,isPraise));
				return params;
			}
		};
		mQueue.add(praiseRequest);

	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_intera_lagua, null);
			vh = new ViewHolder();
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final usVoice usVoice = mList.get(position);
		// The first file's type decides which single media widget is shown, but for pictures the
		// URLs of all files are collected. A type other than 1 to 3 leaves all three widgets
		// hidden.
		// All three widgets are hidden first, because a recycled row may still show the
		// previous item's media.
		vh.widget_picture.setVisibility(View.GONE);
		vh.widget_video.setVisibility(View.GONE);
		vh.widget_audio.setVisibility(View.GONE);
		if (usVoice.getInnerUsVoiceFiles() != null && usVoice.getInnerUsVoiceFiles().size() > 0) {

			List<UsVoiceFile> innerUsVoiceFiles = usVoice.getInnerUsVoiceFiles();
			UsVoiceFile usVoiceFile = innerUsVoiceFiles.get(0);
			switch (usVoiceFile.getType()) {

			case 1:// 图片
				vh.widget_picture.setVisibility(View.VISIBLE);
				List<String> pictureList = new ArrayList<String>();
				// The URL of every file is collected, not just those of type 1, and empty URLs are
				// skipped. If none remain, the widget is still shown but setDataList is not
				// called.
				for (int i = 0; i < innerUsVoiceFiles.size(); i++) {
					String fileUrl = innerUsVoiceFiles.get(i).getFileUrl();
					if (!StringUtils.isEmpty(fileUrl)) {
						pictureList.add(NewAPI.baseURL_pic + fileUrl);
					}
				}
				if (pictureList.size() > 0) {
					vh.widget_picture.setDataList(pictureList, mActivity);
				}
				break;
			case 2:// 视频
				vh.widget_video.setVisibility(View.VISIBLE);
				// The video and preview URLs are set apart from each other, so either can be
				// missing without affecting the other.
				String fileUrl_video = usVoiceFile.getFileUrl();
				if (!StringUtils.isEmpty(fileUrl_video)) {
					vh.widget_video.setVideoUrl(NewAPI.baseURL_pic + fileUrl_video);
				}
				String previewUrl = usVoiceFile.getPreviewUrl();
				if (!StringUtils.isEmpty(previewUrl)) {
					vh.widget_video.setThumbUrl(NewAPI.baseURL_pic+previewUrl);
				}
				break;
			case 3:
				vh.widget_audio.setVisibility(View.VISIBLE);// 语音
				String fileUrl_audio = usVoiceFile.getFileUrl();
				if (!StringUtils.isEmpty(fileUrl_audio)) {
					vh.widget_audio.setUrl(NewAPI.baseURL_pic + fileUrl_audio);
				}
				break;
			}
		}

		// With no user, or with empty fields, the avatar gets a null URL so no old picture stays,
		// and the name falls back to 匿名.
		if (usVoice.getInnerUsUser() != null) {
			UsUserMini usUserMini = usVoice.getInnerUsUser();

			String headImgUrl = usUserMini.getHeadimg();
			if (!StringUtils.isEmpty(headImgUrl)) {
				vh.image_avatar.setImageUrl(NewAPI.baseURL_pic + headImgUrl, imageLoader);
			} else {
				vh.image_avatar.setImageUrl(null, imageLoader);
			}
			String nickname = usUserMini.getNickname();
			if (!StringUtils.isEmpty(nickname)) {
				vh.text_username.setText(nickname);
			} else {
				vh.text_username.setText("匿名");
			}
		} else {
			vh.image_avatar.setImageUrl(null, imageLoader);
			vh.text_username.setText("匿名");
		}

		if (usVoice.getContent() != null) {
			String content = usVoice.getContent();
			if (!StringUtils.isEmpty(content)) {
				vh.text_lagua_discribe.setText(content);
			} else {
				vh.text_lagua_discribe.setText("");
			}
		}

		if (usVoice.getAddTime() != null) {
			String addTime = usVoice.getAddTime();
			if (!StringUtils.isEmpty(addTime)) {
				String timeAgo = timeUtil.getTimeAgo(addTime);
				vh.text_publishtime.setText(timeAgo);
			}
		}

		// Made final so the click listeners below keep this row's id. Each bind installs new
		// listeners, so a recycled view always points at its current item.
		final String id = usVoice.getId();
		
		//设置评论
		String countComment = usVoice.getCountComment();
		if (!StringUtils.isEmpty(countComment)) {
			// For a count of "3" the label reads 评论(3).
			vh.text_comment.setText("评论("+countComment+")");
		}
		vh.text_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Read on every click rather than once, so a login made after the row was bound
				// takes effect.
				isRegister = userInfoSP.getBoolean("isRegister",false);
				if (isRegister) {
					Intent intent = new Intent();
					intent.setAction("lagua bottom");
					intent.putExtra("usVoiceId",id);
					mActivity.sendBroadcast(intent);
				}else{
					LoginWindow.newWindow(mActivity).show();
				}
				
			}

		});
		final View addOneView = vh.text_addone;
		// isPraise "0" means not yet praised. Any other value, including null, counts as praised,
		// both for the label and for the click.
		final String isPraise = usVoice.getIsPraise();
		//设置点赞
		String countPraise = usVoice.getCountPraise();
		if (!StringUtils.isEmpty(countPraise)) {
			// For isPraise "0" and countPraise "5" the label is 赞(5); otherwise it is 已赞(5).
			String countDesc = "0".equals(isPraise)?"赞":"已赞";
			vh.text_praise.setText(countDesc+"("+countPraise+")");
		}
		//点赞
		vh.text_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				isRegister = userInfoSP.getBoolean("isRegister",false);
				if (isRegister) {
					Log.i("===getData isPraise===", isPraise+"");
					// Only a new praise plays the +1 animation; undoing one sends false without
					// it. The row label is left unchanged either way.
					if ("0".equals(isPraise)) {
						executeAnim(addOneView);
						sendPraise(id,true);
					}else{
						sendPraise(id,false);
					}
				}else{
					LoginWindow.newWindow(mActivity).show();
				}
				
			}

		});
		
		List<UsVoiceComment> listUsVoiceComments = usVoice.getInnerListUsVoiceComments();
		// A new list and a new LaguaCommentAdapter are made on every bind, so the nested list
		// never shares an adapter with another row. getInnerListUsVoiceComments must not return
		// null here.
		List<UsVoiceComment> usVoiceCommList = new ArrayList<UsVoiceComment>();
		LaguaCommentAdapter commentAdapter = new LaguaCommentAdapter(usVoiceCommList, mActivity);
		if (listUsVoiceComments.size()>0) {
			vh.layout_commentlist.setVisibility(View.VISIBLE);
			usVoiceCommList.addAll(listUsVoiceComments);
		}else{
			vh.layout_commentlist.setVisibility(View.GONE);
		}
		// The adapter is set even when the list is empty, so a recycled row drops the comments of
		// its previous item.
		vh.list_comment.setAdapter(commentAdapter);

		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.layout_lagualist_container)
		LinearLayout layout_lagualist_container;
		@ViewInject(R.id.image_avatar)
		NetworkImageView image_avatar;
		@ViewInject(R.id.text_username)
		TextView text_username;
		@ViewInject(R.id.text_publishtime)
		TextView text_publishtime;
		@ViewInject(R.id.text_lagua_discribe)
		TextView text_lagua_discribe;

		@ViewInject(R.id.widget_picture)
		InteractionPicLayout widget_picture;
		@ViewInject(R.id.widget_audio)
		InteractionAudioLayout widget_audio;
		@ViewInject(R.id.widget_video)
		InteractionVideoLayout widget_video;

		@ViewInject(R.id.text_addone)
		TextView text_addone;
		@ViewInject(R.id.text_comment)
		TextView text_comment;
		@ViewInject(R.id.text_praise)
		TextView text_praise;
		@ViewInject(R.id.layout_commentlist)
		RelativeLayout layout_commentlist;
		@ViewInject(R.id.list_comment)
		newHeightListView list_comment;

	}

}
