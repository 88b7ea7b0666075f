/*
 * Adapts a list of MeTVProgram to item_tv_program rows, filling two text fields per row and
 * caching their lookups in a holder kept as the view's tag.
 */
package com.dorrodor.ui.adapter.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.beans.media.MeTVProgram;

import java.util.List;

/**
 * A media's programme list: start time above the programme name.
 */
public class TVProgramAdapter extends BaseAdapter {
	private List<MeTVProgram> mList;
	private LayoutInflater mInflater;

	public TVProgramAdapter(List<MeTVProgram> list, Context context) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		// A fresh row gets its holder built and tagged once; a recycled row reuses the tag, so
		// every row view passed in must come from this adapter.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tv_program, parent, false);
			holder = new ViewHolder();
			holder.text_program_time = (TextView) convertView.findViewById(R.id.text_program_time);
			holder.text_program_name = (TextView) convertView.findViewById(R.id.text_program_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MeTVProgram item = mList.get(position);
		holder.text_program_time.setText(item.getStartTime());
		holder.text_program_name.setText(item.getName());
		return convertView;
	}

	/**
	 * Holds the two text fields of one row, so findViewById runs only when the row is first
	 * inflated.
	 */
	private class ViewHolder {
		TextView text_program_time;
		TextView text_program_name;
	}
}
