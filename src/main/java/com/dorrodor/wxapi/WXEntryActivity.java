/*
 * Finishes WeChat callbacks for the app: it records share results and turns a WeChat login code
 * into an app login. onCreate hands the incoming intent to the WeChat API, which calls back
 * onResp. A login response starts getData, which fetches the access token on a worker thread and
 * passes the raw reply to the main-thread handler. The handler parses access_token and openid into
 * fields and calls initCategoryData. That method posts them to the app's third-party login
 * endpoint and saves the returned user into the shared "UserInformation" preferences.
 */
package com.dorrodor.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.utils.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorrodor.beans.usUser;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.AvatarUtils;
import com.dorrodor.utils.HttpClientHelper;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.AddressHttpHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives WeChat responses through IWXAPIEventHandler, and app messages through the overridden
 * WechatHandlerActivity callbacks.
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Registers the API in onCreate and is sent as the appid parameter of the token URL.
     */
    private String appId = "YOUR_WECHAT_APP_ID";
    /**
     * Sent only as the secret parameter of the token URL built in getData.
     */
    private String secret = "YOUR_WECHAT_APP_SECRET";


    private IWXAPI api;
    /**
     * Authorization code from the last successful login response; getData reads it when it builds
     * the token URL.
     */
    private String code;
    private RequestQueue queue;//请求队列
    private SharedPreferences userInfoSP;



    /**
     * Set by the handler from the token reply and then sent to the backend by initCategoryData.
     */
    private  String access_token ;
    private String openid;
    /**
     * Login body built by initCategoryData; getParams reads it later, when Volley sends the
     * request.
     */
    private String json;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API must be created here because handleIntent on the next line dispatches through
        // it.
        api = WXAPIFactory.createWXAPI(this, appId, false);

        // Dispatch happens before userInfoSP and queue are assigned below, which is why onResp
        // creates the preferences itself if they are null.
        api.handleIntent(getIntent(), this);

        userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);

        // This is assigned before initCategoryData can use it. The token reply reaches the
        // main-thread handler only after onCreate has returned.
        queue = Volley.newRequestQueue(getApplicationContext());

    }


    @Override
    public void onResp(BaseResp resp) {

        int type = resp.getType();

        Log.i("===resp.getType===", "resp.getType:" + resp.getType() + ",ConstantsAPI.COMMAND_PAY_BY_WX:5");

        // The code treats type 2 as a share result and every other type as a login (SendAuth)
        // result. Both share outcomes are stored as separate flags, so a reader must check both
        // keys.
        if (type == 2) {
            if (userInfoSP == null) {
                userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                userInfoSP.edit().putBoolean("isWXshareSuccess", true).commit();
                Toast.makeText(this.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            } else {
                userInfoSP.edit().putBoolean("isWXshareFail", true).commit();
                Toast.makeText(this.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A login response with any error code other than ERR_OK gets no handling here; the
            // activity simply finishes below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //拿到了微信返回的code,立马再去请求access_token
                    code = ((SendAuth.Resp) resp).code;
                    Log.i("FUCK", "微信登录的code=====" + code);
                    // Runs asynchronously, so the finish call below comes before the token reply
                    // is handled.
                    getData();
                    break;
            }
        }
        WXEntryActivity.this.finish();

    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {


        // Brings the app's own launcher activity to the front when WeChat opens a message that
        // came from the app.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend payloads are shown; the toast displays their extInfo text, and any other
        // media type is ignored.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(WXEntryActivity.this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /*请求微信给我的access_token**/
    private void getData() {
        Log.i("FUCK", "appId=====" + appId);
        Log.i("FUCK", "code=====" + code);
        // Exchanges the one-time code for a token, using grant_type authorization_code. The code
        // is joined into the URL unencoded.
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + secret + "&code=" + code + "&grant_type=authorization_code";
        new Thread(){
            @Override
            public void run() {
                // The network load runs on this worker thread so the main thread does not block.
                String str = HttpClientHelper.loadTextFromURL(url);
                // A null or empty reply ends the flow silently: no message is sent, so no toast
                // appears and no login happens.
                if (str == null || str.length() == 0) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = str;
                // Sends the reply to handler, which runs on the thread that created it, the main
                // thread, so it can show toasts and use the queue.
                handler.sendMessage(msg);
            }
        }.start();

    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    String response = (String) msg.obj;
                    Log.i("response","是 = "+response);
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        // org.json's getString throws when a key is missing, so a reply without
                        // access_token or openid ends in the "request error" toast.
                        access_token = rootObject.getString("access_token");
                        openid = rootObject.getString("openid");
                        initCategoryData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "请求错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };

    /*登录*/
    private void initCategoryData() {
        // Names and values are parallel arrays: index 0 pairs "type" with "2", and the token and
        // openid follow. Reordering one array without the other pairs the wrong values.
        String[] methodParameters = new String[]{"type", "accessToken", "openId"};
        Object[] parameters = new Object[]{"2", access_token, openid};
        try {
            json = JSONUtils.createJSON(methodParameters, parameters);
            Log.i("json-------json------","是 = "+json);
        } catch (JSONException e) {
            // The exception is only printed; the request below is still built and sent with
            // whatever json holds.
            e.printStackTrace();
        }
        MyRequest myRequest = new MyRequest(Request.Method.POST,
                NewAPI.thirdlogin,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        if (!StringUtils.isEmpty(s)) {
                            Log.i("=====", "===调用wx后提交自己后台返回的信息=====" + s);
                            try {
                                JSONObject jb = new JSONObject(s);
                                String status = jb.getString("status");
                                // Status "1" means success and leads to the user being saved.
                                // Status "5" shows an account/password mismatch toast, and any
                                // other status shows a generic error.
                                if ("1".equals(status)) {
                                    // org.json's get throws a JSONException for a missing key
                                    // instead of returning null, so a missing resultData ends in
                                    // the catch below.
                                    if (jb.get("resultData")!= null) {
                                        String myUserJson = jb.getString("resultData");
                                        if (!StringUtils.isEmpty(myUserJson)) {
                                            usUser myUser = JSON.parseObject(
                                                    myUserJson, usUser.class);
                                            SharedPreferences.Editor editor = userInfoSP.edit();
                                            // 保存用户中心标记和用户信息
                                            editor.putString("token", myUser.getToken());
                                            // Marks the user as logged in; it is stored together
                                            // with the token, the id and the password hash.
                                            editor.putBoolean("isRegister", true);
                                            editor.putString("userID", myUser.getId());
                                            editor.putString("passwordMD5", myUser.getPassword());
                                            String mphone=myUser.getPhone();
                                            if(!StringUtils.isEmpty(mphone))
                                                editor.putString("phone",mphone);
                                            try {
                                                // Encodes the nickname with the platform default
                                                // charset and decodes those bytes as UTF-8. On a
                                                // UTF-8 default the text passes through unchanged.
                                                editor.putString("nickname", new String(myUser.getNickname().getBytes(),"utf-8"));
                                                Log.i("===nickname put login===",""+myUser.getNickname());
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            // Writes the preferences synchronously, before the
                                            // toast and the address fetch that follow.
                                            editor.commit();



                                            Toast.makeText(WXEntryActivity.this,
                                                    "欢迎回来，" + myUser.getNickname(), Toast.LENGTH_SHORT).show();

                                            // 删除用户头像本地缓存
                                            if (getBooleanFormIntent()) {
                                                AvatarUtils.newInstance().deleteUserAvatar();
                                            }
                                            //从服务器获取地址信息
                                            AddressHttpHelper addressHttpHelper = new AddressHttpHelper(getApplicationContext());
                                            addressHttpHelper.updataUserDefaultAddr();

                                            // Result code 3002 tells the caller that login
                                            // succeeded. On the other statuses the activity is not
                                            // finished here.
                                            setResult(3002);
                                            WXEntryActivity.this.finish();
                                        }
                                    }
                                } else if ("5".equals(status)) {
                                    Toast.makeText(WXEntryActivity.this,
                                            "账号密码不匹配", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(WXEntryActivity.this,
                                            "请求错误", Toast.LENGTH_SHORT).show();
                                }
                            } catch (com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // 获取token
                String token = userInfoSP.getString("token", "-");
                // 设置请求参数，这里面的参数封装了一个json字符串。
                map.put("token", token);
                map.put("jsonData", json);
                return map;
            }
        };
        queue.add(myRequest);
    }

    // Intent启动本Activiy 获取changeUser key
    private boolean getBooleanFormIntent() {
        // Reads the intent that started this activity, and defaults to false when the extra is
        // absent.
        return getIntent().getBooleanExtra("changeUser", false);
    }
}
