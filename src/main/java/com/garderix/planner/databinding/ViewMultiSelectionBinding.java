/*
 * Binds view_multi_selection: a title TextView, a RecyclerView, and apply and cancel TextViews
 * inside a RelativeLayout root. inflate produces the root and hands it to bind. bind checks the
 * four id'd children in order, reuses the root itself as multiSelectionBack, and only builds the
 * holder when all are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewMultiSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * This is the same object that getRoot returns. bind takes it from the root cast instead of
   * looking it up by id.
   */
  @NonNull
  public final RelativeLayout multiSelectionBack;

  @NonNull
  public final RecyclerView rvSelection;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; bind is the only caller, and it passes the root twice, as rootView and as
   * multiSelectionBack.
   */
  private ViewMultiSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout multiSelectionBack,
      @NonNull RecyclerView rvSelection, @NonNull TextView tvApply, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.multiSelectionBack = multiSelectionBack;
    this.rvSelection = rvSelection;
    this.tvApply = tvApply;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the result is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attachment is done separately.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_multi_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root needs no lookup or null check, because it cannot be absent. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      final RelativeLayout multiSelectionBack = (RelativeLayout) rootView;

      id = R.id.rv_selection;
      RecyclerView rvSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvSelection == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ViewMultiSelectionBinding((RelativeLayout) rootView, dialogTitle,
          multiSelectionBack, rvSelection, tvApply, tvCancel);
    }
    // This point is reached only through a break. id then names whichever of dialog_title,
    // rv_selection, tv_apply or tv_cancel was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
