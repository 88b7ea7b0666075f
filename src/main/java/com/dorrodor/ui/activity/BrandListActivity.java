/*
 * Activity that only inflates the fmg_home_tab layout, adding nothing beyond its base activity's
 * behaviour.
 */
package com.dorrodor.ui.activity;

import android.os.Bundle;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

public class BrandListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fmg_home_tab);
    }


}
