/*
 * Shows discounted flash-sale goods, one row per MeGoodsSeckill, with the picture, name, sale
 * price, collector count and original price. A status line in each row shows when the sale runs.
 * It reads one of three things: the sale is in progress, the sale has passed, or a live countdown
 * to the next start. The start times come in one string, joined by a separator, and each is
 * compared with the current clock and the sale duration. The adapter also keeps every bound row's
 * select image, so that the three public methods can reset, hide or show them all at once.
 */
package com.dorrodor.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类功能说明:₩ 限时八折
 *
 */
public class Shop8Adapter extends BaseAdapter {

	private Context mContext;
	private List<MeGoodsSeckill> list;
	private LayoutInflater mInflater;
	private RequestQueue mQueue;
	private ImageLoader imageLoader;

	// 秒杀结束时间倒计时
	private TimeUtil timeUtil;

	// 所有选择图片的集合
	private List<ImageView> selectImgs;

	/**
	 * All adapters share the app's one Volley queue; each adapter makes its own image cache. Each row drives
	 * its own countdown.
	 */
	public Shop8Adapter(Context mContext, List<MeGoodsSeckill> list) {
		super();
		this.mContext = mContext;
		this.list = list;
		mInflater = LayoutInflater.from(this.mContext);
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());

		timeUtil = new TimeUtil();

		// Each getView call appends its row's select image here, and initSelectImg,
		// invisibleSelectImg and visibleSelectImg walk the whole list.
		selectImgs = new ArrayList<ImageView>();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_shop8, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The holder may come from a recycled row whose countdown was started for another item and
		// writes into the same text_behind, so it is stopped before this row decides its status.
		holder.countDown.stopCountDown();

		// 记录被选中的商品
		holder.image_select.setTag(false);
		// The tag holds the selected flag, and binding resets it to false.
		selectImgs.add(holder.image_select);

