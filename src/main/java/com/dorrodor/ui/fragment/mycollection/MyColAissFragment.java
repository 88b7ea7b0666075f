/*
 * Shows the user's collected merchants in a pull-to-refresh grid and lets them select and delete
 * some. onCreate builds the lists, adapter and HTTP helper, and onCreateView attaches that adapter
 * to the grid. onResume registers a receiver for action "0" and requests the list. The reply
 * reaches collectionHandler, which refills dataList from each record's inner JSON. In edit mode,
 * taps gather collect ids into usCollectIds, and a broadcast sends them to deleteCollection. On
 * success deleteHandler clears the ids and reloads, and onStop reports how long the page stayed
 * open.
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
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.beans.user.UsCollect;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.activity.user.MyCollectionActivity;
import com.dorrodor.ui.adapter.home.AiShuaShuaAdapter;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱刷刷
 */
public class MyColAissFragment extends Fragment {

    private MyCollectionActivity mActivity;
    private View mView;

    private PullToRefreshGridView pull_refresh_grid;

    private AiShuaShuaAdapter adapter;


    private ImageView imageView1;

    private CollectionHttpHelper collectionHttpHelper;

    /**
     * dataList and usCollects stay index-aligned: entry i of dataList is parsed from entry i of
     * usCollects, so one grid position picks the same record in both.
     */
    private List<MeMerchant> dataList;
    private List<UsCollect> usCollects;

    //页面打开时间
    private String openTime;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Holds UsCollect record ids, not merchant ids; it is emptied only after a successful delete.
     */
    private List<String> usCollectIds;   //准备删除的收藏集合

    /**
     * Set from outside through setEditState; it decides whether a tap opens details or toggles
     * selection.
     */
    private boolean editState = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. what 1
     * carries a List<UsCollect> in obj, what 4 means the list is empty, and other codes are
     * ignored.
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
                        // Each record's inner object is a JSON string parsed into a MeMerchant;
                        // three records give three merchants in the same order.
                        MeMerchant meMerchant = JSON.parseObject(innerObject, MeMerchant.class);
                        dataList.add(meMerchant);
                    }
                    adapter.notifyDataSetChanged();
                    imageView1.setVisibility(View.GONE);
                    break;
                case 4:
                    // Empty result: show the tip image and wipe both lists so no stale rows stay
                    // clickable.
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setImageResource(R.drawable.tips_shc_ass);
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
     * Only what 1 is handled; after any other reply usCollectIds keeps its ids, so the next
     * broadcast sends the same set again.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //删除成功
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    // Ids are cleared before reloading because the deleted records are gone; the
                    // reload then rebuilds both lists.
                    usCollectIds.clear();
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    private LoadingWindow loadingWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the lists, adapter and helper exist before onCreateView gives the
        // adapter to the grid.
        initControl();
    }

    private void initControl() {
        // The cast requires the host to be a MyCollectionActivity; any other host throws
        // ClassCastException.
        mActivity = (MyCollectionActivity) getActivity();
        dataList = new ArrayList<MeMerchant>();
        adapter = new AiShuaShuaAdapter(mActivity, dataList);
        collectionHttpHelper = new CollectionHttpHelper(mActivity);
        usCollectIds = new ArrayList<String>();
        usCollects = new ArrayList<UsCollect>();
        loadingWindow = LoadingWindow.newWindow(mActivity);
        // The broadcast works as the delete command: with nothing selected it only shows a prompt,
        // otherwise it sends all selected ids in one request.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("--usCollectIds--","\n"+usCollectIds.size());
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
        mView = inflater.inflate(R.layout.activity_aishuashua, null);

        // initView must run before setListener, which attaches its listener to the grid that
        // initView looks up.
        initView();
        setListener();
        return mView;
    }

    private void initData() {
        // Requests collections of type Collect_shop; the answer comes back through
        // collectionHandler.
        collectionHttpHelper.getCollectionList(CollectionHttpHelper.Collect_shop, collectionHandler);
    }

    private void initView() {
        RelativeLayout layout_title = (RelativeLayout) mView.findViewById(R.id.layout_title);
        layout_title.setVisibility(View.GONE);
        pull_refresh_grid = (PullToRefreshGridView) mView.findViewById(R.id.pull_refresh_grid);
        imageView1= (ImageView) mView.findViewById(R.id.imageView1);
        pull_refresh_grid.setAdapter(adapter);
    }


    private void setListener() {
        pull_refresh_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a tap opens the merchant detail page and passes the merchant
                // id under "meMerchantId".
                if (!editState) {
                    Intent intent = new Intent(mActivity, AissDetailActivity.class);
                    MeMerchant meMerchant = dataList.get(position);
                    String merchantId = meMerchant.getId();
                    intent.putExtra("meMerchantId", merchantId);
                    startActivity(intent);
                } else {
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_select);
                    // The row's selected flag is kept as a Boolean tag on its image_select view
                    // and is flipped together with the icon.
                    boolean hasSelected = (boolean) imageView.getTag();
                    if (!hasSelected) {
                        Log.i("--usCollectIds--","选中"+usCollects.get(position).getId());
                        // Selecting adds the record id, and deselecting removes its first equal
                        // entry, so a row toggled twice leaves no id behind.
                        usCollectIds.add(usCollects.get(position).getId());
                        imageView.setImageResource(R.drawable.select_hover);
                        imageView.setTag(true);
                    } else {
                        Log.i("--usCollectIds--","取消选中"+usCollects.get(position).getId());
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
    public AiShuaShuaAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only stores the flag: rows are not redrawn here, and ids already chosen stay in
     * usCollectIds.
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
        // Unregistering here balances the register in onResume, so the receiver only listens while
        // the tab is resumed.
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start time for the stay reported in onStop.
        openTime = UserHistoryHelper.getFormatTime();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with action "0" reach this fragment. The sibling fragments listen on "1", "2"
        // and "3", so each delete broadcast reaches one tab.
        filter.addAction("0");
        mActivity.registerReceiver(broadcastReceiver, filter);
        // Reloads on every resume, so coming back from a detail page shows current data.
        initData();
    }

    @Override
    public void onStop() {
        // Reports the tag "50501" with the open time from onResume and the current time as the
        // end.
        new UserHistoryHelper(mActivity).activityHoldTime("50501", openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }

}
