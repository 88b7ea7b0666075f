/*
 * Runs a three-level car brand picker in one activity: a brand list, then the series under the
 * chosen brand, then the models under the chosen series. Each level is shown by swapping a
 * fragment into one container. The fragments report back through broadcasts whose actions the
 * receiver maps to the next step, and the activity keeps the chosen ids and names in fields
 * between steps. Lists come from a local car_brand table where each row points to its parent by
 * parent_id, and top-level brands have parent_id 0. On "finish choose" all six chosen values go
 * back to the caller with result code 1002.
 */
package com.melberia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.beans.brand.CarBrandBean;
import com.melberia.beans.brand.SecondCarBrandBean;
import com.melberia.fragment.choosebrand.ChooseBrandFirstFragment;
import com.melberia.fragment.choosebrand.ChooseBrandSecondFragment;
import com.melberia.fragment.choosebrand.ChooseBrandThirdFragment;
import com.dorrodor.R;
import com.dorrodor.utils.DBManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆品牌
 */
public class ChooseBrandActivity extends BaseFragmentActivity {
	/* 数据库相关 */
	private SQLiteDatabase db;
	/**
	 * Recreated on every getData call, which opens and closes the brand database itself, so no
	 * connection stays open between queries.
	 */
	private DBManager dbm;

