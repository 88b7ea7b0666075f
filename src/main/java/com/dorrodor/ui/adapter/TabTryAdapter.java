/*
 * Lists trial goods. Each MeGoodsTry wraps a MeGoods that holds the picture, name and prices, and
 * rows use the same fmg_trylist layout as the goods list. Pictures load through the shared Volley
 * queue with an ImageLoader backed by PicImageCache. Each bind writes every field either from the
 * inner goods or as blank, and toggles a bottom divider so that only the final row draws it.
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsTry;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * 试用商品MeGoodsTry的列表
 * 
 */
public class TabTryAdapter extends BaseAdapter {
	/**
	 * Caller's list, read directly by getCount, getItem and getView; it must not be null.
	 */
	private List<MeGoodsTry> list;
	private LayoutInflater mInflater;
	private Context mContext;
	private RequestQueue queue;
	private ImageLoader imageLoader;

	public TabTryAdapter(List<MeGoodsTry> list, Context context) {
		this.list = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);

		queue = VolleyManager.getInstance(context).getRequestQueue();
		imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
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
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MeGoodsTry meGoodsTry = list.get(position);
		if (meGoodsTry != null) {

			MeGoods innerMeGoods = meGoodsTry.getInnerMeGoods();
			if (innerMeGoods != null) {
				String imUrl = innerMeGoods.getImageUrl();
				if (!StringUtils.isEmpty(imUrl)) {
					holder.iv.setImageUrl(NewAPI.baseURL_pic + imUrl,
							imageLoader);
				} else {
					holder.iv.setImageUrl(null, imageLoader);
				}

				String name = innerMeGoods.getName();
				String originalPrice = innerMeGoods.getOriginalPrice();
				// The trial price goes into the current-price field and the original price into
				// the cost-price field.
				String aishuaPrice = innerMeGoods.getAishuaPrice();
				// Prices are shown only when a name is present; without a name, all three text
				// fields are blanked together.
				if (!StringUtils.isEmpty(name)) {
					holder.tv.setText(name);
					holder.text_currentprice.setText(aishuaPrice);
					holder.text_costprice.setText(originalPrice);
				} else {
					holder.tv.setText("");
					holder.text_currentprice.setText("");
					holder.text_costprice.setText("");
				}
			} else {
				// A try item without inner goods is logged; its row is cleared.
				LogUtil.i("===innerMeGoods===", "===null===");
				holder.iv.setImageUrl(null, imageLoader);
				holder.tv.setText("");
				holder.text_currentprice.setText("");
				holder.text_costprice.setText("");
			}
		}
		// 仅最后一项显示底部分割线
		if (position == list.size() - 1) {
			holder.view_line_bottom.setVisibility(View.VISIBLE);
		} else {
			holder.view_line_bottom.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.iv)
		NetworkImageView iv;
		@ViewInject(R.id.tv)
		TextView tv;
		@ViewInject(R.id.text_currentprice)
		TextView text_currentprice;
		@ViewInject(R.id.text_costprice)
		TextView text_costprice;
		@ViewInject(R.id.view_line_bottom)
		View view_line_bottom;
	}
}
