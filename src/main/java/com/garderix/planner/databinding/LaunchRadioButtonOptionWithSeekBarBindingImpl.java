/*
 * Builds the seek-bar option binding by mapping the inflated tree once into a six-slot array and
 * handing the views to the parent constructor. One dirty-flag word tracks whether a rebind is
 * pending. This layout binds no expressions, so executeBindings only clears the flags, and
 * hasPendingBindings turns true on invalidateAll and false after the rebind.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class LaunchRadioButtonOptionWithSeekBarBindingImpl extends LaunchRadioButtonOptionWithSeekBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These are slot numbers in the mapBindings array, with slot 0 taken by the tagged root.
        // title, radioButton, seekbar_layout, seek_bar_title and seekbar take slots 1 to 5, so the
        // array size is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.radioButton, 2);
        sViewsWithIds.put(R.id.seekbar_layout, 3);
        sViewsWithIds.put(R.id.seek_bar_title, 4);
        sViewsWithIds.put(R.id.seekbar, 5);
    }

    public LaunchRadioButtonOptionWithSeekBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LaunchRadioButtonOptionWithSeekBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is item, radioButton, seekBarTitle, seekbar, seekbarLayout, title, so
        // the slots are read as 0, 2, 4, 5, 3, 1. A mismatch here would fail the cast or wire a
        // field to the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.garderix.planner.customui.other.DhSeekBar) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root tag that mapBindings read for slot 0. setRootTag then stores this
        // binding on root so bind can find it again.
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
     * Field initializers run after super(...) returns and before the rest of the constructor, so
     * invalidateAll at its end replaces all bits set with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
