/*
 * Binds a wide landscape layout of the mission computation screen to a MissionComputationHandler.
 * It resolves the layout's views into fields, observes eight LiveData values exposed by the
 * handler and pushes their current values into views. Each source change sets one bit in
 * mDirtyFlags under a lock. requestRebind later leads to executeBindings, which snapshots and
 * clears those bits and updates only the views whose mask meets them. Bit 0x100 marks a new
 * handler and 0x200 a full refresh, so either one re-reads every value. Three click listeners send
 * taps on the mode selector views back to the handler through _internalCallbackOnClick, which
 * reads mHandler at click time.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.garderix.planner.R;

public class FragmentMissionComputationBindingSw600dpLandImpl extends FragmentMissionComputationBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included binding layouts are described, so mapBindings resolves only views found by tag
     * or by the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that carries no binding expression to its slot in the bindings array.
        // Slots 16 to 29 follow the slots 0 to 15 used by tagged views, which is why mapBindings
        // is asked for 30 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_view, 16);
        sViewsWithIds.put(R.id.site_view_container, 17);
        sViewsWithIds.put(R.id.map_container, 18);
        sViewsWithIds.put(R.id.menu_layout, 19);
        sViewsWithIds.put(R.id.params_scroll, 20);
        sViewsWithIds.put(R.id.params_container, 21);
        sViewsWithIds.put(R.id.profile_settings, 22);
        sViewsWithIds.put(R.id.profile_settings_title, 23);
        sViewsWithIds.put(R.id.chosen_profile, 24);
        sViewsWithIds.put(R.id.iv_expand, 25);
        sViewsWithIds.put(R.id.messages_container, 26);
        sViewsWithIds.put(R.id.sections_container, 27);
        sViewsWithIds.put(R.id.multi_selection_view, 28);
        sViewsWithIds.put(R.id.select_area_type_dialog, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Like mboundView0, these views have no field in the base class and are kept only so
     * executeBindings can update them. Each numeric suffix is the view's slot in the bindings
     * array.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.view.View mboundView9;
    /**
     * Created once in the constructor with source ids 1, 2 and 3. Each forwards to
     * _internalCallbackOnClick with its id, and they are attached to mboundView7, mboundView8 and
     * mboundView9 in that order.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback209;
    @Nullable
    private final android.view.View.OnClickListener mCallback210;
    @Nullable
    private final android.view.View.OnClickListener mCallback211;

    /**
     * Resolves the inflated view tree into an array of 30 views, indexed by tag for bound views
     * and through sViewsWithIds for the rest, then hands that array to the private constructor.
     */
    public FragmentMissionComputationBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentMissionComputationBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData slots this binding observes, matching localFieldId 0 to
        // 7 in onFieldChange and in the updateLiveDataRegistration calls. The remaining arguments
        // fill the base class's view fields from their slots.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (com.garderix.planner.customui.other.MultiSelectionView) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (com.garderix.planner.customui.manualwaypoints.SelectAreaTypeDialog) bindings[29]
            , (android.widget.FrameLayout) bindings[17]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[1]
            );
        // Bound views were located by their tag during mapBindings. Each one is cast from its
        // slot, and its tag is then reset to null.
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
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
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
        // Stores this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallback209 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback210 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback211 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // Must come after the listeners exist. It sets bit 0x200 and requests a rebind, and the
        // first executeBindings attaches the three listeners under that bit.
        invalidateAll();
    }

    /**
     * Forces a full refresh of every value, view and listener, whatever changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 is part of every mask in executeBindings, so this
                // single bit makes every block run.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a change being recorded and
     * executeBindings clearing the flags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the handler, the only variable this binding accepts.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler) variable);
        }
        else {
            // For any other id nothing is stored, and false tells the caller this binding does not
            // take that variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. executeBindings then binds null texts, GONE visibilities and gray
     * backgrounds, and clicks do nothing.
     */
    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The lock pairs with the snapshot in executeBindings, so a bit set while bindings run
            // is kept for the next pass rather than lost.
            mDirtyFlags |= 0x100L;
        }
        // Tells property change listeners that property 9, the handler, changed, before the rebind
        // is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Called when the LiveData registered in slot localFieldId changes. Slot n maps to dirty bit 1
     * << n, so slot 5, the computed messages, sets 0x20. True asks for a rebind, and an unknown
     * slot returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Only fieldId 0, a change of the whole value, marks the slot dirty, and any other id is
     * ignored. The seven methods below follow the same pattern, each with its own bit.
     */
    private boolean onChangeHandlerDistanceText(androidx.lifecycle.LiveData<java.lang.String> HandlerDistanceText, int fieldId) {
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

    /**
     * Applies all recorded changes in one pass. The first half reads values for each dirty group
     * and the second half writes them to views. Each group is guarded by a mask of its own bit
     * plus 0x100 and 0x200. For example, a change in waypointsCountText alone gives flags 0x2, so
     * only the 0x302 blocks run and only mboundView14's text is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. Changes reported while views are being written
            // then set fresh bits and cause another pass, instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerDistanceTextGetValue = null;
        java.lang.String handlerWaypointsCountTextGetValue = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState handlerThreeDStateGetValue = null;
        android.graphics.drawable.Drawable handlerIsModeThreeDMroot3dContainerAndroidDrawableMapOverlayBackBlueHandlerIsModeMissionInfoMissionInfoRootAndroidDrawableMapOverlayBackBlueHandlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray = null;
        android.graphics.drawable.Drawable handlerIsModeMroot3dContainerAndroidDrawableMapOverlayBackBlueHandlerIsModeMissionInfoMissionInfoRootAndroidDrawableMapOverlayBackBlueHandlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray = null;
        android.graphics.drawable.Drawable handlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray = null;
        boolean handlerIsMissionDataVisibleGetValue = false;
        int handlerIsModeMissionInfoMissionInfoRootVisibleVisibleGone = 0;
        com.garderix.planner.model.tiles.manager.MapTileLoader handlerMapTileLoader = null;
        java.lang.String handlerTitle = null;
        java.lang.Boolean handlerIsToolsSetVisibleBoxedGetValue = null;
        java.util.List<com.garderix.planner.entities.InfoBoxState> handlerComputedMessagesGetValue = null;
        boolean handlerIsModeThreeD = false;
        boolean handlerIsModeMissionInfo = false;
        com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode handlerCurrentModeLiveDataGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode> handlerCurrentModeLiveData = null;
        boolean handlerIsModeMap = false;
        int handlerAreMissionsComputingVisibleVisibleGone = 0;
        androidx.lifecycle.LiveData<java.lang.String> handlerDistanceText = null;
        androidx.lifecycle.LiveData<java.lang.String> handlerWaypointsCountText = null;
        int handlerIsMissionDataVisibleVisibleGone = 0;
        boolean handlerAreMissionsComputingSafeUnboxHandlerAreMissionsComputingGetValue = false;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> handlerThreeDState = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsMissionDataVisible = null;
        // Read once into a local, so the whole pass works with one handler even if setHandler runs
        // meanwhile.
        com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsToolsSetVisible = null;
        androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>> handlerComputedMessages = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerAreMissionsComputing = null;

        // 0x3ff covers bits 0 to 9, every source plus the handler and full-refresh bits, so value
        // reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Runs when distanceText changed (0x1), the handler changed (0x100) or a full refresh
            // was asked (0x200).
            if ((dirtyFlags & 0x301L) != 0) {
                    // read handler != null ? handler.distanceText : null
                    handlerDistanceText = ((handler != null) ? handler.getDistanceText() : null);
                    // Registering on each read moves the observer to whichever LiveData the
                    // current handler returns, dropping the old one after a handler swap. A null
                    // source leaves the slot unobserved.
                    updateLiveDataRegistration(0, handlerDistanceText);


                    // read handler.distanceText.getValue()
                    handlerDistanceTextGetValue = ((handlerDistanceText != null) ? handlerDistanceText.getValue() : null);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    // read handler != null ? handler.waypointsCountText : null
                    handlerWaypointsCountText = ((handler != null) ? handler.getWaypointsCountText() : null);
                    updateLiveDataRegistration(1, handlerWaypointsCountText);


                    // read handler.waypointsCountText.getValue()
                    handlerWaypointsCountTextGetValue = ((handlerWaypointsCountText != null) ? handlerWaypointsCountText.getValue() : null);
            }
            // The 3D drawer state is read only to be passed on, and it stays null when there is no
            // handler or no value yet.
            if ((dirtyFlags & 0x304L) != 0) {
                    // read handler != null ? handler.threeDState : null
                    handlerThreeDState = ((handler != null) ? handler.getThreeDState() : null);
                    updateLiveDataRegistration(2, handlerThreeDState);


                    // read handler.threeDState.getValue()
                    handlerThreeDStateGetValue = ((handlerThreeDState != null) ? handlerThreeDState.getValue() : null);
            }
            // safeUnbox turns a null handler, a null LiveData or an unset value into false, so the
            // mission data views stay GONE until the handler reports true.
            if ((dirtyFlags & 0x308L) != 0) {
                    // read handler != null ? handler.isMissionDataVisible : null
                    handlerIsMissionDataVisible = ((handler != null) ? handler.isMissionDataVisible() : null);
                    updateLiveDataRegistration(3, handlerIsMissionDataVisible);


                    // read handler.isMissionDataVisible.getValue()
                    handlerIsMissionDataVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((handlerIsMissionDataVisible != null) ? handlerIsMissionDataVisible.getValue() : null);
                    if((dirtyFlags & 0x308L) != 0) {
                        if(handlerIsMissionDataVisibleGetValue) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read handler.isMissionDataVisible.getValue() ? View.VISIBLE : View.GONE
                    handlerIsMissionDataVisibleVisibleGone = ((handlerIsMissionDataVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // mapTileLoader and title come from plain getters, not observed LiveData. They are
            // refreshed only when the handler changes or a full refresh runs, so changes inside
            // the handler alone are not picked up.
            if ((dirtyFlags & 0x300L) != 0) {
                    // read handler != null ? handler.mapTileLoader : null
                    handlerMapTileLoader = ((handler != null) ? handler.getMapTileLoader() : null);
                    // read handler != null ? handler.title : null
                    handlerTitle = ((handler != null) ? handler.getTitle() : null);
            }
            // The tools flag is kept boxed, so setToolsVisible can receive null when there is no
            // handler or no value yet.
            if ((dirtyFlags & 0x310L) != 0) {
                    // read handler != null ? handler.isToolsSetVisible : null
                    handlerIsToolsSetVisible = ((handler != null) ? handler.isToolsSetVisible() : null);
                    updateLiveDataRegistration(4, handlerIsToolsSetVisible);


                    // read handler.isToolsSetVisible.getValue()
                    handlerIsToolsSetVisibleBoxedGetValue = ((handlerIsToolsSetVisible != null) ? handlerIsToolsSetVisible.getValue() : null);
            }
            // The list, or null, is handed whole to setIconByWorstInfoBoxState, which alone
            // decides the info icon.
            if ((dirtyFlags & 0x320L) != 0) {
                    // read handler != null ? handler.computedMessages : null
                    handlerComputedMessages = ((handler != null) ? handler.getComputedMessages() : null);
                    updateLiveDataRegistration(5, handlerComputedMessages);


                    // read handler.computedMessages.getValue()
                    handlerComputedMessagesGetValue = ((handlerComputedMessages != null) ? handlerComputedMessages.getValue() : null);
            }
            // The mode is compared by identity with three enum constants, so at most one
            // comparison is true. A null mode makes all three false, which hides the mission info
            // panel and gives all three selector views the gray background. For example, with mode
            // MAP, mboundView4 gets the blue drawable, mboundView5 and mboundView6 get the gray
            // one, and mboundView2 is GONE.
            if ((dirtyFlags & 0x340L) != 0) {


                    // read handler.getCurrentModeLiveData()
                    handlerCurrentModeLiveData = ((handler != null) ? handler.getCurrentModeLiveData() : null);
                    updateLiveDataRegistration(6, handlerCurrentModeLiveData);


                    // read handler.getCurrentModeLiveData().getValue()
                    handlerCurrentModeLiveDataGetValue = ((handlerCurrentModeLiveData != null) ? handlerCurrentModeLiveData.getValue() : null);


                    // read (handler.getCurrentModeLiveData().getValue()) == (Mode.THREE_D)
                    handlerIsModeThreeD = ((handlerCurrentModeLiveDataGetValue) == (com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.THREE_D));
                    // read (handler.getCurrentModeLiveData().getValue()) == (Mode.MISSION_INFO)
                    handlerIsModeMissionInfo = ((handlerCurrentModeLiveDataGetValue) == (com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MISSION_INFO));
                    // read (handler.getCurrentModeLiveData().getValue()) == (Mode.MAP)
                    handlerIsModeMap = ((handlerCurrentModeLiveDataGetValue) == (com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MAP));
                    if((dirtyFlags & 0x340L) != 0) {
                        if(handlerIsModeThreeD) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0x340L) != 0) {
                        if(handlerIsModeMissionInfo) {
                                dirtyFlags |= 0x22000L;
                        }
                        else {
                                dirtyFlags |= 0x11000L;
                        }
                    }
                    if((dirtyFlags & 0x340L) != 0) {
                        if(handlerIsModeMap) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                    // read (handler.getCurrentModeLiveData().getValue()) == (Mode.THREE_D) ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_gray
                    handlerIsModeThreeDMroot3dContainerAndroidDrawableMapOverlayBackBlueHandlerIsModeMissionInfoMissionInfoRootAndroidDrawableMapOverlayBackBlueHandlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray = ((handlerIsModeThreeD) ? ((android.graphics.drawable.Drawable) (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.map_overlay_back_blue))) : ((android.graphics.drawable.Drawable) (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.map_overlay_back_gray))));
                    // read (handler.getCurrentModeLiveData().getValue()) == (Mode.MISSION_INFO) ? View.VISIBLE : View.GONE
                    handlerIsModeMissionInfoMissionInfoRootVisibleVisibleGone = ((handlerIsModeMissionInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (handler.getCurrentModeLiveData().getValue()) == (Mode.MISSION_INFO) ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_gray
                    handlerIsModeMroot3dContainerAndroidDrawableMapOverlayBackBlueHandlerIsModeMissionInfoMissionInfoRootAndroidDrawableMapOverlayBackBlueHandlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray = ((handlerIsModeMissionInfo) ? ((android.graphics.drawable.Drawable) (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.map_overlay_back_blue))) : ((android.graphics.drawable.Drawable) (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.map_overlay_back_gray))));
                    // read (handler.getCurrentModeLiveData().getValue()) == (Mode.MAP) ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_gray
                    handlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray = ((handlerIsModeMap) ? ((android.graphics.drawable.Drawable) (AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.map_overlay_back_blue))) : ((android.graphics.drawable.Drawable) (AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.map_overlay_back_gray))));
            }
            // Same null-to-false rule as for mission data: the progress bar is GONE unless
            // areMissionsComputing holds true.
            if ((dirtyFlags & 0x380L) != 0) {
                    // read handler != null ? handler.areMissionsComputing : null
                    handlerAreMissionsComputing = ((handler != null) ? handler.getAreMissionsComputing() : null);
                    updateLiveDataRegistration(7, handlerAreMissionsComputing);


                    // read handler.areMissionsComputing.getValue()
                    handlerAreMissionsComputingSafeUnboxHandlerAreMissionsComputingGetValue = androidx.databinding.ViewDataBinding.safeUnbox((handlerAreMissionsComputing != null) ? handlerAreMissionsComputing.getValue() : null);
                    if((dirtyFlags & 0x380L) != 0) {
                        if(handlerAreMissionsComputingSafeUnboxHandlerAreMissionsComputingGetValue) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read handler.areMissionsComputing.getValue() ? View.VISIBLE : View.GONE
                    handlerAreMissionsComputingVisibleVisibleGone = ((handlerAreMissionsComputingSafeUnboxHandlerAreMissionsComputingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // From here on the snapshot decides which views to write. Each mask mirrors a read block
        // above, so every view receives the value just computed for it.
        if ((dirtyFlags & 0x320L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setIconByWorstInfoBoxState(this.computationInfosIcon, handlerComputedMessagesGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.computationLoading.setVisibility(handlerAreMissionsComputingVisibleVisibleGone);
        }
        // The four mission data views, two icons and two texts, share one visibility, so they
        // appear and hide together.
        if ((dirtyFlags & 0x308L) != 0) {

            this.mboundView11.setVisibility(handlerIsMissionDataVisibleVisibleGone);
            this.mboundView12.setVisibility(handlerIsMissionDataVisibleVisibleGone);
            this.mboundView13.setVisibility(handlerIsMissionDataVisibleVisibleGone);
            this.mboundView14.setVisibility(handlerIsMissionDataVisibleVisibleGone);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // repeated passes do not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, handlerDistanceTextGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, handlerWaypointsCountTextGetValue);
        }
        // The mission info panel visibility and the three selector backgrounds all come from the
        // one mode value, so they always change together. Each drawable was loaded through
        // AppCompatResources with its target view's own context.
        if ((dirtyFlags & 0x340L) != 0) {

            this.mboundView2.setVisibility(handlerIsModeMissionInfoMissionInfoRootVisibleVisibleGone);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, handlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, handlerIsModeThreeDMroot3dContainerAndroidDrawableMapOverlayBackBlueHandlerIsModeMissionInfoMissionInfoRootAndroidDrawableMapOverlayBackBlueHandlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, handlerIsModeMroot3dContainerAndroidDrawableMapOverlayBackBlueHandlerIsModeMissionInfoMissionInfoRootAndroidDrawableMapOverlayBackBlueHandlerIsModeMapMapContainerAndroidDrawableMapOverlayBackBlueRoot3dContainerAndroidDrawableMapOverlayBackGrayMissionInfoRootAndroidDrawableMapOverlayBackGrayMapContainerAndroidDrawableMapOverlayBackGray);
        }
        // Listeners are attached only on a full refresh, which the constructor triggers. A new
        // handler needs no reattachment because clicks read mHandler when they happen.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView7.setOnClickListener(mCallback209);
            this.mboundView8.setOnClickListener(mCallback210);
            this.mboundView9.setOnClickListener(mCallback211);
        }
        // Title text and the map tile loader change only with the handler, matching the 0x300 read
        // block.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pluginTitle, handlerTitle);
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.view3d, handlerMapTileLoader);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, handlerThreeDStateGetValue);
        }
        // May pass null to the 3D view when there is no handler or the LiveData holds no value.
        if ((dirtyFlags & 0x310L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, handlerIsToolsSetVisibleBoxedGetValue);
        }
    }
    /**
     * Receives taps from the three listeners created in the constructor. sourceId picks the
     * handler action: 1 is the map, 2 is 3D, 3 is mission info. Any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;



                // A tap while no handler is set is dropped. The same check guards the other two
                // cases.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Reached from taps on mboundView7.
                    handler.onMapClick();
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Reached from taps on mboundView8.
                    handler.on3dClick();
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Reached from taps on mboundView9.
                    handler.onMissionInfoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
