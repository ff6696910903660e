package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

/**
 * A view binding class for the uxsdk_dialog_simulator_load_preset layout file.
 *
 * <p>To use this class: <ul> <li>Obtain an instance of the binding class by calling one of
 *    the {@code inflate} methods.</li> <li>If needed, use the {@link #getRoot()} method to fetch
 *    a reference to the root view for the inflated layout.</li> </ul></p>
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class UxsdkDialogSimulatorLoadPresetBinding implements ViewBinding {
  /**
   * The root view for the associated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   *   `@id/linear_layout_preset_list_container`
   */
  @NonNull
  public final LinearLayout linearLayoutPresetListContainer;

  /**
   *   `@id/scroll_view_preset_list_container`
   */
  @NonNull
  public final ScrollView scrollViewPresetListContainer;

  /**
   *   `@id/textview_cancel_simulator_dialog`
   */
  @NonNull
  public final TextView textviewCancelSimulatorDialog;

  /**
   *   `@id/textview_confirmation_delete`
   */
  @NonNull
  public final TextView textviewConfirmationDelete;

  /**
   *   `@id/textview_delete_no`
   */
  @NonNull
  public final TextView textviewDeleteNo;

  /**
   *   `@id/textview_delete_yes`
   */
  @NonNull
  public final TextView textviewDeleteYes;

  /**
   *   `@id/textview_empty_list`
   */
  @NonNull
  public final TextView textviewEmptyList;

  /**
   *   `@id/textview_load_preset_header`
   */
  @NonNull
  public final TextView textviewLoadPresetHeader;

  /**
   *   `@id/view_header_separator`
   */
  @NonNull
  public final View viewHeaderSeparator;

  private UxsdkDialogSimulatorLoadPresetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayoutPresetListContainer,
      @NonNull ScrollView scrollViewPresetListContainer,
      @NonNull TextView textviewCancelSimulatorDialog,
      @NonNull TextView textviewConfirmationDelete, @NonNull TextView textviewDeleteNo,
      @NonNull TextView textviewDeleteYes, @NonNull TextView textviewEmptyList,
      @NonNull TextView textviewLoadPresetHeader, @NonNull View viewHeaderSeparator) {
    this.rootView = rootView;
    this.linearLayoutPresetListContainer = linearLayoutPresetListContainer;
    this.scrollViewPresetListContainer = scrollViewPresetListContainer;
    this.textviewCancelSimulatorDialog = textviewCancelSimulatorDialog;
    this.textviewConfirmationDelete = textviewConfirmationDelete;
    this.textviewDeleteNo = textviewDeleteNo;
    this.textviewDeleteYes = textviewDeleteYes;
    this.textviewEmptyList = textviewEmptyList;
    this.textviewLoadPresetHeader = textviewLoadPresetHeader;
    this.viewHeaderSeparator = viewHeaderSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view binding for the layout file associated with this class, but does not
   * pass any parent. If needed, you can manually pass the root view from the return value
   * into a parent view.
   *
   * @param inflater Instance of layout inflater in use.
   * @return An instance of this binding class.
   */
  @NonNull
  public static UxsdkDialogSimulatorLoadPresetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When inflating the layout with a parent view, it is possible to manually pass in the
   * root view instead of manually adding the view to the parent.
   *
   * @param inflater Instance of layout inflater in use.
   * @param parent Parent view in which to insert the inflated layout.
   * @param attachToParent Whether the inflated layout is to be added as a child to the parent
   *     view obtained from the second parameter.
   * @return An instance of this binding class.
   */
  @NonNull
  public static UxsdkDialogSimulatorLoadPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.uxsdk_dialog_simulator_load_preset, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view as an instance of this class.
   *
   * @param rootView View from which to bind as an instance of this class.
   * @return An instance of this binding class.
   */
  @NonNull
  public static UxsdkDialogSimulatorLoadPresetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported
    // even when several are absent.
    missingId: {
      id = R.id.linear_layout_preset_list_container;
      // If a view with this id exists but has another type, the assignment throws a
      // ClassCastException instead of taking the missing-view path.
      LinearLayout linearLayoutPresetListContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPresetListContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view_preset_list_container;
      ScrollView scrollViewPresetListContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewPresetListContainer == null) {
        break missingId;
      }

      id = R.id.textview_cancel_simulator_dialog;
      TextView textviewCancelSimulatorDialog = ViewBindings.findChildViewById(rootView, id);
      if (textviewCancelSimulatorDialog == null) {
        break missingId;
      }

      // The delete confirmation text and its yes and no views are all mandatory, so a layout
      // without any one of them cannot be bound by this class.
      id = R.id.textview_confirmation_delete;
      TextView textviewConfirmationDelete = ViewBindings.findChildViewById(rootView, id);
      if (textviewConfirmationDelete == null) {
        break missingId;
      }

      id = R.id.textview_delete_no;
      TextView textviewDeleteNo = ViewBindings.findChildViewById(rootView, id);
      if (textviewDeleteNo == null) {
        break missingId;
      }

      id = R.id.textview_delete_yes;
      TextView textviewDeleteYes = ViewBindings.findChildViewById(rootView, id);
      if (textviewDeleteYes == null) {
        break missingId;
      }

      id = R.id.textview_empty_list;
      TextView textviewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyList == null) {
        break missingId;
      }

      id = R.id.textview_load_preset_header;
      TextView textviewLoadPresetHeader = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoadPresetHeader == null) {
        break missingId;
      }

      id = R.id.view_header_separator;
      // Typed as plain View, so any widget carrying this id is accepted.
      View viewHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderSeparator == null) {
        break missingId;
      }

      // Only the root is cast here; it must be a ConstraintLayout or binding throws a
      // ClassCastException after every child was found.
      return new UxsdkDialogSimulatorLoadPresetBinding((ConstraintLayout) rootView,
          linearLayoutPresetListContainer, scrollViewPresetListContainer,
          textviewCancelSimulatorDialog, textviewConfirmationDelete, textviewDeleteNo,
          textviewDeleteYes, textviewEmptyList, textviewLoadPresetHeader, viewHeaderSeparator);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
