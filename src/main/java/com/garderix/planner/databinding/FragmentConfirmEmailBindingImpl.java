/*
 * Binds the confirm-email layout to a ConfirmEmailViewModel. It formats the view model's email
 * text into the we_sent_email string shown in mboundView1, and it sends clicks on the button and
 * the link text to onResendClick and onBackToLoginClick. No LiveData is observed, so
 * executeBindings has work only after invalidateAll or setViewModel, and two dirty bits choose
 * which views to refresh.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentConfirmEmailBindingImpl extends FragmentConfirmEmailBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The title and card views get slots 4 and 5 by id, after the bound slots 0 to 3, which makes
     * the six-slot array built by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.card_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback345;
    /**
     * The source id, not the field number, picks the click branch: 344 carries 1 (button, resend)
     * and 345 carries 2 (link, back to login).
     */
    private final android.view.View.OnClickListener mCallback344;

    public FragmentConfirmEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, and onFieldChange therefore
        // returns false for every input.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[4]
            );
        this.button.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewLink2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback345 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback344 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // The starting value is replaced by bit 0x2 alone, which matches both masks, so the first
        // pass attaches the listeners and builds the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 matches only the 0x3 mask, so a new view model rebuilds the text but leaves
            // the listeners as they are; those read mViewModel on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String androidStringWeSentEmailViewModelEmailTextGetResourcesGetString = null;
        java.lang.String viewModelEmailText = null;
        com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModel viewModel = mViewModel;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // emailText is read once per pass, so a later change inside the view model appears only
        // after setViewModel or invalidateAll. With no view model, getString still runs with a
        // null argument.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailText
                    viewModelEmailText = viewModel.getEmailText();
                }


                // read @string/we_sent_email
                androidStringWeSentEmailViewModelEmailTextGetResourcesGetString = mboundView1.getResources().getString(R.string.we_sent_email, viewModelEmailText);
        }
        // Listeners are attached only on an invalidate-all pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(mCallback344);
            this.textViewLink2.setOnClickListener(mCallback345);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidStringWeSentEmailViewModelEmailTextGetResourcesGetString);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Each case copies mViewModel into a local before the null check, so the check and the
            // call use the same instance; with no view model the click is ignored.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onResendClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModel viewModel = mViewModel;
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
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
