/*
 * Binds CmActivity entries to rows that show a banner image, a title, a browse count, an end date
 * written with 年/月/日 markers, and an ended badge once that date has passed. The banner size is
 * worked out once from the stored screen width. Each bind also records the row's select icon in
 * selectImgs. The three public methods at the end act on every recorded icon at once, to reset,
 * hide or show the selection markers.
 */
package com.dorrodor.ui.adapter.interaction;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.TimeUtil;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 互动-活动适配器
 */

public class InteractionEventAdapter extends BaseAdapter {
	private List<CmActivity> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	/**
	 * Holds the select icons of the rows bound so far. getView adds one entry per call, so a
	 * recycled view can appear more than once, which only repeats the same setter calls in the
	 * bulk methods.
	 */
	private List<ImageView> selectImgs;
	private RelativeLayout.LayoutParams picLayoutParams;

	private TimeUtil timeUtil;

	public InteractionEventAdapter(List<CmActivity> list, Context context) {
		this.mList = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
		selectImgs = new ArrayList<ImageView>();
		timeUtil = new TimeUtil();
		
		SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		int screenWidth = sp.getInt("screenWidth", 0);
		// Picture width is the screen width less a margin on each side, and height is 0.4375
		// (7/16) of that width. With 1080 px and a 30 px margin this is 1020 by 446, because the
		// cast drops the fraction of 446.25.
		int pic_width = screenWidth - UIHelper.dip2px(context, 10)*2;
		picLayoutParams = new RelativeLayout.LayoutParams(pic_width, (int)(pic_width*0.4375));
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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_intera_event, null);
			vh = new ViewHolder();
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The Boolean tag holds the icon's selected state, and each bind starts it as unselected.
		vh.image_select.setTag(false);
		selectImgs.add(vh.image_select);
		
		CmActivity cmAc = mList.get(position);
		if (cmAc != null) {
			String imageUrl = cmAc.getImageUrl();
			vh.image_main.setLayoutParams(picLayoutParams);
			if (!StringUtils.isEmpty(imageUrl)) {
				ImageLoader.getImageListener(vh.image_main, R.drawable.load_01_02, R.drawable.load_01_02);
				vh.image_main.setImageUrl(NewAPI.baseURL_pic + imageUrl, imageLoader);
			}else{
				// With no URL, a local placeholder is shown instead of a network load.
				vh.image_main.setImageResource(R.drawable.load_01_02);
			}
			
			String name = cmAc.getName();
			if (!StringUtils.isEmpty(name)) {
				vh.text_title.setText(name);
			}else{
				// Empty strings are set on purpose so a recycled row never keeps the previous
				// item's title. The count and date below follow the same pattern.
				vh.text_title.setText("");
			}
			
			String countBrowse = cmAc.getCountBrowse();
			if (!StringUtils.isEmpty(countBrowse)) {
				vh.text_num.setText(countBrowse);
			}else{
				vh.text_num.setText("");
			}
			
			String endTime = cmAc.getEndTime();
			if (!StringUtils.isEmpty(endTime)) {
				// endTime must be a date, then a space, then anything. The date part must have
				// three dash-separated fields, which become year, month and day in that order.
				String[] split = endTime.split(" ");
				String[] split2 = split[0].split("-");
				StringBuffer sb = new StringBuffer();
				sb.append(split2[0]);
				sb.append("年");
				sb.append(split2[1]);
				sb.append("月");
				sb.append(split2[2]);
				sb.append("日");
				vh.text_entrytime.setText(sb.toString());
				
				// Only the date part is converted, so any time of day in endTime plays no part in
				// whether the ended badge shows; the badge shows from the end of that day.
				Date date = timeUtil.stringToDate(split[0]);
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.setTime(date);
				endCalendar.add(Calendar.DAY_OF_MONTH, 1);
				long endDate = endCalendar.getTimeInMillis();
				long currentDate = System.currentTimeMillis();
				// The check uses >=, so the badge appears at the exact instant one day after the
				// parsed date.
				if (currentDate>=endDate) {
					vh.image_end.setVisibility(View.VISIBLE);
				}else{
					vh.image_end.setVisibility(View.GONE);
				}
			}else{
				vh.text_entrytime.setText("");
				vh.image_end.setVisibility(View.GONE);
			}
		}

		// Only the last row shows the bottom divider. The else branch hides it again on recycled
		// rows that were last before.
		if (position == mList.size() - 1) {
			vh.view_line_bottom.setVisibility(View.VISIBLE);
		}else{
			vh.view_line_bottom.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.text_nameText)
		TextView text_nameText;
		@ViewInject(R.id.image_main)
		NetworkImageView image_main;
		@ViewInject(R.id.text_title)
		TextView text_title;
		@ViewInject(R.id.text_num)
		TextView text_num;
		@ViewInject(R.id.text_entry)
		TextView text_entry;
		@ViewInject(R.id.text_entrytime)
		TextView text_entrytime;
		@ViewInject(R.id.text_entrytimeout)
		TextView text_entrytimeout;
		@ViewInject(R.id.image_select)
		ImageView image_select;
		@ViewInject(R.id.view_line_bottom)
		View view_line_bottom;
		@ViewInject(R.id.image_end)
		ImageView image_end;

	}

	/**
	 * 重置选择图标
	 */
	public void initSelectImg() {
		// Marks every recorded icon unselected and shows the normal icon. The size check only
		// skips the loop when the list is empty.
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setTag(false);
				selectImgs.get(i).setImageResource(R.drawable.select_normal);
			}
		}
	}

	/**
	 * Hides every recorded select icon; visibleSelectImg below shows them all again.
	 */
	public void invisibleSelectImg() {
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.GONE);
			}
		}

	}

	public void visibleSelectImg() {
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.VISIBLE);
			}
		}
	}
}
