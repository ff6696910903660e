/*
 * Binds a landscape layout of four image buttons inside a RelativeLayout to a
 * RecordFromFlightViewModel, and shows the whole layout only while the view model's
 * pluginRecordingState LiveData holds RECORDING_PATTERN. Each state change sets a bit in
 * mDirtyFlags under the instance lock and asks for a rebind; executeBindings later takes and
 * clears those bits and does only the work they call for. Icons and click listeners are applied
 * only on full invalidation, while visibility is recomputed on any change. Every button click goes
 * through a shared listener carrying a numeric id to _internalCallbackOnClick, which reads the
 * current view model at click time and calls its handler only when one is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class RecordMissionBindingLandImpl extends RecordMissionBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no id-only views, mapBindings locates all five views by their
     * binding tags.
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
    /**
     * In executeBindings, mboundView1 to mboundView4 get, in order, the add-regular, add-control,
     * close and check icons.
     */
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView1;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView2;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView3;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    /**
     * Public entry point: collects the five tagged views under root into an array indexed 0 to 4
     * and passes it to the private constructor.
     */
    public RecordMissionBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecordMissionBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; slot 0 holds the pluginRecordingState LiveData.
        super(bindingComponent, root, 1
            );
        // Each view is cast from its index in the array, and its tag is cleared once the view has
        // been picked up.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // mCallback27 and this listener carry ids 3 and 4, and mCallback25 and mCallback26 carry 1
        // and 2, matching the cases in _internalCallbackOnClick and the buttons they are attached
        // to.
        mCallback28 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback25 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback26 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Starts with the full-invalidation bit set, so the first executeBindings applies icons,
        // listeners and visibility.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x4 alone. Because executeBindings tests 0x4 under both of
     * its masks, this single bit still forces all of the work, visibility included.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, reading the bits under the same lock the
     * writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 25, the same id that setViewModel notifies, and casts the value to
     * the view model. Any other id leaves state untouched and returns false. A value of the wrong
     * type for id 25 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, marks bit 0x2 and requests a rebind; the LiveData registration is
     * replaced during the next executeBindings. Passing null is allowed and hides the layout on
     * rebind, because the state comparison then sees null.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Only local field 0, the pluginRecordingState LiveData, is handled; a change in any other
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPluginRecordingState((androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change notification counts. It sets bit 0x1 so the next pass rereads the
     * value; other field ids return false.
     */
    private boolean onChangeViewModelPluginRecordingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> ViewModelPluginRecordingState, int fieldId) {
        switch (fieldId) {
            case com.garderix.planner.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits inside the lock, so bits that other threads set during the
     * pass survive for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> viewModelPluginRecordingState = null;
        boolean viewModelPluginRecordingStateEqualsRecordPatternViewModelRecordingLayoutStateRECORDINGPATTERN = false;
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState viewModelPluginRecordingStateGet = null;

        // Mask 0x7 covers all three bits, so a new LiveData value, a new view model or a full
        // invalidation each recompute visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pluginRecordingState
                    viewModelPluginRecordingState = viewModel.getPluginRecordingState();
                }
                // Registers the current LiveData, which may be null, in slot 0, so its updates
                // arrive through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelPluginRecordingState);


                // If any link is missing (no view model, no LiveData, or no value yet), the value
                // stays null, compares unequal to RECORDING_PATTERN and gives false.
                if (viewModelPluginRecordingState != null) {
                    // read viewModel.pluginRecordingState.getValue()
                    viewModelPluginRecordingStateGet = viewModelPluginRecordingState.getValue();
                }


                // read viewModel.pluginRecordingState.getValue() == RecordingLayoutState.RECORDING_PATTERN
                viewModelPluginRecordingStateEqualsRecordPatternViewModelRecordingLayoutStateRECORDINGPATTERN = (viewModelPluginRecordingStateGet) == (com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a value of RECORDING_PATTERN calls setVisible(root, true); any other state,
            // or null, calls it with false.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, viewModelPluginRecordingStateEqualsRecordPatternViewModelRecordingLayoutStateRECORDINGPATTERN);
        }
        // Only full invalidation sets the fixed icons and listeners. A new view model does not
        // redo them, because clicks read mViewModel at the moment they happen.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback25);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView1, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.ic_add_regular));
            this.mboundView2.setOnClickListener(mCallback26);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.ic_add_control));
            this.mboundView3.setOnClickListener(mCallback27);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView3, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.ic_close_white));
            this.mboundView4.setOnClickListener(mCallback28);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView4, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.ic_check_green));
        }
    }
    /**
     * Dispatches on the id carried by the listener; an id outside 1 to 4 does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 3 comes from mboundView3, the close-icon button, and cancels recording.
            case 3: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancelRecordingClick();
                }
                break;
            }
            // Id 4 comes from mboundView4, the check-icon button.
            case 4: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFinishClick();
                }
                break;
            }
            // Id 1 comes from mboundView1, the add-regular icon button.
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onAddRegularPointClick();
                }
                break;
            }
            // Id 2 comes from mboundView2, the add-control icon button.
            case 2: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onAddControlPointClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pluginRecordingState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
