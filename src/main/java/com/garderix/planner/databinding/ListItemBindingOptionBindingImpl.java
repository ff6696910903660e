/*
 * Pushes a BindingListItem and a click listener into a row made of two LinearLayouts and two
 * TextViews. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind;
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs changed. Bit 0x1 tracks the item, 0x2 the listener, and 0x4 stands for a full
 * refresh set by invalidateAll, which the constructor calls so the first pass writes every view.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemBindingOptionBindingImpl extends ListItemBindingOptionBinding {

  /**
   * Both statics are null, so mapBindings has no included layouts or id-only views to add.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final TextView mboundView3;

  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): onClickListener
    flag mapping end*/
  private long mDirtyFlags = -1L;

  public ListItemBindingOptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 4 is the size of the bindings array, one slot per bound view, filled at indexes 0 to 3
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListItemBindingOptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    // Records this binding on the root view so a later bind on the same view can return it.
    setRootTag(root);
    // Must come after the field assignments, because the rebind pass reads every mboundView field.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs: 0x4 alone is enough, because both masks in executeBindings
        // include it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the 0x4 left from construction before the first pass, counts as
        // pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 and 14 are the variable ids this layout answers to; an unknown id returns false and
    // changes nothing, and a value of the wrong type fails the cast.
    if (12 == variableId) {
      setItem((com.garderix.planner.entities.BindingListItem) variable);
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
    // The switch is empty because no observable fields are tracked (local field count 0), so
    // nothing ever reports a change.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.garderix.planner.entities.BindingListItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // Locked because executeBindings reads and clears the same flags; the field write above it
      // is not under the lock.
      mDirtyFlags |= 0x1L;
    }
    // The same id 12 that setVariable routes to this setter.
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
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
      // Snapshot and clear in one locked step, so a setter running during this pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.garderix.planner.entities.BindingListItem item = mItem;
    android.view.View.OnClickListener onClickListener = mOnClickListener;
    java.lang.String buttonName = null;
    java.lang.String actionDescription = null;

    // Example: after construction and setItem the flags are 0x5; 0x5 & 0x5 is nonzero, so the text
    // is read, and 0x5 & 0x6 is 0x4, so the listener is set too. A later setOnClickListener alone
    // gives 0x2, which skips this block and passes the 0x6 test.
    if ((dirtyFlags & 0x5L) != 0) {



            // With a null item both strings stay null, and null is still handed to setText for
            // both views.
            if (item != null) {
                // read item.buttonName
                buttonName = item.getButtonName();
                // read item.actionDescription
                actionDescription = item.getActionDescription();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The listener goes on the inner LinearLayout at index 1, not on the root at index 0.
        this.mboundView1.setOnClickListener(onClickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, buttonName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, actionDescription);
    }
  }
}
