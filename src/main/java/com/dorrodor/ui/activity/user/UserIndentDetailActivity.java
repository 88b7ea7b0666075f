/*
 * Shows one order's detail screen and the actions allowed for its current state. onCreate reads
 * usOrderId from the launching intent and wires the views. Every onResume posts that id with the
 * stored token, parses the reply with fastjson into a UsOrder and hands it to updataViews.
 * updataViews fills the texts, the goods list and the refund panel, and picks which of three
 * bottom buttons to show from the numeric status. Each button binder sets a label, a style and a
 * click handler, and confirmed actions go through changeOrderStatus, which posts to the server and
 * then either closes the screen or fetches the order again. The click handlers read fields that
 * updataViews wrote, so they always act on the last order that was fetched successfully.
 */
package com.dorrodor.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.UserEvaluateActivity;
import com.dorrodor.ui.activity.UserExpressActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.order.UpdataExpressActivity;
import com.dorrodor.ui.activity.order.UserRefundApplyActivity;
import com.dorrodor.ui.adapter.user.IndentInnerGoodsAdapter;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited context field and getUserInfoSP(); the token saved there is sent with
 * every request made here.
 */
public class UserIndentDetailActivity extends BaseFragmentActivity {
    /**
     * A single dialog is shared by every confirm button. Each click resets its texts and its
     * positive listener before show(), so only the handler of the button last clicked runs.
     */
    private CancleDialog cancleDialog;

    /**
     * Overwritten on every successful fetch, even with an empty value. setCheckExpress needs both
     * this and cmExpressCode to be non-empty.
     */
    private String expressCode;
    /**
     * Only replaced when the fetched order carries a non-empty pay code, so a later reply without
     * one keeps the earlier code.
     */
    private String payCode;
    private String cmExpressCode;
    /**
     * The same three views are reused for every status. setButtons hides all of them before
     * showing the ones that the status needs.
     */
    private TextView layout_order_button1;
    private TextView layout_order_button2;
    private TextView layout_order_button3;
    private RelativeLayout layout_indent_detail;
    private TextView text_indent_status;
    private TextView text_userinfo_consignee;
    private TextView text_userinfo_phone;
    private TextView text_userinfo_addr;
    private TextView text_indent_no;
    private TextView text_pay_style;
    private TextView text_pay_price;
    private TextView text_order_no;
    private TextView text_order_payno;
    private TextView text_order_createtime;
    private TextView text_order_paytime;
    private TextView text_order_sendtime;
    private TextView text_order_dealtime;
    private RelativeLayout layout_indent_refund;
    private ImageView image_refund_image;
    private TextView text_refund_reason;
    private RelativeLayout layout_refund_reason;

    /**
     * Parsed from the order's status string. It drives both setButtons and setRefundUI, and it
     * keeps its old value (0 at the start) when a reply has no status.
     */
    private int orderStatus;
    /**
     * Number of refund applications, taken from refundCount. It picks which refund reason is shown
     * and stops setRefundPay once it reaches 2.
     */
    private int refundTimes;
    /**
     * Starts true and becomes false once refundCount is 2 or more; no code in this class sets it
     * back to true.
     */
    private boolean isCounldRefund = true;
    private String usOrderId;
    private newHeightListView list_inner_goods;
    /**
     * The same list object is handed to the adapter in initControl. It is cleared and refilled in
     * place, so the list view, item clicks, the pay button and the evaluate button all index the
     * same rows.
     */
    private List<UsGoods> innerGoodsList;
    private IndentInnerGoodsAdapter indentInnerGoodsAdapter;
    private LoadingWindow loadingWindow;
    /**
     * Last non-empty price from the server, forwarded to the pay screen as goodsPrice.
     */
    private String totalPrice;

