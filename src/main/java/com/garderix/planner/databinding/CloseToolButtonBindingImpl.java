/*
 * Concrete binding for the close_tool_button layout. It keeps one bound view, the root
 * ExpandableTool, and pushes the close listener onto it as its click listener. Setters record
 * changes as bits in mDirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits under the object's lock and applies the listener only if a relevant bit was set. The
 * constructor marks everything dirty, so the first binding pass sets the listener even when it is
 * still null.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CloseToolButtonBindingImpl extends CloseToolButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null: the layout has no included layouts and no id-bearing views beyond
        // the root, so mapBindings fills only slot 0.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView0;

    public CloseToolButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, which holds the root view. The private constructor
        // then reads that slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CloseToolButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked. This is consistent
        // with onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it, so the tag
        // holds the binding rather than a layout marker.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flag word to 0x2. That bit lies inside the 0x3 mask tested in
        // executeBindings, so the first pass applies mOnCloseClick even if no setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the all-ones initial value with the single invalidate
                // bit.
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
     * Routes a variable by id: only 15 is accepted, and it is forwarded to setOnCloseClick. Any
     * other id leaves the binding unchanged and returns false, so callers can tell the variable
     * does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setOnCloseClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnCloseClick(@Nullable android.view.View.OnClickListener OnCloseClick) {
        this.mOnCloseClick = OnCloseClick;
        synchronized(this) {
            // Sets bit 0x1, for example taking flags from 0 to 0x1. 0x1 & 0x3 is non-zero, so the
            // next executeBindings reapplies the listener.
            mDirtyFlags |= 0x1L;
        }
        // Observers of bindable property 15 are notified before the rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset inside the lock, so a setter running concurrently
            // marks a new dirty bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onCloseClick = mOnCloseClick;
        // The listener is applied only when an invalidate or a setter has marked it dirty. Setting
        // it to null still reaches setOnClickListener and removes the previous listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(onCloseClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onCloseClick
        flag 1 (0x2L): null
    flag mapping end*/
}
