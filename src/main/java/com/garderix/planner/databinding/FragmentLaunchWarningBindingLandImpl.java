/*
 * Binds the fragment_launch_warning variant handled by this class to a LaunchWarningViewModel,
 * filling every public view field of the base type. The warningText content switches between two
 * string resources by warning type, the root container's visibility tracks the page-visible
 * LiveData, and continueButton clicks reach onAgreeClick through mCallback46. Setters and LiveData
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings consumes those bits,
 * re-registers both LiveData observers and updates only the views whose masks match.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentLaunchWarningBindingLandImpl extends FragmentLaunchWarningBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 8 are found by id; slots 0 to 2 (the root, warningText and continueButton)
        // carry expressions and are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_standard_title_view, 3);
        sViewsWithIds.put(R.id.center, 4);
        sViewsWithIds.put(R.id.emergency_stop_procedure, 5);
        sViewsWithIds.put(R.id.cb_conditions, 6);
        sViewsWithIds.put(R.id.text_conditions, 7);
        sViewsWithIds.put(R.id.image, 8);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    public FragmentLaunchWarningBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 9-slot bindings array, one slot for each of the nine views this layout exposes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchWarningBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other variant, every public view field is filled here; 2 again counts the
        // LiveData slots used by onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[6]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Drops the lookup tags from the three views that have expressions.
        this.continueButton.setTag(null);
        this.rlLaunchMissionWarningBack.setTag(null);
        this.warningText.setTag(null);
        // Attaches this binding to the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback46 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so this one bit forces a full
                // refresh, including the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings swaps the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 25, the id setViewModel notifies with, and returns false for anything
        // else.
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
            // Marks only the model bit: both LiveData values are re-read, and the listener is
            // kept.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the registration slot: 0 is page visibility and 1 is warning type; unknown
        // slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelWarningType((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPageVisible, int fieldId) {
        // Only a value change (fieldId 0) dirties 0x1; returning true lets a rebind be requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWarningType(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType> ViewModelWarningType, int fieldId) {
        // Dirties 0x2, which only the text mask 0xe includes.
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
        // The swap happens under the same lock as the setters, so no bit set concurrently is
        // cleared without being bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPageVisible = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType> viewModelWarningType = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPageVisible = null;
        com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs1 = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs = null;
        com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32 = false;

        // Example: a page-visibility change sets 0x1, and 0x1 & 0xd = 0x1 while 0x1 & 0xe = 0, so
        // only visibility is refreshed.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPageVisible()
                    viewModelIsPageVisible = viewModel.isPageVisible();
                }
                // Slot 0 follows the current model's LiveData; null here, from a null model, drops
                // observation of the old one.
                updateLiveDataRegistration(0, viewModelIsPageVisible);


                if (viewModelIsPageVisible != null) {
                    // read viewModel.isPageVisible().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPageVisible = viewModelIsPageVisible.getValue();
                }
        }
        // Runs when 0x2, 0x4 or 0x8 is set.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getWarningType()
                    viewModelWarningType = viewModel.getWarningType();
                }
                // Slot 1 registration, the counterpart of slot 0 above.
                updateLiveDataRegistration(1, viewModelWarningType);


                // If the type is still null here, the comparison below is false, so
                // warning_message_vs is shown.
                if (viewModelWarningType != null) {
                    // read viewModel.getWarningType().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs1 = viewModelWarningType.getValue();
                }


                // read (viewModel.getWarningType().getValue()) == (TYPE_WP)
                androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs1) == (com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType.TYPE_WP));
            // 0x20 and 0x10 are written to the local copy only and record whether TYPE_WP matched.
            if((dirtyFlags & 0xeL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32 ? @string/warning_message_wp : @string/warning_message_vs
                androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32) ? (warningText.getResources().getString(R.string.warning_message_wp)) : (warningText.getResources().getString(R.string.warning_message_vs)));
        }
        // Set once on the full pass; the handler looks up mViewModel on each click, so a model
        // swap keeps working.
        if ((dirtyFlags & 0x8L) != 0) {

            this.continueButton.setOnClickListener(mCallback46);
        }
        // Visibility and text are applied in separate steps with their own masks, so either can
        // change alone.
        if ((dirtyFlags & 0xdL) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.rlLaunchMissionWarningBack, androidxDatabindingViewDataBindingSafeUnboxViewModelIsPageVisible);
        }
        // Guarded like the block that built the string, so a null string from a skipped block is
        // never applied.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.warningText, androidxDatabindingViewDataBindingSafeUnboxViewModelWarningTypeComGarderixPlannerScreensMissionsetupPreviewLaunchwarningViewModelLaunchWarningViewModelWarningTypeTypeWp32StringStringTypeVs);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only one callback exists, so sourceId is ignored; without a model the click is dropped.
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
