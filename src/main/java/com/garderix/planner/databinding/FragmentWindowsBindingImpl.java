/*
 * Binds the fragment_windows layout, whose root RelativeLayout holds three included layouts, each
 * with its own child binding, and passes one WindowsHandler down to all of them. setHandler and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then gives the
 * handler to the children when bit 0x8 or 0x10 is set, and always runs each child's pending
 * bindings. Invalidation, pending checks and the lifecycle owner are also forwarded to the three
 * children.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garderix.planner.R;

public class FragmentWindowsBindingImpl extends FragmentWindowsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 4 matches the bindings array size; setIncludes(0, ...) records that the root view at
        // index 0 contains map_window, three_d_window and fpv_window, whose bindings land at
        // indexes 1, 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"map_window", "three_d_window", "fpv_window"},
            new int[] {1, 2, 3},
            new int[] {R.layout.map_window,
                R.layout.three_d_window,
                R.layout.fpv_window});
        sViewsWithIds = null;
    }

    public FragmentWindowsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the included bindings at 1 to 3; with sViewsWithIds null,
        // no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWindowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local fields: the three child bindings, seen by onFieldChange as ids
        // 0 to 2.
        super(bindingComponent, root, 3
            , (com.garderix.planner.databinding.FpvWindowBinding) bindings[3]
            , (com.garderix.planner.databinding.MapWindowBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.databinding.ThreeDWindowBinding) bindings[2]
            );
        // Marks each included binding as contained by this one, so a child's rebind requests are
        // routed through this binding.
        setContainedBinding(this.fpvWindow);
        setContainedBinding(this.mapWindow);
        this.rootLayout.setTag(null);
        setContainedBinding(this.threeDWindow);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone satisfies the 0x18 mask in executeBindings, so the handler is
                // pushed to every child on the next pass; the children are invalidated too so
                // their own views refresh.
                mDirtyFlags = 0x10L;
        }
        mapWindow.invalidateAll();
        threeDWindow.invalidateAll();
        fpvWindow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any bit set or any child reports pending work; the first
            // true stops the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mapWindow.hasPendingBindings()) {
            return true;
        }
        if (threeDWindow.hasPendingBindings()) {
            return true;
        }
        if (fpvWindow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted and goes to setHandler; a value of another type throws
        // ClassCastException, and other ids return false.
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
            // Bit 0x8 is inside the 0x18 mask, so the new handler, even a null one, reaches all
            // three children on the next executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so LiveData observed inside the included layouts follows
        // this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mapWindow.setLifecycleOwner(lifecycleOwner);
        threeDWindow.setLifecycleOwner(lifecycleOwner);
        fpvWindow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids map as fpvWindow 0, threeDWindow 1, mapWindow 2; a child that changes as a whole
        // (field id 0) sets its bit and returns true, and other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFpvWindow((com.garderix.planner.databinding.FpvWindowBinding) object, fieldId);
            case 1 :
                return onChangeThreeDWindow((com.garderix.planner.databinding.ThreeDWindowBinding) object, fieldId);
            case 2 :
                return onChangeMapWindow((com.garderix.planner.databinding.MapWindowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFpvWindow(com.garderix.planner.databinding.FpvWindowBinding FpvWindow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThreeDWindow(com.garderix.planner.databinding.ThreeDWindowBinding ThreeDWindow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapWindow(com.garderix.planner.databinding.MapWindowBinding MapWindow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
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
        com.garderix.planner.screens.windows.handler.WindowsHandler handler = mHandler;
        // Example: after setHandler, dirtyFlags is 0x8, and 0x8 & 0x18 is nonzero, so each child
        // gets the handler; bits 0x1 to 0x4 alone skip this block.
        if ((dirtyFlags & 0x18L) != 0) {

            this.fpvWindow.setHandler(handler);
            this.mapWindow.setHandler(handler);
            this.threeDWindow.setHandler(handler);
        }
        // Runs each child's pending bindings even when none of this binding's bits is set, in the
        // order map, three-D, FPV.
        executeBindingsOn(mapWindow);
        executeBindingsOn(threeDWindow);
        executeBindingsOn(fpvWindow);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fpvWindow
        flag 1 (0x2L): threeDWindow
        flag 2 (0x4L): mapWindow
        flag 3 (0x8L): handler
        flag 4 (0x10L): null
    flag mapping end*/
}