    /**
     * The order of these calls matters. initControl creates the adapter that initView attaches,
     * and setListener needs the list view that initView looks up. The order itself is first loaded
     * in onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_detail);

        getDataFromIntent();
        initTitle();
        initControl();
        initView();
        setListener();
    }

    /**
     * Fetching here, rather than only in onCreate, refreshes the order each time the user comes
     * back from the refund, pay, evaluate or upload screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * usOrderId may be null if the extra is missing. The string concatenation in the log turns
     * null into the text "null".
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        usOrderId = intent.getStringExtra("usOrderId");

        Log.i("===UserIndentDetailActivity usOrderId===", usOrderId + "");
    }

    private void setListener() {
        // position indexes innerGoodsList directly. This matches the rows because the adapter
        // wraps that same list.
        list_inner_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("meGoodsId", innerGoodsList.get(position).getMeGoodsId());
                startActivity(intent);
            }
        });
    }

    private void initControl() {
        cancleDialog = new CancleDialog(context);
        innerGoodsList = new ArrayList<UsGoods>();
        indentInnerGoodsAdapter = new IndentInnerGoodsAdapter(context, innerGoodsList);
        loadingWindow = LoadingWindow.newWindow(context);
    }

    /**
     * Builds a form POST carrying the token and usOrderId. Only status "1" with a non-null
     * resultData updates the screen. Other statuses, an empty body, malformed JSON and network
     * errors all leave the views as they were.
     */
    private void initData() {
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.orderListparticulars, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("===UserIndentDetailActivity response===", response + "");
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // getString throws JSONException when status is absent; the catch below
                        // takes it.
                        String status = obj.getString("status");
                        if ("1".equals(status)) {
                            if (!obj.isNull("resultData")) {
                                // getString returns the text form of the value, so this parses
                                // whether resultData arrives as a nested object or as a
                                // JSON-encoded string.
                                JSONObject data = new JSONObject(obj.getString("resultData"));
                                UsOrder parseObject = JSON.parseObject(data.getString("usOrder"), UsOrder.class);

                                updataViews(parseObject);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", getUserInfoSP().getString("token", ""));
                params.put("usOrderId", usOrderId);
                return params;
            }
        };

        // Volley delivers both listeners on the main thread, so updataViews may touch views
        // directly.
        VolleyManager.getInstance(context).getRequestQueue().add(dataRequest);
    }

    /**
     * Must run after initControl, because it attaches indentInnerGoodsAdapter to the list.
     */
    private void initView() {
        text_indent_status = (TextView) findViewById(R.id.text_indent_status);
        text_userinfo_consignee = (TextView) findViewById(R.id.text_userinfo_consignee);
        text_userinfo_phone = (TextView) findViewById(R.id.text_userinfo_phone);
        text_userinfo_addr = (TextView) findViewById(R.id.text_userinfo_addr);
        text_indent_no = (TextView) findViewById(R.id.text_indent_no);

        text_pay_style = (TextView) findViewById(R.id.text_pay_style);
        text_pay_price = (TextView) findViewById(R.id.text_pay_price);

        text_order_no = (TextView) findViewById(R.id.text_order_no);
        text_order_payno = (TextView) findViewById(R.id.text_order_payno);
        text_order_createtime = (TextView) findViewById(R.id.text_order_createtime);
        text_order_paytime = (TextView) findViewById(R.id.text_order_paytime);
        text_order_sendtime = (TextView) findViewById(R.id.text_order_sendtime);
        text_order_dealtime = (TextView) findViewById(R.id.text_order_dealtime);

        layout_order_button1 = (TextView) findViewById(R.id.layout_order_button1);
        layout_order_button2 = (TextView) findViewById(R.id.layout_order_button2);
        layout_order_button3 = (TextView) findViewById(R.id.layout_order_button3);

        text_refund_reason = (TextView) findViewById(R.id.text_refund_reason);
        image_refund_image = (ImageView) findViewById(R.id.image_refund_image);

        layout_indent_refund = (RelativeLayout) findViewById(R.id.layout_indent_refund);
        layout_indent_detail = (RelativeLayout) findViewById(R.id.layout_indent_detail);

        layout_refund_reason = (RelativeLayout) findViewById(R.id.layout_refund_reason);

        list_inner_goods = (newHeightListView) findViewById(R.id.list_inner_goods);
        list_inner_goods.setAdapter(indentInnerGoodsAdapter);
    }

