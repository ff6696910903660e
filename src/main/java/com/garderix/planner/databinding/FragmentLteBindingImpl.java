/*
 * Binds the LTE setup screen to an LteSetupViewModel in both directions. It observes three
 * LiveData values: the aircraft server address, the LTE enabled flag and the RC server address. It
 * shows them in two edit fields, in the switch and in the visibility of the aircraft server
 * container, and it writes edited text back into the two address LiveData. Clicks on the two save
 * buttons and the title's close action reach the view model through numbered callbacks. Change
 * bits in mDirtyFlags tell executeBindings which views to refresh.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.Function0;
import com.garderix.planner.generated.callback.OnClickListener;

public class FragmentLteBindingImpl extends FragmentLteBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.Function0.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final android.widget.LinearLayout aircraftServerContainer;
    @Nullable
    private final android.widget.EditText aircraftServerAddressEdit;
    @Nullable
    private final android.widget.TextView saveAircraftServerButton;
    @Nullable
    private final android.widget.EditText rcServerAddressEdit;
    @Nullable
    private final android.widget.TextView saveRcServerButton;
    // Inverse Binding Event Handlers
    private InverseBindingListener aircraftServerAddressAttrChanged = new InverseBindingListener() {
        // Runs on each text change in the aircraft address field, through the watcher attached in
        // executeBindings, and copies the current text into the view model's
        // aircraftServerAddress.
        @Override
        public void onChange() {
            // Inverse of viewModel.aircraftServerAddress: writes the edited text back
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(aircraftServerAddressEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.aircraftServerAddress != null
            boolean viewModelAircraftServerAddressJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel viewModel = mViewModel;
            // viewModel.aircraftServerAddress
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAircraftServerAddress = null;



            // If there is no view model, or its LiveData is null, the edit is not stored and the
            // field shows text the view model does not hold.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAircraftServerAddress = viewModel.getAircraftServerAddress();
                viewModelAircraftServerAddressJavaLangObjectNull = (viewModelAircraftServerAddress) != (null);
                if (viewModelAircraftServerAddressJavaLangObjectNull) {
                    // setValue fires onFieldChange for slot 0, which sets bit 0x1 and schedules a
                    // rebind that pushes the same text back into the field.
                    viewModelAircraftServerAddress.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the aircraft listener, but reading the RC address field and storing into
     * rcServerAddress, which marks slot 2 dirty.
     */
    private InverseBindingListener rcServerAddressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rcServerAddress: writes the edited text back
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(rcServerAddressEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rcServerAddress != null
            boolean viewModelRcServerAddressJavaLangObjectNull = false;
            // viewModel
            com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel viewModel = mViewModel;
            // viewModel.rcServerAddress
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRcServerAddress = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRcServerAddress = viewModel.getRcServerAddress();
                viewModelRcServerAddressJavaLangObjectNull = (viewModelRcServerAddress) != (null);
                if (viewModelRcServerAddressJavaLangObjectNull) {
                    viewModelRcServerAddress.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // OnClick Listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    /**
     * This is a Function0 rather than a click listener because the title's close hook takes one;
     * its id 1 is routed to _internalCallbackInvoke.
     */
    private final kotlin.jvm.functions.Function0 mCallback1;
    // bits of pending changes
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id map, mapBindings finds all eight views through their tags.
        sViewsWithIds = null;
    }

    public FragmentLteBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root and seven tagged views, at indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8 , sIncludes, sViewsWithIds));
    }
    private FragmentLteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slots 0, 1 and 2 observe aircraftServerAddress, isLteEnabled and
        // rcServerAddress, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        this.aircraftServerAddressEdit = (android.widget.EditText) bindings[4];
        this.aircraftServerAddressEdit.setTag(null);
        this.aircraftServerContainer = (android.widget.LinearLayout) bindings[3];
        this.aircraftServerContainer.setTag(null);
        this.rcServerAddressEdit = (android.widget.EditText) bindings[6];
        this.rcServerAddressEdit.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveAircraftServerButton = (android.widget.TextView) bindings[5];
        this.saveAircraftServerButton.setTag(null);
        this.saveRcServerButton = (android.widget.TextView) bindings[7];
        this.saveRcServerButton.setTag(null);
        // The switch and the title are stored in base-class fields, so their tags are cleared
        // through those fields.
        this.switchEnableLte.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Source ids 1, 2 and 3 choose the branch in the callback methods: 1 for the close action,
        // and 2 and 3 for the aircraft and RC save buttons.
        mCallback1 = new Function0(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        // Leaves only 0x10 set; that bit passes every mask in executeBindings, so the first pass
        // reads all values and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x10 alone passes each mask tested in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is handled; other ids return false and change nothing.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of every group mask (0x19, 0x1a, 0x1c), so a new view model re-reads and
            // re-registers all three LiveData values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAircraftServerAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLteEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRcServerAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAircraftServerAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAircraftServerAddress, int fieldId) {
        // Only field id 0, the LiveData's value, sets bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLteEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLteEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRcServerAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRcServerAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock, so changes arriving during this pass
            // set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAircraftServerAddress = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLteEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRcServerAddress = null;
        boolean viewModelIsLteEnabledInt0 = false;
        int aircraftServerContainerAndroidVisibilityViewGONEAircraftServerContainerAndroidVisibilityViewVISIBLE = 0;
        com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsLteEnabledGetValue = null;
        java.lang.String viewModelAircraftServerAddressGetValue = null;
        java.lang.String viewModelRcServerAddressGetValue = null;

        // Bits: 0x1 is aircraftServerAddress, 0x2 isLteEnabled, 0x4 rcServerAddress, 0x8 a new
        // view model and 0x10 a full invalidation. Each group tests its own bit plus 0x8 and 0x10,
        // for example 0x19 = 0x10|0x8|0x1. A change to rcServerAddress alone gives 0x4, which
        // passes 0x1c but not 0x19 or 0x1a, so only the RC field is refreshed.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aircraftServerAddress
                        viewModelAircraftServerAddress = viewModel.getAircraftServerAddress();
                    }
                    // Registration follows whatever LiveData the current view model returns, null
                    // included, so a replaced view model's LiveData stops being observed.
                    updateLiveDataRegistration(0, viewModelAircraftServerAddress);

                if (viewModelAircraftServerAddress != null) {
                    // read viewModel.aircraftServerAddress.getValue()
                    viewModelAircraftServerAddressGetValue = viewModelAircraftServerAddress.getValue();
                }
            }
            // The LTE flag feeds both the switch state and the container visibility; safeUnbox
            // maps a null value to false.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLteEnabled()
                        viewModelIsLteEnabled = viewModel.isLteEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelIsLteEnabled);


                if (viewModelIsLteEnabled != null) {
                    // read viewModel.isLteEnabled().getValue()
                    viewModelIsLteEnabledGetValue = viewModelIsLteEnabled.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLteEnabled().getValue())
                viewModelIsLteEnabledInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLteEnabledGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelIsLteEnabledInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLteEnabled().getValue()) ? View.VISIBLE : View.GONE
                aircraftServerContainerAndroidVisibilityViewGONEAircraftServerContainerAndroidVisibilityViewVISIBLE = ((viewModelIsLteEnabledInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rcServerAddress
                        viewModelRcServerAddress = viewModel.getRcServerAddress();
                    }
                    // Slot 2 is the same slot that onFieldChange routes to
                    // onChangeViewModelRcServerAddress.
                    updateLiveDataRegistration(2, viewModelRcServerAddress);

                if (viewModelRcServerAddress != null) {
                    // read viewModel.rcServerAddress.getValue()
                    viewModelRcServerAddressGetValue = viewModelRcServerAddress.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Text is pushed into the field whenever bit 0x1, 0x8 or 0x10 is set, including right
            // after the field's own watcher wrote the value back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aircraftServerAddressEdit, viewModelAircraftServerAddressGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // true shows the aircraft server container; false or null hides it with GONE, so it
            // takes no layout space, and the switch is checked from the same unboxed value.
            this.aircraftServerContainer.setVisibility(aircraftServerContainerAndroidVisibilityViewGONEAircraftServerContainerAndroidVisibilityViewVISIBLE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEnableLte, androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLteEnabledGetValue));
        }
        // Watchers, click listeners, the close callback and the title text do not depend on data,
        // so they are set only on a full invalidation (0x10).
        if ((dirtyFlags & 0x10L) != 0) {

            // Only the inverse listener is passed; the three null handlers add no before-, during-
            // or after-change callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.aircraftServerAddressEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, aircraftServerAddressAttrChanged);
            this.saveAircraftServerButton.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.rcServerAddressEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, rcServerAddressAttrChanged);
            this.saveRcServerButton.setOnClickListener(mCallback3);
            // Passing the Function0 mCallback1 means the close action ends in
            // _internalCallbackInvoke.
            com.garderix.planner.customui.other.StandardMenuTitleView.setOnCloseClickListener(this.title, mCallback1);
                // The title text is loaded from the lte_setup string through the title view's own
                // resources.
                com.garderix.planner.customui.other.StandardMenuTitleView.setTitle(this.title, title.getResources().getString(R.string.lte_setup));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rcServerAddressEdit, viewModelRcServerAddressGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 saves the aircraft server address and id 3 saves the RC server address; any
        // other id is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The view model is read once into a local; with none set, the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSaveAircraftServerAddressClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSaveRcServerAddressClick();
                }
                break;
            }
        }
    }
    /**
     * Handles the close callback. sourceId is not checked because the only Function0 created here
     * has id 1, and null is returned as the Unit result.
     */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCloseClick();
        }
        return null;
    }
}
