/*
 * Shows reply comments (UsGambitComment) in rows of the list_merchantqareply layout, with the
 * replier's avatar, nickname and reply text. Each bind attaches a click handler to the row's reply
 * text that broadcasts "clickReplyPosition" with that row's position. A receiver can then act on
 * the chosen reply. Rows are recycled through a ViewHolder kept in the view tag, and the logs
 * record whether a row was newly inflated or reused.
 */
package com.dorrodor.ui.adapter.media;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.UsGambitComment;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * 回复媒立通文章的评论的回复适配器
 */
public class TopicCommenReplyAdapter extends BaseAdapter {

	private Context mContext;
	private List<UsGambitComment> mList;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	/**
	 * The Context comes first and the list second here, so callers must pass them in this order.
	 */
	public TopicCommenReplyAdapter(Context mContext,
			List<UsGambitComment> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.imageLoader = VolleyManager.getInstance(mContext)
				.getImageLoader();
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is the row count.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Logs "1" when a new row is inflated and "2" when a recycled one is reused.
			Log.i("--convertView=null--","1");
			convertView = mInflater.inflate(R.layout.list_merchantqareply,
					null);
			holder = new ViewHolder();
			// The holder is filled from the row's @ViewInject ids before being stored, so later
			// binds can read it back from the tag.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			Log.i("--convertView--","2");

			holder = (ViewHolder) convertView.getTag();
		}

		// 回复点击
		holder.text_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("clickReplyPosition");
				intent.putExtra("position", position);
				// Sent asynchronously to any receiver registered for "clickReplyPosition", with
				// the position under "position".
				mContext.sendBroadcast(intent);

			}
		});

		UsGambitComment topicReplyComment = mList.get(position);
		// Concatenating with "" turns a null entry into the text "null" for the log.
		Log.i("--topicReplyComment--",""+topicReplyComment);

		
		// For a null entry, only the click handler is updated and the row keeps its recycled
		// contents.
		if (topicReplyComment != null) {

			String headimg = topicReplyComment.getUsUserHeading();
			if (!StringUtils.isEmpty(headimg)) {
				holder.image_user_avatar.setImageUrl(NewAPI.baseURL_pic
						+ headimg, imageLoader);
			} else {
				// A null URL clears the avatar and stops any load still pending from a previous
				// binding.
				holder.image_user_avatar.setImageUrl(null, imageLoader);
			}

			String nickname = topicReplyComment.getUsUserNickname();
			if (!StringUtils.isEmpty(nickname)) {
				holder.text_user_name.setText(nickname);
			} else {
				// The name is cleared when empty so a recycled row does not keep the previous
				// replier's name.
				holder.text_user_name.setText("");
			}

			String replynickname = "";
			String replyid2 = "";
			String content = topicReplyComment.getContent();

			if (!StringUtils.isEmpty(content)) {

				if (!"0".equals(replyid2) && !StringUtils.isEmpty(replynickname) ) {  //被回复人不为空，且不是评论
					
					int sign = content.indexOf(" ");
					SpannableString text = new SpannableString(content);
					text.setSpan(new TextAppearanceSpan(mContext,
							R.style.style_aiss_gray), 0, sign,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setSpan(new TextAppearanceSpan(mContext,
							R.style.style_aiss_black), sign, content.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.text_reply_content.setText(text,
							TextView.BufferType.SPANNABLE);
				} else {
					holder.text_reply_content.setText(content);
				}
			}
		}

		return convertView;
	}

	/**
	 * These fields are package-private, unlike the private holders elsewhere. ViewUtils.inject
	 * sets them from the ids given in their annotations.
	 */
	private class ViewHolder {
		@ViewInject(R.id.image_user_avatar)
		NetworkImageView image_user_avatar; // 发布人头像

		@ViewInject(R.id.text_user_name)
		TextView text_user_name; // 发布的人名字

		@ViewInject(R.id.text_user_publish)
		TextView text_user_publish; // 发布时间

		@ViewInject(R.id.text_reply_content_prefix)
		TextView text_reply_content_prefix; // "回复"这两个字 @

		@ViewInject(R.id.text_reply_content)
		TextView text_reply_content; // 发布内容

		@ViewInject(R.id.text_reply)
		TextView text_reply; // 回复
	}

}
