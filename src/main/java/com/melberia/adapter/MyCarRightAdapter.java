/*
 * BaseAdapter over a list of UsCar that reuses row views through a ViewHolder kept in each view's
 * tag. It fills the texts from each car's fields and loads the picture with Volley's ImageLoader
 * over the VolleyManager request queue and a PicImageCache. The list is held by reference, so
 * changes made to it show after notifyDataSetChanged.
 */
package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * The user's own cars (UsCar): picture, grade, name, year of registration, mileage and estimate,
 * in the row layout of MyCarLeftAdapter.
 */
public class MyCarRightAdapter extends BaseAdapter {
	private List<UsCar> list;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	public MyCarRightAdapter(List<UsCar> list, Context mContext) {
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		// One ImageLoader serves every row of this adapter.
		imageLoader = new ImageLoader(VolleyManager.getInstance(mContext).getRequestQueue(), PicImageCache.newInstance());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not stay with a car when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mycar_left, parent, false);
			holder = new ViewHolder();
			holder.image_main = (NetworkImageView) convertView.findViewById(R.id.image_main);
			holder.text_tag = (TextView) convertView.findViewById(R.id.text_tag);
			holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder.text_buytime = (TextView) convertView.findViewById(R.id.text_buytime);
			holder.text_useddistance = (TextView) convertView.findViewById(R.id.text_useddistance);
			holder.text_estimate = (TextView) convertView.findViewById(R.id.text_estimate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UsCar car = list.get(position);
		holder.text_title.setText(car.getName());
		holder.text_tag.setText(car.getGrade());
		String registerTime = car.getRegisterTime();
		// Keeps the year only: "2015-06-01 12:00:00" is split at the space and then at the dashes,
		// giving "2015".
		holder.text_buytime.setText(StringUtils.isEmpty(registerTime) ? "" : registerTime.split(" ")[0].split("-")[0]);
		String kilometer = car.getKilometer();
		// Kilometres are shown in units of ten thousand, so "35000" gives 3.5万公里; a non-numeric
		// value throws NumberFormatException.
		holder.text_useddistance.setText(StringUtils.isEmpty(kilometer) ? ""
				: (Double.parseDouble(kilometer) / 10000) + "万公里");
		// For example, "85000" gives 8.5万元, while "9800" stays 9800元.
		String assessPrice = car.getAssessPrice();
		// Five or more characters switch to units of 10,000, as in MyCarLeftAdapter.
		holder.text_estimate.setText(StringUtils.isEmpty(assessPrice) ? ""
				: assessPrice.length() >= 5 ? (Double.parseDouble(assessPrice) / 10000) + "万元" : assessPrice + "元");
		String imageUrl = car.getImageUrl();
		// An empty path passes null, which clears the picture left in a recycled row.
		holder.image_main.setImageUrl(StringUtils.isEmpty(imageUrl) ? null : NewAPI.baseURL_pic + imageUrl, imageLoader);
		return convertView;
	}

	private class ViewHolder {
		NetworkImageView image_main;
		TextView text_tag;
		TextView text_title;
		TextView text_buytime;
		TextView text_useddistance;
		TextView text_estimate;
	}
}
