/*
 * Binds the edit-POI toolbar, a RelativeLayout root with a settings button and two more
 * ExpandableTool buttons, to a PoiHandler. It observes no LiveData, so its only state is two dirty
 * bits: setPoiHandler sets one and invalidateAll sets the other. executeBindings acts only on full
 * invalidation, when it attaches the three click listeners. Taps go through
 * _internalCallbackOnClick, which reads the current handler at tap time and ignores the tap when
 * the handler is null.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MapToolbarEditPoiBindingImpl extends MapToolbarEditPoiBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 means the handler was replaced and 0x2 means full invalidation; the initial -1 is
     * overwritten by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView2;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    /**
     * mCallback38 carries id 1 for settingsBtn, mCallback39 carries id 2 for mboundView2, and
     * mCallback40 carries id 3 for mboundView3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;

    public MapToolbarEditPoiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array, and the private constructor reads slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MapToolbarEditPoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange
        // always returns false; bindings[1] becomes settingsBtn in the superclass, so there is no
        // mboundView1.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[3];
        this.mboundView3.setTag(null);
        this.settingsBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback38 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback39 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits; 0x2 is the only bit that executeBindings
                // tests.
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
        // Id 14 is the one this binding accepts for its poi handler; any other id returns false.
        if (14 == variableId) {
            setPoiHandler((com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPoiHandler(@Nullable com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler PoiHandler) {
        this.mPoiHandler = PoiHandler;
        synchronized(this) {
            // executeBindings never tests 0x1, so a new handler triggers a pass that changes no
            // view; the callbacks pick up the new handler on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made during the pass
            // sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler poiHandler = mPoiHandler;
        // Listeners are attached once, on the constructor's invalidateAll or a later call to
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView2.setOnClickListener(mCallback39);
            this.mboundView3.setOnClickListener(mCallback40);
            this.settingsBtn.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // Source ids map as follows: 1 (settingsBtn) to onSettingsClick, 2 (mboundView2) to
        // onDeletePoiClick, 3 (mboundView3) to onExitEditingClick. The order of the cases does not
        // matter, and an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // poiHandler != null
                boolean poiHandlerJavaLangObjectNull = false;
                // poiHandler
                com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler poiHandler = mPoiHandler;



                // mPoiHandler is copied into a local so the null check and the call use the same
                // handler even if setPoiHandler runs in between.
                poiHandlerJavaLangObjectNull = (poiHandler) != (null);
                if (poiHandlerJavaLangObjectNull) {


                    // poiHandler.settingsClick()
                    poiHandler.onSettingsClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // poiHandler != null
                boolean poiHandlerJavaLangObjectNull = false;
                // poiHandler
                com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler poiHandler = mPoiHandler;



                // The exit-editing tap follows the same pattern: a null handler means the tap is
                // dropped.
                poiHandlerJavaLangObjectNull = (poiHandler) != (null);
                if (poiHandlerJavaLangObjectNull) {


                    // poiHandler.exitEditingClick()
                    poiHandler.onExitEditingClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // poiHandler != null
                boolean poiHandlerJavaLangObjectNull = false;
                // poiHandler
                com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler poiHandler = mPoiHandler;



                // The delete tap likewise does nothing when no handler is set.
                poiHandlerJavaLangObjectNull = (poiHandler) != (null);
                if (poiHandlerJavaLangObjectNull) {


                    // poiHandler.deletePoiClick()
                    poiHandler.onDeletePoiClick();
                }
                break;
            }
        }
    }
}
