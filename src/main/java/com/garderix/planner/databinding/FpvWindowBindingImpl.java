/*
 * Binds the fpv_window layout to a WindowsHandler so that both the click-layer view and the
 * collapsed button send the same expand request for the FPV window. The full-refresh bit set by
 * invalidateAll attaches the two click listeners and the collapsed button's video icon. Setting a
 * handler changes no view state, because each click reads mHandler at the moment it happens. No
 * LiveData is observed, so the handler is the only input.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FpvWindowBindingImpl extends FpvWindowBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two views without binding expressions are looked up by id, at slots 3 and 4.
        // Slots 0 to 2 (the window root, click layer and collapsed button) come from layout tags.
        sViewsWithIds.put(R.id.fpv_container, 3);
        sViewsWithIds.put(R.id.fragment_fpv, 4);
    }
    /**
     * Listener for rlFpvCollapsed with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback162;
    /**
     * Listener for vFpvClickLayer with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback161;

    public FpvWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FpvWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed slots, because nothing observable is read from the handler.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        // The tags read by mapBindings are cleared on the three tagged views, and setRootTag then
        // stores this binding on the root.
        this.rlFpvCollapsed.setTag(null);
        this.rlFpvWindow.setTag(null);
        this.vFpvClickLayer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback162 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 must match the cases in _internalCallbackOnClick.
        mCallback161 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full refresh that executeBindings uses to attach the listeners
                // and the icon.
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
        // Id 9 is the handler. Other ids return false, and a value that is not a WindowsHandler
        // fails the cast.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.windows.handler.WindowsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.windows.handler.WindowsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 triggers a rebind pass that updates nothing, because executeBindings tests
            // only 0x2. The new handler still takes effect, since clicks read mHandler directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            // Bits are copied and cleared under the lock, so any bit set during this pass waits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;
        // Runs after invalidateAll and never for a handler change alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rlFpvCollapsed.setOnClickListener(mCallback162);
            // The icon is a fixed drawable, loaded with the collapsed button's own context.
            com.garderix.planner.utils.BindingAdapters.setSource(this.rlFpvCollapsed, androidx.appcompat.content.res.AppCompatResources.getDrawable(rlFpvCollapsed.getContext(), R.drawable.ic_video_white));
            this.vFpvClickLayer.setOnClickListener(mCallback161);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids lead to the same call, so a click on either the click layer or the
        // collapsed button asks the handler to expand the FPV window. With no handler set, the
        // click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // mHandler is read once into a local, so the null check and the call use the same
                // object.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onExpandWindowClick(com.garderix.planner.entities.WindowType.FPV);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onExpandWindowClick(com.garderix.planner.entities.WindowType.FPV);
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
