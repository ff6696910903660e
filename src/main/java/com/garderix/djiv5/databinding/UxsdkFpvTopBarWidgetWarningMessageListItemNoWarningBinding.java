/*
 * Binds the no-warning list item layout, whose ConstraintLayout root holds an image, a divider
 * view and a text view. inflate creates the layout detached and hands its root to bind, adding it
 * to a parent first if asked. bind looks up the three children in order and throws on the first
 * one it cannot find. The resulting object keeps final references, so a holder can reuse it
 * without further lookups.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkFpvTopBarWidgetWarningMessageListItemNoWarningBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNoMessage;

    @NonNull
    public final View splitLine;

    @NonNull
    public final AppCompatTextView tvNoMessage;

    private UxsdkFpvTopBarWidgetWarningMessageListItemNoWarningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNoMessage, @NonNull View splitLine, @NonNull AppCompatTextView tvNoMessage) {
        this.rootView = rootView;
        this.ivNoMessage = ivNoMessage;
        this.splitLine = splitLine;
        this.tvNoMessage = tvNoMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessageListItemNoWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessageListItemNoWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes the returned view the item root rather than the parent; a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.uxsdk_fpv_top_bar_widget_warning_message_list_item_no_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessageListItemNoWarningBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run iv_no_message, split_line, then tv_no_message, and id keeps whichever failed
        // so the error path can name it. For example, a layout lacking split_line reports that id
        // even though the image was found.
        missingId:
        {
            id = R.id.iv_no_message;
            ImageView ivNoMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivNoMessage == null) {
                break missingId;
            }

            id = R.id.split_line;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            id = R.id.tv_no_message;
            AppCompatTextView tvNoMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvNoMessage == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new UxsdkFpvTopBarWidgetWarningMessageListItemNoWarningBinding((ConstraintLayout) rootView, ivNoMessage, splitLine, tvNoMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
