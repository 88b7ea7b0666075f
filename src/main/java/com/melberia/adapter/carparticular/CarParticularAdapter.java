/*
 * Shows condition items from three parallel string lists, one row per entry of context1. Every
 * row's image opens CarImageActivity2 with the same shared list of picture URLs. The score and
 * describe lists need at least as many entries as context1, because each row reads the same index
 * from all three.
 */
package com.melberia.adapter.carparticular;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melberia.activity.contextimage.CarImageActivity2;
import com.dorrodor.R;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CarParticularAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> context1;
	private List<String> describe;
	private List<String> score;
	/**
	 * One list serves every row; it is stored by reference, so entries the caller adds after
	 * construction are still passed on a tap.
	 */
	private ArrayList<String> imageurl;

	public CarParticularAdapter(Context context, List<String> context1, List<String> describe, List<String> score,
			ArrayList<String> imageurl) {
		super();
		mContext = context;
		this.context1 = context1;
		this.describe = describe;
		this.score = score;
		this.imageurl = imageurl;
	}

	@Override
	public int getCount() {
		LogUtil.i("FUCK", "====" + context1.size());
		return context1.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fmg_carcondition_itme1, null);
			viewHolder.textdetection = (TextView) convertView.findViewById(R.id.textdetection);
			viewHolder.textgrade = (TextView) convertView.findViewById(R.id.textgrade);
			viewHolder.textcontext = (TextView) convertView.findViewById(R.id.textcontext);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Here context1 fills the detection view and score fills the grade view.
		viewHolder.textdetection.setText(context1.get(position));
		viewHolder.textgrade.setText(score.get(position));
		viewHolder.textcontext.setText(describe.get(position));
		LogUtil.i("FUCK", "图片" + imageurl.size());
		// A new listener is set on each bind; it does not use the position, so every row behaves
		// the same.
		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("FUCK", "图片" + imageurl.size());
				Intent intent = new Intent(mContext, CarImageActivity2.class);
				// Checked when tapped rather than at bind time, so an empty list shows a toast and
				// does not start the activity; otherwise the whole list is passed under the key
				// "imageurl".
				if (imageurl.size() == 0) {
					ToastUtils.showShort(mContext, "对不起，没有可以查看的图片");
				} else {
					intent.putStringArrayListExtra("imageurl", imageurl);
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView textdetection;
		TextView textgrade;
		TextView textcontext;
		ImageView image;
	}

}
