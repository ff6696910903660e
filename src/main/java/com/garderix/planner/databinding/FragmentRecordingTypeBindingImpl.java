/*
 * Keeps the recording-type screen's views in step with a LaunchRecordingTypeViewModel and sends
 * user input back to it. setViewModel, invalidateAll and onFieldChange only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits, re-reads
 * only the view model values whose bits are set, and pushes them into checked states, visibility
 * and text. Clicks on the option rows go through numbered callbacks into _internalCallbackOnClick,
 * which calls the matching view model method. Two inverse listeners copy the checkbox state and
 * the folder-name text back into MutableLiveData. Each method below that reads or updates
 * mDirtyFlags does so while holding the lock on this binding.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;
import com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel;

/**
 * Implements the callback Listener so that clicks from the seven mCallback objects, each built
 * with this binding and a source id, arrive at _internalCallbackOnClick, which switches on that
 * id.
 */
public class FragmentRecordingTypeBindingImpl extends FragmentRecordingTypeBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no bound expressions, so mapBindings still places them in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots 31 and 32 given here are the indices the private constructor casts to the
        // StandardMenuTitleView and to the CardView it passes to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 31);
        sViewsWithIds.put(R.id.writeImageSuffixes, 32);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    /**
     * Each mboundViewN is the view stored at index N of the bindings array. For example,
     * mboundView11 is bindings[11], a RadioButton that executeBindings checks only when the photo
     * mode is PRECISE_STOPPING.
     */
    @NonNull
    private final android.widget.RadioButton mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    private final android.widget.RadioButton mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.RadioButton mboundView15;
    @NonNull
    private final android.widget.FrameLayout mboundView16;
    @NonNull
    private final android.widget.CheckBox mboundView17;
    @NonNull
    private final com.garderix.planner.customui.other.Divider mboundView18;
    @NonNull
    private final android.widget.RelativeLayout mboundView19;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView20;
    @NonNull
    private final com.garderix.planner.customui.other.Divider mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView26;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RadioButton mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.RadioButton mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    /**
     * The number in each callback field's name is not its source id. The constructor gives
     * mCallback56 id 1 through to mCallback62 id 7, and the ids are what _internalCallbackOnClick
     * matches.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    // listener class
    private androidx.databinding.InverseBindingListener mboundView17androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user toggles mboundView17. It reads the box's new checked state and stores
        // it in the view model's isAutoResumeMissionAfterPhotoTakenIsChecked. The listener is
        // attached only in the 0x800 pass of executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked
            boolean isAutoResumeMissionAfterPhotoTakenIsCheckedViewModelValue = mboundView17.isChecked();
            // viewModel != null
            LaunchRecordingTypeViewModel viewModel = mViewModel;
            // viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked != null
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked = null;
            // mViewModel is read once into a local. If there is no view model, or it returns no
            // LiveData, the toggle is not stored anywhere and the checkbox keeps its own state
            // until the next rebind.
            if (viewModel != null) {
                viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked = viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked();
                if (viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked != null) {
                    // viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked.setValue(inverse)
                    viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked.setValue(isAutoResumeMissionAfterPhotoTakenIsCheckedViewModelValue);
                }
            }
        }
    };
    /**
     * Two-way link for the newFolderName EditText. After each text change it copies the current
     * text into the view model's getNewFolderName LiveData.
     */
    private androidx.databinding.InverseBindingListener newFolderNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newFolderName
            java.lang.String newFolderNameandroidTextAttrChanged1 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newFolderName);
            // viewModel != null
            LaunchRecordingTypeViewModel viewModel = mViewModel;
            // viewModel.newFolderName != null
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewFolderName = null;
            // viewModel.newFolderName.setValue(inverse)
            if (viewModel != null) {
                // As with the checkbox, a missing view model or LiveData drops the typed text
                // silently.
                viewModelNewFolderName = viewModel.getNewFolderName();
                if (viewModelNewFolderName != null) {
                    // This write reaches onFieldChange case 7, which sets bit 0x80.
                    // executeBindings then calls setText on newFolderName with the value just
                    // typed.
                    viewModelNewFolderName.setValue(newFolderNameandroidTextAttrChanged1);
                }
            }
        }
    };

    /**
     * Bit n (0x1 to 0x200) marks the LiveData watched under local field id n, in the order of the
     * onFieldChange cases. For example, case 9, the camera timer data, sets 0x200. Bit 0x400 means
     * the view model was replaced, and 0x800 means a full rebind. The all-ones start value is
     * overwritten with 0x800 by the invalidateAll call at the end of the constructor.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated root and returns an array of 33 slots, indices 0 to 32, which
     * the private constructor unpacks by index.
     */
    public FragmentRecordingTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentRecordingTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed here matches the ten local field ids 0 to 9 used by
        // updateLiveDataRegistration and onFieldChange. The cast views after it become the public
        // fields of the base class.
        super(bindingComponent, root, 10
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[27]
            , (android.widget.EditText) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (com.garderix.planner.customui.other.InfoBox) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.other.DhSeekBar) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[30]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[24]
            );
        // Each bound view's tag is cleared once the view has been taken from the bindings array,
        // so the views do not keep the tag that mapBindings used to find them.
        this.createNewFolderSwitch.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RadioButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.RadioButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.RadioButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.FrameLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.CheckBox) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.garderix.planner.customui.other.Divider) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.RadioButton) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (com.garderix.planner.customui.other.Divider) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView26 = (androidx.cardview.widget.CardView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RadioButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.newFolderName.setTag(null);
        this.otherSettings.setTag(null);
        this.panoramaWarning.setTag(null);
        this.rlLaunchMissionWarningBack.setTag(null);
        this.seekbar.setTag(null);
        this.setFocusProgrammaticallySettings.setTag(null);
        this.setFocusProgrammaticallySwitch.setTag(null);
        this.writeImageSuffixesSwitch.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // listeners
        mCallback59 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback62 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        mCallback56 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback57 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback60 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback58 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback61 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        // Called last so that the first executeBindings sees bit 0x800. That pass reads every
        // value and attaches the click and inverse listeners.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x800. Every mask tested in executeBindings includes
     * 0x800, so the next pass recomputes every binding and re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set, that is, between a change being
     * recorded and executeBindings clearing the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 25, the same id that setViewModel announces through
     * notifyPropertyChanged. Any other id returns false and leaves the binding untouched. The cast
     * fails if a non-LaunchRecordingTypeViewModel object is passed with id 25.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x400. Every value mask in executeBindings contains
     * 0x400, so the next pass re-reads all values and re-registers each LiveData against the new
     * model. The listeners are not re-attached, because they read mViewModel when they fire.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Maps a local field id back to the LiveData it watches. Ids 0 to 9 are the ones passed to
     * updateLiveDataRegistration in executeBindings. Any other id returns false, so no rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetPanoramaWarningState((androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedPhotoMode((androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode>) object, fieldId);
            case 2 :
                return onChangeViewModelIsAutoResumeMissionAfterPhotoTakenIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsSetFocusProgrammaticallyEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSelectedRecordingType((androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchRecordingType>) object, fieldId);
            case 5 :
                return onChangeViewModelAssistedPhotoModeOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsCreateNewFolderEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelGetNewFolderName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsWriteImageSuffixesEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelCameraTimerData((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets bit 1 << localFieldId, here 0x1 for id 0, but only when fieldId
     * equals BR._all. It returns true in that case and false otherwise. The same pattern repeats
     * for ids 1 to 9.
     */
    private boolean onChangeViewModelGetPanoramaWarningState(androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState> ViewModelGetPanoramaWarningState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPhotoMode(androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode> ViewModelSelectedPhotoMode, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 is the only watched Boolean that is also written back by a listener, through
     * mboundView17androidCheckedAttrChanged.
     */
    private boolean onChangeViewModelIsAutoResumeMissionAfterPhotoTakenIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAutoResumeMissionAfterPhotoTakenIsChecked, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSetFocusProgrammaticallyEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSetFocusProgrammaticallyEnabled, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedRecordingType(androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchRecordingType> ViewModelSelectedRecordingType, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAssistedPhotoModeOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAssistedPhotoModeOptionVisible, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCreateNewFolderEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCreateNewFolderEnabled, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7 is the folder-name text. It is written both by the user through the inverse listener
     * and by anything else that sets the LiveData, and either path marks 0x80.
     */
    private boolean onChangeViewModelGetNewFolderName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetNewFolderName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWriteImageSuffixesEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsWriteImageSuffixesEnabled, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives only the timer label text, mboundView22. The timer section's visibility
     * comes from the photo mode bit 0x2.
     */
    private boolean onChangeViewModelCameraTimerData(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData> ViewModelCameraTimerData, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. The first reads values from the view model for each dirty group, and
     * the second writes them to the views. A group whose bits are clear keeps its locals at their
     * defaults but is also not applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock. A change that arrives while this method runs
        // sets a fresh bit for the next pass instead of being wiped by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCameraTimerDataCurrentValueJavaLangObjectNullJavaLangStringViewModelCameraTimerDataCurrentValue = null;
        boolean viewModelIsPreciseStopping = false;
        java.lang.Boolean viewModelAssistedPhotoModeOptionVisibleGetValue = null;
        boolean viewModelIsNewFolderCreationSupported = false;
        float viewModelCameraTimerDataCurrentValueJavaLangObjectNull = 0.0f;
        boolean viewModelIsHybrid = false;
        boolean viewModelIsTimerBased = false;
        com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode viewModelSelectedPhotoModeGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData> viewModelCameraTimerData = null;
        java.lang.Boolean viewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValue = null;
        boolean viewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValue = false;
        java.lang.Boolean viewModelIsSetFocusProgrammaticallyEnabledGetValue = null;
        boolean viewModelIsSetFocusProgrammaticallyEnabledGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsSetFocusProgrammaticallyEnabledGetValue = false;
        java.lang.Boolean viewModelIsCreateNewFolderEnabledGetValue = null;
        int viewModelIsCreateNewFolderEnabledViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAssistedPhotoModeOptionVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCreateNewFolderEnabled = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.InfoBoxState> viewModelGetPanoramaWarningState = null;
        com.garderix.planner.entities.InfoBoxState viewModelGetPanoramaWarningStateGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode> viewModelSelectedPhotoMode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetNewFolderName = null;
        java.lang.String viewModelGetNewFolderNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSetFocusProgrammaticallyEnabled = null;
        boolean viewModelIsCreateNewFolderEnabledGetValueBoolean = false;
        androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchRecordingType> viewModelSelectedRecordingType = null;
        com.garderix.shared.entities.launch_new.LaunchRecordingType viewModelSelectedRecordingTypeGetValue = null;
        boolean viewModelIsPhoto = false;
        boolean viewModelIsVideo = false;
        boolean viewModelIsNothing = false;
        com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData firstParameter = null;
        boolean viewModelIsPreciseNotStopping = false;
        boolean viewModelIsShowFocusForMetadataSettingsViewVISIBLEViewGONE = false;
        boolean viewModelIsNewFolderCreationSupportedViewModelIsShowFocusForMetadataSettings = false;
        // The view model is read once, so a setViewModel call made during this pass affects only
        // the next pass.
        com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
        java.lang.String viewModelCameraTimerDataCurrentValueFloatToStringViewModelCameraTimerDataCurrentValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsWriteImageSuffixesEnabled = null;
        java.lang.Boolean viewModelIsWriteImageSuffixesEnabledGetValue = null;
        boolean viewModelIsWriteImageSuffixesEnabledGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsWriteImageSuffixesEnabledGetValue = false;

        // 0xfff covers bits 0x1 to 0x800. Without any of them there is nothing to read, and the
        // apply blocks below are skipped as well.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is 0x800 | 0x400 | 0x1: the panorama warning is re-read on a full rebind, a
            // new view model, or a change to its own LiveData. The other masks follow the same
            // pattern with their own bit.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPanoramaWarningState
                        viewModelGetPanoramaWarningState = viewModel.getPanoramaWarningState();
                    }
                    // Moves the observer for id 0 to whatever LiveData the current view model
                    // returns, so later changes to it come back as onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelGetPanoramaWarningState);


                    if (viewModelGetPanoramaWarningState != null) {
                        // read viewModel.getPanoramaWarningState.getValue()
                        viewModelGetPanoramaWarningStateGetValue = viewModelGetPanoramaWarningState.getValue();
                    }
            }
            // showFocusForMetadataSettings and isNewFolderCreationSupported are plain calls, not
            // LiveData. They are re-read only when the view model is set or everything is
            // invalidated, so a change inside the view model does not reach these views on its
            // own.
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusForMetadataSettings()
                        viewModelIsShowFocusForMetadataSettingsViewVISIBLEViewGONE = viewModel.showFocusForMetadataSettings();
                        // read viewModel.isNewFolderCreationSupported()
                        viewModelIsNewFolderCreationSupported = viewModel.isNewFolderCreationSupported();
                    }


                    if((dirtyFlags & 0xc00L) != 0) {
                        if(viewModelIsNewFolderCreationSupported) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                // read viewModelIsNewFolderCreationSupported || viewModelIsShowFocusForMetadataSettings
                viewModelIsNewFolderCreationSupportedViewModelIsShowFocusForMetadataSettings = viewModelIsNewFolderCreationSupported || viewModelIsShowFocusForMetadataSettingsViewVISIBLEViewGONE;
            }
            // The four photo-mode flags compare the enum value by identity. When the LiveData or
            // its value is null, all four are false and none of the four photo-mode radio buttons
            // is checked.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedPhotoMode
                        viewModelSelectedPhotoMode = viewModel.getSelectedPhotoMode();
                    }
                    updateLiveDataRegistration(1, viewModelSelectedPhotoMode);


                    if (viewModelSelectedPhotoMode != null) {
                        // read viewModel.getSelectedPhotoMode.getValue()
                        viewModelSelectedPhotoModeGetValue = viewModelSelectedPhotoMode.getValue();
                    }


                // read viewModelSelectedPhotoModeGetValue == com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.TIMER_BASED
                viewModelIsTimerBased = (viewModelSelectedPhotoModeGetValue) == (com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.TIMER_BASED);


                // read viewModelSelectedPhotoModeGetValue == com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
                viewModelIsPreciseNotStopping = (viewModelSelectedPhotoModeGetValue) == (com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING);


                // read viewModelSelectedPhotoModeGetValue == com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.PRECISE_STOPPING
                viewModelIsPreciseStopping = (viewModelSelectedPhotoModeGetValue) == (com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.PRECISE_STOPPING);


                // read viewModelSelectedPhotoModeGetValue == com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.HYBRID
                viewModelIsHybrid = (viewModelSelectedPhotoModeGetValue) == (com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode.HYBRID);
            }
            // safeUnbox turns a null Boolean into false, so a missing value leaves the checkbox
            // unchecked.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked
                        viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked = viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked();
                    }
                    updateLiveDataRegistration(2, viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked);


                    if (viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked != null) {
                        // read viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked.getValue()
                        viewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValue = viewModelIsAutoResumeMissionAfterPhotoTakenIsChecked.getValue();
                    }


                    // read safeUnbox(viewModel.isAutoResumeMissionAfterPhotoTakenIsChecked.getValue())
                    viewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValue);
            }
            // Same null handling as above: no LiveData or no value gives false for the focus
            // switch.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSetFocusProgrammaticallyEnabled
                        viewModelIsSetFocusProgrammaticallyEnabled = viewModel.isSetFocusProgrammaticallyEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelIsSetFocusProgrammaticallyEnabled);


                    if (viewModelIsSetFocusProgrammaticallyEnabled != null) {
                        // read viewModel.isSetFocusProgrammaticallyEnabled.getValue()
                        viewModelIsSetFocusProgrammaticallyEnabledGetValue = viewModelIsSetFocusProgrammaticallyEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.isSetFocusProgrammaticallyEnabled.getValue())
                    viewModelIsSetFocusProgrammaticallyEnabledGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsSetFocusProgrammaticallyEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSetFocusProgrammaticallyEnabledGetValue);
            }
            // A null recording type makes PHOTO, VIDEO and NOTHING all false. No type button is
            // checked, and the photo-only views mboundView8 and mboundView9 are hidden.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedRecordingType
                        viewModelSelectedRecordingType = viewModel.getSelectedRecordingType();
                    }
                    updateLiveDataRegistration(4, viewModelSelectedRecordingType);


                    if (viewModelSelectedRecordingType != null) {
                        // read viewModel.getSelectedRecordingType.getValue()
                        viewModelSelectedRecordingTypeGetValue = viewModelSelectedRecordingType.getValue();
                    }


                // read viewModelSelectedRecordingTypeGetValue == com.garderix.shared.entities.launch_new.LaunchRecordingType.PHOTO
                viewModelIsPhoto = (viewModelSelectedRecordingTypeGetValue) == (com.garderix.shared.entities.launch_new.LaunchRecordingType.PHOTO);


                // read viewModelSelectedRecordingTypeGetValue == com.garderix.shared.entities.launch_new.LaunchRecordingType.NOTHING
                viewModelIsNothing = (viewModelSelectedRecordingTypeGetValue) == (com.garderix.shared.entities.launch_new.LaunchRecordingType.NOTHING);


                // read viewModelSelectedRecordingTypeGetValue == com.garderix.shared.entities.launch_new.LaunchRecordingType.VIDEO
                viewModelIsVideo = (viewModelSelectedRecordingTypeGetValue) == (com.garderix.shared.entities.launch_new.LaunchRecordingType.VIDEO);
            }
            // This value stays a possibly-null Boolean. It is handed to BindingAdapters.setVisible
            // unchanged, without safeUnbox.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.assistedPhotoModeOptionVisible()
                        viewModelAssistedPhotoModeOptionVisible = viewModel.assistedPhotoModeOptionVisible();
                    }
                    updateLiveDataRegistration(5, viewModelAssistedPhotoModeOptionVisible);


                    if (viewModelAssistedPhotoModeOptionVisible != null) {
                        // read viewModel.assistedPhotoModeOptionVisible().getValue()
                        viewModelAssistedPhotoModeOptionVisibleGetValue = viewModelAssistedPhotoModeOptionVisible.getValue();
                    }
            }
            // One unboxed flag feeds two views. It sets the createNewFolderSwitch checked state
            // and shows newFolderName as VISIBLE when true, or GONE when false or null.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCreateNewFolderEnabled()
                        viewModelIsCreateNewFolderEnabled = viewModel.isCreateNewFolderEnabled();
                    }
                    updateLiveDataRegistration(6, viewModelIsCreateNewFolderEnabled);


                    if (viewModelIsCreateNewFolderEnabled != null) {
                        // read viewModel.isCreateNewFolderEnabled().getValue()
                        viewModelIsCreateNewFolderEnabledGetValue = viewModelIsCreateNewFolderEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.isCreateNewFolderEnabled().getValue())
                    viewModelIsCreateNewFolderEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCreateNewFolderEnabledGetValue);


                    if((dirtyFlags & 0xc40L) != 0) {
                        if(viewModelIsCreateNewFolderEnabledGetValueBoolean) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                // read safeUnbox(viewModel.isCreateNewFolderEnabled().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsCreateNewFolderEnabledViewVISIBLEViewGONE = (viewModelIsCreateNewFolderEnabledGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The folder name is kept as a possibly-null String and passed straight to setText on
            // newFolderName.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNewFolderName
                        viewModelGetNewFolderName = viewModel.getNewFolderName();
                    }
                    updateLiveDataRegistration(7, viewModelGetNewFolderName);


                    if (viewModelGetNewFolderName != null) {
                        // read viewModel.getNewFolderName.getValue()
                        viewModelGetNewFolderNameGetValue = viewModelGetNewFolderName.getValue();
                    }
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, the write-image-suffixes flag. A null value unboxes
            // to false.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isWriteImageSuffixesEnabled
                        viewModelIsWriteImageSuffixesEnabled = viewModel.isWriteImageSuffixesEnabled();
                    }
                    updateLiveDataRegistration(8, viewModelIsWriteImageSuffixesEnabled);


                    if (viewModelIsWriteImageSuffixesEnabled != null) {
                        // read viewModel.isWriteImageSuffixesEnabled.getValue()
                        viewModelIsWriteImageSuffixesEnabledGetValue = viewModelIsWriteImageSuffixesEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.isWriteImageSuffixesEnabled.getValue())
                    viewModelIsWriteImageSuffixesEnabledGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsWriteImageSuffixesEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsWriteImageSuffixesEnabledGetValue);
            }
            // 0xe00 is 0x800 | 0x400 | 0x200. The label text is rebuilt whenever the timer
            // LiveData changes.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCameraTimerData
                        viewModelCameraTimerData = viewModel.getCameraTimerData();
                    }
                    updateLiveDataRegistration(9, viewModelCameraTimerData);


                    if (viewModelCameraTimerData != null) {
                        // read viewModel.getCameraTimerData.getValue()
                        firstParameter = viewModelCameraTimerData.getValue();
                    }


                // firstParameter is the CameraTimerData value. Only its getCurrentValue float is
                // used here.
                if(firstParameter != null) {
                    // read viewModel.getCameraTimerData.getValue().getCurrentValue()
                    viewModelCameraTimerDataCurrentValueJavaLangObjectNull = firstParameter.getCurrentValue();
                }
                // a missing timer value is shown as 0.0
                viewModelCameraTimerDataCurrentValueFloatToStringViewModelCameraTimerDataCurrentValue = java.lang.Float.toString(viewModelCameraTimerDataCurrentValueJavaLangObjectNull);

                // The float's string form fills the trigger_camera_period resource format. For
                // example, a current value of 2.5f becomes "2.5" and is substituted into that
                // string from mboundView22's resources.
                viewModelCameraTimerDataCurrentValueJavaLangObjectNullJavaLangStringViewModelCameraTimerDataCurrentValue = java.lang.String.format(mboundView22.getResources().getString(R.string.trigger_camera_period), viewModelCameraTimerDataCurrentValueFloatToStringViewModelCameraTimerDataCurrentValue);
            }
        }


        // Apply phase. Each block repeats the mask from the read phase, so a view changes only
        // when the value it depends on was recomputed in this pass.
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.createNewFolderSwitch, viewModelIsCreateNewFolderEnabledGetValueBoolean);
            this.newFolderName.setVisibility(viewModelIsCreateNewFolderEnabledViewVISIBLEViewGONE);
        }
        // Only a full invalidate (0x800) attaches listeners. A new view model (0x400) does not,
        // because every listener looks up mViewModel when it runs.
        if ((dirtyFlags & 0x800L) != 0) {

            // Row-to-callback wiring: rows 2, 4 and 6 carry ids 1 to 3 (photo, video, nothing).
            // Rows 10, 12, 14 and 19 carry ids 4 to 7 (precise stopping, not stopping, assisted,
            // timer based).
            this.mboundView10.setOnClickListener(mCallback59);
            this.mboundView12.setOnClickListener(mCallback60);
            this.mboundView14.setOnClickListener(mCallback61);
            this.mboundView19.setOnClickListener(mCallback62);
            // No OnCheckedChangeListener is set, only the inverse listener. Any other
            // checked-change listener placed on mboundView17 is replaced here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView17, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView17androidCheckedAttrChanged);
            this.mboundView2.setOnClickListener(mCallback56);
            this.mboundView4.setOnClickListener(mCallback57);
            this.mboundView6.setOnClickListener(mCallback58);
            // Only the after-change inverse listener is attached to newFolderName. The before, on
            // and after text callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newFolderName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newFolderNameandroidTextAttrChanged);
        }
        // Photo-mode apply: mboundView11 is checked for PRECISE_STOPPING, mboundView13 for
        // PRECISE_NOT_STOPPING, mboundView15 for HYBRID and mboundView20 for TIMER_BASED.
        // mboundView16 and mboundView18 show only for HYBRID. mboundView21, mboundView22 and the
        // seekbar show only for TIMER_BASED.
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, viewModelIsPreciseStopping);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView13, viewModelIsPreciseNotStopping);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView15, viewModelIsHybrid);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView20, viewModelIsTimerBased);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView16, viewModelIsHybrid);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView18, viewModelIsHybrid);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView21, viewModelIsTimerBased);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView22, viewModelIsTimerBased);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.seekbar, viewModelIsTimerBased);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // mboundView14 is the row whose click calls onPhotoModeAssistedClick and that holds
            // mboundView15, the button checked for HYBRID. This row is shown or hidden by
            // assistedPhotoModeOptionVisible.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView14, viewModelAssistedPhotoModeOptionVisibleGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // This checked state is the forward half of the two-way link. The reverse half is the
            // listener attached in the 0x800 block.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView17, viewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsAutoResumeMissionAfterPhotoTakenIsCheckedGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // Sets the formatted timer label built in the read phase. If no timer data exists, the
            // label shows the value 0.0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelCameraTimerDataCurrentValueJavaLangObjectNullJavaLangStringViewModelCameraTimerDataCurrentValue);
        }
        // The outer otherSettings container is visible if either inner part is. mboundView26
        // follows isNewFolderCreationSupported, and setFocusProgrammaticallySettings follows
        // showFocusForMetadataSettings.
        if ((dirtyFlags & 0xc00L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView26, viewModelIsNewFolderCreationSupported);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.otherSettings, viewModelIsNewFolderCreationSupportedViewModelIsShowFocusForMetadataSettings);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.setFocusProgrammaticallySettings, viewModelIsShowFocusForMetadataSettingsViewVISIBLEViewGONE);
        }
        // Recording-type apply: mboundView3 is checked for PHOTO, mboundView5 for VIDEO and
        // mboundView7 for NOTHING. The photo-only views mboundView8 and mboundView9 show only for
        // PHOTO.
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelIsPhoto);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelIsVideo);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelIsNothing);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView8, viewModelIsPhoto);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView9, viewModelIsPhoto);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // While the user types, the inverse listener writes the text into the LiveData. That
            // change marks 0x80, and this call sets the same text back on newFolderName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newFolderName, viewModelGetNewFolderNameGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Passes a possibly-null InfoBoxState to InfoBox.setInfoBoxState for the
            // panoramaWarning box.
            com.garderix.planner.customui.other.InfoBox.setInfoBoxState(this.panoramaWarning, viewModelGetPanoramaWarningStateGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The switch mirrors isSetFocusProgrammaticallyEnabled. No inverse listener is
            // attached to it here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.setFocusProgrammaticallySwitch, viewModelIsSetFocusProgrammaticallyEnabledGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsSetFocusProgrammaticallyEnabledGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // Like the focus switch, writeImageSuffixesSwitch only receives the value; nothing
            // here writes its state back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.writeImageSuffixesSwitch, viewModelIsWriteImageSuffixesEnabledGetValueJavaLangObjectNullJavaLangBooleanValueViewModelIsWriteImageSuffixesEnabledGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor. Ids 1 to 3 set the
        // recording type, and ids 4 to 7 set the photo mode. An id outside 1 to 7 does nothing.
        switch(sourceId) {
            // Id 7 comes from row mboundView19, next to mboundView20, the button checked for
            // TIMER_BASED.
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The view model is read into a local before the null check, so the check and the
                // call use the same object even if setViewModel runs in between. With no view
                // model the click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPhotoModeTimerBasedClick();
                }
                break;
            }
            // Id 1 comes from row mboundView2, which holds mboundView3, the button checked for
            // PHOTO.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRecordingTypePhotoClick();
                }
                break;
            }
            // Id 2 comes from row mboundView4, which holds mboundView5, the button checked for
            // VIDEO.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRecordingTypeVideoClick();
                }
                break;
            }
            // Id 5 comes from row mboundView12, which holds mboundView13, the button checked for
            // PRECISE_NOT_STOPPING.
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPhotoModeNotStoppingClick();
                }
                break;
            }
            // Id 3 comes from row mboundView6, which holds mboundView7, the button checked for
            // NOTHING.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRecordingTypeNothingClick();
                }
                break;
            }
            // Id 6 comes from row mboundView14, the row whose visibility follows
            // assistedPhotoModeOptionVisible.
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPhotoModeAssistedClick();
                }
                break;
            }
            // Id 4 comes from row mboundView10, which holds mboundView11, the button checked for
            // PRECISE_STOPPING.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The click only asks the view model to change. The radio buttons change
                    // later, when the photo-mode LiveData updates, onFieldChange marks 0x2 and
                    // executeBindings runs.
                    viewModel.onPhotoModePreciseStoppingClick();
                }
                break;
            }
        }
    }
}
