/*
 * Binds the one-time-code email screen to its view model and send-click listener. The email field
 * stays in two-way sync with a LiveData string, and a frame's visibility follows a LiveData flag.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose masks they hit. The included button binding gets its text, click handler and
 * lifecycle owner from here, and it runs at the end of each pass.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.garderix.planner.R;
import com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModel;

public class FragmentOneTimeCodeEmailBindingImpl extends FragmentOneTimeCodeEmailBinding {

    /**
     * The included button layout sits inside view slot 1, and its binding fills slot 4 of the
     * 7-slot array given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * title and tv_info carry no binding expressions, so they are found by id and placed in slots
     * 5 and 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"view_uppercase_white_thin_border_button"},
            new int[] {4},
            new int[] {R.layout.view_uppercase_white_thin_border_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tv_info, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.garderix.planner.databinding.ViewUppercaseWhiteThinBorderButtonBinding mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener etEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Fires on each text change once the first full pass has installed the watcher, and
            // pushes the text into viewModel.getTypedEmail(). With no view model or no LiveData,
            // the input is dropped.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etEmail);
            // viewModel
            OneTimeCodeEmailViewModel viewModel = mViewModel;
            // viewModel.getTypedEmail() != null
            boolean viewModelTypedEmailJavaLangObjectNull = false;
            // viewModel.getTypedEmail()
            MutableLiveData<java.lang.String> viewModelTypedEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTypedEmail = viewModel.getTypedEmail();

                viewModelTypedEmailJavaLangObjectNull = (viewModelTypedEmail) != (null);
                if (viewModelTypedEmailJavaLangObjectNull) {

                    // This setValue comes back through onFieldChange slot 0 as bit 0x1, and the
                    // next pass writes the same text to etEmail. TextViewBindingAdapter.setText
                    // skips unchanged text, so the echo does not loop.
                    viewModelTypedEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits are 0x1 email LiveData, 0x2 progress LiveData, 0x4 view model, 0x8 click listener and
     * 0x10 full rebind. Starting at -1 sets every bit until the constructor's invalidateAll
     * narrows them to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentOneTimeCodeEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOneTimeCodeEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData slots, matching indices 0 and 1 in updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[2]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.etEmail.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.garderix.planner.databinding.ViewUppercaseWhiteThinBorderButtonBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        // The layout tags were cleared just above, and here the binding itself is recorded on the
        // root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x10 is in every mask executeBindings tests, so this one bit
                // rebinds each view.
                mDirtyFlags = 0x10L;
        }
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
        // The included binding only runs inside this binding's pass, so its pending work counts
        // here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 goes to setViewModel and 18 to setOnSendEmailClick. Any other id returns false,
        // meaning this layout has no such variable.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModel) variable);
        }
        else if (18 == variableId) {
            setOnSendEmailClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 hits masks 0x15 and 0x16. A new view model therefore moves both LiveData
            // observers and refreshes the text and progress frame, but not the click handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setOnSendEmailClick(@Nullable android.view.View.OnClickListener OnSendEmailClick) {
        this.mOnSendEmailClick = OnSendEmailClick;
        synchronized(this) {
            // 0x8 meets only mask 0x18, so only the button's click handler is reset.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding's LiveData expressions are observed too.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the typed email and slot 1 the progress flag, matching
        // updateLiveDataRegistration below. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTypedEmail((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsProgressBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTypedEmail(MutableLiveData<java.lang.String> ViewModelTypedEmail, int fieldId) {
        // Only BR._all marks the slot dirty, and it returns true so a rebind is scheduled.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressBarVisible, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing in one locked step means a change arriving mid-pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTypedEmailJavaLangObjectNullgetValue = null;
        com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.String> viewModelTypedEmail = null;
        boolean viewModelIsProgressBarVisible = false;
        android.view.View.OnClickListener onSendEmailClick = mOnSendEmailClick;
        int viewModelIsProgressBarVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressBarVisible1 = null;
        java.lang.Boolean viewModelIsProgressBarVisibleJavaLangObjectNull1 = null;

        // 0x17 holds every bit that needs a view model read. After only setOnSendEmailClick (0x8),
        // this whole block is skipped.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTypedEmail()
                        viewModelTypedEmail = viewModel.getTypedEmail();
                    }
                    // Runs with null too, so the observer on a replaced view model's LiveData is
                    // dropped.
                    updateLiveDataRegistration(0, viewModelTypedEmail);


                    if (viewModelTypedEmail != null) {
                        // read viewModel.getTypedEmail().getValue()
                        viewModelTypedEmailJavaLangObjectNullgetValue = viewModelTypedEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressBarVisible()
                        viewModelIsProgressBarVisible1 = viewModel.isProgressBarVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsProgressBarVisible1);


                    if (viewModelIsProgressBarVisible1 != null) {
                        // read viewModel.isProgressBarVisible().getValue()
                        viewModelIsProgressBarVisibleJavaLangObjectNull1 = viewModelIsProgressBarVisible1.getValue();
                    }

                    // safeUnbox maps a missing LiveData or a null value to false. True gives
                    // View.VISIBLE, and false or null gives View.GONE.
                    viewModelIsProgressBarVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressBarVisibleJavaLangObjectNull1);
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewModelIsProgressBarVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isProgressBarVisible() ? View.VISIBLE : View.GONE
                    viewModelIsProgressBarVisibleViewVISIBLEViewGONE = ((viewModelIsProgressBarVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelTypedEmailJavaLangObjectNullgetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only under 0x10, so the text watcher and the fixed button label are set once per
            // full rebind, not on each LiveData change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            this.mboundView11.setText(getRoot().getResources().getString(R.string.one_time_code_email_action_button_text));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView11.setClickHandler(onSendEmailClick);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView3.setVisibility(viewModelIsProgressBarVisibleViewVISIBLEViewGONE);
        }
        // Runs the included binding now, so the text and click handler just set take effect in
        // this same pass.
        executeBindingsOn(mboundView11);
    }
}
