/*
 * Search screen whose layout comes from the ARSetContentView annotation; the static getIntent
 * builds an explicit intent to open it.
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

@ARSetContentView(R.layout.act_goods_search)
public class GoodsSearchAct extends BaseFragmentActivity {

	public static Intent getIntent(Context ctx) {
		return new Intent(ctx, GoodsSearchAct.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
