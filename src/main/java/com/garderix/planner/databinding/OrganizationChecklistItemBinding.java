/*
 * Declares the item variable of the organisation checklist row and the static ways to build or
 * attach its binding. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.organization_checklist_item, and each bind overload ends in ViewDataBinding.bind with
 * the same id. Overloads without a component use DataBindingUtil.getDefaultComponent(). A
 * subclass's setItem writes the entry into mItem, and getItem returns it unchanged.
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
import com.garderix.planner.entities.OrganizationChecklistItem;

/**
 * Variables of organization_checklist_item.xml, one entry of the organisation checklist; the concrete class is picked by the data-binding mapper.
 */
public abstract class OrganizationChecklistItemBinding extends ViewDataBinding {
  /**
   * The checklist entry from the latest setItem; null until one is set.
   */
  @Bindable
  protected OrganizationChecklistItem mItem;

  protected OrganizationChecklistItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable OrganizationChecklistItem item);

  @Nullable
  public OrganizationChecklistItem getItem() {
    return mItem;
  }

  @NonNull
  public static OrganizationChecklistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrganizationChecklistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root. Otherwise root, if not null, only
    // provides layout parameters.
    return ViewDataBinding.<OrganizationChecklistItemBinding>inflateInternal(inflater, R.layout.organization_checklist_item, root, attachToRoot, component);
  }

  @NonNull
  public static OrganizationChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrganizationChecklistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the row is created detached and without parent layout
    // parameters.
    return ViewDataBinding.<OrganizationChecklistItemBinding>inflateInternal(inflater, R.layout.organization_checklist_item, null, false, component);
  }

  public static OrganizationChecklistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrganizationChecklistItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding is found for view, so view must come from
    // organization_checklist_item.
    return (OrganizationChecklistItemBinding)bind(component, view, R.layout.organization_checklist_item);
  }
}
