/*
 * Adapts a list of UsVoiceComment to single-TextView rows, building each row's text from the
 * commenter's nickname and the comment body.
 */
package com.dorrodor.ui.adapter.interaction;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.interaction.UsUserMini;
import com.dorrodor.beans.interaction.UsVoiceComment;

import java.util.List;

/**
 * Comments under a lagua post, one "nickname：comment" line each; no nickname shows "匿名".
 */
public class LaguaCommentAdapter extends BaseAdapter {
	private List<UsVoiceComment> mList;
	private LayoutInflater mInflater;

	public LaguaCommentAdapter(List<UsVoiceComment> list, FragmentActivity activity) {
		this.mList = list;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_lagua_comment, parent, false);
		}
		UsVoiceComment item = mList.get(position);
		UsUserMini user = item.getInnerUsUser();
		// A comment without an inner user and a user with an empty nickname both end up as the
		// anonymous label.
		String nickname = user == null ? null : user.getNickname();
		// A null comment shows as nothing after the colon, so a row never reads "null"; for
		// example, an empty nickname with comment "hi" gives "匿名：hi".
		String comment = item.getComment();
		((TextView) convertView).setText((StringUtils.isEmpty(nickname) ? "匿名" : nickname) + "：" + (comment == null ? "" : comment));
		return convertView;
	}
}
