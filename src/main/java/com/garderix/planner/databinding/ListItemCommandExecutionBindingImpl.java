/*
 * Drives one CommandExecutionView, the layout's root, from a CommandExecutionState. setItem marks
 * bit 0x1 and invalidateAll sets 0x2. executeBindings snapshots and clears these bits under the
 * lock. When either bit is present, it hands the state to the view's static
 * setCommandExecutionState and shows the view only when the state is non-null.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemCommandExecutionBindingImpl extends ListItemCommandExecutionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.garderix.planner.customui.other.CommandExecutionView mboundView0;

    public ListItemCommandExecutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one bound view: the root, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemCommandExecutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.garderix.planner.customui.other.CommandExecutionView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value with 0x2, so the first pass binds the view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 12 is the single accepted variable id. Any other id returns false without touching
        // state.
        if (12 == variableId) {
            setItem((com.garderix.core.common.entities.command.executionstate.CommandExecutionState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.core.common.entities.command.executionstate.CommandExecutionState Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside a CommandExecutionState are not observed. Only a new setItem call
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps bits set by a concurrent setItem
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.core.common.entities.command.executionstate.CommandExecutionState item = mItem;
        boolean itemIsNotNull = false;
        int itemVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Visibility follows nullness only. A null state gives View.GONE, and any non-null
                // state gives View.VISIBLE.
                itemIsNotNull = (item) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item != null ? View.VISIBLE : View.GONE
                itemVisibility = ((itemIsNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The state, null included, reaches the view before visibility is applied, so a null
            // state is still passed in before the view is hidden.
            com.garderix.planner.customui.other.CommandExecutionView.setCommandExecutionState(this.mboundView0, item);
            this.mboundView0.setVisibility(itemVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
