/*
 * Binds the select-area-for-launch layout so that its title shows viewModel.getHint(), the only
 * value this binding sets. Two dirty bits drive it: 0x1 when a view model is set and 0x2 for a
 * full refresh. No observable fields are registered, so a changed hint reaches the title only when
 * setViewModel or invalidateAll runs again.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentSelectAreaForLaunchBindingImpl extends FragmentSelectAreaForLaunchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views are found by resource id in slots 2 to 6. mapBindings fills slot 0 (the root)
        // and slot 1 (the title) itself, for 7 slots in all.
        sViewsWithIds.put(R.id.map_chooser, 2);
        sViewsWithIds.put(R.id.title_with_progress, 3);
        sViewsWithIds.put(R.id.title_layout, 4);
        sViewsWithIds.put(R.id.title_with_progress_availability, 5);
        sViewsWithIds.put(R.id.buttons, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSelectAreaForLaunchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectAreaForLaunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means nothing is observed. The casts hand slots 6, 2, 1, 4, 3
        // and 5 to the superclass fields in declaration order.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.MultiButton) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with bit 0x2 and schedules the first pass, so the
        // title is set even before a view model exists.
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
        // Only variable id 25 is accepted; any other id returns false and changes nothing.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 falls within the 0x3 mask, so the next pass re-reads the hint from the new
            // view model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable slot is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setViewModel call during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetHint = null;
        com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel viewModel = mViewModel;

        // Either bit (0x1 or 0x2) triggers the read. A null view model leaves the hint null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getHint()
                    viewModelGetHint = viewModel.getHint();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes the hint to the title, or null when there is no view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelGetHint);
        }
    }
}
