/*
 * Lets the user pick one video, shows a preview of it and posts it with a caption. onCreate builds
 * the views and helpers, then opens the system picker at once. onActivityResult reads the chosen
 * file's path, name and size from the content provider and, for mp4 files, shows a scaled
 * thumbnail. The send button packs the caption and one file bean into JSON and passes it, with the
 * file path, to the HTTP helper. The helper's reply arrives on the handler, which shows the
 * outcome and closes the screen; filePath is the state that links the picker result to the send
 * step.
 */
package com.dorrodor.ui.activity.publish;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.FileUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsVoiceFile;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;
import com.dorrodor.utils.requestutils.LaguaHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPublishActivity extends BaseFragmentActivity {
	private CancleDialog cancleDialog;

	private ImageView image_video;// 视频预览图

	private EditText edit_video;// 视频内容

	/**
	 * Set from the picker result; while it is empty, the send button shows a toast instead of
	 * uploading.
	 */
	private String filePath;
	private String fileName;
	private String fileSize;

	private LaguaHttpHelper laguaHttpHelper;

	private RelativeLayout layout_main;

	private LoadingWindow loadingWindow;
	
	/**
	 * Taken on every resume and paired with the stop time in onStop, so each visible stretch is
	 * reported on its own.
	 */
	private String openTime;

	/**
	 * Receives the upload reply as message 1, with the raw response string in obj; any other code
	 * is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A null obj leaves the loading window showing and the screen open.
				if (msg.obj != null) {
					loadingWindow.dismiss();
					String response = (String) msg.obj;
					if (!StringUtils.isEmpty(response)) {
						try {
							Log.i("===publish response===", response + "");
							JSONObject jsonObject = new JSONObject(response);
							String status = jsonObject.getString("status");
							Log.i("===handler status===", status + "");
							// Only status "1" counts as success, but any other status also
							// finishes the activity after the failure toast. A reply that is not
							// JSON, or has no status key, makes getString or the constructor
							// throw, so it is only printed and the screen stays open.
							if ("1".equals(status)) {
								Toast.makeText(VideoPublishActivity.this,
										"恭喜您！发布成功", Toast.LENGTH_SHORT).show();
							} else {
								Log.i("===publish response===", response + "");
								Toast.makeText(VideoPublishActivity.this,
										"抱歉，发布失败", Toast.LENGTH_SHORT).show();
							}
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 调用文件选择软件来选择文件
	 **/
	private void getContent() {
		// The picker is opened with request code 1; onActivityResult treats every result the same
		// way, whatever its code.
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);
	}

	/**
	 * 获取视频缩略图
	 */
	private Bitmap getVideoThnumbnail(String videoPath, int width, int height) {
		// The micro thumbnail is scaled and centre-cropped to width by height, and
		// OPTIONS_RECYCLE_INPUT frees the intermediate bitmap. If no frame can be decoded, null
		// comes through, and the caller logs it.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
				Images.Thumbnails.MICRO_KIND);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	private void initTitle() {
		TextView text_left = (TextView) findViewById(R.id.text_left);
		text_left.setText("取消");

		text_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleDialog.show();
			}
		});

		TextView text_middle = (TextView) findViewById(R.id.text_middle);
		text_middle.setText("视频");

		TextView text_right = (TextView) findViewById(R.id.text_right);
		text_right.setText("发送");

		text_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading window is shown before the path check, so the empty branch has to
				// dismiss it again.
				loadingWindow.show(layout_main);
				if (!StringUtils.isEmpty(filePath)) {
					// One file bean and one path are built, both for the single chosen video, and
					// the caption from edit_video goes into the JSON.
					UsVoiceFile mUsVoiceFile = laguaHttpHelper
							.getUsVoiceFileBean(2, "", "");
					List<UsVoiceFile> mUsFileList = new ArrayList<UsVoiceFile>();
					mUsFileList.add(mUsVoiceFile);

					String jsonData = laguaHttpHelper.getJsonData("",
							edit_video.getText().toString(), "", mUsFileList);
					List<String> filPathList = new ArrayList<String>();
					filPathList.add(filePath);
					// The reply comes back through handler, which dismisses the loading window.
					laguaHttpHelper.sendLagua(filPathList, jsonData, handler);
				} else {
					loadingWindow.dismiss();
					Toast.makeText(context, "您没有选择任何视频s", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void initView() {
		// Confirming this dialog finishes the activity; the left title button and the back key
		// both open it.
		cancleDialog = new CancleDialog(VideoPublishActivity.this);
		cancleDialog
				.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

					@Override
					public void doSomething() {
						finish();
					}
				});
		image_video = (ImageView) findViewById(R.id.image_video);
		edit_video = (EditText) findViewById(R.id.edit_video);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		laguaHttpHelper = new LaguaHttpHelper(this);
		loadingWindow = LoadingWindow.newWindow(this);

	}

	private void setListenter() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the picker closes this screen, because there is nothing to publish without a
		// video.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			Cursor cursor = getContentResolver().query(uri, null, null, null,
					null);
			// Only the first row is read and taken as the chosen video.
			cursor.moveToFirst();// 移动到第一行
			// Columns are read by name, so these values do not depend on the column order the
			// provider returns.
			filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
			fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
			fileSize = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
			cursor.close();
			Log.i("===fileName===", fileName + "");

			// Only a format equal to "mp4" gets a preview; any other value only shows the
			// unsupported-format toast.
			String fileFormat = FileUtils.getFileFormat(filePath);
			Log.i("===fileFormat===", fileFormat + "");

			if ("mp4".equals(fileFormat)) {
				// Both sides are 100 dp converted to pixels, which gives a square preview.
				Bitmap videoThnumbnail = getVideoThnumbnail(
						filePath,
						UIHelper.dip2px(VideoPublishActivity.this, 100),
						UIHelper.dip2px(VideoPublishActivity.this, 100));
				if (videoThnumbnail != null) {
					image_video.setImageBitmap(videoThnumbnail);

				} else {
					Log.i("===videoThnumbnail===", "null");
				}
			} else {
				Log.i("===fileName===", fileName + "");
				Toast.makeText(context, "文件格式不支持！暂只支持mp4格式",Toast.LENGTH_SHORT).show();
			}

		} else {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		cancleDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_video);
		initView();
		initTitle();
		getContent();
		setListenter();
	}

	@Override
	public void onResume() {
		super.onResume();
		openTime = UserHistoryHelper.getFormatTime();
	}

	@Override
	public void onStop() {
		UserHistoryHelper userHistoryHelper = new UserHistoryHelper(this);
		// Reports the time from openTime to now under the fixed code "40201".
		userHistoryHelper.activityHoldTime("40201",openTime, UserHistoryHelper.getFormatTime());
		super.onStop();
	}

}
