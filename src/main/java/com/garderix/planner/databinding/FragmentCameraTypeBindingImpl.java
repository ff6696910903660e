/*
 * Keeps a camera-type settings screen in step with a LaunchCameraTypeViewModel. It observes five
 * LiveData values from the view model, uses four visibility values to show or hide pairs of views,
 * checks one of three radio buttons from the selected dewarping mode, and forwards clicks on three
 * rows to the view model. setViewModel, invalidateAll and the onChange methods reached through
 * onFieldChange record changes as bits in mDirtyFlags. executeBindings later takes a snapshot of
 * those bits and updates only the views whose masks match. LiveData observers are registered
 * inside executeBindings, so a new view model's values are followed only after the first binding
 * pass that sees it.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Implements the Listener interface so that each of the three OnClickListener instances calls back
 * into _internalCallbackOnClick with its own source id.
 */
public class FragmentCameraTypeBindingImpl extends FragmentCameraTypeBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that are looked up by id, and carry no binding expression, to slots 15 to 18
     * of the bindings array; the constructor hands those slots to the superclass fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_view, 15);
        sViewsWithIds.put(R.id.cameraLensTypeOptions, 16);
        sViewsWithIds.put(R.id.photoFileFormatOptions, 17);
        sViewsWithIds.put(R.id.whiteBalanceOptions, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shown or hidden together with mboundView2 by cameraLensTypeSettingsVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Checked only when the selected dewarping mode is ON.
     */
    @NonNull
    private final android.widget.RadioButton mboundView10;
    /**
     * Click target whose listener calls onDewarpingOffClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    /**
     * Checked only when the selected dewarping mode is OFF.
     */
    @NonNull
    private final android.widget.RadioButton mboundView12;
    /**
     * Shown or hidden together with mboundView14 by whiteBalanceSettingsVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView14;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;
    /**
     * Shown or hidden together with mboundView4 by photoFileFormatSettingsVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView4;
    /**
     * Shown or hidden together with mboundView6 by dewarpingSettingsVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView6;
    /**
     * Click target whose listener calls onDewarpingDoNotChangeClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    /**
     * Checked only when the selected dewarping mode is DO_NOT_CHANGE.
     */
    @NonNull
    private final android.widget.RadioButton mboundView8;
    /**
     * Click target whose listener calls onDewarpingOnClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback233;
    /**
     * Source id 1; it is attached to mboundView7.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback231;
    /**
     * Source id 2; it is attached to mboundView9.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback232;

    public FragmentCameraTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 slots cover bindings indices 0 to 18. Slots 0 to 14 hold the views with bindings,
        // and slots 15 to 18 hold the views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentCameraTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields. It matches registration slots 0 to 4 in
        // executeBindings and the five cases of onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings has already located each view, so each view's tag is reset once its
        // reference is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RadioButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RadioButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.cardview.widget.CardView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.cardview.widget.CardView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.cardview.widget.CardView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RadioButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view, so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback233 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // The listeners are built before invalidateAll so the first binding pass can attach them.
        // Ids 1 to 3 choose the case in _internalCallbackOnClick.
        mCallback231 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback232 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Requests the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 6 (0x40) alone is enough, because every mask
                // tested in executeBindings (0x7f, 0x61, 0x62, 0x64, 0x68, 0x70, 0x40) contains
                // it, so every section runs, including listener setup.
                mDirtyFlags = 0x40L;
        }
        // Only asks for a rebind; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including bits set while a pass is already running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 25, so a caller that sets variables by id can tell
        // that this layout has no such variable.
        boolean variableSet = true;
        // 25: id of the viewModel variable
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 (0x20) is part of all five per-value masks, so a new view model makes
            // executeBindings re-read and re-register every LiveData. With null, all three radio
            // buttons end up unchecked and the visibility adapters receive null.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's own viewModel property, id 25, before the rebind is
        // requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to
        // updateLiveDataRegistration. Any slot outside 0 to 4 returns false and sets no flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDewarpingModeSelected((androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchDewarpingMode>) object, fieldId);
            case 1 :
                return onChangeViewModelWhiteBalanceSettingsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCameraLensTypeSettingsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPhotoFileFormatSettingsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelDewarpingSettingsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDewarpingModeSelected(androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchDewarpingMode> ViewModelDewarpingModeSelected, int fieldId) {
        // Only fieldId 0 is treated as a change. Returning true tells ViewDataBinding that a
        // rebind is needed; any other fieldId returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same rule as above for slot 1, setting flag 1 (0x2), which only the 0x62 and 0x7f
     * masks test.
     */
    private boolean onChangeViewModelWhiteBalanceSettingsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelWhiteBalanceSettingsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets flag 2 (0x4), which the lens-type sections test through mask 0x64.
     */
    private boolean onChangeViewModelCameraLensTypeSettingsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCameraLensTypeSettingsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets flag 3 (0x8), which the photo-format sections test through mask 0x68.
     */
    private boolean onChangeViewModelPhotoFileFormatSettingsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPhotoFileFormatSettingsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets flag 4 (0x10), which the dewarping-visibility sections test through mask 0x70.
     */
    private boolean onChangeViewModelDewarpingSettingsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDewarpingSettingsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives while the
        // views are being updated sets fresh bits and leads to another pass, instead of being
        // wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null or false. Each is applied to views only under the same mask
        // that computed it, so a skipped section never pushes its defaults to the views.
        java.lang.Boolean viewModelCameraLensTypeSettingsVisibilityGetValue = null;
        java.lang.Boolean viewModelWhiteBalanceSettingsVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWhiteBalanceSettingsVisibility = null;
        androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchDewarpingMode> viewModelDewarpingModeSelected = null;
        com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCameraLensTypeSettingsVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPhotoFileFormatSettingsVisibility = null;
        java.lang.Boolean viewModelPhotoFileFormatSettingsVisibilityGetValue = null;
        boolean viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeDOONOTCHANGE = false;
        boolean viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeON = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDewarpingSettingsVisibility = null;
        boolean viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeOFF = false;
        com.garderix.shared.entities.launch_new.LaunchDewarpingMode viewModelDewarpingModeSelectedGetValue = null;
        java.lang.Boolean viewModelDewarpingSettingsVisibilityGetValue = null;

        // 0x7f covers bits 0 to 6, every flag in use; an empty snapshot skips all reads.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is flag 6, flag 5 and flag 0, so this section runs on a full invalidate, on a
            // new view model, or when dewarpingModeSelected changes.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.getDewarpingModeSelected()
                        viewModelDewarpingModeSelected = viewModel.getDewarpingModeSelected();
                    }

                    // Registers this LiveData in slot 0, so later changes come back through
                    // onFieldChange case 0. Passing null drops whatever the slot observed before.
                    updateLiveDataRegistration(0, viewModelDewarpingModeSelected);


                    // A missing LiveData or a null value leaves the selection null. All three
                    // comparisons below are by reference, so they then give false and no radio
                    // button gets checked.
                    if (viewModelDewarpingModeSelected != null) {


                        // read viewModel.DewarpingModeSelected.getValue()
                        viewModelDewarpingModeSelectedGetValue = viewModelDewarpingModeSelected.getValue();
                    }

                    // read viewModel.DewarpingModeSelected.getValue() == LaunchDewarpingMode.DO_NOT_CHANGE
                    viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeDOONOTCHANGE = (viewModelDewarpingModeSelectedGetValue) == (com.garderix.shared.entities.launch_new.LaunchDewarpingMode.DO_NOT_CHANGE);
                    // read viewModel.DewarpingModeSelected.getValue() == LaunchDewarpingMode.OFF
                    viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeOFF = (viewModelDewarpingModeSelectedGetValue) == (com.garderix.shared.entities.launch_new.LaunchDewarpingMode.OFF);
                    // read viewModel.DewarpingModeSelected.getValue() == LaunchDewarpingMode.ON
                    viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeON = (viewModelDewarpingModeSelectedGetValue) == (com.garderix.shared.entities.launch_new.LaunchDewarpingMode.ON);
            }
            // Example: if only whiteBalanceSettingsVisibility changes, the snapshot is 0x2. 0x2 &
            // 0x62 is nonzero, so this section re-reads the value and views 13 and 14 are updated,
            // while 0x2 & 0x61 is 0, so the radio buttons stay untouched.
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNullViewModelWhiteBalanceSettingsVisibility = false;


                    viewModelJavaLangObjectNullViewModelWhiteBalanceSettingsVisibility = (viewModel) != (null);
                    if (viewModelJavaLangObjectNullViewModelWhiteBalanceSettingsVisibility) {


                        // read viewModel.getWhiteBalanceSettingsVisibility()
                        viewModelWhiteBalanceSettingsVisibility = viewModel.getWhiteBalanceSettingsVisibility();
                    }

                    // Slot 1 must match case 1 of onFieldChange, or changes would set the wrong
                    // flag.
                    updateLiveDataRegistration(1, viewModelWhiteBalanceSettingsVisibility);


                        if (viewModelWhiteBalanceSettingsVisibility != null) {


                            // read viewModel.WhiteBalanceSettingsVisibility.getValue()
                            viewModelWhiteBalanceSettingsVisibilityGetValue = viewModelWhiteBalanceSettingsVisibility.getValue();
                        }
            }
            // 0x64 is flags 6, 5 and 2, that is, the lens-type visibility value.
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNullViewModelCameraLensTypeSettingsVisibility = false;


                    viewModelJavaLangObjectNullViewModelCameraLensTypeSettingsVisibility = (viewModel) != (null);
                    if (viewModelJavaLangObjectNullViewModelCameraLensTypeSettingsVisibility) {


                        // read viewModel.getCameraLensTypeSettingsVisibility()
                        viewModelCameraLensTypeSettingsVisibility = viewModel.getCameraLensTypeSettingsVisibility();
                    }

                    // Slot 2 routes changes to onChangeViewModelCameraLensTypeSettingsVisibility.
                    updateLiveDataRegistration(2, viewModelCameraLensTypeSettingsVisibility);


                        if (viewModelCameraLensTypeSettingsVisibility != null) {


                            // read viewModel.CameraLensTypeSettingsVisibility.getValue()
                            viewModelCameraLensTypeSettingsVisibilityGetValue = viewModelCameraLensTypeSettingsVisibility.getValue();
                        }
            }
            // 0x68 is flags 6, 5 and 3, that is, the photo-file-format visibility value.
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNullViewModelPhotoFileFormatSettingsVisibility = false;


                    viewModelJavaLangObjectNullViewModelPhotoFileFormatSettingsVisibility = (viewModel) != (null);
                    if (viewModelJavaLangObjectNullViewModelPhotoFileFormatSettingsVisibility) {


                        // read viewModel.getPhotoFileFormatSettingsVisibility()
                        viewModelPhotoFileFormatSettingsVisibility = viewModel.getPhotoFileFormatSettingsVisibility();
                    }

                    // Slot 3 routes changes to onChangeViewModelPhotoFileFormatSettingsVisibility.
                    updateLiveDataRegistration(3, viewModelPhotoFileFormatSettingsVisibility);


                        if (viewModelPhotoFileFormatSettingsVisibility != null) {


                            // read viewModel.PhotoFileFormatSettingsVisibility.getValue()
                            viewModelPhotoFileFormatSettingsVisibilityGetValue = viewModelPhotoFileFormatSettingsVisibility.getValue();
                        }
            }
            // 0x70 is flags 6, 5 and 4, that is, the dewarping visibility value.
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNullViewModelDewarpingSettingsVisibility = false;


                    viewModelJavaLangObjectNullViewModelDewarpingSettingsVisibility = (viewModel) != (null);
                    if (viewModelJavaLangObjectNullViewModelDewarpingSettingsVisibility) {


                        // read viewModel.getDewarpingSettingsVisibility()
                        viewModelDewarpingSettingsVisibility = viewModel.getDewarpingSettingsVisibility();
                    }

                    // Slot 4 routes changes to onChangeViewModelDewarpingSettingsVisibility.
                    updateLiveDataRegistration(4, viewModelDewarpingSettingsVisibility);


                        if (viewModelDewarpingSettingsVisibility != null) {


                            // read viewModel.DewarpingSettingsVisibility.getValue()
                            viewModelDewarpingSettingsVisibilityGetValue = viewModelDewarpingSettingsVisibility.getValue();
                        }
            }
        }

        // Applies the lens-type value read under the same mask to views 1 and 2. A null Boolean is
        // passed on to setVisible as it is.
        if ((dirtyFlags & 0x64L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, viewModelCameraLensTypeSettingsVisibilityGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, viewModelCameraLensTypeSettingsVisibilityGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // At most one of the three flags is true. A value matching none of the three constants
            // leaves all three buttons unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView10, viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeON);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView12, viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeOFF);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelDewarpingModeSelectedGetValueLaunchDewarpingModeDOONOTCHANGE);
        }
        // Only flag 6, which invalidateAll sets, reaches here, so the click listeners are attached
        // on full passes and not on value changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView11.setOnClickListener(mCallback233);
            this.mboundView7.setOnClickListener(mCallback231);
            this.mboundView9.setOnClickListener(mCallback232);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // White-balance visibility drives views 13 and 14 together.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView13, viewModelWhiteBalanceSettingsVisibilityGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView14, viewModelWhiteBalanceSettingsVisibilityGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Photo-file-format visibility drives views 3 and 4 together.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView3, viewModelPhotoFileFormatSettingsVisibilityGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView4, viewModelPhotoFileFormatSettingsVisibilityGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Dewarping visibility drives views 5 and 6 together.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, viewModelDewarpingSettingsVisibilityGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView6, viewModelDewarpingSettingsVisibilityGetValue);
        }

    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when the listener was built: 1 calls
        // onDewarpingDoNotChangeClick (view 7), 2 calls onDewarpingOnClick (view 9), and 3 calls
        // onDewarpingOffClick (view 11). Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel viewModel = mViewModel;



                // mViewModel is read once into a local, so the null check and the call use the
                // same object even if setViewModel runs meanwhile. With no view model, the click
                // is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDewarpingDoNotChangeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel viewModel = mViewModel;



                // Same single read and null check as case 1, here for the ON click.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDewarpingOnClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel viewModel = mViewModel;



                // Same single read and null check, here for the OFF click.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDewarpingOffClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dewarpingModeSelected
        flag 1 (0x2L): viewModel.whiteBalanceSettingsVisibility
        flag 2 (0x4L): viewModel.cameraLensTypeSettingsVisibility
        flag 3 (0x8L): viewModel.photoFileFormatSettingsVisibility
        flag 4 (0x10L): viewModel.dewarpingSettingsVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
