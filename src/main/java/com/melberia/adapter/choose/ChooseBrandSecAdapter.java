/*
 * Flattens a list of SecondCarBrandBean into one list of rows, each group followed by its
 * CarBrandBean entries. Group rows show as letter-style headers, and brand rows show a name and an
 * image. A tap on a brand, or on a header with no brands, calls choose. choose sends a broadcast
 * whose action and extra keys depend on toThird as it stands at the moment of the tap.
 */
package com.melberia.adapter.choose;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.brand.CarBrandBean;
import com.melberia.beans.brand.SecondCarBrandBean;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Second and third level of the brand picker: each SecondCarBrandBean is a header row followed by
 * its brands. Tapping a brand broadcasts "to third" (secondName, secondId), or "finish choose"
 * (thirdName, thirdId) after setToThird(false). A header without brands is itself tappable.
 */
public class ChooseBrandSecAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	/** SecondCarBrandBean header rows and CarBrandBean rows, in display order. */
	private List<Object> rows = new ArrayList<Object>();
	private boolean toThird = true;

	public ChooseBrandSecAdapter(Context context, List<SecondCarBrandBean> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
		// The rows are built once here, so later changes to the passed list or to its beans' lists
		// are not reflected.
		for (SecondCarBrandBean group : list) {
			rows.add(group);
			if (group.getList() != null) {
				rows.addAll(group.getList());
			}
		}
	}

	public void setToThird(boolean toThird) {
		this.toThird = toThird;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, header 0 and brand 1, so the list only hands getView a recycled view of
		// the same kind, and the casts and findViewById calls below find their ids.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position) instanceof SecondCarBrandBean ? 0 : 1;
	}

	private void choose(String name, String id) {
		// With toThird true, a tap sends action "to third" with secondName and secondId; after
		// setToThird(false), it sends "finish choose" with thirdName and thirdId.
		Intent intent = new Intent(toThird ? "to third" : "finish choose");
		intent.putExtra(toThird ? "secondName" : "thirdName", name);
		intent.putExtra(toThird ? "secondId" : "thirdId", id);
		mContext.sendBroadcast(intent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof SecondCarBrandBean) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_choosebrandfirst_letterview, parent, false);
			}
			final SecondCarBrandBean group = (SecondCarBrandBean) row;
			((TextView) convertView.findViewById(R.id.text_brand_letter)).setText(group.getName());
			boolean leaf = group.getList() == null || group.getList().isEmpty();
			// A header is tappable only when its list is null or empty. For other headers the
			// listener is cleared and clickable is reset, so a recycled view does not keep an
			// earlier leaf's listener.
			convertView.setOnClickListener(leaf ? new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(group.getName(), group.getId());
				}
			} : null);
			convertView.setClickable(leaf);
			return convertView;
		}
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_choosebrandfirst, parent, false);
		}
		final CarBrandBean brand = (CarBrandBean) row;
		((TextView) convertView.findViewById(R.id.text_brand)).setText(brand.getName());
		// An empty image path gives null rather than the bare picture base address.
		String imageUrl = brand.getImage_url();
		((NetworkImageView) convertView.findViewById(R.id.image_brand)).setImageUrl(
				StringUtils.isEmpty(imageUrl) ? null : NewAPI.baseURL_pic + imageUrl, imageLoader);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(brand.getName(), brand.getId());
			}
		});
		return convertView;
	}
}
