/*
 * Gives typed access to the item_version_manager layout: install button, date, release-notes and
 * version texts inside a LinearLayout root that is also exposed as backgroundContainer. inflate
 * creates the tree unattached, adds it to the parent only when asked and calls bind, which casts
 * the root, then resolves the four children by id in order and throws naming the first missing
 * one.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ItemVersionManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, identical to what getRoot() returns.
   */
  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final TextView buttonInstall;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textReleaseNotes;

  @NonNull
  public final TextView textVersion;

  private ItemVersionManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull TextView buttonInstall,
      @NonNull TextView textDate, @NonNull TextView textReleaseNotes, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.buttonInstall = buttonInstall;
    this.textDate = textDate;
    this.textReleaseNotes = textReleaseNotes;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the add to the single addView below; attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.item_version_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Cast first, since findChildViewById searches only below the root; a non-LinearLayout root
      // throws ClassCastException before any child lookup.
      LinearLayout backgroundContainer = (LinearLayout) rootView;

      id = R.id.button_install;
      TextView buttonInstall = ViewBindings.findChildViewById(rootView, id);
      if (buttonInstall == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Release notes are required as well: a layout lacking text_release_notes fails even when
      // the other three views exist.
      id = R.id.text_release_notes;
      TextView textReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (textReleaseNotes == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      return new ItemVersionManagerBinding((LinearLayout) rootView, backgroundContainer,
          buttonInstall, textDate, textReleaseNotes, textVersion);
    }
    // For instance, with only text_version missing the message ends with id/text_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
