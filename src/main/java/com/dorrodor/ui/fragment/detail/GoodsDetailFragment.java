/*
 * Builds a vertical LinearLayout in code and adds one full-width ImageView per path, each filled
 * asynchronously by Volley's ImageLoader from VolleyManager.
 */
package com.dorrodor.ui.fragment.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.dorrodor.R;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;

/**
 * 页面名称：商品详细信息页 -详情
 * Shows the detail images of argument "paths" (full URLs) one under another.
 */
public class GoodsDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// With no arguments or no "paths" entry, the fragment shows an empty layout rather than
		// failing.
		ArrayList<String> paths = getArguments() == null ? null : getArguments().getStringArrayList("paths");
		if (paths != null) {
			ImageLoader imageLoader = VolleyManager.getInstance(getActivity()).getImageLoader();
			for (String path : paths) {
				ImageView image = new ImageView(getActivity());
				// With adjustViewBounds and wrap_content height, each image's height follows its
				// aspect ratio across the full width.
				image.setAdjustViewBounds(true);
				layout.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The same placeholder is used while loading and on failure. Each path is
				// requested on its own, so images may appear in any order.
				imageLoader.get(path, ImageLoader.getImageListener(image, R.drawable.load_01_02, R.drawable.load_01_02));
			}
		}
		return layout;
	}
}
