/*
 * Binds the landscape record-from-flight screen to a RecordFromFlightViewModel. It maps the
 * inflated view tree into view fields and wires seven included sub-layout bindings. A bitmask of
 * dirty flags records which inputs changed. Setting the view model, calling invalidateAll, or a
 * change reported by a nested binding or by the pluginRecordingState LiveData sets bits in that
 * mask and requests a rebind. executeBindings then takes the mask, reads only what the set bits
 * call for, updates the start and cancel buttons and the nested bindings, and runs their pending
 * bindings. Clicks on the two buttons reach the view model through _internalCallbackOnClick with
 * source ids 1 and 2.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * The parent type holds the public view and nested-binding fields, and this class fills them from
 * the mapped binding array. Implementing OnClickListener.Listener lets the two click callbacks
 * created in the constructor call back into _internalCallbackOnClick.
 */
public class FragmentRecordFromFlightBindingLandImpl extends FragmentRecordFromFlightBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes which included layouts go into which binding slots; its size of 16 matches the
     * slot count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 16 slots are the root at 0, the cancel and start buttons at 1 and 2, the included
        // layouts at 3 to 9, and the id-only views at 10 to 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Index 0 is the root view that contains the includes; the seven layout names are placed
        // in slots 3 to 9 in the order listed, so record_mission goes to 3 and
        // dialog_confirm_create_plugin goes to 9.
        sIncludes.setIncludes(0, 
            new String[] {"record_mission", "record_line", "record_polygon", "record_single_object", "dialog_pole_name", "dialog_wind_turbine_name", "dialog_confirm_create_plugin"},
            new int[] {3, 4, 5, 6, 7, 8, 9},
            new int[] {com.garderix.planner.R.layout.record_mission, com.garderix.planner.R.layout.record_line, com.garderix.planner.R.layout.record_polygon, com.garderix.planner.R.layout.record_single_object, com.garderix.planner.R.layout.dialog_pole_name, com.garderix.planner.R.layout.dialog_wind_turbine_name, com.garderix.planner.R.layout.dialog_confirm_create_plugin});
        // Views found by resource id, with no expressions bound to them, are mapped to the slots
        // after the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garderix.planner.R.id.windows_fragment, 10);
        sViewsWithIds.put(com.garderix.planner.R.id.alertBox, 11);
        sViewsWithIds.put(com.garderix.planner.R.id.top_level, 12);
        sViewsWithIds.put(com.garderix.planner.R.id.container_slide_bottom, 13);
        sViewsWithIds.put(com.garderix.planner.R.id.menu_level, 14);
        sViewsWithIds.put(com.garderix.planner.R.id.container_slide_up, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This is the cancel button in slot 1; it receives mCallback84 and the cancel text in
     * executeBindings.
     */
    @NonNull
    private final com.garderix.planner.customui.buttons.AccentButton mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback84;
    /**
     * Attached to bStart, so a click arrives in _internalCallbackOnClick with source id 2.
     */
    private final android.view.View.OnClickListener mCallback85;

    public FragmentRecordFromFlightBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 16-element array indexed by slot; the
        // private constructor only casts entries out of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentRecordFromFlightBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count: the observed sources are numbered 0 to 7, matching the
        // cases in onFieldChange and bits 0x1 to 0x80 of the dirty flags.
        super(bindingComponent, root, 8
            , (com.garderix.planner.customui.other.AlertBox) bindings[11]
            , null
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[2]
            , (com.garderix.planner.databinding.DialogConfirmCreatePluginBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (com.garderix.planner.databinding.DialogPoleNameBinding) bindings[7]
            , (android.view.View) bindings[14]
            , (com.garderix.planner.databinding.RecordLineBinding) bindings[4]
            , (com.garderix.planner.databinding.RecordMissionBinding) bindings[3]
            , (com.garderix.planner.databinding.RecordPolygonBinding) bindings[5]
            , (com.garderix.planner.databinding.RecordSingleObjectBinding) bindings[6]
            , (android.view.View) bindings[12]
            , (com.garderix.planner.databinding.DialogWindTurbineNameBinding) bindings[8]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            );
        // Clears the tag that mapBindings used to find this view, so the view is bound only
        // through this object.
        this.bStart.setTag(null);
        // Registers each included binding as a child of this one; the same seven children are
        // invalidated, checked, given the lifecycle owner and executed in the methods below.
        setContainedBinding(this.confirmCreateMission);
        setContainedBinding(this.electricPoleName);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.buttons.AccentButton) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.recordLine);
        setContainedBinding(this.recordMission);
        setContainedBinding(this.recordPolygon);
        setContainedBinding(this.recordSingleObject);
        setContainedBinding(this.windTurbineName);
        // Links the root view to this binding, so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // listeners
        mCallback84 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback85 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Constructor work ends by marking everything dirty, so the first executeBindings sets the
        // listeners, the button texts and all view-model-driven state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x200 alone is enough because each mask tested
                // in executeBindings (0x310, 0x300, 0x200) contains it, and 0x310 in turn sets
                // 0x800 or 0x400. It also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x200L;
        }
        // The nested bindings are invalidated as well, so a full refresh also reaches the included
        // layouts.
        recordMission.invalidateAll();
        recordLine.invalidateAll();
        recordPolygon.invalidateAll();
        recordSingleObject.invalidateAll();
        electricPoleName.invalidateAll();
        windTurbineName.invalidateAll();
        confirmCreateMission.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own pending flags are checked first under the same lock that the writers use. After
            // that each nested binding is asked in a fixed order, and the method returns true at
            // the first one with work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recordMission.hasPendingBindings()) {
            return true;
        }
        if (recordLine.hasPendingBindings()) {
            return true;
        }
        if (recordPolygon.hasPendingBindings()) {
            return true;
        }
        if (recordSingleObject.hasPendingBindings()) {
            return true;
        }
        if (electricPoleName.hasPendingBindings()) {
            return true;
        }
        if (windTurbineName.hasPendingBindings()) {
            return true;
        }
        if (confirmCreateMission.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 25 is recognised, the same id that setViewModel notifies. Any other id
        // returns false, so the caller can tell that the variable does not belong to this layout.
        boolean variableSet = true;
        if (25 == variableId) {
            // The cast fails with ClassCastException if a non-null value of another type is passed
            // for id 25.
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
            // Bit 0x100 is part of masks 0x300 and 0x310, so the next executeBindings re-reads
            // type, recording state and the window handler chain for the new view model; a null
            // view model hides both buttons and passes null down to the nested bindings.
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding under the same id that setVariable accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested bindings get the same lifecycle owner, so LiveData they observe follows the
        // same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        recordMission.setLifecycleOwner(lifecycleOwner);
        recordLine.setLifecycleOwner(lifecycleOwner);
        recordPolygon.setLifecycleOwner(lifecycleOwner);
        recordSingleObject.setLifecycleOwner(lifecycleOwner);
        electricPoleName.setLifecycleOwner(lifecycleOwner);
        windTurbineName.setLifecycleOwner(lifecycleOwner);
        confirmCreateMission.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId maps to the dirty bit 1 << localFieldId, so id 4 (the
        // pluginRecordingState LiveData) sets 0x10. An id outside 0 to 7 returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeRecordMission((com.garderix.planner.databinding.RecordMissionBinding) object, fieldId);
            case 1 :
                return onChangeElectricPoleName((com.garderix.planner.databinding.DialogPoleNameBinding) object, fieldId);
            case 2 :
                return onChangeWindTurbineName((com.garderix.planner.databinding.DialogWindTurbineNameBinding) object, fieldId);
            case 3 :
                return onChangeRecordLine((com.garderix.planner.databinding.RecordLineBinding) object, fieldId);
            case 4 :
                return onChangeViewModelPluginRecordingState((androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState>) object, fieldId);
            case 5 :
                return onChangeRecordSingleObject((com.garderix.planner.databinding.RecordSingleObjectBinding) object, fieldId);
            case 6 :
                return onChangeRecordPolygon((com.garderix.planner.databinding.RecordPolygonBinding) object, fieldId);
            case 7 :
                return onChangeConfirmCreateMission((com.garderix.planner.databinding.DialogConfirmCreatePluginBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecordMission(com.garderix.planner.databinding.RecordMissionBinding ViewModelRecordMission, int fieldId) {
        // Only a whole-object change (BR._all) is recorded; a change of any single field returns
        // false and leaves the flags untouched. The same rule holds in each onChange method below.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeElectricPoleName(com.garderix.planner.databinding.DialogPoleNameBinding ViewModelElectricPoleName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWindTurbineName(com.garderix.planner.databinding.DialogWindTurbineNameBinding ViewModelWindTurbineName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordLine(com.garderix.planner.databinding.RecordLineBinding ViewModelRecordLine, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPluginRecordingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> ViewModelPluginRecordingState, int fieldId) {
        // Bit 0x10 is inside mask 0x310, so a new recording state re-evaluates type and, for a
        // PATTERN recording, re-reads the state value and the button visibility.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordSingleObject(com.garderix.planner.databinding.RecordSingleObjectBinding ViewModelRecordSingleObject, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordPolygon(com.garderix.planner.databinding.RecordPolygonBinding ViewModelRecordPolygon, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmCreateMission(com.garderix.planner.databinding.DialogConfirmCreatePluginBinding ViewModelConfirmCreateMission, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared in one locked step, so a change that arrives during
            // this pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        // Locals start as null or false; a block whose bits are not set leaves them at these
        // defaults, and later steps only use them under the same masks.
        com.garderix.planner.entities.RecordFromFlightType viewModelType = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> viewModelPluginRecordingState = null;
        boolean viewModelPluginRecordingStateValueIDLE = false;
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState viewModelPluginRecordingStateValue = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler viewModelWindowHandlerMapHandlerSimpleAssetHandler = null;
        boolean buttonsVisible = false;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler viewModelWindowHandlerMapHandlerElectricHandler = null;
        boolean viewModelTypePATTERN = false;
        com.garderix.planner.screens.windows.handler.WindowsHandler viewModelWindowHandler = null;
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler viewModelWindowHandlerMapHandler = null;
        // Example: after setViewModel the flags are 0x100, and 0x100 & 0x310 is non-zero, so type
        // is read. A PATTERN type then sets 0x800 in the local copy only, which enables the
        // LiveData block below; any other type sets 0x400.
        if ((dirtyFlags & 0x310L) != 0) {
                // With no view model, type stays null, the PATTERN comparison is false, and the
                // buttons end up hidden.
                if (viewModel != null) {
                    // read viewModel.type
                    viewModelType = viewModel.getType();
                }

                // read viewModel.type == RecordFromFlightType.PATTERN
                viewModelTypePATTERN = (viewModelType) == (com.garderix.planner.entities.RecordFromFlightType.PATTERN);
            if((dirtyFlags & 0x310L) != 0) {
                if(viewModelTypePATTERN) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Reached only for a PATTERN recording, so the recording-state LiveData is read and
        // observed only in that case.
        if ((dirtyFlags & 0x800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pluginRecordingState
                    viewModelPluginRecordingState = viewModel.getPluginRecordingState();
                }
                // Observes the LiveData under local field id 4, so later value changes come back
                // through onFieldChange case 4. Passing null here drops any earlier registration
                // for that id.
                updateLiveDataRegistration(4, viewModelPluginRecordingState);

                // A missing LiveData or a null value leaves the IDLE check false, which hides the
                // buttons.
                if (viewModelPluginRecordingState != null) {
                    // read viewModel.pluginRecordingState.getValue()
                    viewModelPluginRecordingStateValue = viewModelPluginRecordingState.getValue();
                }

                // read viewModel.pluginRecordingState.getValue() == RecordingLayoutState.IDLE
                viewModelPluginRecordingStateValueIDLE = (viewModelPluginRecordingStateValue) == (com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState.IDLE);
        }
        // Walks viewModel to windowHandler to mapHandler. A null at any link leaves both handlers
        // null, and those nulls are then handed to the two name dialogs.
        if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // read viewModel.windowHandler
                    viewModelWindowHandler = viewModel.getWindowHandler();
                }

                if (viewModelWindowHandler != null) {
                    // read viewModel.windowHandler.mapHandler
                    viewModelWindowHandlerMapHandler = viewModelWindowHandler.getMapHandler();
                }

                if (viewModelWindowHandlerMapHandler != null) {
                    // read viewModel.windowHandler.mapHandler.simpleAssetHandler
                    viewModelWindowHandlerMapHandlerSimpleAssetHandler = viewModelWindowHandlerMapHandler.getSimpleAssetHandler();
                    // read viewModel.windowHandler.mapHandler.electricHandler
                    viewModelWindowHandlerMapHandlerElectricHandler = viewModelWindowHandlerMapHandler.getElectricHandler();
                }
        }
        // buttons are shown only for a pattern recording that is idle
        if (((dirtyFlags & 0x310L) != 0) && viewModelTypePATTERN) {
                // Example: PATTERN with state IDLE gives true; PATTERN with any other or null
                // state gives false; a non-PATTERN type skips this step and keeps false.
                buttonsVisible = viewModelPluginRecordingStateValueIDLE;
        }

        // Listeners and button texts do not depend on the view model, so they are applied only on
        // invalidateAll, which in practice means the first bind.
        if ((dirtyFlags & 0x200L) != 0) {
            this.bStart.setOnClickListener(mCallback85);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.bStart, this.bStart.getResources().getString(R.string.start));
            this.mboundView1.setOnClickListener(mCallback84);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.mboundView1, this.mboundView1.getResources().getString(R.string.cancel));
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // Both buttons always share one visibility value.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.bStart, buttonsVisible);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, buttonsVisible);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Four included layouts receive the view model itself, while the pole-name and
            // wind-turbine-name dialogs receive handlers taken from the map handler.
            this.confirmCreateMission.setViewModel(viewModel);
            this.electricPoleName.setHandler(viewModelWindowHandlerMapHandlerElectricHandler);
            this.recordLine.setViewModel(viewModel);
            this.recordMission.setViewModel(viewModel);
            this.recordPolygon.setViewModel(viewModel);
            this.recordSingleObject.setViewModel(viewModel);
            this.windTurbineName.setHandler(viewModelWindowHandlerMapHandlerSimpleAssetHandler);
        }
        // Runs each nested binding's pending work within this pass, so the included layouts update
        // together with this layout and not on a later frame.
        executeBindingsOn(recordMission);
        executeBindingsOn(recordLine);
        executeBindingsOn(recordPolygon);
        executeBindingsOn(recordSingleObject);
        executeBindingsOn(electricPoleName);
        executeBindingsOn(windTurbineName);
        executeBindingsOn(confirmCreateMission);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 comes from the cancel button and calls onCloseClick; source id 2 comes from
        // bStart and calls onStartClick. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives while no view model is set is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCloseClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStartClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: recordMission
        0x2L: electricPoleName
        0x4L: windTurbineName
        0x8L: recordLine
        0x10L: viewModel.pluginRecordingState
        0x20L: recordSingleObject
        0x40L: recordPolygon
        0x80L: confirmCreateMission
        0x100L: viewModel
        0x200L: invalidateAll
        0x400L: viewModel.type != RecordFromFlightType.PATTERN
        0x800L: viewModel.type == RecordFromFlightType.PATTERN
    flag mapping end*/
}
