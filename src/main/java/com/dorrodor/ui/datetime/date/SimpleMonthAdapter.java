package com.dorrodor.ui.datetime.date;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Cells of one month for a 7-column grid: a row of weekday names, blanks up to the first day,
 * then the days. getItem gives the CalendarDay of a day cell and null for the other cells.
 */
public class SimpleMonthAdapter extends BaseAdapter implements DatePickerDialog.OnDateChangedListener {
	private static final String WEEKDAYS = "日一二三四五六";

	private final Context mContext;
	private final DatePickerController mController;
	private int mYear;
	private int mMonth;

	public SimpleMonthAdapter(Context context, DatePickerController controller) {
		mContext = context;
		mController = controller;
		controller.registerOnDateChangedListener(this);
		onDateChanged();
	}

	public int getYear() {
		return mYear;
	}

	public int getMonth() {
		return mMonth;
	}

	/** Shows the given month; month is zero-based and may run past either end of the year. */
	public void setMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		notifyDataSetChanged();
	}

	/** Follows the selection to its month. */
	@Override
	public void onDateChanged() {
		CalendarDay day = mController.getSelectedDay();
		setMonth(day.year, day.month);
	}

	private Calendar firstOfMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mYear, mMonth, 1);
		return c;
	}

	private int blanks() {
		return (firstOfMonth().get(Calendar.DAY_OF_WEEK) - mController.getFirstDayOfWeek() + 7) % 7;
	}

	@Override
	public int getCount() {
		return 7 + blanks() + firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	public CalendarDay getItem(int position) {
		int day = position - 7 - blanks() + 1;
		return day >= 1 ? new CalendarDay(mYear, mMonth, day) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position) != null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView != null ? (TextView) convertView : new TextView(mContext);
		cell.setGravity(Gravity.CENTER);
		int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		cell.setPadding(0, padding, 0, padding);
		cell.setBackgroundColor(Color.TRANSPARENT);
		cell.setTextColor(Color.BLACK);
		CalendarDay day = getItem(position);
		if (position < 7) {
			int dayOfWeek = (mController.getFirstDayOfWeek() - 1 + position) % 7;
			cell.setText(String.valueOf(WEEKDAYS.charAt(dayOfWeek)));
			cell.setTextColor(Color.GRAY);
		} else if (day == null) {
			cell.setText("");
		} else {
			cell.setText(String.valueOf(day.day));
			CalendarDay selected = mController.getSelectedDay();
			if (selected.year == day.year && selected.month == day.month && selected.day == day.day) {
				cell.setBackgroundColor(0xff33b5e5);
				cell.setTextColor(Color.WHITE);
			}
		}
		return cell;
	}

	/** A date; month is zero-based as in Calendar. */
	public static class CalendarDay {
		int year;
		int month;
		int day;

		public CalendarDay(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}
	}
}
