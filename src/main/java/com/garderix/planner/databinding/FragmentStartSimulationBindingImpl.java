/*
 * Binds one variant of the start simulation layout and wires its close and start buttons to the
 * view model. The constructor maps views into a six-slot array, creates two click listeners tagged
 * with source ids 1 and 2, and calls invalidateAll, so the first executeBindings attaches them to
 * the buttons. A click comes back through _internalCallbackOnClick, which picks the view model
 * method by source id and skips the call while no view model is set. setViewModel marks bit 0x1
 * and requests a rebind; the two Kotlin callbacks are only stored.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentStartSimulationBindingImpl extends FragmentStartSimulationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The id-mapped views take slots 3 to 5, while slots 1 and 2 hold the two buttons the
        // constructor reads from the array.
        sViewsWithIds.put(R.id.map_container, 3);
        sViewsWithIds.put(R.id.horizontal_center, 4);
        sViewsWithIds.put(R.id.alertBox, 5);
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
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentStartSimulationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the two buttons and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStartSimulationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives the alert box, horizontalCenter and map container from
        // slots 5, 4 and 3, in that parameter order.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.AlertBox) bindings[5]
            , (android.view.View) bindings[4]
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
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // This must run after the listeners exist, because the rebind it schedules reads
        // mCallback1 and mCallback2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means the listeners need attaching, and it is the only bit
                // executeBindings tests.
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
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits that schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel viewModel = mViewModel;
        // True on the first pass after construction and after any invalidateAll; a pass caused
        // only by setViewModel (flags 0x1) leaves the listeners as they are.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
            this.startSimulationButton.setOnClickListener(mCallback2);
        }
    }

    /**
     * Example: a tap on closeButton goes through mCallback1, arrives with source id 1 and ends in
     * onCloseClick; with mViewModel null, the tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel viewModel = mViewModel;



                // Because the check uses the local copy, the call below uses the same reference
                // that passed it, even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onStartSimulationClick();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
