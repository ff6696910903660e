/*
 * Binds a layout's root RelativeLayout and five id-tagged views (a menu title view, three
 * PlanningDoubleInput fields and a ColorPickerView) to a binding object. The public constructor
 * finds the views by id through mapBindings and passes them to the base class. The other methods
 * keep the dirty-flag bookkeeping that the data binding framework drives. No expression reads the
 * view model, so executeBindings only clears the flags and changes no view.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentCTAntennaBindingImpl extends FragmentCTAntennaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the five ids
        // take slots 1 to 5 and the array needs 6 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.radius, 2);
        sViewsWithIds.put(R.id.altitudeStart, 3);
        sViewsWithIds.put(R.id.altitudeEnd, 4);
        sViewsWithIds.put(R.id.colorPicker, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCTAntennaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 6-slot array. The private constructor
        // then casts each slot to its widget type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCTAntennaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.planning.PlanningDoubleInput) bindings[4]
            , (com.garderix.planner.customui.planning.PlanningDoubleInput) bindings[3]
            , (com.garderix.planner.customui.other.ColorPickerView) bindings[5]
            , (com.garderix.planner.customui.planning.PlanningDoubleInput) bindings[2]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        // The root RelativeLayout sits in slot 0. Its tag is cleared once the view is held in a
        // field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a first binding pass as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than OR-ing into them. 0x2 is flag 1, so
                // hasPendingBindings reports true until executeBindings runs.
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
        // Only variable id 25 is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.maptools.celltower.antenna.viewmodel.CTAntennaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.maptools.celltower.antenna.viewmodel.CTAntennaViewModel ViewModel) {
        // Only stores the reference. executeBindings reads nothing from it, so no flag is set and
        // no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base class is 0, so no observable field can report a
        // change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
