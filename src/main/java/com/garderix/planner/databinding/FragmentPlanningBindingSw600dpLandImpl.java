/*
 * Keeps the views of the wide-landscape planning layout in step with a PlanningViewModel, and
 * sends taps on five views back to that view model. The view model's LiveData fields (mode, title,
 * 3D state, distance text, terrain-button and tools visibility, waypoint count) are each
 * registered under a local slot 0 to 6. A change in any of them sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes those bits under the lock and refreshes only the
 * views tied to them. The current mode picks which of the map, 3D, terrain and mission-info panes
 * is visible and which mode button gets the blue background.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements the click Listener so that every OnClickListener built in the constructor calls back
 * into _internalCallbackOnClick with its own source id.
 */
public class FragmentPlanningBindingSw600dpLandImpl extends FragmentPlanningBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No other layouts are included here, so mapBindings gets null for the included-layout
        // table.
        sIncludes = null;
        // Maps view ids to slots 17 to 22 of the bindings array; these views bind no expressions,
        // so mapBindings finds them by id rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_view, 17);
        sViewsWithIds.put(R.id.sections_container, 18);
        sViewsWithIds.put(R.id.fab_container, 19);
        sViewsWithIds.put(R.id.fab_save, 20);
        sViewsWithIds.put(R.id.fab_launch, 21);
        sViewsWithIds.put(R.id.multi_selection_view, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.view.View mboundView9;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.view.View mboundView12;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    /**
     * Bits 0x1 to 0x40 mark a change in LiveData slots 0 to 6, 0x80 marks a new view model, and
     * 0x100 marks a full invalidation; the initial -1 sets every bit until the constructor's
     * invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 23-entry array, slots 0 to 22, using tagged
     * views and the id table above; the private constructor then takes its views from that array.
     */
    public FragmentPlanningBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentPlanningBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 tells the base class how many LiveData slots to track, matching registrations 0 to
        // 6; the null stands for a base-class view that this layout variant does not have.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[21]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[20]
            , (android.widget.FrameLayout) bindings[3]
            , (com.garderix.planner.customui.MultiSelectionView) bindings[22]
            , null
            , (android.widget.LinearLayout) bindings[18]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it, so
        // the tag is free for other use.
        this.mapContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.view3d.setTag(null);
        this.wvTerrain.setTag(null);
        // Links the root view to this binding so that later lookups from the root return this same
        // object.
        setRootTag(root);
        // listeners
        mCallback35 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // Each listener carries a source id that _internalCallbackOnClick switches on: 1 is
        // mCallback33, 2 is mCallback34, 3 is mCallback35, 4 is mCallback36 and 5 is mCallback37.
        mCallback36 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback37 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback33 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback34 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Runs last, once every view and listener field is set, so the first bind sees no null
        // fields.
        invalidateAll();
    }

    /**
     * Assigns 0x100 rather than ORing it in; no pending bit is lost, because every mask tested in
     * executeBindings includes 0x100.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that writers use; any nonzero bit, including a full
     * invalidation, counts as pending.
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
     * Accepts only variable id 16, the view model; for any other id it returns false and changes
     * nothing, so callers can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.planning.viewmodel.PlanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x80, which is part of every value mask, so swapping the view model re-reads all seven
     * LiveData fields and re-registers observers on the new instances. It does not reattach the
     * click listeners, because those read mViewModel when a tap happens.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.planning.viewmodel.PlanningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings, so
     * slot 0 is currentMode through slot 6 waypointsCountText. Returning true tells the base class
     * that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentMode((androidx.lifecycle.LiveData<com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelThreeDState((androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState>) object, fieldId);
            case 3 :
                return onChangeViewModelDistanceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsTerrainButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsToolsSetVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelWaypointsCountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0 sets this slot's dirty bit and returns true; any other fieldId is
     * ignored. The six helpers below follow the same pattern, with bits 0x2 through 0x40.
     */
    private boolean onChangeViewModelCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode> ViewModelCurrentMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDistanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTerrainButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTerrainButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToolsSetVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWaypointsCountText(androidx.lifecycle.LiveData<java.lang.String> ViewModelWaypointsCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes only what the dirty bits call for. For example, a title change alone sets 0x2:
     * the outer 0x1ff test passes, only the 0x182 block reads the title, and only mboundView13
     * gets new text, while mode, visibility and listener work are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock; a LiveData change that arrives while
        // views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode> viewModelCurrentMode = null;
        com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode viewModelCurrentModeGetValue = null;
        boolean viewModelCurrentModeIsMissionInfo = false;
        boolean viewModelCurrentModeIsThreeD = false;
        boolean viewModelCurrentModeIsMap = false;
        boolean viewModelCurrentModeIsTerrain = false;
        int mboundView4Visibility = 0;
        int view3dVisibility = 0;
        int mapContainerVisibility = 0;
        int wvTerrainVisibility = 0;
        int terrainButtonVisibility = 0;
        android.graphics.drawable.Drawable mboundView5Background = null;
        android.graphics.drawable.Drawable mboundView6Background = null;
        android.graphics.drawable.Drawable mboundView7Background = null;
        android.graphics.drawable.Drawable mboundView8Background = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> viewModelThreeDState = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState viewModelThreeDStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDistanceText = null;
        java.lang.String viewModelDistanceTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTerrainButtonVisible = null;
        boolean viewModelIsTerrainButtonVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToolsSetVisible = null;
        java.lang.Boolean viewModelIsToolsSetVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelWaypointsCountText = null;
        java.lang.String viewModelWaypointsCountTextGetValue = null;

        // 0x1ff covers bits 0x1 to 0x100, so this block runs whenever any value, the view model or
        // a full invalidation is pending.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 is currentMode, a new view model or a full invalidation. Re-registering slot 0
            // here follows a view-model swap to the new currentMode LiveData.
            if ((dirtyFlags & 0x181L) != 0) {

                // read viewModel != null ? viewModel.currentMode : null
                viewModelCurrentMode = (viewModel != null) ? viewModel.getCurrentMode() : null;
                updateLiveDataRegistration(0, viewModelCurrentMode);

                // read viewModel.currentMode.getValue()
                viewModelCurrentModeGetValue = (viewModelCurrentMode != null) ? viewModelCurrentMode.getValue() : null;

                // With a null view model or a null mode value, all four tests are false. Every
                // pane then gets GONE and every mode button gets the grey background.
                viewModelCurrentModeIsMissionInfo = (viewModelCurrentModeGetValue == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MISSION_INFO);
                viewModelCurrentModeIsThreeD = (viewModelCurrentModeGetValue == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.THREE_D);
                viewModelCurrentModeIsMap = (viewModelCurrentModeGetValue == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MAP);
                viewModelCurrentModeIsTerrain = (viewModelCurrentModeGetValue == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.TERRAIN);
                // Each mode test records which branch it took in a pair of bits above 0x100. These
                // bits live only in the local copy and are never written back to mDirtyFlags.
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelCurrentModeIsMissionInfo) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelCurrentModeIsThreeD) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelCurrentModeIsMap) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelCurrentModeIsTerrain) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MISSION_INFO ? View.VISIBLE : View.GONE
                    mboundView4Visibility = ((viewModelCurrentModeIsMissionInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MISSION_INFO ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    mboundView8Background = ((viewModelCurrentModeIsMissionInfo) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.map_overlay_back_grey)));
                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.THREE_D ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    mboundView6Background = ((viewModelCurrentModeIsThreeD) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.map_overlay_back_grey)));
                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.THREE_D ? View.VISIBLE : View.GONE
                    view3dVisibility = ((viewModelCurrentModeIsThreeD) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MAP ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    mboundView5Background = ((viewModelCurrentModeIsMap) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.map_overlay_back_grey)));
                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MAP ? View.VISIBLE : View.GONE
                    mapContainerVisibility = ((viewModelCurrentModeIsMap) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.TERRAIN ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    mboundView7Background = ((viewModelCurrentModeIsTerrain) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.map_overlay_back_grey)));
                    // read ViewModel.currentMode.getValue() == com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.TERRAIN ? View.VISIBLE : View.GONE
                    wvTerrainVisibility = ((viewModelCurrentModeIsTerrain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The title, 3D state and distance blocks each re-register their slot and read the
            // current value; a null view model or null LiveData leaves the value null.
            if ((dirtyFlags & 0x182L) != 0) {

                // read viewModel.title
                viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                updateLiveDataRegistration(1, viewModelTitle);

                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x184L) != 0) {

                // read viewModel.threeDState
                viewModelThreeDState = (viewModel != null) ? viewModel.getThreeDState() : null;
                updateLiveDataRegistration(2, viewModelThreeDState);

                    // read viewModel.threeDState.getValue()
                    viewModelThreeDStateGetValue = (viewModelThreeDState != null) ? viewModelThreeDState.getValue() : null;
            }
            if ((dirtyFlags & 0x188L) != 0) {

                // read viewModel.distanceText
                viewModelDistanceText = (viewModel != null) ? viewModel.getDistanceText() : null;
                updateLiveDataRegistration(3, viewModelDistanceText);

                    // read viewModel.distanceText.getValue()
                    viewModelDistanceTextGetValue = (viewModelDistanceText != null) ? viewModelDistanceText.getValue() : null;
            }
            // safeUnbox turns a null Boolean into false, so a missing view model or unset value
            // hides the terrain button rather than throwing on unboxing.
            if ((dirtyFlags & 0x190L) != 0) {

                // read viewModel.isTerrainButtonVisible
                viewModelIsTerrainButtonVisible = (viewModel != null) ? viewModel.isTerrainButtonVisible() : null;
                updateLiveDataRegistration(4, viewModelIsTerrainButtonVisible);

                    // read safeUnbox(viewModel.isTerrainButtonVisible.getValue())
                    viewModelIsTerrainButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsTerrainButtonVisible != null) ? viewModelIsTerrainButtonVisible.getValue() : null);
                // Records the chosen branch in local bit 0x400 or 0x200, in the same way as the
                // mode tests.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelIsTerrainButtonVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read safeUnbox(viewModel.isTerrainButtonVisible.getValue()) ? View.VISIBLE : View.GONE
                    terrainButtonVisibility = ((viewModelIsTerrainButtonVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Unlike the terrain flag, the tools value is kept as a nullable Boolean and passed to
            // setToolsVisible without unboxing.
            if ((dirtyFlags & 0x1a0L) != 0) {

                // read viewModel.isToolsSetVisible
                viewModelIsToolsSetVisible = (viewModel != null) ? viewModel.isToolsSetVisible() : null;
                updateLiveDataRegistration(5, viewModelIsToolsSetVisible);

                    // read viewModel.isToolsSetVisible.getValue()
                    viewModelIsToolsSetVisibleGetValue = (viewModelIsToolsSetVisible != null) ? viewModelIsToolsSetVisible.getValue() : null;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                // read viewModel.waypointsCountText
                viewModelWaypointsCountText = (viewModel != null) ? viewModel.getWaypointsCountText() : null;
                updateLiveDataRegistration(6, viewModelWaypointsCountText);

                    // read viewModel.waypointsCountText.getValue()
                    viewModelWaypointsCountTextGetValue = (viewModelWaypointsCountText != null) ? viewModelWaypointsCountText.getValue() : null;
            }
        }
        // Worked case: mode TERRAIN makes wvTerrain VISIBLE and gives mboundView7 the blue
        // background; mapContainer, view3d and mboundView4 become GONE, and mboundView5, 6 and 8
        // stay grey.
        if ((dirtyFlags & 0x181L) != 0) {
            this.mapContainer.setVisibility(mapContainerVisibility);
            this.mboundView4.setVisibility(mboundView4Visibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, mboundView5Background);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, mboundView6Background);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, mboundView7Background);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, mboundView8Background);
            this.view3d.setVisibility(view3dVisibility);
            this.wvTerrain.setVisibility(wvTerrainVisibility);
        }
        // Listeners are attached only on a full invalidation (0x100), which happens in the
        // constructor; a later view-model swap does not need them reattached.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView10.setOnClickListener(mCallback34);
            this.mboundView11.setOnClickListener(mCallback35);
            this.mboundView12.setOnClickListener(mCallback36);
            this.mboundView16.setOnClickListener(mCallback37);
            this.mboundView9.setOnClickListener(mCallback33);
        }
        // The same visibility value drives both mboundView11, the terrain click target, and
        // mboundView7, the terrain mode button.
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView11.setVisibility(terrainButtonVisibility);
            this.mboundView7.setVisibility(terrainButtonVisibility);
        }
        // The three text blocks each run only for their own bit plus 0x180, so one text change
        // does not reset the other two.
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelDistanceTextGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelWaypointsCountTextGetValue);
        }
        // The 3D state and tools visibility are handed to static setters on ThreeDDrawerView; each
        // runs only when its own slot or 0x180 is dirty.
        if ((dirtyFlags & 0x184L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, viewModelThreeDStateGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, viewModelIsToolsSetVisibleGetValue);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads mViewModel once into a local before the switch. Each case calls the view model
        // only if it is non-null, so a tap that comes before setViewModel, or after it was set to
        // null, does nothing.
        switch(sourceId) {
            // Source ids follow the constructor: 1 (mboundView9) calls onMapClick, 2
            // (mboundView10) calls on3dClick, 3 (mboundView11) calls onTerrainClick, 4
            // (mboundView12) calls onMissionInfoClick and 5 (mboundView16) calls onCloseClick.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMapClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.on3dClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onTerrainClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMissionInfoClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClick();
                }
                break;
            }
        }
    }
}
