/*
 * Binds the widget_iso_ei_setting layout: a title, a SeekBar, and an auto ISO text inside its own
 * RelativeLayout. inflate creates the tree and hands its root to bind, which fetches the four
 * children in order and throws on the first one that is absent; the resulting binding holds final
 * references to all of them.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.widgets.views.SeekBar;

public final class WidgetIsoEiSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoIso;

  @NonNull
  public final RelativeLayout autoIsoLayout;

  @NonNull
  public final SeekBar seekbarIso;

  @NonNull
  public final TextView title;

  private WidgetIsoEiSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoIso,
      @NonNull RelativeLayout autoIsoLayout, @NonNull SeekBar seekbarIso,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.autoIso = autoIso;
    this.autoIsoLayout = autoIsoLayout;
    this.seekbarIso = seekbarIso;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetIsoEiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetIsoEiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_iso_ei_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetIsoEiSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break carries the id of the first view not
    // found, and the lookups after it are skipped.
    missingId: {
      id = R.id.auto_iso;
      TextView autoIso = ViewBindings.findChildViewById(rootView, id);
      if (autoIso == null) {
        break missingId;
      }

      id = R.id.auto_iso_layout;
      RelativeLayout autoIsoLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoIsoLayout == null) {
        break missingId;
      }

      id = R.id.seekbar_iso;
      SeekBar seekbarIso = ViewBindings.findChildViewById(rootView, id);
      if (seekbarIso == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all four children were found, so a root of another type fails
      // here with a ClassCastException rather than with the missing-view error.
      return new WidgetIsoEiSettingBinding((RelativeLayout) rootView, autoIso, autoIsoLayout,
          seekbarIso, title);
    }
    // getResourceName gives the full name, so a missing seekbar reads "Missing required view with
    // ID: com.garderix.djiv5:id/seekbar_iso".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
