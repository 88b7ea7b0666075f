/*
 * Inflates the layout named by the ARSetContentView annotation on a presenter's class.
 */
package com.dratetec.android.annoation.realize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.annoation.present.IARFindViewPresent;

/**
 * Description：特定注解解析类<P>
 * 
 */
public class ParticularAnnotation {
    // @ARSetContentView注解实现
    public static View realizeLayoutAnnotation(IARFindViewPresent fp, LayoutInflater inflater, ViewGroup container) {
        // 根据注解的layout，new出View
        View v = null;
        // Looks only on fp's runtime class; the annotation is not marked inherited, so one on a
        // superclass is not found and null is returned.
        if (!fp.getClass().isAnnotationPresent(ARSetContentView.class)) {
            return null;
        }
        ARSetContentView layoutAnnotation = fp.getClass().getAnnotation(ARSetContentView.class);

        // attachToRoot is false, so container only supplies layout params and the caller must add
        // the view.
        v = inflater.inflate(layoutAnnotation.value(), container, false);

        return v;
    }
}
