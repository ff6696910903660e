/*
 * Binds the view_account_summary layout, whose LinearLayout root holds an avatar image and two
 * text views, and exposes them as final fields. inflate creates the root and hands it to bind.
 * bind looks up the three ids in order and throws, naming the first one that is absent, so a
 * returned binding has every field set.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewAccountSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView acvAccountAvatar;

  @NonNull
  public final TextView acvAccountEmail;

  @NonNull
  public final TextView acvAccountName;

  private ViewAccountSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView acvAccountAvatar, @NonNull TextView acvAccountEmail,
      @NonNull TextView acvAccountName) {
    this.rootView = rootView;
    this.acvAccountAvatar = acvAccountAvatar;
    this.acvAccountEmail = acvAccountEmail;
    this.acvAccountName = acvAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only for layout params. When attachToParent is true, the root is
    // attached below with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_account_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountSummaryBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    // Breaking out of this block jumps to the exception. For example, if the avatar and email are
    // found but acv_account_name is not, id is left at R.id.acv_account_name and the message names
    // it.
    missingId: {
      id = R.id.acv_account_avatar;
      ShapeableImageView acvAccountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (acvAccountAvatar == null) {
        break missingId;
      }

      id = R.id.acv_account_email;
      TextView acvAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (acvAccountEmail == null) {
        break missingId;
      }

      id = R.id.acv_account_name;
      TextView acvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (acvAccountName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewAccountSummaryBinding((LinearLayout) rootView, acvAccountAvatar,
          acvAccountEmail, acvAccountName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
