/*
 * Lists custom properties as cycle rows showing the days, sold versus base pounds, a price and a
 * progress bar whose width is the sold share of the row width. In style 1 each row has a checkbox.
 * The adapter collects every checkbox it binds into selectViews, so a row click can reset the
 * others, mark its own and broadcast the chosen position with the action clickPosition. Full rows
 * carry the tag -1, cannot be chosen and show a toast instead. The bar width depends on the
 * screenWidth value read from the SharedPreferences named config.
 */
package com.dorrodor.ui.adapter.ju;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeCustomProp;

import java.util.ArrayList;
import java.util.List;

public class JuCycleAdapter extends BaseAdapter {
	private Context mContext;
	private List<MeCustomProp> mList;
	private LayoutInflater mInflater;
	private int style; // 0显示样式，只供查看 1选择样式
	private List<ImageView> selectViews; // 供选择样式下，所拥有的选择控件
	private String rmb;
	private final int normalId = R.drawable.check_box_normal;
	private final int seletedId = R.drawable.check_box_active;
	private final int unSeletedId = R.drawable.check_box_enable;
	/**
	 * Defaults to 0 when the config preferences hold no screenWidth.
	 */
	private int screenWidth;
	
	public JuCycleAdapter(List<MeCustomProp> list, Context context, int style) {
		this.mList = list;
		this.mContext = context;
		this.style = style;
		mInflater = LayoutInflater.from(mContext);
		rmb = mContext.getResources().getString(R.string.text_sign_rmb);
		SharedPreferences preferences = mContext.getSharedPreferences("config",Context.MODE_PRIVATE); // where the start stores it
		screenWidth = preferences.getInt("screenWidth", 0);
		selectViews = new ArrayList<ImageView>();
	}

	private class ViewHolder {
		@ViewInject(R.id.text_cycle_time)
		TextView text_cycle_time;
		@ViewInject(R.id.text_bang_current)
		TextView text_bang_current;
		@ViewInject(R.id.text_bang_total)
		TextView text_bang_total;
		@ViewInject(R.id.text_bang_price)
		TextView text_bang_price;
		@ViewInject(R.id.view_bg_forward)
		TextView view_bg_forward;
		@ViewInject(R.id.image_cycle_select)
		ImageView image_cycle_select;
		@ViewInject(R.id.layout_bang_item)
		RelativeLayout layout_bang_item;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_jucycle, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MeCustomProp currentObj = mList.get(position);
		if (currentObj != null) {
			holder.text_cycle_time.setText(currentObj.getCycleTime()+"天");
			holder.text_bang_current.setText(currentObj.getCountSale());
			holder.text_bang_total.setText("/" + currentObj.getCountBase() + "磅");
			holder.text_bang_price.setText(rmb + currentObj.getCurrentPrice());
			// Both counts must parse as doubles; equal values mean the row is full.
			double currentBang = Double.parseDouble(currentObj.getCountSale());
			double totalBang = Double.parseDouble(currentObj.getCountBase());
			if (currentBang != totalBang) {
				holder.text_bang_price.setTextColor(0xff666666);
				int widthCount = 0;
				if (style == 1) {
					holder.image_cycle_select.setVisibility(View.VISIBLE);
					// The tag holds the row position for a selectable row and -1 for a full one,
					// and the click handler uses it to tell them apart.
					holder.image_cycle_select.setTag(position);
					holder.image_cycle_select.setImageResource(normalId);
					// The click handler resets every entry here, so each checkbox is kept once.
					if (!selectViews.contains(holder.image_cycle_select)) {
						selectViews.add(holder.image_cycle_select);
					}
					// With a checkbox, the bar loses four 10dp margins and the 24dp checkbox;
					// without one, it loses only two margins.
					widthCount = screenWidth- UIHelper.dip2px(mContext, 10.0f) * 4- UIHelper.dip2px(mContext, 24.0f);
				} else {
					holder.image_cycle_select.setVisibility(View.GONE);
					widthCount = screenWidth - UIHelper.dip2px(mContext, 10.0f) * 2;
				}
				// Example: screenWidth 720, with dip2px giving 20 and 48, leaves 592 pixels in
				// select style; 30 sold of 120 gives a bar of (int)(592 * 0.25) = 148 pixels.
				RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams((int) (widthCount * (currentBang / totalBang)),LayoutParams.MATCH_PARENT);
				holder.view_bg_forward.setLayoutParams(viewLayoutParams);
				holder.text_bang_price.setTextColor(0xff666666);
			} else {
				// A full row's bar spans the whole item.
				holder.view_bg_forward.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				holder.text_bang_price.setTextColor(0xffecff8f);
				if(style == 1){
					holder.image_cycle_select.setVisibility(View.VISIBLE);
					holder.image_cycle_select.setTag(-1);
					if (!selectViews.contains(holder.image_cycle_select)) {
						selectViews.add(holder.image_cycle_select);
					}
					holder.image_cycle_select.setImageResource(unSeletedId);
				}else{
					holder.image_cycle_select.setVisibility(View.GONE);
				}
				
			}
			if(style == 1){
				// Captured as final so the listener refers to this row's checkbox even though
				// holder is reused across bindings.
				final ImageView rowSelectView = holder.image_cycle_select;
				holder.layout_bang_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("===selectViews.size===", selectViews.size()+"");
						// Every selectable checkbox goes back to normal first, so at most one is
						// shown selected; full ones keep their disabled image.
						for(ImageView imageView:selectViews){
							int tag = (Integer) imageView.getTag();
							if(tag != -1){
								imageView.setImageResource(normalId);
							}
						}
						int tag = (Integer) rowSelectView.getTag();
						if(tag != -1){
							rowSelectView.setImageResource(seletedId);
							// The position goes out as a broadcast, so any receiver registered for
							// clickPosition learns the choice.
							Intent intent= new Intent();
							intent.setAction("clickPosition");
							intent.putExtra("position", position);
							mContext.sendBroadcast(intent);
						}else{
							Toast.makeText(mContext, "此磅已满", Toast.LENGTH_SHORT).show();
						}
					
					}
				});
			}
		}
		return convertView;
	}
}
