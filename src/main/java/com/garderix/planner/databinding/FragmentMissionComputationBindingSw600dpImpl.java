/*
 * Keeps a screen's views in step with a MissionComputationHandler. The binding observes eight
 * LiveData values from the handler and records each change as one bit in mDirtyFlags;
 * executeBindings then reads back only the values whose bits are set and writes them to texts,
 * visibilities, backgrounds and the 3D drawer. Bits 0x1 to 0x80 stand for the eight LiveData
 * slots, 0x100 for a newly set handler and 0x200 for a full refresh, and every update mask
 * contains both of the last two, so either one redoes everything. Clicks on the three mode buttons
 * come back through _internalCallbackOnClick, which forwards each to whatever handler is set at
 * click time. Every read and write of mDirtyFlags is done while synchronized on the binding.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.garderix.planner.R;

/**
 * Implementing the callback Listener lets the three OnClickListener wrappers built in the
 * constructor call back into _internalCallbackOnClick with their numeric ids 1, 2 and 3.
 */
public class FragmentMissionComputationBindingSw600dpImpl extends FragmentMissionComputationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts that need bindings of their own, and it is
     * passed to mapBindings as such.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by their id. These are slots 16
     * to 28; slots 0 to 15 hold the views the constructor reads as bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a resource id with its slot, and the constructor's bindings[...] casts
        // rely on these exact slots. For example, R.id.chosen_profile goes to 23 and is passed
        // first to the superclass. Moving a slot here without moving the matching cast gives a
        // ClassCastException or the wrong view.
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
    private final android.widget.RelativeLayout rootLayout;
    /**
     * The views below belong to this implementation only, while the views passed to super (such as
     * computationInfosIcon and view3d) are fields of FragmentMissionComputationBinding.
     */
    @NonNull
    private final android.widget.ImageView mapModeButtonIcon;
    @NonNull
    private final android.widget.ImageView threeDModeButtonIcon;
    @NonNull
    private final android.widget.ImageView missionInfoModeButtonIcon;
    /**
     * These three plain Views take the clicks. The three ImageViews above only get their
     * backgrounds switched by mode.
     */
    @NonNull
    private final android.view.View mapButton;
    @NonNull
    private final android.view.View threeDButton;
    @NonNull
    private final android.view.View missionInfoButton;
    @NonNull
    private final android.widget.FrameLayout modeButtonsContainer;
    @NonNull
    private final android.widget.ImageView missionDataIcon;
    @NonNull
    private final android.widget.TextView distanceText;
    @NonNull
    private final android.widget.ImageView waypointsIcon;
    @NonNull
    private final android.widget.TextView waypointsCountText;
    // listeners
    private final android.view.View.OnClickListener onMapClickListener;
    /**
     * Created once in the constructor and never replaced, which is why executeBindings attaches
     * them only on a full refresh (bit 0x200).
     */
    private final android.view.View.OnClickListener on3dClickListener;
    private final android.view.View.OnClickListener onMissionInfoClickListener;

    /**
     * mapBindings walks the root view hierarchy and fills an array of 29 slots (0 to 28) with the
     * views it finds, using sViewsWithIds for those located by id.
     */
    public FragmentMissionComputationBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentMissionComputationBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed LiveData slots, matching localFieldId 0 to 7 in
        // onFieldChange and the indexes given to updateLiveDataRegistration. The casts take fixed
        // slots from the mapped array, so their order must match the superclass constructor's
        // parameters.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[23]
            , null
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[25]
            , (com.garderix.planner.customui.other.MultiSelectionView) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (com.garderix.planner.customui.manualwaypoints.SelectAreaTypeDialog) bindings[28]
            , (android.widget.FrameLayout) bindings[16]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[1]
            );
        // Clears the tags that the layout put on bound views to locate them, so that view tags
        // stay free once binding is set up.
        this.computationInfosIcon.setTag(null);
        this.computationLoading.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mapModeButtonIcon = (android.widget.ImageView) bindings[10];
        this.mapModeButtonIcon.setTag(null);
        this.threeDModeButtonIcon = (android.widget.ImageView) bindings[11];
        this.threeDModeButtonIcon.setTag(null);
        this.missionInfoModeButtonIcon = (android.widget.ImageView) bindings[12];
        this.missionInfoModeButtonIcon.setTag(null);
        this.mapButton = (android.view.View) bindings[13];
        this.mapButton.setTag(null);
        this.threeDButton = (android.view.View) bindings[14];
        this.threeDButton.setTag(null);
        this.missionInfoButton = (android.view.View) bindings[15];
        this.missionInfoButton.setTag(null);
        this.modeButtonsContainer = (android.widget.FrameLayout) bindings[2];
        this.modeButtonsContainer.setTag(null);
        this.missionDataIcon = (android.widget.ImageView) bindings[5];
        this.missionDataIcon.setTag(null);
        this.distanceText = (android.widget.TextView) bindings[6];
        this.distanceText.setTag(null);
        this.waypointsIcon = (android.widget.ImageView) bindings[7];
        this.waypointsIcon.setTag(null);
        this.waypointsCountText = (android.widget.TextView) bindings[8];
        this.waypointsCountText.setTag(null);
        this.pluginTitle.setTag(null);
        this.view3d.setTag(null);
        // Links the root view back to this binding object so it can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        this.on3dClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        this.onMissionInfoClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        this.onMapClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Marks a full refresh so the first executeBindings attaches the listeners and computes
        // every value, even with no handler set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment rather than OR: 0x200 is part of every mask in executeBindings, so any
        // bits already pending are covered anyway. It also replaces the all-ones start value of
        // mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x200 left by the constructor before the
        // first executeBindings.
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
        // Variable id 9 is the only one this binding accepts. It is the same id that setHandler
        // passes to notifyPropertyChanged. Any other id returns false and leaves state untouched,
        // and an object of the wrong type for id 9 fails on the cast.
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
        // No null check: a null handler is allowed, and executeBindings then treats every handler
        // value as null.
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x100 forces every handler-derived block in executeBindings to run again, so the
            // LiveData of the new handler are observed and those of the old one are replaced.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        // Schedules executeBindings rather than running it here, so several changes can be folded
        // into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index used in the matching updateLiveDataRegistration call in
        // executeBindings. Slot 0 is distanceText, and so on through slot 7, areMissionsComputing.
        // An unknown slot returns false and marks nothing dirty.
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
        // Only fieldId 0, a change to the LiveData value as a whole, sets the dirty bit. Other
        // field ids return false, so they trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as for distance text, with bit 0x2 feeding the 0x302 block in executeBindings.
     */
    private boolean onChangeHandlerWaypointsCountText(androidx.lifecycle.LiveData<java.lang.String> HandlerWaypointsCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the 0x304 block, which passes the new state to view3d.
     */
    private boolean onChangeHandlerThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> HandlerThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the visibility of all four mission data views at once.
     */
    private boolean onChangeHandlerIsMissionDataVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMissionDataVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the 0x310 block, which sets tool visibility on view3d.
     */
    private boolean onChangeHandlerIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsToolsSetVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds the 0x320 block, which recomputes the computation info icon from the message
     * list.
     */
    private boolean onChangeHandlerComputedMessages(androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>> HandlerComputedMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds the 0x340 block, which recomputes all three mode button backgrounds and the
     * container visibility together.
     */
    private boolean onChangeHandlerCurrentModeLiveData(androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode> HandlerCurrentModeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds the 0x380 block, which shows or hides the loading indicator.
     */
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
        // Copies the flags and resets them inside one lock. A LiveData change that lands while
        // this method runs sets a fresh bit for the next pass instead of being lost or wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerDistanceTextGetValue = null;
        java.lang.String handlerWaypointsCountTextGetValue = null;
        int handlerIsMissionDataVisibleViewVISIBLEViewGONE = 0;
        // Reads the handler once into a local so that every block in this pass sees the same
        // handler, even if setHandler runs at the same time.
        com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.String> handlerDistanceText = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> handlerThreeDState = null;
        androidx.lifecycle.LiveData<java.lang.String> handlerWaypointsCountText = null;
        java.lang.String handlerTitle = null;
        com.garderix.planner.model.tiles.manager.MapTileLoader handlerMapTileLoader = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState handlerThreeDStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsMissionDataVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsToolsSetVisible = null;
        java.lang.Boolean handlerIsMissionDataVisibleGetValue = null;
        boolean handlerCurrentModeLiveDataInt0InteHandlerModeTHREE_DHandler13Handle = false;
        java.lang.Boolean handlerIsToolsSetVisibleGetValue = null;
        java.lang.Boolean handlerAreMissionsComputingGetValue = null;
        com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode handlerCurrentModeLiveDataGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode> handlerCurrentModeLiveData = null;
        boolean handlerCurrentModeLiveDataInt0InteHandlerModeMAPHandler11Handle = false;
        android.graphics.drawable.Drawable mapModeButtonBackground = null;
        int missionInfoContainerVisibility = 0;
        java.util.List<com.garderix.planner.entities.InfoBoxState> handlerComputedMessagesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>> handlerComputedMessages = null;
        android.graphics.drawable.Drawable missionInfoModeButtonBackground = null;
        boolean handlerCurrentModeLiveDataInt0InteHandlerModeMISSION_INFOHandler125 = false;
        int handlerAreMissionsComputingViewVISIBLEViewGONE = 0;
        boolean handlerIsMissionDataVisibleGetValueBooleanTrue = false;
        boolean handlerAreMissionsComputingGetValueBooleanTrue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerAreMissionsComputing = null;
        android.graphics.drawable.Drawable threeDModeButtonBackground = null;

        // 0x3ff covers bits 0x1 to 0x200, so a pass with no relevant bit set skips all value reads
        // and goes straight to the view updates, which are guarded by the same masks.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each block runs when its own LiveData bit, a new handler (0x100) or a full refresh
            // (0x200) is set. For example, distanceText emitting a value sets 0x1, 0x301 & 0x1 is
            // nonzero, and the text is read again.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (handler != null) {
                        // read handler.distanceText
                        handlerDistanceText = handler.getDistanceText();
                    }
                    // Registration happens even when the LiveData is null, so slot 0 always tracks
                    // the current handler's LiveData rather than one kept from an earlier handler.
                    updateLiveDataRegistration(0, handlerDistanceText);


                    // With no handler or no LiveData, the value stays null and a null text is set
                    // on distanceText.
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
            // safeUnbox turns a null Boolean into false, so a missing handler or an unset value
            // gives GONE. For example, emitting true sets 0x8, the unboxed value is true and
            // View.VISIBLE is chosen.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (handler != null) {
                        // read handler.isMissionDataVisible
                        handlerIsMissionDataVisible = handler.isMissionDataVisible();
                    }
                    updateLiveDataRegistration(3, handlerIsMissionDataVisible);


                    if (handlerIsMissionDataVisible != null) {
                        // read handler.isMissionDataVisible.getValue()
                        handlerIsMissionDataVisibleGetValue = handlerIsMissionDataVisible.getValue();
                    }


                    // read safeUnbox(handler.isMissionDataVisible.getValue())
                    handlerIsMissionDataVisibleGetValueBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsMissionDataVisibleGetValue);
                if((dirtyFlags & 0x308L) != 0) {
                    if(handlerIsMissionDataVisibleGetValueBooleanTrue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read safeUnbox(handler.isMissionDataVisible.getValue()) ? View.VISIBLE : View.GONE
                    handlerIsMissionDataVisibleViewVISIBLEViewGONE = ((handlerIsMissionDataVisibleGetValueBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // mapTileLoader and title are read by plain getters, not LiveData. They are refreshed
            // only when a handler is set or everything is invalidated, and later changes inside
            // the handler do not reach the views.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (handler != null) {
                        // read handler.mapTileLoader
                        handlerMapTileLoader = handler.getMapTileLoader();
                        // read handler.title
                        handlerTitle = handler.getTitle();
                    }
            }
            // Unlike the visibility blocks, this value is not unboxed, so a null Boolean is passed
            // to setToolsVisible as it stands.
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
            // The list may be null when there is no handler or the LiveData holds no value. It is
            // passed on without a check.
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
            // The current mode is compared by identity with three Mode constants. At most one can
            // match, so at most one button gets the blue background while the others get gray. For
            // example, MAP makes the map button blue, makes 3D and mission info gray, and sets the
            // container to GONE. A null mode leaves all three gray and the container GONE.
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


                    // read (handler.currentModeLiveData.getValue()) == (Handler.Mode.THREE_D)
                    handlerCurrentModeLiveDataInt0InteHandlerModeTHREE_DHandler13Handle = ((handlerCurrentModeLiveDataGetValue) == (com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.THREE_D));
                    // read (handler.currentModeLiveData.getValue()) == (Handler.Mode.MISSION_INFO)
                    handlerCurrentModeLiveDataInt0InteHandlerModeMISSION_INFOHandler125 = ((handlerCurrentModeLiveDataGetValue) == (com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MISSION_INFO));
                    // read (handler.currentModeLiveData.getValue()) == (Handler.Mode.MAP)
                    handlerCurrentModeLiveDataInt0InteHandlerModeMAPHandler11Handle = ((handlerCurrentModeLiveDataGetValue) == (com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MAP));
                if((dirtyFlags & 0x340L) != 0) {
                    if(handlerCurrentModeLiveDataInt0InteHandlerModeTHREE_DHandler13Handle) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(handlerCurrentModeLiveDataInt0InteHandlerModeMISSION_INFOHandler125) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(handlerCurrentModeLiveDataInt0InteHandlerModeMAPHandler11Handle) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read (handler.currentModeLiveData.getValue()) == (Handler.Mode.THREE_D) ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_gray
                    threeDModeButtonBackground = ((handlerCurrentModeLiveDataInt0InteHandlerModeTHREE_DHandler13Handle) ? (AppCompatResources.getDrawable(threeDModeButtonIcon.getContext(), R.drawable.map_overlay_back_blue)) : (AppCompatResources.getDrawable(threeDModeButtonIcon.getContext(), R.drawable.map_overlay_back_gray)));
                    // read (handler.currentModeLiveData.getValue()) == (Handler.Mode.MISSION_INFO) ? View.VISIBLE : View.GONE
                    missionInfoContainerVisibility = ((handlerCurrentModeLiveDataInt0InteHandlerModeMISSION_INFOHandler125) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (handler.currentModeLiveData.getValue()) == (Handler.Mode.MISSION_INFO) ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_gray
                    missionInfoModeButtonBackground = ((handlerCurrentModeLiveDataInt0InteHandlerModeMISSION_INFOHandler125) ? (AppCompatResources.getDrawable(missionInfoModeButtonIcon.getContext(), R.drawable.map_overlay_back_blue)) : (AppCompatResources.getDrawable(missionInfoModeButtonIcon.getContext(), R.drawable.map_overlay_back_gray)));
                    // read (handler.currentModeLiveData.getValue()) == (Handler.Mode.MAP) ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_gray
                    mapModeButtonBackground = ((handlerCurrentModeLiveDataInt0InteHandlerModeMAPHandler11Handle) ? (AppCompatResources.getDrawable(mapModeButtonIcon.getContext(), R.drawable.map_overlay_back_blue)) : (AppCompatResources.getDrawable(mapModeButtonIcon.getContext(), R.drawable.map_overlay_back_gray)));
            }
            // Same unboxing rule as mission data visibility: null or false hides
            // computationLoading and true shows it.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (handler != null) {
                        // read handler.areMissionsComputing
                        handlerAreMissionsComputing = handler.getAreMissionsComputing();
                    }
                    updateLiveDataRegistration(7, handlerAreMissionsComputing);


                    if (handlerAreMissionsComputing != null) {
                        // read handler.areMissionsComputing.getValue()
                        handlerAreMissionsComputingGetValue = handlerAreMissionsComputing.getValue();
                    }


                    // read safeUnbox(handler.areMissionsComputing.getValue())
                    handlerAreMissionsComputingGetValueBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(handlerAreMissionsComputingGetValue);
                if((dirtyFlags & 0x380L) != 0) {
                    if(handlerAreMissionsComputingGetValueBooleanTrue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read safeUnbox(handler.areMissionsComputing.getValue()) ? View.VISIBLE : View.GONE
                    handlerAreMissionsComputingViewVISIBLEViewGONE = ((handlerAreMissionsComputingGetValueBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x320L) != 0) {

            // The binding adapter receives the raw, possibly null, list and picks the icon from
            // it.
            com.garderix.planner.utils.BindingAdapters.setIconByWorstInfoBoxState(this.computationInfosIcon, handlerComputedMessagesGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.computationLoading.setVisibility(handlerAreMissionsComputingViewVISIBLEViewGONE);
        }
        // The three backgrounds and the container visibility are set together because all four
        // come from the same mode value. modeButtonsContainer is visible only in MISSION_INFO
        // mode.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mapModeButtonIcon, mapModeButtonBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.threeDModeButtonIcon, threeDModeButtonBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.missionInfoModeButtonIcon, missionInfoModeButtonBackground);
            this.modeButtonsContainer.setVisibility(missionInfoContainerVisibility);
        }
        // Listeners are attached only on a full refresh, as they never change. The handler they
        // call is looked up at click time, so a new handler needs no new listener.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mapButton.setOnClickListener(onMapClickListener);
            this.threeDButton.setOnClickListener(on3dClickListener);
            this.missionInfoButton.setOnClickListener(onMissionInfoClickListener);
        }
        // One computed visibility is applied to all four mission data views, so they always show
        // or hide together.
        if ((dirtyFlags & 0x308L) != 0) {

            this.missionDataIcon.setVisibility(handlerIsMissionDataVisibleViewVISIBLEViewGONE);
            this.distanceText.setVisibility(handlerIsMissionDataVisibleViewVISIBLEViewGONE);
            this.waypointsIcon.setVisibility(handlerIsMissionDataVisibleViewVISIBLEViewGONE);
            this.waypointsCountText.setVisibility(handlerIsMissionDataVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, handlerDistanceTextGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.waypointsCountText, handlerWaypointsCountTextGetValue);
        }
        // Title and tile loader share the 0x300 mask because both come from plain getters with no
        // LiveData bit of their own.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pluginTitle, handlerTitle);
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.view3d, handlerMapTileLoader);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The 3D state goes to view3d through a static setter on ThreeDDrawerView, and may be
            // null when there is no handler or no value.
            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, handlerThreeDStateGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, handlerIsToolsSetVisibleGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener wrapper in the constructor. An id
        // outside 1 to 3 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;



                // The handler is read into a local first, so the null check and the call use the
                // same reference. With no handler set, the click is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onMapClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // Same local read and null check as the map case, forwarding to on3dClick.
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



                // Same pattern for mission info. If no handler is set, the click has no effect and
                // no error is raised.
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
