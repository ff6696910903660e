/*
 * Holds typed references to the views of the view_inspection_intro layout, so callers need not
 * look up ids again. Each inflate overload builds the layout and hands its root to bind. A caller
 * can also pass a root it already inflated straight to bind. bind finds each required child by id
 * and builds the holder. All references are fixed at construction, and if any required child is
 * absent bind throws instead of returning a partial holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public final class ViewInspectionIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton dismiss;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView instruction;

    /**
     * Same object as rootView: bind casts the root itself instead of looking it up by id.
     */
    @NonNull
    public final ConstraintLayout rvRoot;

    @NonNull
    public final LinearLayout textDescriptionLayout;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which has already confirmed every child is
     * non-null.
     */
    private ViewInspectionIntroBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton dismiss,
            @NonNull ImageView image, @NonNull TextView instruction, @NonNull ConstraintLayout rvRoot,
            @NonNull LinearLayout textDescriptionLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.dismiss = dismiss;
        this.image = image;
        this.instruction = instruction;
        this.rvRoot = rvRoot;
        this.textDescriptionLayout = textDescriptionLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInspectionIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewInspectionIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters from parent while
        // leaving attachment to the step below; when attachToParent is true, parent must be
        // non-null for addView to succeed.
        View root = inflater.inflate(R.layout.view_inspection_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewInspectionIntroBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each lookup stores its id first, so a break leaves id holding the first
        // missing child, checked in the order dismiss, image, instruction, textDescriptionLayout,
        // title.
        missingId: {
            id = R.id.dismiss;
            MaterialButton dismiss = ViewBindings.findChildViewById(rootView, id);
            if (dismiss == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.instruction;
            TextView instruction = ViewBindings.findChildViewById(rootView, id);
            if (instruction == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException rather than
            // the missing-view exception.
            ConstraintLayout rvRoot = (ConstraintLayout) rootView;

            id = R.id.textDescriptionLayout;
            LinearLayout textDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (textDescriptionLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ViewInspectionIntroBinding((ConstraintLayout) rootView, dismiss, image, instruction, rvRoot,
                    textDescriptionLayout, title);
        }
        // Turns the numeric id into its resource name so the message names the absent view, for
        // example the title entry when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
