/*
 * Holds a typed reference to the single name text view in the view_misson_part layout, whose root
 * is a RelativeLayout. The inflate overloads build the layout and pass its root to bind, or a
 * caller passes an existing root to bind directly. bind throws if the name view is absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewMissonPartBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView name;

    private ViewMissonPartBinding(@NonNull RelativeLayout rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMissonPartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container layout parameters are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMissonPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to the addView below, which needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_misson_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMissonPartBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, name is the only id the exception can report.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new ViewMissonPartBinding((RelativeLayout) rootView, name);
        }
        // Turns the missing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
