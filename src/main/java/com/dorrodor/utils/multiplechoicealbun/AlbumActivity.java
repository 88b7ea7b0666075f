/*
 * Reads every image path from the shared MediaStore images table into paths once in onCreate, then
 * a grid adapter turns that list into square thumbnails and the click listener hands the chosen
 * path to the edit screen. The list is filled before the adapter is set and is not changed
 * afterwards, so getCount, getItem and the click all index the same snapshot.
 */
package com.dorrodor.utils.multiplechoicealbun;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.utils.multiplechoicealbun.util.ImageUtils;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: the device's pictures, newest first, three to a row; a tap opens AlbumEditActivity with
 * extra "path" to post that picture.
 */
public class AlbumActivity extends BaseFragmentActivity {
	private List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_grid);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("相册");
		// Asks only for the DATA column, which holds the file path, sorted by DATE_ADDED
		// descending so the newest picture is position 0; a null cursor leaves paths empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.grid_album);
		// With no pictures getCount is 0, and the grid shows text_album_empty in its place.
		grid.setEmptyView(findViewById(R.id.text_album_empty));
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is either null or an ImageView this adapter made earlier, so only a
				// fresh view needs its size and scale type set.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(context);
					// Each side is a third of screen_w, so three squares fill a row; CENTER_CROP
					// fills the square without stretching.
					image.setLayoutParams(new AbsListView.LayoutParams(screen_w / 3, screen_w / 3));
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// The file is decoded again on every bind, sampled down to fit 480 x 800.
				image.setImageBitmap(ImageUtils.getSmallBitmap(paths.get(position)));
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, AlbumEditActivity.class);
				intent.putExtra("path", paths.get(position));
				startActivity(intent);
				// Closing the grid means going back from AlbumEditActivity does not land on it
				// again.
				finish();
			}
		});
	}
}
