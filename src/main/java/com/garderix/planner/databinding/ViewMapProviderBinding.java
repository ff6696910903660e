/*
 * Holds typed references to the views of the view_map_provider layout: an image, a selection view
 * and a text view under a LinearLayout root. The inflate overloads build the layout and pass its
 * root to bind. bind looks up the three children by id and throws if any is missing. The result
 * exposes the root both through getRoot and through the public root field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewMapProviderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * Same object as rootView; bind gets it by casting, not by id.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View selection;

    @NonNull
    public final TextView tvText;

    private ViewMapProviderBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull LinearLayout root, @NonNull View selection, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.image = image;
        this.root = root;
        this.selection = selection;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent, when given, only supplies layout parameters here; attachment is the explicit
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_map_provider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapProviderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order image, selection, tv_text, and id always holds the one being
        // tried, so a break reports that child.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException instead of the
            // missing-view exception.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.selection;
            // Typed as View, so any widget with this id is accepted.
            View selection = ViewBindings.findChildViewById(rootView, id);
            if (selection == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new ViewMapProviderBinding((LinearLayout) rootView, image, root, selection, tvText);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
