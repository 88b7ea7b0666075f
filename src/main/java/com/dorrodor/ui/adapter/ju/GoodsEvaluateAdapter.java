/*
 * Binds a list of goods comments into rows that show the nickname, a star rating, the text, the
 * date and the pictures. The pictures appear in one of two ways, chosen by the flag that setStyle
 * sets: as a fixed row of NetworkImageViews built by addPicture, or inside a HorizontalListView
 * fed by the inner HorizontalListViewAdapter. Both ways tag each picture with its index and with
 * the full URL list built by toUrls. One shared click listener reads those tags to open
 * FullScreenPicActivity at that picture. All images load through the Volley ImageLoader taken from
 * VolleyManager.
 */
package com.dorrodor.ui.adapter.ju;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsGoodsComment;
import com.dorrodor.beans.user.UsGoodsCommentImage;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.interaction.FullScreenPicActivity;
import com.dorrodor.ui.widget.HorizontalListView;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 合卖评论详情适配器
 */
public class GoodsEvaluateAdapter extends BaseAdapter {
	private Context mContext;
	private List<UsGoodsComment> mList;
	private LayoutInflater mInflater;
	/**
	 * Built once in the constructor and shared by every star, gap and picture view the adapter
	 * creates, so a change here resizes all of them.
	 */
	private LayoutParams starLayoutParams, viewLayoutParams, picLayoutParams;
	private ImageLoader imageLoader;
	private OnClickListener picClickListener;
	/**
	 * False by default, which selects the inline picture row; setStyle sets it and getView reads
	 * it on each bind.
	 */
	private boolean flag_style;
	/**
	 * Passed to FullScreenPicActivity when a clicked view carries no URL list under the
	 * R.id.layout_picture key.
	 */
	private ArrayList<String> emptyUrls;

