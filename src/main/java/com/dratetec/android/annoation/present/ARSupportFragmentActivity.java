/*
 * Provides a FragmentActivity base that removes the title bar and runs annotation processing in
 * onCreate. It exposes itself as both the find-view target and the context. Its four listener
 * callbacks are empty, and subclasses may override them.
 */
package com.dratetec.android.annoation.present;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.dratetec.android.annoation.manager.AnnotationManager;
import com.dratetec.android.annotation.listener.IOnClickCallBackListener;

/**
 * Description：Base FragmentActivity that parses its annotations on create
 * 
 */
public class ARSupportFragmentActivity extends FragmentActivity implements IARFindViewPresent, IOnClickCallBackListener {

    /**
     * Set to this in onCreate, so it is null before then; getContext returns it.
     */
    public Context context;
    private static String TAG = ARSupportFragmentActivity.class.getSimpleName();
    private Class<?> clazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        // getClass returns the runtime subclass, not this base class.
        clazz = this.getClass();
        // context is assigned first, so getContext returns non-null during this call.
        new AnnotationManager(this).initAnnotations();
        // Logs the milliseconds from before super.onCreate to after the annotation pass.
        Log.d(TAG, "[" + getClass().getSimpleName() + "]onCreate supper(parser annotations) takes: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    /**
     * Returns this activity itself as the find-view target.
     */
    @Override
    public Object getFindView() {
        return this;
    }

    @Override
    public void onARItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onARClickListener(View v) {}

    @Override
    public void onARItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onARLongClickListener(View v) {

    }

    @Override
    public Context getContext() {
        return context;
    }

}