    /**
     * Sets the fixed title, makes the left icon act like the back key and paints the title bar
     * light grey.
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.title_detail_navbar);
        title.setText("订单详情");
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RelativeLayout layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        layout_title.setBackgroundColor(0xfff5f5f5);
    }

    /**
     * Most fields are written only when the new value is non-empty, so a later reply missing a
     * value leaves the earlier text on screen. Views it makes visible are never hidden again by
     * this method.
     */
    private void updataViews(UsOrder usOrder) {
        // The detail layout is made visible here, after a reply has parsed successfully.
        layout_indent_detail.setVisibility(View.VISIBLE);
        //========物流单号=======
        cmExpressCode = usOrder.getCmExpressCode();
        expressCode = usOrder.getExpressCode();
        String pc = usOrder.getPayCode();
        if (!StringUtils.isEmpty(pc)) {
            payCode = pc;
        }
        //========订单状态=======
        String zbbStatus = usOrder.getZbbStatus();
        if (!StringUtils.isEmpty(zbbStatus)) {
            text_indent_status.setText(zbbStatus);
        }
        //==========按钮=========
        String status = usOrder.getStatus();
        if (!StringUtils.isEmpty(status)) {
            // The status string is expected to be a decimal integer; it is used both as
            // orderStatus and as the key for the special case below.
            orderStatus = Integer.parseInt(status);
            String iscomment = usOrder.getIsComment();
            // A finished order (status 5) that has already been commented on gets the return
            // button and the delete button. The evaluate button that setButtons would add for
            // status 5 is left out, and button2 is hidden.
            if (status.equals("5") && iscomment.equals("1")) {
                setRefundSales(layout_order_button1);
                layout_order_button2.setVisibility(View.GONE);
                setDeleteOrder(layout_order_button3);
            } else {
                setButtons(orderStatus, layout_order_button1, layout_order_button2, layout_order_button3);
            }
        }
        //========退款理由=======
        String refundTime = usOrder.getRefundCount();
        if (!StringUtils.isEmpty(refundTime)) {
            // Example: refundCount "2" gives refundTimes 2, which shows the second reason and
            // makes setRefundPay refuse further applications.
            refundTimes = Integer.parseInt(refundTime);
            if (refundTimes >= 2) {
                isCounldRefund = false;
            }
        }
        // "0" marks an empty reason. The first reason is shown only after exactly one application,
        // and the second only after exactly two.
        String refundReason1 = usOrder.getRefundReason1();
        if (!StringUtils.isEmpty(refundReason1)) {
            if (!"0".equals(refundReason1)) {
                if (refundTimes == 1) {
                    text_refund_reason.setText("   " + refundReason1);
                }
            }
        }
        String refundReason2 = usOrder.getRefundReason2();
        if (!StringUtils.isEmpty(refundReason2)) {
            if (!"0".equals(refundReason2)) {
                // With refundTimes 0 or 3 and above, neither branch sets the text, so
                // text_refund_reason keeps whatever it held before.
                if (refundTimes == 2) {
                    text_refund_reason.setText("   " + refundReason2);
                }
            }
        }
        //======退款界面展示=========
        if ("0".equals(refundReason1) && "0".equals(refundReason2)) {
            if (orderStatus >= 6 && orderStatus <= 12) {
                setRefundUI();
            }
        } else {
            setRefundUI();
        }

        //=============收货人信息=============
        String singleName = usOrder.getSingleName();
        if (!StringUtils.isEmpty(singleName)) {
            text_userinfo_consignee.setText("收货人: " + singleName);
        }
        String singlePhone = usOrder.getSinglePhone();
        if (!StringUtils.isEmpty(singlePhone)) {
            text_userinfo_phone.setText(singlePhone);
        }
        String singleAddress = usOrder.getSingleAddress();
        if (!StringUtils.isEmpty(singleAddress)) {
            text_userinfo_addr.setText("收货地址: " + singleAddress);
        }
        //========底部订单信息===============
        String orderCode = usOrder.getOrderCode();
        if (!StringUtils.isEmpty(orderCode)) {
            text_indent_no.setText("订单编号: " + orderCode);
            text_order_no.setText("订单编号: " + orderCode);
        }
        //支付方式
        String payType = usOrder.getPayType();
        if (!StringUtils.isEmpty(payType)) {
            String pay = "";
            if ("1".equals(payType)) {
                pay = "支付宝";
            } else if ("2".equals(payType)) {
                pay = "微信";
            } else {
                pay = "未支付";
            }
            text_pay_style.setText(pay);
        } else {
            text_pay_style.setText("未支付");
        }
        //支付金额
        String price = usOrder.getPrice();
        if (!StringUtils.isEmpty(price)) {
            // Stored so that the pay button can pass the amount to the pay screen.
            totalPrice = price;
            text_pay_price.setText("￥" + price);
        }
        //在线交易号
        String tradeCode = usOrder.getTradeCode();
        if (!StringUtils.isEmpty(tradeCode)) {
            text_order_payno.setVisibility(View.VISIBLE);
            // Only "1" gets the first channel's label here. Every other value, empty included,
            // gets the second channel's label, whereas text_pay_style shows unpaid for unknown
            // values.
            text_order_payno.setText((StringUtils.isEmpty(payType) ? "微信" : ("1".equals(payType) ? "支付宝" : "微信")) + "交易号: " + tradeCode);
        }
        //创建时间
        String addTime = usOrder.getAddTime();
        if (!StringUtils.isEmpty(addTime)) {
            text_order_createtime.setVisibility(View.VISIBLE);
            text_order_createtime.setText("创建时间: " + addTime);
        }
        //付款时间
        String payTime = usOrder.getPayTime();
        if (!StringUtils.isEmpty(payTime)) {
            text_order_paytime.setVisibility(View.VISIBLE);
            text_order_paytime.setText("付款时间: " + payTime);
        }
        //发货时间
        String sendTime = usOrder.getSendTime();
        if (!StringUtils.isEmpty(sendTime)) {
            text_order_sendtime.setVisibility(View.VISIBLE);
            text_order_sendtime.setText("发货时间: " + sendTime);
        }
        //成交时间
        String toTime = usOrder.getToTime();
        if (!StringUtils.isEmpty(toTime)) {
            text_order_dealtime.setVisibility(View.VISIBLE);
            text_order_dealtime.setText("成交时间: " + toTime);
        }
        //======商品信息================
        List<UsGoods> innerUsGoodsList = usOrder.getInnerUsGoodsList();
        // A null or empty goods list leaves the previous rows in place instead of clearing them.
        if (innerUsGoodsList != null && innerUsGoodsList.size() > 0) {
            innerGoodsList.clear();
            innerGoodsList.addAll(innerUsGoodsList);

            Log.i("--innerGoodsList--", innerGoodsList.toString() + "");
            indentInnerGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Return-goods action. On confirm it opens the refund form with isRefundGoods true and the
     * current refundTimes. Unlike setRefundPay, it does not check the count of 2 before opening.
     */
    private void setRefundSales(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("申请退货");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.setMessageText("确认申请退货吗？");
                cancleDialog.setTitleText("申请退款");
                cancleDialog.setPositiveText("确定");
                cancleDialog.setNegativeText("取消");
                cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
                    @Override
                    public void doSomething() {
                        Intent intent = new Intent(context, UserRefundApplyActivity.class);
                        intent.putExtra("usOrderId", usOrderId);
                        intent.putExtra("refundTimes", refundTimes);
                        intent.putExtra("isRefundGoods", true);
                        startActivity(intent);
                    }
                });
                cancleDialog.show();
            }
        });
    }

    //退款状态的样式
    private void setRefundUI() {
        layout_indent_refund.setVisibility(View.VISIBLE);
        int refundResourceId = 0;
        switch (orderStatus) {
            case 2:
            case 3:
                refundResourceId = R.drawable.refund_progress5j_hover;
                layout_refund_reason.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 10:
                refundResourceId = R.drawable.refund_progress3_hover;
                break;
            case 7:
            case 8:
            case 11:
                refundResourceId = R.drawable.refund_progress4tong_hover;
                break;
            case 9:
            case 12:
                refundResourceId = R.drawable.refund_progress5t_hover;
                break;
            default:
                break;
        }
        image_refund_image.setImageResource(refundResourceId);
    }

    //根据不同状态，显示相应按钮，点击效果
    private void setButtons(int orderStatus, TextView button1, TextView button2, TextView button3) {
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
        switch (orderStatus) {
            case 0:
                setDeleteOrder(button1);
                break;
            case 1:
                setCancelOrder(button2);
                setPayOrder(button1);
                break;
            case 2:
                setRefundPay(button1);
                break;
            case 3:
                setRefundPay(button1);
                break;
            case 4:
                setConfirm(button1);
                setCheckExpress(button2);
                break;
            case 5:
                setRefundSales(button3);
                setEvaluate(button1);
                setDeleteOrder(button2);
                break;
            case 6:
                setCancelRefund(button1, false);
                setContactService(button2);
                break;
            case 7:
                setContactService(button2);
                setUploadProof(button1);
                break;
            case 8:
                setContactService(button2);
                setCheckProof(button1);
                break;
            case 9:
                setDeleteOrder(button1);
                break;
            case 10:
                setContactService(button2);
                setCancelRefund(button1, true);
                break;
            case 11:
                setContactService(button1);
                break;
            case 12:
                setDeleteOrder(button1);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming calls changeOrderStatus(0). That posts to the delete endpoint and finishes this
     * activity on success.
     */
    private void setDeleteOrder(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("删除订单");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.setMessageText("确认删除订单吗？");
                cancleDialog.setTitleText("删除订单");
                cancleDialog.setPositiveText("确定");
                cancleDialog.setNegativeText("取消");
                cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
                    @Override
                    public void doSomething() {
                        changeOrderStatus(0);
                    }
                });
                cancleDialog.show();
            }
        });
    }

    /**
     * Used for statuses 6 and 10. Confirming calls changeOrderStatus(3), which posts status "3"
     * for this order.
     */
    private void setCancelRefund(TextView button, boolean isFundOnly) {
        button.setVisibility(View.VISIBLE);
        button.setText("取消申请");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.setMessageText("确认取消申请吗？");
                cancleDialog.setTitleText("取消申请");
                cancleDialog.setPositiveText("确定");
                cancleDialog.setNegativeText("取消");
                cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
                    @Override
                    public void doSomething() {
                        changeOrderStatus(3);
                    }
                });
                cancleDialog.show();
            }
        });
    }

    //支付：1
    private void setPayOrder(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("去支付");
        setSpecialBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins names with ";" and specials with a space, with no trailing separator.
                // Example: items A with spec red and B with spec L give "A;B" and "red L".
                StringBuffer nameBuffer = new StringBuffer();
                StringBuffer specialBuffer = new StringBuffer();
                for (int i = 0; i < innerGoodsList.size(); i++) {
                    UsGoods usGoods = innerGoodsList.get(i);
                    nameBuffer.append(usGoods.getName());
                    specialBuffer.append(usGoods.getSpecial());
                    if (i != innerGoodsList.size() - 1) {
                        nameBuffer.append(";");
                        specialBuffer.append(" ");
                    }
                }
                // isCart is passed as true, and payCode and totalPrice come from the last
                // successful fetch.
                toPaySelector(true, payCode, nameBuffer.toString(), specialBuffer.toString(), totalPrice);
            }
        });
    }

    //取消订单：1
    private void setCancelOrder(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("取消订单");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.setMessageText("确认取消订单吗？");
                cancleDialog.setTitleText("取消订单");
                cancleDialog.setPositiveText("确定");
                cancleDialog.setNegativeText("取消");
                cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
                    @Override
                    public void doSomething() {
                        changeOrderStatus(1);
                    }
                });
                cancleDialog.show();
            }
        });
    }

    //申请退款：2,3
    private void setRefundPay(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("申请退款");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.setMessageText("确认申请退款吗？");
                cancleDialog.setTitleText("申请退款");
                cancleDialog.setPositiveText("确定");
                cancleDialog.setNegativeText("取消");
                cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
                    @Override
                    public void doSomething() {
                        if (refundTimes < 2) {
                            Intent intent = new Intent(context, UserRefundApplyActivity.class);
                            intent.putExtra("usOrderId", usOrderId);
                            intent.putExtra("refundTimes", refundTimes);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "您的申请已经超过规定次数，不能再申请", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancleDialog.show();
            }
        });
    }

    //评价：5
    private void setEvaluate(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("评价");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserEvaluateActivity.class);
                intent.putExtra("usGoods", innerGoodsList.get(0));
                startActivity(intent);
            }
        });
    }

    //确认收货：4
    private void setConfirm(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("确认收货");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.setMessageText("确认收货吗？");
                cancleDialog.setTitleText("确认收货");
                cancleDialog.setPositiveText("确定");
                cancleDialog.setNegativeText("取消");
                cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
                    @Override
                    public void doSomething() {
                        changeOrderStatus(2);
                    }
                });
                cancleDialog.show();
            }
        });
    }

    //查看物流：4
    private void setCheckExpress(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("查看物流");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the carrier code and the tracking number must be non-empty, or a toast
                // saying the tracking number is empty is shown instead.
                if (StringUtils.isEmpty(cmExpressCode) || StringUtils.isEmpty(expressCode)) {
                    Toast.makeText(context, "快递单号为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, UserExpressActivity.class);
                    intent.putExtra("cmExpressCode", cmExpressCode);
                    intent.putExtra("expressCode", expressCode);
                    startActivity(intent);
                }
            }
        });
    }

    //查看凭证：8
    private void setCheckProof(TextView button) {
        button.setVisibility(View.VISIBLE);
        setNormalBg(button);
        button.setText("查看凭证");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //上传凭证：7
    private void setUploadProof(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("上传凭证");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdataExpressActivity.class);
                intent.putExtra("usOrderId", usOrderId);
                startActivity(intent);
            }
        });
    }

    //联系客服
    private void setContactService(TextView button) {
        button.setVisibility(View.VISIBLE);
        button.setText("联系客服");
        setNormalBg(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }

    //普通灰色背景和黑色字体
    private void setNormalBg(TextView button) {
        button.setBackgroundResource(R.drawable.btn_bg_indent);
        button.setTextColor(0xff333333);
    }

    //特殊背景和白色字体
    private void setSpecialBg(TextView button) {
        button.setBackgroundResource(R.drawable.btn_bg_indent_s);
        button.setTextColor(0xffffffff);
    }

    /**
     * style picks the endpoint and payload. 0 posts to the delete endpoint with usOrderId; 1, 2
     * and 3 post to the change endpoint with order status "0", "5" and "3". On status "1", style 0
     * closes the screen and the others fetch again.
     */
    private void changeOrderStatus(final int style) {
        Log.i("===changeOrderStatus===", "start");
        // The loading window is anchored on the detail layout. Both listeners dismiss it first, so
        // it also closes when the reply fails to parse.
        loadingWindow.show(layout_indent_detail);
        String url = "";
        switch (style) {
            case 0:
                url = NewAPI.orderDelete;
                break;
            case 1:
                url = NewAPI.changeorderDelete;
                break;
            case 2:
                url = NewAPI.changeorderDelete;
                break;
            case 3:
                url = NewAPI.changeorderDelete;
                break;
        }
        MyRequest request = new MyRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body or a missing status field only dismisses the window; no toast is
                // shown.
                loadingWindow.dismiss();
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        if ("1".equals(status)) {
                            switch (style) {
                                case 0:
                                    Toast.makeText(context, "订单删除成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                case 1:
                                    Toast.makeText(context, "订单取消成功", Toast.LENGTH_SHORT).show();
                                    initData();
                                    break;
                                case 2:
                                    Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                                    initData();
                                    break;
                                case 3:
                                    Toast.makeText(context, "取消申请成功", Toast.LENGTH_SHORT).show();
                                    initData();
                                    break;
                            }
                        } else {
                            Log.i("===changeOrderStatus response===", response + "");
                            Toast.makeText(context, "请求错误", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingWindow.dismiss();
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", getUserInfoSP().getString("token", ""));
                // jsonData is a one-element array. Example for style 2:
                // [{"id":<usOrderId>,"status":"5"}]. Style 0 sends the same array holding only the
                // id, along with the usOrderId field.
                JSONArray arr = new JSONArray();
                JSONObject sobj = new JSONObject();
                try {
                    sobj.put("id", usOrderId);
                    switch (style) {
                        case 0:
                            params.put("usOrderId", usOrderId);
                            break;
                        case 1:
                            sobj.put("status", "0");
                            break;
                        case 2:
                            sobj.put("status", "5");
                            break;
                        case 3:
                            sobj.put("status", "3");
                            break;
                    }
                    arr.put(sobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Added for every style, even delete, and even when building the object threw.
                params.put("jsonData", arr.toString());
                return params;
            }
        };
        VolleyManager.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * Bundles the display strings, the first item's meGoodsId and a minimal order for the pay
     * screen. This screen refreshes through onResume once it is in front again.
     */
    private void toPaySelector(boolean isCart, String payCode, String goodsName, String goodsSpecial, String goodsPrice) {
        Intent intent = new Intent(this, PaySelectorActivity.class);
        intent.putExtra("isCart", isCart);
        intent.putExtra("payCode", payCode);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsSpecial", goodsSpecial);
        intent.putExtra("goodsPrice", goodsPrice);
        // Reads item 0, so the order must contain at least one item. The order itself goes
        // along as usOrderList, whose ids the pay screen marks paid.
        intent.putExtra("meGoodsId", innerGoodsList.get(0).getMeGoodsId());
        // A bare UsOrder with only its id set stands for this order. Collections.singletonList
        // returns a serializable list, which the cast relies on.
        UsOrder paying = new UsOrder();
        paying.setId(usOrderId);
        intent.putExtra("usOrderList", (Serializable) Collections.singletonList(paying));
        // The result comes back under request code 2001.
        startActivityForResult(intent, 2001);
    }
}
