/*
 * Keeps the sync checkbox's checked state in step with the handler's isSyncChecked LiveData.
 * setHandler and changes to that LiveData set dirty bits and request a rebind. executeBindings
 * then reads the current value, moves the LiveData registration to whatever isSyncChecked returns,
 * and pushes the value to the checkbox. Nothing here listens to the checkbox, so this binding does
 * not write user toggles back to the LiveData.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentOnboardingCloudSyncBindingImpl extends FragmentOnboardingCloudSyncBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id. The root and the checkbox are found through their layout
        // tags, which fill the two slots requested from mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentOnboardingCloudSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingCloudSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the isSyncChecked LiveData at local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            );
        this.cbSync.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the reset bit, 0x2 the handler and 0x1 the LiveData, so the 0x7 mask in
                // executeBindings fires on any of the three.
                mDirtyFlags = 0x4L;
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
        // Id 9 is the one setHandler reports through notifyPropertyChanged. Other ids return
        // false, and a value of the wrong type fails the cast.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.onborading.pages.cloudsync.handler.OnboardingCloudSyncHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.onborading.pages.cloudsync.handler.OnboardingCloudSyncHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsSyncChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsSyncChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HandlerIsSyncChecked, int fieldId) {
        // fieldId 0 signals a change in the LiveData's value; any other id is ignored.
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
            // Taking and clearing the flags under the lock lets a change that arrives during this
            // pass schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean handlerIsSyncCheckedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> handlerIsSyncChecked = null;
        boolean handlerIsSyncCheckedUnboxHandlerIsSyncChecked = false;
        com.garderix.planner.screens.onborading.pages.cloudsync.handler.OnboardingCloudSyncHandler handler = mHandler;

        if ((dirtyFlags & 0x7L) != 0) {


                if (handler != null) {
                    // read handler.isSyncChecked()
                    handlerIsSyncChecked = handler.isSyncChecked();
                }
                // Passing null when there is no handler removes the observer from the old
                // LiveData.
                updateLiveDataRegistration(0, handlerIsSyncChecked);


                if (handlerIsSyncChecked != null) {
                    // read handler.isSyncChecked().getValue()
                    handlerIsSyncCheckedGetValue = handlerIsSyncChecked.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isSyncChecked().getValue())
                handlerIsSyncCheckedUnboxHandlerIsSyncChecked = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsSyncCheckedGetValue);
        }
        // The box ends up checked only when the LiveData holds TRUE. No handler, no LiveData, or a
        // null value all give false through safeUnbox and uncheck it.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSync, handlerIsSyncCheckedUnboxHandlerIsSyncChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
