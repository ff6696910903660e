/*
 * Concrete row binding that stores a name and a value string and writes them to two TextViews on
 * the next binding pass. Each setter marks its own dirty bit (value 0x1, name 0x2) and requests a
 * rebind. invalidateAll sets 0x4, which both masks in executeBindings include. executeBindings
 * then updates only the TextViews whose bit or the refresh bit is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ManualWaypointParamViewBindingImpl extends ManualWaypointParamViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ManualWaypointParamViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the LinearLayout root, 1 is the name TextView and 2 is the
        // value TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ManualWaypointParamViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.paramName.setTag(null);
        this.paramValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits. 0x4 falls within both the 0x6 and 0x5
                // masks, so both TextViews are rewritten anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag value means a pass is still owed, including the initial all-ones
            // value before the first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 22 sets the value and id 21 sets the name. Any other id leaves the binding
        // untouched and returns false.
        if (22 == variableId) {
            setParamValue((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setParamName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParamValue(@Nullable java.lang.String ParamValue) {
        this.mParamValue = ParamValue;
        // Only bit 0x1 is set, so the next pass rewrites the value TextView and leaves the name
        // alone.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setParamName(@Nullable java.lang.String ParamName) {
        this.mParamName = ParamName;
        synchronized(this) {
            // Only bit 0x2 is set, so the next pass rewrites the name TextView and leaves the
            // value alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String paramValue = mParamValue;
        java.lang.String paramName = mParamName;

        // Mask 0x6 is the name bit or the refresh bit. For example, after only setParamValue the
        // flags are 0x1: 0x1 & 0x6 is 0, so the name is skipped, while 0x1 & 0x5 is 1, so the
        // value is written.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paramName, paramName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paramValue, paramValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paramValue
        flag 1 (0x2L): paramName
        flag 2 (0x4L): null
    flag mapping end*/
}
