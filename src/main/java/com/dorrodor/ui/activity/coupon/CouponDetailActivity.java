/*
 * Shows one merchant voucher's details and starts its purchase. onCreate reads meVoucherId from
 * the launching intent, binds views and listeners, then posts the id with the stored token to the
 * voucher-detail endpoint. updateViews fills the screen from the parsed MeVoucher and records the
 * phone, dateStatus and remaining stock that later taps read. A buy tap first requires the
 * isRegister preference, or else opens a login window. isCouldBuy then checks the recorded state,
 * and getVoucher posts to the voucher-get endpoint and hands the returned order code, name and
 * price to PaySelectorActivity.
 */
package com.dorrodor.ui.activity.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.beans.media.MeVoucherFile;
import com.dorrodor.beans.user.UsVoucher;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.widget.DotsViewPager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券详情
 */
public class CouponDetailActivity extends BaseFragmentActivity {

    private RelativeLayout layout_coupon_phone;
    private LinearLayout layout_voucher_main;
    private DotsViewPager viewpager_coupon;

    private TextView text_coupon_buy;

    private TextView text_merchant_name, // 名字
            text_merchant_addr, // 地址
            text_coupon_price,// 代金券价格
            text_couponitem_original; // 代金券原价

    private TextView text_voucher_name; // 名字
    private TextView text_voucher_special; // 特殊服务
    private TextView text_voucher_sellcount; // 代金券销售量
    private WebView web_coupon_notice; // 购买须知

    /**
     * Set only by updateViews when the response carries a non-empty phone; it stays null until
     * then, which the phone row treats as having no number.
     */
    private String meMerchantPhone;
    /**
     * Copied from the detail response; isCouldBuy accepts only 10. Until the response arrives it
     * holds 0, so an early buy tap reports the voucher as expired.
     */
    private int dateStatus;
    /**
     * Stock left, computed as sum minus getCount from the detail response; buying needs it above
     * zero, and it is 0 until the detail response arrives.
     */
    private int remain;

    /**
     * Key sent to both endpoints; it comes only from the launching intent.
     */
    private String meVoucherId;

    /**
     * Shown over layout_voucher_main while getVoucher's request runs; each of that request's
     * listeners dismisses it first.
     */
    private LoadingWindow loadingWindow;

    private void getDataFromIntent() {
        Intent intent = getIntent();
        meVoucherId = intent.getStringExtra("meVoucherId");
        LogUtil.i("===CouponDetailActivity meVoucherId===", "" + meVoucherId);
    }

    private void initControl() {
        loadingWindow = LoadingWindow.newWindow(context);
    }

    private void initTitle() {
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView mTitle = (TextView) findViewById(R.id.title_detail_navbar);
        mTitle.setText("代金券");
    }

    private void initViews() {
        text_coupon_buy = (TextView) findViewById(R.id.text_coupon_buy);

        text_merchant_name = (TextView) findViewById(R.id.text_merchant_name); // 名字
        text_merchant_addr = (TextView) findViewById(R.id.text_merchant_addr); // 地址
        text_coupon_price = (TextView) findViewById(R.id.text_coupon_price);// 代金券价格
        text_couponitem_original = (TextView) findViewById(R.id.text_couponitem_original); // 代金券原价

        text_voucher_name = (TextView) findViewById(R.id.text_voucher_name); // 名字
        text_voucher_special = (TextView) findViewById(R.id.text_voucher_special); // 特殊服务
        text_voucher_sellcount = (TextView) findViewById(R.id.text_voucher_sellcount); // 代金券销售量
        layout_coupon_phone = (RelativeLayout) findViewById(R.id.layout_coupon_phone); // 商家电话

        web_coupon_notice = (WebView) findViewById(R.id.web_coupon_notice);
        layout_voucher_main = (LinearLayout) findViewById(R.id.layout_voucher_main);
        viewpager_coupon = (DotsViewPager) findViewById(R.id.viewpager_coupon);
    }

