/*
 * Binds view_return_home_timer_alert, whose root is a LinearLayout, not a RelativeLayout. The root
 * holds three TextViews and one plain View. inflate hands the root to bind, which checks the four
 * children by id in order. bind then builds the holder or throws, naming the first missing id.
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

public final class ViewReturnHomeTimerAlertBinding implements ViewBinding {
  /**
   * Because the root is a LinearLayout, getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelRth;

  @NonNull
  public final TextView btnRthNow;

  @NonNull
  public final TextView tvCountdown;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewOrangeTopBar;

  private ViewReturnHomeTimerAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelRth, @NonNull TextView btnRthNow, @NonNull TextView tvCountdown,
      @NonNull View viewOrangeTopBar) {
    this.rootView = rootView;
    this.btnCancelRth = btnCancelRth;
    this.btnRthNow = btnRthNow;
    this.tvCountdown = tvCountdown;
    this.viewOrangeTopBar = viewOrangeTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReturnHomeTimerAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent; the result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReturnHomeTimerAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_return_home_timer_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReturnHomeTimerAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is btn_cancel_rth, btn_rth_now, tv_countdown, view_orange_top_bar, and the first
    // one that is absent ends the block.
    missingId: {
      id = R.id.btn_cancel_rth;
      TextView btnCancelRth = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRth == null) {
        break missingId;
      }

      id = R.id.btn_rth_now;
      TextView btnRthNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRthNow == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.view_orange_top_bar;
      View viewOrangeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (viewOrangeTopBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a RelativeLayout root would throw
      // ClassCastException here.
      return new ViewReturnHomeTimerAlertBinding((LinearLayout) rootView, btnCancelRth, btnRthNow,
          tvCountdown, viewOrangeTopBar);
    }
    // For example, with only tv_countdown absent, id is R.id.tv_countdown when the message is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
