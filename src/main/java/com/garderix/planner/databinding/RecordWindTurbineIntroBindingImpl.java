/*
 * Binds the record_wind_turbine_intro layout, which has no variables and no observed data. Its
 * only job is to apply two fixed icons after a full invalidation. mapBindings places the tagged
 * views in slots 0 to 2 and the id-mapped button in slot 3, which goes up to the public
 * introGotItButton field.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class RecordWindTurbineIntroBindingImpl extends RecordWindTurbineIntroBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Mapping R.id.intro_got_it_button to index 3 makes mapBindings put that button in
        // bindings[3], alongside the three tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.intro_got_it_button, 3);
    }
    // views
    @NonNull
    private final com.garderix.planner.customui.intro.SimpleIntroView mboundView0;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView1;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView2;

    public RecordWindTurbineIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are needed: indexes 0 to 2 for the tagged views and index 3 for the button
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecordWindTurbineIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed-field slots means no LiveData or observable is ever registered, so
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.mboundView0 = (com.garderix.planner.customui.intro.SimpleIntroView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it marks a full refresh.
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
        // setVariable stores nothing and returns true whatever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The icons are applied only after invalidateAll, and no click listener is set on these
        // buttons here.
        if ((dirtyFlags & 0x1L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView1, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_add_control));
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_check_green));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
