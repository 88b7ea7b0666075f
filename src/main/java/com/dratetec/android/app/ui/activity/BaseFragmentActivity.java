/*
 * Base activity that records the screen size, registers itself with AppManager while it exists,
 * and gives subclasses named SharedPreferences files plus a Volley image loader and request queue.
 * The loader and queue are cached in static fields, so every subclass shares the instance fetched
 * the first time any of them asks.
 */
package com.dratetec.android.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.dratetec.android.annoation.present.ARSupportFragmentActivity;
import com.dratetec.android.app.mgr.AppManager;
import com.dratetec.android.app.utils.logger.Logger;
import com.dorrodor.utils.VolleyManager;

/**
 * act 的基类
 */
public class BaseFragmentActivity extends ARSupportFragmentActivity {
    public static final String TAG = "BaseFragmentActivity";

    private static ImageLoader imageLoader;
    private static RequestQueue mQueue;

    /**
     * Static and rewritten by every subclass's onCreate, so they hold the size seen by the most
     * recently created activity and stay 0 until the first one is created.
     */
    public static int screen_w = 0;
    public static int screen_h = 0;

    public static Intent getIntent(Context ctx, Class<?> clzz) {
        return new Intent(ctx, clzz);
    }

    /**
     * 获取配置文件保存对象
     */
    public SharedPreferences getConfigfoSP() {
        return this.getSharedPreferences("Config", MODE_PRIVATE);
    }

    public ImageLoader getImageLoader() {
        // Lazy fetch: only the first call reaches VolleyManager, and later calls from any activity
        // get the cached loader.
        if (imageLoader == null) {
            imageLoader = VolleyManager.getInstance(context).getImageLoader();
        }
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        if (mQueue == null) {
            mQueue = VolleyManager.getInstance(context).getRequestQueue();
        }
        return mQueue;
    }

    /**
     * 获取用户收货地址保存对象
     */
    public SharedPreferences getUserAddrfoSP() {
        return this.getSharedPreferences("UserDefaultAddr", MODE_PRIVATE);
    }


    /**
     * 获取用户信息保存对象
     */
    public SharedPreferences getUserInfoSP() {
        return this.getSharedPreferences("UserInformation", MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_w = dm.widthPixels;
        screen_h = dm.heightPixels;

        // Paired with finishActivity in onDestroy, so each created activity is added to AppManager
        // once and removed when it is destroyed.
        AppManager.getAppManager().addActivity(this);
    }


    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy");
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the search key so the default handling never runs; every other
        // key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        Logger.i(TAG, "onRestart");
        super.onRestart();
    }


    @Override
    public void onResume() {
        Logger.i(TAG, "onResume");
        super.onResume();
    }

}
