/*
 * Binds the palette bar panel layout to its single range seekbar. Both inflate overloads inflate
 * the layout detached, add the root to a parent only if asked, and pass the root to bind. bind
 * needs a ConstraintLayout root and a child with the seekbar id.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.component.StreamPaletteRangeSeekbar;

public final class UxsdkPaletteBarPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StreamPaletteRangeSeekbar seekbarIsotherm;

  private UxsdkPaletteBarPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull StreamPaletteRangeSeekbar seekbarIsotherm) {
    this.rootView = rootView;
    this.seekbarIsotherm = seekbarIsotherm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkPaletteBarPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkPaletteBarPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the same detached root reaches bind whether or not it
    // is added to parent below.
    View root = inflater.inflate(R.layout.uxsdk_palette_bar_panel, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkPaletteBarPanelBinding bind(@NonNull View rootView) {
    int id = R.id.seekbar_isotherm;
    StreamPaletteRangeSeekbar seekbarIsotherm = ViewBindings.findChildViewById(rootView, id);
    // There is a single required child, so the missing-view exception is thrown inline rather than
    // through a labeled block.
    if (seekbarIsotherm == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
    return new UxsdkPaletteBarPanelBinding((ConstraintLayout) rootView, seekbarIsotherm);
  }
}
