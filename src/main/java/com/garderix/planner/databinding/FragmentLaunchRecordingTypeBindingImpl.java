/*
 * Connects a recording-type settings screen to its view model: three radio rows choose PHOTO,
 * VIDEO or NOTHING, and a photo-mode section with a timer seek bar and period text shows only for
 * some choices. Four LiveData values from the view model are watched, and each change sets one bit
 * in the shared mDirtyFlags word. A new view model sets bit 0x10 and a full invalidate sets bit
 * 0x20. executeBindings later takes and clears those bits and updates only the views whose bit
 * mask matches. Clicks on the seven row layouts pass through numbered callbacks into
 * _internalCallbackOnClick, which calls the matching view-model handler.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.garderix.planner.R;

/**
 * Implements the click Listener interface so that every numbered callback created in the
 * constructor can route back into this one binding.
 */
public class FragmentLaunchRecordingTypeBindingImpl extends FragmentLaunchRecordingTypeBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are listed here so mapBindings still puts
     * them in the array; title_view takes slot 20, the last of the 21 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_view, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    @NonNull
    private final android.widget.RadioButton mboundView12;
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    @NonNull
    private final android.widget.RadioButton mboundView14;
    @NonNull
    private final com.garderix.planner.customui.Divider mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.RelativeLayout mboundView18;
    @NonNull
    private final android.widget.RadioButton mboundView19;
    /**
     * Checked only when the selected recording type is PHOTO; mboundView4 and mboundView6 do the
     * same for VIDEO and NOTHING.
     */
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.RadioButton mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.RadioButton mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // OnClickListeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback18;

    public FragmentLaunchRecordingTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the view array; slots 0 to 19 come from tagged layout views and slot
        // 20 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchRecordingTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots watched through updateLiveDataRegistration, ids 0 to
        // 3. Slots 0, 17 and 20 are passed up to the base class as the root layout, the seek bar
        // and the title view.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.DhSeekBar) bindings[17]
            , (com.garderix.planner.customui.StandardMenuTitleView) bindings[20]
            );
        // Each tagged view has its tag cleared once it has been captured, so the layout's binding
        // tags do not stay on the views.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RadioButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RadioButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RadioButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.garderix.planner.customui.Divider) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.RadioButton) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rlLaunchMissionWarningBack.setTag(null);
        this.seekbar.setTag(null);
        // The root view is tagged with this binding, so a later lookup on the same root finds this
        // instance and does not map the views again.
        setRootTag(root);
        // listeners
        mCallback15 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback13 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        // Sets bit 0x20 so the first binding pass runs every section, including the one that
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This drops any pending bits, but 0x20 falls inside
                // every section mask (0x31, 0x32, 0x34, 0x38), so all views are still recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set, so this reports pending work until the first
            // binding pass clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 16 is accepted. Any other id returns false and leaves the binding as it
        // was, so the caller can try another binding.
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in all four section masks, so a new view model makes every LiveData be
            // read again and registered again on the next pass.
            mDirtyFlags |= 0x10L;
        }
        // The same id 16 is used in setVariable, so observers of the bindable view-model property
        // hear about the swap.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 photo mode, 1 recording
        // type, 2 assisted-option visibility, 3 camera timer data. An unknown slot returns false
        // and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelectedPhotoMode((androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode>) object, fieldId);
            case 1 :
                return onChangeVmSelectedRecordingType((androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchRecordingType>) object, fieldId);
            case 2 :
                return onChangeVmAssistedPhotoModeOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmCameraTimerData((androidx.lifecycle.LiveData<com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectedPhotoMode(androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode> VmSelectedPhotoMode, int fieldId) {
        // Only fieldId 0 marks the photo-mode bit. Any other field id returns false and nothing is
        // redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedRecordingType(androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchRecordingType> VmSelectedRecordingType, int fieldId) {
        // Marks bit 0x2 so that only the section under mask 0x32 (radios 2, 4 and 6 and views 7
        // and 8) runs on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAssistedPhotoModeOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> VmAssistedPhotoModeOptionVisible, int fieldId) {
        // Marks bit 0x4, which selects only the section under mask 0x34 that shows or hides
        // mboundView18.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCameraTimerData(androidx.lifecycle.LiveData<com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData> VmCameraTimerData, int fieldId) {
        // Marks bit 0x8, which selects only the section under mask 0x38 that rebuilds the timer
        // text.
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
        // The flags are copied and cleared together under the lock, so a LiveData change that
        // arrives during this pass sets fresh bits and schedules another pass; it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode> vmSelectedPhotoMode = null;
        com.garderix.core.common.entities.launch_new.RLaunchRecordingType vmSelectedRecordingTypeGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchRecordingType> vmSelectedRecordingType = null;
        com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel vm = mViewModel;
        java.lang.String vmCameraTimerDataCurrentValueJavaLangObjectNullFloatToStringVmCameraTimerDataCurrentValueJavaLangStringVmCameraTimerDataCurrentValue = null;
        boolean vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNull = false;
        boolean gETPHOTOBOOLEANToModeTIMER_BASED = false;
        boolean vmSelectedPhotoModeGetValueEqualsPrecisNotStoppingBoolean = false;
        com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData vmCameraTimerDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmAssistedPhotoModeOptionVisible = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData> vmCameraTimerData = null;
        boolean vmSelectedRecordingTypeGetValueEqualsVideoJavaLangObjectNull = false;
        com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode vmSelectedPhotoModeGetValue = null;
        int vmAssistedPhotoModeOptionVisibleGETBOOLEANToVISIBLEGONEViewVISIBLEViewGONE = 0;
        int vmSelectedPhotoModeGetValueEqualsTimerbasedVmSelectedRecordingTypeGetValueEqualsPhotoVISIBLEVISIBLE = 0;
        int vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNullVISIBLEGONE = 0;
        boolean vmSelectedRecordingTypeGetValueEqualsNothingJavaLangObjectNull = false;
        boolean vmSelectedPhotoModeGetValueEqualsPreciseStoppingBoolean = false;
        boolean vmSelectedPhotoModeGetValueEqualsHybridBoolean = false;

        // Mask 0x3f covers bits 0 to 5. If the only bits set lie outside it, no view-model value
        // is read at all.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs for a photo-mode change (0x1), a new view model (0x10) or an invalidate (0x20).
            // For example, if only the timer data changed, the flags are 0x8, and 0x8 & 0x31 is 0,
            // so this section is skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.selectedPhotoMode
                        vmSelectedPhotoMode = vm.getSelectedPhotoMode();
                    }
                    // Registration happens again on every run, so after a view-model swap the
                    // binding watches the new LiveData in slot 0.
                    updateLiveDataRegistration(0, vmSelectedPhotoMode);


                    // With no view model or no value, vmSelectedPhotoModeGetValue stays null. All
                    // four enum comparisons below are then false, so every photo-mode radio is
                    // unchecked and the timer views get GONE.
                    if (vmSelectedPhotoMode != null) {
                        // read vm.selectedPhotoMode.getValue()
                        vmSelectedPhotoModeGetValue = vmSelectedPhotoMode.getValue();
                    }


                    // read vm.selectedPhotoMode.getValue() == PRECISE_STOPPING
                    vmSelectedPhotoModeGetValueEqualsPreciseStoppingBoolean = (vmSelectedPhotoModeGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode.PRECISE_STOPPING);
                    // read vm.selectedPhotoMode.getValue() == HYBRID
                    vmSelectedPhotoModeGetValueEqualsHybridBoolean = (vmSelectedPhotoModeGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode.HYBRID);
                    // read vm.selectedPhotoMode.getValue() == TIMER_BASED
                    gETPHOTOBOOLEANToModeTIMER_BASED = (vmSelectedPhotoModeGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode.TIMER_BASED);
                    // read vm.selectedPhotoMode.getValue() == PRECISE_NOT_STOPPING
                    vmSelectedPhotoModeGetValueEqualsPrecisNotStoppingBoolean = (vmSelectedPhotoModeGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING);
                // These extra bits are set on the local copy only; mDirtyFlags is not changed.
                if((dirtyFlags & 0x31L) != 0) {
                    if(gETPHOTOBOOLEANToModeTIMER_BASED) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read vm.selectedPhotoMode.getValue() == TIMER_BASED ? View.VISIBLE : View.GONE
                    vmSelectedPhotoModeGetValueEqualsTimerbasedVmSelectedRecordingTypeGetValueEqualsPhotoVISIBLEVISIBLE = ((gETPHOTOBOOLEANToModeTIMER_BASED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Runs for a recording-type change (0x2), a new view model or an invalidate.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.selectedRecordingType
                        vmSelectedRecordingType = vm.getSelectedRecordingType();
                    }
                    updateLiveDataRegistration(1, vmSelectedRecordingType);


                    // A null value makes all three comparisons false, so none of the type radios
                    // is checked, and mboundView7 and mboundView8 are GONE.
                    if (vmSelectedRecordingType != null) {
                        // read vm.selectedRecordingType.getValue()
                        vmSelectedRecordingTypeGetValue = vmSelectedRecordingType.getValue();
                    }


                    // read vm.selectedRecordingType.getValue() == NOTHING
                    vmSelectedRecordingTypeGetValueEqualsNothingJavaLangObjectNull = (vmSelectedRecordingTypeGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchRecordingType.NOTHING);
                    // read vm.selectedRecordingType.getValue() == VIDEO
                    vmSelectedRecordingTypeGetValueEqualsVideoJavaLangObjectNull = (vmSelectedRecordingTypeGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchRecordingType.VIDEO);
                    // read vm.selectedRecordingType.getValue() == PHOTO
                    vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNull = (vmSelectedRecordingTypeGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchRecordingType.PHOTO);
                if((dirtyFlags & 0x32L) != 0) {
                    if(vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read vm.selectedRecordingType.getValue() == PHOTO ? View.VISIBLE : View.GONE
                    vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNullVISIBLEGONE = ((vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Runs for a change in assisted-option visibility (0x4), a new view model or an
            // invalidate.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.assistedPhotoModeOptionVisible()
                        vmAssistedPhotoModeOptionVisible = vm.assistedPhotoModeOptionVisible();
                    }
                    // A missing view model or a null LiveData value unboxes to false below, so
                    // mboundView18 is hidden in those cases.
                    updateLiveDataRegistration(2, vmAssistedPhotoModeOptionVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.assistedPhotoModeOptionVisible().getValue())
                    boolean vmAssistedPhotoModeOptionVisibleValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmAssistedPhotoModeOptionVisible != null ? vmAssistedPhotoModeOptionVisible.getValue() : null);
                if((dirtyFlags & 0x34L) != 0) {
                    if(vmAssistedPhotoModeOptionVisibleValueBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.assistedPhotoModeOptionVisible().getValue()) ? View.VISIBLE : View.GONE
                    vmAssistedPhotoModeOptionVisibleGETBOOLEANToVISIBLEGONEViewVISIBLEViewGONE = ((vmAssistedPhotoModeOptionVisibleValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Runs for a camera-timer change (0x8), a new view model or an invalidate.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (vm != null) {
                        // read vm.cameraTimerData
                        vmCameraTimerData = vm.getCameraTimerData();
                    }
                    updateLiveDataRegistration(3, vmCameraTimerData);


                    // With no data the current value falls back to 0.0f, which becomes "0.0". A
                    // value of 2.5f becomes "2.5". That string is put into the
                    // trigger_camera_period resource text through String.format.
                    if (vmCameraTimerData != null) {
                        // read vm.cameraTimerData.getValue()
                        vmCameraTimerDataGetValue = vmCameraTimerData.getValue();
                    }


                    // read java.lang.Float.toString(vm.cameraTimerData.getValue().getCurrentValue()), 0 when there is no data
                    java.lang.String vmCameraTimerDataCurrentValueString = java.lang.Float.toString(vmCameraTimerDataGetValue != null ? vmCameraTimerDataGetValue.getCurrentValue() : 0.0f);
                    // read @string/trigger_camera_period formatted with the current value
                    vmCameraTimerDataCurrentValueJavaLangObjectNullFloatToStringVmCameraTimerDataCurrentValueJavaLangStringVmCameraTimerDataCurrentValue = java.lang.String.format(this.mboundView16.getResources().getString(R.string.trigger_camera_period), vmCameraTimerDataCurrentValueString);
            }
        }

        // Exactly one of radios 2, 4 and 6 is checked when the type is PHOTO, VIDEO or NOTHING.
        // Views 7 and 8 stay visible only for PHOTO.
        if ((dirtyFlags & 0x32L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView2, vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNull);
            CompoundButtonBindingAdapter.setChecked(this.mboundView4, vmSelectedRecordingTypeGetValueEqualsVideoJavaLangObjectNull);
            CompoundButtonBindingAdapter.setChecked(this.mboundView6, vmSelectedRecordingTypeGetValueEqualsNothingJavaLangObjectNull);
            this.mboundView7.setVisibility(vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNullVISIBLEGONE);
            this.mboundView8.setVisibility(vmSelectedRecordingTypeGetValueEqualsPhotoJavaLangObjectNullVISIBLEGONE);
        }
        // Listeners are attached only on an invalidate. A view-model swap does not need them
        // again, because each click reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback12);
            this.mboundView11.setOnClickListener(mCallback16);
            this.mboundView13.setOnClickListener(mCallback17);
            this.mboundView18.setOnClickListener(mCallback18);
            this.mboundView3.setOnClickListener(mCallback13);
            this.mboundView5.setOnClickListener(mCallback14);
            this.mboundView9.setOnClickListener(mCallback15);
        }
        // Only mboundView16 gets the text; its visibility is set in the photo-mode section under
        // mask 0x31.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, vmCameraTimerDataCurrentValueJavaLangObjectNullFloatToStringVmCameraTimerDataCurrentValueJavaLangStringVmCameraTimerDataCurrentValue);
        }
        // The divider, the period text and the seek bar share one visibility value: VISIBLE only
        // for TIMER_BASED, GONE otherwise. Radio 19 reflects HYBRID.
        if ((dirtyFlags & 0x31L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView10, vmSelectedPhotoModeGetValueEqualsPreciseStoppingBoolean);
            CompoundButtonBindingAdapter.setChecked(this.mboundView12, vmSelectedPhotoModeGetValueEqualsPrecisNotStoppingBoolean);
            CompoundButtonBindingAdapter.setChecked(this.mboundView14, gETPHOTOBOOLEANToModeTIMER_BASED);
            this.mboundView15.setVisibility(vmSelectedPhotoModeGetValueEqualsTimerbasedVmSelectedRecordingTypeGetValueEqualsPhotoVISIBLEVISIBLE);
            this.mboundView16.setVisibility(vmSelectedPhotoModeGetValueEqualsTimerbasedVmSelectedRecordingTypeGetValueEqualsPhotoVISIBLEVISIBLE);
            CompoundButtonBindingAdapter.setChecked(this.mboundView19, vmSelectedPhotoModeGetValueEqualsHybridBoolean);
            this.seekbar.setVisibility(vmSelectedPhotoModeGetValueEqualsTimerbasedVmSelectedRecordingTypeGetValueEqualsPhotoVISIBLEVISIBLE);
        }
        // Only the assisted row's container changes visibility here. Its radio, mboundView19,
        // follows the HYBRID photo mode through mask 0x31.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView18.setVisibility(vmAssistedPhotoModeOptionVisibleGETBOOLEANToVISIBLEGONEViewVISIBLEViewGONE);
        }
    }

    /**
     * The source id picks the view-model handler. Each case reads mViewModel at click time and
     * does nothing when it is null, so a click before setViewModel is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm == null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel vm = mViewModel;



        // An id outside 1 to 7 matches no case and the click is dropped.
        switch(sourceId) {
            // Reached from the mboundView9 row through mCallback15.
            case 4: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    vm.onPhotoModePreciseStoppingClick();
                }
                break;
            }
            // Reached from the mboundView11 row through mCallback16.
            case 5: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    vm.onPhotoModeNotStoppingClick();
                }
                break;
            }
            // Reached from the mboundView1 row through mCallback12.
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    vm.onRecordingTypePhotoClick();
                }
                break;
            }
            // Reached from the mboundView13 row through mCallback17.
            case 6: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    vm.onPhotoModeTimerBasedClick();
                }
                break;
            }
            // Reached from the mboundView3 row through mCallback13.
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    vm.onRecordingTypeVideoClick();
                }
                break;
            }
            // Reached from the mboundView5 row through mCallback14.
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    vm.onRecordingTypeNothingClick();
                }
                break;
            }
            // Reached from the mboundView18 row through mCallback18. That row is shown only while
            // the assisted option is visible.
            case 7: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    vm.onPhotoModeAssistedClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedPhotoMode
        flag 1 (0x2L): viewModel.selectedRecordingType
        flag 2 (0x4L): viewModel.assistedPhotoModeOptionVisible()
        flag 3 (0x8L): viewModel.cameraTimerData
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
