/*
 * Feeds one left-hand list column from one of three data sources, chosen by the constructor. A
 * CmCategoryMode list is shown in style 0 or 1 as the caller asks, a LivingArea list as style 3,
 * and a BusinessArea list as style 2. Only the chosen list is set, and the style decides which
 * list getCount, getItem and getView read. In style 0, clicking a row whitens every row remembered
 * in layoutList, greys the clicked one, and broadcasts "changeRight" with the row's position. The
 * other styles only set a title and a background.
 */
package com.dorrodor.ui.adapter.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.BusinessArea;
import com.dorrodor.beans.merchant.CmCategoryMode;
import com.dorrodor.beans.merchant.LivingArea;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 的左边一列数据
 */
public class MediaChlid1Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CmCategoryMode> mList;  //媒立通分类的数据
	private ImageLoader imageLoader;
	private List<LivingArea> livingAreaDataList; //生活服务
	private List<BusinessArea> businessDataList; //商务服务
	/**
	 * Styles 0 and 1 read mList, style 2 reads businessDataList, and style 3 reads
	 * livingAreaDataList. Any other value makes getCount and getItem fall back to mList, while
	 * getView's switch matches no case and returns the inflated row unfilled.
	 */
	private int style; // 板式 0 带图片 1 不带图片 2 商圈 3 区域划分
	/**
	 * Holds row layouts seen in style 0 so a click can reset all their backgrounds. Because rows
	 * are recycled and duplicates are skipped, it holds the distinct row views created, not one
	 * entry per item.
	 */
	private List<RelativeLayout> layoutList;

	public MediaChlid1Adapter(List<CmCategoryMode> list, Context context, int style) {
		super();
		this.mList = list;
		this.mContext = context;
		this.style = style;
		mInflater = LayoutInflater.from(mContext);
		this.layoutList = new ArrayList<RelativeLayout>();
		this.imageLoader = VolleyManager.getInstance(context).getImageLoader();
	}

	/**
	 * List element types are erased, so the String third parameter is what separates this overload
	 * from the int one. Its value is never read.
	 */
	public MediaChlid1Adapter(List<LivingArea> list, Context context,
			String tag) {
		super();
		this.livingAreaDataList = list;
		this.mContext = context;
		this.style = 3;
		mInflater = LayoutInflater.from(mContext);
		this.imageLoader = VolleyManager.getInstance(context).getImageLoader();
		this.layoutList = new ArrayList<RelativeLayout>();
	}

	public MediaChlid1Adapter(List<BusinessArea> list, Context context) {
		super();
		this.businessDataList = list;
		this.mContext = context;
		this.style = 2;
		mInflater = LayoutInflater.from(mContext);
		this.imageLoader = VolleyManager.getInstance(context).getImageLoader();
		this.layoutList = new ArrayList<RelativeLayout>();
	}

	@Override
	public int getCount() {
		// The nested conditional checks 2, then 3, then falls back to mList. For example, style 1
		// with 12 categories returns 12.
		return style == 2 ? businessDataList.size() : style == 3 ? livingAreaDataList
				.size() : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return style == 2 ? businessDataList.get(position) : style == 3 ? livingAreaDataList
				.get(position) : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.list_mediachlid_left, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (style) {
		case 0:// 带图片

			// The contains check keeps each recycled layout in the list only once.
			if (!layoutList.contains(holder.layout_media_chlid1)) {
				layoutList.add(holder.layout_media_chlid1);
			}
			CmCategoryMode entity_0 = mList.get(position);

			if (entity_0 != null) {

				String title_0 = entity_0.getName();
				if (!StringUtils.isEmpty(title_0)) {
					holder.text_media_chlid1.setText(title_0);
				}

				String image = entity_0.getImageUrl();
				if (!StringUtils.isEmpty(image)) {
					holder.image_media_chlid1.setImageUrl(NewAPI.baseURL_pic
							+ image, imageLoader);
				}
			}

			
			// A new listener is attached on every bind so that it captures this bind's position.
			// That is why position is declared final.
			holder.layout_media_chlid1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Every remembered row is reset to white first, so after any click only the
					// row just clicked stays highlighted.
					for (RelativeLayout layout:layoutList) {
						layout.setBackgroundColor(Color.WHITE);
					}
					
					// An opaque light grey marks the selected row.
					v.setBackgroundColor(0xfff8f8f8);

					Intent intent = new Intent();
					intent.setAction("changeRight");
					intent.putExtra("position", position);
					// The broadcast carries the clicked position under "position". Receivers
					// registered for the "changeRight" action get it asynchronously.
					mContext.sendBroadcast(intent);

				}
			});
			// The divider is made visible only in this style.
			holder.line_media_chlid1.setVisibility(View.VISIBLE);

			break;

		case 1: // 没有图片

			// In this style every row gets the same grey background and no image, so nothing marks
			// a selection.
			holder.layout_media_chlid1.setBackgroundColor(0xfff8f8f8);
			holder.image_media_chlid1.setVisibility(View.GONE);

			CmCategoryMode entity_1 = mList.get(position);

			if (entity_1 != null) {

				String title_1 = entity_1.getName();
				if (!StringUtils.isEmpty(title_1)) {
					// The title is set only when it is non-empty, so a recycled row keeps its
					// earlier title if an entry has none.
					holder.text_media_chlid1.setText(title_1);
				}

			}

			break;
		case 2:
			BusinessArea entity_2 = businessDataList.get(position);

			if (entity_2 != null) {

				String title_2 = entity_2.getItemTitle();
				if (!StringUtils.isEmpty(title_2)) {
					holder.text_media_chlid1.setText(title_2);
				}
			}
			// The list_click_bg drawable replaces any plain colour the row may still carry.
			holder.layout_media_chlid1.setBackgroundResource(R.drawable.list_click_bg);

			break;

		case 3:
			LivingArea entity_3 = livingAreaDataList.get(position);

			if (entity_3 != null) {

				String districeName = entity_3.getItemTitle();
				if (!StringUtils.isEmpty(districeName)) {
					holder.text_media_chlid1.setText(districeName);
				}
			}
			holder.layout_media_chlid1.setBackgroundResource(R.drawable.list_click_bg);
			break;// 区域的名称都是没有图标的

		}
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.image_media_chlid1)
		private NetworkImageView image_media_chlid1;

		@ViewInject(R.id.text_media_chlid1)
		private TextView text_media_chlid1;

		@ViewInject(R.id.layout_media_chlid1)
		private RelativeLayout layout_media_chlid1;

		@ViewInject(R.id.line_media_chlid1)
		private TextView line_media_chlid1;
	}
}
