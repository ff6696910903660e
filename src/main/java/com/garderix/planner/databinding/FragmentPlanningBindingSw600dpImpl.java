/*
 * Keeps the views of a planning screen layout in step with a PlanningViewModel and sends clicks on
 * five views back to it. The constructor looks the views up from the root view, clears their tags,
 * creates the click listeners and marks the whole binding dirty. Each LiveData change sets one bit
 * in mDirtyFlags through onFieldChange. executeBindings then takes and clears those bits, re-reads
 * only the affected LiveData, re-registers observers and writes visibility, backgrounds, text and
 * 3D drawer state to the views. mDirtyFlags is the shared state, and every read or write of it
 * happens under synchronized(this).
 */
package com.garderix.planner.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentPlanningBindingSw600dpImpl extends FragmentPlanningBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Stays null, so no included layouts are resolved when the bindings array is filled.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array, for views that are found by id rather than by
     * a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The five id-mapped views take slots 19 to 23, after the tagged views in slots 0 to 18;
        // the 24 passed to mapBindings covers all of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sections_container, 19);
        sViewsWithIds.put(R.id.fab_container, 20);
        sViewsWithIds.put(R.id.fab_save, 21);
        sViewsWithIds.put(R.id.fab_launch, 22);
        sViewsWithIds.put(R.id.multi_selection_view, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView10 and mboundView15 to mboundView18 get click listeners only; the ImageViews 11 to
     * 14 get backgrounds chosen by the current mode.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.view.View mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.view.View mboundView17;
    @NonNull
    private final android.view.View mboundView18;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback59;
    /**
     * Each listener wraps this binding with a source id from 1 to 5, and _internalCallbackOnClick
     * switches on that id to pick the view model method.
     */
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback61;

    /**
     * Public entry point: fills a 24-slot array with the root's views and hands it to the private
     * constructor, which casts each slot.
     */
    public FragmentPlanningBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentPlanningBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 8 is the number of LiveData observer slots, 0 to 7, used by
        // updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 8
            , null
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[22]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[21]
            , (android.widget.FrameLayout) bindings[3]
            , (com.garderix.planner.customui.MultiSelectionView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        // Clearing the tags removes the binding markers that were used to find these views, so
        // they are not treated as unbound layout tags later.
        this.mapContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.pluginTitle.setTag(null);
        this.view3d.setTag(null);
        this.wvTerrain.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback59 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // The pairing of source ids and views is 1 for mboundView10, 2 for mboundView15, 3 for
        // mboundView16, 4 for mboundView17 and 5 for mboundView18, as set in executeBindings.
        mCallback57 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback60 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback58 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback61 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        // Runs after the listeners exist, so the first executeBindings attaches real listeners
        // rather than nulls.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with only 0x200, the "bind everything" bit. Every mask tested in
     * executeBindings includes it, so the next pass re-reads every LiveData and reattaches the
     * click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x200 already forces every
                // branch that the other bits would select.
                mDirtyFlags = 0x200L;
        }
        // Schedules the pass instead of running it at once, so several changes in a row end in one
        // executeBindings call.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings, including right after
     * construction, because invalidateAll leaves 0x200 set.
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
     * Returns true only for variable id 16, the view model, so a caller setting any other variable
     * learns that this layout does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16: viewModel variable id
        if (16 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // for id 16; null is accepted and clears the view model.
            setViewModel((com.garderix.planner.screens.planning.viewmodel.PlanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x100, which is part of every 0x3xx mask in executeBindings. A new view model
     * therefore makes every LiveData getter run again, and each observer moves from the old
     * LiveData to the new one.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.planning.viewmodel.PlanningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells anyone observing this binding that its viewModel property changed; this is
        // separate from the view rebind that follows.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Routes a change from observer slot N to the handler that sets dirty bit 1 << N. For example,
     * slot 3 (distanceText) sets 0x8, which makes executeBindings refresh only mboundView7's text.
     * Any other slot returns false, which asks for no rebind.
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
                return onChangeViewModelIsMissionDataVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsTerrainButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsToolsSetVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelWaypointsCountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the LiveData value itself changed; any other id is ignored and returns
     * false, so no rebind is requested.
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
    /**
     * Bit 0x2 selects the block that reads title and the block that sets pluginTitle's text.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 makes executeBindings pass the new ThreeDDrawerState to view3d.
     */
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the distanceText read and mboundView7's text update.
     */
    private boolean onChangeViewModelDistanceText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDistanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the visibility of the four mission-data views, mboundView6 to mboundView9.
     */
    private boolean onChangeViewModelIsMissionDataVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMissionDataVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the visibility of mboundView13 and mboundView17.
     */
    private boolean onChangeViewModelIsTerrainButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTerrainButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 makes executeBindings pass the tools flag to view3d.
     */
    private boolean onChangeViewModelIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToolsSetVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 selects the waypointsCountText read and mboundView9's text update.
     */
    private boolean onChangeViewModelWaypointsCountText(androidx.lifecycle.LiveData<java.lang.String> ViewModelWaypointsCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each property block below runs when its own bit, the view model bit 0x100 or the full-rebind
     * bit 0x200 is set. The views are then written only under the same masks, so unchanged
     * properties leave their views alone. All locals start at null, 0 or false, so a missing view
     * model or LiveData leaves texts null and mode views GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCurrentModeEnumMISSIONINFOViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelCurrentModeEnumMISSIONINFOBackground = null;
        android.graphics.drawable.Drawable viewModelCurrentModeEnumTHREEDBackground = null;
        android.graphics.drawable.Drawable viewModelCurrentModeEnumTERRAINBackground = null;
        int viewModelCurrentModeEnumTERRAINViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsToolsSetVisibleGetValue = null;
        android.graphics.drawable.Drawable viewModelCurrentModeEnumMAPBackground = null;
        int viewModelIsTerrainButtonVisibleViewVISIBLEViewGONE = 0;
        com.garderix.planner.customui.threed.ThreeDDrawerState viewModelThreeDStateGetValue = null;
        int viewModelIsMissionDataVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelWaypointsCountTextGetValue = null;
        int viewModelCurrentModeEnumTHREEDViewVISIBLEViewGONE = 0;
        int viewModelCurrentModeEnumMAPViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDistanceTextGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        // Reading the view model once keeps the whole pass on a single object, even if
        // setViewModel runs at the same time.
        com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;

        // 0x3ff covers the ten low bits: eight LiveData bits, the view model bit and the
        // full-rebind bit. If none is set, no value is read.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mode block: a single currentMode value sets four booleans. At most one can be true,
            // because each compares the same value with a different constant. With a null view
            // model or null value all four are false.
            if ((dirtyFlags & 0x301L) != 0) {
                    androidx.lifecycle.LiveData<com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode> viewModelCurrentMode = null;
                    com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode viewModelCurrentModeGetValue = null;

                    if (viewModel != null) {
                        // read viewModel.currentMode
                        viewModelCurrentMode = viewModel.getCurrentMode();
                    }
                    // Moves observer slot 0 onto this LiveData, or drops it when null, so later
                    // mode changes reach onChangeViewModelCurrentMode.
                    updateLiveDataRegistration(0, viewModelCurrentMode);

                    if (viewModelCurrentMode != null) {
                        viewModelCurrentModeGetValue = viewModelCurrentMode.getValue();
                    }

                    // read viewModel.currentMode == Mode.MISSION_INFO
                    boolean viewModelCurrentModeEnumMISSIONINFO = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MISSION_INFO);
                    // read viewModel.currentMode == Mode.THREE_D
                    boolean viewModelCurrentModeEnumTHREED = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.THREE_D);
                    // read viewModel.currentMode == Mode.MAP
                    boolean viewModelCurrentModeEnumMAP = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.MAP);
                    // read viewModel.currentMode == Mode.TERRAIN
                    boolean viewModelCurrentModeEnumTERRAIN = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.Mode.TERRAIN);
                // These higher bits record which branch was taken, in the local copy only;
                // mDirtyFlags is not touched, and the view updates below test only the low ten
                // bits.
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelCurrentModeEnumMISSIONINFO) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelCurrentModeEnumTHREED) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelCurrentModeEnumMAP) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelCurrentModeEnumTERRAIN) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read viewModel.currentMode == Mode.MISSION_INFO ? View.VISIBLE : View.GONE
                    viewModelCurrentModeEnumMISSIONINFOViewVISIBLEViewGONE = ((viewModelCurrentModeEnumMISSIONINFO) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.currentMode == Mode.MISSION_INFO ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    viewModelCurrentModeEnumMISSIONINFOBackground = ((viewModelCurrentModeEnumMISSIONINFO) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.map_overlay_back_grey)));
                    // read viewModel.currentMode == Mode.THREE_D ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    viewModelCurrentModeEnumTHREEDBackground = ((viewModelCurrentModeEnumTHREED) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView12.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView12.getContext(), R.drawable.map_overlay_back_grey)));
                    // read viewModel.currentMode == Mode.THREE_D ? View.VISIBLE : View.GONE
                    viewModelCurrentModeEnumTHREEDViewVISIBLEViewGONE = ((viewModelCurrentModeEnumTHREED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.currentMode == Mode.MAP ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    viewModelCurrentModeEnumMAPBackground = ((viewModelCurrentModeEnumMAP) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.map_overlay_back_grey)));
                    // read viewModel.currentMode == Mode.MAP ? View.VISIBLE : View.GONE
                    viewModelCurrentModeEnumMAPViewVISIBLEViewGONE = ((viewModelCurrentModeEnumMAP) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.currentMode == Mode.TERRAIN ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_grey
                    viewModelCurrentModeEnumTERRAINBackground = ((viewModelCurrentModeEnumTERRAIN) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView13.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView13.getContext(), R.drawable.map_overlay_back_grey)));
                    // read viewModel.currentMode == Mode.TERRAIN ? View.VISIBLE : View.GONE
                    viewModelCurrentModeEnumTERRAINViewVISIBLEViewGONE = ((viewModelCurrentModeEnumTERRAIN) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Title block: registers observer slot 1 and reads the current string, which stays
            // null when the view model or the LiveData is null.
            if ((dirtyFlags & 0x302L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);

                    if (viewModelTitle != null) {
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // 3D state block: registers slot 2 and keeps the raw value; a null value is passed on
            // to set3dDrawerState unchanged.
            if ((dirtyFlags & 0x304L) != 0) {
                    androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> viewModelThreeDState = null;

                    if (viewModel != null) {
                        // read viewModel.threeDState
                        viewModelThreeDState = viewModel.getThreeDState();
                    }
                    updateLiveDataRegistration(2, viewModelThreeDState);

                    if (viewModelThreeDState != null) {
                        viewModelThreeDStateGetValue = viewModelThreeDState.getValue();
                    }
            }
            // Distance block: registers slot 3 and reads the text later shown in mboundView7.
            if ((dirtyFlags & 0x308L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelDistanceText = null;

                    if (viewModel != null) {
                        // read viewModel.distanceText
                        viewModelDistanceText = viewModel.getDistanceText();
                    }
                    updateLiveDataRegistration(3, viewModelDistanceText);

                    if (viewModelDistanceText != null) {
                        viewModelDistanceTextGetValue = viewModelDistanceText.getValue();
                    }
            }
            // Mission-data block: registers slot 4 and turns its value into a visibility for the
            // four mission-data views.
            if ((dirtyFlags & 0x310L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMissionDataVisible = null;

                    if (viewModel != null) {
                        // read viewModel.isMissionDataVisible
                        viewModelIsMissionDataVisible = viewModel.isMissionDataVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIsMissionDataVisible);


                    // read ViewModel.isMissionDataVisible.getValue()
                    boolean viewModelIsMissionDataVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelIsMissionDataVisible) != null) ? (viewModelIsMissionDataVisible.getValue()) : (null));

                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelIsMissionDataVisibleGetValue) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read ViewModel.isMissionDataVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsMissionDataVisibleViewVISIBLEViewGONE = ((viewModelIsMissionDataVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Terrain-button block: registers slot 5 and turns the same unboxed flag into a
            // visibility shared by mboundView13 and mboundView17.
            if ((dirtyFlags & 0x320L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTerrainButtonVisible = null;

                    if (viewModel != null) {
                        // read viewModel.isTerrainButtonVisible
                        viewModelIsTerrainButtonVisible = viewModel.isTerrainButtonVisible();
                    }
                    updateLiveDataRegistration(5, viewModelIsTerrainButtonVisible);


                    // read ViewModel.isTerrainButtonVisible.getValue()
                    boolean viewModelIsTerrainButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelIsTerrainButtonVisible) != null) ? (viewModelIsTerrainButtonVisible.getValue()) : (null));

                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelIsTerrainButtonVisibleGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewModel.isTerrainButtonVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsTerrainButtonVisibleViewVISIBLEViewGONE = ((viewModelIsTerrainButtonVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Tools block: registers slot 6 and keeps the boxed Boolean, which can be null, for
            // setToolsVisible.
            if ((dirtyFlags & 0x340L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToolsSetVisible = null;

                    if (viewModel != null) {
                        // read viewModel.isToolsSetVisible
                        viewModelIsToolsSetVisible = viewModel.isToolsSetVisible();
                    }
                    updateLiveDataRegistration(6, viewModelIsToolsSetVisible);

                    if (viewModelIsToolsSetVisible != null) {
                        viewModelIsToolsSetVisibleGetValue = viewModelIsToolsSetVisible.getValue();
                    }
            }
            // Waypoint-count block: registers slot 7 and reads the text later shown in
            // mboundView9.
            if ((dirtyFlags & 0x380L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelWaypointsCountText = null;

                    if (viewModel != null) {
                        // read viewModel.waypointsCountText
                        viewModelWaypointsCountText = viewModel.getWaypointsCountText();
                    }
                    updateLiveDataRegistration(7, viewModelWaypointsCountText);

                    if (viewModelWaypointsCountText != null) {
                        viewModelWaypointsCountTextGetValue = viewModelWaypointsCountText.getValue();
                    }
            }
        }
        // Mode results are written together, so the four content views and the four mode buttons
        // always reflect the same currentMode value.
        if ((dirtyFlags & 0x301L) != 0) {

            this.mapContainer.setVisibility(viewModelCurrentModeEnumMAPViewVISIBLEViewGONE);
            // mboundView11 to mboundView14 are the MAP, THREE_D, TERRAIN and MISSION_INFO buttons,
            // in that order of background assignment.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, viewModelCurrentModeEnumMAPBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, viewModelCurrentModeEnumTHREEDBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView13, viewModelCurrentModeEnumTERRAINBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView14, viewModelCurrentModeEnumMISSIONINFOBackground);
            this.mboundView4.setVisibility(viewModelCurrentModeEnumMISSIONINFOViewVISIBLEViewGONE);
            this.view3d.setVisibility(viewModelCurrentModeEnumTHREEDViewVISIBLEViewGONE);
            this.wvTerrain.setVisibility(viewModelCurrentModeEnumTERRAINViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full rebind, as after construction or invalidateAll.
        // They are final objects, so attaching them again changes nothing.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView10.setOnClickListener(mCallback57);
            this.mboundView15.setOnClickListener(mCallback58);
            this.mboundView16.setOnClickListener(mCallback59);
            this.mboundView17.setOnClickListener(mCallback60);
            this.mboundView18.setOnClickListener(mCallback61);
        }
        // mboundView13 gets its background from the mode block but its visibility from this flag,
        // so it can be hidden while still showing the mode highlight.
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView13.setVisibility(viewModelIsTerrainButtonVisibleViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(viewModelIsTerrainButtonVisibleViewVISIBLEViewGONE);
        }
        // One shared visibility hides or shows both TextViews and both ImageViews together, even
        // when a text is null.
        if ((dirtyFlags & 0x310L) != 0) {

            this.mboundView6.setVisibility(viewModelIsMissionDataVisibleViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelIsMissionDataVisibleViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelIsMissionDataVisibleViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewModelIsMissionDataVisibleViewVISIBLEViewGONE);
        }
        // Runs on bit 0x8 alone or with the view model or full-rebind bit. The text comes from the
        // same pass's read, so mboundView7 never shows a value from an earlier view model.
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelDistanceTextGetValue);
        }
        // Same pattern for the waypoint count in mboundView9, under the 0x80 mask.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelWaypointsCountTextGetValue);
        }
        // pluginTitle is a TextView passed into the superclass constructor from slot 5; it shows
        // the title string, or null when none is available.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pluginTitle, viewModelTitleGetValue);
        }
        // The 3D drawer state and the tools flag are applied to view3d separately. A change in one
        // of them does not re-send the other.
        if ((dirtyFlags & 0x304L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, viewModelThreeDStateGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, viewModelIsToolsSetVisibleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Dispatches a click by the listener's source id: 1 calls onCloseClick, 2 onMapClick, 3
        // on3dClick, 4 onTerrainClick and 5 onMissionInfoClick. Ids outside 1 to 5 do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // When no view model is set, the click is dropped silently instead of throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClick();
                }
                break;
            }
            // Source id 2 comes from mCallback58 on mboundView15, the view that asks for MAP mode.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMapClick();
                }
                break;
            }
            // Source id 3 comes from mCallback59 on mboundView16.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.on3dClick();
                }
                break;
            }
            // Source id 4 comes from mCallback60 on mboundView17, which hides and shows with the
            // terrain button flag.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onTerrainClick();
                }
                break;
            }
            // Source id 5 comes from mCallback61 on mboundView18.
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMissionInfoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
