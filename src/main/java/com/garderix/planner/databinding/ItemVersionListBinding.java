/*
 * Holds typed references to the install button, date and version texts of the item_version_list
 * layout, whose root is a LinearLayout. inflate creates the tree unattached, adds it to the parent
 * only on request and passes it to bind, which looks up the three children by id in order and
 * throws naming the first one not found.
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

public final class ItemVersionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonInstall;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textVersion;

  private ItemVersionListBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonInstall,
      @NonNull TextView textDate, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.buttonInstall = buttonInstall;
    this.textDate = textDate;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the optional addView below is the only add; attachToParent with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_version_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // If the root is not a ViewGroup, the first lookup returns null and button_install is reported
    // as missing.
    missingId: {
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

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all three lookups succeed; another root type
      // throws ClassCastException.
      return new ItemVersionListBinding((LinearLayout) rootView, buttonInstall, textDate,
          textVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
