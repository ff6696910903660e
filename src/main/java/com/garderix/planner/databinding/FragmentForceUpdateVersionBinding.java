/*
 * Binds the force-update layout without data binding: bind looks up four child views by id under
 * the given root and hands them, with the root cast to RelativeLayout, to the private constructor.
 * Each lookup sets id before searching. When a lookup returns null, the labeled block is left and
 * the exception names that missing id by its resource name. inflate always inflates with attach
 * set to false and, when asked to attach, adds the root to the parent itself before binding.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentForceUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View center;

  @NonNull
  public final MaterialButton exitApp;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final MaterialButton updateApp;

  private FragmentForceUpdateVersionBinding(@NonNull RelativeLayout rootView, @NonNull View center,
      @NonNull MaterialButton exitApp, @NonNull TextView mainText,
      @NonNull MaterialButton updateApp) {
    this.rootView = rootView;
    this.center = center;
    this.exitApp = exitApp;
    this.mainText = mainText;
    this.updateApp = updateApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the returned view as the inflated
    // layout rather than the parent, which bind needs for its cast to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_force_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceUpdateVersionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so reaching the lines after it always means
    // one of the four views was not found.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.exit_app;
      MaterialButton exitApp = ViewBindings.findChildViewById(rootView, id);
      if (exitApp == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.update_app;
      MaterialButton updateApp = ViewBindings.findChildViewById(rootView, id);
      if (updateApp == null) {
        break missingId;
      }

      return new FragmentForceUpdateVersionBinding((RelativeLayout) rootView, center, exitApp,
          mainText, updateApp);
    }
    // getResourceName turns the numeric id of the failed lookup into its readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
