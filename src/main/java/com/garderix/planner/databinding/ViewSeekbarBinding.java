/*
 * Wraps the view_seekbar layout and exposes its minus image, plus image and seek bar as typed
 * fields under a LinearLayout root. Both inflate overloads end in bind. bind looks up each child
 * by ID in a fixed order and builds the holder only when all three are found. A missing child
 * stops construction with a NullPointerException naming the first absent ID, so callers never
 * receive a holder with a null field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dhseekbarMinus;

  @NonNull
  public final ImageView dhseekbarPlus;

  @NonNull
  public final SeekBar dhseekbarSeekbar;

  private ViewSeekbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView dhseekbarMinus,
      @NonNull ImageView dhseekbarPlus, @NonNull SeekBar dhseekbarSeekbar) {
    this.rootView = rootView;
    this.dhseekbarMinus = dhseekbarMinus;
    this.dhseekbarPlus = dhseekbarPlus;
    this.dhseekbarSeekbar = dhseekbarSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed here is always false and the view is added by hand below. That way bind
    // receives the layout's own root rather than the parent. A true attachToParent needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.view_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeekbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dhseekbar_minus;
      ImageView dhseekbarMinus = ViewBindings.findChildViewById(rootView, id);
      if (dhseekbarMinus == null) {
        break missingId;
      }

      id = R.id.dhseekbar_plus;
      ImageView dhseekbarPlus = ViewBindings.findChildViewById(rootView, id);
      if (dhseekbarPlus == null) {
        break missingId;
      }

      id = R.id.dhseekbar_seekbar;
      SeekBar dhseekbarSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (dhseekbarSeekbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ViewSeekbarBinding((LinearLayout) rootView, dhseekbarMinus, dhseekbarPlus,
          dhseekbarSeekbar);
    }
    // Reached only through a break, with id still set to the lookup that returned null. For
    // example, if the minus icon is found but the plus icon is not, the message carries the full
    // resource name of dhseekbar_plus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
