/*
 * Implements the calibration layout binding. It turns four LiveData values of the view model into
 * button visibility, a loading overlay, alert data and an altitude text, and it routes six button
 * clicks back to view model methods. Every change sets a bit in mDirtyFlags: setViewModel sets
 * one, onFieldChange sets one when an observed LiveData reports, and invalidateAll sets one. A
 * requested rebind ends in executeBindings, which copies and clears the flags under the lock and
 * then refreshes only the views whose mask matches. Clicks go through listener objects built with
 * a numeric source id that _internalCallbackOnClick switches on.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

public class FragmentCalibrationBindingImpl extends FragmentCalibrationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 11 to 14 are found by view id. Slots 0 to 10 are the views the layout marks
        // for binding, which mapBindings locates by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.windows_fragment, 11);
        sViewsWithIds.put(R.id.horizontal_center, 12);
        sViewsWithIds.put(R.id.alertBox, 13);
        sViewsWithIds.put(R.id.button_confirm, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final com.garderix.planner.customui.other.Alert mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Each callback field holds a listener built with its own source id, and the number in the
     * field name is not that id. For example, mCallback133 carries id 1 and mCallback138 carries
     * id 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback138;
    @Nullable
    private final android.view.View.OnClickListener mCallback136;
    @Nullable
    private final android.view.View.OnClickListener mCallback134;
    @Nullable
    private final android.view.View.OnClickListener mCallback137;
    @Nullable
    private final android.view.View.OnClickListener mCallback135;
    @Nullable
    private final android.view.View.OnClickListener mCallback133;

    public FragmentCalibrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 15 slots, one for each index cast below, with slot 0 being the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, matching the four LiveData registrations, slots 0 to 3,
        // in executeBindings. Views are passed in the base constructor's parameter order; for
        // example, slot 13 becomes alertBox and slot 14 becomes buttonConfirm.
        super(bindingComponent, root, 4
            , (com.garderix.planner.customui.other.AlertBox) bindings[13]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[2]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[6]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[14]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[8]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[4]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[7]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[3]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            );
        // Clears the binding tags on the tagged views now that they are held in fields.
        this.buttonAbortCalibration.setTag(null);
        this.buttonCancel.setTag(null);
        this.buttonFinishHorizontal.setTag(null);
        this.buttonFinishVertical.setTag(null);
        this.buttonMoveGimbalDown.setTag(null);
        this.buttonMoveGimbalForward.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.other.Alert) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll. This ensures the first pass, which
        // attaches them under flag 0x20, finds them non-null.
        mCallback138 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback136 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback134 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback137 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback135 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback133 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 is flag 5, which every mask in
                // executeBindings includes, so the next pass refreshes every bound view and
                // reattaches the click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, including the all-ones starting value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the view model. setViewModel passes the same id to
        // notifyPropertyChanged.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 (flag 4) belongs to all four masks 0x31, 0x32, 0x34 and 0x38. A new view
            // model therefore makes the next pass re-read and re-register all four LiveData
            // values.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of the bindable view model property before scheduling the rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, from 0 to 3. Any other id
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonState((androidx.lifecycle.LiveData<com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoadingOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTooCloseToFirstWaypointAlertMessage((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData>) object, fieldId);
            case 3 :
                return onChangeViewModelAltitudeAboveAsset((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonState(androidx.lifecycle.LiveData<com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState> ViewModelButtonState, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. A true result tells the base class a
        // rebind is needed, while a false result leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoadingOn, int fieldId) {
        // Same rule for the isLoadingOn slot, which marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTooCloseToFirstWaypointAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelTooCloseToFirstWaypointAlertMessage, int fieldId) {
        // Same rule for the alert message slot, which marks bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAltitudeAboveAsset(androidx.lifecycle.LiveData<java.lang.String> ViewModelAltitudeAboveAsset, int fieldId) {
        // Same rule for the altitude slot, which marks bit 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsLoadingOnGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAltitudeAboveAsset = null;
        boolean viewModelButtonStateFinishCalibration = false;
        boolean viewModelAltitudeAboveAssetGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingOn = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelTooCloseToFirstWaypointAlertMessage = null;
        com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState viewModelButtonStateGetValue = null;
        java.lang.String viewModelAltitudeAboveAssetGetValue1 = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState> viewModelButtonState = null;
        java.lang.String viewModelAltitudeAboveAssetGetValue = null;
        boolean viewModelButtonStateCancel = false;
        com.garderix.planner.entities.eventbus.AlertData viewModelTooCloseToFirstWaypointAlertMessageGetValue = null;
        boolean viewModelButtonStateShowCalibrationUsersInstructions = false;
        boolean viewModelButtonStateVerticalCalibrationFinish = false;
        boolean viewModelButtonStateMoveGimbalForward = false;
        // Reads mViewModel once, so the whole pass works on one instance even if setViewModel runs
        // meanwhile.
        com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
        boolean viewModelButtonStateHorizontalCalibrationFinish = false;

        // 0x3f covers flags 0 to 5. When none of them is set, nothing is read here.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 combines the button-state bit, the view model bit and the full-refresh
            // bit. For example, after a buttonState change only 0x1 is set: 0x31 matches here,
            // while the 0x32, 0x34 and 0x38 sections are skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.buttonState
                    viewModelButtonState = null;
                if (viewModel != null) {
                    // read viewModel.buttonState
                    viewModelButtonState = viewModel.getButtonState();
                }
                // Observes this LiveData in slot 0, or drops the observer when the value is null,
                // so later changes come back through onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelButtonState);


                if (viewModelButtonState != null) {
                    // read viewModel.buttonState.getValue()
                    viewModelButtonStateGetValue = viewModelButtonState.getValue();
                }

                    // This flag is true for any state other than WAITING_FOR_CALIBRATION_CONFIRM,
                    // including a null state. The cancel flag below is true only for that state,
                    // so buttonAbortCalibration and the LinearLayout in slot 5 are shown in
                    // complementary cases.
                    viewModelButtonStateShowCalibrationUsersInstructions = (viewModelButtonStateGetValue) != (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_CALIBRATION_CONFIRM);
                    viewModelButtonStateVerticalCalibrationFinish = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_FINISH);
                    viewModelButtonStateMoveGimbalForward = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_GIMBAL_PITCH);
                    viewModelButtonStateCancel = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_CALIBRATION_CONFIRM);
                    // This flag is true for WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH and
                    // later controls buttonMoveGimbalDown.
                    viewModelButtonStateFinishCalibration = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH);
                    viewModelButtonStateHorizontalCalibrationFinish = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.isLoadingOn
                    viewModelIsLoadingOn = null;
                if (viewModel != null) {
                    // read viewModel.isLoadingOn
                    viewModelIsLoadingOn = viewModel.isLoadingOn();
                }
                // Slot 1 observes isLoadingOn. If either the view model or the LiveData is
                // missing, the value read below stays null.
                updateLiveDataRegistration(1, viewModelIsLoadingOn);


                if (viewModelIsLoadingOn != null) {
                    // read viewModel.isLoadingOn.getValue()
                    viewModelIsLoadingOnGetValue = viewModelIsLoadingOn.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.tooCloseToFirstWaypointAlertMessage
                    viewModelTooCloseToFirstWaypointAlertMessage = null;
                if (viewModel != null) {
                    // read viewModel.tooCloseToFirstWaypointAlertMessage
                    viewModelTooCloseToFirstWaypointAlertMessage = viewModel.getTooCloseToFirstWaypointAlertMessage();
                }
                // Slot 2 observes the alert message LiveData.
                updateLiveDataRegistration(2, viewModelTooCloseToFirstWaypointAlertMessage);


                if (viewModelTooCloseToFirstWaypointAlertMessage != null) {
                    // read viewModel.tooCloseToFirstWaypointAlertMessage.getValue()
                    viewModelTooCloseToFirstWaypointAlertMessageGetValue = viewModelTooCloseToFirstWaypointAlertMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel.altitudeAboveAsset
                    viewModelAltitudeAboveAsset = null;
                if (viewModel != null) {
                    // read viewModel.altitudeAboveAsset
                    viewModelAltitudeAboveAsset = viewModel.getAltitudeAboveAsset();
                }
                // Slot 3 observes the altitude LiveData.
                updateLiveDataRegistration(3, viewModelAltitudeAboveAsset);


                if (viewModelAltitudeAboveAsset != null) {
                    // read viewModel.altitudeAboveAsset.getValue()
                    viewModelAltitudeAboveAssetGetValue = viewModelAltitudeAboveAsset.getValue();
                }


                // Records in the local flag copy which branch the ternary takes: 0x80 for a
                // non-null altitude and 0x40 for null. A null altitude then becomes "", so the
                // text view is emptied rather than keeping its old text.
                viewModelAltitudeAboveAssetGetValueBoolean = (viewModelAltitudeAboveAssetGetValue) != (null);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelAltitudeAboveAssetGetValueBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }



                    // read viewModel.altitudeAboveAsset.getValue() != null ? viewModel.altitudeAboveAsset.getValue() : ""
                    viewModelAltitudeAboveAssetGetValue1 = ((viewModelAltitudeAboveAssetGetValueBoolean) ? (viewModelAltitudeAboveAssetGetValue) : (""));
            }
        }
        // Shows each calibration button only in the state computed for it above. Example: in state
        // WAITING_FOR_VERTICAL_CALIBRATION_FINISH, buttonFinishVertical and buttonAbortCalibration
        // are visible and the other four views are hidden.
        if ((dirtyFlags & 0x31L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonAbortCalibration, viewModelButtonStateShowCalibrationUsersInstructions);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonFinishHorizontal, viewModelButtonStateHorizontalCalibrationFinish);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonFinishVertical, viewModelButtonStateVerticalCalibrationFinish);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonMoveGimbalDown, viewModelButtonStateFinishCalibration);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonMoveGimbalForward, viewModelButtonStateMoveGimbalForward);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, viewModelButtonStateCancel);
        }
        // The listeners never change, so they are attached only on a full refresh (0x20) and not
        // on view model or LiveData changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonAbortCalibration.setOnClickListener(mCallback133);
            this.buttonCancel.setOnClickListener(mCallback136);
            this.buttonFinishHorizontal.setOnClickListener(mCallback138);
            this.buttonFinishVertical.setOnClickListener(mCallback135);
            this.buttonMoveGimbalDown.setOnClickListener(mCallback137);
            this.buttonMoveGimbalForward.setOnClickListener(mCallback134);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passes the loading flag as read, which stays null if no view model or value exists.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.loadingView, viewModelIsLoadingOnGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Alert.setData pushes the current alert message, or null, into the Alert in slot 1.
            com.garderix.planner.customui.other.Alert.setData(this.mboundView1, viewModelTooCloseToFirstWaypointAlertMessageGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Shows the altitude text, or an empty string when the LiveData has no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelAltitudeAboveAssetGetValue1);
        }
    }
    /**
     * Receives the clicks of the six listeners, and sourceId selects the action. Each case copies
     * mViewModel into a local before checking it, so a concurrent setViewModel cannot null it
     * between the check and the call. A click with no view model does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from buttonAbortCalibration's listener.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClick();
                }
                break;
            }
            // Id 2 comes from buttonMoveGimbalForward.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSetGimbalForwardClick();
                }
                break;
            }
            // Id 3 comes from buttonFinishVertical.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFinishCalibrationClick();
                }
                break;
            }
            // Id 4 comes from buttonCancel.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCancelConfirm();
                }
                break;
            }
            // Id 5 comes from buttonMoveGimbalDown.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSetGimbalDownClick();
                }
                break;
            }
            // Id 6 comes from buttonFinishHorizontal. It calls the same method as id 3, so both
            // finish buttons share one view model handler.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFinishCalibrationClick();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x20. The masks in executeBindings rely on the bit layout listed
     * below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonState
        flag 1 (0x2L): viewModel.isLoadingOn
        flag 2 (0x4L): viewModel.tooCloseToFirstWaypointAlertMessage
        flag 3 (0x8L): viewModel.altitudeAboveAsset
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.altitudeAboveAsset.getValue() != null ? viewModel.altitudeAboveAsset.getValue() : ""
        flag 7 (0x80L): viewModel.altitudeAboveAsset.getValue() != null ? viewModel.altitudeAboveAsset.getValue() : ""
    flag mapping end*/
}
