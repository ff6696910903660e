/*
 * Binds the record_line layout to a RecordFromFlightViewModel. The line container is visible only
 * while the model's plugin recording state is RECORDING_LINE, and the add-vertex and finish
 * buttons forward clicks to the model. Three dirty bits drive executeBindings: 0x1 when the
 * observed LiveData emits, 0x2 when setViewModel replaces the model, and 0x4 for the one-time
 * listeners and drawables. Each pass re-reads the state and re-registers slot 0, and LiveData
 * changes come back through onFieldChange, which sets 0x1 and leads to another pass.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class RecordLineBindingImpl extends RecordLineBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views: all three views are found by layout tag, and they fill the 3
        // slots passed to mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout lineContainer;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium addVertexButton;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium finishButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public RecordLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecordLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the pluginRecordingState LiveData registration.
        super(bindingComponent, root, 1
            );
        this.lineContainer = (android.widget.RelativeLayout) bindings[0];
        this.lineContainer.setTag(null);
        this.addVertexButton = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[1];
        this.addVertexButton.setTag(null);
        this.finishButton = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[2];
        this.finishButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4. The visibility mask 0x7 includes 0x4, so a
                // full invalidate still recomputes visibility and also reattaches the listeners.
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
        // Only variable id 25 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps any pending 0x1 or 0x4 alongside the model change.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners with the same id 25 that setVariable accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings. Returning true lets the
                // base class schedule a rebind.
                return onChangeViewModelPluginRecordingState((androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPluginRecordingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> ViewModelPluginRecordingState, int fieldId) {
        // Only field id 0, the whole-value change a LiveData reports, marks the state dirty. Any
        // other id returns false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> viewModelPluginRecordingState = null;
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState viewModelPluginRecordingStateGetValue = null;
        boolean viewModelPluginRecordingStateEqualsRECORDINGLINE = false;

        // Any of the three bits reruns this block. For example, setViewModel alone leaves flags at
        // 0x2: 0x2 & 0x7 is nonzero, so visibility is recomputed, but 0x2 & 0x4 is zero, so
        // listeners and drawables are not reapplied.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pluginRecordingState
                    viewModelPluginRecordingState = viewModel.getPluginRecordingState();
                }
                // Registering on every pass moves the observer to the current model's LiveData.
                // Passing null when there is no model drops the old observation.
                updateLiveDataRegistration(0, viewModelPluginRecordingState);


                if (viewModelPluginRecordingState != null) {
                    // read viewModel.pluginRecordingState.getValue()
                    viewModelPluginRecordingStateGetValue = viewModelPluginRecordingState.getValue();
                }


                // read viewModel.pluginRecordingState.getValue() == RecordingLayoutState.RECORDING_LINE
                viewModelPluginRecordingStateEqualsRECORDINGLINE = (viewModelPluginRecordingStateGetValue) == (com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState.RECORDING_LINE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setVisible receives false for every state except RECORDING_LINE.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.lineContainer, viewModelPluginRecordingStateEqualsRECORDINGLINE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners and drawables depend on no data, so they are set only when 0x4 is present,
            // which means after invalidateAll.
            this.addVertexButton.setOnClickListener(mCallback2);
            com.garderix.planner.utils.BindingAdapters.setSource(this.addVertexButton, androidx.appcompat.content.res.AppCompatResources.getDrawable(addVertexButton.getContext(), R.drawable.ic_add_control));
            this.finishButton.setOnClickListener(mCallback3);
            com.garderix.planner.utils.BindingAdapters.setSource(this.finishButton, androidx.appcompat.content.res.AppCompatResources.getDrawable(finishButton.getContext(), R.drawable.ic_check_green));
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null model makes either click do nothing, so clicks that arrive before setViewModel
        // are dropped.
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onAddLineVertexClick();
        }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;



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
    /* flag mapping
        flag 0 (0x1L): viewModel.pluginRecordingState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): static bindings
    flag mapping end*/
}
