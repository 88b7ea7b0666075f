package com.dratetec.android.annoation.manager;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dratetec.android.annoation.ARFindViewById;
import com.dratetec.android.annoation.AROnClick;
import com.dratetec.android.annoation.AROnItemClick;
import com.dratetec.android.annoation.AROnItemLongClick;
import com.dratetec.android.annoation.AROnLongClick;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.annoation.ARSubView;
import com.dratetec.android.annoation.present.IARFindViewPresent;
import com.dratetec.android.annotation.listener.IOnClickCallBackListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description：Parses the annotations of an activity or fragment<P>
 * Views are searched in getFindView(): the activity itself, or the fragment's root view.
 */
public class AnnotationManager {
    private static final String TAG = AnnotationManager.class.getSimpleName();
    private static final Class<?>[] CLICK = { View.class };
    private static final Class<?>[] ITEM = { AdapterView.class, View.class, int.class, long.class };

    private final IARFindViewPresent fp;
    private final Class<?> clazz;

    public AnnotationManager(IARFindViewPresent fp) {
        this.fp = fp;
        this.clazz = fp.getClass();
    }

    /**
     * Sets the layout of an annotated activity, then binds fields and listeners. Each failure is
     * logged and skipped, so this never throws.
     */
    public void initAnnotations() {
        try {
            ARSetContentView layout = clazz.getAnnotation(ARSetContentView.class);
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
        return source instanceof View ? ((View) source).findViewById(id) : ((Activity) source).findViewById(id);
    }

    private void initField(Field f) throws Exception {
        ARFindViewById find = f.getAnnotation(ARFindViewById.class);
        if (find != null) {
            View v = findView(find.value() != -1 ? find.value() : find.id());
            f.setAccessible(true);
            f.set(fp, v);
            if (find.onClick().length() > 0) {
                v.setOnClickListener(invoker(find.onClick(), CLICK, "onARClickListener"));
            }
            if (find.onLongClick().length() > 0) {
                v.setOnLongClickListener(invoker(find.onLongClick(), CLICK, "onARLongClickListener"));
            }
            if (find.onItemClick().length() > 0) {
                ((AdapterView<?>) v).setOnItemClickListener(invoker(find.onItemClick(), ITEM, "onARItemClickListener"));
            }
            if (find.onItemLongClick().length() > 0) {
                ((AdapterView<?>) v).setOnItemLongClickListener(invoker(find.onItemLongClick(), ITEM, "onARItemLongClickListener"));
            }
        }
        ARSubView sub = f.getAnnotation(ARSubView.class);
        if (sub != null) {
            f.setAccessible(true);
            f.set(fp, LayoutInflater.from(fp.getContext()).inflate(sub.value(), null));
        }
    }

    private void initMethod(Method m) {
        AROnClick click = m.getAnnotation(AROnClick.class);
        if (click != null) {
            for (int id : click.value()) {
                findView(id).setOnClickListener(new Invoker(fp, m));
            }
        }
        AROnLongClick longClick = m.getAnnotation(AROnLongClick.class);
        if (longClick != null) {
            for (int id : longClick.value()) {
                findView(id).setOnLongClickListener(new Invoker(fp, m));
            }
        }
        AROnItemClick itemClick = m.getAnnotation(AROnItemClick.class);
        if (itemClick != null) {
            for (int id : itemClick.value()) {
                ((AdapterView<?>) findView(id)).setOnItemClickListener(new Invoker(fp, m));
            }
        }
        AROnItemLongClick itemLongClick = m.getAnnotation(AROnItemLongClick.class);
        if (itemLongClick != null) {
            for (int id : itemLongClick.value()) {
                ((AdapterView<?>) findView(id)).setOnItemLongClickListener(new Invoker(fp, m));
            }
        }
    }

    /**
     * The named method of the class; a name the class lacks goes to the IOnClickCallBackListener
     * method when the class implements it.
     */
    private Invoker invoker(String name, Class<?>[] types, String callBack) throws NoSuchMethodException {
        try {
            return new Invoker(fp, clazz.getDeclaredMethod(name, types));
        } catch (NoSuchMethodException e) {
            if (!(fp instanceof IOnClickCallBackListener)) {
                throw e;
            }
            return new Invoker(fp, IOnClickCallBackListener.class.getMethod(callBack, types));
        }
    }

    /**
     * Calls a method of the target by reflection; a long click is consumed unless the method
     * returns false.
     */
    private static class Invoker implements View.OnClickListener, View.OnLongClickListener,
            AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        private final Object target;
        private final Method method;

        Invoker(Object target, Method method) {
            this.target = target;
            this.method = method;
            method.setAccessible(true);
        }

        private boolean call(Object... args) {
            try {
                return !Boolean.FALSE.equals(method.invoke(target, args));
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onClick(View v) {
            call(v);
        }

        @Override
        public boolean onLongClick(View v) {
            return call(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            call(parent, view, position, id);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return call(parent, view, position, id);
        }
    }
}
