/*
 * Binds a layout that exposes no child views, only its ConstraintLayout root. inflate creates it
 * detached and adds it to a parent if asked, and bind simply wraps the root.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garderix.djiv5.R;

public final class UxsdkFragmentNotYetImplementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private UxsdkFragmentNotYetImplementBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UxsdkFragmentNotYetImplementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UxsdkFragmentNotYetImplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.uxsdk_fragment_not_yet_implement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UxsdkFragmentNotYetImplementBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException carrying the message "rootView"
        // before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a ConstraintLayout throws ClassCastException here.
        return new UxsdkFragmentNotYetImplementBinding((ConstraintLayout) rootView);
    }
}
