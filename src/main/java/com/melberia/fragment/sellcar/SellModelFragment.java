/*
 * Model picker for one brand: a fixed two-group left list, and a right list of model strings built
 * from whichever left child is tapped. The brand name comes in through the fragment arguments
 * under "brand" and is shown above the lists. Tapping a right row broadcasts its string under
 * "model" on the "back to registerFmg" action. onCreate must fill the lists and create the
 * adapters before onCreateView binds them.
 */
package com.melberia.fragment.sellcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetec.android.app.utils.StringUtils;
import com.melberia.adapter.SellLocationLeftAdapter2;
import com.melberia.adapter.SellLocationRightAdapter;
import com.melberia.beans.TestBean;
import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;

public class SellModelFragment extends Fragment {
	private Context mContext;
	private View mView;
	/**
	 * Text of the last tapped left child; used to build the right-hand rows.
	 */
	private String leftClickText;//点击的左边字符
	private TextView text_left;//左边蓝色品牌字符
	private ExpandableListView list_left;
	private ListView list_right;
	
	/**
	 * Stays null unless the arguments carry "brand", and initView then leaves text_left unchanged.
	 */
	private String textBrand;//接收传递的品牌名
	private List<TestBean> leftDataList;//左边的数据源
	private List<String> rightDataList;//右边的数据源
	/**
	 * Shares leftDataList, so the click positions line up with the stored beans.
	 */
	private SellLocationLeftAdapter2 sellLocationLeftAdapter;//左边listview的adapter
	/**
	 * Shares rightDataList, which is refilled in place and then notified.
	 */
	private SellLocationRightAdapter sellLocationRightAdapter;//右边listview的adapter
	
	
	/**
	 * Only overwrites textBrand when the key is present, so missing arguments or a missing key
	 * leave it null.
	 */
	private void getDataFromArgument() {
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.getString("brand") != null)
				textBrand = bundle.getString("brand");
		
		}
	}

	/**
	 * Must run before initData, which adds to these lists and passes them to the adapters.
	 */
	private void initControl() {
		mContext = getActivity();
		leftDataList = new ArrayList<TestBean>();
		rightDataList = new ArrayList<String>();
	}

	/**
	 * Builds two groups: "#" with one child, and "长安汽车" with three children. The adapters are
	 * created only after both groups are added.
	 */
	private void initData() {
		List<String> childName1 = new ArrayList<String>();
		childName1.add("车系");
		TestBean bean1 = new TestBean();
		bean1.setName("#");
		bean1.setChildNames(childName1);
		leftDataList.add(bean1);
		
		List<String> childName2 = new ArrayList<String>();
		childName2.add("奔奔");
		childName2.add("奔奔MINI");
		childName2.add("长安CX2");
		TestBean bean2 = new TestBean();
		bean2.setName("长安汽车");
		bean2.setChildNames(childName2);
		leftDataList.add(bean2);
		
		sellLocationLeftAdapter = new SellLocationLeftAdapter2(leftDataList, mContext);
		sellLocationRightAdapter = new SellLocationRightAdapter(rightDataList, mContext);
		
	}

	/**
	 * 函数名：initView
	 * 说  明：初始化控件，展开listview
	 */
	private void initView() {
		list_left= (ExpandableListView) mView
				.findViewById(R.id.list_left);
		list_right = (ListView)mView.findViewById(R.id.list_right);
		
		list_left.setAdapter(sellLocationLeftAdapter);
		list_right.setAdapter(sellLocationRightAdapter);
		// 展开所有group
		for (int i = 0; i < sellLocationLeftAdapter.getGroupCount(); i++)
			list_left.expandGroup(i);
		
		text_left = (TextView)mView.findViewById(R.id.text_left);
		
		// Keeps the layout's own text when no brand was passed.
		if(!StringUtils.isEmpty(textBrand))
			text_left.setText(textBrand);
		

	}

	/**
	 * 函数名：initListener
	 * 说  明：初始化监听事件，包括listview点击事件
	 */
	private void initListener() {
		list_left.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
					// This local name shadows the field text_left and reads the tapped child's row
					// view.
					TextView text_left = (TextView)v.findViewById(R.id.text_childname);
					String textleft_string = text_left.getText().toString();
					if(!StringUtils.isEmpty(textleft_string)){
						leftClickText = textleft_string;
						rightDataList.clear();
						// For the child "奔奔", each of the six rows becomes "2014款1.4手动天窗型奔奔".
						rightDataList.add("2014款1.4手动天窗型"+leftClickText);
						rightDataList.add("2014款1.4手动天窗型"+leftClickText);
						rightDataList.add("2014款1.4手动天窗型"+leftClickText);
						rightDataList.add("2014款1.4手动天窗型"+leftClickText);
						rightDataList.add("2014款1.4手动天窗型"+leftClickText);
						rightDataList.add("2014款1.4手动天窗型"+leftClickText);
						// Required because the list was changed in place.
						sellLocationRightAdapter.notifyDataSetChanged();
					}
				return false;
			}
		});
		
		list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();				
				intent.setAction("back to registerFmg");
				// position indexes rightDataList directly; this works because the adapter shows
				// that same list.
				intent.putExtra("model", rightDataList.get(position));
				mContext.sendBroadcast(intent);
			}
		});
		
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		initData();
		// Runs after initData but before onCreateView, so textBrand is set by the time initView
		// reads it.
		getDataFromArgument();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null root means the layout's root parameters are not resolved against the container.
		mView = inflater.inflate(R.layout.fmg_sellmodel, null);
		initView();
		initListener();
		return mView;
	}
}
