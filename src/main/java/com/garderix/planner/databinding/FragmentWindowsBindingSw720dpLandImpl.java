/*
 * Binds the large-screen landscape windows fragment layout, whose root RelativeLayout includes the
 * map, 3D and FPV window layouts as child bindings. A WindowsHandler set through setHandler or
 * setVariable is stored here, marked dirty, and passed down to all three child bindings the next
 * time executeBindings runs. Dirty state is one bit mask guarded by the instance lock: setters and
 * child-change callbacks OR bits in, executeBindings copies and clears it, and invalidateAll and
 * hasPendingBindings also reach the children.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garderix.planner.R;
import com.garderix.planner.screens.windows.handler.WindowsHandler;

public class FragmentWindowsBindingSw720dpLandImpl extends FragmentWindowsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: slot 0 is the root, and slots 1 to 3 take the included map, 3D and
        // FPV layouts, matching the casts of bindings[1..3] in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"map_window", "three_d_window", "fpv_window"},
            new int[] {1, 2, 3},
            new int[] {R.layout.map_window,
                R.layout.three_d_window,
                R.layout.fpv_window});
        // Apart from the includes, no view ids need mapping, so mapBindings gets a null id table.
        sViewsWithIds = null;
    }

    public FragmentWindowsBindingSw720dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a four-element array by the slot numbers
        // above; the private constructor then casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWindowsBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of locally observed fields, one per included child binding, which
        // onFieldChange dispatches by ids 0 to 2.
        super(bindingComponent, root, 3
            , (FpvWindowBinding) bindings[3]
            , (MapWindowBinding) bindings[1]
            , (RelativeLayout) bindings[0]
            , (ThreeDWindowBinding) bindings[2]
            );
        setContainedBinding(this.fpvWindow);
        setContainedBinding(this.mapWindow);
        // The layout tag on the root is cleared before setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setContainedBinding(this.threeDWindow);
        setRootTag(root);
        // Runs last because it dereferences all three child bindings assigned above and schedules
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so only flag 4 is set. Because 0x10 falls inside the 0x18
                // mask tested in executeBindings, the handler is pushed to the children on the
                // next pass, even if it is null.
                mDirtyFlags = 0x10L;
        }
        // Each child is invalidated as well, so its own bindings are recomputed on the next pass.
        mapWindow.invalidateAll();
        threeDWindow.invalidateAll();
        fpvWindow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked under the lock first. The children are then asked in
            // turn, and the first one with pending work returns true.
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
        // Any id other than the handler's leaves variableSet false, so the caller learns that
        // nothing was accepted.
        boolean variableSet = true;
        // 9 is the id of the "handler" variable
        if (9 == variableId) {
            setHandler((WindowsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable WindowsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 3 (0x8) makes the next executeBindings pass hand the handler to the children,
            // and notifyPropertyChanged(9) reports the change to property listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapWindow.setLifecycleOwner(lifecycleOwner);
        threeDWindow.setLifecycleOwner(lifecycleOwner);
        fpvWindow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the FPV child, 1 is the 3D child and 2 is the map child; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFpvWindow((FpvWindowBinding) object, fieldId);
            case 1 :
                return onChangeThreeDWindow((ThreeDWindowBinding) object, fieldId);
            case 2 :
                return onChangeMapWindow((MapWindowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFpvWindow(FpvWindowBinding FpvWindow, int fieldId) {
        // Only fieldId 0 is recorded, as flag 0 (0x1); other field ids set no bit and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThreeDWindow(ThreeDWindowBinding ThreeDWindow, int fieldId) {
        // Same rule for the 3D child, recorded as flag 1 (0x2).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapWindow(MapWindowBinding MapWindow, int fieldId) {
        // Same rule for the map child, recorded as flag 2 (0x4).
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
            // Flags are copied and cleared in one locked step, so changes that arrive during the
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WindowsHandler handler = mHandler;
        // 0x18 joins the handler bit and the invalidate-all bit. Example: after setHandler alone,
        // dirtyFlags is 0x8, and 0x8 & 0x18 = 0x8, so all three children get the handler. After
        // only a map child change it is 0x4, and 0x4 & 0x18 = 0, so the handler is not sent again.
        if ((dirtyFlags & 0x18L) != 0) {
                fpvWindow.setHandler(handler);
                mapWindow.setHandler(handler);
                threeDWindow.setHandler(handler);
        }
        // The children are executed on every pass, whatever bits were set, so their own pending
        // bindings are flushed here.
        executeBindingsOn(mapWindow);
        executeBindingsOn(threeDWindow);
        executeBindingsOn(fpvWindow);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fpvWindow
        flag 1 (0x2L): threeDWindow
        flag 2 (0x4L): mapWindow
        flag 3 (0x8L): handler
        flag 4 (0x10L): null
    flag mapping end*/
}
