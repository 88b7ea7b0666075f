/*
 * Runs the form for applying to try a product. onCreate loads the layout, a Volley request queue
 * and two SharedPreferences stores. initView then fills the form from the default address and from
 * the launching Intent's extras, and setListener wires the clicks. The address row and the pickup
 * row open other activities, and onActivityResult writes what they return back into fields and
 * views. Submit validates the form, then initRequest posts a JSON payload with the stored token
 * and closes the screen on success; onResume and onStop time the visit through UserHistoryHelper.
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.mytry.ResultData;
import com.dorrodor.beans.mytry.TryCommodityDetailsBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ToastUtils;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 试用商品申请界面
 */
public class SaoActivityTryParticulars extends BaseFragmentActivity {
    /**
     * UserInformation supplies the token sent with every submit; UserDefaultAddr seeds the name,
     * phone and address shown when the screen opens.
     */
    private SharedPreferences UserInformation;
    private SharedPreferences UserDefaultAddr;
    private RequestQueue requestQueue;
    private EditText editanswer;
    private EditText editreason;
    private EditText text_conn_phone;
    private EditText text_conn_name;
    private Button submit;
    /**
     * Both status and resultData are filled from the server's reply inside initRequest's response
     * listener.
     */
    private int status;
    /**
     * Built by initRequest just before queueing, and read later by getParams when Volley actually
     * sends the request.
     */
    private String json;
    private String aid;
    private String meGoodsId;
    private String answer;
    private String reason;
    private TextView textname;
    private TextView textphone;
    private TextView textadress;
    private String address;
    private String question;
    private String phoneNum;
    private String consignee;
    private RelativeLayout layout_getaddr;
    private RelativeLayout shipping_address;
    private StringRequest stringRequest;
    private TextView text_question;
    private TextView text_pickupaddr;
    private ResultData resultData;
    private Boolean issao;
    private ImageView image_delivery;
    private ImageView imagenocheck;
    /**
     * Comma-separated pickup list from the launching Intent; its first entry is shown initially
     * and the whole string is handed to DeliveryAddrActivity.
     */
    private String pickUpData;
    private TextView text_phonenum;
    private String boundphone;

