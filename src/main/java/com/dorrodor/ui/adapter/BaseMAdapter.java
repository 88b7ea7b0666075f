/*
 * Keeps an in-memory list of items behind a ListView adapter and supplies count, item and id
 * lookups, so subclasses only implement getView. Items arrive by plain append, by append without
 * duplicates, or by insertion at the top without duplicates. Each of these ends with
 * notifyDataSetChanged so the bound list redraws.
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratetec.android.app.bitmap.BitmapManager;
import com.dorrodor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BaseAdapter
 * 基础配置，加载图片，布局器加载，适配器开发使用
 * 
 */
public abstract class BaseMAdapter<T> extends BaseAdapter {
	public Context mContext;
	public LayoutInflater mInflater;
	public BitmapManager bmpManager;
	/**
	 * Backing list shared with subclasses; getData hands out this same list rather than a copy.
	 */
	List<T> mData = new ArrayList<T>();

	public BaseMAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取下载imageview工具
		this.bmpManager = new BitmapManager(BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.icon_portrait));
	}

	/**
	 * 清空适配器中集合的所有数据
	 */
	public void clearDataSet() {
		mData.clear();
	}

	/**
	 * 获取适配器中集合数据size
	 */
	public int getCount() {
		return mData.size();
	}

	/**
	 * 获取适配器中集合数据
	 */
	public List<T> getData() {
		return mData;
	}

	/**
	 * 获取适配器中集合数据
	 */
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * 获取适配器中集合数据ID
	 */
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items are inserted above it.
		return position;
	}

	/**
	 * 获取ListView的Item的View
	 */
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/**
	 * 添加新的集合数据,并通知绑定的listview刷新
	 */
	public void onAddAllDataSetChanged(List<T> tl) {
		if (tl == null)
			return;
		else {
			this.mData.addAll(tl);
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加新集合数据,去除重复数据,并通知绑定的listview刷新
	 */
	public void onAddDataSetChanged(List<T> tl) {
		if (tl == null)
			return;
		else {
			for (T t : tl) {
				// Duplicates are judged by equals; an item repeated inside tl is added once,
				// because its first copy is already in mData when the later ones are checked.
				if (Collections.frequency(mData, t) < 1)
					mData.add(t);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加集合数据到适配器顶部,并通知绑定的listview刷新
	 */
	public void onRefreshDataSetChanged(List<T> tl) {
		if (tl == null)
			return;
		else {
			// tl is reversed in place, so inserting each item at index 0 keeps its original order:
			// [a,b,c] becomes [c,b,a], and the result is [a,b,c] followed by the old items.
			Collections.reverse(tl);
			for (T t : tl) {
				if (Collections.frequency(mData, t) < 1)
					mData.add(0, t);
			}
			notifyDataSetChanged();
		}
	}
}
