/*
 * Shows survey details for a car in a set of text fields, taken from the UsCar passed as
 * "usCarData". onCreate calls initControl, which stores the car, creates a Volley queue and opens
 * two SharedPreferences files. onCreateView inflates the layout, looks up the fields and copies
 * getter values into them, and onDestroy stops the queue. The fields are written only once, when
 * the view is created, so a later change to usCar does not show until the view is built again.
 */
package com.melberia.fragment.buycar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melberia.beans.UsCar;
import com.dorrodor.R;

public class CarSurveyFragment extends Fragment{
	private View mView;
	private RequestQueue requestQueue;
	private StringRequest stringRequest;
	private SharedPreferences UserInformation;
	private SharedPreferences UserDefaultAddr;
	private UsCar usCar;
	private TextView attribute1;
	private TextView attribute2;
	private TextView attribute3;
	private TextView attribute4;
	private TextView attribute5;
	private TextView attribute6;
	private TextView attribute7;
	private TextView attribute8;
	private TextView attribute9;
	private TextView attribute10;
	private TextView attribute11;
	private TextView attribute12;
	private TextView attribute13;
	private TextView attribute14;
	private TextView attribute15;
	private TextView attribute16;
	private TextView attribute17;
	private TextView attribute18;
	private TextView attribute19;
	private TextView attribute20;
	private TextView attribute21;
	private TextView attribute22;
	private TextView attribute23;
	private TextView attribute24;
	private TextView attribute25;
	private TextView attribute26;
	private TextView attribute27;
	private TextView attribute28;
	private TextView attribute29;
	
	/**
	 * Runs from onCreate, so usCar is in place before onCreateView. Requires "usCarData" in the
	 * arguments, or getArguments() returns null and this throws.
	 */
	private void initControl(){
		usCar=(UsCar)getArguments().get("usCarData");
		// Volley.newRequestQueue starts its dispatcher threads at once; they run until onDestroy
		// calls stop().
		requestQueue = Volley.newRequestQueue(getActivity());
		// MODE_PRIVATE means these preference files can be read only by this app; the names must
		// match the ones CarConditionFragment opens to share the same data.
		UserInformation = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		UserDefaultAddr = getActivity().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the view is not attached here; the fragment manager adds
		// the returned view.
		mView=inflater.inflate(R.layout.fmg_carsurvey,null);
		attribute1=(TextView)mView.findViewById(R.id.attribute1);
		attribute2=(TextView)mView.findViewById(R.id.attribute2);
		attribute3=(TextView)mView.findViewById(R.id.attribute3);
		attribute4=(TextView)mView.findViewById(R.id.attribute4);
		attribute5=(TextView)mView.findViewById(R.id.attribute5);
		attribute6=(TextView)mView.findViewById(R.id.attribute6);
		attribute7=(TextView)mView.findViewById(R.id.attribute7);
		attribute8=(TextView)mView.findViewById(R.id.attribute8);
		attribute9=(TextView)mView.findViewById(R.id.attribute9);
		attribute10=(TextView)mView.findViewById(R.id.attribute10);
		attribute12=(TextView)mView.findViewById(R.id.attribute12);
		attribute14=(TextView)mView.findViewById(R.id.attribute14);
		attribute15=(TextView)mView.findViewById(R.id.attribute15);
		attribute16=(TextView)mView.findViewById(R.id.attribute16);
		attribute20=(TextView)mView.findViewById(R.id.attribute20);
		attribute21=(TextView)mView.findViewById(R.id.attribute21);
		attribute22=(TextView)mView.findViewById(R.id.attribute22);
		attribute23=(TextView)mView.findViewById(R.id.attribute23);
		attribute24=(TextView)mView.findViewById(R.id.attribute24);
		attribute25=(TextView)mView.findViewById(R.id.attribute25);
		attribute26=(TextView)mView.findViewById(R.id.attribute26);
		attribute27=(TextView)mView.findViewById(R.id.attribute27);
		attribute28=(TextView)mView.findViewById(R.id.attribute28);
		attribute29=(TextView)mView.findViewById(R.id.attribute29);
		// All lookups come before any setText, and each call below writes to a field assigned
		// above.
		attribute1.setText(usCar.getVinCode());
		attribute2.setText(usCar.getVinCode());
		attribute3.setText(usCar.getEngineCode());
		attribute4.setText(usCar.getSeating());
		attribute5.setText(usCar.getIsImport());
		attribute6.setText(usCar.getColor());
		attribute7.setText(usCar.getRegisterTime());
		attribute8.setText(usCar.getAge());
		attribute9.setText(usCar.getLicenseCode());
		attribute10.setText(usCar.getUseType());
		attribute12.setText(usCar.getIsJqxzm());
		attribute14.setText(usCar.getIsGzszm());
		attribute15.setText(usCar.getIsNjzm());
		attribute16.setText(usCar.getOtherZm());
		attribute20.setText(usCar.getIsAccident());
		attribute21.setText(usCar.getDamageInfo());
		// The price is shown as returned, without the prefix and unit that CarEquipmentFragment
		// adds.
		attribute22.setText(usCar.getBuyPrice());
		attribute23.setText(usCar.getDamageDesc());
		attribute24.setText(usCar.getTotalPoints());
		attribute25.setText(usCar.getTechGrade());
		attribute26.setText(usCar.getAssessType());
		attribute27.setText(usCar.getAssessPrice());
		attribute28.setText(usCar.getAssessCode());
		attribute29.setText(usCar.getAssessConclusion());
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// There is no null check here. onCreate has already run by the time onDestroy is called,
		// so the queue from initControl is in place; it is stopped before super.onDestroy.
		requestQueue.stop();
		super.onDestroy();
	}

}
