/*
 * Shows a two-column category picker: the left list holds the categories passed in the "data"
 * argument, and the right list holds the child categories of one left entry. A "changeRight"
 * broadcast carrying a left position refills the right list with that entry's children. The
 * receiver is registered on the activity context in onResume and removed in onPause. Tapping a
 * right row sends a local "cmCategoryId" broadcast with that child's id and name. onCreate must
 * run before onCreateView, because the adapters that initView attaches are built in onCreate.
 */
package com.dorrodor.ui.fragment.life;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.beans.merchant.CmCategoryMode;
import com.dorrodor.ui.adapter.media.MediaChlid1Adapter;

import java.util.ArrayList;
import java.util.List;

public class LifeChlid1Fragment extends Fragment{
	private View mView;
	private Context mContext;
	private ListView list_mediachlid_left;
	private ListView list_mediachlid_right;
	
	private MediaChlid1Adapter mediaChlid1Adapter;
	private MediaChlid1Adapter mediaChlid2Adapter;
	private List<CmCategoryMode> leftDataList;
	/**
	 * Starts empty and is only ever cleared and refilled in place, never reassigned, after which
	 * mediaChlid2Adapter is told its data changed.
	 */
	private List<CmCategoryMode> rightDataList;
	
	private BroadcastReceiver receiver;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fmg_chlid_life_1, null);
		// Relies on mediaChlid1Adapter and mediaChlid2Adapter already having been created by
		// getDataFromArgument in onCreate.
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControl runs first so that mContext is set before the adapters are constructed with
		// it.
		initControl();
		getDataFromArgument();
	}
	
	// 获取传入的参数数据
	private void getDataFromArgument() {
		Bundle bundle=getArguments();
		// The arguments must hold a non-null list under "data", since addAll below is called on it
		// with no check.
		List<CmCategoryMode> dataList=(List<CmCategoryMode>) bundle.getSerializable("data");
		leftDataList=new ArrayList<CmCategoryMode>();
		rightDataList=new ArrayList<CmCategoryMode>();
		
		leftDataList.addAll(dataList);
		// Both columns use the same adapter class and differ only in their list and the last
		// argument: the left starts with every category, the right starts empty.
		mediaChlid1Adapter=new MediaChlid1Adapter(leftDataList, mContext,0);
		mediaChlid2Adapter=new MediaChlid1Adapter(rightDataList, mContext,1);
	}
	private void initControl() {
		mContext=getActivity();
		
		receiver=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action=intent.getAction();
				if ("changeRight".equals(action)) {
				int position=intent.getIntExtra("position", -1);
				// A missing extra gives -1 and fails this check, as does an out-of-range value.
				// With three left entries, position 3 is ignored, and position 1 loads the
				// children of the second entry.
				if (position>=0&&position<leftDataList.size()) {
					rightDataList.clear();
					List<CmCategoryMode> modeList=leftDataList.get(position).getChildCategoryList();
					// A null or empty child list leaves the right column empty, but the adapter is
					// still notified so the previous rows disappear.
					if (modeList!= null&&modeList.size()>0) {
						rightDataList.addAll(modeList);
					}
					mediaChlid2Adapter.notifyDataSetChanged();
				}
				
					Log.i("===changeRight===", "position:"+position+",rightListSize:"+rightDataList.size());
				}
				
			}
		};
		
	}
	private void initView() {
		list_mediachlid_left=(ListView) mView.findViewById(R.id.list_mediachlid_left);
		list_mediachlid_right=(ListView) mView.findViewById(R.id.list_mediachlid_right);
		
		list_mediachlid_left.setAdapter(mediaChlid1Adapter);
		list_mediachlid_right.setAdapter(mediaChlid2Adapter);
	}
	private void setListener(){
		list_mediachlid_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setAction("cmCategoryId");
				// The click position indexes rightDataList directly, because that is the list the
				// right adapter shows.
				intent.putExtra("cmCategoryId", rightDataList.get(position).getId());
				intent.putExtra("cmCategoryName", rightDataList.get(position).getName());
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter=new IntentFilter();
		filter.addAction("changeRight");
		// Paired with unregisterReceiver in onPause, so "changeRight" is handled only while the
		// fragment is resumed.
		mContext.registerReceiver(receiver, filter);
	}
	@Override
	public void onPause() {
		super.onPause();
		mContext.unregisterReceiver(receiver);
	}

}
