/*
 * Lists the goods on the order-submission screen in one of two modes, picked by the "fromBill"
 * argument. With fromBill true, initData copies one item's count, price, image, name, isProp and
 * special from the bundle into fragment fields, and ListViewAdapter2 draws a single row from them.
 * Otherwise it copies the UsCart list passed as "selectItem", and ListViewAdapter draws one row
 * per cart entry. Arguments are read in onCreate, so the mode and its adapter are settled before
 * onCreateView runs. Both adapters load images through an ImageLoader on this fragment's own
 * Volley queue, which onDestroy stops.
 */
package com.dorrodor.ui.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.user.UsCart;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.PicImageCache;

import java.util.ArrayList;
import java.util.List;

public class UserIndentSubmitFragment extends Fragment {
    private View view;
    private RequestQueue queue;
    private ImageLoader imageLoader;
    private ListViewAdapter listViewAdapter;
    private ListViewAdapter2 listViewAdapter2;
    private List<UsCart> mList;
    private List<String> mList2;

    /**
     * Single-item fields, filled only when fromBill is true and read directly by
     * ListViewAdapter2.getView for its row.
     */
    private String count;
    private String currentPrice;
    private String imageUrl;
    private String meGoodsId;
    private String meMerchantId;
    private String name;
    private String isProp;
    private String special;
    /**
     * Set once in initData; onCreateView relies on it to pick the adapter that initData created.
     */
    private boolean fromBill;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initControl runs first, so imageLoader exists by the time either adapter binds rows.
        initControl();
        initData();
    }

    @Override
    public void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    /***控件初始化*/
    private void initControl() {
        queue = Volley.newRequestQueue(getActivity());
        // Images go through this fragment's queue, with PicImageCache as the in-memory cache.
        imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
    }

    /***数据初始化*/
    private void initData() {
        Bundle bundle = getArguments();
        // Callers must supply arguments; a missing "fromBill" flag selects cart mode.
        fromBill = bundle.getBoolean("fromBill", false);
        if (fromBill) {
            mList2 = new ArrayList<>();
            mList2.clear();
            // One placeholder entry gives ListViewAdapter2 a count of 1, so exactly one row is
            // drawn; the value itself is never read.
            mList2.add("a");
            // getString with a default turns a missing key or a null value into "", so these
            // fields are never null.
            count = bundle.getString("count", "");
            currentPrice = bundle.getString("currentPrice", "");
            imageUrl = bundle.getString("imageUrl", "");
            meGoodsId = bundle.getString("meGoodsId", "");
            meMerchantId = bundle.getString("meMerchantId", "");
            name = bundle.getString("name", "");
            isProp = bundle.getString("isProp", "");
            special = bundle.getString("special", "");
            listViewAdapter2 = new ListViewAdapter2(mList2);
        } else {
            mList = new ArrayList<>();
            mList.clear();
            // The extra is cast unchecked to ArrayList<UsCart>. When it is absent, mList stays
            // empty and the list shows no rows.
            if (bundle.getSerializable("selectItem") != null) {
                mList.addAll((ArrayList<UsCart>) bundle.getSerializable("selectItem"));
                Log.i("===get UsCart===", mList.get(0).toString() + "");
            } else {
                Log.i("===result===", "===null===");
            }
            listViewAdapter = new ListViewAdapter(mList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fmg_indentsubmit, null);
        newHeightListView list_indentsubmit = (newHeightListView) view.findViewById(R.id.list_indentsubmit);
        // Only the adapter for the chosen mode was created, so the other adapter field is still
        // null here.
        if (fromBill) {
            list_indentsubmit.setAdapter(listViewAdapter2);
        } else {
            list_indentsubmit.setAdapter(listViewAdapter);
        }

        return view;
    }

    /**
     * Draws one row per UsCart, taking image, name and price from its inner MeGoods, and count and
     * special from the cart itself.
     */
    private class ListViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<UsCart> list;

        public ListViewAdapter(List<UsCart> list) {
            this.list = list;
            inflater = LayoutInflater.from(getActivity());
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_indentsubmit, null);
                ViewUtils.inject(holder, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A null cart or goods, or an empty string, skips its view, and that view keeps
            // whatever a recycled row last showed.
            UsCart cart = list.get(position);
            if (cart != null) {
                MeGoods goods = cart.getInnerMeGoods();
                if (goods != null) {
                    String imageHead = goods.getImageUrl();
                    if (!StringUtils.isEmpty(imageHead)) {
                        // The image path is relative and is appended to NewAPI.baseURL_pic.
                        holder.image_goods.setImageUrl(NewAPI.baseURL_pic + imageHead, imageLoader);
                    }

                    String name = goods.getName();
                    if (!StringUtils.isEmpty(name)) {
                        holder.text_goodname.setText(name);
                    }

                    String currentPrice = goods.getCurrentPrice();
                    if (!StringUtils.isEmpty(currentPrice)) {
                        holder.text_price.setText(currentPrice);
                    }
                }
                String count = cart.getCount();
                if (!StringUtils.isEmpty(count)) {
                    // The count is shown after a label prefix; for example, a count of "3" appears
                    // as "数量:3".
                    holder.text_count.setText("数量:" + count);
                }

                String special = cart.getSpecial();
                if (!StringUtils.isEmpty(special)) {
                    // special goes into the second line, text_count1, not into text_count.
                    holder.text_count1.setText(special);
                }
            }
            return view;
        }

        private class ViewHolder {
            @ViewInject(R.id.image_goods)
            com.android.volley.toolbox.NetworkImageView image_goods;
            @ViewInject(R.id.text_goodname)
            TextView text_goodname;
            @ViewInject(R.id.text_price)
            TextView text_price;
            @ViewInject(R.id.text_count)
            TextView text_count;
            @ViewInject(R.id.text_count1)
            TextView text_count1;
        }
    }

    /**
     * Draws the single fromBill item. The list only sets the row count, and each row binds the
     * fragment fields rather than its list entry.
     */
    private class ListViewAdapter2 extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> list;

        public ListViewAdapter2(List<String> list) {
            this.list = list;
            inflater = LayoutInflater.from(getActivity());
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_indentsubmit, null);
                ViewUtils.inject(holder, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (!StringUtils.isEmpty(imageUrl)) {
                holder.image_goods.setImageUrl(NewAPI.baseURL_pic + imageUrl, imageLoader);
            }

            if (!StringUtils.isEmpty(currentPrice)) {
                holder.text_price.setText(currentPrice);
            }

            if (!StringUtils.isEmpty(name)) {
                holder.text_goodname.setText(name);
            }
            // isProp picks the quantity text. "0" gives the label and count. "1" with a non-empty
            // special puts special first: special "XL" and count "3" give "XL数量:3". Any other
            // isProp, or "1" with an empty special, leaves text_count1 unset.
            if ("0".equals(isProp)) {
                holder.text_count1.setText("数量:" + count);
            } else if ("1".equals(isProp)&& !StringUtils.isEmpty(special)) {
                holder.text_count1.setText(special+"数量:" + count);
            }


            return view;
        }

        class ViewHolder {
            @ViewInject(R.id.image_goods)
            com.android.volley.toolbox.NetworkImageView image_goods;
            @ViewInject(R.id.text_goodname)
            TextView text_goodname;
            @ViewInject(R.id.text_price)
            TextView text_price;
            @ViewInject(R.id.text_count1)
            TextView text_count1;
        }
    }
}
