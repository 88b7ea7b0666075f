/*
 * Keeps this device's server token and login state in the "UserInformation" preferences and renews
 * them through the server. getUserToken runs at start-up and picks one path: register the device
 * by IMEI on first run, renew a token aged 14 days or more, or, for a logged-in user, probe the
 * event list and re-register plus log in again silently when the server answers status "2".
 * Requests go either through the shared Volley queue or through HttpTools.upload on a new thread,
 * whose replies come back to a Handler. Successful replies write the new token (and user fields)
 * to preferences, and later requests read the token back from there as their "token" parameter.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.beans.usUser;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录、登出及token维护
 */
public class LoginHelper {

    /**
     * The shared Volley queue from VolleyManager; login, logout and the token probe are added to
     * it.
     */
    private RequestQueue queue;
    private Context mContext;
    private HttpTools httpTools;
    private SharedPreferences sharedPreferences_user;// UserInformation:存储用户登录的token、是否登录，密码、用户名、手机号
    private SharedPreferences cofigPreferences;// cofig：app首次使用标记
    private SharedPreferences userDefaultAddrSP;// 用户默认地址缓存
    /**
     * Holds the "firstConnect" config flag read in getUserToken. It defaults to true, and
     * userFirstConnect's handler writes false to preferences after a 200 reply.
     */
    private boolean firstConnect;
    /**
     * Optional; while it is null, logout failures are ignored.
     */
    private LogoutErrorCallback logoutErrorCallback;
	/**
	 * Reads preferences and the device ID at construction, so every method can use them right
	 * away.
	 */
	public LoginHelper(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    private void initData() {
        httpTools = HttpTools.newInstance();
        sharedPreferences_user = mContext.getSharedPreferences(
                "UserInformation", Context.MODE_PRIVATE);
        cofigPreferences = mContext.getSharedPreferences("cofig",
                Context.MODE_PRIVATE);
        userDefaultAddrSP = mContext.getSharedPreferences("UserDefaultAddr",
                Context.MODE_PRIVATE);
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI identifies the device to the server in userFirstConnect and logout. Reading it
        // through TelephonyManager needs the phone-state permission.
        imei = tm.getDeviceId();
        queue = VolleyManager.getInstance(mContext).getRequestQueue();
    }

    private String imei;

    /**
     * Handles a token-renewal reply. On status "1" with non-empty resultData it stores the new
     * token and sets tokenTime to now, which restarts the 14-day age check in getUserToken. A
     * missing key makes getString throw JSONException, which is caught, so preferences stay
     * unchanged; any other status also changes nothing.
     */
    private void updateToken(String string) {
        if (!StringUtils.isEmpty(string)) {
            try {
                JSONObject resultJson = new JSONObject(string);
                String status = resultJson.getString("status");
                if ("1".equals(status)) {// 刷新多次登陆
                    String resultData = resultJson.getString("resultData");
                    if (!StringUtils.isEmpty(resultData)) {
                        usUser user = JSON.parseObject(resultData,
                                usUser.class);
                        SharedPreferences.Editor edit = sharedPreferences_user
                                .edit();
                        edit.putString("token", user.getToken());
                        edit.putLong("tokenTime", System.currentTimeMillis());
                        edit.commit();
                        Log.i("===updateToken token===", "token saved");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 客户端首次系统启动时在访问所有事件列表接口前调用的接口实现用户登录（用户token首次获取），返回的数据交由刷新多次登陆操作执行，最终完成客户端启动流程
     */

    public void getUserToken() {

        // On a fresh install the flag is absent and defaults to true. It is cleared only after a
        // 200 first-connect reply, so a failed registration is tried again on the next start.
        firstConnect = cofigPreferences.getBoolean("firstConnect", true);
        if (firstConnect) {
            userFirstConnect(false);
            return;
        } else {
            // On this path the app-open event is logged at once; on the first-connect path it is
            // logged in the handler once the token has arrived.
            new UserHistoryHelper(mContext).appOpen();
            Long CTM = System.currentTimeMillis();
            long oldCTM = sharedPreferences_user.getLong("tokenTime", 0);
            int tokenLive = 14;
            long mms = (1000 * 60 * 60 * 24);
            // Worked example: a token saved 13.9 days ago gives 13 after integer division, so no
            // renewal; at 14 full days it renews. A missing tokenTime reads as 0, which gives an
            // age of thousands of days and forces renewal.
            boolean needUpdeta = ((CTM - oldCTM) / mms) < tokenLive ? false
                    : true; // 需要更新token
            LogUtil.i("===need userUpdateToken===", needUpdeta + "");
            if (needUpdeta) {
                userUpdateToken();
            } else {
                // Only logged-in users get this probe; visitors with a fresh token do nothing
                // more.
                boolean isRegister = sharedPreferences_user.getBoolean(
                        "isRegister", false);
                // 检验token是否有效，无效则调用一次刷新隐形登陆
                if (isRegister) {
                    MyRequest tokenRequest = new MyRequest(Request.Method.POST,
                            NewAPI.eventList, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if (!StringUtils.isEmpty(response)) {
                                        try {
                                            JSONObject resultJson = new JSONObject(
                                                    response);
                                            String status = resultJson.getString("status");
                                            Log.i("===verification token", "status=" + status);

                                            // Status "2" is treated as a rejected token. The
                                            // device is registered again, and
                                            // userFirstConnect(true) then logs in with the saved
                                            // username and password.
                                            if ("2".equals(status)) {
                                                userFirstConnect(true);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.i("===check token===", response);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                // Network failures are ignored here; the stored token is kept as
                                // it is.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            }) {

                        // Volley calls getParams when it builds the request body, so the token is
                        // read at send time, not when the request object was created.
                        @Override
                        protected Map<String, String> getParams()
                                throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            String usertoken = sharedPreferences_user
                                    .getString("token", "");
                            map.put("token", usertoken);
                            return map;
                        }

                    };
                    queue.add(tokenRequest);
                }
            }

        }
    }

    /**
     * 
     * HideLogin:更新用户token后登录，用户ID登录
     * 
     * @param username
     * @param password
     */
    public void login(final String username, final String password) {
        // Login request. On status "1" it stores the returned token, username and userID and sets
        // isRegister to true. Status "5" is only logged, and any other status changes nothing.
        MyRequest tokenRequest = new MyRequest(Request.Method.POST,
                NewAPI.login, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject resultJson = new JSONObject(response);
                                String status = resultJson.getString("status");
                                if ("1".equals(status)) {
                                    // 登录成功
                                    String resultData = resultJson
                                            .getString("resultData");
                                    if (!StringUtils.isEmpty(resultData)) {
                                        usUser user = JSON
                                                .parseObject(
                                                        resultData,
                                                        usUser.class);
                                        SharedPreferences.Editor edit = sharedPreferences_user
                                                .edit();
                                        edit.putString("token",
                                                user.getToken());
                                        edit.putBoolean("isRegister", true);
                                        edit.putString("username",
                                                user.getUsername());
                                        edit.putString("userID", user.getId());
                                        edit.commit();
                                        Log.i("===HideLogin token===", "token saved");
                                    }
                                } else if ("5".equals(status)) {
                                    Log.i("===HideLogin===", "===用户名或密码错误===");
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
                Map<String, String> map = new HashMap<>();
                // The token from preferences is sent along with the credentials; userFirstConnect
                // stores its fresh token before it calls login, so this picks up the new value.
                String usertoken = sharedPreferences_user.getString("token", "");
                map.put("token", usertoken);
                map.put("username", username);
                map.put("password", password);
                return map;
            }

        };
        // The request is queued only when both fields are non-empty.
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            // The credentials are written before the request is queued, whatever the reply turns
            // out to be. userFirstConnect(true) reads them back for a silent login.
            sharedPreferences_user.edit().putString("username", username)
                    .putString("password", password).commit();
            queue.add(tokenRequest);
        } else {
            Log.i("===HideLoginNameOrPassword null===", "===null===");
        }
    }

    /**
     * 用户登出
     * 
     * @param logoutSuccessCallback 用户登出时回调退出时的处理接口
     */
    public void logout(final LogoutSuccessCallback logoutSuccessCallback) {

        // Logout request. Success needs status "1" and a non-null resultData holding the visitor
        // token that replaces the user's. Every other outcome ends in logoutErrorCallback when it
        // is set: an empty reply, another status, a null or missing resultData, a parse error or a
        // network error.
        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.logout,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("status");
                                if (!StringUtils.isEmpty(status)
                                        && "1".equals(status)) {
                                    // org.json stores a JSON null as JSONObject.NULL, whose
                                    // equals(null) is true, so this tells "resultData": null apart
                                    // from a real object. A missing key makes get throw, which
                                    // leads to the error callback.
                                    if (!object.get("resultData").equals(null)) {
                                        String resultData = object
                                                .getString("resultData");
                                        JSONObject dataObj = new JSONObject(
                                                resultData);
                                        // Clears every user field, keeps the new visitor token and
                                        // resets tokenTime. After this, getUserToken treats the
                                        // device as a visitor with a fresh token.
                                        sharedPreferences_user
                                                .edit()
                                                .putString("token",
                                                        dataObj.getString("token"))
                                                // 经过登出后的token用户版
                                                .putBoolean("isRegister", false)
                                                .putString("username", "")
                                                .putString("password", "")
                                                .putString("userID", "")
                                                .putLong("tokenTime",
                                                        System.currentTimeMillis())
                                                .putString("phone", "")
                                                .commit();
                                        // 删除用户默认地址的信息
                                        userDefaultAddrSP.edit().clear()
                                                .commit();
                                        Log.i("===logout token===", "token saved");
                                        AvatarUtils.newInstance()
                                                .deleteUserAvatar();
                                        logoutSuccessCallback.doSometing();
                                        // The return keeps the success path from also reaching the
                                        // error callback below.
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (logoutErrorCallback != null) {
                            logoutErrorCallback.doSometing();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (logoutErrorCallback != null) {
                            logoutErrorCallback.doSometing();
                        }
                    }

                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", sharedPreferences_user.getString("token", ""));
                // imei was set in initData, so it is available by the time Volley asks for the
                // parameters.
                map.put("imei", imei);
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Takes effect for any logout reply handled after this call, because the listeners read the
     * field when they run.
     */
    public void setLogoutErrorCallback(
            LogoutErrorCallback logoutErrorCallback) {
        this.logoutErrorCallback = logoutErrorCallback;
    }

    /**
     * 向服务器登记此设备，获取一个用态token
     * 
     * @param isLogin 是否需要执行登陆流程
     */
    public void userFirstConnect(final boolean isLogin) {
        // Registers the device with the server by IMEI and gets a visitor token; when isLogin is
        // true, it then logs in again silently with the saved credentials.
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("imei", imei));

        // Handler() binds to the Looper of the thread that calls userFirstConnect, so the caller
        // needs one, such as the main thread. handleMessage then runs on that thread, not on the
        // upload thread.
        final Handler userHanle = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 0:
                    if (!msg.obj.equals(null)) {
                        int statusCode = (Integer) msg.obj;
                        // A 200 status alone marks registration as done, even before the body has
                        // been parsed.
                        if (200 == statusCode) {
                            SharedPreferences.Editor edit = cofigPreferences
                                    .edit();
                            edit.putBoolean("firstConnect", false);
                            edit.commit();
                        }
                    }
                    break;
                case 1:
                    if (!msg.obj.equals(null)) {
                        String result = (String) msg.obj;
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                // Same JSON-null check as in logout. An IOException message sent
                                // as what=1 is not JSON, so the JSONObject constructor throws and
                                // nothing is stored.
                                if (!resultJson.get("resultData").equals(
                                        null)) {
                                    String resultData = resultJson
                                            .getString("resultData");
                                    usUser user = JSON.parseObject(
                                            resultData, usUser.class);
                                    SharedPreferences.Editor edit = sharedPreferences_user
                                            .edit();
                                    // The token is saved before login is called, so login's
                                    // getParams sends this new token. isRegister stays false until
                                    // a login reply with status "1" sets it to true.
                                    edit.putString("token", user.getToken());
                                    edit.putLong("tokenTime",
                                            System.currentTimeMillis());
                                    edit.putBoolean("isRegister", false);
                                    edit.commit();
                                    Log.i("===first token===", "token saved");

                                    if (isLogin) {
                                        Log.i("===verification token===",
                                                "hide login begin");
                                        login(sharedPreferences_user
                                                .getString("username",""),
                                                sharedPreferences_user
                                                        .getString("password",""));
                                    }
                                    // 记录打开应用的事件信息
                                    new UserHistoryHelper(mContext)
                                            .appOpen();
                                } else {
                                    // A reply with a null resultData is only logged; the token,
                                    // the flags and the app-open record stay unchanged.
                                    Log.i("===userFirstConnect response===",result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.i("===message null===", "===null===");
                    }
                    break;
                default:
                    break;
                }
            }
        };

        // upload blocks on the network, so it runs on its own thread, and its results come back
        // through userHanle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpTools.upload(NewAPI.firstConnect, list, userHanle);

            }
        }).start();

    }

    /**
     * 请求新的用户token
     */
    public void userUpdateToken() {
        // Renews the token. A logged-in user sends the token and userID to the user endpoint, and
        // a visitor sends only the token to the visitor endpoint. Both replies go to updateToken.
        boolean isRegister = sharedPreferences_user.getBoolean("isRegister",
                false);
        if (isRegister) {
            String userToken = sharedPreferences_user.getString("token", "");
            String userID = sharedPreferences_user.getString("userID", "");
            final List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("token", userToken));
            list.add(new BasicNameValuePair("userID", userID));

            final Handler userHandle = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    // Only what=1 is handled, which is either a 200 body or an IOException
                    // message. The what=0 status message is ignored here.
                    case 1:
                        if (!msg.obj.equals(null)) {
                            updateToken((String) msg.obj);
                        }
                        break;
                    default:
                        break;
                    }
                }
            };

            new Thread(new Runnable() {
                @Override
                public void run() {
                    httpTools.upload(NewAPI.userTokenUpdate, list, userHandle);
                }
            }).start();
        } else {
            String userToken = sharedPreferences_user.getString("token", "");
            final List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("token", userToken));
            // HidePswChangeToken:获取新的游客版本token
            final Handler visitorHandle = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case 1:
                        if (!msg.obj.equals(null)) {
                            updateToken((String) msg.obj);
                        }
                        break;
                    default:
                        break;
                    }
                }
            };

            new Thread(new Runnable() {
                @Override
                public void run() {
                    httpTools.upload(NewAPI.visitorTokenUpdate, list,
                            visitorHandle);
                }
            }).start();
        }
    }

    /**
     * Called once the local session has been cleared after a successful logout; Volley delivers
     * its replies on the main thread.
     */
    public interface LogoutSuccessCallback {
        public void doSometing();
    }

    /**
     * Called when logout did not succeed; the stored session is left untouched.
     */
    public interface LogoutErrorCallback {
        public void doSometing();
    }
}
