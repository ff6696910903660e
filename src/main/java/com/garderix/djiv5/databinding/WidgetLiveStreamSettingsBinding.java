/*
 * Binds the widget_live_stream_settings layout, whose LinearLayout root holds a ViewSwitcher, a
 * RecyclerView of settings, an RTMP URL field, and start, stop, submit, back and close controls.
 * inflate creates the tree and gives its root to bind. bind fetches eleven children in a fixed
 * order and stops at the first absent one with an exception naming it. The root is stored twice,
 * as rootView and as liveStreamWidget, so both refer to one object. All references are final and
 * non-null once the binding exists.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class WidgetLiveStreamSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeRtmpSettingsButton;

  @NonNull
  public final EditText enterRtmpUrl;

  @NonNull
  public final LinearLayout liveStreamWidget;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final LinearLayout paramsRtmpBlock;

  @NonNull
  public final LinearLayout setUpRtmpBlock;

  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final TextView startStreaming;

  @NonNull
  public final TextView stopStreaming;

  @NonNull
  public final TextView submitRtmp;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Private, so instances come only from bind, which passes every view already checked to be
   * non-null.
   */
  private WidgetLiveStreamSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView closeRtmpSettingsButton,
      @NonNull EditText enterRtmpUrl, @NonNull LinearLayout liveStreamWidget,
      @NonNull TextView menuName, @NonNull LinearLayout paramsRtmpBlock,
      @NonNull LinearLayout setUpRtmpBlock, @NonNull RecyclerView settings,
      @NonNull TextView startStreaming, @NonNull TextView stopStreaming,
      @NonNull TextView submitRtmp, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeRtmpSettingsButton = closeRtmpSettingsButton;
    this.enterRtmpUrl = enterRtmpUrl;
    this.liveStreamWidget = liveStreamWidget;
    this.menuName = menuName;
    this.paramsRtmpBlock = paramsRtmpBlock;
    this.setUpRtmpBlock = setUpRtmpBlock;
    this.settings = settings;
    this.startStreaming = startStreaming;
    this.stopStreaming = stopStreaming;
    this.submitRtmp = submitRtmp;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveStreamSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLiveStreamSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; when attachToParent is true the root
    // is added by hand next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.widget_live_stream_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveStreamSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so a break leaves id naming the first missing view; e.g.
    // if menuName is absent, backButton, closeRtmpSettingsButton and enterRtmpUrl were already
    // found, and the remaining seven lookups never run.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeRtmpSettingsButton;
      ImageView closeRtmpSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (closeRtmpSettingsButton == null) {
        break missingId;
      }

      id = R.id.enter_rtmp_url;
      EditText enterRtmpUrl = ViewBindings.findChildViewById(rootView, id);
      if (enterRtmpUrl == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step sets no id and cannot break out; a
      // root that is not a LinearLayout throws a ClassCastException here, after only three
      // lookups.
      LinearLayout liveStreamWidget = (LinearLayout) rootView;

      id = R.id.menuName;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.params_rtmp_block;
      LinearLayout paramsRtmpBlock = ViewBindings.findChildViewById(rootView, id);
      if (paramsRtmpBlock == null) {
        break missingId;
      }

      id = R.id.set_up_rtmp_block;
      LinearLayout setUpRtmpBlock = ViewBindings.findChildViewById(rootView, id);
      if (setUpRtmpBlock == null) {
        break missingId;
      }

      id = R.id.settings;
      RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.start_streaming;
      TextView startStreaming = ViewBindings.findChildViewById(rootView, id);
      if (startStreaming == null) {
        break missingId;
      }

      id = R.id.stop_streaming;
      TextView stopStreaming = ViewBindings.findChildViewById(rootView, id);
      if (stopStreaming == null) {
        break missingId;
      }

      id = R.id.submit_rtmp;
      TextView submitRtmp = ViewBindings.findChildViewById(rootView, id);
      if (submitRtmp == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast again here for the rootView
      // field.
      return new WidgetLiveStreamSettingsBinding((LinearLayout) rootView, backButton,
          closeRtmpSettingsButton, enterRtmpUrl, liveStreamWidget, menuName, paramsRtmpBlock,
          setUpRtmpBlock, settings, startStreaming, stopStreaming, submitRtmp, viewSwitcher);
    }
    // For example, a layout without submit_rtmp yields "Missing required view with ID:
    // com.garderix.djiv5:id/submit_rtmp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
