/*
 * Lists trial reports for one product on its detail screen. It posts the product id and a stored
 * token, parses the reply into UsTryReport beans, and fills a list. Each row shows the author,
 * avatar, date, view count and text, plus a swipeable image pager with dot indicators. The
 * fragment creates its own Volley queue, which the image loader also uses, and stops that queue in
 * onDestroy. onResume sends the request each time, and the adapter reads the list it was given,
 * which is refilled in place.
 */
package com.dorrodor.ui.fragment.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.interaction.UsUserMini;
import com.dorrodor.beans.user.UsGoodsCommentImage;
import com.dorrodor.beans.user.UsTryReport;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面名称：商品详细信息页 -试用
 */
public class GoodsTryingFragment extends Fragment {

	private View view;
	private Context mContext;
	private RequestQueue mQueue;

	/**
	 * Shared with ListViewAdapter by reference; only its contents are replaced.
	 */
	private List<UsTryReport> dataList;
	private ListViewAdapter listViewAdapter;

	private SharedPreferences userInfoSP;

	/**
	 * bitmapUtils loads avatars, while imageLoader feeds the pager's NetworkImageViews through
	 * PicImageCache.
	 */
	private BitmapUtils bitmapUtils;
	private ImageLoader imageLoader;
	private LoadingWindow loadingWindow;

