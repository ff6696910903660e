/*
 * Implements the mission toolbar binding: it attaches one click listener to the lasso tool and
 * forwards each click to whatever MissionHandler is current. The constructor maps the views,
 * builds an OnClickListener that calls back into _internalCallbackOnClick with source id 1, and
 * calls invalidateAll so the first executeBindings pass attaches that listener. Setters and
 * invalidateAll write mDirtyFlags under the instance lock, and executeBindings reads and clears
 * it. The handler is read when the click happens, so replacing it needs no new listener.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MapToolbarMissionBindingImpl extends MapToolbarMissionBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private final View.OnClickListener mCallback49;

    public MapToolbarMissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 1 slot, and the lasso button lands at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapToolbarMissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[0]
            );
        // Clears the tag used to find the bound view during mapping, then the root is tagged with
        // this binding.
        this.lassoToolBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Leaves flag 0x2 set, so the first bind attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x2 is the only bit executeBindings tests, so dropping
                // a pending 0x1 changes nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is handled; any other id returns false to tell the caller the
        // variable was not taken.
        if (13 == variableId) {
            setMapMissionOverlayHandler((com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMapMissionOverlayHandler(@Nullable com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler MapMissionOverlayHandler) {
        this.mMapMissionOverlayHandler = MapMissionOverlayHandler;
        synchronized(this) {
            // Flag 0x1 records the handler change; executeBindings does not test it, because the
            // click path reads the field itself.
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id 13 that setVariable routes to this setter.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means flags set while binding is under way start
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs on the first bind and after invalidateAll only; later handler changes leave the
            // listener in place.
            this.lassoToolBtn.setOnClickListener(this.mCallback49);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mapMissionOverlayHandler != null
        boolean mapMissionOverlayHandlerJavaLangObjectNull = false;
        // mapMissionOverlayHandler
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler mapMissionOverlayHandler = mMapMissionOverlayHandler;



        // Tests the local copy, not the field, so the handler cannot turn null between check and
        // call; with no handler the click does nothing.
        mapMissionOverlayHandlerJavaLangObjectNull = (mapMissionOverlayHandler) != (null);
        if (mapMissionOverlayHandlerJavaLangObjectNull) {




            mapMissionOverlayHandler.onMissionLassoToolClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapMissionOverlayHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
