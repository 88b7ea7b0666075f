/*
 * Lays a ListView and a vertical bar of letter TextViews in one frame, with the bar on the right.
 * The bar is rebuilt from the adapter's getLetters whenever setAdapter runs or the adapter reports
 * a change through the registered observer. A touch on the bar maps its height onto a letter and
 * scrolls the list to that letter's row.
 */
package com.melberia.widget.letter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A list with letter rows and a bar of those letters on the right; touching or sliding along the
 * bar jumps the list to the letter's row.
 */
public class LetterListView extends FrameLayout {
	private ListView listView;
	private LinearLayout letterBar;
	private LetterBaseListAdapter<?> adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildLetterBar();
		}
	};

	public LetterListView(Context context) {
		super(context);
		init(context);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		letterBar = new LinearLayout(context);
		letterBar.setOrientation(LinearLayout.VERTICAL);
		letterBar.setGravity(Gravity.CENTER);
		addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		letterBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int count = letterBar.getChildCount();
				if (count == 0) {
					return false;
				}
				// The letters sit centred in the bar, so map the touch onto their span.
				View first = letterBar.getChildAt(0);
				int top = first.getTop();
				int span = letterBar.getChildAt(count - 1).getBottom() - top;
				// The touch is scaled over the span from the first letter's top to the last
				// letter's bottom. With 4 letters, top 100 and span 200, a touch at y 160 gives 60
				// times 4 / 200 = 1, the second letter. The clamp puts touches above or below the
				// letters on the end ones.
				int index = span <= 0 ? 0 : (int) ((event.getY() - top) * count / span);
				index = Math.max(0, Math.min(index, count - 1));
				CharSequence letter = ((TextView) letterBar.getChildAt(index)).getText();
				int position = adapter.getLetterPosition(letter.charAt(0));
				if (position >= 0) {
					listView.setSelection(position);
				}
				// Returning true takes the down event, so moves along the bar keep arriving and
				// each one jumps again.
				return true;
			}
		});
	}

	public void setAdapter(LetterBaseListAdapter<?> adapter) {
		if (this.adapter != null) {
			// The old adapter is detached so its later changes no longer rebuild this bar.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		listView.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		buildLetterBar();
	}

	private void buildLetterBar() {
		letterBar.removeAllViews();
		if (adapter == null) {
			return;
		}
		List<Character> letters = adapter.getLetters();
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		for (Character letter : letters) {
			TextView text = new TextView(getContext());
			text.setText(String.valueOf(letter));
			text.setTextSize(12);
			text.setTextColor(Color.GRAY);
			text.setPadding(padding, 0, padding, 0);
			letterBar.addView(text);
		}
	}
}
