/*
 * Renders market blocks, one row per CmMarket, each with a title bar, three product pictures and
 * an optional advert image. getView clears the row's container and inflates a layout chosen by the
 * market's type, then initItemViews fills it and wires the clicks. A picture tap goes through
 * imageClickTo, which picks the detail screen and the extra key from the market's source type. A
 * title tap opens the screen listing more of that market.
 */
package com.dorrodor.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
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
import com.dorrodor.beans.common.CmAdvertise;
import com.dorrodor.beans.common.CmMarket;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.home.MarketMoreActivity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.listener.AdvertiseOnClickListener;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

public class SoldBlockAdapter extends BaseAdapter {

	private List<CmMarket> list;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	public SoldBlockAdapter(List<CmMarket> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();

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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_soldblock, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A reused row still holds the block added on its last bind, so the container is emptied
		// before a new block is added.
		holder.container_soldblock.removeAllViews();
		CmMarket cmMarket = list.get(position);
		if (cmMarket != null) {
			int type = cmMarket.getType();
			View view = null;

			// The inflated block has no parent at inflate time, so it is given match-parent sizing
			// to fill the container.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			// Only types 1 and 2 have a layout; any other type leaves view null and the row empty.
			switch (type) {
			case 1:
				view = mInflater.inflate(R.layout.view_soldblock_type1, null);
				break;

			case 2:
				view = mInflater.inflate(R.layout.view_soldblock_type2, null);
				break;
			default:
				break;
			}

			if (view != null) {
				view.setLayoutParams(layoutParams);
				initItemViews(type, view, cmMarket, position);
				holder.container_soldblock.addView(view);
			}
		}

		return convertView;
	}

	/**
	 * 
	 * 初始化每一个view的项
	 * 
	 * @param type
	 * @param view
	 */
	private void initItemViews(int type, View view, final CmMarket cmMarket,
			int position) {

		// Both layouts use the same view ids, so one branch fills either of them.
		switch (type) {
		case 1:
		case 2:

			RelativeLayout layout_market_title = (RelativeLayout) view
					.findViewById(R.id.layout_market_title);
			TextView text_clothes = (TextView) view
					.findViewById(R.id.text_clothes);
			text_clothes.setText(cmMarket.getName());
			NetworkImageView image_clothes1 = (NetworkImageView) view
					.findViewById(R.id.image_clothes1);
			NetworkImageView image_clothes2 = (NetworkImageView) view
					.findViewById(R.id.image_clothes2);
			NetworkImageView image_clothes3 = (NetworkImageView) view
					.findViewById(R.id.image_clothes3);

			// 设置广告
			NetworkImageView image_sold_ad = (NetworkImageView) view
					.findViewById(R.id.image_sold_ad);

			// 设置广告图片
			CmAdvertise cmAdvertise = cmMarket.getCmAdvertise();
			// The advert is shown only when it exists and has a non-empty image path, and it is
			// hidden in every other case.
			if (cmAdvertise != null) {
				String imageUrl = cmAdvertise.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					image_sold_ad.setVisibility(View.VISIBLE);
					image_sold_ad.setImageUrl(NewAPI.baseURL_pic + imageUrl,
							imageLoader);
					// The click on the advert is handled by AdvertiseOnClickListener, which gets
					// the advert and the context.
					image_sold_ad
							.setOnClickListener(new AdvertiseOnClickListener(
									cmAdvertise, mContext));
				} else {
					image_sold_ad.setVisibility(View.GONE);
				}
			} else {
				image_sold_ad.setVisibility(View.GONE);
			}

			// These values are boxed Integers that may be null, and they are captured as finals
			// for the click listeners below.
			final Integer sourceType = cmMarket.getSourceType();
			final Integer sourceId1 = cmMarket.getSourceId1();
			final Integer sourceId2 = cmMarket.getSourceId2();
			final Integer sourceId3 = cmMarket.getSourceId3();

			image_clothes1.setImageUrl(NewAPI.baseURL_pic
					+ cmMarket.getImageUrl1(), imageLoader);
			image_clothes2.setImageUrl(NewAPI.baseURL_pic
					+ cmMarket.getImageUrl2(), imageLoader);
			image_clothes3.setImageUrl(NewAPI.baseURL_pic
					+ cmMarket.getImageUrl3(), imageLoader);

			image_clothes1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both values are checked for null before imageClickTo unboxes them to int, so
					// a missing source type or id makes the tap do nothing.
					if (sourceType != null && sourceId1 != null) {
						imageClickTo(sourceType, sourceId1);
					}

				}
			});

			image_clothes2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (sourceType != null && sourceId2 != null) {
						imageClickTo(sourceType, sourceId2);
					}

				}
			});
			image_clothes3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (sourceType != null && sourceId3 != null) {
						imageClickTo(sourceType, sourceId3);
					}

				}
			});

			// 逛街
			layout_market_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This reads the source type again from the market when the tap happens,
					// instead of using the value captured above.
					Integer sourceType = cmMarket.getSourceType();

					Intent intent = new Intent(mContext,
							MarketMoreActivity.class);
					intent.putExtra("cmMarketId", cmMarket.getId());
					intent.putExtra("sourceType", sourceType);// 1.去单品
					intent.putExtra("marketTitle", cmMarket.getName());

					mContext.startActivity(intent);

				}
			});

			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * 图片的点击事件
	 * 
	 * @param sourceType
	 * @param resouceId
	 */
	private void imageClickTo(int sourceType, int resouceId) {
		// The target depends on the source type: 1 opens GoodsDetailActivity with key "meGoodsId",
		// 2 opens Shop8DetailActivity with "meGoodsSeckillId", and 3 opens EventDetailActivity
		// with "cmActivityId".
		Intent intent = new Intent();
		String key = "";
		switch (sourceType) {
		case 1:
			/**
			 * 1.去单品(一个)
			 */
			key = "meGoodsId";
			intent.setClass(mContext, GoodsDetailActivity.class);
			break;

		case 2:
			/**
			 * 2.去八折
			 */
			intent.setClass(mContext, Shop8DetailActivity.class);
			key = "meGoodsSeckillId";
			break;

		case 3:
			/**
			 * 3.去活动
			 */
			intent.setClass(mContext, EventDetailActivity.class);
			key = "cmActivityId";
			break;

		default:
			break;
		}

		// The id is sent as a String extra; for example the id 42 becomes "42".
		intent.putExtra(key, resouceId + "");
		mContext.startActivity(intent);

	}

	/**
	 * Only the container is held, because each bind inflates a new block and looks its children up
	 * with findViewById.
	 */
	private class ViewHolder {
		@ViewInject(R.id.container_soldblock)
		RelativeLayout container_soldblock;
	}

}
