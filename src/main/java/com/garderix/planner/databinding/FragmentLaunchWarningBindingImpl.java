/*
 * Binds the default fragment_launch_warning layout to a LaunchWarningViewModel: the message text
 * follows the model's warning type, the root container's visibility follows its page-visible flag,
 * and the button forwards clicks to onAgreeClick. Changes are tracked as bits in mDirtyFlags.
 * setViewModel, LiveData callbacks through onFieldChange and invalidateAll each set bits and
 * request a rebind, and executeBindings later takes and clears them and refreshes only the views
 * whose inputs are marked. executeBindings also re-registers the two LiveData observers in slots 0
 * and 1, which routes their later changes back into onFieldChange.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentLaunchWarningBindingImpl extends FragmentLaunchWarningBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots for views found by id; slots 0 to 2 are absent because
     * those views hold expressions and are found by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_standard_title_view, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.cb_conditions, 5);
        sViewsWithIds.put(R.id.text_conditions, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback147;

    /**
     * mapBindings walks the inflated tree and fills a 7-slot array, indexes 0 to 6, with slot 0
     * the root RelativeLayout.
     */
    public FragmentLaunchWarningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots, matching ids 0 and 1 in onFieldChange and
        // updateLiveDataRegistration; center, continueButton, emergencyStopProcedure and
        // warningText get null, and this layout's text and button go to mboundView1 and
        // mboundView2 instead.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[5]
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[3]
            , null
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.rlLaunchMissionWarningBack.setTag(null);
        setRootTag(root);
        // listeners
        mCallback147 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x8 alone, which is enough for a full
                // pass because every mask tested in executeBindings (0xd, 0xe and 0x8) contains
                // it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 25 is the same id setViewModel passes to notifyPropertyChanged; any other id returns
        // false, telling the caller this layout has no such variable.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so the next pass re-reads both LiveData objects from
            // the new model; because 0x8 is not set, it does not re-attach the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for page visibility, 1
        // for warning type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelWarningType((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPageVisible, int fieldId) {
        // fieldId 0 is reported when the LiveData value itself changes; returning true makes
        // ViewDataBinding request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWarningType(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType> ViewModelWarningType, int fieldId) {
        // 0x2 is only in mask 0xe, so a warning type change refreshes the message text and leaves
        // visibility alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType> viewModelWarningType = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs = null;
        com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPageVisible = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPageVisible = null;
        com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32 = false;

        // 0xd is 0x1 | 0x4 | 0x8: page visibility fired, the model was replaced, or everything was
        // invalidated. After setViewModel only 0x4 is set, and 0x4 & 0xd is 0x4, so this block
        // runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPageVisible()
                    viewModelIsPageVisible = viewModel.isPageVisible();
                }
                // Re-observes slot 0 on whatever LiveData the current model returns; a null model
                // gives null here, which drops the observer on the earlier LiveData.
                updateLiveDataRegistration(0, viewModelIsPageVisible);


                if (viewModelIsPageVisible != null) {
                    // read viewModel.isPageVisible().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPageVisible = viewModelIsPageVisible.getValue();
                }
        }
        // 0xe is 0x2 | 0x4 | 0x8, the warning type counterpart of the mask above.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getWarningType()
                    viewModelWarningType = viewModel.getWarningType();
                }
                updateLiveDataRegistration(1, viewModelWarningType);


                // A null model, null LiveData or null value leaves the type null, which is unequal
                // to TYPE_WP and so selects warning_message_vs.
                if (viewModelWarningType != null) {
                    // read viewModel.getWarningType().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs1 = viewModelWarningType.getValue();
                }


                // read (viewModel.getWarningType().getValue()) == (TYPE_WP)
                androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs1) == (com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType.TYPE_WP));
            // Records the chosen branch in the local copy only: 0x20 when the type is TYPE_WP,
            // 0x10 otherwise.
            if((dirtyFlags & 0xeL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32 ? @string/warning_message_wp : @string/warning_message_vs
                androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32) ? (mboundView1.getResources().getString(R.string.warning_message_wp)) : (mboundView1.getResources().getString(R.string.warning_message_vs)));
        }
        // Uses the same mask as the block that resolved the string, so setText runs only when that
        // string was computed from current values.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs);
        }
        // Only a full invalidation sets 0x8, so the listener is attached on the first pass; it
        // reads mViewModel at click time, so replacing the model needs no re-attach.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback147);
        }
        // The Boolean from LiveData is passed as is; it is null when there is no model, no
        // LiveData or no value yet.
        if ((dirtyFlags & 0xdL) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.rlLaunchMissionWarningBack, androidxDatabindingViewDataBindingSafeUnboxViewModelIsPageVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked, since mCallback147, created with id 1, is the only callback; a
        // click while no model is set does nothing.
        com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onAgreeClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPageVisible()
        flag 1 (0x2L): viewModel.warningType
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.warningType.getValue() == TYPE_WP ? @string/warning_message_wp : @string/warning_message_vs == false
        flag 5 (0x20L): viewModel.warningType.getValue() == TYPE_WP ? @string/warning_message_wp : @string/warning_message_vs == true
    flag mapping end*/
}
