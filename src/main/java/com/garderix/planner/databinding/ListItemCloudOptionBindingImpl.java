/*
 * Shows an UploadTargetItem as a row: the name goes to a TextView, the selected flag to an
 * ImageView through BindingAdapters.setVisible, and the click listener to the root RelativeLayout.
 * Setters store their value, set bit 0x1 (item) or 0x2 (listener) and request a rebind;
 * invalidateAll sets 0x4, the full-refresh bit. executeBindings takes and clears the bits under
 * the lock and writes only the views whose mask matches.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemCloudOptionBindingImpl extends ListItemCloudOptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final ImageView mboundView2;

  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): onClickListener
    flag mapping end*/
  private long mDirtyFlags = -1L;

  public ListItemCloudOptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root layout at 0, the name text at 1 and the selection image at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ListItemCloudOptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Called last, after all views are mapped, so the first pass finds every field assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits, since 0x4 is inside both masks that executeBindings tests.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero flags, including the 0x4 set in the constructor, mean a pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 routes to setItem and 14 to setOnClickListener; other ids report false.
    if (12 == variableId) {
      setItem((com.garderix.planner.entities.UploadTargetItem) variable);
    }
    else if (14 == variableId) {
      setOnClickListener((android.view.View.OnClickListener) variable);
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
  public void setItem(@Nullable com.garderix.planner.entities.UploadTargetItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    // The lock guards only the flags shared with executeBindings; the field itself is written
    // outside it.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and zeroing together keeps a setter that runs mid-pass from losing its bit.
      mDirtyFlags = 0;
    }
    com.garderix.planner.entities.UploadTargetItem item = mItem;
    android.view.View.OnClickListener onClickListener = mOnClickListener;
    boolean uploadTargetItemSelected = false;
    java.lang.String name = null;

    // Example: setItem alone gives 0x1, so 0x1 & 0x5 reads name and selection while 0x1 & 0x6 is 0
    // and the listener is left as it is.
    if ((dirtyFlags & 0x5L) != 0) {



            // A null item leaves name null and selected false, and both are still written to the
            // views.
            if (item != null) {
                // read item.selected
                uploadTargetItemSelected = item.isSelected();
                // read item.name
                name = item.getName();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // Runs on a listener change or a full refresh; a null listener is passed through as well.
        this.mboundView0.setOnClickListener(onClickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
        com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, uploadTargetItemSelected);
    }
  }
}
