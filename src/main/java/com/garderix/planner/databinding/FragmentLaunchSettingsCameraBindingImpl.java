/*
 * Binds the camera settings layout to its view model. An AE-lock switch shows one LiveData
 * Boolean, a text view shows the selected focus mode, and taps on two rows call back into the
 * model. A four-bit mask records what is stale: setViewModel sets 0x4, invalidateAll sets 0x8, and
 * the two LiveData observers set 0x1 and 0x2. executeBindings clears the mask under the lock and
 * recomputes only the groups it names. Clicks reach the model through _internalCallbackOnClick,
 * which reads the current mViewModel at tap time.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentLaunchSettingsCameraBindingImpl extends FragmentLaunchSettingsCameraBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two layout ids map to slots 5 and 6, which the constructor passes to the superclass
        // as titleView and multiSelectionView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.multi_selection_view, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback11;

    public FragmentLaunchSettingsCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold view indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchSettingsCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves LiveData slots 0 and 1. Slot 0 of the view array is the view exposed as
        // rlLaunchMissionWarningBack.
        super(bindingComponent, root, 2
            , (com.garderix.planner.customui.MultiSelectionView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.StandardMenuTitleView) bindings[5]
            );
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.SwitchCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlLaunchMissionWarningBack.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Field initializers run before this body, so the all-ones starting mask becomes just 0x8
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both group masks, 0xd and 0xe, so this single bit refreshes every
                // view and attaches the click listeners.
                mDirtyFlags = 0x8L;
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
        // 16 is the view model's variable id; other ids are not applied and return false.
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both group masks, so the next rebind moves both observers to the new
            // model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAeLockOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedFocusModeValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAeLockOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModel_aeLockOn, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, sets bit 0x1; returning true lets the
        // base class schedule a rebind. The focus-mode method below does the same with 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedFocusModeValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModel_selectedFocusModeValue, int fieldId) {
        if (fieldId == 0) {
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
            // Taking and zeroing the mask under the lock keeps a change that arrives during this
            // pass as a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAeLockOn = null;
        java.lang.String viewModelSelectedFocusModeValueGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSelectedFocusModeValue = null;
        boolean viewModelAeLockOnGetValue = false;
        com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModel viewModel = mViewModel;

        // 0xf covers all four bits; 0xd = 0x8 | 0x4 | 0x1 drives the switch and 0xe = 0x8 | 0x4 |
        // 0x2 drives the focus text.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.aeLockOn
                    if (viewModel != null) {
                        viewModelAeLockOn = viewModel.aeLockOn();
                    }
                    // Registering even a null LiveData keeps slot 0 tied to the current model, or
                    // to nothing when no model is set.
                    updateLiveDataRegistration(0, viewModelAeLockOn);


                    if (viewModelAeLockOn != null) {
                        // read viewModel.aeLockOn.getValue()
                        viewModelAeLockOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAeLockOn.getValue());
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    // read viewModel.selectedFocusModeValue
                    if (viewModel != null) {
                        viewModelSelectedFocusModeValue = viewModel.getSelectedFocusModeValue();
                    }
                    updateLiveDataRegistration(1, viewModelSelectedFocusModeValue);


                    if (viewModelSelectedFocusModeValue != null) {
                        // read viewModel.selectedFocusModeValue.getValue()
                        viewModelSelectedFocusModeValueGetValue = viewModelSelectedFocusModeValue.getValue();
                    }
            }
        }
        // Listeners are set only on a full invalidate; the callbacks read mViewModel when tapped,
        // so setViewModel needs no new listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback11);
            this.mboundView3.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelAeLockOnGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A missing model or value writes null text to the focus-mode label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSelectedFocusModeValueGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no model set at tap time the click does nothing; the AE-lock case below
                // follows the same rule.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFocusModeClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetAELockClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.aeLockOn
        flag 1 (0x2L): viewModel.selectedFocusModeValue
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
