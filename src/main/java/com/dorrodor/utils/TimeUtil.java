package com.dorrodor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"), gaps to now, and a one-second
 * countdown shown in a TextView.
 */
public class TimeUtil {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long remain; // seconds
	private TextView countView;
	private String[] units = { "天", "小时", "分", "秒" };

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (remain > 0) {
				remain--;
			}
			showRemain();
			if (remain > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	/** Parses a date or a date and time; null if it is neither. */
	public Date stringToDate(String time) {
		String pattern = time.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Milliseconds since the epoch of the given time. */
	public long getTimeStamp(String time) {
		Date date = stringToDate(time);
		return date == null ? 0 : date.getTime();
	}

	public boolean isAfterCurrent(String time) {
		return getTimeStamp(time) > System.currentTimeMillis();
	}

	public boolean isBefourCurrent(String time) {
		return getTimeStamp(time) < System.currentTimeMillis();
	}

	/** Time left until the given time as {day, hour, minute, second}; all 0 once it has passed. */
	public int[] getTimeBetweenNow(String time) {
		long s = Math.max(0, (getTimeStamp(time) - System.currentTimeMillis()) / 1000);
		return new int[] { (int) (s / 86400), (int) (s % 86400 / 3600), (int) (s % 3600 / 60), (int) (s % 60) };
	}

	/** Whether now lies in one of the windows [start, start + length]. */
	public boolean isKillTimeIn(long[] startTimes, long length) {
		long now = System.currentTimeMillis();
		for (long start : startTimes) {
			if (now >= start && now <= start + length) {
				return true;
			}
		}
		return false;
	}

	/** "刚刚", "n分钟前", "n小时前" or "n天前" for a past time. */
	public String getTimeAgo(String time) {
		long m = Math.max(0, (System.currentTimeMillis() - getTimeStamp(time)) / 60000);
		if (m < 1) {
			return "刚刚";
		} else if (m < 60) {
			return m + "分钟前";
		} else if (m < 1440) {
			return m / 60 + "小时前";
		}
		return m / 1440 + "天前";
	}

	/** Milliseconds as {hour, minute, second}. */
	public static int[] formatMillisecond(int millisecond) {
		int s = millisecond / 1000;
		return new int[] { s / 3600, s % 3600 / 60, s % 60 };
	}

	public void initCountDown(int day, int hour, int minute, int second, TextView view) {
		remain = ((day * 24L + hour) * 60 + minute) * 60 + second;
		countView = view;
	}

	/** Unit texts put after the day, hour, minute and second. */
	public void setCountDownStrings(String day, String hour, String minute, String second) {
		units = new String[] { day, hour, minute, second };
	}

	public void startCountDown() {
		handler.removeCallbacks(tick);
		showRemain();
		handler.postDelayed(tick, 1000);
	}

	public void stopCountDown() {
		handler.removeCallbacks(tick);
	}

	private void showRemain() {
		if (countView != null) {
			countView.setText(remain / 86400 + units[0] + remain % 86400 / 3600 + units[1]
					+ remain % 3600 / 60 + units[2] + remain % 60 + units[3]);
		}
	}
}
