package com.melberia.fragment.upkeep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.R;

/**
 * 保养预约 - 到店: the owner brings the car to the shop in the chosen slot.
 */
public class UpKeepComeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fmg_upkeep_come, container, false);
	}
}
