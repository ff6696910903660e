/*
 * Gives typed access to the views of the organization checklist dialog: a card, a close image,
 * confirm and select-all DialogButtons, a NotAnimatedRecyclerView list and a title. inflate builds
 * the layout and passes the root to bind. bind resolves each of the six children by id in order
 * and either builds the binding or throws, naming the first id it could not find. Unlike the other
 * dialogs, the root has no public alias and is reachable only through getRoot().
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.DialogButton;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;

public final class OrganizationChecklistDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView close;

  @NonNull
  public final DialogButton confirm;

  @NonNull
  public final NotAnimatedRecyclerView list;

  @NonNull
  public final DialogButton selectAll;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only with all six children non-null.
   */
  private OrganizationChecklistDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView card, @NonNull ImageView close, @NonNull DialogButton confirm,
      @NonNull NotAnimatedRecyclerView list, @NonNull DialogButton selectAll,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.close = close;
    this.confirm = confirm;
    this.list = list;
    this.selectAll = selectAll;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationChecklistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganizationChecklistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent's layout params, and the view is added by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.organization_checklist_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationChecklistDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Checks run card, close, confirm, list, select_all, title. A layout lacking close reports
    // close, and the four later ids are not checked.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      // The generic lookup returns whatever view has this id. Assigning it to a DialogButton
      // variable casts it, so a view of another class here throws ClassCastException rather than
      // reaching the null check.
      DialogButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.list;
      NotAnimatedRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.select_all;
      DialogButton selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. A root of another type fails with
      // ClassCastException after all six lookups have passed.
      return new OrganizationChecklistDialogBinding((RelativeLayout) rootView, card, close,
          confirm, list, selectAll, title);
    }
    // The name of the id that failed, in package:type/entry form, is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
