/*
 * Binds the rc_channel_widget layout to typed fields for a channel TextView and its LinearLayout
 * container. inflate builds the tree, and bind finds the children by id under the root. A caller
 * can then read or update the channel text through the binding without searching the tree.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for rc_channel_widget: the remote controller channel text.
 */
public final class RcChannelWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final LinearLayout rcChannelWidget;

  private RcChannelWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView channel, @NonNull LinearLayout rcChannelWidget) {
    this.rootView = rootView;
    this.channel = channel;
    this.rcChannelWidget = rcChannelWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcChannelWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcChannelWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout parameters apply.
    // addView then attaches the root only when asked, and a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.rc_channel_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcChannelWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // channel is checked before rc_channel_widget, so when both are absent the message names
      // channel.
      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.rc_channel_widget;
      LinearLayout rcChannelWidget = ViewBindings.findChildViewById(rootView, id);
      if (rcChannelWidget == null) {
        break missingId;
      }

      // getRoot later returns this same root, cast here to FrameLayout.
      return new RcChannelWidgetBinding((FrameLayout) rootView, channel, rcChannelWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
