/*
 * Lets the user caption one picture and post it. onCreate reads the file path from the intent and
 * shows a sampled copy. The 发送 button shows a loading window and hands the path, the caption and a
 * single picture file entry to LaguaHttpHelper.sendLagua together with handler. The reply comes
 * back through handler, which hides the window, reads status from the JSON and closes the screen
 * only when it is "1". loadingWindow and laguaHttpHelper are set in onCreate, before either button
 * can be pressed.
 */
package com.dorrodor.utils.multiplechoicealbun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrodor.R;
import com.dorrodor.beans.user.UsVoiceFile;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.util.ImageUtils;
import com.dorrodor.utils.requestutils.LaguaHttpHelper;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发啦呱之图片: shows the picture of extra "path" with a text field; 发送 posts it as a lagua
 * picture (file type 1), as the audio and video posts do.
 */
public class AlbumEditActivity extends BaseFragmentActivity {
	private String path;
	private EditText edit_album;
	private LoadingWindow loadingWindow;
	private LaguaHttpHelper laguaHttpHelper;

	/** Message 1 carries the server's reply; the screen closes once the post is accepted. */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The window is dismissed first, so it goes away whatever the reply holds.
			loadingWindow.dismiss();
			String status = null;
			// A reply that is not a String, is not JSON or has no status leaves status null, which
			// counts as a failure.
			try {
				status = new JSONObject((String) msg.obj).getString("status");
			} catch (Exception e) {
			}
			Toast.makeText(AlbumEditActivity.this, "1".equals(status) ? "恭喜您！发布成功" : "抱歉，发布失败",
					Toast.LENGTH_SHORT).show();
			if ("1".equals(status)) {
				// On failure the screen stays open, so the user can press 发送 again.
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_edit_publish);
		// A missing extra gives null, for which getSmallBitmap returns null and the image stays
		// blank.
		path = getIntent().getStringExtra("path");
		loadingWindow = LoadingWindow.newWindow(this);
		laguaHttpHelper = new LaguaHttpHelper(this);
		edit_album = (EditText) findViewById(R.id.edit_album);
		((ImageView) findViewById(R.id.image_album_edit)).setImageBitmap(ImageUtils.getSmallBitmap(path));
		TextView text_cancle = (TextView) findViewById(R.id.text_left);
		TextView text_publish = (TextView) findViewById(R.id.text_right);
		text_cancle.setText("取消");
		((TextView) findViewById(R.id.text_middle)).setText("图片");
		text_publish.setText("发送");
		text_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		text_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingWindow.show(findViewById(R.id.layout_album_edit));
				List<UsVoiceFile> files = new ArrayList<UsVoiceFile>();
				// The picture is the single entry in both lists: one file bean of type 1 and its
				// path.
				files.add(laguaHttpHelper.getUsVoiceFileBean(1, "", ""));
				List<String> paths = new ArrayList<String>();
				paths.add(path);
				laguaHttpHelper.sendLagua(paths,
						laguaHttpHelper.getJsonData("", edit_album.getText().toString(), "", files), handler);
			}
		});
	}
}
