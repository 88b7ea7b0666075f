/*
 * Shows reply comments as rows from list_merchantqareply, with avatar, nickname, timestamp and
 * content. Content addressed to another user is drawn in two text styles. Tapping a row's reply
 * control opens nothing here: it sends a broadcast with action "clickReplyPosition" carrying the
 * row position, to be handled by whatever receiver is registered for that action. Rows reuse a
 * ViewHolder kept as the view tag.
 */
package com.dorrodor.ui.adapter.merchant;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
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
import com.dorrodor.beans.interaction.UsUserMini;
import com.dorrodor.beans.user.UsMerchantComment;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * MerchantQaReplyAdapter
 */
public class MerchantQAReplyAdapter extends BaseAdapter {

	private List<UsMerchantComment> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	// 镜像
	private ImageLoader imageLoader;

	public MerchantQAReplyAdapter(Context mContext,
			List<UsMerchantComment> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;

		mInflater = LayoutInflater.from(mContext);

		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_merchantqareply, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set again on every bind so the captured position matches this row. The receiver gets
		// only the index, so it must resolve it against the same list.
		holder.text_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送广播通知
				Intent intent = new Intent();
				intent.setAction("clickReplyPosition");
				intent.putExtra("position", position);
				mContext.sendBroadcast(intent);
			}
		});

		UsMerchantComment item = mList.get(position);
		if (item != null) {
			UsUserMini inner = item.getInnerUserMini();
			if (inner != null) {
				String img = inner.getHeadimg();
				if (!StringUtils.isEmpty(img)) {
					holder.image_user_avatar.setImageUrl(NewAPI.baseURL_pic
							+ img, imageLoader);
				} else {
					// A null URL clears the avatar, so a recycled row does not keep the previous
					// user's picture.
					holder.image_user_avatar.setImageUrl(null, imageLoader);
				}

				String name = inner.getNickname();
				if (!StringUtils.isEmpty(name)) {
					holder.text_user_name.setText(name);
				} else {
					holder.text_user_name.setText("");
				}
			}

			String time = item.getAddTime();
			if (!StringUtils.isEmpty(time)) {
				String strArray[] = time.split(" ");
				// Requires at least one space, because strArray[1] is read. Only the date part
				// changes, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy.MM.dd HH:mm:ss".
				time = strArray[0].replace("-", ".") + " " + strArray[1];

				holder.text_user_publish.setText(time);
			}

			String replyNickname = item.getReplyUserNickname();
			String replyId = item.getReplyUserId();
			String content = item.getContent();
			if (!StringUtils.isEmpty(content)) {
				// Styled only when replyId is not "0" and a reply nickname exists. The text before
				// the first space is drawn gray and the rest black: for "abc def", index is 3, so
				// [0,3) "abc" is gray and [3,7) " def" is black. The content must contain a space,
				// since an index of -1 is not a valid span start.
				if(!"0".equals(replyId)&&!StringUtils.isEmpty(replyNickname)){
					int index = content.indexOf(" ");
			        SpannableString styledText = new SpannableString(content);
			        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style_aiss_gray), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style_aiss_black), index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        // BufferType.SPANNABLE keeps the spans attached to the text.
			        holder.text_reply_content.setText(styledText, TextView.BufferType.SPANNABLE );
				}else{
					holder.text_reply_content.setText(content);
				}
			}
		}

		return convertView;
	}

	private class ViewHolder {

		@ViewInject(R.id.image_user_avatar)
		NetworkImageView image_user_avatar;

		@ViewInject(R.id.text_user_name)
		TextView text_user_name;

		@ViewInject(R.id.text_user_publish)
		TextView text_user_publish;

		@ViewInject(R.id.text_reply_content_prefix)
		TextView text_reply_content_prefix;

		@ViewInject(R.id.text_reply_content)
		TextView text_reply_content;

		@ViewInject(R.id.text_reply)
		TextView text_reply;
	}
}
