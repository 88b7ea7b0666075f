/*
 * Binds a list of MaMedia items to rows that each show one network image. The image size is worked
 * out from the stored screen width once, in the constructor, and images load through the shared
 * Volley image loader.
 */
package com.dorrodor.ui.adapter.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.media.MaMedia;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * 媒体列表适配器
 */

public class TabMediaAdapter extends BaseAdapter {
	private List<MaMedia> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	/**
	 * One LayoutParams object is shared by every row's image, so all rows get the same size and
	 * margins, and changing it changes them all.
	 */
	private RelativeLayout.LayoutParams layoutParams;

	public TabMediaAdapter(List<MaMedia> list, Context context) {
		this.mList = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		imageLoader = VolleyManager.getInstance(context).getImageLoader();

		// screenWidth must already be stored in the config preferences. It is read only once here,
		// so a later change is not seen by this adapter.
		SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		int width = sp.getInt("screenWidth", 0);
		int dip2px = UIHelper.dip2px(context, 10);
		// Width is the screen less a margin on each side, and height is three eighths of that
		// width. With a 1080 px screen and a 30 px margin, this gives 1020 by 1020*3/8 = 382 after
		// integer division.
		layoutParams = new RelativeLayout.LayoutParams(width-dip2px-dip2px,(width-dip2px-dip2px)*3/8);
		layoutParams.setMargins(dip2px, dip2px, dip2px, 0);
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
			convertView = mInflater.inflate(R.layout.list_tab_media, null);
			vh = new ViewHolder();
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Set on each bind, for new and recycled rows alike, so the image takes the size worked
		// out in the constructor rather than the one from the layout file.
		vh.image_list_media.setLayoutParams(layoutParams);
		
		MaMedia maMedia = mList.get(position);
		if (maMedia != null) {
			String image_path = maMedia.getImageUrl();
			// With an empty path the view is cleared to the default image, so a recycled row does
			// not keep the image it showed before.
			if (!StringUtils.isEmpty(image_path)) {
				// The stored path is added to the end of NewAPI.baseURL_pic to make the full URL.
				vh.image_list_media.setImageUrl(NewAPI.baseURL_pic +image_path , imageLoader);
				vh.image_list_media.setDefaultImageResId(R.drawable.load_01_02);
			} else {
				vh.image_list_media.setDefaultImageResId(R.drawable.load_01_02);
				vh.image_list_media.setImageUrl(null, imageLoader);
			}
		}
		
		
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.image_list_media)
		private NetworkImageView image_list_media;
	}
}
