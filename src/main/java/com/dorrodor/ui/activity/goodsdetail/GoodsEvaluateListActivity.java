/*
 * Shows the goods comments passed in through the launching Intent and filters them with five tabs:
 * all comments, descRate 4–5, descRate 2–3, descRate 1, and comments with images. Two lists hold
 * the data: dataAllList is the full set and is not changed after loading, and dataList is the
 * filtered view that the adapter is bound to. One click listener maps the tapped tab to
 * currentTab, and changeTab recolors the tabs and rebuilds dataList from dataAllList.
 */
package com.dorrodor.ui.activity.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsGoodsComment;
import com.dorrodor.ui.adapter.goodsdetail.GoodsEvaluateAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateListActivity extends BaseFragmentActivity{
//	***************控件相关*****************
	private ListView list_evaluate;
	private TextView text_evaluate_tab1,text_evaluate_tab2,text_evaluate_tab3,text_evaluate_tab4,text_evaluate_tab5;
	private TextView line_evaluate_tab1,line_evaluate_tab2,line_evaluate_tab3,line_evaluate_tab4,line_evaluate_tab5;
	/**
	 * Parallel lists indexed by tab number 0–4, filled in initViews in the same order; changeTab
	 * indexes both with currentTab.
	 */
	private List<TextView> tabTexts,tabLines;

	//数据源相关
	private List<UsGoodsComment> dataList,dataAllList;
	/**
	 * Built around dataList itself, so filtering changes that list in place and notifies rather
	 * than giving the adapter a new list.
	 */
	private GoodsEvaluateAdapter goodsEvaluateAdapter;

	//其他
	private int currentTab = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsevaluatelist);
		initTitle();
		// Must run before initViews, which hands goodsEvaluateAdapter to the ListView; initControl
		// must also precede initViews, which fills tabTexts and tabLines.
		getDataFromIntent();
		initControl();
		initViews();
		setListener();
	}