		if (list.get(position) != null) {
			MeGoodsSeckill meGoodsSeckill = list.get(position);
			// 设置商品图片
			String imageUrl = meGoodsSeckill.getImageUrl();
			// An empty path shows the bundled load_01_02 drawable instead of fetching a picture.
			if (!StringUtils.isEmpty(imageUrl))
				holder.image_main.setImageUrl(NewAPI.baseURL_pic + imageUrl,
						imageLoader);
			else
				holder.image_main.setImageResource(R.drawable.load_01_02);

			// 设置秒杀开始或结束时间
			String longTimeStr = meGoodsSeckill.getLongTime();
			// longTime is the sale duration in seconds, as the detail reads it; scaled to
			// milliseconds and added to each start time. Empty text leaves 0, and text that is not
			// a whole number makes Long.parseLong throw.
			long longTime = 0;
			if (!StringUtils.isEmpty(longTimeStr))
				longTime = Long.parseLong(longTimeStr) * 1000;

			String startTimes = meGoodsSeckill.getStartTimes();
			// Missing or empty start times are treated as a sale that is running now.
			if (startTimes == null || "".equals(startTimes))
				holder.text_behind.setText("正在进行");
			else {

				// Several start times are packed into one string with "@#@#@#" between them;
				// "t1@#@#@#t2" splits into two entries.
				String[] split = startTimes.split("@#@#@#");

				// A string without the separator gives one element, so this branch handles a
				// single start time.
				if (split == null || split.length < 2) {// 只有一个时间
					long timeStamp = timeUtil.getTimeStamp(startTimes);
					// Example: with start T and longTime 3,600,000 ms, a clock after T+3,600,000
					// shows the sale as passed, a clock from T to T+3,600,000 shows it in
					// progress, and a clock before T starts a countdown.
					long currentTimeMillis = System.currentTimeMillis();

					// 在时间段之后
					if (currentTimeMillis > timeStamp + longTime) {
						holder.text_behind.setText("秒杀已过");
					} else if (currentTimeMillis <= timeStamp + longTime
							&& currentTimeMillis >= timeStamp) {
						holder.text_behind.setText("正在进行");
					} else {// 在时间段之前
						// The returned array is read as day, hour, minute and second at indexes 0
						// to 3, and it seeds the countdown shown in text_behind.
						int[] timeBetweenNow = timeUtil
								.getTimeBetweenNow(startTimes);
						int day = timeBetweenNow[0];
						int hour = timeBetweenNow[1];
						int minute = timeBetweenNow[2];
						int second = timeBetweenNow[3];

						holder.countDown.initCountDown(day, hour, minute, second,
								holder.text_behind);
						holder.countDown.startCountDown();
					}

				} else {

					// 多个时间段
					long[] startTimesLong = new long[split.length];

					// Each part is turned into a timestamp, so the indexes here match those of
					// split.
					for (int i = 0; i < startTimesLong.length; i++) {
						startTimesLong[i] = timeUtil.getTimeStamp(split[i]);
					}

					// When TimeUtil reports that one of the windows of length longTime contains
					// the present, the row simply shows the sale as in progress.
					if (timeUtil.isKillTimeIn(startTimesLong, longTime)) {
						holder.text_behind.setText("正在进行");
					} else {// 时间段之前

						// 找出还未降价的时间
						int needchangeTime = -1;
						long currentTimeMillis = System.currentTimeMillis();

						// The first index in array order whose start is still ahead is chosen; for
						// example, with starts at 9:00, 12:00 and 18:00 and a clock at 13:00,
						// index 2 is picked.
						for (int i = 0; i < startTimesLong.length; i++) {
							if (needchangeTime == -1) {
								if (currentTimeMillis < startTimesLong[i]) {
									needchangeTime = i;
								}
							}

						}

						if (needchangeTime != -1) {
							// This row's countdown is stopped before it restarts on this row's
							// label.
							holder.countDown.stopCountDown();
							int[] timeBetweenNow = timeUtil
									.getTimeBetweenNow(split[needchangeTime]);

							int day = timeBetweenNow[0];
							int hour = timeBetweenNow[1];
							int minute = timeBetweenNow[2];
							int second = timeBetweenNow[3];

							holder.countDown.initCountDown(day, hour, minute, second,
									holder.text_behind);
							holder.countDown.startCountDown();
						} else {// 表示已经过了今天的所有时间段
							// No start time lies ahead, so every window for these times is treated
							// as over.
							holder.text_behind.setText("秒杀已过");
						}

					}

				}

			}

			// 设置秒杀商品名称
			String name = meGoodsSeckill.getName();
			if (!StringUtils.isEmpty(name))
				holder.text_itemname.setText(name);
			else
				holder.text_itemname.setText("");

			// 设置秒杀价格
			String seckillPrice = meGoodsSeckill.getSeckillPrice();

			if (!StringUtils.isEmpty(seckillPrice))
				holder.text_itemprice.setText(seckillPrice);
			else
				holder.text_itemprice.setText("");

			// 设置收藏人数
			String countCollect = meGoodsSeckill.getCountCollect();

			// The count gets the unit "人" appended; for example "25" is shown as "25人".
			if (!StringUtils.isEmpty(countCollect))
				holder.text_collection.setText(countCollect + "人");
			else
				holder.text_collection.setText("");

			// 设置原价
			if (meGoodsSeckill.getInnerMeGoods() != null) {
				String originalPrice = meGoodsSeckill.getInnerMeGoods()
						.getOriginalPrice();
				if (!StringUtils.isEmpty(originalPrice))
					holder.text_originalprice.setText(originalPrice);
				else
					holder.text_originalprice.setText("");

			}

		}

		return convertView;
	}

	/**
	 * 
	 * 初始化所有图片的选中状态
	 */
	public void initSelectImg() {
		// Clears the selected flag and sets the normal drawable on every recorded select image.
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setTag(false);

				selectImgs.get(i).setImageResource(R.drawable.select_normal);
			}
		}
	}

	/**
	 * 
	 * 隐藏所有选择图片
	 */
	public void invisibleSelectImg() {

		// Hides every recorded select image with GONE, so they take no space in their rows.
		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	 * 显示所有选择图片
	 */
	public void visibleSelectImg() {

		if (selectImgs.size() > 0) {
			for (int i = 0; i < selectImgs.size(); i++) {
				selectImgs.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Because a countdown belongs to each holder, it travels with the recycled view, which is why
	 * getView stops it before rebinding.
	 */
	private class ViewHolder {
		@ViewInject(R.id.image_select_shop8)
		ImageView image_select;
		@ViewInject(R.id.image_main)
		NetworkImageView image_main;
		@ViewInject(R.id.text_day)
		TextView text_day;
		@ViewInject(R.id.text_hour)
		TextView text_hour;
		@ViewInject(R.id.text_minute)
		TextView text_minute;
		@ViewInject(R.id.text_second)
		TextView text_second;
		@ViewInject(R.id.text_behind)
		TextView text_behind;
		@ViewInject(R.id.text_itemname)
		TextView text_itemname;
		@ViewInject(R.id.text_itemprice)
		TextView text_itemprice;
		@ViewInject(R.id.text_collection)
		TextView text_collection;
		@ViewInject(R.id.text_originalprice)
		TextView text_originalprice;
		// 本行的倒计时
		TimeUtil countDown = new TimeUtil();
	}

}
