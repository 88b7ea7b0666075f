/*
 * Feeds the home tab list. It builds on BaseMAdapter, so items arrive through that class's add
 * methods and are read back with getData. Each item_tab_home_lv row shows the picture of one
 * MeGoods, loaded with a Volley ImageLoader over PicImageCache, together with its name.
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

public class TabHomeLvAdapter extends BaseMAdapter<MeGoods> {
	private ImageLoader imageLoader;
	private RequestQueue queue;

	public TabHomeLvAdapter(Context context) {
		super(context);
		// The app's one Volley queue; a queue of its own would keep its threads running.
		queue = VolleyManager.getInstance(context).getRequestQueue();
		imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler hoder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tab_home_lv, null);
			hoder = new ViewHoler();
			ViewUtils.inject(hoder,convertView);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoler) convertView.getTag();
		}
		// getData returns the base class's backing list, so position indexes the same items
		// getCount counted.
		List<MeGoods> list = getData();
		MeGoods data = null;
		if (list != null) {
			data = list.get(position);
		}
		if (data != null) {
			String imUrl = data.getImageUrl();
			if (!StringUtils.isEmpty(imUrl)) {
				// The relative path is appended to NewAPI.baseURL_pic; an empty path passes a null
				// URL instead, which clears a reused row's old picture.
				hoder.iv.setImageUrl(NewAPI.baseURL_pic + imUrl, imageLoader);
			} else {
				hoder.iv.setImageUrl(null, imageLoader);
			}

			String name = data.getName();
			if (!StringUtils.isEmpty(name)) {
				hoder.tv.setText(name);
			} else {
				// A blank name is written as empty text so the row drops the previous item's name.
				hoder.tv.setText("");
			}
		}
		return convertView;
	}

	class ViewHoler {
		@ViewInject(R.id.iv)
		NetworkImageView iv;
		@ViewInject(R.id.tv)
		TextView tv;
	}
}
