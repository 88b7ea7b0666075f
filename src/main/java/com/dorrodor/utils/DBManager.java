package com.dorrodor.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地数据库: 省市区表 cm_city 与车辆品牌表 car_brand. Each table has its own SQLite file,
 * filled on first open from the asset "表名.csv" (first line the column names, then one row a
 * line, fields split by commas).
 */
public class DBManager {
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	/** 打开省市区数据库 */
	public void openDatabase() {
		database = open("cm_city");
	}

	/** 打开车辆品牌数据库 */
	public void openBrandDatabase() {
		database = open("car_brand");
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	private SQLiteDatabase open(final String table) {
		// onCreate runs in a transaction, so a failed load leaves no half-filled file behind.
		return new SQLiteOpenHelper(context, table + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				try {
					load(db, table);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	private void load(SQLiteDatabase db, String table) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(table + ".csv"), "UTF-8"));
		try {
			String columns = reader.readLine();
			db.execSQL("create table " + table + " (" + columns + ")");
			String insert = "insert into " + table + " values (?" + columns.replaceAll("[^,]", "").replace(",", ",?") + ")";
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0) {
					db.execSQL(insert, line.split(",", -1));
				}
			}
		} finally {
			reader.close();
		}
	}
}
