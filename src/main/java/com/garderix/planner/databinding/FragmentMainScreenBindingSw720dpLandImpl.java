/*
 * Binds a main screen layout to a MainScreenViewModel. The constructor maps the inflated view tree
 * into 53 slots, passes most of them to the FragmentMainScreenBinding base, keeps the rest as
 * private views and then calls invalidateAll. setViewModel sets bit 23 of mDirtyFlags, and
 * onFieldChange sets one bit per observed source (ids 0 to 22); each then requests a rebind.
 * executeBindings takes and clears those bits, re-reads and re-registers only the sources whose
 * own bit, the view-model bit or the full-refresh bit 24 is set, and pushes the values into views
 * through static setters. Undo and redo clicks reach the view model through
 * _internalCallbackOnClick.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Also serves as the listener for the two click callbacks built in the constructor. Each callback
 * carries a source id, 1 or 2, and _internalCallbackOnClick switches on that id, so the ids used
 * there and in the constructor must stay in step.
 */
public class FragmentMainScreenBindingSw720dpLandImpl extends FragmentMainScreenBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes the layouts included inside the view tree. It is sized to the same 53 slots that
     * mapBindings fills, so every slot number used anywhere in this class must stay below 53.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to binding slots for views found by id rather than by a binding tag.
     * Slots 25 to 52 are all filled this way. These views are passed to the base constructor but
     * receive no bound values in executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(53);
        // The view in slot 9, which the base receives as a RelativeLayout, includes two layouts.
        // Their bindings are created during mapping and stored in slots 23 and 24, which the base
        // constructor receives as the DialogPoleNameBinding and the DialogWindTurbineNameBinding.
        // The three arrays are read position by position, so the names, slots and layout ids must
        // stay in the same order.
        sIncludes.setIncludes(9, 
            new String[] {"dialog_pole_name", "dialog_wind_turbine_name"},
            new int[] {23, 24},
            new int[] {com.garderix.planner.R.layout.dialog_pole_name,
                com.garderix.planner.R.layout.dialog_wind_turbine_name});
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id telemetry_level lands in slot 25 and is handed to the base
        // constructor cast as a plain View.
        sViewsWithIds.put(com.garderix.planner.R.id.telemetry_level, 25);
        sViewsWithIds.put(com.garderix.planner.R.id.info_bar_container, 26);
        sViewsWithIds.put(com.garderix.planner.R.id.top_level, 27);
        sViewsWithIds.put(com.garderix.planner.R.id.top_container, 28);
        sViewsWithIds.put(com.garderix.planner.R.id.windows_fragment, 29);
        sViewsWithIds.put(com.garderix.planner.R.id.alertBox, 30);
        sViewsWithIds.put(com.garderix.planner.R.id.drone_connection_fragment, 31);
        sViewsWithIds.put(com.garderix.planner.R.id.container_slide_up, 32);
        sViewsWithIds.put(com.garderix.planner.R.id.frame_menu, 33);
        sViewsWithIds.put(com.garderix.planner.R.id.fragment_menu, 34);
        sViewsWithIds.put(com.garderix.planner.R.id.menu_level, 35);
        sViewsWithIds.put(com.garderix.planner.R.id.notification_dialog, 36);
        sViewsWithIds.put(com.garderix.planner.R.id.create_new_folder_dialog, 37);
        sViewsWithIds.put(com.garderix.planner.R.id.range_dialog, 38);
        sViewsWithIds.put(com.garderix.planner.R.id.set_zoom_dialog, 39);
        sViewsWithIds.put(com.garderix.planner.R.id.multi_area_dialog_state, 40);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_height, 41);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_color, 42);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_waypoint_altitude, 43);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_gimbal, 44);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_yaw, 45);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_mission_name, 46);
        sViewsWithIds.put(com.garderix.planner.R.id.orbit_inspection_params_dialog, 47);
        sViewsWithIds.put(com.garderix.planner.R.id.importKMLOptionsDialog, 48);
        sViewsWithIds.put(com.garderix.planner.R.id.inspectionFindingRedo, 49);
        sViewsWithIds.put(com.garderix.planner.R.id.view_return_home_timer, 50);
        sViewsWithIds.put(com.garderix.planner.R.id.view_auto_landing_in_progress, 51);
        // This entry takes slot 52, the highest index the 53-slot array allows, so any further
        // slot would need a larger count both here and in mapBindings.
        sViewsWithIds.put(com.garderix.planner.R.id.enhanced_warning_zone_dialog, 52);
    }
    // views
    @NonNull
    private final com.garderix.planner.customui.other.CatalogItemView mboundView1;
    /**
     * Views in tagged slots that receive bound values but are not exposed by the base class. Each
     * one is filled from its slot in the private constructor and is only read after that.
     */
    @NonNull
    private final com.garderix.planner.customui.assetnotes.AssetNotesDialog mboundView10;
    @NonNull
    private final com.garderix.planner.customui.inspectioncontrols.InspectionFindingsMenuWidget mboundView11;
    @NonNull
    private final com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget mboundView18;
    @NonNull
    private final com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryView mboundView19;
    @NonNull
    private final com.garderix.planner.customui.other.TopLoadingView mboundView2;
    @NonNull
    private final com.garderix.planner.customui.other.FinishPauseMissionDialog mboundView21;
    @NonNull
    private final com.garderix.planner.customui.other.SelectAssetTypeDialog mboundView22;
    /**
     * Slots 6, 7 and 8 each hold a separate Alert. In executeBindings each gets a different
     * AlertData source: the orbit inspection message, the organization checklist message and the
     * camera busy message, in that order, each under its own dirty bit.
     */
    @NonNull
    private final com.garderix.planner.customui.other.Alert mboundView6;
    @NonNull
    private final com.garderix.planner.customui.other.Alert mboundView7;
    @NonNull
    private final com.garderix.planner.customui.other.Alert mboundView8;
    /**
     * Click listener with source id 1. It is attached to undoBtn during a full refresh, and a
     * click on it reaches _internalCallbackOnClick, which calls onUndoClick when a view model is
     * set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Click listener with source id 2. It is attached to redoBtn during a full refresh and leads
     * to onRedoClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the root view tree once and returns an array of 53 slots. The slots are
     * filled from binding tags, from the ids in sViewsWithIds and from the includes in sIncludes,
     * so the private constructor only has to index into that array.
     */
    public FragmentMainScreenBindingSw720dpLandImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are cast to the view types the base class expects. A layout whose view at a given slot
     * has a different type therefore fails here with a ClassCastException, not later during
     * binding.
     */
    private FragmentMainScreenBindingSw720dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 is the number of local observable fields this binding tracks. It matches the
        // localFieldId cases 0 to 22 in onFieldChange and the ids passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 23
            , (com.garderix.planner.customui.other.AlertBox) bindings[30]
            , (android.widget.FrameLayout) bindings[32]
            , (com.garderix.planner.customui.other.SetTextDialog) bindings[37]
            , (com.garderix.planner.customui.other.SearchAreasDialog) bindings[12]
            , (com.garderix.planner.customui.other.SetColorDialog) bindings[42]
            , (com.garderix.planner.customui.other.SetGimbalDialog) bindings[44]
            , (com.garderix.planner.customui.other.SetHeightDialog) bindings[41]
            , (com.garderix.planner.customui.other.SetTextDialog) bindings[46]
            , (com.garderix.planner.customui.other.SetAltitudeDialog) bindings[43]
            , (com.garderix.planner.customui.other.SetYawDialog) bindings[45]
            , (androidx.fragment.app.FragmentContainerView) bindings[31]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.garderix.planner.databinding.DialogPoleNameBinding) bindings[23]
            , (androidx.compose.ui.platform.ComposeView) bindings[52]
            , (com.garderix.planner.customui.inspectioncontrols.InspectionFindingSelectionWidget) bindings[20]
            , (androidx.fragment.app.FragmentContainerView) bindings[34]
            , (android.widget.FrameLayout) bindings[33]
            , (com.garderix.planner.customui.other.ImportKmlOptionsDialog) bindings[48]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.compose.ui.platform.ComposeView) bindings[49]
            , (com.garderix.planner.customui.other.InspectionIntroView) bindings[15]
            , (android.view.View) bindings[35]
            , (com.garderix.planner.customui.multiareadialog.MultiAreaDialog) bindings[40]
            , (com.garderix.planner.customui.other.NotificationDialog) bindings[36]
            , (com.garderix.planner.customui.orbitwidgets.OrbitInspectionCruiseControl) bindings[16]
            , (androidx.compose.ui.platform.ComposeView) bindings[47]
            , (com.garderix.planner.customui.orbitwidgets.OrbitPhotosDensityWidget) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.garderix.planner.customui.other.MissionRadiusDialog) bindings[38]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.other.SetZoomDialog) bindings[39]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[13]
            , (android.view.View) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[27]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garderix.planner.customui.other.AutomaticLandingInProgressView) bindings[51]
            , (com.garderix.planner.customui.other.ReturnHomeTimerAlertView) bindings[50]
            , (com.garderix.planner.databinding.DialogWindTurbineNameBinding) bindings[24]
            , (androidx.fragment.app.FragmentContainerView) bindings[29]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        // Only views taken from tagged slots are cleared; views taken by id are not touched here.
        this.dialogSearchAreas.setTag(null);
        this.editingDialogs.setTag(null);
        // Marks the included binding as owned by this one. Rebinds it requests are then handled
        // through this binding, and its own bindings run when executeBindingsOn is called at the
        // end of executeBindings.
        setContainedBinding(this.electricPoleName);
        this.findingSelectionWidget.setTag(null);
        this.inspectionIntro.setTag(null);
        // Private views are read from their slots here because the base constructor only takes the
        // exposed ones. Their tags are cleared right after, as for the base views above.
        this.mboundView1 = (com.garderix.planner.customui.other.CatalogItemView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.garderix.planner.customui.assetnotes.AssetNotesDialog) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.garderix.planner.customui.inspectioncontrols.InspectionFindingsMenuWidget) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView18 = (com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.other.TopLoadingView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.garderix.planner.customui.other.FinishPauseMissionDialog) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (com.garderix.planner.customui.other.SelectAssetTypeDialog) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView6 = (com.garderix.planner.customui.other.Alert) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.garderix.planner.customui.other.Alert) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.garderix.planner.customui.other.Alert) bindings[8];
        this.mboundView8.setTag(null);
        this.orbitInspectionCruiseConrol.setTag(null);
        this.orbitPhotosDensityWidget.setTag(null);
        this.progressCircle.setTag(null);
        this.redoBtn.setTag(null);
        this.rootLayout.setTag(null);
        this.stopRth.setTag(null);
        this.undoBtn.setTag(null);
        this.undoRedo.setTag(null);
        setContainedBinding(this.windTurbineName);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Source id 2 selects the redo branch in _internalCallbackOnClick.
        mCallback4 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Runs last, after every field above including both callbacks has been assigned, so the
        // first full refresh never sees an unset listener. invalidateAll also invalidates the
        // included bindings, which the base constructor has already set.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 24 alone rather than ORing it in. Every read and apply mask in
     * executeBindings contains that bit, so the next pass re-reads every source and also runs the
     * one-time setup guarded by bit 24 alone. The included bindings are invalidated outside the
     * lock, and only then is a rebind requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000L;
        }
        electricPoleName.invalidateAll();
        windTurbineName.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit, or when either included binding
     * has pending work. A caller waiting for a settled view tree therefore also waits for the
     * child dialogs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (electricPoleName.hasPendingBindings()) {
            return true;
        }
        if (windTurbineName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted. Its value is cast to MainScreenViewModel, so another type
     * under that id throws ClassCastException, while null is accepted and clears the view model.
     * Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.main.viewmodel.MainScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 23, which every read mask in executeBindings contains. A new or null view model
     * therefore makes every source be re-read and re-registered against it, but the one-time setup
     * behind bit 24 alone is not repeated. The field is written before the lock, and the change is
     * announced under the same id 25 that setVariable accepts.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.main.viewmodel.MainScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * The LiveData sources registered in executeBindings are observed through the lifecycle owner.
     * The owner is therefore handed on to both included bindings, so they observe with the same
     * owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        electricPoleName.setLifecycleOwner(lifecycleOwner);
        windTurbineName.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a localFieldId to the handler for that source. Each handler sets the bit 1 shifted
     * left by the id; for example, id 12 sets 0x1000, the findings menu state bit. Returning true
     * asks the base to schedule a rebind, and ids outside 0 to 22 return false and are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAssetsHandlerAssetNoteDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState>) object, fieldId);
            case 1 :
                return onChangeViewModelInspectionControlsButtonState((androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState>) object, fieldId);
            case 2 :
                return onChangeViewModelActiveAssetNamePanel((androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>) object, fieldId);
            case 3 :
                return onChangeViewModelWindowHandlerMapHandlerSearchAreasDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.SearchAreasDialogState>) object, fieldId);
            case 4 :
                // Ids 4 and 5 are the included bindings, not LiveData. Their bits, 0x10 and 0x20,
                // are left out of the read mask 0x1ffffcf in executeBindings, so a change in
                // either child alone leads only to that child's bindings running at the end of the
                // pass.
                return onChangeElectricPoleName((com.garderix.planner.databinding.DialogPoleNameBinding) object, fieldId);
            case 5 :
                return onChangeWindTurbineName((com.garderix.planner.databinding.DialogWindTurbineNameBinding) object, fieldId);
            case 6 :
                return onChangeViewModelIsProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelGetCameraBusyMessage((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData>) object, fieldId);
            case 8 :
                return onChangeViewModelListItemToShow((androidx.lifecycle.LiveData<com.garderix.planner.entities.GroupListItemWrapper>) object, fieldId);
            case 9 :
                return onChangeViewModelGetInspectionIntroToShow((androidx.lifecycle.LiveData<com.garderix.planner.entities.InspectionIntro>) object, fieldId);
            case 10 :
                return onChangeViewModelGetOrbitPhotosDensityInfo((androidx.lifecycle.LiveData<com.garderix.planner.entities.OrbitPhotosDensityInfo>) object, fieldId);
            case 11 :
                return onChangeViewModelCruiseControlValue((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 12 :
                return onChangeViewModelInspectionFindingsHandlerFindingsMenuState((androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingsMenuState>) object, fieldId);
            case 13 :
                return onChangeViewModelCanDoRedo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelOrganizationChecklistAlertMessage((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData>) object, fieldId);
            case 15 :
                return onChangeViewModelInspectionStandardsHandlerFindingSelectionDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState>) object, fieldId);
            case 16 :
                return onChangeViewModelGetLoadingViewState((androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.LoadingViewState>) object, fieldId);
            case 17 :
                return onChangeViewModelSelectAssetTypeDialogState((androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState>) object, fieldId);
            case 18 :
                return onChangeViewModelCanDoUndo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelWindowHandlerAreStateButtonsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelOrbitInspectionMessage((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData>) object, fieldId);
            case 21 :
                return onChangeViewModelInspectionControlsTelemetry((androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>>) object, fieldId);
            case 22 :
                return onChangeViewModelFinishPauseMissionDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.FinishPauseMissionDialogState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change, fieldId BR._all, marks the source dirty and returns true. Any
     * other fieldId returns false, so no rebind is scheduled for it.
     */
    private boolean onChangeViewModelAssetsHandlerAssetNoteDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState> ViewModelAssetsHandlerAssetNoteDialogState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the button state of the inspection controls widget. The telemetry for the
     * same widget uses bit 0x200000, so the two are refreshed independently.
     */
    private boolean onChangeViewModelInspectionControlsButtonState(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState> ViewModelInspectionControlsButtonState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveAssetNamePanel(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> ViewModelActiveAssetNamePanel, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWindowHandlerMapHandlerSearchAreasDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.SearchAreasDialogState> ViewModelWindowHandlerMapHandlerSearchAreasDialogState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The child binding's own values are refreshed by executeBindingsOn at the end of
     * executeBindings, which runs on every pass whatever bits are set.
     */
    private boolean onChangeElectricPoleName(com.garderix.planner.databinding.DialogPoleNameBinding ElectricPoleName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWindTurbineName(com.garderix.planner.databinding.DialogWindTurbineNameBinding WindTurbineName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40, together with bits 23 and 24, forms the mask 0x1800040. That one mask is used both
     * to re-read the progress source and to apply the VISIBLE or GONE result.
     */
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetCameraBusyMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelGetCameraBusyMessage, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListItemToShow(androidx.lifecycle.LiveData<com.garderix.planner.entities.GroupListItemWrapper> ViewModelListItemToShow, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetInspectionIntroToShow(androidx.lifecycle.LiveData<com.garderix.planner.entities.InspectionIntro> ViewModelGetInspectionIntroToShow, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetOrbitPhotosDensityInfo(androidx.lifecycle.LiveData<com.garderix.planner.entities.OrbitPhotosDensityInfo> ViewModelGetOrbitPhotosDensityInfo, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCruiseControlValue(androidx.lifecycle.LiveData<java.lang.Double> ViewModelCruiseControlValue, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspectionFindingsHandlerFindingsMenuState(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingsMenuState> ViewModelInspectionFindingsHandlerFindingsMenuState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 drives both the redo button's active state and its icon, which are derived from
     * the same boolean in a single step.
     */
    private boolean onChangeViewModelCanDoRedo(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanDoRedo, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrganizationChecklistAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelOrganizationChecklistAlertMessage, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspectionStandardsHandlerFindingSelectionDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState> ViewModelInspectionStandardsHandlerFindingSelectionDialogState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetLoadingViewState(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.LoadingViewState> ViewModelGetLoadingViewState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectAssetTypeDialogState(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState> ViewModelSelectAssetTypeDialogState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 is the undo counterpart of 0x2000 and likewise drives the undo button's active
     * state and icon together.
     */
    private boolean onChangeViewModelCanDoUndo(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanDoUndo, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 shares the WindowHandler read with the search-areas bit 0x8 through the combined
     * mask 0x1880008. It alone decides whether the drone support getter is consulted.
     */
    private boolean onChangeViewModelWindowHandlerAreStateButtonsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelWindowHandlerAreStateButtonsVisible, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrbitInspectionMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelOrbitInspectionMessage, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspectionControlsTelemetry(androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>> ViewModelInspectionControlsTelemetry, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 is the highest source bit. The next bit up, 0x800000, belongs to the view model
     * itself.
     */
    private boolean onChangeViewModelFinishPauseMissionDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.FinishPauseMissionDialogState> ViewModelFinishPauseMissionDialogState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and clearing the flags inside the lock means a change that arrives while views are
     * being updated sets fresh bits and gets its own pass instead of being lost. Everything after
     * the lock works on the local copy, to which the conditional bits 25 to 32 are added as
     * boolean values are resolved.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. When the view model, a handler or a LiveData along
        // a chain is null, the value applied to the view is therefore null, or false for booleans.
        androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState> viewModelAssetsHandlerAssetNoteDialogState = null;
        java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> viewModelInspectionControlsTelemetryValue = null;
        com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry viewModelActiveAssetNamePanelValue = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers viewModelAssetsHandler = null;
        com.garderix.planner.entities.SearchAreasDialogState viewModelWindowHandlerMapHandlerSearchAreasDialogStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.InspectionIntro> viewModelGetInspectionIntroToShow = null;
        com.garderix.planner.entities.FinishPauseMissionDialogState viewModelFinishPauseMissionDialogStateValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        boolean viewModelWindowHandlerAreStateButtonsVisibleGetValue = false;
        com.garderix.planner.entities.AssetNoteDialogState viewModelAssetsHandlerAssetNoteDialogStateValue = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler viewModelElectricHandler = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler viewModelSimpleAssetHandler = null;
        com.garderix.planner.screens.main.viewmodel.LoadingViewState viewModelGetLoadingViewStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState> viewModelInspectionControlsButtonState = null;
        androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>> viewModelInspectionControlsTelemetry = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.GroupListItemWrapper> viewModelListItemToShow = null;
        boolean viewModelCanDoRedoGetValue = false;
        java.lang.Double viewModelCruiseControlValueGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelOrbitInspectionMessage = null;
        android.graphics.drawable.Drawable viewModelCanDoRedoDrawable = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelCameraBusyMessage = null;
        com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState viewModelInspectionControlsButtonStateValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanDoUndo = null;
        boolean viewModelWindowHandlerAreStateButtonsVisibleGetValueViewModelGetAreDronesSupported = false;
        boolean viewModelGetAreDronesSupported = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState> viewModelSelectAssetTypeDialogState = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.LoadingViewState> viewModelGetLoadingViewState = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.OrbitPhotosDensityInfo> viewModelGetOrbitPhotosDensityInfo = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.SearchAreasDialogState> viewModelWindowHandlerMapHandlerSearchAreasDialogState = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> viewModelActiveAssetNamePanel = null;
        com.garderix.planner.entities.InspectionIntro viewModelGetInspectionIntroToShowGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.FinishPauseMissionDialogState> viewModelFinishPauseMissionDialogState = null;
        com.garderix.planner.screens.windows.handler.WindowsHandler viewModelWindowHandler = null;
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler viewModelWindowHandlerMapHandler = null;
        com.garderix.planner.entities.OrbitPhotosDensityInfo viewModelGetOrbitPhotosDensityInfoValue = null;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelCruiseControlValue = null;
        com.garderix.planner.entities.GroupListItemWrapper viewModelListItemToShowValue = null;
        com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState viewModelInspectionStandardsHandlerFindingSelectionDialogStateValue = null;
        // The view model is read into a local once, so every step in this pass works on the same
        // instance even if setViewModel is called meanwhile.
        com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
        com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler viewModelInspectionStandardsHandler = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState> viewModelInspectionStandardsHandlerFindingSelectionDialogState = null;
        android.graphics.drawable.Drawable viewModelCanDoUndoDrawable = null;
        com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler viewModelInspectionFindingsHandler = null;
        com.garderix.planner.entities.inspectionstandard.FindingsMenuState viewModelInspectionFindingsHandlerFindingsMenuStateValue = null;
        java.lang.Boolean viewModelWindowHandlerAreStateButtonsVisibleGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanDoRedo = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue = false;
        java.lang.Boolean viewModelCanDoRedoGet = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelOrbitInspectionMessageValue = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelCameraBusyMessageValue = null;
        com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState viewModelSelectAssetTypeDialogStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelOrganizationChecklistAlertMessage = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelOrganizationChecklistAlertMessageValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingsMenuState> viewModelInspectionFindingsHandlerFindingsMenuState = null;
        java.lang.Boolean viewModelCanDoUndoGet = null;
        boolean viewModelCanDoUndoGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWindowHandlerAreStateButtonsVisible = null;

        // 0x1ffffcf covers bits 0 to 3 and 6 to 24, which is every source bit except the two
        // included bindings' bits 0x10 and 0x20. When only those two are dirty, all reads are
        // skipped.
        if ((dirtyFlags & 0x1ffffcfL) != 0) {


            // Each source follows the pattern seen here. Its mask is its own bit plus 0x800000 for
            // the view model and 0x1000000 for a full refresh. The LiveData is fetched from the
            // view model and registered under the same id that onFieldChange switches on, and only
            // then is its value read.
            if ((dirtyFlags & 0x1800002L) != 0) {
                    // read viewModel.InspectionControlsButtonState
                    viewModelInspectionControlsButtonState = null;
                if ((dirtyFlags & 0x1800002L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.InspectionControlsButtonState
                        viewModelInspectionControlsButtonState = viewModel.getInspectionControlsButtonState();
                    }
                    // Registering a null LiveData, which happens when the view model is null,
                    // drops the earlier registration under id 1. A view model that has been
                    // replaced then no longer drives this widget.
                    updateLiveDataRegistration(1, viewModelInspectionControlsButtonState);


                    if (viewModelInspectionControlsButtonState != null) {
                        // read viewModel.InspectionControlsButtonState.getValue()
                        viewModelInspectionControlsButtonStateValue = viewModelInspectionControlsButtonState.getValue();
                    }
                }
            }
            // The two map-overlay handlers are plain getters, not LiveData. They are re-read only
            // when the view model changes or on a full refresh, and nothing is registered for
            // them.
            if ((dirtyFlags & 0x1800000L) != 0) {



                    // read viewModel.getElectricHandler()
                    viewModelElectricHandler = null;
                    // read viewModel.getSimpleAssetHandler()
                    viewModelSimpleAssetHandler = null;
                if ((dirtyFlags & 0x1800000L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.getElectricHandler()
                        viewModelElectricHandler = viewModel.getElectricHandler();
                        // read viewModel.getSimpleAssetHandler()
                        viewModelSimpleAssetHandler = viewModel.getSimpleAssetHandler();
                    }
                }
            }
            if ((dirtyFlags & 0x1800004L) != 0) {
                    // read viewModel.ActiveAssetNamePanel
                    viewModelActiveAssetNamePanel = null;
                if ((dirtyFlags & 0x1800004L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.ActiveAssetNamePanel
                        viewModelActiveAssetNamePanel = viewModel.getActiveAssetNamePanel();
                    }
                    updateLiveDataRegistration(2, viewModelActiveAssetNamePanel);


                    if (viewModelActiveAssetNamePanel != null) {
                        // read viewModel.ActiveAssetNamePanel.getValue()
                        viewModelActiveAssetNamePanelValue = viewModelActiveAssetNamePanel.getValue();
                    }
                }
            }
            // This is a two-step chain: the LiveData comes from the assets handler. A null view
            // model or a null handler leaves both null, and registration 0 is dropped.
            if ((dirtyFlags & 0x1800001L) != 0) {
                    // read viewModel.AssetsHandler
                    viewModelAssetsHandler = null;
                    // read viewModel.AssetsHandler.AssetNoteDialogState
                    viewModelAssetsHandlerAssetNoteDialogState = null;
                if ((dirtyFlags & 0x1800001L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.AssetsHandler
                        viewModelAssetsHandler = viewModel.getAssetsHandler();
                    }


                    if (viewModelAssetsHandler != null) {
                        // read viewModel.AssetsHandler.AssetNoteDialogState
                        viewModelAssetsHandlerAssetNoteDialogState = viewModelAssetsHandler.getAssetNoteDialogState();
                    }
                    updateLiveDataRegistration(0, viewModelAssetsHandlerAssetNoteDialogState);


                    if (viewModelAssetsHandlerAssetNoteDialogState != null) {
                        // read viewModel.AssetsHandler.AssetNoteDialogState.getValue()
                        viewModelAssetsHandlerAssetNoteDialogStateValue = viewModelAssetsHandlerAssetNoteDialogState.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1800040L) != 0) {



                    // read viewModel.IsProgressVisible
                    viewModelIsProgressVisible = null;
                if ((dirtyFlags & 0x1800040L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.IsProgressVisible
                        viewModelIsProgressVisible = viewModel.isProgressVisible();
                    }
                    updateLiveDataRegistration(6, viewModelIsProgressVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.IsProgressVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressVisible != null ? viewModelIsProgressVisible.getValue() : null);
                    if((dirtyFlags & 0x1800040L) != 0) {
                        // Records in the local flag copy only which branch the boolean took:
                        // 0x100000000 for true, 0x80000000 for false.
                        dirtyFlags |= (androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue) ?  0x100000000L : 0x80000000L;
                    }
                }
            }
            // The findings menu state comes from the inspection findings handler. A null at either
            // link leaves the state null, and it is still registered under id 12, which clears any
            // earlier source.
            if ((dirtyFlags & 0x1801000L) != 0) {
                    // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler
                    viewModelInspectionFindingsHandler = null;
                    // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler.FindingsMenuState
                    viewModelInspectionFindingsHandlerFindingsMenuState = null;
                if ((dirtyFlags & 0x1801000L) != 0) {
                    if(viewModel != null) {
                        // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler
                        viewModelInspectionFindingsHandler = viewModel.getInspectionFindingsHandler();
                    }


                    if (viewModelInspectionFindingsHandler != null) {
                        // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler.FindingsMenuState
                        viewModelInspectionFindingsHandlerFindingsMenuState = viewModelInspectionFindingsHandler.getFindingsMenuState();
                    }
                    updateLiveDataRegistration(12, viewModelInspectionFindingsHandlerFindingsMenuState);


                    if (viewModelInspectionFindingsHandlerFindingsMenuState != null) {
                        // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler.FindingsMenuState.getValue()
                        viewModelInspectionFindingsHandlerFindingsMenuStateValue = viewModelInspectionFindingsHandlerFindingsMenuState.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1800080L) != 0) {
                    // read viewModel.getCameraBusyMessage()
                    viewModelCameraBusyMessage = null;
                if ((dirtyFlags & 0x1800080L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.getCameraBusyMessage()
                        viewModelCameraBusyMessage = viewModel.getCameraBusyMessage();
                    }
                    updateLiveDataRegistration(7, viewModelCameraBusyMessage);


                    if (viewModelCameraBusyMessage != null) {
                        // read viewModel.getCameraBusyMessage().getValue()
                        viewModelCameraBusyMessageValue = viewModelCameraBusyMessage.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1800100L) != 0) {
                    // read viewModel.ListItemToShow
                    viewModelListItemToShow = null;
                if ((dirtyFlags & 0x1800100L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.ListItemToShow
                        viewModelListItemToShow = viewModel.getListItemToShow();
                    }
                    updateLiveDataRegistration(8, viewModelListItemToShow);


                    if(viewModelListItemToShow != null) {
                        // read viewModel.ListItemToShow.getValue()
                        viewModelListItemToShowValue = viewModelListItemToShow.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1800200L) != 0) {
                    // read viewModel.InspectionIntroToShow
                    viewModelGetInspectionIntroToShow = null;
                if ((dirtyFlags & 0x1800200L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.InspectionIntroToShow
                        viewModelGetInspectionIntroToShow = viewModel.getInspectionIntroToShow();
                    }
                    updateLiveDataRegistration(9, viewModelGetInspectionIntroToShow);


                    if (viewModelGetInspectionIntroToShow != null) {
                        // read viewModel.InspectionIntroToShow.getValue()
                        viewModelGetInspectionIntroToShowGetValue = viewModelGetInspectionIntroToShow.getValue();
                    }
                }
            }
            // Orbit photo density info is read straight from the view model under bit 0x400 and
            // applied to the density widget with the same mask further down.
            if ((dirtyFlags & 0x1800400L) != 0) {
                    // read viewModel.getOrbitPhotosDensityInfo()
                    viewModelGetOrbitPhotosDensityInfo = null;
                if ((dirtyFlags & 0x1800400L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.getOrbitPhotosDensityInfo()
                        viewModelGetOrbitPhotosDensityInfo = viewModel.getOrbitPhotosDensityInfo();
                    }
                    updateLiveDataRegistration(10, viewModelGetOrbitPhotosDensityInfo);


                    if (viewModelGetOrbitPhotosDensityInfo != null) {
                        // read viewModel.getOrbitPhotosDensityInfo().getValue()
                        viewModelGetOrbitPhotosDensityInfoValue = viewModelGetOrbitPhotosDensityInfo.getValue();
                    }
                }
            }
            // Cruise control value stays a boxed Double here, so a null view model or an unset
            // value passes null to the cruise control widget rather than a number.
            if ((dirtyFlags & 0x1800800L) != 0) {
                    // read viewModel.CruiseControlValue
                    viewModelCruiseControlValue = null;
                if ((dirtyFlags & 0x1800800L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.CruiseControlValue
                        viewModelCruiseControlValue = viewModel.getCruiseControlValue();
                    }
                    updateLiveDataRegistration(11, viewModelCruiseControlValue);


                    if (viewModelCruiseControlValue != null) {
                        // read viewModel.CruiseControlValue.getValue()
                        viewModelCruiseControlValueGetValue = viewModelCruiseControlValue.getValue();
                    }
                }
            }
            // The finding selection dialog state comes through the inspection standards handler,
            // registered under id 15. A missing handler yields a null state for the finding
            // selection widget.
            if ((dirtyFlags & 0x1808000L) != 0) {
                    // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
                    viewModelInspectionStandardsHandler = null;
                    // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler.FindingSelectionDialogState
                    viewModelInspectionStandardsHandlerFindingSelectionDialogState = null;
                if ((dirtyFlags & 0x1808000L) != 0) {
                    if(viewModel != null) {
                        // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
                        viewModelInspectionStandardsHandler = viewModel.getInspectionStandardsHandler();
                    }


                    if (viewModelInspectionStandardsHandler != null) {
                        // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler.FindingSelectionDialogState
                        viewModelInspectionStandardsHandlerFindingSelectionDialogState = viewModelInspectionStandardsHandler.getFindingSelectionDialogState();
                    }
                    updateLiveDataRegistration(15, viewModelInspectionStandardsHandlerFindingSelectionDialogState);


                    if (viewModelInspectionStandardsHandlerFindingSelectionDialogState != null) {
                        // read com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler.FindingSelectionDialogState.getValue()
                        viewModelInspectionStandardsHandlerFindingSelectionDialogStateValue = viewModelInspectionStandardsHandlerFindingSelectionDialogState.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1802000L) != 0) {
                    // read viewModel.CanDoRedo
                    viewModelCanDoRedo = null;
                if ((dirtyFlags & 0x1802000L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.CanDoRedo
                        viewModelCanDoRedo = viewModel.canDoRedo();
                    }
                    updateLiveDataRegistration(13, viewModelCanDoRedo);


                    // read viewModel.CanDoRedo.getValue()
                    viewModelCanDoRedoGet = viewModelCanDoRedo != null ? viewModelCanDoRedo.getValue() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.CanDoRedo.getValue())
                    viewModelCanDoRedoGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanDoRedoGet);
                    if((dirtyFlags & 0x1802000L) != 0) {
                        // Marks in the local flag copy whether redo is possible: 0x10000000 for
                        // true, 0x8000000 for false.
                        dirtyFlags |= (viewModelCanDoRedoGetValue) ? 0x10000000L : 0x8000000L;
                    }

                    // read (viewModel.CanDoRedo.getValue()) ? (@drawable/ic_redo) : (@drawable/ic_redo_inactive)
                    viewModelCanDoRedoDrawable = ((viewModelCanDoRedoGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(redoBtn.getContext(), R.drawable.ic_redo)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(redoBtn.getContext(), R.drawable.ic_redo_inactive)));
                }
            }
            if ((dirtyFlags & 0x1804000L) != 0) {
                    // read viewModel.OrganizationChecklistAlertMessage
                    viewModelOrganizationChecklistAlertMessage = null;
                if ((dirtyFlags & 0x1804000L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.OrganizationChecklistAlertMessage
                        viewModelOrganizationChecklistAlertMessage = viewModel.getOrganizationChecklistAlertMessage();
                    }
                    updateLiveDataRegistration(14, viewModelOrganizationChecklistAlertMessage);


                    if (viewModelOrganizationChecklistAlertMessage != null) {
                        // read viewModel.OrganizationChecklistAlertMessage.getValue()
                        viewModelOrganizationChecklistAlertMessageValue = viewModelOrganizationChecklistAlertMessage.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1810000L) != 0) {
                    // read com.garderix.planner.screens.main.viewmodel.LoadingViewState
                    viewModelGetLoadingViewState = null;
                if ((dirtyFlags & 0x1810000L) != 0) {
                    if(viewModel != null) {
                        // read com.garderix.planner.screens.main.viewmodel.LoadingViewState
                        viewModelGetLoadingViewState = viewModel.getLoadingViewState();
                    }
                    updateLiveDataRegistration(16, viewModelGetLoadingViewState);


                    if (viewModelGetLoadingViewState != null) {
                        // read com.garderix.planner.screens.main.viewmodel.LoadingViewState.getValue()
                        viewModelGetLoadingViewStateValue = viewModelGetLoadingViewState.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1820000L) != 0) {
                    // read com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
                    viewModelSelectAssetTypeDialogState = null;
                if ((dirtyFlags & 0x1820000L) != 0) {
                    if(viewModel != null) {
                        // read com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
                        viewModelSelectAssetTypeDialogState = viewModel.getSelectAssetTypeDialogState();
                    }
                    updateLiveDataRegistration(17, viewModelSelectAssetTypeDialogState);


                    if (viewModelSelectAssetTypeDialogState != null) {
                        // read com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState.getValue()
                        viewModelSelectAssetTypeDialogStateValue = viewModelSelectAssetTypeDialogState.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x1840000L) != 0) {
                    // read viewModel.CanDoUndo
                    viewModelCanDoUndo = null;
                if ((dirtyFlags & 0x1840000L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.CanDoUndo
                        viewModelCanDoUndo = viewModel.canDoUndo();
                    }
                    updateLiveDataRegistration(18, viewModelCanDoUndo);


                    // read viewModel.CanDoUndo.getValue()
                    viewModelCanDoUndoGet = viewModelCanDoUndo != null ? viewModelCanDoUndo.getValue() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.CanDoUndo.getValue())
                    viewModelCanDoUndoGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanDoUndoGet);
                    if((dirtyFlags & 0x1840000L) != 0) {
                        dirtyFlags |= (viewModelCanDoUndoGetValue) ? 0x4000000L : 0x2000000L;
                    }

                    // read (viewModel.CanDoUndo.getValue()) ? (@drawable/ic_undo) : (@drawable/ic_undo_inactive)
                    viewModelCanDoUndoDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(undoBtn.getContext(), (viewModelCanDoUndoGetValue) ? R.drawable.ic_undo : R.drawable.ic_undo_inactive);
                }
            }
            // WindowHandler is fetched when either the search-areas state (bit 0x8) or the
            // state-button visibility (bit 0x80000) is dirty. Each of the two inner steps then
            // runs only for its own bit.
            if ((dirtyFlags & 0x1880008L) != 0) {
                    // read viewModel.WindowHandler
                    viewModelWindowHandler = null;
                    if(viewModel != null) {
                        // read viewModel.WindowHandler
                        viewModelWindowHandler = viewModel.getWindowHandler();
                    }
                // The search-areas state needs WindowHandler, then MapHandler, then the LiveData.
                // A null at any link leaves the state null and drops registration 3.
                if ((dirtyFlags & 0x1800008L) != 0) {
                    if (viewModelWindowHandler != null) {
                        // read viewModel.WindowHandler.MapHandler
                        viewModelWindowHandlerMapHandler = viewModelWindowHandler.getMapHandler();
                    }


                    if (viewModelWindowHandlerMapHandler != null) {
                        // read viewModel.WindowHandler.MapHandler.SearchAreasDialogState
                        viewModelWindowHandlerMapHandlerSearchAreasDialogState = viewModelWindowHandlerMapHandler.getSearchAreasDialogState();
                    }
                    updateLiveDataRegistration(3, viewModelWindowHandlerMapHandlerSearchAreasDialogState);


                    if (viewModelWindowHandlerMapHandlerSearchAreasDialogState != null) {
                        // read viewModel.WindowHandler.MapHandler.SearchAreasDialogState.getValue()
                        viewModelWindowHandlerMapHandlerSearchAreasDialogStateValue = viewModelWindowHandlerMapHandlerSearchAreasDialogState.getValue();
                    }
                }
                // State-button visibility hangs off WindowHandler directly. If that handler is
                // null, registration 19 is dropped and the value unboxes to false.
                if ((dirtyFlags & 0x1880000L) != 0) {
                    if(viewModelWindowHandler != null) {
                        // read viewModel.WindowHandler.AreStateButtonsVisible
                        viewModelWindowHandlerAreStateButtonsVisible = viewModelWindowHandler.areStateButtonsVisible();
                    }
                    updateLiveDataRegistration(19, viewModelWindowHandlerAreStateButtonsVisible);


                    if (viewModelWindowHandlerAreStateButtonsVisible != null) {
                        // read viewModel.WindowHandler.AreStateButtonsVisible.getValue()
                        viewModelWindowHandlerAreStateButtonsVisibleGet = viewModelWindowHandlerAreStateButtonsVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.WindowHandler.AreStateButtonsVisible.getValue())
                    viewModelWindowHandlerAreStateButtonsVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWindowHandlerAreStateButtonsVisibleGet);
                    if((dirtyFlags & 0x1880000L) != 0) {
                        // Sets bit 0x40000000 only when the state buttons are visible, and that
                        // bit gates the getAreDronesSupported read below. Bit 0x20000000 marks the
                        // hidden case.
                        dirtyFlags |= (viewModelWindowHandlerAreStateButtonsVisibleGetValue) ? 0x40000000L : 0x20000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1900000L) != 0) {
                    // read viewModel.OrbitInspectionMessage
                    viewModelOrbitInspectionMessage = null;
                if ((dirtyFlags & 0x1900000L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.OrbitInspectionMessage
                        viewModelOrbitInspectionMessage = viewModel.getOrbitInspectionMessage();
                    }
                    updateLiveDataRegistration(20, viewModelOrbitInspectionMessage);


                    if (viewModelOrbitInspectionMessage != null) {
                        // read viewModel.OrbitInspectionMessage.getValue()
                        viewModelOrbitInspectionMessageValue = viewModelOrbitInspectionMessage.getValue();
                    }
                }
            }
            // The telemetry list is registered under id 21 and sent as a whole list to the
            // inspection controls widget; a null view model sends null.
            if ((dirtyFlags & 0x1a00000L) != 0) {
                    // read viewModel.InspectionControlsTelemetry
                    viewModelInspectionControlsTelemetry = null;
                if ((dirtyFlags & 0x1a00000L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.InspectionControlsTelemetry
                        viewModelInspectionControlsTelemetry = viewModel.getInspectionControlsTelemetry();
                    }
                    updateLiveDataRegistration(21, viewModelInspectionControlsTelemetry);


                    if (viewModelInspectionControlsTelemetry != null) {
                        // read viewModel.InspectionControlsTelemetry.getValue()
                        viewModelInspectionControlsTelemetryValue = viewModelInspectionControlsTelemetry.getValue();
                    }
                }
            }
            // The finish or pause mission dialog state is read under bit 0x400000 and applied to
            // the dialog in slot 21.
            if ((dirtyFlags & 0x1c00000L) != 0) {
                    // read com.garderix.planner.entities.FinishPauseMissionDialogState
                    viewModelFinishPauseMissionDialogState = null;
                if ((dirtyFlags & 0x1c00000L) != 0) {
                    if(viewModel != null) {
                        // read com.garderix.planner.entities.FinishPauseMissionDialogState
                        viewModelFinishPauseMissionDialogState = viewModel.getFinishPauseMissionDialogState();
                    }
                    updateLiveDataRegistration(22, viewModelFinishPauseMissionDialogState);


                    if (viewModelFinishPauseMissionDialogState != null) {
                        // read com.garderix.planner.entities.FinishPauseMissionDialogState.getValue()
                        viewModelFinishPauseMissionDialogStateValue = viewModelFinishPauseMissionDialogState.getValue();
                    }
                }
            }
        }
        // getAreDronesSupported is a plain getter, read only when the buttons were found visible
        // above. For example, visible and supported gives a visible undoRedo, while not visible
        // skips the read and hides it. Because the getter is not observed, a change in it alone
        // appears only on a later pass that re-reads visibility.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.getAreDronesSupported()
                viewModelGetAreDronesSupported = viewModel.getAreDronesSupported();
            }
        }
        if ((dirtyFlags & 0x1880000L) != 0) {
            // undo/redo is only shown when the state buttons are visible and drones are supported
            viewModelWindowHandlerAreStateButtonsVisibleGetValueViewModelGetAreDronesSupported = ((viewModelWindowHandlerAreStateButtonsVisibleGetValue) ? (viewModelGetAreDronesSupported) : (false));
        }
        // Handlers are set on the included bindings before executeBindingsOn runs at the end, so
        // the child dialogs bind against the handlers from this same pass.
        if ((dirtyFlags & 0x1800000L) != 0) {
            this.electricPoleName.setHandler(viewModelElectricHandler);
            this.windTurbineName.setHandler(viewModelSimpleAssetHandler);
        }
        if ((dirtyFlags & 0x1800200L) != 0) {
            com.garderix.planner.customui.other.InspectionIntroView.setIntro(this.inspectionIntro, viewModelGetInspectionIntroToShowGetValue);
        }
        // Guarded by bit 24 alone, so it runs on passes driven by invalidateAll but not when only
        // the view model or a source changes. It sets the catalog item elevation of 2.75, both
        // click listeners and the stop button label.
        if ((dirtyFlags & 0x1000000L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setZ(this.mboundView1, 2.75f);
            this.redoBtn.setOnClickListener(mCallback4);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.stopRth, "Cancel RTH");
            this.undoBtn.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1800008L) != 0) {
            // Receives null whenever any link in the WindowHandler, MapHandler and LiveData chain
            // was missing.
            com.garderix.planner.customui.other.SearchAreasDialog.bindSearchAreasDialogState(this.dialogSearchAreas, viewModelWindowHandlerMapHandlerSearchAreasDialogStateValue);
        }
        // The telemetry view in slot 19 shows the single active-asset value, while the controls
        // widget in slot 18 receives the whole telemetry list further down.
        if ((dirtyFlags & 0x1800004L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryView.setTelemetryInfo(this.mboundView19, viewModelActiveAssetNamePanelValue);
        }
        if ((dirtyFlags & 0x1800001L) != 0) {
            com.garderix.planner.customui.assetnotes.AssetNotesDialog.bindAssetNoteDialogState(this.mboundView10, viewModelAssetsHandlerAssetNoteDialogStateValue);
        }
        if ((dirtyFlags & 0x1801000L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionFindingsMenuWidget.setWidgetState(this.mboundView11, viewModelInspectionFindingsHandlerFindingsMenuStateValue);
        }
        if ((dirtyFlags & 0x1810000L) != 0) {
            // The TopLoadingView setter decides visibility from the loading state; a null state is
            // passed through as it is.
            com.garderix.planner.customui.other.TopLoadingView.setVisibility(this.mboundView2, viewModelGetLoadingViewStateValue);
        }
        if ((dirtyFlags & 0x1c00000L) != 0) {
            com.garderix.planner.customui.other.FinishPauseMissionDialog.setState(this.mboundView21, viewModelFinishPauseMissionDialogStateValue);
        }
        if ((dirtyFlags & 0x1820000L) != 0) {
            com.garderix.planner.customui.other.SelectAssetTypeDialog.setState(this.mboundView22, viewModelSelectAssetTypeDialogStateValue);
        }
        if ((dirtyFlags & 0x1900000L) != 0) {
            // Each Alert is updated only when its own source bit, the view model or a full refresh
            // is dirty, so one message changing does not rebind the other two.
            com.garderix.planner.customui.other.Alert.setData(this.mboundView6, viewModelOrbitInspectionMessageValue);
        }
        if ((dirtyFlags & 0x1804000L) != 0) {
            com.garderix.planner.customui.other.Alert.setData(this.mboundView7, viewModelOrganizationChecklistAlertMessageValue);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {
            com.garderix.planner.customui.other.Alert.setData(this.mboundView8, viewModelCameraBusyMessageValue);
        }
        if ((dirtyFlags & 0x1800800L) != 0) {
            com.garderix.planner.customui.orbitwidgets.OrbitInspectionCruiseControl.setValue(this.orbitInspectionCruiseConrol, viewModelCruiseControlValueGetValue);
        }
        if ((dirtyFlags & 0x1800400L) != 0) {
            com.garderix.planner.customui.orbitwidgets.OrbitPhotosDensityWidget.setInfo(this.orbitPhotosDensityWidget, viewModelGetOrbitPhotosDensityInfoValue);
        }
        if ((dirtyFlags & 0x1800040L) != 0) {
            // Uses GONE rather than INVISIBLE, so a hidden progress circle takes no layout space.
            this.progressCircle.setVisibility((androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1808000L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionFindingSelectionWidget.setWidgetState(this.findingSelectionWidget, viewModelInspectionStandardsHandlerFindingSelectionDialogStateValue);
        }
        if ((dirtyFlags & 0x1802000L) != 0) {
            // The active state and the icon are applied together from the same boolean, so within
            // one pass they always agree.
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveOnClick(this.redoBtn, viewModelCanDoRedoGetValue);
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.redoBtn, viewModelCanDoRedoDrawable);
        }
        // The controls widget takes its button state and its telemetry under separate bits. A
        // change in one does not re-send the other.
        if ((dirtyFlags & 0x1800002L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget.setWidgetState(this.mboundView18, viewModelInspectionControlsButtonStateValue);
        }
        if ((dirtyFlags & 0x1a00000L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget.setWidgetTelemetry(this.mboundView18, viewModelInspectionControlsTelemetryValue);
        }
        if ((dirtyFlags & 0x1840000L) != 0) {
            // Same pairing as for redo, with the undo boolean and drawable.
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveOnClick(this.undoBtn, viewModelCanDoUndoGetValue);
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.undoBtn, viewModelCanDoUndoDrawable);
        }
        if ((dirtyFlags & 0x1880000L) != 0) {
            // Applies the combined value computed above, so undoRedo is updated whenever
            // visibility, the view model or a full refresh is dirty.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.undoRedo, viewModelWindowHandlerAreStateButtonsVisibleGetValueViewModelGetAreDronesSupported);
        }
        if ((dirtyFlags & 0x1800100L) != 0) {
            // The catalog item in slot 1 gets its list item here; its fixed elevation was set only
            // in the full-refresh step above.
            com.garderix.planner.customui.other.CatalogItemView.setGroupListItem(this.mboundView1, viewModelListItemToShowValue);
        }
        // Runs the included bindings' pending work on every pass whatever bits were set, after
        // their handlers were assigned above.
        executeBindingsOn(electricPoleName);
        executeBindingsOn(windTurbineName);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId comes from the callback objects built in the constructor: 2 for redo and 1 for
        // undo. Any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The view model is copied into a local before the check, so the reference that is
                // checked is the one that is called. With no view model set, the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRedoClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same guard as the redo branch: with no view model the undo click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onUndoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.AssetsHandler.AssetNoteDialogState
        flag 1 (0x2L): viewModel.InspectionControlsButtonState
        flag 2 (0x4L): viewModel.ActiveAssetNamePanel
        flag 3 (0x8L): viewModel.WindowHandler.MapHandler.SearchAreasDialogState
        flag 4 (0x10L): electricPoleName
        flag 5 (0x20L): windTurbineName
        flag 6 (0x40L): viewModel.IsProgressVisible
        flag 7 (0x80L): viewModel.getCameraBusyMessage()
        flag 8 (0x100L): viewModel.ListItemToShow
        flag 9 (0x200L): viewModel.InspectionIntroToShow
        flag 10 (0x400L): viewModel.getOrbitPhotosDensityInfo()
        flag 11 (0x800L): viewModel.CruiseControlValue
        flag 12 (0x1000L): com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler.FindingsMenuState
        flag 13 (0x2000L): viewModel.CanDoRedo
        flag 14 (0x4000L): viewModel.OrganizationChecklistAlertMessage
        flag 15 (0x8000L): com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler.FindingSelectionDialogState
        flag 16 (0x10000L): com.garderix.planner.screens.main.viewmodel.LoadingViewState
        flag 17 (0x20000L): com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
        flag 18 (0x40000L): viewModel.CanDoUndo
        flag 19 (0x80000L): viewModel.WindowHandler.AreStateButtonsVisible
        flag 20 (0x100000L): viewModel.OrbitInspectionMessage
        flag 21 (0x200000L): viewModel.InspectionControlsTelemetry
        flag 22 (0x400000L): com.garderix.planner.entities.FinishPauseMissionDialogState
        flag 23 (0x800000L): viewModel
        flag 24 (0x1000000L): UNKNOWN
        flag 25 (0x2000000L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.CanDoUndo.getValue())
        flag 26 (0x4000000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.CanDoUndo.getValue())
        flag 27 (0x8000000L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.CanDoRedo.getValue())
        flag 28 (0x10000000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.CanDoRedo.getValue())
        flag 29 (0x20000000L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.WindowHandler.AreStateButtonsVisible.getValue())
        flag 30 (0x40000000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.WindowHandler.AreStateButtonsVisible.getValue())
        flag 31 (0x80000000L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.IsProgressVisible.getValue())
        flag 32 (0x100000000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.IsProgressVisible.getValue())
    flag mapping end*/
}
