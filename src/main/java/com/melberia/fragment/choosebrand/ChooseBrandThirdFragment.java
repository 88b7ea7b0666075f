/*
 * Lists sub-models from the arguments under a header that shows both the brand and the chosen
 * sub-brand, along with a brand image. It reuses the second step's adapter class, configured with
 * setToThird(false). onCreate copies the arguments and builds the adapter. onCreateView fills the
 * header, attaches the adapter and wires up the back image. A Volley queue is created only when an
 * image path is given, and onDestroy stops it.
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

public class ChooseBrandThirdFragment extends Fragment {

	private View mView;
	private Context mContext;

	private NetworkImageView image_head;
	private ImageView image_head_back;
	private TextView text_head;
	private TextView text_head_sec;
	private ListView list_secondbrand;
	private List<SecondCarBrandBean> dataList;
	private ChooseBrandSecAdapter listAdapter;

	private String brandName;
	private String secBrandName;
	private String imageUrl;
	private RequestQueue mQueue;

	/**
	 * Reads the "dataList", "imageUrl", "brandName" and "secBrandName" entries from the arguments.
	 * Any of the strings may be missing, and initView then skips the matching view.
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
		secBrandName = bundle.getString("secBrandName");

		// This is the same adapter class as the second step uses; the flag set below is what makes
		// its behaviour differ here.
		listAdapter = new ChooseBrandSecAdapter(mContext, dataList);
		// 是否改变adapter点击事件
		listAdapter.setToThird(false);
	}

	private void initControl() {
		mContext = getActivity();
		dataList = new ArrayList<SecondCarBrandBean>();
	}

	private void initView() {
		image_head = (NetworkImageView) mView.findViewById(R.id.image_head);
		image_head_back = (ImageView) mView.findViewById(R.id.image_head_back);
		text_head = (TextView) mView.findViewById(R.id.text_head);
		text_head_sec = (TextView) mView.findViewById(R.id.text_head_sec);
		list_secondbrand = (ListView) mView
				.findViewById(R.id.list_secondbrand);

		if (!StringUtils.isEmpty(brandName)) {
			text_head.setText(brandName);
		}
		// The second header line is set only when a sub-brand name was passed; otherwise it keeps
		// its text from the layout.
		if (!StringUtils.isEmpty(secBrandName)) {
			text_head_sec.setText(secBrandName);
		}
		list_secondbrand.setAdapter(listAdapter);
		// 设置网络图片
		if (!StringUtils.isEmpty(imageUrl)) {
			// The queue is made once and then reused if the view is created again while the
			// fragment lives.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(mContext);
			}
			// The image path from the arguments is appended to NewAPI.baseURL_pic to form the full
			// address, and PicImageCache caches the result.
			image_head.setImageUrl(NewAPI.baseURL_pic + imageUrl,
					new ImageLoader(mQueue, PicImageCache
							.newInstance()));
		}
	}

	private void setListener() {
		image_head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "image_head_back click",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// Sends a broadcast with the action "back to sec" for any registered receiver to
				// act on; the fragment does not navigate itself.
				intent.setAction("back to sec");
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
		mView = inflater.inflate(R.layout.fmg_choosebrand_third, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// There is only a queue to stop if an image path was given when the view was built.
		if (mQueue != null) {
			mQueue.stop();
		}
	}
}
