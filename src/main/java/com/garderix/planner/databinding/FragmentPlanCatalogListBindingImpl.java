/*
 * Concrete binding for fragment_plan_catalog_list that puts the bound PlansAdapter onto the list's
 * RecyclerView. Setting the adapter sets dirty bit 0x1, notifies observers and requests a rebind.
 * executeBindings takes and clears the flags under the lock, then calls setAdapter when either the
 * adapter bit or the initial 0x4 bit is set. setViewModel only stores its field and schedules
 * nothing.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPlanCatalogListBindingImpl extends FragmentPlanCatalogListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views; the root and the RecyclerView are both found through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public FragmentPlanCatalogListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root and 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentPlanCatalogListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange never triggers a rebind.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.background.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of the 0x5 mask, so the first pass assigns the adapter even when it
                // is still null.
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
        // 1 is the adapter id and 16 the viewModel id; any other id returns false.
        if (1 == variableId) {
            setAdapter((com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.PlansAdapter) variable);
        }
        else if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.handler.PlanCatalogHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.PlansAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Sets bit 0x1, which the 0x5 mask in executeBindings picks up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.handler.PlanCatalogHandler ViewModel) {
        // No dirty bit is set and no rebind is requested, so bit 0x2 is never raised and the views
        // do not react to this value.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing together under the lock keeps an adapter change made during
            // binding from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.PlansAdapter adapter = mAdapter;
        // For example, after setAdapter the flags are 0x1, and 0x1 & 0x5 is nonzero, so the
        // RecyclerView gets the adapter; right after construction the flags are 0x4 with the same
        // outcome.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
