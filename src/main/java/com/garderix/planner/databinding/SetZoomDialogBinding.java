/*
 * Collects the views of the zoom dialog. Six are looked up by id in a fixed order, and the root
 * itself is reused as rlBack. The order is cancel, confirm, remove, title, zoom label, then seek
 * bar. The first id that is absent ends the search, so a layout missing both confirm and title
 * reports confirm. Both inflate overloads create the view, attach it only when asked, and then
 * call bind.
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
import com.garderix.planner.customui.other.DhSeekBar;

/**
 * Binding for set_zoom_dialog: a zoom slider with its label and buttons over a dimmed background (the root).
 */
public final class SetZoomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView remove;

  /**
   * Same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView zoomLabel;

  @NonNull
  public final DhSeekBar zoomSeekbar;

  private SetZoomDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView remove, @NonNull RelativeLayout rlBack, @NonNull TextView title, @NonNull TextView zoomLabel, @NonNull DhSeekBar zoomSeekbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.remove = remove;
    this.rlBack = rlBack;
    this.title = title;
    this.zoomLabel = zoomLabel;
    this.zoomSeekbar = zoomSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetZoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetZoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. It must be non-null if attachToParent is true, because
    // the view is then added explicitly.
    View root = inflater.inflate(R.layout.set_zoom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetZoomDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup that is currently running. A break therefore leaves exactly the
    // missing view's id for the message below.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zoom_label;
      TextView zoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (zoomLabel == null) {
        break missingId;
      }

      id = R.id.zoom_seekbar;
      // findChildViewById is generic, so the cast to DhSeekBar happens on assignment. A view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      DhSeekBar zoomSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (zoomSeekbar == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast, so any root other than a RelativeLayout fails here
      // after all six views are found.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      return new SetZoomDialogBinding((RelativeLayout) rootView, cancel, confirm, remove, rlBack, title, zoomLabel, zoomSeekbar);
    }
    // getResourceName turns the numeric id into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
