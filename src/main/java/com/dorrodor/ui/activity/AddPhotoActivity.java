/*
 * Lets the user pick up to eight photos from the camera, the gallery or a chooser activity, attach
 * a voice recording to each one, and publish them together. onActivityResult inserts each bitmap
 * into viewList just before a trailing null "add" slot and appends a matching RecordingHolder, so
 * recordHolderList index i always pairs with viewList index i. Tapping a photo opens a popup where
 * a press-and-hold records, a background timer drives recordHandler, and saving copies recordPath
 * and the duration into the holder at itemClickPosition. Publishing turns the holders into
 * relation JSON plus a path-to-file map, uploads them on a worker thread, and reports through
 * publishHandler. onCreate must build the views, then popView, then its children, and only then
 * wire their listeners.
 */
package com.dorrodor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.FileUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.entity.RecordingHolder;
import com.dorrodor.ui.activity.tyq.TYQChooseListActivity;
import com.dorrodor.ui.widget.CreateBmpFactory;
import com.dorrodor.utils.HttpTools;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.RecordAndPlayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图音墙界面
 * 
 * 
 */
public class AddPhotoActivity extends BaseFragmentActivity {

	/**
	 * Gets a "0" appended every time getView inflates a photo cell.
	 */
	private List<String> recordFilePath = new ArrayList<String>();// 录音文件路径
	/**
	 * One holder per added photo, in the same order as viewList minus its trailing add slot;
	 * getAllFile and getRelationJson read it to build the upload.
	 */
	private List<RecordingHolder> recordHolderList;
	

	/** 录音 **/
	private LayoutInflater inflater;
	/**
	 * RecordState moves from NO to ING on touch down, and from ING to DONE on touch up or at the
	 * time limit. It goes back to NO when a take is shorter than minTime.
	 */
	private static int RECORD_NO = 0; // 不在录音
	private static int RECORD_ING = 1; // 正在录音
	private static int RECORD_DONE = 2; // 完成录音
	private int RecordState = RECORD_NO; // 录音状态
	/**
	 * In seconds; the timer thread adds 0.2 per 200 ms sleep, so 60 is reached after about 300
	 * ticks and message 0 ends the take.
	 */
	private int maxTime = 60; // 最长录音时间
	/**
	 * A take released with mRecord_Time below 1 (fewer than five ticks) is rejected with a toast
	 * and the state returns to RECORD_NO.
	 */
	private int minTime = 1; // 最短录音时间
	/**
	 * Written by the timer thread and read on the main thread by recordHandler and the touch-up
	 * branch.
	 */
	private double mRecord_Time = 0; // 录音计时
	/**
	 * Latest rUtils.getAmplitude() sample, mapped to the volume bar height in recordHandler case
	 * 1.
	 */
	private double mRecord_Volume; // 麦克风获取的音量值
	/**
	 * Pixel size of 3.5dp, set in initViewFormPop; the volume bar is a multiple of it, from 1 to
	 * 13, with maxVolume (50dp) for the loudest band.
	 */
	private int minVolume; // 音量最小值
	private int maxVolume;
	private RecordAndPlayUtils rUtils;
	/**
	 * Absolute path: external storage root plus recordName, regenerated with a new UUID on each
	 * touch down.
	 */
	private String recordPath;// 录音文件路径
	private String recordName;// 录音文件名称

	/**
	 * Opens the camera or gallery and, in onActivityResult, resolves the result to a file path and
	 * a decoded bitmap.
	 */
	private CreateBmpFactory mBmpFactory;
	@ViewInject(R.id.gridview_addph)
	private GridView gridview_addph;
	
	/**
	 * Bitmaps of the chosen photos followed by one null entry that the adapter draws as the add
	 * cell, so its size is always photo count + 1.
	 */
	private List<Bitmap> viewList;
	private AddPhGridAdapter gridAdapter;
	/**
	 * Content of mPopupWindow; initViewFormPop looks up every record and playback widget inside
	 * it.
	 */
	private View popView;

	private PopupWindow mPopupWindow; // 主界面弹出来的view
	private PopupWindow choosePopupWindow;// 选择相机和相册的popopwin

