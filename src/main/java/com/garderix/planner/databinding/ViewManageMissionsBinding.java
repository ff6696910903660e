/*
 * Holds typed references to every view in the view_manage_missions layout. The layout has two
 * parallel sets of controls, one with a Cropped suffix and one with a Full suffix, each with
 * create, delete, launch and share entries plus three dividers. The inflate overloads create the
 * layout and pass its root to bind. bind resolves all sixteen looked-up children by id and fails
 * on the first absent one, so both sets must be present in the layout.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewManageMissionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView createNewCropped;

    @NonNull
    public final TextView createNewFull;

    /**
     * Holds the Cropped controls as a LinearLayout, while its counterpart full is a
     * RelativeLayout.
     */
    @NonNull
    public final LinearLayout cropped;

    /**
     * The delete and share controls are TextViews in the Cropped set but ImageViews in the Full
     * set, so code handling both sets cannot treat them as one widget type.
     */
    @NonNull
    public final TextView deleteCropped;

    @NonNull
    public final ImageView deleteFull;

    /**
     * The dividers are typed as plain View, so a view of any class carrying these ids satisfies
     * the lookup.
     */
    @NonNull
    public final View divider1Cropped;

    @NonNull
    public final View divider1Full;

    @NonNull
    public final View divider2Cropped;

    @NonNull
    public final View divider2Full;

    @NonNull
    public final View divider3Cropped;

    @NonNull
    public final View divider3Full;

    @NonNull
    public final RelativeLayout full;

    @NonNull
    public final TextView launchCropped;

    @NonNull
    public final TextView launchFull;

    /**
     * Same object as rootView, taken by casting the root in bind rather than found by id.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView shareCropped;

    @NonNull
    public final ImageView shareFull;

    /**
     * Private, so instances come only from bind, which checks every argument for null before the
     * call.
     */
    private ViewManageMissionsBinding(@NonNull RelativeLayout rootView, @NonNull TextView createNewCropped,
            @NonNull TextView createNewFull, @NonNull LinearLayout cropped, @NonNull TextView deleteCropped,
            @NonNull ImageView deleteFull, @NonNull View divider1Cropped, @NonNull View divider1Full,
            @NonNull View divider2Cropped, @NonNull View divider2Full, @NonNull View divider3Cropped,
            @NonNull View divider3Full, @NonNull RelativeLayout full, @NonNull TextView launchCropped,
            @NonNull TextView launchFull, @NonNull RelativeLayout root, @NonNull TextView shareCropped,
            @NonNull ImageView shareFull) {
        this.rootView = rootView;
        this.createNewCropped = createNewCropped;
        this.createNewFull = createNewFull;
        this.cropped = cropped;
        this.deleteCropped = deleteCropped;
        this.deleteFull = deleteFull;
        this.divider1Cropped = divider1Cropped;
        this.divider1Full = divider1Full;
        this.divider2Cropped = divider2Cropped;
        this.divider2Full = divider2Full;
        this.divider3Cropped = divider3Cropped;
        this.divider3Full = divider3Full;
        this.full = full;
        this.launchCropped = launchCropped;
        this.launchFull = launchFull;
        this.root = root;
        this.shareCropped = shareCropped;
        this.shareFull = shareFull;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewManageMissionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: no container layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManageMissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only for layout parameters; attachment happens below, and
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_manage_missions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManageMissionsBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id names the first missing child
        // in the listed order, which starts with create_new_cropped and ends with share_full.
        missingId: {
            id = R.id.create_new_cropped;
            TextView createNewCropped = ViewBindings.findChildViewById(rootView, id);
            if (createNewCropped == null) {
                break missingId;
            }

            id = R.id.create_new_full;
            TextView createNewFull = ViewBindings.findChildViewById(rootView, id);
            if (createNewFull == null) {
                break missingId;
            }

            id = R.id.cropped;
            LinearLayout cropped = ViewBindings.findChildViewById(rootView, id);
            if (cropped == null) {
                break missingId;
            }

            id = R.id.delete_cropped;
            TextView deleteCropped = ViewBindings.findChildViewById(rootView, id);
            if (deleteCropped == null) {
                break missingId;
            }

            id = R.id.delete_full;
            ImageView deleteFull = ViewBindings.findChildViewById(rootView, id);
            if (deleteFull == null) {
                break missingId;
            }

            id = R.id.divider1_cropped;
            View divider1Cropped = ViewBindings.findChildViewById(rootView, id);
            if (divider1Cropped == null) {
                break missingId;
            }

            id = R.id.divider1_full;
            View divider1Full = ViewBindings.findChildViewById(rootView, id);
            if (divider1Full == null) {
                break missingId;
            }

            id = R.id.divider2_cropped;
            View divider2Cropped = ViewBindings.findChildViewById(rootView, id);
            if (divider2Cropped == null) {
                break missingId;
            }

            id = R.id.divider2_full;
            View divider2Full = ViewBindings.findChildViewById(rootView, id);
            if (divider2Full == null) {
                break missingId;
            }

            id = R.id.divider3_cropped;
            View divider3Cropped = ViewBindings.findChildViewById(rootView, id);
            if (divider3Cropped == null) {
                break missingId;
            }

            id = R.id.divider3_full;
            View divider3Full = ViewBindings.findChildViewById(rootView, id);
            if (divider3Full == null) {
                break missingId;
            }

            id = R.id.full;
            RelativeLayout full = ViewBindings.findChildViewById(rootView, id);
            if (full == null) {
                break missingId;
            }

            id = R.id.launch_cropped;
            TextView launchCropped = ViewBindings.findChildViewById(rootView, id);
            if (launchCropped == null) {
                break missingId;
            }

            id = R.id.launch_full;
            TextView launchFull = ViewBindings.findChildViewById(rootView, id);
            if (launchFull == null) {
                break missingId;
            }

            // Placed among the lookups but needs no id; a root of another class throws
            // ClassCastException here.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.share_cropped;
            TextView shareCropped = ViewBindings.findChildViewById(rootView, id);
            if (shareCropped == null) {
                break missingId;
            }

            id = R.id.share_full;
            ImageView shareFull = ViewBindings.findChildViewById(rootView, id);
            if (shareFull == null) {
                break missingId;
            }

            // The root is passed twice, once as the holder's root and once as root, both cast to
            // RelativeLayout.
            return new ViewManageMissionsBinding((RelativeLayout) rootView, createNewCropped, createNewFull, cropped,
                    deleteCropped, deleteFull, divider1Cropped, divider1Full, divider2Cropped, divider2Full,
                    divider3Cropped, divider3Full, full, launchCropped, launchFull, root, shareCropped, shareFull);
        }
        // The resource name of the stored id goes into the message, so the exception names exactly
        // one missing view even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
