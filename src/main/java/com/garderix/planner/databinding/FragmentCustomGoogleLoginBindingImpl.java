/*
 * Keeps a Google sign-in layout in step with a CustomGoogleLoginViewModel. TypedEmail is shown in
 * and written back from an EditText, and it is also formatted into a waiting message. pageStatus
 * decides, through BindingAdapters.setVisible, which of four sections is shown and whether the
 * root is shown. An included button layout has its own binding, and this binding forwards
 * invalidation, pending checks, the lifecycle owner and execution to it. Changes set bits in
 * mDirtyFlags (0x1 email, 0x2 status, 0x4 view model, 0x8 full pass); executeBindings clears them
 * under the lock and reruns only the affected blocks. Taps on the included button and on
 * mboundView4 go to the view model through _internalCallbackOnClick.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garderix.planner.R;

/**
 * Implements Listener so mCallback342 (source id 1) and mCallback343 (source id 2) both report
 * back to _internalCallbackOnClick.
 */
public class FragmentCustomGoogleLoginBindingImpl extends FragmentCustomGoogleLoginBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 11 matches the slot count passed to mapBindings. setIncludes records that the view
        // in slot 1 contains view_uppercase_white_thin_border_button, whose binding goes into slot
        // 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"view_uppercase_white_thin_border_button"},
            new int[] {8},
            new int[] {com.garderix.planner.R.layout.view_uppercase_white_thin_border_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // error and title_view carry no expressions but are placed in slots 10 and 9 so they can
        // be passed to the superclass.
        sViewsWithIds.put(R.id.title_view, 9);
        sViewsWithIds.put(R.id.error, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Stays null only if mapBindings finds no included layout; the rest of the class calls it
     * without a null check.
     */
    @Nullable
    private final com.garderix.planner.databinding.ViewUppercaseWhiteThinBorderButtonBinding mboundView11;
    // listeners
    private final android.view.View.OnClickListener mCallback342;
    private final android.view.View.OnClickListener mCallback343;

    public FragmentCustomGoogleLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are 0 to 7 for tagged views, 8 for the included binding, and 9 and 10 for the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCustomGoogleLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed LiveData slots: TypedEmail at 0 and pageStatus at 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.garderix.planner.databinding.ViewUppercaseWhiteThinBorderButtonBinding) bindings[8];
        // Links the included binding to this one as its parent binding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback342 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback343 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Sets 0x8 over the all-ones initial value and schedules the first full pass for this
        // binding and for the included one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // A full invalidation also reaches the included binding, so its own views are refreshed on
        // the next pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here too, even when this
        // binding's flags are zero.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes both LiveData blocks read the new view model's LiveData and register
            // again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on so the included binding observes its LiveData under the
        // same owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is TypedEmail and slot 1 is pageStatus, as registered in executeBindings; a true
        // result schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTypedEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPageStatus((androidx.lifecycle.LiveData<com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTypedEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTypedEmail, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the value-change event, sets bit 0x1; other ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPageStatus(androidx.lifecycle.LiveData<com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus> ViewModelPageStatus, int fieldId) {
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
            // The flags are read and reset under the lock, so a change that lands during the pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTypedEmailGetValue = null;
        boolean viewModelPageStatusERRORGETTINGPOLLTOKENViewModelPageStatusGetValue = false;
        boolean viewModelPageStatusWAITINGFORINPUTViewModelPageStatusGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTypedEmail = null;
        com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel viewModel = mViewModel;
        boolean viewModelPageStatusWAITINGFORRESPONSEViewModelPageStatusGetValue = false;
        boolean viewModelPageStatusWAITINGFORWEBAPPVALIDATIONViewModelPageStatusGetValue = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus> viewModelPageStatus = null;
        com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus viewModelPageStatusGetValue = null;
        java.lang.String viewModelTypedEmailGetValueMboundViewMboundView6AndroidStringMsgCustomLoginWaitingForWebAppValidation = null;
        boolean viewModelPageStatusGONEViewModelPageStatusGetValue = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers an email change, a new view model and a full pass; both the EditText
            // and the waiting message depend on the email.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.TypedEmail
                    viewModelTypedEmail = viewModel.getTypedEmail();
                }
                // Moves the slot-0 observer to the current TypedEmail LiveData, or drops it when
                // the view model is null.
                updateLiveDataRegistration(0, viewModelTypedEmail);


                if (viewModelTypedEmail != null) {
                    // read viewModel.TypedEmail.getValue()
                    viewModelTypedEmailGetValue = viewModelTypedEmail.getValue();
                }

            // read mboundView6.Resources.getString(R.string.msgCustomLoginWaitingForWebAppValidation)
            viewModelTypedEmailGetValueMboundViewMboundView6AndroidStringMsgCustomLoginWaitingForWebAppValidation = mboundView6.getResources().getString(R.string.msgCustomLoginWaitingForWebAppValidation);

                // read String.format(mboundView6.Resources.getString(R.string.msgCustomLoginWaitingForWebAppValidation), viewModel.TypedEmail.getValue())
                viewModelTypedEmailGetValueMboundViewMboundView6AndroidStringMsgCustomLoginWaitingForWebAppValidation = String.format(viewModelTypedEmailGetValueMboundViewMboundView6AndroidStringMsgCustomLoginWaitingForWebAppValidation, viewModelTypedEmailGetValue);
            }
        }
        // This block stands apart from the email block and reruns the visibility tests on a status
        // change, a new view model or a full pass.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pageStatus
                    viewModelPageStatus = viewModel.getPageStatus();
                }
                // Moves the slot-1 observer to the current pageStatus LiveData, or drops it when
                // the view model is null.
                updateLiveDataRegistration(1, viewModelPageStatus);


                // When the view model, the LiveData or its value is null, every comparison below
                // is false, and so the negated GONE test is true.
                if (viewModelPageStatus != null) {
                    // read viewModel.pageStatus.getValue()
                    viewModelPageStatusGetValue = viewModelPageStatus.getValue();
                }


                // read viewModel.pageStatus.getValue() == com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.ERROR_GETTING_POLL_TOKEN
                viewModelPageStatusERRORGETTINGPOLLTOKENViewModelPageStatusGetValue = (viewModelPageStatusGetValue) == (com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.ERROR_GETTING_POLL_TOKEN);
                // read viewModel.pageStatus.getValue() == com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.WAITING_FOR_INPUT
                viewModelPageStatusWAITINGFORINPUTViewModelPageStatusGetValue = (viewModelPageStatusGetValue) == (com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.WAITING_FOR_INPUT);
                // read viewModel.pageStatus.getValue() == com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.WAITING_FOR_WEB_APP_VALIDATION
                viewModelPageStatusWAITINGFORWEBAPPVALIDATIONViewModelPageStatusGetValue = (viewModelPageStatusGetValue) == (com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.WAITING_FOR_WEB_APP_VALIDATION);
                // read viewModel.pageStatus.getValue() == com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.WAITING_FOR_RESPONSE
                viewModelPageStatusWAITINGFORRESPONSEViewModelPageStatusGetValue = (viewModelPageStatusGetValue) == (com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.WAITING_FOR_RESPONSE);

                // read viewModel.pageStatus.getValue() == com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.GONE
                viewModelPageStatusGONEViewModelPageStatusGetValue = (viewModelPageStatusGetValue) == (com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.GONE);

                // read !(viewModel.pageStatus.getValue() == com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel.PageStatus.GONE)
                viewModelPageStatusGONEViewModelPageStatusGetValue = !(viewModelPageStatusGONEViewModelPageStatusGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Each view gets true only when the status matches its value; the root gets the
            // negated GONE test. For example, WAITING_FOR_RESPONSE passes true for mboundView0 and
            // mboundView3 and false for mboundView1, mboundView5 and mboundView7. A null status
            // passes true for the root and false for all four sections.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, viewModelPageStatusGONEViewModelPageStatusGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, viewModelPageStatusWAITINGFORINPUTViewModelPageStatusGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView3, viewModelPageStatusWAITINGFORRESPONSEViewModelPageStatusGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, viewModelPageStatusWAITINGFORWEBAPPVALIDATIONViewModelPageStatusGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView7, viewModelPageStatusERRORGETTINGPOLLTOKENViewModelPageStatusGetValue);
        }
        // Click handlers, the button text and the text watcher are set only on a full pass, not on
        // each value change.
        if ((dirtyFlags & 0x8L) != 0) {

            // The included button gets mCallback342 and the submit string through the child
            // binding's setters, which mark that binding dirty.
            this.mboundView11.setClickHandler(mCallback342);
            this.mboundView11.setText(getRoot().getResources().getString(R.string.submit));
            // The watcher's after-change hook is the inverse listener, so each edit in mboundView2
            // is written back to TypedEmail.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            // A tap on mboundView4 goes through mCallback343 and arrives as source id 2.
            this.mboundView4.setOnClickListener(mCallback343);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // An edit round-trips through setValue, onFieldChange and setText;
            // TextViewBindingAdapter.setText skips text the field already shows, which ends the
            // loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTypedEmailGetValue);
            // The waiting message is the msgCustomLoginWaitingForWebAppValidation string formatted
            // with the typed email; a null email is passed to String.format as null. The message
            // is rebuilt only under mask 0xd, so a change of status alone leaves it as it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelTypedEmailGetValueMboundViewMboundView6AndroidStringMsgCustomLoginWaitingForWebAppValidation);
        }
        // Runs the included binding's pending work in this same pass, after its setters above, so
        // the button's handler and text appear without waiting for a separate rebind.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback342 on the included button and source id 2 from
        // mCallback343 on mboundView4.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is copied to a local first so the check and the call see one object;
                // if there is no view model, the submit tap is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSubmitClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // As in case 1, a null view model means the tap on mboundView4 is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEmailDidntArriveClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in mboundView2. It stores the text as a String in
        // viewModel.TypedEmail, and the slot-0 observer then sets bit 0x1, which refreshes both
        // the field and the waiting message.
        @Override
        public void onChange() {
            // Inverse of viewModel.TypedEmail.getValue()
            //         is viewModel.TypedEmail.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.TypedEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTypedEmail = null;
            // viewModel.TypedEmail != null
            boolean viewModelTypedEmailJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTypedEmail = viewModel.getTypedEmail();

                // When TypedEmail is null, the edit is not stored and the field keeps its text
                // without updating the view model.
                viewModelTypedEmailJavaLangObjectNull = (viewModelTypedEmail) != (null);
                if (viewModelTypedEmailJavaLangObjectNull) {




                    viewModelTypedEmail.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
