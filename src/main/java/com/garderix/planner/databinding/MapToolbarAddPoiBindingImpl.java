/*
 * Connects a PoiHandler to the add-POI toolbar: the ExpandableTool at binding index 1 gets one
 * click listener that calls onExitAddingClick on the handler set at click time. setPoiHandler only
 * stores the handler, sets bit 0x1 and requests a rebind. executeBindings attaches the listener
 * only when bit 0x2 from invalidateAll is set, so changing the handler never re-registers
 * anything. Flags are read and cleared under the object's lock, as setPoiHandler and invalidateAll
 * write them under the same lock.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.generated.callback.OnClickListener;

public class MapToolbarAddPoiBindingImpl extends MapToolbarAddPoiBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback70;

    public MapToolbarAddPoiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the RelativeLayout root and index 1 is the ExpandableTool.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MapToolbarAddPoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are watched, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback70 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // After construction this is the only bit set, so the first executeBindings attaches
            // the listener.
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
        // Id 14 selects poiHandler. Any other id returns false so the caller knows the variable
        // was not taken.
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
            // OR keeps any pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property 14 changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id because no observable fields are registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler poiHandler = mPoiHandler;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener goes on the ExpandableTool, not the root. For flags of 0x1 alone this
            // is skipped.
            this.mboundView1.setOnClickListener(mCallback70);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // poiHandler != null
        boolean poiHandlerJavaLangObjectNull = false;
        // poiHandler
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler poiHandler = mPoiHandler;



        // With no handler set, a click is ignored.
        poiHandlerJavaLangObjectNull = (poiHandler) != (null);
        if (poiHandlerJavaLangObjectNull) {



            poiHandler.onExitAddingClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): poiHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
