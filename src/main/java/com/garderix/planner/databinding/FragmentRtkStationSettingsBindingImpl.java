/*
 * Binds the RTK station settings layout to a RtkStationSettingsViewModel by showing its values in
 * views and sending user input and clicks back to it. The constructor takes views from a 35-slot
 * array and installs nothing yet, then requests a full first pass. Observer callbacks and
 * setViewModel only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock and refreshes only the views whose inputs changed. Six text
 * fields write typed text back into matching MutableLiveData values. Nine click and close
 * callbacks go through two dispatch methods keyed by source id.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel;
import com.garderix.planner.utils.BindingAdapters;
import com.garderix.shared.entities.Point3d;

/**
 * Implements both listener interfaces so that every click wrapper and the single close-callback
 * wrapper can call back into this object with their source id, instead of each needing its own
 * anonymous class.
 */
public class FragmentRtkStationSettingsBindingImpl extends FragmentRtkStationSettingsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.Function0.Listener {

    /**
     * No other layouts are included into this one, so mapBindings is given null for the include
     * table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry an id but no bound expression to their slot in the
        // bindings array; for example R.id.password_request_dialog lands in slot 34, which the
        // constructor casts to PasswordRequestDialog.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 32);
        sViewsWithIds.put(R.id.basic_description, 33);
        sViewsWithIds.put(R.id.password_request_dialog, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The mboundView fields, including mboundView0 above, are views with no id of their own,
     * reachable only through their slot number in the bindings array. The number in each name is
     * that slot, so mboundView22 is bindings[22].
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * TextInputLayout wrapping the altitude field; executeBindings gives it a meters or feet hint
     * depending on the view model's unit setting.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView22;
    @NonNull
    private final android.widget.ImageView mboundView27;
    @NonNull
    private final android.widget.LinearLayout mboundView28;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener altitudeandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the altitude field's text changes and copies it, even when empty, into
        // rtkStationAltitude. That setValue notifies the binding's observer, which queues a
        // rebind. The rebind writes the same text back, and TextViewBindingAdapter.setText leaves
        // a view alone when its text is unchanged, so the loop stops after one round.
        @Override
        public void onChange() {
            // Inverse of viewModel.rtkStationAltitude.getValue()
            String rtkStationAltitudeViewModelGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(altitude);
            // viewModel
            com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
            // viewModel.rtkStationAltitude
            androidx.lifecycle.MutableLiveData<java.lang.String> rtkStationAltitude = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model set, or a view model whose LiveData getter returns null, the
            // typed text is dropped without error and the field keeps showing it until the next
            // rebind.
            if (viewModelJavaLangObjectNull) {

                rtkStationAltitude = viewModel.getRtkStationAltitude();

                if (rtkStationAltitude != null) {
                    // read viewModel.rtkStationAltitude.setValue(rtkStationAltitudeViewModelGetValue)
                    rtkStationAltitude.setValue(((java.lang.String) (rtkStationAltitudeViewModelGetValue)));
                }
            }
        }
    };
    /**
     * Same two-way pattern as the altitude listener, here for the current-password field feeding
     * currentPassword.
     */
    private InverseBindingListener currentPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.currentPassword.getValue()
            String currentPasswordViewModelGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(currentPassword);
            // viewModel
            com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
            // viewModel.currentPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> currentPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                currentPassword = viewModel.getCurrentPassword();

