/*
 * View binding for button_full_width_with_icon_and_text, a RelativeLayout holding an icon and a
 * text view. bind finds both by id and builds the holder only when both exist. If either is
 * absent, bind throws a NullPointerException naming that id, and both inflate overloads propagate
 * it.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ButtonFullWidthWithIconAndTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView tvDownload;

  private ButtonFullWidthWithIconAndTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDownload, @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFullWidthWithIconAndTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFullWidthWithIconAndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached on the next line when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.button_full_width_with_icon_and_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFullWidthWithIconAndTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The icon is looked up before the text, so when both are missing the error names iv_download.
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      return new ButtonFullWidthWithIconAndTextBinding((RelativeLayout) rootView, ivDownload,
          tvDownload);
    }
    // Example: with iv_download present and tv_download absent, id holds R.id.tv_download, and
    // getResourceName gives its "package:id/tv_download" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
