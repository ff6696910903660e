/*
 * Binds a landscape create-account form to a CreateAccountViewModel. The name, surname, email and
 * password fields are two-way bound to the view model's MutableLiveData strings. The
 * create-account button's enabled state and alpha follow isInputDataValid, and two clicks are
 * forwarded to the view model. Every change source (setViewModel, onFieldChange, invalidateAll)
 * only ORs bits into mDirtyFlags and asks for a rebind. executeBindings later takes a snapshot of
 * those bits, clears them and refreshes only the views whose masks match. User edits flow back
 * through the four InverseBindingListener fields, and clicks arrive in _internalCallbackOnClick
 * keyed by source id.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentCreateAccountBindingLandImpl extends FragmentCreateAccountBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to their slot in the bindings array:
        // title_view goes to slot 7 and card_view to slot 8. The private constructor casts those
        // slots back out.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 7);
        sViewsWithIds.put(R.id.card_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView3 hold the name, surname and email text, and mboundView4 holds the
     * password; each is paired with one InverseBindingListener below.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback223;
    /**
     * mCallback223 carries source id 1 (create-account button) and mCallback224 carries source id
     * 2 (log-in text); both report back through _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback224;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the name field's text watcher after each edit; mViewModel is read at call
        // time, not captured.
        @Override
        public void onChange() {
            // Inverse of viewModel.getNameText().getValue()
            //         is viewModel.getNameText().setValue((java.lang.String) callbackArg_0)
            java.lang.String nameTextVal = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
            // viewModel.getNameText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameText = null;

            // With no view model or no name LiveData yet, the typed text is not stored anywhere.
            if (viewModel != null) {
                viewModelNameText = viewModel.getNameText();

                if (viewModelNameText != null) {

                    // A new value can reach onFieldChange with local id 3, which sets flag 0x8 and
                    // schedules a rebind of the name field.
                    viewModelNameText.setValue(((java.lang.String) nameTextVal));
                }
            }
        }
    };
    /**
     * Same pattern for the surname field (mboundView2), writing into getSurnameText; its observer
     * is local id 2, flag 0x4.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSurnameText().getValue()
            //         is viewModel.getSurnameText().setValue((java.lang.String) callbackArg_0)
            java.lang.String surnameTextVal = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
            // viewModel.getSurnameText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModel2SurnameText = null;

            if (viewModel != null) {
                viewModel2SurnameText = viewModel.getSurnameText();

                if (viewModel2SurnameText != null) {

                    viewModel2SurnameText.setValue(((java.lang.String) surnameTextVal));
                }
            }
        }
    };
    /**
     * Same pattern for the email field (mboundView3), writing into getEmailText; its observer is
     * local id 0, flag 0x1.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmailText().getValue()
            //         is viewModel.getEmailText().setValue((java.lang.String) callbackArg_0)
            java.lang.String emailTextVal = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
            // viewModel.getEmailText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModel3EmailText = null;

            if (viewModel != null) {
                viewModel3EmailText = viewModel.getEmailText();

                if (viewModel3EmailText != null) {

                    viewModel3EmailText.setValue(((java.lang.String) emailTextVal));
                }
            }
        }
    };
    /**
     * Same pattern for the password field (mboundView4), writing into getPasswordText; its
     * observer is local id 1, flag 0x2.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPasswordText().getValue()
            //         is viewModel.getPasswordText().setValue((java.lang.String) callbackArg_0)
            java.lang.String passwordTextVal = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // viewModel
            com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
            // viewModel.getPasswordText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModel4PasswordText = null;

            if (viewModel != null) {
                viewModel4PasswordText = viewModel.getPasswordText();

                if (viewModel4PasswordText != null) {

                    viewModel4PasswordText.setValue(((java.lang.String) passwordTextVal));
                }
            }
        }
    };

    /**
     * Reached through onFieldChange case 0. fieldId 0 means the LiveData value itself changed: the
     * method marks bit 0x1 and returns true so a rebind follows. Any other fieldId leaves the
     * flags alone and returns false.
     */
    private boolean onChangeViewModelEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailText, int fieldId) {
        if (fieldId == 0) {
            // The lock matches the one in executeBindings, so a bit set here is not lost while a
            // pass is taking its snapshot and clearing the flags.
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as above for the password LiveData (local id 1), marking bit 0x2.
     */
    private boolean onChangeViewModelPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Surname LiveData (local id 2), marking bit 0x4.
     */
    private boolean onChangeViewModelGetSurnameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSurnameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Name LiveData (local id 3), marking bit 0x8.
     */
    private boolean onChangeViewModelGetNameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Validity LiveData (local id 4), marking bit 0x10, which the 0x70 mask uses to refresh the
     * button.
     */
    private boolean onChangeViewModelGetIsInputDataValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsInputDataValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * mapBindings walks root's view tree and fills a 9-slot array. Slots 0-4 are the form views, 5
     * is the button and 6 is the log-in text; 7 and 8 come from sViewsWithIds.
     */
    public FragmentCreateAccountBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCreateAccountBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields; ids 0 to 4 are the ones used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[7]
            );
        // Clears the view tags that mapBindings used to find these views.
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
        // Stores this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback223 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback224 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass, which attaches listeners and reads whatever view model is set
        // by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 is part of every mask in executeBindings.
                // For example, 0x40 & 0x61 is nonzero, so one bit forces a full refresh. That bit
                // is also the only one that attaches listeners and watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the all-ones starting value and 0x40 from
     * invalidateAll.
     */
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
        // 25 is the id of the viewModel variable, the same value passed to notifyPropertyChanged;
        // any other id returns false and is ignored.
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
        // The field is written before the flag is set, so a pass triggered by the flag sees the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is inside 0x61, 0x62, 0x64, 0x68 and 0x70, so a new view model re-reads all
            // five LiveData and moves every observer. It is not 0x40, so listeners are not
            // attached again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls: 0 email, 1 password, 2 surname, 3
        // name, 4 isInputDataValid; unknown ids return false.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; changes arriving during this pass set fresh
        // bits and cause another pass instead of being erased at the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
        java.lang.String viewModelEmailTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsInputDataValid = null;
        java.lang.String viewModelNameTextGetValue = null;
        boolean javaLangObjectNullViewModelIsInputDataValid = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSurnameText = null;
        java.lang.String viewModelSurnameTextGetValue = null;
        java.lang.String viewModelPasswordTextGetValue = null;
        com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
        float viewModelIsInputDataValidCreateAccountButtonAndroidAttrAlphaFloat1Float05 = 0f;
        java.lang.Boolean viewModelIsInputDataValidGetValue = null;

        // 0x7f covers bits 0 to 6, every input flag; bits 7 and 8 are only set later on the local
        // copy.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is email 0x1 + viewModel 0x20 + setup 0x40. For example, after setViewModel the
            // flags are 0x20, which matches, so email is re-read.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailText
                        viewModelEmailText = viewModel.getEmailText();
                    }
                    // Points observer slot 0 at the current email LiveData, or drops it when null,
                    // so later value changes come back as onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelEmailText);


                    // With no view model or LiveData the value stays null, and setText below is
                    // called with null for the email field.
                    if (viewModelEmailText != null) {
                        // read viewModel.emailText.getValue()
                        viewModelEmailTextGetValue = viewModelEmailText.getValue();
                    }
            }
            // 0x62 is password 0x2 + 0x20 + 0x40.
            if ((dirtyFlags & 0x62L) != 0) {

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
            // 0x64 is surname 0x4 + 0x20 + 0x40.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.surnameText
                        viewModelSurnameText = viewModel.getSurnameText();
                    }
                    updateLiveDataRegistration(2, viewModelSurnameText);


                    if (viewModelSurnameText != null) {
                        // read viewModel.surnameText.getValue()
                        viewModelSurnameTextGetValue = viewModelSurnameText.getValue();
                    }
            }
            // 0x68 is name 0x8 + 0x20 + 0x40.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameText
                        viewModelNameText = viewModel.getNameText();
                    }
                    updateLiveDataRegistration(3, viewModelNameText);


                    if (viewModelNameText != null) {
                        // read viewModel.nameText.getValue()
                        viewModelNameTextGetValue = viewModelNameText.getValue();
                    }
            }
            // 0x70 is validity 0x10 + 0x20 + 0x40; the same mask gates the button update below, so
            // the value computed here is always the one applied.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInputDataValid
                        viewModelIsInputDataValid = viewModel.isInputDataValid();
                    }
                    updateLiveDataRegistration(4, viewModelIsInputDataValid);


                    if (viewModelIsInputDataValid != null) {
                        // read viewModel.isInputDataValid.getValue()
                        viewModelIsInputDataValidGetValue = viewModelIsInputDataValid.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue())
                    javaLangObjectNullViewModelIsInputDataValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInputDataValidGetValue);
                if((dirtyFlags & 0x70L) != 0) {
                    // Records in the local copy which branch applies: 0x100 for true, 0x80 for
                    // false. For example, a null value gives false, which sets 0x80 and gives
                    // alpha 0.5.
                    if(javaLangObjectNullViewModelIsInputDataValid) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) ? 1.0f : 0.5f
                    viewModelIsInputDataValidCreateAccountButtonAndroidAttrAlphaFloat1Float05 = ((javaLangObjectNullViewModelIsInputDataValid) ? (1.0f) : (0.5f));
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // View.setAlpha only exists from API level 11, so older builds get the enabled state
            // without the dimming.
            if (getBuildSdkInt() >= 11) {

                this.createAccountButton.setAlpha(viewModelIsInputDataValidCreateAccountButtonAndroidAttrAlphaFloat1Float05);
            }
            this.createAccountButton.setEnabled(javaLangObjectNullViewModelIsInputDataValid);
        }
        // Only invalidateAll sets 0x40, so the click listeners and text watchers are installed
        // once at setup and survive view-model swaps.
        if ((dirtyFlags & 0x40L) != 0) {

            this.createAccountButton.setOnClickListener(mCallback223);
            // Only the after-change slot gets a listener, and that listener pushes each edit into
            // the matching LiveData through the onChange handlers above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            this.textViewLogIn.setOnClickListener(mCallback224);
        }
        // Uses the same 0x68 mask as the read above, so the name field only receives a value that
        // this pass actually read.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelNameTextGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSurnameTextGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEmailTextGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPasswordTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when the OnClickListener was built: 1 sends onSignUpClick and 2
        // sends onLogInClick. Clicks while mViewModel is null do nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Reads mViewModel at click time, so the current view model receives the click
                // even after a swap.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSignUpClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Flag 6 has no expression because it is the setup flag set by invalidateAll.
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
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) is false
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputDataValid.getValue()) is true
    flag mapping end*/
}
