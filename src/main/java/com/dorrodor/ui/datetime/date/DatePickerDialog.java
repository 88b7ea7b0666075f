/*
 * Builds a date picker entirely in code: a header with the selected year and day, a page with
 * month arrows and a 7-column SimpleMonthAdapter grid, a year list, and a confirm button.
 * mCalendar holds the selection. SimpleMonthAdapter reads the selection through
 * DatePickerController and registers as an OnDateChangedListener, so each selection change moves
 * the grid to the selected month before the header is redrawn. The arrows change only the month
 * being viewed, never the selection.
 */
package com.dorrodor.ui.datetime.date;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date picker dialog: a month grid with previous/next month arrows, and a year list opened by
 * tapping the year. "确定" (or a day tap, when closeOnSingleTapDay is set) reports the selection
 * to the OnDateSetListener; months are zero-based.
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController, View.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}

	public interface OnDateChangedListener {
		void onDateChanged();
	}

	/**
	 * Holds the selected date; every header text and the grid highlight are read from it.
	 */
	private final Calendar mCalendar = Calendar.getInstance();
	private final List<OnDateChangedListener> mListeners = new ArrayList<OnDateChangedListener>();
	private OnDateSetListener mCallBack;
	private boolean mVibrate = true;
	private boolean mCloseOnSingleTapDay;
	private int mMinYear = 1900;
	private int mMaxYear = 2100;

	private AccessibleDateAnimator mAnimator;
	private TextView mYearView, mDateView, mMonthView, mPrevView, mNextView, mDoneView;
	private ListView mYearList;
	private SimpleMonthAdapter mMonthAdapter;

	/**
	 * month is zero-based as in Calendar, so (2024, 0, 15) selects 15 January 2024. The listener
	 * may be null, in which case confirming only dismisses.
	 */
	public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day,
			boolean vibrate) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.mCallBack = onDateSetListener;
		dialog.mCalendar.set(year, month, day);
		dialog.mVibrate = vibrate;
		return dialog;
	}

	public void setVibrate(boolean vibrate) {
		mVibrate = vibrate;
	}

	/**
	 * Must be called before the view is created for the year list to use it, since that list is
	 * built once in onCreateView. Equal or reversed bounds, such as (2000, 2000), throw.
	 */
	public void setYearRange(int minYear, int maxYear) {
		if (maxYear <= minYear) {
			throw new IllegalArgumentException("Year end must be larger than year start");
		}
		mMinYear = minYear;
		mMaxYear = maxYear;
	}

	public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
		mCloseOnSingleTapDay = closeOnSingleTapDay;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// requestWindowFeature has to run before the dialog receives its content, which happens
		// after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		mYearView = newText(context, 18);
		mDateView = newText(context, 24);
		mYearView.setOnClickListener(this);
		mDateView.setOnClickListener(this);
		root.addView(mYearView);
		root.addView(mDateView);

		LinearLayout dayPage = new LinearLayout(context);
		dayPage.setOrientation(LinearLayout.VERTICAL);
		LinearLayout nav = new LinearLayout(context);
		mPrevView = newText(context, 18);
		mPrevView.setText("<");
		mMonthView = newText(context, 16);
		mNextView = newText(context, 18);
		mNextView.setText(">");
		mPrevView.setOnClickListener(this);
		mNextView.setOnClickListener(this);
		nav.addView(mPrevView);
		nav.addView(mMonthView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		nav.addView(mNextView);
		dayPage.addView(nav);
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		mMonthAdapter = new SimpleMonthAdapter(context, this);
		grid.setAdapter(mMonthAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter disables header and blank cells, so taps arrive only on day cells,
				// whose getItem is non-null.
				SimpleMonthAdapter.CalendarDay day = mMonthAdapter.getItem(position);
				onDayOfMonthSelected(day.year, day.month, day.day);
			}
		});
		dayPage.addView(grid);

		List<String> years = new ArrayList<String>();
		for (int y = mMinYear; y <= mMaxYear; y++) {
			years.add(String.valueOf(y));
		}
		mYearList = new ListView(context);
		mYearList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, years));
		mYearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row index plus mMinYear gives the year, the inverse of the offset used in
				// onClick; for example, row 124 with mMinYear 1900 is 2024.
				onYearSelected(mMinYear + position);
			}
		});

		// Children are shown by index in the order added: 0 is the day page, 1 is the year list.
		mAnimator = new AccessibleDateAnimator(context, null);
		mAnimator.addView(dayPage);
		mAnimator.addView(mYearList);
		root.addView(mAnimator);

		mDoneView = newText(context, 16);
		mDoneView.setText("确定");
		mDoneView.setOnClickListener(this);
		root.addView(mDoneView);

		updateDisplay();
		return root;
	}

	private TextView newText(Context context, int sizeSp) {
		TextView text = new TextView(context);
		text.setTextSize(sizeSp);
		text.setTextColor(Color.BLACK);
		text.setGravity(Gravity.CENTER);
		// Converts 10 dp to pixels; at density 2.0 that is 20 px on each side.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		return text;
	}

	private void updateDisplay() {
		mYearView.setText(String.valueOf(mCalendar.get(Calendar.YEAR)));
		mDateView.setText((mCalendar.get(Calendar.MONTH) + 1) + "月" + mCalendar.get(Calendar.DAY_OF_MONTH) + "日");
		// Shows the month the grid is on, which can differ from the selected date after the arrows
		// are used.
		mMonthView.setText(mMonthAdapter.getYear() + "年" + (mMonthAdapter.getMonth() + 1) + "月");
		mAnimator.setDateMillis(mCalendar.getTimeInMillis());
	}

	private void notifyDateChanged() {
		for (OnDateChangedListener listener : mListeners) {
			listener.onDateChanged();
		}
		// The selection can change before the view exists, so the header is redrawn only once the
		// views are built.
		if (mAnimator != null) {
			updateDisplay();
		}
	}

	@Override
	public void onClick(View v) {
		tryVibrate();
		if (v == mYearView) {
			mAnimator.setDisplayedChild(1);
			// Scrolls the list to the selected year's row, found at the year minus mMinYear.
			mYearList.setSelection(mCalendar.get(Calendar.YEAR) - mMinYear);
		} else if (v == mDateView) {
			mAnimator.setDisplayedChild(0);
		} else if (v == mPrevView || v == mNextView) {
			// Steps the viewed month only. From January 2024 (month 0) the back arrow gives month
			// -1 and year 2023; if 2023 is in range, setMonth(2024, -1) is normalized by the
			// adapter's Calendar to December 2023.
			int month = mMonthAdapter.getMonth() + (v == mPrevView ? -1 : 1);
			int year = mMonthAdapter.getYear() + (month < 0 ? -1 : month > 11 ? 1 : 0);
			// A step that would leave the year range does nothing.
			if (year >= mMinYear && year <= mMaxYear) {
				mMonthAdapter.setMonth(mMonthAdapter.getYear(), month);
				updateDisplay();
			}
		} else if (v == mDoneView) {
			onDone();
		}
	}

	private void onDone() {
		if (mCallBack != null) {
			mCallBack.onDateSet(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
					mCalendar.get(Calendar.DAY_OF_MONTH));
		}
		dismiss();
	}

	@Override
	public int getFirstDayOfWeek() {
		return mCalendar.getFirstDayOfWeek();
	}

	@Override
	public int getMaxYear() {
		return mMaxYear;
	}

	@Override
	public int getMinYear() {
		return mMinYear;
	}

	@Override
	public SimpleMonthAdapter.CalendarDay getSelectedDay() {
		return new SimpleMonthAdapter.CalendarDay(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDayOfMonthSelected(int year, int month, int day) {
		mCalendar.set(year, month, day);
		tryVibrate();
		notifyDateChanged();
		if (mCloseOnSingleTapDay) {
			onDone();
		}
	}

	@Override
	public void onYearSelected(int year) {
		tryVibrate();
		// The day is parked at 1 while the year and month change, so getActualMaximum is measured
		// for the target month before the day is clamped; for example, 29 February 2024 moved to
		// 2025 becomes 28 February.
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, month);
		mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		notifyDateChanged();
		mAnimator.setDisplayedChild(0);
	}

	@Override
	public void registerOnDateChangedListener(OnDateChangedListener listener) {
		mListeners.add(listener);
	}

	@Override
	public void tryVibrate() {
		// Skipped when vibration is off or the fragment is no longer attached, since the vibrator
		// service comes from the activity.
		if (mVibrate && getActivity() != null) {
			((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
		}
	}
}
