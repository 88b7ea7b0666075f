/*
 * Feeds a grid of merchants, each cell showing a network thumbnail loaded through Volley's
 * ImageLoader, the name, business area, category and a star score that can include a half star.
 * Every getView call also appends the cell's image_select view to selectImgs. initSelectImg,
 * invisibleSelectImg and visibleSelectImg then reset, hide or show each recorded view in one pass.
 * selectImgs grows by one entry per getView call, so a recycled view can appear in it several
 * times, and the bulk methods act on each entry.
 */
package com.dorrodor.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 啊刷刷girdview适配器
 */
public class AiShuaShuaAdapter extends BaseAdapter {
	/**
	 * Drawable ids for full, empty and half stars used by the score display.
	 */
	private int star_full = R.drawable.star;
	private int star_empty = R.drawable.star_grey;
	private int star_half = R.drawable.star_half;
	private List<MeMerchant> list;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Obtained from the VolleyManager instance for the context and used by every NetworkImageView
	 * thumbnail.
	 */
	private ImageLoader imageLoader;

	public AiShuaShuaAdapter(Context context, List<MeMerchant> list) {
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		// selectImgs, declared further down, must exist before the first getView call adds to it.
		selectImgs = new ArrayList<ImageView>();
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_aishuashua, null);
			holder = new ViewHoler();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoler) convertView.getTag();
		}

		// Each bind marks the select image as unselected through its tag.
		holder.image_select.setTag(false);

		selectImgs.add(holder.image_select);

		final MeMerchant item = list.get(position);
		if (item != null) {
			//设置缩略图
			String merchantPic = item.getImageUrl();
			if (!StringUtils.isEmpty(merchantPic)) {
				// A merchant without an image URL shows the pic_loading drawable instead.
				holder.image_main.setImageUrl(NewAPI.baseURL_pic + merchantPic, imageLoader);
			} else {
				holder.image_main.setImageResource(R.drawable.pic_loading);
			}
			//设置标题
			String title = item.getName();
			if (!StringUtils.isEmpty(title)) {
				holder.text_shopname.setText(title);
			}
			//设置浏览量
			String browse = item.getCountBrowse();
			if (!StringUtils.isEmpty(browse)) {

			}
			//设置收藏数量
			String sc = item.getCountCollect();
			if (!StringUtils.isEmpty(sc)) {

			}
			//设置位置和类型
			String location = item.getZbbBusinessArea();
			String type = item.getCmCategoryZh();
			// Location and category are written only when both are non-empty.
			if (!StringUtils.isEmpty(location) && !StringUtils.isEmpty(type)) {
				holder.text_location.setText(location);
				holder.text_classify.setText(type);
			}

			//设置星级别

			//获取所有的星星
			ImageView[] stars = {
					holder.image_life_star1,
					holder.image_life_star2, holder.image_life_star3,
					holder.image_life_star4, holder.image_life_star5};

			String score = item.getScoreComment();
			if (!StringUtils.isEmpty(score)) {
				// The integer part gives full stars and any remainder one half star: "3.5" gives
				// fullStars 3 and fraction 0.5, so stars 1 to 3 are full, star 4 is half and star
				// 5 is empty, while "4.0" has no half star.
				double scoreValue = Double.parseDouble(score);
				int fullStars = (int) scoreValue;
				double fraction = scoreValue - fullStars;
				//整数部分亮色显示，其余灰色
				for (int i = 0; i < stars.length; i++) {
					if (i < fullStars) {
						stars[i].setImageResource(star_full);
					} else {
						stars[i].setImageResource(star_empty);
					}
					//显示半颗星
					if (fraction != 0) {
						// This runs on every pass, so the star the i == fullStars pass set empty
						// is turned back to half and stays half at the end.
						stars[fullStars].setImageResource(star_half);
					}
				}
				// The raw score string is shown with the suffix "分" appended.
				holder.text_life_star.setText(score + "分");
			}
		}
		return convertView;
	}

	private class ViewHoler {
		@ViewInject(R.id.image_main)
		NetworkImageView image_main;
		@ViewInject(R.id.text_shopname)
		TextView text_shopname;
		@ViewInject(R.id.image_life_star1)
		ImageView image_life_star1;
		@ViewInject(R.id.image_life_star2)
		ImageView image_life_star2;
		@ViewInject(R.id.image_life_star3)
		ImageView image_life_star3;
		@ViewInject(R.id.image_life_star4)
		ImageView image_life_star4;
		@ViewInject(R.id.image_life_star5)
		ImageView image_life_star5;
		@ViewInject(R.id.text_life_star)
		TextView text_life_star;
		@ViewInject(R.id.text_location)
		TextView text_location;
		@ViewInject(R.id.text_classify)
		TextView text_classify;
		@ViewInject(R.id.image_select)
		public ImageView image_select;
	}

	/**
	 * Every image_select view handed out by getView, in call order; it is filled only by getView
	 * and never emptied.
	 */
	private List<ImageView> selectImgs;

	/**
	 * Resets each recorded select image to unselected, both its false tag and its select_normal
	 * drawable.
	 */
	public void initSelectImg() {
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setTag(false);
				selectImgs.get(i).setImageResource(R.drawable.select_normal);
			}
		}

	}

	/**
	 * Hides each recorded select image with GONE.
	 */
	public void invisibleSelectImg() {
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows each recorded select image again.
	 */
	public void visibleSelectImg() {
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.VISIBLE);
			}
		}
	}
}
