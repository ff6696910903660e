/*
 * Binds a mission-preview layout to a MissionPreviewViewModel and a HistoryAdapter by tracking
 * which inputs changed in one bit mask and pushing only the affected values into views. Setters
 * and LiveData change notifications set bits and request a rebind. executeBindings then takes a
 * snapshot of the mask, reads the dirty LiveData values, keeps their observers registered, and
 * updates visibility, text, alert data, the 3D drawer and the history list. Click and Function0
 * wrappers are built once in the constructor and reach the view model through numeric source ids
 * in the two _internalCallback methods. The constructor ends with invalidateAll, so the first pass
 * installs every listener and computes every binding.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements both callback listener interfaces so that each wrapper created in the constructor can
 * call back into this object with its source id. One Function0 listener handles the secondary tap
 * on the launch-params control, and the OnClickListener handler covers every other click.
 */
public class FragmentMissionPreviewBindingLandImpl extends FragmentMissionPreviewBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.Function0.Listener {

    /**
     * No other layouts are included, so mapBindings gets null for the include table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 25–35 of the bindings array for views that have an id but no binding
     * expression, so mapBindings can still place them in the array passed to the superclass.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 25);
        sViewsWithIds.put(R.id.three_d_container, 26);
        sViewsWithIds.put(R.id.mission_parts_container, 27);
        sViewsWithIds.put(R.id.layout_progress, 28);
        sViewsWithIds.put(R.id.launch_params_buttons, 29);
        sViewsWithIds.put(R.id.select_profile_button, 30);
        sViewsWithIds.put(R.id.view_history_bar, 31);
        sViewsWithIds.put(R.id.system_status_fragment, 32);
        sViewsWithIds.put(R.id.fpv_container, 33);
        sViewsWithIds.put(R.id.fragment_fpv, 34);
        sViewsWithIds.put(R.id.launch_warning, 35);
    }
    /**
     * These views carry binding expressions but have no id-based field in the superclass, so this
     * class keeps its own references to them, taken from slots 1, 21, 24, 4 and 5.
     */
    private final android.view.View mboundView1;
    private final androidx.recyclerview.widget.RecyclerView mboundView21;
    private final android.widget.FrameLayout mboundView24;
    private final com.garderix.planner.customui.other.Alert mboundView4;
    private final com.garderix.planner.customui.other.Alert mboundView5;
    /**
     * The numeric suffix on each callback field does not match the source id it is built with. For
     * example, mCallback40 uses source id 2 (crop) and mCallback39 uses source id 13 (FPV layer).
     * Go by the constructor arguments, not the field name.
     */
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback41;
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback50;
    private final kotlin.jvm.functions.Function0 mCallback44;
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback39;

