/*
 * Binds a map fragment layout to a MapHandler. It locates the layout's views, hosts three included
 * toolbar bindings, observes the handler's LiveData and turns their values into view visibility,
 * asset note dialog state and two click callbacks. Setting the handler, or a change in any
 * observed LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock and redoes only the sections whose masks they hit. The
 * included toolbars get the same handler and lifecycle owner, and each pass ends by running their
 * own pending bindings.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garderix.planner.BR;
import com.garderix.planner.R;
import com.garderix.planner.entities.AssetNoteDialogState;
import com.garderix.planner.entities.eventbus.mapmode.MapMode;
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler;
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler;
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandler;

/**
 * Implements the click Listener so that both OnClickListener instances created in the constructor
 * can route clicks back through _internalCallbackOnClick, using their numeric source ids.
 */
public class FragmentMapBindingSw600dpImpl extends FragmentMapBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A binding array of 22 slots covers root and bound views 0–9, the included toolbar
        // bindings 10–12 and the id-only views 13–21.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The toolbar layout included in view 3 gets its binding stored at slot 10. Views 4 and 5
        // follow the same pattern with slots 11 and 12.
        sIncludes.setIncludes(3, 
            new String[] {"map_navigation_toolbar"},
            new int[] {10},
            new int[] {R.layout.map_navigation_toolbar});
        sIncludes.setIncludes(4, 
            new String[] {"map_toolbar_mission"},
            new int[] {11},
            new int[] {R.layout.map_toolbar_mission});
        sIncludes.setIncludes(5, 
            new String[] {"map_search_toolbar"},
            new int[] {12},
            new int[] {R.layout.map_search_toolbar});
        // Maps view ids to binding slots, so that views which have an id but no bound expression
        // can still be handed to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 13);
        sViewsWithIds.put(R.id.overlay, 14);
        sViewsWithIds.put(R.id.overlay_top_level, 15);
        sViewsWithIds.put(R.id.expandableToolbar, 16);
        sViewsWithIds.put(R.id.dialog_select_waypoint_layout, 17);
        sViewsWithIds.put(R.id.dialog_add_point_or_speed, 18);
        sViewsWithIds.put(R.id.dialog_clear_state, 19);
        sViewsWithIds.put(R.id.dialog_filter_state, 20);
        sViewsWithIds.put(R.id.dialog_set_electric_tower_name, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final com.garderix.planner.customui.assetnotes.AssetNotesDialog mboundView8;
    @NonNull
    private final android.widget.ProgressBar mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;

    public FragmentMapBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills the 22-slot array. The private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots (0–8), matching the flag mapping at the end of
        // the class. The bindings index passed for each view must match sViewsWithIds and
        // sIncludes.
        super(bindingComponent, root, 9
            , (com.garderix.planner.customui.other.AddPointOrSpeedDialog) bindings[18]
            , (com.garderix.planner.customui.other.ClearStateDialog) bindings[19]
            , (com.garderix.planner.customui.other.FilterStateDialog) bindings[20]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (com.garderix.planner.customui.other.SetTextDialog) bindings[21]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[6]
            , (com.garderix.planner.customui.toolbar.ExpandableToolbar) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.databinding.MapToolbarMissionBinding) bindings[11]
            , (com.garderix.planner.databinding.MapNavigationToolbarBinding) bindings[10]
            , (com.garderix.planner.databinding.MapSearchToolbarBinding) bindings[12]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, so the tag
        // is free for other use.
        this.dialogSelectWaypoint.setTag(null);
        this.exitEditing.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (com.garderix.planner.customui.assetnotes.AssetNotesDialog) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        this.root.setTag(null);
        // Registers each included toolbar binding as a child of this binding.
        setContainedBinding(this.toolbarMission);
        setContainedBinding(this.toolbarNavigation);
        setContainedBinding(this.toolbarSearch);
        setRootTag(root);
        // listeners
        mCallback87 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback86 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Forces a complete first bind, because mDirtyFlags starts with every bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 lies beyond the mapped flags and is included in every section mask in
                // executeBindings, so the next pass recomputes everything and also reattaches the
                // click listeners.
                mDirtyFlags = 0x400L;
        }
        // The included toolbars are invalidated as well, so a full refresh reaches their views
        // too.
        toolbarNavigation.invalidateAll();
        toolbarMission.invalidateAll();
        toolbarSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarNavigation.hasPendingBindings()) {
            return true;
        }
        if (toolbarMission.hasPendingBindings()) {
            return true;
        }
        if (toolbarSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the same id that setHandler notifies. Any other id is rejected with
        // false, and nothing changes.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.windows.nested.map.handler.MapHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 0x200 is in every section mask, so a new handler, even null, makes every
            // LiveData be re-read and re-registered against that handler.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so that LiveData observed by the included toolbars follows the same
        // lifecycle as this binding's own LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarNavigation.setLifecycleOwner(lifecycleOwner);
        toolbarMission.setLifecycleOwner(lifecycleOwner);
        toolbarSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerOsmHandlerIsLoadingOsmProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbarNavigation((com.garderix.planner.databinding.MapNavigationToolbarBinding) object, fieldId);
            case 2 :
                return onChangeHandlerMapMode((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode>) object, fieldId);
            case 3 :
                return onChangeToolbarSearch((com.garderix.planner.databinding.MapSearchToolbarBinding) object, fieldId);
            case 4 :
                return onChangeHandlerIsProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeHandlerAssetNoteDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState>) object, fieldId);
            case 6 :
                return onChangeHandlerGetMapMode((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode>) object, fieldId);
            case 7 :
                return onChangeToolbarMission((com.garderix.planner.databinding.MapToolbarMissionBinding) object, fieldId);
            case 8 :
                return onChangeHandlerIsMapToolsLayoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerOsmHandlerIsLoadingOsmProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerOsmHandlerIsLoadingOsmProgressVisible, int fieldId) {
        // A LiveData change is reported with BR._all. Any other field id is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarNavigation(com.garderix.planner.databinding.MapNavigationToolbarBinding ToolbarNavigation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bits 0x2, 0x8 and 0x80 for the included toolbars appear in no section mask
                    // of executeBindings. They only keep mDirtyFlags nonzero until the next pass,
                    // and the toolbars themselves refresh through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerMapMode(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode> HandlerMapMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarSearch(com.garderix.planner.databinding.MapSearchToolbarBinding ToolbarSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsProgressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerAssetNoteDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState> HandlerAssetNoteDialogState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerGetMapMode(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode> HandlerGetMapMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarMission(com.garderix.planner.databinding.MapToolbarMissionBinding ToolbarMission, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsMapToolsLayoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMapToolsLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots the flags and resets them in one locked step. A change that arrives during
            // this pass sets fresh bits and triggers another rebind, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mHandler is copied once, so every read in this pass uses the same handler even if
        // setHandler runs concurrently.
        MapHandler handler = mHandler;
        MissionHandler handlerMapMissionOverlayHandler = null;
        MapMode handlerGetMapModeValue = null;
        boolean isMissionEditing = false;
        boolean isMapViewing = false;
        boolean isWaypointsEditing = false;
        boolean isSearchOnMap = false;
        boolean handlerIsProgressVisibleValue = false;
        boolean handlerOsmHandlerIsLoadingOsmProgressVisibleValue = false;
        AssetNoteDialogState handlerAssetNoteDialogStateValue = null;
        boolean handlerIsMapToolsLayoutVisibleValue = false;
        int mapToolsLayoutVisibility = 0;
        boolean handlerIsEditMapToolsLayoutVisible = false;
        boolean handlerIsMapNavigationToolsLayoutVisible = false;

        // 0x775 is the union of every handler-related flag plus 0x200 and 0x400. If only toolbar
        // bits are dirty, the whole computation block is skipped.
        if ((dirtyFlags & 0x775L) != 0) {

            // 0x640 means the handler changed, a full refresh, or the mapMode LiveData in slot 6
            // changed.
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<MapMode> handlerGetMapMode = null;

                if (handler != null) {
                    // read handler.mapMissionOverlayHandler
                    handlerMapMissionOverlayHandler = handler.getMapMissionOverlayHandler();
                    // read handler.mapMode
                    handlerGetMapMode = handler.getMapMode();
                }
                // Replaces whatever slot 6 observed before with the current handler's mapMode
                // LiveData, so later changes come back through onChangeHandlerGetMapMode.
                updateLiveDataRegistration(6, handlerGetMapMode);

                if (handlerGetMapMode != null) {
                    handlerGetMapModeValue = handlerGetMapMode.getValue();
                }
                isMissionEditing = handlerGetMapModeValue instanceof MapMode.MissionEditing;
                isMapViewing = handlerGetMapModeValue instanceof MapMode.MapViewing;

                // These high bits exist only inside this pass. They record which branch was taken,
                // so that later steps can read values that matter only in that branch.
                if (isMissionEditing) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                if (isMapViewing) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // The mapMode LiveData is also registered separately in slot 2. A change there
            // recomputes only the search-mode result and the search toolbar.
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<MapMode> handlerMapMode = null;
                MapMode handlerMapModeValue = null;

                if (handler != null) {
                    // read handler.mapMode
                    handlerMapMode = handler.getMapMode();
                }
                updateLiveDataRegistration(2, handlerMapMode);

                if (handlerMapMode != null) {
                    handlerMapModeValue = handlerMapMode.getValue();
                }
                isSearchOnMap = handlerMapModeValue instanceof MapMode.SearchOnMap;

                if (isSearchOnMap) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Progress depends both on the handler's own flag (slot 4) and on the OSM loading flag
            // (slot 0), so a change to either one recomputes it.
            if ((dirtyFlags & 0x611L) != 0) {
                LiveData<Boolean> handlerIsProgressVisible = null;

                if (handler != null) {
                    // read handler.isProgressVisible
                    handlerIsProgressVisible = handler.isProgressVisible();
                }
                updateLiveDataRegistration(4, handlerIsProgressVisible);

                // safeUnbox turns a null LiveData or a null value into false.
                handlerIsProgressVisibleValue = ViewDataBinding.safeUnbox(handlerIsProgressVisible != null ? handlerIsProgressVisible.getValue() : null);

                if (handlerIsProgressVisibleValue) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        // 0x80000 marks that the handler's progress is hidden. Only then does the
                        // OSM loading flag need reading, because a true value here already makes
                        // the progress bar visible.
                        dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<AssetNoteDialogState> handlerAssetNoteDialogState = null;

                if (handler != null) {
                    // read handler.assetNoteDialogState
                    handlerAssetNoteDialogState = handler.getAssetNoteDialogState();
                }
                updateLiveDataRegistration(5, handlerAssetNoteDialogState);

                if (handlerAssetNoteDialogState != null) {
                    handlerAssetNoteDialogStateValue = handlerAssetNoteDialogState.getValue();
                }
            }
            // Map tools visibility also gates the edit tools, so bit 0x1000 below is set only when
            // the tools layout is shown.
            if ((dirtyFlags & 0x700L) != 0) {
                LiveData<Boolean> handlerIsMapToolsLayoutVisible = null;

                if (handler != null) {
                    // read handler.isMapToolsLayoutVisible
                    handlerIsMapToolsLayoutVisible = handler.isMapToolsLayoutVisible();
                }
                updateLiveDataRegistration(8, handlerIsMapToolsLayoutVisible);

                handlerIsMapToolsLayoutVisibleValue = ViewDataBinding.safeUnbox(handlerIsMapToolsLayoutVisible != null ? handlerIsMapToolsLayoutVisible.getValue() : null);

                if (handlerIsMapToolsLayoutVisibleValue) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800L;
                }
                // Maps to GONE rather than INVISIBLE, so the hidden layout takes no space.
                mapToolsLayoutVisibility = handlerIsMapToolsLayoutVisibleValue ? View.VISIBLE : View.GONE;
            }
        }
        // Bit 0x200000 is set only when the mode is not MissionEditing. WaypointsEditing is
        // checked only then, since the mission toolbar input below is already true in mission
        // editing.
        if ((dirtyFlags & 0x200000L) != 0) {
            isWaypointsEditing = handlerGetMapModeValue instanceof MapMode.WaypointsEditing;
        }
        // This is read only when the map tools layout is visible, because otherwise
        // editMapToolsVisible is false whatever it returns.
        if ((dirtyFlags & 0x1000L) != 0 && handler != null) {
            // read handler.isEditMapToolsLayoutVisible
            handlerIsEditMapToolsLayoutVisible = handler.isEditMapToolsLayoutVisible();
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            OsmHandler handlerOsmHandler = null;
            LiveData<Boolean> handlerOsmHandlerIsLoadingOsmProgressVisible = null;

            if (handler != null) {
                // read handler.osmHandler
                handlerOsmHandler = handler.getOsmHandler();
            }
            if (handlerOsmHandler != null) {
                // read handler.osmHandler.isLoadingOsmProgressVisible
                handlerOsmHandlerIsLoadingOsmProgressVisible = handlerOsmHandler.isLoadingOsmProgressVisible();
            }
            updateLiveDataRegistration(0, handlerOsmHandlerIsLoadingOsmProgressVisible);

            handlerOsmHandlerIsLoadingOsmProgressVisibleValue = ViewDataBinding.safeUnbox(handlerOsmHandlerIsLoadingOsmProgressVisible != null ? handlerOsmHandlerIsLoadingOsmProgressVisible.getValue() : null);
        }
        // Navigation tools visibility is read only in MapViewing (0x1000000) or SearchOnMap
        // (0x40000) mode, the only two modes in which it feeds a toolbar's visibility.
        if ((dirtyFlags & 0x1040000L) != 0 && handler != null) {
            // read handler.isMapNavigationToolsLayoutVisible
            handlerIsMapNavigationToolsLayoutVisible = handler.isMapNavigationToolsLayoutVisible();
        }

        // edit tools are only shown while the map tools layout is visible
        boolean editMapToolsVisible = ((dirtyFlags & 0x700L) != 0 && handlerIsMapToolsLayoutVisibleValue) ? handlerIsEditMapToolsLayoutVisible : false;
        // The search toolbar is shown only in SearchOnMap mode, and then follows
        // isMapNavigationToolsLayoutVisible. In any other mode it is hidden.
        boolean searchToolbarVisible = ((dirtyFlags & 0x604L) != 0 && isSearchOnMap) ? handlerIsMapNavigationToolsLayoutVisible : false;

        int progressVisibility = 0;
        if ((dirtyFlags & 0x611L) != 0) {
            // The one progress bar covers both sources. For example, handler progress false and
            // OSM loading true gives VISIBLE, and both false gives GONE.
            boolean anyProgressVisible = handlerIsProgressVisibleValue || handlerOsmHandlerIsLoadingOsmProgressVisibleValue;

            if (anyProgressVisible) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            progressVisibility = anyProgressVisible ? View.VISIBLE : View.GONE;
        }

        boolean navigationToolbarVisible = false;
        boolean missionToolbarVisible = false;
        if ((dirtyFlags & 0x640L) != 0) {
            // The navigation toolbar follows isMapNavigationToolsLayoutVisible only in MapViewing
            // mode. In every other mode it stays hidden.
            navigationToolbarVisible = isMapViewing ? handlerIsMapNavigationToolsLayoutVisible : false;

            if (handlerMapMissionOverlayHandler != null) {
                // The mission toolbar's visibility is whatever this MissionHandler call returns
                // when told whether the mode is mission or waypoints editing. With no
                // MissionHandler, the toolbar stays hidden.
                missionToolbarVisible = handlerMapMissionOverlayHandler.turnOffLassoToolWhenMissionEditingFinished(isMissionEditing || isWaypointsEditing);
            }
        }

        // Listeners are attached only on a full refresh. They never change, and they read mHandler
        // at click time, so a new handler needs no reattachment.
        if ((dirtyFlags & 0x400L) != 0) {
            this.dialogSelectWaypoint.setOnClickListener(mCallback87);
            this.exitEditing.setOnClickListener(mCallback86);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // mboundView1 holds the edit tools, and mboundView2 is the map tools layout that
            // contains them.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, editMapToolsVisible);
            this.mboundView2.setVisibility(mapToolsLayoutVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // mboundView3 and mboundView4 host the included navigation and mission toolbars (slots
            // 10 and 11).
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView3, navigationToolbarVisible);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView4, missionToolbarVisible);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, searchToolbarVisible);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // The static binding method on AssetNotesDialog receives the current state value,
            // which is null when there is no handler or no LiveData value.
            com.garderix.planner.customui.assetnotes.AssetNotesDialog.bindAssetNoteDialogState(this.mboundView8, handlerAssetNoteDialogStateValue);
        }
        if ((dirtyFlags & 0x611L) != 0) {
            this.mboundView9.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The included toolbars receive the new handler only when the handler changed or on a
            // full refresh. A LiveData change alone does not resend it.
            this.toolbarMission.setMapMissionOverlayHandler(handlerMapMissionOverlayHandler);
            this.toolbarNavigation.setHandler(handler);
            this.toolbarSearch.setHandler(handler);
        }
        // Runs any pending bindings of the included toolbars within this pass, so they update
        // together with this layout.
        executeBindingsOn(toolbarNavigation);
        executeBindingsOn(toolbarMission);
        executeBindingsOn(toolbarSearch);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.MapHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onExitEditingClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.MapHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler.mapMissionOverlayHandler
                com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler handlerMapMissionOverlayHandler = null;
                // handler.mapMissionOverlayHandler != null
                boolean handlerMapMissionOverlayHandlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handlerMapMissionOverlayHandler = handler.getMapMissionOverlayHandler();

                    handlerMapMissionOverlayHandlerJavaLangObjectNull = (handlerMapMissionOverlayHandler) != (null);
                    if (handlerMapMissionOverlayHandlerJavaLangObjectNull) {




                        handlerMapMissionOverlayHandler.onDismissDialogSelectWaypoint();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.osmHandler.isLoadingOsmProgressVisible
        flag 1 (0x2L): toolbarNavigation
        flag 2 (0x4L): handler.mapMode
        flag 3 (0x8L): toolbarSearch
        flag 4 (0x10L): handler.isProgressVisible
        flag 5 (0x20L): handler.assetNoteDialogState
        flag 6 (0x40L): handler.mapMode
        flag 7 (0x80L): toolbarMission
        flag 8 (0x100L): handler.isMapToolsLayoutVisible
        flag 9 (0x200L): handler
    flag mapping end*/
}
