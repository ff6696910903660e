/*
 * Binds a login layout to a WebLoginViewModel: two text fields show and write back the view
 * model's email and password LiveData, and three clickable views call its forgot-password, sign-in
 * and sign-up actions. Changes are recorded as bits in mDirtyFlags by setViewModel, invalidateAll
 * and the LiveData observers (through onFieldChange). executeBindings later takes and clears those
 * bits under the object lock and pushes only the affected values to the views. User typing flows
 * the other way, through the two InverseBindingListener fields into the same LiveData objects. The
 * login button's enabled state and alpha follow the view model's isInputDataValid LiveData.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class FragmentWebLoginBindingLandImpl extends FragmentWebLoginBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression get fixed slots 6 and 7 in the array
        // mapBindings builds, after slots 0 to 5 used by the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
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
    /**
     * Runs when the user edits the email field and copies the field's text into
     * viewModel.getEmailText(); if the view model or that LiveData is null, the edit is dropped.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.getEmailText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
            // viewModel
            com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelEmailTextJavaLangObjectNull = false;



            viewModelEmailTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelEmailTextJavaLangObjectNull) {


                viewModelEmailText = viewModel.getEmailText();

                if (viewModelEmailText != null) {
                    // setValue notifies the observer registered in executeBindings, which sets bit
                    // 0x1 and leads to setText on this same field; the androidx setText adapter
                    // leaves a view alone when its text already matches, so the round trip ends
                    // there.
                    viewModelEmailText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the email listener, for the password field and
     * viewModel.getPasswordText().
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.getPasswordText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
            // viewModel
            com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelPasswordTextJavaLangObjectNull = false;



            viewModelPasswordTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPasswordTextJavaLangObjectNull) {


                viewModelPasswordText = viewModel.getPasswordText();

                if (viewModelPasswordText != null) {
                    viewModelPasswordText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // View Listeners
    private final android.view.View.OnClickListener mCallback239;
    private final android.view.View.OnClickListener mCallback241;
    private final android.view.View.OnClickListener mCallback240;
    // property id caches
    private static final int VIEW_MODEL_EMAIL_TEXT = 0;
    /**
     * Local field ids 0 to 2 are passed to updateLiveDataRegistration and come back in
     * onFieldChange; the 3 given to the super constructor is the count of these ids.
     */
    private static final int VIEW_MODEL_PASSWORD_TEXT = 1;
    private static final int VIEW_MODEL_IS_INPUT_DATA_VALID = 2;

    /**
     * The 8 is the size of the bindings array that mapBindings fills from the layout's tagged
     * views and from the ids in sViewsWithIds.
     */
    public FragmentWebLoginBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWebLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take views out of the array by fixed index, so each index must match the view
        // at that position in the layout: 7 card, 4 button, 3 and 5 links, 6 title.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[6]
            );
        // Clearing each tag removes the marker mapBindings used to find that view.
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
        mCallback239 = new OnClickListener(this, 1);
        mCallback241 = new OnClickListener(this, 3);
        mCallback240 = new OnClickListener(this, 2);
        // Schedules the first executeBindings so the listeners and text watchers are attached even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone passes every mask executeBindings tests
                // (0x10 & 0x19, 0x1a and 0x1c are all nonzero), so any narrower pending bits are
                // covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x10, which only triggers attaching
            // listeners.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the only one accepted; any other id returns false and changes nothing,
        // and a value of the wrong type for id 25 throws ClassCastException.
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
        mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the masks 0x19, 0x1a and 0x1c, so a new view model makes
            // executeBindings re-read and re-register all three LiveData values; it is not 0x10,
            // so listeners are not attached again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called from the LiveData observers set up by updateLiveDataRegistration; a true return
        // makes the base class request a rebind, while an unknown local field id returns false.
        switch (localFieldId) {
            case VIEW_MODEL_EMAIL_TEXT :
                return onChangeViewModelGetEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case VIEW_MODEL_PASSWORD_TEXT :
                return onChangeViewModelGetPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case VIEW_MODEL_IS_INPUT_DATA_VALID :
                return onChangeViewModelGetIsInputDataValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetEmailText, int fieldId) {
        // Only field id 0 is treated as a change; bit 0x1 later selects the email branch of
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetPasswordText, int fieldId) {
        // Same rule as for email; bit 0x2 selects the password branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIsInputDataValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetIsInputDataValid, int fieldId) {
        // Same rule; bit 0x4 selects the branch that sets the button's enabled state and alpha.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means bits set by another thread during this pass
        // stay set for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailTextGetValue = null;
        boolean viewModelIsInputDataValid = false;
        float viewModelIsInputDataValidJavaLangObjectNullFloat1Float05 = 0f;
        java.lang.String viewModelPasswordTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsInputDataValidInt1 = null;
        com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
        java.lang.Boolean viewModelIsInputDataValidINT0Null = null;

        // Skips every view model read when none of bits 0x1 to 0x10 is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means the email bit 0x1, the view model bit 0x8 or the full-invalidate bit
            // 0x10; for example, after setViewModel dirtyFlags is 0x8, which passes this check and
            // the two below.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEmailText()
                        viewModelEmailText = viewModel.getEmailText();
                    }
                    // Runs even when viewModelEmailText is null, so the previous LiveData stops
                    // being observed when the view model is replaced or removed, and a new one is
                    // observed under id 0.
                    updateLiveDataRegistration(VIEW_MODEL_EMAIL_TEXT, viewModelEmailText);


                    if (viewModelEmailText != null) {
                        // read viewModel.getEmailText().getValue()
                        viewModelEmailTextGetValue = viewModelEmailText.getValue();
                    }
            }
            // 0x1a means the password bit 0x2 or bits 0x8 or 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPasswordText()
                        viewModelPasswordText = viewModel.getPasswordText();
                    }
                    updateLiveDataRegistration(VIEW_MODEL_PASSWORD_TEXT, viewModelPasswordText);


                    if (viewModelPasswordText != null) {
                        // read viewModel.getPasswordText().getValue()
                        viewModelPasswordTextGetValue = viewModelPasswordText.getValue();
                    }
            }
            // 0x1c means the validity bit 0x4 or bits 0x8 or 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInputDataValid()
                        viewModelIsInputDataValidInt1 = viewModel.isInputDataValid();
                    }
                    updateLiveDataRegistration(VIEW_MODEL_IS_INPUT_DATA_VALID, viewModelIsInputDataValidInt1);


                    if (viewModelIsInputDataValidInt1 != null) {
                        // read viewModel.isInputDataValid().getValue()
                        viewModelIsInputDataValidINT0Null = viewModelIsInputDataValidInt1.getValue();
                    }
                    // read safeUnbox(viewModel.isInputDataValid().getValue())
                    viewModelIsInputDataValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInputDataValidINT0Null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsInputDataValid) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read safeUnbox(viewModel.isInputDataValid().getValue()) ? 1.0f : 0.5f
                    viewModelIsInputDataValidJavaLangObjectNullFloat1Float05 = ((viewModelIsInputDataValid) ? (1.0f) : (0.5f));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // Alpha is applied only when getBuildSdkInt() reports 11 or higher, while
                // setEnabled runs on every version.
                if (getBuildSdkInt() >= 11) {

                    loginButton.setAlpha(viewModelIsInputDataValidJavaLangObjectNullFloat1Float05);
                }

            this.loginButton.setEnabled(viewModelIsInputDataValid);
        }
        // Listeners and text watchers are attached only when bit 0x10 is set, which happens
        // through invalidateAll in the constructor.
        if ((dirtyFlags & 0x10L) != 0) {

            this.loginButton.setOnClickListener(mCallback240);
            // Each field reports edits only to its InverseBindingListener; the before, on and
            // after callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.textViewLink.setOnClickListener(mCallback239);
            this.textViewLink2.setOnClickListener(mCallback241);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null value reaches setText when the view model or its email LiveData is missing or
            // has no value yet.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPasswordTextGetValue);
        }
    }
    /**
     * Dispatches a click by the source id given in the constructor: 1 forgot password, 2 submit
     * sign-in, 3 sign-up. mViewModel is read once into a local, and a click with no view model
     * does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onForgotPassword();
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


                    viewModel.onSignUpClick();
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


                    viewModel.onSubmitSignInClick();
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
        flag 2 (0x4L): viewModel.isInputDataValid
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(viewModel.isInputDataValid)? 1.0f : 0.5f
        flag 6 (0x40L): safeUnbox(viewModel.isInputDataValid)? 1.0f : 0.5f
    flag mapping end*/
}
