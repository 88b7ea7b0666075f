/*
 * Adapts a list of MeGambit to item_topic_recommened rows, with a title field and a second field
 * filled from getTypeZH, using a holder stored in the view's tag.
 */
package com.dorrodor.ui.adapter.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.beans.media.MeGambit;

import java.util.List;

/**
 * Recommended topics: title and topic type of each MeGambit.
 */
public class TopicRecommenedAdapter extends BaseAdapter {
	private List<MeGambit> mList;
	private LayoutInflater mInflater;

	public TopicRecommenedAdapter(List<MeGambit> list, Context context) {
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
		// Only newly inflated rows look up their fields; recycled rows take the holder from their
		// tag, which this branch always sets.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_topic_recommened, parent, false);
			holder = new ViewHolder();
			holder.text_topic_title = (TextView) convertView.findViewById(R.id.text_topic_title);
			holder.text_topic_classify = (TextView) convertView.findViewById(R.id.text_topic_classify);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MeGambit item = mList.get(position);
		holder.text_topic_title.setText(item.getTitle());
		// Both fields are set on every call, so a recycled row never keeps text from the topic it
		// showed before.
		holder.text_topic_classify.setText(item.getTypeZH());
		return convertView;
	}

	private class ViewHolder {
		TextView text_topic_title;
		TextView text_topic_classify;
	}
}
