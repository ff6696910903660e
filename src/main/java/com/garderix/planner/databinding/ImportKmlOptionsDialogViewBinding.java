/*
 * Binds the import_kml_options_dialog_view layout: a RelativeLayout tree with three
 * MaterialCheckBox options, an AutoCompleteTextView with its TextInputLayout, the app's Divider
 * view and several TextViews. inflate creates the tree detached, adds it to a parent when asked
 * and delegates to bind. bind resolves the twelve child views one after another and stops at the
 * first absent id. A binding exists only when all thirteen public fields are filled, with rlBack
 * being the root itself.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.Divider;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

public final class ImportKmlOptionsDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox addLines;

  @NonNull
  public final MaterialCheckBox addPolygons;

  @NonNull
  public final MaterialCheckBox clearState;

  @NonNull
  public final TextView dismiss;

  /**
   * Typed as the app's own Divider class. The view found at R.id.divider must be that class, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Divider divider;

  @NonNull
  public final TextView linesCanBeAdded;

  /**
   * Looked up by its own id rather than taken from polygonTypesLayout, so the layout must contain
   * both ids.
   */
  @NonNull
  public final AutoCompleteTextView polygonTypes;

  @NonNull
  public final TextInputLayout polygonTypesLayout;

  @NonNull
  public final TextView polygonsCanBeAdded;

  @NonNull
  public final TextView proceed;

  /**
   * Points at the root RelativeLayout, the same view getRoot returns. bind fills it by cast, not
   * by id.
   */
  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ImportKmlOptionsDialogViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox addLines, @NonNull MaterialCheckBox addPolygons,
      @NonNull MaterialCheckBox clearState, @NonNull TextView dismiss, @NonNull Divider divider,
      @NonNull TextView linesCanBeAdded, @NonNull AutoCompleteTextView polygonTypes,
      @NonNull TextInputLayout polygonTypesLayout, @NonNull TextView polygonsCanBeAdded,
      @NonNull TextView proceed, @NonNull RelativeLayout rlBack, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addLines = addLines;
    this.addPolygons = addPolygons;
    this.clearState = clearState;
    this.dismiss = dismiss;
    this.divider = divider;
    this.linesCanBeAdded = linesCanBeAdded;
    this.polygonTypes = polygonTypes;
    this.polygonTypesLayout = polygonTypesLayout;
    this.polygonsCanBeAdded = polygonsCanBeAdded;
    this.proceed = proceed;
    this.rlBack = rlBack;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportKmlOptionsDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportKmlOptionsDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only provides layout params. The view is added
    // afterwards, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.import_kml_options_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportKmlOptionsDialogViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // Twelve lookups follow in field order, and the exception names the earliest missing one in
      // this sequence. For example, if both divider and title are absent, divider is reported.
      id = R.id.addLines;
      MaterialCheckBox addLines = ViewBindings.findChildViewById(rootView, id);
      if (addLines == null) {
        break missingId;
      }

      id = R.id.addPolygons;
      MaterialCheckBox addPolygons = ViewBindings.findChildViewById(rootView, id);
      if (addPolygons == null) {
        break missingId;
      }

      id = R.id.clearState;
      MaterialCheckBox clearState = ViewBindings.findChildViewById(rootView, id);
      if (clearState == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linesCanBeAdded;
      TextView linesCanBeAdded = ViewBindings.findChildViewById(rootView, id);
      if (linesCanBeAdded == null) {
        break missingId;
      }

      id = R.id.polygonTypes;
      AutoCompleteTextView polygonTypes = ViewBindings.findChildViewById(rootView, id);
      if (polygonTypes == null) {
        break missingId;
      }

      id = R.id.polygonTypesLayout;
      TextInputLayout polygonTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (polygonTypesLayout == null) {
        break missingId;
      }

      id = R.id.polygonsCanBeAdded;
      TextView polygonsCanBeAdded = ViewBindings.findChildViewById(rootView, id);
      if (polygonsCanBeAdded == null) {
        break missingId;
      }

      id = R.id.proceed;
      TextView proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      // This cast runs after ten successful lookups. With those children present but a root that
      // is not a RelativeLayout, it throws ClassCastException before text and title are checked.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImportKmlOptionsDialogViewBinding((RelativeLayout) rootView, addLines,
          addPolygons, clearState, dismiss, divider, linesCanBeAdded, polygonTypes,
          polygonTypesLayout, polygonsCanBeAdded, proceed, rlBack, text, title);
    }
    // Turns the int id of the first missing view into its resource name, so the message identifies
    // which entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
