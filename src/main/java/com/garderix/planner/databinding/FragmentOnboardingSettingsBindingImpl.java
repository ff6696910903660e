/*
 * Keeps two radio buttons in step with the handler's metricUnitsSelected LiveData: the first is
 * checked when the value is true and the second when it is false. A handler change, a LiveData
 * change or invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * consumes the mask under the lock, re-reads the LiveData through the handler and pushes both
 * checked states. Data flows only from the LiveData to the buttons here; no listener writes a
 * radio choice back.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentOnboardingSettingsBindingImpl extends FragmentOnboardingSettingsBinding {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;

    public FragmentOnboardingSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 3 tagged views, the layout root and both radio buttons, into the
        // array the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves a single local field slot, slot 0, for observing metricUnitsSelected.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass that applies the checked states. It runs only after all views
        // are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 requests a full rebind and passes the 0x7 test in executeBindings.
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
        // Accepts only id 9, matching the id passed to notifyPropertyChanged in setHandler. Other
        // ids return false, and a value of another type throws ClassCastException.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.onborading.pages.settings.handler.OnboardingSettingsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.onborading.pages.settings.handler.OnboardingSettingsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x2 makes the next pass fetch metricUnitsSelected from the new handler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerMetricUnitsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerMetricUnitsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HandlerMetricUnitsSelected, int fieldId) {
        // Any value change reported on slot 0 sets 0x1. Returning true lets the base class
        // schedule the rebind.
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
            // Reading and clearing the mask together means changes that arrive during this pass
            // set new bits for a following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean handlerMetricUnitsSelectedValue = false;
        java.lang.Boolean handlerMetricUnitsSelectedGetValue = null;
        com.garderix.planner.screens.onborading.pages.settings.handler.OnboardingSettingsHandler handler = mHandler;
        boolean handlerMetricUnitsSelectedMboundView2AndroidBooleanFalse = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> handlerMetricUnitsSelected = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (handler != null) {
                    // read handler.metricUnitsSelected
                    handlerMetricUnitsSelected = handler.metricUnitsSelected();
                }
                // Re-registering on every pass moves observation to the current handler's
                // LiveData. Passing null when there is no handler just drops the old registration.
                updateLiveDataRegistration(0, handlerMetricUnitsSelected);


                if (handlerMetricUnitsSelected != null) {
                    // read handler.metricUnitsSelected.getValue()
                    handlerMetricUnitsSelectedGetValue = handlerMetricUnitsSelected.getValue();
                }


                // read safeUnbox(handler.metricUnitsSelected.getValue())
                handlerMetricUnitsSelectedValue = androidx.databinding.ViewDataBinding.safeUnbox(handlerMetricUnitsSelectedGetValue);
                // read !safeUnbox(handler.metricUnitsSelected.getValue())
                handlerMetricUnitsSelectedMboundView2AndroidBooleanFalse = !handlerMetricUnitsSelectedValue;
        }
        // Example: a true value checks mboundView1 and unchecks mboundView2. With no handler, no
        // LiveData or a null value, safeUnbox gives false, so mboundView2 ends up checked.
        if ((dirtyFlags & 0x7L) != 0) {

            // Both buttons always receive opposite states derived from the same value in one pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, handlerMetricUnitsSelectedValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, handlerMetricUnitsSelectedMboundView2AndroidBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
