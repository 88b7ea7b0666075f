/*
 * Adapts a list of CmCategory to item_shopping_category_grida cells, writing the name into
 * item_title and loading the icon into a NetworkImageView through Volley's ImageLoader.
 */
package com.dorrodor.ui.adapter.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmCategory;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * Category grid of the screen picker: icon and name of each category.
 */
public class ClassifyAdapter extends BaseAdapter {
	private List<CmCategory> mList;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	public ClassifyAdapter(Context context, List<CmCategory> list) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		// One ImageLoader is fetched when the adapter is built and reused for every cell's icon
		// request.
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shopping_category_grida, parent, false);
		}
		CmCategory category = mList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(category.getName());
		NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.item_grida_image);
		String imageUrl = category.getImageUrl();
		// Stored image paths get NewAPI.baseURL_pic prepended, so "c.png" becomes baseURL_pic +
		// "c.png". An empty or null path passes null, so a recycled cell does not keep the
		// previous category's icon.
		image.setImageUrl(StringUtils.isEmpty(imageUrl) ? null : NewAPI.baseURL_pic + imageUrl, imageLoader);
		return convertView;
	}
}
