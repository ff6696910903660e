/*
 * Binds a high_resolution_widget tree: a FrameLayout root with one required TextView named button.
 * The no-parent inflate passes a null parent and false. Both inflate paths end in bind, so the
 * returned binding always has button set.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for high_resolution_widget: its one button.
 */
public final class HighResolutionWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView button;

  private HighResolutionWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighResolutionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighResolutionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's FrameLayout for bind; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.high_resolution_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighResolutionWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Only button is looked up, so a failure here always reports button; a root of another class
    // fails at the FrameLayout cast instead.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new HighResolutionWidgetBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
