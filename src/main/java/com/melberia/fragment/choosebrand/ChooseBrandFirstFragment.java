/*
 * Shows a list of car brands, passed in through the fragment arguments, in a LetterListView.
 * onCreate copies the arguments into a fresh list and builds the adapter. onCreateView then
 * inflates the layout and attaches that adapter, so the adapter already exists by the time the
 * view is made.
 */
package com.melberia.fragment.choosebrand;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melberia.adapter.choose.ChooseBrandFirstAdapter;
import com.melberia.beans.brand.CarBrandBean;
import com.melberia.widget.letter.LetterListView;
import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseBrandFirstFragment extends Fragment {

	private View mView;
	private Context mContext;

	/**
	 * 数据列表
	 */
	private List<CarBrandBean> dataList;
	private ChooseBrandFirstAdapter letterAdapter;
	private LetterListView letterlist_choosebrand;

	/**
	 * Reads the serialized brand list stored under "dataList" and copies it into dataList, the
	 * same list object the adapter is built on.
	 */
	private void getDataFromArgument() {
		Bundle bundle = getArguments();
		@SuppressWarnings("unchecked")
		List<CarBrandBean> list = (List<CarBrandBean>) bundle
				.getSerializable("dataList");
		if (list.size() > 0) {
			dataList.addAll(list);
		}

		letterAdapter = new ChooseBrandFirstAdapter(dataList, mContext);
	}

	private void initControl() {
		mContext = getActivity();
		dataList = new ArrayList<CarBrandBean>();
	}

	private void initView() {
		letterlist_choosebrand = (LetterListView) mView
				.findViewById(R.id.letterlist_choosebrand);

		letterlist_choosebrand.setAdapter(letterAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControl must run first, because it sets mContext and creates dataList, and
		// getDataFromArgument uses both.
		initControl();
		getDataFromArgument();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_choosebrand_first, null);
		initView();
		return mView;
	}
}
