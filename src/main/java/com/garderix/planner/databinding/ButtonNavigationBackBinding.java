/*
 * Binds the button_navigation_back layout: a FrameLayout root that contains an ImageView with the
 * navigation_icon id and a TextView with the navigation_word id. Inflation goes through inflate
 * and then bind, which resolves the two children in order. bind stops at the first child that is
 * missing and reports its resource name in a NullPointerException. The root FrameLayout is exposed
 * twice, as getRoot() and as navigationIconBack.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ButtonNavigationBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final FrameLayout navigationIconBack;

  @NonNull
  public final TextView navigationWord;

  private ButtonNavigationBackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView navigationIcon, @NonNull FrameLayout navigationIconBack,
      @NonNull TextView navigationWord) {
    this.rootView = rootView;
    this.navigationIcon = navigationIcon;
    this.navigationIconBack = navigationIconBack;
    this.navigationWord = navigationWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonNavigationBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonNavigationBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_navigation_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonNavigationBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_icon;
      ImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      // navigationIconBack is not searched for: it is the root view itself. It therefore can never
      // be the missing view, and it always equals getRoot().
      FrameLayout navigationIconBack = (FrameLayout) rootView;

      // id is overwritten only after the icon lookup has succeeded. A break below therefore
      // reports navigation_word and not the icon.
      id = R.id.navigation_word;
      TextView navigationWord = ViewBindings.findChildViewById(rootView, id);
      if (navigationWord == null) {
        break missingId;
      }

      return new ButtonNavigationBackBinding((FrameLayout) rootView, navigationIcon,
          navigationIconBack, navigationWord);
    }
    // The id holds the last id searched, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
