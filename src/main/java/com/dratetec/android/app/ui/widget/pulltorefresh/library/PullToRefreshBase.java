/*
 * A vertical LinearLayout that wraps a list view built by the subclass, with header and footer
 * TextView indicators that start at zero height. onInterceptTouchEvent takes over a vertical drag
 * once checkPull sees it at the matching end of the list. onTouchEvent then grows that indicator
 * with the drag and, on a release past mIndicatorHeight, enters REFRESHING and calls the listener.
 * While the state is REFRESHING, every touch goes to the list until onRefreshComplete returns to
 * IDLE and collapses both indicators.
 */
package com.dratetec.android.app.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表容器：在列表顶部下拉或底部上拉超过提示条高度后松开即开始刷新，
 * 刷新结束后由调用者调用 onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int IDLE = 0, PULL_START = 1, PULL_END = 2, REFRESHING = 3;

	private final T mRefreshableView;
	private final TextView mHeader, mFooter;
	private final int mTouchSlop, mIndicatorHeight;
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener2<T> mListener;
	private int mState = IDLE;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 50dp in pixels, for example 150 at density 3.0; a pull must reach this height to
		// start a refresh.
		mIndicatorHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeader = newIndicator(context);
		mFooter = newIndicator(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the list take whatever space the indicators leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// This call comes after the list exists because the ListView override attaches the header
		// to the list itself.
		addIndicators(mHeader, mFooter);
	}

	private TextView newIndicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 默认把提示条放在列表的上方和下方
	 */
	protected void addIndicators(View header, View footer) {
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}

	public boolean isHeaderShown() {
		return mHeader.getLayoutParams().height > 0;
	}

	public boolean isFooterShown() {
		return mFooter.getLayoutParams().height > 0;
	}

	/**
	 * 刷新结束，收起提示条
	 */
	public void onRefreshComplete() {
		mState = IDLE;
		show(mHeader, 0, null);
		show(mFooter, 0, null);
	}

	private void show(TextView view, int height, String text) {
		view.setText(text);
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	private boolean isReadyForPullStart() {
		T v = mRefreshableView;
		// Ready when the list is empty or its first row is fully in view at the top edge, padding
		// included.
		return v.getChildCount() == 0
				|| (v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop());
	}

	private boolean isReadyForPullEnd() {
		T v = mRefreshableView;
		int last = v.getChildCount() - 1;
		// Ready when the list is empty or the last adapter row is on screen with its bottom inside
		// the padded area.
		return last < 0 || (v.getLastVisiblePosition() == v.getCount() - 1
				&& v.getChildAt(last).getBottom() <= v.getHeight() - v.getPaddingBottom());
	}

	/**
	 * 根据滑动距离判断是否开始下拉或上拉
	 */
	private boolean checkPull(MotionEvent ev) {
		// dy is positive for a downward drag. A pull needs dy past the touch slop, a mode that
		// allows that end, and a list that sits at that end.
		float dy = ev.getY() - mDownY;
		if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
			mState = PULL_START;
		} else if (-dy > mTouchSlop && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
			mState = PULL_END;
		}
		// A state set earlier in the gesture keeps the result true even when this move alone would
		// not qualify.
		return mState == PULL_START || mState == PULL_END;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mState == REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture records its start point and resets the state; returning false lets
			// the list receive the down event.
			mDownY = ev.getY();
			mState = IDLE;
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkPull(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mState == REFRESHING) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mState = IDLE;
			return true;
		}
		if (mState == IDLE && !checkPull(ev)) {
			return true;
		}
		boolean start = mState == PULL_START;
		TextView view = start ? mHeader : mFooter;
		// This is half the drag in the pull direction and is never negative; dragging 300 px down
		// from the start point gives a 150 px header.
		int distance = Math.max(0, (int) ((start ? 1 : -1) * (ev.getY() - mDownY) / 2));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			show(view, distance, distance >= mIndicatorHeight ? "松开刷新" : (start ? "下拉刷新" : "上拉加载更多"));
			break;
		case MotionEvent.ACTION_UP:
			// On a release far enough out, the indicator settles at full height and the listener
			// is told once; otherwise the indicator collapses.
			if (distance >= mIndicatorHeight) {
				mState = REFRESHING;
				show(view, mIndicatorHeight, "正在加载...");
				if (mListener != null) {
					if (start) {
						mListener.onPullDownToRefresh(this);
					} else {
						mListener.onPullUpToRefresh(this);
					}
				}
			} else {
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			break;
		}
		return true;
	}
}
