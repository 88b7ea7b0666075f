/*
 * Home screen hosting five tab container fragments in a FragmentTabHost, plus a pop-up menu of
 * three icons that animates open and closed around a central button. onCreate lays out views in
 * initView, then setListener wires the clicks; the menu state lives in isSaoItemShowing and
 * isAniExecute, which the open, close and animation-end code share. Choosing an icon closes the
 * menu with a flag, and the listener built in setOnAnimationEndListener starts the TV, QR-code or
 * broadcast screen once the close animation ends. Back presses first pop fragments inside the
 * current tab, then need a second press within two seconds to exit.
 */
package com.dratetec.android.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.dratetec.android.app.mgr.AppManager;
import com.dratetec.app.qr_codescan.MipcaActivityCapture;
import com.dorrodor.R;
import com.dorrodor.ui.activity.sao.BroadcastRecognitionActivity;
import com.dorrodor.ui.activity.sao.TVRecognitionActivity;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.multiplechoicealbun.AlbumEditActivity;
import com.dorrodor.utils.multiplechoicealbun.util.CommonDefine;
import com.dorrodor.utils.multiplechoicealbun.util.FileUtils;
import com.dorrodor.utils.multiplechoicealbun.util.ImageUtils;
import com.dorrodor.utils.requestutils.UserHistoryHelper;
import com.dorrodor.utils.sao.SaoAnimationsUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseFragmentActivity {
    private static final String TAB_1_TAG = "tab_1";
    private static final String TAB_2_TAG = "tab_2";
    private static final String TAB_3_TAG = "tab_3";
    private static final String TAB_4_TAG = "tab_4";
    private static final String TAB_5_TAG = "tab_5";
    private FragmentTabHost mTabHost;
    private SharedPreferences userInfoSP;
    /**
     * 大菜单动画时长
     */
    private final int SpeedSapItem = 500;
    /**
     * 大菜单按钮
     */
    private ImageView image_main_sao;

    private SaoAnimationsUtils saoAnimationsUtils;
    /**
     * True while the menu is open; the main button flips it before choosing to open or close, and
     * every close path resets it to false so the next button press opens again.
     */
    private boolean isSaoItemShowing;
    /**
     * 菜单图标1 电视
     */
    private ImageView image_sao_1;
    /**
     * 菜单图标2 二维码
     */
    private ImageView image_sao_2;
    /**
     * 菜单图标3 广播
     */
    private ImageView image_sao_3;
    /**
     * 菜单框
     */
    private ImageView image_sao_background;
    /**
     * 菜单图标集合
     */
    private List<ImageView> saoImages;
    /**
     * 图标2 二维码
     */
    private int saoImg2 = R.drawable.qrcode_normal;
    /**
     * Each icon has a normal image shown when the menu opens and a hover image set when it is
     * tapped, just before the menu closes.
     */
    private int saoImg2Hover = R.drawable.qrcode_hover;
    /**
     * 图标1 电视
     */
    private int saoImg1 = R.drawable.tv_normal;
    private int saoImg1Hover = R.drawable.tv_hover;
    /**
     * 图标3 广播
     */
    private int saoImg3 = R.drawable.radio_normal;
    private int saoImg3Hover = R.drawable.radio_hover;
    /**
     * 动画启动或结束时 执行的方法
     */
    private Animation.AnimationListener animationListener;

    /**
     * Guard for the close listener: reset to false before each close animation and set true by the
     * first onAnimationEnd, so that callback's work runs once per close.
     */
    private boolean isAniExecute;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;

    public static Intent getIntent(Context ctx) {
        return new Intent(ctx, MainActivity.class);
    }

    /**
     * 关闭动画本身后的执行的方法
     */
    private void closeAnimationDo() {
        // Clearing the animations before hiding leaves no finished animation attached to the views
        // when the menu is next opened.
        image_sao_background.clearAnimation();
        image_sao_1.clearAnimation();
        image_sao_2.clearAnimation();
        image_sao_3.clearAnimation();

        image_sao_1.setVisibility(View.GONE);
        image_sao_2.setVisibility(View.GONE);
        image_sao_3.setVisibility(View.GONE);
        image_sao_background.setVisibility(View.GONE);
    }

    private void initView() {
        saoAnimationsUtils = new SaoAnimationsUtils(context);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // realtabcontent is the container the tab host swaps tab fragments into; each tab below
        // gets an empty label and its own icon selector.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setDividerDrawable(null);

        mTabHost.addTab(setIndicator(MainActivity.this, mTabHost.newTabSpec(TAB_1_TAG), "", R.drawable.main_tab_circles_selector), Tab1Container.class,
                null);// 生活观-圈子

        mTabHost.addTab(setIndicator(MainActivity.this, mTabHost.newTabSpec(TAB_2_TAG), "", R.drawable.main_tab_try_selector), Tab2Container.class,
                null);// 生活体验-尝试

        mTabHost.addTab(setIndicator(MainActivity.this, mTabHost.newTabSpec(TAB_3_TAG), "", R.drawable.main_tab_discover_selector), Tab3Container.class,
                null);// 发现

        mTabHost.addTab(setIndicator(MainActivity.this, mTabHost.newTabSpec(TAB_4_TAG), "", R.drawable.main_tab_message_selector), Tab4Container.class,
                null);// 消息

        mTabHost.addTab(setIndicator(MainActivity.this, mTabHost.newTabSpec(TAB_5_TAG), "", R.drawable.main_tab_usercenter_selector), Tab5Container.class,
                null);// 个人中心

        userInfoSP = getUserInfoSP();

        image_main_sao = (ImageView) findViewById(R.id.image_main_sao);

        image_sao_1 = (ImageView) findViewById(R.id.image_sao_1);
        image_sao_2 = (ImageView) findViewById(R.id.image_sao_2);
        image_sao_3 = (ImageView) findViewById(R.id.image_sao_3);
        image_sao_background = (ImageView) findViewById(R.id.image_sao_background_s);

        // List order is TV, QR code, broadcast, and the same list is passed to positioning and to
        // both the open and close animations.
        saoImages = new LinkedList<ImageView>();
        saoImages.add(image_sao_1);
        saoImages.add(image_sao_2);
        saoImages.add(image_sao_3);

        saoAnimationsUtils.setImageLocation(image_main_sao, saoImages, 60);

    }

    /**
     * Sap 动画关闭 执行的操作
     */
    private void onSaoAniClosed(final int flag) {

        LogUtil.i("===MainActivity onSaoAniClosed===", "excuse");
        // Already false when reached from the main button, but the icon and background clicks come
        // here directly, so it must be cleared here.
        isSaoItemShowing = false;
        // 重新定义 动画停止方法，图标显示跳转等
        isAniExecute = false;
        image_main_sao.setImageResource(R.drawable.index_flicking_normal);
        // The listener is rebuilt before the animation starts so it captures this call's flag;
        // flag 0, from the main button or background, only hides the menu, while 1 to 3 also open
        // a screen.
        setOnAnimationEndListener(flag);

        saoAnimationsUtils.startCloseAnimation(saoImages, image_sao_background, SpeedSapItem, animationListener);

    }


    /**
     * Sap 动画开启 执行的操作
     */
    private void onSaoAniOpend() {
        isSaoItemShowing = true;
        image_main_sao.setImageResource(R.drawable.index_flicking_hover);

        // Resets each icon to its normal image, undoing the hover image left from the last tap.
        image_sao_1.setImageResource(saoImg1);
        image_sao_2.setImageResource(saoImg2);
        image_sao_3.setImageResource(saoImg3);

        saoAnimationsUtils.startOpenAnimation(saoImages, image_sao_background, SpeedSapItem);

    }

    /**
     * tabhost 中每个tab 初始化设置方法
     */
    private TabHost.TabSpec setIndicator(Context ctx, TabHost.TabSpec spec, String string, int tabIcon) {
        // Each tab's indicator is a freshly inflated item with a white background and only an
        // icon.
        View v = LayoutInflater.from(ctx).inflate(R.layout.main_tab_item, null);
        v.setBackgroundColor(Color.WHITE);
        ImageView img = (ImageView) v.findViewById(R.id.img_tabtxt);
        img.setImageResource(tabIcon);
        return spec.setIndicator(v);
    }

    /**
     * Sap 菜单点击监听
     */
    private void setListener() {
        image_main_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据当前菜单显示状态 设置动画
                isSaoItemShowing = !isSaoItemShowing;
                if (isSaoItemShowing) {
                    onSaoAniOpend();
                } else {
                    onSaoAniClosed(0);
                }
            }
        });

        // Tapping an icon closes the menu with that icon's flag rather than opening its screen
        // directly; the screen starts from the animation-end listener.
        image_sao_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                image_sao_1.setImageResource(saoImg1Hover);
                onSaoAniClosed(1);
            }
        });

        image_sao_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                image_sao_2.setImageResource(saoImg2Hover);
                onSaoAniClosed(2);
            }
        });

        image_sao_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                image_sao_3.setImageResource(saoImg3Hover);
                onSaoAniClosed(3);
            }
        });
        // Tapping the backdrop closes the menu with flag 0, so nothing is launched.
        image_sao_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onSaoAniClosed(0);
            }
        });
    }

    /**
     * 设置动画结束后监听处理事件
     */
    private void setOnAnimationEndListener(final int flag) {
        // Each close replaces this field, and onSaoAniClosed then passes the new listener to
        // startCloseAnimation.
        animationListener = null;
        //动画监听器
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束可能多次调用此方法 只执行一次
                if (!isAniExecute) {
                    // Set before doing the work so later end callbacks for this close skip it;
                    // views are hidden first, then the flag picks the screen, with 0 or any other
                    // value launching nothing.
                    isAniExecute = true;
                    closeAnimationDo();
                    switch (flag) {
                        case 1:
                            startActivity(new Intent(context, TVRecognitionActivity.class));
                            break;
                        case 2:
                            Intent intent = MipcaActivityCapture.getIntent(context);
                            intent.putExtra("style", 1);// 展示纯二维码页面
                            startActivity(intent);
                            break;
                        case 3:
                            startActivity(new Intent(context, BroadcastRecognitionActivity.class));
                            break;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("===MainActivity onActivityResult===", "requestCode:" + requestCode +
                        ",resultCode:" + resultCode
        );
        // Canceled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonDefine.TAKE_PICTURE_FROM_CAMERA: // 拍照
                    // The photo is only handled when external storage is mounted; otherwise the
                    // result is dropped without notice.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Uri uri = Uri.fromFile(new File(CommonDefine.FILE_PATH));
                        if (uri != null) {

                            // Loads the file at CommonDefine.FILE_PATH through ImageUtils with the
                            // 800 and 600 arguments, saves it under the current time in
                            // milliseconds plus .jpg, such as 123456789.jpg, and opens
                            // AlbumEditActivity with the saved path.
                            Bitmap bitmap = ImageUtils.getUriBitmap(this, uri, 800, 600);

                            String cameraImagePath = FileUtils.saveBitToSD(bitmap, System.currentTimeMillis() + ".jpg");

                            Intent intentCamera = new Intent(MainActivity.this, AlbumEditActivity.class);
                            intentCamera.putExtra("path", cameraImagePath);
                            startActivity(intentCamera);
                        }
                    }
                    break;

                default:
                    break;

            }
        }

    }

    /**
     * 优化返回键操作
     */
    @Override
    public void onBackPressed() {
        boolean isPopFragment = false;
        // The tab tag selects the container fragment registered under the same tag; popFragment
        // returning false means the tab had nothing to pop, and then the activity finishes, as it
        // also does for a tag matching none of the five.
        String currentTabTag = mTabHost.getCurrentTabTag();
        if (currentTabTag.equals(TAB_1_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_1_TAG))
                    .popFragment();
        } else if (currentTabTag.equals(TAB_2_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_2_TAG))
                    .popFragment();
        } else if (currentTabTag.equals(TAB_3_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_3_TAG))
                    .popFragment();
        } else if (currentTabTag.equals(TAB_4_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_4_TAG))
                    .popFragment();
        } else if (currentTabTag.equals(TAB_5_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_5_TAG))
                    .popFragment();
        }
        if (!isPopFragment) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        setListener();
    }

    /**
     * 双击退出处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Consumes the back press when the current tab's container popped a fragment, so
            // exiting is only considered at a tab's root.
            if (((TabBaseContainerFragment) getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag())).popFragment()) {
                return true;
            }
            // Example: a press at 10000 ms sets exitTime and shows the toast; a press at 11500 ms
            // is 1500 ms later, not over 2000, so the app exits; a press at 12500 ms would instead
            // show the toast again and restart the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                // Exit runs inside the appClose callback, so AppExit and System.exit happen only
                // when UserHistoryHelper invokes doSomething.
                new UserHistoryHelper(context).appClose(new UserHistoryHelper.OnAppClose() {
                    @Override
                    public void doSomething() {
                        AppManager appManager = AppManager.getAppManager();
                        appManager.AppExit(context);
                        System.exit(0);
                    }
                });
            }
            // Every back key-down is consumed here, whichever branch ran.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so it runs again after returning from
        // another screen.
        new GuideUtils(context).toGuide(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 5 is the default and means no tab request, since the five tabs are indexed 0 to 4; for
        // example currentItem 2 selects the third tab. Being in onStart, it is reapplied each time
        // the activity becomes visible with the same intent.
        int intExtra = getIntent().getIntExtra("currentItem", 5);
        if (intExtra != 5) {
            setCurrentItem(intExtra);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("===main onStop===", "onStop");
        // Copies the current cityName into cityName_old, storing an empty string when cityName is
        // unset; commit writes synchronously on each stop.
        userInfoSP.edit()
                .putString("cityName_old", userInfoSP.getString("cityName", ""))
                .commit();
    }

    public void setCurrentItem(int index) {
        // Guards against a call before initView has created the tab host.
        if (mTabHost != null) {
            mTabHost.setCurrentTab(index);
        }
    }
}
