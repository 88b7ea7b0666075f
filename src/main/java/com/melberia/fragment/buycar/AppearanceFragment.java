/*
 * Shows a car's thirteen exterior entries in a list under a fixed image, using the UsCar passed in
 * the "usCarData" argument. onCreateView reads the car, inflates the layout and finds the list and
 * image. It then calls inidata, which builds four parallel lists: labels, letter codes A to M,
 * facade descriptions and facade URLs. CarContextAdapter receives all four, so index i in each
 * list describes the same entry. The car must be read before inidata runs, because inidata calls
 * its getters.
 */
package com.melberia.fragment.buycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melberia.adapter.carparticular.CarContextAdapter;
import com.melberia.beans.UsCar;
import com.dorrodor.R;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppearanceFragment extends Fragment{
	private View mView;
	private newHeightListView listView1;
	private CarContextAdapter contextAdapter;
	private List<String> context1;
	private List<String> number;
	private List<String> describe;
	private List<String> describeurl;
	private UsCar usCar;
	private ImageView imageView1;
	
	/**
	 * Fills all four lists in the same order so they line up by index. Adding or removing an entry
	 * means changing every list, or the adapter gets lists of different lengths. Getter results
	 * are added as returned, so a null description or URL becomes a null element rather than being
	 * skipped.
	 */
	private void inidata(){
		context1=new ArrayList<String>();
		number=new ArrayList<String>();
		context1.add("左前翼子板");
		context1.add("右前翼子板");
		context1.add("左前门");
		context1.add("右前门");
		context1.add("左后门");
		context1.add("右后门");
		context1.add("左后翼子板");
		context1.add("右后翼子板");
		context1.add("前保险杠");
		context1.add("引擎盖");
		context1.add("车顶");
		context1.add("行李箱盖");
		context1.add("后保险杠");
		number.add("A");
		number.add("B");
		number.add("C");
		number.add("D");
		number.add("E");
		number.add("F");
		number.add("G");
		number.add("H");
		number.add("I");
		number.add("J");
		number.add("K");
		number.add("L");
		number.add("M");

		describe=new ArrayList<String>();
		describe.add(usCar.getFacadeA());
		describe.add(usCar.getFacadeB());
		describe.add(usCar.getFacadeC());
		describe.add(usCar.getFacadeD());
		describe.add(usCar.getFacadeE());
		describe.add(usCar.getFacadeF());
		describe.add(usCar.getFacadeG());
		describe.add(usCar.getFacadeH());
		describe.add(usCar.getFacadeI());
		describe.add(usCar.getFacadeJ());
		describe.add(usCar.getFacadeK());
		describe.add(usCar.getFacadeL());
		describe.add(usCar.getFacadeM());
		
		describeurl=new ArrayList<String>();
		describeurl.add(usCar.getFacadeAUrl());
		describeurl.add(usCar.getFacadeBUrl());
		describeurl.add(usCar.getFacadeCUrl());
		describeurl.add(usCar.getFacadeDUrl());
		describeurl.add(usCar.getFacadeEUrl());
		describeurl.add(usCar.getFacadeFUrl());
		describeurl.add(usCar.getFacadeGUrl());
		describeurl.add(usCar.getFacadeHUrl());
		describeurl.add(usCar.getFacadeIUrl());
		describeurl.add(usCar.getFacadeJUrl());
		describeurl.add(usCar.getFacadeKUrl());
		describeurl.add(usCar.getFacadeLUrl());
		describeurl.add(usCar.getFacadeMUrl());
		// Writes the whole URL list to the log in one line, which lets you check the values the
		// adapter will get.
		LogUtil.i("FUCK","----"+describeurl.toString());
		
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() is null if the fragment was created without arguments, and this line then
		// throws. If the key is missing, usCar is null and inidata fails on its first getter.
		usCar=(UsCar)getArguments().get("usCarData");
		LogUtil.i("FUCK","=="+"22222=="+usCar);
		// With a null parent the XML root's layout params are not resolved against the container,
		// and the view is not attached here; the fragment manager adds the returned view.
		mView=inflater.inflate(R.layout.fmg_carbuycontext,null);
		listView1=(newHeightListView)mView.findViewById(R.id.listView1);
		imageView1=(ImageView)mView.findViewById(R.id.imageView1);
		// SkeletonFragment inflates the same layout, so this image is what sets the two screens
		// apart.
		imageView1.setImageResource(R.drawable.image_carone);
		inidata();
		contextAdapter=new CarContextAdapter(getActivity(),context1,number,describe,describeurl);
		listView1.setAdapter(contextAdapter);
		return mView;
	}

}
