/*
 * Wraps the edit-waypoint layout's views in typed fields and has nothing to bind: it declares no
 * variables and observes no values, so a rebind only clears the dirty flag. The static table maps
 * each view id to a slot in the array that mapBindings fills from the root view. The private
 * constructor casts those slots into the parent's fields and keeps slot 0 as the root layout.
 * Construction ends with invalidateAll, which marks bit 0x1 and asks for a rebind.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentEditManualWaypointBindingImpl extends FragmentEditManualWaypointBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 through 10 go to views found by id and slot 0 is the root, which is why the
        // array built below has 11 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.position_x, 2);
        sViewsWithIds.put(R.id.position_y, 3);
        sViewsWithIds.put(R.id.position_z, 4);
        sViewsWithIds.put(R.id.image_shot_camera_type, 5);
        sViewsWithIds.put(R.id.fpv_window_camera_type, 6);
        sViewsWithIds.put(R.id.camera_zoom, 7);
        sViewsWithIds.put(R.id.camera_pitch, 8);
        sViewsWithIds.put(R.id.shots_type, 9);
        sViewsWithIds.put(R.id.multi_selection_view, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEditManualWaypointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 11-slot array that the private constructor unpacks; the public
        // constructor exists so the array can be built before the super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEditManualWaypointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local values, which is why onFieldChange never reports a
        // change. Each cast must match the view type found at that slot, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.planning.PlanningDoubleInput) bindings[8]
            , (com.garderix.planner.customui.planning.PlanningRangeInput) bindings[7]
            , (com.garderix.planner.customui.planning.PlanningChoiceInput) bindings[6]
            , (com.garderix.planner.customui.planning.PlanningChoiceInput) bindings[5]
            , (com.garderix.planner.customui.other.MultiSelectionView) bindings[10]
            , (com.garderix.planner.customui.planning.toggledoubleinput.PlanningToggleDoubleInput) bindings[2]
            , (com.garderix.planner.customui.planning.toggledoubleinput.PlanningToggleDoubleInput) bindings[3]
            , (com.garderix.planner.customui.planning.toggledoubleinput.PlanningToggleDoubleInput) bindings[4]
            , (com.garderix.planner.customui.planning.PlanningChoiceInput) bindings[9]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only bit this binding ever uses.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll and hasPendingBindings, so the 64-bit flag is never
        // read or written while another thread is half way through changing it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
