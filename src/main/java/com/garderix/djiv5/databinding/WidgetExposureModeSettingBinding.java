/*
 * Binds the widget_exposure_mode_setting layout to typed fields for four mode TextViews named A,
 * M, P and S. inflate builds the tree under a LinearLayout root, and bind finds each view by id.
 * bind returns a binding whose fields are all non-null, or throws on the first missing id. Callers
 * reach each mode view through these fields.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for widget_exposure_mode_setting: the P, S, A and M mode buttons.
 */
public final class WidgetExposureModeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields and lookups run in A, M, P, S order, not the P, S, A, M order of the class comment;
   * the first missing view in that order is the one reported.
   */
  @NonNull
  public final TextView layoutCameraModeA;

  @NonNull
  public final TextView layoutCameraModeM;

  @NonNull
  public final TextView layoutCameraModeP;

  @NonNull
  public final TextView layoutCameraModeS;

  private WidgetExposureModeSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView layoutCameraModeA, @NonNull TextView layoutCameraModeM, @NonNull TextView layoutCameraModeP, @NonNull TextView layoutCameraModeS) {
    this.rootView = rootView;
    this.layoutCameraModeA = layoutCameraModeA;
    this.layoutCameraModeM = layoutCameraModeM;
    this.layoutCameraModeP = layoutCameraModeP;
    this.layoutCameraModeS = layoutCameraModeS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetExposureModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetExposureModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_exposure_mode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetExposureModeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id set to that view's id, which skips every
    // later lookup and the constructor call.
    missingId: {
      id = R.id.layout_camera_mode_a;
      TextView layoutCameraModeA = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraModeA == null) {
        break missingId;
      }

      id = R.id.layout_camera_mode_m;
      TextView layoutCameraModeM = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraModeM == null) {
        break missingId;
      }

      id = R.id.layout_camera_mode_p;
      TextView layoutCameraModeP = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraModeP == null) {
        break missingId;
      }

      id = R.id.layout_camera_mode_s;
      TextView layoutCameraModeS = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraModeS == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException for any other root
      // type.
      return new WidgetExposureModeSettingBinding((LinearLayout) rootView, layoutCameraModeA, layoutCameraModeM, layoutCameraModeP, layoutCameraModeS);
    }
    // getResourceName maps the numeric id back to its resource name, so the NullPointerException
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
