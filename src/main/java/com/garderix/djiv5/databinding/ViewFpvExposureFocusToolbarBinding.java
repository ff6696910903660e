/*
 * Wraps the inflated view_fpv_exposure_focus_toolbar layout and exposes its exposure-lock,
 * focus/exposure switch and focus-mode widgets as typed final fields. Both inflate overloads end
 * in bind, which looks each widget up by id once. The object holds only those references and
 * changes nothing after construction. If the layout lacks any of the three ids, bind throws
 * instead of returning a partial binding.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.cameracore.widget.autoexposurelock.AutoExposureLockWidget;
import com.garderix.djiv5.ui.cameracore.widget.focusexposureswitch.FocusExposureSwitchWidget;
import com.garderix.djiv5.ui.cameracore.widget.focusmode.FocusModeWidget;

public final class ViewFpvExposureFocusToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoExposureLockWidget exposureLock;

  @NonNull
  public final FocusExposureSwitchWidget focusExposureSwitch;

  @NonNull
  public final FocusModeWidget focusMode;

  private ViewFpvExposureFocusToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AutoExposureLockWidget exposureLock,
      @NonNull FocusExposureSwitchWidget focusExposureSwitch, @NonNull FocusModeWidget focusMode) {
    this.rootView = rootView;
    this.exposureLock = exposureLock;
    this.focusExposureSwitch = focusExposureSwitch;
    this.focusMode = focusMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFpvExposureFocusToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFpvExposureFocusToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters,
    // and the view is added by hand below. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_fpv_exposure_focus_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFpvExposureFocusToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id holding the first
    // missing one, checked in the order exposure_lock, focus_exposure_switch, focus_mode.
    missingId: {
      id = R.id.exposure_lock;
      AutoExposureLockWidget exposureLock = ViewBindings.findChildViewById(rootView, id);
      if (exposureLock == null) {
        break missingId;
      }

      id = R.id.focus_exposure_switch;
      FocusExposureSwitchWidget focusExposureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (focusExposureSwitch == null) {
        break missingId;
      }

      id = R.id.focus_mode;
      FocusModeWidget focusMode = ViewBindings.findChildViewById(rootView, id);
      if (focusMode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ViewFpvExposureFocusToolbarBinding((LinearLayout) rootView, exposureLock,
          focusExposureSwitch, focusMode);
    }
    // Turns the failed integer id into its resource name, so a missing focus_mode is reported by
    // name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
