/*
 * Binds a ConstraintLayout layout holding one RecyclerView that lists widgets. inflate creates the
 * root detached, adds it to a parent when attachToParent is true, and passes it to bind. bind
 * looks up the list by id, then wraps the root and the list together. A missing list raises a
 * NullPointerException that names its resource.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkFragmentWidgetListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerviewWidgets;

    private UxsdkFragmentWidgetListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerviewWidgets) {
        this.rootView = rootView;
        this.recyclerviewWidgets = recyclerviewWidgets;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UxsdkFragmentWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UxsdkFragmentWidgetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false returns this layout's root; attaching happens only through
        // addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.uxsdk_fragment_widget_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UxsdkFragmentWidgetListBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerview_widgets;
        RecyclerView recyclerviewWidgets = ViewBindings.findChildViewById(rootView, id);
        if (recyclerviewWidgets == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast needs a ConstraintLayout root and throws ClassCastException for any other type.
        return new UxsdkFragmentWidgetListBinding((ConstraintLayout) rootView, recyclerviewWidgets);
    }
}
