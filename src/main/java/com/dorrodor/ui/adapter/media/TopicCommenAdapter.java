/*
 * Binds UsGambitComment entries into rows of the list_topic_commen layout. Each row shows the
 * commenter's nickname, a relative post time, the comment text and an avatar fetched through the
 * shared Volley ImageLoader. A ViewHolder stored in each row's tag lets recycled rows skip the id
 * lookups. Every text field is set in both its present and empty branch, so reused rows never show
 * stale values.
 */
package com.dorrodor.ui.adapter.media;

import android.content.Context;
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
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

public class TopicCommenAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference and must be non-null, because getCount reads its size directly.
	 */
	private List<UsGambitComment> mList;
	private ImageLoader imageLoader;
	private TimeUtil timeUtil; // 计算多少分钟前

	public TopicCommenAdapter(List<UsGambitComment> list, Context context) {
		super();
		this.mList = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);

		timeUtil = new TimeUtil();
		this.imageLoader = VolleyManager.getInstance(context).getImageLoader();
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
		// Ids are just positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_topic_commen, null);
			convertView.setTag(holder);
			// ViewUtils.inject fills the holder from the @ViewInject ids of the new row. It runs
			// only when a row is created.
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UsGambitComment entity = mList.get(position);
		// A null entry leaves every field as the recycled row last showed it.
		if (entity != null) {

			String username = entity.getUsUserNickname();
			if (!StringUtils.isEmpty(username)) {
				holder.text_commen_username.setText(username);
			} else {
				// An empty name still overwrites the old text so recycled rows are cleared.
				holder.text_commen_username.setText("");
			}

			String addTime = entity.getAddTime();
			if (!StringUtils.isEmpty(addTime)) {
				// TimeUtil converts the stored add time into how long ago the comment was made.
				String timeStr = timeUtil.getTimeAgo(addTime);
				// Appending an empty string turns a null label into the text "null", since Log.i
				// needs a non-null message.
				Log.i("--timeAgo--", timeStr+"");
				holder.text_commen_publictime.setText(timeStr);
			} else {
				holder.text_commen_publictime.setText("");
			}

			String content = entity.getContent();
			if (!StringUtils.isEmpty(content)) {
				holder.text_commen_content.setText(content);
			} else {
				holder.text_commen_content.setText("");
			}

			String headimg = entity.getUsUserHeading();
			if (!StringUtils.isEmpty(headimg)) {
				// The image URL is baseURL_pic with the stored path appended directly, with no
				// separator inserted.
				holder.image_commen_avatar.setImageUrl(NewAPI.baseURL_pic
						+ headimg, imageLoader);
			} else {
				// Passing null cancels any pending load and clears the view, so the previous
				// avatar disappears.
				holder.image_commen_avatar.setImageUrl(null, imageLoader);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.image_commen_avatar)
		private NetworkImageView image_commen_avatar;// 发评论人的头像

		@ViewInject(R.id.text_commen_username)
		private TextView text_commen_username;// 发评论人的姓名

		@ViewInject(R.id.text_commen_publictime)
		private TextView text_commen_publictime;// 评论时间

		@ViewInject(R.id.text_commen_content)
		private TextView text_commen_content;// 评论内容
		
		@ViewInject(R.id.text_commen_reply)
		private TextView text_commen_reply;// 回复
	}
}
