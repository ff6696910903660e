/*
 * Binds the calibration screen's views to a CalibrationViewModel: the constructor maps fourteen
 * views, wires six click listeners, then requests a full bind. setViewModel and the four LiveData
 * observers each set a bit in the shared mDirtyFlags mask, and requestRebind later runs
 * executeBindings, which snapshots the mask and refreshes only the views whose bits are set.
 * Clicks arrive through _internalCallbackOnClick keyed by source id and are forwarded to the view
 * model, doing nothing while no view model is set. After construction, every read or write of
 * mDirtyFlags happens under synchronized(this).
 */
package com.garderix.planner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;
import com.garderix.planner.utils.BindingAdapters;

public class FragmentCalibrationBindingLandImpl extends FragmentCalibrationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts to map.
        sIncludes = null;
        // Views located by id rather than by binding tag, each mapped to its slot in the bindings
        // array: the fragment container to 11, the alert box to 12 and the confirm button to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.windows_fragment, 11);
        sViewsWithIds.put(R.id.alertBox, 12);
        sViewsWithIds.put(R.id.button_confirm, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.garderix.planner.customui.other.Alert alertView;
    @NonNull
    private final LinearLayout confirmButtonsLayout;
    @NonNull
    private final TextView altitudeText;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x20 before any
     * bind. Bit meanings: 0x1 buttonState changed, 0x2 isLoadingOn changed, 0x4 alert message
     * changed, 0x8 altitude changed, 0x10 view model replaced, 0x20 full rebind including click
     * listeners.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public FragmentCalibrationBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 14-slot array, indices 0 to 13, which the
        // private constructor then unpacks into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCalibrationBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching the registration indices 0 to 3
        // used in executeBindings; the null leaves the base-class view in that position empty for
        // this layout.
        super(bindingComponent, root, 4
            , (com.garderix.planner.customui.other.AlertBox) bindings[12]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[2]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[6]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[13]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[8]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[4]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[7]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[3]
            , null
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            );
        // Each mapped view has its tag cleared once it is held in a field.
        this.buttonAbortCalibration.setTag(null);
        this.buttonCancel.setTag(null);
        this.buttonFinishHorizontal.setTag(null);
        this.buttonFinishVertical.setTag(null);
        this.buttonMoveGimbalDown.setTag(null);
        this.buttonMoveGimbalForward.setTag(null);
        this.loadingView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.alertView = (com.garderix.planner.customui.other.Alert) bindings[1];
        this.alertView.setTag(null);
        this.confirmButtonsLayout = (android.widget.LinearLayout) bindings[5];
        this.confirmButtonsLayout.setTag(null);
        this.altitudeText = (android.widget.TextView) bindings[9];
        this.altitudeText.setTag(null);
        // Stores this binding on the root view so later lookups from the root return it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback8 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // Without this call no bind would be scheduled until setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every mask tested in executeBindings (0x31, 0x32, 0x34,
                // 0x38 and 0x20) includes that bit, so all views, observers and listeners are
                // refreshed.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the mask, and again after any
            // setter call or observed LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 25, the same id setViewModel announces through notifyPropertyChanged, is
        // handled; any other id returns false so the caller knows this layout has no such
        // variable.
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel ViewModel) {
        // The field is written outside the lock and only the 0x10 bit is set under it; observers
        // on the old view model's LiveData are swapped during the next executeBindings, not here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 buttonState, 1
        // isLoadingOn, 2 alert message, 3 altitude. Returning true tells the base class a rebind
        // is needed.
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
        // fieldId 0 means the LiveData's whole value changed; any other field id is ignored and
        // returns false, as in the three handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoadingOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTooCloseToFirstWaypointAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelTooCloseToFirstWaypointAlertMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAltitudeAboveAsset(androidx.lifecycle.LiveData<java.lang.String> ViewModelAltitudeAboveAsset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAltitudeAboveAssetJavaLangBooleanFalse = false;
        boolean _else_isAbortVisible = false;
        boolean viewModelButtonStateWAITINGFORVERTICALCALIBRATIONFINISH = false;
        boolean viewModelButtonStateWAITINGFORVERTICALCALIBRATIONGIMBALPITCH = false;
        java.lang.String viewModelAltitudeAboveAssetJavaLangObjectNullViewModelAltitudeAboveAssetGetValue = null;
        java.lang.Boolean viewModelIsLoadingOnGetValue = null;
        boolean viewModelButtonStateWAITINGFORCALIBRATIONCONFIRM = false;
        com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelTooCloseToFirstWaypointAlertMessage = null;
        boolean viewModelButtonStateWAITINGFORHORIZONTALCALIBRATIONFINISH = false;
        com.garderix.planner.entities.eventbus.AlertData viewModelTooCloseToFirstWaypointAlertMessageGetValue = null;
        com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState viewModelButtonStateGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState> viewModelButtonState = null;
        boolean viewModelButtonStateWAITINGFORHORIZONTALCALIBRATIONGIMBALPITCH = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAltitudeAboveAsset = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingOn = null;

        // 0x3f covers every source bit; each inner block tests its own bit together with 0x10 and
        // 0x20, so a new view model or a full rebind rereads every LiveData.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonState
                        viewModelButtonState = viewModel.getButtonState();
                    }
                    // Re-registering slot 0 replaces any observer left from a previous view model;
                    // with no view model the null argument leaves the slot unobserved.
                    updateLiveDataRegistration(0, viewModelButtonState);


                if (viewModelButtonState != null) {
                    // read viewModel.buttonState.getValue()
                    viewModelButtonStateGetValue = viewModelButtonState.getValue();
                }

                    // Each flag is true for exactly one state, and a null view model or null value
                    // leaves all five false. Example: WAITING_FOR_VERTICAL_CALIBRATION_FINISH
                    // makes only buttonFinishVertical visible among these, while the abort button
                    // stays visible.
                    viewModelButtonStateWAITINGFORVERTICALCALIBRATIONFINISH = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_FINISH);
                    viewModelButtonStateWAITINGFORVERTICALCALIBRATIONGIMBALPITCH = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_GIMBAL_PITCH);
                    viewModelButtonStateWAITINGFORCALIBRATIONCONFIRM = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_CALIBRATION_CONFIRM);
                    viewModelButtonStateWAITINGFORHORIZONTALCALIBRATIONGIMBALPITCH = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH);
                    viewModelButtonStateWAITINGFORHORIZONTALCALIBRATIONFINISH = (viewModelButtonStateGetValue) == (com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH);

                    // Abort is visible in every state except WAITING_FOR_CALIBRATION_CONFIRM,
                    // including a null state, so it and confirmButtonsLayout are never shown
                    // together.
                    if (!viewModelButtonStateWAITINGFORCALIBRATIONCONFIRM) {
                        // read !viewModel.buttonState.getValue() == com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState.WAITING_FOR_CALIBRATION_CONFIRM
                        _else_isAbortVisible = !viewModelButtonStateWAITINGFORCALIBRATIONCONFIRM;
                    }
            }

            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isLoadingOn
                        viewModelIsLoadingOn = viewModel.isLoadingOn();
                    }
                    updateLiveDataRegistration(1, viewModelIsLoadingOn);


                // The Boolean stays boxed and is null when there is no view model or the LiveData
                // holds no value yet.
                if (viewModelIsLoadingOn != null) {
                    // read viewModel.isLoadingOn.getValue()
                    viewModelIsLoadingOnGetValue = viewModelIsLoadingOn.getValue();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.tooCloseToFirstWaypointAlertMessage
                        viewModelTooCloseToFirstWaypointAlertMessage = viewModel.getTooCloseToFirstWaypointAlertMessage();
                    }
                    updateLiveDataRegistration(2, viewModelTooCloseToFirstWaypointAlertMessage);


                // The alert value may be null and is handed to Alert.setData unchanged.
                if (viewModelTooCloseToFirstWaypointAlertMessage != null) {
                    // read viewModel.tooCloseToFirstWaypointAlertMessage.getValue()
                    viewModelTooCloseToFirstWaypointAlertMessageGetValue = viewModelTooCloseToFirstWaypointAlertMessage.getValue();
                }
            }

            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.altitudeAboveAsset
                        viewModelAltitudeAboveAsset = viewModel.getAltitudeAboveAsset();
                    }
                    updateLiveDataRegistration(3, viewModelAltitudeAboveAsset);


                if (viewModelAltitudeAboveAsset != null) {
                    // read viewModel.altitudeAboveAsset.getValue()
                    viewModelAltitudeAboveAssetJavaLangObjectNullViewModelAltitudeAboveAssetGetValue = viewModelAltitudeAboveAsset.getValue();
                }


                // read viewModel.altitudeAboveAsset.getValue() != null
                androidxDatabindingViewDataBindingSafeUnboxViewModelAltitudeAboveAssetJavaLangBooleanFalse = (viewModelAltitudeAboveAssetJavaLangObjectNullViewModelAltitudeAboveAssetGetValue) != (null);
            if((dirtyFlags & 0x38L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelAltitudeAboveAssetJavaLangBooleanFalse) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            }
        }

        // Listeners are attached only on a full-rebind pass; the listener objects are final, so
        // passes triggered by data changes have no need to reattach them.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonAbortCalibration.setOnClickListener(mCallback2);
            this.buttonCancel.setOnClickListener(mCallback8);
            this.buttonFinishHorizontal.setOnClickListener(mCallback10);
            this.buttonFinishVertical.setOnClickListener(mCallback7);
            this.buttonMoveGimbalDown.setOnClickListener(mCallback9);
            this.buttonMoveGimbalForward.setOnClickListener(mCallback6);
        }
        // All six state-driven visibilities are reapplied together whenever the state, the view
        // model or a full rebind is flagged.
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapters.setVisible(this.buttonAbortCalibration, _else_isAbortVisible);
            BindingAdapters.setVisible(this.buttonFinishHorizontal, viewModelButtonStateWAITINGFORHORIZONTALCALIBRATIONFINISH);
            BindingAdapters.setVisible(this.buttonFinishVertical, viewModelButtonStateWAITINGFORVERTICALCALIBRATIONFINISH);
            BindingAdapters.setVisible(this.buttonMoveGimbalDown, viewModelButtonStateWAITINGFORHORIZONTALCALIBRATIONGIMBALPITCH);
            BindingAdapters.setVisible(this.buttonMoveGimbalForward, viewModelButtonStateWAITINGFORVERTICALCALIBRATIONGIMBALPITCH);
            BindingAdapters.setVisible(this.confirmButtonsLayout, viewModelButtonStateWAITINGFORCALIBRATIONCONFIRM);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passes the possibly null Boolean straight to BindingAdapters.setVisible.
            BindingAdapters.setVisible(this.loadingView, viewModelIsLoadingOnGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.garderix.planner.customui.other.Alert.setData(this.alertView, viewModelTooCloseToFirstWaypointAlertMessageGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null altitude string is shown as empty text instead of being passed through.
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelAltitudeAboveAssetJavaLangBooleanFalse) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.altitudeText, viewModelAltitudeAboveAssetJavaLangObjectNullViewModelAltitudeAboveAssetGetValue);
            }
            else {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.altitudeText, "");
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the constructor: 1 abort, 2 move gimbal forward, 3 finish vertical,
        // 4 cancel, 5 move gimbal down, 6 finish horizontal. Each case reads mViewModel once into
        // a local, so a concurrent setViewModel cannot null it between the check and the call.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCloseClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSetGimbalForwardClick();
                }
                break;
            }
            case 3: {
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Same handler as source 6: finishing vertical and horizontal calibration both
                    // call onFinishCalibrationClick.
                    viewModel.onFinishCalibrationClick();
                }
                break;
            }
            case 4: {
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The cancel button sits in confirmButtonsLayout, so it is only reachable in
                    // the WAITING_FOR_CALIBRATION_CONFIRM state.
                    viewModel.onCancelConfirm();
                }
                break;
            }
            case 5: {
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSetGimbalDownClick();
                }
                break;
            }
            case 6: {
                // viewModel
                com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFinishCalibrationClick();
                }
                break;
            }
        }
    }
}
