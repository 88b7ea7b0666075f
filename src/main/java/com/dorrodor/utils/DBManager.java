package com.dorrodor.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地数据库: 省市区表 cm_city 与车辆品牌表 car_brand. Each table has its own SQLite file,
 * filled on first open from the asset "表名.csv" (first line the column names, then one row a
 * line, fields split by commas; cm_city's names are kept as UTF-8 blobs).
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
			SQLiteStatement insert = db.compileStatement("insert into " + table + " values (?" + columns.replaceAll("[^,]", "").replace(",", ",?") + ")");
			String[] names = columns.split(",");
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0) {
					String[] values = line.split(",", -1);
					for (int i = 0; i < values.length; i++) {
						// cm_city's name is kept as UTF-8 bytes: its readers take it with getBlob and
						// decode it, and a text value would come back with its terminating NUL.
						if ("cm_city".equals(table) && "name".equals(names[i])) {
							insert.bindBlob(i + 1, values[i].getBytes("UTF-8"));
						} else {
							insert.bindString(i + 1, values[i]);
						}
					}
					insert.executeInsert();
				}
			}
		} finally {
			reader.close();
		}
	}
}