	/* 品牌 */
	private String brandId, brandName, imageUrl, secBrandId, secBrandName,
			thiBrandId, thiBrandName;
	/* 广播 */
	private BroadcastReceiver broadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosebrand);
		initTitle();
		initControl();
		// Starts at the top-level brand list, without animation.
		replaseFragment(1, false, false);
	}

	/** 替换碎片 */
	private void replaseFragment(int which, boolean isAnim, boolean isLeftOut) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment fragment = null;
		Bundle args = new Bundle();
		switch (which) {
		case 1:
			fragment = new ChooseBrandFirstFragment();
			// Flag 0 ignores the second argument and always queries parent_id 0.
			List<CarBrandBean> dataList = getData(0, "");
			/** 传递数据 */
			args.putSerializable("dataList", (Serializable) dataList);
			fragment.setArguments(args);
			break;
		case 2: {
			fragment = new ChooseBrandSecondFragment();
			// Reads the brandId set by the last "to secondBrandFragment" broadcast; the fragment
			// gets the series under that brand, each with its own child list.
			List<SecondCarBrandBean> secBeanList = getSecBeanList(brandId);
			/** 传递数据 */
			args.putString("brandName", brandName);
			args.putString("imageUrl", imageUrl);
			args.putSerializable("dataList", (Serializable) secBeanList);
			fragment.setArguments(args);
			break;
		}
		case 3: {
			fragment = new ChooseBrandThirdFragment();
			// The same two-level lookup one step down: the children of the chosen series and, for
			// each, their children.
			List<SecondCarBrandBean> secBeanList = getSecBeanList(secBrandId);
			/** 传递数据 */
			args.putString("brandName", brandName);
			args.putString("secBrandName", secBrandName);
			args.putString("imageUrl", imageUrl);
			args.putSerializable("dataList", (Serializable) secBeanList);
			fragment.setArguments(args);
			break;
		}
		}
		// isLeftOut true slides the new fragment in from the right and the old one out to the
		// left, for moving forward; false reverses both for going back.
		if (isAnim) {// 转场动画
			fragmentTransaction.setCustomAnimations(
					isLeftOut ? R.anim.in_from_right : R.anim.in_from_left,
					isLeftOut ? R.anim.out_to_left : R.anim.out_to_right);
		}
		fragmentTransaction.replace(R.id.layout_choosebrand_container,
				fragment);
		fragmentTransaction.commit();
	}

	/** 初始化广播接收器 */
	private void initControl() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("to secondBrandFragment".equals(action)) {
					brandName = intent.getStringExtra("brandName");
					brandId = intent.getStringExtra("brandId");
					imageUrl = intent.getStringExtra("imageUrl");
					replaseFragment(2, true, true);
				} else if ("to third".equals(action)) {
					secBrandName = intent.getStringExtra("secondName");
					secBrandId = intent.getStringExtra("secondId");
					// The brand name and image kept from step two are passed to the third fragment
					// along with this series name.
					replaseFragment(3, false, true);
				} else if ("finish choose".equals(action)) {// 选择品牌完成，传递品牌信息
					thiBrandName = intent.getStringExtra("thirdName");
					thiBrandId = intent.getStringExtra("thirdId");
					Intent intent_send = new Intent();
					intent_send.putExtra("brandName", brandName);
					intent_send.putExtra("brandId", brandId);
					intent_send.putExtra("secBrandName", secBrandName);
					intent_send.putExtra("secBrandId", secBrandId);
					intent_send.putExtra("thiBrandName", thiBrandName);
					intent_send.putExtra("thiBrandId", thiBrandId);
					// The caller reads brandName, brandId, secBrandName, secBrandId, thiBrandName
					// and thiBrandId from this intent.
					ChooseBrandActivity.this.setResult(1002, intent_send);
					finish();
				} else if ("back to sec".equals(action)) {
					/** 重新加载第二级碎片，不使用转场动画 */
					replaseFragment(2, false, false);
				} else if ("back to first".equals(action)) {
					replaseFragment(1, true, false);
				}
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with registration in onResume, so broadcasts are handled only while the activity
		// is in the foreground and the receiver is never registered twice.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		/** 第二 */
		filter.addAction("to secondBrandFragment");
		filter.addAction("to third");
		/** 第三 */
		filter.addAction("finish choose");
		filter.addAction("back to sec");
		/** 主界面 */
		filter.addAction("back to first");

		registerReceiver(broadcastReceiver, filter);
	}

	/** 从数据库获取一级列表信息，旗下车型用getSecBeanList()，里面调用了getData() */
	private List<CarBrandBean> getData(int flag, String parent_id) {
		List<CarBrandBean> dataList;
		/** 数据库 */
		String sql = null, TABLE_NAME = "car_brand";
		String[] selectionArgs = null;

		dbm = new DBManager(this);
		dbm.openBrandDatabase();
		db = dbm.getDatabase();

		dataList = new ArrayList<CarBrandBean>();
		switch (flag) {
		case 0:// 查找parent_id=0
			// Cases 0 and 1 use the same query; only the bound parent id differs.
			sql = "select * from " + TABLE_NAME + " where parent_id=?";
			selectionArgs = new String[] { "0" };
			break;
		case 1:// 根据id 查找parent_id=id
			sql = "select * from " + TABLE_NAME + " where parent_id=?";
			selectionArgs = new String[] { parent_id };
			break;
		}

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			cursor.moveToFirst();

			// The loop adds every row but the last, stopping once the cursor sits on it, and the
			// block after the loop adds that last row. For three rows, the loop adds rows 1 and 2
			// and the tail adds row 3.
			while (!cursor.isLast()) {
				// Columns are read by position: 0 id, 1 parent_id, 2 name, 3 spell, 4 index_spell,
				// 5 image_url; empty optional fields are left unset.
				String id = cursor.getString(0);
				CarBrandBean myListItem = new CarBrandBean();
				myListItem.setName(cursor.getString(2));
				myListItem.setId(id);
				myListItem.setParend_id(cursor.getString(1));
				if (!StringUtils.isEmpty(cursor.getString(3)))
					myListItem.setSpell(cursor.getString(3));
				if (!StringUtils.isEmpty(cursor.getString(4)))
					myListItem.setIndex_spell(cursor.getString(4));
				if (!StringUtils.isEmpty(cursor.getString(5)))
					myListItem.setImage_url(cursor.getString(5));
				dataList.add(myListItem);
				cursor.moveToNext();
			}
			// With no matching rows the cursor has no current row, so this read throws, the empty
			// catch swallows it and an empty list is returned.
			String id = cursor.getString(0);
			CarBrandBean myListItem = new CarBrandBean();
			myListItem.setName(cursor.getString(2));
			myListItem.setId(id);
			myListItem.setParend_id(cursor.getString(1));
			if (!StringUtils.isEmpty(cursor.getString(3)))
				myListItem.setSpell(cursor.getString(3));
			if (!StringUtils.isEmpty(cursor.getString(4)))
				myListItem.setIndex_spell(cursor.getString(4));
			if (!StringUtils.isEmpty(cursor.getString(5)))
					myListItem.setImage_url(cursor.getString(5));
			dataList.add(myListItem);
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		dbm.closeDatabase();
		db.close();
		return dataList;
	}

	/** 获取二级列表信息，里面调用了getData() */
	private List<SecondCarBrandBean> getSecBeanList(String brandId) {
		SecondCarBrandBean secBean;
		/** 一级车牌列表 */
		List<CarBrandBean> firstDataList = getData(1, brandId + "");
		List<SecondCarBrandBean> secBeanList;
		
		secBeanList = new ArrayList<SecondCarBrandBean>();
		for (int i = 0; i < firstDataList.size(); i++) {
			secBean = new SecondCarBrandBean();
			secBean.setName(firstDataList.get(i).getName());
			secBean.setId(firstDataList.get(i).getId());
			List<CarBrandBean> dataList = getData(1, firstDataList.get(i).getId());
			secBean.setList(dataList);
			secBeanList.add(secBean);
		}
		return secBeanList;
	}

	/** 工具栏 */
	private void initTitle() {
		/* 返回键 */
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("车 型");
	}
}
