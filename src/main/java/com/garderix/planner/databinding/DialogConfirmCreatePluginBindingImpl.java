/*
 * Binds the dialog's root, an EditText and two buttons to RecordFromFlightViewModel. Setting the
 * view model, or any change of its two observed LiveData, sets a dirty flag and requests a rebind;
 * executeBindings then reads pluginRecordingState and missionName, shows the root only while the
 * state is CONFIRM_FINISH_PATTERN and writes the name into the EditText. Click listeners and the
 * text watcher are attached only on a pass where flag 0x2 is set. Typed text flows back into
 * missionName, and clicks reach the view model through _internalCallbackOnClick by source id.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the confirmation of a recorded pattern: shown while the view model asks to confirm the finish; the name is edited in place.
 */
public class DialogConfirmCreatePluginBindingImpl extends DialogConfirmCreatePluginBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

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
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogConfirmCreatePluginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 4 views of the layout by index 0 to 3, matching the fields set
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogConfirmCreatePluginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: slot 0 observes pluginRecordingState and slot 1 observes
        // missionName, as registered in executeBindings.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2 so the first executeBindings attaches the listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x2 alone already marks a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // it was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 causes a rebind that reads both LiveData again, but listeners are not
            // attached again since 0x2 is not set.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset under the lock, so a change arriving during the bind
            // sets them again for the next pass.
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState> live0 = viewModel != null ? viewModel.getPluginRecordingState() : null;
        // Re-points slot 0 to the LiveData of the current view model; with no view model the slot
        // observes nothing.
        updateLiveDataRegistration(0, live0);
        androidx.lifecycle.MutableLiveData<java.lang.String> live1 = viewModel != null ? viewModel.getMissionName() : null;
        updateLiveDataRegistration(1, live1);
        // Flag 0x2 is set only by invalidateAll and by LiveData changes, so listeners are attached
        // on the first pass and again after each change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        // With no view model or a null state the comparison is false and the root is hidden.
        com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, (live0 != null ? live0.getValue() : null) == com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_FINISH_PATTERN);
        // TextViewBindingAdapter.setText leaves the field untouched when the text is unchanged, so
        // the cursor stays put while the name comes back as typed.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, live1 != null ? live1.getValue() : null);
        if ((dirtyFlags & 0x2L) != 0) {
            // The watcher writes to missionName only when the text differs, so the rebind caused
            // by that write finds equal text and the loop stops.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, text -> {
                // mViewModel is read when the text changes, not when the watcher is attached, so
                // edits reach whichever view model is current.
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel current = mViewModel;
                if (current != null && !text.toString().equals(current.getMissionName().getValue())) {
                    current.getMissionName().setValue(text.toString());
                }
            }, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 and 2 come from mCallback1 on the first button and mCallback2 on the
        // second; with no view model a click does nothing.
        switch(sourceId) {
            case 1: {
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.onConfirmFinishClick();
                }
                break;
            }
            case 2: {
                com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.onCancelFinishClick();
                }
                break;
            }
        }
    }
}
