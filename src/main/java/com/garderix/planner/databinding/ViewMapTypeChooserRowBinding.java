/*
 * Holds typed references to one row of the view_map_type_chooser_row layout: a LinearLayout
 * container and a MapProviderView, both found under a LinearLayout root. The inflate overloads
 * create the row and pass its root to bind. bind resolves both children by id and throws if either
 * is missing, so a holder always has both.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.MapProviderView;

public final class ViewMapTypeChooserRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id among the root's descendants, so unlike the container in
     * ViewMapTypeChooserBinding it is a different view from rootView.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * The lookup result is cast to MapProviderView on assignment, so a view of another class with
     * this id throws ClassCastException in bind.
     */
    @NonNull
    public final MapProviderView providerInfo;

    private ViewMapTypeChooserRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull MapProviderView providerInfo) {
        this.rootView = rootView;
        this.container = container;
        this.providerInfo = providerInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapTypeChooserRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is not attached and gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapTypeChooserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is used only for layout parameters here; the addView below does the attaching and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_map_type_chooser_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapTypeChooserRowBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is container and then provider_info; id tracks the current one, so a
        // break reports the first that is absent.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.provider_info;
            MapProviderView providerInfo = ViewBindings.findChildViewById(rootView, id);
            if (providerInfo == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ViewMapTypeChooserRowBinding((LinearLayout) rootView, container, providerInfo);
        }
        // Names the missing child by its resource name in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
