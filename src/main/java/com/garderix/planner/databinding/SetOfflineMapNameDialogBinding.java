/*
 * Exposes the single SetTextDialog held in a FrameLayout root. inflate creates the view, adds it
 * only when asked, and then calls bind. bind performs one id lookup. If that lookup fails, the
 * NullPointerException message names set_map_name_dialog.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;
import com.garderix.planner.customui.other.SetTextDialog;

/**
 * Binding for set_offline_map_name_dialog: holds the name dialog of an offline map region.
 */
public final class SetOfflineMapNameDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SetTextDialog setMapNameDialog;

  private SetOfflineMapNameDialogBinding(@NonNull FrameLayout rootView, @NonNull SetTextDialog setMapNameDialog) {
    this.rootView = rootView;
    this.setMapNameDialog = setMapNameDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetOfflineMapNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetOfflineMapNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true it must be non-null,
    // since the view is added explicitly below.
    View root = inflater.inflate(R.layout.set_offline_map_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetOfflineMapNameDialogBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup here, so id can only hold R.id.set_map_name_dialog when the block
    // is left by break.
    missingId: {
      id = R.id.set_map_name_dialog;
      // The lookup is typed by assignment, so a view of another class under this id throws
      // ClassCastException rather than returning null.
      SetTextDialog setMapNameDialog = ViewBindings.findChildViewById(rootView, id);
      if (setMapNameDialog == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new SetOfflineMapNameDialogBinding((FrameLayout) rootView, setMapNameDialog);
    }
    // getResourceName turns the numeric id into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
