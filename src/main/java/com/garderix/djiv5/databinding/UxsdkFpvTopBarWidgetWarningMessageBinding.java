/*
 * Wraps a ConstraintLayout-rooted warning-message layout and exposes its child views as typed
 * fields, so callers need not look them up again. Callers either call inflate, which ends in bind,
 * or pass an already inflated root straight to bind. bind finds each required child by id in a
 * fixed order and stops at the first absent one, reporting its resource name in a
 * NullPointerException. After construction the object holds only final references, so the set of
 * views it refers to never changes.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.component.MarqueeTextView;
import com.garderix.djiv5.ui.core.ui.component.StrokeTextView;

public final class UxsdkFpvTopBarWidgetWarningMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout cardviewWarningMessage;

    @NonNull
    public final StrokeTextView tvLevel2Count;

    @NonNull
    public final StrokeTextView tvLevel3Count;

    @NonNull
    public final MarqueeTextView tvWarningMessage;

    @NonNull
    public final MarqueeTextView tvWarningNoMessage;

    @NonNull
    public final LinearLayout warningMessageCountWrapper;

    /**
     * Refers to the same ConstraintLayout as rootView, since bind passes that one object for both.
     */
    @NonNull
    public final ConstraintLayout warningMessageRootView;

    /**
     * Private so that instances come only from bind, which has already checked every child for
     * null.
     */
    private UxsdkFpvTopBarWidgetWarningMessageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout cardviewWarningMessage, @NonNull StrokeTextView tvLevel2Count, @NonNull StrokeTextView tvLevel3Count, @NonNull MarqueeTextView tvWarningMessage, @NonNull MarqueeTextView tvWarningNoMessage, @NonNull LinearLayout warningMessageCountWrapper, @NonNull ConstraintLayout warningMessageRootView) {
        this.rootView = rootView;
        this.cardviewWarningMessage = cardviewWarningMessage;
        this.tvLevel2Count = tvLevel2Count;
        this.tvLevel3Count = tvLevel3Count;
        this.tvWarningMessage = tvWarningMessage;
        this.tvWarningNoMessage = tvWarningNoMessage;
        this.warningMessageCountWrapper = warningMessageCountWrapper;
        this.warningMessageRootView = warningMessageRootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false even when attaching, so it returns the layout's own root instead
        // of the parent, and that root is what bind expects. Passing parent still lets the
        // inflater build layout params suited to it.
        View root = inflater.inflate(R.layout.uxsdk_fpv_top_bar_widget_warning_message, parent, false);
        // A true flag with a null parent fails here with a NullPointerException, so parent is
        // required whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UxsdkFpvTopBarWidgetWarningMessageBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break it names the missing view. For
        // example, if tv_level3_count is absent, the first two lookups succeed and id is left at
        // R.id.tv_level3_count, so the message names that resource.
        int id;
        missingId:
        {
            id = R.id.cardview_warning_message;
            FrameLayout cardviewWarningMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardviewWarningMessage == null) {
                // Each break skips the rest of the block, including the constructor call, and
                // lands on the error path after it.
                break missingId;
            }

            id = R.id.tv_level2_count;
            StrokeTextView tvLevel2Count = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel2Count == null) {
                break missingId;
            }

            id = R.id.tv_level3_count;
            StrokeTextView tvLevel3Count = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel3Count == null) {
                break missingId;
            }

            id = R.id.tv_warning_message;
            MarqueeTextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningMessage == null) {
                break missingId;
            }

            id = R.id.tv_warning_no_message;
            MarqueeTextView tvWarningNoMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningNoMessage == null) {
                break missingId;
            }

            id = R.id.warning_message_count_wrapper;
            LinearLayout warningMessageCountWrapper = ViewBindings.findChildViewById(rootView, id);
            if (warningMessageCountWrapper == null) {
                break missingId;
            }

            // The root itself serves as warningMessageRootView, so no lookup is needed; the cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout warningMessageRootView = (ConstraintLayout) rootView;

            return new UxsdkFpvTopBarWidgetWarningMessageBinding((ConstraintLayout) rootView, cardviewWarningMessage, tvLevel2Count, tvLevel3Count, tvWarningMessage, tvWarningNoMessage, warningMessageCountWrapper, warningMessageRootView);
        }
        // Reached only from a break; getResourceName turns the numeric id into its
        // "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
