package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

/**
 * A view binding class for the uxsdk_dialog_common_loading_layout layout file.
 *
 * <p>To use this class: <ul> <li>Obtain an instance of the binding class by calling one of
 *    the {@code inflate} methods.</li> <li>If needed, use the {@link #getRoot()} method to fetch
 *    a reference to the root view for the inflated layout.</li> </ul></p>
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class UxsdkDialogCommonLoadingLayoutBinding implements ViewBinding {
  /**
   * The root view for the associated layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   *   `@id/tv_load_dialog`
   */
  @NonNull
  public final TextView tvLoadDialog;

  private UxsdkDialogCommonLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoadDialog) {
    this.rootView = rootView;
    this.tvLoadDialog = tvLoadDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
  public static UxsdkDialogCommonLoadingLayoutBinding inflate(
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
  public static UxsdkDialogCommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so the root passed to
    // bind is the inflated LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.uxsdk_dialog_common_loading_layout, parent, false);
    // A null parent is valid only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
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
  public static UxsdkDialogCommonLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared error path below and skips
    // construction.
    missingId: {
      id = R.id.tv_load_dialog;
      TextView tvLoadDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadDialog == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with a ClassCastException.
      return new UxsdkDialogCommonLoadingLayoutBinding((LinearLayout) rootView, tvLoadDialog);
    }
    // id is reassigned before each lookup, so it names exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
