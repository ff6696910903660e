/*
 * Binds a landscape mission-computation screen to a MissionComputationHandler: it pushes the
 * handler's LiveData values into views and sends clicks on three views to the handler. setHandler
 * and the LiveData change callbacks each set one bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits, re-reads only the sources whose bits are set,
 * and updates only the views that depend on them. mDirtyFlags is the shared state and is read and
 * written under synchronized(this). The constructor ends with invalidateAll, so the first bind
 * covers every view and attaches the click listeners.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implementing the callback Listener lets the three click listeners built in the constructor call
 * back into _internalCallbackOnClick, each with its own numeric id.
 */
public class FragmentMissionComputationBindingLandImpl extends FragmentMissionComputationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Null because no included layouts are mapped here; it is passed unchanged to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 16 to 28 are found by id, and slots
        // 0 to 15 hold the views the constructor reads by index, which is why the array has 29
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.site_view_container, 16);
        sViewsWithIds.put(R.id.map_container, 17);
        sViewsWithIds.put(R.id.menu_layout, 18);
        sViewsWithIds.put(R.id.params_scroll, 19);
        sViewsWithIds.put(R.id.params_container, 20);
        sViewsWithIds.put(R.id.profile_settings, 21);
        sViewsWithIds.put(R.id.profile_settings_title, 22);
        sViewsWithIds.put(R.id.chosen_profile, 23);
        sViewsWithIds.put(R.id.iv_expand, 24);
        sViewsWithIds.put(R.id.messages_container, 25);
        sViewsWithIds.put(R.id.sections_container, 26);
        sViewsWithIds.put(R.id.multi_selection_view, 27);
        sViewsWithIds.put(R.id.select_area_type_dialog, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView11 to mboundView14 are shown or hidden together from isMissionDataVisible;
     * mboundView12 also gets the distance text and mboundView14 the waypoint count text.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Visible only while the current mode is MISSION_INFO, otherwise GONE.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * mboundView4, mboundView5 and mboundView6 get the blue background when the mode is MAP,
     * THREE_D or MISSION_INFO respectively, and the gray one otherwise.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * mboundView7, mboundView8 and mboundView9 are the click targets that end in onMapClick,
     * on3dClick and onMissionInfoClick on the handler.
     */
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.view.View mboundView9;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each callback carries the id (1, 2 or 3) that _internalCallbackOnClick switches on:
     * mCallback1 goes on mboundView7, mCallback2 on mboundView8 and mCallback3 on mboundView9.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the view tree under root and fills a 29-slot array, which the private
     * constructor then splits into superclass fields and local view fields.
     */
    public FragmentMissionComputationBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentMissionComputationBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed LiveData slots, matching ids 0 to 7 used by
        // updateLiveDataRegistration and onFieldChange. The casts that follow must stay in the
        // order of the superclass constructor's parameters.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[23]
            , null
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[25]
            , (com.garderix.planner.customui.other.MultiSelectionView) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (com.garderix.planner.customui.manualwaypoints.SelectAreaTypeDialog) bindings[28]
            , (android.widget.FrameLayout) bindings[16]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[1]
            );
        // Clears the tags on views that were located through the bindings array, so those tags do
        // not stay on the views after mapping.
        this.computationInfosIcon.setTag(null);
        this.computationLoading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.pluginTitle.setTag(null);
        this.view3d.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-rebind bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: every mask tested in executeBindings includes 0x200
                // (for example 0x301 & 0x200 is nonzero), so this one bit re-reads every source
                // and also attaches the click listeners.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings to run later instead of binding now, so several invalidations
        // in a row can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData change, setHandler or invalidateAll, counts as
            // a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is the handler variable, the same id setHandler reports through
        // notifyPropertyChanged. Any other id changes nothing and returns false; a value of the
        // wrong type makes the cast throw ClassCastException.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler Handler) {
        // Bit 0x100 matches every block in executeBindings, so the next pass fetches each LiveData
        // from the new handler and re-registers every observer slot, replacing the observers held
        // on the old handler's LiveData.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 to 7. Each slot n sets
        // dirty bit 1 << n (slot 5 sets 0x20). Returning true requests a rebind; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerDistanceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHandlerWaypointsCountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeHandlerThreeDState((androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState>) object, fieldId);
            case 3 :
                return onChangeHandlerIsMissionDataVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeHandlerIsToolsSetVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeHandlerComputedMessages((androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>>) object, fieldId);
            case 6 :
                return onChangeHandlerCurrentModeLiveData((androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode>) object, fieldId);
            case 7 :
                return onChangeHandlerAreMissionsComputing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerDistanceText(androidx.lifecycle.LiveData<java.lang.String> HandlerDistanceText, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the slot dirty. Any other field id
        // returns false and leaves the flags unchanged, and every slot handler below follows the
        // same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerWaypointsCountText(androidx.lifecycle.LiveData<java.lang.String> HandlerWaypointsCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> HandlerThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsMissionDataVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMissionDataVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsToolsSetVisible, int fieldId) {
        // Bit 0x10 feeds only setToolsVisible on view3d, so a change here leaves every other view
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerComputedMessages(androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>> HandlerComputedMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerCurrentModeLiveData(androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode> HandlerCurrentModeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerAreMissionsComputing(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerAreMissionsComputing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated therefore sets a fresh bit and causes another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean handlerIsMissionDataVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsMissionDataVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> handlerDistanceText = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState handlerThreeDStateGetValue = null;
        java.lang.String handlerWaypointsCountTextGetValue = null;
        // The handler is read once into a local variable, so the whole pass works against one
        // handler even if setHandler runs meanwhile. A null handler leaves every LiveData null,
        // and each view then gets null, false or GONE.
        com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;
        java.util.List<com.garderix.planner.entities.InfoBoxState> handlerComputedMessagesGetValue = null;
        java.lang.Boolean handlerIsToolsSetVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> handlerWaypointsCountText = null;
        boolean missionDataVisible = false;
        int missionDataVisibility = 0;
        com.garderix.planner.model.tiles.manager.MapTileLoader handlerMapTileLoader = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> handlerThreeDState = null;
        java.lang.String handlerDistanceTextGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>> handlerComputedMessages = null;
        java.lang.String handlerTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsToolsSetVisible = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode> handlerCurrentModeLiveData = null;
        com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode handlerCurrentModeLiveDataGetValue = null;
        boolean modeIsThreeD = false;
        boolean modeIsMissionInfo = false;
        boolean modeIsMap = false;
        android.graphics.drawable.Drawable threeDBackground = null;
        android.graphics.drawable.Drawable missionInfoBackground = null;
        android.graphics.drawable.Drawable mapBackground = null;
        int missionInfoVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerAreMissionsComputing = null;
        boolean missionsComputing = false;
        int computationLoadingVisibility = 0;

        // 0x3ff covers bits 0 to 9, meaning all eight LiveData slots plus the handler and
        // full-rebind bits. If none are set, all reading is skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask is one source bit plus 0x100 and 0x200. For example, when only
            // distanceText emits, mDirtyFlags becomes 0x1, this block runs (0x1 & 0x301), and the
            // 0x302 block is skipped (0x1 & 0x302 is 0).
            if ((dirtyFlags & 0x301L) != 0) {

                    if (handler != null) {
                        // read handler.distanceText
                        handlerDistanceText = handler.getDistanceText();
                    }
                    // Passing a LiveData (re)attaches the observer in slot 0. Passing null, when
                    // there is no handler, removes any observer left in that slot.
                    updateLiveDataRegistration(0, handlerDistanceText);


                    // getValue can be null before the LiveData has ever been set, and that null
                    // then reaches setText on mboundView12.
                    if (handlerDistanceText != null) {
                        // read handler.distanceText.getValue()
                        handlerDistanceTextGetValue = handlerDistanceText.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (handler != null) {
                        // read handler.waypointsCountText
                        handlerWaypointsCountText = handler.getWaypointsCountText();
                    }
                    updateLiveDataRegistration(1, handlerWaypointsCountText);


                    if (handlerWaypointsCountText != null) {
                        // read handler.waypointsCountText.getValue()
                        handlerWaypointsCountTextGetValue = handlerWaypointsCountText.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (handler != null) {
                        // read handler.threeDState
                        handlerThreeDState = handler.getThreeDState();
                    }
                    updateLiveDataRegistration(2, handlerThreeDState);


                    if (handlerThreeDState != null) {
                        // read handler.threeDState.getValue()
                        handlerThreeDStateGetValue = handlerThreeDState.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (handler != null) {
                        // read handler.isMissionDataVisible
                        handlerIsMissionDataVisible = handler.isMissionDataVisible();
                    }
                    updateLiveDataRegistration(3, handlerIsMissionDataVisible);


                    // safeUnbox turns a missing LiveData or a null value into false, so the four
                    // mission-data views stay GONE until the LiveData holds true.
                    if (handlerIsMissionDataVisible != null) {
                        // read handler.isMissionDataVisible.getValue()
                        handlerIsMissionDataVisibleGetValue = handlerIsMissionDataVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isMissionDataVisible.getValue())
                    missionDataVisible = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsMissionDataVisibleGetValue);
                if((dirtyFlags & 0x308L) != 0) {
                    if(missionDataVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read missionDataVisible ? View.VISIBLE : View.GONE
                    missionDataVisibility = ((missionDataVisible) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE)));
            }
        // mapTileLoader and title are read with plain getters, not from LiveData, so they refresh
        // only when the handler changes or on a full rebind (mask 0x300), never on a LiveData
        // emission.
        if ((dirtyFlags & 0x300L) != 0) {

                if (handler != null) {
                    // read handler.mapTileLoader
                    handlerMapTileLoader = handler.getMapTileLoader();
                    // read handler.title
                    handlerTitle = handler.getTitle();
                }
        }
            // The boxed value, which may be null, is passed unchanged to setToolsVisible; it is
            // not unboxed here.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (handler != null) {
                        // read handler.isToolsSetVisible
                        handlerIsToolsSetVisible = handler.isToolsSetVisible();
                    }
                    updateLiveDataRegistration(4, handlerIsToolsSetVisible);


                    if (handlerIsToolsSetVisible != null) {
                        // read handler.isToolsSetVisible.getValue()
                        handlerIsToolsSetVisibleGetValue = handlerIsToolsSetVisible.getValue();
                    }
            }
            // The list is not copied or filtered. The info icon is chosen from whatever list, null
            // included, the LiveData holds now.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (handler != null) {
                        // read handler.computedMessages
                        handlerComputedMessages = handler.getComputedMessages();
                    }
                    updateLiveDataRegistration(5, handlerComputedMessages);


                    if (handlerComputedMessages != null) {
                        // read handler.computedMessages.getValue()
                        handlerComputedMessagesGetValue = handlerComputedMessages.getValue();
                    }
            }
            // Mode is the only source that drives several views: the visibility of mboundView2 and
            // the backgrounds of all three mode buttons.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (handler != null) {
                        // read handler.currentModeLiveData
                        handlerCurrentModeLiveData = handler.getCurrentModeLiveData();
                    }
                    updateLiveDataRegistration(6, handlerCurrentModeLiveData);


                    if (handlerCurrentModeLiveData != null) {
                        // read handler.currentModeLiveData.getValue()
                        handlerCurrentModeLiveDataGetValue = handlerCurrentModeLiveData.getValue();
                    }

                    // These are identity comparisons on enum constants. With a null mode all three
                    // are false, so every button is gray and mboundView2 is GONE; with one of the
                    // three listed modes exactly one is true.
                    modeIsThreeD = handlerCurrentModeLiveDataGetValue == com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.THREE_D;
                    modeIsMissionInfo = handlerCurrentModeLiveDataGetValue == com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MISSION_INFO;
                    modeIsMap = handlerCurrentModeLiveDataGetValue == com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MAP;
                if((dirtyFlags & 0x340L) != 0) {
                    if(modeIsThreeD) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(modeIsMissionInfo) {
                            dirtyFlags |= 0x22000L;
                    }
                    else {
                            dirtyFlags |= 0x11000L;
                    }
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(modeIsMap) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // the selected mode's button gets the blue background, the others gray
                    threeDBackground = ((modeIsThreeD) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.map_overlay_back_gray)));
                    // The mission-info container follows the same comparison as the mission-info
                    // button's blue background.
                    missionInfoVisibility = ((modeIsMissionInfo) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE)));
                    missionInfoBackground = ((modeIsMissionInfo) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView6.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView6.getContext(), R.drawable.map_overlay_back_gray)));
                    // Each drawable is loaded from the context of the view that will show it, and
                    // a new drawable is fetched on every mode change.
                    mapBackground = ((modeIsMap) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.map_overlay_back_gray)));
            }
            // Bit 0x80 drives only the loading indicator.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (handler != null) {
                        // read handler.areMissionsComputing
                        handlerAreMissionsComputing = handler.getAreMissionsComputing();
                    }
                    updateLiveDataRegistration(7, handlerAreMissionsComputing);


                    // A missing LiveData and a null value both unbox to false, which hides the
                    // progress bar.
                    missionsComputing = androidx.databinding.ViewDataBinding.safeUnbox(handlerAreMissionsComputing != null ? handlerAreMissionsComputing.getValue() : null);
                if((dirtyFlags & 0x380L) != 0) {
                    if(missionsComputing) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // The progress bar is VISIBLE while missions are computing and GONE otherwise.
                    computationLoadingVisibility = ((missionsComputing) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE)));
            }
        }
        // The second phase applies values using the same masks that guarded their reads, so a view
        // is only written when its source was re-read in this pass.
        if ((dirtyFlags & 0x320L) != 0) {

            // setIconByWorstInfoBoxState picks the icon from the message list, and a null list is
            // passed through as is.
            com.garderix.planner.utils.BindingAdapters.setIconByWorstInfoBoxState(this.computationInfosIcon, handlerComputedMessagesGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.computationLoading.setVisibility(computationLoadingVisibility);
        }
        // Listeners are attached only on a full rebind. Because the click path reads mHandler when
        // the click happens, a handler change does not need them attached again.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView7.setOnClickListener(mCallback1);
            this.mboundView8.setOnClickListener(mCallback2);
            this.mboundView9.setOnClickListener(mCallback3);
        }
        // Title text and the 3D view's tile loader follow the handler alone, because both come
        // from plain getters.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pluginTitle, handlerTitle);
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.view3d, handlerMapTileLoader);
        }
        // The four views share one visibility, so they always appear and disappear together.
        if ((dirtyFlags & 0x308L) != 0) {

            this.mboundView11.setVisibility(missionDataVisibility);
            this.mboundView12.setVisibility(missionDataVisibility);
            this.mboundView13.setVisibility(missionDataVisibility);
            this.mboundView14.setVisibility(missionDataVisibility);
        }
        // Container visibility and all three button backgrounds are applied together, so the blue
        // button and the container never disagree about the mode.
        if ((dirtyFlags & 0x340L) != 0) {

            this.mboundView2.setVisibility(missionInfoVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, mapBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, threeDBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, missionInfoBackground);
        }
        // Pushes the current 3D drawer state into view3d, null when the handler or the value is
        // missing.
        if ((dirtyFlags & 0x304L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, handlerThreeDStateGetValue);
        }
        // Writes the distance text into mboundView12, whose visibility is controlled separately by
        // isMissionDataVisible.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, handlerDistanceTextGetValue);
        }
        // Writes the waypoint count text into mboundView14, which is shown or hidden with the
        // other mission-data views.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, handlerWaypointsCountTextGetValue);
        }
        // Tools visibility is passed as a boxed Boolean that may be null.
        if ((dirtyFlags & 0x310L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, handlerIsToolsSetVisibleGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 means the map
        // action, 2 the 3D action and 3 the mission-info action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;



                // The handler is copied to a local before the check, so the null test and the call
                // use the same reference. With no handler set, the click does nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onMapClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;



                // Same pattern as case 1: a click on mboundView8 is dropped while no handler is
                // set, otherwise it calls on3dClick.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.on3dClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;



                // Same pattern for mboundView9: with a handler set, the click calls
                // onMissionInfoClick, otherwise it is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onMissionInfoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
