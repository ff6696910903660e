/*
 * Connects the landscape main-screen layout to a MainScreenViewModel. It finds the layout's views
 * and its two included dialog bindings, then observes 23 slots: 21 LiveData values from the view
 * model plus the two included bindings. Each observed change sets one bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes a snapshot of those bits, reads only the view-model
 * values whose bits are set, and pushes them into the views through static adapter methods. Undo
 * and redo clicks go back to the view model through numbered callbacks handled in
 * _internalCallbackOnClick.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements the Listener of the callback OnClickListener, so the two click callbacks built in the
 * constructor report here with their source ids (1 for undo, 2 for redo). The view fields set
 * through super are declared on FragmentMainScreenBinding, and mViewModel is stored there too.
 */
public class FragmentMainScreenBindingLandImpl extends FragmentMainScreenBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes which slots of the binding array hold included layouts rather than plain views;
     * built once, when the class loads, and shared by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to binding-array slots for views that mapBindings finds by id rather
     * than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 53 is the size of the binding array: slots 0 to 24 come from tagged views and included
        // layouts, and slots 25 to 52 come from the id map below. The same 53 is passed to
        // mapBindings in the public constructor, and the two must agree.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(53);
        // The view in slot 9 (cast later to the RelativeLayout passed as editingDialogs) contains
        // two included layouts. The pole-name dialog goes into slot 23 and the wind-turbine dialog
        // into slot 24, and their layout resources are listed in the same order as the names and
        // slot numbers, so the three arrays must stay in step.
        sIncludes.setIncludes(9, 
            new String[] {"dialog_pole_name", "dialog_wind_turbine_name"},
            new int[] {23, 24},
            new int[] {com.garderix.planner.R.layout.dialog_pole_name,
                com.garderix.planner.R.layout.dialog_wind_turbine_name});
        // Each put pairs an id with a slot number, running from 25 up to 52 with no gaps, which
        // fills the upper part of the 53-slot array. The constructor's casts read these same slot
        // numbers, so renumbering one side without the other would cast the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 25 is later cast to a plain View, the same type it is handed to super as in the
        // constructor's list. Changing the view type in the layout means changing that cast as
        // well.
        sViewsWithIds.put(R.id.telemetry_level, 25);
        sViewsWithIds.put(R.id.info_bar_container, 26);
        sViewsWithIds.put(R.id.top_level, 27);
        sViewsWithIds.put(R.id.top_container, 28);
        sViewsWithIds.put(R.id.windows_fragment, 29);
        sViewsWithIds.put(R.id.alertBox, 30);
        sViewsWithIds.put(R.id.drone_connection_fragment, 31);
        sViewsWithIds.put(R.id.container_slide_up, 32);
        sViewsWithIds.put(R.id.frame_menu, 33);
        sViewsWithIds.put(R.id.fragment_menu, 34);
        sViewsWithIds.put(R.id.menu_level, 35);
        sViewsWithIds.put(R.id.notification_dialog, 36);
        sViewsWithIds.put(R.id.create_new_folder_dialog, 37);
        sViewsWithIds.put(R.id.range_dialog, 38);
        sViewsWithIds.put(R.id.set_zoom_dialog, 39);
        sViewsWithIds.put(R.id.multi_area_dialog_state, 40);
        sViewsWithIds.put(R.id.dialog_set_height, 41);
        sViewsWithIds.put(R.id.dialog_set_color, 42);
        sViewsWithIds.put(R.id.dialog_set_waypoint_altitude, 43);
        sViewsWithIds.put(R.id.dialog_set_gimbal, 44);
        sViewsWithIds.put(R.id.dialog_set_yaw, 45);
        sViewsWithIds.put(R.id.dialog_set_mission_name, 46);
        sViewsWithIds.put(R.id.orbit_inspection_params_dialog, 47);
        sViewsWithIds.put(R.id.importKMLOptionsDialog, 48);
        sViewsWithIds.put(R.id.inspectionFindingRedo, 49);
        sViewsWithIds.put(R.id.view_return_home_timer, 50);
        sViewsWithIds.put(R.id.view_auto_landing_in_progress, 51);
        // The last slot, 52, holds a ComposeView. It is handed to super but is not bound to any
        // view-model value in this class.
        sViewsWithIds.put(R.id.enhanced_warning_zone_dialog, 52);
    }
    // views
    private final com.garderix.planner.customui.other.CatalogItemView mboundView1;
    /**
     * Views in these fields are not exposed by the superclass but are written in executeBindings.
     * The number in each name is its slot in the binding array; for example, mboundView10 comes
     * from bindings[10].
     */
    private final com.garderix.planner.customui.assetnotes.AssetNotesDialog mboundView10;
    private final com.garderix.planner.customui.inspectioncontrols.InspectionFindingsMenuWidget mboundView11;
    private final com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget mboundView18;
    private final com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryView mboundView19;
    private final com.garderix.planner.customui.other.TopLoadingView mboundView2;
    private final com.garderix.planner.customui.other.FinishPauseMissionDialog mboundView21;
    private final com.garderix.planner.customui.other.SelectAssetTypeDialog mboundView22;
    private final com.garderix.planner.customui.other.Alert mboundView6;
    private final com.garderix.planner.customui.other.Alert mboundView7;
    private final com.garderix.planner.customui.other.Alert mboundView8;

    /**
     * Click listeners created once in the constructor and attached to the undo and redo buttons
     * during the first full bind. Each one forwards its click to _internalCallbackOnClick with its
     * own id.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Runs mapBindings over the inflated root to fill a 53-element array, using the shared include
     * and id tables, and then hands that array to the private constructor.
     */
    public FragmentMainScreenBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and places each view, or included binding, at its slot.
        // A slot that is not found stays null, and the casts in the private constructor would then
        // store null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array, casts each slot to its view type, clears binding tags, wires the
     * included bindings and click callbacks, and finally marks everything dirty so the first frame
     * gets a full bind.
     */
    private FragmentMainScreenBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 23 is the number of observable slots this binding tracks, matching the localFieldId
        // cases 0 to 22 in onFieldChange. The slot numbers in the casts that follow must match the
        // indexes set in the static tables; for example, slots 23 and 24 are the included bindings
        // and slot 0 is the root layout.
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
        // Views that mapBindings located by their binding tag get that tag cleared here, so the
        // tag no longer carries binding information and is free for other use.
        this.dialogSearchAreas.setTag(null);
        this.editingDialogs.setTag(null);
        // Registers the included pole-name binding as a child, so its changes can report back to
        // this binding through onFieldChange with localFieldId 4.
        setContainedBinding(this.electricPoleName);
        this.findingSelectionWidget.setTag(null);
        this.inspectionIntro.setTag(null);
        // The private view fields are set only here, after super returns, because they are final
        // and the superclass constructor knows nothing of them.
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
        // Three separate Alert views share one type. Slot 6 shows the orbit inspection message,
        // slot 7 the organization checklist message and slot 8 the camera busy message, as the
        // apply section of executeBindings shows.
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
        // Registers the included wind-turbine binding as a child, so its changes come back through
        // onFieldChange with localFieldId 5.
        setContainedBinding(this.windTurbineName);
        // Records this binding on the root view, so a later lookup of the binding for that root
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Called last, after every field and callback is set, because the first executeBindings
        // reads mCallback1 and mCallback2 and all the view fields.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and its two included bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: the single bit 24 stands for everything, because every
                // read block in executeBindings tests bit 24 in its mask. For example, 0x1000000 &
                // 0x1800040 is not zero, so the progress value is read again.
                mDirtyFlags = 0x1000000L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        // The flags of this binding do not cover their internal bindings.
        electricPoleName.invalidateAll();
        windTurbineName.invalidateAll();
        // Schedules executeBindings rather than running it now, so several invalidations in a row
        // lead to one bind pass.
        requestRebind();
    }

    /**
     * Reports true if this binding has any dirty bit set, or if either included binding still has
     * work queued. It returns false only when all three are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, because the included bindings guard their own state.
        if (electricPoleName.hasPendingBindings()) {
            return true;
        }
        if (windTurbineName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter used when the variable is chosen by id. Id 25 is the view model, and any
     * other id is left unset and reported with false. An object of another type passed with id 25
     * fails the cast to MainScreenViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the viewModel variable. setViewModel passes the same number to
        // notifyPropertyChanged.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.main.viewmodel.MainScreenViewModel) variable);
        }
        else {
            // Unknown ids are not an error here; the false result tells the caller that this
            // binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and marks bit 23, which every read block in executeBindings
     * includes in its mask. Replacing the model therefore re-reads and re-registers all of its
     * LiveData values. Null is accepted; the bind pass then shows null and false states.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.main.viewmodel.MainScreenViewModel ViewModel) {
        // Written before the flag is set, so the bind pass triggered below sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bits already pending. For example, if bit 18 (canDoUndo) was already
            // dirty, mDirtyFlags becomes 0x840000 and both changes are handled in one pass.
            mDirtyFlags |= 0x800000L;
        }
        // Lets observers of this binding know that the variable with id 25 changed.
        notifyPropertyChanged(25);
        // Schedules a bind. A null model is bound the same way, giving null values and false
        // booleans to every view.
        super.requestRebind();
    }

    /**
     * LiveData observation needs a lifecycle owner, so the same owner is passed down to both
     * included bindings. Without it, they would not follow LiveData on their own.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        electricPoleName.setLifecycleOwner(lifecycleOwner);
        windTurbineName.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed slot reports a change. localFieldId is the slot number given to
     * updateLiveDataRegistration in executeBindings, or 4 and 5 for the included bindings.
     * Returning true marks that a rebind is needed, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the asset note dialog state. Registering a different LiveData in slot 0
            // without changing this case would send its changes to the wrong handler.
            case 0 :
                return onChangeViewModelAssetsHandlerAssetNoteDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState>) object, fieldId);
            case 1 :
                return onChangeViewModelInspectionControlsButtonState((androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState>) object, fieldId);
            case 2 :
                return onChangeViewModelActiveAssetNamePanel((androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>) object, fieldId);
            case 3 :
                return onChangeViewModelWindowHandlerMapHandlerSearchAreasDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.SearchAreasDialogState>) object, fieldId);
            case 4 :
                // Slots 4 and 5 are the included bindings rather than LiveData. Their bits, 0x10
                // and 0x20, are kept out of the outer read mask in executeBindings.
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
        // A localFieldId above 22 matches no case and causes no rebind.
        return false;
    }
    /**
     * Each handler reacts only to field id 0 and then sets the bit 1 shifted left by its slot
     * number; here slot 0 gives 0x1. Any other field id returns false, so nothing is marked.
     */
    private boolean onChangeViewModelAssetsHandlerAssetNoteDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState> ViewModelAssetsHandlerAssetNoteDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 gives bit 0x2, which is read by the block with mask 0x1800002 and then applied to the
     * inspection controls widget.
     */
    private boolean onChangeViewModelInspectionControlsButtonState(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState> ViewModelInspectionControlsButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveAssetNamePanel(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> ViewModelActiveAssetNamePanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWindowHandlerMapHandlerSearchAreasDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.SearchAreasDialogState> ViewModelWindowHandlerMapHandlerSearchAreasDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change inside the included pole-name binding sets bit 0x10. No read or apply block in
     * executeBindings tests that bit, so only executeBindingsOn at the end of that method acts on
     * it.
     */
    private boolean onChangeElectricPoleName(com.garderix.planner.databinding.DialogPoleNameBinding ElectricPoleName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWindTurbineName(com.garderix.planner.databinding.DialogWindTurbineNameBinding WindTurbineName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 gives bit 0x40. Its read block turns the Boolean into View.VISIBLE or View.GONE for
     * the progress circle.
     */
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetCameraBusyMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelGetCameraBusyMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListItemToShow(androidx.lifecycle.LiveData<com.garderix.planner.entities.GroupListItemWrapper> ViewModelListItemToShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetInspectionIntroToShow(androidx.lifecycle.LiveData<com.garderix.planner.entities.InspectionIntro> ViewModelGetInspectionIntroToShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetOrbitPhotosDensityInfo(androidx.lifecycle.LiveData<com.garderix.planner.entities.OrbitPhotosDensityInfo> ViewModelGetOrbitPhotosDensityInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCruiseControlValue(androidx.lifecycle.LiveData<java.lang.Double> ViewModelCruiseControlValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspectionFindingsHandlerFindingsMenuState(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingsMenuState> ViewModelInspectionFindingsHandlerFindingsMenuState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 gives bit 0x2000, which drives both the active state and the icon of the redo
     * button.
     */
    private boolean onChangeViewModelCanDoRedo(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanDoRedo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrganizationChecklistAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelOrganizationChecklistAlertMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspectionStandardsHandlerFindingSelectionDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState> ViewModelInspectionStandardsHandlerFindingSelectionDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetLoadingViewState(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.LoadingViewState> ViewModelGetLoadingViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectAssetTypeDialogState(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState> ViewModelSelectAssetTypeDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 gives bit 0x40000, the undo counterpart of slot 13.
     */
    private boolean onChangeViewModelCanDoUndo(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanDoUndo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 gives bit 0x80000. Its block is the one that also decides whether the
     * drones-supported value is read.
     */
    private boolean onChangeViewModelWindowHandlerAreStateButtonsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelWindowHandlerAreStateButtonsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrbitInspectionMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelOrbitInspectionMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspectionControlsTelemetry(androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>> ViewModelInspectionControlsTelemetry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22 gives bit 0x400000, the highest slot bit. Bit 23 follows it for the view model
     * itself and bit 24 for invalidateAll.
     */
    private boolean onChangeViewModelFinishPauseMissionDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.FinishPauseMissionDialogState> ViewModelFinishPauseMissionDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it reads only the view-model values whose dirty bits are set,
     * registering each LiveData in its slot. Then it calls the matching view adapters with the
     * same masks, so each view is updated only when its input could have changed. It ends by
     * running the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during the pass
        // sets a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or false. A value whose block is skipped is also not applied,
        // because the apply phase uses the same mask as the read phase.
        androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState> viewModelAssetsHandlerAssetNoteDialogState = null;
        com.garderix.planner.entities.AssetNoteDialogState viewModelAssetsHandlerAssetNoteDialogStateValue = null;
        com.garderix.planner.entities.inspectionstandard.FindingsMenuState viewModelInspectionFindingsHandlerFindingsMenuStateGetValue = null;
        android.graphics.drawable.Drawable viewModelCanDoRedoAppCompatResourcesGetDrawableRedoBtnContextIcIconRedoViewModelCanDoRedoAppCompatResourcesGetDrawableRedoBtnContextIcRedoInactiveRedoBtnContextDrawableIcIconRedoInactive = null;
        com.garderix.planner.entities.OrbitPhotosDensityInfo viewModelGetOrbitPhotosDensityInfoValue = null;
        java.lang.Double viewModelCruiseControlValueValue = null;
        android.graphics.drawable.Drawable viewModelCanDoUndoAppCompatResourcesGetDrawableUndoBtnContextIcIconUndoViewModelCanDoUndoAppCompatResourcesGetDrawableUndoBtnContextIcIconUndoInactiveUndoBtnContextDrawableIcIconUndoInactive = null;
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler viewModelWindowHandlerMapHandler = null;
        com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState viewModelInspectionControlsButtonStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState> viewModelInspectionStandardsHandlerFindingSelectionDialogState = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState> viewModelInspectionControlsButtonState = null;
        com.garderix.planner.entities.GroupListItemWrapper viewModelListItemToShowValue = null;
        java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> viewModelInspectionControlsTelemetryValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.InspectionIntro> viewModelGetInspectionIntroToShow = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.OrbitPhotosDensityInfo> viewModelGetOrbitPhotosDensityInfo = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        java.lang.Boolean viewModelIsProgressVisibleGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.GroupListItemWrapper> viewModelListItemToShow = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelCruiseControlValue = null;
        com.garderix.planner.screens.main.viewmodel.LoadingViewState viewModelGetLoadingViewStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.LoadingViewState> viewModelGetLoadingViewState = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelCameraBusyMessage = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState> viewModelSelectAssetTypeDialogState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoRedoGetValue = false;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingsMenuState> viewModelInspectionFindingsHandlerFindingsMenuState = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> viewModelActiveAssetNamePanel = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.SearchAreasDialogState> viewModelWindowHandlerMapHandlerSearchAreasDialogState = null;
        com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState viewModelSelectAssetTypeDialogStateGetValue = null;
        java.lang.Boolean viewModelCanDoUndoGetValue = null;
        com.garderix.planner.screens.windows.handler.WindowsHandler viewModelWindowHandler = null;
        java.lang.Boolean viewModelWindowHandlerAreStateButtonsVisibleGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.FinishPauseMissionDialogState> viewModelFinishPauseMissionDialogState = null;
        androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>> viewModelInspectionControlsTelemetry = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelOrganizationChecklistAlertMessage = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers viewModelAssetsHandler = null;
        com.garderix.planner.entities.SearchAreasDialogState viewModelWindowHandlerMapHandlerSearchAreasDialogStateGetValue = null;
        com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler viewModelInspectionFindingsHandler = null;
        com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler viewModelInspectionStandardsHandler = null;
        com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState viewModelInspectionStandardsHandlerFindingSelectionDialogStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoUndoGetValue = false;
        com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry viewModelActiveAssetNamePanelGetValue = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelGetCameraBusyMessageValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWindowHandlerAreStateButtonsVisible = null;
        com.garderix.planner.entities.InspectionIntro viewModelGetInspectionIntroToShowValue = null;
        int viewModelIsProgressVisibleGetValueViewVISIBLEViewGONE = 0;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler viewModelSimpleAssetHandler = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelOrbitInspectionMessage = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelOrganizationChecklistAlertMessageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanDoUndo = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelOrbitInspectionMessageGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWindowHandlerAreStateButtonsVisibleGetValue = false;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler viewModelElectricHandler = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanDoRedo = null;
        java.lang.Boolean viewModelCanDoRedoGetValue = null;
        com.garderix.planner.entities.FinishPauseMissionDialogState viewModelFinishPauseMissionDialogStateGetValue = null;

        // 0x1ffffcf covers bits 0 to 24 except bits 4 and 5 (0x30), which belong to the included
        // bindings. For example, if only 0x10 is set, all view-model reads are skipped.
        if ((dirtyFlags & 0x1ffffcfL) != 0) {


            // Each read mask is the slot's own bit ORed with 0x1800000 (bits 23 and 24), so it
            // runs on its own change, on a new view model or on invalidateAll. Here it is slot 1,
            // bit 0x2.
            if ((dirtyFlags & 0x1800002L) != 0) {
                    // read viewModel != null ? viewModel.getInspectionControlsButtonState() : null
                    viewModelInspectionControlsButtonState = (((mViewModel) != (null)) ? (mViewModel.getInspectionControlsButtonState()) : (null));
                    // Ties slot 1 to whatever LiveData is current, so its later changes come back
                    // through onFieldChange as localFieldId 1. This must happen on each pass,
                    // because a new view model brings new LiveData objects.
                    updateLiveDataRegistration(1, viewModelInspectionControlsButtonState);


                    // A null LiveData, for example when mViewModel is null, leaves the value null,
                    // and null is what the adapter receives.
                    if (viewModelInspectionControlsButtonState != null) {
                        // read viewModel.getInspectionControlsButtonState().getValue()
                        viewModelInspectionControlsButtonStateValue = viewModelInspectionControlsButtonState.getValue();
                    }
            }
            // The two asset handlers are plain objects, not LiveData, so no slot is registered.
            // They are read again only when the view model changes or on invalidateAll.
            if ((dirtyFlags & 0x1800000L) != 0) {

                    // read viewModel != null ? viewModel.getElectricHandler() : null
                    viewModelElectricHandler = (((mViewModel) != (null)) ? (mViewModel.getElectricHandler()) : (null));
                    // read viewModel != null ? viewModel.getSimpleAssetHandler() : null
                    viewModelSimpleAssetHandler = (((mViewModel) != (null)) ? (mViewModel.getSimpleAssetHandler()) : (null));
            }
            if ((dirtyFlags & 0x1800004L) != 0) {

                    // read viewModel != null ? viewModel.getActiveAssetNamePanel() : null
                    viewModelActiveAssetNamePanel = (((mViewModel) != (null)) ? (mViewModel.getActiveAssetNamePanel()) : (null));
                    updateLiveDataRegistration(2, viewModelActiveAssetNamePanel);


                    if (viewModelActiveAssetNamePanel != null) {
                        // read viewModel.getActiveAssetNamePanel().getValue()
                        viewModelActiveAssetNamePanelGetValue = viewModelActiveAssetNamePanel.getValue();
                    }
            }
            // The assets handler itself is not observed; only the LiveData it returns is
            // registered, in slot 0. A null handler results in a null LiveData and a null dialog
            // state.
            if ((dirtyFlags & 0x1800001L) != 0) {


                    // read viewModel != null ? viewModel.getAssetsHandler() : null
                    viewModelAssetsHandler = (((mViewModel) != (null)) ? (mViewModel.getAssetsHandler()) : (null));

                    // Repeats the outer mask, so this inner test always passes whenever the outer
                    // block runs.
                    if ((dirtyFlags & 0x1800001L) != 0) {
                        // read viewModel.getAssetsHandler().getAssetNoteDialogState()
                        viewModelAssetsHandlerAssetNoteDialogState = ((viewModelAssetsHandler) != (null)) ? (viewModelAssetsHandler.getAssetNoteDialogState()) : (null);
                        updateLiveDataRegistration(0, viewModelAssetsHandlerAssetNoteDialogState);


                        if (viewModelAssetsHandlerAssetNoteDialogState != null) {
                            // read viewModel.getAssetsHandler().getAssetNoteDialogState().getValue()
                            viewModelAssetsHandlerAssetNoteDialogStateValue = viewModelAssetsHandlerAssetNoteDialogState.getValue();
                        }
                    }
            }
            // Progress visibility, slot 6: the LiveData is read, unboxed to a primitive and turned
            // into a visibility constant.
            if ((dirtyFlags & 0x1800040L) != 0) {

                    // read viewModel != null ? viewModel.isProgressVisible() : null
                    viewModelIsProgressVisible = (((mViewModel) != (null)) ? (mViewModel.isProgressVisible()) : (null));
                    updateLiveDataRegistration(6, viewModelIsProgressVisible);


                    if (viewModelIsProgressVisible != null) {
                        // read viewModel.isProgressVisible().getValue()
                        viewModelIsProgressVisibleGetValue = viewModelIsProgressVisible.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressVisibleGetValue);
                    // Records which way the boolean went as an extra bit in the local copy only:
                    // 0x100000000 for true and 0x80000000 for false. These bits never reach
                    // mDirtyFlags, because the field was already cleared.
                    if((dirtyFlags & 0x1800040L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                    // For example, a null or false value gives View.GONE, and true gives
                    // View.VISIBLE.
                    viewModelIsProgressVisibleGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Findings menu state, read through the findings handler, which is itself not
            // observed. The LiveData goes into slot 12.
            if ((dirtyFlags & 0x1801000L) != 0) {

                    // read viewModel != null ? viewModel.getInspectionFindingsHandler() : null
                    viewModelInspectionFindingsHandler = (((mViewModel) != (null)) ? (mViewModel.getInspectionFindingsHandler()) : (null));

                    if ((dirtyFlags & 0x1801000L) != 0) {
                        // read viewModel.getInspectionFindingsHandler().getFindingsMenuState()
                        viewModelInspectionFindingsHandlerFindingsMenuState = ((viewModelInspectionFindingsHandler) != (null)) ? (viewModelInspectionFindingsHandler.getFindingsMenuState()) : (null);
                        updateLiveDataRegistration(12, viewModelInspectionFindingsHandlerFindingsMenuState);


                        if (viewModelInspectionFindingsHandlerFindingsMenuState != null) {
                            // read viewModel.getInspectionFindingsHandler().getFindingsMenuState().getValue()
                            viewModelInspectionFindingsHandlerFindingsMenuStateGetValue = viewModelInspectionFindingsHandlerFindingsMenuState.getValue();
                        }
                    }
            }
            // Camera busy message goes into slot 7 and is later shown by the Alert in slot 8.
            if ((dirtyFlags & 0x1800080L) != 0) {

                    // read viewModel != null ? viewModel.getCameraBusyMessage() : null
                    viewModelCameraBusyMessage = (((mViewModel) != (null)) ? (mViewModel.getCameraBusyMessage()) : (null));
                    updateLiveDataRegistration(7, viewModelCameraBusyMessage);


                    if (viewModelCameraBusyMessage != null) {
                        // read viewModel.getCameraBusyMessage().getValue()
                        viewModelGetCameraBusyMessageValue = viewModelCameraBusyMessage.getValue();
                    }
            }
            // The list item to show goes into slot 8 and is later applied to the catalog item view
            // in slot 1.
            if ((dirtyFlags & 0x1800100L) != 0) {

                    // read viewModel != null ? viewModel.getListItemToShow() : null
                    viewModelListItemToShow = (((mViewModel) != (null)) ? (mViewModel.getListItemToShow()) : (null));
                    updateLiveDataRegistration(8, viewModelListItemToShow);


                    if (viewModelListItemToShow != null) {
                        // read viewModel.getListItemToShow().getValue()
                        viewModelListItemToShowValue = viewModelListItemToShow.getValue();
                    }
            }
            // The inspection intro goes into slot 9 and later goes to the InspectionIntroView.
            if ((dirtyFlags & 0x1800200L) != 0) {

                    // read viewModel != null ? viewModel.getInspectionIntroToShow() : null
                    viewModelGetInspectionIntroToShow = (((mViewModel) != (null)) ? (mViewModel.getInspectionIntroToShow()) : (null));
                    updateLiveDataRegistration(9, viewModelGetInspectionIntroToShow);


                    if (viewModelGetInspectionIntroToShow != null) {
                        // read viewModel.getInspectionIntroToShow().getValue()
                        viewModelGetInspectionIntroToShowValue = viewModelGetInspectionIntroToShow.getValue();
                    }
            }
            // Orbit photo density info goes into slot 10.
            if ((dirtyFlags & 0x1800400L) != 0) {

                    // read viewModel != null ? viewModel.getOrbitPhotosDensityInfo() : null
                    viewModelGetOrbitPhotosDensityInfo = (((mViewModel) != (null)) ? (mViewModel.getOrbitPhotosDensityInfo()) : (null));
                    updateLiveDataRegistration(10, viewModelGetOrbitPhotosDensityInfo);


                    if (viewModelGetOrbitPhotosDensityInfo != null) {
                        // read viewModel.getOrbitPhotosDensityInfo().getValue()
                        viewModelGetOrbitPhotosDensityInfoValue = viewModelGetOrbitPhotosDensityInfo.getValue();
                    }
            }
            // The cruise control value stays a boxed Double and may be null, and it is passed to
            // the adapter as it is.
            if ((dirtyFlags & 0x1800800L) != 0) {

                    // read viewModel != null ? viewModel.getCruiseControlValue() : null
                    viewModelCruiseControlValue = (((mViewModel) != (null)) ? (mViewModel.getCruiseControlValue()) : (null));
                    updateLiveDataRegistration(11, viewModelCruiseControlValue);


                    if (viewModelCruiseControlValue != null) {
                        // read viewModel.getCruiseControlValue().getValue()
                        viewModelCruiseControlValueValue = viewModelCruiseControlValue.getValue();
                    }
            }
            // The finding selection dialog state, reached through the inspection standards
            // handler, goes into slot 15.
            if ((dirtyFlags & 0x1808000L) != 0) {

                    // read viewModel != null ? viewModel.getInspectionStandardsHandler() : null
                    viewModelInspectionStandardsHandler = (((mViewModel) != (null)) ? (mViewModel.getInspectionStandardsHandler()) : (null));

                    if ((dirtyFlags & 0x1808000L) != 0) {
                        // read viewModel.getInspectionStandardsHandler().getFindingSelectionDialogState()
                        viewModelInspectionStandardsHandlerFindingSelectionDialogState = ((viewModelInspectionStandardsHandler) != (null)) ? (viewModelInspectionStandardsHandler.getFindingSelectionDialogState()) : (null);
                        updateLiveDataRegistration(15, viewModelInspectionStandardsHandlerFindingSelectionDialogState);


                        if (viewModelInspectionStandardsHandlerFindingSelectionDialogState != null) {
                            // read viewModel.getInspectionStandardsHandler().getFindingSelectionDialogState().getValue()
                            viewModelInspectionStandardsHandlerFindingSelectionDialogStateGetValue = viewModelInspectionStandardsHandlerFindingSelectionDialogState.getValue();
                        }
                    }
            }
            // Redo availability, slot 13, gives both a boolean for the click state and a drawable
            // chosen from that same boolean.
            if ((dirtyFlags & 0x1802000L) != 0) {

                    // read viewModel != null ? viewModel.canDoRedo() : null
                    viewModelCanDoRedo = (((mViewModel) != (null)) ? (mViewModel.canDoRedo()) : (null));
                    updateLiveDataRegistration(13, viewModelCanDoRedo);


                    if (viewModelCanDoRedo != null) {
                        // read viewModel.canDoRedo().getValue()
                        viewModelCanDoRedoGetValue = viewModelCanDoRedo.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoRedo().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoRedoGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanDoRedoGetValue);
                    // Marks 0x10000000 for true and 0x8000000 for false in the local copy only.
                    if((dirtyFlags & 0x1802000L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoRedoGetValue) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoRedo().getValue()) ? @drawable/ic_redo : @drawable/ic_redo_inactive
                    viewModelCanDoRedoAppCompatResourcesGetDrawableRedoBtnContextIcIconRedoViewModelCanDoRedoAppCompatResourcesGetDrawableRedoBtnContextIcRedoInactiveRedoBtnContextDrawableIcIconRedoInactive = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoRedoGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(redoBtn.getContext(), R.drawable.ic_redo)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(redoBtn.getContext(), R.drawable.ic_redo_inactive)));
            }
            // The organization checklist alert goes into slot 14 and is later shown by the Alert
            // in slot 7.
            if ((dirtyFlags & 0x1804000L) != 0) {

                    // read viewModel != null ? viewModel.getOrganizationChecklistAlertMessage() : null
                    viewModelOrganizationChecklistAlertMessage = (((mViewModel) != (null)) ? (mViewModel.getOrganizationChecklistAlertMessage()) : (null));
                    updateLiveDataRegistration(14, viewModelOrganizationChecklistAlertMessage);


                    if (viewModelOrganizationChecklistAlertMessage != null) {
                        // read viewModel.getOrganizationChecklistAlertMessage().getValue()
                        viewModelOrganizationChecklistAlertMessageGetValue = viewModelOrganizationChecklistAlertMessage.getValue();
                    }
            }
            // Loading view state, slot 16, later drives the top loading view's visibility through
            // its adapter.
            if ((dirtyFlags & 0x1810000L) != 0) {

                    // read viewModel != null ? viewModel.getLoadingViewState() : null
                    viewModelGetLoadingViewState = (((mViewModel) != (null)) ? (mViewModel.getLoadingViewState()) : (null));
                    updateLiveDataRegistration(16, viewModelGetLoadingViewState);


                    if (viewModelGetLoadingViewState != null) {
                        // read viewModel.getLoadingViewState().getValue()
                        viewModelGetLoadingViewStateValue = viewModelGetLoadingViewState.getValue();
                    }
            }
            // The select asset type dialog state goes into slot 17.
            if ((dirtyFlags & 0x1820000L) != 0) {


                    // read viewModel != null ? viewModel.getSelectAssetTypeDialogState() : null
                    viewModelSelectAssetTypeDialogState = (((mViewModel) != (null)) ? (mViewModel.getSelectAssetTypeDialogState()) : (null));
                    updateLiveDataRegistration(17, viewModelSelectAssetTypeDialogState);

                    if (viewModelSelectAssetTypeDialogState != null) {
                        // read viewModel.getSelectAssetTypeDialogState().getValue()
                        viewModelSelectAssetTypeDialogStateGetValue = viewModelSelectAssetTypeDialogState.getValue();
                    }
            }
            // Undo availability, slot 18, mirrors the redo block, using undoBtn's context and the
            // ic_undo and ic_undo_inactive drawables.
            if ((dirtyFlags & 0x1840000L) != 0) {

                    // read viewModel != null ? viewModel.canDoUndo() : null
                    viewModelCanDoUndo = (((mViewModel) != (null)) ? (mViewModel.canDoUndo()) : (null));
                    updateLiveDataRegistration(18, viewModelCanDoUndo);


                    if (viewModelCanDoUndo != null) {
                        // read viewModel.canDoUndo().getValue()
                        viewModelCanDoUndoGetValue = viewModelCanDoUndo.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoUndo().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoUndoGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanDoUndoGetValue);
                    // Marks 0x4000000 for true and 0x2000000 for false in the local copy only.
                    if((dirtyFlags & 0x1840000L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoUndoGetValue) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoUndo().getValue()) ? @drawable/ic_undo : @drawable/ic_undo_inactive
                    viewModelCanDoUndoAppCompatResourcesGetDrawableUndoBtnContextIcIconUndoViewModelCanDoUndoAppCompatResourcesGetDrawableUndoBtnContextIcIconUndoInactiveUndoBtnContextDrawableIcIconUndoInactive = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoUndoGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(undoBtn.getContext(), R.drawable.ic_undo)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(undoBtn.getContext(), R.drawable.ic_undo_inactive)));
            }
            // The window handler is read if either of its two dependent slots is dirty: bit 3
            // (search areas) or bit 19 (state buttons). The inner tests then split the work
            // between them.
            if ((dirtyFlags & 0x1880008L) != 0) {

                    // read viewModel != null ? viewModel.getWindowHandler() : null
                    viewModelWindowHandler = (((mViewModel) != (null)) ? (mViewModel.getWindowHandler()) : (null));

                    // Search areas dialog state is reached through two unobserved handlers, window
                    // and map. A null at either step results in a null LiveData, and slot 3 is
                    // then registered with null.
                    if ((dirtyFlags & 0x1800008L) != 0) {

                            // read viewModel.getWindowHandler() != null ? viewModel.getWindowHandler().getMapHandler() : null
                            viewModelWindowHandlerMapHandler = (((viewModelWindowHandler) != (null)) ? (viewModelWindowHandler.getMapHandler()) : (null));
                            // read viewModel.getWindowHandler().getMapHandler() != null ? viewModel.getWindowHandler().getMapHandler().getSearchAreasDialogState() : null
                            viewModelWindowHandlerMapHandlerSearchAreasDialogState = (((viewModelWindowHandlerMapHandler) != (null)) ? (viewModelWindowHandlerMapHandler.getSearchAreasDialogState()) : (null));
                            updateLiveDataRegistration(3, viewModelWindowHandlerMapHandlerSearchAreasDialogState);


                            if (viewModelWindowHandlerMapHandlerSearchAreasDialogState != null) {
                                // read viewModel.getWindowHandler().getMapHandler().getSearchAreasDialogState().getValue()
                                viewModelWindowHandlerMapHandlerSearchAreasDialogStateGetValue = viewModelWindowHandlerMapHandlerSearchAreasDialogState.getValue();
                            }
                    }
                    // State buttons visibility, slot 19; its boolean is also used below to decide
                    // whether the drones-supported flag is read.
                    if ((dirtyFlags & 0x1880000L) != 0) {


                            // read viewModel.getWindowHandler() != null ? viewModel.getWindowHandler().areStateButtonsVisible() : null
                            viewModelWindowHandlerAreStateButtonsVisible = (((viewModelWindowHandler) != (null)) ? (viewModelWindowHandler.areStateButtonsVisible()) : (null));
                            updateLiveDataRegistration(19, viewModelWindowHandlerAreStateButtonsVisible);

                        if (viewModelWindowHandlerAreStateButtonsVisible != null) {
                            // read viewModel.getWindowHandler().areStateButtonsVisible().getValue()
                            viewModelWindowHandlerAreStateButtonsVisibleGetValue = viewModelWindowHandlerAreStateButtonsVisible.getValue();
                        }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getWindowHandler().areStateButtonsVisible().getValue())
                            androidxDatabindingViewDataBindingSafeUnboxViewModelWindowHandlerAreStateButtonsVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWindowHandlerAreStateButtonsVisibleGetValue);
                        // Bit 0x40000000 is the one the later drones check tests. It is set only
                        // in this pass, and only when state buttons are visible.
                        if((dirtyFlags & 0x1880000L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelWindowHandlerAreStateButtonsVisibleGetValue) {
                                dirtyFlags |= 0x40000000L;
                                }
                            else {
                                dirtyFlags |= 0x20000000L;
                            }
                        }
                    }
            }
            if ((dirtyFlags & 0x1900000L) != 0) {

                    // read viewModel != null ? viewModel.getOrbitInspectionMessage() : null
                    viewModelOrbitInspectionMessage = (((mViewModel) != (null)) ? (mViewModel.getOrbitInspectionMessage()) : (null));
                    updateLiveDataRegistration(20, viewModelOrbitInspectionMessage);


                    if (viewModelOrbitInspectionMessage != null) {
                        // read viewModel.getOrbitInspectionMessage().getValue()
                        viewModelOrbitInspectionMessageGetValue = viewModelOrbitInspectionMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a00000L) != 0) {

                    // read viewModel != null ? viewModel.getInspectionControlsTelemetry() : null
                    viewModelInspectionControlsTelemetry = (((mViewModel) != (null)) ? (mViewModel.getInspectionControlsTelemetry()) : (null));
                    updateLiveDataRegistration(21, viewModelInspectionControlsTelemetry);


                    if (viewModelInspectionControlsTelemetry != null) {
                        // read viewModel.getInspectionControlsTelemetry().getValue()
                        viewModelInspectionControlsTelemetryValue = viewModelInspectionControlsTelemetry.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c00000L) != 0) {


                    // read viewModel != null ? viewModel.getFinishPauseMissionDialogState() : null
                    viewModelFinishPauseMissionDialogState = (((mViewModel) != (null)) ? (mViewModel.getFinishPauseMissionDialogState()) : (null));
                    updateLiveDataRegistration(22, viewModelFinishPauseMissionDialogState);

                // A null LiveData leaves the finish or pause dialog state null for its adapter.
                if (viewModelFinishPauseMissionDialogState != null) {

                        // read viewModel.getFinishPauseMissionDialogState().getValue()
                        viewModelFinishPauseMissionDialogStateGetValue = viewModelFinishPauseMissionDialogState.getValue();
                }
            }
        }

        // Declared outside the read phase because its block depends on the boolean bit set above,
        // not on a stored dirty bit.
        boolean viewModelGetAreDronesSupported = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetAreDronesSupported = false;

        // getAreDronesSupported is read plainly, with no observer, and only when state buttons are
        // visible. A change in it alone does not cause a rebind; it is picked up on the next pass
        // that runs the state-buttons block.
        if ((dirtyFlags & 0x40000000L) != 0) {

                // read viewModel != null ? viewModel.getAreDronesSupported() : false
                viewModelGetAreDronesSupported = (((mViewModel) != (null)) ? (mViewModel.getAreDronesSupported()) : (false));

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getAreDronesSupported())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetAreDronesSupported = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetAreDronesSupported);
        }

        // Final visibility for the undo and redo group: it is true only when state buttons are
        // visible and drones are supported.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetAreDronesSupportedViewModelWindowHandlerAreStateButtonsVisibleGetValue = false;

        // For example, visible buttons with drones unsupported gives false, and hidden buttons
        // give false without reading the drones flag at all. When mViewModel is null, this is also
        // false.
        if ((dirtyFlags & 0x1880000L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getWindowHandler().areStateButtonsVisible().getValue()) ? viewModel.getAreDronesSupported() : false
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetAreDronesSupportedViewModelWindowHandlerAreStateButtonsVisibleGetValue = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWindowHandlerAreStateButtonsVisibleGetValue) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelGetAreDronesSupported) : (false));
        }
        // The apply phase starts here. Each test repeats the mask of the read block that produced
        // its value, so a view is touched only when its input was read again.
        if ((dirtyFlags & 0x1800008L) != 0) {

            com.garderix.planner.customui.other.SearchAreasDialog.bindSearchAreasDialogState(this.dialogSearchAreas, viewModelWindowHandlerMapHandlerSearchAreasDialogStateGetValue);
        }
        // Hands the current asset handlers to the included dialogs. Their own bindings consume
        // them in executeBindingsOn at the end of this method.
        if ((dirtyFlags & 0x1800000L) != 0) {

            this.electricPoleName.setHandler(viewModelElectricHandler);
            this.windTurbineName.setHandler(viewModelSimpleAssetHandler);
        }
        if ((dirtyFlags & 0x1808000L) != 0) {

            com.garderix.planner.customui.inspectioncontrols.InspectionFindingSelectionWidget.setWidgetState(this.findingSelectionWidget, viewModelInspectionStandardsHandlerFindingSelectionDialogStateGetValue);
        }
        if ((dirtyFlags & 0x1800200L) != 0) {

            com.garderix.planner.customui.other.InspectionIntroView.setIntro(this.inspectionIntro, viewModelGetInspectionIntroToShowValue);
        }
        if ((dirtyFlags & 0x1800100L) != 0) {

            com.garderix.planner.customui.other.CatalogItemView.setGroupListItem(this.mboundView1, viewModelListItemToShowValue);
        }
        // Bit 24 alone means these set-up steps run on the first bind and after invalidateAll, but
        // not on a view-model change. For example, after setViewModel the flags are 0x800000, and
        // 0x800000 & 0x1000000 is 0.
        if ((dirtyFlags & 0x1000000L) != 0) {

            // Fixed elevation for the catalog item view, set through the project's binding
            // adapter.
            com.garderix.planner.utils.BindingAdapters.setZ(this.mboundView1, 2.75f);
            this.redoBtn.setOnClickListener(mCallback2);
            // Fixed button label, passed as a literal string rather than a resource.
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.stopRth, "Cancel RTH");
            this.undoBtn.setOnClickListener(mCallback1);
        }
        // Asset note dialog state, read from slot 0, goes to the notes dialog in slot 10.
        if ((dirtyFlags & 0x1800001L) != 0) {

            com.garderix.planner.customui.assetnotes.AssetNotesDialog.bindAssetNoteDialogState(this.mboundView10, viewModelAssetsHandlerAssetNoteDialogStateValue);
        }
        if ((dirtyFlags & 0x1801000L) != 0) {

            com.garderix.planner.customui.inspectioncontrols.InspectionFindingsMenuWidget.setWidgetState(this.mboundView11, viewModelInspectionFindingsHandlerFindingsMenuStateGetValue);
        }
        // The same widget takes two inputs through separate adapters: button state from slot 1
        // here, and the telemetry list from slot 21 in the next block. Either can update without
        // the other.
        if ((dirtyFlags & 0x1800002L) != 0) {

            com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget.setWidgetState(this.mboundView18, viewModelInspectionControlsButtonStateValue);
        }
        if ((dirtyFlags & 0x1a00000L) != 0) {

            com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget.setWidgetTelemetry(this.mboundView18, viewModelInspectionControlsTelemetryValue);
        }
        if ((dirtyFlags & 0x1800004L) != 0) {

            com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryView.setTelemetryInfo(this.mboundView19, viewModelActiveAssetNamePanelGetValue);
        }
        // The loading state goes to an adapter named setVisibility on TopLoadingView, which takes
        // the whole state object rather than a visibility int.
        if ((dirtyFlags & 0x1810000L) != 0) {

            com.garderix.planner.customui.other.TopLoadingView.setVisibility(this.mboundView2, viewModelGetLoadingViewStateValue);
        }
        if ((dirtyFlags & 0x1c00000L) != 0) {

            com.garderix.planner.customui.other.FinishPauseMissionDialog.setState(this.mboundView21, viewModelFinishPauseMissionDialogStateGetValue);
        }
        if ((dirtyFlags & 0x1820000L) != 0) {

            com.garderix.planner.customui.other.SelectAssetTypeDialog.setState(this.mboundView22, viewModelSelectAssetTypeDialogStateGetValue);
        }
        // The three Alert views each receive their own message: orbit inspection to slot 6,
        // organization checklist to slot 7 and camera busy to slot 8.
        if ((dirtyFlags & 0x1900000L) != 0) {

            com.garderix.planner.customui.other.Alert.setData(this.mboundView6, viewModelOrbitInspectionMessageGetValue);
        }
        if ((dirtyFlags & 0x1804000L) != 0) {

            com.garderix.planner.customui.other.Alert.setData(this.mboundView7, viewModelOrganizationChecklistAlertMessageGetValue);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {

            com.garderix.planner.customui.other.Alert.setData(this.mboundView8, viewModelGetCameraBusyMessageValue);
        }
        if ((dirtyFlags & 0x1800800L) != 0) {

            com.garderix.planner.customui.orbitwidgets.OrbitInspectionCruiseControl.setValue(this.orbitInspectionCruiseConrol, viewModelCruiseControlValueValue);
        }
        if ((dirtyFlags & 0x1800400L) != 0) {

            com.garderix.planner.customui.orbitwidgets.OrbitPhotosDensityWidget.setInfo(this.orbitPhotosDensityWidget, viewModelGetOrbitPhotosDensityInfoValue);
        }
        // Applies the VISIBLE or GONE value worked out in the read phase.
        if ((dirtyFlags & 0x1800040L) != 0) {

            this.progressCircle.setVisibility(viewModelIsProgressVisibleGetValueViewVISIBLEViewGONE);
        }
        // Redo gets its active state and icon in the same pass, both taken from the one unboxed
        // boolean, so the two cannot disagree.
        if ((dirtyFlags & 0x1802000L) != 0) {

            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveOnClick(this.redoBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoRedoGetValue);
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.redoBtn, viewModelCanDoRedoAppCompatResourcesGetDrawableRedoBtnContextIcIconRedoViewModelCanDoRedoAppCompatResourcesGetDrawableRedoBtnContextIcRedoInactiveRedoBtnContextDrawableIcIconRedoInactive);
        }
        // Undo follows the same rule as redo, from the canDoUndo value.
        if ((dirtyFlags & 0x1840000L) != 0) {

            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveOnClick(this.undoBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelCanDoUndoGetValue);
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.undoBtn, viewModelCanDoUndoAppCompatResourcesGetDrawableUndoBtnContextIcIconUndoViewModelCanDoUndoAppCompatResourcesGetDrawableUndoBtnContextIcIconUndoInactiveUndoBtnContextDrawableIcIconUndoInactive);
        }
        // Shows or hides the undo and redo container using the combined state-buttons and drones
        // value.
        if ((dirtyFlags & 0x1880000L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.undoRedo, androidxDatabindingViewDataBindingSafeUnboxViewModelGetAreDronesSupportedViewModelWindowHandlerAreStateButtonsVisibleGetValue);
        }
        // Runs the included bindings after their handlers were set above, so they bind with the
        // current handler objects.
        executeBindingsOn(electricPoleName);
        executeBindingsOn(windTurbineName);
    }
    /**
     * Receives clicks from mCallback1 and mCallback2 by source id. Ids other than 1 and 2 do
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Redo comes from mCallback2, which is attached to redoBtn.
            case 2: {
                // viewModel.onRedoClick()
                com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
                // If no view model is set, the click is ignored.
                if (viewModel != null) {
                    viewModel.onRedoClick();
                }
                break;
            }
            // Undo comes from mCallback1, which is attached to undoBtn. It has the same null rule
            // as redo.
            case 1: {
                // viewModel.onUndoClick()
                com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onUndoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.assetsHandler.assetNoteDialogState
        flag 1 (0x2L): viewModel.inspectionControlsButtonState
        flag 2 (0x4L): viewModel.activeAssetNamePanel
        flag 3 (0x8L): viewModel.windowHandler.mapHandler.searchAreasDialogState
        flag 4 (0x10L): electricPoleName
        flag 5 (0x20L): windTurbineName
        flag 6 (0x40L): viewModel.isProgressVisible
        flag 7 (0x80L): viewModel.getCameraBusyMessage
        flag 8 (0x100L): viewModel.listItemToShow
        flag 9 (0x200L): viewModel.inspectionIntroToShow
        flag 10 (0x400L): viewModel.orbitPhotosDensityInfo
        flag 11 (0x800L): viewModel.cruiseControlValue
        flag 12 (0x1000L): viewModel.inspectionFindingsHandler.findingsMenuState
        flag 13 (0x2000L): viewModel.canDoRedo
        flag 14 (0x4000L): viewModel.organizationChecklistAlertMessage
        flag 15 (0x8000L): viewModel.inspectionStandardsHandler.findingSelectionDialogState
        flag 16 (0x10000L): viewModel.loadingViewState
        flag 17 (0x20000L): viewModel.selectAssetTypeDialogState
        flag 18 (0x40000L): viewModel.canDoUndo
        flag 19 (0x80000L): viewModel.windowHandler.areStateButtonsVisible
        flag 20 (0x100000L): viewModel.orbitInspectionMessage
        flag 21 (0x200000L): viewModel.inspectionControlsTelemetry
        flag 22 (0x400000L): viewModel.finishPauseMissionDialogState
        flag 23 (0x800000L): viewModel
        flag 24 (0x1000000L): invalidateAll
        flag 25 (0x2000000L): viewModel.canDoUndo is false
    flag mapping end*/
}
