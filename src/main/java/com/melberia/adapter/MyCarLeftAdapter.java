/*
 * Binds a list of auctions to rows of the item_mycar_left layout, showing each auction's inner
 * car: its title, the year from its register time, mileage and prices scaled into units of ten
 * thousand, a countdown to its end time, a grade tag and a network image. Rows are recycled
 * through a ViewHolder whose fields xUtils fills from the @ViewInject ids. Alongside the rows,
 * getView keeps a Boolean list with one slot per position it has rendered, marking auctions whose
 * countdown has reached zero. Callers read that list through getFlags after the rows have been
 * drawn.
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
import com.melberia.beans.UsAuction;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCarLeftAdapter extends BaseAdapter{
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ImageLoader imageLoader = null;
	private TimeUtil timeUtil;
	/**
	 * Stored by reference, so the count and rows follow any change the caller makes to this list;
	 * a null entry leaves that row's views unchanged.
	 */
	private List<UsAuction> list;
	/**
	 * One entry per rendered position, true only when that auction's countdown was all zeros at
	 * its last bind; positions never rendered have no entry.
	 */
	private List<Boolean> flags;
	

	public MyCarLeftAdapter(List<UsAuction> list,Context mContext) {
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
		// All adapter instances share the app's one Volley request queue, paired with PicImageCache
		// for the row images.
		imageLoader = new ImageLoader(VolleyManager.getInstance(mContext).getRequestQueue(), PicImageCache.newInstance());
		flags = new ArrayList<Boolean>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the live list, so its size can be smaller than getCount until every row has been
	 * shown.
	 */
	public List<Boolean> getFlags() {
		return flags;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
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
		@ViewInject(R.id.text_lasttime1) TextView text_lasttime1;
		@ViewInject(R.id.text_estimate) TextView text_estimate;

		
		
		
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_mycar_left, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Pads the list with false so that set(position) below stays in range even when rows are
		// shown out of order; for example, showing position 7 first grows the list to eight
		// entries.
		while (flags.size() <= position) {
			flags.add(false);
		}
		// Reset before the checks, so a position stays true only if its auction is still ended at
		// this bind.
		flags.set(position, false);
		UsAuction ua = list.get(position);
		if (ua !=null) {
			UsCar mUsCar = ua.getInnerUsCar();
			if (mUsCar != null) {
				String name = mUsCar.getName();
				if (!StringUtils.isEmpty(name)) {
					holder.text_title.setText(name);
				} else {
					holder.text_title.setText("");
				}
				String registerTime = mUsCar.getRegisterTime();
				// Cleared first because the row may be recycled; the code keeps the text before
				// the first space, then the text before the first hyphen, so a "year-month-day
				// time" value shows just the year.
				holder.text_buytime.setText("");
				if (!StringUtils.isEmpty(registerTime)) {
					String[] split = registerTime.split(" ");
					String[] split2 = split[0].split("-");
					if (!StringUtils.isEmpty(split2[0])) {
						holder.text_buytime.setText(split2[0]);
					}
				}
				String kilometer = mUsCar.getKilometer();
				if (!StringUtils.isEmpty(kilometer)) {
					// Expects plain numeric text; for example, "35000" becomes 3.5 followed by the
					// ten-thousand-km unit.
					holder.text_useddistance.setText((Double.parseDouble(kilometer)/10000)+"万公里");
				} else {
					holder.text_useddistance.setText("");
				}
				
				String endTime = mUsCar.getEndTime();
				// Both countdown views are cleared because at most one of them gets text below.
				holder.text_lasttime.setText("");
				holder.text_lasttime1.setText("");
				if (!StringUtils.isEmpty(endTime)) {
					// The four entries are labelled, in order, as days, hours, minutes and
					// seconds, and only the first non-zero one is shown; for example, {0, 3, 15,
					// 0} shows "3小时". Only all four zeros marks the row as ended.
					int[] times = timeUtil.getTimeBetweenNow(endTime);
					if (times[0] == 0) {
						if (times[1] == 0) {
							if (times[2] ==0) {
								if (times[3] == 0) {
									//表示已经结束 flags集合存入true
									flags.set(position, true);
									holder.text_lasttime1.setText("竞拍已结束");
								}else{
									holder.text_lasttime.setText(times[3]+"秒");
								}
							}else {
								holder.text_lasttime.setText(times[2]+"分钟");
							}
						}else{
							holder.text_lasttime.setText(times[1]+"小时");
						}
					}else {
						holder.text_lasttime.setText(times[0]+"天");
					}
				}
				String assessPrice = mUsCar.getAssessPrice();
				if (!StringUtils.isEmpty(assessPrice)) {
					// Five or more characters switch to units of ten thousand, so "123456" gives
					// 12.3456万元 while "9800" stays "9800元"; a decimal point also counts toward the
					// length.
					if (assessPrice.length()>=5) {
						holder.text_estimate.setText((Double.parseDouble(assessPrice)/10000)+"万元");
					}else {
						holder.text_estimate.setText(assessPrice+"元");
					}
				} else {
					holder.text_estimate.setText("");
				}
				String imageUrl = mUsCar.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					// The stored value is a path appended to the picture base URL; passing null in
					// the else branch clears an image left from a recycled row.
					holder.image_main.setImageUrl(NewAPI.baseURL_pic+imageUrl,imageLoader);
				} else {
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
					if (auctionPrice.length()>=5) {
						holder.text_price.setText((Double.parseDouble(auctionPrice)/10000)+"万元");
					}else {
						holder.text_price.setText(auctionPrice+"元");
					}
				} else {
					holder.text_price.setText("");
				}
				
				
			}
			
		}
		
		return convertView;
	}

}
