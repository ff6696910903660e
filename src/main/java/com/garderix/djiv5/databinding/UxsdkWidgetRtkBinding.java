/*
 * Holds typed references to the RTK widget layout's five views: a separator, a nested scroll view,
 * and three RTK widgets for enabled state, satellite status and type switching. inflate adds the
 * layout into a caller's parent and binds that parent, so the parent serves as root and getRoot
 * returns it. bind resolves the five views in declaration order and constructs the binding only
 * when every one is present. Otherwise it throws naming the first missing ID.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.accessory.RTKEnabledWidget;
import com.garderix.djiv5.ui.accessory.RTKSatelliteStatusWidget;
import com.garderix.djiv5.ui.accessory.RTKTypeSwitchWidget;

public final class UxsdkWidgetRtkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View rtkDialogSeparator;

  @NonNull
  public final NestedScrollView scrollviewRtkState;

  @NonNull
  public final RTKEnabledWidget widgetRtkEnabled;

  @NonNull
  public final RTKSatelliteStatusWidget widgetRtkSatelliteStatus;

  @NonNull
  public final RTKTypeSwitchWidget widgetRtkTypeSwitch;

  private UxsdkWidgetRtkBinding(@NonNull View rootView, @NonNull View rtkDialogSeparator,
      @NonNull NestedScrollView scrollviewRtkState, @NonNull RTKEnabledWidget widgetRtkEnabled,
      @NonNull RTKSatelliteStatusWidget widgetRtkSatelliteStatus,
      @NonNull RTKTypeSwitchWidget widgetRtkTypeSwitch) {
    this.rootView = rootView;
    this.rtkDialogSeparator = rtkDialogSeparator;
    this.scrollviewRtkState = scrollviewRtkState;
    this.widgetRtkEnabled = widgetRtkEnabled;
    this.widgetRtkSatelliteStatus = widgetRtkSatelliteStatus;
    this.widgetRtkTypeSwitch = widgetRtkTypeSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetRtkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views become children of parent rather than a new root being returned, which is
    // why bind receives parent.
    inflater.inflate(R.layout.uxsdk_widget_rtk, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetRtkBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      // Order decides which ID is reported. If both the separator and the type-switch widget are
      // absent, the message names only the separator, since the break happens at the first null.
      id = R.id.rtk_dialog_separator;
      View rtkDialogSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rtkDialogSeparator == null) {
        break missingId;
      }

      id = R.id.scrollview_rtk_state;
      NestedScrollView scrollviewRtkState = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewRtkState == null) {
        break missingId;
      }

      id = R.id.widget_rtk_enabled;
      // findChildViewById casts to the declared type, so a view with this ID but of another class
      // would fail with a cast error, not with the missing-view exception.
      RTKEnabledWidget widgetRtkEnabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetRtkEnabled == null) {
        break missingId;
      }

      id = R.id.widget_rtk_satellite_status;
      RTKSatelliteStatusWidget widgetRtkSatelliteStatus = ViewBindings.findChildViewById(rootView, id);
      if (widgetRtkSatelliteStatus == null) {
        break missingId;
      }

      id = R.id.widget_rtk_type_switch;
      RTKTypeSwitchWidget widgetRtkTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (widgetRtkTypeSwitch == null) {
        break missingId;
      }

      return new UxsdkWidgetRtkBinding(rootView, rtkDialogSeparator, scrollviewRtkState,
          widgetRtkEnabled, widgetRtkSatelliteStatus, widgetRtkTypeSwitch);
    }
    // Only reached via break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
