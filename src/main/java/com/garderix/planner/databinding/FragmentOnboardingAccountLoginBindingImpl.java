/*
 * Binds the sign-in layout without any variables or observed fields, so the binding only maps
 * views into slots and runs one empty pass. mapBindings walks the root and fills slots 1 to 4 from
 * the id table and slot 0 with the LinearLayout that has no entry. The constructor hands slots 1
 * to 4 to the base class and keeps slot 0.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Sign-in page: its views are found by id and the fragment sets their listeners; nothing is bound.
 */
public class FragmentOnboardingAccountLoginBindingImpl extends FragmentOnboardingAccountLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to the slot that mapBindings fills in the array it returns.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dh_et_email, 1);
        sViewsWithIds.put(R.id.dh_et_password, 2);
        sViewsWithIds.put(R.id.google_sign_in, 3);
        sViewsWithIds.put(R.id.tv_login, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOnboardingAccountLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover indexes 0 to 4, so a new id entry also needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentOnboardingAccountLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, so no registration can ever reach
        // onFieldChange.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.DhEditText) bindings[1]
            , (com.garderix.planner.customui.other.DhEditText) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets one dirty bit and requests a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; any nonzero value counts as pending.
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
        // Every variable id is rejected because the layout declares none, so callers always get
        // false.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass: there are no bound values and no views to
            // update, and afterwards hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
