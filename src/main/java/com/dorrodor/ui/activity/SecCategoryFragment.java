/*
 * Shows a side list of categories next to a content pane, mylinearlayout, that is driven by the
 * parent fragment's child FragmentManager. When the view is built, the pane shows
 * CategoryBrandFragment and textView1 is highlighted. Tapping textView1 brings that pane back, and
 * tapping a category row swaps in a CategoryFragment given the row's id as "aid" and highlights
 * that row instead. Each onResume POSTs to NewAPI.categoryList behind a LoadingWindow and replaces
 * the shared categories list behind the adapter. onResume and onStop also record the open time and
 * pass the visible span to UserHistoryHelper with the code "3".
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmCategory;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.fragment.CategoryBrandFragment;
import com.dorrodor.ui.fragment.CategoryFragment;
import com.dorrodor.ui.widget.SLGridView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecCategoryFragment extends Fragment{
	/**
	 * Captured in onCreate and used for the network-error toast.
	 */
	private FragmentActivity mActivity;
	private ImageView iv_left;
	private ImageView msg_iv;
	private ImageView image_qr;;
	/**
	 * getView appends each bound row layout, so the same view may appear several times. Click
	 * handlers walk this list to reset every row to the unselected background.
	 */
	private List<View> selectViews;
	private ImageLoader imageLoader;
	private TextView title_detail_navbar;
	private CategoryNameAdapter categoryNameAdapter;
	private List<String> categoryNames;
	private List<String> categoryContents;
	private ListView list_categoryname;
	private List<CmCategory> categories;
	private RequestQueue queue;
	private SharedPreferences userInfo;
	private LoadingWindow loadingWindow;
	private TextView textView1;
	private View view;
	private GridView myGridView = null;
	private SLGridView gridview_category;
	private SLGridView gridview_brand;
	private LayoutInflater mInflater;
	private TextView text_more;
	/**
	 * Set on each onResume and paired with the time taken in onStop.
	 */
	private String openTime;
	private boolean brandLoaded;
	/**
	 * Set at the start of every category response.
	 */
	private boolean categoryLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=getActivity();
		selectViews = new ArrayList<View>();
		categories= new ArrayList<CmCategory>();
		// Each fragment instance creates its own queue and image loader.
		queue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
		userInfo = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// This local view hides the field of the same name; the field is not assigned here.
		View view=inflater.inflate(R.layout.activity_category, null);
		
		title_detail_navbar=(TextView)view.findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("分类");
		iv_left=(ImageView)view.findViewById(R.id.iv_left);
		iv_left.setVisibility(View.GONE);
		textView1=(TextView)view.findViewById(R.id.textView1);
		textView1.setBackgroundResource(
		R.drawable.categoryname_02);
		
		//设置fragment为品牌分类
		FragmentManager fragManager=getParentFragment().getChildFragmentManager();
		CategoryBrandFragment fragment=new CategoryBrandFragment();
		// commitAllowingStateLoss does not throw if the activity has already saved its state, but
		// such a transaction may be lost on restore. The same call is used for every pane swap
		// here.
		fragManager.beginTransaction().replace(R.id.mylinearlayout, fragment).commitAllowingStateLoss();
		textView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fragManager=getParentFragment().getChildFragmentManager();
				CategoryBrandFragment fragment=new CategoryBrandFragment();
				fragManager.beginTransaction().replace(R.id.mylinearlayout, fragment).commitAllowingStateLoss();
				
				textView1.setBackgroundResource(R.drawable.categoryname_02);
				// Clears the highlight from every row known so far before the brand tab is shown
				// as selected.
				for (View view : selectViews) {
					view.setBackgroundResource(R.drawable.categoryname_01);
				}
			}	
		});
		
		// Recreated on each view build, so row layouts from an earlier view are dropped.
		selectViews = new ArrayList<View>();
		categoryNames = new ArrayList<String>();
		categoryContents = new ArrayList<String>();
		// The adapter holds the same categories list that the response fills, so clear and addAll
		// followed by notifyDataSetChanged refresh the rows.
		categoryNameAdapter = new CategoryNameAdapter(categories, getActivity());
		list_categoryname = (ListView)view.findViewById(R.id.list_categoryname);
		list_categoryname.setAdapter(categoryNameAdapter);
		text_more=(TextView)view.findViewById(R.id.text_more);
		mInflater = LayoutInflater.from(getActivity());
		list_categoryname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// position indexes categories directly, because the list has no header rows.
				String aid = categories.get(position).getId();

				Bundle bundle = new Bundle();
				bundle.putString("aid", aid);
				FragmentManager fragManager=getParentFragment().getChildFragmentManager();
				CategoryFragment fragment=new CategoryFragment();
				fragment.setArguments(bundle);
				fragManager.beginTransaction().replace(R.id.mylinearlayout, fragment).commitAllowingStateLoss();
				
				for (View selectView : selectViews) {
					selectView.setBackgroundResource(R.drawable.categoryname_01);
				}
				// The clicked row's own layout is highlighted.
				itemView.findViewById(R.id.layout_categoryname).setBackgroundResource(R.drawable.categoryname_02);
				// Clears the brand tab's highlight so that only the clicked row stays marked.
				textView1.setBackgroundResource(R.drawable.categoryname_01);

			}
		});
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads categories and restarts the timer every time the fragment resumes, not only the
		// first time.
		openTime = UserHistoryHelper.getFormatTime();
		initCategoryData();
	}

	@Override
	public void onStop() {
		// Reports the span from openTime to now using the code "3".
		new UserHistoryHelper(getActivity()).activityHoldTime("3", openTime,
				UserHistoryHelper.getFormatTime());
		super.onStop();
	}
	
	private void initCategoryData() {
		// getView() is non-null here because onResume runs after onCreateView.
		loadingWindow.show(getView());
		MyRequest categoryRequest = new MyRequest(Request.Method.POST, NewAPI.categoryList,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Because this flag is set before parsing, the later check always passes.
						// The window is therefore dismissed after any response, including a
						// non-"1" status, an empty body or a parse error.
						categoryLoaded = true;
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// JSONObject.NULL.equals(null) is true, so a JSON null
									// resultData leaves the list unchanged.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										List<CmCategory> parseArray = JSON.parseArray(resultData, CmCategory.class);
										// An empty array keeps the previous categories on screen.
										if (parseArray.size() > 0) {
											categories.clear();
											categories.addAll(parseArray);
											categoryNameAdapter.notifyDataSetChanged();
										}
									}
									loadingWindow.dismiss();
								} else {
									Log.i("===categoryList response===", response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (categoryLoaded) {
							loadingWindow.dismiss();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error path dismisses the window itself, since the success listener
						// does not run.
						loadingWindow.dismiss();
						Toast.makeText(mActivity, "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Only the stored token is sent, or "" if none is saved.
				params.put("token", userInfo.getString("token", ""));
				return params;
			}

		};
		queue.add(categoryRequest);
	}

	class CategoryNameAdapter extends BaseAdapter {
		private List<CmCategory> list;
		private Context mContext;
		private LayoutInflater mInflater;

		public CategoryNameAdapter(List<CmCategory> list, Context mContext) {
			super();
			this.list = list;
			this.mContext = mContext;
			mInflater = LayoutInflater.from(mContext);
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
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				// Rows are inflated through the context given to the constructor.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_categoryname, null);
				viewHolder.text_categoryname = (TextView) convertView.findViewById(R.id.text_categoryname);
				viewHolder.text_color = (TextView) convertView.findViewById(R.id.text_color);
				viewHolder.layout_categoryname = (RelativeLayout) convertView.findViewById(R.id.layout_categoryname);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.text_categoryname.setText(list.get(position).getName());
			// Runs on every bind, including recycled views, so selectViews keeps growing while the
			// list scrolls.
			selectViews.add(viewHolder.layout_categoryname);
			return convertView;
		}

		class ViewHolder {
			RelativeLayout layout_categoryname;
			TextView text_categoryname;
			TextView text_color;
		}
	}
}
