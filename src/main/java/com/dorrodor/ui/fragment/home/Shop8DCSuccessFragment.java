/*
 * Shows the order success message with a masked phone number and a button that asks the host to
 * close. The phone from the "UserInformation" preferences and the "phoneNum" argument are read in
 * onCreate, before onCreateView uses them to fill the message.
 */
package com.dorrodor.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;

public class Shop8DCSuccessFragment extends Fragment {

    private Context mContext;
    private View mView;
    private String phoneNum;
    private SharedPreferences userInfoSP;
    private String phone;

    private Button btn_toother;
    private TextView text_dc_goroud;

    /**
     * Requires arguments to be set; phoneNum may still be null when the key is absent, which
     * initView checks.
     */
    private void initControl(){
        mContext=getActivity();
        userInfoSP=mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        phone=userInfoSP.getString("phone", "");
        phoneNum=getArguments().getString("phoneNum");
    }

    private void initView() {
        btn_toother=(Button) mView.findViewById(R.id.btn_toother);
        text_dc_goroud=(TextView) mView.findViewById(R.id.text_dc_goroud);
        // The check uses the stored phone and also requires the "phoneNum" argument, which the text
        // masks, to be at least 7 characters. For example, "12345678901" becomes "123****8901".
        if(!StringUtils.isEmpty(phone) && phoneNum != null && phoneNum.length() >= 7){
            // substring(7) keeps everything from index 7 on, so a longer number shows all its
            // trailing digits after the mask; when the check fails, the text from the layout is
            // left unchanged.
            String message = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
            text_dc_goroud.setText("稍后将发送至"+message+"手机号");
        }
    }

    private void setListener() {
        btn_toother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // Sends the same "finish" action as the merchant list's back arrow, leaving the
                // closing to the receiver rather than removing this fragment itself.
                intent.setAction("finish");
                mContext.sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fmg_shop8dcsuccess,null);
        initView();
        setListener();
        return mView;
    }
}
