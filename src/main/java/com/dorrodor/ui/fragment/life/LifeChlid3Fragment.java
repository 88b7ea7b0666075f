/*
 * Shows a single list of sort options taken from the "data" argument. Tapping a row sends a local
 * "sortByIntelligence" broadcast with the chosen option's value and title. dataList is created
 * before the arguments are copied into it, so a missing or empty argument just yields an empty
 * list.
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
import com.dorrodor.beans.merchant.LivingArea;
import com.dorrodor.ui.adapter.media.MediaChlid1Adapter;

import java.util.ArrayList;
import java.util.List;

public class LifeChlid3Fragment extends Fragment{
   private View mView;
   private Context mContext;
   
   private ListView list_child3;
   private MediaChlid1Adapter adapter;
   private List<LivingArea> dataList;
   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fmg_chlid_life_3, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		// initControl must come first because it sets mContext and creates dataList, and both are
		// used here.
		getDataFromIntent();
	}
	
	private void getDataFromIntent() {
		Bundle bundle=getArguments();
		List<LivingArea> list=(List<LivingArea>) bundle.getSerializable("data");
		// A null or empty argument adds nothing, and the adapter is still created below so that
		// initView always has one to attach.
		if (list!= null&&list.size()>0) {
			dataList.addAll(list);
		}
		adapter=new MediaChlid1Adapter(dataList, mContext,"");
	}
	private void initControl() {
		mContext=getActivity();
		dataList=new ArrayList<LivingArea>();
	}
	private void initView() {
		list_child3=(ListView) mView.findViewById(R.id.list_child3);
		list_child3.setAdapter(adapter);
	}
	private void setListener(){
		list_child3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				 Intent intent=new Intent();
				 intent.setAction("sortByIntelligence");
				 // The position maps straight into dataList, the same list the adapter displays.
				 intent.putExtra("sortByIntelligence", dataList.get(position).getItemValue());
				 intent.putExtra("sortByIntelligenceName", dataList.get(position).getItemTitle());
				 LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				
			}
		});
	}

}
