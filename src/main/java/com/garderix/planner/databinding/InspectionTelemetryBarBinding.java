/*
 * Typed access to the inspection_telemetry_bar layout: a FrameLayout root holding a container
 * LinearLayout and a set of history popup views (header, title, close ImageButton, summary, a rows
 * ScrollView and a rows LinearLayout). inflate creates the tree and passes it to bind. bind
 * resolves all eight children in a fixed order and throws on the first absent one, so a built
 * binding has every field set. No named field aliases the root here; it is reachable only through
 * getRoot.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class InspectionTelemetryBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout historyPopup;

  /**
   * Typed as ImageButton. A view of another class at R.id.history_popup_close makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImageButton historyPopupClose;

  @NonNull
  public final LinearLayout historyPopupHeader;

  @NonNull
  public final LinearLayout historyPopupRows;

  /**
   * Found by its own id, separately from historyPopupRows, so both ids must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final ScrollView historyPopupRowsScroll;

  @NonNull
  public final LinearLayout historyPopupSummary;

  @NonNull
  public final TextView historyPopupTitle;

  private InspectionTelemetryBarBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout historyPopup,
      @NonNull ImageButton historyPopupClose, @NonNull LinearLayout historyPopupHeader,
      @NonNull LinearLayout historyPopupRows, @NonNull ScrollView historyPopupRowsScroll,
      @NonNull LinearLayout historyPopupSummary, @NonNull TextView historyPopupTitle) {
    this.rootView = rootView;
    this.container = container;
    this.historyPopup = historyPopup;
    this.historyPopupClose = historyPopupClose;
    this.historyPopupHeader = historyPopupHeader;
    this.historyPopupRows = historyPopupRows;
    this.historyPopupRowsScroll = historyPopupRowsScroll;
    this.historyPopupSummary = historyPopupSummary;
    this.historyPopupTitle = historyPopupTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionTelemetryBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionTelemetryBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout params. It is attached
    // by addView afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inspection_telemetry_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionTelemetryBarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // The lookups follow field order, and the first null ends the block. For example, with
      // history_popup_rows and history_popup_title both missing, the message names
      // history_popup_rows.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.history_popup;
      LinearLayout historyPopup = ViewBindings.findChildViewById(rootView, id);
      if (historyPopup == null) {
        break missingId;
      }

      id = R.id.history_popup_close;
      ImageButton historyPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (historyPopupClose == null) {
        break missingId;
      }

      id = R.id.history_popup_header;
      LinearLayout historyPopupHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyPopupHeader == null) {
        break missingId;
      }

      id = R.id.history_popup_rows;
      LinearLayout historyPopupRows = ViewBindings.findChildViewById(rootView, id);
      if (historyPopupRows == null) {
        break missingId;
      }

      id = R.id.history_popup_rows_scroll;
      ScrollView historyPopupRowsScroll = ViewBindings.findChildViewById(rootView, id);
      if (historyPopupRowsScroll == null) {
        break missingId;
      }

      id = R.id.history_popup_summary;
      LinearLayout historyPopupSummary = ViewBindings.findChildViewById(rootView, id);
      if (historyPopupSummary == null) {
        break missingId;
      }

      id = R.id.history_popup_title;
      TextView historyPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyPopupTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all eight lookups succeed. So a wrong
      // root type shows up as ClassCastException only when every child was found.
      return new InspectionTelemetryBarBinding((FrameLayout) rootView, container, historyPopup,
          historyPopupClose, historyPopupHeader, historyPopupRows, historyPopupRowsScroll,
          historyPopupSummary, historyPopupTitle);
    }
    // Reached only through a break, since a full set of views returns above. The id then holds the
    // failed lookup, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
