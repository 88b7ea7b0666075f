/*
 * Binds the annotations on an IARFindViewPresent's class. initAnnotations first sets the layout,
 * so the views exist, then fills annotated fields with found or inflated views, then wires click
 * handlers to views. Every lookup goes through fp.getFindView(), and each member is handled in its
 * own try, so one failure does not stop the rest.
 */
package com.dratetec.android.annoation.manager;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.dratetec.android.annoation.ARFindViewById;
import com.dratetec.android.annoation.AROnClick;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.annoation.ARSubView;
import com.dratetec.android.annoation.present.IARFindViewPresent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description：Parses the annotations of an activity or fragment<P>
 * Views are searched in getFindView(): the activity itself, or the fragment's root view.
 */
public class AnnotationManager {
    private static final String TAG = AnnotationManager.class.getSimpleName();

    private final IARFindViewPresent fp;
    private final Class<?> clazz;

    public AnnotationManager(IARFindViewPresent fp) {
        this.fp = fp;
        // The runtime class, so getDeclaredFields and getDeclaredMethods see that class's own
        // members, not those of its superclasses.
        this.clazz = fp.getClass();
    }

    /**
     * Sets the layout of an annotated activity, then binds fields and listeners. Each failure is
     * logged and skipped, so this never throws.
     */
    public void initAnnotations() {
        try {
            ARSetContentView layout = clazz.getAnnotation(ARSetContentView.class);
            // Only an activity gets its layout set here; for any other find source the annotation
            // is skipped.
            if (layout != null && fp.getFindView() instanceof Activity) {
                ((Activity) fp.getFindView()).setContentView(layout.value());
            }
        } catch (Exception e) {
            Log.e(TAG, "setContentView", e);
        }
        for (Field f : clazz.getDeclaredFields()) {
            try {
                initField(f);
            } catch (Exception e) {
                Log.e(TAG, "field " + f.getName(), e);
            }
        }
        for (Method m : clazz.getDeclaredMethods()) {
            try {
                initMethod(m);
            } catch (Exception e) {
                Log.e(TAG, "method " + m.getName(), e);
            }
        }
    }

    private View findView(int id) {
        Object source = fp.getFindView();
        // The find source must be a View or an Activity; anything else throws ClassCastException,
        // which the caller logs.
        return source instanceof View ? ((View) source).findViewById(id) : ((Activity) source).findViewById(id);
    }

    private void initField(Field f) throws Exception {
        ARFindViewById find = f.getAnnotation(ARFindViewById.class);
        if (find != null) {
            // A value of -1 means the view id comes from id().
            View v = findView(find.value() != -1 ? find.value() : find.id());
            f.setAccessible(true);
            f.set(fp, v);
            // onClick names a method on the class that takes one View; if the view was not found,
            // v is null and the exception is logged.
            if (find.onClick().length() > 0) {
                v.setOnClickListener(new Invoker(fp, clazz.getDeclaredMethod(find.onClick(), View.class)));
            }
        }
        ARSubView sub = f.getAnnotation(ARSubView.class);
        if (sub != null) {
            f.setAccessible(true);
            // Inflated with no parent, so the caller must attach the view itself.
            f.set(fp, LayoutInflater.from(fp.getContext()).inflate(sub.value(), null));
        }
    }

    private void initMethod(Method m) {
        AROnClick click = m.getAnnotation(AROnClick.class);
        if (click != null) {
            for (int id : click.value()) {
                // Each listed id gets its own Invoker on the same method.
                findView(id).setOnClickListener(new Invoker(fp, m));
            }
        }
    }

    /**
     * Calls a method of the target by reflection.
     */
    private static class Invoker implements View.OnClickListener {
        private final Object target;
        private final Method method;

        Invoker(Object target, Method method) {
            this.target = target;
            this.method = method;
            // Makes private handlers callable.
            method.setAccessible(true);
        }

        @Override
        public void onClick(View v) {
            try {
                method.invoke(target, v);
            } catch (InvocationTargetException e) {
                // The handler's own exception is passed on as the cause.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
