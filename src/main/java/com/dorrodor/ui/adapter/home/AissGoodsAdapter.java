/*
 * Binds MeGoods items to rows from list_aiss_goods showing the goods name, its price after the
 * currency sign U+FFE5 and an image loaded by URL through the shared Volley ImageLoader. getView
 * reuses a recycled row's holder from the view tag. Each field is either set or cleared on every
 * bind, so a reused row never keeps values from a previous item.
 */
package com.dorrodor.ui.adapter.home;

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
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * 商品列表适配器
 */
public class AissGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MeGoods> mList;
	private ImageLoader imageLoader;
	public AissGoodsAdapter(List<MeGoods> list,Context context){
		this.mList = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The ImageLoader comes from the VolleyManager instance for the context and is handed to
		// each NetworkImageView.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_aiss_goods,null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		MeGoods item = mList.get(position);
		if(item!=null){
			//设置商品名字
			String goodsName = item.getName();
			if(!StringUtils.isEmpty(goodsName)){
				holder.text_aiss_goods.setText(goodsName);
			}else{
				holder.text_aiss_goods.setText("");
			}
			//设置价格
			String price = item.getCurrentPrice();
			if(!StringUtils.isEmpty(price)){
				// The price is shown as given after the sign, so "12.00" appears as the sign
				// followed by 12.00.
				holder.text_aiss_price.setText("\uffe5"+price);
			}else{
				holder.text_aiss_price.setText("");
			}
			//设置图片
			String pic = item.getImageUrl();
			if(!StringUtils.isEmpty(pic)){
				holder.image_aiss_goods.setImageUrl(NewAPI.baseURL_pic+pic,imageLoader);
			}else{
				// A null URL makes the NetworkImageView drop the image a recycled row was showing.
				holder.image_aiss_goods.setImageUrl(null,imageLoader);
			}
		}
		return convertView;
	}

	private class ViewHolder{
		@ViewInject(R.id.image_aiss_goods)NetworkImageView image_aiss_goods;
		@ViewInject(R.id.text_aiss_goods)TextView text_aiss_goods;
		@ViewInject(R.id.text_aiss_price)TextView text_aiss_price;
	}

}
