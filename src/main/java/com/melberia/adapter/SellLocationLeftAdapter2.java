/*
 * Adapts a list of TestBean to an expandable list: each bean is a group row showing its name, and
 * its childNames are the child rows beneath it. Rows are TextViews that are inflated only when no
 * recycled view is handed in, and are otherwise refilled. Ids are plain positions.
 */
package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melberia.beans.TestBean;
import com.dorrodor.R;

import java.util.List;

/**
 * Two-level list: each TestBean is a group row with its name, its child names are the child rows
 * (text_childname).
 */
public class SellLocationLeftAdapter2 extends BaseExpandableListAdapter {
	private List<TestBean> mList;
	private LayoutInflater mInflater;

	public SellLocationLeftAdapter2(List<TestBean> list, Context context) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> children = mList.get(groupPosition).getChildNames();
		// A group whose childNames is null counts as having no children, so it shows as an empty
		// group.
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getChildNames().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds is false, so after a change the list does not rely on
		// ids to match old rows to new ones.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Both row layouts must have a TextView as their root, because the inflated or recycled
		// view is cast to one directly.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_selllocation_group, parent, false);
		}
		((TextView) convertView).setText(mList.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_selllocation_child, parent, false);
		}
		((TextView) convertView).setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
