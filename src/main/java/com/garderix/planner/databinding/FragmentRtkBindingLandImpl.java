/*
 * Connects a screen's views to an RtkViewModel in both directions. Five EditTexts show and write
 * back the view model's host, port, mount point, user and password LiveData. Two TextViews show
 * status and error text, an InfoBox's visibility follows a Boolean LiveData, and connect,
 * disconnect and title-close events are forwarded to the view model. Every change is recorded as a
 * bit in mDirtyFlags: 0x1 to 0x80 for the eight observed LiveData fields, 0x100 for a new view
 * model and 0x200 for a full rebind. executeBindings clears those bits and uses them to re-read
 * and re-apply only the affected values.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Implements both callback listener interfaces so the OnClickListener and Function0 objects built
 * in the constructor can route events back here by source id.
 */
public class FragmentRtkBindingLandImpl extends FragmentRtkBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.Function0.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that take part in no binding expression but still need a fixed slot in the bindings
     * array handed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 12, 13 and 14 are the indices the private constructor reads back for these three
        // views.
        sViewsWithIds.put(R.id.bottom_bottons, 12);
        sViewsWithIds.put(R.id.bottom_bar, 13);
        sViewsWithIds.put(R.id.are_you_sure_dialog, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Its visibility is driven by the Boolean LiveData tracked under dirty bit 0x8.
     */
    @NonNull
    private final com.garderix.planner.customui.other.InfoBox mboundView2;
    /**
     * EditTexts 3 to 7 are two-way bound to host (bit 0x20), port (0x1), mount point (0x4), user
     * (0x80) and password (0x2).
     */
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final android.widget.EditText mboundView7;
    /**
     * Shows status text (bit 0x10); mboundView9 below shows error text (bit 0x40).
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after mboundView3's text changes and copies the text into the view model's host
        // LiveData. If no view model or no LiveData is present, the edit is not stored anywhere,
        // and the next rebind that has a view model overwrites the field with the view model's
        // value.
        @Override
        public void onChange() {
            // Inverse of viewModel.ntripHost
            //         is viewModel.getNtripHost().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.getNtripHost()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNtripHost = null;
            // viewModel
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;

            if (viewModel != null) {

                viewModelNtripHost = viewModel.getNtripHost();

                if (viewModelNtripHost != null) {

                    // setValue notifies observers synchronously, which reaches onFieldChange with
                    // bit 0x20 and schedules a rebind. TextViewBindingAdapter.setText skips text
                    // that is already equal, so the written value does not loop back into the
                    // field.
                    viewModelNtripHost.setValue(callbackArg_0);
                }
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back as the host listener, applied to mboundView4 and the port LiveData; that
        // update comes back as dirty bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.port
            //         is viewModel.getPort().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.getPort()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort = null;
            // viewModel
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;

            if (viewModel != null) {

                viewModelPort = viewModel.getPort();

                if (viewModelPort != null) {

                    viewModelPort.setValue(callbackArg_0);
                }
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView5's text into the mount point LiveData, which comes back as dirty bit
        // 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.mountPoint
            //         is viewModel.getMountPoint().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
            // viewModel.getMountPoint()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMountPoint = null;

            if (viewModel != null) {

                viewModelMountPoint = viewModel.getMountPoint();

                if (viewModelMountPoint != null) {

                    viewModelMountPoint.setValue(callbackArg_0);
                }
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView6's text into the user LiveData, which comes back as dirty bit 0x80.
        @Override
        public void onChange() {
            // Inverse of viewModel.user
            //         is viewModel.getUser().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel.getUser()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUser = null;
            // viewModel
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;

            if (viewModel != null) {

                viewModelUser = viewModel.getUser();

                if (viewModelUser != null) {

                    viewModelUser.setValue(callbackArg_0);
                }
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes mboundView7's text into the password LiveData, which comes back as dirty bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.getPassword().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewModel
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
            // viewModel.getPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

            if (viewModel != null) {

                viewModelPassword = viewModel.getPassword();

                if (viewModelPassword != null) {

                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Built once in the constructor and attached in executeBindings only when bit 0x200 is set.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback205;
    @NonNull
    private final android.view.View.OnClickListener mCallback206;
    /**
     * Passed to the title's close listener; when invoked it reaches _internalCallbackInvoke.
     */
    @NonNull
    private final kotlin.jvm.functions.Function0 mCallback204;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     * The constructor then narrows it to 0x200 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree and fills a 15-slot array, with slots 0 to 11 for
     * bound views and 12 to 14 taken from sViewsWithIds.
     */
    public FragmentRtkBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRtkBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observed-field slots, matching ids 0 to 7 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 8
            , (com.garderix.planner.customui.other.AreYouSureDialog) bindings[14]
            , (com.garderix.planner.customui.other.BottomBar) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        // Clears the tags mapBindings used to find the views, so they are not matched again on a
        // later bind.
        this.connect.setTag(null);
        this.disconnect.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.other.InfoBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so binding the same view again returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback205 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Source ids 2 and 3 pick the connect and disconnect branches of _internalCallbackOnClick.
        // Id 1 goes to _internalCallbackInvoke, which does not read it.
        mCallback206 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback204 = new com.garderix.planner.generated.callback.Function0(this, 1);
        // Schedules the first full bind, which attaches listeners and reads every LiveData.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x200 rather than OR-ing it in. This is enough because every mask in
     * executeBindings includes 0x200; for example, 0x200 & 0x301 is non-zero, so port is re-read.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; the read is done under the same lock that writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted, and it is taken as the view model. Any other id returns
     * false so callers know the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100 is part of every LiveData mask (0x3xx), so a new view model makes executeBindings
     * re-register and re-read all eight LiveData. It does not re-attach listeners, since that
     * needs 0x200. notifyPropertyChanged(25) tells observers of the bindable view model property.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 7 are the same indices passed to updateLiveDataRegistration in
        // executeBindings. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPort((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMountPoint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsNoNetworkWarningVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelGetStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelNtripHost((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelGetErrorsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelGetUser((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks only bit 0x1 and only for BR._all, which is the id used when a LiveData reports a new
     * value. Any other field id is ignored and returns false.
     */
    private boolean onChangeViewModelPort(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1, the password LiveData, maps to bit 0x2.
     */
    private boolean onChangeViewModelGetPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2, the mount point LiveData, maps to bit 0x4.
     */
    private boolean onChangeViewModelMountPoint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMountPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3, the warning-visibility LiveData, maps to bit 0x8.
     */
    private boolean onChangeViewModelIsNoNetworkWarningVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNoNetworkWarningVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4, the status text LiveData, maps to bit 0x10.
     */
    private boolean onChangeViewModelGetStatusText(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetStatusText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5, the host LiveData, maps to bit 0x20.
     */
    private boolean onChangeViewModelNtripHost(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNtripHost, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6, the errors text LiveData, maps to bit 0x40.
     */
    private boolean onChangeViewModelGetErrorsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetErrorsText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7, the user LiveData, maps to bit 0x80.
     */
    private boolean onChangeViewModelGetUser(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. Changes that arrive while the views are
        // being updated set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.isNoNetworkWarningVisible()
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNoNetworkWarningVisible = null;
        // viewModel.getNtripHost().getValue()
        java.lang.String viewModelNtripHostGetValue = null;
        // viewModel.getStatusText()
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetStatusText = null;
        // viewModel.getUser()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUser = null;
        // viewModel.getStatusText().getValue()
        java.lang.String viewModelGetStatusTextGetValue = null;
        // viewModel
        com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
        // viewModel.getErrorsText().getValue()
        java.lang.String viewModelGetErrorsTextGetValue = null;
        // viewModel.getErrorsText()
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetErrorsText = null;
        // viewModel.getUser().getValue()
        java.lang.String viewModelUserGetValue = null;
        // viewModel.isNoNetworkWarningVisible().getValue()
        java.lang.Boolean viewModelIsNoNetworkWarningVisibleGetValue = null;
        // viewModel.getPassword().getValue()
        java.lang.String viewModelPasswordGetValue = null;
        // viewModel.getNtripHost()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNtripHost = null;
        // viewModel.getPort().getValue()
        java.lang.String viewModelPortGetValue = null;
        // viewModel.getPort()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort = null;
        // viewModel.getMountPoint().getValue()
        java.lang.String viewModelMountPointGetValue = null;
        // viewModel.getPassword()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        // viewModel.getMountPoint()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMountPoint = null;

        // 0x301 is port's own bit 0x1 plus the view model bit 0x100 and the full-rebind bit 0x200.
        // Example: after setViewModel, flags are 0x100 and 0x100 & 0x301 is non-zero, so this
        // block runs.
        if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPort()
                    viewModelPort = viewModel.getPort();
                }
                // Moves observation of slot 0 to the current port LiveData, or drops it when there
                // is no view model. Later port changes then reach onFieldChange as id 0.
                updateLiveDataRegistration(0, viewModelPort);


                // With no view model or no LiveData, the value stays null and the field is set to
                // null text further down.
                if (viewModelPort != null) {
                    // read viewModel.getPort().getValue()
                    viewModelPortGetValue = viewModelPort.getValue();
                }
        }
        if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(1, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.getPassword().getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMountPoint()
                    viewModelMountPoint = viewModel.getMountPoint();
                }
                updateLiveDataRegistration(2, viewModelMountPoint);


                if (viewModelMountPoint != null) {
                    // read viewModel.getMountPoint().getValue()
                    viewModelMountPointGetValue = viewModelMountPoint.getValue();
                }
        }
        // A null Boolean can come through here when the LiveData has no value yet, and it is
        // handed unchanged to BindingAdapters.setVisible.
        if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isNoNetworkWarningVisible()
                    viewModelIsNoNetworkWarningVisible = viewModel.isNoNetworkWarningVisible();
                }
                updateLiveDataRegistration(3, viewModelIsNoNetworkWarningVisible);


                if (viewModelIsNoNetworkWarningVisible != null) {
                    // read viewModel.isNoNetworkWarningVisible().getValue()
                    viewModelIsNoNetworkWarningVisibleGetValue = viewModelIsNoNetworkWarningVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getStatusText()
                    viewModelGetStatusText = viewModel.getStatusText();
                }
                updateLiveDataRegistration(4, viewModelGetStatusText);


                if (viewModelGetStatusText != null) {
                    // read viewModel.getStatusText().getValue()
                    viewModelGetStatusTextGetValue = viewModelGetStatusText.getValue();
                }
        }
        if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNtripHost()
                    viewModelNtripHost = viewModel.getNtripHost();
                }
                updateLiveDataRegistration(5, viewModelNtripHost);


                if (viewModelNtripHost != null) {
                    // read viewModel.getNtripHost().getValue()
                    viewModelNtripHostGetValue = viewModelNtripHost.getValue();
                }
        }
        if ((dirtyFlags & 0x340L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getErrorsText()
                    viewModelGetErrorsText = viewModel.getErrorsText();
                }
                updateLiveDataRegistration(6, viewModelGetErrorsText);


                if (viewModelGetErrorsText != null) {
                    // read viewModel.getErrorsText().getValue()
                    viewModelGetErrorsTextGetValue = viewModelGetErrorsText.getValue();
                }
        }
        if ((dirtyFlags & 0x380L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getUser()
                    viewModelUser = viewModel.getUser();
                }
                updateLiveDataRegistration(7, viewModelUser);


                if (viewModelUser != null) {
                    // read viewModel.getUser().getValue()
                    viewModelUserGetValue = viewModelUser.getValue();
                }
        }
        // Only a full invalidate sets 0x200, so click listeners, text watchers and the close
        // handler are attached once per full rebind and not on each value change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.connect.setOnClickListener(mCallback205);
            this.disconnect.setOnClickListener(mCallback206);
            // Installs a watcher whose only active part is the inverse listener, so each edit
            // writes through to the matching LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            // Static helper that attaches mCallback204 to the title; the close then calls
            // onCloseClick on the view model.
            com.garderix.planner.customui.other.StandardMenuTitleView.setOnCloseClickListener(this.title, mCallback204);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Visibility is applied only when the warning bit or a view-model or full rebind bit
            // is set.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, viewModelIsNoNetworkWarningVisibleGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Host value goes to the first EditText; equal text is skipped by the adapter, which
            // keeps the cursor in place while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNtripHostGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPortGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMountPointGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelUserGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPasswordGetValue);
        }
        // Status text is one-way only; no inverse listener exists for mboundView8 or mboundView9.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelGetStatusTextGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelGetErrorsTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The clicked View argument is not used; only the source id picks the action, and ids
        // other than 2 and 3 do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;



                // Reads mViewModel once, so a click with no view model bound is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onConnectClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;



                // Same null guard as connect; the disconnect click is ignored when no view model
                // is set.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDisconnectClick();
                }
                break;
            }
        }
    }
    /**
     * Handles the title close for every source id, since id 1 is the only Function0 created. It
     * calls onCloseClick only when a view model is set and always returns null.
     */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCloseClick();
        }
        return null;
    }
}