                if (currentPassword != null) {
                    // read viewModel.currentPassword.setValue(currentPasswordViewModelGetValue)
                    currentPassword.setValue(((java.lang.String) (currentPasswordViewModelGetValue)));
                }
            }
        }
    };
    /**
     * Copies the latitude field's text into rtkStationLatitude; the value stays a String, so
     * parsing and validation are left to the view model.
     */
    private InverseBindingListener latitudeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rtkStationLatitude.getValue()
            String rtkStationLatitudeViewModelGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(latitude);
            // viewModel
            com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
            // viewModel.rtkStationLatitude
            androidx.lifecycle.MutableLiveData<java.lang.String> rtkStationLatitude = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                rtkStationLatitude = viewModel.getRtkStationLatitude();

                if (rtkStationLatitude != null) {
                    // read viewModel.rtkStationLatitude.setValue(rtkStationLatitudeViewModelGetValue)
                    rtkStationLatitude.setValue(((java.lang.String) (rtkStationLatitudeViewModelGetValue)));
                }
            }
        }
    };
    /**
     * Copies the longitude field's text into rtkStationLongitude, with the same null guards as the
     * other inverse listeners.
     */
    private InverseBindingListener longitudeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rtkStationLongitude.getValue()
            String rtkStationLongitudeViewModelGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(longitude);
            // viewModel
            com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
            // viewModel.rtkStationLongitude
            androidx.lifecycle.MutableLiveData<java.lang.String> rtkStationLongitude = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                rtkStationLongitude = viewModel.getRtkStationLongitude();

                if (rtkStationLongitude != null) {
                    // read viewModel.rtkStationLongitude.setValue(rtkStationLongitudeViewModelGetValue)
                    rtkStationLongitude.setValue(((java.lang.String) (rtkStationLongitudeViewModelGetValue)));
                }
            }
        }
    };
    /**
     * Copies the new-name field's text into rtkStationName. The shown name labels use
     * connectedRtkStation, not this value, so typing here does not change them.
     */
    private InverseBindingListener newNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rtkStationName.getValue()
            String rtkStationNameViewModelGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newName);
            // viewModel
            com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
            // viewModel.rtkStationName
            androidx.lifecycle.MutableLiveData<java.lang.String> rtkStationName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                rtkStationName = viewModel.getRtkStationName();

                if (rtkStationName != null) {
                    // read viewModel.rtkStationName.setValue(rtkStationNameViewModelGetValue)
                    rtkStationName.setValue(((java.lang.String) (rtkStationNameViewModelGetValue)));
                }
            }
        }
    };
    /**
     * Copies the new-password field's text into newPassword, with the same null guards as the
     * other inverse listeners.
     */
    private InverseBindingListener newPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.getValue()
            String newPasswordViewModelGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPassword);
            // viewModel
            com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
            // viewModel.newPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> newPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                newPassword = viewModel.getNewPassword();

                if (newPassword != null) {
                    // read viewModel.newPassword.setValue(newPasswordViewModelGetValue)
                    newPassword.setValue(((java.lang.String) (newPasswordViewModelGetValue)));
                }
            }
        }
    };
    // callback impls
    private final android.view.View.OnClickListener mCallback128;
    /**
     * Each callback field wraps this binding with a fixed source id and is created once in the
     * constructor. The source ids are 1 for close, 2 for login, 3 for the name tab, 4 for saving
     * the name, 5 for the coordinates tab, 6 for resetting coordinates, 7 for saving coordinates,
     * 8 for the password tab and 9 for changing the password. The number in a field's name is not
     * its source id: mCallback128 carries id 7.
     */
    private final kotlin.jvm.functions.Function0 mCallback122;
    private final android.view.View.OnClickListener mCallback124;
    private final android.view.View.OnClickListener mCallback129;
    private final android.view.View.OnClickListener mCallback125;
    private final android.view.View.OnClickListener mCallback126;
    private final android.view.View.OnClickListener mCallback130;
    private final android.view.View.OnClickListener mCallback127;
    private final android.view.View.OnClickListener mCallback123;
    // dirty flag
    private  long mDirtyFlags = -1;


    /**
     * @param bindingComponent DataBindingComponent.
     * @param root The root of the layout.
     * @param bindings The items to bind to.
     */
    private FragmentRtkStationSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed to the parent is the number of observed fields and matches local field ids
        // 0 to 11 in onFieldChange. The remaining arguments fill the parent's named view fields
        // from their slots, so a slot number here has to match the layout's mapping.
        super(bindingComponent, root, 12, 
            (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[29]
            , (android.widget.RelativeLayout) bindings[32]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[30]
            , (com.garderix.planner.customui.other.PasswordRequestDialog) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag of each mapped view once mapBindings has used it to find the view, so
        // tags left from mapping do not stay on the views.
        this.altitude.setTag(null);
        this.changeCoordinates.setTag(null);
        this.changePassword.setTag(null);
        this.current.setTag(null);
        this.currentPassword.setTag(null);
        this.latitude.setTag(null);
        this.layoutChangeCoordinates.setTag(null);
        this.layoutChangeName.setTag(null);
        this.layoutChangePassword.setTag(null);
        this.longitude.setTag(null);
        // Slot 0 is the layout's root RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (com.google.android.material.textfield.TextInputLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView27 = (android.widget.ImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.LinearLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.newName.setTag(null);
        this.newPassword.setTag(null);
        this.percents.setTag(null);
        this.resetCoordinates.setTag(null);
        this.saveName.setTag(null);
        this.temperature.setTag(null);
        this.title.setTag(null);
        this.voltage.setTag(null);
        // Links the root view to this binding so the binding can later be found again from the
        // inflated view.
        setRootTag(root);
        // listeners
        mCallback128 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        // Listeners only wrap this object with an id here; executeBindings attaches them to views
        // during the first full pass.
        mCallback124 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback129 = new com.garderix.planner.generated.callback.OnClickListener(this, 8);
        mCallback125 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback126 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        // The close action of the title view takes a Kotlin function, not a View.OnClickListener,
        // so it gets the Function0 wrapper with id 1.
        mCallback122 = new com.garderix.planner.generated.callback.Function0(this, 1);
        mCallback130 = new com.garderix.planner.generated.callback.OnClickListener(this, 9);
        mCallback127 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback123 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Replaces the initial -1 with the single full-invalidation bit and schedules the first
        // pass. Every mask in executeBindings includes that bit, so the first pass evaluates every
        // expression.
        invalidateAll();
    }

    /**
     * Public entry point that maps the 35 slots (0 to 34) from the inflated root and passes them
     * to the private constructor.
     */
    public FragmentRtkStationSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    // Invalidate functions
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout of mDirtyFlags: bits 0x1 to 0x800 are the twelve observed LiveData
                // values in local field id order, 0x1000 is the view model variable, and 0x2000 is
                // a full invalidation. Assigning 0x2000 instead of OR-ing it drops any other
                // pending bits, which is harmless because 0x2000 alone refreshes everything.
                mDirtyFlags = 0x2000L;
        }
        // Only schedules executeBindings; the views stay as they are until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a single LiveData change or a full invalidation, means a pass
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id that setViewModel also reports through notifyPropertyChanged. Any
        // other id is rejected by returning false, and the binding is left untouched.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel) {
        // The field is written before the dirty bit is set so that a pass triggered by the bit
        // reads the new view model. A null view model is accepted; each getter guard then yields
        // null values, which clear texts and collapse the expanded flags to false.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1000 is part of every section mask in executeBindings, such as 0x3004 for
            // latitude, so a new view model re-reads and re-registers every LiveData.
            mDirtyFlags |= 0x1000L;
        }
        // Lets observers of this binding's variable 25 know that the view model was replaced.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observer notification by the slot it was registered under in executeBindings.
        // For example slot 9 is connectedRtkStation and is passed on with its LiveData type
        // restored by the cast.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsChangeCoordinatesTabExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelRtkStationLatitude((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelRtkStationName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelRtkStationAltitude((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsChangeNameTabExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelRtkStationCoordinates((androidx.lifecycle.LiveData<com.garderix.shared.entities.Point3d>) object, fieldId);
            case 7 :
                return onChangeViewModelIsLoggedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelNewPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelConnectedRtkStation((androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel.ConnectedRtkStationInfo>) object, fieldId);
            case 10 :
                return onChangeViewModelRtkStationLongitude((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelIsChangePasswordTabExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot is reported as not handled, so no rebind is requested.
        return false;
    }
    /**
     * Each onChange handler marks its own bit only for a whole-value change (field id 0), which is
     * how LiveData changes are reported. Returning true tells the parent to schedule a rebind.
     */
    private boolean onChangeViewModelIsChangeCoordinatesTabExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsChangeCoordinatesTabExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is slot 0, so only the coordinates-tab arrow and the panel under it are
                    // refreshed for this change.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 refreshes the current-password field only.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRtkStationLatitude(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRtkStationLatitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 refreshes the latitude field only.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRtkStationName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRtkStationName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 refreshes the new-name field only.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRtkStationAltitude(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRtkStationAltitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x10 refreshes the altitude text only; the altitude hint depends on 0x3000
                    // instead.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChangeNameTabExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsChangeNameTabExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x20 refreshes the name-tab arrow rotation and the visibility of the panel
                    // under it.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRtkStationCoordinates(androidx.lifecycle.LiveData<com.garderix.shared.entities.Point3d> ViewModelRtkStationCoordinates, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x40 refreshes the coordinates label formatted from the Point3d.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoggedIn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x80 refreshes both login-dependent views: the login item and the logged-in
                    // panel.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x100 refreshes the new-password field only.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectedRtkStation(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel.ConnectedRtkStationInfo> ViewModelConnectedRtkStation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x200 refreshes all seven station info labels at once, since they come from
                    // a single ConnectedRtkStationInfo value.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRtkStationLongitude(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRtkStationLongitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x400 refreshes the longitude field only.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChangePasswordTabExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsChangePasswordTabExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x800 refreshes the password-tab arrow and the visibility of the panel under
                    // it.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock. A change that arrives while this pass
        // is running sets fresh bits and triggers another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so the whole pass works against one instance,
        // even if setViewModel runs meanwhile.
        RtkStationSettingsViewModel viewModel = mViewModel;
        // These defaults are what the views receive when a section is skipped for lack of a view
        // model or a LiveData. Skipped sections are not applied to views, because each view update
        // below uses the same mask as the section that computed its value.
        java.lang.Boolean viewModelIsChangeCoordinatesTabExpandedValue = null;
        int changeCoordinatesArrowRotation = 0;
        java.lang.String viewModelCurrentPasswordValue = null;
        java.lang.String viewModelRtkStationLatitudeValue = null;
        java.lang.String viewModelRtkStationNameValue = null;
        java.lang.String viewModelRtkStationAltitudeValue = null;
        java.lang.Boolean viewModelIsChangeNameTabExpandedValue = null;
        int changeNameArrowRotation = 0;
        java.lang.String altitudeHint = null;
        Point3d viewModelRtkStationCoordinatesValue = null;
        java.lang.Boolean viewModelIsLoggedInValue = null;
        boolean viewModelIsLoggedInValueInverse = false;
        java.lang.String viewModelNewPasswordValue = null;
        java.lang.String connectedRtkStationBatteryCurrent = null;
        java.lang.String connectedRtkStationBatteryVoltage = null;
        java.lang.String connectedRtkStationBatteryTemperature = null;
        java.lang.String connectedRtkStationBatteryPercentsLeft = null;
        java.lang.String connectedRtkStationName = null;
        java.lang.String connectedRtkStationSignalLevel = null;
        java.lang.String viewModelRtkStationLongitudeValue = null;
        java.lang.Boolean viewModelIsChangePasswordTabExpandedValue = null;
        int changePasswordArrowRotation = 0;

        // 0x3fff covers bits 0x1 to 0x2000, so a pass with nothing relevant set skips all reads.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // The mask 0x3001 combines this value's own bit 0x1 with the view model bit and the
            // full bit. For example flags of 0x20 skip this section, while 0x1000 or 0x2000 enter
            // it.
            if ((dirtyFlags & 0x3001L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsChangeCoordinatesTabExpanded = null;

                if (viewModel != null) {
                    // read viewModel.isChangeCoordinatesTabExpanded
                    viewModelIsChangeCoordinatesTabExpanded = viewModel.isChangeCoordinatesTabExpanded();
                }
                // Re-registering with the current LiveData moves the observer for slot 0 to this
                // object. When null is passed, slot 0 is left without a LiveData to observe.
                updateLiveDataRegistration(0, viewModelIsChangeCoordinatesTabExpanded);

                if (viewModelIsChangeCoordinatesTabExpanded != null) {
                    // read viewModel.isChangeCoordinatesTabExpanded.getValue()
                    viewModelIsChangeCoordinatesTabExpandedValue = viewModelIsChangeCoordinatesTabExpanded.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value shows the tab collapsed with its arrow at 0.
                boolean changeCoordinatesTabExpanded = ViewDataBinding.safeUnbox(viewModelIsChangeCoordinatesTabExpandedValue);
                if((dirtyFlags & 0x3001L) != 0) {
                    if(changeCoordinatesTabExpanded) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // the tab arrow is turned by 90 degrees while the tab is expanded
                changeCoordinatesArrowRotation = changeCoordinatesTabExpanded ? 90 : 0;
            }
            // Current-password section: reads the value that the text field will show and keeps
            // slot 1 observed.
            if ((dirtyFlags & 0x3002L) != 0) {
                MutableLiveData<java.lang.String> viewModelCurrentPassword = null;

                if (viewModel != null) {
                    // read viewModel.currentPassword
                    viewModelCurrentPassword = viewModel.getCurrentPassword();
                }
                updateLiveDataRegistration(1, viewModelCurrentPassword);

                if (viewModelCurrentPassword != null) {
                    // read viewModel.currentPassword.getValue()
                    viewModelCurrentPasswordValue = viewModelCurrentPassword.getValue();
                }
            }
            // Latitude section: the String held by rtkStationLatitude goes into the latitude field
            // as is.
            if ((dirtyFlags & 0x3004L) != 0) {
                MutableLiveData<java.lang.String> viewModelRtkStationLatitude = null;

                if (viewModel != null) {
                    // read viewModel.rtkStationLatitude
                    viewModelRtkStationLatitude = viewModel.getRtkStationLatitude();
                }
                updateLiveDataRegistration(2, viewModelRtkStationLatitude);

                if (viewModelRtkStationLatitude != null) {
                    // read viewModel.rtkStationLatitude.getValue()
                    viewModelRtkStationLatitudeValue = viewModelRtkStationLatitude.getValue();
                }
            }
            // Name section: the value the user types into newName, read back so that changes made
            // by the view model also appear in the field.
            if ((dirtyFlags & 0x3008L) != 0) {
                MutableLiveData<java.lang.String> viewModelRtkStationName = null;

                if (viewModel != null) {
                    // read viewModel.rtkStationName
                    viewModelRtkStationName = viewModel.getRtkStationName();
                }
                updateLiveDataRegistration(3, viewModelRtkStationName);

                if (viewModelRtkStationName != null) {
                    // read viewModel.rtkStationName.getValue()
                    viewModelRtkStationNameValue = viewModelRtkStationName.getValue();
                }
            }
            // Altitude section, whose observer lives in slot 4.
            if ((dirtyFlags & 0x3010L) != 0) {
                MutableLiveData<java.lang.String> viewModelRtkStationAltitude = null;

                if (viewModel != null) {
                    // read viewModel.rtkStationAltitude
                    viewModelRtkStationAltitude = viewModel.getRtkStationAltitude();
                }
                updateLiveDataRegistration(4, viewModelRtkStationAltitude);

                if (viewModelRtkStationAltitude != null) {
                    // read viewModel.rtkStationAltitude.getValue()
                    viewModelRtkStationAltitudeValue = viewModelRtkStationAltitude.getValue();
                }
            }
            // Name-tab section. Unlike the coordinates tab, the raw Boolean is kept as well and is
            // passed to setVisible for the panel under the tab.
            if ((dirtyFlags & 0x3020L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsChangeNameTabExpanded = null;

                if (viewModel != null) {
                    // read viewModel.isChangeNameTabExpanded
                    viewModelIsChangeNameTabExpanded = viewModel.isChangeNameTabExpanded();
                }
                updateLiveDataRegistration(5, viewModelIsChangeNameTabExpanded);

                if (viewModelIsChangeNameTabExpanded != null) {
                    // read viewModel.isChangeNameTabExpanded.getValue()
                    viewModelIsChangeNameTabExpandedValue = viewModelIsChangeNameTabExpanded.getValue();
                }
                boolean changeNameTabExpanded = ViewDataBinding.safeUnbox(viewModelIsChangeNameTabExpandedValue);
                if((dirtyFlags & 0x3020L) != 0) {
                    if(changeNameTabExpanded) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // true gives 90, false or null gives 0.
                changeNameArrowRotation = changeNameTabExpanded ? 90 : 0;
            }
            // isMetricUnits is a plain getter, not LiveData, so nothing is observed for it. It is
            // re-read only when the view model is set or everything is invalidated, and a later
            // change in units leaves the hint unchanged until then.
            if ((dirtyFlags & 0x3000L) != 0) {
                boolean metricUnits = false;

                if (viewModel != null) {
                    // read viewModel.isMetricUnits
                    metricUnits = viewModel.isMetricUnits();
                }

                if ((dirtyFlags & 0x3000L) != 0) {
                    if(metricUnits) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The hint string comes from the TextInputLayout's own resources: the meters
                // string when metric, otherwise the feet string.
                altitudeHint = this.mboundView22.getResources().getString(metricUnits ? R.string.enter_altitude_meters : R.string.enter_altitude_feet);
            }
            // Coordinates section: the Point3d is passed unformatted;
            // BindingAdapters.setTextByRtkStationCoordinates turns it into text.
            if ((dirtyFlags & 0x3040L) != 0) {
                LiveData<Point3d> viewModelRtkStationCoordinates = null;

                if (viewModel != null) {
                    // read viewModel.rtkStationCoordinates
                    viewModelRtkStationCoordinates = viewModel.getRtkStationCoordinates();
                }
                updateLiveDataRegistration(6, viewModelRtkStationCoordinates);

                if (viewModelRtkStationCoordinates != null) {
                    // read viewModel.rtkStationCoordinates.getValue()
                    viewModelRtkStationCoordinatesValue = viewModelRtkStationCoordinates.getValue();
                }
            }
            // Login section, which computes two values because two views react to it in opposite
            // directions.
            if ((dirtyFlags & 0x3080L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsLoggedIn = null;

                if (viewModel != null) {
                    // read viewModel.isLoggedIn
                    viewModelIsLoggedIn = viewModel.isLoggedIn();
                }
                updateLiveDataRegistration(7, viewModelIsLoggedIn);

                if (viewModelIsLoggedIn != null) {
                    // read viewModel.isLoggedIn.getValue()
                    viewModelIsLoggedInValue = viewModelIsLoggedIn.getValue();
                }
                // read !viewModel.isLoggedIn.getValue()
                viewModelIsLoggedInValueInverse = !ViewDataBinding.safeUnbox(viewModelIsLoggedInValue);
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                MutableLiveData<java.lang.String> viewModelNewPassword = null;

                if (viewModel != null) {
                    // read viewModel.newPassword
                    viewModelNewPassword = viewModel.getNewPassword();
                }
                updateLiveDataRegistration(8, viewModelNewPassword);

                if (viewModelNewPassword != null) {
                    // read viewModel.newPassword.getValue()
                    viewModelNewPasswordValue = viewModelNewPassword.getValue();
                }
            }
            // The station info LiveData is unwrapped once here, and each getter result becomes its
            // own label text.
            if ((dirtyFlags & 0x3200L) != 0) {
                LiveData<RtkStationSettingsViewModel.ConnectedRtkStationInfo> viewModelConnectedRtkStation = null;
                RtkStationSettingsViewModel.ConnectedRtkStationInfo viewModelConnectedRtkStationValue = null;

                if (viewModel != null) {
                    // read viewModel.connectedRtkStation
                    viewModelConnectedRtkStation = viewModel.getConnectedRtkStation();
                }
                updateLiveDataRegistration(9, viewModelConnectedRtkStation);

                if (viewModelConnectedRtkStation != null) {
                    // read viewModel.connectedRtkStation.getValue()
                    viewModelConnectedRtkStationValue = viewModelConnectedRtkStation.getValue();
                }

                // When no station value is present, all six strings stay null, so every station
                // info label is cleared instead of keeping old data.
                if (viewModelConnectedRtkStationValue != null) {
                    connectedRtkStationBatteryVoltage = viewModelConnectedRtkStationValue.getBatteryVoltage();
                    connectedRtkStationBatteryTemperature = viewModelConnectedRtkStationValue.getBatteryTemperature();
                    connectedRtkStationBatteryPercentsLeft = viewModelConnectedRtkStationValue.getBatteryPercentsLeft();
                    connectedRtkStationName = viewModelConnectedRtkStationValue.getName();
                    connectedRtkStationSignalLevel = viewModelConnectedRtkStationValue.getSignalLevel();
                    connectedRtkStationBatteryCurrent = viewModelConnectedRtkStationValue.getBatteryCurrent();
                }
            }
            // Longitude section, observed in slot 10.
            if ((dirtyFlags & 0x3400L) != 0) {
                MutableLiveData<java.lang.String> viewModelRtkStationLongitude = null;

                if (viewModel != null) {
                    // read viewModel.rtkStationLongitude
                    viewModelRtkStationLongitude = viewModel.getRtkStationLongitude();
                }
                updateLiveDataRegistration(10, viewModelRtkStationLongitude);

                if (viewModelRtkStationLongitude != null) {
                    // read viewModel.rtkStationLongitude.getValue()
                    viewModelRtkStationLongitudeValue = viewModelRtkStationLongitude.getValue();
                }
            }
            // Password-tab section, same shape as the name and coordinates tabs, observed in slot
            // 11.
            if ((dirtyFlags & 0x3800L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsChangePasswordTabExpanded = null;

                if (viewModel != null) {
                    // read viewModel.isChangePasswordTabExpanded
                    viewModelIsChangePasswordTabExpanded = viewModel.isChangePasswordTabExpanded();
                }
                updateLiveDataRegistration(11, viewModelIsChangePasswordTabExpanded);

                if (viewModelIsChangePasswordTabExpanded != null) {
                    // read viewModel.isChangePasswordTabExpanded.getValue()
                    viewModelIsChangePasswordTabExpandedValue = viewModelIsChangePasswordTabExpanded.getValue();
                }
                boolean changePasswordTabExpanded = ViewDataBinding.safeUnbox(viewModelIsChangePasswordTabExpandedValue);
                if((dirtyFlags & 0x3800L) != 0) {
                    if(changePasswordTabExpanded) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Rotation for the password-tab arrow, applied below under the same 0x3800 mask.
                changePasswordArrowRotation = changePasswordTabExpanded ? 90 : 0;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3010L) != 0) {
            // On the first pass the altitude text is set before its watcher is attached in the
            // next block, so that first write cannot reach the inverse listener.
            TextViewBindingAdapter.setText(this.altitude, viewModelRtkStationAltitudeValue);
        }
        // Listeners, text watchers and the title are set only on a full invalidation. Replacing
        // the view model does not re-attach them, because every callback reads mViewModel at the
        // time of the event.
        if ((dirtyFlags & 0x2000L) != 0) {
            // Only the after-change hook is supplied, with the inverse listener; the three null
            // arguments leave the before, during and after text callbacks empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.altitude, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, altitudeandroidTextAttrChanged);
            // The changeCoordinates view saves coordinates (id 7) and changePassword submits the
            // password change (id 9).
            this.changeCoordinates.setOnClickListener(mCallback128);
            this.changePassword.setOnClickListener(mCallback130);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.currentPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, currentPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.latitude, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, latitudeandroidTextAttrChanged);
            // The three layout rows toggle their tabs: coordinates id 5, name id 3, password id 8.
            this.layoutChangeCoordinates.setOnClickListener(mCallback126);
            this.layoutChangeName.setOnClickListener(mCallback124);
            this.layoutChangePassword.setOnClickListener(mCallback129);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.longitude, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, longitudeandroidTextAttrChanged);
            // mboundView8, the item shown only while logged out, starts the login action (id 2).
            this.mboundView8.setOnClickListener(mCallback123);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordandroidTextAttrChanged);
            // resetCoordinates uses id 6 and saveName uses id 4.
            this.resetCoordinates.setOnClickListener(mCallback127);
            this.saveName.setOnClickListener(mCallback125);
            // The close action of the title view goes to the Function0 wrapper, which calls
            // onCloseClick.
            StandardMenuTitleView.setOnCloseClickListener(this.title, mCallback122);
            // The title text is a fixed resource and does not depend on the view model, so it is
            // set only here.
            StandardMenuTitleView.setTitle(this.title, this.title.getResources().getString(R.string.rtk_station_settings));
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // All seven station labels are refreshed together under 0x3200; null strings from a
            // missing station clear them.
            TextViewBindingAdapter.setText(this.current, connectedRtkStationBatteryCurrent);
            TextViewBindingAdapter.setText(this.mboundView11, connectedRtkStationName);
            // The station name is shown in two places, mboundView11 and mboundView2, both from the
            // same getName result.
            TextViewBindingAdapter.setText(this.mboundView2, connectedRtkStationName);
            TextViewBindingAdapter.setText(this.mboundView7, connectedRtkStationSignalLevel);
            TextViewBindingAdapter.setText(this.percents, connectedRtkStationBatteryPercentsLeft);
            TextViewBindingAdapter.setText(this.temperature, connectedRtkStationBatteryTemperature);
            TextViewBindingAdapter.setText(this.voltage, connectedRtkStationBatteryVoltage);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // Writes back the current password. When the text already matches, setText does
            // nothing, which ends the two-way round trip.
            TextViewBindingAdapter.setText(this.currentPassword, viewModelCurrentPasswordValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // Latitude and longitude are refreshed separately under their own bits, so editing one
            // field never rewrites the other.
            TextViewBindingAdapter.setText(this.latitude, viewModelRtkStationLatitudeValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.longitude, viewModelRtkStationLongitudeValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // View.setRotation exists only from API level 11, so older platforms keep the arrow
            // unrotated.
            if (getBuildSdkInt() >= 11) {
                this.mboundView12.setRotation(changeNameArrowRotation);
            }
            // Passes the raw Boolean, which is null when the LiveData or its value is null. What
            // null does to visibility is decided inside BindingAdapters.setVisible.
            BindingAdapters.setVisible(this.mboundView13, viewModelIsChangeNameTabExpandedValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // Formats and shows the station's coordinates; with a null Point3d the adapter
            // receives null.
            BindingAdapters.setTextByRtkStationCoordinates(this.mboundView17, viewModelRtkStationCoordinatesValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            if (getBuildSdkInt() >= 11) {
                // Coordinates-tab arrow: 90 when expanded, 0 otherwise, with the panel below
                // following the same Boolean.
                this.mboundView18.setRotation(changeCoordinatesArrowRotation);
            }
            BindingAdapters.setVisible(this.mboundView19, viewModelIsChangeCoordinatesTabExpandedValue);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // Hint text on the TextInputLayout, which displays it over the altitude input.
            this.mboundView22.setHint(altitudeHint);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            if (getBuildSdkInt() >= 11) {
                // Password-tab arrow and panel, the last of the three tab sections with identical
                // logic.
                this.mboundView27.setRotation(changePasswordArrowRotation);
            }
            BindingAdapters.setVisible(this.mboundView28, viewModelIsChangePasswordTabExpandedValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // The two views get opposite states: mboundView8 gets the unboxed inverse, while
            // mboundView9 gets the raw, possibly null Boolean.
            BindingAdapters.setVisible(this.mboundView8, viewModelIsLoggedInValueInverse);
            BindingAdapters.setVisible(this.mboundView9, viewModelIsLoggedInValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // Writes rtkStationName into the newName field, with the same unchanged-text check
            // ending the loop from its inverse listener.
            TextViewBindingAdapter.setText(this.newName, viewModelRtkStationNameValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // Last update of the pass: the new-password field.
            TextViewBindingAdapter.setText(this.newPassword, viewModelNewPasswordValue);
        }
    }
    // callback impls
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only one Function0 wrapper exists (id 1), so sourceId is not checked and every
        // invocation means close.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // A close before any view model is set is ignored without error.
            viewModel.onCloseClick();
        }
        // A Kotlin function returning Unit may return null from Java; callers receive no value.
        return null;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches clicks by the source id given in the constructor. An id with no case, such as
        // 1, falls through the switch and does nothing.
        switch(sourceId) {
            // Id 7, the changeCoordinates view: asks the view model to save the coordinates
            // entered in the latitude, longitude and altitude fields.
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSaveNewCoordinates();
                }
                break;
            }
            // Id 3, the name tab row: toggles the name tab. The arrow and panel change only when
            // the view model updates isChangeNameTabExpanded.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onChangeNameTabClick();
                }
                break;
            }
            // Id 8, the password tab row: toggles the password tab through the view model.
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onChangePasswordTabClick();
                }
                break;
            }
            // Id 4, saveName: asks the view model to save the name held in rtkStationName.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSaveNewName();
                }
                break;
            }
            // Id 5, the coordinates tab row: toggles the coordinates tab through the view model.
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onChangeCoordinatesTabClick();
                }
                break;
            }
            // Id 9, changePassword: submits the password change using the currentPassword and
            // newPassword values.
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onChangePassword();
                }
                break;
            }
            // Id 6, resetCoordinates: asks the view model to reset the coordinates. The fields
            // refresh only if it changes their LiveData values.
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onResetCoordinates();
                }
                break;
            }
            // Id 2, the logged-out item mboundView8: starts the login action. Like every case, it
            // does nothing while no view model is set.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginClick();
                }
                break;
            }
        }
    }
}
