/*
 * Binds the update-home-location layout to an UpdateHomeLocationViewModel by wiring two toolbar
 * tools to it. Clicks on the first tool call onCloseClick, and clicks on the second call
 * onSaveNewHomeLocation. No view model value is observed, so the only binding work is attaching
 * the two listeners on a full invalidation. Each click reads mViewModel at that moment and is
 * dropped when it is null.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentUpdateHomeLocationBindingImpl extends FragmentUpdateHomeLocationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 hold the map container, alert box and bottom bar that the base binding
        // exposes. Slots 0 to 2 hold the root and the two bound tools.
        sViewsWithIds.put(R.id.map_container, 3);
        sViewsWithIds.put(R.id.alertBox, 4);
        sViewsWithIds.put(R.id.bottom_bar, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView1;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView2;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback307;
    @NonNull
    private final View.OnClickListener mCallback308;

    /**
     * The all-ones start value is replaced by invalidateAll in the constructor, because field
     * initializers run before the constructor body.
     */
    private long mDirtyFlags = -1L;
    public FragmentUpdateHomeLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateHomeLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.AlertBox) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback307 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values _internalCallbackOnClick switches on: 1 for
        // mboundView1 and 2 for mboundView2.
        mCallback308 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings acts on, so only a full invalidation
                // attaches the listeners.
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
        // Only variable id 25 is accepted; other ids return false and change nothing.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 schedules a rebind, but no view depends on it. A new view model still takes
            // effect, because the click handlers read mViewModel when clicked.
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
        // Flags are taken and cleared under the lock, so a change made during this pass sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
                this.mboundView1.setOnClickListener(mCallback307);
                this.mboundView2.setOnClickListener(mCallback308);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModel viewModel = mViewModel;



                // With no view model set, a close click is ignored. The save click in case 2
                // behaves the same way.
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
                com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSaveNewHomeLocation();
                }
                break;
            }
        }
    }
}
