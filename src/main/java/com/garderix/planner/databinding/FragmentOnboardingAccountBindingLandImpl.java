/*
 * Binds the landscape onboarding account layout to a LoginViewModel. Four LiveData<Boolean> values
 * set the visibility of five container views, and two containers pass clicks to the view model's
 * sign-in handlers. setViewModel, invalidateAll and the onChange methods record each change as
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the instance lock. It re-reads only the LiveData whose own bit or the view model bit is set,
 * re-registers observers for them and writes the resulting visibilities. Click handlers read
 * mViewModel when the click happens, not when the views are bound.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class FragmentOnboardingAccountBindingLandImpl extends FragmentOnboardingAccountBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the two views the base binding exposes as fields to their slots in the
     * bindings array: 6 for the title and 7 for the account summary. The constructor casts exactly
     * those two slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.asv_account, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    /**
     * Both listeners are created once, in the constructor. Their ids 1 and 2 are the sourceId
     * values _internalCallbackOnClick switches on, so id 1 reaches onGoogleSignInClick and id 2
     * reaches onEmailSignInClick.
     */
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;

    public FragmentOnboardingAccountBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 8 views into an array indexed by binding slot before the private
        // constructor casts them. Slots 0 to 5 are the bound containers, and slots 6 and 7 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingAccountBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding tracks. It matches the local field
        // ids 0 to 3 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.garderix.planner.customui.other.AccountSummaryView) bindings[7]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings located the view by. The same is done for slots 1
        // to 5.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        // Must run after both callbacks exist, because the first pass has bit 0x20 set. That pass
        // attaches mCallback7 and mCallback8 and evaluates all four visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x20 falls inside every mask
                // executeBindings tests (0x31, 0x32, 0x34, 0x38 and 0x20 itself), so every
                // visibility and both listeners are refreshed. When called from the constructor,
                // it also replaces the all-ones start value of mDirtyFlags, since field
                // initializers run before the constructor body.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left since the last executeBindings, which resets the field to 0, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only variable id this binding accepts; any other id changes nothing and
        // returns false. A value of the wrong type makes the cast throw ClassCastException. Null
        // is accepted and ends up hiding the progress, account and connect-button containers.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.login.handler.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.login.handler.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four visibility masks, so a new view model makes executeBindings
            // re-read and re-register all four LiveData. It does not re-attach the click
            // listeners, which only bit 0x20 does.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // progress, 1 account info, 2 connect button, 3 connect page. Any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAccountInfoVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsConnectAccountButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsConnectPageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        // A LiveData update arrives with BR._all. Setting bit 0x1 makes only the 0x31 block run,
        // so the next pass updates only mboundView5. Returning true tells the base class to
        // schedule that rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccountInfoVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAccountInfoVisible, int fieldId) {
        // Bit 0x2 limits the next pass to the account info block and mboundView4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsConnectAccountButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsConnectAccountButtonVisible, int fieldId) {
        // Bit 0x4 limits the next pass to the connect button block, which updates both mboundView2
        // and mboundView3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsConnectPageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsConnectPageVisible, int fieldId) {
        // Bit 0x8 limits the next pass to the connect page block and mboundView1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits in mDirtyFlags and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every result starts at 0 or null. Each one is written to a view only under the same mask
        // that computed it, so these defaults never reach a view.
        int viewModelIsProgressVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        int isConnectPageVisibleViewGONEViewVISIBLE1 = 0;
        boolean viewModelIsConnectPageVisibleGetValue = false;
        int isConnectAccountButtonVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsConnectAccountButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAccountInfoVisible = null;
        com.garderix.planner.screens.login.handler.LoginViewModel viewModel = mViewModel;
        int viewModelAccountInfoVisibleViewVISIBLEViewGONE1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsConnectPageVisible = null;
        java.lang.Boolean viewModelIsProgressVisibleGetValue = null;
        int viewModelIsProgressVisibleViewVISIBLEViewGONE1 = 0;
        java.lang.Boolean viewModelIsConnectAccountButtonVisibleGetValue = null;
        java.lang.Boolean viewModelAccountInfoVisibleGetValue = null;
        int isConnectPageVisibleViewGONEViewVISIBLE2 = 0;
        boolean viewModelIsProgressVisibleGetValue1 = false;
        boolean viewModelIsConnectAccountButtonVisibleGetValue1 = false;
        boolean viewModelAccountInfoVisibleGetValue1 = false;
        java.lang.Boolean viewModelIsConnectPageVisibleGetValue1 = null;
        int viewModelAccountInfoVisibleViewVISIBLEViewGONE = 0;
        int isConnectAccountButtonVisibleViewVISIBLEViewGONE1 = 0;

        // 0x3f covers bits 0 to 5, which are all the source bits. The branch bits from 0x40 upward
        // are set only inside this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines the progress LiveData bit, the view model bit and the full-invalidate
            // bit. Any of them means the LiveData object itself may have been replaced, so it is
            // fetched again.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isProgressVisible
                        viewModelIsProgressVisible = viewModel.isProgressVisible();
                    }
                    // Runs even when the LiveData is null, so slot 0 stops observing a previous
                    // view model's LiveData. With a non-null value, its updates are routed to
                    // onFieldChange as slot 0.
                    updateLiveDataRegistration(0, viewModelIsProgressVisible);


                    // Example: with no view model, viewModelIsProgressVisible stays null and
                    // getValue is skipped. safeUnbox(null) then gives false, so mboundView5
                    // receives View.GONE.
                    if (viewModelIsProgressVisible != null) {
                        // read viewModel.isProgressVisible.getValue()
                        viewModelIsProgressVisibleGetValue = viewModelIsProgressVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible.getValue())
                    viewModelIsProgressVisibleGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressVisibleGetValue);

                // Records in the local copy of the flags which branch was taken: 0x2000 for true
                // and 0x1000 for false, as listed in the mapping at the end of the file.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsProgressVisibleGetValue1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsProgressVisibleViewVISIBLEViewGONE1 = ((viewModelIsProgressVisibleGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    viewModelIsProgressVisibleViewVISIBLEViewGONE = viewModelIsProgressVisibleViewVISIBLEViewGONE1;
            }
            // Slot 1 follows the same steps. A true value shows mboundView4, while false, or a
            // null LiveData or value, hides it with View.GONE.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.accountInfoVisible
                        viewModelAccountInfoVisible = viewModel.accountInfoVisible();
                    }
                    updateLiveDataRegistration(1, viewModelAccountInfoVisible);


                    if (viewModelAccountInfoVisible != null) {
                        // read viewModel.accountInfoVisible.getValue()
                        viewModelAccountInfoVisibleGetValue = viewModelAccountInfoVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.accountInfoVisible.getValue())
                    viewModelAccountInfoVisibleGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccountInfoVisibleGetValue);

                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelAccountInfoVisibleGetValue1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.accountInfoVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelAccountInfoVisibleViewVISIBLEViewGONE1 = ((viewModelAccountInfoVisibleGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    viewModelAccountInfoVisibleViewVISIBLEViewGONE = viewModelAccountInfoVisibleViewVISIBLEViewGONE1;
            }
            // Slot 2 drives two views at once: both sign-in containers share this one visibility.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isConnectAccountButtonVisible
                        viewModelIsConnectAccountButtonVisible = viewModel.isConnectAccountButtonVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsConnectAccountButtonVisible);


                    if (viewModelIsConnectAccountButtonVisible != null) {
                        // read viewModel.isConnectAccountButtonVisible.getValue()
                        viewModelIsConnectAccountButtonVisibleGetValue = viewModelIsConnectAccountButtonVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectAccountButtonVisible.getValue())
                    viewModelIsConnectAccountButtonVisibleGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsConnectAccountButtonVisibleGetValue);

                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsConnectAccountButtonVisibleGetValue1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectAccountButtonVisible.getValue()) ? View.VISIBLE : View.GONE
                    isConnectAccountButtonVisibleViewVISIBLEViewGONE1 = ((viewModelIsConnectAccountButtonVisibleGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    isConnectAccountButtonVisibleViewVISIBLEViewGONE = isConnectAccountButtonVisibleViewVISIBLEViewGONE1;
            }
            // Slot 3 is inverted: true hides mboundView1 with View.GONE, and false shows it,
            // including when the view model or value is missing. Example: with no view model set,
            // mboundView1 is the only one of the five containers left visible.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isConnectPageVisible
                        viewModelIsConnectPageVisible = viewModel.isConnectPageVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIsConnectPageVisible);


                    if (viewModelIsConnectPageVisible != null) {
                        // read viewModel.isConnectPageVisible.getValue()
                        viewModelIsConnectPageVisibleGetValue1 = viewModelIsConnectPageVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectPageVisible.getValue())
                    viewModelIsConnectPageVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsConnectPageVisibleGetValue1);

                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsConnectPageVisibleGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectPageVisible.getValue()) ? View.GONE : View.VISIBLE
                    isConnectPageVisibleViewGONEViewVISIBLE1 = ((viewModelIsConnectPageVisibleGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    isConnectPageVisibleViewGONEViewVISIBLE2 = isConnectPageVisibleViewGONEViewVISIBLE1;
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView1.setVisibility(isConnectPageVisibleViewGONEViewVISIBLE2);
        }
        // Only the full-invalidation bit attaches the listeners. They are created once and look up
        // mViewModel on each click, so later passes never need to set them again.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView2.setOnClickListener(mCallback7);
            this.mboundView3.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.mboundView2.setVisibility(isConnectAccountButtonVisibleViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(isConnectAccountButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView4.setVisibility(viewModelAccountInfoVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView5.setVisibility(viewModelIsProgressVisibleViewVISIBLEViewGONE);
        }
    }
    /**
     * Single entry point for both click listeners. sourceId is the id each OnClickListener was
     * built with, and the clicked view argument is not used.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // Id 2 comes from mCallback8 on mboundView3. mViewModel is read into a local once,
                // so the null test and the call act on the same reference. With no view model set,
                // the click does nothing, and the same holds for id 1 below.
                com.garderix.planner.screens.login.handler.LoginViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEmailSignInClick();
                }
                break;
            }
            case 1: {
                com.garderix.planner.screens.login.handler.LoginViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onGoogleSignInClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isProgressVisible
        flag 1 (0x2L): viewModel.accountInfoVisible
        flag 2 (0x4L): viewModel.isConnectAccountButtonVisible
        flag 3 (0x8L): viewModel.isConnectPageVisible
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.accountInfoVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.accountInfoVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectAccountButtonVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectAccountButtonVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectPageVisible.getValue()) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectPageVisible.getValue()) ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
