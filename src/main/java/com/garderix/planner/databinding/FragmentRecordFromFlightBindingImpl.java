/*
 * Binds the record-from-flight fragment layout to a RecordFromFlightViewModel. It maps the
 * inflated views into slots and hands the view model, plus two map overlay handlers reached
 * through it, to seven included layout bindings. It also shows the cancel and start buttons only
 * while a pattern recording is idle. Changes arrive through onFieldChange or setViewModel as bits
 * in mDirtyFlags, and executeBindings later reads and clears those bits, so setters only mark work
 * and the rebind pass applies it. Clicks on the two buttons come back through
 * _internalCallbackOnClick and are forwarded to the view model.
 */
package com.garderix.planner.databinding;

public class FragmentRecordFromFlightBindingImpl extends FragmentRecordFromFlightBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes the seven included layouts inside the root view (index 0): each layout name is
     * paired with the bindings slot, 3 through 9, that mapBindings fills with that include's
     * binding object.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0,
            new String[] {"record_mission", "record_line", "record_polygon", "record_single_object", "dialog_confirm_create_plugin", "dialog_pole_name", "dialog_wind_turbine_name"},
            new int[] {3, 4, 5, 6, 7, 8, 9},
            new int[] {com.garderix.planner.R.layout.record_mission,
                com.garderix.planner.R.layout.record_line,
                com.garderix.planner.R.layout.record_polygon,
                com.garderix.planner.R.layout.record_single_object,
                com.garderix.planner.R.layout.dialog_confirm_create_plugin,
                com.garderix.planner.R.layout.dialog_pole_name,
                com.garderix.planner.R.layout.dialog_wind_turbine_name});
        // Views with plain ids and no bound expressions get slots 10 through 15; with root slot 0,
        // the two buttons at 1 and 2 and the includes at 3 to 9, they fill all 16 slots requested
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garderix.planner.R.id.windows_fragment, 10);
        sViewsWithIds.put(com.garderix.planner.R.id.alertBox, 11);
        sViewsWithIds.put(com.garderix.planner.R.id.top_level, 12);
        sViewsWithIds.put(com.garderix.planner.R.id.container_slide_bottom, 13);
        sViewsWithIds.put(com.garderix.planner.R.id.menu_level, 14);
        sViewsWithIds.put(com.garderix.planner.R.id.container_slide_up, 15);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;

    public FragmentRecordFromFlightBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // mapBindings walks the view tree and returns an array of 16 entries indexed as laid out
        // in sIncludes and sViewsWithIds; the private constructor then casts each slot to its
        // field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentRecordFromFlightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 8 is the number of local observable fields, matching cases 0 to 7 of onFieldChange;
        // the cast list must follow the superclass constructor's parameter order, not slot order.
        super(bindingComponent, root, 8
            , (com.garderix.planner.customui.other.AlertBox) bindings[11]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[1]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[2]
            , (com.garderix.planner.databinding.DialogConfirmCreatePluginBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (com.garderix.planner.databinding.DialogPoleNameBinding) bindings[8]
            , (android.view.View) bindings[14]
            , (com.garderix.planner.databinding.RecordLineBinding) bindings[4]
            , (com.garderix.planner.databinding.RecordMissionBinding) bindings[3]
            , (com.garderix.planner.databinding.RecordPolygonBinding) bindings[5]
            , (com.garderix.planner.databinding.RecordSingleObjectBinding) bindings[6]
            , (android.view.View) bindings[12]
            , (com.garderix.planner.databinding.DialogWindTurbineNameBinding) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            );
        this.bCancel.setTag(null);
        this.bStart.setTag(null);
        // setContainedBinding links each included binding to this one, so a rebind requested by an
        // include is routed through this binding.
        setContainedBinding(this.confirmCreateMission);
        setContainedBinding(this.electricPoleName);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.recordLine);
        setContainedBinding(this.recordMission);
        setContainedBinding(this.recordPolygon);
        setContainedBinding(this.recordSingleObject);
        setContainedBinding(this.windTurbineName);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback13 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty with 0x200 so the first executeBindings pass sets click
        // listeners, button texts, visibility and the includes' variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 alone makes every masked block in executeBindings
                // run, since the 0x310, 0x300 and 0x200 masks all contain it, so other pending
                // bits add nothing.
                mDirtyFlags = 0x200L;
        }
        // Children are invalidated as well so that executeBindingsOn refreshes their views in the
        // same pass.
        recordMission.invalidateAll();
        recordLine.invalidateAll();
        recordPolygon.invalidateAll();
        recordSingleObject.invalidateAll();
        confirmCreateMission.invalidateAll();
        electricPoleName.invalidateAll();
        windTurbineName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true if this binding or any of the seven included bindings still has work,
            // checking them in order and stopping at the first hit.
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
        if (confirmCreateMission.hasPendingBindings()) {
            return true;
        }
        if (electricPoleName.hasPendingBindings()) {
            return true;
        }
        if (windTurbineName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id used for the view model, the same id passed to
        // notifyPropertyChanged in setViewModel; any other id leaves the binding unchanged and
        // returns false, telling the caller the variable does not belong to this layout.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is part of both the 0x300 and 0x310 masks, so the next pass re-reads the
            // handler chain, the type and, for pattern recordings, the recording state.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner to every included binding lets their LiveData observers follow the
        // same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        recordMission.setLifecycleOwner(lifecycleOwner);
        recordLine.setLifecycleOwner(lifecycleOwner);
        recordPolygon.setLifecycleOwner(lifecycleOwner);
        recordSingleObject.setLifecycleOwner(lifecycleOwner);
        confirmCreateMission.setLifecycleOwner(lifecycleOwner);
        electricPoleName.setLifecycleOwner(lifecycleOwner);
        windTurbineName.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a source was registered under, and each maps to one dirty bit:
        // 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 (the recording-state LiveData) to 0x10, 5 to
        // 0x20, 6 to 0x40, 7 to 0x80; an unknown id returns false and requests no rebind.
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
    private boolean onChangeRecordMission(com.garderix.planner.databinding.RecordMissionBinding RecordMission, int fieldId) {
        // Only a change reported as BR._all counts; any narrower fieldId returns false and sets no
        // bit, and the other onChange methods below follow the same pattern.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeElectricPoleName(com.garderix.planner.databinding.DialogPoleNameBinding ElectricPoleName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWindTurbineName(com.garderix.planner.databinding.DialogWindTurbineNameBinding WindTurbineName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordLine(com.garderix.planner.databinding.RecordLineBinding RecordLine, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPluginRecordingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> ViewModelPluginRecordingState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    // 0x10 is the only change bit from this group that executeBindings tests,
                    // through the 0x310 mask; the include bits 0x1 to 0x80 just cause a rebind
                    // pass, in which executeBindingsOn refreshes the children.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordSingleObject(com.garderix.planner.databinding.RecordSingleObjectBinding RecordSingleObject, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordPolygon(com.garderix.planner.databinding.RecordPolygonBinding RecordPolygon, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmCreateMission(com.garderix.planner.databinding.DialogConfirmCreatePluginBinding ConfirmCreateMission, int fieldId) {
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
            // Copying and clearing under the lock means a change flagged while the views are being
            // updated lands in mDirtyFlags for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState viewModelPluginRecordingStateGetValue = null;
        com.garderix.planner.screens.windows.handler.WindowsHandler viewModelWindowHandler = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler viewModelWindowHandlerMapHandlerSimpleAssetHandler = null;
        boolean viewModelPluginRecordingStateIdle = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> viewModelPluginRecordingState = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler viewModelWindowHandlerMapHandlerElectricHandler = null;
        com.garderix.planner.entities.RecordFromFlightType viewModelType = null;
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler viewModelWindowHandlerMapHandler = null;

        boolean viewModelTypePATTERN = false;

        // 0x310 joins the full-invalidate, view-model and recording-state bits, any of which can
        // change the buttons' visibility, so the type must be read again.
        if ((dirtyFlags & 0x310L) != 0) {

            if ((dirtyFlags & 0x300L) != 0) {

                // Each step of the viewModel to windowHandler to mapHandler chain is null-guarded,
                // so a missing link leaves both handlers null and the two name dialogs receive
                // null.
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

                if (viewModel != null) {
                    // read viewModel.type
                    viewModelType = viewModel.getType();
                }


                // read viewModel.type == RecordFromFlightType.PATTERN
                viewModelTypePATTERN = viewModelType == com.garderix.planner.entities.RecordFromFlightType.PATTERN;
                // Picks one of two branch bits: 0x800 when the type is PATTERN, 0x400 otherwise.
                // For example, a PATTERN view model with only 0x100 set turns dirtyFlags into
                // 0x900, which enables the recording-state block below.
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelTypePATTERN) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }

        // the recording state is only observed for pattern recordings
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pluginRecordingState
                    viewModelPluginRecordingState = viewModel.getPluginRecordingState();
                }
            // Registers the LiveData as local field 4 so its changes reach
            // onChangeViewModelPluginRecordingState and set 0x10; a null view model passes null
            // here, which drops the earlier registration.
            updateLiveDataRegistration(4, viewModelPluginRecordingState);


                // A LiveData that holds no value yet yields null, which is not IDLE, so the
                // buttons stay hidden.
                if (viewModelPluginRecordingState != null) {
                    // read viewModel.pluginRecordingState.getValue()
                    viewModelPluginRecordingStateGetValue = viewModelPluginRecordingState.getValue();
                }


            // read (viewModel.pluginRecordingState.getValue()) == (RecordFromFlightViewModel.RecordingLayoutState.IDLE)
            viewModelPluginRecordingStateIdle = viewModelPluginRecordingStateGetValue == com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState.IDLE;
        }

        boolean buttonsVisible = false;

        // Worked cases: PATTERN with state IDLE gives true; PATTERN with any other or a null state
        // gives false; any other type gives false without the state being read.
        if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel.type == RecordFromFlightType.PATTERN ? (viewModel.pluginRecordingState.getValue() == IDLE) : false
                    buttonsVisible = viewModelTypePATTERN ? viewModelPluginRecordingStateIdle : false;
        }
        // Listeners and button texts depend on no variable, so they are set only on a full
        // invalidation, which the constructor performs.
        if ((dirtyFlags & 0x200L) != 0) {

            this.bCancel.setOnClickListener(mCallback13);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.bCancel, this.bCancel.getResources().getString(com.garderix.planner.R.string.cancel));
            this.bStart.setOnClickListener(mCallback14);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.bStart, this.bStart.getResources().getString(com.garderix.planner.R.string.start));
        }
        if ((dirtyFlags & 0x310L) != 0) {

                // Both buttons always receive the same visibility value.
                com.garderix.planner.utils.BindingAdapters.setVisible(this.bCancel, buttonsVisible);
                com.garderix.planner.utils.BindingAdapters.setVisible(this.bStart, buttonsVisible);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Runs when the view model is replaced or everything is invalidated: four includes get
            // the view model itself, while the two name dialogs get the electric and simple-asset
            // handlers from the map handler, which may be null.
            this.confirmCreateMission.setViewModel(viewModel);
            this.electricPoleName.setHandler(viewModelWindowHandlerMapHandlerElectricHandler);
            this.recordLine.setViewModel(viewModel);
            this.recordMission.setViewModel(viewModel);
            this.recordPolygon.setViewModel(viewModel);
            this.recordSingleObject.setViewModel(viewModel);
            this.windTurbineName.setHandler(viewModelWindowHandlerMapHandlerSimpleAssetHandler);
        }
        // Running the children's pending bindings after they received their new variables applies
        // those values in this same pass.
        executeBindingsOn(recordMission);
        executeBindingsOn(recordLine);
        executeBindingsOn(recordPolygon);
        executeBindingsOn(recordSingleObject);
        executeBindingsOn(confirmCreateMission);
        executeBindingsOn(electricPoleName);
        executeBindingsOn(windTurbineName);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // sourceId is the id given to each OnClickListener in the constructor: 1 comes from
        // bCancel, 2 from bStart.
        switch(sourceId) {
            case 1: {
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;


                viewModelNotNull = (viewModel) != (null);
                // A click that arrives before a view model is set does nothing.
                if (viewModelNotNull) {


                    viewModel.onCloseClick();
                }
                break;
            }
            case 2: {
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;


                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {


                    viewModel.onStartClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
