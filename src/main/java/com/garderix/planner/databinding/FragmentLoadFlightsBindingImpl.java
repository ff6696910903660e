/*
 * Binds the load-flights screen: the FlightsAdapter is pushed into the RecyclerView, and one
 * clickable view passes taps to the view model's onSelectAllClick. Nothing observable is watched,
 * so the views change only after setAdapter, setViewModel or invalidateAll set bits in mDirtyFlags
 * and executeBindings uses them up. A change of view model alone updates no view, because the
 * model is read only when a click arrives.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentLoadFlightsBindingImpl extends FragmentLoadFlightsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // title is the only view found by id, at slot 3 of the 4-slot array, and slots 0 to 2 are
        // the root, mboundView1 and rvFlights.
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback238;

    public FragmentLoadFlightsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoadFlightsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields because nothing is observed, which is why onFieldChange
        // below has no cases and returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.rvFlights.setTag(null);
        setRootTag(root);
        // listeners
        mCallback238 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 2 and 25 match the ids that setAdapter and setViewModel pass to notifyPropertyChanged.
        // Any other id returns false without storing anything.
        if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.menu.loadflights.FlightsAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.garderix.planner.screens.menu.loadflights.FlightsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x1 makes executeBindings set the adapter again, so passing null removes the
            // list's adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is set, but no mask in executeBindings acts on it alone, so this rebind
            // changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.loadflights.FlightsAdapter adapter = mAdapter;
        com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModel viewModel = mViewModel;

        // 0x5 covers an adapter change and a full invalidate. 0x2 is left out because no view
        // depends on the model.
        if ((dirtyFlags & 0x5L) != 0) {

            this.rvFlights.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only invalidateAll sets 0x4, so the listener is attached on a full pass and not on
            // every adapter change.
            this.mboundView1.setOnClickListener(mCallback238);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local, so the check and the call use the same object. When
        // no model is set, the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSelectAllClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
