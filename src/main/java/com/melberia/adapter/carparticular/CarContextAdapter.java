/*
 * Shows inspection items from parallel string lists, one row per entry of context1, and opens
 * CarImageActivity with the row's picture URL when its image is tapped. Each position reads the
 * same index from every list, so number, describe and describeurl need at least as many entries as
 * context1.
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

import com.melberia.activity.contextimage.CarImageActivity;
import com.dorrodor.R;
import com.dorrodor.utils.LogUtil;

import java.util.List;

public class CarContextAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> context1;
	private List<String> number;
	private List<String> describe;
	private List<String> describeurl;

	public CarContextAdapter(Context context, List<String> context1, List<String> number, List<String> describe,
			List<String> describeurl) {
		super();
		mContext = context;
		this.context1 = context1;
		this.number = number;
		this.describe = describe;
		this.describeurl = describeurl;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fmg_carbuycontext_item, null);
			viewHolder.textdetection = (TextView) convertView.findViewById(R.id.textdetection);
			viewHolder.textgrade = (TextView) convertView.findViewById(R.id.textgrade);
			viewHolder.textcontext = (TextView) convertView.findViewById(R.id.textcontext);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// context1 fills the grade view and number fills the detection view, the reverse of the
		// mapping in CarParticularAdapter.
		viewHolder.textgrade.setText(context1.get(position));
		viewHolder.textdetection.setText(number.get(position));
		viewHolder.textcontext.setText(describe.get(position));
		// A new listener is set on every bind and replaces the one from the row's previous
		// position; the final position is captured, so a tap uses the index the row shows now.
		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at tap time and passed to the activity under the key "skeleton10Url".
				String skeletonUrl = describeurl.get(position);
				LogUtil.i("FUCK", "skeleton10Url======" + skeletonUrl);
				Intent intent = new Intent(mContext, CarImageActivity.class);
				intent.putExtra("skeleton10Url", skeletonUrl);
				LogUtil.i("FUCK", "图片" + skeletonUrl);
				mContext.startActivity(intent);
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
