/*
 * Keeps a set of views in step with a LaunchSafetyViewModel: six LiveData values decide which rows
 * are shown and which radio buttons are checked, and five radio-button clicks call back into
 * view-model methods. Observers and setters record what changed as bits in the shared mDirtyFlags
 * mask, always under the object lock, then request a rebind. executeBindings takes and clears that
 * mask, re-reads only the LiveData whose bits are set, and writes only the views those bits
 * govern. Bit 0x80 is set only by invalidateAll and forces every section plus the listener and
 * label setup. Bit 0x40 marks a new view model and refreshes all six values.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction;
import com.garderix.planner.R;

/**
 * Implements Listener so each OnClickListener built in the constructor can call
 * _internalCallbackOnClick with its own source id.
 */
public class FragmentLaunchSafetyBindingImpl extends FragmentLaunchSafetyBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views with no binding expression to slots 10 to 13 of the bindings array;
     * the tagged views take slots 0 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 10);
        sViewsWithIds.put(R.id.rthAltitude, 11);
        sViewsWithIds.put(R.id.altitudeInUnits, 12);
        sViewsWithIds.put(R.id.multi_selection_view, 13);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Text whose visibility follows isVirtualStickSignalLossWarningVisible (slot 5).
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * HOVER button: shown with the mission-end section, checked when missionEndAction holds HOVER,
     * and click source id 1.
     */
    @NonNull
    private final android.widget.RadioButton mboundView3;
    /**
     * AUTO_LAND button: shown with the mission-end section, and click source id 2.
     */
    @NonNull
    private final android.widget.RadioButton mboundView4;
    /**
     * RTH button: shown with the mission-end section, and click source id 3.
     */
    @NonNull
    private final android.widget.RadioButton mboundView5;
    /**
     * Shown and hidden together with mboundView7 and mboundView9, using the visibility value from
     * slot 3.
     */
    @NonNull
    private final com.garderix.planner.customui.Divider mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * ABORT_MISSION button, click source id 4. Its visibility comes from slot 1, unlike the other
     * signal-loss views, which use slot 3.
     */
    @NonNull
    private final android.widget.RadioButton mboundView8;
    /**
     * CONTINUE_MISSION button, click source id 5.
     */
    @NonNull
    private final android.widget.RadioButton mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback87;
    /**
     * Each listener wraps this binding with a fixed source id. 83 to 85 carry ids 1 to 3 for the
     * mission-end buttons, and 86 and 87 carry ids 4 and 5 for the signal-loss buttons.
     */
    private final android.view.View.OnClickListener mCallback86;
    private final android.view.View.OnClickListener mCallback83;
    private final android.view.View.OnClickListener mCallback84;
    private final android.view.View.OnClickListener mCallback85;

    /**
     * Walks the root's view tree once through mapBindings into 14 slots, then passes the array to
     * the private constructor. That constructor casts each slot to its view type, so a slot
     * holding a different view type fails with ClassCastException.
     */
    public FragmentLaunchSafetyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchSafetyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observer slots, ids 0 to 5, used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[12]
            , (com.garderix.planner.customui.MultiSelectionView) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[11]
            , (com.garderix.planner.customui.StandardMenuTitleView) bindings[10]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garderix.planner.customui.Divider) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RadioButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RadioButton) bindings[9];
        this.mboundView9.setTag(null);
        this.rlLaunchMissionWarningBack.setTag(null);
        // Links the root view to this binding so a later lookup of the binding from that root
        // finds this object.
        setRootTag(root);
        // listeners
        mCallback87 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback86 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback83 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback84 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback85 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // The listeners are assigned before this call, so the first pass, which is driven by bit
        // 0x80, has them ready to attach.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x80 instead of ORing into it. Every section mask in executeBindings
     * includes 0x80, so the next pass re-reads all six values and also reattaches listeners and
     * labels.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use. Any set bit means a pass is still owed,
        // including 0x80 right after construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 16 is accepted, the same id setViewModel reports through
     * notifyPropertyChanged. Any other id returns false and changes nothing. A value that is not a
     * LaunchSafetyViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. On the next pass, every LiveData then reads as null, so all sections go GONE
     * and all radio buttons are unchecked.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every section mask, so all six LiveData are re-read and re-registered.
            // 0x80 is left out, so listeners and labels are not set again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration, and each slot sets one bit
     * from 0x1 to 0x20. Returning true tells the base class a rebind is needed; an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMissionEndActionSectionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSignalLossActionSectionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedSignalLossAction((androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction>) object, fieldId);
            case 3 :
                return onChangeViewModelIsSignalLossActionSectionVisible1((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelGetMissionEndAction((androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction>) object, fieldId);
            case 5 :
                return onChangeViewModelIsVirtualStickSignalLossWarningVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole value changed, which is how a LiveData update arrives. Any other
     * id sets no bit and returns false.
     */
    private boolean onChangeViewModelIsMissionEndActionSectionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMissionEndActionSectionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 feeds only the visibility of mboundView8.
     */
    private boolean onChangeViewModelIsSignalLossActionSectionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSignalLossActionSectionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 feeds the checked state of mboundView8 and mboundView9.
     */
    private boolean onChangeViewModelSelectedSignalLossAction(androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction> ViewModelSelectedSignalLossAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 watches the same getter as slot 1 but has its own bit, 0x8, and feeds mboundView6,
     * mboundView7 and mboundView9.
     */
    private boolean onChangeViewModelIsSignalLossActionSectionVisible1(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSignalLossActionSectionVisible1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 feeds the checked state of the three mission-end buttons.
     */
    private boolean onChangeViewModelGetMissionEndAction(androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction> ViewModelGetMissionEndAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 feeds only the visibility of mboundView2.
     */
    private boolean onChangeViewModelIsVirtualStickSignalLossWarningVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsVirtualStickSignalLossWarningVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, every dirty section reads its LiveData into locals. Then each
     * view is written only when its own mask matches. Example: a new missionEndAction value sets
     * only 0x10. 0x10 & 0xd0 is non-zero while every other mask gives zero, so only mboundView3 to
     * mboundView5 have their checked state updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask together means a change that arrives while views are being
        // written sets fresh bits and leads to another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The int defaults of 0 equal View.VISIBLE. Each one is applied only under the same mask
        // that also assigns it, so a skipped section never writes its default.
        int viewModelIsVirtualStickSignalLossWarningViewVISIBLEViewGONE = 0;
        com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
        boolean viewModelSelectedSignalLossActionABORT_MISSIONTrueFalse = false;
        boolean viewModelSelectedSignalLossActionCONTINUE_MISSIONTrueFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMissionEndActionSectionVisible = null;
        int viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction> viewModelSelectedSignalLossAction = null;
        com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction viewModelSelectedSignalLossActionGetValue = null;
        boolean viewModelGetMissionEndActionAUTO_LANDRadioButtonCheckedTrueFalse = false;
        boolean viewModelGetMissionEndActionHOVERRadioButtonCheckedTrueFalse = false;
        int viewModelIsMissionEndActionSectionVisibleVISIBLEViewGONE1 = 0;
        int viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE2 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSignalLossActionSectionVisible = null;
        androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction> viewModelGetMissionEndAction = null;
        com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction viewModelGetMissionEndActionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSignalLossActionSectionVisible1 = null;
        boolean viewModelGetMissionEndActionRTHRadioButtonCheckedTrueFalse = false;
        boolean viewModelIsMissionEndActionSectionVisibleGetValue = false;
        boolean viewModelIsSignalLossActionSectionVisibleGetValue = false;
        boolean viewModelIsSignalLossActionSectionVisible1GetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsVirtualStickSignalLossWarningVisible = null;
        boolean viewModelIsVirtualStickSignalLossWarningVisibleGetValue = false;

        // 0xff covers the eight input bits 0x1 to 0x80.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc1 combines the full-refresh bit 0x80, the view-model bit 0x40 and slot 0's bit
            // 0x1. The sections below follow the same pattern with 0x2, 0x4, 0x8, 0x10 and 0x20.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // With no view model the LiveData stays null.
                    if (viewModel != null) {
                        // read viewModel.isMissionEndActionSectionVisible()
                        viewModelIsMissionEndActionSectionVisible = viewModel.isMissionEndActionSectionVisible();
                    }
                    // Points observer slot 0 at the current LiveData. Passing null drops the
                    // earlier observer, so a replaced or cleared view model no longer drives this
                    // binding.
                    updateLiveDataRegistration(0, viewModelIsMissionEndActionSectionVisible);


                    // safeUnbox turns a null Boolean into false, so a LiveData with no value yet
                    // hides its views.
                    if (viewModelIsMissionEndActionSectionVisible != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMissionEndActionSectionVisible().getValue())
                        viewModelIsMissionEndActionSectionVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMissionEndActionSectionVisible.getValue());
                    }
            if((dirtyFlags & 0xc1L) != 0) {
                if(viewModelIsMissionEndActionSectionVisibleGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMissionEndActionSectionVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsMissionEndActionSectionVisibleVISIBLEViewGONE1 = ((viewModelIsMissionEndActionSectionVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 1's value is used only for the visibility of mboundView8.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSignalLossActionSectionVisible()
                        viewModelIsSignalLossActionSectionVisible = viewModel.isSignalLossActionSectionVisible();
                    }
                    // Same pattern as slot 0: register, or drop when null, before reading the
                    // value.
                    updateLiveDataRegistration(1, viewModelIsSignalLossActionSectionVisible);


                    if (viewModelIsSignalLossActionSectionVisible != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible().getValue())
                        viewModelIsSignalLossActionSectionVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSignalLossActionSectionVisible.getValue());
                    }
            if((dirtyFlags & 0xc2L) != 0) {
                if(viewModelIsSignalLossActionSectionVisibleGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE2 = ((viewModelIsSignalLossActionSectionVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Enums are compared by identity, so a null action leaves both signal-loss buttons
            // unchecked. Example: CONTINUE_MISSION gives false for ABORT_MISSION and true for
            // CONTINUE_MISSION, so only mboundView9 is checked.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedSignalLossAction()
                        viewModelSelectedSignalLossAction = viewModel.getSelectedSignalLossAction();
                    }
                    updateLiveDataRegistration(2, viewModelSelectedSignalLossAction);


                    if (viewModelSelectedSignalLossAction != null) {
                        // read viewModel.selectedSignalLossAction.getValue()
                        viewModelSelectedSignalLossActionGetValue = viewModelSelectedSignalLossAction.getValue();
                    }


                // read (viewModel.selectedSignalLossAction.getValue()) == (RLaunchSafetySignalLossAction.ABORT_MISSION)
                viewModelSelectedSignalLossActionABORT_MISSIONTrueFalse = ((viewModelSelectedSignalLossActionGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction.ABORT_MISSION));
                // read (viewModel.selectedSignalLossAction.getValue()) == (RLaunchSafetySignalLossAction.CONTINUE_MISSION)
                viewModelSelectedSignalLossActionCONTINUE_MISSIONTrueFalse = ((viewModelSelectedSignalLossActionGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction.CONTINUE_MISSION));
            }
            // Reads isSignalLossActionSectionVisible again into slot 3, so its views refresh on
            // bit 0x8, apart from slot 1's view.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSignalLossActionSectionVisible()
                        viewModelIsSignalLossActionSectionVisible1 = viewModel.isSignalLossActionSectionVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIsSignalLossActionSectionVisible1);


                    if (viewModelIsSignalLossActionSectionVisible1 != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible().getValue())
                        viewModelIsSignalLossActionSectionVisible1GetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSignalLossActionSectionVisible1.getValue());
                    }
            if((dirtyFlags & 0xc8L) != 0) {
                if(viewModelIsSignalLossActionSectionVisible1GetValue) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE = ((viewModelIsSignalLossActionSectionVisible1GetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Each mission-end button gets its own comparison. AUTO_LAND, for example, checks
            // mboundView4 and unchecks mboundView3 and mboundView5, while a null value unchecks
            // all three.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMissionEndAction()
                        viewModelGetMissionEndAction = viewModel.getMissionEndAction();
                    }
                    updateLiveDataRegistration(4, viewModelGetMissionEndAction);


                    if (viewModelGetMissionEndAction != null) {
                        // read viewModel.missionEndAction.getValue()
                        viewModelGetMissionEndActionGetValue = viewModelGetMissionEndAction.getValue();
                    }


                // read (viewModel.missionEndAction.getValue()) == (RLaunchSafetyMissionEndAction.HOVER)
                viewModelGetMissionEndActionHOVERRadioButtonCheckedTrueFalse = ((viewModelGetMissionEndActionGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction.HOVER));
                // read (viewModel.missionEndAction.getValue()) == (RLaunchSafetyMissionEndAction.AUTO_LAND)
                viewModelGetMissionEndActionAUTO_LANDRadioButtonCheckedTrueFalse = ((viewModelGetMissionEndActionGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction.AUTO_LAND));
                // read (viewModel.missionEndAction.getValue()) == (RLaunchSafetyMissionEndAction.RTH)
                viewModelGetMissionEndActionRTHRadioButtonCheckedTrueFalse = ((viewModelGetMissionEndActionGetValue) == (com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction.RTH));
            }
            // The same read-register-unbox steps for slot 5, whose value only sets the visibility
            // of mboundView2.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVirtualStickSignalLossWarningVisible()
                        viewModelIsVirtualStickSignalLossWarningVisible = viewModel.isVirtualStickSignalLossWarningVisible();
                    }
                    updateLiveDataRegistration(5, viewModelIsVirtualStickSignalLossWarningVisible);


                    if (viewModelIsVirtualStickSignalLossWarningVisible != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVirtualStickSignalLossWarningVisible().getValue())
                        viewModelIsVirtualStickSignalLossWarningVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVirtualStickSignalLossWarningVisible.getValue());
                    }
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelIsVirtualStickSignalLossWarningVisibleGetValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVirtualStickSignalLossWarningVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsVirtualStickSignalLossWarningViewVISIBLEViewGONE = ((viewModelIsVirtualStickSignalLossWarningVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {

            // mboundView1 and the three mission-end buttons share one visibility value.
            this.mboundView1.setVisibility(viewModelIsMissionEndActionSectionVisibleVISIBLEViewGONE1);
            this.mboundView3.setVisibility(viewModelIsMissionEndActionSectionVisibleVISIBLEViewGONE1);
            this.mboundView4.setVisibility(viewModelIsMissionEndActionSectionVisibleVISIBLEViewGONE1);
            this.mboundView5.setVisibility(viewModelIsMissionEndActionSectionVisibleVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The warning text is written only when slot 5, the view model or a full refresh is
            // dirty.
            this.mboundView2.setVisibility(viewModelIsVirtualStickSignalLossWarningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The CompoundButton adapter calls setChecked only when the state differs, so repeated
            // passes with the same value do not toggle anything.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelGetMissionEndActionHOVERRadioButtonCheckedTrueFalse);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelGetMissionEndActionAUTO_LANDRadioButtonCheckedTrueFalse);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelGetMissionEndActionRTHRadioButtonCheckedTrueFalse);
        }
        // Runs only on a full refresh. It attaches all five click listeners and sets each
        // mission-end label from the enum constant's toString, so setViewModel alone does not set
        // these labels again.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView3.setOnClickListener(mCallback83);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, RLaunchSafetyMissionEndAction.HOVER.toString());
            this.mboundView4.setOnClickListener(mCallback84);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, RLaunchSafetyMissionEndAction.AUTO_LAND.toString());
            this.mboundView5.setOnClickListener(mCallback85);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, RLaunchSafetyMissionEndAction.RTH.toString());
            // mboundView8 and mboundView9 get listeners but no text from this binding.
            this.mboundView8.setOnClickListener(mCallback86);
            this.mboundView9.setOnClickListener(mCallback87);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // These three views use slot 3's value, while mboundView8 uses slot 1's, so both slots
            // must stay registered for the whole signal-loss section to react.
            this.mboundView6.setVisibility(viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Each button gets its own boolean, so both are unchecked when the selected action is
            // null or matches neither constant.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelSelectedSignalLossActionABORT_MISSIONTrueFalse);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView9, viewModelSelectedSignalLossActionCONTINUE_MISSIONTrueFalse);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Slot 1's visibility, applied to the ABORT_MISSION button only.
            this.mboundView8.setVisibility(viewModelIsSignalLossActionSectionVisibleVISIBLEViewGONE2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with: 1 HOVER, 2 AUTO_LAND, 3 RTH, 4 abort on
        // signal loss, 5 continue on signal loss. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The view model is read at click time, so a click made before setViewModel, or
                // after it is set to null, is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHoverSelected();
                }
                break;
            }
            case 2: {
                // viewModel
                com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAutoLandSelected();
                }
                break;
            }
            case 3: {
                // viewModel
                com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRTHSelected();
                }
                break;
            }
            case 4: {
                // viewModel
                com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAbortOnSignalLossSelected();
                }
                break;
            }
            case 5: {
                // viewModel
                com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onContinueMissionOnSignalLossSelected();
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
        flag 2 (0x4L): viewModel.selectedSignalLossAction
        flag 3 (0x8L): viewModel.isSignalLossActionSectionVisible()
        flag 4 (0x10L): viewModel.missionEndAction
        flag 5 (0x20L): viewModel.isVirtualStickSignalLossWarningVisible()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.isVirtualStickSignalLossWarningVisible().getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isVirtualStickSignalLossWarningVisible().getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMissionEndActionSectionVisible()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMissionEndActionSectionVisible()) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible()) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSignalLossActionSectionVisible()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
