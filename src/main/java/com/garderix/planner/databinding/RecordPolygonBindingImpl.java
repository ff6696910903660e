/*
 * Keeps two ImageMapButtonMedium buttons inside a RelativeLayout in step with a
 * RecordFromFlightViewModel. Three events each set a bit in mDirtyFlags and ask for a rebind: a
 * new view model, a change in its pluginRecordingState LiveData, or a full invalidation.
 * executeBindings then takes and clears the bits and reapplies only what they cover. The
 * container's visibility follows whether the state equals RECORDING_POLYGON. The two buttons send
 * clicks through numbered callbacks to the view model's add-vertex and finish handlers. After
 * construction, every read and write of mDirtyFlags happens under the binding's own lock.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class RecordPolygonBindingImpl extends RecordPolygonBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * With both of these null, mapBindings finds the views only through their binding tags and
     * fills three slots.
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
    private final android.view.View.OnClickListener mCallback32;
    /**
     * mCallback32 carries source id 1 and this listener carries id 2. _internalCallbackOnClick
     * switches on that id to choose which view-model method to call.
     */
    private final android.view.View.OnClickListener mCallback33;

    public RecordPolygonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views, and indexes 0 to 2 become mboundView0 to mboundView2 in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecordPolygonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-field slot. Slot 0 is the one executeBindings uses for
        // the pluginRecordingState LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // This removes the marker tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[2];
        this.mboundView2.setTag(null);
        // Tagging the root lets a later bind call on the same view find this binding instead of
        // building a new one.
        setRootTag(root);
        // listeners
        mCallback32 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // The flags start at 0x4 alone, so the first executeBindings sets listeners, drawables and
        // visibility together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because 0x4 passes both the 0x7 test and the
                // 0x4 test in executeBindings, so everything is reapplied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field holds before
            // the constructor resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted, and it goes to setViewModel. Any other id returns false, telling
        // the caller that the variable does not belong to this binding.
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
            // Bit 0x2 passes the 0x7 test but not the 0x4 test. For example, dirty 0x2 gives 0x2 &
            // 0x7 = 2, so visibility is recomputed, and 0x2 & 0x4 = 0, so listeners and drawables
            // are left alone.
            mDirtyFlags |= 0x2L;
        }
        // This announces property 25, the same id that setVariable routes to the view model.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the LiveData registered in executeBindings, is handled. A true result tells
        // the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPluginRecordingState((androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPluginRecordingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> ViewModelPluginRecordingState, int fieldId) {
        // Only fieldId 0 sets bit 0x1, which makes the next pass recompute visibility; every other
        // id returns false.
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
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> viewModelPluginRecordingState = null;
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState viewModelPluginRecordingStateGetValue = null;
        boolean viewModelPluginRecordingStateA = false;

        // Any of the three bits re-reads the state, since a new view model, a new LiveData value
        // or a full invalidation can each change it.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pluginRecordingState
                    viewModelPluginRecordingState = viewModel.getPluginRecordingState();
                }
                // This is called even with null, so the previous view model's LiveData leaves slot
                // 0 when the view model is replaced or cleared.
                updateLiveDataRegistration(0, viewModelPluginRecordingState);

                // A null view model, a null LiveData or a null value all leave the flag false, so
                // setVisible receives false unless the state is RECORDING_POLYGON.
                if (viewModelPluginRecordingState != null) {
                    // read viewModel.pluginRecordingState.getValue()
                    viewModelPluginRecordingStateGetValue = viewModelPluginRecordingState.getValue();
                }

                // read viewModel.pluginRecordingState.getValue() == RecordingLayoutState.RECORDING_POLYGON
                viewModelPluginRecordingStateA = (viewModelPluginRecordingStateGetValue) == (com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState.RECORDING_POLYGON);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, viewModelPluginRecordingStateA);
        }
        // Listeners and icons depend on nothing observable, so only a full invalidation (0x4)
        // reapplies them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback32);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView1, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_add_control));
            this.mboundView2.setOnClickListener(mCallback33);
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_check_green));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given in the constructor: 1 for mboundView1 and 2 for mboundView2.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives while no view model is set is ignored.
                if (viewModelJavaLangObjectNull) {

                    viewModel.onAddPolygonVertexClick();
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
