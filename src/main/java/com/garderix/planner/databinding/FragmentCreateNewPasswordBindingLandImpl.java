/*
 * Keeps a password layout in step with a CreateNewPasswordViewModel. The view model's passwordText
 * LiveData is shown in a TextInputEditText, and edits are written back to it. Its isInputDataValid
 * LiveData enables createAccountButton and sets its alpha. Two click listeners pass taps on the
 * button and on textViewLink2 to the view model. setViewModel, invalidateAll and changes to the
 * two observed LiveData fields each set a bit in mDirtyFlags and request a rebind; executeBindings
 * then takes and clears those bits under the object lock and updates only the views whose inputs
 * changed.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garderix.planner.R;

/**
 * Implements the Listener callback so that both OnClickListener objects built in the constructor,
 * one tagged with source id 1 and one with 2, report back to _internalCallbackOnClick.
 */
public class FragmentCreateNewPasswordBindingLandImpl extends FragmentCreateNewPasswordBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No layouts are included here; title_view and card_view have no expressions of their own
        // but are mapped to slots 4 and 5 so the superclass can still receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.card_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback89;
    private final android.view.View.OnClickListener mCallback90;

    public FragmentCreateNewPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots: slots 0 to 3 hold the tagged views and slots 4
        // and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCreateNewPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots, passwordText at 0 and isInputDataValid
        // at 1, matching the ids used in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[4]
            );
        // Each tagged view's tag is cleared once mapBindings has found it, which leaves the tag
        // free for other uses.
        this.createAccountButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewLink2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback90 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial value of mDirtyFlags with the single bit 0x8 and schedules
        // the first executeBindings, which also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit, and every block in executeBindings tests for
                // it, so assigning it instead of OR-ing it loses nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the lone 0x8 left right after
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model itself as replaced, so both LiveData blocks (masks 0xd
            // and 0xe) re-read their LiveData and register again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. A true result means a
        // dirty bit was set, and the base class then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetIsInputDataValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        switch (fieldId) {
            // A change of the LiveData value arrives as fieldId 0; any other fieldId is ignored
            // and does not mark the binding dirty.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGetIsInputDataValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetIsInputDataValid, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a change that arrives while the
            // views are updating sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetIsInputDataValid = null;
        java.lang.Boolean viewModelGetIsInputDataValidGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValidGetValue = false;
        com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;
        float viewModelGetIsInputDataValid1 = 0f;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together: the text is re-read when passwordText changes,
            // when the view model is replaced, or on a full pass.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.passwordText
                    viewModelPasswordText = viewModel.getPasswordText();
                }
                // Registering again moves the slot-0 observer to the current LiveData. When the
                // view model is null, null is registered and the old LiveData is no longer
                // observed.
                updateLiveDataRegistration(0, viewModelPasswordText);


                if (viewModelPasswordText != null) {
                    // read viewModel.passwordText.getValue()
                    viewModelPasswordTextGetValue = viewModelPasswordText.getValue();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8 together: the same triggers as above, but for
            // isInputDataValid.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getIsInputDataValid
                    viewModelGetIsInputDataValid = viewModel.isInputDataValid();
                }
                updateLiveDataRegistration(1, viewModelGetIsInputDataValid);


                if (viewModelGetIsInputDataValid != null) {
                    // read viewModel.getIsInputDataValid.getValue()
                    viewModelGetIsInputDataValidGetValue = viewModelGetIsInputDataValid.getValue();
                }
                // safeUnbox turns a null Boolean into false. A missing view model, a missing
                // LiveData or an unset value therefore all leave the button disabled.
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetIsInputDataValidGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValidGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValidGetValue ? 1.0f : 0.5f
                viewModelGetIsInputDataValid1 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValidGetValue) ? (1.0f) : (0.5f));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // The alpha is set only when the build SDK is 11 or higher; the enabled state is set
            // on every version.
            if (getBuildSdkInt() >= 11) {

                // The alpha is 1.0 when the input is valid and 0.5 otherwise. For example, a value
                // of false or null gives alpha 0.5 and setEnabled(false).
                this.createAccountButton.setAlpha(viewModelGetIsInputDataValid1);
            }
            this.createAccountButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValidGetValue);
        }
        // The listeners and the text watcher are attached only on a full pass (bit 0x8), which
        // happens after construction or a later invalidateAll, not on value changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.createAccountButton.setOnClickListener(mCallback89);
            // The inverse listener is the text watcher's after-change hook, so each edit in
            // mboundView1 is written back to passwordText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            this.textViewLink2.setOnClickListener(mCallback90);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // An edit leads to setValue, then onFieldChange, then a rebind, then setText again.
            // This loop ends because TextViewBindingAdapter.setText skips text that matches what
            // the field already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPasswordTextGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback89 on createAccountButton and source id 2 from
        // mCallback90 on textViewLink2.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is copied to a local first so the null check and the call use the
                // same object; if there is no view model, the tap does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onConfirmPasswordClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same pattern as case 1: a null view model means the tap on textViewLink2 is
                // ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBackToLoginClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in mboundView1. It reads the text as a String and stores it in
        // viewModel.passwordText, which reaches onChangeViewModelPasswordText through the slot-0
        // observer and sets bit 0x1. If either the view model or its LiveData is null, the edit is
        // not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordText.getValue()
            //         is viewModel.passwordText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.passwordText != null
            boolean viewModelPasswordTextJavaLangObjectNull = false;
            // viewModel.passwordText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordText = viewModel.getPasswordText();

                viewModelPasswordTextJavaLangObjectNull = (viewModelPasswordText) != (null);
                if (viewModelPasswordTextJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, and it does here
                    // because the text watcher fires there.
                    viewModelPasswordText.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
