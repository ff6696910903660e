/*
 * Binds the telemetry layout with no variables and no observed data. The views are located once in
 * the constructor, and every later pass only clears the single dirty bit. Since nothing is
 * observed, a pass is scheduled only through invalidateAll.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentTelemetryBindingImpl extends FragmentTelemetryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views are located by id into slots 1 to 5; slot 0 is the root RelativeLayout,
        // telemetryBackground, whose tag is cleared below.
        sViewsWithIds.put(R.id.container_bottom_slide, 1);
        sViewsWithIds.put(R.id.top_container, 2);
        sViewsWithIds.put(R.id.telemetry_bar, 3);
        sViewsWithIds.put(R.id.chargeTimeEstimationBar, 4);
        sViewsWithIds.put(R.id.system_messages, 5);
    }

    public FragmentTelemetryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTelemetryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, in line with onFieldChange returning false for every input.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.ChargeTimeEstimationBar) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garderix.planner.customui.telemetry.systemmessages.SystemMessagesView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.other.EvenDistributionView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.telemetryBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to apply; clearing the flag makes hasPendingBindings report false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
