/*
 * Concrete binding for download_map_button that applies one listener variable to the button. No
 * view ids are mapped, so mapBindings fills the three-slot array from layout tags: slot 0 is the
 * FrameLayout root, slot 1 the RelativeLayout button and slot 2 a TextView. Setting the listener,
 * through setOnDownloadClick or setVariable, sets dirty bit 0 and requests a rebind.
 * executeBindings then clears the flags and hands the current listener to the button.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the download button to the given click listener.
 */
public class DownloadMapButtonBindingImpl extends DownloadMapButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every tracked view is found by tag, not by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DownloadMapButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the FrameLayout, the RelativeLayout and the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DownloadMapButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The button was also found by tag, so its tag is cleared like the others.
        this.buttonDownloadMapRegion.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks a full rebind, separate from bit 0, which the listener setter
                // uses; executeBindings does not test which bit is set.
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
        // A value of another type fails this cast with ClassCastException rather than returning
        // false.
        if (BR.onDownloadClick == variableId) {
            setOnDownloadClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnDownloadClick(@Nullable android.view.View.OnClickListener OnDownloadClick) {
        // The field is written before the flag is set, so the scheduled pass reads the new
        // listener.
        this.mOnDownloadClick = OnDownloadClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change first; requestRebind only schedules executeBindings and
        // does not run it now.
        notifyPropertyChanged(BR.onDownloadClick);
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
        android.view.View.OnClickListener onDownloadClick = mOnDownloadClick;
        // Applied on every pass whatever the dirty bits are; a null listener clears any earlier
        // one.
        this.buttonDownloadMapRegion.setOnClickListener(onDownloadClick);
    }
}
