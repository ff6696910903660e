/*
 * Binds the view_dh_edittext layout: a RelativeLayout root holding selected and unselected
 * background layouts, matching pairs of hint texts, close and ok icons each paired with a separate
 * click view, and the EditText. The inflate overloads produce the view and pass it to bind. bind
 * resolves all nine child ids in field order and constructs the binding only once every one
 * exists. A missing child aborts with a NullPointerException naming the first absent id, so the
 * layout and this class must keep the same set of ids.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewDhEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The selected and unselected backgrounds are distinct views; the binding exposes both and does
   * not switch between them itself.
   */
  @NonNull
  public final RelativeLayout dhEdittextBackSelected;

  @NonNull
  public final RelativeLayout dhEdittextBackUnselected;

  @NonNull
  public final ImageView dhEdittextClose;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dhEdittextCloseClickView;

  @NonNull
  public final TextView dhEdittextHintSelected;

  @NonNull
  public final TextView dhEdittextHintUnselected;

  @NonNull
  public final ImageView dhEdittextOk;

  /**
   * Also a plain View, kept apart from the ok icon so each can be addressed on its own.
   */
  @NonNull
  public final View dhEdittextOkClickView;

  @NonNull
  public final EditText etDhEdittext;

  private ViewDhEdittextBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dhEdittextBackSelected,
      @NonNull RelativeLayout dhEdittextBackUnselected, @NonNull ImageView dhEdittextClose,
      @NonNull View dhEdittextCloseClickView, @NonNull TextView dhEdittextHintSelected,
      @NonNull TextView dhEdittextHintUnselected, @NonNull ImageView dhEdittextOk,
      @NonNull View dhEdittextOkClickView, @NonNull EditText etDhEdittext) {
    this.rootView = rootView;
    this.dhEdittextBackSelected = dhEdittextBackSelected;
    this.dhEdittextBackUnselected = dhEdittextBackUnselected;
    this.dhEdittextClose = dhEdittextClose;
    this.dhEdittextCloseClickView = dhEdittextCloseClickView;
    this.dhEdittextHintSelected = dhEdittextHintSelected;
    this.dhEdittextHintUnselected = dhEdittextHintUnselected;
    this.dhEdittextOk = dhEdittextOk;
    this.dhEdittextOkClickView = dhEdittextOkClickView;
    this.etDhEdittext = etDhEdittext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDhEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root element's layout_ attributes are not applied until
    // the caller places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDhEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the layout root; the parent, when asked,
    // gets the view through addView afterward.
    View root = inflater.inflate(R.layout.view_dh_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDhEdittextBinding bind(@NonNull View rootView) {
    // id lives outside the block so the throw below can report whichever lookup failed last.
    int id;
    missingId: {
      // Lookups stop at the first gap: if both dh_edittext_ok and et_dh_edittext are missing, only
      // dh_edittext_ok is reported.
      id = R.id.dh_edittext_back_selected;
      RelativeLayout dhEdittextBackSelected = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextBackSelected == null) {
        break missingId;
      }

      id = R.id.dh_edittext_back_unselected;
      RelativeLayout dhEdittextBackUnselected = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextBackUnselected == null) {
        break missingId;
      }

      id = R.id.dh_edittext_close;
      ImageView dhEdittextClose = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextClose == null) {
        break missingId;
      }

      id = R.id.dh_edittext_close_click_view;
      // Declared as View, so no subtype cast can fail for this lookup.
      View dhEdittextCloseClickView = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextCloseClickView == null) {
        break missingId;
      }

      id = R.id.dh_edittext_hint_selected;
      TextView dhEdittextHintSelected = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextHintSelected == null) {
        break missingId;
      }

      id = R.id.dh_edittext_hint_unselected;
      TextView dhEdittextHintUnselected = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextHintUnselected == null) {
        break missingId;
      }

      id = R.id.dh_edittext_ok;
      ImageView dhEdittextOk = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextOk == null) {
        break missingId;
      }

      id = R.id.dh_edittext_ok_click_view;
      View dhEdittextOkClickView = ViewBindings.findChildViewById(rootView, id);
      if (dhEdittextOkClickView == null) {
        break missingId;
      }

      id = R.id.et_dh_edittext;
      EditText etDhEdittext = ViewBindings.findChildViewById(rootView, id);
      if (etDhEdittext == null) {
        break missingId;
      }

      // The RelativeLayout cast ties this class to the layout's root element type.
      return new ViewDhEdittextBinding((RelativeLayout) rootView, dhEdittextBackSelected,
          dhEdittextBackUnselected, dhEdittextClose, dhEdittextCloseClickView,
          dhEdittextHintSelected, dhEdittextHintUnselected, dhEdittextOk, dhEdittextOkClickView,
          etDhEdittext);
    }
    // getResourceName gives the readable name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
