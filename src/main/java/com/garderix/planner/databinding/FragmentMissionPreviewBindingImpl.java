/*
 * Binds the mission preview screen's views to a MissionPreviewViewModel and a HistoryAdapter. The
 * setters and the LiveData change handlers each set a bit in mDirtyFlags under this object's lock
 * and ask for a rebind. executeBindings later takes and clears those bits, re-reads only the
 * view-model values whose bits are set, derives visibility flags from them and pushes the results
 * into the views. Click listeners and one Function0 built in the constructor all call back into
 * this object, which forwards each event by its source id to a view-model method when a view model
 * is set. The constructor ends with invalidateAll, so the first pass writes every binding,
 * including the one-time listener setup.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements both callback Listener interfaces so each OnClickListener and the Function0 made in
 * the constructor can hand its source id back here. _internalCallbackOnClick and
 * _internalCallbackInvoke then turn that id into a view-model call.
 */
public class FragmentMissionPreviewBindingImpl extends FragmentMissionPreviewBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.Function0.Listener {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 24 to 32 of the bindings array, so mapBindings finds these views
        // by id rather than by binding tag. Those slots are only handed to the superclass as plain
        // view fields; no expression in executeBindings writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 24);
        sViewsWithIds.put(R.id.three_d_container, 25);
        sViewsWithIds.put(R.id.mission_parts_container, 26);
        sViewsWithIds.put(R.id.layout_progress, 27);
        sViewsWithIds.put(R.id.launch_params_buttons, 28);
        sViewsWithIds.put(R.id.select_profile_button, 29);
        sViewsWithIds.put(R.id.view_history_bar, 30);
        sViewsWithIds.put(R.id.system_status_fragment, 31);
        sViewsWithIds.put(R.id.launch_warning, 32);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;
    /**
     * These views receive bound values but have no field in FragmentMissionPreviewBinding, so this
     * class keeps its own references: slot 1 plus RecyclerView 21, FrameLayout 23 and the two
     * Alert views 4 and 5.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView21;
    @NonNull
    private final android.widget.FrameLayout mboundView23;
    @NonNull
    private final com.garderix.planner.customui.other.Alert mboundView4;
    @NonNull
    private final com.garderix.planner.customui.other.Alert mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * The only Function0 here. It is wired to the extra button of detailedLaunchParams, and
     * _internalCallbackInvoke handles it, so its id 3 never reaches _internalCallbackOnClick.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Bits 0x1 to 0x400 mark the eleven LiveData fields, by local field id 0 to 10. 0x800 marks
     * the adapter, 0x1000 the view model, and 0x2000 a full rebind. Bits 0x4000 to 0x80000 are
     * only ever set on the local copy inside executeBindings. The all-ones start value is replaced
     * by 0x2000 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills an Object[] of 33 slots, indices 0 to 32. Views are found through their
     * binding tags and through sViewsWithIds, and slot 0 is the root layout.
     */
    public FragmentMissionPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings[n] is cast to the type the superclass expects at that position. The 11 is the
     * count of observed local fields, matching the ids 0 to 10 used by onFieldChange and
     * updateLiveDataRegistration. Slots 1, 4, 5, 21 and 23 are not passed up; they go into the
     * mboundView fields below. Three arguments are null, so those superclass fields hold no view
     * for this layout.
     */
    private FragmentMissionPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[10]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[12]
            , (com.garderix.planner.customui.buttons.AccentButton) bindings[15]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[16]
            , (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[8]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[19]
            , (com.garderix.planner.customui.buttons.WhiteButton) bindings[6]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[13]
            , (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[11]
            , (com.garderix.planner.customui.buttons.GreenButton) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garderix.planner.customui.buttons.GrayButtonWithIcon) bindings[9]
            , null
            , null
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.fragment.app.FragmentContainerView) bindings[32]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.view.View) bindings[3]
            , (com.garderix.planner.customui.other.ProgressSlider) bindings[7]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.buttons.GrayButton) bindings[29]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.fragment.app.FragmentContainerView) bindings[31]
            , (android.widget.FrameLayout) bindings[25]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[2]
            , null
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[30]
            );
        // The layout tags that mapBindings used to find these views are cleared, which leaves each
        // view's tag unset once binding is wired.
        this.backButton.setTag(null);
        this.button3d.setTag(null);
        this.buttonCancelLaunch.setTag(null);
        this.buttonConfirmLaunch.setTag(null);
        this.buttonCrop.setTag(null);
        this.buttonDownload.setTag(null);
        this.buttonHistory.setTag(null);
        this.buttonLaunch.setTag(null);
        this.buttonMap.setTag(null);
        this.buttonShare.setTag(null);
        this.confirmLayer.setTag(null);
        this.detailedLaunchParams.setTag(null);
        this.historyBar.setTag(null);
        // The views kept only in this class are read from the same bindings array, then have their
        // tags cleared like the superclass views.
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView21 = (androidx.recyclerview.widget.RecyclerView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.FrameLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.other.Alert) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garderix.planner.customui.other.Alert) bindings[5];
        this.mboundView5.setTag(null);
        this.missionProgress.setTag(null);
        this.pSlider.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout.setTag(null);
        this.shareLayer.setTag(null);
        this.threeDView.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback4 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.garderix.planner.generated.callback.Function0(this, 3);
        mCallback7 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        mCallback12 = new com.garderix.planner.generated.callback.OnClickListener(this, 12);
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.garderix.planner.generated.callback.OnClickListener(this, 10);
        mCallback5 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback11 = new com.garderix.planner.generated.callback.OnClickListener(this, 11);
        mCallback9 = new com.garderix.planner.generated.callback.OnClickListener(this, 9);
        mCallback6 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.garderix.planner.generated.callback.OnClickListener(this, 8);
        // Runs last, after every field above is assigned, so the first bind pass finds all views
        // and callbacks ready.
        invalidateAll();
    }

    /**
     * Assigns 0x2000 instead of OR-ing it in. Every mask tested in executeBindings includes
     * 0x2000, so this bit alone makes every step run, including the listener setup that no other
     * bit triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Only schedules a pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    /**
     * True while any dirty bit, including a full-rebind or single-field bit, waits for
     * executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Variable id 2 takes the adapter and 25 takes the view model. Any other id returns false so
     * the caller knows this layout has no such variable. A value of the wrong type fails at the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.missionsetup.preview.HistoryAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x800, which only the 0x2800 mask in executeBindings tests. A new adapter
     * therefore only re-runs the RecyclerView setAdapter step and leaves the view-model reads
     * alone.
     */
    public void setAdapter(@Nullable com.garderix.planner.screens.missionsetup.preview.HistoryAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Property id 2 matches the adapter id in setVariable, so observers of this binding hear
        // about the change before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Marks bit 0x1000, which is in every executeBindings mask except 0x2800. A new view model, or
     * null, therefore re-reads and re-registers every LiveData and rewrites every view except the
     * RecyclerView adapter.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observed LiveData registered under localFieldId emits. The
     * id is the first argument of the matching updateLiveDataRegistration call in executeBindings,
     * for example 1 for isLoadingOn. Returning true asks for a rebind; an unknown id returns false
     * and is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLaunchButtonState((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoadingOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsHistoryBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTooCloseToFirstWaypointAlertMessage((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentMode((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode>) object, fieldId);
            case 5 :
                return onChangeViewModelShareButtonState((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState>) object, fieldId);
            case 6 :
                return onChangeViewModelIsHistoryButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelNoSdCardAlertMessage((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData>) object, fieldId);
            case 8 :
                return onChangeViewModelThreeDState((androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState>) object, fieldId);
            case 9 :
                return onChangeViewModelLaunchParamsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelMissionCroppingState((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed. Only then is bit 0x1 set and true
     * returned; any other fieldId leaves the flags unchanged. The ten handlers below follow the
     * same rule, each with its own bit from 0x2 to 0x400.
     */
    private boolean onChangeViewModelLaunchButtonState(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState> ViewModelLaunchButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0x3002 mask tests, so a loading change updates nothing but
     * progressBar.
     */
    private boolean onChangeViewModelIsLoadingOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoadingOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, read only by the 0x3004 history bar step.
     */
    private boolean onChangeViewModelIsHistoryBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsHistoryBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which updates only the first Alert, mboundView4.
     */
    private boolean onChangeViewModelTooCloseToFirstWaypointAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelTooCloseToFirstWaypointAlertMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10; one mode change rewrites the visibility of five views at once.
     */
    private boolean onChangeViewModelCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode> ViewModelCurrentMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, the bit of the share button state LiveData, which is folded into the 0x3020 share
     * step.
     */
    private boolean onChangeViewModelShareButtonState(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState> ViewModelShareButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40, which drives the history button step under mask 0x3440.
     */
    private boolean onChangeViewModelIsHistoryButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsHistoryButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x80, which updates only the second Alert, mboundView5.
     */
    private boolean onChangeViewModelNoSdCardAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelNoSdCardAlertMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x100, pushed to threeDView through set3dDrawerState.
     */
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x200, used only for the text of detailedLaunchParams.
     */
    private boolean onChangeViewModelLaunchParamsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLaunchParamsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x400. This bit is in both the crop mask 0x3400 and the history mask 0x3440, because
     * the history button also depends on the cropping state.
     */
    private boolean onChangeViewModelMissionCroppingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState> ViewModelMissionCroppingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only what the dirty bits ask for, registers for the LiveData it reads, derives the
     * boolean flags, then writes to the views. For example, if only isLoadingOn emits, bit 0x2
     * passes 0x37ff and 0x3002 but no other mask, so progressBar alone is updated.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshot of the two variables, so a setter called mid-pass cannot switch objects between
        // the reads below.
        com.garderix.planner.screens.missionsetup.preview.HistoryAdapter adapter = mAdapter;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsLoadingOnGetValue = null;
        boolean viewModelCurrentModeMAP = false;
        java.lang.Boolean viewModelIsHistoryBarVisibleGetValue = null;
        boolean viewModelCurrentModeTHREED = false;
        com.garderix.planner.customui.threed.ThreeDDrawerState viewModelThreeDStateGetValue = null;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState viewModelShareButtonStateGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState> viewModelMissionCroppingState = null;
        boolean viewModelShowHistoryButton = false;
        com.garderix.planner.entities.eventbus.AlertData viewModelNoSdCardAlertMessageGetValue = null;
        boolean viewModelShowHistoryButtonViewModelIsHistoryButtonVisibleGetValue = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState> viewModelLaunchButtonState = null;
        java.lang.String viewModelLaunchParamsTextGetValue = null;
        java.lang.Boolean viewModelIsHistoryButtonVisibleGetValue = null;
        boolean viewModelShowCropButtonGetValue = false;
        com.garderix.planner.model.tiles.manager.MapTileLoader viewModelMapTileLoader = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelTooCloseToFirstWaypointAlertMessageGetValue = null;
        boolean viewModelLaunchButtonStateCONFIRMLAUNCH = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingOn = null;
        boolean viewModelIsShareButtonVisible = false;
        boolean viewModelShareButtonStateVISIBLE = false;
        boolean viewModelShowShareButton = false;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelTooCloseToFirstWaypointAlertMessage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsHistoryBarVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsHistoryButtonVisible = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState> viewModelShareButtonState = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelNoSdCardAlertMessage = null;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState viewModelMissionCroppingStateGetValue = null;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState viewModelLaunchButtonStateGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> viewModelThreeDState = null;
        boolean viewModelShowLaunchButton = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode> viewModelCurrentMode = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLaunchParamsText = null;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode viewModelCurrentModeGetValue = null;
        com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention intention = null;
        boolean intentionLAUNCH = false;
        boolean viewModelLaunchButtonStateLAUNCH = false;

        // 0x37ff covers the eleven LiveData bits, the view model and the full rebind, but not the
        // adapter bit 0x800. An adapter-only change skips all view-model reads.
        if ((dirtyFlags & 0x37ffL) != 0) {


            // isShareButtonVisible is a plain method call, not a LiveData. It is re-read only when
            // the view model, the share state or the full-rebind bit changes. A null view model
            // leaves it false.
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShareButtonVisible
                        viewModelIsShareButtonVisible = viewModel.isShareButtonVisible();
                    }
                // Records the outcome as local bit 0x80000 (true) or 0x40000 (false). Only the
                // true branch later reads shareButtonState, at the 0x80000 step.
                if((dirtyFlags & 0x3020L) != 0) {
                    if(viewModelIsShareButtonVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }

            // Reads the launch state LiveData and the intention together, because the launch
            // button needs both.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLaunchButtonState()
                        viewModelLaunchButtonState = viewModel.getLaunchButtonState();
                        // read viewModel.getIntention()
                        intention = viewModel.getIntention();
                    }
                    // Observes this LiveData under local id 0 and drops any earlier one registered
                    // there. Passing null, as when the view model is null, only removes the old
                    // observer.
                    updateLiveDataRegistration(0, viewModelLaunchButtonState);


                    if (viewModelLaunchButtonState != null) {
                        // read viewModel.launchButtonState.getValue()
                        viewModelLaunchButtonStateGetValue = viewModelLaunchButtonState.getValue();
                    }


                // read intention == com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention.LAUNCH
                intentionLAUNCH = (intention) == (com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention.LAUNCH);
                // Sets local bit 0x20000 when the intention is LAUNCH and 0x10000 otherwise. A
                // null intention compares unequal to LAUNCH and takes the 0x10000 branch, so the
                // later LAUNCH state check is skipped.
                if((dirtyFlags & 0x3001L) != 0) {
                    if(intentionLAUNCH) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.launchButtonState.getValue() == com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH
                viewModelLaunchButtonStateCONFIRMLAUNCH = (viewModelLaunchButtonStateGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH);
            }

            // A null view model or LiveData leaves the value null, and that null is passed on to
            // setVisible for progressBar.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoadingOn
                        viewModelIsLoadingOn = viewModel.isLoadingOn();
                    }
                    updateLiveDataRegistration(1, viewModelIsLoadingOn);


                    if (viewModelIsLoadingOn != null) {
                        // read viewModel.isLoadingOn.getValue()
                        viewModelIsLoadingOnGetValue = viewModelIsLoadingOn.getValue();
                    }
            }

            // The Boolean is passed to setVisibilitySlide without unboxing, so null reaches that
            // adapter as is.
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isHistoryBarVisible
                        viewModelIsHistoryBarVisible = viewModel.isHistoryBarVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsHistoryBarVisible);


                    if (viewModelIsHistoryBarVisible != null) {
                        // read viewModel.isHistoryBarVisible.getValue()
                        viewModelIsHistoryBarVisibleGetValue = viewModelIsHistoryBarVisible.getValue();
                    }
            }

            // The AlertData value, possibly null, is handed to Alert.setData for mboundView4.
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTooCloseToFirstWaypointAlertMessage()
                        viewModelTooCloseToFirstWaypointAlertMessage = viewModel.getTooCloseToFirstWaypointAlertMessage();
                    }
                    updateLiveDataRegistration(3, viewModelTooCloseToFirstWaypointAlertMessage);


                    if (viewModelTooCloseToFirstWaypointAlertMessage != null) {
                        // read viewModel.tooCloseToFirstWaypointAlertMessage.getValue()
                        viewModelTooCloseToFirstWaypointAlertMessageGetValue = viewModelTooCloseToFirstWaypointAlertMessage.getValue();
                    }
            }

            // Both comparisons below use reference equality against enum constants. A null mode
            // makes both false, so neither mode's views are shown.
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCurrentMode()
                        viewModelCurrentMode = viewModel.getCurrentMode();
                    }
                    updateLiveDataRegistration(4, viewModelCurrentMode);


                    if (viewModelCurrentMode != null) {
                        // read viewModel.currentMode.getValue()
                        viewModelCurrentModeGetValue = viewModelCurrentMode.getValue();
                    }


                // read viewModel.currentMode.getValue() == com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode.MAP
                viewModelCurrentModeMAP = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode.MAP);
                // read viewModel.currentMode.getValue() == com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode.THREE_D
                viewModelCurrentModeTHREED = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode.THREE_D);
            }

            // Runs on 0x40 and also on the cropping bit 0x400, because the history button result
            // read at the 0x8000 step depends on both values.
            if ((dirtyFlags & 0x3440L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isHistoryButtonVisible
                        viewModelIsHistoryButtonVisible = viewModel.isHistoryButtonVisible();
                    }
                    updateLiveDataRegistration(6, viewModelIsHistoryButtonVisible);


                    if (viewModelIsHistoryButtonVisible != null) {
                        // read viewModel.isHistoryButtonVisible.getValue()
                        viewModelIsHistoryButtonVisibleGetValue = viewModelIsHistoryButtonVisible.getValue();
                    }


                    // read safe unbox viewModel.isHistoryButtonVisible.getValue()
                    viewModelShowHistoryButtonViewModelIsHistoryButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsHistoryButtonVisibleGetValue);
                // safeUnbox turns a null Boolean into false. True sets local bit 0x8000, so the
                // cropping check runs; false sets 0x4000 and the history button stays hidden.
                if((dirtyFlags & 0x3440L) != 0) {
                    if(viewModelShowHistoryButtonViewModelIsHistoryButtonVisibleGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }

            // The tile loader is read once per view-model change or full rebind. Later changes
            // inside the view model are not picked up until one of those bits is set.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMapTileLoader()
                        viewModelMapTileLoader = viewModel.getMapTileLoader();
                    }
            }

            // Id 7 is registered here; its value becomes the content of mboundView5.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNoSdCardAlertMessage()
                        viewModelNoSdCardAlertMessage = viewModel.getNoSdCardAlertMessage();
                    }
                    updateLiveDataRegistration(7, viewModelNoSdCardAlertMessage);


                    if (viewModelNoSdCardAlertMessage != null) {
                        // read viewModel.noSdCardAlertMessage.getValue()
                        viewModelNoSdCardAlertMessageGetValue = viewModelNoSdCardAlertMessage.getValue();
                    }
            }

            // Id 8 is registered here; the state value may be null when passed to threeDView.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getThreeDState()
                        viewModelThreeDState = viewModel.getThreeDState();
                    }
                    updateLiveDataRegistration(8, viewModelThreeDState);


                    if (viewModelThreeDState != null) {
                        // read viewModel.threeDState.getValue()
                        viewModelThreeDStateGetValue = viewModelThreeDState.getValue();
                    }
            }

            // Id 9 is registered here; a null value is passed on as the button text.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLaunchParamsText()
                        viewModelLaunchParamsText = viewModel.getLaunchParamsText();
                    }
                    updateLiveDataRegistration(9, viewModelLaunchParamsText);


                    if (viewModelLaunchParamsText != null) {
                        // read viewModel.launchParamsText.getValue()
                        viewModelLaunchParamsTextGetValue = viewModelLaunchParamsText.getValue();
                    }
            }

            // The crop button shows for any value other than CROPPING_UNAVAILABLE. A null state or
            // a null view model compares unequal to it, so the crop button is then shown.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMissionCroppingState()
                        viewModelMissionCroppingState = viewModel.getMissionCroppingState();
                    }
                    updateLiveDataRegistration(10, viewModelMissionCroppingState);


                    if (viewModelMissionCroppingState != null) {
                        // read viewModel.missionCroppingState.getValue()
                        viewModelMissionCroppingStateGetValue = viewModelMissionCroppingState.getValue();
                    }


                // read viewModel.missionCroppingState.getValue() != com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE
                viewModelShowCropButtonGetValue = (viewModelMissionCroppingStateGetValue) != (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE);
            }
        }
        // Reached only when the intention is LAUNCH. With another intention this comparison is
        // never made and viewModelShowLaunchButton becomes false anyway.
        if ((dirtyFlags & 0x20000L) != 0) {

                // read viewModel.launchButtonState.getValue() == com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState.LAUNCH
                viewModelLaunchButtonStateLAUNCH = (viewModelLaunchButtonStateGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState.LAUNCH);
        }
        // The share state is read and registered under id 5 only when isShareButtonVisible was
        // true. When it is false, this step is skipped and the share layer is hidden regardless of
        // that state.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getShareButtonState()
                    viewModelShareButtonState = viewModel.getShareButtonState();
                }
                updateLiveDataRegistration(5, viewModelShareButtonState);


                if (viewModelShareButtonState != null) {
                    // read viewModel.shareButtonState.getValue()
                    viewModelShareButtonStateGetValue = viewModelShareButtonState.getValue();
                }


                // read viewModel.shareButtonState.getValue() == com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState.VISIBLE
                viewModelShareButtonStateVISIBLE = (viewModelShareButtonStateGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState.VISIBLE);
        }
        // Runs only when the history button LiveData was true. Example: visible true with cropping
        // on gives false, so the button is hidden. Visible true with cropping off, or with a null
        // cropping state, gives true. Id 10 is registered again with the same LiveData as the
        // 0x3400 step.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.missionCroppingState
                    viewModelMissionCroppingState = viewModel.getMissionCroppingState();
                }
                updateLiveDataRegistration(10, viewModelMissionCroppingState);


                if (viewModelMissionCroppingState != null) {
                    // read viewModel.missionCroppingState.getValue()
                    viewModelMissionCroppingStateGetValue = viewModelMissionCroppingState.getValue();
                }


                // read viewModel.missionCroppingState.getValue().isCroppingOn() ? false : viewModel.isHistoryButtonVisible.getValue()
                viewModelShowHistoryButton = ((viewModelMissionCroppingStateGetValue)!=null ? viewModelMissionCroppingStateGetValue.isCroppingOn() : false) ? false : viewModelShowHistoryButtonViewModelIsHistoryButtonVisibleGetValue;
        }
        // Example: intention LAUNCH and state LAUNCH shows the button. Intention LAUNCH with state
        // CONFIRM_LAUNCH hides it while the confirmLayer step below shows the confirm layer. Any
        // other intention always hides it.
        if ((dirtyFlags & 0x3001L) != 0) {

                // read (intention == com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention.LAUNCH) ? (viewModel.launchButtonState.getValue() == com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState.LAUNCH) : false
                viewModelShowLaunchButton = ((intentionLAUNCH)) ? (viewModelLaunchButtonStateLAUNCH) : (false);
        }
        // True only when isShareButtonVisible is true and the share state equals VISIBLE; every
        // other combination, including null values, gives false.
        if ((dirtyFlags & 0x3020L) != 0) {

                // read viewModel.isShareButtonVisible ? viewModel.shareButtonState.getValue() == com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState.VISIBLE : false
                viewModelShowShareButton = ((viewModelIsShareButtonVisible) ? (viewModelShareButtonStateVISIBLE) : (false));
        }
        // Only a full rebind sets 0x2000, so this setup runs on the first pass and after later
        // invalidateAll calls, never for single-field changes. Each listener carries the source id
        // chosen in the constructor.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.backButton.setOnClickListener(mCallback5);
            this.button3d.setOnClickListener(mCallback7);
            this.buttonCancelLaunch.setOnClickListener(mCallback9);
            this.buttonConfirmLaunch.setOnClickListener(mCallback10);
            this.buttonCrop.setOnClickListener(mCallback2);
            this.buttonDownload.setOnClickListener(mCallback12);
            this.buttonHistory.setOnClickListener(mCallback1);
            // The history button text comes from a string resource looked up each time this block
            // runs, not from the view model.
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.buttonHistory, this.buttonHistory.getResources().getString(R.string.resume_options));
            this.buttonLaunch.setOnClickListener(mCallback8);
            this.buttonMap.setOnClickListener(mCallback6);
            this.buttonShare.setOnClickListener(mCallback11);
            // The extra button of detailedLaunchParams invokes mCallback3, while a click on the
            // main body uses mCallback4; the two go to different view-model methods.
            com.garderix.planner.customui.buttons.GrayButtonWithIcon.setOnAdditionalButtonClick(this.detailedLaunchParams, mCallback3);
            this.detailedLaunchParams.setOnClickListener(mCallback4);
            // A fixed elevation of 50 is applied to the FrameLayout in slot 23.
            com.garderix.planner.utils.BindingAdapters.setZ(this.mboundView23, 50.0f);
            // The 3D view's slider is turned off here. The pSlider visibility is bound separately
            // below.
            com.garderix.planner.customui.threed.ThreeDDrawerView.setSliderVisible(this.threeDView, false);
        }
        // In MAP mode button3d and the view in slot 1 are shown. In THREE_D mode buttonMap,
        // missionProgress and pSlider are shown. Any other mode, or a null one, passes false to
        // all five.
        if ((dirtyFlags & 0x3010L) != 0) {

            this.button3d.setVisibility(viewModelCurrentModeMAP);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonMap, viewModelCurrentModeTHREED);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, viewModelCurrentModeMAP);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.missionProgress, viewModelCurrentModeTHREED);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.pSlider, viewModelCurrentModeTHREED);
        }
        // Uses the cropping result computed at the 0x3400 step.
        if ((dirtyFlags & 0x3400L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonCrop, viewModelShowCropButtonGetValue);
        }
        // Left false unless the 0x8000 step ran, so a false or null history LiveData hides the
        // button without reading the cropping state.
        if ((dirtyFlags & 0x3440L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonHistory, viewModelShowHistoryButton);
        }
        // The launch button and the confirm layer come from the same launch state, so they update
        // in the same pass.
        if ((dirtyFlags & 0x3001L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonLaunch, viewModelShowLaunchButton);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.confirmLayer, viewModelLaunchButtonStateCONFIRMLAUNCH);
        }
        // The text may be null when no view model or value is present.
        if ((dirtyFlags & 0x3200L) != 0) {

            com.garderix.planner.customui.buttons.GrayButtonWithIcon.setButtonText(this.detailedLaunchParams, viewModelLaunchParamsTextGetValue);
        }
        // Passes the Boolean unchanged, including null.
        if ((dirtyFlags & 0x3004L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibilitySlide(this.historyBar, viewModelIsHistoryBarVisibleGetValue);
        }
        // Runs for an adapter change or a full rebind, but not for a view-model change, since
        // 0x2800 lacks 0x1000.
        if ((dirtyFlags & 0x2800L) != 0) {

            this.mboundView21.setAdapter(adapter);
        }
        // The first Alert shows the too-close-to-first-waypoint message.
        if ((dirtyFlags & 0x3008L) != 0) {

            com.garderix.planner.customui.other.Alert.setData(this.mboundView4, viewModelTooCloseToFirstWaypointAlertMessageGetValue);
        }
        // The second Alert shows the no-SD-card message.
        if ((dirtyFlags & 0x3080L) != 0) {

            com.garderix.planner.customui.other.Alert.setData(this.mboundView5, viewModelNoSdCardAlertMessageGetValue);
        }
        // Passes the loading Boolean straight to setVisible, including null.
        if ((dirtyFlags & 0x3002L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.progressBar, viewModelIsLoadingOnGetValue);
        }
        // Hides the share layer whenever the 0x3020 step computed false.
        if ((dirtyFlags & 0x3020L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.shareLayer, viewModelShowShareButton);
        }
        // The 3D drawer state is pushed on each change of its LiveData.
        if ((dirtyFlags & 0x3100L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.threeDView, viewModelThreeDStateGetValue);
        }
        // Runs only on a view-model change or full rebind, matching the read at the 0x3000 step; a
        // null view model passes a null loader.
        if ((dirtyFlags & 0x3000L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.threeDView, viewModelMapTileLoader);
        }
    }

    /**
     * sourceId is the number given to each OnClickListener in the constructor. Ids 1 and 2 come
     * from buttonHistory and buttonCrop, 4 from detailedLaunchParams, 5 to 12 from the back, map,
     * 3D, launch, cancel, confirm, share and download buttons. Any unknown id falls through and
     * does nothing. Each case reads mViewModel once into a local, so the null check and the call
     * use the same object; a click with no view model set is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Ids 1 and 2 go to the history and crop handlers.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onHistoryClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCropMissionButtonClick();
                }
                break;
            }
            // Id 4 is the main body of detailedLaunchParams; its extra button goes through id 3
            // and _internalCallbackInvoke instead.
            case 4: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onLaunchParamsSummaryClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Ids 5, 6 and 7 are the back, map and 3D buttons. Map and 3D are shown in
                // opposite modes by the 0x3010 step.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onBackClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onMapClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onThreeDClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Id 8 is buttonLaunch, visible only in LAUNCH intention and state. Ids 9 and 10
                // come from the cancel and confirm buttons.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onLaunchMissionClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancelLaunchClick();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onConfirmLaunchClick();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Ids 11 and 12 are the share and download buttons.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onShareMissionClick();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDownloadMissionClick();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked, because mCallback3 is the only Function0 built in this class. The
     * method returns null after calling onEditLaunchParamsClick, and does nothing when no view
     * model is set.
     */
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onEditLaunchParamsClick();
        }
        return null;
    }
}