	private ImageView image_main; // 弹出来的图片
	private ImageView image_play; // 播放按钮
	private TextView text_play; // 播放时间
	private ProgressBar progress_play; // 播放进度条
	private EditText edit_play; // 声音表文
	private ImageView image_negative_save; // 否
	private ImageView image_positive_save; // 是
	private LinearLayout layout_progress_play; // 播放布局
	private ImageView image_mic_light1; // 麦克风灯1
	private ImageView image_mic_light2; // 麦克风灯2
	private ImageView image_mic_light3; // 麦克风灯3
	private Animation recordLightAnimation1; // 麦克风动画
	private Animation recordLightAnimation2; // 麦克风动画
	private Animation recordLightAnimation3; // 麦克风动画

	private RelativeLayout layout_playing; // 播放布局
	private RelativeLayout layout_recording; // 录音布局
	private ImageView image_mic_volume; // 音量
	private ImageButton btn_recording; // 录音按钮
	private ProgressBar progressbar_recording; // 录音进度条
	private TextView text_progress_recording; // 录音时间
	private ImageView ppbtn_voice_addph;

	private RelativeLayout layout_gray;
	/**
	 * Set to count - 1 so each new photo lands just before the add slot.
	 */
	private int mAddPosition = 0; // 添加位置
	/**
	 * Set when the dialog's first button is chosen; the record, play, delete and save handlers all
	 * index recordHolderList with it.
	 */
	private int itemClickPosition = 0; // 点击位置

	private RelativeLayout layout_main_addph;
	private Button btn_pibulish; // 发布按钮
	/**
	 * Receives each photo cell's voice icon as getView builds it; the delete handler removes by
	 * position to stay aligned with the other lists.
	 */
	private List<ImageView> voiceIcon = new ArrayList<ImageView>(); // 按钮集合
	private HttpTools httpTools;
	/**
	 * Filled on the main thread at publish time and read by the upload thread.
	 */
	private Map<String, File> fileParas; // 文件
	/**
	 * The "UserInformation" preferences that supply userID and token for publishing.
	 */
	private SharedPreferences sharedPreferences; // 存储
	
	/**
	 * Runs on the main thread; message 1 repaints the voice icons and message 0 does nothing.
	 * Posting from a worker thread means the repaint runs in a later message than the
	 * notifyDataSetChanged call that precedes it.
	 */
	Handler imageChangehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				break;

			case 1:
				changeImageResource();
				break;

