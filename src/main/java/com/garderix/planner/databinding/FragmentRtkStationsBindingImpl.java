/*
 * Connects the RTK stations screen to an RtkStationsViewModel through two click paths. Clicking
 * the search layout calls onStartSearchingRtkStations, and the title's close action calls
 * onCloseClick. No LiveData is observed. mDirtyFlags only records a new view model (0x1) or a full
 * invalidate (0x2), and executeBindings acts only on 0x2. It installs the listeners and the title
 * text. The listeners read mViewModel at click time, so a view model set later is still used
 * without a rebind.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Serves as the listener for both the click callback and the close callback built in the
 * constructor.
 */
public class FragmentRtkStationsBindingImpl extends FragmentRtkStationsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.Function0.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The loading bar, the search button and the station list have no expressions and are
        // found by id in slots 3, 4 and 5.
        sViewsWithIds.put(R.id.search_loading, 3);
        sViewsWithIds.put(R.id.search_button, 4);
        sViewsWithIds.put(R.id.rtk_stations, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // callback functions
    private final android.view.View.OnClickListener mCallback67;
    private final kotlin.jvm.functions.Function0 mCallback66;
    // every binding starts out dirty
    private long mDirtyFlags = -1L;

    public FragmentRtkStationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 2 hold the root, the title and the search layout, found by tags, and 3
        // to 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRtkStationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchButtonLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback67 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // The click callback is built with id 2 and the close callback with id 1, each pointing
        // back at this binding.
        mCallback66 = new com.garderix.planner.generated.callback.Function0(this, 1);
        // Called after both callbacks exist because the first pass installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings checks, so this single bit triggers the
                // whole setup pass.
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
            setViewModel((com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is set, but executeBindings does not test it, so no views are redrawn. Click
            // handlers still pick up the new model because they read mViewModel when they run.
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // Copied and cleared under the lock so bits set during this pass remain for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModel viewModel = mViewModel;

        // Example: after setViewModel alone dirtyFlags is 0x1, and 0x1 & 0x2 is zero, so nothing
        // here runs. After invalidateAll it is 0x2 and the block runs.
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached to searchButtonLayout, the container, rather than to the
            // searchButton text view.
            this.searchButtonLayout.setOnClickListener(mCallback67);
            com.garderix.planner.customui.other.StandardMenuTitleView.setOnCloseClickListener(this.title, this.mCallback66);
            com.garderix.planner.customui.other.StandardMenuTitleView.setTitle(this.title, title.getResources().getString(R.string.rtk_stations));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Read once into a local; with no view model the search click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onStartSearchingRtkStations();
        }
    }
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Same rule for close: it is ignored when no view model is set, and null is returned as
        // the Unit result.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCloseClick();
        }
        return null;
    }

}
