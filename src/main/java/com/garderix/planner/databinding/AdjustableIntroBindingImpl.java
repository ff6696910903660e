/*
 * Concrete binding for the adjustable intro layout. The constructor maps the inflated tree into a
 * seven-slot array, hands slots 1 to 6 to the parent's typed fields and keeps slot 0, the
 * SimpleIntroView root. The layout has no variables or expressions. The dirty flag therefore only
 * records that a rebind was requested, and executeBindings just clears it.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.intro.SimpleIntroView;

public class AdjustableIntroBindingImpl extends AdjustableIntroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_image_view, 1);
        sViewsWithIds.put(R.id.intro_margins_layout, 2);
        sViewsWithIds.put(R.id.intro_title_view, 3);
        sViewsWithIds.put(R.id.intro_body_view, 4);
        sViewsWithIds.put(R.id.intro_skip_button, 5);
        sViewsWithIds.put(R.id.intro_got_it_button, 6);
    }
    // views
    @NonNull
    private final SimpleIntroView boundView;

    public AdjustableIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdjustableIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.boundView = (com.garderix.planner.customui.intro.SimpleIntroView) bindings[0];
        // Clearing the root's tag after mapping and then calling setRootTag ties this binding to
        // the root view.
        this.boundView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a rebind is scheduled once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses; the lock matches hasPendingBindings
                // and executeBindings, which read and clear the same field.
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
        // With no observable fields registered (local field count 0), no field change can request
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flags is the whole rebind, and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
