/*
 * Wraps the view_map_type_chooser layout, whose root LinearLayout is the only view exposed, under
 * the name container. Unlike the other holders here, bind does no id lookups, so it cannot fail on
 * a missing child. It only rejects a null root, and it needs the root to be a LinearLayout.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class ViewMapTypeChooserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, so children added to container go directly under the root.
     */
    @NonNull
    public final LinearLayout container;

    private ViewMapTypeChooserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapTypeChooserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: the root is neither given container layout parameters nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapTypeChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.view_map_type_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapTypeChooserBinding bind(@NonNull View rootView) {
        // With no lookups, nothing else would dereference a null root, and a cast of null
        // succeeds, so this check keeps a null root out of the holder.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root class other than LinearLayout throws ClassCastException.
        LinearLayout container = (LinearLayout) rootView;

        return new ViewMapTypeChooserBinding((LinearLayout) rootView, container);
    }
}
