/*
 * Binds the list_item_code_note layout to a single CodeNoteListItem held in mItem. Callers get an
 * instance through an inflate or bind overload. Each overload without a component argument fills
 * in DataBindingUtil's default component and forwards to its @Deprecated twin, which hands the
 * layout id to ViewDataBinding. A concrete subclass supplies setItem and turns the stored item
 * into view state.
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
import com.garderix.planner.customui.assetnotes.CodeNoteListItem;

@SuppressWarnings("unused")
public abstract class ListItemCodeNoteBinding extends ViewDataBinding {
  /**
   * Only a subclass's setItem writes this field, and getItem returns it unchanged, so it stays
   * null until an item is set.
   */
  @Bindable
  protected CodeNoteListItem mItem;

  protected ListItemCodeNoteBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable CodeNoteListItem item);

  @Nullable
  public CodeNoteListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemCodeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component here so that both public inflate paths end in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCodeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemCodeNoteBinding>inflateInternal(inflater, R.layout.list_item_code_note, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCodeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCodeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back detached and the caller must add it to
    // a parent.
    return ViewDataBinding.<ListItemCodeNoteBinding>inflateInternal(inflater, R.layout.list_item_code_note, null, false, component);
  }

  @NonNull
  public static ListItemCodeNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCodeNoteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed with the view to produce a binding of this type.
    return (ListItemCodeNoteBinding)bind(component, view, R.layout.list_item_code_note);
  }
}
