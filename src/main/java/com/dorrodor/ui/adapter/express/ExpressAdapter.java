/*
 * Binds a list of ExpressItem entries to rows inflated from list_express and alternates each row
 * between a left set and a right set of views. getView reuses a recycled row's ViewHolder through
 * the view tag and picks the side from the parity of the position. It then writes the content and
 * time into both sides, so whichever side is visible shows them. Only the row at position 0 gets
 * the green left icon and a distinct text colour; every other row uses the grey icon and
 * 0xff999999 on the left side.
 */
package com.dorrodor.ui.adapter.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.express.ExpressItem;

import java.util.List;

/**
 * 功能：快递列表适配器
 */
public class ExpressAdapter extends BaseAdapter {
	private Context mContext;
	private List<ExpressItem> mList;
	private LayoutInflater mInflater;
	/**
	 * The list is kept by reference, so getCount and getView read whatever it holds at call time.
	 */
	public ExpressAdapter(Context context,List<ExpressItem> list){
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(this.mContext);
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
		// A new row is inflated and its holder filled by ViewUtils.inject only when no recycled
		// view is offered; otherwise the holder stored in the tag is reused.
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.list_express,null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder,convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ExpressItem expressItem = mList.get(position);
		if(expressItem!=null){
			// Even positions use the left views and odd positions the right views: positions 0 and
			// 2 show left, position 1 shows right.
			boolean isLeft = (position%2==0)?true:false;
			showViews(viewHolder,isLeft);

			//设置快递内容
			String context = expressItem.getContext();
			// Both sides receive the same text, so the side chosen by showViews has it without
			// checking which one is visible.
			if(!StringUtils.isEmpty(context)){
				viewHolder.text_express_left.setText(context);
				viewHolder.text_express_right.setText(context);
			}
			//设置时间
			String time = expressItem.getTime();
			if(!StringUtils.isEmpty(time)){
				viewHolder.text_time_left.setText(time);
				viewHolder.text_time_right.setText(time);
			}
			// Only the left-side views are styled per row; position 0 gets the green drawable and
			// colour 0xff01D65A, and any other position gets the grey drawable and 0xff999999.
			viewHolder.image_express_left.setImageResource(position==0?R.drawable.logistics_green:R.drawable.logistics_gray_left);
			viewHolder.text_express_left.setTextColor(position==0?0xff01D65A:0xff999999);
			viewHolder.text_time_left.setTextColor(position==0?0xff01D65A:0xff999999);


		}
		return convertView;
	}

	/**
	 * Exactly one of the two view sets is visible; GONE rather than INVISIBLE keeps the hidden
	 * side from taking space in the row.
	 */
	private void showViews(ViewHolder viewHolder, boolean isLeft) {
		viewHolder.image_express_left.setVisibility(isLeft?View.VISIBLE:View.GONE);
		viewHolder.text_express_left.setVisibility(isLeft?View.VISIBLE:View.GONE);
		viewHolder.text_time_left.setVisibility(isLeft?View.VISIBLE:View.GONE);
		viewHolder.image_express_right.setVisibility(isLeft?View.GONE:View.VISIBLE);
		viewHolder.text_express_right.setVisibility(isLeft?View.GONE:View.VISIBLE);
		viewHolder.text_time_right.setVisibility(isLeft?View.GONE:View.VISIBLE);
	}
	private class ViewHolder{
		@ViewInject(R.id.image_express_left)ImageView image_express_left;
		@ViewInject(R.id.text_express_left)TextView text_express_left;
		@ViewInject(R.id.text_time_left)TextView text_time_left;
		@ViewInject(R.id.image_express_right)ImageView image_express_right;
		@ViewInject(R.id.text_express_right)TextView text_express_right;
		@ViewInject(R.id.text_time_right)TextView text_time_right;
	}
}
