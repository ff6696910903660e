/*
 * Connects the forgot-password layout to a ForgotPasswordViewModel in both directions: the email
 * field shows the view model's emailText LiveData and writes edits back into it, while the
 * button's enabled state and alpha follow isInputDataValid. Setting the view model, a LiveData
 * change or invalidateAll each raise a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and refreshes only the views whose masks they
 * hit. Two click listeners built with source ids 1 and 2 funnel into _internalCallbackOnClick,
 * which forwards to the view model only while one is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garderix.planner.R;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions are found by id, and the numbers are their slots in
        // the bindings array: title_view lands at index 4 and card_view at 5, matching the casts
        // in the constructor.
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.card_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The email input; executeBindings pushes emailText into it and
     * mboundView1androidTextAttrChanged reads it back.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // listeners
    private final View.OnClickListener mCallback195;
    /**
     * Listener for source id 1, attached to loginButton; mCallback195 carries source id 2 and is
     * attached to textViewLink2.
     */
    private final View.OnClickListener mCallback194;
    /**
     * Inverse binding for the email field: on each text change it copies the current text into
     * viewModel.emailText. If the view model or its emailText is null the edit is dropped. Nothing
     * here raises a dirty flag directly; any refresh comes from the LiveData observation
     * registered as slot 0.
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




                    // getTextString has already turned the view's text into a String, so the cast
                    // cannot fail.
                    viewModelEmailText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root and fills a 6-slot array, with slots 4 and 5 taken from the
     * sViewsWithIds ids and the rest from the bound views.
     */
    public FragmentForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 for emailText and slot 1 for
        // isInputDataValid, the same ids used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[4]
            );
        // Each bound view has its tag cleared once mapBindings has located it; mboundView0 is the
        // root LinearLayout and mboundView1 the email field.
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewLink2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback195 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback194 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial mDirtyFlags with 0x8 and schedules the first pass. Because
        // 0x8 hits the 0xf, 0xd and 0xe masks, the first executeBindings fills every view and
        // installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects every block in
                // executeBindings, so older bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted. Any other id returns false so the caller knows it was
        // not applied, and a value of the wrong type fails the cast with ClassCastException.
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
            // Bit 0x4 is in both 0xd and 0xe, so a new view model re-reads and re-registers both
            // LiveData fields; the listener block keyed on 0x8 is not rerun.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that id 25 changed before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; returning
        // true marks the binding as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetIsInputDataValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailText, int fieldId) {
        // Only BR._all marks bit 0x1; any other field id is ignored and returns false.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIsInputDataValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetIsInputDataValid, int fieldId) {
        // Same rule for isInputDataValid, marking bit 0x2.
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
        // Takes and clears the flags in one locked step, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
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
        // mViewModel is read once, and every read below uses this snapshot even if setViewModel
        // runs meanwhile.
        com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel viewModel = mViewModel;

        // 0xf is the union of the four input bits 0x1, 0x2, 0x4 and 0x8.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8, so the email text is reloaded when emailText fires, when the
            // view model changes, or on a full invalidate. A change to isInputDataValid alone
            // (0x2) skips this block, since 0x2 & 0xd is 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailText
                        viewModelEmailText = viewModel.getEmailText();
                    }
                    // Registers even when the value is null, which drops the observer on any
                    // previous emailText so stale LiveData no longer marks this binding dirty.
                    updateLiveDataRegistration(0, viewModelEmailText);


                    if (viewModelEmailText != null) {
                        // read viewModel.emailText.getValue()
                        viewModelEmailTextGetValue = viewModelEmailText.getValue();
                    }
            }
            // 0xe = 0x2 | 0x4 | 0x8; an email change alone (0x1) does not recompute the button
            // state.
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
        // Worked case: if isInputDataValid holds true, the button is enabled at alpha 1.0. A false
        // value, a null value or a null LiveData all unbox to false, which gives a disabled button
        // at alpha 0.5.
        if ((dirtyFlags & 0xeL) != 0) {

            this.loginButton.setEnabled(viewModelGetIsInputDataValid1);
            // View.setAlpha exists from API level 11, so older builds show the state only through
            // setEnabled.
            if (getBuildSdkInt() >= 11) {

                    this.loginButton.setAlpha(viewModelGetIsInputDataValidViewAlphaFloat0);
            }
        }
        // Bit 0x8 is set only by invalidateAll, so the click listeners and text watcher are
        // installed on the first pass and on later full invalidates, not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.loginButton.setOnClickListener(mCallback194);
            // Installs a watcher whose only active hook is the inverse listener, which pushes
            // edits back into emailText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.textViewLink2.setOnClickListener(mCallback195);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Writes the LiveData value into the field; with no view model or no emailText the
            // value passed is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by the source id given to the listener constructors. Id 1 comes from loginButton
        // and calls onResetPasswordClick, and id 2 comes from textViewLink2 and calls
        // onBackToLoginClick. With no view model set, the click is ignored.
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
