/*
 * Lists goods categories in a pull-to-refresh list loaded from the server's category endpoint.
 * onCreate calls initControl, which attaches MyAdapter and starts MyThread. The thread issues a
 * GET, parses the body with getJson into mDataCategory and sends a message, and handler then gives
 * that list to the adapter. mDataCategory is the state shared between the request callback and
 * handler. Each row loads its icon from a URL built from the zbb.host system property.
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.annoation.ARFindViewById;
import com.dratetec.android.annoation.AROnClick;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.app.http.manager.HttpManager;
import com.dratetec.android.app.http.manager.IRequestListener;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dorrodor.R;
import com.dorrodor.entity.ShoppingCategory;
import com.dorrodor.ui.adapter.BaseMAdapter;
import com.dorrodor.ui.widget.SLGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ARSetContentView(R.layout.act_goods_more_category)
public class GoodsMoreCatrgoryAct extends BaseFragmentActivity {

	/**
	 * Annotated with the back icon's view id and with toBack named as its click handler.
	 */
	@ARFindViewById(id = R.id.iv_left, onClick = "toBack")
	private ImageView ivLeft;

	/**
	 * Written by the request callback and read by handler once the message arrives; null until the
	 * first successful response.
	 */
	private List<ShoppingCategory> mDataCategory;

	@ARFindViewById(R.id.pull_refresh_list)
	private PullToRefreshListView mPullToRefreshListView;
	@ARFindViewById(R.id.noScrollgridview)
	private SLGridView mGridView;

	private MyAdapter mAdapter;


	/**
	 * Builds an explicit intent that callers use to start this screen.
	 */
	public static Intent getIntent(Context ctx) {
		return new Intent(ctx, GoodsMoreCatrgoryAct.class);
	}

	private void initControl() {
		ivLeft.setImageResource(R.drawable.nav_back_icon);
		bindGridView();
		bindListView();
	}

	@AROnClick
	private void toBack(View v) {
		finish();
	}

	private void bindGridView() {
	}

	/**
	 * The adapter is attached empty; rows appear only after MyThread's request succeeds and
	 * handler delivers the data.
	 */
	private void bindListView() {
		mAdapter = new MyAdapter(this);
		mPullToRefreshListView.setAdapter(mAdapter);
		new MyThread().start();
	}

	class MyAdapter extends BaseMAdapter<ShoppingCategory> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A holder is inflated and tagged only for a new row; recycled rows reuse their holder
			// and skip the findViewById calls.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_all_catogery_list, parent, false);

				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_all_catogery);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_name_all_catogery);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ShoppingCategory shoppingCategory = (ShoppingCategory) getItem(position);
			// Resetting to the launcher icon first keeps a recycled row from showing the previous
			// item's image while the new one loads.
			holder.image.setImageResource(R.drawable.ic_launcher);
			if (shoppingCategory != null) {
				// The host comes from the zbb.host system property, with a fixed fallback when it
				// is unset. The category's icon path is appended after port 8080 and the dorrodor
				// path.
				bmpManager.loadBitmap(
						"http://" + System.getProperty("zbb.host", "203.0.113.10") + ":8080/dorrodor/"+shoppingCategory.getCategoryIcon(),
						holder.image);

				holder.name.setText(shoppingCategory.getCategoryName());
			}

			return convertView;

		}

		class ViewHolder {
			ImageView image;
			TextView title;
			TextView name;

		}

	}

	/**
	 * Created with no Looper argument while the activity is being constructed, so it handles
	 * messages on the main thread, where the adapter may be updated.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			mAdapter.onAddAllDataSetChanged(mDataCategory);

		}
	};

	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			// Issued from the worker thread that bindListView starts.
			HttpManager.requestJsonWithGet("http://" + System.getProperty("zbb.host", "203.0.113.10") + ":8080/dorrodor/goods/category?more=true", new IRequestListener() {
				@Override
				public void onErrorListener(Exception paramException) {

				}

				@Override
				public void onNetworkDisconnect() {

				}

				@Override
				public void onProgress(int paramInt) {

				}

				@Override
				public void onSuccessListener(String result) {
					// The list is assigned before the message is sent, so handler reads the parsed
					// data.
					mDataCategory = getJson(result,"0-3");
					handler.sendMessage(new Message());
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControl dereferences the annotated view fields, so it runs after super.onCreate.
		initControl();

	}

	/**
	 * 解析json
	 *
	 * @param jsonString
	 *            json文字列
	 * @param successCode
	 *            errorCode expected for a successful result
	 */
	public ArrayList<ShoppingCategory> getJson(String jsonString,String successCode) {
		// The result is an empty list, never null, when errorCode does not match, when resultData
		// is empty, or when any JSONException occurs.
		ArrayList<ShoppingCategory> data = new ArrayList<ShoppingCategory>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String errorCode = jsonObject.getString("errorCode");
			// The message value is unused, but getString still throws JSONException when the key
			// is absent, and that empties the result.
			jsonObject.getString("errorMessage");
			JSONArray jsonArray = jsonObject.getJSONArray("resultData");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json =jsonArray.getJSONObject(i);
				ShoppingCategory scategory = new ShoppingCategory();
					// The code check sits inside the loop, so a mismatch stops at the first
					// element before anything is added. With the "0-3" passed from MyThread, only
					// an errorCode of exactly "0-3" yields items.
					if(!errorCode.equals(successCode)){
                        break;
                    }
					scategory.setCategoryColor(json.getString("color"));
					scategory.setCategoryDesc(json.getString("desc"));
					scategory.setCategoryDisplayorder(json
							.getInt("displayorder"));
					scategory.setCategoryFixed(json.getInt("fixed"));
					scategory.setCategoryIcon(json.getString("image"));
					scategory.setCategoryId(json.getInt("id"));
					scategory.setCategoryName(json.getString("name"));
					scategory.setCategoryStatus(json.getInt("status"));
					// level, gid and upid are optional; every other field read above is required,
					// and a missing one throws JSONException.
					if (json.has("level"))
						scategory.setCategoryLevel(json.getInt("level"));
					if (json.has("gid"))
						scategory.setCategoryLevel(json.getInt("gid"));
					if (json.has("upid"))
						scategory.setCategoryUpid(json.getInt("upid"));
					data.add(scategory);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Clearing here drops the categories parsed before the failing element, so a partly
			// malformed array gives an empty result rather than a partial one.
			data.clear();
		}

		return data;
	}

}
