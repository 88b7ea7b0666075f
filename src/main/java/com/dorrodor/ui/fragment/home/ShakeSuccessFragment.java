/*
 * Shows a success screen whose single button opens UserCartActivity with a "flag" extra of 3.
 */
package com.dorrodor.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrodor.R;
import com.dorrodor.ui.activity.UserCartActivity;

public class ShakeSuccessFragment extends Fragment {

    private Context mContext;
    private View mView;
    private Button btn_toshopcart;
    /**
     * Must run after inflation, since it looks the button up in mView.
     */
    private void initView() {
        btn_toshopcart=(Button) mView.findViewById(R.id.btn_toshopcart);
        btn_toshopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, UserCartActivity.class);
                intent.putExtra("flag", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context used to build the cart intent.
        mContext=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fmg_shakesuccess,null);
        initView();
        return mView;
    }
}
