/*
 * Binds the map search toolbar's three tools to a MapHandler purely for clicks. No LiveData is
 * observed, so the dirty mask uses just two bits: 0x1 for a new handler and 0x2 for a full
 * invalidation. The constructor's invalidateAll schedules the pass that attaches the three click
 * wrappers. Each wrapper reports its source id to _internalCallbackOnClick, which reads mHandler
 * at click time and calls the matching handler method.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener so the three wrappers can call back with their source ids.
 */
public class MapSearchToolbarBindingImpl extends MapSearchToolbarBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    /**
     * Starts with every bit set, so the binding is pending until the constructor's invalidateAll
     * narrows the mask to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MapSearchToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 4 views, with the root RelativeLayout at index 0 and the tools at
        // indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MapSearchToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed fields, onFieldChange never has work to do. exit comes from index 3,
        // googlePlaceSearch from 1 and mapAreasSearch from 2.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[3]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2]
            );
        this.exit.setTag(null);
        this.googlePlaceSearch.setTag(null);
        this.mapAreasSearch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 drives a view update in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        // Only id 9, the one setHandler also reports through notifyPropertyChanged, is accepted;
        // other ids return false with no effect.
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
            // No block in executeBindings tests bit 0x1. Clicks still reach the new handler
            // because the wrappers read mHandler when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is ever registered, so there is never a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask together under the lock, so changes made during the pass
            // remain for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;
        // Listeners are attached once per full invalidation; a handler change alone leaves them in
        // place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.exit.setOnClickListener(mCallback12);
            this.googlePlaceSearch.setOnClickListener(mCallback10);
            this.mapAreasSearch.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handler
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;
        // Handler != null
        boolean HandlerJavaLangObjectNull = false;


        // A null mHandler turns every click into a no-op.
        switch(sourceId) {
            case 3: {
                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.onExitEditingClick()
                    Handler.onExitEditingClick();
                }
                break;
            }
            case 2: {
                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.onSearchAreasInStateClick()
                    Handler.onSearchAreasInStateClick();
                }
                break;
            }
            case 1: {
                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.onSearchPlaceWithGoogleClick()
                    Handler.onSearchPlaceWithGoogleClick();
                }
                break;
            }
        }
    }
}
