/*
 * Keeps two ImageMapButtonMedium buttons inside a RelativeLayout in step with a
 * RecordFromFlightViewModel. Three events each set a bit in mDirtyFlags and request a rebind:
 * assigning the view model, a change in its pluginRecordingState LiveData, or a full invalidation.
 * executeBindings later takes and clears those bits and reapplies only the parts they cover. The
 * container's visibility tracks whether the state equals RECORDING_SINGLE_OBJECT. The buttons send
 * clicks through numbered callbacks to the view model's add-object and finish handlers. After
 * construction, every read and write of mDirtyFlags happens under the binding's own lock.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class RecordSingleObjectBindingImpl extends RecordSingleObjectBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Because both of these are null, mapBindings locates views purely through their binding tags
     * and fills three slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView1;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback1 holds source id 1 and this listener holds id 2. _internalCallbackOnClick uses
     * that id to pick the view-model call.
     */
    private final android.view.View.OnClickListener mCallback2;

    public RecordSingleObjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three-element array from mapBindings is unpacked in order into mboundView0,
        // mboundView1 and mboundView2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecordSingleObjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot is reserved. Slot 0 holds the pluginRecordingState LiveData once
        // executeBindings registers it.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // This drops the marker tag that mapBindings relied on to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[2];
        this.mboundView2.setTag(null);
        // Tagging the root lets a later bind call on this view return this binding.
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // After this call only bit 0x4 is set, so the first pass applies listeners, icons and
        // visibility together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x4 is enough, because that bit satisfies both the 0x7 check
                // and the 0x4 check in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field holds
            // before the constructor resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 is the only one accepted, and it is routed to setViewModel. Other ids return false
        // so the caller can tell the variable is not part of this binding.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 satisfies the 0x7 check but not the 0x4 check. For example, 0x2 & 0x7 = 2
            // recomputes visibility, while 0x2 & 0x4 = 0 leaves the listeners and drawables
            // untouched.
            mDirtyFlags |= 0x2L;
        }
        // This reports property 25, the id that setVariable maps to the view model.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the LiveData registered in executeBindings, is the only slot handled. Returning
        // true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPluginRecordingState((androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPluginRecordingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> ViewModelPluginRecordingState, int fieldId) {
        // Only fieldId 0 sets bit 0x1, which triggers a fresh visibility check on the next pass;
        // other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means changes that arrive mid-pass set new bits
            // and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> viewModelPluginRecordingState = null;
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState viewModelPluginRecordingStateGetValue = null;
        boolean viewModelPluginRecordingStateA = false;

        // Any of the three bits re-reads the state, because each of the three triggers can change
        // it.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pluginRecordingState
                    viewModelPluginRecordingState = viewModel.getPluginRecordingState();
                }
                // Passing null here removes the old LiveData from slot 0 when the view model is
                // swapped out or cleared.
                updateLiveDataRegistration(0, viewModelPluginRecordingState);

                // A missing view model, a missing LiveData or a null value keeps the flag false,
                // so setVisible gets false unless the state is RECORDING_SINGLE_OBJECT.
                if (viewModelPluginRecordingState != null) {
                    // read viewModel.pluginRecordingState.getValue()
                    viewModelPluginRecordingStateGetValue = viewModelPluginRecordingState.getValue();
                }

                // read viewModel.pluginRecordingState.getValue() == RecordingLayoutState.RECORDING_SINGLE_OBJECT
                viewModelPluginRecordingStateA = (viewModelPluginRecordingStateGetValue) == (com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState.RECORDING_SINGLE_OBJECT);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, viewModelPluginRecordingStateA);
        }
        // Click listeners and icons are fixed values, so only a full invalidation (0x4) sets them
        // again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView1, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_add_control));
            this.mboundView2.setOnClickListener(mCallback2);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_check_green));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the id given in the constructor: 1 for mboundView1 and 2 for
        // mboundView2.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Clicks are dropped while no view model is set.
                if (viewModelJavaLangObjectNull) {

                    viewModel.onAddSingleObjectClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFinishClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
