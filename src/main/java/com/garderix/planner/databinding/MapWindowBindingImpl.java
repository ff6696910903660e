/*
 * Implements the map window binding: both the rlMapCollapsed button and the vMapClickLayer view
 * forward clicks to the current WindowsHandler, asking it to expand the MAP window. The
 * constructor collects five views, builds two OnClickListener instances with source ids 2 and 1,
 * and calls invalidateAll. The first executeBindings pass then attaches both listeners and sets
 * the ic_map drawable on the collapsed button. Setters and invalidateAll write mDirtyFlags under
 * the instance lock, and executeBindings copies and clears it. The handler is read when a click
 * happens, not at bind time.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class MapWindowBindingImpl extends MapWindowBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry ids but no bindings are found by id and placed at fixed indexes:
        // map_container at 3, fragment_map at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 3);
        sViewsWithIds.put(R.id.fragment_map, 4);
    }
    // listeners
    private final View.OnClickListener mCallback65;
    /**
     * Each listener carries its own source id, so _internalCallbackOnClick can tell the collapsed
     * button (2) from the click layer (1).
     */
    private final View.OnClickListener mCallback64;

    public MapWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: indexes 0 to 2 hold the window root, the click layer and the
        // collapsed button, and 3 and 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        // The tags used to find bound views are cleared once the views are captured.
        this.rlMapCollapsed.setTag(null);
        this.rlMapWindow.setTag(null);
        this.vMapClickLayer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback64 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Leaves flag 0x2 set, so the first executeBindings attaches both listeners and the map
        // icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since executeBindings tests only 0x2.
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
        // Only id 9 maps to setHandler, the same id setHandler then reports through
        // notifyPropertyChanged; other ids return false.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.windows.handler.WindowsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.garderix.planner.screens.windows.handler.WindowsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 0x1 marks a handler change, but executeBindings does not act on it; the click
            // cases read mHandler themselves.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a flag set during binding schedule another pass instead
            // of being lost.
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when 0x2 is set, which means the first bind or a bind after invalidateAll.
            this.rlMapCollapsed.setOnClickListener(mCallback65);
            // Loads ic_map through AppCompatResources with the button's own context and hands it
            // to BindingAdapters.setSource.
            com.garderix.planner.utils.BindingAdapters.setSource(this.rlMapCollapsed, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rlMapCollapsed.getContext(), R.drawable.ic_map));
            this.vMapClickLayer.setOnClickListener(mCallback64);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with: 2 for rlMapCollapsed, 1 for
        // vMapClickLayer.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;



                // Tests a local copy so the handler cannot turn null between check and call; with
                // no handler the click is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // A click on the collapsed button asks the handler to expand the MAP window.
                    handler.onExpandWindowClick(com.garderix.planner.entities.WindowType.MAP);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // A click on the click layer triggers the same MAP expansion as the collapsed
                    // button.
                    handler.onExpandWindowClick(com.garderix.planner.entities.WindowType.MAP);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
