/*
 * Binds the payload connection layout to a PayloadConnectionViewModel. Two LiveData values drive
 * it: one shows or hides the root view, and the other the progress circle. The select button
 * forwards clicks to the model. A long of dirty bits, guarded by the instance lock, ties it
 * together: setViewModel, invalidateAll and LiveData changes set bits and request a rebind.
 * executeBindings then clears the bits, re-registers both LiveData slots and applies visibility.
 * The click listener is attached only when the full-rebind bit 0x2 is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the payload connection dialog: shown and loading while the view model says so; the select button confirms.
 */
public class FragmentPayloadConnectionBindingImpl extends FragmentPayloadConnectionBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 7 of the bindings array. Slots 0 to 2 hold the root, the
        // progress circle and the select button, which are the views untagged in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.lens_list, 4);
        sViewsWithIds.put(R.id.lists, 5);
        sViewsWithIds.put(R.id.payload_list, 6);
        sViewsWithIds.put(R.id.title, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPayloadConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in all: root 0, progress circle 1, select button 2, and the five id-only
        // views 3 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentPayloadConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: slot 0 for dialog visibility and slot 1 for loading
        // visibility.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, now that fields hold them.
        this.mboundView0.setTag(null);
        this.progressCircle.setTag(null);
        this.selectButton.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with 0x2, so the first pass both attaches the click
        // listener and applies visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR, so a pending 0x1 is dropped. Nothing is lost,
                // because executeBindings reads the model and both values on every pass.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModel) variable);
        }
        else {
            // False tells a generic caller that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x1 is set, so the listener attached earlier stays in place. It reads
            // mViewModel at click time and so reaches the new model.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the new model before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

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
            // Reading and clearing under one lock means a change arriving while views update sets
            // fresh bits and gets another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> live0 = viewModel != null ? viewModel.isPayloadConnectionDialogVisible() : null;
        // Moves slot 0's observer to the current LiveData and drops any from a replaced model.
        // With no model, the slot is emptied.
        updateLiveDataRegistration(0, live0);
        androidx.lifecycle.LiveData<java.lang.Boolean> live1 = viewModel != null ? viewModel.isLoadingVisible() : null;
        updateLiveDataRegistration(1, live1);
        if ((dirtyFlags & 0x2L) != 0) {
            // Set only on a full rebind, since the listener instance never changes.
            this.selectButton.setOnClickListener(mCallback1);
        }
        // Applied on every pass whatever the bits say. With no model or no value yet, both calls
        // receive null.
        com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, live0 != null ? live0.getValue() : null);
        com.garderix.planner.utils.BindingAdapters.setVisible(this.progressCircle, live1 != null ? live1.getValue() : null);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 1 matches the id given to mCallback1 in the constructor.
            case 1: {
                com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModel viewModel = mViewModel;
                // The model is read at click time, so a click while none is set does nothing.
                if ((viewModel != null)) {
                    viewModel.onSelectPayloadSetupClick();
                }
                break;
            }
        }
    }
}
