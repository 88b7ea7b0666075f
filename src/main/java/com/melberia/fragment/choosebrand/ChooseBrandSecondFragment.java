/*
 * Shows sub-brands from the arguments in a ListView, under a header that holds the brand name and
 * a brand image. onCreate copies the arguments into fields and builds the adapter. onCreateView
 * finds the views, fills the header, attaches the adapter and wires up the back image. A Volley
 * queue is created only when an image path is given, and onDestroy stops it and clears the field.
 */
package com.melberia.fragment.choosebrand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.adapter.choose.ChooseBrandSecAdapter;
import com.melberia.beans.brand.SecondCarBrandBean;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.PicImageCache;

import java.util.ArrayList;
import java.util.List;

public class ChooseBrandSecondFragment extends Fragment {

	private View mView;
	private Context mContext;

	private NetworkImageView image_head;
	private ImageView image_head_back;
	private TextView text_head;
	private ListView list_secondbrand;
	private List<SecondCarBrandBean> dataList;
	private ChooseBrandSecAdapter listAdapter;

	private String brandName;
	private String imageUrl;
	private RequestQueue requestQueue;

	/**
	 * Besides the "dataList" entries, keeps the "imageUrl" and "brandName" strings for initView to
	 * use later. Either one may be missing; in that case initView leaves the matching view as the
	 * layout defines it.
	 */
	private void getDataFromArgument() {
		Bundle bundle = getArguments();
		@SuppressWarnings("unchecked")
		List<SecondCarBrandBean> list = (List<SecondCarBrandBean>) bundle
				.getSerializable("dataList");
		if (list.size() > 0) {
			dataList.addAll(list);
		}

		imageUrl = bundle.getString("imageUrl");
		brandName = bundle.getString("brandName");

		listAdapter = new ChooseBrandSecAdapter(mContext, dataList);
	}

	private void initControl() {
		mContext = getActivity();
		dataList = new ArrayList<SecondCarBrandBean>();
	}

	private void initView() {
		image_head = (NetworkImageView) mView.findViewById(R.id.image_head);
		image_head_back = (ImageView) mView.findViewById(R.id.image_head_back);
		text_head = (TextView) mView.findViewById(R.id.text_head);
		list_secondbrand = (ListView) mView
				.findViewById(R.id.list_secondbrand);

		// The header text is replaced only when a non-empty brand name was passed.
		if (!StringUtils.isEmpty(brandName)) {
			text_head.setText(brandName);
		}
		list_secondbrand.setAdapter(listAdapter);
		// 设置网络图片
		if (!StringUtils.isEmpty(imageUrl)) {
			// The queue is made once and then reused if the view is created again while the
			// fragment lives.
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(mContext);
			}
			// The argument holds only a path, which is appended to NewAPI.baseURL_pic to form the
			// full image address. The loader caches images through PicImageCache.
			image_head.setImageUrl(NewAPI.baseURL_pic + imageUrl,
					new ImageLoader(requestQueue, PicImageCache
							.newInstance()));
		}
	}

	private void setListener() {
		image_head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "image_head_back click", Toast.LENGTH_SHORT)
						.show();
				// Sends a broadcast with the action "back to first" for any registered receiver to
				// act on. The fragment does not change screens itself.
				Intent intent = new Intent();
				intent.setAction("back to first");
				mContext.sendBroadcast(intent);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		getDataFromArgument();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_choosebrand_second, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onDestroy() {
		// Stopping the queue halts its dispatchers, and nulling the field means a later initView
		// would build a new queue.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}
}
