/*
 * Binds the other variant of the start simulation layout, which has no horizontalCenter view, so
 * the base class gets null for that field. As in the first variant, the constructor maps views
 * into a five-slot array, creates click listeners with source ids 1 and 2 and calls invalidateAll,
 * whose 0x8 bit makes the first executeBindings attach them to the close and start buttons. Clicks
 * reach _internalCallbackOnClick, which calls onCloseClick or onStartSimulationClick on the
 * current view model and does nothing while it is null. Only setViewModel marks a dirty bit and
 * requests a rebind; the Kotlin callbacks are just stored.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentStartSimulationBindingLandImpl extends FragmentStartSimulationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // With no horizontalCenter, the alert box moves to slot 4 and the array shrinks to five
        // slots.
        sViewsWithIds.put(R.id.map_container, 3);
        sViewsWithIds.put(R.id.alertBox, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool closeButton;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool startSimulationButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentStartSimulationBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the two buttons at 1 and 2, the map container at 3 and the
        // alert box at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentStartSimulationBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.AlertBox) bindings[4]
            , null
            , (android.widget.FrameLayout) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1];
        this.closeButton.setTag(null);
        this.startSimulationButton = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2];
        this.startSimulationButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // This must come after both listeners are assigned, because the scheduled pass attaches
        // mCallback1 and mCallback2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests 0x8; it does not test the 0x1 bit from setViewModel.
                mDirtyFlags = 0x8L;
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
        // 25: viewModel, 17: onGotItClick, 19: onStartSimulationClick
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel) variable);
        }
        else if (17 == variableId) {
            setOnGotItClick((kotlin.jvm.functions.Function0<kotlin.Unit>) variable);
        }
        else if (19 == variableId) {
            setOnStartSimulationClick((kotlin.jvm.functions.Function0<kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel ViewModel) {
        // Clicks read mViewModel when they happen, so a new view model takes effect on the next
        // tap without waiting for a binding pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Stores the lambda without marking any dirty bit or requesting a rebind.
     */
    public void setOnGotItClick(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> OnGotItClick) {
        this.mOnGotItClick = OnGotItClick;
    }
    public void setOnStartSimulationClick(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> OnStartSimulationClick) {
        this.mOnStartSimulationClick = OnStartSimulationClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so bits set by a concurrent setter survive and
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel viewModel = mViewModel;
        // Example: right after construction the flags are 0x8, so the listeners are attached;
        // after a later setViewModel the flags are 0x1, 0x1 & 0x8 is 0, and nothing is reattached.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
            this.startSimulationButton.setOnClickListener(mCallback2);
        }
    }

    /**
     * Example: tapping startSimulationButton fires mCallback2, which arrives with source id 2 and
     * calls onStartSimulationClick; before any setViewModel call, the tap is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel viewModel = mViewModel;



                // The null check and the call both use the local copy, so a setViewModel(null) in
                // between cannot cause a null dereference.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onStartSimulationClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClick();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
