/*
 * Lays every adapter row side by side and shifts them all by one scroll offset. onMeasure builds
 * the rows once, onLayout places them and derives the largest offset, and the gesture detector fed
 * from dispatchTouchEvent changes the offset by drag or fling and maps taps to rows. A data change
 * or a new adapter removes the rows and goes back to the start, so the next measure builds them
 * again.
 */
package com.dorrodor.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right that scrolls and flings sideways. Every adapter row is built
 * (no recycling), which suits the short lists it shows. Taps go to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Pixels scrolled from the left edge, kept between 0 and maxOffsetX by scrollToX.
	 */
	private int offsetX;
	/**
	 * Total row width minus this view's width, never below 0; rows of 100, 120 and 80 pixels in a
	 * 250-pixel view give 50.
	 */
	private int maxOffsetX;
	/** Set once a touch turns into a drag; the rows then get a cancel instead of a click. */
	private boolean dragging;
	private Scroller scroller;
	private GestureDetector detector;
	private final Rect hit = new Rect();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	/**
	 * Each run moves to the Scroller's current x and posts itself again until the fling is done.
	 */
	private final Runnable flingTask = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollToX(scroller.getCurrX());
				post(this);
			}
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// GestureDetector's dx is the previous x minus the current x, so moving the finger
				// left gives a positive dx and a larger offset; mostly sideways drags keep the
				// parent from taking the gesture.
				if (Math.abs(dx) > Math.abs(dy)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				dragging = true;
				scrollToX(offsetX + (int) dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The velocity is negated because the offset grows as content moves left.
				scroller.fling(offsetX, 0, (int) -vx, 0, 0, maxOffsetX, 0, 0);
				post(flingTask);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A child's index is its adapter position, since onMeasure adds one child per
				// position in order.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(hit);
					if (hit.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	private void scrollToX(int x) {
		offsetX = Math.max(0, Math.min(x, maxOffsetX));
		requestLayout();
	}

	private void reset() {
		removeAllViewsInLayout();
		offsetX = 0;
		requestLayout();
		invalidate();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rows are built only when there are none, so reset is what makes a data change rebuild
		// them.
		if (adapter != null && getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			child.measure(lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// For example rows 40 and 60 pixels tall under an AT_MOST 50 spec give 50.
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: heightMode == MeasureSpec.AT_MOST ? Math.min(maxHeight, heightSize) : maxHeight;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x - offsetX, 0, x - offsetX + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		maxOffsetX = Math.max(0, x - (right - left));
		// When the rows shrink or the view widens, the offset is pulled back into the new range.
		if (offsetX > maxOffsetX) {
			scrollToX(maxOffsetX);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			dragging = false;
		}
		detector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Returning true keeps the rest of the gesture coming here even when nothing consumed this
		// event.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a drag starts, the rows are intercepted and get a cancel, so a drag never ends as a
		// row click.
		return dragging;
	}
}
