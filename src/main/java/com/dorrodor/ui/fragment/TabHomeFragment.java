/*
 * Drives the home tab: it shows the current city in the title, an advertising banner, a market
 * list and several shortcut tiles, and it loads the banner and the list through two prebuilt
 * Volley POST requests. onCreate builds the helpers and both requests before any view exists, and
 * onCreateView then binds the views, so the adapter and the loading window are ready when
 * initTitle and setListener run. Each onResume shows the loading window until the first market
 * reply, registers a title broadcast receiver and calls initData. initData either queues both
 * requests or, when the appOpen flag is set, first compares a Baidu location fix with the cities
 * stored in the UserInformation preferences and may offer a switch dialog. Both requests read
 * token and cityCode from those preferences when they are sent.
 */
package com.dorrodor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmAdvertise;
import com.dorrodor.beans.common.CmMarket;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.SearchActivity;
import com.dorrodor.ui.activity.home.ChooseYYPlaceActivity;
import com.dorrodor.ui.activity.interaction.EventListActivity;
import com.dorrodor.ui.activity.tryy.TabTryActivity;
import com.dorrodor.ui.adapter.home.SoldBlockAdapter;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.LocationUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabHomeFragment extends Fragment {
    /**
     * Host activity, captured in onCreate through initControl; later Intents, dialogs, toasts and
     * preference lookups all use it.
     */
    private FragmentActivity mActivity;

    private View mView;

    /**
     * UserInformation preferences; this class reads and writes token, cityCode, cityName,
     * cityCode_old, cityName_auto, appOpen, ifHomeTab and the last coordinates.
     */
    private SharedPreferences userInfoSP;

    private LinearLayout layout_error_dataerror;

    private ScrollView scroll_home;
    private RelativeLayout block_try, block_qr, block_appliances;
    private newHeightListView list_soldbolck;

    /**
     * Backing list handed to soldBlockAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<CmMarket> soldBlockList;
    private SoldBlockAdapter soldBlockAdapter;

    /**
     * Advertisements of type "1" from the last ad reply, passed to BannerFragment under the
     * "argument" key.
     */
    private ArrayList<CmAdvertise> bannerData;
    private BannerFragment bannerFragment;

    private TextView text_home_search;

    private RequestQueue mQueue;

    /**
     * Built once in initRequest and re-added to the queue on every getData; getParams reads the
     * preferences each time it is called.
     */
    private MyRequest adRequest, soldBlockRequest;

    /**
     * Set to true by the first market reply or error and never set back to false here; until then,
     * each onResume shows the loading window.
     */
    private boolean isGetData = false;
    private LoadingWindow loadingWindow;

    /**
     * layout_home_error wraps the network and data error panels; the view helpers below toggle it
     * together with one of them.
     */
    private RelativeLayout layout_home_error, layout_error_neterror;

    private TextView text_error_dataerror;

    //地址工具类
    private LocationUtils locationUtils;

    /**
     * Sets the title when a "changeTitleCity" broadcast carries a non-empty cityName; it is
     * registered in onResume and unregistered in onStop.
     */
    private BroadcastReceiver receiver;
    //进入页面时间
    private String openTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fmg_tab_home, null);
        // initTitle must run before setListener, because setListener attaches click handlers to
        // views that initTitle looks up.
        initTitle();

        setListener();
        return mView;
    }

    /**
     * Puts a new BannerFragment into R.id.layout_container_banner through the parent fragment's
     * child manager, so this fragment must be nested in another fragment. With no type "1" ads,
     * nothing is replaced and an earlier banner stays. commitAllowingStateLoss lets this run from
     * a network callback after state has been saved.
     */
    private void initBannerFmg() {

        Bundle bundle = new Bundle();
        if (bannerData.size() > 0) {
            bannerFragment = new BannerFragment();
            bundle.putSerializable("argument", bannerData);
            bannerFragment.setArguments(bundle);
            getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.layout_container_banner, bannerFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Runs from onCreate before any view exists. It creates the location helper, the lists, the
     * adapter, the request queue and the loading window that the later steps rely on.
     */
    private void initControl() {
        mActivity = getActivity();
        locationUtils = new LocationUtils(mActivity);

        bannerData = new ArrayList<CmAdvertise>();
        userInfoSP = mActivity.getSharedPreferences("UserInformation", android.content.Context.MODE_PRIVATE);

        mQueue = VolleyManager.getInstance(mActivity).getRequestQueue();

        soldBlockList = new ArrayList<CmMarket>();
        soldBlockAdapter = new SoldBlockAdapter(soldBlockList, mActivity);

        loadingWindow = LoadingWindow.newWindow(mActivity);
    }


    /**
     * Entry point for a load, called from onResume and from the network-error retry tap.
     */
    private void initData() {
        checkChangeLocation();
    }


    //处理地址发生变化

    private void checkChangeLocation() {

        //获取用来判断是否为初次打开APP的标签

        boolean appOpen = userInfoSP.getBoolean("appOpen", false);

        //初次打开APP的地址 或者在选择地址界面改变的地址
        final String savedCityName = userInfoSP.getString("cityName", "");

        //以前地址，根据这个地址判断是否地址变化
        final String savedCityNameOld = userInfoSP.getString("cityCode_old", "");

        LogUtil.i("===cityCode cityCode_old===", "SP cityCode:" + savedCityName + ",SP cityCode_old:" + savedCityNameOld + ",appOpen:" + appOpen);

        // When appOpen is false, both requests are queued at once. When it is true, one Baidu fix
        // is requested and the flag is cleared right away, without waiting for the fix; the
        // callback then decides what to load.
        if (appOpen) {
            //初次打开app

            //获取一次定位
            locationUtils.getLocationByBDmap(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    int locType = bdLocation.getLocType();

                    final String cityName = bdLocation.getCity();

                    LogUtil.i("===LocationUtils city===", "locType:" + locType + ",cityName:" + cityName + ",cityCode:" + bdLocation.getCityCode());

                    // A fix without a city counts as a failure. The manual-choice dialog (style 0)
                    // appears only if no city was ever saved; otherwise this callback shows
                    // nothing and loads nothing.
                    if (StringUtils.isEmpty(cityName)) {
                        LogUtil.i("--getLocationDialog--", "" + savedCityName);

                        if (StringUtils.isEmpty(savedCityName)) {
                            getLocationDialog(0, savedCityName, "").show();
                        }
                    } else {
                        double longitude = bdLocation.getLongitude();

                        double latitude = bdLocation.getLatitude();
                        // Coordinates are stored as text by concatenation, so 116.4 becomes
                        // "116.4". The located city goes to cityName_auto whichever branch
                        // follows.
                        userInfoSP.edit().putString("longitude", longitude + "").putString("latitude", latitude + "").putString("cityName_auto", cityName).commit();

                        // An empty cityCode_old means no city was ever confirmed. The located city
                        // is adopted as both the current and the old city, its id is fetched, and
                        // data loads without asking.
                        if (StringUtils.isEmpty(savedCityNameOld)) {
                            //cityCode_old为空，软件第一次打开
                            LogUtil.i("===location===", "cityCode_old为空，软件第一次打开");
                            //保存cityName，cityCode_old
                            userInfoSP.edit().putString("cityName", cityName).putString("cityCode_old", cityName).commit();
                            //更新标题地址
                            text_home_search.setText(cityName);
                            //获取地址id
                            locationUtils.getLocationId(cityName, true);

                            getData();
                        } else {
                            //不为空，之前打开过软件、且与之前位置相同不需要后面步骤、不同发现切换城市弹窗
                            //与之前位置不同
                            if (!savedCityNameOld.equals(cityName) || (!savedCityNameOld.equals(savedCityName))) {

                                LogUtil.i("===location===", "与之前位置不同");
                                getLocationDialog(1, cityName, "").show();
                            } else if (cityName.equals(savedCityNameOld)) {
                                LogUtil.i("===location===", "与之前位置相同");
                            }
                        }
                    }
                }
            });

            //将标签改成false
            userInfoSP.edit().putBoolean("appOpen", false).commit();
        } else {
            // With no first-open flag, the saved city is trusted and both requests are queued
            // directly.
            getData();
        }
    }


    /**
     * With true, the error container and the network panel are shown and the scroll view is
     * hidden; with false, the scroll view is shown again.
     */
    private void errorViewShow(boolean isError) {
        layout_home_error.setVisibility(isError ? View.VISIBLE : View.GONE);
        layout_error_neterror.setVisibility(isError ? View.VISIBLE : View.GONE);
        layout_error_dataerror.setVisibility(!isError ? View.VISIBLE : View.GONE);
        scroll_home.setVisibility(!isError ? View.VISIBLE : View.GONE);
    }

    /**
     * Used when the user declines to switch away from an unsupported city (style 2, negative
     * button). It shows only the data panel, with a message that names the city.
     */
    private void dataErrorViewShow(String city) {
        layout_home_error.setVisibility(View.VISIBLE);
        layout_error_neterror.setVisibility(View.GONE);
        layout_error_dataerror.setVisibility(View.VISIBLE);
        scroll_home.setVisibility(View.GONE);
        text_error_dataerror.setText(city + "电视台近期加入悦赢平台,");
    }

    /**
     * Both requests go out with no fixed order. The ad reply restores the normal view, and only
     * the market reply or error dismisses the loading window.
     */
    private void getData() {
        mQueue.add(adRequest);

        mQueue.add(soldBlockRequest);
    }


    /**
     * style picks the message and the button actions: 0 when no location was found, 1 to switch to
     * the detected city, 2 when the city is not supported.
     */
    private CancleDialog getLocationDialog(final int style, final String cityName, String cityNameOld) {
        final CancleDialog dialog = new CancleDialog(mActivity);

        dialog.setTitleText("自动定位");
        String message = "";
        switch (style) {
            case 0:
                message = "为定位到您现在的位置,是否手动选择?";
                break;
            case 1:
                message = "检测到您所在的城市是" + cityName + "，是否切换" + cityName + "?";
                break;
            case 2:
                message = cityName + "不是悦赢合作城市,是否手动切换?";
                break;
            default:
                break;
        }
        dialog.setMessageText(message);
        dialog.setNegativeText("否");
        dialog.setPositiveText("是");
        dialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

            @Override
            public void doSomething() {
                // Styles 0 and 2 open the city chooser; style 1 adopts cityName as both the
                // current and the old city and shows it in the title.
                switch (style) {
                    case 0:
                    case 2:
                        Intent intent = new Intent(mActivity, ChooseYYPlaceActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        //切换城市
                        //获取地址id
                        locationUtils.getLocationId(cityName, true);

                        userInfoSP.edit().putString("cityName", cityName).commit();

                        userInfoSP.edit().putString("cityCode_old", cityName).commit();

                        //更新标题地址
                        text_home_search.setText(cityName);
                        //获取地址id
                        locationUtils.getLocationId(cityName, true);

                        // Data is reloaded only while ifHomeTab is true; onResume sets it and
                        // onPause clears it, so a dialog answered after leaving the tab queues no
                        // requests.
                        if (userInfoSP.getBoolean("ifHomeTab", false)) {
                            getData();
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        dialog.setOnNegativeListener(new CancleDialog.OnNegativeListener() {

            @Override
            public void doSomething() {
                // Style 0 opens the chooser even on "no", so declining still leads to a manual
                // choice; style 2 shows the data error; style 1 does nothing here.
                switch (style) {
                    case 0:
                        Intent intent = new Intent(mActivity, ChooseYYPlaceActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        //当前电视台不是悦赢合作台时
                        dataErrorViewShow(cityName);
                        break;
                    default:
                        break;
                }
            }
        });
        return dialog;
    }

    private void initRequest() {//广告请求
        // Ad request: status "1" refreshes the banner, "2" signals a bad token and starts a
        // LoginHelper reconnect, and any other status stops the banner scrolling.
        adRequest = new MyRequest(Method.POST, NewAPI.homeAd, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.i("===广告列表===", "广告列表" + response);
                // Runs on any HTTP success, even with an empty body or an error status, so it
                // undoes an earlier network error view.
                normalViewShow();

                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonobj = new JSONObject(response);
                        String status = jsonobj.getString("status");
                        if ("1".equals(status)) {
                            // org.json keeps a JSON null as JSONObject.NULL, whose equals(null) is
                            // true, so a null resultData takes the removal branch; a missing key
                            // throws and is caught below.
                            if (!jsonobj.get("resultData").equals(null)) {
                                String resultData = jsonobj.getString("resultData");
                                List<CmAdvertise> cmAdvertises = JSON.parseArray(resultData, CmAdvertise.class);
                                // bannerData is cleared before filtering, so only the type "1"
                                // entries of this reply reach the banner; type "2" entries are
                                // skipped.
                                bannerData.clear();
                                if (cmAdvertises != null && cmAdvertises.size() > 0) {
                                    for (int i = 0; i < cmAdvertises.size(); i++) {
                                        CmAdvertise cmAdvertise = cmAdvertises.get(i);
                                        String type = cmAdvertise.getType();
                                        if ("1".equals(type)) {
                                            bannerData.add(cmAdvertise);
                                        } else if ("2".equals(type)) {

                                        }
                                    }
                                }

                                initBannerFmg();
                            } else {
                                // With no ads, the existing banner is removed; if none was ever
                                // added, nothing changes.
                                if (bannerFragment != null) {
                                    getParentFragment().getChildFragmentManager().beginTransaction().remove(bannerFragment).commitAllowingStateLoss();
                                }

                                LogUtil.i("===广告===", response + "");
                            }
                        } else if ("2".equals(status)) {
                            LogUtil.i("===token error===", response + ",token错误重新获取");
                            LoginHelper loginHelper = new LoginHelper(mActivity);
                            loginHelper.userFirstConnect(true);
                        } else {
                            if (bannerFragment != null) {
                                bannerFragment.stopScroll();
                            }

                            LogUtil.i("===广告===", response + "");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure here shows the network error view but leaves dismissing the
                // loading window to the market request.
                LogUtil.i("===广告error ===", error + "");
                //网络不通
                errorViewShow(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Token and cityCode are read at send time, so a city switch saved before getData
                // is used; missing values are sent as empty strings.
                Map<String, String> map = new HashMap<String, String>();

                map.put("token", userInfoSP.getString("token", ""));

                map.put("cmCityCode", userInfoSP.getString("cityCode", ""));

                return map;
            }
        };

        //首页市里集市
        soldBlockRequest = new MyRequest(Method.POST, NewAPI.homeNewSoldBlock, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Any market reply, even an unparsable one, marks data as fetched and closes the
                // loading window.
                isGetData = true;
                loadingWindow.dismiss();
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonobj = new JSONObject(response);
                        String status = jsonobj.getString("status");
                        if ("1".equals(status)) {
                            if (!jsonobj.isNull("resultData")) {
                                String resultData = jsonobj.getString("resultData");
                                LogUtil.i("===resultData resultData===", resultData + "");
                                List<CmMarket> cmMarkets = JSON.parseArray(resultData, CmMarket.class);

                                // The list is cleared and refilled in place from fastjson's parsed
                                // array, and then the adapter is told to redraw.
                                soldBlockList.clear();
                                soldBlockList.addAll(cmMarkets);
                                soldBlockAdapter.notifyDataSetChanged();
                            } else {
                                // A null resultData empties the list, so markets from an earlier
                                // city are not left on screen.
                                soldBlockList.clear();
                                soldBlockAdapter.notifyDataSetChanged();

                                LogUtil.i("===soldBlock response===", response + "");
                                LogUtil.i("===soldBlock response===", "222");
                            }
                        } else if ("2".equals(status)) {
                            // A bad token triggers the same reconnect as the ad request; the list
                            // keeps its old contents.
                            LogUtil.i("===token error===", response + ",token错误重新获取");
                            LoginHelper loginHelper = new LoginHelper(mActivity);
                            loginHelper.userFirstConnect(true);
                        } else {
                            LogUtil.i("===soldBlock response===", response + "");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i("===soldBlock error===", error + "");
                //网络不通
                isGetData = true;
                loadingWindow.dismiss();
                errorViewShow(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                map.put("token", userInfoSP.getString("token", ""));
                map.put("cmCityCode", userInfoSP.getString("cityCode", ""));

                LogUtil.i("===market  params===", "cityCode:" + userInfoSP.getString("cityCode", ""));
                return map;
            }
        };

    }

    /**
     * Looks up the views used by the rest of the class. The left title area opens the city chooser
     * with fromHomeFmg set to true, and the right area opens search.
     */
    private void initTitle() {
        RelativeLayout layout_left, layout_right;
        layout_left = (RelativeLayout) mView.findViewById(R.id.layout_left);
        layout_right = (RelativeLayout) mView.findViewById(R.id.layout_right);
        text_home_search = (TextView) mView.findViewById(R.id.text_home_search);
        layout_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ChooseYYPlaceActivity.class);
                intent.putExtra("fromHomeFmg", true);
                startActivity(intent);
            }
        });
        layout_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        block_try = (RelativeLayout) mView.findViewById(R.id.block_try);
        text_error_dataerror = (TextView) mView.findViewById(R.id.text_error_dataerror);

        block_appliances = (RelativeLayout) mView.findViewById(R.id.block_appliances);
        block_qr = (RelativeLayout) mView.findViewById(R.id.block_qr);

        layout_home_error = (RelativeLayout) mView.findViewById(R.id.layout_home_error);
        layout_error_neterror = (RelativeLayout) mView.findViewById(R.id.layout_error_neterror);
        layout_error_dataerror = (LinearLayout) mView.findViewById(R.id.layout_error_dataerror);

        list_soldbolck = (newHeightListView) mView.findViewById(R.id.list_soldbolck);
        // soldBlockAdapter already exists here, because initControl ran in onCreate.
        list_soldbolck.setAdapter(soldBlockAdapter);

        scroll_home = (ScrollView) mView.findViewById(R.id.scroll_home);
    }

    /**
     * Shows the content and hides the outer error container; the inner panels keep their last
     * visibility.
     */
    private void normalViewShow() {
        scroll_home.setVisibility(View.VISIBLE);
        layout_home_error.setVisibility(View.GONE);
    }


    private void setListener() {
        View.OnClickListener listener;

        // Retry shows the loading window, hides the error container and repeats initData, so the
        // appOpen location step runs again if that flag is set.
        layout_error_neterror.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingWindow.show(mView);
                layout_home_error.setVisibility(View.GONE);
                initData();
            }
        });

        // One listener dispatches on the view id. block_try and block_appliances open the same
        // activity, the latter with style 0, and block_qr only shows a placeholder toast.
        listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.block_shop8:
                        Intent intent = new Intent(mActivity, EventListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.block_try:
                        //试用界面
                        startActivity(new Intent(mActivity, TabTryActivity.class));
                        break;
                    case R.id.block_appliances:
                        Intent intentApp = new Intent(mActivity, TabTryActivity.class);
                        intentApp.putExtra("style", 0);
                        startActivity(intentApp);
                        break;
                    case R.id.block_qr:
                        Toast.makeText(mActivity, "敬请期待", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };


        block_try.setOnClickListener(listener);
        block_appliances.setOnClickListener(listener);
        block_qr.setOnClickListener(listener);
        // block_shop8 is not kept in a field; it is looked up only to attach the shared listener.
        mView.findViewById(R.id.block_shop8).setOnClickListener(listener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("===homeFmg onActivityResult===", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only result 5002 for request 5001 is handled; the returned city is shown in the title
        // but not written to the preferences here.
        if (requestCode == 5001 && resultCode == 5002) {
            String cityName = data.getStringExtra("cityName");
            Toast.makeText(mActivity, "requestCode = 5001,city=" + cityName, Toast.LENGTH_SHORT).show();
            if (!StringUtils.isEmpty(cityName)) {
                text_home_search.setText(cityName);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initControl must come first, because the receiver and initRequest use userInfoSP,
        // mActivity and loadingWindow.
        initControl();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("changeTitleCity".equals(action)) {
                    String cityName = intent.getStringExtra("cityName");
                    if (!StringUtils.isEmpty(cityName)) {
                        text_home_search.setText(cityName);
                    }
                }
            }
        };

        initRequest();

        String savedCityName = userInfoSP.getString("cityName", "");
        if (!StringUtils.isEmpty(savedCityName)) {
            // With a saved city, data is requested before any view exists; onResume then calls
            // initData and may queue the same requests again.
            getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner while the tab is hidden; onResume restarts it.
        if(bannerFragment != null) {
            bannerFragment.stopScroll();
        }

        // Clearing ifHomeTab stops a pending switch dialog from reloading data after the user has
        // left.
        userInfoSP.edit().putBoolean("appOpen", false).commit();
        userInfoSP.edit().putBoolean("ifHomeTab", false).commit();

    }

    @Override
    public void onResume() {
        // The loading window shows on every resume until the first market reply or error; openTime
        // marks the start for the time logged in onStop.
        if (!isGetData) {
            loadingWindow.show(mView);
        }
        openTime = UserHistoryHelper.getFormatTime();
        super.onResume();
        if(bannerFragment != null) {
            bannerFragment.startScroll();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeTitleCity");
        // Registered on every resume and removed in onStop, so title broadcasts are handled only
        // while the fragment is started.
        mActivity.registerReceiver(receiver, intentFilter);

        userInfoSP.edit().putBoolean("ifHomeTab", true).commit();
        // Refreshes the title from the preferences, which the chooser or the switch dialog may
        // have changed.
        text_home_search.setText(userInfoSP.getString("cityName", ""));

        initData();
    }

    @Override
    public void onStop() {
        // Logs the time between the last onResume and now under code "1", and then drops the title
        // receiver.
        new UserHistoryHelper(mActivity).activityHoldTime("1", openTime, UserHistoryHelper.getFormatTime());

        mActivity.unregisterReceiver(receiver);
        super.onStop();
    }

}
