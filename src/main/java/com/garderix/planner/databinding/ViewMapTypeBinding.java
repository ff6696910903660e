/*
 * Holds typed references to the image, selection and text views of the view_map_type layout, whose
 * root is a LinearLayout. Its fields and lookups match ViewMapProviderBinding, but it inflates a
 * different layout resource. Callers either inflate through one of the overloads, which then calls
 * bind, or call bind on an existing root. Any missing child makes bind throw.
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

public final class ViewMapTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * Refers to the same object as rootView, obtained by casting the root.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View selection;

    @NonNull
    public final TextView tvText;

    private ViewMapTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull LinearLayout root,
            @NonNull View selection, @NonNull TextView tvText) {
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
    public static ViewMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is passed so the inflater only reads layout parameters from parent; attaching is
        // done by addView below and requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_map_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapTypeBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup its id is stored, so on a break the exception can name the first
        // absent child among image, selection and tv_text.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.selection;
            // A plain View type, so no particular widget class is required under this id.
            View selection = ViewBindings.findChildViewById(rootView, id);
            if (selection == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new ViewMapTypeBinding((LinearLayout) rootView, image, root, selection, tvText);
        }
        // Converts the id of the absent child to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
