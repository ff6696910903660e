/*
 * Concrete binding for the site-storage layout. It locates the root, menu and dialog views once
 * and keeps the view model only as a stored value. The constructor maps the views into a
 * three-slot array, hands slots 2 and 1 to the base class and schedules one bind. executeBindings
 * then only clears the dirty bits, because no view here reads a bound expression. setVariable
 * accepts only variable id 16.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentSiteStorageBindingImpl extends FragmentSiteStorageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The menu is slot 1 and the dialog slot 2; slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.site_storage_menu, 1);
        sViewsWithIds.put(R.id.dialog_sync_state, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSiteStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSiteStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The dialog (slot 2) is passed before the menu (slot 1) to match the base constructor's
        // parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.AreYouSureDialog) bindings[2]
            , (com.garderix.planner.customui.StandardMenuView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the single initial pass, which only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the initial-bind bit; the view-model bit 0x1 is never set anywhere in
                // this class.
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
        // Only id 16 is accepted, routed to the view model; every other id returns false.
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.sitestorage.viewmodel.SitesStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.sitestorage.viewmodel.SitesStorageViewModel ViewModel) {
        // Stores the model without a dirty bit or rebind; getViewModel in the base class returns
        // this value.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is the whole pass, so hasPendingBindings returns false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