    private void setListener() {
        text_coupon_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isRegister in the user preferences gates buying; a user without it gets the
                // login window and no request is sent.
                if (getUserInfoSP().getBoolean("isRegister", false)) {
                    if (isCouldBuy()) {
                        getVoucher();
                    }
                } else {
                    LoginWindow.newWindow(context).show();
                }
            }
        });

        layout_coupon_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or still-null phone shows a toast instead of opening the dialer.
                if (StringUtils.isEmpty(meMerchantPhone)) {
                    Toast.makeText(context, "暂无商家电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + meMerchantPhone));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Loads the voucher shown on this screen. Only a status of 1 with a non-null resultData
        // reaches updateViews. Other statuses, empty bodies, JSON errors and network errors are
        // dropped, so the layout keeps its defaults and the buy checks keep their zero state.
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.voucherDetail,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i("===CouponDetailActivity==", "" + response);

                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                int status = obj.getInt("status");
                                if (1 == status) {
                                    if (!obj.isNull("resultData")) {
                                        String resultData = obj.getString("resultData");
                                        // fastjson maps the resultData text onto MeVoucher; a null
                                        // result skips updateViews.
                                        MeVoucher meVoucher = JSON.parseObject(resultData, MeVoucher.class);
                                        if (meVoucher != null) {
                                            updateViews(meVoucher);
                                        }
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
                // The token falls back to an empty string when none is stored; the voucher id is
                // sent as it was read from the intent.
                params.put("token", getUserInfoSP().getString("token", ""));
                params.put("meVoucherId", meVoucherId);
                return params;
            }
        };

        getRequestQueue().add(dataRequest);
    }

    /**
     * Requests the voucher for purchase. A non-1 status, missing resultData, an empty body, bad
     * JSON or a network error each end in the same failure toast, while success opens the payment
     * screen.
     */
    private void getVoucher() {
        // Shown before the request is queued; the first step of each listener dismisses it, so it
        // closes on success and on failure.
        loadingWindow.show(layout_voucher_main);

        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.voucherGet,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingWindow.dismiss();

                        LogUtil.i("===getVoucher===", "" + response);

                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                int status = obj.getInt("status");
                                if (1 == status) {
                                    if (!obj.isNull("resultData")) {
                                        String resultData = obj.getString("resultData");
                                        UsVoucher usVoucher = JSON.parseObject(resultData, UsVoucher.class);
                                        if (usVoucher != null) {
                                            // The order code becomes payCode, and the nested
                                            // MeVoucher supplies the goods name and price; the
                                            // price is passed as its string form.
                                            String orderCode = usVoucher.getOrderCode();
                                            MeVoucher meVoucher = usVoucher.getMeVoucher();

                                            Intent intent = new Intent(context, PaySelectorActivity.class);
                                            intent.putExtra("payCode", orderCode);
                                            intent.putExtra("goodsName", meVoucher.getName());
                                            intent.putExtra("goodsPrice", meVoucher.getPrice() + "");
                                            intent.putExtra("payGoodsStyle", 3);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Toast.makeText(context, "领取代金券失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "领取代金券失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "领取代金券失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "领取代金券失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingWindow.dismiss();
                Toast.makeText(context, "领取代金券失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", getUserInfoSP().getString("token", ""));
                params.put("meVoucherId", meVoucherId);
                return params;
            }
        };

        getRequestQueue().add(request);
    }

    /**
     * Checks expiry first and then stock, and toasts only the first failure. Example: dateStatus
     * 10 with remain 0 gives the stock message and false, while dateStatus 20 reports expiry
     * whatever the stock.
     */
    private boolean isCouldBuy() {
        boolean isCouldBuy = false;
        if (dateStatus != 10) {
            Toast.makeText(context, "此代金券已过期", Toast.LENGTH_SHORT).show();
        } else if (remain > 0) {
            isCouldBuy = true;
        } else {
            Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
        }
        return isCouldBuy;
    }

    /**
     * Fills the screen from a detail response. Empty text fields leave the layout's text in place,
     * while the price, original price and sold count are always written.
     */
    private void updateViews(MeVoucher meVoucher) {
        String meMerchantName = meVoucher.getMeMerchantName();// 商家名字
        if (!StringUtils.isEmpty(meMerchantName)) {
            text_merchant_name.setText(meMerchantName);
        }
        String meMerchantAddress = meVoucher.getMeMerchantAddress();// 商家地址
        if (!StringUtils.isEmpty(meMerchantAddress)) {
            text_merchant_addr.setText("地址：" + meMerchantAddress);
        }
        String phone = meVoucher.getPhone();// 商家电话
        if (!StringUtils.isEmpty(phone)) {
            meMerchantPhone = phone;
        }

        // 代金券名字
        String name = meVoucher.getName();
        if (!StringUtils.isEmpty(name)) {
            text_voucher_name.setText(name);
        }

        // 特殊服务
        String specialService = meVoucher.getSpecialService();
        if (!StringUtils.isEmpty(specialService)) {
            text_voucher_special.setText(specialService);
        }

        // 购买价格
        // Plain Double concatenation, so 20 shows as "20.0".
        text_coupon_price.setText("" + meVoucher.getPrice());

        // 原价
        text_couponitem_original.setText("￥" + meVoucher.getOriginal());

        // 购买须知
        String detail = meVoucher.getDetail();
        if (!StringUtils.isEmpty(detail)) {
            // Renders the purchase notes as HTML in the WebView; the charset is given in the MIME
            // type, so the encoding argument is null.
            web_coupon_notice.loadData(detail, "text/html; charset=UTF-8", null);
        }

        // dateStatus and remain are the only state that isCouldBuy reads.
        dateStatus = meVoucher.getDateStatus();
        Integer sum = meVoucher.getSum();
        Integer getCount = meVoucher.getGetCount();
        // The sold count shown is getCount, the number already taken.
        text_voucher_sellcount.setText("已售" + getCount);

        // Example: sum 100 and getCount 40 give remain 60, so a buy tap passes; sum 100 and
        // getCount 100 give 0 and the stock message.
        remain = sum - getCount;

        // 图片轮播
        List<MeVoucherFile> fileList = meVoucher.getFileList();

        // A null or empty file list leaves the pager without data.
        if (fileList == null) {
            return;
        }

        if (fileList.size() > 0) {
            List<String> bannerList = new ArrayList<>();

            for (int index = 0; index < fileList.size(); index++) {
                MeVoucherFile meVoucherFile = fileList.get(index);
                // Each stored path is prefixed with the picture base URL to form the banner
                // address.
                bannerList.add(NewAPI.baseURL_pic + meVoucherFile.getUrl());
            }
            LogUtil.i("==bannerList==", "" + bannerList.toString());
            viewpager_coupon.setDataList(bannerList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail_me);

        // Order matters: meVoucherId must be read before initData posts it, and the loading window
        // and views must exist before the listeners that use them are attached.
        getDataFromIntent();
        initControl();
        initTitle();
        initViews();
        setListener();
        initData();
    }
}
