/*
 * Wraps the even_distribution_view layout, whose only bound view is its LinearLayout root, exposed
 * both through getRoot and as the item field. inflate inflates detached and attaches by hand if
 * asked, then bind only checks and casts the root.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class EvenDistributionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  private EvenDistributionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvenDistributionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvenDistributionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.even_distribution_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvenDistributionViewBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and be stored, since no child lookup
    // touches it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout item = (LinearLayout) rootView;

    return new EvenDistributionViewBinding((LinearLayout) rootView, item);
  }
}
