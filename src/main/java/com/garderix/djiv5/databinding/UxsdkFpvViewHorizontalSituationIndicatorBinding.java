/*
 * Binds the horizontal situation indicator layout, a RelativeLayout holding a close-button image
 * and an HSIView. inflate produces the detached root, adds it to a parent if asked, and hands it
 * to bind. bind finds the two children in order and then stores the root together with them.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.hsi.HSIView;

public final class UxsdkFpvViewHorizontalSituationIndicatorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final HSIView pfdHsiView;

    private UxsdkFpvViewHorizontalSituationIndicatorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn, @NonNull HSIView pfdHsiView) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.pfdHsiView = pfdHsiView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UxsdkFpvViewHorizontalSituationIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UxsdkFpvViewHorizontalSituationIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as this layout's root rather than the parent; addView does
        // any attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.uxsdk_fpv_view_horizontal_situation_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UxsdkFpvViewHorizontalSituationIndicatorBinding bind(@NonNull View rootView) {
        int id;
        // close_btn is tried before pfd_hsi_view, so when both are absent the message names
        // close_btn; id holds whichever id failed for the error path.
        missingId:
        {
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.pfd_hsi_view;
            HSIView pfdHsiView = ViewBindings.findChildViewById(rootView, id);
            if (pfdHsiView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new UxsdkFpvViewHorizontalSituationIndicatorBinding((RelativeLayout) rootView, closeBtn, pfdHsiView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
