/*
 * Base for the tab containers. Each one inflates a holder layout, places the subclass's root
 * fragment into R.id.tab_container through its child FragmentManager, and lets the host pop pages
 * pushed within that tab with popFragment.
 */
package com.dratetec.android.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.R;

/**
 * 底部tab的容器：把tab的根页面放进自己的子FragmentManager，子页面用getParentFragment()找到它
 */
public abstract class TabBaseContainerFragment extends Fragment {

	/** 这个tab的根页面 **/
	protected abstract Fragment createRootFragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tab_container, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After a recreation, the child manager restores the old root itself, so a new root is
		// added only when the container is empty.
		if (getChildFragmentManager().findFragmentById(R.id.tab_container) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.tab_container, createRootFragment()).commit();
		}
	}

	/**
	 * 返回键：弹出本tab压栈的页面
	 * @return 有页面弹出时为true
	 */
	public boolean popFragment() {
		FragmentManager fm = getChildFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			return true;
		}
		return false;
	}
}
