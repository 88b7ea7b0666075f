/*
 * Adapts a list of posts into list rows, each with a swipeable strip of images, the author's
 * details, an overlay card, a goods-detail button and a voice-clip player. getView builds each row
 * from scratch: a Viewpagerada pager of network images with dot indicators, plus three parallel
 * lists (pages, voice paths, goods ids) that later clicks index by the row's current page.
 * Playback uses one MediaPlayer for the whole adapter, guarded by isPrepare. progressPosition and
 * progressList tell progressHandler which row's progress bar to show when startPlayer begins
 * preparing (message 0) and to hide when preparation ends or fails (message 1).
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.tyq.InnerUsImageList;
import com.dorrodor.beans.tyq.UsVoiceList;
import com.dorrodor.beans.usUser;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.utils.PicImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TuYinQiangAdapter2 extends BaseAdapter{

	private List<UsVoiceList> list;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	/**
	 * Holds the page last selected in any row; onPageSelected uses it to pick the voice icon, and
	 * the detail button only logs it.
	 */
	private int viewPagerPosition;
	private Context mContext;
	/**
	 * Indicator views for the row built most recently, cleared before each row with images adds
	 * its dots.
	 */
	private List<ImageView> dots;
	private RequestQueue mQueue;
	private ImageLoader imageLoader;
	/**
	 * One player for every row, so starting a clip in one row replaces whatever another row was
	 * playing.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * True from prepareAsync until onPrepared or onError; startPlayer does nothing while it is
	 * set.
	 */
	private boolean isPrepare = false;
	private HttpUtils httpUtils;
	/**
	 * Index into progressList of the bar that progressHandler toggles; it is set just before
	 * startPlayer is called.
	 */
	private int progressPosition;
	private Handler progressHandler;
	private List<ProgressBar> progressList;
	/**
	 * Written only by downRecord and its download callbacks.
	 */
	private boolean isRecordFinish;

	/**
	 * initMediaPlayer runs here, so the player's listeners are in place before any row can reach
	 * startPlayer.
	 */
	public TuYinQiangAdapter2(List<UsVoiceList> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		bitmapUtils = new BitmapUtils(mContext);
		inflater = LayoutInflater.from(mContext);
		mQueue = Volley.newRequestQueue(mContext);
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		httpUtils = new HttpUtils();
		mediaPlayer = new MediaPlayer();
		dots = new ArrayList<ImageView>();
		progressList = new ArrayList<ProgressBar>();
		initMediaPlayer();
		// Handler() binds to the looper of the thread that constructs the adapter, so the bar
		// updates requested from the player callbacks run on that thread; INVISIBLE keeps the
		// bar's layout space.
		progressHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					progressList.get(progressPosition).setVisibility(View.VISIBLE);
					break;
				case 1:
					progressList.get(progressPosition).setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			};
		};
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes if the list is reordered.
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder = new ViewHolder();
		// viewPagerPosition is one field shared by every row; it is reset here and set by
		// onPageSelected. The detail button and the play click read their own row's pager.
		viewPagerPosition = 0;
		View view = inflater.inflate(R.layout.item_tuyinqiang, null);
		// Fills the @ViewInject fields of the holder; the unannotated fields are then looked up
		// inside containview_tyq.
		ViewUtils.inject(holder, view);
		holder.text_titile_tyq = (TextView) holder.containview_tyq.findViewById(R.id.text_titile_tyq);
		holder.text_content_tyq = (TextView) holder.containview_tyq.findViewById(R.id.text_content_tyq);
		holder.image_close_tyqd = (ImageView) holder.containview_tyq.findViewById(R.id.image_close_tyqd);
		holder.btn_detail_tyq = (Button) holder.containview_tyq.findViewById(R.id.btn_detail_tyq);
		holder.image_share_tyq = (ImageView) holder.containview_tyq.findViewById(R.id.image_share_tyq);
		
		// One entry is appended per getView call; progressHandler picks the bar to show or hide by
		// indexing this list with progressPosition, which holds the index of the row's bar here.
		progressList.add(holder.progress_load);
		
		// A null entry gets the bare inflated layout from the final return, with no pages or
		// listeners.
		final UsVoiceList tyqResultData = list.get(position);
		final List<String> recordList = new ArrayList<String>();
		final List<View> imageViews = new ArrayList<View>();
		final List<String> goodsIds = new ArrayList<String>();
		
		// One listener serves every image of the row and opens the overlay card.
		View.OnClickListener imagecClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickControl(true, holder);
			}
		};
		if (tyqResultData != null) {
			final List<InnerUsImageList> innerUsImageList = tyqResultData.getInnerUsImageList();
			for (int i = 0; i < innerUsImageList.size(); i++) {
				String image = innerUsImageList.get(i).getImageUrl();
				String record = innerUsImageList.get(i).getVoiceUrl();
				final String meGoodsId = innerUsImageList.get(i).getMeGoodsId();
				// Items missing an image or a goods id produce no page, so the pager can have
				// fewer pages than the post has items.
				if (!StringUtils.isEmpty(image) && !StringUtils.isEmpty(meGoodsId)) {
					String imageUrl = NewAPI.baseURL_pic+""+image;
					NetworkImageView networkImageView = new NetworkImageView(mContext);
					networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					networkImageView.setImageUrl(imageUrl, imageLoader);
					networkImageView.setClickable(true);
					// A goods id of "0" still gets a page, but tapping it does not open the
					// overlay.
					if (!("0").equals(meGoodsId)) {
						networkImageView.setOnClickListener(imagecClickListener);
					}
					imageViews.add(networkImageView);
					recordList.add(record);
					goodsIds.add(meGoodsId);
				}
				// recordList and goodsIds take one entry per page, only for items that have both
				// an image and a goods id, so they line up with imageViews.
			}
			// With no usable images the pager gets no adapter, dots or page listener, and
			// recordList stays empty.
			if (imageViews.size() != 0) {
				Viewpagerada viewpagerada = new Viewpagerada(imageViews);
				// dots is shared too, so after this clear it holds only the indicators of the row
				// built last; onPageSelected updates this row's own rowDots.
				dots.clear();
				final List<ImageView> rowDots = new ArrayList<ImageView>();
				// For three pages this adds three dots with 8px side margins, and only the first
				// is drawn focused.
				for (int i = 0; i < imageViews.size(); i++) {
					ImageView imageView = new ImageView(mContext);
					if (i == 0) {
						imageView.setImageResource(R.drawable.page_indicator_focused);
					}else {
						imageView.setImageResource(R.drawable.page_indicator_unfocused);
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.
							WRAP_CONTENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(8, 0, 8, 0);
					imageView.setLayoutParams(layoutParams);
					holder.layout_dots.addView(imageView, i);
					dots.add(imageView);
					rowDots.add(imageView);
				}
				holder.viewpager_tyq.setAdapter(viewpagerada);
				// A limit equal to the page count keeps every page attached after the first
				// layout, so destroyItem is not reached by swiping.
				holder.viewpager_tyq.setOffscreenPageLimit(imageViews.size());
				holder.viewpager_tyq.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						// For example, moving to page 2 of 3 draws dots 0 and 1 unfocused and dot
						// 2 focused, then sets the sound icon by whether page 2 has a voice path.
						for (int i = 0; i < rowDots.size(); i++) {
							rowDots.get(i).setImageResource(R.drawable.page_indicator_unfocused);
						}
						rowDots.get(position).setImageResource(R.drawable.page_indicator_focused);
						viewPagerPosition = position;
						if (!StringUtils.isEmpty(recordList.get(viewPagerPosition))) {
							holder.image_playrecord_tyq.setImageResource(R.drawable.tyq_sound_01_02);
						}else {
							holder.image_playrecord_tyq.setImageResource(R.drawable.tyq_sound_01_01);
						}
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {}
				});
			}
			
			// The add time and browse count are filled only inside this block, so a post without a
			// user shows neither.
			usUser usUser = tyqResultData.getUsUser();
			if (usUser != null) {
				String headimg = usUser.getHeadimg();
				// The literal text "null" is treated the same as a missing value here and below.
				if (!StringUtils.isEmpty(headimg) && !("null").equals(headimg)) {
					bitmapUtils.display(holder.iv_portrait, NewAPI.baseURL_pic
							+ "" + headimg);
				}
				String nickname = usUser.getNickname();
				if (!StringUtils.isEmpty(nickname) && !("null").equals(nickname)) {
					holder.tv_userName.setText(nickname);
				}
				
				String addtime = tyqResultData.getAddTime();
				if (!StringUtils.isEmpty(addtime) && !("null").equals(addtime)) {
					// getFormatTime returns null for text it cannot split; the date view is then
					// left as inflated.
					String formatTime = getFormatTime(addtime);
					if (!StringUtils.isEmpty(formatTime)) {
						holder.tv_date.setText(formatTime);
					}else {
						Log.i("===formatTime null===", "null");
					}
				}
				String countBrowse = tyqResultData.getCountBrowse();
				if (!StringUtils.isEmpty(countBrowse) && !("null").equals(countBrowse)) {
					// The count is shown as received, followed by a fixed suffix.
					holder.tv_viewCount.setText(countBrowse+"人浏览");
				}
				
			}
			
			
			holder.image_close_tyqd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickControl(false, holder);
				}
			});
			
			holder.btn_detail_tyq.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,GoodsDetailActivity.class);
					// Reads this row's current page at click time, not when the listener is created.
					String meGoodsId = goodsIds.get(holder.viewpager_tyq.getCurrentItem());
					Log.i("===viewPagerPosition===", viewPagerPosition+"");
					Log.i("===meGoodsId===", meGoodsId+"");
					intent.putExtra("meGoodsId", meGoodsId);
					mContext.startActivity(intent);
				}
			});
			
			holder.image_share_tyq.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showShare(mContext);
				}
			});
			
			// Adds seven identical 38dp images with 2dp side margins, converted to pixels by
			// UIHelper.dip2px.
			for (int i = 0; i < 7; i++) {
				ImageView image = new ImageView(mContext);
				image.setImageResource(R.drawable.tyq_12);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						UIHelper.dip2px(mContext, 38),
						UIHelper.dip2px(mContext, 38));
				layoutParams.setMargins(UIHelper.dip2px(mContext, 2), 0, UIHelper.dip2px(mContext, 2), 0);
				image.setLayoutParams(layoutParams);
				holder.layout_avanters.addView(image);
			}
			holder.layout_playrecord_tyq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A page index outside recordList gives an empty path, as in a row with no
					// pages where getCurrentItem is 0, and the tap is then ignored.
					int page = holder.viewpager_tyq.getCurrentItem();
					String playerPath = page < recordList.size() ? recordList.get(page) : "";
					if (!StringUtils.isEmpty(playerPath)) {
						
						// startPlayer resets the player again, so stopping here mainly cuts off
						// the clip that is playing.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							mediaPlayer.reset();
						}
						// indexOf finds the first slot holding this row's bar, which is the slot
						// added when the row was built.
						progressPosition = progressList.indexOf(holder.progress_load);
						// Voice paths are relative and share the picture base URL.
						startPlayer(NewAPI.baseURL_pic+""+playerPath);
					}
				}
			});
			return view;
		}
		return view;
	}

	/**
	 * A new holder is made for each getView call and kept alive only by the listeners that capture
	 * it.
	 */
	class ViewHolder{
		@ViewInject(R.id.containimage_tyq)
		FrameLayout containimage_tyq;
		@ViewInject(R.id.containview_tyq)
		LinearLayout containview_tyq;
		TextView text_titile_tyq;
		TextView text_content_tyq;
		@ViewInject(R.id.image_more_tyq)
		ImageView image_more;
		ImageView image_close_tyqd;
		Button btn_detail_tyq;
		ImageView image_share_tyq;
		@ViewInject(R.id.viewpager_tyq)
		ViewPager viewpager_tyq;
		@ViewInject(R.id.layout_playrecord_tyq)
		RelativeLayout layout_playrecord_tyq;
		
		@ViewInject(R.id.progress_load)
		ProgressBar progress_load;
		
		//图标
		@ViewInject(R.id.image_faverite_tyq)
		ImageView image_faverite_tyq;
		@ViewInject(R.id.text_faverite_tyq)
		TextView text_faverite_tyq;
		@ViewInject(R.id.image_cellect_tyq)
		ImageView image_cellect_tyq;
		@ViewInject(R.id.text_cellect_tyq)
		TextView text_cellect_tyq;
		@ViewInject(R.id.image_location_tyq)
		ImageView image_location_tyq;
		@ViewInject(R.id.text_location_tyq)
		TextView text_location_tyq;
		@ViewInject(R.id.image_playrecord_tyq)
		ImageView image_playrecord_tyq;
		@ViewInject(R.id.layout_dots)
		LinearLayout layout_dots;
		@ViewInject(R.id.iv_portrait)
		ImageView iv_portrait;//头像
		@ViewInject(R.id.tv_userName)
		TextView tv_userName;//用户名
		@ViewInject(R.id.tv_date)
		TextView tv_date;
		@ViewInject(R.id.layout_avanters)
		LinearLayout layout_avanters;//浏览者头像
		@ViewInject(R.id.tv_viewCount)
		TextView tv_viewCount;//浏览者文字
		@ViewInject(R.id.container_avanters_tyq)
		LinearLayout container_avanters_tyq;//浏览者头像文字容器
		
	}
	
	/**
	 * 图影圈点击事件监听
	 * @param b
	 * @param holder
	 */
	@SuppressWarnings("static-access")
	private void clickControl(boolean b, ViewHolder holder) {
		// The image click passes true, which shows the card and hides the icon row and play icon;
		// the close icon passes false, which does the reverse.
		if(b && holder != null){
			holder.containview_tyq.setVisibility(View.VISIBLE);
			holder.image_faverite_tyq.setVisibility(View.GONE);
			holder.text_faverite_tyq.setVisibility(View.GONE);
			holder.image_cellect_tyq.setVisibility(View.GONE);
			holder.text_cellect_tyq.setVisibility(View.GONE);
			holder.image_location_tyq.setVisibility(View.GONE);
			holder.text_location_tyq.setVisibility(View.GONE);
			holder.image_playrecord_tyq.setVisibility(View.GONE);
		}else{
			holder.containview_tyq.setVisibility(View.GONE);
			holder.image_faverite_tyq.setVisibility(View.VISIBLE);
			holder.text_faverite_tyq.setVisibility(View.VISIBLE);
			holder.image_cellect_tyq.setVisibility(View.VISIBLE);
			holder.text_cellect_tyq.setVisibility(View.VISIBLE);
			holder.image_location_tyq.setVisibility(View.VISIBLE);
			holder.text_location_tyq.setVisibility(View.VISIBLE);
			holder.image_playrecord_tyq.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The pages are prebuilt views, so instantiateItem hands back the view itself and
	 * isViewFromObject compares by identity.
	 */
	class Viewpagerada extends PagerAdapter{
		
		private List<View> mList;

		public Viewpagerada(List<View> mList) {
			super();
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view object is added again when a page is re-created, which matches the
			// removal in destroyItem.
			container.addView(mList.get(position));
			return mList.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(mList.get(position));
		}
	}
	
	/**
	 * For input shaped like "Y-M-D T", the split on the space gives two parts, the date part
	 * splits into Y, M and D, and the result is M, the month sign, D and the day sign; input with
	 * no space or fewer than three dashes-separated parts gives null.
	 */
	private String getFormatTime(String date){
		String formatTime = null;
		String[] split = date.split(" ");
		if (split.length >= 2) {
			String[] split2 = split[0].split("-");
			if (split2.length >= 3) {
				formatTime = split2[1]+"月"+split2[2]+"日";
			}
		}
		return formatTime;
	}
	
	
	/**
	 * These listeners are registered once on the shared player and serve every row.
	 */
	private void initMediaPlayer() {
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Starting here clears the guard and hides the bar, so the next startPlayer call
				// is accepted.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					isPrepare = false;
					progressHandler.sendEmptyMessage(1);
				}
			}
		});
		
		// Completion leaves the bar and the guard alone; both were already cleared in onPrepared.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
		
		// Returning false makes the player also call the completion listener, which does nothing
		// here.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(mContext, "播放出错", Toast.LENGTH_SHORT).show();
				progressHandler.sendEmptyMessage(1);
				isPrepare = false;
				return false;
			}
		});
	}
	/**
	 * Call order: reset to the idle state, show the bar, set the source, prepare in the
	 * background, then set the guard.
	 */
	private void startPlayer(String path){
		// isPrepare stays true from prepareAsync until onPrepared or onError, and any start request in that
		// window is ignored.
		if (!isPrepare) {
			try {
				// setDataSource is only allowed in the idle state, so the player is reset first
				// whatever it was doing.
				mediaPlayer.reset();
				progressHandler.sendEmptyMessage(0);
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepareAsync();
				isPrepare = true;
			} catch (Exception e) {
				e.printStackTrace();
				progressHandler.sendEmptyMessage(1);
			}
		}
	}
	/**
	 * Initialises the share library on each call, fills OnekeyShare with a resource title and
	 * fixed text, image path and URL, then opens its share screen.
	 */
	private void showShare(Context context) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(context.getString(R.string.share));
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我是分享文本");
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://sharesdk.cn");
		
		// 启动分享GUI
		oks.show(context);
	}
	/**
	 * Returns true only when the file is already on disk; a new download completes later through
	 * the callback, so this call returns false, as it does for an empty URL.
	 */
	private boolean downRecord(String recordUrl) {
		isRecordFinish = false;
		if (!StringUtils.isEmpty(recordUrl)) {
			// The substring starts at the last slash, so the name keeps its leading "/"; for
			// "a/b.amr" it is "/b.amr".
			String fileName = recordUrl.substring(recordUrl.lastIndexOf("/"));
			Log.i("fileName", "fileName:"+fileName);
			String target = Environment.getExternalStorageDirectory().getAbsolutePath()+"/dorrodor/RecordFromIn";
			File file = new File(target);
			// Creates the whole directory chain under external storage on first use.
			if (!file.exists()) {
				file.mkdirs();
			}
			File record = new File(target+"/"+fileName);
			if (!record.exists()) {
				httpUtils.download(recordUrl, target+"/"+fileName, true, true, new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						isRecordFinish = false;
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						isRecordFinish = true;
					}
				});
			}else {
				isRecordFinish = true;
			}
		}
		return isRecordFinish;
	}
}