//	************************初始化****************************
	private void changeTab() {
		// Resets every tab to grey text and a white underline, then only the current tab is set to
		// orange.
		for (int i = 0; i < tabTexts.size(); i++) {
			tabTexts.get(i).setTextColor(0xFF333333);
			tabLines.get(i).setBackgroundColor(0xFFFFFFFF);
		}
		tabTexts.get(currentTab).setTextColor(0xFFFF5500);
		tabLines.get(currentTab).setBackgroundColor(0xFFFF5500);
		
		// The filtered list is rebuilt from scratch on each tab change, using the unchanged
		// dataAllList as its source.
		dataList.clear();
		if(currentTab == 0){//全部
			dataList.addAll(dataAllList);
		}else{
			for (int i = 0; i < dataAllList.size(); i++) {
				UsGoodsComment usGoodsComment = dataAllList.get(i);
				// getDescRate must hold an integer string. For example "4" is kept under tab 1,
				// "2" under tab 2 and "1" under tab 3.
				int descRate = Integer.parseInt(usGoodsComment.getDescRate());
				switch (currentTab) {
				case 1://满意
					if(descRate == 5 || descRate == 4){
						dataList.add(usGoodsComment);
					}
					break;
				case 2://一般
					if(descRate == 3 || descRate == 2){
						dataList.add(usGoodsComment);
					}
					break;
				case 3://不满意
					if(descRate == 1){
						dataList.add(usGoodsComment);
					}
					break;
				case 4://有图
					// A null image list counts as having no images, so only comments with at least
					// one inner image pass.
					if(usGoodsComment.getInnerImages() != null && usGoodsComment.getInnerImages().size() > 0){
						dataList.add(usGoodsComment);
					}
					break;
				}
			}
		}
		
		// Needed because dataList was changed in place under the adapter.
		goodsEvaluateAdapter.notifyDataSetChanged();
		// An empty filter result leaves the list blank and shows a short toast.
		if (dataList.size() == 0) {
			Toast.makeText(context, "暂无此类型数据", Toast.LENGTH_SHORT).show();
		}
	}
	private void getDataFromIntent() {
		Intent intent = getIntent();
		dataList = new ArrayList<UsGoodsComment>();
		dataAllList = new ArrayList<UsGoodsComment>();
		goodsEvaluateAdapter = new GoodsEvaluateAdapter(dataList, context);
		Serializable serializableExtra = intent.getSerializableExtra("dataList");
		if(serializableExtra != null){
			dataList.addAll((List<UsGoodsComment>)intent.getSerializableExtra("dataList"));
			// Keeps a separate full copy so later clear() calls on dataList do not lose the data.
			dataAllList.addAll(dataList);
			goodsEvaluateAdapter.notifyDataSetChanged();
		}else{
			// Without the extra, both lists stay empty and every tab shows the empty toast.
			Log.i("===GoodsEvaluateListActivity data===", "null");
		}
	}
	private void initControl() {
		tabTexts = new ArrayList<TextView>();
		tabLines = new ArrayList<TextView>();
	}
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("商品评价");
		ImageView leftImageView = (ImageView) findViewById(R.id.iv_left);
		leftImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	private void initViews() {
		list_evaluate = (ListView) findViewById(R.id.list_evaluate);
		list_evaluate.setAdapter(goodsEvaluateAdapter);
		text_evaluate_tab1 = (TextView) findViewById(R.id.text_evaluate_tab1);
		text_evaluate_tab2 = (TextView) findViewById(R.id.text_evaluate_tab2);
		text_evaluate_tab3 = (TextView) findViewById(R.id.text_evaluate_tab3);
		text_evaluate_tab4 = (TextView) findViewById(R.id.text_evaluate_tab4);
		text_evaluate_tab5 = (TextView) findViewById(R.id.text_evaluate_tab5);
		tabTexts.add(text_evaluate_tab1);
		tabTexts.add(text_evaluate_tab2);
		tabTexts.add(text_evaluate_tab3);
		tabTexts.add(text_evaluate_tab4);
		tabTexts.add(text_evaluate_tab5);
		line_evaluate_tab1 = (TextView) findViewById(R.id.line_evaluate_tab1);
		line_evaluate_tab2 = (TextView) findViewById(R.id.line_evaluate_tab2);
		line_evaluate_tab3 = (TextView) findViewById(R.id.line_evaluate_tab3);
		line_evaluate_tab4 = (TextView) findViewById(R.id.line_evaluate_tab4);
		line_evaluate_tab5 = (TextView) findViewById(R.id.line_evaluate_tab5);
		tabLines.add(line_evaluate_tab1);
		tabLines.add(line_evaluate_tab2);
		tabLines.add(line_evaluate_tab3);
		tabLines.add(line_evaluate_tab4);
		tabLines.add(line_evaluate_tab5);
	}
//	***********************set Listener*********************
	private void setListener() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tab ids map to 0–4 in the same order that tabTexts and tabLines were filled.
				int tabIndex = -1;
				switch (view.getId()) {
				case R.id.text_evaluate_tab1:
					tabIndex = 0;
					break;
				case R.id.text_evaluate_tab2:
					tabIndex = 1;
					break;
				case R.id.text_evaluate_tab3:
					tabIndex = 2;
					break;
				case R.id.text_evaluate_tab4:
					tabIndex = 3;
					break;
				case R.id.text_evaluate_tab5:
					tabIndex = 4;
					break;
				}
				// Tapping the tab that is already active skips the rebuild.
				if (currentTab != tabIndex) {
					currentTab = tabIndex;
					changeTab();
				}
			}
		};
		text_evaluate_tab1.setOnClickListener(onClickListener );
		text_evaluate_tab2.setOnClickListener(onClickListener );
		text_evaluate_tab3.setOnClickListener(onClickListener );
		text_evaluate_tab4.setOnClickListener(onClickListener );
		text_evaluate_tab5.setOnClickListener(onClickListener );
	}
}
