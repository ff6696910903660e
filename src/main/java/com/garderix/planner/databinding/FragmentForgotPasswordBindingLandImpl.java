/*
 * Binds the landscape forgot-password layout to a ForgotPasswordViewModel. Typing in the email
 * field is copied into emailText, and emailText's value is shown in that field. The button's
 * enabled state and alpha track isInputDataValid. Every trigger (a new view model, a LiveData
 * change, invalidateAll) sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * swaps the bits out under the lock and updates only the views whose masks match. The two buttons'
 * listeners carry source ids 1 and 2 into _internalCallbackOnClick, which calls the view model
 * when one is present.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garderix.planner.R;

public class FragmentForgotPasswordBindingLandImpl extends FragmentForgotPasswordBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids locate views that take part in no expression; the value is the slot in the
        // bindings array, giving title_view index 4 and card_view index 5 as cast in the
        // constructor.
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.card_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The email field, written from emailText by executeBindings and read by
     * mboundView1androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // listeners
    private final View.OnClickListener mCallback186;
    /**
     * Source id 1, set on loginButton; mCallback186 has source id 2 and is set on textViewLink2.
     */
    private final View.OnClickListener mCallback185;
    /**
     * Runs on every edit of the email field and stores the field's text in viewModel.emailText.
     * The edit is discarded when either the view model or emailText is null. It sets no dirty bit
     * itself; a later refresh can only come through the slot 0 LiveData observation.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailText.getValue()
            //         is viewModel.emailText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel viewModel = mViewModel;
            // viewModel.emailText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
            // viewModel.emailText.setValue((java.lang.String) callbackArg_0)
            boolean viewModelEmailTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailText = viewModel.getEmailText();

                viewModelEmailTextJavaLangObjectNull = (viewModelEmailText) != (null);
                if (viewModelEmailTextJavaLangObjectNull) {




                    // getTextString already returned a String, so this cast always succeeds.
                    viewModelEmailText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings scans the view tree into a 6-element array, with indices 4 and 5 taken from the
     * sViewsWithIds entries and the others from bound views.
     */
    public FragmentForgotPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentForgotPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the base class how many fields are observed locally: slot 0 is emailText and
        // slot 1 is isInputDataValid, matching onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[4]
            );
        // Each bound view has its tag reset once mapBindings has located it; mboundView0 is the
        // root LinearLayout and mboundView1 the email input.
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewLink2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback186 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback185 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x8 and schedules a pass.
        // Since 0x8 falls inside 0xf, 0xd and 0xe, the first executeBindings sets every view and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment suffices because 0x8 by itself reaches every block of
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Remains true until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 is the only one handled. Other ids give false so the caller sees it was not
        // applied, and an object of the wrong type throws ClassCastException at the cast.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to both 0xd and 0xe, so both LiveData fields are fetched and registered
            // again for the new view model; the 0x8 listener block is not repeated.
            mDirtyFlags |= 0x4L;
        }
        // Notifies this binding's observers of id 25 before asking for the rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases correspond to the slot numbers passed to updateLiveDataRegistration; a true
        // result flags that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetIsInputDataValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailText, int fieldId) {
        // Bit 0x1 is set only for BR._all; other field ids leave the flags alone and give false.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIsInputDataValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetIsInputDataValid, int fieldId) {
        // Identical handling for isInputDataValid, using bit 0x2.
        if (fieldId == com.garderix.planner.BR._all) {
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
        // Copying and clearing the flags inside one lock means a change during the pass is
        // recorded for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetIsInputDataValid = null;
        float viewModelGetIsInputDataValidViewAlphaFloat0 = 0;
        boolean viewModelGetIsInputDataValid1 = false;
        java.lang.String viewModelEmailTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailText = null;
        java.lang.Boolean viewModelGetIsInputDataValid2 = null;
        // Snapshot of mViewModel used for all reads in this pass, even if setViewModel runs
        // concurrently.
        com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel viewModel = mViewModel;

        // 0xf combines all four trigger bits 0x1, 0x2, 0x4 and 0x8.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8, so the email text is refreshed on an emailText change, a
            // view model change, or a full invalidate. A pure isInputDataValid change (0x2) gives
            // 0x2 & 0xd = 0 and skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailText
                        viewModelEmailText = viewModel.getEmailText();
                    }
                    // Called even with null, which removes the observer from any earlier emailText
                    // so an old LiveData no longer dirties this binding.
                    updateLiveDataRegistration(0, viewModelEmailText);


                    if (viewModelEmailText != null) {
                        // read viewModel.emailText.getValue()
                        viewModelEmailTextGetValue = viewModelEmailText.getValue();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8, so an email-only change (0x1) leaves the button untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInputDataValid()
                        viewModelGetIsInputDataValid = viewModel.isInputDataValid();
                    }
                    updateLiveDataRegistration(1, viewModelGetIsInputDataValid);


                    if (viewModelGetIsInputDataValid != null) {
                        // read viewModel.isInputDataValid().getValue()
                        viewModelGetIsInputDataValid2 = viewModelGetIsInputDataValid.getValue();
                    }


                // read safeUnbox(viewModel.isInputDataValid().getValue())
                viewModelGetIsInputDataValid1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetIsInputDataValid2);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelGetIsInputDataValid1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read safeUnbox(viewModel.isInputDataValid().getValue()) ? 1.0f : 0.5f
                viewModelGetIsInputDataValidViewAlphaFloat0 = ((viewModelGetIsInputDataValid1) ? (1.0f) : (0.5f));
            }
        }
        // Example: a true value gives alpha 1.0 and an enabled button. A false value, a null value
        // or a missing LiveData unbox to false, which gives alpha 0.5 and a disabled button. Here
        // alpha is set before the enabled state.
        if ((dirtyFlags & 0xeL) != 0) {

            // setAlpha is only available from API level 11; below that the button reflects
            // validity through setEnabled alone.
            if (getBuildSdkInt() >= 11) {

                    this.loginButton.setAlpha(viewModelGetIsInputDataValidViewAlphaFloat0);
            }
            this.loginButton.setEnabled(viewModelGetIsInputDataValid1);
        }
        // Only invalidateAll sets 0x8, so listeners and the text watcher are attached on the first
        // pass and on full invalidates, never on ordinary data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.loginButton.setOnClickListener(mCallback185);
            // The before-change and on-change hooks are null; the inverse listener is the only
            // hook, and it feeds edits back to emailText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.textViewLink2.setOnClickListener(mCallback186);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Puts the LiveData value into the field; the value is null when there is no view
            // model or no emailText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Branches on the id given when each listener was built. Id 1 belongs to loginButton and
        // calls onResetPasswordClick, and id 2 belongs to textViewLink2 and calls
        // onBackToLoginClick. Both calls are skipped when no view model is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onResetPasswordClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel viewModel = mViewModel;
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
        flag 0 (0x1L): viewModel.emailText
        flag 1 (0x2L): viewModel.isInputDataValid()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(viewModel.isInputDataValid().getValue()) ? 1.0f : 0.5f
        flag 5 (0x20L): safeUnbox(viewModel.isInputDataValid().getValue()) ? 1.0f : 0.5f
    flag mapping end*/
}
