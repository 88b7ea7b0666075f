package com.melberia.fragment.upkeep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.R;

/**
 * 保养预约 - 取车: the shop fetches the car; the owner enters the pick-up address.
 */
public class UpKeepGoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fmg_upkeep_go, container, false);
	}
}
