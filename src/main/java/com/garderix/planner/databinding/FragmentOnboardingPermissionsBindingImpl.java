/*
 * Implements the permissions binding with a bit mask of pending changes. On each rebind it reads
 * the handler's grantPermissionButtonVisible LiveData to show or hide two layouts, and it wires
 * one click listener that forwards to the handler. setHandler, the LiveData observer callback and
 * invalidateAll each set a bit and request a rebind. executeBindings then takes and clears the
 * mask under the object lock and applies only the updates those bits call for. The LiveData is
 * observed through local field slot 0, which is re-registered on every rebind so a new handler's
 * LiveData replaces the old one.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Also acts as the listener for its click callback object, which delivers clicks to
 * _internalCallbackOnClick.
 */
public class FragmentOnboardingPermissionsBindingImpl extends FragmentOnboardingPermissionsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout declares no included layouts and no views looked up by id
     * alone, so mapBindings relies only on the tagged bound views.
     */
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
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback88;

    /**
     * mapBindings collects 3 views from the root into an array indexed by binding position, which
     * the private constructor unpacks.
     */
    public FragmentOnboardingPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, slot 0, which is used below to observe
        // grantPermissionButtonVisible.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tags are cleared once mapBindings has matched the views by them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Marks the root view with this binding so a later lookup on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback88 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view and the callback are assigned, because it schedules the
        // first executeBindings, which installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full rebind. Assigning the mask rather than OR-ing is enough
                // because 0x4 already passes every test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero mask means a rebind was requested but executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 9, the same id setHandler announces through
        // notifyPropertyChanged. Any other id returns false and is ignored, and a value of the
        // wrong type throws ClassCastException.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 records a new handler so the next pass re-reads its LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so every other slot id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerGrantPermissionButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerGrantPermissionButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HandlerGrantPermissionButtonVisible, int fieldId) {
        // Marks bit 0x1 when the observed LiveData value changes. Returning true lets the base
        // class request the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask in one locked step means a change that arrives while
            // bindings run sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean handlerGrantPermissionButtonVisibleValue = false;
        java.lang.Boolean handlerGrantPermissionButtonVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> handlerGrantPermissionButtonVisible = null;
        com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandler handler = mHandler;
        int handlerControlsVisibilityMode = 0;

        // Any of the three bits forces the handler chain to be re-read, because a new handler, a
        // new value or a full rebind can each change the visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (handler != null) {
                    // read handler.grantPermissionButtonVisible
                    handlerGrantPermissionButtonVisible = handler.grantPermissionButtonVisible();
                }
                // Passing null when there is no handler unregisters the previous LiveData from
                // slot 0, so an old handler's changes stop triggering rebinds.
                updateLiveDataRegistration(0, handlerGrantPermissionButtonVisible);


                if (handlerGrantPermissionButtonVisible != null) {
                    // read handler.grantPermissionButtonVisible.getValue()
                    handlerGrantPermissionButtonVisibleGetValue = handlerGrantPermissionButtonVisible.getValue();
                }


                // read safeUnbox(handler.grantPermissionButtonVisible.getValue())
                handlerGrantPermissionButtonVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(handlerGrantPermissionButtonVisibleGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(handlerGrantPermissionButtonVisibleValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read handler.grantPermissionButtonVisible ? View.VISIBLE : View.GONE
                handlerControlsVisibilityMode = ((handlerGrantPermissionButtonVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The click listener is installed only on a full rebind, since mCallback88 never changes
        // after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback88);
        }
        // Example: with no handler, or with a LiveData holding null or false, safeUnbox yields
        // false and both layouts are set to GONE. Only a true value makes them VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            // Both layouts receive the same visibility value, so they always appear or disappear
            // together.
            this.mboundView1.setVisibility(handlerControlsVisibilityMode);
            this.mboundView2.setVisibility(handlerControlsVisibilityMode);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        // A click that arrives while no handler is set is dropped without error.
        if (handlerJavaLangObjectNull) {


            handler.onGrantPermissionsClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
