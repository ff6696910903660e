/*
 * Keeps a status panel's twelve views in step with a SystemStatusViewModel. Five rows each show an
 * icon and a text for one status, the root view fades in or out, and a button forwards clicks to
 * the view model. Each of the six LiveData sources, and the view model itself, owns one bit in a
 * dirty mask. Observers and setViewModel set bits and ask for a rebind; executeBindings later
 * reads and clears the mask under the instance lock, re-reads only the sources whose bits (or the
 * full-refresh bit 0x80) are set, and pushes the results to the views. Every row's icon follows
 * one rule: VALID gives a check icon, WITH_WARNING a warning icon, and anything else, including a
 * missing value, an error icon.
 */
package com.garderix.planner.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LiveData;

import com.garderix.planner.R;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.DistanceToFirstWaypointStatus;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.FlightModeStatus;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesFixQuality;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesStatus;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.StorageStatus;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus;

/**
 * Implementing the click Listener lets the one click wrapper built in the constructor route button
 * presses back into _internalCallbackOnClick, where the current view model is read at click time.
 */
public class FragmentSystemStatusBindingImpl extends FragmentSystemStatusBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Null here means the layout pulls in no included layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means no view is bound only by id; every view used below comes from the tagged slots
     * that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Flight mode row icon; its name text is mboundView2, and both are updated under mask 0xe0.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Storage row state text, paired with icon mboundView9 under mask 0xc8.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Close button; its listener is attached once per full refresh and calls the view model's
     * onCloseClick.
     */
    @NonNull
    private final android.widget.Button mboundView11;
    /**
     * Flight mode name text, set from FlightModeStatus.getName().
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Satellites row icon, paired with the count text mboundView4 under mask 0xc2.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Satellite count text; shows "0" when no status value is present.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Fix quality row icon, paired with text mboundView6 under mask 0xc1.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Fix quality text, filled from an int through setTextByResource rather than from a string.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Distance row icon, paired with text mboundView8 under mask 0xc4.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Distance text, taken as given from DistanceToFirstWaypointStatus.getDistanceText().
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Storage row icon; the storage drawables are loaded with this view's context.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback234;

    /**
     * Public entry point: mapBindings walks the hierarchy under root and returns an array of 12
     * slots, indexed 0 to 11 in the same way as the field assignments below; the root
     * RelativeLayout sits in slot 0.
     */
    public FragmentSystemStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSystemStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 tells the base class how many observable slots to keep; it has to match the
        // localFieldId cases 0 to 5 in onFieldChange and the slot indexes given to
        // updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 6
        );
        // Each slot is cast to the view type the layout uses for it, so a layout change that swaps
        // a view type fails here with ClassCastException. Clearing each tag removes the marker
        // that mapBindings used to find the view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback234 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // The dirty field starts with every bit set, and this call narrows it to 0x80. The click
        // wrapper just created uses source id 1, and the first pass after this call fills every
        // row and attaches that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment, not OR: any pending bits are dropped, but 0x80 is part of every
        // section mask in executeBindings, so every row is refreshed anyway.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // made in a row fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The mask is read under the same lock that observers and executeBindings use, so a bit
        // set from another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // False only while the mask is zero, that is, after executeBindings cleared it and before
        // any change or invalidation set a new bit.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only variable id this binding accepts, and setViewModel reports the same id to
        // property listeners. Any other id leaves the binding unchanged and returns false, so the
        // caller can tell the variable is not handled here.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel ViewModel) {
        // The model is stored before its bit is set, so the pass this call schedules reads the new
        // model. Null is accepted: the next pass then unregisters all six LiveData slots and shows
        // error icons, a count of "0", null texts and a null visibility value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every row's mask, so a new view model makes all six sources be
            // fetched again and their observers moved to the new LiveData objects.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that the view model variable changed, before the rebind
        // runs.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, and slot n maps to
        // dirty bit 1 << n: slot 0 is 0x1 and slot 5 is 0x20. An unknown slot returns false, so no
        // rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSatellitesFixQuality((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesFixQuality>) object, fieldId);
            case 1 :
                return onChangeViewModelSatellitesStatus((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesStatus>) object, fieldId);
            case 2 :
                return onChangeViewModelDistanceToFirstWaypointStatusPositionStatus((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.DistanceToFirstWaypointStatus>) object, fieldId);
            case 3 :
                return onChangeViewModelStorageStatus((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.StorageStatus>) object, fieldId);
            case 4 :
                return onChangeViewModelFragmentVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelFlightModeStatus((androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.FlightModeStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSatellitesFixQuality(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesFixQuality> ViewModelSatellitesFixQuality, int fieldId) {
        // fieldId 0 stands for a change of the whole observed value; any other id is ignored.
        // Returning true tells the base class to request a rebind for the bit just set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSatellitesStatus(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesStatus> ViewModelSatellitesStatus, int fieldId) {
        // Same rule as the fix quality handler, with bit 0x2 for the satellites row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceToFirstWaypointStatusPositionStatus(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.DistanceToFirstWaypointStatus> ViewModelDistanceToFirstWaypointStatusPositionStatus, int fieldId) {
        // Same rule, with bit 0x4 for the distance row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStorageStatus(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.StorageStatus> ViewModelStorageStatus, int fieldId) {
        // Same rule, with bit 0x8 for the storage row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFragmentVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFragmentVisible, int fieldId) {
        // Same rule, with bit 0x10 for the root view's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlightModeStatus(androidx.lifecycle.LiveData<com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.FlightModeStatus> ViewModelFlightModeStatus, int fieldId) {
        // Same rule, with bit 0x20 for the flight mode row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under one lock. An observer that fires while the views
        // are being updated sets fresh bits that start the next pass, instead of having them wiped
        // by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so a setViewModel running at the same time cannot swap the model halfway
        // through this pass.
        SystemStatusViewModel viewModel = mViewModel;

        // Locals start as null, 0 or false. A row whose bits are not set keeps these defaults, but
        // its views are not touched either, because the same mask guards the view updates at the
        // end.
        LiveData<SatellitesFixQuality> viewModelSatellitesFixQuality = null;
        SatellitesFixQuality viewModelSatellitesFixQualityValue = null;
        int viewModelSatellitesFixQualityQuality = 0;
        SystemPropertyStatus.PropertyStatus viewModelSatellitesFixQualityPropertyStatus = null;
        int viewModelSatellitesFixQualityPropertyStatusWithWarningViewInt0 = 0;
        SystemPropertyStatus.PropertyStatus viewModelSatellitesFixQualityPropertyStatusValidView = null;
        int viewModelSatellitesFixQualityPropertyStatusValidViewInt1 = 0;
        Drawable satellitesFixQualityWarningOrErrorDrawable = null;
        Drawable satellitesFixQualityDrawable = null;

        LiveData<SatellitesStatus> viewModelSatellitesStatus = null;
        SatellitesStatus viewModelSatellitesStatusValue = null;
        int viewModelSatellitesStatusValueCount = 0;
        String viewModelSatellitesStatusCount = null;
        SystemPropertyStatus.PropertyStatus viewModelSatellitesStatusPropertyStatus = null;
        int viewModelSatellitesStatusPropertyStatusWithWarningViewInt0 = 0;
        int viewModelSatellitesStatusPropertyStatusValidViewInt1 = 0;
        Drawable satellitesWarningOrErrorDrawable = null;
        Drawable satellitesDrawable = null;

        LiveData<DistanceToFirstWaypointStatus> viewModelDistanceToFirstWaypointStatusPositionStatus = null;
        DistanceToFirstWaypointStatus viewModelDistanceToFirstWaypointStatusPositionStatusValue = null;
        String viewModelDistanceToFirstWaypointStatusPositionStatusDistanceText = null;
        SystemPropertyStatus.PropertyStatus viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatus = null;
        int viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatusWithWarningViewInt0 = 0;
        boolean viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatusValidBoolean = false;
        Drawable distanceWarningOrErrorDrawable = null;
        Drawable distanceDrawable = null;

        LiveData<StorageStatus> viewModelStorageStatus = null;
        StorageStatus viewModelStorageStatusValue = null;
        String viewModelStorageStatusStateString = null;
        SystemPropertyStatus.PropertyStatus viewModelStorageStatusPropertyStatus = null;
        int viewModelStorageStatusPropertyStatusWithWarningViewInt0 = 0;
        int viewModelStorageStatusPropertyStatusValidViewInt1 = 0;
        Drawable storageWarningOrErrorDrawable = null;
        Drawable storageDrawable = null;

        LiveData<Boolean> viewModelFragmentVisible = null;
        Boolean viewModelFragmentVisibleValue = null;

        LiveData<FlightModeStatus> viewModelFlightModeStatus = null;
        FlightModeStatus viewModelFlightModeStatusValue = null;
        String viewModelFlightModeStatusName = null;
        SystemPropertyStatus.PropertyStatus viewModelFlightModeStatusPropertyStatus = null;
        int viewModelFlightModeStatusPropertyStatusValidViewInt1 = 0;
        boolean viewModelFlightModeStatusPropertyStatusWithWarningBoolean = false;
        Drawable flightModeWarningOrErrorDrawable = null;
        Drawable flightModeDrawable = null;

        // 0xff covers the eight base bits, 0x1 to 0x80; if none is set there is nothing to fetch
        // and no branch bit can be set.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 (full refresh), 0x40 (new view model) and 0x1 (this LiveData changed).
            // The other rows follow the same pattern with 0x2, 0x4, 0x8, 0x10 and 0x20 in place of
            // 0x1.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.satellitesFixQuality
                        viewModelSatellitesFixQuality = viewModel.getSatellitesFixQuality();
                    }
                    // The observer is registered again on every pass so that it follows whatever
                    // LiveData the current model returns; passing null, when there is no model,
                    // drops the old observer for this slot.
                    updateLiveDataRegistration(0, viewModelSatellitesFixQuality);


                    // A LiveData that has no value yet gives null here, and the row then keeps
                    // quality 0 and a null status.
                    if (viewModelSatellitesFixQuality != null) {
                        // read viewModel.satellitesFixQuality.getValue()
                        viewModelSatellitesFixQualityValue = viewModelSatellitesFixQuality.getValue();
                    }


                    // Null status stays null when the value is missing; it then matches neither
                    // VALID nor WITH_WARNING, so the row ends on the error icon.
                    if (viewModelSatellitesFixQualityValue != null) {
                        // read viewModel.satellitesFixQuality.getValue().getQuality()
                        viewModelSatellitesFixQualityQuality = viewModelSatellitesFixQualityValue.getQuality();
                        // read viewModel.satellitesFixQuality.getValue().getPropertyStatus()
                        viewModelSatellitesFixQualityPropertyStatus = viewModelSatellitesFixQualityValue.getPropertyStatus();
                    }


                    // read viewModel.satellitesFixQuality.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING
                    viewModelSatellitesFixQualityPropertyStatusWithWarningViewInt0 = ((viewModelSatellitesFixQualityPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.WITH_WARNING)) ? 1 : 0;
                    // read viewModel.satellitesFixQuality.getValue().getPropertyStatus() == PropertyStatus.VALID
                    viewModelSatellitesFixQualityPropertyStatusValidView = com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.VALID;
                    // read viewModel.satellitesFixQuality.getValue().getPropertyStatus() == PropertyStatus.VALID
                    viewModelSatellitesFixQualityPropertyStatusValidViewInt1 = ((viewModelSatellitesFixQualityPropertyStatus) == (viewModelSatellitesFixQualityPropertyStatusValidView)) ? 1 : 0;
                // A branch bit is added to the local copy only: 0x4000 marks that the status is
                // not VALID, so the warning-or-error drawable has to be loaded further down. Such
                // bits never reach mDirtyFlags.
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelSatellitesFixQualityPropertyStatusValidViewInt1 != 0) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // Satellites row: mask 0xc2, observer slot 1.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.satellitesStatus
                        viewModelSatellitesStatus = viewModel.getSatellitesStatus();
                    }
                    updateLiveDataRegistration(1, viewModelSatellitesStatus);


                    if (viewModelSatellitesStatus != null) {
                        // read viewModel.satellitesStatus.getValue()
                        viewModelSatellitesStatusValue = viewModelSatellitesStatus.getValue();
                    }


                    // With no value the count stays 0, and the text below then reads "0".
                    if (viewModelSatellitesStatusValue != null) {
                        // read viewModel.satellitesStatus.getValue().getCount()
                        viewModelSatellitesStatusValueCount = viewModelSatellitesStatusValue.getCount();
                        // read viewModel.satellitesStatus.getValue().getPropertyStatus()
                        viewModelSatellitesStatusPropertyStatus = viewModelSatellitesStatusValue.getPropertyStatus();
                    }


                    // a missing value is shown as a count of 0
                    viewModelSatellitesStatusCount = java.lang.Integer.toString(viewModelSatellitesStatusValueCount);
                    // read viewModel.satellitesStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING
                    viewModelSatellitesStatusPropertyStatusWithWarningViewInt0 = ((viewModelSatellitesStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.WITH_WARNING)) ? 1 : 0;
                    // read viewModel.satellitesStatus.getValue().getPropertyStatus() == PropertyStatus.VALID
                    viewModelSatellitesStatusPropertyStatusValidViewInt1 = ((viewModelSatellitesStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.VALID)) ? 1 : 0;
                // 0x100 marks a satellites status that is not VALID.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelSatellitesStatusPropertyStatusValidViewInt1 != 0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // Distance row: mask 0xc4, observer slot 2; its VALID test is held as a boolean, but
            // the branch rule is the same.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceToFirstWaypointStatusPositionStatus
                        viewModelDistanceToFirstWaypointStatusPositionStatus = viewModel.getDistanceToFirstWaypointStatusPositionStatus();
                    }
                    updateLiveDataRegistration(2, viewModelDistanceToFirstWaypointStatusPositionStatus);


                    if (viewModelDistanceToFirstWaypointStatusPositionStatus != null) {
                        // read viewModel.distanceToFirstWaypointStatusPositionStatus.getValue()
                        viewModelDistanceToFirstWaypointStatusPositionStatusValue = viewModelDistanceToFirstWaypointStatusPositionStatus.getValue();
                    }


                    // A missing value leaves the distance text null and the status null, which
                    // leads to the error icon.
                    if (viewModelDistanceToFirstWaypointStatusPositionStatusValue != null) {
                        // read viewModel.distanceToFirstWaypointStatusPositionStatus.getValue().getDistanceText()
                        viewModelDistanceToFirstWaypointStatusPositionStatusDistanceText = viewModelDistanceToFirstWaypointStatusPositionStatusValue.getDistanceText();
                        // read viewModel.distanceToFirstWaypointStatusPositionStatus.getValue().getPropertyStatus()
                        viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatus = viewModelDistanceToFirstWaypointStatusPositionStatusValue.getPropertyStatus();
                    }


                    // read viewModel.distanceToFirstWaypointStatusPositionStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING
                    viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatusWithWarningViewInt0 = ((viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.WITH_WARNING)) ? 1 : 0;
                    // read viewModel.distanceToFirstWaypointStatusPositionStatus.getValue().getPropertyStatus() == PropertyStatus.VALID
                    viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatusValidBoolean = ((viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.VALID)) ? true : false;
                // 0x1000 marks a distance status that is not VALID.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatusValidBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // Storage row: mask 0xc8, observer slot 3.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.storageStatus
                        viewModelStorageStatus = viewModel.getStorageStatus();
                    }
                    updateLiveDataRegistration(3, viewModelStorageStatus);


                    if (viewModelStorageStatus != null) {
                        // read viewModel.storageStatus.getValue()
                        viewModelStorageStatusValue = viewModelStorageStatus.getValue();
                    }


                    // A missing value leaves the state string null and the status null.
                    if (viewModelStorageStatusValue != null) {
                        // read viewModel.storageStatus.getValue().getPropertyStatus()
                        viewModelStorageStatusPropertyStatus = viewModelStorageStatusValue.getPropertyStatus();
                        // read viewModel.storageStatus.getValue().getStateString()
                        viewModelStorageStatusStateString = viewModelStorageStatusValue.getStateString();
                    }


                    // read viewModel.storageStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING
                    viewModelStorageStatusPropertyStatusWithWarningViewInt0 = ((viewModelStorageStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.WITH_WARNING)) ? 1 : 0;
                    // read viewModel.storageStatus.getValue().getPropertyStatus() == PropertyStatus.VALID
                    viewModelStorageStatusPropertyStatusValidViewInt1 = ((viewModelStorageStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.VALID)) ? 1 : 0;
                // 0x400 marks a storage status that is not VALID.
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelStorageStatusPropertyStatusValidViewInt1 != 0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // Visibility: mask 0xd0, observer slot 4. No icon depends on it, so no branch bit is
            // set here.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fragmentVisible
                        viewModelFragmentVisible = viewModel.isFragmentVisible();
                    }
                    updateLiveDataRegistration(4, viewModelFragmentVisible);


                    // The Boolean stays null when there is no model or no value yet, and it is
                    // passed on unchanged.
                    if (viewModelFragmentVisible != null) {
                        // read viewModel.fragmentVisible.getValue()
                        viewModelFragmentVisibleValue = viewModelFragmentVisible.getValue();
                    }
            }
            // Flight mode row: mask 0xe0, observer slot 5.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flightModeStatus
                        viewModelFlightModeStatus = viewModel.getFlightModeStatus();
                    }
                    updateLiveDataRegistration(5, viewModelFlightModeStatus);


                    if (viewModelFlightModeStatus != null) {
                        // read viewModel.flightModeStatus.getValue()
                        viewModelFlightModeStatusValue = viewModelFlightModeStatus.getValue();
                    }


                    // A missing value leaves the name null and the status null.
                    if (viewModelFlightModeStatusValue != null) {
                        // read viewModel.flightModeStatus.getValue().getPropertyStatus()
                        viewModelFlightModeStatusPropertyStatus = viewModelFlightModeStatusValue.getPropertyStatus();
                        // read viewModel.flightModeStatus.getValue().getName()
                        viewModelFlightModeStatusName = viewModelFlightModeStatusValue.getName();
                    }


                    // read viewModel.flightModeStatus.getValue().getPropertyStatus() == PropertyStatus.VALID
                    viewModelFlightModeStatusPropertyStatusValidViewInt1 = ((viewModelFlightModeStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.VALID)) ? 1 : 0;
                // 0x1000000 marks a flight mode status that is not VALID; for this row the
                // WITH_WARNING test itself waits until that branch runs.
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelFlightModeStatusPropertyStatusValidViewInt1 != 0) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
        }

        // Runs only for a status that is not VALID, so a VALID row never loads these two
        // drawables. Example: a storage status of WITH_WARNING gives a VALID test of 0, which sets
        // bit 0x400, and loads ic_warning; a null status also sets 0x400 but loads
        // ic_status_error.
        if ((dirtyFlags & 0x400L) != 0) {

            // read viewModel.storageStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            storageWarningOrErrorDrawable = viewModelStorageStatusPropertyStatusWithWarningViewInt0 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.ic_warning) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.ic_status_error);
        }
        // Same choice for the distance row, using the distance icon view's context.
        if ((dirtyFlags & 0x1000L) != 0) {

            // read viewModel.distanceToFirstWaypointStatusPositionStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            distanceWarningOrErrorDrawable = viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatusWithWarningViewInt0 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.ic_warning) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.ic_status_error);
        }
        // Same choice for the fix quality row, using that row's icon view's context.
        if ((dirtyFlags & 0x4000L) != 0) {

            // read viewModel.satellitesFixQuality.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            satellitesFixQualityWarningOrErrorDrawable = viewModelSatellitesFixQualityPropertyStatusWithWarningViewInt0 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_warning) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_status_error);
        }
        // Same choice for the satellites row.
        if ((dirtyFlags & 0x100L) != 0) {

            // read viewModel.satellitesStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            satellitesWarningOrErrorDrawable = viewModelSatellitesStatusPropertyStatusWithWarningViewInt0 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_warning) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_status_error);
        }
        // The flight mode WITH_WARNING comparison is made only here, inside the not-VALID branch,
        // then used at once to pick the drawable.
        if ((dirtyFlags & 0x1000000L) != 0) {

            // read viewModel.flightModeStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING
            viewModelFlightModeStatusPropertyStatusWithWarningBoolean = ((viewModelFlightModeStatusPropertyStatus) == (com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus.WITH_WARNING)) ? true : false;
            // read viewModel.flightModeStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            flightModeWarningOrErrorDrawable = viewModelFlightModeStatusPropertyStatusWithWarningBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_warning) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_status_error);
        }
        // The final icon has to be chosen after the block above, because the not-VALID case reads
        // the drawable it loaded. VALID loads ic_check_circle instead and ignores that local.
        if ((dirtyFlags & 0xc1L) != 0) {

            // read viewModel.satellitesFixQuality.getValue().getPropertyStatus() == PropertyStatus.VALID ? @drawable/ic_check_circle : viewModel.satellitesFixQuality.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            satellitesFixQualityDrawable = viewModelSatellitesFixQualityPropertyStatusValidViewInt1 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_check_circle) : satellitesFixQualityWarningOrErrorDrawable;
        }
        // Same final choice for flight mode; it relies on the 0x1000000 block having run for a
        // status that is not VALID.
        if ((dirtyFlags & 0xe0L) != 0) {

            // read viewModel.flightModeStatus.getValue().getPropertyStatus() == PropertyStatus.VALID ? @drawable/ic_check_circle : viewModel.flightModeStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            flightModeDrawable = viewModelFlightModeStatusPropertyStatusValidViewInt1 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_check_circle) : flightModeWarningOrErrorDrawable;
        }
        // Same final choice for storage, relying on the 0x400 block.
        if ((dirtyFlags & 0xc8L) != 0) {

            // read viewModel.storageStatus.getValue().getPropertyStatus() == PropertyStatus.VALID ? @drawable/ic_check_circle : viewModel.storageStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            storageDrawable = viewModelStorageStatusPropertyStatusValidViewInt1 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.ic_check_circle) : storageWarningOrErrorDrawable;
        }
        // Same final choice for distance, relying on the 0x1000 block.
        if ((dirtyFlags & 0xc4L) != 0) {

            // read viewModel.distanceToFirstWaypointStatusPositionStatus.getValue().getPropertyStatus() == PropertyStatus.VALID ? @drawable/ic_check_circle : viewModel.distanceToFirstWaypointStatusPositionStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            distanceDrawable = viewModelDistanceToFirstWaypointStatusPositionStatusPropertyStatusValidBoolean ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.ic_check_circle)) : (distanceWarningOrErrorDrawable);
        }
        // Same final choice for satellites, relying on the 0x100 block.
        if ((dirtyFlags & 0xc2L) != 0) {

            // read viewModel.satellitesStatus.getValue().getPropertyStatus() == PropertyStatus.VALID ? @drawable/ic_check_circle : viewModel.satellitesStatus.getValue().getPropertyStatus() == PropertyStatus.WITH_WARNING ? @drawable/ic_warning : @drawable/ic_status_error
            satellitesDrawable = viewModelSatellitesStatusPropertyStatusValidViewInt1 != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_check_circle) : satellitesWarningOrErrorDrawable;
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The root's fade is driven by the Boolean as read, which may be null when no value is
            // present.
            com.garderix.planner.utils.BindingAdapters.setFadeVisibility(this.mboundView0, viewModelFragmentVisibleValue);
        }
        // Icon and name are updated together because both come from the same FlightModeStatus
        // value.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, flightModeDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFlightModeStatusName);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // A null state string is passed as is when storage has no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelStorageStatusStateString);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView9, storageDrawable);
        }
        // Only a full refresh attaches the listener. The callback reads mViewModel when the button
        // is clicked, so a later setViewModel needs no new listener.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView11.setOnClickListener(mCallback234);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, satellitesDrawable);
            // The string form of the count, "0" when no value is present.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSatellitesStatusCount);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, satellitesFixQualityDrawable);
            // The fix quality int goes to setTextByResource; with no value it is 0.
            com.garderix.planner.utils.BindingAdapters.setTextByResource(this.mboundView6, viewModelSatellitesFixQualityQuality);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, distanceDrawable);
            // A null distance text is passed as is when there is no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelDistanceToFirstWaypointStatusPositionStatusDistanceText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, a click does nothing. sourceId is not checked because this
        // binding creates only one click callback, id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Button clicks reach the view model only through this call.
            viewModel.onCloseClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.satellitesFixQuality
        flag 1 (0x2L): viewModel.satellitesStatus
        flag 2 (0x4L): viewModel.distanceToFirstWaypointStatusPositionStatus
        flag 3 (0x8L): viewModel.storageStatus
        flag 4 (0x10L): viewModel.fragmentVisible
        flag 5 (0x20L): viewModel.flightModeStatus
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
