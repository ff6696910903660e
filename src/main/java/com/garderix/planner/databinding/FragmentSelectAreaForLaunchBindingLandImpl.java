/*
 * Binds the landscape select-area layout to a SelectAreaForLaunchViewModel and shows the model's
 * hint in the title TextView. Setting the view model or invalidating marks bits in mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits, and if bit 0x1 or 0x2
 * is set it copies getHint() into title. View slots are resolved once in the constructor, and no
 * observable fields are tracked, so the hint is re-read only when the view model is set again or
 * everything is invalidated.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentSelectAreaForLaunchBindingLandImpl extends FragmentSelectAreaForLaunchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to their slot in the bindings array passed to the superclass. Slot
        // 0 (the root) and slot 1 (title) are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_chooser, 2);
        sViewsWithIds.put(R.id.title_with_progress, 3);
        sViewsWithIds.put(R.id.title_layout, 4);
        sViewsWithIds.put(R.id.title_with_progress_availability, 5);
        sViewsWithIds.put(R.id.buttons, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bit 0x1 means the view model changed and 0x2 means a full invalidation. The all-ones start
     * value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSelectAreaForLaunchBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, cover the root, title and the five views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectAreaForLaunchBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Forces the first executeBindings to write title, even before any view model is set.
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
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 25 is the same id that setVariable accepts for the view model, so listeners of that
        // property see the change.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setViewModel that runs during this
        // pass keeps its own bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel viewModel = mViewModel;
        // viewModel.getHint()
        java.lang.String viewModelHint = null;

        // After setViewModel alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero. With a null view
        // model the hint stays null and title is given null text.
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelHint = viewModel.getHint();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelHint);
        }
    }

}
