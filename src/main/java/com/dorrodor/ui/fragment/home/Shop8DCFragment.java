/*
 * Lets the user pick self-pickup or express delivery for a seckill item read from the arguments,
 * then signals the host to move on. Tapping either check image swaps which delivery section is
 * visible and which box is checked; self-pickup is selected when the view is first built.
 * Submitting sends a "toSuccessFmg" broadcast for the host to switch screens, and the
 * pickup-address area opens DeliveryAddrActivity for a result with request code 6001.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.ui.activity.DeliveryAddrActivity;

public class Shop8DCFragment extends Fragment {
    private View mView;
    private Context mContext;

    private MeGoodsSeckill meGoodsSeckill;
    private String pickUpData;

    private Button btn_submit;//提交按钮
    private ImageView image_byself;//自提图片
    private ImageView image_express;//快递图片
    private RelativeLayout layout_byself;//自提
    private RelativeLayout layout_express;//快递
    private RelativeLayout layout_getaddr;//自提时，取货地址区域

    //==========自提与快递区域============================
    private int getGoodsType = 0;//取货方式

    /**
     * Keeps the two options exclusive: true shows layout_byself and checks image_byself while
     * hiding layout_express and unchecking image_express, and false does the reverse.
     */
    private void changeAddrTypeUI(boolean isByself){
        layout_byself.setVisibility(isByself ? View.VISIBLE : View.GONE);
        layout_express.setVisibility(isByself ? View.GONE : View.VISIBLE);
        image_byself.setImageResource(isByself ? R.drawable.check_box_n : R.drawable.check_box_un);
        image_express.setImageResource(isByself ? R.drawable.check_box_un : R.drawable.check_box_n);
    }

    /**
     * Requires arguments to be set, since the bundle is used without a null check; meGoodsSeckill
     * stays null when "data" is absent.
     */
    private void getDataFromIntent(){
        Bundle bundle = getArguments();
        if(bundle.getSerializable("data") != null){
            meGoodsSeckill = (MeGoodsSeckill) bundle.getSerializable("data");
        }
    }

    private void initControl(){
        mContext = getActivity();
    }


    /**
     * Must run after mView is inflated and before setListener and changeAddrTypeUI, which use
     * these views.
     */
    private void initView() {
        btn_submit = (Button) mView.findViewById(R.id.btn_submit);
        image_byself = (ImageView) mView.findViewById(R.id.image_byself);
        image_express = (ImageView) mView.findViewById(R.id.image_express);
        layout_byself = (RelativeLayout) mView.findViewById(R.id.layout_byself);
        layout_express = (RelativeLayout) mView.findViewById(R.id.layout_express);
        layout_getaddr =(RelativeLayout) mView.findViewById(R.id.layout_getaddr);
    }

    private void setListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No data goes with the broadcast; what appears next is up to whatever receives
                // "toSuccessFmg".
                sendBroad();
            }
        });
        image_byself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAddrTypeUI(true);
            }
        });
        image_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAddrTypeUI(false);
            }
        });

        layout_getaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"自提时，跳转取货地址列表",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext,DeliveryAddrActivity.class);
                // 6001 is the request code passed back to onActivityResult, which only hands the
                // result to the superclass.
                startActivityForResult(intent, 6001);
            }
        });
        layout_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"快递时，跳转收货地址列表，更换收货地址",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 发送广播，通知切换到成功界面
     */
    private void sendBroad() {
        Intent intent=new Intent();
        intent.setAction("toSuccessFmg");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControl();
        getDataFromIntent();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fmg_shop8dc,null);
        initView();//初始化控件
        setListener();//初始化监听
        // Runs after initView so the views exist, giving the first layout the self-pickup state.
        changeAddrTypeUI(true);//默认选择自提
        return mView;
    }
}
