/*
 * Gives typed access to the orbit inspection parameters dialog: cancel and confirm texts, a title,
 * and three parameter rows for interval, max speed and number of photos. Each row is made of a
 * container, a label, a DhSeekBar and a tooltip image, and the max speed row also has a unit text.
 * inflate builds the layout and passes its root to bind. bind resolves sixteen children by id in a
 * fixed order and takes rlBack as the root itself; on the first missing id it throws a
 * NullPointerException naming that id. All seventeen public fields are final and set only by the
 * private constructor.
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
import com.garderix.planner.customui.other.DhSeekBar;

/**
 * rootView stays private and is exposed through getRoot(); the public rlBack refers to the same
 * RelativeLayout.
 */
public final class OrbitInspectionParamsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final LinearLayout intervalParam;

  @NonNull
  public final DhSeekBar intervalSeekbar;

  @NonNull
  public final TextView maxSpeedLabel;

  @NonNull
  public final LinearLayout maxSpeedParam;

  @NonNull
  public final DhSeekBar maxSpeedSeekbar;

  @NonNull
  public final ImageView maxSpeedTooltip;

  @NonNull
  public final TextView maxSpeedUnit;

  @NonNull
  public final LinearLayout numberOfPhotosParam;

  @NonNull
  public final ImageView numberOfPhotosTooltip;

  @NonNull
  public final TextView photosLabel;

  @NonNull
  public final DhSeekBar photosSeekbar;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView triggerIntervalTooltip;

  /**
   * Private, reached only from bind after all sixteen lookups have returned views.
   */
  private OrbitInspectionParamsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView intervalLabel,
      @NonNull LinearLayout intervalParam, @NonNull DhSeekBar intervalSeekbar,
      @NonNull TextView maxSpeedLabel, @NonNull LinearLayout maxSpeedParam,
      @NonNull DhSeekBar maxSpeedSeekbar, @NonNull ImageView maxSpeedTooltip,
      @NonNull TextView maxSpeedUnit, @NonNull LinearLayout numberOfPhotosParam,
      @NonNull ImageView numberOfPhotosTooltip, @NonNull TextView photosLabel,
      @NonNull DhSeekBar photosSeekbar, @NonNull RelativeLayout rlBack, @NonNull TextView title,
      @NonNull ImageView triggerIntervalTooltip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.intervalLabel = intervalLabel;
    this.intervalParam = intervalParam;
    this.intervalSeekbar = intervalSeekbar;
    this.maxSpeedLabel = maxSpeedLabel;
    this.maxSpeedParam = maxSpeedParam;
    this.maxSpeedSeekbar = maxSpeedSeekbar;
    this.maxSpeedTooltip = maxSpeedTooltip;
    this.maxSpeedUnit = maxSpeedUnit;
    this.numberOfPhotosParam = numberOfPhotosParam;
    this.numberOfPhotosTooltip = numberOfPhotosTooltip;
    this.photosLabel = photosLabel;
    this.photosSeekbar = photosSeekbar;
    this.rlBack = rlBack;
    this.title = title;
    this.triggerIntervalTooltip = triggerIntervalTooltip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrbitInspectionParamsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrbitInspectionParamsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The view is added afterwards
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.orbit_inspection_params_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrbitInspectionParamsDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Lookups run top to bottom and break out at the first null, so only one missing id is ever
    // reported, even if several are absent.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Interval row: label, container and seekbar are required here. Its tooltip,
      // trigger_interval_tooltip, is looked up last, after title.
      id = R.id.interval_label;
      TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.interval_param;
      LinearLayout intervalParam = ViewBindings.findChildViewById(rootView, id);
      if (intervalParam == null) {
        break missingId;
      }

      id = R.id.interval_seekbar;
      DhSeekBar intervalSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (intervalSeekbar == null) {
        break missingId;
      }

      // The max speed row needs five views, including a unit text that the other rows don't have.
      id = R.id.max_speed_label;
      TextView maxSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedLabel == null) {
        break missingId;
      }

      id = R.id.max_speed_param;
      LinearLayout maxSpeedParam = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedParam == null) {
        break missingId;
      }

      id = R.id.max_speed_seekbar;
      DhSeekBar maxSpeedSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedSeekbar == null) {
        break missingId;
      }

      id = R.id.max_speed_tooltip;
      ImageView maxSpeedTooltip = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedTooltip == null) {
        break missingId;
      }

      id = R.id.max_speed_unit;
      TextView maxSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedUnit == null) {
        break missingId;
      }

      // The photos row is checked container first, then tooltip, label and seekbar. A missing
      // number_of_photos_param stops the scan before photos_label is tried.
      id = R.id.number_of_photos_param;
      LinearLayout numberOfPhotosParam = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPhotosParam == null) {
        break missingId;
      }

      id = R.id.number_of_photos_tooltip;
      ImageView numberOfPhotosTooltip = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPhotosTooltip == null) {
        break missingId;
      }

      id = R.id.photos_label;
      TextView photosLabel = ViewBindings.findChildViewById(rootView, id);
      if (photosLabel == null) {
        break missingId;
      }

      id = R.id.photos_seekbar;
      DhSeekBar photosSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (photosSeekbar == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so a non-RelativeLayout root throws
      // ClassCastException here, not the missing-view error.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last check: if only this view is absent, the fifteen earlier lookups all succeed, and the
      // message then names trigger_interval_tooltip.
      id = R.id.trigger_interval_tooltip;
      ImageView triggerIntervalTooltip = ViewBindings.findChildViewById(rootView, id);
      if (triggerIntervalTooltip == null) {
        break missingId;
      }

      return new OrbitInspectionParamsDialogBinding((RelativeLayout) rootView, cancel, confirm,
          intervalLabel, intervalParam, intervalSeekbar, maxSpeedLabel, maxSpeedParam,
          maxSpeedSeekbar, maxSpeedTooltip, maxSpeedUnit, numberOfPhotosParam,
          numberOfPhotosTooltip, photosLabel, photosSeekbar, rlBack, title, triggerIntervalTooltip);
    }
    // Converts the int id still held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
