/*
 * Hands a GroupListItemWrapper to a custom CatalogItemView that forms the whole row. setItem sets
 * bit 0x1 and requests a rebind, and invalidateAll, run by the constructor, sets bit 0x2 for a
 * full refresh. executeBindings takes and clears the bits under the lock and, if either is set,
 * passes the current item, possibly null, to CatalogItemView.setGroupListItem.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemCatalogItemBindingImpl extends ListItemCatalogItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final com.garderix.planner.customui.other.CatalogItemView mboundView0;

  /* flag mapping
      flag 0 (0x1L): item
    flag mapping end*/
  private long mDirtyFlags = -1L;

  public ListItemCatalogItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, because the root view is the CatalogItemView itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ListItemCatalogItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (com.garderix.planner.customui.other.CatalogItemView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Here 0x2 means a full refresh, because this binding has just one variable, at 0x1.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 12 is accepted; any other id returns false with no side effects.
    if (12 == variableId) {
      setItem((com.garderix.planner.entities.GroupListItemWrapper) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.garderix.planner.entities.GroupListItemWrapper Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset in one locked step, so a setItem during this pass is kept for the next.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.garderix.planner.entities.GroupListItemWrapper item = mItem;
    // 0x3 covers both bits: a new item (0x1) or a full refresh (0x2) each lead to one call of the
    // static setter.
    if ((dirtyFlags & 0x3L) != 0) {

        com.garderix.planner.customui.other.CatalogItemView.setGroupListItem(this.mboundView0, item);
    }
  }
}
