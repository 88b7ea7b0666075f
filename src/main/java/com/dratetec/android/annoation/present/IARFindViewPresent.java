package com.dratetec.android.annoation.present;

import android.content.Context;

/**
 * Description：Interface to take realize Class
 * 
 */
public interface IARFindViewPresent {
    /**
     * The activity implementation returns itself.
     */
    public Object getFindView();
    public Context getContext();
}
