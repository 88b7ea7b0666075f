/*
 * Shows one of two pages, event or lagua, inside the parent fragment's container, under two tab
 * labels and a publish button. Taps on the tab labels and the page saved in GlobalParams, read on
 * each resume, both go through getContainerFmg, which restyles the labels, shows or hides the
 * publish button and replaces the child page. flag_event and flag_lagua record which page is
 * showing, so a second tap on the current tab does nothing. onCreate must run before onCreateView,
 * because the click listener needs the preferences and popup built there.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.config.GlobalParams;
import com.dorrodor.ui.fragment.interaction.InteractionEventFragment;
import com.dorrodor.ui.fragment.interaction.InteractionLaguaFragment;
import com.dorrodor.ui.widget.PublishTypePopwin;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.dialogwindow.LoginWindow;

public class TabInteractionFragment extends Fragment {

	private View mView;
	private FragmentActivity mActivity;
	private TextView text_event, text_lagua, text_publish;
	private SharedPreferences mySharedPreferences;
	private boolean isFirst;
	/**
	 * After any switch one flag is true and the other false; before the first resume both are
	 * false.
	 */
	private boolean flag_event, flag_lagua;
	private SharedPreferences usInfoSP;
	private PopupWindow choosePopupWindow;
	private PublishTypePopwin publishTypePopwin;

	/**
	 * Both tab cases switch only when that page is not already showing, and they store the choice
	 * in GlobalParams so the next onResume reopens the same page.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_event:
				if (!flag_event) {
					getContainerFmg(0);
					flag_event = true;
					flag_lagua = false;
					GlobalParams.setInteractionState(0);
				}
				break;
			case R.id.text_lagua:
				if (!flag_lagua) {
					getContainerFmg(1);
					flag_lagua = true;
					flag_event = false;
					GlobalParams.setInteractionState(1);
				}
				break;
			case R.id.text_publish:
				// When the isRegister key is absent, the default false opens the login window
				// instead of the publish-type popup.
				if (usInfoSP.getBoolean("isRegister", false)) {
					publishTypePopwin.show(text_publish);
				} else {
					LoginWindow.newWindow(mActivity).show(getView());
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// The click listener reads these preferences, so they must be loaded here, before
		// onCreateView wires the listener.
		usInfoSP = mActivity.getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
		initPopupWin();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_tab_interaction, null);
		initView();
		initControl();
		return mView;
	}

	// 0: 活动, 1: 拉呱（只有拉呱页显示发布按钮）
	private void getContainerFmg(int flag) {
		// Works through the parent fragment's child manager, so this fragment must be nested in a
		// parent fragment whose layout holds the container id.
		FragmentTransaction transaction = getParentFragment()
				.getChildFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		switch (flag) {
		case 0:
			text_event.setBackgroundResource(R.drawable.activity_hover);
			text_lagua.setBackgroundResource(R.drawable.conference_normal);
			text_event.setTextColor(Color.WHITE);
			text_lagua.setTextColor(Color.rgb(213, 72, 2));
			text_publish.setVisibility(View.GONE);
			// A new page instance is built on every switch, so the state of the page it replaces
			// is not kept.
			transaction.replace(R.id.layout_container_ineraction,
					new InteractionEventFragment());
			break;
		case 1:
			text_event.setBackgroundResource(R.drawable.activity_normal);
			text_lagua.setBackgroundResource(R.drawable.conference_hover);
			text_event.setTextColor(Color.rgb(213, 72, 2));
			text_lagua.setTextColor(Color.WHITE);
			text_publish.setVisibility(View.VISIBLE);
			transaction.replace(R.id.layout_container_ineraction,
					new InteractionLaguaFragment());
			break;
		// Any other flag leaves the labels as they are and commits an empty transaction.
		default:
			break;
		}
		// No switch, including the one on each resume, adds a back stack entry, so back leaves
		// the tab instead of stepping through earlier pages.
		// Also runs from onResume. commitAllowingStateLoss avoids the IllegalStateException thrown
		// after the state is saved, at the cost of losing this transaction if the state is
		// restored.
		transaction.commitAllowingStateLoss();
	}

	private void initControl() {
		text_event.setOnClickListener(clickListener);
		text_lagua.setOnClickListener(clickListener);
		text_publish.setOnClickListener(clickListener);
	}

	private void initPopupWin() {

		publishTypePopwin = new PublishTypePopwin(mActivity);

		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_choosepopwin, null);
		((Button) view.findViewById(R.id.button_goods)).setVisibility(View.GONE);

		// The popup takes focus, and the non-null background lets a touch outside it dismiss it.
		choosePopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		choosePopupWindow.setOutsideTouchable(true);
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		choosePopupWindow.setAnimationStyle(R.style.popwinstylebottom);
	}

	private void initView() {

		text_event = (TextView) mView.findViewById(R.id.text_event);
		text_lagua = (TextView) mView.findViewById(R.id.text_lagua);
		text_publish = (TextView) mView.findViewById(R.id.text_publish);
	}

	@Override
	public void onResume() {
		super.onResume();
		new GuideUtils(mActivity).toGuide(1);
		
		// -1 is treated like 0, so with no saved choice the event page opens. Any other unlisted
		// value leaves the container and both flags as they are.
		int state = GlobalParams.getInteractionState();

		switch (state) {
		case -1:
		case 0:
			// The flag check in the click listener does not apply here, so every resume rebuilds
			// the page even when it is already showing.
			getContainerFmg(0);
			flag_event = true;
			flag_lagua = false;
			break;
		case 1:
			getContainerFmg(1);
			flag_lagua = true;
			flag_event = false;
			break;
		default:
			break;
		}
	}
}
