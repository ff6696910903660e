/*
 * Wraps the select_asset_type_dialog layout in view fields, with no data variables and no
 * rebinding. inflate builds the view tree, attaches it when asked and hands it to bind. bind looks
 * up each required child by id and either returns a holder of the six views or throws with the
 * name of the first id it could not find. The root view serves as both rootView and rlBack.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;

@SuppressWarnings("unchecked")
public final class SelectAssetTypeDialogBinding implements ViewBinding {
    /**
     * getRoot returns this view, and it is the same object as rlBack.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout buttons;

    @NonNull
    public final NotAnimatedRecyclerView list;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvProceed;

    private SelectAssetTypeDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout buttons, @NonNull NotAnimatedRecyclerView list,
            @NonNull RelativeLayout rlBack, @NonNull TextView title, @NonNull TextView tvCancel,
            @NonNull TextView tvProceed) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.list = list;
        this.rlBack = rlBack;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvProceed = tvProceed;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectAssetTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectAssetTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false always returns the layout's own root rather than the parent;
        // adding it afterwards keeps that. When attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.select_asset_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectAssetTypeDialogBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the message after the labeled block names the lookup
        // that failed.
        int id;
        // Any break out of this block skips the return and falls through to the exception below.
        missingId: {
            id = R.id.buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.list;
            NotAnimatedRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The root is cast directly rather than looked up. It must be a RelativeLayout, or a
            // ClassCastException is thrown before the remaining lookups run.
            RelativeLayout rlBack = (RelativeLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_proceed;
            TextView tvProceed = ViewBindings.findChildViewById(rootView, id);
            if (tvProceed == null) {
                break missingId;
            }

            return new SelectAssetTypeDialogBinding((RelativeLayout) rootView, buttons, list, rlBack,
                    title, tvCancel, tvProceed);
        }
        // getResourceName gives the full resource name of the failed id. For example, a missing
        // cancel button yields a message ending in "id/tv_cancel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
