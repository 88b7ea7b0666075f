/*
 * Binds each MeCustom into a list row with its image, name, end time and price range. The image
 * loads through the shared Volley ImageLoader, and prices carry the currency sign string resource
 * as a prefix. Every field has an empty branch that clears its view, so a recycled row shows
 * nothing stale.
 */
package com.dorrodor.ui.adapter.ju;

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
import com.dorrodor.beans.merchant.MeCustom;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/** 合卖列表适配器
 */
public class TabJuAdapter extends BaseAdapter{
	private List<MeCustom> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private TimeUtil timeUtil;
	private String rmb; 
	

	private class ViewHolder {
		@ViewInject(R.id.image_ju_main)
		NetworkImageView image_ju_main;
		@ViewInject(R.id.text_ju_goodsname)
		TextView text_ju_goodsname;
		@ViewInject(R.id.text_ju_endtime)
		TextView text_ju_endtime;
		@ViewInject(R.id.text_ju_pricerange)
		TextView text_ju_pricerange;

	}
	
	public TabJuAdapter(List<MeCustom> list, Context context) {
		this.mList = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
		timeUtil = new TimeUtil();
		rmb = mContext.getResources().getString(R.string.text_sign_rmb);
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_tab_ju, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MeCustom currentObj = mList.get(position);
		if(currentObj != null){
			String goodsName = currentObj.getName();
			if(!StringUtils.isEmpty(goodsName)){
				holder.text_ju_goodsname.setText(goodsName);
			} else {
				holder.text_ju_goodsname.setText("");
			}
			String mainUrl = currentObj.getImageUrl();
			if(!StringUtils.isEmpty(mainUrl)){
				holder.image_ju_main.setImageUrl(NewAPI.baseURL_pic+mainUrl, imageLoader);
			} else {
				// Passing null, rather than skipping the call, keeps the recycled view from
				// showing the previous row's image.
				holder.image_ju_main.setImageUrl(null, imageLoader);
			}
			String endTime = currentObj.getEndTimes();
			if(!StringUtils.isEmpty(endTime)){
				// The space split only measures the time part: a 9-character time keeps the first
				// 15 characters and any other length keeps 16, so yyyy-MM-dd HH:mm:ss becomes
				// yyyy.MM.dd HH:mm with the seconds dropped.
				String[] endTimes = endTime.split(" ");
				endTime = endTime.replace("-", ".");
				endTime = endTime.substring(0, endTimes[1].length()==9?15:16);
				holder.text_ju_endtime.setText("结束时间: "+endTime);
			} else {
				holder.text_ju_endtime.setText("");
			}
			String priceMin = currentObj.getMinPrice();
			String priceMax = currentObj.getMaxPrice();
			// The range shows only when both ends are present, as the sign, the minimum, a dash,
			// the sign and the maximum.
			if(!StringUtils.isEmpty(priceMin) && !StringUtils.isEmpty(priceMax)){
				holder.text_ju_pricerange.setText(rmb+priceMin+" - "+rmb+priceMax);
			} else {
				holder.text_ju_pricerange.setText("");
			}
		}
		
		return convertView;
	}

	

}
