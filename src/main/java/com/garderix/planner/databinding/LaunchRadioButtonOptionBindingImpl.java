/*
 * Builds the radio-button option binding by mapping the inflated tree once and passing the found
 * views to the parent constructor. One dirty-flag word records whether a rebind is pending. With
 * no bound expressions in this layout, executeBindings only clears that word, so
 * hasPendingBindings is true only from invalidateAll until the next rebind runs.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class LaunchRadioButtonOptionBindingImpl extends LaunchRadioButtonOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These are slots in the mapBindings array. The tagged root takes slot 0, title slot 1 and
        // radioButton slot 2, which is why the array size is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.radioButton, 2);
    }

    public LaunchRadioButtonOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LaunchRadioButtonOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects (item, radioButton, title), so the slots are read in the order 0, 2,
        // 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Drops the root tag that mapBindings used to find slot 0. setRootTag then stores this
        // binding on root for later lookups by bind.
        this.item.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after super(...) returns but before the constructor body, so
     * invalidateAll then resets it from all bits set to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
