/*
 * Builds the fragment's view through ParticularAnnotation.realizeLayoutAnnotation and runs
 * AnnotationManager over this fragment only when a view comes back. The view is kept in findView
 * so that getFindView can hand it to code that works through IARFindViewPresent. getContext
 * answers with the host activity, so it is null while the fragment is not attached.
 */
package com.dratetec.android.annoation.present;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetec.android.annoation.manager.AnnotationManager;
import com.dratetec.android.annoation.realize.ParticularAnnotation;

/**
 * Description：Base Fragment that inflates its @ARSetContentView layout and parses its annotations
 * 
 */
public class ARSupportFragment extends Fragment implements IARFindViewPresent {

    private View findView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        findView = ParticularAnnotation.realizeLayoutAnnotation(this, inflater, container);
        // When no view comes back, annotation processing is skipped and null is returned, so the
        // fragment has no UI.
        if (findView != null) {
            new AnnotationManager(this).initAnnotations();
        }
        return findView;
    }

    @Override
    public Object getFindView() {
        return findView;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
