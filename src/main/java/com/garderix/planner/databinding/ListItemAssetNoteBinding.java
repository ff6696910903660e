/*
 * Declares the item variable of the asset-note row layout and the static ways to create or attach
 * its binding. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.list_item_asset_note, and the bind overloads all reach ViewDataBinding.bind with that
 * id. A missing component is replaced by DataBindingUtil.getDefaultComponent(). The note itself
 * lives in mItem, written by a subclass's setItem and returned unchanged by getItem.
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
import com.garderix.planner.customui.assetnotes.AssetNoteListItem;

/**
 * Variables of list_item_asset_note.xml, one note of an asset; the concrete class is picked by the data-binding mapper.
 */
public abstract class ListItemAssetNoteBinding extends ViewDataBinding {
  /**
   * The note last given to setItem, or null before the first call.
   */
  @Bindable
  protected AssetNoteListItem mItem;

  protected ListItemAssetNoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable AssetNoteListItem item);

  @Nullable
  public AssetNoteListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemAssetNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so the result matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAssetNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root. False only borrows root's layout parameters.
    return ViewDataBinding.<ListItemAssetNoteBinding>inflateInternal(inflater, R.layout.list_item_asset_note, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAssetNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAssetNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent: the row stays detached and takes no layout parameters from a
    // container.
    return ViewDataBinding.<ListItemAssetNoteBinding>inflateInternal(inflater, R.layout.list_item_asset_note, null, false, component);
  }

  public static ListItemAssetNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAssetNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view whose layout is list_item_asset_note, because the result is cast to
    // this type.
    return (ListItemAssetNoteBinding)bind(component, view, R.layout.list_item_asset_note);
  }
}
