/*
 * Binds the stream palette popover layout, exposing its header frame, the isotherm and palette
 * selection panels, a segmented button group and two image views. Both inflate overloads end in
 * bind, which looks up the six children in a fixed order under a root that must be a
 * ConstraintLayout. The inflated layout has its own root view, which is added to a parent only on
 * request. So getRoot returns that layout root, not the caller's container.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.component.SegmentedButtonGroup;
import com.garderix.djiv5.ui.visualcamera.ndvi.NDVIStreamPaletteBarPanel;
import com.garderix.djiv5.ui.visualcamera.ndvi.NDVIStreamSelectionPanelWidget;

public final class UxsdkM3mStreamPalettePopoverViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final NDVIStreamPaletteBarPanel isothermSelectionPanel;

  @NonNull
  public final NDVIStreamSelectionPanelWidget paletteSelectionPanel;

  @NonNull
  public final SegmentedButtonGroup segmentedButtonGroup;

  @NonNull
  public final ImageView streamPaletteBar;

  @NonNull
  public final ImageView streamSelection;

  private UxsdkM3mStreamPalettePopoverViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout header,
      @NonNull NDVIStreamPaletteBarPanel isothermSelectionPanel,
      @NonNull NDVIStreamSelectionPanelWidget paletteSelectionPanel,
      @NonNull SegmentedButtonGroup segmentedButtonGroup, @NonNull ImageView streamPaletteBar,
      @NonNull ImageView streamSelection) {
    this.rootView = rootView;
    this.header = header;
    this.isothermSelectionPanel = isothermSelectionPanel;
    this.paletteSelectionPanel = paletteSelectionPanel;
    this.segmentedButtonGroup = segmentedButtonGroup;
    this.streamPaletteBar = streamPaletteBar;
    this.streamSelection = streamSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkM3mStreamPalettePopoverViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkM3mStreamPalettePopoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching, while a given parent still supplies layout
    // params. Attaching is left to the branch below, so one code path feeds bind.
    View root = inflater.inflate(R.layout.uxsdk_m3m_stream_palette_popover_view, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws here, because addView is called
      // on parent without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkM3mStreamPalettePopoverViewBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // id tracks the current lookup, so a break reports exactly the first missing child. For
    // example, if the header is found but isotherm_selection_panel is absent, the message names
    // R.id.isotherm_selection_panel and the other four lookups are skipped.
    missingId: {
      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.isotherm_selection_panel;
      NDVIStreamPaletteBarPanel isothermSelectionPanel = ViewBindings.findChildViewById(rootView, id);
      if (isothermSelectionPanel == null) {
        break missingId;
      }

      id = R.id.palette_selection_panel;
      NDVIStreamSelectionPanelWidget paletteSelectionPanel = ViewBindings.findChildViewById(rootView, id);
      if (paletteSelectionPanel == null) {
        break missingId;
      }

      id = R.id.segmented_button_group;
      SegmentedButtonGroup segmentedButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonGroup == null) {
        break missingId;
      }

      id = R.id.stream_palette_bar;
      ImageView streamPaletteBar = ViewBindings.findChildViewById(rootView, id);
      if (streamPaletteBar == null) {
        break missingId;
      }

      id = R.id.stream_selection;
      ImageView streamSelection = ViewBindings.findChildViewById(rootView, id);
      if (streamSelection == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all six children were found.
      return new UxsdkM3mStreamPalettePopoverViewBinding((ConstraintLayout) rootView, header,
          isothermSelectionPanel, paletteSelectionPanel, segmentedButtonGroup, streamPaletteBar,
          streamSelection);
    }
    // This is reached only through a break, with id holding the first missing child's id, which is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
