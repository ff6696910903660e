/*
 * Binds the instructions layout by putting the adapter variable on rvInstructions.
 * setInstructionsAdapter stores the adapter, sets a dirty bit and schedules a rebind.
 * executeBindings then clears the bits and applies whatever adapter is stored. Nothing is
 * observed, and the title view only gets a reference.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the instructions list to its adapter.
 */
public class FragmentInstructionsBindingImpl extends FragmentInstructionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title is found by resource ID, in slot 2; the root and the RecyclerView, slots
        // 0 and 1, are found through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentInstructionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array for slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentInstructionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, because the adapter is a plain variable.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that located the RecyclerView; the title was found by ID, so its tag is
        // left as it is.
        this.rvInstructions.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which gives the list a null adapter until one is set.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other IDs are ignored and return false; a value that is not a RecyclerView.Adapter
        // throws ClassCastException.
        if (BR.instructionsAdapter == variableId) {
            setInstructionsAdapter((androidx.recyclerview.widget.RecyclerView.Adapter<?>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInstructionsAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter<?> InstructionsAdapter) {
        this.mInstructionsAdapter = InstructionsAdapter;
        synchronized(this) {
            // Adds bit 0x1; any pending bit leads to the same full apply in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.instructionsAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the bits under the lock ensures that a setInstructionsAdapter
            // call during the bind schedules another one.
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter<?> instructionsAdapter = mInstructionsAdapter;
        // Runs on every bind without testing the bits; a null adapter removes the list's current
        // adapter.
        this.rvInstructions.setAdapter(instructionsAdapter);
    }
}
