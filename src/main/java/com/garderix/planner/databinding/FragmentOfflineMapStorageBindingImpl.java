/*
 * Concrete binding for the offline map storage layout. The static block gives each view id a slot
 * in the bindings array. The public constructor fills that array through mapBindings, and the
 * private constructor casts slot 0 to the root FrameLayout and slots 1–8 to the typed fields. No
 * expression is bound to any view, so executeBindings only clears the dirty flags, and
 * setViewModel stores the model without asking for a rebind.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentOfflineMapStorageBindingImpl extends FragmentOfflineMapStorageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers are the indices read back from bindings[] in the private constructor.
        // For example, R.id.btn_select_map goes to slot 4 and becomes btnSelectMap. Slot 0 is kept
        // for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_standard_menu_title, 1);
        sViewsWithIds.put(R.id.info_section, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.btn_select_map, 4);
        sViewsWithIds.put(R.id.divider_select_map, 5);
        sViewsWithIds.put(R.id.tv_downloaded_maps, 6);
        sViewsWithIds.put(R.id.rv_loaded_map_fragments, 7);
        sViewsWithIds.put(R.id.no_network_dialog, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentOfflineMapStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots, one more than the highest index 8, because slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOfflineMapStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 local fields means the binding observes no LiveData or observable values.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.buttons.FullWidthButtonWithIconAndText) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (com.garderix.planner.customui.other.InfoSection) bindings[2]
            , (com.garderix.planner.customui.other.NoNetworkDialog) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value of mDirtyFlags with the single bit 0x2.
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // clears it.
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
        // Only variable id 25 is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.offlinemapstorage.viewmodel.OfflineMapStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.offlinemapstorage.viewmodel.OfflineMapStorageViewModel ViewModel) {
        // No view reads the model, so no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock. No view depends on any flag, so nothing else needs
            // to run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
