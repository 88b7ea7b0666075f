/*
 * Renders product reviews, each row showing a star rating, the date part of the add time, the
 * text, the reviewer's nickname and avatar, an optional tag label and a grid of review images.
 * getView reuses a recycled row's holder through the view tag. For each review with images it sets
 * a fresh InnerGridViewAdapter on the row's grid and gathers the full image URLs into a list.
 * Tapping a grid cell opens FullScreenPicActivity with that list and the tapped index. Both the
 * row and the grid cells load images through one shared BitmapUtils, prefixing NewAPI.baseURL_pic
 * to the relative paths.
 */
package com.dorrodor.ui.adapter.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.interaction.UsUserMini;
import com.dorrodor.beans.user.UsGoodsComment;
import com.dorrodor.beans.user.UsGoodsCommentImage;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.interaction.FullScreenPicActivity;
import com.dorrodor.ui.widget.SLGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价listview适配器
 */
public class GoodsEvaluateAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<UsGoodsComment> list;
	/**
	 * Drawable ids for lit and unlit stars in the rating row.
	 */
	private int starSelect = R.drawable.review_star_hover;
	private int starUnselect = R.drawable.review_star_normal;
	/**
	 * One BitmapUtils serves both the review rows and the inner grid cells.
	 */
	private BitmapUtils bitmapUtils;

	public GoodsEvaluateAdapter(List<UsGoodsComment> list, Context context) {
		super();
		this.list = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = new BitmapUtils(mContext);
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_goods_evaluate, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		UsGoodsComment item = list.get(position);
		if (item != null) {
			//设置服务星级评分
			String descRateStr = item.getDescRate();
			int descRateInt = 0;
			if (!StringUtils.isEmpty(descRateStr)) {
				// The rating must be a whole number for Integer.parseInt, and it lights the first
				// descRateInt stars: "3" lights stars 1 to 3 and leaves 4 and 5 grey; a value
				// above 5 would index past the five-entry list.
				descRateInt = Integer.parseInt(descRateStr);
				// All five stars are set grey before the lit ones are drawn, because a recycled
				// row may still show the previous review's stars.
				List<ImageView> imgs = new ArrayList<ImageView>();
				imgs.add(viewHolder.image_evaluate_star1);
				imgs.add(viewHolder.image_evaluate_star2);
				imgs.add(viewHolder.image_evaluate_star3);
				imgs.add(viewHolder.image_evaluate_star4);
				imgs.add(viewHolder.image_evaluate_star5);
				//先全部灰色星星
				for (int i = 0; i < imgs.size(); i++) {
					imgs.get(i).setImageResource(starUnselect);
				}
				//显示亮色
				for (int i = 0; i < descRateInt; i++) {
					imgs.get(i).setImageResource(starSelect);
				}
			}
			//设置评价时间
			String time = item.getAddTime();
			if (!StringUtils.isEmpty(time)) {
				// Only the text before the first space is shown, so a "yyyy-MM-dd HH:mm:ss" value
				// displays just its date part.
				String[] times = time.split(" ");
				viewHolder.text_time.setText(times[0]);
			}
			//设置评论内容
			String comment = item.getContent();
			if (!StringUtils.isEmpty(comment)) {
				viewHolder.text_content.setText(comment);
			} else {
				// The text is cleared explicitly so that a recycled row does not show the previous
				// review's comment.
				viewHolder.text_content.setText("");
			}
			//设置用户信息
			UsUserMini userMini = item.getInnerUserMini();
			if (userMini != null) {
				//设置用户名
				String nickName = userMini.getNickname();
				if (!StringUtils.isEmpty(nickName)) {
					viewHolder.text_username.setText(nickName);
				}
				//设置用户头像
				String headImg = userMini.getHeadimg();
				if (!StringUtils.isEmpty(headImg)) {
					bitmapUtils.display(viewHolder.image_avatar, NewAPI.baseURL_pic + headImg);
				}
			}
			//设置标签
            String special = item.getSpecial();
			// The tag label is hidden with GONE when the review has no special text.
			if(!StringUtils.isEmpty(special)){
				viewHolder.text_specials.setVisibility(View.VISIBLE);
				viewHolder.text_specials.setText(special);
			}else{
				viewHolder.text_specials.setVisibility(View.GONE);
			}
			//设置九宫格
			final ArrayList<String> fullScreenData = new ArrayList<String >();
			if (item.getInnerImages() != null && item.getInnerImages().size() > 0) {
				// The grid is shown only for a non-empty image list, and a new adapter is set for
				// it.
				viewHolder.grid_content.setVisibility(View.VISIBLE);
				List<UsGoodsCommentImage> listImage = item.getInnerImages();
				if (listImage.size() > 0 && listImage != null) {
					InnerGridViewAdapter mAdapter = new InnerGridViewAdapter(listImage);
					viewHolder.grid_content.setAdapter(mAdapter);
					for (int i = 0; i < listImage.size(); i++) {
						if(!StringUtils.isEmpty(listImage.get(i).getFileUrl())){
							fullScreenData.add(NewAPI.baseURL_pic+listImage.get(i).getFileUrl());
						}
					}
				}
			} else {
				viewHolder.grid_content.setVisibility(View.GONE);
			}

			//设置item事件
			viewHolder.grid_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The whole list is sent under "fullScreenData", with the tapped cell as "position".
					Intent intent = new Intent(mContext,FullScreenPicActivity.class);
					intent.putStringArrayListExtra("fullScreenData",fullScreenData);
					intent.putExtra("position", position);
					mContext.startActivity(intent);
				}
			});

		}
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.image_avatar)
		ImageView image_avatar;
		@ViewInject(R.id.text_username)
		TextView text_username;
		@ViewInject(R.id.image_evaluate_star1)
		ImageView image_evaluate_star1;
		@ViewInject(R.id.image_evaluate_star2)
		ImageView image_evaluate_star2;
		@ViewInject(R.id.image_evaluate_star3)
		ImageView image_evaluate_star3;
		@ViewInject(R.id.image_evaluate_star4)
		ImageView image_evaluate_star4;
		@ViewInject(R.id.image_evaluate_star5)
		ImageView image_evaluate_star5;
		@ViewInject(R.id.text_time)
		TextView text_time;
		@ViewInject(R.id.text_content)
		TextView text_content;
		@ViewInject(R.id.grid_content)
		SLGridView grid_content;
		@ViewInject(R.id.text_specials)
		TextView text_specials;
	}

	//九宫格布局
	private class InnerGridViewAdapter extends BaseAdapter {
		/**
		 * The images of a single review, as passed to the constructor.
		 */
		private List<UsGoodsCommentImage> list;

		public InnerGridViewAdapter(List<UsGoodsCommentImage> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// It reports one cell per image in the list.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself rather than the image object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InnerViewHolder gridHolder = null;
			if (convertView == null) {
				gridHolder = new InnerViewHolder();
				// Grid cells inflate through the outer adapter's LayoutInflater.
				convertView = mInflater.inflate(R.layout.grid_goodscommend, null);
				ViewUtils.inject(gridHolder, convertView);
				convertView.setTag(gridHolder);
			} else {
				gridHolder = (InnerViewHolder) convertView.getTag();
			}

			// Cells at or beyond list.size() are returned without binding. With two images, only
			// cells 0 and 1 are requested.
			if (position <= list.size() - 1) {
				UsGoodsCommentImage item = list.get(position);
				if (item != null) {
					String picUrl = item.getFileUrl();
					if (!StringUtils.isEmpty(picUrl)) {
						gridHolder.image_goodscommend.setVisibility(View.VISIBLE);
						bitmapUtils.display(gridHolder.image_goodscommend, NewAPI.baseURL_pic + picUrl);
					}
				} else {
					// A null image entry is hidden with INVISIBLE, so the cell still keeps its
					// slot in the grid.
					gridHolder.image_goodscommend.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

		private class InnerViewHolder {
			@ViewInject(R.id.image_goodscommend)
			ImageView image_goodscommend;
		}
	}
}
