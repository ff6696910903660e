/*
 * Binds the inspection options layout to an InspectionOptionsHandler. The button's visibility
 * follows the handler's missionButtonVisible LiveData, and a click calls onShowMenuClick. Each
 * bind re-reads that LiveData from the current handler and observes it in slot 0, so a LiveData
 * change and a new handler both refresh the button. The click listener, created once with source
 * ID 1, is installed when bit 0x2 is pending and looks up the handler when clicked.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the inspection options: the menu button shows while the handler says so and opens the menu.
 */
public class FragmentInspectionOptionsBindingImpl extends FragmentInspectionOptionsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView1;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentInspectionOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 gives slots for the FrameLayout root and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentInspectionOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, slot 0, holds the handler's missionButtonVisible LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        // Clears the tags that mapBindings read to locate the two views.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 and schedules the first bind, which installs the listener and applies the
        // first visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full bind; setHandler and LiveData changes also use it or 0x1.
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
        // Only BR.handler is accepted; other IDs are ignored and return false.
        if (BR.handler == variableId) {
            setHandler((com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Adds bit 0x1. The next bind still re-reads the LiveData from this handler, because
            // the visibility steps do not test the bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    /**
     * Runs when the observed LiveData changes; returning true makes the base class schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed LiveData change rebinds the whole layout.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits together, so a change during the bind leads to another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler handler = mHandler;
        // Asks the handler for the LiveData on every bind, so a handler that returns a new
        // LiveData is observed from then on.
        androidx.lifecycle.LiveData<java.lang.Boolean> live0 = handler != null ? handler.missionButtonVisible() : null;
        // Replaces any earlier registration in slot 0, and a null LiveData stops observing.
        // Updates arrive only once a lifecycle owner is set.
        updateLiveDataRegistration(0, live0);
        // For example, a LiveData change sets bit 0x2 through onFieldChange, so the same listener
        // is installed again; after only setHandler (0x1) this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // Receives null when there is no handler or the LiveData has no value yet.
        com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, live0 != null ? live0.getValue() : null);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler handler = mHandler;
                if ((handler != null)) {
                    // Called only when a handler is set at the moment of the click.
                    handler.onShowMenuClick();
                }
                break;
            }
        }
    }
}
