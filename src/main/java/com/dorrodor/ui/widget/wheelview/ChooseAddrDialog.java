/*
 * Shows a bottom dialog with three linked wheels for choosing a province, a city and a district
 * from the cm_city table, and reports the choice to a listener. prepare() must run before show():
 * it inflates the view, sizes the window, opens the database through DBManager and wires the
 * listeners. show() loads the provinces and cascades to the first city and first district. The
 * change listeners only record wheel indices, and the scroll-finished listeners then read the item
 * at that index, update the six name/id fields and reload the wheels to its right. Both buttons
 * call dismiss, which also closes the database.
 */
package com.dorrodor.ui.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.AddressItem;
import com.dorrodor.utils.DBManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddrDialog {
	private Context mContext;
	private Dialog dialog;
	
	/**
	 * Left, middle and right wheels hold provinces, cities and districts.
	 */
	private WheelView wheelview_left,wheelview_middle,wheelview_right;
	private RelativeLayout layout_chooseaddr_close,layout_chooseaddr_finish;
	
	/**
	 * Mirror the items each wheel shows, so a scroll listener can map a wheel index back to its
	 * AddressItem.
	 */
	private List<AddressItem> leftData,middleData,rightData;
	
	/**
	 * Last index each wheel reported through its change listener.
	 */
	private int leftPosition,middlePosition,rightPosition;
	
	/**
	 * Current selection passed to onPositiveClick. Each id is the item's Pcode, which getData
	 * fills from the row's id column.
	 */
	private String provinceName,provinceId;
	private String cityName,cityId;
	private String districtName,districtId;
	
	private ChooseAddrClickLitener chooseAddrClickLitener;
	
	private DBManager dbm;
	private SQLiteDatabase db;
	
	public interface ChooseAddrClickLitener{
		void onNegetiveClick();
		void onPositiveClick(String provinceName,String cityName,String districtName,
				String provinceId,String cityId,String districtId);
	}
	
	public void setButtonClickLitener(ChooseAddrClickLitener chooseAddrClickLitener) {
		this.chooseAddrClickLitener = chooseAddrClickLitener;
	}
	
	public ChooseAddrDialog(Context context) {
		this.mContext=context;
		leftData = new ArrayList<>();
		middleData = new ArrayList<>();
		rightData = new ArrayList<>();
	}

	/**
	 * Case 0 loads rows whose parent_id is '0'. Cases 1 and 2 run the same query with pcode bound
	 * as parent_id, so a province row with id X yields the cities whose parent_id is X. The name
	 * is decoded as UTF-8 from the blob in column 2. The loop adds rows up to the one before the
	 * last, and the last row is read after the loop, so each row is added once. If reading fails,
	 * the exception is swallowed and the rows collected so far are returned.
	 */
	private List<AddressItem> getData(int position,String pcode)
	{
		List<AddressItem> mList=new ArrayList<>();
		String SQL = null;
		String[] args = null;
		String TableName = "cm_city";
		switch (position) {
			case 0://查询省
				SQL = "select * from " + TableName + " where parent_id='0'" + " order by code";
				break;
			case 1://查询市
				SQL = "select * from " + TableName + " where parent_id=? order by code";
				args = new String[]{pcode};
				break;
			case 2://查询县
				SQL = "select * from " + TableName + " where parent_id=? order by code";
				args = new String[]{pcode};
				break;
		}
		Cursor cur = null;
		try{
			cur = db.rawQuery(SQL, args);
			cur.moveToFirst();
			while (!cur.isLast()){
				String id = cur.getString(cur.getColumnIndex("id"));
				String code = cur.getString(cur.getColumnIndex("code"));
				byte[] buffer = cur.getBlob(2);
				String addr = new String(buffer, "UTF-8");

				AddressItem myListItem=new AddressItem();
				myListItem.setName(addr);
				myListItem.setPcode(id);
				myListItem.setCode(code);

				mList.add(myListItem);
				cur.moveToNext();
			}


			String id = cur.getString(cur.getColumnIndex("id"));

			String code = cur.getString(cur.getColumnIndex("code"));
			byte[] buffer = cur.getBlob(2);
			String addr = new String(buffer, "UTF-8");

			AddressItem myListItem=new AddressItem();
			myListItem.setName(addr);
			myListItem.setPcode(id);
			myListItem.setCode(code);

			mList.add(myListItem);

			return mList;
		}
		catch(Exception ex){
			return mList;
		}
		finally{
			// The cursor is closed on both the normal and the exception return.
			if (cur != null) {
				cur.close();
			}
		}
	}
	
	private void initViews(View view){
		layout_chooseaddr_close=(RelativeLayout) view.findViewById(R.id.layout_chooseaddr_close);
		layout_chooseaddr_finish=(RelativeLayout) view.findViewById(R.id.layout_chooseaddr_finish);
		
		wheelview_left=(WheelView) view.findViewById(R.id.wheelview_left);
		wheelview_middle=(WheelView) view.findViewById(R.id.wheelview_middle);
		wheelview_right=(WheelView) view.findViewById(R.id.wheelview_right);
		
		// Each wheel shows 10 rows and stops at its ends instead of wrapping.
		wheelview_left.setVisibleItems(10);
		wheelview_left.setCyclic(false);
		
		wheelview_middle.setVisibleItems(10);
		wheelview_middle.setCyclic(false);
		
		wheelview_right.setVisibleItems(10);
		wheelview_right.setCyclic(false);
	}
	
	private void initialization(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_chooseaddr, null); 
		// R.style.mystyle serves as both the dialog theme and, below, its window animation.
		dialog=new Dialog(mContext, R.style.mystyle);
		dialog.setContentView(view);
		dialog.setCancelable(true);

		Window window = dialog.getWindow();
		//设置弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width=dm.widthPixels;
		// Full screen width and 270 dp of height, converted to pixels.
		lp.height= UIHelper.dip2px(mContext, 270);
		window.setAttributes(lp);
		
		// The database opened here is used by every getData call until dismiss closes it.
		dbm=new DBManager(mContext);
		dbm.openDatabase();
		db=dbm.getDatabase();
		
		initViews(view);
		setListener();
	}
	
	/**
	 * Selecting a city list always selects its first city and cascades to that city's districts.
	 * An empty list clears both the middle and right wheels and blanks the city fields.
	 */
	private void intSpinnerCity(String pcode){
		List<AddressItem> mList=getData(1,pcode);
		middleData.clear();
		
		if(mList.size()>0)
		{
			middleData.addAll(mList);
			ChooseAddrAdapter adapter=new ChooseAddrAdapter(mList);
			wheelview_middle.setAdapter(adapter);
			wheelview_middle.setCurrentItem(0);
			
			cityName=mList.get(0).getName().trim();
			cityId=mList.get(0).getPcode().trim();
			
			intSpinnerDistrict(mList.get(0).getPcode());
		}
		else
		{
			wheelview_middle.setAdapter(null);
			wheelview_right.setAdapter(null);
			
			cityName="";
			cityId="";
		}
	}
	
	/**
	 * Fills the right wheel with the districts of pcode and selects the first one. If there are
	 * none, the wheel is cleared and the district fields are blanked.
	 */
	private void intSpinnerDistrict(String pcode){
		List<AddressItem> mList=getData(2, pcode);
		rightData.clear();
		
		if(mList.size()<=0)
		{
			Log.i("spinner_district", "spinner_district");
			wheelview_right.setAdapter(null);
			
			districtName="";
			districtId="";
		}
		else
		{
			rightData.addAll(mList);
			ChooseAddrAdapter adapter=new ChooseAddrAdapter(mList);
			wheelview_right.setAdapter(adapter);
			wheelview_right.setCurrentItem(0);
			
			districtName=mList.get(0).getName().trim();
			districtId=mList.get(0).getPcode().trim();
		}
	}
	
	/**
	 * Loads the province list and cascades through the first province to its cities and districts.
	 * If the list is empty, nothing changes.
	 */
	private void intSpinnerProvince(){//省
		List<AddressItem> mList=getData(0,null);
		leftData.clear();;
		
		if(mList.size()>0)
		{
			leftData.addAll(mList);
			ChooseAddrAdapter adapter=new ChooseAddrAdapter(mList);
			wheelview_left.setAdapter(adapter);
			
			intSpinnerCity(mList.get(0).getPcode());
			
			provinceName=mList.get(0).getName().trim();
			provinceId=mList.get(0).getPcode().trim();
		}
	}
	
	private void setListener(){
		layout_chooseaddr_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (chooseAddrClickLitener != null) {
					chooseAddrClickLitener.onNegetiveClick();
				}
			}
		});
		
		layout_chooseaddr_finish.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			
				if (chooseAddrClickLitener != null) {
					chooseAddrClickLitener.onPositiveClick(provinceName, cityName, districtName, provinceId, cityId, districtId);
				}
			}
		});
		
		//左边
		wheelview_left.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Runs once the wheel settles, using leftPosition from the change listener. A
				// scroll from item 0 to item 3 sets leftPosition to 3, so leftData.get(3) becomes
				// the province, and its cities are reloaded with the middle and right wheels reset
				// to item 0.
				if(leftData.size()>0)
				{
					AddressItem addressItem =  leftData.get(leftPosition);
					if (addressItem!=null) {
						provinceName=addressItem.getName().trim();
						provinceId=addressItem.getPcode().trim();
						intSpinnerCity(addressItem.getPcode().trim());
					}
				}
			}
		});
		
		wheelview_left.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				leftPosition=newValue;
			}
		});
		
		//中间
		wheelview_middle.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				middlePosition=newValue;
			}
		});
		
		wheelview_middle.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				if(middleData.size()>0)
				{
					// Same pattern as the left wheel: the settled city sets the city fields and
					// reloads only the district wheel.
					AddressItem addressItem=middleData.get(middlePosition);
					if (addressItem!=null) {
						cityName=addressItem.getName().trim();
						cityId=addressItem.getPcode().trim();
						intSpinnerDistrict(addressItem.getPcode().trim());
					}
				}
			}
		});
		
		//右边
		wheelview_right.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				if(rightData.size()>0)
				{
					// The district is the last level, so only the district fields are updated.
					AddressItem addressItem=rightData.get(rightPosition);
					if (addressItem!=null) {
						districtName=addressItem.getName().trim();
						districtId=addressItem.getPcode().trim();
					}
				}
			}
		});
		
		wheelview_right.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				rightPosition=newValue;
			}
		});
	}

	/**
	 * Closes the database that prepare opened before hiding the dialog. The close and finish
	 * buttons both call this.
	 */
	public void dismiss(){
		dbm.closeDatabase();
        db.close();
		dialog.dismiss();
	}
	
	/**
	 * Must be called before show, which needs the wheels and the database that initialization
	 * creates.
	 */
	public void prepare(){
		initialization();
	}
	
	/**
	 * Each call reloads the provinces, so the selection starts again from the first province, city
	 * and district.
	 */
	public void show(){
		intSpinnerProvince();
		dialog.show();
	}
	
	/**
	 * Wraps one level's list. Out-of-range indices return null, and getMaximumLength is always 0.
	 */
	private class ChooseAddrAdapter implements WheelAdapter{

		private List<AddressItem> mList;
		
		public ChooseAddrAdapter(List<AddressItem> mList) {
			this.mList = mList;
		}
		@Override
		public String getItem(int index) {
			if (index >= 0 && index < mList.size()) {
				return mList.get(index).getName();
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			return mList.size();
		}

		@Override
		public int getMaximumLength() {
			return 0;
		}
		
	}
	
}
