/*
 * Binds the web login form to a WebLoginViewModel in both directions. The email and password
 * fields show values from the model's MutableLiveData, and inverse listeners attached on a full
 * rebind write every text edit back into them. The model's isInputDataValid LiveData drives the
 * login button's alpha and enabled state. Each source sets its own bit in mDirtyFlags, and
 * executeBindings takes those bits and redoes only the reads and view updates whose mask they
 * touch. Three click listeners route through _internalCallbackOnClick to the model's
 * forgot-password, sign-in and sign-up handlers, reading mViewModel when the click happens.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.garderix.planner.R;

public class FragmentWebLoginBindingImpl extends FragmentWebLoginBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Title and card are found by id into slots 6 and 7; slots 0 to 5 come from tagged views,
        // giving the eight slots passed to mapBindings.
        sViewsWithIds.put(R.id.title_view, 6);
        sViewsWithIds.put(R.id.card_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback146;
    @NonNull
    private final View.OnClickListener mCallback144;
    @NonNull
    private final View.OnClickListener mCallback145;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailText.getValue()
            //         is viewModel.emailText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;
            // viewModel.emailText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailText = viewModel.getEmailText();

                boolean viewModelEmailTextJavaLangObjectNull = false;



                viewModelEmailTextJavaLangObjectNull = (viewModelEmailText) != (null);
                if (viewModelEmailTextJavaLangObjectNull) {




                    // Setting the LiveData notifies the observer registered under local id 0,
                    // which marks bit 0x1 and asks for a rebind that writes the same text back to
                    // the field.
                    viewModelEmailText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps as the email listener, but copies the password field into viewModel.passwordText.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordText.getValue()
            //         is viewModel.passwordText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;
            // viewModel.passwordText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordText = viewModel.getPasswordText();

                boolean viewModelPasswordTextJavaLangObjectNull = false;



                viewModelPasswordTextJavaLangObjectNull = (viewModelPasswordText) != (null);
                if (viewModelPasswordTextJavaLangObjectNull) {




                    viewModelPasswordText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 emailText, 0x2 passwordText, 0x4 and 0x8 the two isInputDataValid registrations,
     * 0x10 a new view model, 0x20 a full rebind. Starts at -1 until the constructor's
     * invalidateAll sets 0x20.
     */
    private long mDirtyFlags = -1L;
    public FragmentWebLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWebLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the four LiveData registrations, ids 0 to 3, made in
        // executeBindings.
        super(bindingComponent, root, 4
            , (CardView) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[6]
            );
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewLink.setTag(null);
        this.textViewLink2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback146 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback144 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback145 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full rebind because every mask tested in
                // executeBindings includes it.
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
        // Only variable id 25 is accepted; other ids return false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls inside every value mask in executeBindings, so a new model re-reads and
            // re-registers all four LiveData, but the listeners are not reattached because that
            // needs 0x20.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 email, 1 password, 2 and 3
        // the validity LiveData; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGetIsInputDataValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelGetIsInputDataValid1((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailText, int fieldId) {
        // A LiveData observer reports fieldId 0, the whole-value change; any other id is ignored
        // and returns false so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIsInputDataValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsInputDataValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 drives only the button's alpha.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIsInputDataValid1(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsInputDataValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 drives whether the button is enabled; isInputDataValid is observed
                    // under a second id so each view property has its own bit.
                    mDirtyFlags |= 0x8L;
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
            // Snapshot and clear under the lock, so changes arriving during this pass set fresh
            // bits for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailTextGetValue = null;
        java.lang.String viewModelPasswordTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsInputDataValid1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
        boolean viewModelIsInputDataValid = false;
        float viewModelIsInputDataValidViewAlphaAndroidFloat0Float1Float0point5 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
        com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsInputDataValidBoolean = null;
        boolean viewModelIsInputDataValid2 = false;

        // 0x3f covers bits 0x1 through 0x20; when none is set, no LiveData is read at all.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is 0x20, 0x10 and 0x1 combined: the email value is re-read on a full rebind, a
            // new model or an emailText change. For example, flags 0x1 after typing reach only
            // this branch and the email setText.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailText
                        viewModelEmailText = viewModel.getEmailText();
                    }
                    // Called even when the LiveData is null, so the observer for a previous
                    // model's LiveData is dropped when the model is cleared or replaced.
                    updateLiveDataRegistration(0, viewModelEmailText);


                    if (viewModelEmailText != null) {
                        // read viewModel.emailText.getValue()
                        viewModelEmailTextGetValue = viewModelEmailText.getValue();
                    }
            }
            // 0x32 is 0x20, 0x10 and 0x2 combined: the password counterpart of the email branch.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordText
                        viewModelPasswordText = viewModel.getPasswordText();
                    }
                    updateLiveDataRegistration(1, viewModelPasswordText);


                    if (viewModelPasswordText != null) {
                        // read viewModel.passwordText.getValue()
                        viewModelPasswordTextGetValue = viewModelPasswordText.getValue();
                    }
            }
            // 0x34 covers the alpha; a null model, LiveData or value unboxes to false, so true
            // gives alpha 1.0f while false or null gives 0.5f.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInputDataValid
                        viewModelIsInputDataValid1 = viewModel.isInputDataValid();
                    }
                    updateLiveDataRegistration(2, viewModelIsInputDataValid1);


                    if (viewModelIsInputDataValid1 != null) {
                        // read viewModel.isInputDataValid.getValue()
                        viewModelIsInputDataValidBoolean = viewModelIsInputDataValid1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue())
                    viewModelIsInputDataValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInputDataValidBoolean);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsInputDataValid) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) ? 1.0f : 0.5f
                    viewModelIsInputDataValidViewAlphaAndroidFloat0Float1Float0point5 = ((viewModelIsInputDataValid) ? (1.0f) : (0.5f));
            }
            // 0x38 repeats the read under id 3 for the enabled state, so a change reported on id 3
            // alone (flag 0x8) recomputes enabled without touching alpha.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInputDataValid
                        viewModelIsInputDataValid1 = viewModel.isInputDataValid();
                    }
                    updateLiveDataRegistration(3, viewModelIsInputDataValid1);


                    if (viewModelIsInputDataValid1 != null) {
                        // read viewModel.isInputDataValid.getValue()
                        viewModelIsInputDataValidBoolean = viewModelIsInputDataValid1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue())
                    viewModelIsInputDataValid2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInputDataValidBoolean);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // View.setAlpha exists only from API 11, hence the build check.
            if (getBuildSdkInt() >= 11) {

                this.loginButton.setAlpha(viewModelIsInputDataValidViewAlphaAndroidFloat0Float1Float0point5);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Disabled whenever the validity value is false or missing, which matches the 0.5f
            // alpha.
            this.loginButton.setEnabled(viewModelIsInputDataValid2);
        }
        // Listeners and text watchers are attached only on a full rebind, such as the
        // constructor's invalidateAll; other flag sets leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {

            this.loginButton.setOnClickListener(mCallback145);
            // The only non-null argument is the inverse listener, so field edits flow back to
            // emailText; the next line does the same for the password field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.textViewLink.setOnClickListener(mCallback144);
            this.textViewLink2.setOnClickListener(mCallback146);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // TextViewBindingAdapter.setText skips text that already matches, so echoing a typed
            // value back does not reset the field or its cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailTextGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPasswordTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from a listener built in the constructor; an id outside 1 to 3 matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;



                // mViewModel is read when the click happens, so a click before a model is set, or
                // after it is cleared, does nothing; cases 2 and 3 check the same way.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source id 1, the first link.
                    viewModel.onForgotPassword();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source id 2, the login button; because the button is disabled while validity
                    // is false or missing, user taps reach here only when the input is valid.
                    viewModel.onSubmitSignInClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source id 3, the second link.
                    viewModel.onSignUpClick();
                }
                break;
            }
        }
    }
}
