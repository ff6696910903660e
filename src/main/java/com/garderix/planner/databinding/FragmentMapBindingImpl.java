/*
 * Binds the map screen layout to a MapHandler: it holds the layout's views and three included
 * toolbar bindings, watches several of the handler's LiveData values, and turns them into view
 * visibility and click wiring. Changes arrive through setHandler, invalidateAll or onFieldChange,
 * and each of these only sets bits in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, recomputes only the values whose input bits are set, and pushes
 * them to the views and the included bindings. Bits 0x1 through 0x80 match the eight observed
 * fields, 0x100 marks a new handler and 0x200 a full invalidation, while higher bits are set
 * inside executeBindings to record which side of a condition was taken. Clicks on the two listened
 * views come back through _internalCallbackOnClick with source id 1 or 2.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so both click listeners created in the constructor route back
 * into _internalCallbackOnClick, tagged with their source id.
 */
public class FragmentMapBindingImpl extends FragmentMapBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included toolbar layouts: each setIncludes call names the container slot (3, 4
     * or 5) and the slot (9, 10 or 11) that the nested toolbar binding will occupy in the bindings
     * array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to bindings slots 12 to 19, so views that have ids but no bound
     * expressions still land in known positions for the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 is the size of the bindings array, the same count passed to mapBindings in the public
        // constructor; every slot index used in this class must stay below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(3, 
            new String[] {"map_navigation_toolbar"},
            new int[] {9},
            new int[] {com.garderix.planner.R.layout.map_navigation_toolbar});
        sIncludes.setIncludes(4, 
            new String[] {"map_toolbar_mission"},
            new int[] {10},
            new int[] {com.garderix.planner.R.layout.map_toolbar_mission});
        sIncludes.setIncludes(5, 
            new String[] {"map_search_toolbar"},
            new int[] {11},
            new int[] {com.garderix.planner.R.layout.map_search_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garderix.planner.R.id.map_container, 12);
        sViewsWithIds.put(com.garderix.planner.R.id.overlay, 13);
        sViewsWithIds.put(com.garderix.planner.R.id.overlay_top_level, 14);
        sViewsWithIds.put(com.garderix.planner.R.id.expandableToolbar, 15);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_select_waypoint_layout, 16);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_clear_state, 17);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_filter_state, 18);
        sViewsWithIds.put(com.garderix.planner.R.id.dialog_add_point_or_speed, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Map tools panel, shown straight from handler.isMapToolsLayoutVisible; mboundView1 uses the
     * same flag ANDed with isEditMapToolsLayoutVisible.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Containers for the navigation, mission and search toolbars, matching include slots 3, 4 and
     * 5 above.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    /**
     * Progress indicator whose visibility is the OR of handler.isProgressVisible and the OSM
     * loading flag.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback142;
    /**
     * mCallback142 (source id 1) serves exitEditing and this one (source id 2) serves
     * dialogSelectWaypoint; both are attached only when bit 0x200 is set.
     */
    private final android.view.View.OnClickListener mCallback143;

    /**
     * mapBindings walks root once and fills a 20-slot array from the include and id tables; the
     * private constructor then casts the slots into typed fields.
     */
    public FragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed local fields, matching the eight cases 0 to 7 in
        // onFieldChange.
        super(bindingComponent, root, 8
            , (com.garderix.planner.customui.other.AddPointOrSpeedDialog) bindings[19]
            , (com.garderix.planner.customui.other.ClearStateDialog) bindings[17]
            , (com.garderix.planner.customui.other.FilterStateDialog) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , null
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[6]
            , (com.garderix.planner.customui.toolbar.ExpandableToolbar) bindings[15]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.databinding.MapToolbarMissionBinding) bindings[10]
            , (com.garderix.planner.databinding.MapNavigationToolbarBinding) bindings[9]
            , (com.garderix.planner.databinding.MapSearchToolbarBinding) bindings[11]
            );
        // The tags were used only to locate these views while mapping; they are cleared now that
        // the views are held in fields.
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
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.root.setTag(null);
        // Marks each included toolbar binding as contained by this one, so its rebind requests go
        // through this binding's cycle instead of being scheduled on their own.
        setContainedBinding(this.toolbarMission);
        setContainedBinding(this.toolbarNavigation);
        setContainedBinding(this.toolbarSearch);
        // Ties this binding to its root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback142 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback143 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Starts with bit 0x200 set so the first executeBindings computes every value and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is part of every mask tested in executeBindings,
                // so any pending bits dropped here are recomputed anyway.
                mDirtyFlags = 0x200L;
        }
        // The included bindings are invalidated too, so a full refresh reaches their views during
        // the executeBindingsOn calls at the end of the next pass.
        toolbarNavigation.invalidateAll();
        toolbarMission.invalidateAll();
        toolbarSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first, then each included toolbar in turn; true
            // from any of them means a rebind is still due.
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
        // Only id 9 is recognized, matching notifyPropertyChanged(9) in setHandler; any other id
        // returns false so the caller knows the variable does not belong here. A value of the
        // wrong type fails the cast with ClassCastException.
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
        // Bit 0x100 marks a new handler; every handler-derived block in executeBindings tests a
        // mask that contains it, so all values and LiveData registrations are rebuilt from the new
        // object.
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        // Schedules executeBindings rather than running it now, so several setters in a row cost a
        // single pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed down so LiveData in the included toolbars is observed with the same owner as this
        // binding's own.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarNavigation.setLifecycleOwner(lifecycleOwner);
        toolbarMission.setLifecycleOwner(lifecycleOwner);
        toolbarSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to dirty bit 1 << id: 0 is OSM loading, 2 and 5 are map mode, 4
        // is progress, 7 is map tools, and 1, 3 and 6 are the included toolbars. An unknown id
        // returns false and requests no rebind.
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
                return onChangeHandlerGetMapMode((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode>) object, fieldId);
            case 6 :
                return onChangeToolbarMission((com.garderix.planner.databinding.MapToolbarMissionBinding) object, fieldId);
            case 7 :
                return onChangeHandlerIsMapToolsLayoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 shares mask 0x311 with isProgressVisible, since the progress bar depends on both
     * flags.
     */
    private boolean onChangeHandlerOsmHandlerIsLoadingOsmProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerOsmHandlerIsLoadingOsmProgressVisible, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and returns true; a change to one
        // named property returns false and triggers no rebind.
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * Bit 0x2 lies outside mask 0x3b5, so a navigation toolbar change recomputes nothing here and
     * only leads to executeBindingsOn(toolbarNavigation).
     */
    private boolean onChangeToolbarNavigation(com.garderix.planner.databinding.MapNavigationToolbarBinding ToolbarNavigation, int fieldId) {
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    /**
     * Map mode is registered twice, as fields 2 and 5: bit 0x4 drives the search toolbar block
     * (mask 0x304), while bit 0x20 drives the mission and navigation block (mask 0x320).
     */
    private boolean onChangeHandlerMapMode(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode> HandlerMapMode, int fieldId) {
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    /**
     * Like the navigation toolbar, bit 0x8 only leads to executeBindingsOn(toolbarSearch).
     */
    private boolean onChangeToolbarSearch(com.garderix.planner.databinding.MapSearchToolbarBinding ToolbarSearch, int fieldId) {
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    /**
     * Bit 0x10 feeds mask 0x311, the progress bar block.
     */
    private boolean onChangeHandlerIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsProgressVisible, int fieldId) {
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeHandlerGetMapMode(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode> HandlerGetMapMode, int fieldId) {
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    /**
     * Bit 0x40 only leads to executeBindingsOn(toolbarMission).
     */
    private boolean onChangeToolbarMission(com.garderix.planner.databinding.MapToolbarMissionBinding ToolbarMission, int fieldId) {
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    /**
     * Bit 0x80 feeds mask 0x380, which drives the two map tools panels.
     */
    private boolean onChangeHandlerIsMapToolsLayoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMapToolsLayoutVisible, int fieldId) {
        if (fieldId != com.garderix.planner.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at a default (null, false or 0); the view updates below are gated by
        // the same masks as the blocks that compute their values, so a view is touched only when
        // its inputs were recomputed in this pass.
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue = null;
        java.lang.Boolean HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue1 = null;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler HandlerMapMissionOverlayHandler = null;
        // mHandler is read once so the whole pass works from one handler even if setHandler runs
        // meanwhile.
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsProgressVisibleGetValue = null;
        java.lang.Boolean HandlerIsProgressVisibleGetValue1 = null;
        boolean HandlerIsProgressVisibleGetValueSafeUnbox = false;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.mapmode.MapMode> HandlerGetMapMode = null;
        boolean mapModeValueInstanceofMapModeSearchOnMap = false;
        boolean searchToolbarVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMapToolsLayoutVisibleGetValue = null;
        java.lang.Boolean HandlerIsMapToolsLayoutVisibleGetValue1 = null;
        boolean HandlerIsMapToolsLayoutVisibleGetValueSafeUnbox = false;
        boolean mapModeValueInstanceofMapModeMissionEditing = false;
        boolean mapModeValueInstanceofMapModeMapViewing = false;
        boolean mapModeValueInstanceofMapModeWaypointsEditing = false;
        com.garderix.planner.entities.eventbus.mapmode.MapMode HandlerGetMapModeValue = null;
        com.garderix.planner.entities.eventbus.mapmode.MapMode HandlerGetMapModeValue1 = null;
        boolean missionEditingBoolean = false;
        boolean turnOffLassoTool = false;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandler HandlerOsmHandler = null;
        boolean HandlerIsLoadingOsmProgressVisibleSafeUnbox = false;
        boolean HandlerIsMapNavigationToolsLayoutVisible = false;
        boolean HandlerIsEditMapToolsLayoutVisible = false;
        boolean editMapToolsVisible = false;
        int progressVisibility = 0;

        // 0x3b5 joins bits 0x1, 0x4, 0x10, 0x20, 0x80, 0x100 and 0x200; the toolbar-only bits 0x2,
        // 0x8 and 0x40 skip all of this.
        if ((dirtyFlags & 0x3b5L) != 0) {


                if ((dirtyFlags & 0x320L) != 0) {
                        if (Handler != null) {
                            // read handler.mapMissionOverlayHandler
                            HandlerMapMissionOverlayHandler = Handler.getMapMissionOverlayHandler();
                            // read handler.mapMode
                            HandlerGetMapMode = Handler.getMapMode();
                        }
                        // Re-points the observer in slot 5 at the current mapMode LiveData, so
                        // later mode changes come back as onFieldChange case 5.
                        updateLiveDataRegistration(5, HandlerGetMapMode);


                        // With no handler or no LiveData the mode stays null, and instanceof on
                        // null is false, so every mode test below comes out false.
                        if (HandlerGetMapMode != null) {
                            // read handler.mapMode.getValue()
                            HandlerGetMapModeValue = HandlerGetMapMode.getValue();
                        }


                        // read mapModeValue instanceof MapMode.MissionEditing
                        mapModeValueInstanceofMapModeMissionEditing = HandlerGetMapModeValue instanceof com.garderix.planner.entities.eventbus.mapmode.MapMode.MissionEditing;
                        // read mapModeValue instanceof MapMode.MapViewing
                        mapModeValueInstanceofMapModeMapViewing = HandlerGetMapModeValue instanceof com.garderix.planner.entities.eventbus.mapmode.MapMode.MapViewing;
                    // Records each test's outcome as a pair of bits, 0x80000 or 0x40000 for
                    // MissionEditing and 0x200000 or 0x100000 for MapViewing, which later blocks
                    // read instead of repeating the tests.
                    if((dirtyFlags & 0x320L) != 0) {
                        if(mapModeValueInstanceofMapModeMissionEditing) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0x320L) != 0) {
                        if(mapModeValueInstanceofMapModeMapViewing) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x304L) != 0) {
                        if (Handler != null) {
                            // read handler.mapMode
                            HandlerGetMapMode = Handler.getMapMode();
                        }
                        // The same mapMode LiveData is read again and registered in slot 2; this
                        // block decides only the search toolbar, keyed to bit 0x4.
                        updateLiveDataRegistration(2, HandlerGetMapMode);


                        if (HandlerGetMapMode != null) {
                            // read handler.mapMode.getValue()
                            HandlerGetMapModeValue1 = HandlerGetMapMode.getValue();
                        }


                        // read handler.mapMode.getValue() instanceof MapMode.SearchOnMap
                        mapModeValueInstanceofMapModeSearchOnMap = HandlerGetMapModeValue1 instanceof com.garderix.planner.entities.eventbus.mapmode.MapMode.SearchOnMap;
                    if((dirtyFlags & 0x304L) != 0) {
                        // 0x8000 means the mode is SearchOnMap, 0x4000 that it is not.
                        if(mapModeValueInstanceofMapModeSearchOnMap) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x311L) != 0) {
                        if (Handler != null) {
                            // read handler.isProgressVisible
                            HandlerIsProgressVisibleGetValue = Handler.isProgressVisible();
                        }
                        // Registered in slot 0x10's field 4, so progress changes return as
                        // onFieldChange case 4.
                        updateLiveDataRegistration(4, HandlerIsProgressVisibleGetValue);


                        if (HandlerIsProgressVisibleGetValue != null) {
                            // read handler.isProgressVisible.getValue()
                            HandlerIsProgressVisibleGetValue1 = HandlerIsProgressVisibleGetValue.getValue();
                        }


                        // safeUnbox turns a null Boolean into false, so a missing value counts as
                        // not visible.
                        HandlerIsProgressVisibleGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(HandlerIsProgressVisibleGetValue1);
                    if((dirtyFlags & 0x311L) != 0) {
                        // 0x20000 when progress is visible, 0x10000 otherwise; only the false side
                        // goes on to read the OSM loading flag below.
                        if(HandlerIsProgressVisibleGetValueSafeUnbox) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x380L) != 0) {
                        if (Handler != null) {
                            // read handler.isMapToolsLayoutVisible
                            HandlerIsMapToolsLayoutVisibleGetValue = Handler.isMapToolsLayoutVisible();
                        }
                        updateLiveDataRegistration(7, HandlerIsMapToolsLayoutVisibleGetValue);


                        if (HandlerIsMapToolsLayoutVisibleGetValue != null) {
                            // read handler.isMapToolsLayoutVisible.getValue()
                            HandlerIsMapToolsLayoutVisibleGetValue1 = HandlerIsMapToolsLayoutVisibleGetValue.getValue();
                        }


                        HandlerIsMapToolsLayoutVisibleGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(HandlerIsMapToolsLayoutVisibleGetValue1);
                    if((dirtyFlags & 0x380L) != 0) {
                        // 0x800 when the map tools flag is true; only then is
                        // isEditMapToolsLayoutVisible read below.
                        if(HandlerIsMapToolsLayoutVisibleGetValueSafeUnbox) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
        }

        // Reached only when the mode is not MissionEditing (bit 0x40000), giving a short-circuit
        // OR: for MissionEditing this test is skipped and stays false, and missionEditingBoolean
        // is true anyway.
        if ((dirtyFlags & 0x40000L) != 0) {

                // read mapModeValue instanceof MapMode.WaypointsEditing
                mapModeValueInstanceofMapModeWaypointsEditing = HandlerGetMapModeValue instanceof com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing;
        }
        // Read only when map tools are visible, so editMapToolsVisible is the AND of both flags.
        // This getter yields a plain boolean that is never registered, so a change to it alone
        // triggers no rebind.
        if ((dirtyFlags & 0x800L) != 0) {

                if (Handler != null) {
                    // read handler.isEditMapToolsLayoutVisible
                    HandlerIsEditMapToolsLayoutVisible = Handler.isEditMapToolsLayoutVisible();
                }
        }
        // Only when isProgressVisible is false or null is the OSM loading LiveData fetched and
        // registered in slot 0; when progress is already visible this block, including that
        // registration update, is skipped.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (Handler != null) {
                    // read handler.osmHandler
                    HandlerOsmHandler = Handler.getOsmHandler();
                }


                if (HandlerOsmHandler != null) {
                    // read handler.osmHandler.isLoadingOsmProgressVisible
                    HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue = HandlerOsmHandler.isLoadingOsmProgressVisible();
                }
                updateLiveDataRegistration(0, HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue);


                if (HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue != null) {
                    // read handler.osmHandler.isLoadingOsmProgressVisible.getValue()
                    HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue1 = HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue.getValue();
                }


                HandlerIsLoadingOsmProgressVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(HandlerOsmHandlerIsLoadingOsmProgressVisibleGetValue1);
        }
        // 0x208000 is the MapViewing-true bit 0x200000 or the SearchOnMap-true bit 0x8000, so the
        // navigation-tools flag is read if either mode test passed. It is a plain boolean, so only
        // a rebind for another reason picks up a change to it.
        if ((dirtyFlags & 0x208000L) != 0) {

                if (Handler != null) {
                    // read handler.isMapNavigationToolsLayoutVisible
                    HandlerIsMapNavigationToolsLayoutVisible = Handler.isMapNavigationToolsLayoutVisible();
                }
        }
        if ((dirtyFlags & 0x380L) != 0) {

                // read (handler.isMapToolsLayoutVisible.getValue()) ? handler.isEditMapToolsLayoutVisible : false
                editMapToolsVisible = (HandlerIsMapToolsLayoutVisibleGetValueSafeUnbox) ? HandlerIsEditMapToolsLayoutVisible : false;
        }
        // Computed before the MapViewing reset below clears the shared navigation flag; moving it
        // after that reset could hide the search toolbar whenever the mode is not MapViewing.
        if ((dirtyFlags & 0x304L) != 0) {

                // read (handler.mapMode.getValue() instanceof MapMode.SearchOnMap) ? handler.isMapNavigationToolsLayoutVisible : false
                searchToolbarVisible = (mapModeValueInstanceofMapModeSearchOnMap) ? HandlerIsMapNavigationToolsLayoutVisible : false;
        }
        if((dirtyFlags & 0x311L) != 0) {
            // Folds the two progress flags into one: true if isProgressVisible is true, else the
            // OSM loading value. Example: progress false and OSM loading true gives VISIBLE; both
            // false gives GONE.
            HandlerIsLoadingOsmProgressVisibleSafeUnbox = (HandlerIsProgressVisibleGetValueSafeUnbox)?true:HandlerIsLoadingOsmProgressVisibleSafeUnbox;
            if((dirtyFlags & 0x311L) != 0) {
                if(HandlerIsLoadingOsmProgressVisibleSafeUnbox) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // read (handler.isProgressVisible.getValue()) || (handler.osmHandler.isLoadingOsmProgressVisible.getValue())
            progressVisibility = (HandlerIsLoadingOsmProgressVisibleSafeUnbox) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x320L) != 0) {

                // read (mapModeValue instanceof MapMode.MissionEditing) ? true : (mapModeValue instanceof MapMode.WaypointsEditing)
                missionEditingBoolean = (mapModeValueInstanceofMapModeMissionEditing) ? true : mapModeValueInstanceofMapModeWaypointsEditing;
            // The navigation-tools flag serves both toolbars; forcing it false unless the mode is
            // MapViewing makes the navigation toolbar show only in that mode, and only when the
            // handler flag is true.
            if(!mapModeValueInstanceofMapModeMapViewing) {
                    HandlerIsMapNavigationToolsLayoutVisible = false;
            }
                // With no overlay handler, turnOffLassoTool stays false.
                if (HandlerMapMissionOverlayHandler != null) {
                    // read handler.mapMissionOverlayHandler.turnOffLassoToolWhenMissionEditingFinished(missionEditingBoolean)
                    turnOffLassoTool = HandlerMapMissionOverlayHandler.turnOffLassoToolWhenMissionEditingFinished(missionEditingBoolean);
                }
        }
        // Listeners are attached only on a full invalidation; they look up mHandler at click time,
        // so a new handler needs no new listener.
        if ((dirtyFlags & 0x200L) != 0) {

            this.dialogSelectWaypoint.setOnClickListener(mCallback143);
            this.exitEditing.setOnClickListener(mCallback142);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, editMapToolsVisible);
            // Receives the boxed value as read, which may be null when there is no handler or
            // LiveData value.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, HandlerIsMapToolsLayoutVisibleGetValue1);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView3, HandlerIsMapNavigationToolsLayoutVisible);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView4, turnOffLassoTool);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, searchToolbarVisible);
        }
        // Set directly with VISIBLE or GONE rather than through BindingAdapters.
        if ((dirtyFlags & 0x311L) != 0) {

            this.mboundView8.setVisibility(progressVisibility);
        }
        // 0x300 is a new handler or a full invalidation; the overlay handler passed here was read
        // in the 0x320 block, which covers both bits, so it is current.
        if ((dirtyFlags & 0x300L) != 0) {

            this.toolbarMission.setMapMissionOverlayHandler(HandlerMapMissionOverlayHandler);
            this.toolbarNavigation.setHandler(Handler);
            this.toolbarSearch.setHandler(Handler);
        }
        // Runs the included toolbars' pending bindings in this same pass, after they have received
        // the handler above; this is also how their own changes (bits 0x2, 0x8, 0x40) reach their
        // views.
        executeBindingsOn(toolbarNavigation);
        executeBindingsOn(toolbarMission);
        executeBindingsOn(toolbarSearch);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 is
        // exitEditing, 2 is dialogSelectWaypoint. A click with no handler, or in case 2 no overlay
        // handler, does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;



                handlerJavaLangObjectNull = (Handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // handler.onExitEditingClick()
                    Handler.onExitEditingClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;
                // handler.mapMissionOverlayHandler
                com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler HandlerMapMissionOverlayHandler = null;
                // handler.mapMissionOverlayHandler != null
                boolean handlerMapMissionOverlayHandlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (Handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // The overlay handler is fetched at click time rather than taken from the last
                    // binding pass, so it follows whatever the current handler returns.
                    HandlerMapMissionOverlayHandler = Handler.getMapMissionOverlayHandler();

                    handlerMapMissionOverlayHandlerJavaLangObjectNull = (HandlerMapMissionOverlayHandler) != (null);
                    if (handlerMapMissionOverlayHandlerJavaLangObjectNull) {
                        // handler.mapMissionOverlayHandler.onDismissDialogSelectWaypoint()
                        HandlerMapMissionOverlayHandler.onDismissDialogSelectWaypoint();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
