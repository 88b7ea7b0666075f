/*
 * Shows merchant comments as rows from list_merchantqa, with avatar, nickname, publish day,
 * content and reply count. Tapping a reply control opens MerchantQAReplyActivity with the
 * comment's id and merchant id. The style flag set by setStyle picks which of two reply controls
 * is visible and which one carries the count. Rows are recycled through a ViewHolder kept as the
 * tag, and both click listeners are set again on every getView call so that they capture the row's
 * current position.
 */
package com.dorrodor.ui.adapter.merchant;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.dorrodor.ui.activity.home.MerchantQAReplyActivity;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * MerchantQaAdapter
 */
public class MerchantQAAdapter extends BaseAdapter {

	private List<UsMerchantComment> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	// 镜像
	private ImageLoader imageLoader;

	// 细节类型
	private int style = 0;

	public MerchantQAAdapter(Context mContext, List<UsMerchantComment> mList) {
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
			convertView = mInflater.inflate(R.layout.list_merchantqa, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 参数配置
		if (style == 1) {
			holder.text_user_reply.setVisibility(View.GONE);
			holder.layout_user_reply2.setVisibility(View.VISIBLE);
		}

		// 回复点击事件
		holder.text_user_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MerchantQAReplyActivity.class);
				intent.putExtra("parentId", mList.get(position).getId());
				intent.putExtra("meMerchantId", mList.get(position).getMeMerchantId());
				mContext.startActivity(intent);
			}
		});
		
		// 回复点击事件
		holder.layout_user_reply2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MerchantQAReplyActivity.class);
				intent.putExtra("parentId", mList.get(position).getId());
				intent.putExtra("meMerchantId", mList.get(position).getMeMerchantId());
				mContext.startActivity(intent);
			}
		});

		UsMerchantComment item = mList.get(position);
		if (item != null) {
			UsUserMini inner = item.getInnerUserMini();
			// Name and avatar are cleared first, so a recycled row shows nothing from the previous
			// user when inner is null or a field is empty. A null URL clears the NetworkImageView.
			holder.text_user_name.setText("");
			holder.image_user_avatar.setImageUrl(null, imageLoader);
			if (inner != null) {
				String nickname = inner.getNickname();
				if (!StringUtils.isEmpty(nickname)) {
					holder.text_user_name.setText(nickname);
				}

				String img = inner.getHeadimg();
				if (!StringUtils.isEmpty(img)) {
					holder.image_user_avatar.setImageUrl(NewAPI.baseURL_pic
							+ img, imageLoader);
				}
			}

			String time = item.getAddTime();
			if (!StringUtils.isEmpty(time)) {
				// Only the date before the first space is kept, with dashes turned into dots, so
				// "yyyy-MM-dd HH:mm" becomes "yyyy.MM.dd".
				String strArray[] = time.split(" ");
				time = strArray[0];
				time = time.replace("-", ".");
				holder.text_user_publish.setText(time);
			}

			String content = item.getContent();
			if (!StringUtils.isEmpty(content)) {
				holder.text_reply_content.setText(content);
			}

			String countreply = item.getCountReply();
			if (!StringUtils.isEmpty(countreply)) {
				// The count must be a decimal integer, or parseInt throws NumberFormatException.
				// Values over 99 are shown capped: "150" becomes "回复(99+)", while "12" stays
				// "回复(12)".
				int count = Integer.parseInt(countreply);
				if (count > 99) {
					countreply = "99+";
				}

				// The count goes into the reply control that this style makes visible.
				if (style == 1) {
					holder.text_user_reply2.setText("回复(" + countreply + ")");
				} else {
					holder.text_user_reply.setText("回复(" + countreply + ")");
				}
			}

		}

		return convertView;
	}

	/**
	 * 设置样式 1:隐藏text_user_reply并显示layout_user_reply2　0:默认布局
	 */
	public void setStyle(int style) {
		// Takes effect on the next getView call. Rows already bound keep their look until they are
		// bound again.
		this.style = style;
	}

	private class ViewHolder {
		@ViewInject(R.id.text_user_reply)
		TextView text_user_reply;
		// 回复按钮
		@ViewInject(R.id.layout_user_reply2)
		LinearLayout layout_user_reply2;
		
		@ViewInject(R.id.text_user_reply2)
		TextView text_user_reply2;

		@ViewInject(R.id.image_user_avatar)
		NetworkImageView image_user_avatar;

		@ViewInject(R.id.text_user_name)
		TextView text_user_name;

		@ViewInject(R.id.text_user_publish)
		TextView text_user_publish;

		@ViewInject(R.id.text_reply_content)
		TextView text_reply_content;
	}
}
