/*
 * Binds the views of view_media_file_loading after adding them straight into a parent the caller
 * supplies, so the holder's root is that parent and not a view of its own layout. The only inflate
 * overload requires a parent, inflates into it, and then binds the parent. bind can also run on
 * any view that already contains the three required children.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewMediaFileLoadingBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class because it is whatever container the views were
     * added to.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Group groupLoading;

    @NonNull
    public final ProgressBar progressBarFileLoading;

    @NonNull
    public final View viewFileLoadingBackground;

    private ViewMediaFileLoadingBinding(@NonNull View rootView, @NonNull Group groupLoading,
            @NonNull ProgressBar progressBarFileLoading, @NonNull View viewFileLoadingBackground) {
        this.rootView = rootView;
        this.groupLoading = groupLoading;
        this.progressBarFileLoading = progressBarFileLoading;
        this.viewFileLoadingBackground = viewFileLoadingBackground;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMediaFileLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Parent is required because the layout's views are attached to it and it becomes the
        // root; null is rejected before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to parent at
        // once, so no addView follows.
        inflater.inflate(R.layout.view_media_file_loading, parent);
        // Binds parent rather than the inflater's result, so the lookups search all of parent; if
        // parent already held a view with one of these ids, that view may be the one bound.
        return bind(parent);
    }

    @NonNull
    public static ViewMediaFileLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order groupLoading, progressBarFileLoading,
            // view_file_loading_background, and id holds the current one for the error path.
            id = R.id.groupLoading;
            Group groupLoading = ViewBindings.findChildViewById(rootView, id);
            if (groupLoading == null) {
                break missingId;
            }

            id = R.id.progressBarFileLoading;
            ProgressBar progressBarFileLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressBarFileLoading == null) {
                break missingId;
            }

            id = R.id.view_file_loading_background;
            View viewFileLoadingBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewFileLoadingBackground == null) {
                break missingId;
            }

            // rootView is stored without a cast, so a root of any View class is accepted.
            return new ViewMediaFileLoadingBinding(rootView, groupLoading, progressBarFileLoading,
                    viewFileLoadingBackground);
        }
        // Resolves the first missing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
