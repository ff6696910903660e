/*
 * Binds the one-time-code entry screen to its confirmation view model and submit listener. The
 * code field stays in two-way sync with a LiveData string, a frame's visibility follows a LiveData
 * flag, and the info text is formatted from the view model's provided email. Setters and LiveData
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the lock and updates only the views whose masks they hit. The included button
 * binding gets its label, click handler and lifecycle owner here, and it runs at the end of each
 * pass.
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
import com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModel;

public class FragmentOneTimeCodeInputBindingImpl extends FragmentOneTimeCodeInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // View slot 1, the LinearLayout, contains the included button, whose binding fills slot 5
        // of 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"view_uppercase_white_thin_border_button"},
            new int[] {5},
            new int[] {R.layout.view_uppercase_white_thin_border_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only title is id-only here. tvInfo has an expression, so it is mapped by tag into slot
        // 2.
        sViewsWithIds.put(R.id.title, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.garderix.planner.databinding.ViewUppercaseWhiteThinBorderButtonBinding mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener etOneTimeCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Once the first full pass installs the watcher, each edit is copied into
            // viewModel.getTypedCode(). A missing view model or LiveData drops the input.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etOneTimeCode);
            // viewModel.getTypedCode() != null
            boolean viewModelTypedCodeJavaLangObjectNull = false;
            // viewModel
            OneTimeCodeConfirmationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTypedCode()
            MutableLiveData<java.lang.String> viewModelTypedCode = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTypedCode = viewModel.getTypedCode();

                viewModelTypedCodeJavaLangObjectNull = (viewModelTypedCode) != (null);
                if (viewModelTypedCodeJavaLangObjectNull) {

                    // The setValue returns through onFieldChange slot 1 as bit 0x2. The next pass
                    // writes the same text back, which the adapter skips as unchanged.
                    viewModelTypedCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits are 0x1 progress LiveData, 0x2 typed-code LiveData, 0x4 submit listener, 0x8 view model
     * and 0x10 full rebind. The first two pairs are ordered the opposite way from the email
     * screen's binding. -1 marks everything pending until invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentOneTimeCodeInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOneTimeCodeInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots, matching indices 0 and 1 used below. Array slots 3, 6 and 2 become
        // etOneTimeCode, title and tvInfo.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.etOneTimeCode.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.garderix.planner.databinding.ViewUppercaseWhiteThinBorderButtonBinding) bindings[5];
        // Makes the button binding's rebind requests go through this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask tested in executeBindings (0x19, 0x18, 0x1a, 0x14 and
                // 0x10), so assigning it alone rebinds each view.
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
        // The included binding only runs inside this pass, so its pending work counts here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 goes to setOnSubmitCodeClick and 25 to setViewModel. Any other id returns false.
        if (20 == variableId) {
            setOnSubmitCodeClick((android.view.View.OnClickListener) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnSubmitCodeClick(@Nullable android.view.View.OnClickListener OnSubmitCodeClick) {
        this.mOnSubmitCodeClick = OnSubmitCodeClick;
        synchronized(this) {
            // 0x4 meets only mask 0x14, so a new listener only resets the button's click handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in 0x19, 0x18 and 0x1a. A new view model therefore re-registers both LiveData
            // observers and refreshes the progress frame, the info text and the code field.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding's LiveData expressions are observed with the same
        // owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the progress flag and slot 1 the typed code, matching
        // updateLiveDataRegistration below. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsProgressBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTypedCode((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressBarVisible, int fieldId) {
        // Only BR._all marks the slot dirty, and it returns true to schedule a rebind.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypedCode(MutableLiveData<java.lang.String> ViewModelTypedCode, int fieldId) {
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
            // Snapshot and clear in one locked step, so a change arriving while views update sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onSubmitCodeClick = mOnSubmitCodeClick;
        MutableLiveData<java.lang.String> viewModelTypedCode = null;
        com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsProgressBarVisible = null;
        int viewModelIsProgressBarVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTypedCodeJavaLangObjectNullgetValue = null;
        java.lang.String viewModelProvidedEmail = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressBarVisible1 = null;
        boolean viewModelIsProgressBarVisible_ = false;
        java.lang.String tvInfoAndroidStringOneTimeCodeConfirmationInfoTextViewModelProvidedEmail = null;

        // 0x1b is every bit that needs view model data. After only setOnSubmitCodeClick (0x4),
        // nothing here is read.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressBarVisible()
                        viewModelIsProgressBarVisible1 = viewModel.isProgressBarVisible();
                    }
                    // Runs even with a null view model, so an old view model's LiveData stops
                    // driving this screen.
                    updateLiveDataRegistration(0, viewModelIsProgressBarVisible1);


                    if (viewModelIsProgressBarVisible1 != null) {
                        // read viewModel.isProgressBarVisible().getValue()
                        viewModelIsProgressBarVisible = viewModelIsProgressBarVisible1.getValue();
                    }

                    // A null value or missing LiveData becomes false and so View.GONE. True gives
                    // View.VISIBLE.
                    viewModelIsProgressBarVisible_ = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressBarVisible);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsProgressBarVisible_) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isProgressBarVisible() ? View.VISIBLE : View.GONE
                    viewModelIsProgressBarVisibleViewVISIBLEViewGONE = ((viewModelIsProgressBarVisible_) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // getProvidedEmail is a plain call, not LiveData. The info text therefore refreshes
            // only on a new view model or a full rebind (mask 0x18), never on a LiveData change.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel::getProvidedEmail
                        viewModelProvidedEmail = viewModel.getProvidedEmail();
                    }


                    // read String.format(tvInfo.getResources().getString(R.string.one_time_code_confirmation_info_text), ViewModel.getProvidedEmail())
                    tvInfoAndroidStringOneTimeCodeConfirmationInfoTextViewModelProvidedEmail = java.lang.String.format(tvInfo.getResources().getString(R.string.one_time_code_confirmation_info_text), viewModelProvidedEmail);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTypedCode()
                        viewModelTypedCode = viewModel.getTypedCode();
                    }
                    updateLiveDataRegistration(1, viewModelTypedCode);


                    if (viewModelTypedCode != null) {
                        // read viewModel.getTypedCode().getValue()
                        viewModelTypedCodeJavaLangObjectNullgetValue = viewModelTypedCode.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOneTimeCode, viewModelTypedCodeJavaLangObjectNullgetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Under 0x10 only, so the text watcher and the fixed submit label are set once per
            // full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOneTimeCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOneTimeCodeandroidTextAttrChanged);
            this.mboundView11.setText(getRoot().getResources().getString(R.string.submit));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView11.setClickHandler(onSubmitCodeClick);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView4.setVisibility(viewModelIsProgressBarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, tvInfoAndroidStringOneTimeCodeConfirmationInfoTextViewModelProvidedEmail);
        }
        // Runs the included binding now, so the label and click handler just set take effect in
        // this pass.
        executeBindingsOn(mboundView11);
    }
}
