/*
 * Binds the limits screen to a LimitsViewModel. One LiveData<Boolean> from getDistanceLimitEnabled
 * sets the switch's checked state and decides which of two groups of views is shown, and two
 * clickable text views pass taps to the model's save handlers. Setting the model, a LiveData
 * change or invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views the bits affect. The
 * constructor fills the view fields and listeners before it calls invalidateAll, because
 * executeBindings reads all of them.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentLimitsBindingImpl extends FragmentLimitsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no bound expression. They are mapped to slots 8 to 11 of the
        // 12-slot array that mapBindings fills, and slots 0 to 7 are the views the constructor
        // treats as bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.heightLimitLayout, 9);
        sViewsWithIds.put(R.id.heightLimit, 10);
        sViewsWithIds.put(R.id.distanceLimit, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;

    public FragmentLimitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLimitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the single distance-limit LiveData, watched under local
        // field id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[8]
            );
        // Each bound view's tag is cleared once its reference is taken, while the views found by
        // id (slots 8 to 11) keep their tags.
        this.distanceLimitEnableSwitch.setTag(null);
        this.distanceLimitLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback48 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // This runs last because it sets the 0x4 bit, and the rebind it schedules attaches the
        // listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed, because 0x4 already passes every mask in
                // executeBindings, so earlier bits add nothing. The assignment also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 4L;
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
        // 25 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false without storing anything, and an object of another type makes the cast
        // throw ClassCastException.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings read getDistanceLimitEnabled again and register that
            // LiveData in place of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot used in updateLiveDataRegistration, so it carries the
        // distance-limit LiveData, and other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDistanceLimitEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDistanceLimitEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDistanceLimitEnabled, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Returning true tells ViewDataBinding to rebind,
        // and false leaves the views as they are.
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
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModel viewModel = mViewModel;
        int viewModelDistanceLimitEnabledHeightTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDistanceLimitEnabled = null;
        java.lang.Boolean viewModelDistanceLimitEnabledBoolean = false;
        int viewModelDistanceLimitEnabledDistanceTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // 0x7 covers all three bits, so a LiveData change, a new model or a full invalidate each
        // recompute the enabled state.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.distanceLimitEnabled
                    viewModelDistanceLimitEnabled = viewModel.getDistanceLimitEnabled();
                }
            // Registering null here (no model, or getDistanceLimitEnabled returned null) removes
            // the earlier observer, so an old model's LiveData stops marking this binding dirty.
            updateLiveDataRegistration(0, viewModelDistanceLimitEnabled);


                // A null LiveData or a null value leaves the flag false, and the safeUnbox call
                // below also turns a null Boolean into false.
                if (viewModelDistanceLimitEnabled != null) {
                    // read viewModel.distanceLimitEnabled.getValue()
                    viewModelDistanceLimitEnabledBoolean = viewModelDistanceLimitEnabled.getValue();
                }


                // read safeUnbox(viewModel.distanceLimitEnabled.getValue())
                viewModelDistanceLimitEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDistanceLimitEnabledBoolean);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDistanceLimitEnabledBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDistanceLimitEnabledBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        // read !safeUnbox(viewModel.distanceLimitEnabled.getValue()) ? View.GONE : View.VISIBLE
        viewModelDistanceLimitEnabledHeightTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE = ((!viewModelDistanceLimitEnabledBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read safeUnbox(viewModel.distanceLimitEnabled.getValue()) ? View.GONE : View.VISIBLE
            viewModelDistanceLimitEnabledDistanceTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelDistanceLimitEnabledBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Worked case: true checks the switch, shows distanceLimitLayout and mboundView6, and sets
        // mboundView2 and mboundView3 to GONE. False, null or no model does the reverse.
        if ((dirtyFlags & 0x7L) != 0) {

            // The switch's state is only pushed from the model here, and this class puts no
            // listener on it, so toggling it does not update distanceLimitEnabled through this
            // binding.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.distanceLimitEnableSwitch, viewModelDistanceLimitEnabledBoolean);
            this.distanceLimitLayout.setVisibility(viewModelDistanceLimitEnabledHeightTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelDistanceLimitEnabledDistanceTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelDistanceLimitEnabledDistanceTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(viewModelDistanceLimitEnabledHeightTextVisibilityJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Only invalidateAll sets 0x4, so the click listeners are attached on a full rebind and
        // not on every LiveData change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback47);
            this.mboundView7.setOnClickListener(mCallback48);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mViewModel is copied into a local once in each case, so the null check and the call use
        // the same object. When no model is set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHeightLimitSaveClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDistanceLimitSaveClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.distanceLimitEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
