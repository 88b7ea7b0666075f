/*
 * Shows a car's six inspection sections with their descriptions and scores, plus a list of file
 * URLs, and hosts a two-tab area. The tabs swap a SkeletonFragment or an AppearanceFragment into
 * the relativeLayout4 container. onCreate sets up a Volley queue and two SharedPreferences and
 * reads the UsCar from "usCarData". onCreateView then finds the views, installs the first tab and
 * builds the lists for CarParticularAdapter. Each child gets a new Bundle holding the same UsCar
 * under "usCarData", the key both child fragments read, and the queue is stopped in onDestroy.
 */
package com.melberia.fragment.buycar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melberia.adapter.carparticular.CarParticularAdapter;
import com.melberia.beans.UsCar;
import com.melberia.beans.particular.CarParticular;
import com.melberia.beans.particular.ResultData;
import com.dorrodor.R;
import com.dorrodor.ui.widget.newHeightListView;

import java.util.ArrayList;
import java.util.List;

public class CarConditionFragment  extends Fragment{
	private View mView;
	private newHeightListView listView1;
	private RequestQueue requestQueue;
	private StringRequest stringRequest;
	private SharedPreferences UserInformation;
	private SharedPreferences UserDefaultAddr;
	private CarParticularAdapter carParticularAdapter;
	private List<String> context1;
	private List<String> describe;
	private List<String> score;
	private ArrayList<String> imageurl;
	private UsCar usCar;
	private CarParticular carParticular;
	private ResultData resultData;
	private ImageView imageView1;
	private ImageView imageView2;
	Bundle bundle;
    FragmentManager fragManager;
    SkeletonFragment skeletonFragment;
    AppearanceFragment appearanceFragment;
    private TextView texttab1;
    private TextView texttab2;
    private ImageView image;
	
	/**
	 * The first tab is shown at start without a click. The two image views work as tab markers:
	 * the selected tab's marker gets imageitem and the other gets imageitem2.
	 */
	private void initTabs(){
		bundle=new Bundle();
		bundle.putSerializable("usCarData",usCar);
		fragManager=getChildFragmentManager();
		skeletonFragment=new SkeletonFragment();
		skeletonFragment.setArguments(bundle);
		// Uses the child fragment manager, so the swapped fragments are tied to this fragment's
		// lifecycle. replace() removes whatever child is already in relativeLayout4 before adding
		// the new one, and commit() applies the change asynchronously.
		fragManager.beginTransaction().replace(R.id.relativeLayout4,skeletonFragment).commit();
		imageView1.setBackgroundResource(R.drawable.imageitem);
		imageView2.setBackgroundResource(R.drawable.imageitem2);
		texttab1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				imageView1.setBackgroundResource(R.drawable.imageitem);
				imageView2.setBackgroundResource(R.drawable.imageitem2);
				// Each click builds a new Bundle and a new child instance, so tapping the tab that
				// is already shown still replaces it with a fresh copy.
				bundle=new Bundle();
				bundle.putSerializable("usCarData",usCar);
				fragManager=getChildFragmentManager();
				skeletonFragment=new SkeletonFragment();
				skeletonFragment.setArguments(bundle);
				fragManager.beginTransaction().replace(R.id.relativeLayout4,skeletonFragment).commit();
			}
		});
		texttab2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Mirrors the first tab: the markers swap their backgrounds, and an
				// AppearanceFragment gets the same "usCarData" argument.
				imageView1.setBackgroundResource(R.drawable.imageitem2);
				imageView2.setBackgroundResource(R.drawable.imageitem);
				bundle=new Bundle();
				bundle.putSerializable("usCarData",usCar);
				fragManager=getChildFragmentManager();
				appearanceFragment=new AppearanceFragment();
				appearanceFragment.setArguments(bundle);
				fragManager.beginTransaction().replace(R.id.relativeLayout4,appearanceFragment).commit();
				
			}
		});
		
	}
	
	/**
	 * Fills context1, describe and score in the same six-section order, body through chassis, so
	 * index i of each list refers to one section when the adapter pairs them.
	 */
	private void inidata(){
		context1=new ArrayList<String>();
		context1.add("车身检查");
		context1.add("发动机检查");
		context1.add("车内检查");
		context1.add("启动检查");
		context1.add("路试检查");
		context1.add("底盘检查");
		
		describe=new ArrayList<String>();
		describe.add(usCar.getBodyDesc());
		describe.add(usCar.getEngineDesc());
		describe.add(usCar.getInsideDesc());
		describe.add(usCar.getStartDesc());
		describe.add(usCar.getRoadDesc());
		describe.add(usCar.getChasisDesc());
		
		score=new ArrayList<String>();
		score.add(usCar.getBodyPoints());
		score.add(usCar.getEnginePoints());
		score.add(usCar.getInsidePoints());
		score.add(usCar.getStartPoints());
		score.add(usCar.getRoadPoints());
		score.add(usCar.getChasisPoints());
		imageurl=new ArrayList<String>();
		// imageurl does not depend on the six sections and may hold any count, including zero when
		// the car has no inner files. The list itself must not be null.
		for(int i=0;i<usCar.getInnerListUsCarFiles().size();i++){
			// getInnerListUsCarFiles() is called on each pass, and each file's URL is added in
			// list order.
			imageurl.add(usCar.getInnerListUsCarFiles().get(i).getFileUrl());
		}
	}
	
	private void initControl(){
		// Volley.newRequestQueue starts the queue straight away; onDestroy stops it, and its null
		// check covers a destroy that happens before this line has run.
		requestQueue = Volley.newRequestQueue(getActivity());
		UserInformation = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		UserDefaultAddr = getActivity().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
		
	}
	
	@Override
	public void onDestroy() {
		if(requestQueue!=null){
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		// Read in onCreate, after initControl, so usCar is set before onCreateView calls initTabs
		// and inidata. Without arguments getArguments() is null and this throws.
		usCar=(UsCar)getArguments().get("usCarData");
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the view is not attached here; the fragment manager adds
		// the returned view.
		mView=inflater.inflate(R.layout.fmg_carcondition,null);
		listView1=(newHeightListView)mView.findViewById(R.id.listView1);
		texttab1=(TextView)mView.findViewById(R.id.texttab1);
	    texttab2=(TextView)mView.findViewById(R.id.texttab2);
	    imageView1=(ImageView)mView.findViewById(R.id.imageView1);
	    imageView2=(ImageView)mView.findViewById(R.id.imageView2);
		// initTabs() uses the tab views, so it has to come after the findViewById calls.
		initTabs();
		inidata();
		// The adapter receives the three six-item lists together with imageurl, whose length is
		// independent of theirs.
		carParticularAdapter=new CarParticularAdapter(getActivity(),context1,describe,score,imageurl);
		listView1.setAdapter(carParticularAdapter);
		return mView;
	}	

}
