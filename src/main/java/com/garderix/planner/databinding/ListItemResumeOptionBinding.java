/*
 * Declares the binding for the resume option row. It holds only a ResumeOptionListItem, which a
 * concrete subclass applies to the views, and it provides static factories. Each inflate overload
 * reaches inflateInternal with list_item_resume_option, and bind attaches to a view already built
 * from that layout. Overloads without a component use DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.ResumeOptionListItem;

public abstract class ListItemResumeOptionBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setItem can store it; getItem returns the last stored value, which
   * is null before any item is set.
   */
  @Bindable
  protected ResumeOptionListItem mItem;

  protected ListItemResumeOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ResumeOptionListItem item);

  @Nullable
  public ResumeOptionListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemResumeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemResumeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged; with true, the inflated root is added to the given
    // parent during inflation.
    return ViewDataBinding.<ListItemResumeOptionBinding>inflateInternal(inflater, R.layout.list_item_resume_option, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemResumeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemResumeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller has to place the returned root view
    // itself.
    return ViewDataBinding.<ListItemResumeOptionBinding>inflateInternal(inflater, R.layout.list_item_resume_option, null, false, component);
  }

  public static ListItemResumeOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemResumeOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The list_item_resume_option layout id decides which binding type bind creates for the view.
    return (ListItemResumeOptionBinding)bind(component, view, R.layout.list_item_resume_option);
  }
}
