/*
 * Shows a single list of business areas taken from the "data" argument. Tapping a row sends a
 * local "businessArea" broadcast carrying the item's value and title. The list is created in
 * initControl before the arguments are read, so a null or empty argument leaves an empty but
 * usable list.
 */
package com.dorrodor.ui.fragment.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrodor.R;
import com.dorrodor.beans.common.BusinessArea;
import com.dorrodor.ui.adapter.media.MediaChlid1Adapter;

import java.util.ArrayList;
import java.util.List;

public class LifeChlid2Fragment extends Fragment{
  private View mView;
  private Context mContext;
  
  private ListView list_child2;
  private MediaChlid1Adapter adapter;
  private List<BusinessArea> dataList;
  
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fmg_chlid_life_2, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		// The order matters: initControl creates dataList, and getDataFromArgument then appends to
		// it and builds the adapter over it.
		getDataFromArgument();
	}
	private void getDataFromArgument() {
		Bundle bundle=getArguments();
		List<BusinessArea> datas=(List<BusinessArea>) bundle.getSerializable("data");
		// A null or empty list is skipped, so the adapter is still built, over an empty dataList.
		if (datas!= null&&datas.size()>0) {
			dataList.addAll(datas);
		}
		// Uses the two-argument adapter constructor, unlike the other two child fragments.
		adapter=new MediaChlid1Adapter(dataList, mContext);
	}
	private void initControl() {
		mContext=getActivity();
		dataList=new ArrayList<BusinessArea>();
	}
	private void initView() {
		list_child2=(ListView) mView.findViewById(R.id.list_child2);
		list_child2.setAdapter(adapter);
	}
	private void setListener(){
		list_child2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent intent=new Intent();
				 intent.setAction("businessArea");
				 // The row position indexes dataList, which is the list handed to the adapter.
				 intent.putExtra("businessArea", dataList.get(position).getItemValue());
				 intent.putExtra("businessAreaName", dataList.get(position).getItemTitle());
				 LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				
			}
		});
	}

}
