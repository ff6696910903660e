/*
 * Wraps a SimpleIntroView root and its got-it button, and declares no variables, so nothing is
 * ever bound. The constructor maps both views, passes the button to the base, and calls
 * invalidateAll. The dirty flag then only drives hasPendingBindings until executeBindings resets
 * it.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Static intro layout: its views are found by id and nothing is bound.
 */
public class HorizontalTowerCalibrationIntroBindingLandImpl extends HorizontalTowerCalibrationIntroBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The button is reached by id in slot 1, after the root in slot 0; mapBindings below is
        // therefore asked for 2 slots.
        sViewsWithIds.put(R.id.intro_got_it_button, 1);
    }
    // views
    @NonNull
    private final com.garderix.planner.customui.intro.SimpleIntroView mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HorizontalTowerCalibrationIntroBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 the root, slot 1 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HorizontalTowerCalibrationIntroBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields. Slot 1 becomes the base's button field.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (com.garderix.planner.customui.intro.SimpleIntroView) bindings[0];
        // The root's binding tag is cleared after it is captured.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value only marks a pass as pending.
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
        // Every id returns false, since this binding has no variables to set.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting the flag is all the pass does; no view changes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
