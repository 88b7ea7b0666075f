/*
 * Shows car brands in a list grouped by letter. Each brand row shows the brand name and a logo
 * loaded over the network, and each header row shows one letter. create builds header items with
 * the key "letter", and isLetter recognizes them by that key. getLetterView and getContainerView
 * draw each kind of row from the inherited list by position. Tapping a brand row shows a toast
 * with its name and broadcasts the brand's id, name and image path under the action "to
 * secondBrandFragment".
 */
package com.melberia.adapter.choose;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.brand.CarBrandBean;
import com.melberia.widget.letter.LetterBaseListAdapter;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;

import java.util.List;

public class ChooseBrandFirstAdapter extends LetterBaseListAdapter<CarBrandBean> {
	/**
	 * Key that marks header items made by create; isLetter tests only this, so a real brand whose
	 * key were "letter" would be drawn as a header.
	 */
	private static final String LETTER_KEY = "letter";
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list given to the constructor; getItem indexes it directly.
	 */
	private List<CarBrandBean> dateListss;
	private ImageLoader imageLoader;
	private RequestQueue mQueue;

	public ChooseBrandFirstAdapter(List<CarBrandBean> dateListss, Context mContext) {
		this.dateListss = dateListss;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		// 网络请求数据，初始化，将自定义储存图片的类PicImageCache作为参数传递进去
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		// All adapter instances share the app's one Volley request queue. Brand images go
		// through PicImageCache.
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		// Hands the brands to the base adapter, whose list field the two view methods index by
		// position.
		setContainerList(dateListss);
	}

	@Override
	public CarBrandBean create(char letter) {
		// For example, create('B') gives a bean with key "letter" and name "B", and getLetterView
		// later shows that name as the header text.
		CarBrandBean header = new CarBrandBean();
		header.setKey(LETTER_KEY);
		header.setName(String.valueOf(letter));
		return header;
	}

	@Override
	public View getContainerView(int position, View convertView, ViewGroup parent) {
		ContainerViewHolder holder = null;
		if (convertView == null) {
			// The holder is stored as the view's tag, so a recycled row reuses its injected views
			// instead of looking them up again.
			convertView = mInflater.inflate(R.layout.list_choosebrandfirst, null);
			holder = new ContainerViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContainerViewHolder) convertView.getTag();
		}
		if (list.get(position) != null) {
			CarBrandBean carBrandBean = list.get(position);
			final String brandName = carBrandBean.getName();
			final String brandId = carBrandBean.getId();
			final String imageUrl = carBrandBean.getImage_url();
			
			// The text and click listener are set only for a non-empty name; the logo below is set
			// either way.
			if (!StringUtils.isEmpty(brandName)) {
				holder.text_brand.setText(brandName);
				holder.layout_choosebrand_first.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(mContext, brandName + "", Toast.LENGTH_SHORT).show();
						//发送广播跳转页面
						Intent intent = new Intent();
						intent.setAction("to secondBrandFragment");
						intent.putExtra("brandId", brandId);
						intent.putExtra("brandName", brandName);
						// The extra is left out when there is no image path, so
						// getStringExtra("imageUrl") on the receiving side returns null.
						if (!StringUtils.isEmpty(imageUrl)) {
							intent.putExtra("imageUrl", imageUrl);
						}
						mContext.sendBroadcast(intent);
					}
				});
			}
			if (!StringUtils.isEmpty(imageUrl)) {
				// image_url is a path relative to NewAPI.baseURL_pic, so the two are joined to
				// form the full address.
				holder.image_brand.setImageUrl(NewAPI.baseURL_pic + imageUrl, imageLoader);
			} else {
				// A null URL makes NetworkImageView drop any earlier request, so a recycled row
				// does not keep the previous brand's logo.
				holder.image_brand.setImageUrl(null, imageLoader);
			}
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return dateListss.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItemString(CarBrandBean t) {
		return t.getName();
	}

	@Override
	public View getLetterView(int position, View convertView, ViewGroup parent) {
		LetterViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_choosebrandfirst_letterview, null);
			holder = new LetterViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (LetterViewHolder) convertView.getTag();
		}
		holder.text_brand_letter.setText(list.get(position).getName());
		return convertView;
	}

	@Override
	public boolean isLetter(CarBrandBean t) {
		return LETTER_KEY.equals(t.getKey());
	}

	private class ContainerViewHolder {
		@ViewInject(R.id.layout_choosebrand_first)
		RelativeLayout layout_choosebrand_first;
		@ViewInject(R.id.text_brand)
		TextView text_brand;
		@ViewInject(R.id.image_brand)
		NetworkImageView image_brand;
	}

	private class LetterViewHolder {
		@ViewInject(R.id.text_brand_letter)
		TextView text_brand_letter;
	}
}
