/*
 * Declares the typed handle for one row of the area chooser. It has no public view fields, only a
 * bindable ChooseAreaListItem set through setItem. Instances come from inflate, usually per list
 * row, or from bind on an existing view. All of these go through ViewDataBinding with the
 * list_item_area_multi_selection layout id.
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
import com.garderix.planner.entities.ChooseAreaListItem;

/**
 * Variables of list_item_area_multi_selection.xml, one area of the area chooser; the concrete class is picked by the data-binding mapper.
 */
public abstract class ListItemAreaMultiSelectionBinding extends ViewDataBinding {
  @Bindable
  protected ChooseAreaListItem mItem;

  /**
   * Only the base fields are set; a subclass keeps its own view references.
   */
  protected ListItemAreaMultiSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and schedule a rebind. Null is accepted.
   */
  public abstract void setItem(@Nullable ChooseAreaListItem item);

  /**
   * Returns the stored reference, null before the first setItem.
   */
  @Nullable
  public ChooseAreaListItem getItem() {
    return mItem;
  }

  /**
   * Default component. For list rows the parent is commonly passed with attachToRoot false, so
   * layout params come from the parent without attaching.
   */
  @NonNull
  public static ListItemAreaMultiSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAreaMultiSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemAreaMultiSelectionBinding>inflateInternal(inflater, R.layout.list_item_area_multi_selection, root, attachToRoot, component);
  }

  /**
   * No parent and no attach; the caller must place getRoot() in a view tree.
   */
  @NonNull
  public static ListItemAreaMultiSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAreaMultiSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemAreaMultiSelectionBinding>inflateInternal(inflater, R.layout.list_item_area_multi_selection, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static ListItemAreaMultiSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAreaMultiSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemAreaMultiSelectionBinding)bind(component, view, R.layout.list_item_area_multi_selection);
  }
}
