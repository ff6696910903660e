/*
 * Resolves the mission_controls layout into typed fields: the progress row with its percent and
 * time estimate texts, the pause, resume and stop buttons, and the resume_stop row. inflate builds
 * the layout and passes its root to bind. bind looks up each child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The root LinearLayout is
 * exposed both through getRoot and as the root field.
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
import com.garderix.planner.customui.missioncontrols.MissionControlButton;

public final class MissionControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout missionProgress;

  @NonNull
  public final TextView missionProgressPercents;

  @NonNull
  public final TextView missionProgressTimeEstimation;

  /**
   * pause, resume and stop are MissionControlButton instances; this binding only holds them and
   * attaches no listeners.
   */
  @NonNull
  public final MissionControlButton pause;

  @NonNull
  public final MissionControlButton resume;

  @NonNull
  public final LinearLayout resumeStop;

  /**
   * The same LinearLayout as rootView, obtained by casting the root view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MissionControlButton stop;

  private MissionControlsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout missionProgress, @NonNull TextView missionProgressPercents,
      @NonNull TextView missionProgressTimeEstimation, @NonNull MissionControlButton pause,
      @NonNull MissionControlButton resume, @NonNull LinearLayout resumeStop,
      @NonNull LinearLayout root, @NonNull MissionControlButton stop) {
    this.rootView = rootView;
    this.missionProgress = missionProgress;
    this.missionProgressPercents = missionProgressPercents;
    this.missionProgressTimeEstimation = missionProgressTimeEstimation;
    this.pause = pause;
    this.resume = resume;
    this.resumeStop = resumeStop;
    this.root = root;
    this.stop = stop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the parent then receives the view only when attachToParent
    // is true, so a null parent works only with false.
    View root = inflater.inflate(R.layout.mission_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionControlsBinding bind(@NonNull View rootView) {
    // Holds the id being searched; after a break it still names the view that was not found.
    int id;
    // Lookups run in a fixed order and the first missing id ends the block, so only that one is
    // reported even when several are absent: with both pause and stop missing, only pause is
    // named.
    missingId: {
      id = R.id.mission_progress;
      LinearLayout missionProgress = ViewBindings.findChildViewById(rootView, id);
      if (missionProgress == null) {
        break missingId;
      }

      id = R.id.mission_progress_percents;
      TextView missionProgressPercents = ViewBindings.findChildViewById(rootView, id);
      if (missionProgressPercents == null) {
        break missingId;
      }

      id = R.id.mission_progress_time_estimation;
      TextView missionProgressTimeEstimation = ViewBindings.findChildViewById(rootView, id);
      if (missionProgressTimeEstimation == null) {
        break missingId;
      }

      id = R.id.pause;
      MissionControlButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.resume;
      MissionControlButton resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.resume_stop;
      LinearLayout resumeStop = ViewBindings.findChildViewById(rootView, id);
      if (resumeStop == null) {
        break missingId;
      }

      // root comes from the cast, between resume_stop and stop, so it never causes a missing-id
      // failure; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.stop;
      MissionControlButton stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root view fills both rootView and root.
      return new MissionControlsBinding((LinearLayout) rootView, missionProgress,
          missionProgressPercents, missionProgressTimeEstimation, pause, resume, resumeStop, root,
          stop);
    }
    // Maps the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
