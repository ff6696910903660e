/*
 * Binds the mission computation screen's views to a MissionComputationHandler: the handler's
 * LiveData values drive texts, visibilities, mode-button backgrounds and the 3D view, and three
 * clickable views pass taps back to the handler. setHandler and invalidateAll set bits in
 * mDirtyFlags and request a rebind, and LiveData changes arrive through onFieldChange, which sets
 * one bit per observed slot. executeBindings then takes and clears those bits and refreshes only
 * the views whose mask matches. The flag word is the state these paths share, and it is read and
 * written only inside synchronized blocks. Clicks go from the OnClickListener wrappers built in
 * the constructor to _internalCallbackOnClick, which reads the handler at tap time.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler;

/**
 * Dirty bits used below: 0x1 distanceText, 0x2 waypointsCountText, 0x4 threeDState, 0x8
 * isMissionDataVisible, 0x10 isToolsSetVisible, 0x20 computedMessages, 0x40 currentMode, 0x80
 * areMissionsComputing, 0x100 handler replaced, 0x200 full invalidation. Each section mask in
 * executeBindings joins one of the low bits with 0x300, so a new handler or a full invalidation
 * refreshes every section.
 */
public class FragmentMissionComputationBindingImpl extends FragmentMissionComputationBinding implements OnClickListener.Listener {

