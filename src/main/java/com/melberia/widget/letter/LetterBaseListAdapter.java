package com.melberia.widget.letter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for LetterListView. setContainerList groups the items by the first letter of their
 * text (pinyin initial for Chinese), sorted A-Z with '#' last, and puts a letter row made by
 * create(letter) before each group.
 */
public abstract class LetterBaseListAdapter<T> extends BaseAdapter {
	/** First Chinese character of each pinyin initial, in collation order. */
	private static final String PINYIN_BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

	/** Items and letter rows, in display order. */
	protected List<T> list = new ArrayList<T>();

	public abstract T create(char letter);

	public abstract View getContainerView(int position, View convertView, ViewGroup parent);

	public abstract View getLetterView(int position, View convertView, ViewGroup parent);

	public abstract String getItemString(T t);

	public abstract boolean isLetter(T t);

	public void setContainerList(List<T> items) {
		List<T> sorted = new ArrayList<T>(items);
		Collections.sort(sorted, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				return sortKey(letterOf(a)) - sortKey(letterOf(b));
			}
		});
		list = new ArrayList<T>();
		char current = 0;
		for (T item : sorted) {
			char letter = letterOf(item);
			if (letter != current) {
				list.add(create(letter));
				current = letter;
			}
			list.add(item);
		}
		notifyDataSetChanged();
	}

	/** Position of the letter row for the letter, or -1 if no item starts with it. */
	public int getLetterPosition(char letter) {
		for (int i = 0; i < list.size(); i++) {
			T t = list.get(i);
			if (isLetter(t) && letterOf(t) == letter) {
				return i;
			}
		}
		return -1;
	}

	/** The letters that have items, in display order. */
	public List<Character> getLetters() {
		List<Character> letters = new ArrayList<Character>();
		for (T t : list) {
			if (isLetter(t)) {
				letters.add(letterOf(t));
			}
		}
		return letters;
	}

	private static int sortKey(char letter) {
		return letter == '#' ? 'Z' + 1 : letter;
	}

	private char letterOf(T t) {
		String s = getItemString(t);
		if (s == null || s.trim().length() == 0) {
			return '#';
		}
		char c = s.trim().charAt(0);
		if (c < 128) {
			c = Character.toUpperCase(c);
			return c >= 'A' && c <= 'Z' ? c : '#';
		}
		for (int i = PINYIN_BOUNDS.length() - 1; i >= 0; i--) {
			if (COLLATOR.compare(String.valueOf(c), PINYIN_BOUNDS.substring(i, i + 1)) >= 0) {
				return PINYIN_LETTERS.charAt(i);
			}
		}
		return '#';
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isLetter(list.get(position)) ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isLetter(list.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return isLetter(list.get(position)) ? getLetterView(position, convertView, parent)
				: getContainerView(position, convertView, parent);
	}
}
