/*
 * Shows provinces in a list grouped by letter, as the first step of choosing a place. create makes
 * header items with the key "letter", which isLetter checks, and getLetterView draws them with the
 * same layout as the brand chooser. Province rows use the list_chooseplace layout. Tapping a
 * province row broadcasts the action "province click" with the province's id and name, and a
 * receiver elsewhere handles the next step.
 */
package com.melberia.adapter.choose;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.CarCityModel;
import com.melberia.widget.letter.LetterBaseListAdapter;
import com.dorrodor.R;

import java.util.List;

/**
 * 选择城市第一步Adapter
 *
 */
public class ChoosePlaceAdapter extends LetterBaseListAdapter<CarCityModel> {
	/**
	 * Marks header items from create; isLetter compares against it, so province data must not use
	 * "letter" as its key.
	 */
	private static final String LETTER_KEY = "letter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarCityModel> dateListss;

	public ChoosePlaceAdapter(List<CarCityModel> dateListss, Context mContext) {
		this.dateListss = dateListss;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		// Passes the provinces to the base adapter; the view methods read its list field rather
		// than dateListss.
		setContainerList(this.dateListss);
	}

	@Override
	public CarCityModel create(char letter) {
		// For example, create('G') returns a model with key "letter" and name "G", which
		// getLetterView shows as the header.
		CarCityModel header = new CarCityModel();
		header.setKey(LETTER_KEY);
		header.setName(String.valueOf(letter));
		return header;
	}

	@Override
	public View getContainerView(int position, View convertView, ViewGroup parent) {
		ContainerViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_chooseplace, null);
			holder = new ContainerViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContainerViewHolder) convertView.getTag();
		}
		// Rows whose item is null return the view unchanged and get no text or listener.
		if (list.get(position) != null) {
			CarCityModel carCityModel = list.get(position);
			final String provinceName = carCityModel.getName();
			// 省份对应的id数值
			final String cityId = carCityModel.getId();
			// Only a row with a non-empty name gets its text and click listener.
			if (!StringUtils.isEmpty(provinceName)) {
				holder.text_brand.setText(provinceName);
				holder.layout_choosebrand_first.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 发送省份点击广播
						Intent intent = new Intent();
						// The extra "carCityId" carries the province's id, alongside
						// "provinceName".
						intent.setAction("province click");
						intent.putExtra("carCityId", cityId);
						intent.putExtra("provinceName", provinceName);
						mContext.sendBroadcast(intent);
					}
				});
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
	public String getItemString(CarCityModel t) {
		return t.getName();
	}

	@Override
	public View getLetterView(int position, View convertView, ViewGroup parent) {
		LetterViewHolder holder = null;
		if (convertView == null) {
			// The same layout and ids as the letter rows in ChooseBrandFirstAdapter.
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
	public boolean isLetter(CarCityModel t) {
		return LETTER_KEY.equals(t.getKey());
	}

	private class ContainerViewHolder {
		/**
		 * The view ids are shared with the brand layout, so both row layouts must define
		 * layout_choosebrand_first and text_brand.
		 */
		@ViewInject(R.id.layout_choosebrand_first)
		RelativeLayout layout_choosebrand_first;
		@ViewInject(R.id.text_brand)
		TextView text_brand;
	}

	private class LetterViewHolder {
		@ViewInject(R.id.text_brand_letter)
		TextView text_brand_letter;
	}
}
