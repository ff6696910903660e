/*
 * Binds the onboarding sign-up layout by finding the scroll view root and seven id-tagged child
 * views once, at construction, and handing them to the base class. It holds no variables and
 * observes no data, so every rebind only clears the dirty flag. The static id table decides which
 * array slot each view lands in, and the private constructor reads those same slots.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentOnboardingAccountSignUpBindingImpl extends FragmentOnboardingAccountSignUpBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, which is why mapBindings is asked for 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dh_et_first_name, 1);
        sViewsWithIds.put(R.id.dh_et_last_name, 2);
        sViewsWithIds.put(R.id.dh_et_company, 3);
        sViewsWithIds.put(R.id.dh_et_email, 4);
        sViewsWithIds.put(R.id.dh_et_password, 5);
        sViewsWithIds.put(R.id.tv_sign_up, 6);
        sViewsWithIds.put(R.id.google_sign_in, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentOnboardingAccountSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingAccountSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Each cast picks its slot from the table above: for
        // example, bindings[3] is the dh_et_company view and bindings[7] is the google_sign_in
        // view.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.DhEditText) bindings[3]
            , (com.garderix.planner.customui.other.DhEditText) bindings[4]
            , (com.garderix.planner.customui.other.DhEditText) bindings[1]
            , (com.garderix.planner.customui.other.DhEditText) bindings[2]
            , (com.garderix.planner.customui.other.DhEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the single reset bit exists here, because there is nothing else to track.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a rebind only clears the flag, so hasPendingBindings
        // then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
