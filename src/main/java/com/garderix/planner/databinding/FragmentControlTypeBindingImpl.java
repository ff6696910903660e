/*
 * Binds a LaunchControlTypeViewModel to a layout of four clickable RelativeLayout rows, each with
 * a RadioButton; the rows in slots 1 and 3 drive yaw control and the rows in slots 5 and 7 drive
 * gimbal control. Setting the view model, or a change in either of its two LiveData<Boolean>
 * values, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits, re-reads only the affected LiveData and sets the checked state of the radio buttons.
 * Row clicks pass through four OnClickListener wrappers, tagged 1 to 4, into
 * _internalCallbackOnClick, which calls the matching view-model method. mDirtyFlags is shared
 * between these paths and is only touched inside synchronized(this).
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentControlTypeBindingImpl extends FragmentControlTypeBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are used, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title view is looked up by id, and it is placed in slot 9 of the bindings
        // array; the views in slots 0 to 8 are mapped by mapBindings without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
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
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.RadioButton mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback168;
    private final android.view.View.OnClickListener mCallback169;
    private final android.view.View.OnClickListener mCallback167;
    private final android.view.View.OnClickListener mCallback170;

    /**
     * mapBindings is asked for 10 slots, indexes 0 to 9, which matches the highest index 9 given
     * to the title view.
     */
    public FragmentControlTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentControlTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding uses: slot 0 for isManualYawControl
        // and slot 1 for isManualGimbalControl, as passed to updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag of each view is cleared once the view has been captured in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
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
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RadioButton) bindings[8];
        this.mboundView8.setTag(null);
        // Ties this binding to the root view.
        setRootTag(root);
        // listeners
        mCallback168 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback169 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback167 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback170 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        // Replaces the all-ones starting value of mDirtyFlags with the setup flag and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 is enough to refresh everything, because every mask in
                // executeBindings includes it: 0x8 & 0xd and 0x8 & 0xe are both non-zero, so both
                // LiveData are read and both radio pairs are set, and the 0x8 block attaches the
                // click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings to apply it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the only one accepted, and it is the same id that setViewModel reports
        // through notifyPropertyChanged; for any other id the method returns false and changes
        // nothing.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel ViewModel) {
        // The field is set before the flag is raised, so that the pass triggered by requestRebind
        // reads the new model. Flag 0x4 matches both 0xd and 0xe, so the observers move from the
        // old model's LiveData to the new one's; a null model unregisters both and leaves both
        // values false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration: slot 0 is yaw and
        // slot 1 is gimbal. Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsManualYawControl((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsManualGimbalControl((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsManualYawControl(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsManualYawControl, int fieldId) {
        // Only fieldId 0, the LiveData's own value change, marks the yaw bit. Any other id returns
        // false, so no rebind is scheduled.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsManualGimbalControl(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsManualGimbalControl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while this
            // pass runs sets a fresh bit and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsManualYawControlGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUncheckedmboundView2CheckedViewModelIsManualYawControlGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsManualGimbalControlGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsManualYawControl = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsManualGimbalControl = null;
        boolean androidxDatabindingViewDataBindingSafeUncheckedmboundView6CheckedViewModelIsManualGimbalControlGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUncheckedmboundView8CheckedViewModelIsManualGimbalControlGetValue = false;

        // 0xf covers all four flag bits 0x1 to 0x8.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is 0x1 (yaw value) | 0x4 (model) | 0x8 (setup), so a change in gimbal alone
                // (0x2) skips this read.
                if ((dirtyFlags & 0xdL) != 0) {
                        // read viewModel.isManualYawControl
                        viewModelIsManualYawControl = viewModel != null ? viewModel.isManualYawControl() : null;
                        // Moves the slot 0 observer to the current LiveData, or drops it when that
                        // is null, so later yaw changes reach onFieldChange with slot 0.
                        updateLiveDataRegistration(0, viewModelIsManualYawControl);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isManualYawControl.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxIsManualYawControlGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsManualYawControl != null ? viewModelIsManualYawControl.getValue() : null);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isManualYawControl.getValue()) ? false : true
                        androidxDatabindingViewDataBindingSafeUncheckedmboundView2CheckedViewModelIsManualYawControlGetValue = !androidxDatabindingViewDataBindingSafeUnboxIsManualYawControlGetValue;
                }
                // 0xe is 0x2 (gimbal value) | 0x4 | 0x8, so a yaw-only change leaves the gimbal
                // buttons alone.
                if ((dirtyFlags & 0xeL) != 0) {



                        // read viewModel.isManualGimbalControl
                        viewModelIsManualGimbalControl = viewModel != null ? viewModel.isManualGimbalControl() : null;
                        updateLiveDataRegistration(1, viewModelIsManualGimbalControl);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isManualGimbalControl.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxIsManualGimbalControlGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsManualGimbalControl != null ? viewModelIsManualGimbalControl.getValue() : null);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isManualGimbalControl.getValue()) ? false : true
                        androidxDatabindingViewDataBindingSafeUncheckedmboundView6CheckedViewModelIsManualGimbalControlGetValue = !androidxDatabindingViewDataBindingSafeUnboxIsManualGimbalControlGetValue;
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isManualGimbalControl.getValue())
                        androidxDatabindingViewDataBindingSafeUncheckedmboundView8CheckedViewModelIsManualGimbalControlGetValue = androidxDatabindingViewDataBindingSafeUnboxIsManualGimbalControlGetValue;
                }
        }
        // Only invalidateAll sets 0x8, so the click listeners are attached once per invalidation
        // and not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback167);
            this.mboundView3.setOnClickListener(mCallback168);
            this.mboundView5.setOnClickListener(mCallback169);
            this.mboundView7.setOnClickListener(mCallback170);
        }
        // Exactly one of mboundView2 and mboundView4 ends up checked. With a yaw value of false,
        // mboundView2 is checked and mboundView4 is not.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, androidxDatabindingViewDataBindingSafeUncheckedmboundView2CheckedViewModelIsManualYawControlGetValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxIsManualYawControlGetValue);
        }
        // The gimbal pair follows the same rule: mboundView6 and mboundView8 always get opposite
        // states.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, androidxDatabindingViewDataBindingSafeUncheckedmboundView6CheckedViewModelIsManualGimbalControlGetValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, androidxDatabindingViewDataBindingSafeUncheckedmboundView8CheckedViewModelIsManualGimbalControlGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 and 2 go to the yaw auto and yaw manual handlers, 3 and 4 to the gimbal ones.
        // A click that arrives while no view model is set is ignored. The radio states change only
        // when the model updates its LiveData.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onYawControlTypeAutoClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onYawControlTypeManualClick();
                }
                break;
            }
            case 3: {
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onGimbalControlTypeAutoClick();
                }
                break;
            }
            case 4: {
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onGimbalControlTypeManualClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isManualYawControl
        flag 1 (0x2L): viewModel.isManualGimbalControl
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
