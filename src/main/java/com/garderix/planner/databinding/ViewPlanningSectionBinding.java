/*
 * Binds view_planning_section: a RelativeLayout root holding a Divider, an expand ImageView, a
 * CardView named top, a section-name TextView and a LinearLayout views container. inflate produces
 * the root and always finishes in bind. bind resolves the five children in field order and throws
 * on the first one that is absent. A returned instance therefore has every field non-null.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.Divider;

public final class ViewPlanningSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's Divider class. bind casts to it, so a view with this id of another class
   * throws ClassCastException.
   */
  @NonNull
  public final Divider divider;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final CardView top;

  @NonNull
  public final TextView tvSectionName;

  @NonNull
  public final LinearLayout viewsContainer;

  /**
   * Private; only bind creates instances, passing children in the same order as the fields.
   */
  private ViewPlanningSectionBinding(@NonNull RelativeLayout rootView, @NonNull Divider divider,
      @NonNull ImageView ivExpand, @NonNull CardView top, @NonNull TextView tvSectionName,
      @NonNull LinearLayout viewsContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivExpand = ivExpand;
    this.top = top;
    this.tvSectionName = tvSectionName;
    this.viewsContainer = viewsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlanningSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlanningSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so inflation can create layout params; addView follows only when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_planning_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlanningSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is divider, iv_expand, top, tv_section_name, views_container. If several are missing,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_section_name;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.id.views_container;
      LinearLayout viewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewsContainer == null) {
        break missingId;
      }

      // Casting the root requires a RelativeLayout and happens after all five lookups succeed.
      return new ViewPlanningSectionBinding((RelativeLayout) rootView, divider, ivExpand, top,
          tvSectionName, viewsContainer);
    }
    // getResourceName converts the int id held at the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
