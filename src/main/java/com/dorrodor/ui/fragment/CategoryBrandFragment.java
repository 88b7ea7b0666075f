/*
 * Shows a grid of brands fetched from the server and opens CommodityList with the tapped brand's
 * id. onCreate sets up a Volley queue, an image loader, the "UserInformation" preferences and a
 * loading window. onCreateView binds the grid to BrandAdapter over the shared brands list, and
 * each onResume posts the stored token to NewAPI.brandList. A status "1" reply replaces the brands
 * and refreshes the grid, while a status "2" reply calls LoginHelper.userFirstConnect(true). The
 * queue is stopped in onDestroy.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmBrand;
import com.dorrodor.beans.common.CmCategory;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LoginHelper;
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
 * 分类/品牌fragment
 *
 * 
 */
public class CategoryBrandFragment extends Fragment {

    private ImageView image_qr;
    private ImageView msg_iv;
    private TextView text_more;

    private List<CmCategory> categories;
    private List<CmBrand> brands;
    
    private GridView gridView = null;
    private RequestQueue queue;
    private ImageLoader imageLoader;

    private SharedPreferences userInfo;

    /**
     * Reset in onResume and set as soon as a non-empty reply arrives. It lets the loading window
     * close after any non-empty reply, including one that fails to parse.
     */
    private boolean brandDataReceived;
    private boolean categoryDataReceived;

    private LoadingWindow loadingWindow;
    private View view;
    private LayoutInflater mInflater;
    /**
     * Created in onCreateView. Replies come only from the request sent in onResume, which runs
     * after the view exists, so the reply listener can notify this adapter.
     */
    private BrandAdapter brandAdapter = null;

    private void initBrandData(){
        MyRequest brandRequest = new MyRequest(Request.Method.POST, NewAPI.brandList,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty reply leaves the brands and the loading window as they were,
                        // and network errors reach the empty error listener, which does nothing.
                        if (!StringUtils.isEmpty(response)) {
                        	Log.i("FUCK", "品牌分类的返回的数据"+response);
                            brandDataReceived = true;
                            JSONObject obj;
                            try {
                                obj = new JSONObject(response);
                                // getString and get throw JSONException when the key is missing.
                                // The exception is caught below, and control moves on to the
                                // dismiss after the try.
                                String status = obj.getString("status");
                                if ("1".equals(status)) {
                                	Log.i("FUCK", "执行了么1");
                                    // In org.json, JSONObject.NULL equals null, so this check
                                    // skips a JSON null resultData; a missing key throws instead.
                                    if (!obj.get("resultData").equals(null)) {
                                    	Log.i("FUCK", "执行了么3");
                                        String resultData = obj.getString("resultData");
                                        List<CmBrand> list = JSON.parseArray(resultData, CmBrand.class);
                                        // An empty array keeps the brands shown from an earlier
                                        // load.
                                        if (list.size() > 0) {
                                        	brands.clear();
                                        	brands.addAll(list);
                                        	brandAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Dismissed here for status "1"; the check after the try
                                    // covers the other outcomes.
                                    loadingWindow.dismiss();
                                } else if ("2".equals(status)) {
                                	Log.i("FUCK", "执行了么2");
                                    new LoginHelper(getActivity()).userFirstConnect(true);
                                } else {
                                    Log.i("===brandList response===", response);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //第一次加载
                            if (brandDataReceived) {
                                loadingWindow.dismiss();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form parameters; a missing token is sent as an empty string.
                Map<String, String> params = new HashMap<>();
                params.put("token", userInfo.getString("token", ""));
                return params;
            }
        };
        queue.add(brandRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brands = new ArrayList<>();
        queue = Volley.newRequestQueue(getActivity());
        imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
        userInfo = getActivity().getSharedPreferences("UserInformation",
                Context.MODE_PRIVATE);
        loadingWindow = LoadingWindow.newWindow(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	Log.i("FUCK", "品牌分类执行了么");
        View view = inflater.inflate(R.layout.fmg_category_brand, null);
        gridView = (GridView) view.findViewById(R.id.myGridView);
        mInflater = LayoutInflater.from(getActivity());
        // The adapter keeps a reference to brands itself, so clearing and refilling that list in
        // the reply, followed by notifyDataSetChanged, is enough to update the grid.
        brandAdapter = new BrandAdapter(brands, getActivity());
        gridView.setAdapter(brandAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes brands directly because the adapter draws from the same list.
				String aid = brands.get(position).getId();
				Intent intent = new Intent(getActivity(), CommodityList.class);

				intent.putExtra("aid", aid);

				startActivity(intent);

			}
		});
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The brands are requested again on every resume, not only the first time.
        brandDataReceived = false;
        categoryDataReceived = false;
        initBrandData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of the queue this fragment created in onCreate.
        queue.stop();
    }

    /***
     * 品牌adapter
     *
     */
    class BrandAdapter extends BaseAdapter {
        private List<CmBrand> list;
        private Context mContext;

        public BrandAdapter(List<CmBrand> list, Context context) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled. A new row is inflated with mInflater, which is set in
            // onCreateView, and its ViewHolder fields are bound by ViewUtils.inject from the
            // @ViewInject ids. The holder is then kept as the view's tag for reuse.
            ViewHolder mHolder;
            if (view == null) {
                view = mInflater.inflate(R.layout.item_brand_category_gv,
                        viewGroup, false);
                mHolder = new ViewHolder();
                ViewUtils.inject(mHolder, view);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            CmBrand brand = list.get(i);
            if (brand != null) {
                String title = brand.getName();
                // Both fields are written for every non-null brand: an empty title or a null URL
                // is used when the value is missing. This keeps a recycled row from holding the
                // previous brand's title or image URL. Relative image paths get NewAPI.baseURL_pic
                // prepended.
                if (!StringUtils.isEmpty(title)) {
                    mHolder.title.setText(title);
                } else {
                    mHolder.title.setText("");
                }
                String imageUrl = brand.getImageUrl();
                if (!StringUtils.isEmpty(imageUrl)) {
                    mHolder.image.setImageUrl(
                            NewAPI.baseURL_pic + imageUrl,
                            imageLoader);
                } else {
                    mHolder.image.setImageUrl(null, imageLoader);
                }
            }
            return view;
        }

        class ViewHolder {
            @ViewInject(R.id.item_grida_image)
            NetworkImageView image;
            @ViewInject(R.id.item_title)
            TextView title;
        }
    }
}
