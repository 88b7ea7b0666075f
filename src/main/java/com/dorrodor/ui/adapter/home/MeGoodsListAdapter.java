/*
 * Binds a list of merchant goods to rows of a list view, one row per entry, showing each item's
 * picture, name, current price and original price. getView inflates a row only when no recycled
 * view is offered and keeps its widgets in a ViewHolder stored as the row's tag. Recycled rows
 * reuse that holder and are rebound from the item at their position. Pictures are fetched through
 * the Volley image loader that VolleyManager hands out.
 */
package com.dorrodor.ui.adapter.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * 
 * @类功能说明:₩ 商家商品列表
 *
 */
public class MeGoodsListAdapter extends BaseAdapter {

	/**
	 * The adapter holds the caller's list itself, and every adapter method reads it by position.
	 */
	private List<MeGoods> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	private ImageLoader imageLoader;

	public MeGoodsListAdapter(List<MeGoods> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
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
		// The row id is the position, so ids follow list order and do not stay tied to an item
		// when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its widgets are looked up once; recycled rows get the holder
		// back from their tag and skip both steps.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fmg_trylist, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MeGoods meGoods = mList.get(position);
		if (meGoods != null) {

			// 设置商品图片
			String imageUrl = meGoods.getImageUrl();
			// The full URL is NewAPI.baseURL_pic with the item's relative path appended; for
			// example "goods/1.jpg" is fetched as baseURL_pic + "goods/1.jpg".
			holder.iv.setImageUrl(NewAPI.baseURL_pic + imageUrl, imageLoader);

			// 设置商品名称
			String name = meGoods.getName();
			holder.tv.setText(name);

			// 设置商品当前价格
			String currentPrice = meGoods.getCurrentPrice();
			holder.text_currentprice.setText(currentPrice);

			// 设置商品原价
			String costprice = meGoods.getOriginalPrice();
			holder.text_costprice.setText(costprice);
		} else {
			// A null entry is only logged, and the row's widgets are not rebound.
			Log.i("===innerMeGoods===", "===null===");
		}

		return convertView;
	}

	class ViewHolder {

		/**
		 * ViewUtils.inject fills each holder field from the view id in its annotation.
		 */
		@ViewInject(R.id.iv)
		NetworkImageView iv;
		@ViewInject(R.id.tv)
		TextView tv;
		@ViewInject(R.id.text_currentprice)
		TextView text_currentprice;// 当前价格
		@ViewInject(R.id.text_costprice)
		TextView text_costprice;// 原价
	}

}
