/*
 * Shows a car's twelve structural check points, numbered 1 to 12, in a list under a fixed image,
 * using the UsCar passed in the "usCarData" argument. It follows the same flow as
 * AppearanceFragment and uses the same layout and adapter, but with skeleton getters and a
 * different image. onCreateView reads the car, then inidata builds four index-aligned lists:
 * labels, numbers, descriptions and URLs. CarContextAdapter receives these lists together.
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

public class SkeletonFragment extends Fragment{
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
	 * All four lists are filled in the same order, so entry i pairs label i with number i and with
	 * the values from getSkeleton(i+1) and getSkeleton(i+1)Url. Changing one list means changing
	 * all four.
	 */
	private void inidata(){
		context1=new ArrayList<String>();
		number=new ArrayList<String>();
		context1.add("左A柱");
		context1.add("左B柱");
		context1.add("左C柱");
		context1.add("右A柱");
		context1.add("右B柱");
		context1.add("右C柱");
		context1.add("左前纵梁");
		context1.add("右前纵梁");
		context1.add("左前减震座");
		context1.add("右前减震座悬吊部位");
		context1.add("左后减震座悬吊部位");
		context1.add("右后减震座悬吊部位");
		number.add("1");
		number.add("2");
		number.add("3");
		number.add("4");
		number.add("5");
		number.add("6");
		number.add("7");
		number.add("8");
		number.add("9");
		number.add("10");
		number.add("11");
		number.add("12");
		
		describe=new ArrayList<String>();
		describe.add(usCar.getSkeleton1());
		describe.add(usCar.getSkeleton2());
		describe.add(usCar.getSkeleton3());
		describe.add(usCar.getSkeleton4());
		describe.add(usCar.getSkeleton5());
		describe.add(usCar.getSkeleton6());
		describe.add(usCar.getSkeleton7());
		describe.add(usCar.getSkeleton8());
		describe.add(usCar.getSkeleton9());
		describe.add(usCar.getSkeleton10());
		describe.add(usCar.getSkeleton11());
		describe.add(usCar.getSkeleton12());
		
		describeurl=new ArrayList<String>();
		describeurl.add(usCar.getSkeleton1Url());
		describeurl.add(usCar.getSkeleton2Url());
		describeurl.add(usCar.getSkeleton3Url());
		describeurl.add(usCar.getSkeleton4Url());
		describeurl.add(usCar.getSkeleton5Url());
		describeurl.add(usCar.getSkeleton6Url());
		describeurl.add(usCar.getSkeleton7Url());
		describeurl.add(usCar.getSkeleton8Url());
		describeurl.add(usCar.getSkeleton9Url());
		describeurl.add(usCar.getSkeleton10Url());
		describeurl.add(usCar.getSkeleton11Url());
		describeurl.add(usCar.getSkeleton12Url());
		// Writes the label list to the log in one line, which helps check what the adapter will
		// get.
		LogUtil.i("FUCK","----"+context1.toString());
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read in onCreateView, not onCreate, so it must come before inidata in this method.
		// Without arguments this throws, and a missing key makes inidata fail on its first getter.
		usCar=(UsCar)getArguments().get("usCarData");
		LogUtil.i("FUCK","=="+"11111=="+usCar);
		// This is the same layout AppearanceFragment uses; the image set below is what tells the
		// two screens apart.
		mView=inflater.inflate(R.layout.fmg_carbuycontext,null);
		listView1=(newHeightListView)mView.findViewById(R.id.listView1);
		imageView1 = (ImageView)mView.findViewById(R.id.imageView1);
		imageView1.setImageResource(R.drawable.image_cartwo);
		inidata();
		// The adapter pairs the lists by position, so all four must have the same length, twelve
		// here.
		contextAdapter=new CarContextAdapter(getActivity(),context1,number,describe,describeurl);
		listView1.setAdapter(contextAdapter);
		return mView;
	}

}
