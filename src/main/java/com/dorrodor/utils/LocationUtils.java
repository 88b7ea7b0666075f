package com.dorrodor.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorrodor.beans.AddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位工具类: one Baidu location fix, and the city code of a city name from the local cm_city
 * table.
 */
public class LocationUtils {
	private Context context;

	public LocationUtils(Context context) {
		this.context = context;
	}

	/** 定位一次，结果交给 listener */
	public void getLocationByBDmap(final BDLocationListener listener) {
		final LocationClient client = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				client.stop();
				listener.onReceiveLocation(location);
			}
		});
		client.start();
	}

	/**
	 * The cities (rows below a province) named cityName. With save, the first one's code is
	 * stored as "cityCode" in UserInformation.
	 */
	public List<AddressItem> getLocationId(String cityName, boolean save) {
		List<AddressItem> items = new ArrayList<AddressItem>();
		DBManager dbm = new DBManager(context);
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		Cursor cursor = db.rawQuery("select id, code from cm_city where name=cast(? as blob) and parent_id<>'0' order by code",
				new String[] { cityName == null ? "" : cityName });
		while (cursor.moveToNext()) {
			AddressItem item = new AddressItem();
			item.setName(cityName);
			item.setPcode(cursor.getString(0));
			item.setCode(cursor.getString(1));
			items.add(item);
		}
		cursor.close();
		dbm.closeDatabase();
		if (save && items.size() > 0) {
			context.getSharedPreferences("UserInformation", Context.MODE_PRIVATE).edit()
					.putString("cityCode", items.get(0).getCode()).commit();
		}
		return items;
	}
}
