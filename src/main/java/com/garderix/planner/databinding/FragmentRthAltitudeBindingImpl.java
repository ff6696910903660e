/*
 * Binds the RTH altitude layout to an RthAltitudeViewModel and sends clicks on the text view in
 * bindings slot 1 to the view model's save action. The constructor maps the root and its tagged
 * views into a five-slot array. It hands three of them to the superclass and keeps the root and
 * the clickable text. It then calls invalidateAll, so the first executeBindings attaches the
 * listener. mDirtyFlags keeps two bits: 0x1 for a new view model and 0x2 for a full refresh. Only
 * the full refresh changes a view, because the click handler reads mViewModel when the click
 * happens.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentRthAltitudeBindingImpl extends FragmentRthAltitudeBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with ids are listed here. mapBindings fills slots 0 and 1 from the layout's
        // binding tags, so the array needs five slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rthAltitudeLayout, 3);
        sViewsWithIds.put(R.id.rthAltitude, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Built once in the constructor with source id 1 and attached to mboundView1 on the first full
     * refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Every bit starts set, but invalidateAll in the constructor then replaces the value with the
     * full-refresh bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentRthAltitudeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRthAltitudeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker that the mapping step read from this view.
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // This must come after mCallback1 is built, because the pass it schedules attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; that is harmless,
                // since 0x1 alone drives no view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setViewModel, even though
            // executeBindings does nothing for that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the only one accepted. Any other id returns false, so the caller
        // learns that this layout has no such variable.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is marked. executeBindings acts on 0x2 alone, so a new view model
            // redraws nothing and is simply read by the click handler on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen in one locked step, so a change made during this pass
            // sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            // The same listener instance is reattached on every full refresh.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    // callback implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked, because only one click source exists here; a click while no
        // view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRthAltitudeSaveClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observable slots, so no field change ever needs handling.
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
