/*
 * Renders the goods of one order as list rows, each showing the item's image, name, quantity,
 * model and unit price from a UsGoods entry. Rows are recycled through a ViewHolder whose fields
 * xUtils fills from their @ViewInject ids. Images are fetched through the ImageLoader that
 * VolleyManager supplies for the context.
 */
package com.dorrodor.ui.adapter.user;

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
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

public class IndentInnerGoodsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private List<UsGoods> mList;
	private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局
	/** ImageLoader */
	private ImageLoader imageLoader = null;

	public IndentInnerGoodsAdapter(Context context, List<UsGoods> list) {
		this.mContext = context;
		mList = list;
		this.mInflater = LayoutInflater.from(mContext);
		// Passed to each NetworkImageView so it can fetch and cache the row images.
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
		// The id is the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Only a fresh view is inflated and injected; the holder is stored as the tag so recycled
		// views skip the view lookup.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null root, the layout_ attributes on the row's root are not applied.
			convertView = mInflater.inflate(R.layout.list_indent_innergoods,
					null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UsGoods usGoods = mList.get(position);
		if (usGoods != null) {
			/*订单商品图片*/
			String image = usGoods.getImageUrl();
			if (!StringUtils.isEmpty(image)) {
				// The stored path is relative: "a/b.jpg" becomes baseURL_pic followed by
				// "a/b.jpg".
				viewHolder.image_order_goods.setImageUrl(NewAPI.baseURL_pic
						+ image, imageLoader);
			}
			/*订单商品名称*/
			String name = usGoods.getName();
			if (!StringUtils.isEmpty(name)) {
				viewHolder.text_goods_name.setText(name);
			}
			/*订单商品数量*/
			String count = usGoods.getCount();
			if (!StringUtils.isEmpty(count)) {
				// A count of "3" is shown as "x3".
				viewHolder.text_goods_count.setText("x" + count);
			}
			/*订单商品型号*/
			String special = usGoods.getSpecial();
			if (!StringUtils.isEmpty(special)) {
				viewHolder.text_goods_spciel.setText(special);
			}
			/*订单商品单价*/
			String price = usGoods.getCurrentPrice();
			if (!StringUtils.isEmpty(price)) {
				// A price of "12.50" is shown as "￥12.50".
				viewHolder.text_goods_price.setText("￥"+price);
			}
		}
		return convertView;
	}

	private class ViewHolder {

		@ViewInject(R.id.image_order_goods)
		private NetworkImageView image_order_goods;
		@ViewInject(R.id.text_goods_name)
		private TextView text_goods_name;
		@ViewInject(R.id.text_goods_price)
		private TextView text_goods_price;
		@ViewInject(R.id.text_goods_count)
		private TextView text_goods_count;
		@ViewInject(R.id.text_goods_spciel)
		private TextView text_goods_spciel;
		
	}

}
