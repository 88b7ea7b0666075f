/*
 * Shows the goods of an order, one InnerUsGoodsList per row, with picture, name, specification,
 * price and quantity. Pictures go through the shared Universal Image Loader instance, using
 * options built once in the constructor. Every bind first blanks all fields and the picture, then
 * fills in only the values that are present. A recycled row therefore never mixes data from two
 * items, and a null entry shows an empty row.
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.myindentbean.InnerUsGoodsList;
import com.dorrodor.config.NewAPI;

import java.util.List;

/**
 * 订单中商品列表
 * 
 */
public class OrderGoodsListAdapter extends BaseAdapter {
	/**
	 * Caller's list, read directly by getCount, getItem and getView; it must not be null.
	 */
	private List<InnerUsGoodsList> list;
	private LayoutInflater mInflater;
	private Context mContext;
	private DisplayImageOptions options;

	public OrderGoodsListAdapter(Context context, List<InnerUsGoodsList> list) {
		this.mContext = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);
		// One placeholder drawable covers loading, an empty URI and failure; images are cached in
		// memory and on disk and drawn with corners of radius 5.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.aaa)
				.showImageForEmptyUri(R.drawable.aaa)
				.showImageOnFail(R.drawable.aaa).cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(5)).build();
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
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_ordergoodslist, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_goodstitle.setText("");
		holder.text_special.setText("");
		holder.textprice.setText("");
		holder.textnum.setText("");
		// A null URI makes the loader show the empty-URI placeholder, clearing whatever picture a
		// reused row still held.
		ImageLoader.getInstance().displayImage(null, holder.image_tryinggoods, options);
		if (list.get(position) != null) {
			String title = list.get(position).getName();
			if (!StringUtils.isEmpty(title)) {
				holder.text_goodstitle.setText(title);
			}
			String goodsurl = list.get(position).getImageUrl();
			if (!StringUtils.isEmpty(goodsurl)) {
				// The relative image path is joined to NewAPI.baseURL_pic to form the URL.
				ImageLoader.getInstance().displayImage(
						NewAPI.baseURL_pic + goodsurl, holder.image_tryinggoods,
						options);
			}
			String guige = list.get(position).getSpecial();
			if (!StringUtils.isEmpty(guige)) {
				holder.text_special.setText(guige);
			}
			String textprice = list.get(position).getCurrentPrice();
			if (!StringUtils.isEmpty(textprice)) {
				// Prefixes the fullwidth yen sign, so a price of 12.50 shows as ￥12.50.
				holder.textprice.setText("\uffe5"+textprice);
			}
			String textnum = list.get(position).getCount();
			if (!StringUtils.isEmpty(textnum)) {
				// The count is shown with an x in front, so 3 shows as x3.
				holder.textnum.setText("x"+textnum);
			}

		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.image_tryinggoods)
		ImageView image_tryinggoods;
		@ViewInject(R.id.text_goodstitle)
		TextView text_goodstitle;// 商品名称
		@ViewInject(R.id.text_special)
		TextView text_special;// 商品规格
		@ViewInject(R.id.textprice)
		TextView textprice;// 商品价格
		@ViewInject(R.id.textnum)
		TextView textnum;// 商品数量
	}
}
