/*
 * Keeps the launch safety parameters screen in step with a LaunchSafetyViewModel. Six LiveData
 * values from the model decide which sections are shown and which radio button is checked in the
 * mission-end and signal-loss groups, and clicks on the option rows are passed back to the model.
 * Each change is recorded as a bit in mDirtyFlags by setViewModel, invalidateAll or onFieldChange
 * (when an observed LiveData changes), and each one requests a rebind. executeBindings takes and
 * clears those bits under the lock, re-reads only the values whose bits are set, re-registers the
 * matching LiveData and then writes only the affected views. Row clicks go through OnClickListener
 * instances that carry a numeric id, which _internalCallbackOnClick turns into a single view model
 * call.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

/**
 * Fills its view fields by index from the mapped bindings array and observes six local fields,
 * slots 0 to 5, each holding one LiveData from the view model. Bit 7 (0x80) stands for a full
 * refresh, which is the only case that also attaches the click listeners and the fixed texts. It
 * implements OnClickListener.Listener so that every row listener calls back into this object.
 */
public class FragmentSafetyParamsBindingImpl extends FragmentSafetyParamsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Four views are looked up by resource id and stored at indexes 23 to 26 of the bindings
     * array. Those four, plus the root at index 0, are the ones handed to the superclass
     * constructor. There are no included layouts, so sIncludes stays null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 23);
        sViewsWithIds.put(R.id.rthAltitudeLayout, 24);
        sViewsWithIds.put(R.id.rthAltitude, 25);
        sViewsWithIds.put(R.id.multi_selection_view, 26);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView14;
    /**
     * The RelativeLayouts 15, 17, 19 and 21 are the signal-loss option rows that receive clicks.
     * The RadioButtons 16, 18, 20 and 22 only show the current selection and are checked by
     * executeBindings, never by the click handler.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView15;
    @NonNull
    private final android.widget.RadioButton mboundView16;
    @NonNull
    private final android.widget.RelativeLayout mboundView17;
    @NonNull
    private final android.widget.RadioButton mboundView18;
    @NonNull
    private final android.widget.RelativeLayout mboundView19;
    @NonNull
    private final android.widget.RadioButton mboundView20;
    @NonNull
    private final android.widget.RelativeLayout mboundView21;
    @NonNull
    private final android.widget.RadioButton mboundView22;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.RadioButton mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * The mission-end group: the card mboundView3 and the text mboundView1 follow mission-end
     * visibility. Rows 4, 7 and 10 take the HOVER, AUTO_LAND and RTH clicks, RadioButtons 6, 9 and
     * 12 show the selection, and TextViews 5, 8 and 11 carry the enum names.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.RadioButton mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.RadioButton mboundView9;
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Seven click listeners, one per option row. Each is built in the constructor with the id that
     * _internalCallbackOnClick switches on; for example, mCallback9 carries 5 and ends in
     * onContinueMissionOnSignalLossSelected.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSafetyParamsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the bindings array, covering indexes 0 to 26. Index 26, the multi
        // selection view, is the highest one used, so a view at index 27 or above would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentSafetyParamsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields and matches the slots 0 to 5 handled in
        // onFieldChange and passed to updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (com.garderix.planner.customui.other.MultiSelectionView) bindings[26]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[23]
            );
        // Views 1 to 22 are kept in private fields. Each cast must match the view type at that
        // index in the layout, or a ClassCastException is thrown while the binding is being built.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RadioButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.cardview.widget.CardView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.RadioButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.RadioButton) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.RadioButton) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.RelativeLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.RadioButton) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RadioButton) bindings[9];
        this.mboundView9.setTag(null);
        this.rlLaunchMissionWarningBack.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 7);
        mCallback7 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 6);
        mCallback3 = new OnClickListener(this, 4);
        // This call comes last, after every listener exists, because the first executeBindings
        // pass runs with bit 0x80 and attaches those listeners to the rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80 is set, but that bit is part of every mask tested in
                // executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe1), so every value is re-read.
                // It is also the only bit that reattaches the listeners and rewrites the fixed
                // texts.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed. The lock pairs with the snapshot-and-clear
            // at the start of executeBindings, so a bit set by another thread is either seen here
            // or left for the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted, the same id that setViewModel passes to
        // notifyPropertyChanged. For any other id nothing is stored and false is returned, telling
        // the caller this layout has no such variable.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel ViewModel) {
        // The model is stored first and bit 0x40 marked after it; 0x40 lies in every value mask,
        // so the next pass fetches each LiveData from the new model and moves the registrations to
        // it. With null, every slot is registered to null, every Boolean unboxes to false, all
        // sections go GONE, every radio button is unchecked and clicks do nothing.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        // requestRebind schedules executeBindings instead of writing views here, so several setter
        // calls in a row can be merged into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n sets dirty bit
        // 1 << n; for example, slot 4, the mission-end action, sets 0x10. Returning true asks for
        // a rebind, while an unknown slot returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMissionEndActionSectionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSignalLossActionSectionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedSignalLossAction((androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction>) object, fieldId);
            case 3 :
                // Slots 1 and 3 both hold the isSignalLossActionSectionVisible LiveData under
                // separate registrations. Slot 1 drives the card mboundView14 and slot 3 drives
                // the text mboundView13, each through its own bit.
                return onChangeViewModelIsSignalLossActionSectionVisible1((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelGetMissionEndAction((androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction>) object, fieldId);
            case 5 :
                return onChangeViewModelIsVirtualStickSignalLossWarningVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMissionEndActionSectionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMissionEndActionSectionVisible, int fieldId) {
        // A LiveData change is reported with fieldId 0. Any other id leaves the flags untouched
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSignalLossActionSectionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSignalLossActionSectionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedSignalLossAction(androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction> ViewModelSelectedSignalLossAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSignalLossActionSectionVisible1(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSignalLossActionSectionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetMissionEndAction(androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction> ViewModelGetMissionEndAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVirtualStickSignalLossWarningVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsVirtualStickSignalLossWarningVisible, int fieldId) {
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
        // Copying and zeroing mDirtyFlags in one locked step means a change arriving during the
        // rest of this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once into a local, so the whole pass works on one model even if
        // setViewModel runs in the meantime.
        com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
        // Every value starts at null, false or 0, and 0 is View.VISIBLE. A value is only
        // recomputed inside the branch whose mask matches, and each view is only written under
        // that same mask, so a default never reaches a view unless its branch ran.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMissionEndActionSectionVisibleLiveData = null;
        java.lang.Boolean viewModelIsMissionEndActionSectionVisibleGetValueViewModelIsMissionEndActionSectionVisibleLiveData = null;
        boolean viewModelIsMissionEndActionSectionVisible = false;
        int viewModelIsMissionEndActionSectionVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSignalLossActionSectionVisibleLiveData = null;
        java.lang.Boolean viewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveData = null;
        boolean viewModelIsSignalLossActionSectionVisible = false;
        int viewModelIsSignalLossHiddenAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveDataMViewModelIsSignalLossActionSectionVisibleViewVISIBLEViewGONE1 = 0;
        androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction> viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossAction = null;
        com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossActionGetValue = null;
        boolean viewModelSelectedSignalLossActionGetValue1ABORTMISSION = false;
        boolean viewModelSelectedSignalLossActionGetValue2LANDING = false;
        boolean viewModelSelectedSignalLossActionGetValue3RTH = false;
        boolean viewModelSelectedSignalLossActionGetValue4CONTINUEMISSION = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSignalLossActionSectionVisibleLiveData2 = null;
        java.lang.Boolean viewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveData2 = null;
        boolean viewModelIsSignalLossActionSectionVisible2 = false;
        int viewModelIsSignalLossHiddenAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveDataMViewModelIsSignalLossActionSectionVisibleViewVISIBLEViewGONE2 = 0;
        androidx.lifecycle.LiveData<com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction> viewModelGetMissionEndActionGetValueViewModelGetMissionEndAction = null;
        com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction viewModelGetMissionEndActionGetValueViewModelGetMissionEndActionGetValue = null;
        boolean viewModelGetMissionEndActionGetValueAUTOLAND = false;
        boolean viewModelGetMissionEndActionGetValueHOVER = false;
        boolean viewModelGetMissionEndActionGetValueRTH = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsVirtualStickSignalLossWarningVisibleLiveData = null;
        java.lang.Boolean viewModelIsVirtualStickSignalLossWarningVisibleGetValueViewModelIsVirtualStickSignalLossWarningVisibleLiveData = null;
        boolean viewModelIsVirtualStickSignalLossWarningVisible = false;
        boolean viewModelIsVirtualStickSignalLossWarningVisibleViewModelIsMissionEndActionSectionVisibleBooleanFalse = false;
        int viewModelIsVirtualStickSignalLossWarningVisibleViewModelIsMissionEndActionSectionVisibleBooleanFalseViewVISIBLEViewGONE = 0;

        // 0xff covers bits 0 to 7, which are every bit that setViewModel, invalidateAll or
        // onFieldChange can set. Bits from 0x100 upward are only ever set inside this method.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0xc1 means a full refresh (0x80), a new view model (0x40) or a change in slot 0.
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isMissionEndActionSectionVisible()
                            viewModelIsMissionEndActionSectionVisibleLiveData = viewModel.isMissionEndActionSectionVisible();
                        }
                        // Registering on every pass keeps slot 0 on the current model's LiveData,
                        // and a null model or null LiveData clears the slot. LiveData updates only
                        // reach onFieldChange while this binding has a lifecycle owner set.
                        updateLiveDataRegistration(0, viewModelIsMissionEndActionSectionVisibleLiveData);


                        if (viewModelIsMissionEndActionSectionVisibleLiveData != null) {
                            // read viewModel.isMissionEndActionSectionVisible().getValue()
                            viewModelIsMissionEndActionSectionVisibleGetValueViewModelIsMissionEndActionSectionVisibleLiveData = viewModelIsMissionEndActionSectionVisibleLiveData.getValue();
                        }

                        // safeUnbox turns a null Boolean into false, whether it comes from a
                        // missing model, a null LiveData or a LiveData with no value yet. The
                        // section therefore stays GONE until a true value arrives.
                        viewModelIsMissionEndActionSectionVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMissionEndActionSectionVisibleGetValueViewModelIsMissionEndActionSectionVisibleLiveData);
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(viewModelIsMissionEndActionSectionVisible) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read ViewModelIsMissionEndActionSectionVisible ? View.VISIBLE : View.GONE
                        viewModelIsMissionEndActionSectionVisibleViewVISIBLEViewGONE = ((viewModelIsMissionEndActionSectionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xc2 means a full refresh, a new model or a change in slot 1; the result feeds
                // only mboundView14.
                if ((dirtyFlags & 0xc2L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isSignalLossActionSectionVisible()
                            viewModelIsSignalLossActionSectionVisibleLiveData = viewModel.isSignalLossActionSectionVisible();
                        }
                        updateLiveDataRegistration(1, viewModelIsSignalLossActionSectionVisibleLiveData);


                        if (viewModelIsSignalLossActionSectionVisibleLiveData != null) {
                            // read viewModel.isSignalLossActionSectionVisible().getValue()
                            viewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveData = viewModelIsSignalLossActionSectionVisibleLiveData.getValue();
                        }

                        viewModelIsSignalLossActionSectionVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveData);
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(viewModelIsSignalLossActionSectionVisible) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read ViewModelIsSignalLossActionSectionVisible ? View.VISIBLE : View.GONE
                        viewModelIsSignalLossHiddenAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveDataMViewModelIsSignalLossActionSectionVisibleViewVISIBLEViewGONE1 = ((viewModelIsSignalLossActionSectionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xc4 means a full refresh, a new model or a change in slot 2, the selected
                // signal-loss action.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getSelectedSignalLossAction()
                            viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossAction = viewModel.getSelectedSignalLossAction();
                        }
                        updateLiveDataRegistration(2, viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossAction);


                        if (viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossAction != null) {
                            // read viewModel.getSelectedSignalLossAction().getValue()
                            viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossActionGetValue = viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossAction.getValue();
                        }

                        // Enum values are compared by identity, so at most one of the four
                        // booleans is true. A null value leaves all four false, and then no
                        // signal-loss radio button is checked.
                        viewModelSelectedSignalLossActionGetValue1ABORTMISSION = (viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossActionGetValue) == (com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction.ABORT_MISSION);
                        // read viewModelSelectedSignalLossActionGetValue == LANDING
                        viewModelSelectedSignalLossActionGetValue2LANDING = (viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossActionGetValue) == (com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction.LANDING);
                        // read viewModelSelectedSignalLossActionGetValue == RTH
                        viewModelSelectedSignalLossActionGetValue3RTH = (viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossActionGetValue) == (com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction.RTH);
                        // read viewModelSelectedSignalLossActionGetValue == CONTINUE_MISSION
                        viewModelSelectedSignalLossActionGetValue4CONTINUEMISSION = (viewModelSelectedSignalLossActionGetValueViewModelSelectedSignalLossActionGetValue) == (com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction.CONTINUE_MISSION);
                }
                // 0xc8 is slot 3: the same visibility getter as slot 1, registered again and
                // feeding only mboundView13.
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isSignalLossActionSectionVisible()
                            viewModelIsSignalLossActionSectionVisibleLiveData2 = viewModel.isSignalLossActionSectionVisible();
                        }
                        updateLiveDataRegistration(3, viewModelIsSignalLossActionSectionVisibleLiveData2);


                        if (viewModelIsSignalLossActionSectionVisibleLiveData2 != null) {
                            // read viewModel.isSignalLossActionSectionVisible().getValue()
                            viewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveData2 = viewModelIsSignalLossActionSectionVisibleLiveData2.getValue();
                        }

                        viewModelIsSignalLossActionSectionVisible2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveData2);
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewModelIsSignalLossActionSectionVisible2) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read ViewModelIsSignalLossActionSectionVisible ? View.VISIBLE : View.GONE
                        viewModelIsSignalLossHiddenAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveDataMViewModelIsSignalLossActionSectionVisibleViewVISIBLEViewGONE2 = ((viewModelIsSignalLossActionSectionVisible2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xd0 means a full refresh, a new model or a change in slot 4, the mission-end
                // action.
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getMissionEndAction()
                            viewModelGetMissionEndActionGetValueViewModelGetMissionEndAction = viewModel.getMissionEndAction();
                        }
                        updateLiveDataRegistration(4, viewModelGetMissionEndActionGetValueViewModelGetMissionEndAction);


                        if (viewModelGetMissionEndActionGetValueViewModelGetMissionEndAction != null) {
                            // read viewModel.getMissionEndAction().getValue()
                            viewModelGetMissionEndActionGetValueViewModelGetMissionEndActionGetValue = viewModelGetMissionEndActionGetValueViewModelGetMissionEndAction.getValue();
                        }

                        // A value of HOVER, for example, makes only the HOVER boolean true, so
                        // mboundView6 is checked while mboundView12 and mboundView9 are cleared.
                        viewModelGetMissionEndActionGetValueAUTOLAND = (viewModelGetMissionEndActionGetValueViewModelGetMissionEndActionGetValue) == (com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction.AUTO_LAND);
                        // read viewModel.getMissionEndAction().getValue() == HOVER
                        viewModelGetMissionEndActionGetValueHOVER = (viewModelGetMissionEndActionGetValueViewModelGetMissionEndActionGetValue) == (com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction.HOVER);
                        // read viewModel.getMissionEndAction().getValue() == RTH
                        viewModelGetMissionEndActionGetValueRTH = (viewModelGetMissionEndActionGetValueViewModelGetMissionEndActionGetValue) == (com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction.RTH);
                }
                // 0xe1 includes slot 0 as well as slot 5, because the warning's visibility also
                // depends on mission-end visibility.
                if ((dirtyFlags & 0xe1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isVirtualStickSignalLossWarningVisible()
                            viewModelIsVirtualStickSignalLossWarningVisibleLiveData = viewModel.isVirtualStickSignalLossWarningVisible();
                        }
                        updateLiveDataRegistration(5, viewModelIsVirtualStickSignalLossWarningVisibleLiveData);


                        if (viewModelIsVirtualStickSignalLossWarningVisibleLiveData != null) {
                            // read viewModel.isVirtualStickSignalLossWarningVisible().getValue()
                            viewModelIsVirtualStickSignalLossWarningVisibleGetValueViewModelIsVirtualStickSignalLossWarningVisibleLiveData = viewModelIsVirtualStickSignalLossWarningVisibleLiveData.getValue();
                        }

                        viewModelIsVirtualStickSignalLossWarningVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVirtualStickSignalLossWarningVisibleGetValueViewModelIsVirtualStickSignalLossWarningVisibleLiveData);
                    if((dirtyFlags & 0xe1L) != 0) {
                        // 0x200 marks the warning as visible and is the bit that the next block
                        // tests.
                        if(viewModelIsVirtualStickSignalLossWarningVisible) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
        }
        // the mission end visibility is only needed for the warning when the warning itself is visible
        if ((dirtyFlags & 0x200L) != 0) {
                // Example: if only the warning LiveData changed (dirty 0x20) and it is now true,
                // the 0xc1 branch was skipped and mission-end visibility is still the default
                // false. Re-reading it here gives, say, true, so the combination below makes
                // mboundView2 VISIBLE.
                if (viewModel != null) {
                    // read viewModel.isMissionEndActionSectionVisible()
                    viewModelIsMissionEndActionSectionVisibleLiveData = viewModel.isMissionEndActionSectionVisible();
                }
                updateLiveDataRegistration(0, viewModelIsMissionEndActionSectionVisibleLiveData);


                if (viewModelIsMissionEndActionSectionVisibleLiveData != null) {
                    // read viewModel.isMissionEndActionSectionVisible().getValue()
                    viewModelIsMissionEndActionSectionVisibleGetValueViewModelIsMissionEndActionSectionVisibleLiveData = viewModelIsMissionEndActionSectionVisibleLiveData.getValue();
                }

                viewModelIsMissionEndActionSectionVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMissionEndActionSectionVisibleGetValueViewModelIsMissionEndActionSectionVisibleLiveData);
            if((dirtyFlags & 0xc1L) != 0) {
                if(viewModelIsMissionEndActionSectionVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        if ((dirtyFlags & 0xe1L) != 0) {

                // read ViewModelIsVirtualStickSignalLossWarningVisible ? ViewModelIsMissionEndActionSectionVisible : false
                viewModelIsVirtualStickSignalLossWarningVisibleViewModelIsMissionEndActionSectionVisibleBooleanFalse = ((viewModelIsVirtualStickSignalLossWarningVisible) ? (viewModelIsMissionEndActionSectionVisible) : (false));
            if((dirtyFlags & 0xe1L) != 0) {
                if(viewModelIsVirtualStickSignalLossWarningVisibleViewModelIsMissionEndActionSectionVisibleBooleanFalse) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read (ViewModelIsVirtualStickSignalLossWarningVisible ? ViewModelIsMissionEndActionSectionVisible : false) ? View.VISIBLE : View.GONE
                viewModelIsVirtualStickSignalLossWarningVisibleViewModelIsMissionEndActionSectionVisibleBooleanFalseViewVISIBLEViewGONE = ((viewModelIsVirtualStickSignalLossWarningVisibleViewModelIsMissionEndActionSectionVisibleBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xe1L) != 0) {

                this.mboundView2.setVisibility(viewModelIsVirtualStickSignalLossWarningVisibleViewModelIsMissionEndActionSectionVisibleBooleanFalseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                // mboundView1 and the card mboundView3 share one value, so they always show or
                // hide together.
                this.mboundView1.setVisibility(viewModelIsMissionEndActionSectionVisibleViewVISIBLEViewGONE);
                this.mboundView3.setVisibility(viewModelIsMissionEndActionSectionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                this.mboundView14.setVisibility(viewModelIsSignalLossHiddenAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveDataMViewModelIsSignalLossActionSectionVisibleViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                // Signal-loss radio buttons: 16 is ABORT_MISSION, 18 CONTINUE_MISSION, 20 RTH and
                // 22 LANDING. Any selection change rewrites all four, which unchecks the previous
                // choice.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView16, viewModelSelectedSignalLossActionGetValue1ABORTMISSION);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView18, viewModelSelectedSignalLossActionGetValue4CONTINUEMISSION);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView20, viewModelSelectedSignalLossActionGetValue3RTH);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView22, viewModelSelectedSignalLossActionGetValue2LANDING);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                this.mboundView13.setVisibility(viewModelIsSignalLossHiddenAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSignalLossActionSectionVisibleGetValueViewModelIsSignalLossActionSectionVisibleLiveDataMViewModelIsSignalLossActionSectionVisibleViewVISIBLEViewGONE2);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                // Mission-end radio buttons: 12 is RTH, 6 HOVER and 9 AUTO_LAND, all rewritten
                // together.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView12, viewModelGetMissionEndActionGetValueRTH);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelGetMissionEndActionGetValueHOVER);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView9, viewModelGetMissionEndActionGetValueAUTOLAND);
        }
        // This runs only on a full refresh (0x80). The listeners and the texts taken from the enum
        // constants' toString() do not depend on the model, so setViewModel and LiveData changes
        // never touch them.
        if ((dirtyFlags & 0x80L) != 0) {

                this.mboundView10.setOnClickListener(mCallback7);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction.RTH.toString());
                this.mboundView15.setOnClickListener(mCallback3);
                this.mboundView17.setOnClickListener(mCallback9);
                this.mboundView19.setOnClickListener(mCallback5);
                this.mboundView21.setOnClickListener(mCallback2);
                this.mboundView4.setOnClickListener(mCallback4);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction.HOVER.toString());
                this.mboundView7.setOnClickListener(mCallback6);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction.AUTO_LAND.toString());
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was built with: 1 onHoverSelected, 2
        // onAutoLandSelected, 3 onRTHSelected, 4 onAbortOnSignalLossSelected, 5
        // onContinueMissionOnSignalLossSelected, 6 onRthOnSignalLossSelected and 7
        // onLandingOnSignalLossSelected. Any other id does nothing. Each case reads mViewModel
        // once and drops the click when it is null.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // This comes from mCallback9 on row mboundView17. This binding checks
                    // mboundView18 only when getSelectedSignalLossAction later holds
                    // CONTINUE_MISSION.
                    viewModel.onContinueMissionOnSignalLossSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onAutoLandSelected();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onHoverSelected();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRthOnSignalLossSelected();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRTHSelected();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // This comes from mCallback2 on row mboundView21, whose radio button
                    // mboundView22 shows LANDING.
                    viewModel.onLandingOnSignalLossSelected();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // This comes from mCallback3 on row mboundView15. mboundView16 becomes checked
                    // only once the model's selected signal-loss action is ABORT_MISSION.
                    viewModel.onAbortOnSignalLossSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMissionEndActionSectionVisible()
        flag 1 (0x2L): viewModel.isSignalLossActionSectionVisible()
        flag 2 (0x4L): viewModel.getSelectedSignalLossAction()
        flag 3 (0x8L): viewModel.isSignalLossActionSectionVisible()
        flag 4 (0x10L): viewModel.getMissionEndAction()
        flag 5 (0x20L): viewModel.isVirtualStickSignalLossWarningVisible()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.isVirtualStickSignalLossWarningVisible()
        flag 9 (0x200L): viewModel.isVirtualStickSignalLossWarningVisible()
        flag 10 (0x400L): viewModel.isSignalLossActionSectionVisible()
        flag 11 (0x800L): viewModel.isSignalLossActionSectionVisible()
        flag 12 (0x1000L): viewModel.isMissionEndActionSectionVisible()
        flag 13 (0x2000L): viewModel.isMissionEndActionSectionVisible()
        flag 14 (0x4000L): viewModel.isSignalLossActionSectionVisible()
        flag 15 (0x8000L): viewModel.isSignalLossActionSectionVisible()
        flag 16 (0x10000L): ViewModelIsVirtualStickSignalLossWarningVisible ? ViewModelIsMissionEndActionSectionVisible : false
        flag 17 (0x20000L): ViewModelIsVirtualStickSignalLossWarningVisible ? ViewModelIsMissionEndActionSectionVisible : false
    flag mapping end*/
}
