/*
 * Fills the equipment screen's text fields directly from the UsCar passed as "usCarData". onCreate
 * stores the car, and onCreateView inflates the layout, looks up each field and sets its text. The
 * screen has no list, adapter or network use.
 */
package com.melberia.fragment.buycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melberia.beans.UsCar;
import com.dorrodor.R;

public class CarEquipmentFragment extends Fragment{
	private View mView;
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
	private UsCar usCar;
	
	private void initControl(){
		// onCreate runs before onCreateView, so usCar is set when the texts are written. Without
		// arguments getArguments() is null and this throws.
		usCar=(UsCar)getArguments().get("usCarData");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fmg_carequipment,null);
		attribute1=(TextView)mView.findViewById(R.id.attribute1);
		attribute2=(TextView)mView.findViewById(R.id.attribute2);
		attribute3=(TextView)mView.findViewById(R.id.attribute3);
		attribute4=(TextView)mView.findViewById(R.id.attribute4);
		attribute5=(TextView)mView.findViewById(R.id.attribute5);
		attribute6=(TextView)mView.findViewById(R.id.attribute6);
		attribute7=(TextView)mView.findViewById(R.id.attribute7);
		attribute8=(TextView)mView.findViewById(R.id.attribute8);
		attribute9=(TextView)mView.findViewById(R.id.attribute9);
		attribute11=(TextView)mView.findViewById(R.id.attribute11);
		attribute12=(TextView)mView.findViewById(R.id.attribute12);
		attribute13=(TextView)mView.findViewById(R.id.attribute13);
		attribute14=(TextView)mView.findViewById(R.id.attribute14);
		// Values are shown as the getters return them, with no unit or formatting, except for the
		// price line below.
		attribute1.setText(usCar.getFuelType());
		attribute2.setText(usCar.getDischarge());
		attribute3.setText(usCar.getCylinder());
		attribute4.setText(usCar.getPower());
		attribute5.setText(usCar.getEmission());
		attribute6.setText(usCar.getShiftType());
		attribute7.setText(usCar.getNumSrs());
		attribute8.setText(usCar.getDriveType());
		attribute9.setText(usCar.getDriveType());
		attribute11.setText(usCar.getOtherConfig());
		attribute12.setText(usCar.getRegisterTime());
		// Built by string concatenation, so a null getBuyPrice() result appears as the text "null"
		// between the prefix and the unit.
		attribute13.setText("原始价格"+usCar.getBuyPrice()+"元");
		// Set to empty on purpose, so any text the layout gives this field is replaced.
		attribute14.setText("");
		return mView;
	}

}
