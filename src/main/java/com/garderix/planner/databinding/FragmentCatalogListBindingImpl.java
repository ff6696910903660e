/*
 * Binds the catalog list layout and keeps a bit set of pending changes. The bindings array gives
 * the root view, the list and the empty-state views. Setting an adapter marks bit 0x1 and requests
 * a rebind, and invalidateAll marks bit 0x4. executeBindings takes and clears the bits under a
 * lock, then gives the stored CatalogItemsAdapter to the list view when either bit was set.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.catalog.CatalogItemsAdapter;

public class FragmentCatalogListBindingImpl extends FragmentCatalogListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by these ids fill slots 2 to 4 of the five-slot array that the
        // constructor reads. Slots 0 and 1, the root and the list, are not looked up by id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_items_layout, 2);
        sViewsWithIds.put(R.id.no_items_text, 3);
        sViewsWithIds.put(R.id.bottom_container, 4);
    }

    public FragmentCatalogListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags on the two views found without an id lookup. setRootTag then records
        // this binding on the root view so it can be found from that view later.
        this.background.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the bits instead of OR-ing them. 0x4 alone is enough, because the mask
                // 0x5 in executeBindings includes it. The first pass after construction therefore
                // always applies the adapter, which is null if none was set yet.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit remains, so a pending adapter change or a full refresh
            // counts until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 25 go to the adapter and view model setters. Any other id returns false, which
        // tells the caller this layout has no such variable.
        if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.catalog.CatalogItemsAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.catalog.handler.CatalogHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.garderix.planner.screens.catalog.CatalogItemsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses id 2, the same id that setVariable routes to the adapter, so property-change
        // listeners on this binding hear about the new adapter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.catalog.handler.CatalogHandler ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given zero observable slots, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the same lock the setters use. A change made while
        // the views are being updated sets fresh bits and gets its own later pass, so it is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CatalogItemsAdapter adapter = mAdapter;
        // 0x5 is adapter (0x1) or full refresh (0x4). For example, after setAdapter the bits are
        // 0x1, 0x1 & 0x5 is 1, and the list receives the new adapter.
        if ((dirtyFlags & 0x5L) != 0) {
            this.list.setAdapter(adapter);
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
