/*
 * Lists cities with letter headers on top of LetterBaseListAdapter. The constructor hands the
 * cities to the base class through setContainerList. create builds header items whose key is
 * LETTER_KEY and whose name is the letter, isLetter tells those apart from cities, and
 * getItemString supplies the text of either kind. getLetterView and getContainerView draw the two
 * row kinds from the base class's list. Tapping a city sends a broadcast with action
 * "containerClick" carrying its id, name and code.
 */
package com.dorrodor.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.widget.letter.LetterBaseListAdapter;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmOpenCity;

import java.util.List;

/**
 * 选择城市listveiw适配器
 */
public class ChooseYYPlaceAdapter extends LetterBaseListAdapter<CmOpenCity> {
	/**
	 * Key that marks header items; a city carrying this key would be treated as a header.
	 */
	private static final String LETTER_KEY = "letter";

	private Context mContext;
	private List<CmOpenCity> cityList;
	private LayoutInflater mInflater;

	/**
	 * The list is handed to the base class through setContainerList. The row views read the base
	 * class's list, not cityList.
	 */
	public ChooseYYPlaceAdapter(List<CmOpenCity> cityList, Context context) {
		this.cityList = cityList;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		setContainerList(cityList);
	}

	@Override
	public CmOpenCity create(char letter) {
		CmOpenCity letterItem = new CmOpenCity();
		letterItem.setKey(LETTER_KEY);
		letterItem.setName(String.valueOf(letter));
		return letterItem;
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItemString(CmOpenCity t) {
		// For header items this is the single letter that create stored as the name.
		return t.getName();
	}

	@Override
	public boolean isLetter(CmOpenCity t) {
		return LETTER_KEY.equals(t.getKey());
	}

	@Override
	public View getLetterView(int position, View convertView, ViewGroup parent) {
		LetterViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_choosebrandfirst_letterview, null);
			holder = new LetterViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (LetterViewHolder) convertView.getTag();
		}
		// The header text is the letter that create stored in the item's name.
		holder.text_brand_letter.setText(list.get(position).getName());
		return convertView;
	}

	@Override
	public View getContainerView(int position, View convertView, ViewGroup parent) {
		ContainerViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_chooseplace, null);
			holder = new ContainerViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContainerViewHolder) convertView.getTag();
		}

		if (list.get(position) != null) {
			final CmOpenCity item = list.get(position);
			final String cityName = item.getName();
			final String cityId = item.getId();
			final String cityCode = item.getCode();
			// A city with an empty name gets blank text and no click listener, so a recycled row
			// cannot broadcast the previous city.
			if(!StringUtils.isEmpty(cityName)){
				holder.text_brand.setText(cityName);
				holder.layout_choosebrand_first.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The broadcast is implicit, so every receiver registered for
						// "containerClick" gets the extras cityId, cityName and cityCode.
						intent.setAction("containerClick");
						intent.putExtra("cityId",cityId);
						intent.putExtra("cityName",cityName);
						intent.putExtra("cityCode",cityCode);
						Log.i("===send data===","cityName:"+cityName+",cityCode:"+cityCode);
						mContext.sendBroadcast(intent);
					}
				});
			} else {
				holder.text_brand.setText("");
				holder.layout_choosebrand_first.setOnClickListener(null);
			}

		}
		return convertView;
	}

	private class LetterViewHolder {
		@ViewInject(R.id.text_brand_letter)
		TextView text_brand_letter;
	}

	private class ContainerViewHolder {
		@ViewInject(R.id.text_brand)
		TextView text_brand;
		@ViewInject(R.id.layout_choosebrand_first)
		RelativeLayout layout_choosebrand_first;

	}
}