    /**
     * Pairs each key with the value at the same position, so both arrays must keep equal length
     * and matching order; type is always "1" and shipType always "2".
     */
    private void initRequest() {
        String[] keys = new String[]{"type", "meGoodsId", "meGoodsTryId", "applyReason", "singlePerson", "singleAddress", "singlePhone", "answer", "shipType", "pickUpAddr"};
        // address is the field set from the default address and then by the address picker, not
        // the text shown in textadress.
        String[] values = new String[]{"1", meGoodsId, aid, reason, text_conn_name.getText().toString(), address, text_conn_phone.getText().toString(), answer, "2", text_pickupaddr.getText().toString()};
        try {
            // A JSONException is only printed, and the request below is still built with whatever
            // json holds at that moment.
            json = JSONUtils.createJSON(keys, values);
            Log.i("json-------json------", "是 = " + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        stringRequest = new MyRequest(Request.Method.POST, NewAPI.trygoodsubmit,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A fastjson parse failure is caught below and only printed, so in
                            // that case the user sees no toast and the form stays open.
                            TryCommodityDetailsBean regist = JSONUtils.readValue(response, TryCommodityDetailsBean.class);
                            status = regist.getStatus();
                            resultData = regist.getResultData();
                            if (null != response) {

                                // Status 1 means the application was accepted: toast and finish
                                // back to the caller; any other status keeps the form open so the
                                // user can resubmit.
                                if (status == 1) {
                                    ToastUtils.showShort(getApplicationContext(), "商品申请试用成功");
                                    finish();

                                } else {
                                    Log.i("===ActivityTryParticulars response===", "" + response);
                                    ToastUtils.showShort(getApplicationContext(), "申请失败哦！");
                                }
                            }
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures and error replies alike, so the user gets one
                // generic message.
                Toast.makeText(getApplicationContext(), "网络问题，请检查！", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", UserInformation.getString("token", ""));
                params.put("jsonData", json);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void initView() {
        editanswer = (EditText) findViewById(R.id.editanswer);
        text_conn_name = (EditText) findViewById(R.id.text_conn_name);
        text_conn_phone = (EditText) findViewById(R.id.text_conn_phone);
        shipping_address = (RelativeLayout) findViewById(R.id.shipping_address);
        layout_getaddr = (RelativeLayout) findViewById(R.id.layout_getaddr);
        editreason = (EditText) findViewById(R.id.editreason);
        textname = (TextView) findViewById(R.id.name);
        textphone = (TextView) findViewById(R.id.phone);
        textadress = (TextView) findViewById(R.id.adress);
        text_question = (TextView) findViewById(R.id.text_question);
        text_pickupaddr = (TextView) findViewById(R.id.text_pickupaddr);
        // UserDefaultAddr must be loaded before this runs, which onCreate ensures.
        textname.setText(UserDefaultAddr.getString("name", ""));
        textphone.setText(UserDefaultAddr.getString("cellPhone", ""));
        address = UserDefaultAddr.getString("address", "");
        textadress.setText(address);
        TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
        title_detail_navbar.setText("试用商品申请");
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        submit = (Button) findViewById(R.id.submit);
        // aid is sent as meGoodsTryId and meGoodsId as meGoodsId; question is only displayed above
        // the answer box.
        Intent intentgetaid = super.getIntent();
        aid = intentgetaid.getStringExtra("aid");
        meGoodsId = intentgetaid.getStringExtra("meGoodsId");
        question = intentgetaid.getStringExtra("question");
        text_question.setText(question.toString());
        issao = intentgetaid.getBooleanExtra("fromSao", false);
        if (issao) {
        }
        String extraPickUpData = getIntent().getStringExtra("pickUpData");
        if (!StringUtils.isEmpty(extraPickUpData)) {
            pickUpData = extraPickUpData;
            // Only the first comma-separated entry is shown, e.g. "A,B,C" displays "A".
            text_pickupaddr.setText(pickUpData.split(",")[0]);
        }
        image_delivery = (ImageView) findViewById(R.id.image_byself);
        imagenocheck = (ImageView) findViewById(R.id.image_express);
        // Tapping express only shows a not-yet-open notice; no handler is set on image_delivery,
        // and the payload always carries shipType "2".
        imagenocheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort(getApplicationContext(), "功能暂未开放，敬请期待。");
            }
        });

    }

    private void setListener() {
        shipping_address.setOnClickListener(new View.OnClickListener() {    //收货地址

            @Override
            public void onClick(View view) {
                // Request code 101 is the one onActivityResult matches for the address picker,
                // which must reply with result code 1004.
                Intent intent = new Intent(getApplicationContext(), AddressManagerActivity.class);
                intent.putExtra("fromBill", true);
                startActivityForResult(intent, 101);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {//提交
            @Override
            public void onClick(View view) {
                // Stored in fields rather than locals because initRequest reads answer and reason
                // from them.
                answer = editanswer.getText().toString();
                reason = editreason.getText().toString();
                String getname = textname.getText().toString();
                String getphone = textphone.getText().toString();
                String getaddr = textadress.getText().toString();
                String conn_phone = text_conn_phone.getText().toString();
                String conn_name = text_conn_name.getText().toString();
                // Checks run in this order: answer and reason non-empty, then contact name and
                // phone non-empty, then the phone exactly 11 characters; for example "1380013800"
                // (10 characters) gets the length toast and nothing is sent.
                if (!"".equals(answer) && !"".equals(reason)) {
                    if (StringUtils.isEmpty(conn_name) || StringUtils.isEmpty(conn_phone)) {
                        ToastUtils.showShort(getApplicationContext(), "收获人或收获电话不能为空！");
                    } else if (conn_phone.length() != 11) {
                        ToastUtils.showShort(getApplicationContext(), "手机号码应为11位");
                    } else {

                        initRequest();
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), "问题答案或者申请理由不能为空！");
                }
            }
        });
        layout_getaddr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DeliveryAddrActivity.class);//取货点跳转
                // Without pickUpData from the launching Intent, the pickup picker is never opened
                // and the tap only logs.
                if (!StringUtils.isEmpty(pickUpData)) {
                    intent.putExtra("pickUpData", pickUpData);
                    startActivityForResult(intent, 4001);
                } else {
                    Log.i("===ActivityTryParticulars pickUpData===", "null");
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each non-empty extra replaces its view's text, but the address field is assigned even
        // when empty, and initRequest sends that field rather than the visible text.
        if (requestCode == 101 && resultCode == 1004) {       //选择收货地址请求码
            if (data != null) {
                consignee = data.getStringExtra("consignee");
                phoneNum = data.getStringExtra("phoneNum");
                address = data.getStringExtra("address");

                if (!StringUtils.isEmpty(consignee)) {
                    textname.setText(consignee);
                }
                if (!StringUtils.isEmpty(phoneNum)) {
                    textphone.setText(phoneNum);
                }
                if (!StringUtils.isEmpty(address)) {
                    textadress.setText(address);
                }
            }
        } else if (requestCode == 4001 && resultCode == 4002) {
            // The chosen pickup text goes into text_pickupaddr, which initRequest reads as
            // pickUpAddr.
            String pickUpItem = data.getStringExtra("pickUpItem");
            text_pickupaddr.setText(pickUpItem);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saotryapply);
        // The queue and preferences must exist before initView and setListener, because the views
        // read UserDefaultAddr and submit may call initRequest.
        requestQueue = Volley.newRequestQueue(this);
        UserInformation = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        UserDefaultAddr = getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue here keeps Volley from dispatching a pending submit after the
        // activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    private String openTime;

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so each visible stretch is timed separately and reported in
        // onStop under code "20101".
        openTime = UserHistoryHelper.getFormatTime();
    }

    @Override
    public void onStop() {
        UserHistoryHelper helper = new UserHistoryHelper(SaoActivityTryParticulars.this);
        helper.activityHoldTime("20101", openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }
}
