/*
 * Binds the map fragment layout to a MapHandler: it holds the layout's views, three included
 * toolbar bindings and two click listeners, and turns the handler's LiveData values into view
 * visibility, asset note dialog state and click handling. setHandler, invalidateAll or a change in
 * an observed LiveData or toolbar sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits and re-reads only the handler values whose bits are set. It
 * registers each LiveData it read so later changes reach onFieldChange, applies the results to the
 * views and pushes the handler down to the included toolbars. Clicks on the waypoint dialog and
 * the exit button come back through _internalCallbackOnClick and are forwarded to the handler.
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
 * Implements the click Listener interface so that both OnClickListener fields can hand their
 * clicks back to this binding, tagged with their source id.
 */
public class FragmentMapBindingLandImpl extends FragmentMapBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has 22 slots, one per view index that mapBindings fills; 22 matches the count
        // passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The view at index 3 hosts the map_navigation_toolbar include, whose binding lands at
        // index 10; indices 4 and 5 pair with 11 and 12 in the same way.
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
        // These views have ids but take no binding expression; they land at indices 13 to 21 and
        // are only handed to the superclass as fields.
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
    /**
     * Holds the map tools layout; executeBindings passes it the raw mapToolsLayoutVisible value,
     * while mboundView1 gets the edit tools flag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * mboundView3, mboundView4 and mboundView5 wrap the navigation, mission and search toolbar
     * includes and only have their visibility bound.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    /**
     * Receives the current AssetNoteDialogState through AssetNotesDialog.bindAssetNoteDialogState.
     */
    @NonNull
    private final com.garderix.planner.customui.assetnotes.AssetNotesDialog mboundView8;
    /**
     * Its visibility follows the combined general and OSM loading progress flags.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Set on exitEditing and built with source id 1.
     */
    private final android.view.View.OnClickListener mCallback17;

    /**
     * mapBindings walks the root view and fills a 22-slot array using the include and id tables;
     * the private constructor then casts each slot to its view type.
     */
    public FragmentMapBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields, matching ids 0 to 8 in onFieldChange.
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
        // Clears the tags used while mapping views to indices, for every view this class binds.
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
        // Attaching the included bindings as children lets their changes reach onFieldChange,
        // where cases 1, 3 and 7 handle the three toolbar binding types.
        setContainedBinding(this.toolbarMission);
        setContainedBinding(this.toolbarNavigation);
        setContainedBinding(this.toolbarSearch);
        // Stores this binding on the root view so the binding can later be found from it.
        setRootTag(root);
        // listeners
        mCallback18 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback17 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Must run after every field is assigned, because the first full bind reads the views and
        // listeners set above.
        invalidateAll();
    }

    /**
     * Sets only bit 0x400, the invalidate-all flag that every section mask in executeBindings
     * includes, so the next pass recomputes everything. It overwrites rather than ORs any pending
     * bits, which the full pass covers anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        toolbarNavigation.invalidateAll();
        toolbarMission.invalidateAll();
        toolbarSearch.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true when this binding has dirty bits or any included toolbar still has pending
     * work, checking its own flags first under the lock.
     */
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

    /**
     * Variable id 9 is the one this class treats as the handler, the same id setHandler notifies;
     * any other id returns false to tell the caller it was not consumed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.windows.nested.map.handler.MapHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x200. Every section mask in executeBindings contains 0x200, so replacing the
     * handler re-reads all handler-derived values, re-registers their LiveData and re-pushes the
     * handler to the toolbars.
     */
    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The owner is forwarded to the included toolbars so their LiveData is observed under the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarNavigation.setLifecycleOwner(lifecycleOwner);
        toolbarMission.setLifecycleOwner(lifecycleOwner);
        toolbarSearch.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration for LiveData (0, 2, 4, 5, 6, 8)
     * or one of the included toolbars (1, 3, 7). A true return means a dirty bit was set and a
     * rebind is needed; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingOsmProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbarNavigation((com.garderix.planner.databinding.MapNavigationToolbarBinding) object, fieldId);
            case 2 :
                return onChangeMapMode((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode>) object, fieldId);
            case 3 :
                return onChangeToolbarSearch((com.garderix.planner.databinding.MapSearchToolbarBinding) object, fieldId);
            case 4 :
                return onChangeProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeAssetNoteDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState>) object, fieldId);
            case 6 :
                return onChangeMapModeGetter((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode>) object, fieldId);
            case 7 :
                return onChangeToolbarMission((com.garderix.planner.databinding.MapToolbarMissionBinding) object, fieldId);
            case 8 :
                return onChangeMapToolsLayoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method reacts only to BR._all, the whole-object change, by setting that
     * field's own bit; any finer-grained fieldId is ignored and returns false.
     */
    private boolean onChangeLoadingOsmProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingOsmProgressVisible, int fieldId) {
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * mapMode (id 2, bit 0x4) and mapModeGetter (id 6, bit 0x40) both come from
     * handler.getMapMode() but are registered and tracked separately, each driving its own
     * section.
     */
    private boolean onChangeMapMode(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode> MapMode, int fieldId) {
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
    private boolean onChangeProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ProgressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAssetNoteDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.AssetNoteDialogState> AssetNoteDialogState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapModeGetter(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode> mapModeGetter, int fieldId) {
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
    private boolean onChangeMapToolsLayoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> MapToolsLayoutVisible, int fieldId) {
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
        // Bits above 0x400 are set only in this local copy to record which dependent values a
        // section still needs; they are never written back to mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skipped sections leave these defaults in place; the apply blocks below use the same
        // masks, so a default is never written to a view whose section did not run.
        Boolean mapToolsLayoutVisibleGetValue = null;
        Boolean progressVisibleGetValue = null;
        Boolean loadingOsmProgressVisibleGetValue = null;
        AssetNoteDialogState assetNoteDialogStateGetValue = null;
        LiveData<MapMode> mapModeGetter = null;
        LiveData<Boolean> progressVisible = null;
        LiveData<AssetNoteDialogState> assetNoteDialogState = null;
        LiveData<MapMode> mapMode = null;
        LiveData<Boolean> mapToolsLayoutVisible = null;
        LiveData<Boolean> loadingOsmProgressVisible = null;
        MapHandler handler = mHandler;
        OsmHandler osmHandler = null;
        MapMode mapModeGetterGetValue = null;
        MapMode mapModeGetValue = null;
        MissionHandler mapMissionOverlayHandler = null;
        boolean isMissionEditing = false;
        boolean isMapViewing = false;
        boolean isWaypointsEditing = false;
        boolean isSearchOnMap = false;
        boolean safeUnboxProgressVisible = false;
        boolean safeUnboxMapToolsLayoutVisible = false;
        boolean safeUnboxLoadingOsmProgressVisible = false;
        boolean editMapToolsLayoutVisible = false;
        boolean mapNavigationToolsLayoutVisible = false;
        boolean navigationToolbarVisible = false;
        boolean missionToolbarVisible = false;
        boolean searchToolbarVisible = false;
        int progressVisibility = 0;

        // 0x775 covers the invalidate, handler and LiveData bits; the toolbar bits 0x2, 0x8 and
        // 0x80 are left out because those toolbars rebind themselves through executeBindingsOn.
        if ((dirtyFlags & 0x775L) != 0) {
            // 0x640 means invalidate-all, a new handler or a change in mapModeGetter.
            if ((dirtyFlags & 0x640L) != 0) {
                if (handler != null) {
                    // read handler.mapMissionOverlayHandler
                    mapMissionOverlayHandler = handler.getMapMissionOverlayHandler();
                    // read handler.mapModeGetter
                    mapModeGetter = handler.getMapMode();
                }
                // Re-registering with the freshly read object replaces whatever LiveData was
                // observed under id 6; with no handler the value passed is null.
                updateLiveDataRegistration(6, mapModeGetter);

                if (mapModeGetter != null) {
                    // read handler.mapModeGetter.getValue()
                    mapModeGetterGetValue = mapModeGetter.getValue();
                }
                // instanceof is false for null, so a missing handler or a LiveData without a value
                // counts as neither mission editing nor map viewing.
                isMissionEditing = mapModeGetterGetValue instanceof MapMode.MissionEditing;
                isMapViewing = mapModeGetterGetValue instanceof MapMode.MapViewing;
                // 0x80000: waypoint editing still has to be checked
                if (isMissionEditing) {
                    // When mission editing is already true, the mission toolbar argument is
                    // settled, so the waypoint check is requested only in the else branch.
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
                // 0x400000: navigation tools visibility is needed
                if (isMapViewing) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // 0x604 means invalidate-all, a new handler or a change in mapMode.
            if ((dirtyFlags & 0x604L) != 0) {
                if (handler != null) {
                    // read handler.mapMode
                    mapMode = handler.getMapMode();
                }
                updateLiveDataRegistration(2, mapMode);

                if (mapMode != null) {
                    mapModeGetValue = mapMode.getValue();
                }
                // For example, if the mode value is SearchOnMap, bit 0x10000 is set and the
                // navigation tools flag is read below for the search toolbar.
                isSearchOnMap = mapModeGetValue instanceof MapMode.SearchOnMap;
                // 0x10000: navigation tools visibility is needed
                if (isSearchOnMap) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // 0x611 includes the OSM loading bit 0x1, so a change in OSM loading progress also
            // recomputes the combined progress bar visibility.
            if ((dirtyFlags & 0x611L) != 0) {
                if (handler != null) {
                    // read handler.progressVisible
                    progressVisible = handler.isProgressVisible();
                }
                updateLiveDataRegistration(4, progressVisible);

                if (progressVisible != null) {
                    // read handler.progressVisible.getValue()
                    progressVisibleGetValue = progressVisible.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset LiveData hides the
                // progress.
                safeUnboxProgressVisible = ViewDataBinding.safeUnbox(progressVisibleGetValue);
                // 0x20000: OSM loading progress still has to be checked
                if (safeUnboxProgressVisible) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // 0x620 means invalidate-all, a new handler or a change in assetNoteDialogState; its
            // value is passed on unchanged, even when null.
            if ((dirtyFlags & 0x620L) != 0) {
                if (handler != null) {
                    // read handler.assetNoteDialogState
                    assetNoteDialogState = handler.getAssetNoteDialogState();
                }
                updateLiveDataRegistration(5, assetNoteDialogState);

                if (assetNoteDialogState != null) {
                    // read handler.assetNoteDialogState.getValue()
                    assetNoteDialogStateGetValue = assetNoteDialogState.getValue();
                }
            }
            // 0x700 means invalidate-all, a new handler or a change in mapToolsLayoutVisible.
            if ((dirtyFlags & 0x700L) != 0) {
                if (handler != null) {
                    // read handler.mapToolsLayoutVisible
                    mapToolsLayoutVisible = handler.isMapToolsLayoutVisible();
                }
                updateLiveDataRegistration(8, mapToolsLayoutVisible);

                if (mapToolsLayoutVisible != null) {
                    // read handler.mapToolsLayoutVisible.getValue()
                    mapToolsLayoutVisibleGetValue = mapToolsLayoutVisible.getValue();
                }
                safeUnboxMapToolsLayoutVisible = ViewDataBinding.safeUnbox(mapToolsLayoutVisibleGetValue);
                // 0x1000: edit tools visibility is needed
                if (safeUnboxMapToolsLayoutVisible) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }

        // Reached only when mission editing was false, which gives the same result as
        // isMissionEditing || isWaypointsEditing without the extra check.
        if ((dirtyFlags & 0x80000L) != 0) {
            isWaypointsEditing = mapModeGetterGetValue instanceof MapMode.WaypointsEditing;
        }
        // The edit tools flag is read from the handler only when map tools are visible.
        if ((dirtyFlags & 0x1000L) != 0 && handler != null) {
            editMapToolsLayoutVisible = handler.isEditMapToolsLayoutVisible();
        }
        // The OSM loading LiveData is read and registered only when general progress is hidden.
        // For example, progressVisible true sets 0x40000, this block is skipped and the bar is
        // shown; progressVisible null or false sets 0x20000 and the OSM value decides.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (handler != null) {
                // read handler.osmHandler
                osmHandler = handler.getOsmHandler();
            }
            if (osmHandler != null) {
                // read handler.osmHandler.loadingOsmProgressVisible
                loadingOsmProgressVisible = osmHandler.isLoadingOsmProgressVisible();
            }
            updateLiveDataRegistration(0, loadingOsmProgressVisible);

            if (loadingOsmProgressVisible != null) {
                loadingOsmProgressVisibleGetValue = loadingOsmProgressVisible.getValue();
            }
            safeUnboxLoadingOsmProgressVisible = ViewDataBinding.safeUnbox(loadingOsmProgressVisibleGetValue);
        }
        // Reached when the mode is map viewing (0x400000) or search on map (0x10000), the two
        // cases whose toolbars depend on the navigation tools flag.
        if ((dirtyFlags & 0x410000L) != 0 && handler != null) {
            mapNavigationToolsLayoutVisible = handler.isMapNavigationToolsLayoutVisible();
        }
        // Forces the edit flag to false when the map tools are hidden or their section did not
        // run, so mboundView1 shows only when both map tools and edit tools are visible.
        if ((dirtyFlags & 0x700L) == 0 || !safeUnboxMapToolsLayoutVisible) {
            editMapToolsLayoutVisible = false;
        }
        // The search toolbar is visible only when the mode is SearchOnMap and the navigation tools
        // flag is true.
        if ((dirtyFlags & 0x604L) != 0 && isSearchOnMap) {
            searchToolbarVisible = mapNavigationToolsLayoutVisible;
        }
        if ((dirtyFlags & 0x611L) != 0) {
            // shown while either the general or the OSM loading progress is visible
            progressVisibility = (safeUnboxProgressVisible || safeUnboxLoadingOsmProgressVisible) ? (int) android.view.View.VISIBLE : (int) android.view.View.GONE;
        }
        if ((dirtyFlags & 0x640L) != 0) {
            if (mapMissionOverlayHandler != null) {
                // The call's boolean result is used as the mission toolbar visibility; with no
                // mission handler the toolbar stays hidden.
                missionToolbarVisible = mapMissionOverlayHandler.turnOffLassoToolWhenMissionEditingFinished(isMissionEditing || isWaypointsEditing);
            }
            // The navigation toolbar shows only in map viewing mode with the navigation tools flag
            // set.
            navigationToolbarVisible = isMapViewing && mapNavigationToolsLayoutVisible;
        }

        if ((dirtyFlags & 0x700L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, editMapToolsLayoutVisible);
            // Unlike mboundView1, this passes the Boolean object itself, which may be null when
            // the handler or its value is missing.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, mapToolsLayoutVisibleGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView3, navigationToolbarVisible);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView4, missionToolbarVisible);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, searchToolbarVisible);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            com.garderix.planner.customui.assetnotes.AssetNotesDialog.bindAssetNoteDialogState(this.mboundView8, assetNoteDialogStateGetValue);
        }
        if ((dirtyFlags & 0x611L) != 0) {
            this.mboundView9.setVisibility(progressVisibility);
        }
        // 0x600 means a new handler or invalidate-all; the included toolbars get the same handler,
        // and the mission toolbar gets its mission overlay handler.
        if ((dirtyFlags & 0x600L) != 0) {
            this.toolbarMission.setMapMissionOverlayHandler(mapMissionOverlayHandler);
            this.toolbarNavigation.setHandler(handler);
            this.toolbarSearch.setHandler(handler);
        }
        // Listeners never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x400L) != 0) {
            this.dialogSelectWaypoint.setOnClickListener(mCallback18);
            this.exitEditing.setOnClickListener(mCallback17);
        }
        // Runs each included toolbar's own pending bindings after the handler values above have
        // been pushed into them.
        executeBindingsOn(toolbarNavigation);
        executeBindingsOn(toolbarMission);
        executeBindingsOn(toolbarSearch);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Reads mHandler once into a local so the null check and the calls use the same object
            // even if setHandler runs meanwhile; without a handler or mission handler the click
            // does nothing.
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.MapHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.mapMissionOverlayHandler.onDismissDialogSelectWaypoint()
                    com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler handlerMapMissionOverlayHandler = handler.getMapMissionOverlayHandler();
                    if (handlerMapMissionOverlayHandler != null) {
                        handlerMapMissionOverlayHandler.onDismissDialogSelectWaypoint();
                    }
                }
                break;
            }
            // Forwards an exit button click to the handler; a click before any handler is set is
            // ignored.
            case 1: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.MapHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.onExitEditingClick()
                    handler.onExitEditingClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingOsmProgressVisible
        flag 1 (0x2L): toolbarNavigation
        flag 2 (0x4L): mapMode
        flag 3 (0x8L): toolbarSearch
        flag 4 (0x10L): progressVisible
        flag 5 (0x20L): assetNoteDialogState
        flag 6 (0x40L): mapModeGetter
        flag 7 (0x80L): toolbarMission
        flag 8 (0x100L): mapToolsLayoutVisible
        flag 9 (0x200L): handler
        flag 10 (0x400L): null
    flag mapping end*/
}
