/*
 * Binds a waypoint toolbar row, made of a settings button and four expandable tools, to a mission
 * overlay handler. Setting the handler, or a change in any of its five Boolean LiveData values,
 * sets a bit in a shared dirty mask and schedules a rebind. executeBindings then takes and clears
 * that mask and refreshes only the views whose bits are set, swapping icons, active state and
 * visibility. Clicks on the five views go through numbered callbacks into
 * _internalCallbackOnClick, which forwards each one to a handler method when a handler is present.
 * Every read and write of the mask happens under this object's lock.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Implements the Listener so that each numbered click callback built in the constructor routes
 * back into _internalCallbackOnClick of this same instance.
 */
public class MapToolbarWaypointBindingImpl extends MapToolbarWaypointBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The four tools sit in binding slots 2 to 5. Slot 1 is settingsBtn, which the parent class
     * holds.
     */
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView2;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView3;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView4;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView5;
    /**
     * Each click listener carries a source id from 1 to 5, and the number in a field name is not
     * that id. For example, mCallback136 has id 1 and is attached to settingsBtn.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback138;
    @Nullable
    private final android.view.View.OnClickListener mCallback136;
    @Nullable
    private final android.view.View.OnClickListener mCallback140;
    @Nullable
    private final android.view.View.OnClickListener mCallback139;
    @Nullable
    private final android.view.View.OnClickListener mCallback137;

    public MapToolbarWaypointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the six views of the layout into an array: slot 0 is the root, slot 1 is
        // settingsBtn, and slots 2 to 5 are the four tools.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MapToolbarWaypointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields. It matches the five LiveData
        // registrations, slots 0 to 4, made in executeBindings and dispatched by onFieldChange.
        super(bindingComponent, root, 5
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[5];
        this.mboundView5.setTag(null);
        // settingsBtn was assigned from bindings[1] by the super constructor, so its tag is
        // cleared here along with the others.
        this.settingsBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback138 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback136 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback140 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback139 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback137 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // The all-ones start value of mDirtyFlags is replaced here by 0x40 alone. The first
        // executeBindings therefore refreshes every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask checked in executeBindings (0x61, 0x62, 0x64, 0x68,
                // 0x70 and 0x40 itself). This forces a full refresh, including the listener step
                // that no other bit reaches.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether it came from the handler setter, a LiveData change or
            // invalidateAll, means executeBindings has not consumed it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the handler. Any other id returns false and changes nothing.
        if (8 == variableId) {
            setMapMissionOverlayHandler((com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMapMissionOverlayHandler(@Nullable com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler MapMissionOverlayHandler) {
        // The field is assigned before the bit is set, so the rebind this schedules reads the new
        // handler.
        this.mMapMissionOverlayHandler = MapMissionOverlayHandler;
        synchronized(this) {
            // 0x20 is in all five value masks but not in 0x40. A new handler therefore makes every
            // LiveData be re-read and re-registered, while the click listeners stay as they are.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 move chain, 1 rotate
        // chain, 2 rotate selected, 3 rotate visible, 4 move selected. An unknown slot returns
        // false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMapMissionOverlayHandlerIsMoveChainOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMapMissionOverlayHandlerIsRotateChainOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMapMissionOverlayHandlerIsRotateButtonSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMapMissionOverlayHandlerIsRotateButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeMapMissionOverlayHandlerIsMoveButtonSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapMissionOverlayHandlerIsMoveChainOn(androidx.lifecycle.LiveData<java.lang.Boolean> MapMissionOverlayHandlerIsMoveChainOn, int fieldId) {
        // Only fieldId 0 counts as a change of the LiveData value. The bit set here, 0x1 (then
        // 0x2, 0x4, 0x8 and 0x10 in the next four methods), selects which part of executeBindings
        // reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapMissionOverlayHandlerIsRotateChainOn(androidx.lifecycle.LiveData<java.lang.Boolean> MapMissionOverlayHandlerIsRotateChainOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapMissionOverlayHandlerIsRotateButtonSelected(androidx.lifecycle.LiveData<java.lang.Boolean> MapMissionOverlayHandlerIsRotateButtonSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapMissionOverlayHandlerIsRotateButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> MapMissionOverlayHandlerIsRotateButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapMissionOverlayHandlerIsMoveButtonSelected(androidx.lifecycle.LiveData<java.lang.Boolean> MapMissionOverlayHandlerIsMoveButtonSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock before any view work starts. A change
            // that arrives during the update sets a fresh bit and is handled on the next pass
            // instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults stand for a missing handler or LiveData: null values and false flags. The
        // visibility int is only applied after it has been reassigned under the 0x68 mask.
        java.lang.Boolean mapMissionOverlayHandlerIsRotateButtonVisibleGetValue = null;
        java.lang.Boolean mapMissionOverlayHandlerIsMoveButtonSelectedGetValue = null;
        int mapMissionOverlayHandlerIsRotateButtonVisibleBoolean0211 = 0;
        boolean mapMissionOverlayHandlerIsRotateButtonVisibleBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> mapMissionOverlayHandlerIsMoveChainOn = null;
        android.graphics.drawable.Drawable mapMissionOverlayHandlerIsMoveChainOnBoolean2xMapMissionOverlayHand = null;
        java.lang.Boolean mapMissionOverlayHandlerIsRotateChainOnGetValue = null;
        boolean mapMissionOverlayHandlerIsMoveChainOnBoolean2 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> mapMissionOverlayHandlerIsRotateButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mapMissionOverlayHandlerIsRotateButtonSelected = null;
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;
        boolean mapMissionOverlayHandlerIsMoveButtonSelectedBoolean3xMapMissionOverlayHandlerIsMoveButtonSelected = false;
        android.graphics.drawable.Drawable mapMissionOverlayHandlerIsRotateChainOnBoolean2xMapMissionOverlayHand = null;
        boolean mapMissionOverlayHandlerIsRotateChainOnBoolean2 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> mapMissionOverlayHandlerIsRotateChainOn = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mapMissionOverlayHandlerIsMoveButtonSelected = null;
        boolean mapMissionOverlayHandlerIsRotateButtonSelectedGetValueBoolean4 = false;

        // 0x7f covers bits 0x1 to 0x40. If none of them is set, no value is read at all.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: a move-chain change alone sets 0x1, so only this block and the icon step
            // for mboundView2 run. 0x61 also lets in a new handler (0x20) or a full refresh
            // (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    // With no handler the LiveData stays null. Registering null in slot 0 drops
                    // any observer left from a previous handler.
                    if (mapMissionOverlayHandler != null) {
                        // read mapMissionOverlayHandler.isMoveChainOn
                        mapMissionOverlayHandlerIsMoveChainOn = mapMissionOverlayHandler.isMoveChainOn();
                    }
                    updateLiveDataRegistration(0, mapMissionOverlayHandlerIsMoveChainOn);


                    // safeUnbox turns a null value into false. A missing handler, a missing
                    // LiveData or a null value therefore all pick the plain ic_item_move icon.
                    if (mapMissionOverlayHandlerIsMoveChainOn != null) {
                        // read mapMissionOverlayHandler.isMoveChainOn.getValue()
                        mapMissionOverlayHandlerIsMoveChainOnBoolean2 = androidx.databinding.ViewDataBinding.safeUnbox(mapMissionOverlayHandlerIsMoveChainOn.getValue());
                    }
                // These higher bits are set only in the local copy and just record which branch
                // was chosen. mDirtyFlags itself is not touched.
                if((dirtyFlags & 0x61L) != 0) {
                    if(mapMissionOverlayHandlerIsMoveChainOnBoolean2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read mapMissionOverlayHandler.isMoveChainOn.getValue() ? @drawable/ic_item_move_chain : @drawable/ic_item_move
                    mapMissionOverlayHandlerIsMoveChainOnBoolean2xMapMissionOverlayHand = mapMissionOverlayHandlerIsMoveChainOnBoolean2 ? AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_item_move_chain) : AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_item_move);
            }
            // Slot 1 follows the same pattern with bit 0x2. A true rotate-chain value shows
            // ic_rotate_chain and anything else shows ic_rotate_marker, both loaded with the
            // context of mboundView3.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (mapMissionOverlayHandler != null) {
                        // read mapMissionOverlayHandler.isRotateChainOn
                        mapMissionOverlayHandlerIsRotateChainOn = mapMissionOverlayHandler.isRotateChainOn();
                    }
                    updateLiveDataRegistration(1, mapMissionOverlayHandlerIsRotateChainOn);


                    if (mapMissionOverlayHandlerIsRotateChainOn != null) {
                        // read mapMissionOverlayHandler.isRotateChainOn.getValue()
                        mapMissionOverlayHandlerIsRotateChainOnGetValue = mapMissionOverlayHandlerIsRotateChainOn.getValue();
                    }


                    // read safeUnbox(mapMissionOverlayHandler.isRotateChainOn.getValue())
                    mapMissionOverlayHandlerIsRotateChainOnBoolean2 = androidx.databinding.ViewDataBinding.safeUnbox(mapMissionOverlayHandlerIsRotateChainOnGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(mapMissionOverlayHandlerIsRotateChainOnBoolean2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read safeUnbox(mapMissionOverlayHandler.isRotateChainOn.getValue()) ? @drawable/ic_rotate_chain : @drawable/ic_rotate_marker
                    mapMissionOverlayHandlerIsRotateChainOnBoolean2xMapMissionOverlayHand = mapMissionOverlayHandlerIsRotateChainOnBoolean2 ? AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_rotate_chain) : AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_rotate_marker);
            }
            // Slot 2 with bit 0x4 yields only a Boolean for the active state of mboundView3. It is
            // false when anything along the path is null.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (mapMissionOverlayHandler != null) {
                        // read mapMissionOverlayHandler.isRotateButtonSelected
                        mapMissionOverlayHandlerIsRotateButtonSelected = mapMissionOverlayHandler.isRotateButtonSelected();
                    }
                    updateLiveDataRegistration(2, mapMissionOverlayHandlerIsRotateButtonSelected);


                    if (mapMissionOverlayHandlerIsRotateButtonSelected != null) {
                        // read mapMissionOverlayHandler.isRotateButtonSelected.getValue()
                        mapMissionOverlayHandlerIsRotateButtonSelectedGetValueBoolean4 = androidx.databinding.ViewDataBinding.safeUnbox(mapMissionOverlayHandlerIsRotateButtonSelected.getValue());
                    }
            }
            // Slot 3 with bit 0x8 maps true to VISIBLE and false or null to GONE. When hidden,
            // mboundView3 takes no space in the layout.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (mapMissionOverlayHandler != null) {
                        // read mapMissionOverlayHandler.isRotateButtonVisible
                        mapMissionOverlayHandlerIsRotateButtonVisible = mapMissionOverlayHandler.isRotateButtonVisible();
                    }
                    updateLiveDataRegistration(3, mapMissionOverlayHandlerIsRotateButtonVisible);


                    if (mapMissionOverlayHandlerIsRotateButtonVisible != null) {
                        // read mapMissionOverlayHandler.isRotateButtonVisible.getValue()
                        mapMissionOverlayHandlerIsRotateButtonVisibleGetValue = mapMissionOverlayHandlerIsRotateButtonVisible.getValue();
                    }


                    // read safeUnbox(mapMissionOverlayHandler.isRotateButtonVisible.getValue())
                    mapMissionOverlayHandlerIsRotateButtonVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(mapMissionOverlayHandlerIsRotateButtonVisibleGetValue);
                if((dirtyFlags & 0x68L) != 0) {
                    if(mapMissionOverlayHandlerIsRotateButtonVisibleBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read safeUnbox(mapMissionOverlayHandler.isRotateButtonVisible.getValue()) ? View.VISIBLE : View.GONE
                    mapMissionOverlayHandlerIsRotateButtonVisibleBoolean0211 = mapMissionOverlayHandlerIsRotateButtonVisibleBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Slot 4 with bit 0x10 gives the active state of mboundView2, with null read as false.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (mapMissionOverlayHandler != null) {
                        // read mapMissionOverlayHandler.isMoveButtonSelected
                        mapMissionOverlayHandlerIsMoveButtonSelected = mapMissionOverlayHandler.isMoveButtonSelected();
                    }
                    updateLiveDataRegistration(4, mapMissionOverlayHandlerIsMoveButtonSelected);


                    if (mapMissionOverlayHandlerIsMoveButtonSelected != null) {
                        // read mapMissionOverlayHandler.isMoveButtonSelected.getValue()
                        mapMissionOverlayHandlerIsMoveButtonSelectedGetValue = mapMissionOverlayHandlerIsMoveButtonSelected.getValue();
                    }


                    // read safeUnbox(mapMissionOverlayHandler.isMoveButtonSelected.getValue())
                    mapMissionOverlayHandlerIsMoveButtonSelectedBoolean3xMapMissionOverlayHandlerIsMoveButtonSelected = androidx.databinding.ViewDataBinding.safeUnbox(mapMissionOverlayHandlerIsMoveButtonSelectedGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // Each apply step uses the same mask as its read step above, so a view only receives a
            // value computed in this pass.
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.mboundView2, mapMissionOverlayHandlerIsMoveChainOnBoolean2xMapMissionOverlayHand);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The move tool gets both its icon and its active state from the handler, through
            // masks 0x61 and 0x70.
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView2, mapMissionOverlayHandlerIsMoveButtonSelectedBoolean3xMapMissionOverlayHandlerIsMoveButtonSelected);
        }
        // Listeners are attached only on the 0x40 pass. The callback objects never change, and
        // they read the current handler when a click arrives.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView2.setOnClickListener(mCallback137);
            this.mboundView3.setOnClickListener(mCallback138);
            this.mboundView4.setOnClickListener(mCallback139);
            this.mboundView5.setOnClickListener(mCallback140);
            this.settingsBtn.setOnClickListener(mCallback136);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.mboundView3, mapMissionOverlayHandlerIsRotateChainOnBoolean2xMapMissionOverlayHand);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The rotate tool's active state comes from slot 2. Its icon and visibility come from
            // slots 1 and 3.
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView3, mapMissionOverlayHandlerIsRotateButtonSelectedGetValueBoolean4);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // mboundView3 is the only view whose visibility is bound. mboundView4, mboundView5 and
            // settingsBtn keep their layout visibility.
            this.mboundView3.setVisibility(mapMissionOverlayHandlerIsRotateButtonVisibleBoolean0211);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor. 1 goes to
        // onWaypointSettingsClick, 2 to onMoveClick, 3 to onRotateClick, 4 to
        // onDeleteWaypointClick and 5 to onExitEditingClick.
        switch(sourceId) {
            case 1: {
            // mapMissionOverlayHandler != null
            boolean mapMissionOverlayHandlerJavaLangObjectNull0 = false;
            // mapMissionOverlayHandler
            com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;



                mapMissionOverlayHandlerJavaLangObjectNull0 = (mapMissionOverlayHandler) != (null);
                if (mapMissionOverlayHandlerJavaLangObjectNull0) {




                    mapMissionOverlayHandler.onWaypointSettingsClick();
                }
                break;
            }
            case 3: {
            // mapMissionOverlayHandler
            com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;
            // mapMissionOverlayHandler != null
            boolean mapMissionOverlayHandlerJavaLangObjectNull0 = false;



                mapMissionOverlayHandlerJavaLangObjectNull0 = (mapMissionOverlayHandler) != (null);
                if (mapMissionOverlayHandlerJavaLangObjectNull0) {




                    mapMissionOverlayHandler.onRotateClick();
                }
                break;
            }
            case 5: {
            // mapMissionOverlayHandler
            com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;
            // mapMissionOverlayHandler != null
            boolean mapMissionOverlayHandlerJavaLangObjectNull0 = false;



                mapMissionOverlayHandlerJavaLangObjectNull0 = (mapMissionOverlayHandler) != (null);
                if (mapMissionOverlayHandlerJavaLangObjectNull0) {




                    mapMissionOverlayHandler.onExitEditingClick();
                }
                break;
            }
            case 4: {
            // mapMissionOverlayHandler != null
            boolean mapMissionOverlayHandlerJavaLangObjectNull0 = false;
            // mapMissionOverlayHandler
            com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;



                mapMissionOverlayHandlerJavaLangObjectNull0 = (mapMissionOverlayHandler) != (null);
                if (mapMissionOverlayHandlerJavaLangObjectNull0) {




                    mapMissionOverlayHandler.onDeleteWaypointClick();
                }
                break;
            }
            case 2: {
            // mapMissionOverlayHandler != null
            boolean mapMissionOverlayHandlerJavaLangObjectNull0 = false;
            // mapMissionOverlayHandler
            com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;



                mapMissionOverlayHandlerJavaLangObjectNull0 = (mapMissionOverlayHandler) != (null);
                if (mapMissionOverlayHandlerJavaLangObjectNull0) {




                    mapMissionOverlayHandler.onMoveClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Read by executeBindings and by every click case. While it is null, views show their default
     * state and clicks are ignored.
     */
    @Nullable
    private com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler mMapMissionOverlayHandler;
}
