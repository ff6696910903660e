/*
 * Binds the popover layout, whose ConstraintLayout root contains one UXRecyclerView for the
 * warning list. inflate builds the layout detached, adds it to a parent if asked, and passes the
 * root to bind, which finds the list by id and wraps both views.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.component.UXRecyclerView;

public final class UxsdkFpvTopBarWidgetWarningMessagePopoverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final UXRecyclerView rvWarningMessage;

    private UxsdkFpvTopBarWidgetWarningMessagePopoverBinding(@NonNull ConstraintLayout rootView, @NonNull UXRecyclerView rvWarningMessage) {
        this.rootView = rootView;
        this.rvWarningMessage = rvWarningMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessagePopoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessagePopoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.uxsdk_fpv_top_bar_widget_warning_message_popover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessagePopoverBinding bind(@NonNull View rootView) {
        // With only one child to find, a plain if check stands in for a chain of breaks, and the
        // id is known at this point, so the error message can use it directly.
        int id = R.id.rv_warning_message;
        UXRecyclerView rvWarningMessage = ViewBindings.findChildViewById(rootView, id);
        if (rvWarningMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Casts the root to ConstraintLayout, so bind accepts only a root of that type; the
        // recycler view has already been checked for null.
        return new UxsdkFpvTopBarWidgetWarningMessagePopoverBinding(
                (ConstraintLayout) rootView, rvWarningMessage);
    }
}
