/*
 * Entry screen offering login or registration: each button opens its activity and then finishes
 * this one.
 */
package com.dorrodor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dratetec.android.annoation.ARFindViewById;
import com.dratetec.android.annoation.AROnClick;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.ActRegister;

@ARSetContentView(R.layout.act_splash)
public class ActSplash extends BaseFragmentActivity{
    /**
     * The onClick string matches the handler method name toLogin below, so renaming the method
     * means changing this string too; the same holds for toRegister.
     */
    @ARFindViewById(id = R.id.login_btn, onClick = "toLogin")
    private Button loginBtn;
    @ARFindViewById(id = R.id.registern_btn, onClick = "toRegister")
    private Button registerBtn;

    @AROnClick
    private void toLogin(View v){
        startActivity(ActLogin.getIntent(this, ActLogin.class));
        // Finishing after startActivity takes the splash off the back stack, so pressing back on
        // the login or register screen does not return here.
        finish();
    }

    @AROnClick
    private void toRegister(View v){
        startActivity(ActRegister.getIntent(this, ActRegister.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
