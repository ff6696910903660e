/*
 * Binds the launch-parameters setup layout to a MissionSettingsViewModel. It watches thirteen
 * LiveData values from the view model and copies them into text, visibility, alpha, rotation,
 * info-box state and checked state, and it sends eight click targets back to view-model handlers.
 * All shared state lives in the single mDirtyFlags bit set. Each LiveData observer sets its own
 * bit, setViewModel sets 0x2000 and invalidateAll sets 0x4000. executeBindings takes and clears
 * that set under the object lock, then re-reads, re-registers and re-applies only the groups whose
 * own bit, the view-model bit or the full-invalidate bit is present. Clicks arrive in
 * _internalCallbackOnClick keyed by a source id from 1 to 8, and each one is ignored while no view
 * model is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements the click Listener interface so that every callback object built in the constructor
 * can route its click back into _internalCallbackOnClick with its own source id.
 */
public class FragmentLaunchParamsSetupBindingImpl extends FragmentLaunchParamsSetupBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * mapBindings receives null here, so no included layouts are resolved.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no binding expressions, so that mapBindings still puts them
     * into the bindings array at fixed slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 25 to 30 sit above the 0 to 24 range that bound views use, so both kinds fit into
        // the one array of 31 entries without clashing.
        sViewsWithIds.put(R.id.scrollView, 25);
        sViewsWithIds.put(R.id.close_btn, 26);
        sViewsWithIds.put(R.id.speed_sliders_container, 27);
        sViewsWithIds.put(R.id.text_launch_type, 28);
        sViewsWithIds.put(R.id.linear_launch_type_radio_container, 29);
        sViewsWithIds.put(R.id.create_new_profile_dialog, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views driven only by expressions, with no id of their own, named by their slot in the
     * bindings array. Each suffix matches the index cast in the private constructor; for example
     * mboundView12 is bindings[12].
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.RelativeLayout mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.ImageView mboundView21;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton mboundView24;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback156;
    /**
     * Click listeners are built once in the constructor and installed only during a
     * full-invalidate pass. The number each receives becomes the sourceId switched on in
     * _internalCallbackOnClick; mCallback150 carries 1, for example, and ends in
     * onDeleteLaunchProfileClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback152;
    @Nullable
    private final android.view.View.OnClickListener mCallback157;
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    @Nullable
    private final android.view.View.OnClickListener mCallback150;
    @Nullable
    private final android.view.View.OnClickListener mCallback155;
    @Nullable
    private final android.view.View.OnClickListener mCallback151;

    /**
     * Bits 0x1 to 0x1000 belong to the thirteen LiveData fields, one bit per local field id (bit =
     * 1 << id, so id 4 is 0x10). 0x2000 is the view model and 0x4000 is a full invalidation, so
     * 0x7fff spans all fifteen. The field starts with every bit set, but the constructor's call to
     * invalidateAll overwrites it with exactly 0x4000.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root and fills a 31-slot array: views tagged for
     * binding take the low slots, and the ids in sViewsWithIds take slots 25 to 30. The private
     * constructor then casts each slot to its view type.
     */
    public FragmentLaunchParamsSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchParamsSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 tells the base class how many observer slots to reserve, and it must equal the
        // count of localFieldId cases in onFieldChange (0 to 12). The rest are the id-bearing
        // views that the base class exposes as fields; their casts must match the view types in
        // the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 13
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[26]
            , (com.garderix.planner.customui.other.InfoBox) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.garderix.planner.customui.other.SetTextDialog) bindings[30]
            , (com.garderix.planner.customui.buttons.OrangeButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[22]
            , (com.garderix.planner.customui.buttons.OrangeButton) bindings[3]
            , (android.widget.ScrollView) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (com.garderix.planner.customui.other.InfoBox) bindings[5]
            , (android.widget.TextView) bindings[28]
            );
        // Clears the marker tags that mapBindings used to find each view, so that later lookups on
        // these views do not see them as binding targets.
        this.cameraType.setTag(null);
        this.containsMergedWpsMsg.setTag(null);
        this.controlType.setTag(null);
        this.deleteProfile.setTag(null);
        this.layoutLaunchType.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.widget.ImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView24 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.radioVirtualStick.setTag(null);
        this.radioWaypoint.setTag(null);
        this.saveNewProfile.setTag(null);
        this.speedTooHighMsg.setTag(null);
        // Associates this binding with the root view, so that the binding can be looked up again
        // from that view.
        setRootTag(root);
        // listeners
        mCallback156 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        // The numbers 1 to 8 must stay in step with the cases in _internalCallbackOnClick. Listing
        // them out of numeric order does no harm, because only the id passed in counts.
        mCallback152 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback157 = new com.garderix.planner.generated.callback.OnClickListener(this, 8);
        mCallback153 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback154 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback150 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback155 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback151 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass. With flags at 0x4000 that pass installs the listeners and
        // button texts. Since mViewModel is still null, every LiveData registration is cleared and
        // the views receive null, false or zero values until setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed. Every group mask in executeBindings includes 0x4000, so
            // this one bit already forces every group to run, and dropping pending field bits
            // loses nothing.
            mDirtyFlags = 0x4000L;
        }
        // requestRebind posts the pass instead of running it now, so several invalidations before
        // the next frame collapse into one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that executeBindings uses to clear the flags, so a pass in
        // progress never returns a half-updated answer.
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
        // 25 is the only variable id this binding accepts. Any other id leaves state untouched and
        // returns false, so the caller can tell that the variable does not belong to this layout.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel ViewModel) {
        // Stored outside the lock. The 0x2000 bit then makes every group re-read from the new
        // model and re-register its observers, which also detaches the observers of the previous
        // model. Passing null clears every registration and resets the views to empty values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Notifies anyone observing this binding that the variable with id 25 has changed.
        notifyPropertyChanged(25);
        // Only schedules a pass; the views keep their old values until executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSavingNewProfileAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCameraTypeSettingsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCameraTypeSummary((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSafetyProfileName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsSpeedTooHigh((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsMissionWithMergedWaypoint((androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState>) object, fieldId);
            case 6 :
                return onChangeViewModelRecordingType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSelectedLaunchType((androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchType>) object, fieldId);
            case 8 :
                return onChangeViewModelIsEstimatedFlightTimeVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelIsLaunchTypeExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelControlType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelGetEstimatedFlightTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelNoCameraMessageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSavingNewProfileAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSavingNewProfileAvailable, int fieldId) {
        // fieldId 0 is the plain value-change notification from a LiveData. Setting the bit and
        // returning true makes the base class schedule a rebind, in which only the groups masked
        // with 0x1 (here the save-button alpha) run again. Every handler below follows the same
        // shape, with bit 1 << localFieldId.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCameraTypeSettingsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCameraTypeSettingsVisibility, int fieldId) {
        // Bit 0x2 re-applies the visibility of cameraType.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCameraTypeSummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCameraTypeSummary, int fieldId) {
        // Bit 0x4 refreshes the text of mboundView12 from the camera type summary.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSafetyProfileName(androidx.lifecycle.LiveData<java.lang.String> ViewModelSafetyProfileName, int fieldId) {
        // Bit 0x8 refreshes the text of mboundView18 from the safety profile name.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSpeedTooHigh(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSpeedTooHigh, int fieldId) {
        // Bit 0x10 re-applies the visibility of speedTooHighMsg.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMissionWithMergedWaypoint(androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState> ViewModelIsMissionWithMergedWaypoint, int fieldId) {
        // Bit 0x20 passes the new InfoBoxState to containsMergedWpsMsg.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecordingType(androidx.lifecycle.LiveData<java.lang.String> ViewModelRecordingType, int fieldId) {
        // Bit 0x40 refreshes the text of mboundView8 from the recording type.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedLaunchType(androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchType> ViewModelSelectedLaunchType, int fieldId) {
        // Bit 0x80 re-evaluates the checked state of both launch-type radio buttons together.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEstimatedFlightTimeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEstimatedFlightTimeVisible, int fieldId) {
        // Bit 0x100 touches only the visibility of mboundView4; its text is handled by bit 0x800.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLaunchTypeExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLaunchTypeExpanded, int fieldId) {
        // Bit 0x200 re-applies the rotation of mboundView21.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelControlType(androidx.lifecycle.LiveData<java.lang.String> ViewModelControlType, int fieldId) {
        // Bit 0x400 refreshes the text of mboundView16 from the control type.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetEstimatedFlightTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetEstimatedFlightTime, int fieldId) {
        // Bit 0x800 refreshes the text of mboundView4 from the estimated flight time.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoCameraMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNoCameraMessageVisible, int fieldId) {
        // Bit 0x1000 re-applies the visibility of the four views that depend on the no-camera
        // flag: mboundView10, 13, 14 and 9.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views in two phases. The first phase computes values and
     * refreshes LiveData registrations for each dirty group. The second phase pushes only those
     * groups into their views. A group is dirty when its own field bit, 0x2000 or 0x4000 is set.
     * The example masks below show this.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A LiveData that fires
        // while this pass runs therefore sets a fresh bit and schedules another pass, and its
        // change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts out as null, false or 0. When the view model or a LiveData is null,
        // the views receive those defaults, for example empty text or unchecked radio buttons.
        java.lang.String viewModelCameraTypeSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelControlType = null;
        int viewModelIsLaunchTypeExpandedViewROTATIONR90 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSafetyProfileName = null;
        boolean viewModelIsDeleteProfileButtonVisible = false;
        boolean viewModelIsLaunchTypeSelectionAvailable = false;
        java.lang.String viewModelSafetyProfileNameGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchType> viewModelSelectedLaunchType = null;
        com.garderix.shared.entities.launch_new.LaunchType viewModelSelectedLaunchTypeGetValue = null;
        // Read once into a local, so that a setViewModel call from another thread cannot swap the
        // model in the middle of this pass.
        com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsSavingNewProfileAvailableGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSavingNewProfileAvailableGetValue = false;
        float viewModelIsSavingNewProfileAvailableAlpha = 0.0f;
        boolean notViewModelNoCameraMessageVisibleGetValue = false;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState> viewModelIsMissionWithMergedWaypoint = null;
        java.lang.String viewModelCurrentProfileNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEstimatedFlightTimeVisible = null;
        java.lang.Boolean viewModelIsEstimatedFlightTimeVisibleGetValueViewModelIsEstimatedFlightTimeVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsEstimatedFlightTimeVisibleGetValueViewModelIsEstimatedFlightTimeVisibleGetValue = false;
        java.lang.String viewModelRecordingTypeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSpeedTooHigh = null;
        java.lang.Boolean viewModelIsSpeedTooHighGetValue = null;
        boolean viewModelIsSpeedTooHighGetValueViewModelIsSpeedTooHigh = false;
        int viewModelIsSpeedTooHighViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLaunchTypeExpanded = null;
        java.lang.Boolean viewModelIsLaunchTypeExpandedGetValueViewModelIsLaunchTypeExpandedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchTypeExpandedGetValueViewModelIsLaunchTypeExpandedGetValue = false;
        int viewModelIsEstimatedFlightTimeVisibleViewVISIBLEViewGONE = 0;
        com.garderix.planner.entities.InfoBoxState viewModelIsMissionWithMergedWaypointGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRecordingType = null;
        boolean viewModelSelectedLaunchTypeGetValueLaunchTypeVIRTUALSTICK = false;
        boolean viewModelSelectedLaunchTypeGetValueLaunchTypeWAYPOINT = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCameraTypeSummary = null;
        java.lang.String viewModelControlTypeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEstimatedFlightTime = null;
        java.lang.String viewModelEstimatedFlightTimeGetValue = null;
        int viewModelIsDeleteProfileButtonVisibleGetValueViewModelIsDeleteProfileButtonVisibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelCameraTypeSettingsVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNoCameraMessageVisible = null;
        java.lang.Boolean viewModelNoCameraMessageVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSavingNewProfileAvailable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCameraTypeSettingsVisibility = null;

        // 0x7fff covers every input bit, so the whole compute phase is skipped when only the
        // branch bits above it are set.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // 0x6001 is field bit 0x1 plus the view-model and full-invalidate bits. A null or
            // unset LiveData value unboxes to false, so the save button is drawn at 0.5 alpha
            // until the value is true, when it becomes 1.0.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSavingNewProfileAvailable()
                        viewModelIsSavingNewProfileAvailable = viewModel.isSavingNewProfileAvailable();
                    }
                    // Starts observing this LiveData in slot 0 and drops whatever was observed
                    // there before. With a null view model this passes null, which only removes
                    // the old observer.
                    updateLiveDataRegistration(0, viewModelIsSavingNewProfileAvailable);


                    if (viewModelIsSavingNewProfileAvailable != null) {
                        // read viewModel.isSavingNewProfileAvailable().getValue()
                        viewModelIsSavingNewProfileAvailableGetValue = viewModelIsSavingNewProfileAvailable.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSavingNewProfileAvailable().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSavingNewProfileAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSavingNewProfileAvailableGetValue);
                if((dirtyFlags & 0x6001L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSavingNewProfileAvailableGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read viewModel.isSavingNewProfileAvailable() ? 1.0f : 0.5f
                    viewModelIsSavingNewProfileAvailableAlpha = androidxDatabindingViewDataBindingSafeUnboxViewModelIsSavingNewProfileAvailableGetValue ? 1.0f : 0.5f;
            }
            // The boxed Boolean goes to BindingAdapters.setVisible as-is, so a null value is not
            // unboxed here.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCameraTypeSettingsVisibility()
                        viewModelCameraTypeSettingsVisibility = viewModel.getCameraTypeSettingsVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelCameraTypeSettingsVisibility);


                    if (viewModelCameraTypeSettingsVisibility != null) {
                        // read viewModel.getCameraTypeSettingsVisibility().getValue()
                        viewModelCameraTypeSettingsVisibilityGetValue = viewModelCameraTypeSettingsVisibility.getValue();
                    }
            }
            // Reads the camera summary string that becomes the text of mboundView12. An unset
            // value leaves the text null.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCameraTypeSummary()
                        viewModelCameraTypeSummary = viewModel.getCameraTypeSummary();
                    }
                    updateLiveDataRegistration(2, viewModelCameraTypeSummary);


                    if (viewModelCameraTypeSummary != null) {
                        // read viewModel.getCameraTypeSummary().getValue()
                        viewModelCameraTypeSummaryGetValue = viewModelCameraTypeSummary.getValue();
                    }
            }
            // Reads the safety profile name that becomes the text of mboundView18.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSafetyProfileName()
                        viewModelSafetyProfileName = viewModel.getSafetyProfileName();
                    }
                    updateLiveDataRegistration(3, viewModelSafetyProfileName);


                    if (viewModelSafetyProfileName != null) {
                        // read viewModel.getSafetyProfileName().getValue()
                        viewModelSafetyProfileNameGetValue = viewModelSafetyProfileName.getValue();
                    }
            }
            // These three are plain getters, not LiveData, so they have no field bit and no
            // observer. A change in their values reaches the views only on the next setViewModel
            // or invalidateAll, and delete-button visibility, the current profile name and the
            // launch-type selection availability can go stale in between.
            if ((dirtyFlags & 0x6000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDeleteProfileButtonVisible()
                        viewModelIsDeleteProfileButtonVisible = viewModel.isDeleteProfileButtonVisible();
                        // read viewModel.isLaunchTypeSelectionAvailable()
                        viewModelIsLaunchTypeSelectionAvailable = viewModel.isLaunchTypeSelectionAvailable();
                        // read viewModel.getCurrentProfileName()
                        viewModelCurrentProfileNameGetValue = viewModel.getCurrentProfileName();
                    }
                if((dirtyFlags & 0x6000L) != 0) {
                    if(viewModelIsDeleteProfileButtonVisible) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read viewModel.isDeleteProfileButtonVisible() ? View.VISIBLE : View.GONE
                    viewModelIsDeleteProfileButtonVisibleGetValueViewModelIsDeleteProfileButtonVisibleViewVISIBLEViewGONE = ((viewModelIsDeleteProfileButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // For example, if only this LiveData turns true, onFieldChange sets 0x10. The mask
            // 0x6010 matches, but 0x6001 and the others do not, so this pass only changes
            // speedTooHighMsg from GONE to VISIBLE.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSpeedTooHigh()
                        viewModelIsSpeedTooHigh = viewModel.isSpeedTooHigh();
                    }
                    updateLiveDataRegistration(4, viewModelIsSpeedTooHigh);


                    if (viewModelIsSpeedTooHigh != null) {
                        // read viewModel.isSpeedTooHigh().getValue()
                        viewModelIsSpeedTooHighGetValue = viewModelIsSpeedTooHigh.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSpeedTooHigh().getValue())
                    viewModelIsSpeedTooHighGetValueViewModelIsSpeedTooHigh = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSpeedTooHighGetValue);
                if((dirtyFlags & 0x6010L) != 0) {
                    if(viewModelIsSpeedTooHighGetValueViewModelIsSpeedTooHigh) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read viewModel.isSpeedTooHigh() ? View.VISIBLE : View.GONE
                    viewModelIsSpeedTooHighViewVISIBLEViewGONE = ((viewModelIsSpeedTooHighGetValueViewModelIsSpeedTooHigh) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The InfoBoxState is passed on unchanged, null included, for InfoBox.setInfoBoxState
            // to handle.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMissionWithMergedWaypoint()
                        viewModelIsMissionWithMergedWaypoint = viewModel.isMissionWithMergedWaypoint();
                    }
                    updateLiveDataRegistration(5, viewModelIsMissionWithMergedWaypoint);


                    if (viewModelIsMissionWithMergedWaypoint != null) {
                        // read viewModel.isMissionWithMergedWaypoint().getValue()
                        viewModelIsMissionWithMergedWaypointGetValue = viewModelIsMissionWithMergedWaypoint.getValue();
                    }
            }
            // Reads the recording type string that becomes the text of mboundView8.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRecordingType()
                        viewModelRecordingType = viewModel.getRecordingType();
                    }
                    updateLiveDataRegistration(6, viewModelRecordingType);


                    if (viewModelRecordingType != null) {
                        // read viewModel.getRecordingType().getValue()
                        viewModelRecordingTypeGetValue = viewModelRecordingType.getValue();
                    }
            }
            // The enum is compared by reference, so at most one radio button ends up checked. A
            // null value, or any other LaunchType, leaves both unchecked.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedLaunchType()
                        viewModelSelectedLaunchType = viewModel.getSelectedLaunchType();
                    }
                    updateLiveDataRegistration(7, viewModelSelectedLaunchType);


                    if (viewModelSelectedLaunchType != null) {
                        // read viewModel.getSelectedLaunchType().getValue()
                        viewModelSelectedLaunchTypeGetValue = viewModelSelectedLaunchType.getValue();
                    }


                    // read viewModel.getSelectedLaunchType().getValue() == LaunchType.VIRTUAL_STICK
                    viewModelSelectedLaunchTypeGetValueLaunchTypeVIRTUALSTICK = (viewModelSelectedLaunchTypeGetValue) == (com.garderix.shared.entities.launch_new.LaunchType.VIRTUAL_STICK);
                    // read viewModel.getSelectedLaunchType().getValue() == LaunchType.WAYPOINT
                    viewModelSelectedLaunchTypeGetValueLaunchTypeWAYPOINT = (viewModelSelectedLaunchTypeGetValue) == (com.garderix.shared.entities.launch_new.LaunchType.WAYPOINT);
            }
            // This flag sets only the GONE or VISIBLE state of mboundView4; a null value hides it.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEstimatedFlightTimeVisible()
                        viewModelIsEstimatedFlightTimeVisible = viewModel.isEstimatedFlightTimeVisible();
                    }
                    updateLiveDataRegistration(8, viewModelIsEstimatedFlightTimeVisible);


                    if (viewModelIsEstimatedFlightTimeVisible != null) {
                        // read viewModel.isEstimatedFlightTimeVisible().getValue()
                        viewModelIsEstimatedFlightTimeVisibleGetValueViewModelIsEstimatedFlightTimeVisibleGetValue = viewModelIsEstimatedFlightTimeVisible.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEstimatedFlightTimeVisible().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsEstimatedFlightTimeVisibleGetValueViewModelIsEstimatedFlightTimeVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEstimatedFlightTimeVisibleGetValueViewModelIsEstimatedFlightTimeVisibleGetValue);
                if((dirtyFlags & 0x6100L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsEstimatedFlightTimeVisibleGetValueViewModelIsEstimatedFlightTimeVisibleGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEstimatedFlightTimeVisible().getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsEstimatedFlightTimeVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsEstimatedFlightTimeVisibleGetValueViewModelIsEstimatedFlightTimeVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Expanded gives 90 and collapsed or null gives 0. The number is used as degrees in
            // setRotation on mboundView21.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLaunchTypeExpanded()
                        viewModelIsLaunchTypeExpanded = viewModel.isLaunchTypeExpanded();
                    }
                    updateLiveDataRegistration(9, viewModelIsLaunchTypeExpanded);


                    if (viewModelIsLaunchTypeExpanded != null) {
                        // read viewModel.isLaunchTypeExpanded().getValue()
                        viewModelIsLaunchTypeExpandedGetValueViewModelIsLaunchTypeExpandedGetValue = viewModelIsLaunchTypeExpanded.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLaunchTypeExpanded().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchTypeExpandedGetValueViewModelIsLaunchTypeExpandedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLaunchTypeExpandedGetValueViewModelIsLaunchTypeExpandedGetValue);
                if((dirtyFlags & 0x6200L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchTypeExpandedGetValueViewModelIsLaunchTypeExpandedGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLaunchTypeExpanded().getValue()) ? 90 : 0
                    viewModelIsLaunchTypeExpandedViewROTATIONR90 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchTypeExpandedGetValueViewModelIsLaunchTypeExpandedGetValue) ? (90) : (0));
            }
            // Reads the control type string that becomes the text of mboundView16.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getControlType()
                        viewModelControlType = viewModel.getControlType();
                    }
                    updateLiveDataRegistration(10, viewModelControlType);


                    if (viewModelControlType != null) {
                        // read viewModel.getControlType().getValue()
                        viewModelControlTypeGetValue = viewModelControlType.getValue();
                    }
            }
            // Reads the estimated flight time string that becomes the text of mboundView4, whether
            // or not that view is visible.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEstimatedFlightTime()
                        viewModelEstimatedFlightTime = viewModel.getEstimatedFlightTime();
                    }
                    updateLiveDataRegistration(11, viewModelEstimatedFlightTime);


                    if (viewModelEstimatedFlightTime != null) {
                        // read viewModel.getEstimatedFlightTime().getValue()
                        viewModelEstimatedFlightTimeGetValue = viewModelEstimatedFlightTime.getValue();
                    }
            }
            // The raw Boolean drives mboundView10 and 14, and its negation drives mboundView13 and
            // 9. Because safeUnbox turns null into false, a null value makes the negated pair
            // receive true, while the first pair receives null.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNoCameraMessageVisible()
                        viewModelNoCameraMessageVisible = viewModel.getNoCameraMessageVisible();
                    }
                    updateLiveDataRegistration(12, viewModelNoCameraMessageVisible);


                    if (viewModelNoCameraMessageVisible != null) {
                        // read viewModel.getNoCameraMessageVisible().getValue()
                        viewModelNoCameraMessageVisibleGetValue = viewModelNoCameraMessageVisible.getValue();
                    }
                    // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getNoCameraMessageVisible().getValue()))
                    notViewModelNoCameraMessageVisibleGetValue = !(androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoCameraMessageVisibleGetValue));
            }
        }
        // Runs only on the full-invalidate bit, so listeners and button labels are set in the
        // first pass and again only after invalidateAll. Setting the view model alone does not
        // install them again.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.cameraType.setOnClickListener(mCallback153);
            this.controlType.setOnClickListener(mCallback154);
            this.deleteProfile.setOnClickListener(mCallback150);
            // The label is read from resources at bind time, so it follows the current locale and
            // configuration of the view.
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.deleteProfile, this.deleteProfile.getResources().getString(R.string.delete));
            this.layoutLaunchType.setOnClickListener(mCallback156);
            this.mboundView17.setOnClickListener(mCallback155);
            this.mboundView24.setOnClickListener(mCallback157);
            this.mboundView7.setOnClickListener(mCallback152);
            this.saveNewProfile.setOnClickListener(mCallback151);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.saveNewProfile, this.saveNewProfile.getResources().getString(R.string.save_new_profile));
        }
        // Second phase: each block writes only the values computed by the group with the same
        // mask, so a view is never written with a default that was not computed in this pass.
        if ((dirtyFlags & 0x6002L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.cameraType, viewModelCameraTypeSettingsVisibilityGetValue);
        }
        // Applies the merged-waypoint state computed under mask 0x6020.
        if ((dirtyFlags & 0x6020L) != 0) {

            com.garderix.planner.customui.other.InfoBox.setInfoBoxState(this.containsMergedWpsMsg, viewModelIsMissionWithMergedWaypointGetValue);
        }
        // Applies the three getter-based values together, since they share mask 0x6000 and are
        // read in the same block.
        if ((dirtyFlags & 0x6000L) != 0) {

            this.deleteProfile.setVisibility(viewModelIsDeleteProfileButtonVisibleGetValueViewModelIsDeleteProfileButtonVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCurrentProfileNameGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView19, viewModelIsLaunchTypeSelectionAvailable);
        }
        // Four views from one flag: 10 and 14 show with it, and 13 and 9 show with its negation.
        // The two pairs therefore swap places when the flag changes.
        if ((dirtyFlags & 0x7000L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView10, viewModelNoCameraMessageVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView13, notViewModelNoCameraMessageVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView14, viewModelNoCameraMessageVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView9, notViewModelNoCameraMessageVisibleGetValue);
        }
        // Applies the camera summary text computed under 0x6004.
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelCameraTypeSummaryGetValue);
        }
        // Applies the control type text computed under 0x6400.
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelControlTypeGetValue);
        }
        // Applies the safety profile name text computed under 0x6008.
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, viewModelSafetyProfileNameGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            // setRotation exists on View only from API 11 on, so older platforms keep the view
            // unrotated.
            if(getBuildSdkInt() >= 11)
                this.mboundView21.setRotation(viewModelIsLaunchTypeExpandedViewROTATIONR90);
        }
        // Text and visibility of mboundView4 sit in separate blocks with separate masks, so a
        // flight-time update leaves its visibility alone, and the reverse holds too.
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelEstimatedFlightTimeGetValue);
        }
        // Applies GONE or VISIBLE computed under 0x6100; a hidden view still receives text updates
        // under 0x6800.
        if ((dirtyFlags & 0x6100L) != 0) {

            this.mboundView4.setVisibility(viewModelIsEstimatedFlightTimeVisibleViewVISIBLEViewGONE);
        }
        // Applies the recording type text computed under 0x6040.
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelRecordingTypeGetValue);
        }
        // Both radio buttons are set in the same pass from the same launch-type value, so they
        // cannot show two different selections.
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioVirtualStick, viewModelSelectedLaunchTypeGetValueLaunchTypeVIRTUALSTICK);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioWaypoint, viewModelSelectedLaunchTypeGetValueLaunchTypeWAYPOINT);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            // The same API 11 guard as for rotation: setAlpha is only called from API 11 on.
            if(getBuildSdkInt() >= 11)
                this.saveNewProfile.setAlpha(viewModelIsSavingNewProfileAvailableAlpha);
        }
        // Applies GONE or VISIBLE computed under 0x6010.
        if ((dirtyFlags & 0x6010L) != 0) {

            this.speedTooHighMsg.setVisibility(viewModelIsSpeedTooHighViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number given to each callback object in the constructor. Each case reads
        // mViewModel into a local first, so the null check and the call work on the same object
        // even if setViewModel runs on another thread.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                // With no view model set, a click on deleteProfile does nothing.
                if (viewModel != null) {
                    viewModel.onDeleteLaunchProfileClick();
                }
                break;
            }
            // Source 2 comes from saveNewProfile. The click reaches the view model even when the
            // button is drawn at 0.5 alpha, because only alpha is bound, not enabled state.
            case 2: {
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSaveNewProfileClick();
                }
                break;
            }
            // Source 3 comes from mboundView7, the container around the recording type text.
            case 3: {
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRecordingTypeClick();
                }
                break;
            }
            // Source 4 comes from cameraType; it is only reachable while that view is visible.
            case 4: {
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCameraTypeClick();
                }
                break;
            }
            // Source 5 comes from controlType.
            case 5: {
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onControlTypeClick();
                }
                break;
            }
            // Source 6 comes from mboundView17, the container around the safety profile name.
            case 6: {
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSafetyClick();
                }
                break;
            }
            // Source 7 comes from layoutLaunchType. Expanding or collapsing shows up here through
            // the isLaunchTypeExpanded LiveData, which rotates mboundView21.
            case 7: {
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLaunchTypeClick();
                }
                break;
            }
            // Source 8 comes from the floating action button mboundView24.
            case 8: {
                com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSaveClick();
                }
                break;
            }
            // Ids outside 1 to 8 are ignored quietly.
            default:
                break;
        }
    }
}
