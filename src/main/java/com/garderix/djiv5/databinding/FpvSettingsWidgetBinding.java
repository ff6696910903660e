/*
 * Binds an fpv_settings_widget tree: a LinearLayout root holding a back button, a menu name label
 * and a RecyclerView of settings. Callers either inflate through the two overloads or bind an
 * existing view. Every path runs the lookups in bind, so the three public fields are never null on
 * a returned binding.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for fpv_settings_widget: back button, menu name and the settings list.
 */
public final class FpvSettingsWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final RecyclerView settings;

  private FpvSettingsWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView menuName, @NonNull RecyclerView settings) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.menuName = menuName;
    this.settings = settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FpvSettingsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FpvSettingsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and addView attaches afterwards, so root is
    // always the layout's own root; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fpv_settings_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FpvSettingsWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back_button, menu_name, then settings. A missing child breaks out with id still
    // set to it, so a layout without menu_name reports menu_name even if settings is also absent.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.settings;
      RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new FpvSettingsWidgetBinding((LinearLayout) rootView, backButton, menuName, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
