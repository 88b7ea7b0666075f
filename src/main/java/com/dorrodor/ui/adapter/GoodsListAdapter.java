/*
 * Shows a caller-supplied list of MeGoods in the fmg_trylist row layout, loading each picture over
 * the network through a Volley ImageLoader backed by PicImageCache. Besides binding rows, getView
 * records each row's selection ImageView. initSelectImg, invisibleSelectImg and visibleSelectImg
 * then reset, hide or show all recorded selection marks at once.
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商品MeGoods的adapter
 * 列表显示
 * 
 */
public class GoodsListAdapter extends BaseAdapter {

	/**
	 * Caller's list, used as is; getCount and getItem read it directly, so it must not be null.
	 */
	private List<MeGoods> list;
	private LayoutInflater mInflater;
	private Context mContext;
	private RequestQueue mQueue;
	private ImageLoader imageLoader;
	/**
	 * Selection ImageViews recorded by getView; the bulk methods at the end act on each entry.
	 */
	private List<ImageView> selectImgs;

	public GoodsListAdapter(List<MeGoods> list, Context context) {
		this.list = list;
		this.mContext = context;
		initControl();
	}

	private void initControl() {
		mInflater = LayoutInflater.from(mContext);
		// 获取网络图片的框架类库
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		// All adapters share the app's one Volley queue for the NetworkImageView loads.
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		selectImgs = new ArrayList<ImageView>();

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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fmg_trylist, null);
			holder = new ViewHolder();
			// xUtils fills the holder's @ViewInject fields by looking up their ids in the inflated
			// row.
			ViewUtils.inject(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind marks the row unselected through the ImageView's tag and records the view; a
		// recycled row is recorded again on every bind.
		holder.image_select.setTag(false);
		selectImgs.add(holder.image_select);
		MeGoods meGoods = list.get(position);
		if (meGoods != null) {
			String imageUrl = meGoods.getImageUrl();
			if (!StringUtils.isEmpty(imageUrl)) {
				// The stored image path is relative, so it is appended to NewAPI.baseURL_pic to
				// form the full URL.
				holder.image_main.setImageUrl(NewAPI.baseURL_pic + imageUrl,
						imageLoader);
			} else {
				// A null URL clears the picture, so a reused row does not keep the previous item's
				// image.
				holder.image_main.setImageUrl(null, imageLoader);
			}
			String name = meGoods.getName();
			if (!StringUtils.isEmpty(name)) {
				holder.text_name.setText(name);
			} else {
				// Empty values are written as blank text so a reused row never keeps text from the
				// item it showed before.
				holder.text_name.setText("");
			}
			String originalPrice = meGoods.getOriginalPrice();
			if (!StringUtils.isEmpty(originalPrice)) {
				holder.text_costprice.setText(originalPrice);
			} else {
				holder.text_costprice.setText("");
			}
			String yufuPrice = meGoods.getCurrentPrice();
			if (!StringUtils.isEmpty(yufuPrice)) {
				holder.text_currentprice.setText(yufuPrice);
			} else {
				holder.text_currentprice.setText("");
			}
		}

		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.image_select)
		ImageView image_select;
		@ViewInject(R.id.iv)
		NetworkImageView image_main;
		@ViewInject(R.id.tv)
		TextView text_name;
		@ViewInject(R.id.text_costprice)
		TextView text_costprice;
		@ViewInject(R.id.text_currentprice)
		TextView text_currentprice;
	}

	/**
	 * 初始化图片为正常选择状态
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
	 * 隐藏所有的选择图片
	 */
	public void invisibleSelectImg() {
		// Hides the selection mark in every row recorded so far.
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示所有的选择图片
	 */
	public void visibleSelectImg() {
		// Shows the selection mark in every row recorded so far.
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

}