    /**
     * Null, as assigned in the static block, so mapBindings treats this layout as having no
     * included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 16 to 28 for views that are found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The three ImageViews below are the mode buttons: 10 is shaded by Mode.MAP, 11 by
     * Mode.THREE_D and 12 by Mode.MISSION_INFO.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * Clickable view whose taps reach handler.onMapClick through mCallback98 (source id 1); 14 and
     * 15 do the same for on3dClick and onMissionInfoClick.
     */
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final android.view.View mboundView15;
    /**
     * Shown only while the mode is MISSION_INFO and GONE otherwise, including when the mode value
     * is null.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * The four views from 5 to 8 share one visibility taken from isMissionDataVisible; 6 shows the
     * distance text and 8 the waypoint count text.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * The three click wrappers are created once in the constructor and installed only during a
     * full invalidation pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x200
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;

        // Slots 16 to 28 follow the tagged views 0 to 15, which is why mapBindings is asked for 29
        // slots in total.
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

    /**
     * mapBindings fills a 29-entry array by walking root: tagged views land at their tag index and
     * the ids listed in sViewsWithIds land at the slots given there.
     */
    public FragmentMissionComputationBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the filled array and hands the typed views to the base class, then keeps the
     * remaining tagged views in the mboundView fields.
     */
    private FragmentMissionComputationBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 8 is the number of LiveData observer slots, which are local field ids 0 to 7 in
        // onFieldChange; each cast must match the view type found at that array index, or
        // construction fails with a ClassCastException.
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
        // Binding tags are cleared once the views are captured so that the tag object no longer
        // serves as a marker on these views.
        this.computationInfosIcon.setTag(null);
        this.computationLoading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.pluginTitle.setTag(null);
        this.view3d.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from the root
        // view.
        this.setRootTag(root);
        // listeners
        this.mCallback100 = new OnClickListener(this, 3);
        // Each wrapper carries a source id (1 map, 2 3D, 3 mission info) that
        // _internalCallbackOnClick switches on.
        this.mCallback99 = new OnClickListener(this, 2);
        this.mCallback98 = new OnClickListener(this, 1);
        // Forces the first binding pass to refresh every section and to install the click
        // listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x200; earlier pending bits are dropped, but every section mask
     * contains 0x200, so nothing is skipped.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, meaning some change has not been applied by executeBindings yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only variable id 9 (the handler) is accepted; any other id returns false so the caller knows
     * this layout has no such variable.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setHandler((MissionComputationHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting 0x100 makes the next pass re-read every LiveData from the new handler and move the
     * observers onto it, and also re-read the title and map tile loader, which only a new handler
     * or full invalidation refreshes; a null handler hides or clears the bound values.
     */
    public void setHandler(@Nullable final MissionComputationHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings, so
     * case 0 is distanceText and case 7 is areMissionsComputing; a true result lets the base class
     * schedule a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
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
     * fieldId 0 means the LiveData value as a whole changed; that sets only bit 0x1, so the next
     * pass re-reads just the distance text, and any other fieldId is ignored.
     */
    private boolean onChangeHandlerDistanceText(final androidx.lifecycle.LiveData<java.lang.String> HandlerDistanceText, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the waypoint count text, using bit 0x2.
     */
    private boolean onChangeHandlerWaypointsCountText(final androidx.lifecycle.LiveData<java.lang.String> HandlerWaypointsCountText, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the 3D drawer state, using bit 0x4.
     */
    private boolean onChangeHandlerThreeDState(final androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> HandlerThreeDState, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for mission data visibility, using bit 0x8.
     */
    private boolean onChangeHandlerIsMissionDataVisible(final androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMissionDataVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for tool set visibility, using bit 0x10.
     */
    private boolean onChangeHandlerIsToolsSetVisible(final androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsToolsSetVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the computed message list, using bit 0x20.
     */
    private boolean onChangeHandlerComputedMessages(final androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>> HandlerComputedMessages, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the current mode, using bit 0x40, which drives three backgrounds and one
     * visibility.
     */
    private boolean onChangeHandlerCurrentModeLiveData(final androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode> HandlerCurrentModeLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the computing flag, using bit 0x80.
     */
    private boolean onChangeHandlerAreMissionsComputing(final androidx.lifecycle.LiveData<java.lang.Boolean> HandlerAreMissionsComputing, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sections run only when their mask meets the snapshot. For example, when only distanceText
     * changes, the snapshot is 0x1: 0x1 & 0x301 is nonzero, so the distance is read and
     * mboundView6's text is set, while 0x1 & 0x302 is zero, so the waypoint text is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the handler once so that every section in this pass uses the same instance even if
        // setHandler runs concurrently.
        final com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.String> javaLangStringHandlerDistanceText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> javaLangBooleanHandlerIsMissionDataVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> javaLangStringHandlerWaypointsCountText = null;
        java.lang.Boolean javaLangBooleanHandlerIsMissionDataVisibleGetValue = null;
        java.lang.Boolean javaLangBooleanHandlerIsToolsSetVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.garderix.planner.entities.InfoBoxState>> handlerComputedMessagesLiveData = null;
        java.util.List<com.garderix.planner.entities.InfoBoxState> handlerComputedMessages = null;
        android.graphics.drawable.Drawable uiModeIntThreeDDroidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode> handlerCurrentModeLiveData = null;
        java.lang.String javaLangStringHandlerTitle = null;
        int viewVISIBLEViewGONE1 = 0;
        int uiModeIntInfoViewVISIBLEViewGONE = 0;
        boolean uiModeIntThreeD = false;
        com.garderix.planner.customui.threed.ThreeDDrawerState handlerThreeDStateGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> handlerThreeDState = null;
        java.lang.String handlerWaypointsCountTextGetValue = null;
        java.lang.String handlerDistanceTextGetValue = null;
        com.garderix.planner.model.tiles.manager.MapTileLoader handlerMapTileLoader = null;
        int viewVISIBLEViewGONE2 = 0;
        boolean javaLangBooleanHandlerAreMissionsComputingGetValue = false;
        com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode uiMode = null;
        boolean uiModeIntMissionInfo = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsToolsSetVisible = null;
        android.graphics.drawable.Drawable droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey = null;
        boolean uiModeIntMap = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> javaLangBooleanHandlerAreMissionsComputing = null;
        android.graphics.drawable.Drawable droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey1 = null;

        // 0x3ff covers all ten dirty bits; if none is set, no reads happen and the setter blocks
        // below are also skipped, since every one of their masks lies within 0x3ff.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    // read handler.distanceText
                    javaLangStringHandlerDistanceText = handler != null ? handler.getDistanceText() : null;
                    // Moves observer slot 0 to the current LiveData; a null argument leaves the
                    // slot with nothing to observe, which happens when the handler is null.
                    updateLiveDataRegistration(0, javaLangStringHandlerDistanceText);


                    // read handler.distanceText.getValue()
                    handlerDistanceTextGetValue = javaLangStringHandlerDistanceText != null ? javaLangStringHandlerDistanceText.getValue() : null;
            }
            // A null handler or a null LiveData value leaves the text null, and the setter then
            // shows no text.
            if ((dirtyFlags & 0x302L) != 0) {

                    // read handler.waypointsCountText
                    javaLangStringHandlerWaypointsCountText = handler != null ? handler.getWaypointsCountText() : null;
                    updateLiveDataRegistration(1, javaLangStringHandlerWaypointsCountText);


                    // read handler.waypointsCountText.getValue()
                    handlerWaypointsCountTextGetValue = javaLangStringHandlerWaypointsCountText != null ? javaLangStringHandlerWaypointsCountText.getValue() : null;
            }
            // The state may be null here and is passed as is to set3dDrawerState.
            if ((dirtyFlags & 0x304L) != 0) {

                    // read handler.threeDState
                    handlerThreeDState = handler != null ? handler.getThreeDState() : null;
                    updateLiveDataRegistration(2, handlerThreeDState);


                    // read handler.threeDState.getValue()
                    handlerThreeDStateGetValue = handlerThreeDState != null ? handlerThreeDState.getValue() : null;
            }
            // safeUnbox turns a null Boolean into false, so a missing handler or an unset value
            // hides all four mission data views.
            if ((dirtyFlags & 0x308L) != 0) {

                    // read handler.isMissionDataVisible
                    javaLangBooleanHandlerIsMissionDataVisible = handler != null ? handler.isMissionDataVisible() : null;
                    updateLiveDataRegistration(3, javaLangBooleanHandlerIsMissionDataVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isMissionDataVisible.getValue())
                    javaLangBooleanHandlerIsMissionDataVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanHandlerIsMissionDataVisible != null ? javaLangBooleanHandlerIsMissionDataVisible.getValue() : null);
                if((dirtyFlags & 0x308L) != 0) {
                    if (javaLangBooleanHandlerIsMissionDataVisibleGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isMissionDataVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewVISIBLEViewGONE1 = ((javaLangBooleanHandlerIsMissionDataVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The title and map tile loader are plain getters rather than LiveData, so nothing
            // observes them and only 0x100 or 0x200 causes them to be re-read.
            if ((dirtyFlags & 0x300L) != 0) {



                    // read handler.mapTileLoader
                    handlerMapTileLoader = handler != null ? handler.getMapTileLoader() : null;

                    // read handler.title
                    javaLangStringHandlerTitle = handler != null ? handler.getTitle() : null;
            }
            // This value is not unboxed, so setToolsVisible may receive null when the handler or
            // the value is missing.
            if ((dirtyFlags & 0x310L) != 0) {

                    // read handler.isToolsSetVisible
                    handlerIsToolsSetVisible = handler != null ? handler.isToolsSetVisible() : null;
                    updateLiveDataRegistration(4, handlerIsToolsSetVisible);


                    // read handler.isToolsSetVisible.getValue()
                    javaLangBooleanHandlerIsToolsSetVisibleGetValue = handlerIsToolsSetVisible != null ? handlerIsToolsSetVisible.getValue() : null;
            }
            // The list may be null and goes to setIconByWorstInfoBoxState unchanged.
            if ((dirtyFlags & 0x320L) != 0) {

                    // read handler.computedMessages
                    handlerComputedMessagesLiveData = handler != null ? handler.getComputedMessages() : null;
                    updateLiveDataRegistration(5, handlerComputedMessagesLiveData);


                    // read handler.computedMessages.getValue()
                    handlerComputedMessages = handlerComputedMessagesLiveData != null ? handlerComputedMessagesLiveData.getValue() : null;
            }
            // With a null mode, all three comparisons below are false, so every mode button gets
            // the grey background and mboundView2 is GONE.
            if ((dirtyFlags & 0x340L) != 0) {

                    // read handler.currentModeLiveData
                    handlerCurrentModeLiveData = handler != null ? handler.getCurrentModeLiveData() : null;
                    updateLiveDataRegistration(6, handlerCurrentModeLiveData);


                    // read handler.currentModeLiveData.getValue()
                    uiMode = handlerCurrentModeLiveData != null ? handlerCurrentModeLiveData.getValue() : null;


                    // read uiMode == MissionComputationHandler.Mode.THREE_D
                    uiModeIntThreeD = uiMode == com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.THREE_D;

                    // read uiMode == MissionComputationHandler.Mode.MISSION_INFO
                    uiModeIntMissionInfo = uiMode == com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MISSION_INFO;

                    // read uiMode == MissionComputationHandler.Mode.MAP
                    uiModeIntMap = uiMode == com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode.MAP;
                if((dirtyFlags & 0x340L) != 0) {
                    if(uiModeIntThreeD) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(uiModeIntMissionInfo) {
                            dirtyFlags |= 0x88000L;
                    }
                    else {
                            dirtyFlags |= 0x44000L;
                    }
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(uiModeIntMap) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // The active mode's button gets map_overlay_back_blue and the others
                // map_overlay_back_gray; each drawable is loaded from the context of the view that
                // will show it. For example, Mode.THREE_D gives blue to mboundView11 and grey to
                // mboundView10 and mboundView12.
                if (uiModeIntThreeD) {
                        uiModeIntThreeDDroidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey = AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.map_overlay_back_blue);
                } else
                {
                        uiModeIntThreeDDroidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey = AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.map_overlay_back_gray);
                }

                    // read uiMode == MissionComputationHandler.Mode.MISSION_INFO ? View.VISIBLE : View.GONE
                    uiModeIntInfoViewVISIBLEViewGONE = ((uiModeIntMissionInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                if (uiModeIntMissionInfo) {
                        droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey = AppCompatResources.getDrawable(mboundView12.getContext(), R.drawable.map_overlay_back_blue);
                } else
                {
                        droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey = AppCompatResources.getDrawable(mboundView12.getContext(), R.drawable.map_overlay_back_gray);
                }

                if (uiModeIntMap) {
                        droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey1 = AppCompatResources.getDrawable(mboundView10.getContext(), R.drawable.map_overlay_back_blue);
                } else
                {
                        droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey1 = AppCompatResources.getDrawable(mboundView10.getContext(), R.drawable.map_overlay_back_gray);
                }

            }
            // safeUnbox maps a null value to false, so the progress bar is GONE unless computation
            // is explicitly reported as running.
            if ((dirtyFlags & 0x380L) != 0) {

                    // read handler.areMissionsComputing
                    javaLangBooleanHandlerAreMissionsComputing = handler != null ? handler.getAreMissionsComputing() : null;
                    updateLiveDataRegistration(7, javaLangBooleanHandlerAreMissionsComputing);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.areMissionsComputing.getValue())
                    javaLangBooleanHandlerAreMissionsComputingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanHandlerAreMissionsComputing != null ? javaLangBooleanHandlerAreMissionsComputing.getValue() : null);
                if((dirtyFlags & 0x380L) != 0) {
                    if (javaLangBooleanHandlerAreMissionsComputingGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.areMissionsComputing.getValue()) ? View.VISIBLE : View.GONE
                    viewVISIBLEViewGONE2 = ((javaLangBooleanHandlerAreMissionsComputingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The icon is chosen from the worst InfoBoxState in the list and is refreshed only when
        // the messages or the handler change.
        if ((dirtyFlags & 0x320L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setIconByWorstInfoBoxState(this.computationInfosIcon, handlerComputedMessages);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The loading indicator follows areMissionsComputing: VISIBLE when true, GONE
            // otherwise.
            this.computationLoading.setVisibility(viewVISIBLEViewGONE2);
        }
        // All four mode-driven views are updated together because they come from the same mode
        // value read above.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView10, droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, uiModeIntThreeDDroidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, droidbloxViewMapOverlayBackBlueDroidbloxViewMapOverlayBackGrey);
            this.mboundView2.setVisibility(uiModeIntInfoViewVISIBLEViewGONE);
        }
        // Listeners are installed only on a full invalidation; a new handler needs no new
        // listeners because the click path reads mHandler at tap time.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView13.setOnClickListener(mCallback98);
            this.mboundView14.setOnClickListener(mCallback99);
            this.mboundView15.setOnClickListener(mCallback100);
        }
        // The icon, the distance text, the second icon and the waypoint text appear and disappear
        // as one group.
        if ((dirtyFlags & 0x308L) != 0) {

            this.mboundView5.setVisibility(viewVISIBLEViewGONE1);
            this.mboundView6.setVisibility(viewVISIBLEViewGONE1);
            this.mboundView7.setVisibility(viewVISIBLEViewGONE1);
            this.mboundView8.setVisibility(viewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, handlerDistanceTextGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, handlerWaypointsCountTextGetValue);
        }
        // The title and the tile loader share a mask because neither is observed and both depend
        // only on the handler instance.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pluginTitle, javaLangStringHandlerTitle);
            // Passes the tile loader, which may be null when no handler is set, to the 3D view.
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.view3d, handlerMapTileLoader);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Pushes the latest drawer state, possibly null, into the 3D view whenever the state
            // LiveData or the handler changes.
            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, handlerThreeDStateGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Updates the 3D view's tool set visibility from the possibly null Boolean read above.
            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, javaLangBooleanHandlerIsToolsSetVisibleGetValue);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(final int sourceId , final android.view.View callbackArg_0) {
        // localize variables for thread safety
        final com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler handler = mHandler;
        // Taking the handler into a local and checking it once keeps a concurrent setHandler(null)
        // from causing a call on null between the check and the call.
        final boolean handlerJavaLangObjectNull = handler != null;


        // With no handler bound, taps are silently ignored.
        if (handlerJavaLangObjectNull) {

            // Source ids match the wrappers built in the constructor; any other id falls through
            // and does nothing.
            switch(sourceId) {
                case 1: {

                    // Tap on mboundView13 (source id 1) asks the handler to switch to the map.
                    handler.onMapClick();
                    break;
                }
                case 2: {

                    // Tap on mboundView14 (source id 2) asks the handler for the 3D view.
                    handler.on3dClick();
                    break;
                }
                case 3: {

                    // Tap on mboundView15 (source id 3) asks the handler for the mission info
                    // panel.
                    handler.onMissionInfoClick();
                    break;
                }
            }
        }
    }

}
