/*
 * Shows two route summaries taken from the "lastRouteString" and "fastRouteString" argument lists,
 * plus two endpoint labels that a turn button swaps. onCreateView inflates the layout, and
 * initView binds the views, writes the fixed three-character label and shows entry 0 of each list.
 * Each tap on the swap image exchanges the endpoint texts and alternates both summaries between
 * entries 0 and 1. It also sends a broadcast through the activity telling which state is now
 * shown.
 */
package com.dorrodor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.annoation.present.ARSupportFragment;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;

import java.util.ArrayList;

/**
 * 百度地图路线Fragment
 * 
 */
public class BDRouteFragment extends ARSupportFragment {
	private TextView text_last;
	private TextView text_fast;
	private View view_last_route;
	private View view_fast_route;
	private ArrayList<String> lastRouteString;
	private ArrayList<String> fastRouteString;
	/**
	 * True while entry 0 of both lists is shown; each swap click flips it and shows the other
	 * entry.
	 */
	private boolean flag = true;
	private TextView text_first_routef;
	private TextView text_second_routef;
	private String temp;
	private View mView;

	/**
	 * 获取组件
	 */
	private void initView() {

		view_last_route = mView.findViewById(R.id.view_last_route);
		view_fast_route = mView.findViewById(R.id.view_fast_route);

		text_fast = (TextView) view_fast_route.findViewById(R.id.text_route);

		TextView text_first_route = (TextView) view_last_route
				.findViewById(R.id.text_first_route);
		TextView text_second_route = (TextView) view_last_route
				.findViewById(R.id.text_second_route);
		TextView text_third_route = (TextView) view_last_route
				.findViewById(R.id.text_third_route);
		text_last = (TextView) view_last_route.findViewById(R.id.text_route);

		ImageView image_turn_route = (ImageView) mView
				.findViewById(R.id.image_turn_route);

		text_first_routef = (TextView) mView
				.findViewById(R.id.text_first_routef);
		text_second_routef = (TextView) mView
				.findViewById(R.id.text_second_routef);

		text_first_route.setText("少");
		text_second_route.setText("换");
		text_third_route.setText("乘");
        image_turn_route.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the two endpoint labels, using temp as the holding slot.
				temp = text_first_routef.getText().toString();
				text_first_routef.setText(text_second_routef.getText()
						.toString());
				text_second_routef.setText(temp);
				Intent intent = new Intent();
				// Both lists need at least two entries, since the first click reads index 1. The
				// broadcast action tells receivers which order is now shown: "selectChange" after
				// switching to entry 1, "selectBack" after returning to entry 0.
				if (flag) {

					setText(text_last, lastRouteString.get(1));
					setText(text_fast, fastRouteString.get(1));
					flag = false;
					intent.setAction("selectChange");
					getActivity().sendBroadcast(intent);
				} else {
					setText(text_last, lastRouteString.get(0));
					setText(text_fast, fastRouteString.get(0));
					flag = true;
					intent.setAction("selectBack");
					getActivity().sendBroadcast(intent);
				}
			}
		});
		
		// Arguments must hold both lists with at least one entry each. The click listener above
		// reads these fields only when tapped, so filling them after setting it works.
		Bundle bundle = getArguments();
		lastRouteString = bundle.getStringArrayList("lastRouteString");
		setText(text_last, lastRouteString.get(0));
		fastRouteString = bundle.getStringArrayList("fastRouteString");
		setText(text_fast, fastRouteString.get(0));

		Log.i("-----------------------", lastRouteString.size() + "");
		Log.i("=======================", fastRouteString.size() + "");
	}

	/**
	 * Writes the text only when StringUtils.isEmail returns false for it; otherwise the label
	 * keeps its current text.
	 */
	private void setText(TextView textView, String string) {
		if (!StringUtils.isEmail(string)) {
			textView.setText(string);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_bdroute, null);
		initView();
		return mView;
	}

	/**
	 * 接口方法用于fragment之间传值
	 */
	public interface OnClickRouteToMap {
		/**
		 * 
		 * @param text_first_routef
		 *            开始路线文本框
		 * @param text_second_routef
		 *            结束路线文本框
		 */
		void sendViews(TextView text_first_routef, TextView text_second_routef);
	}

}
