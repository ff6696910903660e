/*
 * Connects the main screen layout to a MainScreenViewModel. The constructor maps the inflated
 * views into a 52-slot array and hands them to the superclass, setViewModel stores the model, and
 * executeBindings reads the model's LiveData and plain getters and pushes the values into custom
 * views through their static setters. One long bit set, mDirtyFlags, is the shared state: LiveData
 * change callbacks, setViewModel and invalidateAll OR bits into it, and executeBindings takes and
 * clears it under the object lock, then updates only the views whose masks match. The two included
 * dialog bindings get the same invalidation, lifecycle owner, pending checks and execution. Undo
 * and redo clicks come back through _internalCallbackOnClick and go to the model's click methods.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements the listener interface so that the two OnClickListener objects built in the
 * constructor can send clicks back here with their source id. The named view fields and mViewModel
 * used throughout are inherited from FragmentMainScreenBinding.
 */
public class FragmentMainScreenBindingImpl extends FragmentMainScreenBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes which layouts are included inside this one and where their bindings land in the
     * mapped array. It is static, so every instance shares it, and it is only handed to
     * mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that have an id but take no bound value, so
     * mapBindings can place them in the array that the private constructor passes to the
     * superclass.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 52 is the total slot count of the bindings array. It must equal the 52 passed to
        // mapBindings in the public constructor, because every index used in this class, 0 to 51,
        // lives in that one array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(52);
        // Slot 9, the editingDialogs layout, holds two included layouts whose child bindings are
        // stored at slots 23 and 24. The three arrays are parallel: the first name, first index
        // and first layout id describe the pole name dialog, and the second of each describe the
        // wind turbine dialog.
        sIncludes.setIncludes(9, new String[] {"dialog_pole_name", "dialog_wind_turbine_name"},
                new int[] {23, 24},
                new int[] {com.garderix.planner.R.layout.dialog_pole_name, com.garderix.planner.R.layout.dialog_wind_turbine_name});
        // Each id below gets a fixed slot that is read back by index in the private constructor,
        // so changing a number here means changing the matching cast there too.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 25 to 51 follow the two included slots. For example telemetry_level lands at 25,
        // and the constructor passes bindings[25] on as a plain View.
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
        sViewsWithIds.put(com.garderix.planner.R.id.notification_dialog, 35);
        sViewsWithIds.put(com.garderix.planner.R.id.create_new_folder_dialog, 36);
        sViewsWithIds.put(com.garderix.planner.R.id.range_dialog, 37);
        sViewsWithIds.put(com.garderix.planner.R.id.set_zoom_dialog, 38);
        sViewsWithIds.put(com.garderix.planner.R.id.multi_area_dialog_state, 39);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_height, 40);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_color, 41);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_waypoint_altitude, 42);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_gimbal, 43);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_yaw, 44);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_set_mission_name, 45);
        sViewsWithIds.put(com.garderix.planner.R.id.orbit_inspection_params_dialog, 46);
        sViewsWithIds.put(com.garderix.planner.R.id.importKMLOptionsDialog, 47);
        sViewsWithIds.put(com.garderix.planner.R.id.inspectionFindingRedo, 48);
        sViewsWithIds.put(com.garderix.planner.R.id.view_return_home_timer, 49);
        sViewsWithIds.put(com.garderix.planner.R.id.view_auto_landing_in_progress, 50);
        // enhanced_warning_zone_dialog takes the last slot, 51, which is why the array has 52
        // entries.
        sViewsWithIds.put(com.garderix.planner.R.id.enhanced_warning_zone_dialog, 51);
    }
    // views
    private final com.garderix.planner.customui.other.CatalogItemView mboundView1;
    /**
     * Views with bound values but no id are kept in these fields. The digits in each name give the
     * slot the constructor reads from, so mboundView10 is bindings[10]. Each field is final and is
     * assigned once in the private constructor.
     */
    private final com.garderix.planner.customui.assetnotes.AssetNotesDialog mboundView10;
    private final com.garderix.planner.customui.inspectioncontrols.InspectionFindingsMenuWidget mboundView11;
    /**
     * mboundView18 receives two separate values, the button state and the telemetry list. Each has
     * its own dirty bit, so either one can refresh without the other.
     */
    private final com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget mboundView18;
    private final com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryView mboundView19;
    private final com.garderix.planner.customui.other.TopLoadingView mboundView2;
    private final com.garderix.planner.customui.other.FinishPauseMissionDialog mboundView21;
    private final com.garderix.planner.customui.other.SelectAssetTypeDialog mboundView22;
    /**
     * The three Alert views each show a different message through Alert.setData: slot 6 the orbit
     * inspection message, slot 7 the organization checklist alert and slot 8 the camera busy
     * message.
     */
    private final com.garderix.planner.customui.other.Alert mboundView6;
    private final com.garderix.planner.customui.other.Alert mboundView7;
    private final com.garderix.planner.customui.other.Alert mboundView8;
    /**
     * Click listener for undoBtn, built with source id 1. It is attached to the button only when a
     * full invalidation is applied in executeBindings.
     */
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click listener for redoBtn, built with source id 2. _internalCallbackOnClick uses that id to
     * call onRedoClick.
     */
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bits 0 to 22 mark a changed observed field, bit n for localFieldId n in onFieldChange. Bit
     * 23 (0x800000) marks a new view model and bit 24 (0x1000000) a full invalidation. The
     * starting value of all ones is replaced by 0x1000000 as soon as the constructor calls
     * invalidateAll, and every read and write of the field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Maps the inflated view tree into 52 slots, using the include and id tables above, and passes
     * the filled array to the private constructor.
     */
    public FragmentMainScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass field expects. The argument order must match the
     * superclass constructor exactly, because a slot passed in the wrong position either fails its
     * cast or binds the wrong view.
     */
    private FragmentMainScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 23 tells the superclass how many observed fields to track. It matches the localFieldId
        // values 0 to 22 handled in onFieldChange and the ids given to updateLiveDataRegistration
        // in executeBindings. The single null argument leaves that superclass field without a
        // view.
        super(bindingComponent, root, 23
            , (com.garderix.planner.customui.other.AlertBox) bindings[30]
            , (android.widget.FrameLayout) bindings[32]
            , (com.garderix.planner.customui.other.SetTextDialog) bindings[36]
            , (com.garderix.planner.customui.other.SearchAreasDialog) bindings[12]
            , (com.garderix.planner.customui.other.SetColorDialog) bindings[41]
            , (com.garderix.planner.customui.other.SetGimbalDialog) bindings[43]
            , (com.garderix.planner.customui.other.SetHeightDialog) bindings[40]
            , (com.garderix.planner.customui.other.SetTextDialog) bindings[45]
            , (com.garderix.planner.customui.other.SetAltitudeDialog) bindings[42]
            , (com.garderix.planner.customui.other.SetYawDialog) bindings[44]
            , (androidx.fragment.app.FragmentContainerView) bindings[31]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.garderix.planner.databinding.DialogPoleNameBinding) bindings[23]
            , (androidx.compose.ui.platform.ComposeView) bindings[51]
            , (com.garderix.planner.customui.inspectioncontrols.InspectionFindingSelectionWidget) bindings[20]
            , (androidx.fragment.app.FragmentContainerView) bindings[34]
            , (android.widget.FrameLayout) bindings[33]
            , (com.garderix.planner.customui.other.ImportKmlOptionsDialog) bindings[47]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.compose.ui.platform.ComposeView) bindings[48]
            , (com.garderix.planner.customui.other.InspectionIntroView) bindings[15]
            , null
            , (com.garderix.planner.customui.multiareadialog.MultiAreaDialog) bindings[39]
            , (com.garderix.planner.customui.other.NotificationDialog) bindings[35]
            , (com.garderix.planner.customui.orbitwidgets.OrbitInspectionCruiseControl) bindings[16]
            , (androidx.compose.ui.platform.ComposeView) bindings[46]
            , (com.garderix.planner.customui.orbitwidgets.OrbitPhotosDensityWidget) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.garderix.planner.customui.other.MissionRadiusDialog) bindings[37]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.other.SetZoomDialog) bindings[38]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[13]
            , (android.view.View) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[27]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garderix.planner.customui.other.AutomaticLandingInProgressView) bindings[50]
            , (com.garderix.planner.customui.other.ReturnHomeTimerAlertView) bindings[49]
            , (com.garderix.planner.databinding.DialogWindTurbineNameBinding) bindings[24]
            , (androidx.fragment.app.FragmentContainerView) bindings[29]
            );
        // Clears the tags that mapBindings used to find the bound views, so those tags are free
        // once mapping is done.
        this.dialogSearchAreas.setTag(null);
        this.editingDialogs.setTag(null);
        // Registers the pole name dialog binding, slot 23, as a child of this binding, so its
        // lifecycle is tied to this one.
        setContainedBinding(this.electricPoleName);
        this.findingSelectionWidget.setTag(null);
        this.inspectionIntro.setTag(null);
        // Each mboundView field is cast from the slot named by its digits and then untagged, in
        // the same way as the inherited fields above.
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
        // rootLayout is slot 0, the top of the mapped tree.
        this.rootLayout.setTag(null);
        this.stopRth.setTag(null);
        this.undoBtn.setTag(null);
        this.undoRedo.setTag(null);
        // The wind turbine name dialog binding, slot 24, is attached the same way as the pole name
        // binding. Both later get their handlers together in executeBindings.
        setContainedBinding(this.windTurbineName);
        // Links this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Starts in the fully dirty state, so the first binding pass reads every value and applies
        // the constant settings.
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 24 rather than ORing it in. Every mask tested in
     * executeBindings contains that bit, so the next pass refreshes every view and reapplies the
     * one-time settings. The two child bindings are invalidated as well, and then a rebind is
     * scheduled.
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
     * Returns true while any dirty bit is set here or in either child binding. Only the read of
     * the local flags is locked; the child checks run after the lock is released.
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
     * Accepts only variable id 25, the view model. Any other id leaves the binding unchanged and
     * returns false, which tells the caller the variable does not belong to this layout. A value
     * of the wrong type makes the cast throw ClassCastException.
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
     * Stores the model, which may be null, and sets bit 23. On the next pass every group in
     * executeBindings runs, because every mask includes 0x800000, so each LiveData registration
     * moves to the new model's objects. With a null model the registrations are updated to null
     * and the views get the empty values: null objects, false flags, GONE for the progress circle
     * and the inactive undo and redo icons.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.main.viewmodel.MainScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        // Tells observers of this binding that property 25 changed, then requests a rebind. The
        // bit is ORed in, so several changes made before the next pass are all handled by that one
        // pass.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both included bindings, so their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        electricPoleName.setLifecycleOwner(lifecycleOwner);
        windTurbineName.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sends a change on observed field localFieldId to the handler that sets the matching bit, 1
     * shifted left by localFieldId. An id outside 0 to 22 falls through and returns false.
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
     * Every handler below has the same shape. Only fieldId 0 sets its bit and returns true; any
     * other fieldId returns false and marks nothing. Here bit 0x1 reruns only the asset note
     * dialog group.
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
     * Bit 0x2 reruns the read of the inspection controls button state and the setWidgetState call
     * on mboundView18.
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
     * A change in the pole name child sets 0x10. That bit is left out of the 0x1ffffcf mask in
     * executeBindings, so no view model value is read again, but the pass still ends by running
     * the child's own bindings.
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
    /**
     * Same as the pole name case, with bit 0x20 for the wind turbine child.
     */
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
     * Bit 0x40 drives only the progress circle visibility.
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
     * Bit 0x2000 refreshes both the redo button's active state and its icon.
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
    /**
     * Bit 0x10000 reruns the loading view state read that feeds TopLoadingView in slot 2.
     */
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
     * Bit 0x40000 refreshes both the undo button's active state and its icon.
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
     * Bit 0x80000 reruns the window handler group, but only its state-buttons branch, which also
     * recomputes the undoRedo visibility.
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
    /**
     * Bit 0x200000 updates only the telemetry list on mboundView18 and leaves its button state
     * alone.
     */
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
     * Bit 0x400000, the highest field bit, feeds the finish or pause mission dialog in slot 21.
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
     * Copies the flags and clears them in one locked step. A change that arrives during the pass
     * sets fresh bits and causes another pass instead of being lost. All reads use the local
     * viewModel copy, so a model swapped in mid-pass is picked up on the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
        // Every local starts as null, false or 0. A read that is skipped or hits a null link
        // leaves that empty value, and the matching setter then passes it on.
        com.garderix.planner.entities.SearchAreasDialogState viewModelWindowHandlerMapHandlerSearchAreasDialogStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.SearchAreasDialogState> viewModelWindowHandlerMapHandlerSearchAreasDialogState = null;
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler viewModelWindowHandlerMapHandler = null;
        com.garderix.planner.screens.windows.handler.WindowsHandler viewModelWindowHandler = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWindowHandlerAreStateButtonsVisible = null;
        boolean viewModelWindowHandlerAreStateButtonsVisibleValue = false;
        boolean viewModelAreDronesSupported = false;
        boolean undoRedoVisible = false;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.GroupListItemWrapper> viewModelListItemToShow = null;
        com.garderix.planner.entities.GroupListItemWrapper viewModelListItemToShowValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelOrganizationChecklistAlertMessage = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelOrganizationChecklistAlertMessageValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.InspectionIntro> viewModelGetInspectionIntroToShow = null;
        com.garderix.planner.entities.InspectionIntro viewModelGetInspectionIntroToShowValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState> viewModelSelectAssetTypeDialogState = null;
        com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState viewModelSelectAssetTypeDialogStateValue = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers viewModelAssetsHandler = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState> viewModelAssetsHandlerAssetNoteDialogState = null;
        com.garderix.planner.entities.AssetNoteDialogState viewModelAssetsHandlerAssetNoteDialogStateValue = null;
        com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler viewModelInspectionFindingsHandler = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingsMenuState> viewModelInspectionFindingsHandlerFindingsMenuState = null;
        com.garderix.planner.entities.inspectionstandard.FindingsMenuState viewModelInspectionFindingsHandlerFindingsMenuStateValue = null;
        com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler viewModelInspectionStandardsHandler = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState> viewModelInspectionStandardsHandlerFindingSelectionDialogState = null;
        com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState viewModelInspectionStandardsHandlerFindingSelectionDialogStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState> viewModelInspectionControlsButtonState = null;
        com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState viewModelInspectionControlsButtonStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelOrbitInspectionMessage = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelOrbitInspectionMessageValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry>> viewModelInspectionControlsTelemetry = null;
        java.util.List<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> viewModelInspectionControlsTelemetryValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanDoUndo = null;
        boolean viewModelCanDoUndoValue = false;
        android.graphics.drawable.Drawable undoBtnIcon = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanDoRedo = null;
        boolean viewModelCanDoRedoValue = false;
        android.graphics.drawable.Drawable redoBtnIcon = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        boolean viewModelIsProgressVisibleValue = false;
        int progressCircleVisibility = 0;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.LoadingViewState> viewModelGetLoadingViewState = null;
        com.garderix.planner.screens.main.viewmodel.LoadingViewState viewModelGetLoadingViewStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelGetCameraBusyMessage = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelGetCameraBusyMessageValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.OrbitPhotosDensityInfo> viewModelGetOrbitPhotosDensityInfo = null;
        com.garderix.planner.entities.OrbitPhotosDensityInfo viewModelGetOrbitPhotosDensityInfoValue = null;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelCruiseControlValue = null;
        java.lang.Double viewModelCruiseControlValueValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.FinishPauseMissionDialogState> viewModelFinishPauseMissionDialogState = null;
        com.garderix.planner.entities.FinishPauseMissionDialogState viewModelFinishPauseMissionDialogStateValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry> viewModelActiveAssetNamePanel = null;
        com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry viewModelActiveAssetNamePanelValue = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler viewModelElectricHandler = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler viewModelSimpleAssetHandler = null;

        // 0x1ffffcf covers bits 0 to 24 except 0x10 and 0x20, the two child binding bits. A change
        // inside an included dialog therefore skips every view model read. For example, flags of
        // 0x10 give 0x10 & 0x1ffffcf = 0, and only the executeBindingsOn calls at the end do any
        // work.
        if ((dirtyFlags & 0x1ffffcfL) != 0) {


                // Every group mask is 0x1800000 plus its own field bit. A new model or a full
                // invalidation runs all groups, while a single LiveData change runs just one. For
                // example, canDoUndo firing sets 0x40000, which matches only the 0x1840000 group
                // and the undo setters near the end.
                if ((dirtyFlags & 0x1800002L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.inspectionControlsButtonState
                            viewModelInspectionControlsButtonState = viewModel.getInspectionControlsButtonState();
                        }
                    // The registration is refreshed every time the group runs. It moves the
                    // observer from the old LiveData to the one just read, or drops it when the
                    // read gave null. The id must equal the localFieldId that onFieldChange
                    // handles for this value.
                    updateLiveDataRegistration(1, viewModelInspectionControlsButtonState);


                    if (viewModelInspectionControlsButtonState != null) {
                        // read viewModel.inspectionControlsButtonState.getValue()
                        viewModelInspectionControlsButtonStateValue = viewModelInspectionControlsButtonState.getValue();
                    }
                }
                // The two asset handlers come from plain getters, not LiveData, so they are read
                // again only for a new model or a full invalidation. A handler replaced inside the
                // model is not noticed until one of those happens.
                if ((dirtyFlags & 0x1800000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.electricHandler
                            viewModelElectricHandler = viewModel.getElectricHandler();
                            // read viewModel.simpleAssetHandler
                            viewModelSimpleAssetHandler = viewModel.getSimpleAssetHandler();
                        }
                }
                if ((dirtyFlags & 0x1800004L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.activeAssetNamePanel
                            viewModelActiveAssetNamePanel = viewModel.getActiveAssetNamePanel();
                        }
                    updateLiveDataRegistration(2, viewModelActiveAssetNamePanel);


                    if (viewModelActiveAssetNamePanel != null) {
                        // read viewModel.activeAssetNamePanel.getValue()
                        viewModelActiveAssetNamePanelValue = viewModelActiveAssetNamePanel.getValue();
                    }
                }
                // A chained read: a null model or a null assets handler leaves the LiveData null,
                // and registration 0 is then cleared.
                if ((dirtyFlags & 0x1800001L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.assetsHandler
                            viewModelAssetsHandler = viewModel.getAssetsHandler();
                        }


                        if (viewModelAssetsHandler != null) {
                            // read viewModel.assetsHandler.assetNoteDialogState
                            viewModelAssetsHandlerAssetNoteDialogState = viewModelAssetsHandler.getAssetNoteDialogState();
                        }
                    updateLiveDataRegistration(0, viewModelAssetsHandlerAssetNoteDialogState);


                    if (viewModelAssetsHandlerAssetNoteDialogState != null) {
                        // read viewModel.assetsHandler.assetNoteDialogState.getValue()
                        viewModelAssetsHandlerAssetNoteDialogStateValue = viewModelAssetsHandlerAssetNoteDialogState.getValue();
                    }
                }
                // safeUnbox below turns a missing LiveData or a null value into false, so the
                // circle stays GONE until the model reports true. GONE also frees the circle's
                // layout space.
                if ((dirtyFlags & 0x1800040L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isProgressVisible
                            viewModelIsProgressVisible = viewModel.isProgressVisible();
                        }
                    updateLiveDataRegistration(6, viewModelIsProgressVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible.getValue())
                    viewModelIsProgressVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressVisible != null ? viewModelIsProgressVisible.getValue() : null);
                    if((dirtyFlags & 0x1800040L) != 0) {
                        if(viewModelIsProgressVisibleValue) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible.getValue()) ? View.VISIBLE : View.GONE
                    progressCircleVisibility = ((viewModelIsProgressVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Chained read through the findings handler. If either link is null, registration
                // 12 is cleared and the menu widget gets a null state.
                if ((dirtyFlags & 0x1801000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.inspectionFindingsHandler
                            viewModelInspectionFindingsHandler = viewModel.getInspectionFindingsHandler();
                        }


                        if (viewModelInspectionFindingsHandler != null) {
                            // read viewModel.inspectionFindingsHandler.findingsMenuState
                            viewModelInspectionFindingsHandlerFindingsMenuState = viewModelInspectionFindingsHandler.getFindingsMenuState();
                        }
                    updateLiveDataRegistration(12, viewModelInspectionFindingsHandlerFindingsMenuState);


                    if (viewModelInspectionFindingsHandlerFindingsMenuState != null) {
                        // read viewModel.inspectionFindingsHandler.findingsMenuState.getValue()
                        viewModelInspectionFindingsHandlerFindingsMenuStateValue = viewModelInspectionFindingsHandlerFindingsMenuState.getValue();
                    }
                }
                // The camera busy message later goes to the Alert in slot 8.
                if ((dirtyFlags & 0x1800080L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getCameraBusyMessage
                            viewModelGetCameraBusyMessage = viewModel.getCameraBusyMessage();
                        }
                    updateLiveDataRegistration(7, viewModelGetCameraBusyMessage);


                    if (viewModelGetCameraBusyMessage != null) {
                        // read viewModel.getCameraBusyMessage.getValue()
                        viewModelGetCameraBusyMessageValue = viewModelGetCameraBusyMessage.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800100L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.listItemToShow
                            viewModelListItemToShow = viewModel.getListItemToShow();
                        }
                    updateLiveDataRegistration(8, viewModelListItemToShow);


                    if (viewModelListItemToShow != null) {
                        // read viewModel.listItemToShow.getValue()
                        viewModelListItemToShowValue = viewModelListItemToShow.getValue();
                    }
                }
                // The intro value later goes to inspectionIntro through
                // InspectionIntroView.setIntro.
                if ((dirtyFlags & 0x1800200L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getInspectionIntroToShow
                            viewModelGetInspectionIntroToShow = viewModel.getInspectionIntroToShow();
                        }
                    updateLiveDataRegistration(9, viewModelGetInspectionIntroToShow);


                    if (viewModelGetInspectionIntroToShow != null) {
                        // read viewModel.getInspectionIntroToShow.getValue()
                        viewModelGetInspectionIntroToShowValue = viewModelGetInspectionIntroToShow.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800400L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.orbitPhotosDensityInfo
                            viewModelGetOrbitPhotosDensityInfo = viewModel.getOrbitPhotosDensityInfo();
                        }
                    updateLiveDataRegistration(10, viewModelGetOrbitPhotosDensityInfo);


                    if (viewModelGetOrbitPhotosDensityInfo != null) {
                        // read viewModel.orbitPhotosDensityInfo.getValue()
                        viewModelGetOrbitPhotosDensityInfoValue = viewModelGetOrbitPhotosDensityInfo.getValue();
                    }
                }
                // The value is a boxed Double that is passed on as is, so a null value reaches the
                // cruise control setter unchanged.
                if ((dirtyFlags & 0x1800800L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.cruiseControlValue
                            viewModelCruiseControlValue = viewModel.getCruiseControlValue();
                        }
                    updateLiveDataRegistration(11, viewModelCruiseControlValue);


                    if (viewModelCruiseControlValue != null) {
                        // read viewModel.cruiseControlValue.getValue()
                        viewModelCruiseControlValueValue = viewModelCruiseControlValue.getValue();
                    }
                }
                // Chained read through the standards handler. A null link clears registration 15
                // and gives the finding selection widget a null state.
                if ((dirtyFlags & 0x1808000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.inspectionStandardsHandler
                            viewModelInspectionStandardsHandler = viewModel.getInspectionStandardsHandler();
                        }


                        if (viewModelInspectionStandardsHandler != null) {
                            // read viewModel.inspectionStandardsHandler.findingSelectionDialogState
                            viewModelInspectionStandardsHandlerFindingSelectionDialogState = viewModelInspectionStandardsHandler.getFindingSelectionDialogState();
                        }
                    updateLiveDataRegistration(15, viewModelInspectionStandardsHandlerFindingSelectionDialogState);


                    if (viewModelInspectionStandardsHandlerFindingSelectionDialogState != null) {
                        // read viewModel.inspectionStandardsHandler.findingSelectionDialogState.getValue()
                        viewModelInspectionStandardsHandlerFindingSelectionDialogStateValue = viewModelInspectionStandardsHandlerFindingSelectionDialogState.getValue();
                    }
                }
                // A null or false canDoRedo gives the inactive redo icon and a false active state.
                // The icon is looked up from redoBtn's context each time this group runs.
                if ((dirtyFlags & 0x1802000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.canDoRedo
                            viewModelCanDoRedo = viewModel.canDoRedo();
                        }
                    updateLiveDataRegistration(13, viewModelCanDoRedo);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoRedo.getValue())
                    viewModelCanDoRedoValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanDoRedo != null ? viewModelCanDoRedo.getValue() : null);
                    if((dirtyFlags & 0x1802000L) != 0) {
                        if(viewModelCanDoRedoValue) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoRedo.getValue())) ? (@drawable/ic_redo) : (@drawable/ic_redo_inactive)
                    redoBtnIcon = ((viewModelCanDoRedoValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(redoBtn.getContext(), R.drawable.ic_redo)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(redoBtn.getContext(), R.drawable.ic_redo_inactive)));
                }
                // The organization checklist alert later goes to the Alert in slot 7.
                if ((dirtyFlags & 0x1804000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.organizationChecklistAlertMessage
                            viewModelOrganizationChecklistAlertMessage = viewModel.getOrganizationChecklistAlertMessage();
                        }
                    updateLiveDataRegistration(14, viewModelOrganizationChecklistAlertMessage);


                    if (viewModelOrganizationChecklistAlertMessage != null) {
                        // read viewModel.organizationChecklistAlertMessage.getValue()
                        viewModelOrganizationChecklistAlertMessageValue = viewModelOrganizationChecklistAlertMessage.getValue();
                    }
                }
                // Unlike the progress circle, TopLoadingView receives the whole LoadingViewState
                // object, not an int visibility.
                if ((dirtyFlags & 0x1810000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getLoadingViewState
                            viewModelGetLoadingViewState = viewModel.getLoadingViewState();
                        }
                    updateLiveDataRegistration(16, viewModelGetLoadingViewState);


                    if (viewModelGetLoadingViewState != null) {
                        // read viewModel.getLoadingViewState.getValue()
                        viewModelGetLoadingViewStateValue = viewModelGetLoadingViewState.getValue();
                    }
                }
                if ((dirtyFlags & 0x1820000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.selectAssetTypeDialogState
                            viewModelSelectAssetTypeDialogState = viewModel.getSelectAssetTypeDialogState();
                        }
                    updateLiveDataRegistration(17, viewModelSelectAssetTypeDialogState);


                    if (viewModelSelectAssetTypeDialogState != null) {
                        // read viewModel.selectAssetTypeDialogState.getValue()
                        viewModelSelectAssetTypeDialogStateValue = viewModelSelectAssetTypeDialogState.getValue();
                    }
                }
                // Applies the same rule as redo, but picks the resource id first and makes a
                // single drawable lookup; the result is the same as the redo form.
                if ((dirtyFlags & 0x1840000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.canDoUndo
                            viewModelCanDoUndo = viewModel.canDoUndo();
                        }
                    updateLiveDataRegistration(18, viewModelCanDoUndo);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoUndo.getValue())
                    viewModelCanDoUndoValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanDoUndo != null ? viewModelCanDoUndo.getValue() : null);
                    if((dirtyFlags & 0x1840000L) != 0) {
                        if(viewModelCanDoUndoValue) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canDoUndo.getValue())) ? (@drawable/ic_undo) : (@drawable/ic_undo_inactive)
                    undoBtnIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(undoBtn.getContext(), (viewModelCanDoUndoValue) ? (R.drawable.ic_undo) : (R.drawable.ic_undo_inactive));
                }
                // The window handler is read when either of its two dependents changed: 0x8 for
                // the search areas dialog or 0x80000 for the state buttons. The two inner masks
                // then choose the branch, so a search areas change alone does not read the state
                // buttons again.
                if ((dirtyFlags & 0x1880008L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.windowHandler
                            viewModelWindowHandler = viewModel.getWindowHandler();
                        }
                    if ((dirtyFlags & 0x1800008L) != 0) {

                            if (viewModelWindowHandler != null) {
                                // read viewModel.windowHandler.mapHandler
                                viewModelWindowHandlerMapHandler = viewModelWindowHandler.getMapHandler();
                            }


                            // A missing model, window handler or map handler leaves the dialog
                            // state null and clears registration 3.
                            if (viewModelWindowHandlerMapHandler != null) {
                                // read viewModel.windowHandler.mapHandler.searchAreasDialogState
                                viewModelWindowHandlerMapHandlerSearchAreasDialogState = viewModelWindowHandlerMapHandler.getSearchAreasDialogState();
                            }
                        updateLiveDataRegistration(3, viewModelWindowHandlerMapHandlerSearchAreasDialogState);


                        if (viewModelWindowHandlerMapHandlerSearchAreasDialogState != null) {
                            // read viewModel.windowHandler.mapHandler.searchAreasDialogState.getValue()
                            viewModelWindowHandlerMapHandlerSearchAreasDialogStateValue = viewModelWindowHandlerMapHandlerSearchAreasDialogState.getValue();
                        }
                    }
                    if ((dirtyFlags & 0x1880000L) != 0) {

                            if (viewModelWindowHandler != null) {
                                // read viewModel.windowHandler.areStateButtonsVisible
                                viewModelWindowHandlerAreStateButtonsVisible = viewModelWindowHandler.areStateButtonsVisible();
                            }
                        updateLiveDataRegistration(19, viewModelWindowHandlerAreStateButtonsVisible);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.windowHandler.areStateButtonsVisible.getValue())
                        viewModelWindowHandlerAreStateButtonsVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWindowHandlerAreStateButtonsVisible != null ? viewModelWindowHandlerAreStateButtonsVisible.getValue() : null);
                        if((dirtyFlags & 0x1880000L) != 0) {
                            if(viewModelWindowHandlerAreStateButtonsVisibleValue) {
                                    // This bit is tested right after the read block to decide
                                    // whether areDronesSupported must be fetched. It exists only
                                    // in the local copy of the flags, never in mDirtyFlags.
                                    dirtyFlags |= 0x40000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000000L;
                            }
                        }
                    }
                }
                // The orbit inspection message later goes to the Alert in slot 6.
                if ((dirtyFlags & 0x1900000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getOrbitInspectionMessage
                            viewModelOrbitInspectionMessage = viewModel.getOrbitInspectionMessage();
                        }
                    updateLiveDataRegistration(20, viewModelOrbitInspectionMessage);


                    if (viewModelOrbitInspectionMessage != null) {
                        // read viewModel.getOrbitInspectionMessage.getValue()
                        viewModelOrbitInspectionMessageValue = viewModelOrbitInspectionMessage.getValue();
                    }
                }
                // The telemetry list later goes to mboundView18 through setWidgetTelemetry.
                if ((dirtyFlags & 0x1a00000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.inspectionControls.telemetry
                            viewModelInspectionControlsTelemetry = viewModel.getInspectionControlsTelemetry();
                        }
                    updateLiveDataRegistration(21, viewModelInspectionControlsTelemetry);


                    if (viewModelInspectionControlsTelemetry != null) {
                        // read viewModel.inspectionControls.telemetry.getValue()
                        viewModelInspectionControlsTelemetryValue = viewModelInspectionControlsTelemetry.getValue();
                    }
                }
                // The dialog state later goes to mboundView21 through
                // FinishPauseMissionDialog.setState.
                if ((dirtyFlags & 0x1c00000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.finishPauseMissionDialogState
                            viewModelFinishPauseMissionDialogState = viewModel.getFinishPauseMissionDialogState();
                        }
                    updateLiveDataRegistration(22, viewModelFinishPauseMissionDialogState);


                    if (viewModelFinishPauseMissionDialogState != null) {
                        // read viewModel.finishPauseMissionDialogState.getValue()
                        viewModelFinishPauseMissionDialogStateValue = viewModelFinishPauseMissionDialogState.getValue();
                    }
                }
        }
        // the drones flag is only read while the state buttons are visible
        if ((dirtyFlags & 0x40000000L) != 0) {
                // With no model the flag stays false, which hides undoRedo below.
                if (viewModel != null) {
                    // read viewModel.areDronesSupported
                    viewModelAreDronesSupported = viewModel.getAreDronesSupported();
                }
        }

        // undoRedo is visible only when both flags are true. For example, visible state buttons
        // with unsupported drones give false, and hidden state buttons give false without reading
        // the drones flag at all.
        if ((dirtyFlags & 0x1880000L) != 0) {
                // read viewModel.windowHandler.areStateButtonsVisible ? viewModel.areDronesSupported : false
                undoRedoVisible = ((viewModelWindowHandlerAreStateButtonsVisibleValue) ? (viewModelAreDronesSupported) : (false));
        }

        // The setters run after all reads. Each one is guarded by the same mask as the read that
        // produced its value, so a view is only touched when its input may have changed.
        if ((dirtyFlags & 0x1800002L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget.setWidgetState(this.mboundView18, viewModelInspectionControlsButtonStateValue);
        }
        // The child bindings get their handlers here, before executeBindingsOn runs them at the
        // end of the pass, so their own pass sees the current handlers.
        if ((dirtyFlags & 0x1800000L) != 0) {
            this.electricPoleName.setHandler(viewModelElectricHandler);
            this.windTurbineName.setHandler(viewModelSimpleAssetHandler);
        }
        if ((dirtyFlags & 0x1800004L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryView.setTelemetryInfo(this.mboundView19, viewModelActiveAssetNamePanelValue);
        }
        if ((dirtyFlags & 0x1800001L) != 0) {
            com.garderix.planner.customui.assetnotes.AssetNotesDialog.bindAssetNoteDialogState(this.mboundView10, viewModelAssetsHandlerAssetNoteDialogStateValue);
        }
        if ((dirtyFlags & 0x1810000L) != 0) {
            // Passes the whole loading state to the view's static setter, which decides the
            // visibility itself.
            com.garderix.planner.customui.other.TopLoadingView.setVisibility(this.mboundView2, viewModelGetLoadingViewStateValue);
        }
        if ((dirtyFlags & 0x1801000L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionFindingsMenuWidget.setWidgetState(this.mboundView11, viewModelInspectionFindingsHandlerFindingsMenuStateValue);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {
            com.garderix.planner.customui.other.Alert.setData(this.mboundView8, viewModelGetCameraBusyMessageValue);
        }
        if ((dirtyFlags & 0x1800400L) != 0) {
            com.garderix.planner.customui.orbitwidgets.OrbitPhotosDensityWidget.setInfo(this.orbitPhotosDensityWidget, viewModelGetOrbitPhotosDensityInfoValue);
        }
        if ((dirtyFlags & 0x1804000L) != 0) {
            com.garderix.planner.customui.other.Alert.setData(this.mboundView7, viewModelOrganizationChecklistAlertMessageValue);
        }
        // Applies the VISIBLE or GONE value worked out in the read group.
        if ((dirtyFlags & 0x1800040L) != 0) {
            this.progressCircle.setVisibility(progressCircleVisibility);
        }
        if ((dirtyFlags & 0x1900000L) != 0) {
            com.garderix.planner.customui.other.Alert.setData(this.mboundView6, viewModelOrbitInspectionMessageValue);
        }
        if ((dirtyFlags & 0x1800008L) != 0) {
            // Search areas state reaches the dialog only through the window handler and its map
            // handler chain read above.
            com.garderix.planner.customui.other.SearchAreasDialog.bindSearchAreasDialogState(this.dialogSearchAreas, viewModelWindowHandlerMapHandlerSearchAreasDialogStateValue);
        }
        if ((dirtyFlags & 0x1820000L) != 0) {
            com.garderix.planner.customui.other.SelectAssetTypeDialog.setState(this.mboundView22, viewModelSelectAssetTypeDialogStateValue);
        }
        if ((dirtyFlags & 0x1a00000L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionControlsWidget.setWidgetTelemetry(this.mboundView18, viewModelInspectionControlsTelemetryValue);
        }
        if ((dirtyFlags & 0x1800800L) != 0) {
            com.garderix.planner.customui.orbitwidgets.OrbitInspectionCruiseControl.setValue(this.orbitInspectionCruiseConrol, viewModelCruiseControlValueValue);
        }
        if ((dirtyFlags & 0x1c00000L) != 0) {
            com.garderix.planner.customui.other.FinishPauseMissionDialog.setState(this.mboundView21, viewModelFinishPauseMissionDialogStateValue);
        }
        if ((dirtyFlags & 0x1808000L) != 0) {
            com.garderix.planner.customui.inspectioncontrols.InspectionFindingSelectionWidget.setWidgetState(this.findingSelectionWidget, viewModelInspectionStandardsHandlerFindingSelectionDialogStateValue);
        }
        if ((dirtyFlags & 0x1800100L) != 0) {
            com.garderix.planner.customui.other.CatalogItemView.setGroupListItem(this.mboundView1, viewModelListItemToShowValue);
        }
        // Applies the redo button's active state and icon together, both from the same canDoRedo
        // value.
        if ((dirtyFlags & 0x1802000L) != 0) {
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveOnClick(this.redoBtn, viewModelCanDoRedoValue);
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.redoBtn, redoBtnIcon);
        }
        if ((dirtyFlags & 0x1800200L) != 0) {
            com.garderix.planner.customui.other.InspectionIntroView.setIntro(this.inspectionIntro, viewModelGetInspectionIntroToShowValue);
        }
        // Applies the undo button's active state and icon together, both from the same canDoUndo
        // value.
        if ((dirtyFlags & 0x1840000L) != 0) {
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveOnClick(this.undoBtn, viewModelCanDoUndoValue);
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.undoBtn, undoBtnIcon);
        }
        // Uses the value combined from both flags above.
        if ((dirtyFlags & 0x1880000L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.undoRedo, undoRedoVisible);
        }
        // Bit 24 is set only by invalidateAll, so the click listeners, the stop button text and
        // the elevation below are applied at construction and on each full invalidation, but not
        // on setViewModel.
        if ((dirtyFlags & 0x1000000L) != 0) {
            this.redoBtn.setOnClickListener(mCallback3);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.stopRth, "Cancel RTH");
            this.undoBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            // Raises the catalog item view in slot 1 with the fixed value 2.75.
            com.garderix.planner.utils.BindingAdapters.setZ(this.mboundView1, 2.75f);
        }
        // Runs any pending work in the included bindings last, after their handlers were set
        // above.
        executeBindingsOn(electricPoleName);
        executeBindingsOn(windTurbineName);
    }


    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 2 for redo and 1 for undo;
        // any other id does nothing. The model is read when the click happens, so a click before
        // setViewModel, or after a null model was set, is ignored.
        switch(sourceId) {
            case 2: {
                // viewModel.onRedoClick()
                com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRedoClick();
                }
                break;
            }
            // Undo follows the same pattern as redo: without a model nothing happens.
            case 1: {
                // viewModel.onUndoClick()
                com.garderix.planner.screens.main.viewmodel.MainScreenViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onUndoClick();
                }
                break;
            }
        }
    }
}
