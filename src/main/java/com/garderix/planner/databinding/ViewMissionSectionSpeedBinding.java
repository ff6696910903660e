/*
 * Holds typed references to the views of the view_mission_section_speed layout: a DhSeekBar and
 * two text views named for ETA and speed under a LinearLayout root. The inflate overloads build
 * the layout and pass its root to bind. bind finds each child by id and throws on the first one
 * missing, so every field of a returned holder is set.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhSeekBar;

public final class ViewMissionSectionSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The lookup result is cast to DhSeekBar on assignment, so a view of another class with this
     * id throws ClassCastException in bind.
     */
    @NonNull
    public final DhSeekBar seekbar;

    @NonNull
    public final TextView tvEta;

    @NonNull
    public final TextView tvSpeed;

    private ViewMissionSectionSpeedBinding(@NonNull LinearLayout rootView, @NonNull DhSeekBar seekbar,
            @NonNull TextView tvEta, @NonNull TextView tvSpeed) {
        this.rootView = rootView;
        this.seekbar = seekbar;
        this.tvEta = tvEta;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMissionSectionSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMissionSectionSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent only shapes layout parameters here; attaching is the addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_mission_section_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMissionSectionSpeedBinding bind(@NonNull View rootView) {
        int id;
        // Children are checked in the order seekbar, tv_eta, tv_speed, and id always names the one
        // being tried.
        missingId: {
            id = R.id.seekbar;
            DhSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.tv_eta;
            TextView tvEta = ViewBindings.findChildViewById(rootView, id);
            if (tvEta == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ViewMissionSectionSpeedBinding((LinearLayout) rootView, seekbar, tvEta, tvSpeed);
        }
        // Converts the failing id to its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
