/*
 * Lists the user's collected interaction events in a pull-to-refresh list and lets them select and
 * delete some. onCreate prepares the lists, adapter and HTTP helper before onCreateView attaches
 * the adapter to the list. Each onResume registers a receiver for action "2" and requests
 * Collect_event records. collectionHandler parses each record's inner JSON into a CmActivity.
 * Edit-mode taps collect record ids, a broadcast deletes them, and deleteHandler reloads on
 * success. Click positions are shifted by one against the data lists, and onStop reports the stay
 * measured from onResume.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.beans.user.UsCollect;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.user.MyCollectionActivity;
import com.dorrodor.ui.adapter.interaction.InteractionEventAdapter;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动活动
 */
public class MyColEventFragment extends Fragment {

    private MyCollectionActivity mActivity;
    private View mView;

    private PullToRefreshListView list_content;
    private InteractionEventAdapter adapter;

    private ImageView imageView1;

    private CollectionHttpHelper collectionHttpHelper;

    /**
     * Kept index-aligned with usCollects: dataList entry i comes from usCollects entry i.
     */
    private List<CmActivity> dataList;
    private List<UsCollect> usCollects;

    //页面打开时间
    private String openTime;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Holds UsCollect ids chosen in edit mode and is cleared only when a delete succeeds.
     */
    private List<String> usCollectIds;   //准备删除的收藏集合

    private boolean editState = false;

    /**
     * what 1 brings a List<UsCollect> in obj and what 4 signals an empty collection; other codes
     * change nothing.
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
                        // The inner object is a JSON string turned into a CmActivity, keeping the
                        // order of usCollects.
                        CmActivity cmActivity = JSON.parseObject(innerObject, CmActivity.class);
                        dataList.add(cmActivity);
                    }
                    adapter.notifyDataSetChanged();
                    imageView1.setVisibility(View.GONE);
                    break;
                case 4:
                    // Empty result: show the event tip image and empty both lists so old rows
                    // cannot be tapped.
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setImageResource(R.drawable.tips_shc_hd);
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
     * Only success is handled; otherwise the selected ids remain and a later broadcast resends
     * them.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //删除成功
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    // Drops the deleted ids, then reloads so the list no longer shows the removed
                    // events.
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
        initControl();
    }

    private void initControl() {
        // Requires a MyCollectionActivity host, or the cast throws ClassCastException.
        mActivity = (MyCollectionActivity) getActivity();
        dataList = new ArrayList<CmActivity>();
        adapter = new InteractionEventAdapter(dataList, mActivity);
        collectionHttpHelper = new CollectionHttpHelper(mActivity);
        usCollectIds = new ArrayList<String>();
        usCollects = new ArrayList<UsCollect>();
        // A received broadcast asks to delete: it prompts when nothing is selected, else sends
        // every chosen id in one call.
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
        mView = inflater.inflate(R.layout.view_interaction_content, null);

        // Order matters: setListener uses list_content, which initView finds.
        initView();
        setListener();
        return mView;
    }

    private void initData() {
        // Fetches type Collect_event; results arrive in collectionHandler.
        collectionHttpHelper.getCollectionList(CollectionHttpHelper.Collect_event, collectionHandler);
    }

    private void initView() {
        imageView1= (ImageView) mView.findViewById(R.id.imageView1);
        list_content = (PullToRefreshListView) mView.findViewById(R.id.list_content);

        list_content.setAdapter(adapter);
    }


    private void setListener() {
        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editState) {
                    Intent intent = new Intent(mActivity, EventDetailActivity.class);
                    // Positions here are one ahead of the data, so position 1 opens dataList index
                    // 0; the same minus one is applied to usCollects below.
                    CmActivity cmActivity = dataList.get(position-1);
                    String cmActivityId = cmActivity.getId();
                    // The event id travels to EventDetailActivity under "cmActivityId".
                    intent.putExtra("cmActivityId", cmActivityId);
                    startActivity(intent);
                } else {
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_select);
                    // Selection is stored as a Boolean tag on the row's image_select view, toggled
                    // along with its icon.
                    boolean hasSelected = (boolean) imageView.getTag();
                    if (!hasSelected) {
                        usCollectIds.add(usCollects.get(position-1).getId());
                        imageView.setImageResource(R.drawable.select_hover);
                        imageView.setTag(true);
                    } else {
                        // Removes the first matching id, so selecting and then deselecting a row
                        // leaves the list as it was.
                        usCollectIds.remove(usCollects.get(position-1).getId());
                        imageView.setImageResource(R.drawable.select_normal);
                        imageView.setTag(false);
                    }
                }

            }
        });
    }
    public InteractionEventAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stores the mode only; it neither redraws rows nor clears ids already selected.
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
        // Pairs with the register in onResume, so delete broadcasts are heard only while this tab
        // is resumed.
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks when the page became visible, for the report in onStop.
        openTime = UserHistoryHelper.getFormatTime();
        IntentFilter filter = new IntentFilter();
        // This tab answers only to action "2". The other collection fragments use "0", "1" and "3".
        filter.addAction("2");
        mActivity.registerReceiver(broadcastReceiver, filter);
        // Loads fresh data on every resume.
        initData();
    }

    @Override
    public void onStop() {
        // Sends the tag "50503" with the open and close times.
        new UserHistoryHelper(mActivity).activityHoldTime("50503", openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }
}
