/*
 * Connects the fragment_bindings layout to a CustomBindingsViewModel and two adapters. One list
 * shows the bindings adapter, rvOptions shows action options, an overlay shows while the dialog
 * state is Visible, and syncProgress shows while sync is reported visible. Setters and the two
 * LiveData observers only mark bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits and refreshes only the views each bit covers. Three click callbacks route the
 * overlay and two buttons back to onCancelClick or onSaveClick, resolving the view model at click
 * time. Bit 0x20, set by invalidateAll, drives every binding, including installing the listeners.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

/**
 * Bit layout of mDirtyFlags: 0x1 is the sync-progress LiveData, 0x2 the dialog-state LiveData, 0x4
 * the bindings adapter, 0x8 the action options adapter, 0x10 the view model and 0x20 full
 * invalidation.
 */
public class FragmentBindingsBindingImpl extends FragmentBindingsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.buttons, 8);
        sViewsWithIds.put(R.id.dialog_set_gimbal, 9);
        // These four views are found by id at slots 7 to 10; mapBindings fills slots 0 to 6 from
        // the layout's tagged views, hence the array size of 11 below.
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.other.NotAnimatedRecyclerView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback176;
    @Nullable
    private final android.view.View.OnClickListener mCallback177;
    @Nullable
    private final android.view.View.OnClickListener mCallback175;

    public FragmentBindingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBindingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed slots: local field 0 for isSyncProgressVisible and local
        // field 1 for getActionOptionsDialogState; the casts fix slot 3 as rvOptions and slot 6 as
        // syncProgress.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[8]
            , (com.garderix.planner.customui.other.SetGimbalDialog) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[7]
            );
        // Slots 0, 1, 2, 4 and 5 are views the layout binds but does not expose publicly; each has
        // its lookup tag cleared once it is held in a field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.rvOptions.setTag(null);
        this.syncProgress.setTag(null);
        setRootTag(root);
        // Source ids 1 to 3 are the values _internalCallbackOnClick switches on: 1 for the overlay
        // mboundView2, 2 for mboundView4 and 3 for mboundView5.
        mCallback176 = new OnClickListener(this, 2);
        mCallback177 = new OnClickListener(this, 3);
        mCallback175 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask executeBindings tests, so this assignment alone forces a
                // complete pass.
                mDirtyFlags = 0x20L;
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
        // Three ids are recognized; any other id returns false without touching the fields.
        if (3 == variableId) {
            setBindingsAdapter((com.garderix.planner.screens.menu.bindings.BindingsAdapter) variable);
        }
        else if (1 == variableId) {
            setActionOptionsAdapter((com.garderix.planner.screens.menu.bindings.ActionOptionsAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBindingsAdapter(@Nullable com.garderix.planner.screens.menu.bindings.BindingsAdapter BindingsAdapter) {
        this.mBindingsAdapter = BindingsAdapter;
        synchronized(this) {
            // Bit 0x4 is caught only by the 0x24 test, so it resets the adapter on the list at
            // slot 1 and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActionOptionsAdapter(@Nullable com.garderix.planner.screens.menu.bindings.ActionOptionsAdapter ActionOptionsAdapter) {
        this.mActionOptionsAdapter = ActionOptionsAdapter;
        synchronized(this) {
            // Bit 0x8 is caught only by the 0x28 test, which updates rvOptions.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in both the 0x31 and 0x32 masks, so a new view model re-reads and
            // re-registers both LiveData fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the slots passed to updateLiveDataRegistration in
        // executeBindings: 0 for sync visibility and 1 for dialog state.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSyncProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelActionOptionsDialogState((androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSyncProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSyncProgressVisible, int fieldId) {
        // fieldId 0 signals a value change; bit 0x1 then reruns only the sync-progress block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionOptionsDialogState(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState> ViewModelActionOptionsDialogState, int fieldId) {
        // Bit 0x2 reruns only the dialog-state block and the overlay's visibility.
        if (fieldId == 0) {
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
        // Taking and clearing the mask under the lock means changes arriving mid-pass set new bits
        // for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.bindings.BindingsAdapter bindingsAdapter = mBindingsAdapter;
        com.garderix.planner.screens.menu.bindings.ActionOptionsAdapter actionOptionsAdapter = mActionOptionsAdapter;
        com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel viewModel = mViewModel;
        com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState viewModelActionOptionsDialogStateGetValue = null;
        java.lang.Boolean viewModelIsSyncProgressVisibleGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState> viewModelActionOptionsDialogState = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSyncProgressVisible = null;
        boolean viewModelIsSyncProgressVisibleBoolean = false;
        boolean viewModelActionOptionsDialogStateVisible = false;
        int viewModelIsSyncProgressVisibleViewVISIBLEViewGONE = 0;

        // 0x33 combines both LiveData bits with the view-model and full-invalidation bits; the
        // inner tests split it, so a change in one LiveData does not re-read the other.
        if ((dirtyFlags & 0x33L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isSyncProgressVisible()
                        viewModelIsSyncProgressVisible = viewModel.isSyncProgressVisible();
                    }
                    // Registered even when null, so slot 0 always tracks the current view model's
                    // LiveData.
                    updateLiveDataRegistration(0, viewModelIsSyncProgressVisible);


                    // A null view model, LiveData or value leaves the Boolean null, which
                    // safeUnbox turns into false, so syncProgress ends up GONE.
                    if (viewModelIsSyncProgressVisible != null) {
                        // read viewModel.isSyncProgressVisible().getValue()
                        viewModelIsSyncProgressVisibleGetValue = viewModelIsSyncProgressVisible.getValue();
                    }


                    // read safeUnbox(viewModel.isSyncProgressVisible().getValue())
                    viewModelIsSyncProgressVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSyncProgressVisibleGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsSyncProgressVisibleBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safeUnbox(viewModel.isSyncProgressVisible().getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsSyncProgressVisibleViewVISIBLEViewGONE = ((viewModelIsSyncProgressVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getActionOptionsDialogState()
                        viewModelActionOptionsDialogState = viewModel.getActionOptionsDialogState();
                    }
                    // Registered even when null, so slot 1 follows whichever view model is
                    // current.
                    updateLiveDataRegistration(1, viewModelActionOptionsDialogState);


                    // A null state is not an instance of Visible, so with no view model or no
                    // value the overlay gets false.
                    if (viewModelActionOptionsDialogState != null) {
                        // read viewModel.getActionOptionsDialogState().getValue()
                        viewModelActionOptionsDialogStateGetValue = viewModelActionOptionsDialogState.getValue();
                    }


                    // read (viewModel.getActionOptionsDialogState().getValue()) instanceof (com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState.Visible)
                    viewModelActionOptionsDialogStateVisible = (viewModelActionOptionsDialogStateGetValue) instanceof com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState.Visible;
            }
        }
        // 0x24 is 0x4 | 0x20: the bindings adapter goes to the list at slot 1, not to rvOptions.
        if ((dirtyFlags & 0x24L) != 0) {

            this.mboundView1.setAdapter(bindingsAdapter);
        }
        // Listeners are attached only during a full pass, because the three callback instances
        // never change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setOnClickListener(mCallback175);
            this.mboundView4.setOnClickListener(mCallback176);
            this.mboundView5.setOnClickListener(mCallback177);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs on 0x32, so the overlay follows dialog-state changes, view model swaps and full
            // passes.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, viewModelActionOptionsDialogStateVisible);
        }
        // 0x28 is 0x8 | 0x20: the action options adapter was set or everything was invalidated.
        if ((dirtyFlags & 0x28L) != 0) {

            this.rvOptions.setAdapter(actionOptionsAdapter);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Receives View.VISIBLE for true and View.GONE otherwise; GONE also removes the view
            // from layout.
            this.syncProgress.setVisibility(viewModelIsSyncProgressVisibleViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time, so a view model set after binding still
        // receives clicks, and with none set the click is ignored.
        switch(sourceId) {
            // Source 2 is the button at slot 4; both it and the overlay at source 1 lead to
            // onCancelClick.
            case 2: {
                com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelClick();
                }
                break;
            }
            // Source 3 is the button at slot 5 and is the only route to onSaveClick.
            case 3: {
                com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSaveClick();
                }
                break;
            }
            // Source 1 is the overlay mboundView2; clicking it cancels the same way as the slot-4
            // button.
            case 1: {
                com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
