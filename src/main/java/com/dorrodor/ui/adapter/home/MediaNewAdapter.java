/*
 * Feeds a pinned-section list of media entries in which section header rows stay pinned at the top
 * while their entries scroll. Every row, header or entry, inflates the same layout, and getView
 * shows either its header part or its entry part. The choice follows the PinnedSectionItem type. A
 * header row shows its text and, for three known labels, a matching icon. An entry row shows a
 * MaMedia's picture, title and channel name, and tapping it opens the media detail screen with
 * that media's id.
 */
package com.dorrodor.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.hb.views.PinnedSectionListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.MaMedia;
import com.dorrodor.beans.pinned.PinnedSectionItem;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.media.MediaDetailActivity;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

/**
 * 
 * @类功能说明:₩ 惠生活⇨最新
 *
 */
public class MediaNewAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {
	private List<PinnedSectionItem> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * This is the image loader shared through VolleyManager, which the entry pictures load
	 * through.
	 */
	private ImageLoader imageLoader;

	public MediaNewAdapter(List<PinnedSectionItem> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
	}

	protected void prepareSections(int sectionsNumber) {
	}

	protected void onSectionAdded(PinnedSectionItem section, int sectionPosition) {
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
	public int getViewTypeCount() {
		// Android needs each value returned by getItemViewType to lie in 0..1 here, so the type
		// values of PinnedSectionItem must fit that range.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		// The item's own type picks the view type, so the list only hands back a recycled view
		// that was inflated for a row of the same type.
		return mList.get(position).getType();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {

		// Only header rows are pinned, and the list view asks this for each type it draws.
		return viewType == PinnedSectionItem.SECTION;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Both row kinds use one layout, and the type decides which half of it is visible.
			convertView = mInflater.inflate(R.layout.list_media_new, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PinnedSectionItem pinnedSectionItem = mList.get(position);
		boolean isSection = pinnedSectionItem.getType() == PinnedSectionItem.SECTION ? true
				: false;// 是否是标题头
		// Both halves are set on every bind, so a reused row never shows the half left over from
		// its last use.
		holder.layout_media_section
				.setVisibility(isSection ? View.VISIBLE : View.GONE);
		holder.layout_media_item
				.setVisibility(isSection ? View.GONE : View.VISIBLE);
		// Entry rows must carry a MaMedia entity, because this branch casts the entity to that
		// class.
		if (isSection) {
			// 标题部分
			String sectionText = pinnedSectionItem.getText();
			holder.text_media_section.setText(sectionText);
			int ImageResource = 0;
			// The icon is chosen by matching the header text exactly; for example "广播" selects
			// media_radio.
			if ("栏目".equals(sectionText)) {
				ImageResource = R.drawable.media_column;
			} else if ("广播".equals(sectionText)) {
				ImageResource = R.drawable.media_radio;
			} else if ("品牌".equals(sectionText)) {
				ImageResource = R.drawable.media_brand;
			}

			// A value of 0 means the text matched none of the three labels, and the icon keeps
			// whatever it showed before.
			if (ImageResource != 0)
				holder.image_media_section.setImageResource(ImageResource);

		} else {
			// 内容部分

			final MaMedia maMedia = (MaMedia) pinnedSectionItem.getEntity();
			String imageUrl = maMedia.getImageUrl();
			// An empty path passes a null URL, which leaves the NetworkImageView with no remote
			// picture to load.
			if (!StringUtils.isEmpty(imageUrl))
				holder.image_media_main.setImageUrl(NewAPI.baseURL_pic
						+ imageUrl, imageLoader);
			else
				holder.image_media_main.setImageUrl(null, imageLoader);
			String title = maMedia.getTitle();
			if (!StringUtils.isEmpty(title))
				holder.text_media_title.setText(title);
			else
				holder.text_media_title.setText("");
			String name = maMedia.getName();
			if (!StringUtils.isEmpty(name))
				holder.text_media_channel.setText(name);
			else
				holder.text_media_channel.setText("");
			// The id is captured as a final local so the click listener opens the media of this
			// position.
			final String id = maMedia.getId();
			// The listener is replaced on every bind, so a reused row opens its current media and
			// not the one it showed before.
			holder.layout_media_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							MediaDetailActivity.class);
					intent.putExtra("maMediaId", id);
					mContext.startActivity(intent);

				}
			});

		}

		return convertView;
	}

	private class ViewHolder {

		@ViewInject(R.id.layout_media_section)
		private RelativeLayout layout_media_section;
		@ViewInject(R.id.text_media_section)
		private TextView text_media_section;
		@ViewInject(R.id.image_media_section)
		private ImageView image_media_section;
		@ViewInject(R.id.image_media_main)
		private NetworkImageView image_media_main;// 图片
		@ViewInject(R.id.text_media_line)
		private TextView text_media_line;// 线
		@ViewInject(R.id.text_media_title)
		private TextView text_media_title;// 标题
		@ViewInject(R.id.text_media_channel)
		private TextView text_media_channel;// 频道名称
		@ViewInject(R.id.layout_media_item)
		private RelativeLayout layout_media_item;
	}
}
