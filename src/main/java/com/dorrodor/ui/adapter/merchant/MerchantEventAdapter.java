/*
 * Shows a list of CmActivity items as rows inflated from list_merchantevent, each with an image, a
 * name and a date range. getView reuses recycled rows through a ViewHolder kept as the row's tag,
 * then fills each field only when its source string is non-empty. The adapter keeps the caller's
 * list itself, not a copy, and reads it on every count, item and row request.
 */
package com.dorrodor.ui.adapter.merchant;

import android.content.Context;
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
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * MerchantEventAdapter
 */
public class MerchantEventAdapter extends BaseAdapter {

	private List<CmActivity> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	// 镜像
	private ImageLoader imageLoader;

	public MerchantEventAdapter(Context mContext, List<CmActivity> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;

		mInflater = LayoutInflater.from(mContext);
		
		// Fetched once here and passed to every NetworkImageView.setImageUrl call made by this
		// adapter.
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
		// The position serves as the row id, so an id belongs to an index rather than to an item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// On a first inflation, the holder's annotated fields are injected from the new view and
		// the holder is stored as the tag. A recycled view gets the same holder back from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_merchantevent, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CmActivity item = mList.get(position);
		// Fields are set only when data is present, so a recycled row whose item or field is empty
		// keeps the text or image it showed before.
		if (item != null) {
			String img = item.getImageUrl();
			if (!StringUtils.isEmpty(img)) {
				// The image value is a relative path, prefixed here with NewAPI.baseURL_pic.
				holder.image_merchantevent.setImageUrl(NewAPI.baseURL_pic
						+ img, imageLoader);
			}
			String name = item.getName();
			if (!StringUtils.isEmpty(name)) {
				holder.text_merchantevent_name.setText(name);
			}
			
			String startTime = item.getStartTime();
			String endTime = item.getEndTime();
			// Shown only when both ends are present. Everything after the first space is dropped
			// and dashes become slashes, so "yyyy-MM-dd HH:mm" for both ends gives "yyyy/MM/dd -
			// yyyy/MM/dd".
			if (!StringUtils.isEmpty(startTime)&&!StringUtils.isEmpty(endTime)) {
				String result="";
				String strArray1[] = startTime.split(" ");
				String strArray2[] = endTime.split(" ");
				result = strArray1[0].replace("-", "/");
				result += " - ";
				result += strArray2[0].replace("-", "/");
				holder.text_merchantevent_time.setText(result);
			}
		}

		return convertView;
	}

	private class ViewHolder {

		@ViewInject(R.id.text_merchantevent_name)
		TextView text_merchantevent_name;

		@ViewInject(R.id.image_merchantevent)
		NetworkImageView image_merchantevent;

		@ViewInject(R.id.text_merchantevent_time)
		TextView text_merchantevent_time;
	}
}
