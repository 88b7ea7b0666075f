/*
 * Binds a list of MeVoucher entries to rows of the list_coupon layout for an Android list view.
 * getView reuses recycled rows through a ViewHolder, whose views xUtils fills from the @ViewInject
 * ids. It then sets the name, picture, sold count, per-person cost, price, original price and
 * second title from the entry at that position. Pictures load through the Volley ImageLoader, with
 * NewAPI.baseURL_pic put in front of the relative path.
 */
package com.dorrodor.ui.adapter.coupon;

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
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * 代金券list的Adapter
 */
public class CouponListAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, not copied, so later changes show after
	 * notifyDataSetChanged; getCount and getView index it directly.
	 */
	private List<MeVoucher> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	public CouponListAdapter(List<MeVoucher> list, Context context) {
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Fetched once here and reused by every row's NetworkImageView.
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
		// The row id is just the position, so ids move when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and injected only when no recycled view is given; a recycled view
		// already carries its holder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_coupon, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MeVoucher coupon = mList.get(position);
		if (coupon != null) {
			String name = coupon.getName();
			if (!StringUtils.isEmpty(name)) {//名字
				holder.text_couponitem_name.setText(name);
			} else {
				// Set explicitly so a recycled row does not keep the previous entry's name.
				holder.text_couponitem_name.setText("");
			}
			String imgUrl = coupon.getImageUrl();
			if (!StringUtils.isEmpty(imgUrl)) {
				holder.image_couponitem_main.setImageUrl(NewAPI.baseURL_pic + imgUrl, imageLoader);
			} else {
				// A null URL clears the picture so a recycled row does not show the previous
				// entry's image.
				holder.image_couponitem_main.setImageUrl(null, imageLoader);
			}
			Integer getCount = coupon.getGetCount();
			holder.text_couponitem_salecount.setText("已售" + getCount);//销售数量
			Double averageCost = coupon.getAverageCost();
			// The values are joined by string concatenation, so a Double prints in Double.toString
			// form, e.g. a cost of 30 shows as 人均￥30.0.
			holder.text_couponitem_per.setText("人均￥" + averageCost);//人均
			Double price = coupon.getPrice();
			holder.text_couponitem_price.setText(price+"元");//优惠价格
			Double original = coupon.getOriginal();
			holder.text_couponitem_original.setText(original+"元");//原价
			
			String secondTitle = coupon.getSecondTitle();
			if (!StringUtils.isEmpty(secondTitle)) {
				holder.text_couponitem_classify.setText(secondTitle);//分类
			} else {
				// Cleared for the same recycling reason as the name.
				holder.text_couponitem_classify.setText("");
			}
		}
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.image_couponitem_main)
		NetworkImageView image_couponitem_main;// 代金券图片
		@ViewInject(R.id.text_couponitem_name)
		TextView text_couponitem_name;// 名字
		@ViewInject(R.id.text_couponitem_price)
		TextView text_couponitem_price;// 优惠价格
		@ViewInject(R.id.text_couponitem_original)
		TextView text_couponitem_original;// 原价
		@ViewInject(R.id.text_couponitem_classify)
		TextView text_couponitem_classify;// 分类
		@ViewInject(R.id.text_couponitem_salecount)
		TextView text_couponitem_salecount;// 销售量
		@ViewInject(R.id.text_couponitem_per)
		TextView text_couponitem_per;// 人均
	}
}