    public FragmentMissionPreviewBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 36 slots. Tagged views
        // land in slots 0–24, and the id table supplies slots 25–35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentMissionPreviewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 11 is the number of observable local fields, matching localFieldIds 0–10 in
        // onFieldChange. Each cast picks a view by its slot index, and the order of the arguments
        // must match the superclass constructor's parameter order.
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
            , (android.widget.FrameLayout) bindings[33]
            , (androidx.fragment.app.FragmentContainerView) bindings[34]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.fragment.app.FragmentContainerView) bindings[35]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[3]
            , (com.garderix.planner.customui.other.ProgressSlider) bindings[7]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.buttons.GrayButton) bindings[30]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.fragment.app.FragmentContainerView) bindings[32]
            , (android.widget.FrameLayout) bindings[26]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[2]
            , (android.view.View) bindings[23]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[31]
            );
        // Clears the layout tags that mapBindings used to find the bound views, now that each view
        // is held by reference.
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
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView21 = (androidx.recyclerview.widget.RecyclerView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView24 = (android.widget.FrameLayout) bindings[24];
        this.mboundView24.setTag(null);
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
        this.vFpvClickLayer.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback40 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Each wrapper stores this object and a source id, and a click forwards that id to
        // _internalCallbackOnClick. The ids used are 1, 2 and 4 through 13. The id 3 belongs to
        // the Function0 below and is absent from the click switch.
        mCallback45 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback43 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        mCallback48 = new com.garderix.planner.generated.callback.OnClickListener(this, 12);
        mCallback46 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback42 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback41 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback49 = new com.garderix.planner.generated.callback.OnClickListener(this, 10);
        mCallback50 = new com.garderix.planner.generated.callback.OnClickListener(this, 11);
        // The only Function0 wrapper, so _internalCallbackInvoke never has to look at its
        // sourceId.
        mCallback44 = new com.garderix.planner.generated.callback.Function0(this, 3);
        mCallback47 = new com.garderix.planner.generated.callback.OnClickListener(this, 8);
        mCallback51 = new com.garderix.planner.generated.callback.OnClickListener(this, 9);
        mCallback39 = new com.garderix.planner.generated.callback.OnClickListener(this, 13);
        // Must run after all the callback fields are assigned, because the first binding pass
        // attaches these wrappers to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than OR-ed. Bit 0x2000 alone is enough here because
                // every mask tested in executeBindings includes it except the branch bits, and
                // those are recomputed inside the pass.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings to consume it. The
            // initial all-ones field value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 selects the adapter and 25 selects the view model. Any other id leaves
        // everything untouched and returns false, telling the caller this layout has no such
        // variable.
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
     * Setting the adapter raises only bit 0x800. That bit falls outside the 0x37ff guard, so the
     * next pass skips all view-model work and only reassigns the RecyclerView adapter.
     */
    public void setAdapter(@Nullable com.garderix.planner.screens.missionsetup.preview.HistoryAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 appears in every view-model mask (0x3xxx), so a new view model, or null, forces
     * every derived value and every LiveData registration to be recomputed on the next pass.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. Slot n
        // raises bit 1<<n, for example slot 9 (launch params text) raises 0x200. An unknown slot
        // returns false and triggers no rebind.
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
                return onChangeViewModelHistoryButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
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
    private boolean onChangeViewModelLaunchButtonState(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState> ViewModelLaunchButtonState, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed. Returning true marks the binding
        // for a rebind, while any other fieldId is ignored.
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
    private boolean onChangeViewModelIsHistoryBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsHistoryBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTooCloseToFirstWaypointAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelTooCloseToFirstWaypointAlertMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode> ViewModelCurrentMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShareButtonState(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState> ViewModelShareButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHistoryButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHistoryButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoSdCardAlertMessage(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> ViewModelNoSdCardAlertMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLaunchParamsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLaunchParamsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMissionCroppingState(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState> ViewModelMissionCroppingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All derived values start as false or null. A group that is not dirty keeps these
        // defaults, but the view updates below read them only under the same masks that compute
        // them.
        boolean viewModelIsMapMode = false;
        boolean viewModelIsThreeDMode = false;
        boolean viewModelIsCroppingAvailable = false;
        java.lang.Boolean viewModelIsLoadingOnGetValue = null;
        com.garderix.planner.entities.eventbus.AlertData viewModelTooCloseToFirstWaypointAlertMessageGetValue = null;
        java.lang.String viewModelLaunchParamsTextGetValue = null;
        com.garderix.planner.model.tiles.manager.MapTileLoader viewModelMapTileLoader = null;
        boolean viewModelIsShareButtonVisible = false;
        com.garderix.planner.entities.eventbus.AlertData viewModelNoSdCardAlertMessageGetValue = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState viewModelThreeDStateGetValue = null;
        java.lang.Boolean viewModelIsHistoryBarVisibleGetValue = null;
        boolean viewModelIsLaunchMission = false;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState viewModelLaunchButtonStateGetValue = null;
        boolean viewModelIsConfirmLaunch = false;
        boolean intentionIsLaunch = false;
        boolean viewModelIsHistoryButtonVisible = false;
        boolean viewModelIsShareStateVisible = false;
        boolean viewModelIsCroppingOff = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState> viewModelMissionCroppingState = null;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState viewModelMissionCroppingStateGetValue = null;

        // The fields are read once into locals so that the whole pass uses one consistent adapter
        // and view model, even if a setter runs concurrently.
        com.garderix.planner.screens.missionsetup.preview.HistoryAdapter adapter = mAdapter;
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;

        // The mask 0x37ff covers bits 0–10 (the LiveData fields), 0x1000 and 0x2000, but not
        // 0x800. An adapter-only change therefore skips this entire section.
        if ((dirtyFlags & 0x37ffL) != 0) {

            // Share visibility is a plain getter, not LiveData, so it is re-read only when the
            // view model changes, on full invalidation, or when the share state LiveData fires
            // (0x20).
            if ((dirtyFlags & 0x3020L) != 0) {
                if (viewModel != null) {
                    viewModelIsShareButtonVisible = viewModel.isShareButtonVisible();
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                    if(viewModelIsShareButtonVisible) {
                        // Records which branch was taken. The share state LiveData is read and
                        // registered only when the share button is visible (0x80000); otherwise
                        // its result stays false. For example, with visible true and state VISIBLE
                        // the share layer shows, and with visible false the state is never
                        // consulted.
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }

            // The launch group reacts to the launch state LiveData (0x1) as well as to view-model
            // changes. The intention is a plain getter and is re-read only then.
            if ((dirtyFlags & 0x3001L) != 0) {
                androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState> viewModelLaunchButtonState = null;
                com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention viewModelIntention = null;
                if (viewModel != null) {
                    viewModelLaunchButtonState = viewModel.getLaunchButtonState();
                    viewModelIntention = viewModel.getIntention();
                }
                // Registers, or replaces, the observer for slot 0. When viewModel is null, a null
                // LiveData is passed and nothing is observed in that slot.
                updateLiveDataRegistration(0, viewModelLaunchButtonState);
                if (viewModelLaunchButtonState != null) {
                    viewModelLaunchButtonStateGetValue = viewModelLaunchButtonState.getValue();
                }
                // A null view model gives a null intention, so this comparison is false and the
                // launch button stays hidden.
                intentionIsLaunch = (viewModelIntention) == (com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention.LAUNCH);
                if ((dirtyFlags & 0x3001L) != 0) {
                    // Bit 0x20000 lets the later LAUNCH-state check run only when the intention is
                    // LAUNCH.
                    if(intentionIsLaunch) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // The confirm layer depends only on the launch state, not on the intention, so
                // CONFIRM_LAUNCH shows it for any intention.
                viewModelIsConfirmLaunch = (viewModelLaunchButtonStateGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH);
            }

            if ((dirtyFlags & 0x3002L) != 0) {
                // The Boolean is kept boxed and may be null. It is handed as is to the progress
                // bar's visibility adapter.
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingOn = viewModel != null ? viewModel.isLoadingOn() : null;
                updateLiveDataRegistration(1, viewModelIsLoadingOn);
                if (viewModelIsLoadingOn != null) {
                    viewModelIsLoadingOnGetValue = viewModelIsLoadingOn.getValue();
                }
            }

            if ((dirtyFlags & 0x3004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsHistoryBarVisible = viewModel != null ? viewModel.isHistoryBarVisible() : null;
                updateLiveDataRegistration(2, viewModelIsHistoryBarVisible);
                if (viewModelIsHistoryBarVisible != null) {
                    viewModelIsHistoryBarVisibleGetValue = viewModelIsHistoryBarVisible.getValue();
                }
            }

            if ((dirtyFlags & 0x3008L) != 0) {
                androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelTooCloseToFirstWaypointAlertMessage = viewModel != null ? viewModel.getTooCloseToFirstWaypointAlertMessage() : null;
                updateLiveDataRegistration(3, viewModelTooCloseToFirstWaypointAlertMessage);
                if (viewModelTooCloseToFirstWaypointAlertMessage != null) {
                    viewModelTooCloseToFirstWaypointAlertMessageGetValue = viewModelTooCloseToFirstWaypointAlertMessage.getValue();
                }
            }

            // A null mode, or a missing view model, makes both the map and 3D flags false, which
            // hides the 3D-only controls and the map-only view.
            if ((dirtyFlags & 0x3010L) != 0) {
                androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode> viewModelCurrentMode = viewModel != null ? viewModel.getCurrentMode() : null;
                updateLiveDataRegistration(4, viewModelCurrentMode);
                com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode viewModelCurrentModeGetValue = null;
                if (viewModelCurrentMode != null) {
                    viewModelCurrentModeGetValue = viewModelCurrentMode.getValue();
                }
                viewModelIsMapMode = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode.MAP);
                viewModelIsThreeDMode = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.Mode.THREE_D);
            }

            // History visibility depends on both its own LiveData (0x40) and the cropping state
            // (0x400), so either change recomputes it.
            if ((dirtyFlags & 0x3440L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHistoryButtonVisible = viewModel != null ? viewModel.isHistoryButtonVisible() : null;
                updateLiveDataRegistration(6, viewModelHistoryButtonVisible);
                // safeUnbox turns a null value into false, so a missing LiveData hides the history
                // button.
                viewModelIsHistoryButtonVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHistoryButtonVisible != null ? viewModelHistoryButtonVisible.getValue() : null);
                if ((dirtyFlags & 0x3440L) != 0) {
                    // Bit 0x8000 lets the cropping state be consulted for the history button only
                    // when the history flag is true.
                    if(viewModelIsHistoryButtonVisible) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }

            // The tile loader is not LiveData and is not observed. It is refreshed only when the
            // view model is set or the binding is fully invalidated.
            if ((dirtyFlags & 0x3000L) != 0) {
                if (viewModel != null) {
                    viewModelMapTileLoader = viewModel.getMapTileLoader();
                }
            }

            if ((dirtyFlags & 0x3080L) != 0) {
                androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> viewModelNoSdCardAlertMessage = viewModel != null ? viewModel.getNoSdCardAlertMessage() : null;
                updateLiveDataRegistration(7, viewModelNoSdCardAlertMessage);
                if (viewModelNoSdCardAlertMessage != null) {
                    viewModelNoSdCardAlertMessageGetValue = viewModelNoSdCardAlertMessage.getValue();
                }
            }

            if ((dirtyFlags & 0x3100L) != 0) {
                androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> viewModelThreeDState = viewModel != null ? viewModel.getThreeDState() : null;
                updateLiveDataRegistration(8, viewModelThreeDState);
                if (viewModelThreeDState != null) {
                    viewModelThreeDStateGetValue = viewModelThreeDState.getValue();
                }
            }

            if ((dirtyFlags & 0x3200L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLaunchParamsText = viewModel != null ? viewModel.getLaunchParamsText() : null;
                updateLiveDataRegistration(9, viewModelLaunchParamsText);
                if (viewModelLaunchParamsText != null) {
                    viewModelLaunchParamsTextGetValue = viewModelLaunchParamsText.getValue();
                }
            }

            // The cropping LiveData is stored in the outer variable so the history branch below
            // can reuse it.
            if ((dirtyFlags & 0x3400L) != 0) {
                viewModelMissionCroppingState = viewModel != null ? viewModel.getMissionCroppingState() : null;
                updateLiveDataRegistration(10, viewModelMissionCroppingState);
                if (viewModelMissionCroppingState != null) {
                    viewModelMissionCroppingStateGetValue = viewModelMissionCroppingState.getValue();
                }
                // A null state compares unequal to CROPPING_UNAVAILABLE, so with no view model or
                // no value yet the crop button counts as available.
                viewModelIsCroppingAvailable = (viewModelMissionCroppingStateGetValue) != (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE);
            }
        }

        // Reached only when the intention is LAUNCH, so viewModelIsLaunchMission stays false for
        // other intentions even if the state is LAUNCH.
        if ((dirtyFlags & 0x20000L) != 0) {
            viewModelIsLaunchMission = (viewModelLaunchButtonStateGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.LaunchButtonState.LAUNCH);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState> viewModelShareButtonState = null;
            if (viewModel != null) {
                viewModelShareButtonState = viewModel.getShareButtonState();
            }
            // Slot 5 is registered only on this branch. While the share button is not visible,
            // this pass never calls updateLiveDataRegistration for slot 5.
            updateLiveDataRegistration(5, viewModelShareButtonState);
            com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState viewModelShareButtonStateGetValue = viewModelShareButtonState != null ? viewModelShareButtonState.getValue() : null;
            viewModelIsShareStateVisible = (viewModelShareButtonStateGetValue) == (com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.ShareButtonState.VISIBLE);
        }
        // Cropping state is re-read here because this branch can run on a history-visibility
        // change (0x40) without the 0x400 block above having run.
        if ((dirtyFlags & 0x8000L) != 0) {
            // falls back to the state registered above when there is no view model
            androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState> viewModelMissionCroppingState1 = viewModel != null ? viewModel.getMissionCroppingState() : viewModelMissionCroppingState;
            updateLiveDataRegistration(10, viewModelMissionCroppingState1);
            if (viewModelMissionCroppingState1 != null) {
                viewModelMissionCroppingStateGetValue = viewModelMissionCroppingState1.getValue();
            }
            // A null state counts as cropping off. For example, history visible with state null
            // gives croppingOff true, so the history button shows; a state whose isCroppingOn() is
            // true hides it.
            viewModelIsCroppingOff = !(viewModelMissionCroppingStateGetValue != null ? viewModelMissionCroppingStateGetValue.isCroppingOn() : false);
        }

        // Each combined flag requires its group to be dirty and both conditions to be true. The
        // launch flag, for example, needs intention LAUNCH and state LAUNCH.
        boolean viewModelShouldShowHistoryButton = ((dirtyFlags & 0x3440L) != 0) && viewModelIsHistoryButtonVisible && viewModelIsCroppingOff;
        boolean viewModelShouldShowLaunchButton = ((dirtyFlags & 0x3001L) != 0) && intentionIsLaunch && viewModelIsLaunchMission;
        boolean viewModelShouldShowShareButton = ((dirtyFlags & 0x3020L) != 0) && viewModelIsShareButtonVisible && viewModelIsShareStateVisible;

        // Runs only when 0x2000 is set, in practice on the first pass or after invalidateAll.
        // Listeners and fixed properties are attached here once rather than on every change.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.backButton.setOnClickListener(mCallback45);
            this.button3d.setOnClickListener(mCallback43);
            this.buttonCancelLaunch.setOnClickListener(mCallback51);
            this.buttonConfirmLaunch.setOnClickListener(mCallback49);
            this.buttonCrop.setOnClickListener(mCallback40);
            this.buttonDownload.setOnClickListener(mCallback48);
            this.buttonHistory.setOnClickListener(mCallback42);
            // The history button text comes from a string resource and is set only on full
            // invalidation, never from the view model.
            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.buttonHistory, this.buttonHistory.getResources().getString(R.string.resume_options));
            this.buttonLaunch.setOnClickListener(mCallback47);
            this.buttonMap.setOnClickListener(mCallback41);
            this.buttonShare.setOnClickListener(mCallback50);
            // The launch-params control has two handlers: a secondary-button callback leading to
            // onEditLaunchParamsClick, and a plain click leading to onLaunchParamsSummaryClick.
            com.garderix.planner.customui.buttons.GrayButtonWithIcon.setOnAdditionalButtonClick(this.detailedLaunchParams, mCallback44);
            this.detailedLaunchParams.setOnClickListener(mCallback46);
            // Gives this frame a fixed elevation of 50 so it draws above its siblings.
            com.garderix.planner.utils.BindingAdapters.setZ(this.mboundView24, (float) 50);
            // The 3D drawer's own slider is always turned off in this layout.
            com.garderix.planner.customui.threed.ThreeDDrawerView.setSliderVisible(this.threeDView, false);
            this.vFpvClickLayer.setOnClickListener(mCallback39);
        }
        // Mode switches between the map and 3D controls. The 3D button and the map-only view
        // appear in MAP mode, and the map button, progress view and slider appear in THREE_D mode.
        if ((dirtyFlags & 0x3010L) != 0) {
            this.button3d.setVisibility(viewModelIsMapMode);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonMap, viewModelIsThreeDMode);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, viewModelIsMapMode);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.missionProgress, viewModelIsThreeDMode);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.pSlider, viewModelIsThreeDMode);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonCrop, viewModelIsCroppingAvailable);
        }
        if ((dirtyFlags & 0x3440L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonHistory, viewModelShouldShowHistoryButton);
        }
        // The launch button and the confirm layer are updated together because both derive from
        // the launch state group.
        if ((dirtyFlags & 0x3001L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonLaunch, viewModelShouldShowLaunchButton);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.confirmLayer, viewModelIsConfirmLaunch);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            com.garderix.planner.customui.buttons.GrayButtonWithIcon.setButtonText(this.detailedLaunchParams, viewModelLaunchParamsTextGetValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisibilitySlide(this.historyBar, viewModelIsHistoryBarVisibleGetValue);
        }
        // The mask 0x2800 means an adapter change or full invalidation. Passing null detaches any
        // adapter from the list.
        if ((dirtyFlags & 0x2800L) != 0) {
            this.mboundView21.setAdapter(adapter);
        }
        // Each Alert view receives its own AlertData value, which may be null when there is no
        // view model or no value yet.
        if ((dirtyFlags & 0x3008L) != 0) {
            com.garderix.planner.customui.other.Alert.setData(this.mboundView4, viewModelTooCloseToFirstWaypointAlertMessageGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            com.garderix.planner.customui.other.Alert.setData(this.mboundView5, viewModelNoSdCardAlertMessageGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.progressBar, viewModelIsLoadingOnGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.shareLayer, viewModelShouldShowShareButton);
        }
        // The drawer state and the tile loader are applied through separate masks. A 3D state
        // change (0x100) does not reapply the tile loader.
        if ((dirtyFlags & 0x3100L) != 0) {
            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.threeDView, viewModelThreeDStateGetValue);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.threeDView, viewModelMapTileLoader);
        }
    }
    /**
     * Reached only through the single Function0 wrapper, so sourceId is not examined. It returns
     * null after delegating, or does nothing when no view model is set.
     */
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;

        if (viewModel != null) {
            viewModel.onEditLaunchParamsClick();
        }
        return null;
    }
    /**
     * Dispatches a click by the source id stored in its wrapper. The view model is read once, and
     * every case skips the call when it is null, so clicks before setViewModel are ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Source ids: 1 history, 2 crop, 4 launch-params summary, 5 back, 6 map, 7 3D, 8 launch, 9
        // cancel launch, 10 confirm launch, 11 share, 12 download, 13 FPV layer. Any other id does
        // nothing.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCropMissionButtonClick();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackClick();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onThreeDClick();
                }
                break;
            }
            case 12: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDownloadMissionClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLaunchParamsSummaryClick();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onHistoryClick();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMapClick();
                }
                break;
            }
            case 10: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onConfirmLaunchClick();
                }
                break;
            }
            case 11: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onShareMissionClick();
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLaunchMissionClick();
                }
                break;
            }
            case 9: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelLaunchClick();
                }
                break;
            }
            // Id 13 comes from the click layer over the FPV view, not from a button.
            case 13: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFpvClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
