/*
 * Declares four callbacks: plain and long clicks on a single view, and plain and long clicks on an
 * AdapterView row, where the row callbacks also receive the row's position and id.
 */
package com.dratetec.android.annotation.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Description：Click callbacks of an annotated screen
 * 
 */
public interface IOnClickCallBackListener {
    public void onARClickListener(View v);

    public void onARLongClickListener(View v);

    public void onARItemClickListener(AdapterView<?> parent, View view, int position, long id);

    public void onARItemLongClickListener(AdapterView<?> parent, View view, int position, long id);
}
