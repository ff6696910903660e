/*
 * View binding for bottom_bar_view. The RelativeLayout root holds a clickable area, its label, an
 * icon, a main section with its text, a progress bar and a result text. bind looks these up by id
 * in field order and exposes the root a second time as item. It returns the holder only when all
 * seven lookups succeed. Otherwise it throws a NullPointerException naming the first missing id,
 * which both inflate overloads propagate.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class BottomBarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView resultText;

  private BottomBarViewBinding(@NonNull RelativeLayout rootView, @NonNull View button,
      @NonNull TextView buttonText, @NonNull ImageView icon, @NonNull RelativeLayout item,
      @NonNull LinearLayout main, @NonNull TextView mainText, @NonNull ProgressBar progress,
      @NonNull TextView resultText) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.icon = icon;
    this.item = item;
    this.main = main;
    this.mainText = mainText;
    this.progress = progress;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached with the parent's layout params and added afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.button;
      // button is typed as plain View, so whatever view class carries this id in the layout is
      // accepted.
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // item is the root itself and needs no lookup; it sets no id, so the next lookup's id is the
      // one reported if it fails.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.progress;
      // The found view is assigned as ProgressBar; a view of another class under this id fails
      // with ClassCastException rather than the missing-view error.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      return new BottomBarViewBinding((RelativeLayout) rootView, button, buttonText, icon, item,
          main, mainText, progress, resultText);
    }
    // Example: if main and main_text exist but progress does not, id holds R.id.progress and the
    // message names progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
