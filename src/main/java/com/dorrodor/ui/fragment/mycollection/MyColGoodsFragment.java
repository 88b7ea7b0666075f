/*
 * Shows the user's collected goods in a pull-to-refresh grid and lets them select and delete
 * entries. onCreate builds the lists, adapter and HTTP helper, and onCreateView attaches the
 * adapter to the grid and hides the title bar. onResume registers a receiver for action "3" and
 * requests Collect_goods records. collectionHandler turns each record's inner JSON into a MeGoods.
 * In edit mode taps gather record ids, a broadcast deletes them, and a successful delete triggers
 * a reload. onStop reports the stay since onResume.
 */
package com.dorrodor.ui.fragment.mycollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.user.UsCollect;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.user.MyCollectionActivity;
import com.dorrodor.ui.adapter.GoodsListAdapter;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class MyColGoodsFragment extends Fragment {


    private MyCollectionActivity mActivity;

    private View mView;
    /**
     * Index-aligned with usCollects: dataList entry i is parsed from usCollects entry i, so one
     * grid position selects both.
     */
    private List<MeGoods> dataList;
    private GoodsListAdapter adapter;


    private CollectionHttpHelper collectionHttpHelper;

    private PullToRefreshGridView pull_refresh_grid;


    private ImageView imageView1;

    private List<UsCollect> usCollects;

    private String openTime;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Holds UsCollect ids, not goods ids; it is emptied only after a successful delete.
     */
    private List<String> usCollectIds;   //准备删除的收藏集合

    /**
     * Changed from outside with setEditState; it chooses between opening details and toggling
     * selection on tap.
     */
    private boolean editState = false;

    /**
     * what 1 delivers a List<UsCollect> in obj, what 4 reports an empty collection, and any other
     * code is ignored.
     */
    private Handler collectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //获取数据成功
                    usCollects.clear();
                    dataList.clear();
                    usCollects.addAll((List<UsCollect>) (msg.obj));
                    for (UsCollect usCollect : usCollects) {
                        String innerObject = usCollect.getInnerObject();
                        // Parses the record's inner JSON string into a MeGoods, keeping the order
                        // of usCollects.
                        MeGoods meGoods = JSON.parseObject(innerObject, MeGoods.class);
                        dataList.add(meGoods);
                    }
                    adapter.notifyDataSetChanged();
                    imageView1.setVisibility(View.GONE);
                    break;
                case 4:
                    //数据为空
                    Log.i("===MyColGoodsFragment list===", "收藏列表为空");
                    // Shows the goods tip image and clears both lists so no old rows remain
                    // clickable.
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setImageResource(R.drawable.tips_shc_8hd);
                    usCollects.clear();
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reacts only to success; on other replies usCollectIds is kept and the next broadcast retries
     * those ids.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //删除成功
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    // Clears the removed ids before reloading, so they are not sent again.
                    usCollectIds.clear();
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Run here so the adapter and lists exist before onCreateView wires the grid.
        initControl();
    }

    private void initControl() {
        // The host must be a MyCollectionActivity, or this cast throws ClassCastException.
        mActivity = (MyCollectionActivity) getActivity();
        dataList = new ArrayList<MeGoods>();
        adapter = new GoodsListAdapter(dataList, mActivity);
        collectionHttpHelper = new CollectionHttpHelper(mActivity);
        usCollectIds = new ArrayList<String>();
        usCollects = new ArrayList<UsCollect>();
        // The broadcast triggers deletion: no ids gives a prompt, otherwise every selected id goes
        // out in one request.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == usCollectIds || usCollectIds.size() < 1) {
                    Toast.makeText(mActivity, "请选择！", Toast.LENGTH_SHORT).show();
                } else {
                    collectionHttpHelper.deleteCollection(usCollectIds, deleteHandler);
                }
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fmg_try_tab, null);

        // initView runs before setListener because the listener is set on the grid that initView
        // finds.
        initView();
        setListener();
        return mView;
    }

    private void initData() {
        // Requests type Collect_goods; the result is handled by collectionHandler.
        collectionHttpHelper.getCollectionList(CollectionHttpHelper.Collect_goods, collectionHandler);
    }

    private void initView() {
        // Grid positions are used as list indexes with no offset.
        pull_refresh_grid = (PullToRefreshGridView) mView.findViewById(R.id.pull_refresh_grid);
        pull_refresh_grid.setAdapter(adapter);
        imageView1= (ImageView) mView.findViewById(R.id.imageView1);
        RelativeLayout relativeLayout= (RelativeLayout) mView.findViewById(R.id.layout_title);
        // Hides the layout's own title bar inside this tab.
        relativeLayout.setVisibility(View.GONE);
    }

    private void setListener() {
        pull_refresh_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //非编辑状态时打开详情
                if (!editState) {
                    Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
                    MeGoods meGoods = dataList.get(position);
                    String meGoodsId = meGoods.getId();
                    // Passes the goods id to GoodsDetailActivity under "meGoodsId".
                    intent.putExtra("meGoodsId", meGoodsId);
                    startActivity(intent);
                } else {
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_select);
                    // The row's selection lives in a Boolean tag on image_select and is switched
                    // together with its icon.
                    boolean hasSelected = (boolean) imageView.getTag();
                    if (!hasSelected) {
                        usCollectIds.add(usCollects.get(position).getId());
                        imageView.setImageResource(R.drawable.select_hover);
                        imageView.setTag(true);
                    } else {
                        // Removes the first equal id, so a second tap on a row undoes the first.
                        usCollectIds.remove(usCollects.get(position).getId());
                        imageView.setImageResource(R.drawable.select_normal);
                        imageView.setTag(false);
                    }
                }

            }
        });
    }

    /**
     * Gives the host the same adapter that the grid uses.
     */
    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only records the mode; rows are not redrawn and earlier selections stay in usCollectIds.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public boolean getEditState() {
        return this.editState;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the register in onResume, so this receiver is active only while the tab is
        // resumed.
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start of the stay that onStop reports.
        openTime = UserHistoryHelper.getFormatTime();
        IntentFilter filter = new IntentFilter();
        // Only action "3" reaches this tab. Siblings use "0", "1" and "2", so one broadcast deletes in
        // one tab.
        filter.addAction("3");
        mActivity.registerReceiver(broadcastReceiver, filter);
        // Reloads every time the tab resumes, for example after a detail page closes.
        initData();
    }

    @Override
    public void onStop() {
        // Reports the tag "50504" with the onResume time and the current time.
        new UserHistoryHelper(mActivity).activityHoldTime("50504", openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }
}
