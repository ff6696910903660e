/*
 * Binds the 3D window layout and routes its clicks to a WindowsHandler. The constructor locates
 * five views once through mapBindings and creates two click adapters. Both adapters call back into
 * _internalCallbackOnClick, which reads the current mHandler and asks it to expand
 * WindowType.THREE_D. mDirtyFlags is the shared state, guarded by synchronized(this):
 * invalidateAll and setHandler set bits and request a rebind, and executeBindings takes and clears
 * them. Only bit 0x2 makes executeBindings attach the listeners and the drawable.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class ThreeDWindowBindingImpl extends ThreeDWindowBinding implements OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, here slots 3 and 4. Slots 0 to 2 hold the
        // root and the two clickable views that the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.three_d_container, 3);
        sViewsWithIds.put(R.id.fragment_3d, 4);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback258;
    @Nullable
    private final android.view.View.OnClickListener mCallback259;

    public ThreeDWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the length of the bindings array, one slot per located view, indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ThreeDWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable local fields, so onFieldChange has nothing to match.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Clears the tags on these views so they no longer carry layout markers.
        this.rl3dCollapsed.setTag(null);
        this.rl3dWindow.setTag(null);
        this.v3dClickLayer.setTag(null);
        // Associates the root view with this binding object.
        this.setRootTag(root);
        // listeners
        mCallback258 = new OnClickListener(this, 1);
        mCallback259 = new OnClickListener(this, 2);
        // Runs after both callbacks exist, so the first executeBindings pass attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. executeBindings acts
                // only on 0x2, so no work is lost.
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
        // The 9 identifies the handler variable. Any other id returns false and ignores the value;
        // a value of another type fails at the cast.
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
            // Bit 0x1 is not tested in executeBindings, so a handler change alone reapplies no
            // view state. Clicks still reach the new handler because they read mHandler when they
            // fire.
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
        // Copies and clears the flags under the lock, so a flag set while binding runs starts
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;
        // After construction the flags are 0x2, so this block runs once and wires both views.
        // After a later setHandler alone the flags are 0x1, the test fails and the views are left
        // as they are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rl3dCollapsed.setOnClickListener(mCallback259);
            com.garderix.planner.utils.BindingAdapters.setSource(this.rl3dCollapsed, androidx.appcompat.content.res.AppCompatResources.getDrawable(rl3dCollapsed.getContext(), R.drawable.ic_3_d));
            this.v3dClickLayer.setOnClickListener(mCallback258);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Reached from v3dClickLayer. A null handler means the click is ignored.
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.handler.WindowsHandler handler_1 = mHandler;



                handlerJavaLangObjectNull = (handler_1) != (null);
                if (handlerJavaLangObjectNull) {




                    handler_1.onExpandWindowClick(com.garderix.planner.entities.WindowType.THREE_D);
                }
                break;
            }
            // Reached from rl3dCollapsed, and it makes the same handler call as case 1.
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.handler.WindowsHandler handler_1 = mHandler;



                handlerJavaLangObjectNull = (handler_1) != (null);
                if (handlerJavaLangObjectNull) {




                    handler_1.onExpandWindowClick(com.garderix.planner.entities.WindowType.THREE_D);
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
