/*
 * Binds the create-new-password layout to a CreateNewPasswordViewModel. The password field is
 * two-way bound to getPasswordText, and the button's enabled state and alpha follow
 * isInputDataValid. The button click goes to onConfirmPasswordClick and the link text click goes
 * to onBackToLoginClick. setViewModel, onFieldChange and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits, clears
 * them and updates the views whose masks match.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentCreateNewPasswordBindingImpl extends FragmentCreateNewPasswordBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots for views without expressions: title_view goes to slot 4 and card_view to slot 5,
        // matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.card_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The password input; edits return to the view model through
     * mboundView1androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback340;
    /**
     * mCallback339 carries source id 1 for the button and mCallback340 carries id 2 for the link
     * text.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback339;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of the password field; mViewModel is read at call time.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPasswordText().getValue()
            //         is viewModel.getPasswordText().setValue((java.lang.String) callbackArg_0)
            java.lang.String passwordTextVal = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel
            com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;
            // viewModel.getPasswordText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;

            // Without a view model or its password LiveData, the edit is not stored.
            if (viewModel != null) {
                viewModelPasswordText = viewModel.getPasswordText();

                if (viewModelPasswordText != null) {

                    // A new value can reach onFieldChange with local id 0, setting flag 0x1 for a
                    // rebind of the field.
                    viewModelPasswordText.setValue(((java.lang.String) passwordTextVal));
                }
            }
        }
    };

    /**
     * Reached via onFieldChange case 0: fieldId 0 marks bit 0x1 and returns true; any other
     * fieldId returns false without marking.
     */
    private boolean onChangeViewModelPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached via onFieldChange case 1: marks bit 0x2, which the 0xe mask uses to refresh the
     * button.
     */
    private boolean onChangeViewModelGetIsInputDataValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsInputDataValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }

    public FragmentCreateNewPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots: 0 layout, 1 password field, 2 button, 3 link text, and 4 and
        // 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCreateNewPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: id 0 is the password LiveData and id 1 is the validity
        // LiveData.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[4]
            );
        // Clears the view tags mapBindings used to locate these views.
        this.createAccountButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewLink2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback340 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback339 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside 0xd and 0xe, so this single bit forces a full pass and is the only
                // bit that installs listeners.
                mDirtyFlags = 0x8L;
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
        // 25 is the viewModel variable id; other ids are rejected with false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model re-reads both LiveData and moves
            // both observers, but does not reinstall listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the updateLiveDataRegistration ids in executeBindings; unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetIsInputDataValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock so bits set during the pass trigger a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsInputDataValid = null;
        java.lang.String viewModelPasswordTextGetValue = null;
        boolean javaLangObjectNullViewModelIsInputDataValid = false;
        com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;
        float viewModelIsInputDataValidCreateAccountButtonAndroidAttrAlphaFloat1Float05 = 0f;
        java.lang.Boolean viewModelIsInputDataValidGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is password 0x1 + viewModel 0x4 + setup 0x8. For example, flags 0x4 after
            // setViewModel match, so the password is re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordText
                        viewModelPasswordText = viewModel.getPasswordText();
                    }
                    // Moves observer slot 0 to the current LiveData, or clears it when null.
                    updateLiveDataRegistration(0, viewModelPasswordText);


                    if (viewModelPasswordText != null) {
                        // read viewModel.passwordText.getValue()
                        viewModelPasswordTextGetValue = viewModelPasswordText.getValue();
                    }
            }
            // 0xe is validity 0x2 + 0x4 + 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInputDataValid
                        viewModelIsInputDataValid = viewModel.isInputDataValid();
                    }
                    updateLiveDataRegistration(1, viewModelIsInputDataValid);


                    if (viewModelIsInputDataValid != null) {
                        // read viewModel.isInputDataValid.getValue()
                        viewModelIsInputDataValidGetValue = viewModelIsInputDataValid.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue())
                    javaLangObjectNullViewModelIsInputDataValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInputDataValidGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    // Marks on the local copy which branch applies: 0x20 for true, 0x10 for false.
                    // For example, true gives alpha 1.0 and enables the button.
                    if(javaLangObjectNullViewModelIsInputDataValid) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) ? 1.0f : 0.5f
                    viewModelIsInputDataValidCreateAccountButtonAndroidAttrAlphaFloat1Float05 = ((javaLangObjectNullViewModelIsInputDataValid) ? (1.0f) : (0.5f));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setAlpha requires API level 11; older builds only get setEnabled.
            if (getBuildSdkInt() >= 11) {

                this.createAccountButton.setAlpha(viewModelIsInputDataValidCreateAccountButtonAndroidAttrAlphaFloat1Float05);
            }
            this.createAccountButton.setEnabled(javaLangObjectNullViewModelIsInputDataValid);
        }
        // Only invalidateAll sets 0x8, so both click listeners and the text watcher are attached
        // once.
        if ((dirtyFlags & 0x8L) != 0) {

            this.createAccountButton.setOnClickListener(mCallback339);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.textViewLink2.setOnClickListener(mCallback340);
        }
        // Same mask as the read above, so the field only gets the value read in this pass, or null
        // when there is no view model.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPasswordTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 calls onConfirmPasswordClick and 2 calls onBackToLoginClick; while mViewModel
        // is null, clicks are ignored.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Reads mViewModel at click time, so a replaced view model receives later clicks.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onConfirmPasswordClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBackToLoginClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordText
        flag 1 (0x2L): viewModel.isInputDataValid
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) is false
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) is true
    flag mapping end*/
}
