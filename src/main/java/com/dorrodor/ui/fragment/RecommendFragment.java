/*
 * Shows a grid of recommended goods passed in through the fragment arguments and opens the goods
 * detail screen for a tapped item. onCreate copies the "dataList" argument into the fragment's own
 * list and builds the adapter, so the arguments must be set before the fragment is created.
 * onCreateView then inflates the layout, attaches that adapter and installs the click listener.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.adapter.goodsdetail.RecommenedGoodAdapter;
import com.dorrodor.ui.widget.SLGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情中推荐商品列表
 */
public class RecommendFragment extends Fragment {
	
	private View view;
	private SLGridView gridview_recommend;//推荐商品列表
	private RecommenedGoodAdapter recommenedGoodAdapter;
	private List<MeGoods> dataList;
	
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}
	
	@SuppressWarnings("unchecked")
	private void initControl() {
		mContext=getActivity();
		dataList=new ArrayList<MeGoods>();
		// The "dataList" argument must be present; its items are copied into dataList, which the
		// adapter and the click handler both read.
		List<MeGoods> temp=(List<MeGoods>) getArguments().getSerializable("dataList");
		if(temp.size()>0){
			dataList.addAll(temp);
		}
		recommenedGoodAdapter=new RecommenedGoodAdapter(dataList, mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view= inflater.inflate(R.layout.fmg_recommend, null);
		initView(view);
		setListener();
		return view;
	}
	
	private void initView(View view) {
		gridview_recommend=(SLGridView) view.findViewById(R.id.gridview_recommend);
		gridview_recommend.setAdapter(recommenedGoodAdapter);
	}
	
	private void setListener() {
		gridview_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The size check guards the lookup below, and an item opens the detail screen only
				// when its id is non-empty, passed under the same "meGoodsId" key the home list
				// uses.
				if(dataList.size()>0){
					MeGoods meGoods=dataList.get(position);
					if(meGoods!=null){
						Intent intent=new Intent(mContext,GoodsDetailActivity.class);
						if(!StringUtils.isEmpty(meGoods.getId())){
							intent.putExtra("meGoodsId",meGoods.getId());
							startActivity(intent);
						}
					}
				}
			}
		});
	}
	
}
