/*
 * Binds a list of used cars to rows of the item_secondh_main layout: title, year taken from the
 * register time, mileage in units of ten thousand, remaining days, estimated and auction prices,
 * grade tag and a network image. Rows are recycled through a ViewHolder that xUtils fills from the
 * @ViewInject ids. For a non-null car, every view is either set or cleared on each bind, so no
 * text carries over from a reused row.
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.TimeUtil;

import java.util.List;

public class SecondhMainAdapter extends BaseAdapter{
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ImageLoader imageLoader = null;
	private TimeUtil timeUtil;
	
	/**
	 * Stored by reference; getCount and getItem read it directly, so after changing it the caller
	 * has to call notifyDataSetChanged for the list view to match.
	 */
	private List<UsCar> list;

	public SecondhMainAdapter(List<UsCar> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		initControl();
	}
	
	/**
	 * 初始化
	 */
	private void initControl() {
		mInflater = LayoutInflater.from(mContext);
		timeUtil = new TimeUtil();
		// All instances share the app's one Volley request queue, paired with PicImageCache for the
		// car images.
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	private class ViewHolder {

		@ViewInject(R.id.image_main) NetworkImageView image_main;
		@ViewInject(R.id.text_tag) TextView text_tag;
		@ViewInject(R.id.text_price) TextView text_price;
		@ViewInject(R.id.text_title) TextView text_title;
		@ViewInject(R.id.text_buytime) TextView text_buytime;
		@ViewInject(R.id.text_useddistance) TextView text_useddistance;
		@ViewInject(R.id.text_lasttime) TextView text_lasttime;
		@ViewInject(R.id.text_estimate) TextView text_estimate;

		
		
		
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_secondh_main, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null entry binds nothing and leaves the row's views as they were.
		UsCar mUsCar = list.get(position);
		if (mUsCar != null) {
			String name = mUsCar.getName();
			if (!StringUtils.isEmpty(name)) {
				holder.text_title.setText(name);
			} else {
				holder.text_title.setText("");
			}
			String registerTime = mUsCar.getRegisterTime();
			holder.text_buytime.setText("");
			if (!StringUtils.isEmpty(registerTime)) {
				// Keeps the text before the first space and then the text before the first hyphen,
				// so a "year-month-day time" value shows only the year.
				String[] split = registerTime.split(" ");
				String[] split2 = split[0].split("-");
				if (!StringUtils.isEmpty(split2[0])) {
					holder.text_buytime.setText(split2[0]);
				}
			}
			String kilometer = mUsCar.getKilometer();
			if (!StringUtils.isEmpty(kilometer)) {
				// The value must be numeric text; for example, "35000" shows as 3.5 with the
				// ten-thousand-km unit.
				holder.text_useddistance.setText((Double.parseDouble(kilometer)/10000)+"万公里");
			} else {
				holder.text_useddistance.setText("");
			}
			
			String endTime = mUsCar.getEndTime();
			if (!StringUtils.isEmpty(endTime)) {
				int[] times = timeUtil.getTimeBetweenNow(endTime);
				// Only the first entry of the result is shown, labelled as days, so an end time
				// less than a day away shows "0天".
				holder.text_lasttime.setText(times[0]+"天");
			} else {
				holder.text_lasttime.setText("");
			}
			String assessPrice = mUsCar.getAssessPrice();
			if (!StringUtils.isEmpty(assessPrice)) {
				// Both prices are shown as stored with the 元 unit and no scaling, unlike
				// MyCarLeftAdapter.
				holder.text_estimate.setText(assessPrice+"元");
			} else {
				holder.text_estimate.setText("");
			}
			String imageUrl = mUsCar.getImageUrl();
			if (!StringUtils.isEmpty(imageUrl)) {
				holder.image_main.setImageUrl(NewAPI.baseURL_pic+imageUrl,imageLoader);
			} else {
				// Null clears any image left from a recycled row.
				holder.image_main.setImageUrl(null, imageLoader);
			}
			String grade = mUsCar.getGrade();
			if (!StringUtils.isEmpty(grade)) {
				holder.text_tag.setText(grade);
			} else {
				holder.text_tag.setText("");
			}
			String auctionPrice = mUsCar.getAuctionPrice();
			if (!StringUtils.isEmpty(auctionPrice)) {
				holder.text_price.setText(auctionPrice+"元");
			} else {
				holder.text_price.setText("");
			}
		}
		
		return convertView;
	}

}