	public GoodsEvaluateAdapter(Context context, List<UsGoodsComment> dataList) {
		this.mContext = context;
		this.mList = dataList;
		mInflater = LayoutInflater.from(mContext);
		starLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The gap splits what is left of 720 pixels, after two 10dp margins and four 136-pixel
		// pictures, into three spaces; if dip2px(context, 10) gives 20, the gap is (720 - 40 -
		// 544) / 3 = 45.
		int picGap = (720 - UIHelper.dip2px(context, 10) * 2 - 136 * 4) / 3;
		viewLayoutParams = new LayoutParams(picGap, LayoutParams.MATCH_PARENT);
		picLayoutParams = new LayoutParams(136, 136);
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
		// The listener must exist before any row is bound, because addPicture and the horizontal
		// adapter attach this one instance to each picture.
		initClickListener();
		emptyUrls = new ArrayList<String>();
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
	private class ViewHolder {
		@ViewInject(R.id.text_username)
		TextView text_username;
		@ViewInject(R.id.layout_stars)
		LinearLayout layout_stars;
		@ViewInject(R.id.text_evaluate)
		TextView text_evaluate;
		@ViewInject(R.id.text_publishtime)
		TextView text_publishtime;
		@ViewInject(R.id.text_attr_1)
		TextView text_attr_1;
		@ViewInject(R.id.text_value_1)
		TextView text_value_1;
		@ViewInject(R.id.text_attr_2)
		TextView text_attr_2;
		@ViewInject(R.id.text_value_2)
		TextView text_value_2;
		@ViewInject(R.id.text_attr_3)
		TextView text_attr_3;
		@ViewInject(R.id.text_value_3)
		TextView text_value_3;
		@ViewInject(R.id.layout_picture)
		LinearLayout layout_picture;
		@ViewInject(R.id.horizontallistview_picture)
		HorizontalListView horizontallistview_picture;
		@ViewInject(R.id.layout_line)
		LinearLayout layout_line;
	}

	/**
	 * Rebuilds the inline picture row from scratch, since a recycled row still holds the previous
	 * comment's views; a gap view goes between neighbours but not after the last, so three
	 * pictures give picture, gap, picture, gap, picture.
	 */
	private void addPicture(LinearLayout layout, List<UsGoodsCommentImage> data) {
		layout.removeAllViews();
		if (data != null&&data.size() != 0) {
			ArrayList<String> urls = toUrls(data);
			for (int i = 0; i < data.size(); i++) {
				NetworkImageView imageView = new NetworkImageView(mContext);
				imageView.setLayoutParams(picLayoutParams);
				imageView.setImageUrl(NewAPI.baseURL_pic+ data.get(i).getFileUrl(), imageLoader);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The plain tag holds the index and the keyed tag holds the whole URL list; the
				// click listener reads both to open the full-screen viewer at this picture.
				imageView.setTag(i);
				imageView.setTag(R.id.layout_picture, urls);
				imageView.setOnClickListener(picClickListener);
				View view = new View(mContext);
				view.setLayoutParams(viewLayoutParams);
				layout.addView(imageView);
				if (i != data.size()-1) {
					layout.addView(view);
				}
			}
		}else{
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null image becomes an empty string rather than being dropped, so each list index still
	 * matches the position stored in a picture's tag.
	 */
	private ArrayList<String> toUrls(List<UsGoodsCommentImage> data) {
		ArrayList<String> urls = new ArrayList<String>();
		for (UsGoodsCommentImage image : data) {
			urls.add(image == null ? "" : NewAPI.baseURL_pic + image.getFileUrl());
		}
		return urls;
	}

	/**
	 * Always draws five stars with the first number of them highlighted: 3 gives three highlighted
	 * and two plain, 5 or more highlights all, and 0 or less none.
	 */
	private void addStars(LinearLayout layout, int number) {
		layout.removeAllViews();
		for (int i = 0; i < 5; i++) {
			ImageView imageView = new ImageView(mContext);
			if (i < number) {
				imageView.setImageResource(R.drawable.ico_star_hover);
			} else {
				imageView.setImageResource(R.drawable.ico_star_normal);
			}
			imageView.setLayoutParams(starLayoutParams);
			layout.addView(imageView);
		}
	}
	/**
	 * Feeds the horizontal picture strip used when flag_style is true, sharing the outer inflater,
	 * image loader and click listener.
	 */
	private class HorizontalListViewAdapter extends BaseAdapter{
		private List<UsGoodsCommentImage> hdataList;
		
		public HorizontalListViewAdapter(List<UsGoodsCommentImage> dataList){
			this.hdataList = dataList;
		}

		@Override
		public int getCount() {
			return hdataList.size();
		}

		@Override
		public Object getItem(int position) {
			return hdataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HViewHolder holder;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.horizontallist_goodsevaluate, null);
				holder = new HViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder = (HViewHolder) convertView.getTag();
			}
			
			UsGoodsCommentImage usGoodsCommentImage = hdataList.get(position);
			if(usGoodsCommentImage != null){
				holder.image_horizontallist.setImageUrl(NewAPI.baseURL_pic+usGoodsCommentImage.getFileUrl(), imageLoader);
				holder.image_horizontallist.setTag(position);
				// The URL list is rebuilt from the whole data list on each bind, so the viewer
				// receives every picture of this comment, not only the clicked one.
				holder.image_horizontallist.setTag(R.id.layout_picture, toUrls(hdataList));
				holder.image_horizontallist.setOnClickListener(picClickListener);
			}
			
			return convertView;
		}
		
		private class HViewHolder{
			@ViewInject(R.id.image_horizontallist)
			NetworkImageView image_horizontallist;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_goodsevaluate, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UsGoodsComment usGoodsComment = mList.get(position);
		if (usGoodsComment != null) {
			String userName = usGoodsComment.getInnerUserMini().getNickname();
			if (!StringUtils.isEmpty(userName)) {
				holder.text_username.setText(userName);
			}
			// The rate must be an integer string because Integer.parseInt throws on anything else;
			// an empty rate clears any stars left from a recycled row.
			String stars = usGoodsComment.getDescRate();
			if (!StringUtils.isEmpty(stars)) {
				addStars(holder.layout_stars, Integer.parseInt(stars));
			} else {
				holder.layout_stars.removeAllViews();
			}
			String evaluate = usGoodsComment.getContent();
			if (!StringUtils.isEmpty(evaluate)) {
				holder.text_evaluate.setText(evaluate);
			} else {
				holder.text_evaluate.setText("");
			}
			String publishTime = usGoodsComment.getAddTime();
			if (!StringUtils.isEmpty(publishTime)) {
				// Only the part before the first space is kept and its dashes become dots, so a
				// value shaped like yyyy-MM-dd HH:mm:ss shows as yyyy.MM.dd.
				String[] times = publishTime.split(" ");
				publishTime = times[0].replace("-", ".");
				holder.text_publishtime.setText(publishTime);
			}
			List<UsGoodsCommentImage> pictureList = usGoodsComment.getInnerImages();
			Log.i("======", "---评论---"+pictureList);
			if(pictureList != null && pictureList.size() > 0){
				Log.i("====", "---图片为空的评论执行了了么---ss");
				// Exactly one of the two picture containers is shown for the current style, and
				// the separator line appears only with the horizontal list.
				if(!flag_style){
					holder.layout_picture.setVisibility(View.VISIBLE);
					holder.horizontallistview_picture.setVisibility(View.GONE);
					holder.layout_line.setVisibility(View.GONE);
					addPicture(holder.layout_picture,pictureList);
				}else{
					holder.layout_picture.setVisibility(View.GONE);
					holder.horizontallistview_picture.setVisibility(View.VISIBLE);
					holder.layout_line.setVisibility(View.VISIBLE);
					// A new adapter is made on each bind so the strip shows this row's pictures
					// and not those of the comment the row last held.
					HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(pictureList);
					holder.horizontallistview_picture.setAdapter(adapter);
				}
			}else{
				// With no pictures, both containers and the line are hidden, so a recycled row
				// does not keep the last comment's pictures.
				Log.i("====", "---图片为空的评论执行了了么2---");
				holder.layout_picture.setVisibility(View.GONE);
				holder.horizontallistview_picture.setVisibility(View.GONE);
				holder.layout_line.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	/**
	 * Any value other than 1 selects the inline picture row; rows bound after the call use the new
	 * style.
	 */
	public void setStyle(int flag) {
		if (flag == 1) {
			this.flag_style = true;
		} else {
			this.flag_style = false;
		}
		
	}
	private void initClickListener() {
		picClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,FullScreenPicActivity.class);
				@SuppressWarnings("unchecked")
				ArrayList<String> urls = (ArrayList<String>) v.getTag(R.id.layout_picture);
				intent.putStringArrayListExtra("fullScreenData", urls != null ? urls : emptyUrls);
				int tag = (Integer) v.getTag();
				intent.putExtra("position", tag);
				mContext.startActivity(intent);
			}
		};
	}
	
}
