/*
 * Binds the landscape launch-parameters setup layout to a MissionSettingsViewModel. It looks up
 * the layout's views once, watches thirteen LiveData values from the view model, and pushes their
 * current values into texts, visibilities, checked states, rotation and alpha. Each LiveData
 * change, view-model swap or full invalidation sets a bit in mDirtyFlags. executeBindings later
 * takes and clears those bits under the lock and reruns only the blocks whose mask matches. Eight
 * click listeners are built in the constructor, each with a numeric source id that
 * _internalCallbackOnClick switches on to call the matching view-model method when a model is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;
import com.garderix.shared.entities.launch_new.LaunchType;

/**
 * Implementing com.garderix.planner.generated.callback.OnClickListener.Listener lets the eight
 * listener objects built in the constructor call back into _internalCallbackOnClick with their
 * source id, so one method handles every click on this screen.
 */
public class FragmentLaunchParamsSetupBindingLandImpl extends FragmentLaunchParamsSetupBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped here, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 25 to 30 of the bindings array so mapBindings can place these views
     * by id. The private constructor casts those slots to the scroll view, the close button, the
     * slider container, the launch type text, the radio container and the new-profile dialog, so
     * the slot numbers here and there must agree.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 25);
        sViewsWithIds.put(R.id.close_btn, 26);
        sViewsWithIds.put(R.id.speed_sliders_container, 27);
        sViewsWithIds.put(R.id.text_launch_type, 28);
        sViewsWithIds.put(R.id.linear_launch_type_radio_container, 29);
        sViewsWithIds.put(R.id.create_new_profile_dialog, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Receives the current profile name from a plain getter, so its text only changes on a bind
     * that carries the view-model bit 0x2000 or the full-bind bit 0x4000.
     */
    @NonNull
    private final android.widget.TextView profileNameText;
    /**
     * Shares the raw getNoCameraMessageVisible value with noCameraHintText, so the two are always
     * toggled together from slot 12.
     */
    @NonNull
    private final android.widget.TextView noCameraMessageText;
    @NonNull
    private final android.widget.TextView cameraTypeSummaryText;
    /**
     * Its visibility flag is the negation of the unboxed no-camera value, so it gets the opposite
     * flag of the message. The same applies to recordingTypeArrow.
     */
    @NonNull
    private final android.widget.ImageView cameraTypeArrow;
    @NonNull
    private final android.widget.TextView noCameraHintText;
    @NonNull
    private final android.widget.TextView controlTypeText;
    /**
     * Click target that reaches onSafetyClick through source id 6. Its text partner
     * safetyProfileNameText is filled from slot 3.
     */
    @NonNull
    private final android.widget.RelativeLayout safetyLayout;
    @NonNull
    private final android.widget.TextView safetyProfileNameText;
    /**
     * Shown or hidden from isLaunchTypeSelectionAvailable, a plain getter that has no LiveData
     * slot.
     */
    @NonNull
    private final android.widget.LinearLayout launchTypeContainer;
    /**
     * Rotated to 90 when isLaunchTypeExpanded holds true and to 0 otherwise, including when the
     * value is null.
     */
    @NonNull
    private final android.widget.ImageView launchTypeArrow;
    /**
     * Click target for onSaveClick through source id 8.
     */
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton saveFab;
    /**
     * Text and visibility come from two separate LiveData slots, 11 (bit 0x800) and 8 (bit 0x100).
     * Either can refresh without touching the other, so the text can update while the view is
     * GONE.
     */
    @NonNull
    private final android.widget.TextView estimatedFlightTimeText;
    /**
     * Click target for onRecordingTypeClick through source id 3.
     */
    @NonNull
    private final android.widget.RelativeLayout recordingTypeLayout;
    @NonNull
    private final android.widget.TextView recordingTypeText;
    /**
     * Shares the negated no-camera flag with cameraTypeArrow.
     */
    @NonNull
    private final android.widget.ImageView recordingTypeArrow;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mSafetyClickListener;
    /**
     * Each listener field is assigned once in the constructor. It is attached only during a bind
     * that carries bit 0x4000, so a later setViewModel never reattaches it.
     */
    @Nullable
    private final android.view.View.OnClickListener mSaveNewProfileClickListener;
    @Nullable
    private final android.view.View.OnClickListener mSaveClickListener;
    @Nullable
    private final android.view.View.OnClickListener mRecordingTypeClickListener;
    @Nullable
    private final android.view.View.OnClickListener mLaunchTypeClickListener;
    @Nullable
    private final android.view.View.OnClickListener mCameraTypeClickListener;
    @Nullable
    private final android.view.View.OnClickListener mControlTypeClickListener;
    @Nullable
    private final android.view.View.OnClickListener mDeleteProfileClickListener;
    // dirty flags, one bit per observed value plus view model and initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills an array of 31 slots, indices 0 to 30, from the root view, using
     * sViewsWithIds for slots 25 to 30. The private constructor then casts each slot to its view
     * type.
     */
    public FragmentLaunchParamsSetupBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchParamsSetupBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the number of local observable slots the base binding keeps, matching slots 0
        // to 12 used by updateLiveDataRegistration and onFieldChange. Raising the number of
        // watched LiveData values means raising this count too. The casts below fail with
        // ClassCastException at construction if a slot index does not hold the expected view type.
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
        // Each bound view has its tag reset to null once it has been located, before any binding
        // runs.
        this.cameraType.setTag(null);
        this.containsMergedWpsMsg.setTag(null);
        this.controlType.setTag(null);
        this.deleteProfile.setTag(null);
        this.layoutLaunchType.setTag(null);
        // Slot 0 is the root of the layout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileNameText = (android.widget.TextView) bindings[1];
        this.profileNameText.setTag(null);
        this.noCameraMessageText = (android.widget.TextView) bindings[10];
        this.noCameraMessageText.setTag(null);
        this.cameraTypeSummaryText = (android.widget.TextView) bindings[12];
        this.cameraTypeSummaryText.setTag(null);
        this.cameraTypeArrow = (android.widget.ImageView) bindings[13];
        this.cameraTypeArrow.setTag(null);
        this.noCameraHintText = (android.widget.TextView) bindings[14];
        this.noCameraHintText.setTag(null);
        this.controlTypeText = (android.widget.TextView) bindings[16];
        this.controlTypeText.setTag(null);
        this.safetyLayout = (android.widget.RelativeLayout) bindings[17];
        this.safetyLayout.setTag(null);
        this.safetyProfileNameText = (android.widget.TextView) bindings[18];
        this.safetyProfileNameText.setTag(null);
        this.launchTypeContainer = (android.widget.LinearLayout) bindings[19];
        this.launchTypeContainer.setTag(null);
        this.launchTypeArrow = (android.widget.ImageView) bindings[21];
        this.launchTypeArrow.setTag(null);
        this.saveFab = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24];
        this.saveFab.setTag(null);
        this.estimatedFlightTimeText = (android.widget.TextView) bindings[4];
        this.estimatedFlightTimeText.setTag(null);
        this.recordingTypeLayout = (android.widget.RelativeLayout) bindings[7];
        this.recordingTypeLayout.setTag(null);
        this.recordingTypeText = (android.widget.TextView) bindings[8];
        this.recordingTypeText.setTag(null);
        this.recordingTypeArrow = (android.widget.ImageView) bindings[9];
        this.recordingTypeArrow.setTag(null);
        this.radioVirtualStick.setTag(null);
        this.radioWaypoint.setTag(null);
        this.saveNewProfile.setTag(null);
        this.speedTooHighMsg.setTag(null);
        // Records this binding on the root view so DataBindingUtil.getBinding can later find it
        // from that view.
        setRootTag(root);
        // listeners
        mSafetyClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        // The number given to each listener is the sourceId that _internalCallbackOnClick switches
        // on: 1 delete, 2 save new profile, 3 recording type, 4 camera type, 5 control type, 6
        // safety, 7 launch type, 8 save. Changing a number here without changing the switch sends
        // that click to another handler.
        mSaveNewProfileClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mLaunchTypeClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        mRecordingTypeClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mSaveClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 8);
        mCameraTypeClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mControlTypeClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mDeleteProfileClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, which attaches the listeners created above, sets the
        // fixed button texts and fills every view from the model, if one is set by then.
        invalidateAll();
    }

    /**
     * Requests a complete rebind of every view from the current model.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the pending bits. This loses nothing, because 0x4000
                // is part of every mask tested in executeBindings, so one full bind covers any bit
                // it replaces.
                mDirtyFlags = 0x4000L;
        }
        // requestRebind schedules executeBindings for later rather than running it inside this
        // call.
        requestRebind();
    }

    /**
     * Reports pending work from the dirty bits alone. Before the first bind the constructor's
     * 0x4000 makes this true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, whether it comes from a LiveData slot, a model swap or a full
            // invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted, the same id that setViewModel announces through
     * notifyPropertyChanged. Other ids return false so the caller can tell the variable does not
     * belong to this layout. A value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the model marks bit 0x2000, which is part of every value mask. The next bind
     * therefore rereads all thirteen LiveData getters and the three plain getters from the new
     * model, and moves each observer over through updateLiveDataRegistration.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel ViewModel) {
        // A null model is accepted. The next bind then unregisters every LiveData slot and writes
        // the defaults: null texts, and booleans unboxed to false, so for example speedTooHighMsg
        // becomes GONE and saveNewProfile gets alpha 0.5.
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(25);
        // The property notification is sent before the rebind is requested, so observers of
        // variable 25 hear about the new model even though the views are refreshed later.
        super.requestRebind();
    }

    /**
     * Dispatches on the local slot number given to updateLiveDataRegistration. Slot n marks bit 1
     * << n, so slot 4 (isSpeedTooHigh) marks 0x10 and slot 12 marks 0x1000. A true result is what
     * makes the base binding schedule a rebind; an unknown slot falls through to false and nothing
     * is refreshed.
     */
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
    /**
     * Only field id 0, the id a LiveData value change arrives with, marks the slot dirty; any
     * other id leaves the flags untouched and returns false. Bit 0x1 refreshes only the alpha of
     * saveNewProfile.
     */
    private boolean onChangeViewModelIsSavingNewProfileAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSavingNewProfileAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes only the visibility of the cameraType view.
     */
    private boolean onChangeViewModelCameraTypeSettingsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCameraTypeSettingsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes only the camera type summary text. This slot is observed through a
     * MutableLiveData but handled like the read-only ones.
     */
    private boolean onChangeViewModelCameraTypeSummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCameraTypeSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the safety profile name text.
     */
    private boolean onChangeViewModelSafetyProfileName(androidx.lifecycle.LiveData<java.lang.String> ViewModelSafetyProfileName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the visibility of speedTooHighMsg.
     */
    private boolean onChangeViewModelIsSpeedTooHigh(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSpeedTooHigh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes only the InfoBox state of containsMergedWpsMsg.
     */
    private boolean onChangeViewModelIsMissionWithMergedWaypoint(androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState> ViewModelIsMissionWithMergedWaypoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes only the recording type text.
     */
    private boolean onChangeViewModelRecordingType(androidx.lifecycle.LiveData<java.lang.String> ViewModelRecordingType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the checked state of both launch type radio buttons together, so they are
     * always updated as a pair.
     */
    private boolean onChangeViewModelSelectedLaunchType(androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchType> ViewModelSelectedLaunchType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes only the visibility of estimatedFlightTimeText, not its text.
     */
    private boolean onChangeViewModelIsEstimatedFlightTimeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEstimatedFlightTimeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes only the rotation of launchTypeArrow.
     */
    private boolean onChangeViewModelIsLaunchTypeExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLaunchTypeExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes only the control type text.
     */
    private boolean onChangeViewModelControlType(androidx.lifecycle.LiveData<java.lang.String> ViewModelControlType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes only the text of estimatedFlightTimeText, not its visibility.
     */
    private boolean onChangeViewModelGetEstimatedFlightTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetEstimatedFlightTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes four views at once: the no-camera message, its hint and both arrows.
     */
    private boolean onChangeViewModelNoCameraMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNoCameraMessageVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each block whose mask meets the taken bits, it reads the
     * LiveData from the model, re-registers that slot's observer and derives the view value. Then
     * it writes each derived value to its views under the same mask. A mask of 0x6000 plus one
     * slot bit means the block runs when that slot changed, when the model was replaced or when a
     * full bind was requested.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a LiveData change that arrives
        // while this method runs sets a fresh bit for the next pass, instead of being cleared
        // unseen by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every block in this pass uses the same instance even if
        // setViewModel runs in the meantime.
        com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
        // These locals start at null, false, 0 or 0.0f. Each one is overwritten by its read block
        // before the write phase uses it under the same mask, so for example the 0.0f alpha
        // default never reaches the view.
        java.lang.Boolean viewModelIsSavingNewProfileAvailableGetValue = null;
        float ViewModelIsSavingNewProfileAvailableViewSaveNewProfileAndroidAlpha = 0.0f;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSavingNewProfileAvailable = null;
        boolean safeUnboxViewModelIsSavingNewProfileAvailableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCameraTypeSettingsVisibility = null;
        java.lang.Boolean viewModelCameraTypeSettingsVisibilityGetValue = null;
        java.lang.Boolean viewModelNoCameraMessageVisibleGetValue = null;
        com.garderix.planner.entities.InfoBoxState viewModelIsMissionWithMergedWaypointGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCameraTypeSummary = null;
        java.lang.String viewModelSafetyProfileNameGetValue = null;
        java.lang.String viewModelControlTypeGetValue = null;
        java.lang.Boolean viewModelIsSpeedTooHighGetValue = null;
        boolean safeUnboxViewModelIsSpeedTooHighGetValue = false;
        boolean viewModelDeleteProfileButtonVisible = false;
        boolean viewModelIsLaunchTypeSelectionAvailable = false;
        java.lang.String viewModelGetCurrentProfileName = null;
        int viewModelDeleteProfileButtonVisibleViewDeleteProfileAndroidViewViewGONEViewViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSpeedTooHigh = null;
        com.garderix.shared.entities.launch_new.LaunchType viewModelSelectedLaunchTypeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEstimatedFlightTimeVisible = null;
        java.lang.Boolean viewModelIsEstimatedFlightTimeVisibleGetValue = null;
        boolean safeUnboxViewModelIsEstimatedFlightTimeVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLaunchTypeExpanded = null;
        java.lang.Boolean viewModelIsLaunchTypeExpandedGetValue = null;
        boolean safeUnboxViewModelIsLaunchTypeExpandedGetValue = false;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState> viewModelIsMissionWithMergedWaypoint = null;
        int viewModelIsSpeedTooHighViewSpeedTooHighMsgAndroidViewViewGONEViewViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRecordingType = null;
        java.lang.String viewModelRecordingTypeGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchType> viewModelSelectedLaunchType = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSafetyProfileName = null;
        java.lang.String viewModelGetEstimatedFlightTimeGetValue = null;
        int viewModelIsEstimatedFlightTimeVisibleViewEstimatedFlightTimeAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int viewModelIsLaunchTypeExpandedLaunchTypeArrowRotation = 0;
        java.lang.String viewModelCameraTypeSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelControlType = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetEstimatedFlightTime = null;
        boolean viewModelSelectedLaunchTypeGetValueLaunchTypeVIRTUALSTICK = false;
        boolean viewModelSelectedLaunchTypeGetValueLaunchTypeWAYPOINT = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNoCameraMessageVisible = null;
        boolean safeUnboxViewModelNoCameraMessageVisibleGetValue = false;
        boolean viewModelNoCameraMessageVisibleGetValueSafeUnboxViewModelNoCameraMessageVisibleGetValue = false;

        // 0x7fff covers the slot bits 0x1 to 0x1000 plus 0x2000 and 0x4000. When none of them is
        // set, the whole read phase is skipped.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Example: if isSavingNewProfileAvailable holds null or false, safeUnbox gives false
            // and the button alpha becomes 0.5; true gives 1.0.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSavingNewProfileAvailable()
                        viewModelIsSavingNewProfileAvailable = viewModel.isSavingNewProfileAvailable();
                    }
                    // This call runs even when the getter returned null. It moves the slot-0
                    // observer to whichever LiveData the model returns now, and drops it when
                    // there is none, so a model that hands out a new LiveData instance is still
                    // followed.
                    updateLiveDataRegistration(0, viewModelIsSavingNewProfileAvailable);


                    if (viewModelIsSavingNewProfileAvailable != null) {
                        // read viewModel.isSavingNewProfileAvailable()
                        viewModelIsSavingNewProfileAvailableGetValue = viewModelIsSavingNewProfileAvailable.getValue();
                    }
                    // read safeUnbox(viewModel.isSavingNewProfileAvailable())
                    safeUnboxViewModelIsSavingNewProfileAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSavingNewProfileAvailableGetValue);
                if((dirtyFlags & 0x6001L) != 0) {
                    // Bits 0x8000 and above are set only in the local copy, to record the branch
                    // taken. They are never written back to mDirtyFlags.
                    if(safeUnboxViewModelIsSavingNewProfileAvailableGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read safeUnbox(viewModel.isSavingNewProfileAvailable()) ? 1.0f : 0.5f
                    ViewModelIsSavingNewProfileAvailableViewSaveNewProfileAndroidAlpha = ((safeUnboxViewModelIsSavingNewProfileAvailableGetValue) ? (1.0f) : (0.5f));
            }
            // The raw Boolean, which may be null, is passed on without unboxing. How a null is
            // shown is left to BindingAdapters.setVisible.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCameraTypeSettingsVisibility()
                        viewModelCameraTypeSettingsVisibility = viewModel.getCameraTypeSettingsVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelCameraTypeSettingsVisibility);


                    if (viewModelCameraTypeSettingsVisibility != null) {
                        // read viewModel.getCameraTypeSettingsVisibility()
                        viewModelCameraTypeSettingsVisibilityGetValue = viewModelCameraTypeSettingsVisibility.getValue();
                    }
            }
            // The summary string is passed as read. A null value reaches
            // TextViewBindingAdapter.setText unchanged.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCameraTypeSummary()
                        viewModelCameraTypeSummary = viewModel.getCameraTypeSummary();
                    }
                    updateLiveDataRegistration(2, viewModelCameraTypeSummary);


                    if (viewModelCameraTypeSummary != null) {
                        // read viewModel.getCameraTypeSummary()
                        viewModelCameraTypeSummaryGetValue = viewModelCameraTypeSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSafetyProfileName()
                        viewModelSafetyProfileName = viewModel.getSafetyProfileName();
                    }
                    updateLiveDataRegistration(3, viewModelSafetyProfileName);


                    if (viewModelSafetyProfileName != null) {
                        // read viewModel.getSafetyProfileName()
                        viewModelSafetyProfileNameGetValue = viewModelSafetyProfileName.getValue();
                    }
            }
            // These three values come from plain getters, not LiveData, so no slot is registered
            // for them. A change inside the model shows only after setViewModel or invalidateAll
            // sets bit 0x2000 or 0x4000 again.
            if ((dirtyFlags & 0x6000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDeleteProfileButtonVisible()
                        viewModelDeleteProfileButtonVisible = viewModel.isDeleteProfileButtonVisible();
                        // read viewModel.isLaunchTypeSelectionAvailable()
                        viewModelIsLaunchTypeSelectionAvailable = viewModel.isLaunchTypeSelectionAvailable();
                        // read viewModel.getCurrentProfileName()
                        viewModelGetCurrentProfileName = viewModel.getCurrentProfileName();
                    }
                if((dirtyFlags & 0x6000L) != 0) {
                    // Example: false maps to View.GONE, which also removes the delete button from
                    // the layout rather than only hiding it.
                    if(viewModelDeleteProfileButtonVisible) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.isDeleteProfileButtonVisible() ? View.VISIBLE : View.GONE
                    viewModelDeleteProfileButtonVisibleViewDeleteProfileAndroidViewViewGONEViewViewVISIBLE = ((viewModelDeleteProfileButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null value and false both map to GONE for speedTooHighMsg; only true shows it.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSpeedTooHigh()
                        viewModelIsSpeedTooHigh = viewModel.isSpeedTooHigh();
                    }
                    updateLiveDataRegistration(4, viewModelIsSpeedTooHigh);


                    if (viewModelIsSpeedTooHigh != null) {
                        // read viewModel.isSpeedTooHigh()
                        viewModelIsSpeedTooHighGetValue = viewModelIsSpeedTooHigh.getValue();
                    }
                    // read safeUnbox(viewModel.isSpeedTooHigh())
                    safeUnboxViewModelIsSpeedTooHighGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSpeedTooHighGetValue);
                if((dirtyFlags & 0x6010L) != 0) {
                    if(safeUnboxViewModelIsSpeedTooHighGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read safeUnbox(viewModel.isSpeedTooHigh()) ? View.VISIBLE : View.GONE
                    viewModelIsSpeedTooHighViewSpeedTooHighMsgAndroidViewViewGONEViewViewVISIBLE = ((safeUnboxViewModelIsSpeedTooHighGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The InfoBoxState is handed to InfoBox.setInfoBoxState as read, null included.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMissionWithMergedWaypoint()
                        viewModelIsMissionWithMergedWaypoint = viewModel.isMissionWithMergedWaypoint();
                    }
                    updateLiveDataRegistration(5, viewModelIsMissionWithMergedWaypoint);


                    if (viewModelIsMissionWithMergedWaypoint != null) {
                        // read viewModel.isMissionWithMergedWaypoint()
                        viewModelIsMissionWithMergedWaypointGetValue = viewModelIsMissionWithMergedWaypoint.getValue();
                    }
            }
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRecordingType()
                        viewModelRecordingType = viewModel.getRecordingType();
                    }
                    updateLiveDataRegistration(6, viewModelRecordingType);


                    if (viewModelRecordingType != null) {
                        // read viewModel.getRecordingType()
                        viewModelRecordingTypeGetValue = viewModelRecordingType.getValue();
                    }
            }
            // Both checked flags are derived from one read, so the two radio buttons never reflect
            // different values of the same LiveData.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedLaunchType()
                        viewModelSelectedLaunchType = viewModel.getSelectedLaunchType();
                    }
                    updateLiveDataRegistration(7, viewModelSelectedLaunchType);


                    if (viewModelSelectedLaunchType != null) {
                        // read viewModel.getSelectedLaunchType()
                        viewModelSelectedLaunchTypeGetValue = viewModelSelectedLaunchType.getValue();
                    }


                    // read viewModel.getSelectedLaunchType() == LaunchType.VIRTUAL_STICK
                    viewModelSelectedLaunchTypeGetValueLaunchTypeVIRTUALSTICK = (viewModelSelectedLaunchTypeGetValue) == (LaunchType.VIRTUAL_STICK);
                    // read viewModel.getSelectedLaunchType() == LaunchType.WAYPOINT
                    viewModelSelectedLaunchTypeGetValueLaunchTypeWAYPOINT = (viewModelSelectedLaunchTypeGetValue) == (LaunchType.WAYPOINT);
            }
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEstimatedFlightTimeVisible()
                        viewModelIsEstimatedFlightTimeVisible = viewModel.isEstimatedFlightTimeVisible();
                    }
                    updateLiveDataRegistration(8, viewModelIsEstimatedFlightTimeVisible);


                    if (viewModelIsEstimatedFlightTimeVisible != null) {
                        // read viewModel.isEstimatedFlightTimeVisible()
                        viewModelIsEstimatedFlightTimeVisibleGetValue = viewModelIsEstimatedFlightTimeVisible.getValue();
                    }
                    // read safeUnbox(viewModel.isEstimatedFlightTimeVisible())
                    safeUnboxViewModelIsEstimatedFlightTimeVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEstimatedFlightTimeVisibleGetValue);
                if((dirtyFlags & 0x6100L) != 0) {
                    if(safeUnboxViewModelIsEstimatedFlightTimeVisibleGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read safeUnbox(viewModel.isEstimatedFlightTimeVisible()) ? View.VISIBLE : View.GONE
                    viewModelIsEstimatedFlightTimeVisibleViewEstimatedFlightTimeAndroidViewViewVISIBLEAndroidViewViewGONE = ((safeUnboxViewModelIsEstimatedFlightTimeVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: expanded true rotates the arrow 90 degrees; false or null sets it back to
            // 0.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLaunchTypeExpanded()
                        viewModelIsLaunchTypeExpanded = viewModel.isLaunchTypeExpanded();
                    }
                    updateLiveDataRegistration(9, viewModelIsLaunchTypeExpanded);


                    if (viewModelIsLaunchTypeExpanded != null) {
                        // read viewModel.isLaunchTypeExpanded()
                        viewModelIsLaunchTypeExpandedGetValue = viewModelIsLaunchTypeExpanded.getValue();
                    }
                    // read safeUnbox(viewModel.isLaunchTypeExpanded())
                    safeUnboxViewModelIsLaunchTypeExpandedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLaunchTypeExpandedGetValue);
                if((dirtyFlags & 0x6200L) != 0) {
                    if(safeUnboxViewModelIsLaunchTypeExpandedGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read safeUnbox(viewModel.isLaunchTypeExpanded()) ? 90 : 0
                    viewModelIsLaunchTypeExpandedLaunchTypeArrowRotation = ((safeUnboxViewModelIsLaunchTypeExpandedGetValue) ? (90) : (0));
            }
            // The control type string reaches controlTypeText as read, null included.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getControlType()
                        viewModelControlType = viewModel.getControlType();
                    }
                    updateLiveDataRegistration(10, viewModelControlType);


                    if (viewModelControlType != null) {
                        // read viewModel.getControlType()
                        viewModelControlTypeGetValue = viewModelControlType.getValue();
                    }
            }
            // The flight time text has its own slot, 11, separate from its visibility in slot 8. A
            // new text value therefore does not change whether the view is shown.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEstimatedFlightTime()
                        viewModelGetEstimatedFlightTime = viewModel.getEstimatedFlightTime();
                    }
                    updateLiveDataRegistration(11, viewModelGetEstimatedFlightTime);


                    if (viewModelGetEstimatedFlightTime != null) {
                        // read viewModel.getEstimatedFlightTime()
                        viewModelGetEstimatedFlightTimeGetValue = viewModelGetEstimatedFlightTime.getValue();
                    }
            }
            // The message and hint get the raw Boolean, while the arrows get the negation of its
            // unboxed value. For null, the message and hint receive null and the arrows receive
            // true. For true, the message and hint receive true and the arrows receive false.
            if ((dirtyFlags & 0x7000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getNoCameraMessageVisible()
                            viewModelNoCameraMessageVisible = viewModel.getNoCameraMessageVisible();
                        }
                        updateLiveDataRegistration(12, viewModelNoCameraMessageVisible);


                        if (viewModelNoCameraMessageVisible != null) {
                            // read viewModel.getNoCameraMessageVisible()
                            viewModelNoCameraMessageVisibleGetValue = viewModelNoCameraMessageVisible.getValue();
                        }
                    // read safeUnbox(viewModel.getNoCameraMessageVisible())
                    safeUnboxViewModelNoCameraMessageVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoCameraMessageVisibleGetValue);


                    // read !safeUnbox(viewModel.getNoCameraMessageVisible())
                    viewModelNoCameraMessageVisibleGetValueSafeUnboxViewModelNoCameraMessageVisibleGetValue = !(safeUnboxViewModelNoCameraMessageVisibleGetValue);
            }
        }
        // Only a full bind sets 0x4000, so the listeners and the two fixed button texts from
        // string resources are applied on the first bind and after invalidateAll, never on an
        // ordinary LiveData change.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.cameraType.setOnClickListener(mCameraTypeClickListener);
            this.controlType.setOnClickListener(mControlTypeClickListener);
            this.deleteProfile.setOnClickListener(mDeleteProfileClickListener);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.deleteProfile, this.deleteProfile.getResources().getString(R.string.delete));
            this.layoutLaunchType.setOnClickListener(mLaunchTypeClickListener);
            this.safetyLayout.setOnClickListener(mSafetyClickListener);
            this.saveFab.setOnClickListener(mSaveClickListener);
            this.recordingTypeLayout.setOnClickListener(mRecordingTypeClickListener);
            this.saveNewProfile.setOnClickListener(mSaveNewProfileClickListener);
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.saveNewProfile, this.saveNewProfile.getResources().getString(R.string.save_new_profile));
        }
        // The write phase starts here. Each mask below matches the read block that derived its
        // value, so a value is written only in a pass that computed it.
        if ((dirtyFlags & 0x6002L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.cameraType, viewModelCameraTypeSettingsVisibilityGetValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            com.garderix.planner.customui.other.InfoBox.setInfoBoxState(this.containsMergedWpsMsg, viewModelIsMissionWithMergedWaypointGetValue);
        }
        // profileNameText and launchTypeContainer share the delete button's block because all
        // three values come from plain getters, refreshed only by the 0x2000 and 0x4000 bits.
        if ((dirtyFlags & 0x6000L) != 0) {

            this.deleteProfile.setVisibility(viewModelDeleteProfileButtonVisibleViewDeleteProfileAndroidViewViewGONEViewViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileNameText, viewModelGetCurrentProfileName);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.launchTypeContainer, viewModelIsLaunchTypeSelectionAvailable);
        }
        // The four views are always written together, so the message, its hint and the two arrows
        // never show values from different passes.
        if ((dirtyFlags & 0x7000L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.noCameraMessageText, viewModelNoCameraMessageVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.cameraTypeArrow, viewModelNoCameraMessageVisibleGetValueSafeUnboxViewModelNoCameraMessageVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.noCameraHintText, viewModelNoCameraMessageVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.recordingTypeArrow, viewModelNoCameraMessageVisibleGetValueSafeUnboxViewModelNoCameraMessageVisibleGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cameraTypeSummaryText, viewModelCameraTypeSummaryGetValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.controlTypeText, viewModelControlTypeGetValue);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.safetyProfileNameText, viewModelSafetyProfileNameGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // setRotation exists only from API level 11. On older builds the arrow keeps the
            // rotation set in the layout.
            if (getBuildSdkInt() >= 11) {
                this.launchTypeArrow.setRotation(viewModelIsLaunchTypeExpandedLaunchTypeArrowRotation);
            }
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.estimatedFlightTimeText, viewModelGetEstimatedFlightTimeGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            this.estimatedFlightTimeText.setVisibility(viewModelIsEstimatedFlightTimeVisibleViewEstimatedFlightTimeAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordingTypeText, viewModelRecordingTypeGetValue);
        }
        // The two radio buttons are set one after the other from the pair of flags derived above.
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioVirtualStick, viewModelSelectedLaunchTypeGetValueLaunchTypeVIRTUALSTICK);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioWaypoint, viewModelSelectedLaunchTypeGetValueLaunchTypeWAYPOINT);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // setAlpha likewise needs API level 11. On older builds the button keeps full opacity
            // from the layout whatever the model says.
            if (getBuildSdkInt() >= 11) {
                this.saveNewProfile.setAlpha(ViewModelIsSavingNewProfileAvailableViewSaveNewProfileAndroidAlpha);
            }
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            this.speedTooHighMsg.setVisibility(viewModelIsSpeedTooHighViewSpeedTooHighMsgAndroidViewViewGONEViewViewVISIBLE);
        }
    }

    /**
     * Reads mViewModel once, then runs the handler that belongs to the sourceId. When no model is
     * set, the click does nothing, and an id outside 1 to 8 matches no case and is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_4 = false;
        // viewModel
        com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_5 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_6 = false;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull_2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_2) {




                    // This call is not blocked by the 0.5 alpha that a false
                    // isSavingNewProfileAvailable gives the button. The click still reaches the
                    // model, which decides what to do.
                    viewModel.onSaveNewProfileClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull_4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_4) {




                    // Reached from the cameraType view through source id 4.
                    viewModel.onCameraTypeClick();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull_6 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_6) {




                    // Reached from layoutLaunchType through source id 7. The expanded state that
                    // turns the arrow comes back through slot 9.
                    viewModel.onLaunchTypeClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull_5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_5) {




                    // Reached from safetyLayout through source id 6.
                    viewModel.onSafetyClick();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull_3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_3) {




                    // Reached from saveFab through source id 8.
                    viewModel.onSaveClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    // Reached from recordingTypeLayout through source id 3.
                    viewModel.onRecordingTypeClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from deleteProfile through source id 1. While
                    // isDeleteProfileButtonVisible gave GONE, the button cannot be clicked.
                    viewModel.onDeleteLaunchProfileClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    // Reached from the controlType view through source id 5.
                    viewModel.onControlTypeClick();
                }
                break;
            }
        }
    }
}
