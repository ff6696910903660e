/*
 * Connects the RTK setup layout to an RtkViewModel in both directions. Five EditTexts show the
 * view model's host, port, user, password and mount point. Their text watchers write edits back
 * into those same MutableLiveData, while the status text, the error text and the warning box only
 * display values. Each of the eight LiveData sources owns local slot n and dirty bit 1 << n. Bit
 * 0x100 marks a new view model and 0x200 a full refresh, so one emission re-reads and redraws only
 * its own view. Clicks and the title's close action reach onConnectClick, onDisconnectClick and
 * onCloseClick by source id.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentRtkBindingImpl extends FragmentRtkBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.Function0.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three views without bindings are listed by id. mapBindings finds the rest by
        // their tags and fills the fifteen-slot array requested in the constructor.
        sViewsWithIds.put(R.id.bottom_bottons, 12);
        sViewsWithIds.put(R.id.bottom_bar, 13);
        sViewsWithIds.put(R.id.are_you_sure_dialog, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bindings slot 2; executeBindings shows or hides it from isNoNetworkWarningVisible.
     */
    @NonNull
    private final com.garderix.planner.customui.other.InfoBox infoBox;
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
     * statusTextView and errorsTextView only display values: they get text from statusText and
     * errorsText and have no write-back listener.
     */
    @NonNull
    private final android.widget.TextView statusTextView;
    @NonNull
    private final android.widget.TextView errorsTextView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * The digit in each callback name is the source id the callback methods switch on. mCallback1
     * is a Kotlin Function0 for the title's close action, while 2 and 3 are view click listeners.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This runs on each text change once executeBindings passes it to setTextWatcher. The new
        // text goes into ntripHost, whose observer then marks bit 0x20, and the rebind sets the
        // same text back into this field.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.ntripHost
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
            boolean viewModelNtripHostJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNtripHost = null;

            // An edit made while no view model, or no LiveData, is present is dropped and not kept
            // for later.
            if (viewModel != null) {
                // read viewModel.ntripHost
                viewModelNtripHost = viewModel.getNtripHost();

                viewModelNtripHostJavaLangObjectNull = (viewModelNtripHost) != (null);
                if (viewModelNtripHostJavaLangObjectNull) {

                    viewModelNtripHost.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern as the host listener; a port change marks bit 0x1 in turn.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.port
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
            boolean viewModelPortJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort = null;

            if (viewModel != null) {
                // read viewModel.port
                viewModelPort = viewModel.getPort();

                viewModelPortJavaLangObjectNull = (viewModelPort) != (null);
                if (viewModelPortJavaLangObjectNull) {

                    // Because the value is a String, whatever is typed, including an empty string,
                    // is stored as is with no number parsing here.
                    viewModelPort.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern; the resulting user change marks bit 0x4.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.user
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
            boolean viewModelUserJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUser = null;

            if (viewModel != null) {
                // read viewModel.user
                viewModelUser = viewModel.getUser();

                viewModelUserJavaLangObjectNull = (viewModelUser) != (null);
                if (viewModelUserJavaLangObjectNull) {

                    viewModelUser.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern; the resulting password change marks bit 0x80.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.password
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            boolean viewModelPasswordJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;

            if (viewModel != null) {
                // read viewModel.password
                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern; the resulting mount point change marks bit 0x2.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.mountPoint
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
            boolean viewModelMountPointJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMountPoint = null;

            if (viewModel != null) {
                // read viewModel.mountPoint
                viewModelMountPoint = viewModel.getMountPoint();

                viewModelMountPointJavaLangObjectNull = (viewModelMountPoint) != (null);
                if (viewModelMountPointJavaLangObjectNull) {

                    viewModelMountPoint.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Every bit starts set; the constructor's invalidateAll then replaces the value with 0x200.
     */
    private long mDirtyFlags = -1L;

    public FragmentRtkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The fifteen slots are: 0 for the root, 1 to 11 for views with bindings, and 12 to 14 for
        // the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRtkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, one per LiveData the layout reads.
        // onFieldChange and updateLiveDataRegistration use ids 0 to 7 within it. The views must
        // follow the parameter order of the superclass constructor.
        super(bindingComponent, root, 8
            , (com.garderix.planner.customui.other.AreYouSureDialog) bindings[14]
            , (com.garderix.planner.customui.other.BottomBar) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        // Clearing the tags removes the binding markers that mapBindings read from each bound
        // view.
        this.connect.setTag(null);
        this.disconnect.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoBox = (com.garderix.planner.customui.other.InfoBox) bindings[2];
        this.infoBox.setTag(null);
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
        this.statusTextView = (android.widget.TextView) bindings[8];
        this.statusTextView.setTag(null);
        this.errorsTextView = (android.widget.TextView) bindings[9];
        this.errorsTextView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.garderix.planner.generated.callback.Function0(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // This must come after the three callbacks are built, because the first executeBindings
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns only the full-refresh bit. Every mask in executeBindings includes
                // 0x200, so all views, watchers and listeners are applied again.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the only one accepted; any other id returns false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every per-field mask but not of the 0x200 check. A new view
            // model therefore makes executeBindings fetch all eight LiveData again and move each
            // observer over, without reinstalling listeners.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. The
        // slots (port 0, mountPoint 1, user 2, warning 3, status 4, host 5, errors 6, password 7)
        // do not follow the view order, so this switch must stay in step with those calls. An
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPort((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMountPoint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUser((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsNoNetworkWarningVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelGetStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelNtripHost((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelGetErrorsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPort(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPort, int fieldId) {
        // A LiveData change arrives with fieldId 0. Any other id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each handler maps slot n to bit 1 << n; for example, mountPoint in slot 1 sets 0x2.
     */
    private boolean onChangeViewModelMountPoint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMountPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUser(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoNetworkWarningVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNoNetworkWarningVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetStatusText(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNtripHost(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNtripHost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetErrorsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetErrorsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen in one locked step, so a change arriving mid-pass sets
            // fresh bits and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPortGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNoNetworkWarningVisible = null;
        java.lang.String viewModelGetStatusTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetStatusText = null;
        java.lang.Boolean viewModelIsNoNetworkWarningVisibleGetValue = null;
        com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMountPoint = null;
        java.lang.String viewModelPasswordGetValue = null;
        java.lang.String viewModelMountPointGetValue = null;
        java.lang.String viewModelNtripHostGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelUserGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetErrorsText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUser = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNtripHost = null;
        java.lang.String viewModelGetErrorsTextGetValue = null;

        // 0x3ff covers all ten bits, so the reads are skipped only when no bit is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is port's bit 0x1 plus 0x100 and 0x200. Example: a port emission leaves the
            // flags at 0x1. Since 0x1 & 0x301 is nonzero, port is read again and mboundView4
            // redrawn. Since 0x1 & 0x302 is 0, mount point is left alone.
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.port
                    viewModelPort = viewModel.getPort();
                }
                // This runs even when viewModel is null. Passing null makes slot 0 stop observing
                // the previous view model's port, and after a swap it observes the new one.
                updateLiveDataRegistration(0, viewModelPort);


                // A missing LiveData leaves the value null, and that null is then set as
                // mboundView4's text.
                if (viewModelPort != null) {
                    // read viewModel.port.getValue()
                    viewModelPortGetValue = viewModelPort.getValue();
                }
            }
            // 0x308 adds the warning bit 0x8 to the view model and refresh bits.
            if ((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isNoNetworkWarningVisible
                    viewModelIsNoNetworkWarningVisible = viewModel.isNoNetworkWarningVisible();
                }
                updateLiveDataRegistration(3, viewModelIsNoNetworkWarningVisible);


                // The Boolean can stay null here and is passed to setVisible unchanged.
                if (viewModelIsNoNetworkWarningVisible != null) {
                    // read viewModel.isNoNetworkWarningVisible.getValue()
                    viewModelIsNoNetworkWarningVisibleGetValue = viewModelIsNoNetworkWarningVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelGetStatusText = viewModel.getStatusText();
                }
                // Slot 4 and bit 0x10 belong to statusText; the same slot must appear in
                // onFieldChange.
                updateLiveDataRegistration(4, viewModelGetStatusText);


                if (viewModelGetStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelGetStatusTextGetValue = viewModelGetStatusText.getValue();
                }
            }


            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mountPoint
                    viewModelMountPoint = viewModel.getMountPoint();
                }
                // Slot 1 and bit 0x2 belong to the mount point.
                updateLiveDataRegistration(1, viewModelMountPoint);


                if (viewModelMountPoint != null) {
                    // read viewModel.mountPoint.getValue()
                    viewModelMountPointGetValue = viewModelMountPoint.getValue();
                }
            }
            // 0x380 is the password bit 0x80 plus 0x300.
            if ((dirtyFlags & 0x380L) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(7, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getUser();
                }
                // Slot 2 and bit 0x4 belong to the user.
                updateLiveDataRegistration(2, viewModelUser);


                if (viewModelUser != null) {
                    // read viewModel.user.getValue()
                    viewModelUserGetValue = viewModelUser.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorsText
                    viewModelGetErrorsText = viewModel.getErrorsText();
                }
                // Slot 6 and bit 0x40 belong to errorsText.
                updateLiveDataRegistration(6, viewModelGetErrorsText);


                if (viewModelGetErrorsText != null) {
                    // read viewModel.errorsText.getValue()
                    viewModelGetErrorsTextGetValue = viewModelGetErrorsText.getValue();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ntripHost
                    viewModelNtripHost = viewModel.getNtripHost();
                }
                // Slot 5 and bit 0x20 belong to ntripHost, which mboundView3 shows.
                updateLiveDataRegistration(5, viewModelNtripHost);


                if (viewModelNtripHost != null) {
                    // read viewModel.ntripHost.getValue()
                    viewModelNtripHostGetValue = viewModelNtripHost.getValue();
                }
            }
        }
        // Listeners and text watchers are installed only on a full refresh, not on data changes or
        // a view model swap, because 0x100 & 0x200 is 0.
        if ((dirtyFlags & 0x200L) != 0) {

            this.connect.setOnClickListener(mCallback2);
            this.disconnect.setOnClickListener(mCallback3);
            // Only the inverse listener is passed; the before, during and after hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            // The close action goes through mCallback1 with source id 1, and the title string is
            // read from resources again on each full refresh.
            com.garderix.planner.customui.other.StandardMenuTitleView.setOnCloseClickListener(this.title, mCallback1);
            com.garderix.planner.customui.other.StandardMenuTitleView.setTitle(this.title, this.title.getResources().getString(R.string.rtk_setup));
        }
        // Views are written only after every value is read. Each write uses the same mask as its
        // read, so a view changes exactly when its value was fetched again.
        if ((dirtyFlags & 0x308L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.infoBox, viewModelIsNoNetworkWarningVisibleGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // TextViewBindingAdapter.setText returns without touching the field when the text
            // already matches, so text just typed and written back is not set a second time.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNtripHostGetValue);
        }
        // The EditTexts mboundView3 to mboundView7 show host, port, user, password and mount
        // point, whose dirty bits are 0x20, 0x1, 0x4, 0x80 and 0x2.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPortGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelUserGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelMountPointGetValue);
        }
        // The status and error texts are only written here and are never read back.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, viewModelGetStatusTextGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorsTextView, viewModelGetErrorsTextGetValue);
        }
    }

    // callback implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;

        // Source ids 2 and 3 are the connect and disconnect listeners. Id 1 uses the Function0
        // path instead, and any other id does nothing.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onConnectClick();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDisconnectClick();
                }
                break;
            }
        }
    }
    /**
     * The title's close action arrives here through mCallback1. sourceId is not checked, and after
     * calling onCloseClick, if a view model is set, the method returns null.
     */
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onCloseClick();
        }
        return null;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.port
        flag 1 (0x2L): viewModel.mountPoint
        flag 2 (0x4L): viewModel.user
        flag 3 (0x8L): viewModel.isNoNetworkWarningVisible
        flag 4 (0x10L): viewModel.statusText
        flag 5 (0x20L): viewModel.ntripHost
        flag 6 (0x40L): viewModel.errorsText
        flag 7 (0x80L): viewModel.password
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
