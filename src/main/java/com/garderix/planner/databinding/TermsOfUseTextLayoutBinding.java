/*
 * Wraps terms_of_use_text_layout, whose root is also its only referenced view, so getRoot and
 * mainTermsContent return the same ScrollView. Both inflate overloads end in bind, which checks
 * the root for null and casts it.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class TermsOfUseTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView mainTermsContent;

  private TermsOfUseTextLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView mainTermsContent) {
    this.rootView = rootView;
    this.mainTermsContent = mainTermsContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfUseTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfUseTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. With attachToParent true, parent
    // must not be null or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.terms_of_use_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfUseTextLayoutBinding bind(@NonNull View rootView) {
    // Rejects null up front, because a cast of null would succeed and produce a binding with no
    // views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ScrollView, or this cast throws ClassCastException.
    ScrollView mainTermsContent = (ScrollView) rootView;

    return new TermsOfUseTextLayoutBinding((ScrollView) rootView, mainTermsContent);
  }
}
