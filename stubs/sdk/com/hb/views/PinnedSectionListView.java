// Stand-in for the PinnedSectionListView widget (the library is not served), written from the app's calls.
package com.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the section row of the first visible item over the top of the list,
 * pushed up by the next section row as it arrives.
 */
public class PinnedSectionListView extends ListView {

	/** Tells which view types are section rows that stay at the top. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private PinnedSectionListAdapter sections;
	private View pinned;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sections = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
		pinned = null;
		super.setAdapter(adapter);
	}

	private boolean isSection(int position) {
		return position >= 0 && position < sections.getCount()
				&& sections.isItemViewTypePinned(sections.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (sections == null || first < 0 || getChildCount() == 0) {
			return;
		}
		int section = first;
		while (section >= 0 && !isSection(section)) {
			section--;
		}
		if (section < 0) {
			return;
		}
		pinned = sections.getView(section, pinned, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinned.layout(0, 0, width, pinned.getMeasuredHeight());
		int top = getPaddingTop();
		for (int i = 1; i < getChildCount(); i++) {
			if (isSection(first + i)) {
				top = Math.min(top, getChildAt(i).getTop() - pinned.getMeasuredHeight());
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		pinned.draw(canvas);
		canvas.restore();
	}
}
