/*
 * Binds a ThreeDHandler to the fragment_3d views. Each of the handler's eight LiveData values is
 * observed in its own slot, and every change sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, reads only the values whose bits are set, and
 * pushes them into visibility, drawer state, icons and backgrounds. Two click listeners send taps
 * on the terrain toggle button and on the cropping tool back to the handler. Bits 0x1 to 0x80 map
 * to LiveData slots 0 to 7, bit 0x100 to a new handler, and bit 0x200 to a full invalidation.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;
import com.garderix.planner.model.tiles.manager.MapTileLoader;
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler;

public class Fragment3dBindingImpl extends Fragment3dBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // top_level is the only view located by its id, and it is placed at slot 8 of the
        // nine-entry bindings array that the constructor unpacks.
        sViewsWithIds.put(R.id.top_level, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Terrain toggle button. Its icon follows the current mode, and its clicks go to callback 1.
     */
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView4;
    /**
     * Cropping tool. Its background follows isSceneCroppingEnabled, and its clicks go to callback
     * 2.
     */
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback77;
    /**
     * Source id 1, which _internalCallbackOnClick sends to onTerrainViewToggle.
     */
    private final android.view.View.OnClickListener mCallback76;
    /**
     * Starts with every bit set; the invalidateAll call at the end of the constructor then
     * replaces it with 0x200.
     */
    private long mDirtyFlags = -1L;

    public Fragment3dBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a nine-entry array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Fragment3dBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData slots, matching the cases of onFieldChange. Bindings indices
        // 6, 1, 2, 3, 5 and 8 supply cropping, drawerView, frameTerrain, linearToolSet,
        // threedIntroButton and topLevel, in that order.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[6]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[5]
            , (android.view.View) bindings[8]
            );
        // Resets the tag on each view this class writes to; topLevel is left as it is. setRootTag
        // then marks the root, so the binding can be found again from the root view.
        this.cropping.setTag(null);
        this.drawerView.setTag(null);
        this.frameTerrain.setTag(null);
        this.linearToolSet.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[7];
        this.mboundView7.setTag(null);
        this.threedIntroButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback77 = new OnClickListener(this, 2);
        mCallback76 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings writes every view. This includes
        // the click listeners and crop icon, which only the 0x200 bit installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 is part of every mask in executeBindings, so this
                // bit alone makes every section recompute, and any earlier bits would add nothing.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views are behind their inputs, including a bit set by a change
            // that arrived after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the handler's variable id, the same id setHandler passes to notifyPropertyChanged.
        // Any other id returns false and changes nothing.
        if (9 == variableId) {
            // A value of any other type makes this cast throw ClassCastException.
            setHandler((ThreeDHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ThreeDHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x100 is part of every handler-dependent mask (0x301 to 0x380, and 0x300). A new
            // handler therefore makes executeBindings re-read all eight LiveData and move the
            // observers onto the new handler's instances.
            mDirtyFlags |= 0x100L;
        }
        // Reports a change to this binding's own handler property, id 9, to anyone observing the
        // binding.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Returning true
        // makes the base class schedule a rebind; returning false leaves the views as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsToolsSetVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHandlerGetThreeDExtraButtons((androidx.lifecycle.LiveData<com.garderix.planner.entities.ThreeDExtraButtons>) object, fieldId);
            case 2 :
                return onChangeHandlerThreeDState((androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState>) object, fieldId);
            case 3 :
                return onChangeHandlerIsSceneCroppingEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeHandlerCurrentMode((androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode>) object, fieldId);
            case 5 :
                return onChangeHandlerIsSliderVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeHandlerIsThreeDIntroButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeHandlerIsTerrainButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> Handler, int fieldId) {
        // Only fieldId 0, meaning the LiveData's value itself, counts as a change. Each handler
        // below follows this pattern with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerGetThreeDExtraButtons(androidx.lifecycle.LiveData<com.garderix.planner.entities.ThreeDExtraButtons> Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 feeds only the 0x302 sections, which handle the drawer's extra
                    // buttons.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsSceneCroppingEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 feeds the 0x308 sections, which handle the cropping tool's
                    // background.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode> Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 feeds the 0x310 sections, which handle drawer visibility, terrain
                    // frame visibility and the toggle icon.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsSliderVisible(androidx.lifecycle.LiveData<java.lang.Boolean> Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsThreeDIntroButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsTerrainButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> Handler, int fieldId) {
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
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that lands while the views are being
        // written sets a fresh bit and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean handlerIsToolsSetVisibleValue = null;
        java.lang.Boolean handlerIsSliderVisibleValue = null;
        java.lang.Boolean handlerIsThreeDIntroButtonVisibleValue = null;
        com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode handlerCurrentModeValue = null;
        boolean handlerCurrentModeTerrain = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsThreeDIntroButtonVisible = null;
        boolean handlerCurrentModeThreeD = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsTerrainButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsSliderVisible = null;
        MapTileLoader handlerMapTileLoader = null;
        int handlerCurrentModeThreeDViewVisibleViewGone = 0;
        java.lang.Boolean handlerIsTerrainButtonVisibleValue = null;
        android.graphics.drawable.Drawable androidxAppcompatResContentResourcesGetDrawableHandlerIsSceneCroppingEnabledYieldJavaLangBooleanTrue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> handlerThreeDState = null;
        boolean handlerIsSceneCroppingEnabled = false;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.ThreeDExtraButtons> handlerGetThreeDExtraButtons = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState handlerThreeDStateValue = null;
        com.garderix.planner.entities.ThreeDExtraButtons handlerGetThreeDExtraButtonsValue = null;
        // The handler is read once into a local. With a null handler every value keeps its default
        // (null, false or 0), and every slot is registered with null.
        com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler handler = mHandler;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode> handlerCurrentMode = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsSceneCroppingEnabled1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsToolsSetVisible = null;

        // 0x3ff covers all ten input bits and is the union of the masks below.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: a change to isToolsSetVisible sets 0x1, which matches only 0x301. Only this
            // read and the three tool-visibility writes further down run.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (handler != null) {
                        // read handler.isToolsSetVisible
                        handlerIsToolsSetVisible = handler.isToolsSetVisible();
                    }
                    // Points slot 0 at this LiveData, replacing whatever it observed before, so
                    // later changes arrive in onFieldChange with localFieldId 0.
                    updateLiveDataRegistration(0, handlerIsToolsSetVisible);


                    // A null LiveData leaves the value null, and that null is passed on to the
                    // adapters unchanged.
                    if (handlerIsToolsSetVisible != null) {
                        // read handler.isToolsSetVisible.getValue()
                        handlerIsToolsSetVisibleValue = handlerIsToolsSetVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (handler != null) {
                        // read handler.getThreeDExtraButtons
                        handlerGetThreeDExtraButtons = handler.getThreeDExtraButtons();
                    }
                    updateLiveDataRegistration(1, handlerGetThreeDExtraButtons);


                    if (handlerGetThreeDExtraButtons != null) {
                        // read handler.getThreeDExtraButtons.getValue()
                        handlerGetThreeDExtraButtonsValue = handlerGetThreeDExtraButtons.getValue();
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
                        handlerThreeDStateValue = handlerThreeDState.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (handler != null) {
                        // read handler.isSceneCroppingEnabled
                        handlerIsSceneCroppingEnabled1 = handler.isSceneCroppingEnabled();
                    }
                    updateLiveDataRegistration(3, handlerIsSceneCroppingEnabled1);


                    if (handlerIsSceneCroppingEnabled1 != null) {
                        // read handler.isSceneCroppingEnabled.getValue()
                        handlerIsSceneCroppingEnabled = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsSceneCroppingEnabled1.getValue());
                    }
                if((dirtyFlags & 0x308L) != 0) {
                    if(handlerIsSceneCroppingEnabled) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read handler.isSceneCroppingEnabled ? @drawable/map_overlay_back_blue : @drawable/map_overlay_back_gray
                    androidxAppcompatResContentResourcesGetDrawableHandlerIsSceneCroppingEnabledYieldJavaLangBooleanTrue = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), handlerIsSceneCroppingEnabled ? R.drawable.map_overlay_back_blue : R.drawable.map_overlay_back_gray);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (handler != null) {
                        // read handler.currentMode
                        handlerCurrentMode = handler.getCurrentMode();
                    }
                    updateLiveDataRegistration(4, handlerCurrentMode);


                    if (handlerCurrentMode != null) {
                        // read handler.currentMode.getValue()
                        handlerCurrentModeValue = handlerCurrentMode.getValue();
                    }


                    // read handler.currentMode.getValue() == com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode.TERRAIN
                    handlerCurrentModeTerrain = (handlerCurrentModeValue) == (com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode.TERRAIN);
                if((dirtyFlags & 0x310L) != 0) {
                    if(handlerCurrentModeTerrain) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read handler.currentMode.getValue() == com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode.THREE_D
                    handlerCurrentModeThreeD = (handlerCurrentModeValue) == (com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode.THREE_D);
                if((dirtyFlags & 0x310L) != 0) {
                    if(handlerCurrentModeThreeD) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read (handler.currentMode.getValue() == com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler.Mode.THREE_D) ? View.VISIBLE : View.GONE
                    handlerCurrentModeThreeDViewVisibleViewGone = (handlerCurrentModeThreeD) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // getMapTileLoader returns a plain value rather than a LiveData, so no slot observes
            // it. It is re-read only when the handler changes or everything is invalidated
            // (0x300).
            if ((dirtyFlags & 0x300L) != 0) {

                    if (handler != null) {
                        // read handler.getMapTileLoader()
                        handlerMapTileLoader = handler.getMapTileLoader();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (handler != null) {
                        // read handler.isSliderVisible
                        handlerIsSliderVisible = handler.isSliderVisible();
                    }
                    // Slot 5 tracks the slider visibility, which is used only by the drawer.
                    updateLiveDataRegistration(5, handlerIsSliderVisible);


                    if (handlerIsSliderVisible != null) {
                        // read handler.isSliderVisible.getValue()
                        handlerIsSliderVisibleValue = handlerIsSliderVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (handler != null) {
                        // read handler.isThreeDIntroButtonVisible
                        handlerIsThreeDIntroButtonVisible = handler.isThreeDIntroButtonVisible();
                    }
                    // Slot 6 tracks the visibility of the intro button.
                    updateLiveDataRegistration(6, handlerIsThreeDIntroButtonVisible);


                    if (handlerIsThreeDIntroButtonVisible != null) {
                        // read handler.isThreeDIntroButtonVisible.getValue()
                        handlerIsThreeDIntroButtonVisibleValue = handlerIsThreeDIntroButtonVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (handler != null) {
                        // read handler.isTerrainButtonVisible
                        handlerIsTerrainButtonVisible = handler.isTerrainButtonVisible();
                    }
                    // Slot 7 tracks whether the terrain toggle button is shown.
                    updateLiveDataRegistration(7, handlerIsTerrainButtonVisible);


                    if (handlerIsTerrainButtonVisible != null) {
                        // read handler.isTerrainButtonVisible.getValue()
                        handlerIsTerrainButtonVisibleValue = handlerIsTerrainButtonVisible.getValue();
                    }
            }
        }
        // The write phase uses the same masks as the read phase, so each view is written only when
        // one of its inputs was marked.
        if ((dirtyFlags & 0x301L) != 0) {

            // isToolsSetVisible drives three views at once: the cropping row, the drawer's own
            // tools and the tool set row.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.cropping, handlerIsToolsSetVisibleValue);
            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.drawerView, handlerIsToolsSetVisibleValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.linearToolSet, handlerIsToolsSetVisibleValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Example: with mode THREE_D the drawer is VISIBLE, the terrain frame is hidden and
            // the icon is ic_terrain. With TERRAIN the drawer is GONE, the frame is shown and the
            // icon is ic_3_d.
            this.drawerView.setVisibility(handlerCurrentModeThreeDViewVisibleViewGone);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.frameTerrain, handlerCurrentModeTerrain);
            this.mboundView4.setSrc(handlerCurrentModeTerrain ? R.drawable.ic_3_d : R.drawable.ic_terrain);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The drawer state and the extra buttons (below) both go through set3dDrawerState,
            // each under its own bit, so a change to one does not re-send the other.
            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.drawerView, handlerThreeDStateValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setSliderVisible(this.drawerView, handlerIsSliderVisibleValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.drawerView, handlerGetThreeDExtraButtonsValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Receives null while no handler is set.
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.drawerView, handlerMapTileLoader);
        }
        // The listeners and the crop icon depend on no handler value, so only invalidateAll
        // installs them. Clicks read mHandler at tap time instead.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView4.setOnClickListener(mCallback76);
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconByRes(this.mboundView7, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView7.getContext(), R.drawable.ic_crop));
            this.mboundView7.setOnClickListener(mCallback77);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView4, handlerIsTerrainButtonVisibleValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The drawable was chosen in the 0x308 read section: blue when cropping is enabled,
            // gray otherwise.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, androidxAppcompatResContentResourcesGetDrawableHandlerIsSceneCroppingEnabledYieldJavaLangBooleanTrue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.threedIntroButton, handlerIsThreeDIntroButtonVisibleValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was created with in the constructor: 1 for
        // the terrain toggle button and 2 for the cropping tool.
        switch(sourceId) {
            case 2: {
                com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler handler = mHandler;
                // null != handler
                boolean handlerJavaLangObjectNull = false;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // A tap while no handler is set, or after the handler is cleared to null, does
                // nothing.
                if (handlerJavaLangObjectNull) {


                    handler.onChangeIsCroppingClick();
                }
                break;
            }
            case 1: {
                com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler handler = mHandler;
                // null != handler
                boolean handlerJavaLangObjectNull = false;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // The same null check as above: without a handler, taps on the terrain toggle are
                // dropped.
                if (handlerJavaLangObjectNull) {


                    handler.onTerrainViewToggle();
                }
                break;
            }
        }
    }

}