			default:
				break;
			}
		};
	};
	
	//标题栏
	@ViewInject(R.id.iv_left)
	private ImageView iv_left;

	@ViewInject(R.id.msg_iv)
	private ImageView msg_iv;
	
	/**
	 * Visits the grid children for indices 0 to count - 2, which skips the add cell. For each
	 * holder that has a recording, it sets that cell's icon to voice_01_05. Example: three photos
	 * give a count of 4, so i runs from 0 to 2. It assumes child i is the cell for position i and
	 * only ever sets the recorded icon.
	 */
	private void changeImageResource(){
		LogUtil.i("gridview_addph.getCount() - 1", (gridview_addph.getCount()-1)+"");
		for (int i = 0; i < gridview_addph.getCount()-1; i++) {
			if (recordHolderList.get(i).isRecord()) {
				LogUtil.i("recordHolderList.get(i)", recordHolderList.get(i).toString()+"");
				ImageView im = (ImageView) gridview_addph.getChildAt(i).findViewById(R.id.ppbtn_voice_addph);
				im.setImageResource(R.drawable.voice_01_05);
			}
		}
	}

	/**
	 * 获取全部文件
	 * 
	 * @return
	 */
	private Map<String, File> getAllFile() {
		// Keys are the paths themselves, so the same path used twice yields one entry; holders
		// with empty picture or record paths contribute nothing.
		Map<String, File> map = new HashMap<String, File>();

		for (int i = 0; i < recordHolderList.size(); i++) {
			String picPath = recordHolderList.get(i).getPicPath();
			String recordPath = recordHolderList.get(i).getRecordPath();
			if (!StringUtils.isEmpty(picPath)) {
				map.put(picPath, new File(picPath));
			}
		
			if (!StringUtils.isEmpty(recordPath)) {
				map.put(recordPath, new File(recordPath));
			}
		}
		return map;

	}

	/**
	 * 获取关系Json
	 * 
	 * @return
	 */
	private String getRelationJson() {
		// Builds one object per holder, in list order, with empty goodsId and description.
		// Example: a photo "123.jpg" with recording name "x.amr" gives
		// {"goodsId":"","image":"123.jpg","voice":"x.amr","description":""}. A holder without a
		// recording gets "voice":"".
		JSONArray array = new JSONArray();
		
		for (int i = 0; i < recordHolderList.size(); i++) {
			JSONObject obj = new JSONObject();
			RecordingHolder recordingHolder = recordHolderList.get(i);
			try {
				obj.put("goodsId", "");
				String picName = recordingHolder.getPicName();
				// The + "" turns a null picName into the text "null" instead of dropping the key.
				obj.put("image", picName+"");
				
				String recordName = recordingHolder.getRecordName();
				if (!StringUtils.isEmpty(recordName)) {
					obj.put("voice", recordName);
				} else {
					obj.put("voice", "");
				}

				obj.put("description", "");

				array.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	/**
	 * 用户id
	 * 
	 * @return
	 */
	private String getUsVoiceJson() {
		// Produces {"usUserId": id}, with an empty string when no userID is stored.
		JSONObject obj = new JSONObject();
		String userID = sharedPreferences.getString("userID", "");

		try {
			obj.put("usUserId", userID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}


	private String tyqUploadUrl = NewAPI.tyqUpload;
	/**
	 * 发布按钮监听器
	 */
	private View.OnClickListener publichButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no photos, no request is made and only a toast is shown.
			if (recordHolderList.size() > 0) {
				// All parameters and the file map are built on the main thread before the worker
				// starts, so the worker reads only finished values.
				final String relation = getRelationJson();
				final String jsonData = getUsVoiceJson();
				final String token = sharedPreferences.getString("token", "");
				final Map<String, Object> paras = new HashMap<String, Object>();
				fileParas = getAllFile();
				paras.put("relation", relation);
				paras.put("jsonData", jsonData);
				paras.put("token", token);
				// The network call runs off the main thread; results return through publishHandler
				// so the toasts and finish() run on the main thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						String response = httpTools.sendFile(tyqUploadUrl, paras, fileParas);
						LogUtil.i("===response===", response);

						// An empty response, a missing status or a JSON error shows the retry
						// toast.
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject json = new JSONObject(response);
								String status = json.getString("status");
								// A status that is present but empty sends no message, so neither
								// toast appears.
								if (!StringUtils.isEmpty(status)) {
									// Only the exact string "1" counts as success.
									if ("1".equals(status)) {
											publishHandler.sendEmptyMessage(0);
									} else {
											publishHandler.sendEmptyMessage(1);
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								publishHandler.sendEmptyMessage(1);
							}
						} else {
							publishHandler.sendEmptyMessage(1);
						}
					}
				}).start();
			} else {
				Toast.makeText(AddPhotoActivity.this, "还没有添加图片哟~", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	/**
	 * Message 0 toasts success and closes the screen; message 1 toasts a failure and leaves
	 * everything in place so the user can retry.
	 */
	private Handler publishHandler = new Handler() {
        
        public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 0:
                        Toast.makeText(getApplicationContext(), "发布成功！", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
 
                case 1:
                       Toast.makeText(getApplicationContext(), "发布失败！请重试", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
        };
};

	/**
	 * 初始化弹出选择窗口
	 */
	private void initPopupWin() {
		// popView must exist before initViewFormPop, which looks up all popup widgets inside it.
		popView = LayoutInflater.from(this).inflate(R.layout.view_popupwin,
				null);

		// Full screen width and 4/7 of screen height, with integer division; e.g. screen_h 1920
		// gives 7680 / 7 = 1097 px.
		mPopupWindow = new PopupWindow(popView, screen_w, screen_h * 4 / 7,
				true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_choosepopwin, null);
		// Full-width, wrap-height sheet holding the camera, gallery, goods and cancel buttons that
		// clickView handles.
		choosePopupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置SelectPicPopupWindow弹出窗体可点击
		choosePopupWindow.setOutsideTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体的背景
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置SelectPicPopupWindow弹出窗体动画效果
		choosePopupWindow.setAnimationStyle(R.style.popwinstylebottom);

	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		
		// The left title icon closes the screen without publishing.
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		msg_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("添加图音墙");
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// Fills the @ViewInject fields (gridview_addph, iv_left, msg_iv); it must run before
		// setAdapter here and before initTitle uses the title icons.
		ViewUtils.inject(this);
		layout_gray = (RelativeLayout) findViewById(R.id.layout_gray);
		layout_main_addph = (RelativeLayout) findViewById(R.id.layout_main_addph);
		// 初始化gridview
		gridAdapter = new AddPhGridAdapter();
		// The adapter is attached before viewList exists; getCount reports 0 until viewList is
		// created.
		gridview_addph.setAdapter(gridAdapter);

		viewList = new ArrayList<Bitmap>();
		// This null is the add slot, so the grid starts with one cell, the add button.
		viewList.add(null);
		inflater = LayoutInflater.from(this);

		mBmpFactory = new CreateBmpFactory(this);
		
		recordHolderList = new ArrayList<RecordingHolder>();

		btn_pibulish = (Button) findViewById(R.id.btn_pibulish);
		btn_pibulish.setOnClickListener(publichButtonListener);
		
		httpTools = HttpTools.newInstance();
		sharedPreferences = getSharedPreferences("UserInformation",MODE_PRIVATE);

	}

	/**
	 * 初始化弹出窗口视图
	 */
	private void initViewFormPop() {
		// 播放布局
		layout_playing = (RelativeLayout) popView
				.findViewById(R.id.layout_playing);
		// 录音布局
		layout_recording = (RelativeLayout) popView
				.findViewById(R.id.layout_recording);
		// 麦克风
		image_mic_volume = (ImageView) popView
				.findViewById(R.id.image_mic_volume);
		// 录音按钮
		btn_recording = (ImageButton) popView.findViewById(R.id.btn_recording);
		// 录音进度条
		progressbar_recording = (ProgressBar) popView
				.findViewById(R.id.progressbar_recording);
		// Both progress bars are disabled so they only display progress and never take input.
		progressbar_recording.setEnabled(false);

		// 录音时间
		text_progress_recording = (TextView) popView
				.findViewById(R.id.text_progress_recording);

		image_main = (ImageView) popView.findViewById(R.id.image_main);
		image_play = (ImageView) popView.findViewById(R.id.image_play);
		progress_play = (ProgressBar) popView.findViewById(R.id.progress_play);
		progress_play.setEnabled(false);
		text_play = (TextView) popView.findViewById(R.id.text_play);
		edit_play = (EditText) popView.findViewById(R.id.edit_play);
		image_negative_save = (ImageView) popView
				.findViewById(R.id.image_negative_save);
		image_positive_save = (ImageView) popView
				.findViewById(R.id.image_positive_save);
		layout_progress_play = (LinearLayout) popView
				.findViewById(R.id.layout_progress_play);

		image_mic_light1 = (ImageView) popView
				.findViewById(R.id.image_mic_light1);
		image_mic_light2 = (ImageView) popView
				.findViewById(R.id.image_mic_light2);
		image_mic_light3 = (ImageView) popView
				.findViewById(R.id.image_mic_light3);

		rUtils = new RecordAndPlayUtils(this);// 录音

		// Converts dp to pixels for the current density; at density 2.0, 3.5dp gives 7 px and 50dp
		// gives 100 px.
		minVolume = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3.5f, getResources()
						.getDisplayMetrics()); // 设置音量的最小值
		maxVolume = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50f, getResources()
						.getDisplayMetrics()); // 设置音量最大值
	}

	/**
	 * playProgress counts elapsed seconds of playback, isUpdate keeps the one-second ticker thread
	 * looping, and playState is true between starting playback and completion or stop.
	 */
	private int playProgress = 0;
	private Handler updatePlayHandler;
	private boolean playState = false;
	private boolean isUpdate = true;

	/**
	 * 设置弹出窗体的播放，录音按钮点击操作
	 */
	private void popViewSetting() {

		// Each ticker message shows the current second and then increments it. When the value
		// shown equals the bar's max, isUpdate turns false and the ticker exits after its next
		// sleep. Example: max 5 shows 0 through 5, then stops.
		updatePlayHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					LogUtil.i("===progress_play",
							"===" + progress_play);
					LogUtil.i("===progress_play.getMax()",
							"===" + progress_play.getMax());
					progress_play.setProgress(playProgress);
					break;
				default:
					break;
				}
				if (playProgress == progress_play.getMax()) {
					isUpdate = false;
				}
				playProgress++;
			};
		};

		// 长按开始录音
		btn_recording.setOnTouchListener(new View.OnTouchListener() {	
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Ignores a second touch down while a take is already running.
					if (RecordState != RECORD_ING) {
						RecordState = RECORD_ING;
						startRecordLight(); //开启动画
						// Each take gets a fresh UUID file name, so earlier takes are never
						// overwritten.
						recordName = "/dorrodor/Record/"
								+ UUID.randomUUID() + ".amr";
						recordPath = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + recordName;
						rUtils.startRecord(recordPath); // 开始录音
						// Timer thread. Every 200 ms it adds 0.2 s, samples the amplitude and
						// posts message 1. Once maxTime is reached it posts message 0, and
						// recordHandler then ends the take.
						new Thread(new Runnable() {
							@Override
							public void run() {
								mRecord_Time = 0;
								while (RecordState == RECORD_ING) {
									if (mRecord_Time >= maxTime) {// 如果录音时间大于规定时间则结束录音
										recordHandler.sendEmptyMessage(0);
									} else {
										try {
											Thread.sleep(200);
											mRecord_Time += 0.2;
											// Checked again after the sleep because a touch up may
											// have changed the state while this thread slept.
											if (RecordState == RECORD_ING) {
												mRecord_Volume = rUtils
														.getAmplitude(); // 获取振幅
												recordHandler
														.sendEmptyMessage(1); // 更新
											}
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}).start();	
					}
					break;
				case MotionEvent.ACTION_UP:
					if (RecordState == RECORD_ING) {
						// Leaving RECORD_ING first makes the timer loop exit before the recorder
						// is stopped.
						RecordState = RECORD_DONE;
						stopRecordLight();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						rUtils.stopRecord();

						// Example: releasing after 0.8 s shows the toast and keeps the recording
						// panel visible, so the user can press again.
						if (mRecord_Time < minTime) {
							Toast.makeText(AddPhotoActivity.this, "录音时间不能小于1秒哟~", Toast.LENGTH_SHORT).show();
							mRecord_Time = 0;
							RecordState = RECORD_NO;
						} else {
							layout_playing.setVisibility(View.VISIBLE);
							layout_recording.setVisibility(View.GONE);
						}
						// Resets the recording counter, volume bar and progress bar so the next
						// take starts from zero.
						text_progress_recording.setText("0″");

						ViewGroup.LayoutParams layoutParams = image_mic_volume
								.getLayoutParams();
						layoutParams.height = 0;
						image_mic_volume.setLayoutParams(layoutParams);
						progressbar_recording.setProgress(0);

						// If the photo already has a saved recording, the player shows its stored
						// length; otherwise it shows the current take truncated to whole seconds,
						// e.g. 7.4 gives "7″".
						RecordingHolder reHolder = recordHolderList
								.get(itemClickPosition);

						text_play
								.setText(reHolder.isRecord() ? reHolder
										.getRecordTime() + "" : (int) mRecord_Time
										+ "″");
						// The max is in seconds to match the one-second playback ticker.
						progress_play
								.setMax(reHolder.isRecord() ? reHolder
										.getRecordTime() : (int) mRecord_Time);

					}
					break;
				}
				// Returning false leaves the event unconsumed.
				return false;
			}
		});

		layout_progress_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click toggles between starting playback and stopping it.
				if (!playState) {
					// Any earlier player is released before a new one is created.
					if (player != null) {
						player.release();
					}
					player = new MediaPlayer();
					try {
						// Plays the photo's saved recording if it has one, otherwise the latest
						// take at recordPath.
						player.setDataSource(recordHolderList
								.get(itemClickPosition).isRecord() ? recordHolderList
								.get(itemClickPosition).getRecordPath()
								: recordPath);
						player.prepare();
						player.start();// 开始播放
						// The counter and ticker restart on every play, so the bar always runs
						// from 0.
						playProgress = 0;
						isUpdate = true;
						new Thread(new Runnable() {
							@Override
							public void run() {
								while (isUpdate) {
									LogUtil.i("===player", "player");
									updatePlayHandler.sendEmptyMessage(0);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
						playState = true;
						image_play.setImageResource(R.drawable.globle_player_btn_stop);
						// On completion, the player is released and cleared so the next click
						// creates a fresh one; the ticker stops through isUpdate.
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.stop();
								mp.release();
								player = null;
								playState = false;
								image_play.setImageResource(R.drawable.globle_player_btn_play);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// Stopping keeps the player object, which the next play click or onDestroy
					// releases.
					if (player != null) {
						if (player.isPlaying()) {
							player.stop();
						}
						playState = false;
						image_play
								.setImageResource(R.drawable.globle_player_btn_play);
					}
				}
			}
		});

		// 删除
		image_negative_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(AddPhotoActivity.this, "文件以删除，请重新录制", Toast.LENGTH_SHORT).show();
				// This deletes the holder's saved file if it has one, otherwise the latest file at recordPath.
				RecordingHolder holder = recordHolderList.get(itemClickPosition);
				File file = new File(holder.isRecord() ? holder.getRecordPath() : recordPath);
				if (file.exists()) {
					file.delete();
				}
				// Clearing the holder makes isRecord false, so the dialog offers recording again
				// and save will accept a new take.
				if (holder.isRecord()) {
					holder.setRecord(false);
					holder.setRecordPath(null);
					holder.setRecordName(null);
					holder.setRecordTime(0);
				}
				progress_play.setProgress(0);
				layout_playing.setVisibility(View.GONE);
				layout_recording.setVisibility(View.VISIBLE);

			}
		});
		// 保存
		image_positive_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(AddPhotoActivity.this, "文件以保存", Toast.LENGTH_SHORT)
						.show();

				// Only a holder without a recording takes the current take; tapping save on an
				// already recorded photo keeps its old path, name and time.
				RecordingHolder holder = recordHolderList
						.get(itemClickPosition);

				if (!holder.isRecord()) {
					holder.setRecord(true);
					holder.setRecordPath(recordPath);
					LogUtil.i("recordPath", recordPath+"");
					holder.setRecordTime((int) mRecord_Time);
					File file = new File(recordPath);
					// Only the bare file name, e.g. "<uuid>.amr", is stored; getRelationJson sends
					// it as the voice field.
					String fileName = file.getName();
					holder.setRecordName(fileName);
				}

				// Repaints the grid icons so a newly saved recording shows its voice icon.
				changeImageResource();

				layout_gray.setVisibility(View.GONE);
				mPopupWindow.dismiss();
				progress_play.setProgress(0);
			}
		});
	}

	/**
	 * Shared by the play toggle, the completion listener and onDestroy.
	 */
	private MediaPlayer player;
	/**
	 * 弹出窗口动画的Handler
	 */
	private Handler recordLightHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (RecordState == RECORD_ING) {
					image_mic_light1.setVisibility(View.VISIBLE);
					recordLightAnimation1 = AnimationUtils.loadAnimation(
							AddPhotoActivity.this, R.anim.anim_recordlight);
					image_mic_light1.setAnimation(recordLightAnimation1);
					recordLightAnimation1.startNow();
				}
				break;

			case 1:
				if (RecordState == RECORD_ING) {
					image_mic_light2.setVisibility(View.VISIBLE);
					recordLightAnimation2 = AnimationUtils.loadAnimation(AddPhotoActivity.this,
							R.anim.anim_recordlight);
					image_mic_light2.setAnimation(recordLightAnimation2);
					recordLightAnimation2.startNow();
				}
				break;

			case 2:
				if (RecordState == RECORD_ING) {
					image_mic_light3.setVisibility(View.VISIBLE);
					recordLightAnimation3 = AnimationUtils.loadAnimation(
							AddPhotoActivity.this, R.anim.anim_recordlight);
					image_mic_light3.setAnimation(recordLightAnimation3);
					recordLightAnimation3.startNow();
				}
				break;

			case 3:
				if (recordLightAnimation1 != null) {
					image_mic_light1.clearAnimation();
					recordLightAnimation1.cancel();
					image_mic_light1.setVisibility(View.GONE);

				}
				if (recordLightAnimation2 != null) {
					image_mic_light2.clearAnimation();
					recordLightAnimation2.cancel();
					image_mic_light2.setVisibility(View.GONE);
				}
				if (recordLightAnimation3 != null) {
					image_mic_light3.clearAnimation();
					recordLightAnimation3.cancel();
					image_mic_light3.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Staggers the three rings 0, 1 and 2 seconds apart; a ring whose message arrives after
	 * recording ended is skipped by the RECORD_ING check.
	 */
	public void startRecordLight() {
		recordLightHandler.sendEmptyMessageDelayed(0, 0);
		recordLightHandler.sendEmptyMessageDelayed(1, 1000);
		recordLightHandler.sendEmptyMessageDelayed(2, 2000);
	}

	public void stopRecordLight() {
		recordLightHandler.sendEmptyMessage(3);
	}

	/**
	 * 选择图片来源弹窗的点击事件
	 * 
	 * 
	 */
	public void clickView(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button_camera:
			mBmpFactory.OpenCamera();
			choosePopupWindow.dismiss();
			break;
		case R.id.button_gallery:
			mBmpFactory.OpenGallery();
			choosePopupWindow.dismiss();
			break;
		case R.id.button_goods:
			intent = new Intent(this, TYQChooseListActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.button_cancle:
			choosePopupWindow.dismiss();
			break;
		}

	}

	/**
	 * 添加照片
	 * 
	 * 
	 */
	class AddPhGridAdapter extends BaseAdapter {
		int time = 0;

		@Override
		public int getCount() {

			// Until initView creates viewList, the grid reports no cells.
			return viewList == null ? 0 : viewList.size();
		}

		@Override
		public Object getItem(int position) {

			return viewList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The last position is always the add slot from viewList's trailing null.
			if (position == viewList.size() - 1) {
				convertView = inflater.inflate(R.layout.item_addph_add, null);
				ImageView addImage = (ImageView) convertView
						.findViewById(R.id.image_add_addph);
				addImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A size of 9 means eight photos plus the add slot, which is the limit.
						if (viewList.size() == 9) {
							Toast.makeText(AddPhotoActivity.this, "最多只能操作8张哦~", Toast.LENGTH_SHORT).show();
						} else {
							choosePopupWindow.showAtLocation(
									layout_main_addph, Gravity.BOTTOM, 0, 0);
						}
					}
				});
			} else {
				// Every call inflates a new cell and ignores convertView.
				convertView = inflater.inflate(R.layout.item_addph_photo, null);
				recordFilePath.add("0");
				ImageView image_photo_addph = (ImageView) convertView
						.findViewById(R.id.image_photo_addph);
				image_photo_addph.setImageBitmap(viewList.get(position));
				ImageView ppbtn_voice = (ImageView) convertView
						.findViewById(R.id.ppbtn_voice_addph);
				voiceIcon.add(ppbtn_voice);
				RelativeLayout view_addph_photo = (RelativeLayout) convertView
						.findViewById(R.id.view_addph_photo);
				view_addph_photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(AddPhotoActivity.this)
								.setTitle("请操作")
								.setPositiveButton(
										recordHolderList.get(position)
												.isRecord() ? "播放录音" : "录入声音",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Shows the playback panel for a recorded photo and
												// the recording panel otherwise, then opens the
												// popup with this photo's bitmap.
												layout_gray
														.setVisibility(View.VISIBLE);
												if (recordHolderList.get(
														position).isRecord()) {
													layout_playing
															.setVisibility(View.VISIBLE);
													layout_recording
															.setVisibility(View.GONE);
												} else {
													layout_playing
															.setVisibility(View.GONE);
													layout_recording
															.setVisibility(View.VISIBLE);
												}
												mPopupWindow
														.showAtLocation(
																layout_main_addph,
																Gravity.CENTER,
																0, 0);
												image_main
														.setImageBitmap(viewList
																.get(position));
												// Later popup actions use this index, so it must
												// match the photo shown in the popup.
												itemClickPosition = position;
											}
										})
								.setNegativeButton("删除",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Removes position from viewList, recordHolderList
												// and voiceIcon together to keep the three lists
												// aligned. The recording file is deleted before the
												// holder is removed, because its path comes from
												// that holder.
												viewList.remove(position);

												if (!StringUtils
														.isEmpty(recordHolderList
																.get(position)
																.getRecordPath())) {
													File file = new File(
															recordHolderList
																	.get(position)
																	.getRecordPath());
													if (file.exists()) {
														file.delete();
													}
												}

												recordHolderList
														.remove(position);
												voiceIcon.remove(position);
												gridAdapter
														.notifyDataSetChanged();
												// Schedules an icon repaint after the grid has been
												// told its data changed.
												new Thread(new Runnable() {
													
													@Override
													public void run() {
														imageChangehandler
														.sendEmptyMessage(1);													}
												}).start();
												
											}
										}).show();
					}
				});
			}

			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Closes the source sheet on any result, including the goods chooser path that left it
		// open.
		if (choosePopupWindow.isShowing()) {
			choosePopupWindow.dismiss();
		}
		
		// Every request code goes through mBmpFactory; a null bitmap, such as after a cancel, adds
		// nothing.
		String photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
		Bitmap bitmap = mBmpFactory.getBitmapByOpt(photoPath);
		
		if (bitmap != null) {
			// Inserts before the add slot; e.g. with two photos the count is 3, so the bitmap goes
			// to index 2 and the add slot moves to 3.
			mAddPosition = gridview_addph.getCount() - 1;
			viewList.add(mAddPosition, bitmap);
			gridAdapter.notifyDataSetChanged();
			// The picture is written under dorrodor/Picture with a millisecond-time name, and
			// picPath joins the external storage root with that same folder and name.
			String picName = System.currentTimeMillis() + ".jpg";
			FileUtils.writeFile(FileUtils.Bitmap2Bytes(bitmap), "dorrodor/Picture", picName);
			RecordingHolder recordingHolder = new RecordingHolder();
			recordingHolder.setPicName(picName);
			recordingHolder.setPicPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorrodor/Picture/"+picName);
			recordingHolder.setRecord(false);
			recordingHolder.setRecordPath(null);
			recordingHolder.setRecordTime(0);
			recordingHolder.setPicString(null);
			
			// Appended last so the holder's index matches the bitmap just inserted before the add
			// slot.
			recordHolderList.add(recordingHolder);
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					imageChangehandler.sendEmptyMessage(1);
				}
				}).start();
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addphoto);
		
		// The order matters: injected views first, then popView, then its child views, then the
		// listeners that use them.
		initView();
		initTitle();
		initPopupWin();
		initViewFormPop();
		popViewSetting();

	}

	@Override
	protected void onDestroy() {
		// Releases any player still held, for example one that was stopped but not completed.
		if (player != null) {
			player.release();
			player = null;
		}

		super.onDestroy();
	}
	/**
	 * 录音结束与录音进度更新的Handler
	 */
	private Handler recordHandler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0: // 结束录音
				// The touch-up handler may already have ended the take, so only a take still in
				// progress is stopped here.
				if (RecordState == RECORD_ING) {
					stopRecordLight();
					RecordState = RECORD_DONE;
					rUtils.stopRecord();

					mRecord_Volume = 0;
					// Unlike the touch-up path, this always shows the current take's length.
					text_play.setText((int) mRecord_Time + "″");
					progress_play.setMax((int) mRecord_Time);
					layout_playing.setVisibility(View.VISIBLE);
					layout_recording.setVisibility(View.GONE);
				}
				break;

			case 1:
				progressbar_recording.setProgress((int) mRecord_Time);
				text_progress_recording.setText((int) mRecord_Time + "″");

				// 设置动画高度
				android.view.ViewGroup.LayoutParams layoutParams = image_mic_volume
						.getLayoutParams();
				// Amplitude bands map to bar heights in steps of minVolume; e.g. 900 falls in the
				// 800–1600 band, giving 4 × 7 = 28 px at density 2.0. At 28000 and above, the
				// height jumps to maxVolume.
				if (mRecord_Volume < 200.0) {
					layoutParams.height = minVolume;
				} else if (mRecord_Volume >= 200.0 && mRecord_Volume < 400) {
					layoutParams.height = minVolume * 2;
				} else if (mRecord_Volume >= 400.0 && mRecord_Volume < 800) {
					layoutParams.height = minVolume * 3;
				} else if (mRecord_Volume >= 800.0 && mRecord_Volume < 1600) {
					layoutParams.height = minVolume * 4;
				} else if (mRecord_Volume >= 1600.0 && mRecord_Volume < 3200) {
					layoutParams.height = minVolume * 5;
				} else if (mRecord_Volume >= 3200 && mRecord_Volume < 5000) {
					layoutParams.height = minVolume * 6;
				} else if (mRecord_Volume >= 5000.0 && mRecord_Volume < 7000) {
					layoutParams.height = minVolume * 7;
				} else if (mRecord_Volume >= 7000.0 && mRecord_Volume < 10000) {
					layoutParams.height = minVolume * 8;
				} else if (mRecord_Volume >= 10000.0 && mRecord_Volume < 14000) {
					layoutParams.height = minVolume * 9;
				} else if (mRecord_Volume >= 14000.0 && mRecord_Volume < 17000) {
					layoutParams.height = minVolume * 10;
				} else if (mRecord_Volume >= 17000.0 && mRecord_Volume < 20000) {
					layoutParams.height = minVolume * 11;
				} else if (mRecord_Volume >= 20000.0 && mRecord_Volume < 24000) {
					layoutParams.height = minVolume * 12;
				} else if (mRecord_Volume >= 24000.0 && mRecord_Volume < 28000) {
					layoutParams.height = minVolume * 13;
				} else if (mRecord_Volume >= 28000.0) {
					layoutParams.height = maxVolume;
				}
				image_mic_volume.setLayoutParams(layoutParams);
				break;
			default:
				break;
			}
		}
	};
}
