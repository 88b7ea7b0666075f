/*
 * Draws a vertical wheel of adapter strings around a current item, shifted by an offset of less
 * than one row. Drags and flings both go through doScroll, which turns whole rows of offset into
 * item changes; finishScrolling snaps the leftover to the nearest row and tells the scrolling
 * listeners. setCurrentItem is the only place the item changes and changing listeners are called.
 */
package com.dorrodor.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. Dragging or flinging moves the current item; when the wheel comes
 * to rest it snaps to the item in the middle row. Changing listeners hear every change of the
 * current item, scrolling listeners hear when a drag or fling starts and when it has settled.
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	/**
	 * Pixels past the current item's rest position; doScroll keeps it under one row in size.
	 */
	private int scrollOffset;
	private int itemHeight;
	private boolean scrolling;
	/**
	 * Scroller y at the previous fling frame, so each frame scrolls only by the difference.
	 */
	private int lastFlingY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector detector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Runnable flingTask = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastFlingY);
				lastFlingY = y;
				post(this);
			} else {
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		// Each row is 2.2 times the 16sp text size.
		itemHeight = (int) (paint.getTextSize() * 2.2f);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				removeCallbacks(flingTask);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				startScrolling();
				doScroll((int) dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				startScrolling();
				lastFlingY = 0;
				// The fling starts at 0 with very wide bounds, so only changes in y matter;
				// velocity is negated to match onScroll, where an upward finger gives a positive
				// dy.
				scroller.fling(0, 0, 0, (int) -vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				post(flingTask);
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// With 10 items, -1 becomes 9 and 12 becomes 2; without cycling the index is clamped
			// to the ends.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		// With 40-pixel rows an offset of 25 moves one item on and 15 stays put; either way the
		// offset then returns to 0.
		if (Math.abs(scrollOffset) > itemHeight / 2) {
			setCurrentItem(currentItem + (scrollOffset > 0 ? 1 : -1));
		}
		scrollOffset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
	}

	/** Moves the wheel by dy pixels; a positive dy brings later items up. */
	private void doScroll(int dy) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		scrollOffset += dy;
		// Integer division keeps the sign: with 40-pixel rows an offset of 95 gives 2 steps and
		// leaves 15, and -95 gives -2 and leaves -15.
		int steps = scrollOffset / itemHeight;
		int target = currentItem + steps;
		scrollOffset -= steps * itemHeight;
		// Without cycling, moving before the first item or past the last stops there with no
		// leftover offset.
		if (!cyclic && (target <= 0 && scrollOffset < 0 || target < 0)) {
			target = 0;
			scrollOffset = 0;
		} else if (!cyclic && (target >= count - 1 && scrollOffset > 0 || target > count - 1)) {
			target = count - 1;
			scrollOffset = 0;
		}
		setCurrentItem(target);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * visibleItems;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int count = itemCount();
		// One extra row each side is drawn so rows slide in while the offset is not zero; 5
		// visible items draw rows -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Half of ascent plus descent shifts the baseline so the text is centered on its row.
			float y = centerY + i * itemHeight - scrollOffset - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemCount() == 0) {
			return true;
		}
		boolean handled = detector.onTouchEvent(event);
		int action = event.getAction();
		// A fling starts while this same up event is handled, so the Scroller is busy and
		// flingTask snaps when it ends; a plain drag snaps here.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			finishScrolling();
		}
		return handled || super.onTouchEvent(event);
	}
}
