/*
 * Lists the user's collected flash-sale goods and lets them be opened or, in edit mode, selected
 * and deleted. Each onResume registers a broadcast receiver and reloads the list through
 * CollectionHttpHelper, whose replies come back to collectionHandler. onPause unregisters the
 * receiver, so the register and unregister calls must stay paired. collectionHandler fills
 * usCollects and dataList in the same order, which lets one clicked row index both lists. A
 * broadcast with action "1" deletes the ids gathered in usCollectIds, and a successful delete
 * clears them and reloads.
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
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.beans.user.UsCollect;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.user.MyCollectionActivity;
import com.dorrodor.ui.adapter.home.Shop8Adapter;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心_收藏_1_秒杀
 *
 */
public class MyColShop8Fragment extends Fragment {

	private PullToRefreshListView list_content;
	private Shop8Adapter adapter;
	private List<MeGoodsSeckill> dataList; // 数据列表
	private View mView;
	private ImageView imageView1;
	private BroadcastReceiver broadcastReceiver;
	private CollectionHttpHelper collectionHttpHelper;
	private boolean editState = false; // 判断编辑状态
	private List<String> usCollectIds; // 收藏的产品数据ID集合
	/**
	 * Raw collection records, kept index-aligned with dataList so a row maps both to the shown
	 * item and to the record id used for deletion.
	 */
	private List<UsCollect> usCollects;
	/**
	 * Set in each onResume and sent in onStop as the start of the visit.
	 */
	private String openTime;
	/**
	 * initControl casts the host to MyCollectionActivity, so this fragment only works inside that
	 * activity.
	 */
	private MyCollectionActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate so the adapter and lists exist before onCreateView hands the adapter to
		// the list view.
		initControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.acitivity_shop8, null);
		initView();
		setListener();
		return mView;
	}

	private void initControl() {
		mActivity = (MyCollectionActivity) getActivity();
		dataList = new ArrayList<MeGoodsSeckill>();
		adapter = new Shop8Adapter(mActivity, dataList);
		collectionHttpHelper = new CollectionHttpHelper(mActivity);
		usCollectIds = new ArrayList<String>();
		usCollects = new ArrayList<UsCollect>();

		// Deletes whatever ids are selected when a broadcast arrives; it only listens between
		// onResume and onPause.
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i("===delete===", "秒杀 删除");
				// The selection is passed as it stands, even when empty; the outcome arrives in
				// deleteHandler.
				collectionHttpHelper.deleteCollection(usCollectIds,
						deleteHandler);
			}
		};
	}

	private void initData() {
		// Asynchronous: message 1 carries the records and message 4 is shown as an empty list.
		collectionHttpHelper.getCollectionList(CollectionHttpHelper.Collect_seckill, collectionHandler);

	}

	private void initView() {
		((RelativeLayout) mView.findViewById(R.id.layout_title))
				.setVisibility(View.GONE);
		// imageView1 shows the empty-list tip and is hidden once data arrives.
		imageView1 = (ImageView) mView.findViewById(R.id.imageView1);
		list_content = (PullToRefreshListView) mView
				.findViewById(R.id.list_content);
		list_content.setAdapter(adapter);
	}

	private void setListener() {
		list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!editState) {
					Intent intent = new Intent(mActivity,
							Shop8DetailActivity.class);
					// Row positions start at one here, so position 3 reads dataList index 2.
					MeGoodsSeckill meGoodsSeckill = dataList.get(position - 1);
					intent.putExtra("meGoodsSeckillId", meGoodsSeckill.getId());
					startActivity(intent);
				} else {
					ImageView imageView = (ImageView) view
							.findViewById(R.id.image_select_shop8);
					// The select image must already carry a Boolean tag; unboxing throws if the
					// tag is unset.
					boolean hasSelected = (Boolean) imageView.getTag();
					if (!hasSelected) {
						// Each id is held at most once, because it is added only when unselected
						// and removed only when selected.
						usCollectIds.add(usCollects.get(position - 1).getId());
						imageView.setImageResource(R.drawable.select_hover);
						imageView.setTag(true);
					} else {
						usCollectIds.remove(usCollects.get(position - 1)
								.getId());
						imageView.setImageResource(R.drawable.select_normal);
						imageView.setTag(false);

					}
				}
			}

		});
	}

	/**
	 * Only message 1 is handled; any other code leaves the selection as it is.
	 */
	private Handler deleteHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
				usCollectIds.clear();
				initData();
				break;

			default:
				break;
			}
		}

	};

	private Handler collectionHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Both lists are cleared and refilled together so they stay index-aligned.
				usCollects.clear();
				dataList.clear();
				usCollects.addAll((List<UsCollect>) msg.obj);
				for (UsCollect usCollect : usCollects) {
					// Each record stores its goods as a JSON string, which is parsed into
					// MeGoodsSeckill here.
					String str = usCollect.getInnerObject();
					MeGoodsSeckill parseObject = JSON.parseObject(str,
							MeGoodsSeckill.class);
					dataList.add(parseObject);

				}
				adapter.notifyDataSetChanged();
				imageView1.setVisibility(View.GONE);
				break;
			case 4:
				// With no records the empty tip shows and both lists are cleared so that stale
				// rows vanish.
				imageView1.setVisibility(View.VISIBLE);
				imageView1.setImageResource(R.drawable.tips_shc_8hd);
				usCollects.clear();
				dataList.clear();
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering a receiver that is not registered throws, so this must stay balanced with
		// the registration in onResume.
		mActivity.unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		openTime = UserHistoryHelper.getFormatTime();
		IntentFilter filter = new IntentFilter();
		filter.addAction("1");
		mActivity.registerReceiver(broadcastReceiver, filter);
		// Reloads on every resume, so the list is fresh after returning from the detail screen.
		initData();
	}

	@Override
	public void onStop() {
		// Reports the span from openTime to now under "50502".
		new UserHistoryHelper(mActivity).activityHoldTime("50502", openTime,
				UserHistoryHelper.getFormatTime());
		super.onStop();
	}

	public Shop8Adapter getAdapter() {
		return adapter;
	}

	public boolean getEditState() {
		return editState;
	}

	/**
	 * The click listener reads this flag on each tap to choose between opening an item and
	 * toggling its selection.
	 */
	public void setEditState(boolean editState) {
		this.editState = editState;
	}

}
