/*
 * Binds the slider layout by finding four required views under a FrameLayout root, in this order:
 * container, pointer, scale container, scroll. Both inflate overloads create the view, attach it
 * only on request and then call bind. The first missing view ends the search. The exception then
 * names that view's id and skips the remaining lookups.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;

/**
 * Binding for progress_slider: a scrollable scale and the pointer over it.
 */
public final class ProgressSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View pointer;

  @NonNull
  public final LinearLayout scaleContainer;

  @NonNull
  public final ScrollView scroll;

  private ProgressSliderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull View pointer, @NonNull LinearLayout scaleContainer, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.container = container;
    this.pointer = pointer;
    this.scaleContainer = scaleContainer;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while attach stays false. The view is added below
    // when asked, so a null parent with attachToParent set cannot be attached.
    View root = inflater.inflate(R.layout.progress_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view. For example, if the pointer is
    // absent, id equals R.id.pointer, the scale container and scroll are never searched, and the
    // message names the pointer.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pointer;
      View pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.scale_container;
      LinearLayout scaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scaleContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new ProgressSliderBinding((FrameLayout) rootView, container, pointer, scaleContainer, scroll);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
