/*
 * Holds direct references to the import data screen's root RelativeLayout, its two dialog views
 * and its menu, with no variables and nothing observed. inflate creates the layout and hands its
 * root to bind. bind looks up each child by resource ID and either builds the holder or throws an
 * exception that names the first view it could not find.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;
import com.garderix.planner.customui.AreYouSureDialog;
import com.garderix.planner.customui.ImportKmlOptionsDialog;
import com.garderix.planner.customui.StandardMenuView;

/**
 * Binding for fragment_import_data: the import menu and its two dialogs.
 */
public final class FragmentImportDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; the three public views are found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AreYouSureDialog importDataDialog;

  @NonNull
  public final ImportKmlOptionsDialog importKMLOptionsDialog;

  @NonNull
  public final StandardMenuView menu;

  private FragmentImportDataBinding(@NonNull RelativeLayout rootView, @NonNull AreYouSureDialog importDataDialog, @NonNull ImportKmlOptionsDialog importKMLOptionsDialog, @NonNull StandardMenuView menu) {
    this.rootView = rootView;
    this.importDataDialog = importDataDialog;
    this.importKMLOptionsDialog = importKMLOptionsDialog;
    this.menu = menu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root, which bind
    // needs. Attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.fragment_import_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the missing view. Lookups
    // stop at the first failure, in the order options dialog, import dialog, menu.
    missingId: {
      id = R.id.importKMLOptionsDialog;
      ImportKmlOptionsDialog importKMLOptionsDialog = ViewBindings.findChildViewById(rootView, id);
      if (importKMLOptionsDialog == null) {
        break missingId;
      }

      id = R.id.import_data_dialog;
      AreYouSureDialog importDataDialog = ViewBindings.findChildViewById(rootView, id);
      if (importDataDialog == null) {
        break missingId;
      }

      id = R.id.menu;
      StandardMenuView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The cast assumes that the layout root is a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new FragmentImportDataBinding((RelativeLayout) rootView, importDataDialog, importKMLOptionsDialog, menu);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
