/*
 * Binds the terms checkbox to the handler's isAgreeChecked LiveData in both directions: rebinding
 * copies the LiveData value into cbAgree, and an inverse listener copies user toggles back into
 * the LiveData. setHandler, the observed LiveData and invalidateAll set bits in mDirtyFlags.
 * executeBindings consumes them under the lock to update the checkbox and, on a full rebind,
 * install the listener. It also binds the included terms text layout when the included view is
 * present.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentOnboardingTermsBindingImpl extends FragmentOnboardingTermsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // frame_check has an id but no binding expression, so it is registered here to land at
        // index 4 of the mapped array, after indices 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame_check, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Null when the included layout's view was not found in the mapped array.
     */
    @Nullable
    private final com.garderix.planner.databinding.TermsOfUseTextLayoutBinding mboundView11;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbAgreeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when cbAgree's checked state changes. With no handler, or a null LiveData, the
        // toggle is not recorded anywhere.
        @Override
        public void onChange() {
            // Writes the checkbox state back into handler.isAgreeChecked()
            boolean callbackArg_0 = cbAgree.isChecked();
            // localize variables for thread safety
            // androidxLifecycleMutableLiveDataJavaLangBooleaninisAgreeChecked = handler.isAgreeChecked()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> androidxLifecycleMutableLiveDataJavaLangBooleaninisAgreeChecked = null;
            com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandler handler = mHandler;
            // handler != null
            boolean handlerJavaLangObjectNull = false;



            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {


                androidxLifecycleMutableLiveDataJavaLangBooleaninisAgreeChecked = handler.isAgreeChecked();
                // setValue must run on the main thread, which holds here because this runs from
                // the checkbox's change listener.
                if (androidxLifecycleMutableLiveDataJavaLangBooleaninisAgreeChecked != null) {
                    // This write fires the LiveData observer, which sets 0x1 and rebinds.
                    // setChecked then finds the box already in that state, so no second change
                    // event loops back here.
                    androidxLifecycleMutableLiveDataJavaLangBooleaninisAgreeChecked.setValue(callbackArg_0);
                }
            }
        }
    };

    public FragmentOnboardingTermsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5: the tagged views plus the frame_check entry from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, slot 0, for isAgreeChecked, and hands the checkbox and
        // frame to the superclass fields.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.cbAgree.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The include is bound through its own binding type only when its view was found;
        // otherwise mboundView11 stays null.
        this.mboundView11 = (bindings[3] != null) ? com.garderix.planner.databinding.TermsOfUseTextLayoutBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        // Runs once every view is assigned, so the first pass can both set the checkbox and
        // install its listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means a full rebind: it passes both the 0x7 test and the 0x4 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // Accepts only id 9, the id setHandler announces via notifyPropertyChanged. Other ids
        // return false, and a value of another type throws ClassCastException.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x2 makes the next pass read isAgreeChecked from the new handler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsAgreeChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsAgreeChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HandlerIsAgreeChecked, int fieldId) {
        // Any change on the observed LiveData sets 0x1 and returns true, so the base class
        // schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step lets changes made during this pass
            // queue another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> handlerIsAgreeChecked = null;
        com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandler handler = mHandler;
        java.lang.Boolean handlerIsAgreeCheckedGetValue = null;
        boolean handlerIsAgreeCheckedValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (handler != null) {
                    // read handler.isAgreeChecked
                    handlerIsAgreeChecked = handler.isAgreeChecked();
                }
                // Re-registering on each pass follows handler swaps. Passing null when there is no
                // handler drops the old observation.
                updateLiveDataRegistration(0, handlerIsAgreeChecked);


                if (handlerIsAgreeChecked != null) {
                    // read handler.isAgreeChecked.getValue()
                    handlerIsAgreeCheckedGetValue = handlerIsAgreeChecked.getValue();
                }


                // read safeUnbox(handler.isAgreeChecked.getValue())
                handlerIsAgreeCheckedValue = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsAgreeCheckedGetValue);
        }
        // Example: no handler or a null value unboxes to false, so cbAgree is shown unchecked.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgree, handlerIsAgreeCheckedValue);
        }
        // The inverse listener is attached only on a full rebind, since the listener object never
        // changes. The null first argument means no plain checked-change listener is added.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAgree, null, cbAgreeandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
