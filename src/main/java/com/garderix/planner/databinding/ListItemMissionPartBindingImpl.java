/*
 * Connects a mission-part row to its data: the root RelativeLayout gets the click listener
 * variable and the single TextView shows the item's name. Each setter stores its value, ORs a bit
 * into mDirtyFlags under the instance lock and requests a rebind. executeBindings later copies and
 * clears those bits and writes only the views whose bits are set. The constructor ends with
 * invalidateAll, so the first pass fills both views before any variable is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemMissionPartBindingImpl extends ListItemMissionPartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView1;

    public ListItemMissionPartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped and both lookup tables are null, so slot 0 is the root and slot 1
        // the TextView, cast in that order below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemMissionPartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.TextView) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone forces a full refresh because it lies in both masks checked
                // in executeBindings: 0x5 for the text and 0x6 for the listener.
                mDirtyFlags = 0x4L;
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
        // 12: item, 14: onClickListener
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.MissionPartListItem) variable);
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
    public void setItem(@Nullable com.garderix.planner.entities.MissionPartListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 passes only the text mask: 0x1 & 0x5 is 1 but 0x1 & 0x6 is 0, so the
            // listener is not reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x2 passes only the listener mask: 0x2 & 0x6 is 2, 0x2 & 0x5 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a count of 0), so edits
        // inside the item show only after setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter running during this pass
        // sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.garderix.planner.entities.MissionPartListItem Item = mItem;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String itemName = null;

        // A null item yields null text rather than an exception.
        if ((dirtyFlags & 0x5L) != 0) {
            // read item != null ? item.getName() : null
            itemName = ((Item) != (null)) ? (Item).getName() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.boundView0.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView1, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
