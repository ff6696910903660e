/*
 * Binds a menu row by handing the whole MenuActionItem to the static MenuActionItemView.setItem,
 * which applies it to the single child view. setItem and invalidateAll set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings takes and clears those bits and
 * passes the item on when bit 0x1 (new item) or 0x2 (full rebind) is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.customui.other.MenuActionItemView;

public class ListItemMenuBindingImpl extends ListItemMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two tagged slots, 0 for the row layout and 1 for the action view; nothing is found by
        // id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout menuLayout;
    @NonNull
    private final MenuActionItemView actionItemView;

    public ListItemMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.menuLayout = (android.widget.LinearLayout) bindings[0];
        this.menuLayout.setTag(null);
        this.actionItemView = (com.garderix.planner.customui.other.MenuActionItemView) bindings[1];
        this.actionItemView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first pass sends the item to the
        // view even if it is still null.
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

    /**
     * Only id 12 maps to setItem; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.MenuActionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same item again still sets 0x1 and rebinds, because there is no equality check.
     */
    public void setItem(@Nullable com.garderix.planner.entities.MenuActionItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.garderix.planner.entities.MenuActionItem item = mItem;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the item is
        // passed on. A null item is passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {

                MenuActionItemView.setItem(this.actionItemView, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
