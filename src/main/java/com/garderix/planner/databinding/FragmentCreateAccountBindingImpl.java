/*
 * Binds a CreateAccountViewModel to a sign-up form of four text fields, a create-account button
 * and a log-in text. The fields are bound both ways to the model's name, surname, email and
 * password MutableLiveData<String>. A change in any LiveData sets one bit in mDirtyFlags, and
 * executeBindings pushes only the affected values into the views; user edits flow back through
 * InverseBindingListeners that call setValue. The button's alpha and enabled state follow
 * isInputDataValid. Clicks on the button and on the log-in text reach _internalCallbackOnClick as
 * ids 1 and 2. mDirtyFlags is only read and written under synchronized(this).
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentCreateAccountBindingImpl extends FragmentCreateAccountBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title view and the card are looked up by id and put in slots 7 and 8. Slots 0 to 6
        // hold the root, the four fields, the button (5) and the log-in text (6).
        sViewsWithIds.put(R.id.title_view, 7);
        sViewsWithIds.put(R.id.card_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the name text; mboundView2 receives the surname and mboundView3 the email, as set
     * in executeBindings.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    /**
     * Receives the password text.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback158;
    private final android.view.View.OnClickListener mCallback159;
    /**
     * Runs through the text watcher that executeBindings attaches to mboundView1 whenever that
     * field's text changes, and copies the text into nameText. If the model or its nameText is
     * null, the edit is not stored anywhere. Because setValue is used, this must run on the main
     * thread, which holds for the text-change callbacks of a view.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nameText.getValue()
            //         is viewModel.nameText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nameText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameText = null;
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;


            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // The model is read into a local once, so the null check and the getNameText call see
            // the same object.
            if (viewModelJavaLangObjectNull) {


                // viewModel.nameText.setValue((java.lang.String) callbackArg_0)
                viewModelNameText = viewModel.getNameText();

                if (viewModelNameText != null) {
                    // read viewModel.nameText.setValue((java.lang.String) callbackArg_0)
                    viewModelNameText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView2 and surnameText. The value written here is observed in slot
     * 2, which raises flag 0x4 and leads to setText on mboundView2 with the text just typed.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.surnameText.getValue()
            //         is viewModel.surnameText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.surnameText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSurnameText = null;
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;


            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.surnameText.setValue((java.lang.String) callbackArg_0)
                viewModelSurnameText = viewModel.getSurnameText();

                if (viewModelSurnameText != null) {
                    // read viewModel.surnameText.setValue((java.lang.String) callbackArg_0)
                    viewModelSurnameText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView3 and emailText, which is observed in slot 0 and flag 0x1.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailText.getValue()
            //         is viewModel.emailText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel.emailText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;


            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.emailText.setValue((java.lang.String) callbackArg_0)
                viewModelEmailText = viewModel.getEmailText();

                if (viewModelEmailText != null) {
                    // read viewModel.emailText.setValue((java.lang.String) callbackArg_0)
                    viewModelEmailText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for the password field mboundView4 and passwordText, which is observed in
     * slot 1 and flag 0x2.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordText.getValue()
            //         is viewModel.passwordText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
            // viewModel.passwordText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.passwordText.setValue((java.lang.String) callbackArg_0)
                viewModelPasswordText = viewModel.getPasswordText();

                if (viewModelPasswordText != null) {
                    // read viewModel.passwordText.setValue((java.lang.String) callbackArg_0)
                    viewModelPasswordText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentCreateAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 9 slots, indexes 0 to 8, which matches the highest index 8
        // given to the card view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCreateAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots: 0 email, 1 password, 2 surname, 3 name and 4
        // isInputDataValid.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[7]
            );
        // The button and the log-in text are stored by the superclass constructor, so their tags
        // are cleared through its fields.
        this.createAccountButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.textViewLogIn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback158 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback159 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with the setup flag and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 is enough for a full refresh, because every data mask includes
                // it: for example, 0x40 & 0x68 is 0x40. So all five LiveData are re-read, and the
                // 0x40 block attaches the listeners and text watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings to apply it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the only one accepted, and it is the same id that setViewModel reports
        // through notifyPropertyChanged; for any other id the method returns false and changes
        // nothing.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel ViewModel) {
        // Flag 0x20 is part of 0x61, 0x62, 0x64, 0x68 and 0x70, so all five LiveData are re-read
        // and re-registered against the new model. The 0x40 block does not run, so the listeners
        // attached earlier stay in place. A null model unregisters all slots and clears the fields
        // to null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one flag bit: slot 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4 to
        // 0x10. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGetSurnameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelGetNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetIsInputDataValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailText, int fieldId) {
        // Only fieldId 0, the LiveData's own value change, marks the bit and returns true to
        // request a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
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
    private boolean onChangeViewModelGetSurnameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetSurnameText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGetNameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetNameText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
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
                        mDirtyFlags |= 0x10L;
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
            // The bits are copied and cleared under the lock. A change that arrives during this
            // pass, such as a setValue from an inverse listener, sets a fresh bit for a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
        java.lang.String viewModelEmailTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
        java.lang.String viewModelPasswordTextGetValue = null;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValueCreateAccountButtonAndroidAttrAlpha = 0f;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValueCreateAccountButtonEnabled = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSurnameText = null;
        java.lang.String viewModelGetSurnameTextGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValid = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetIsInputDataValid = null;
        java.lang.String viewModelGetNameTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetNameText = null;
        java.lang.Boolean viewModelGetIsInputDataValidGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;

        // 0x7f covers flag bits 0x1 through 0x40, the data, model and setup flags.
        if ((dirtyFlags & 0x7fL) != 0) {





                // 0x61 is 0x1 (email) | 0x20 (model) | 0x40 (setup), so a change in another field
                // skips this read.
                if ((dirtyFlags & 0x61L) != 0) {
                        // read viewModel != null ? viewModel.emailText : null
                        viewModelEmailText = (viewModel) != (null) ? viewModel.getEmailText() : ((androidx.lifecycle.MutableLiveData)null);
                        // Moves the slot 0 observer to the current email LiveData, or drops it
                        // when that is null, so later email changes come back through
                        // onFieldChange.
                        updateLiveDataRegistration(0, viewModelEmailText);


                        // When there is no LiveData, the value stays null and is still passed to
                        // setText below.
                        if (viewModelEmailText != null) {
                            // read viewModel.emailText.getValue()
                            viewModelEmailTextGetValue = viewModelEmailText.getValue();
                        }
                }
                // 0x62 is password (0x2) | model | setup.
                if ((dirtyFlags & 0x62L) != 0) {
                        // read viewModel != null ? viewModel.passwordText : null
                        viewModelPasswordText = (viewModel) != (null) ? viewModel.getPasswordText() : ((androidx.lifecycle.MutableLiveData)null);
                        updateLiveDataRegistration(1, viewModelPasswordText);


                        if (viewModelPasswordText != null) {
                            // read viewModel.passwordText.getValue()
                            viewModelPasswordTextGetValue = viewModelPasswordText.getValue();
                        }
                }
                // 0x64 is surname (0x4) | model | setup.
                if ((dirtyFlags & 0x64L) != 0) {
                        // read viewModel != null ? viewModel.surnameText : null
                        viewModelSurnameText = viewModel != null ? viewModel.getSurnameText() : null;
                        updateLiveDataRegistration(2, viewModelSurnameText);


                        if (viewModelSurnameText != null) {
                            // read viewModel.surnameText.getValue()
                            viewModelGetSurnameTextGetValue = viewModelSurnameText.getValue();
                        }
                }
                // 0x70 is isInputDataValid (0x10) | model | setup.
                if ((dirtyFlags & 0x70L) != 0) {





                        // read viewModel != null ? viewModel.isInputDataValid : null
                        viewModelGetIsInputDataValid = (viewModel) != (null) ? viewModel.isInputDataValid() : ((androidx.lifecycle.LiveData<java.lang.Boolean>)null);
                        updateLiveDataRegistration(4, viewModelGetIsInputDataValid);


                        if (viewModelGetIsInputDataValid != null) {
                            // read viewModel.isInputDataValid.getValue()
                            viewModelGetIsInputDataValidGetValue = viewModelGetIsInputDataValid.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetIsInputDataValidGetValue);
                    if((dirtyFlags & 0x70L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValid) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) ? 1.0f : 0.5f
                        androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValueCreateAccountButtonAndroidAttrAlpha = androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValid ? 1.0f : 0.5f;
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValueCreateAccountButtonEnabled = androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValid;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        // read viewModel != null ? viewModel.nameText : null
                        viewModelGetNameText = (viewModel) != (null) ? viewModel.getNameText() : ((androidx.lifecycle.MutableLiveData)null);
                        updateLiveDataRegistration(3, viewModelGetNameText);


                        if (viewModelGetNameText != null) {
                            // read viewModel.nameText.getValue()
                            viewModelGetNameTextGetValue = viewModelGetNameText.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // View.setAlpha exists only from API level 11, so older devices skip the fade but
            // still get the enabled state.
            if(getBuildSdkInt() >= 11) {
                this.createAccountButton.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValueCreateAccountButtonAndroidAttrAlpha);
            }
            this.createAccountButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelGetIsInputDataValueCreateAccountButtonEnabled);
        }
        // Only invalidateAll sets 0x40, so the two click listeners and the four text watchers are
        // attached once per invalidation. Each watcher is given only its InverseBindingListener,
        // with the before, on and after text hooks left null.
        if ((dirtyFlags & 0x40L) != 0) {

            this.createAccountButton.setOnClickListener(mCallback158);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            this.textViewLogIn.setOnClickListener(mCallback159);
        }
        // 0x68 is name (0x8) | model | setup, and the value goes into mboundView1.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelGetNameTextGetValue);
        }
        // The surname goes into mboundView2 when 0x4, the model or the setup flag is set.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelGetSurnameTextGetValue);
        }
        // The email goes into mboundView3 when 0x1, the model or the setup flag is set.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEmailTextGetValue);
        }
        // The password goes into mboundView4 when 0x2, the model or the setup flag is set.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPasswordTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from createAccountButton and calls onSignUpClick; id 2 comes from
        // textViewLogIn and calls onLogInClick. A click that arrives while no view model is set is
        // ignored.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSignUpClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLogInClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailText
        flag 1 (0x2L): viewModel.passwordText
        flag 2 (0x4L): viewModel.surnameText
        flag 3 (0x8L): viewModel.nameText
        flag 4 (0x10L): viewModel.isInputDataValid
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(viewModel.isInputDataValid.getValue()) is false
        flag 8 (0x100L): safeUnbox(viewModel.isInputDataValid.getValue()) is true
    flag mapping end*/
}