	/**
	 * Same payload as the comment fragment: an object with meGoodsId, or no keys when the id is
	 * empty.
	 */
	private String getJsonData() {

		String meGoodsId = getArguments().getString("meGoodsId");//商品Id
		JSONObject obj = new JSONObject();
		try {
			if (!StringUtils.isEmpty(meGoodsId))
				obj.put("meGoodsId", meGoodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * 实例化一些对象
	 */
	private void initControl() {
		mContext = getActivity();
		// A private queue rather than a shared one; it is stopped in onDestroy, and because
		// imageLoader issues its fetches on this queue, image requests stop with it.
		mQueue = Volley.newRequestQueue(mContext);
		userInfoSP = mContext.getSharedPreferences("UserInformation",Context.MODE_PRIVATE);
		dataList = new ArrayList<UsTryReport>();
		listViewAdapter = new ListViewAdapter(dataList);
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		loadingWindow = LoadingWindow.newWindow(mContext);
		bitmapUtils = new BitmapUtils(mContext);
	}

	private void initData() {
		loadingWindow.show(getView());
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.tryReportlist, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				if (!StringUtils.isEmpty(response)) {
					// Logs the full reply whenever one arrives, before the status is checked.
					Log.i("===tryReport List===", response);
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if ("1".equals(status)) {
							if (!obj.get("resultData").equals(null)) {
								String resultData = obj.getString("resultData");
								List<UsTryReport> parseArray = JSON
										.parseArray(resultData,
												UsTryReport.class);
								Log.i("--parseArray.size()--",parseArray.size()+"");
								// An empty array keeps whatever rows were already shown.
								if (parseArray.size() > 0) {
									dataList.clear();
									dataList.addAll(parseArray);
									listViewAdapter.notifyDataSetChanged();
								}
							} else {
								// Shown only when resultData is JSON null.
								Toast.makeText(mContext, "暂无试用报告", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.i("===UsTryReport List===", response);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingWindow.dismiss();
				// Unlike the comment fragment, a network failure here also shows a toast.
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token",
						userInfoSP.getString("token", ""));
				params.put("jsonData", getJsonData());
				return params;
			}
		};
		mQueue.add(dataRequest);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmg_usertry_alltrying, null);
		// The list view is kept only as a local; later updates reach it through
		// listViewAdapter.notifyDataSetChanged.
		newHeightListView listView = (newHeightListView) view.findViewById(R.id.list_user_alltrying);
		listView.setAdapter(listViewAdapter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue created in initControl, ending its dispatch threads.
		mQueue.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * Renders one UsTryReport per row, using the fragment's mContext, imageLoader and bitmapUtils.
	 */
	class ListViewAdapter extends BaseAdapter {

		private List<UsTryReport> list;
		private LayoutInflater mInflater;

		/**
		 * Pager adapter whose pages are views built in advance; instantiateItem adds the view and
		 * returns the view itself as the page key, so isViewFromObject can compare by identity.
		 */
		class Viewpagerada extends PagerAdapter {

			private List<View> mList;

			public Viewpagerada(List<View> mList) {
				this.mList = mList;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				// Removes the same view that instantiateItem added, so it can be attached again
				// when the page returns.
				container.removeView(mList.get(position));
			}

			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mList.get(position));
				return mList.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		}

		public ListViewAdapter(List<UsTryReport> list) {
			this.list = list;
			// The adapter is built in onCreate, when the fragment is attached, so getActivity() is
			// available here.
			this.mInflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// A new row is inflated once, xUtils fills the @ViewInject fields of the holder, and
			// the holder is stored in the tag; recycled rows reuse it.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate( R.layout.list_goods_trying, null);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			UsTryReport usTryReport = list.get(position);
			if (usTryReport != null) {
				// Recycled rows still hold the last report's values, and each field below is only
				// set when its data is non-empty, so the pager, dots, name, avatar, date and text
				// are cleared first.
				viewHolder.layout_dots.removeAllViews();
				viewHolder.viewpager_tyq.setAdapter(null);
				viewHolder.tv_userName.setText("");
				viewHolder.iv_portrait.setImageDrawable(null);
				viewHolder.tv_date.setText("");
				viewHolder.text_content.setText("");
				List<UsGoodsCommentImage> innerImages = usTryReport.getInnerImages();
				if(innerImages.size()>0){
					List<View> imageList = new ArrayList<View>();
					final List<ImageView> dotsList = new ArrayList<ImageView>();
					// 照片dolt
					int dotSize = UIHelper.dip2px(mContext, 6.0F);
					LinearLayout.LayoutParams dotLayouLayoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
					dotLayouLayoutParams.setMargins(6, 0, 6, 0);
					//清空图片点
					viewHolder.layout_dots.removeAllViews();

					// Each image gets a NetworkImageView whose URL is baseURL_pic plus the file
					// path, with a loading placeholder, and a matching dot; for 3 images the dots
					// start as focused, unfocused, unfocused.
					for (int i = 0; i < innerImages.size(); i++) {
						//图片
						NetworkImageView networkImageView = new NetworkImageView(mContext);
						networkImageView.setImageResource(R.drawable.pic_loading);
						networkImageView.setImageUrl(NewAPI.baseURL_pic+ innerImages.get(i).getFileUrl(), imageLoader);
						networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageList.add(networkImageView);
						//图片点
						ImageView dotImage = new ImageView(mContext);
						dotImage.setImageResource((i == 0)? R.drawable.page_indicator_focused: R.drawable.page_indicator_unfocused);
						dotImage.setLayoutParams(dotLayouLayoutParams);
						viewHolder.layout_dots.addView(dotImage);
						dotsList.add(dotImage);
					}
					//适配viewpager
					viewHolder.viewpager_tyq.setAdapter(new Viewpagerada(imageList));
					// Keeps up to four pages on each side of the current one attached instead of
					// rebuilding them.
					viewHolder.viewpager_tyq.setOffscreenPageLimit(4);
					viewHolder.viewpager_tyq.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

						@Override
						public void onPageSelected(int position) {
							for (int i = 0; i < dotsList.size(); i++) {
								ImageView imageView = dotsList.get(i);
								imageView.setImageResource(R.drawable.page_indicator_unfocused);
							}
							ImageView imageView = dotsList.get(position);
							imageView.setImageResource(R.drawable.page_indicator_focused);
						}
						@Override
						public void onPageScrollStateChanged(int state) {}
					});
				}
				UsUserMini usUserMini = usTryReport.getInnerUserMini();
				if (usUserMini!=null){
					String nickname = usUserMini.getNickname();
					if(!StringUtils.isEmpty(nickname)){
						viewHolder.tv_userName.setText(nickname);
					}

					String headimg = usUserMini.getHeadimg();
					if(!StringUtils.isEmpty(headimg)){
						bitmapUtils.display(viewHolder.iv_portrait, NewAPI.baseURL_pic+ headimg);
					}
				}
				// Only the text before the first space is shown; a value with no space is shown
				// whole.
				String addTime = usTryReport.getAddTime();
				if(!StringUtils.isEmpty(addTime)){
					String[] split = addTime.split(" ");
					viewHolder.tv_date.setText(split[0]);
				}
				String countBrowse = usTryReport.getCountBrowse();
				if(!StringUtils.isEmpty(countBrowse)){
					// The view count is shown with the suffix "人浏览" appended.
					viewHolder.tv_viewCount.setText(countBrowse+ "人浏览");
				}
				String content = usTryReport.getContent();
				if(!StringUtils.isEmpty(content)){
					viewHolder.text_content.setText(content);
				}
 			}
			return convertView;
		}

		/**
		 * Fields are filled by ViewUtils.inject from the annotated view ids in list_goods_trying.
		 */
		class ViewHolder {
			@ViewInject(R.id.viewpager_tyq)   ViewPager       viewpager_tyq;

			@ViewInject(R.id.layout_dots)    LinearLayout    layout_dots;
			@ViewInject(R.id.iv_portrait)    ImageView       iv_portrait;
			@ViewInject(R.id.tv_userName)    TextView        tv_userName;
			@ViewInject(R.id.tv_viewCount)   TextView        tv_viewCount;
			@ViewInject(R.id.tv_date)        TextView        tv_date;
			@ViewInject(R.id.text_content)        TextView        text_content;

		}
	}
}
