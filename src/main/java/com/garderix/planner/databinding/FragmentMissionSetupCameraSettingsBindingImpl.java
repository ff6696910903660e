/*
 * Binds the mission-setup camera settings layout to a LaunchSettingsCameraViewModel. A switch
 * shows the view model's AE-lock LiveData, a text view shows its selected focus-mode LiveData, and
 * two row layouts forward clicks to the view model. Setting the view model, a change in either
 * LiveData, or invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose masks match. Clicks pass
 * through listeners carrying source ids 1 and 2 into _internalCallbackOnClick, which reads
 * whatever view model is current at click time.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentMissionSetupCameraSettingsBindingImpl extends FragmentMissionSetupCameraSettingsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no includes. Slots 0 to 4 hold the root and the four views this class binds
     * directly, and the two views with ids take slots 5 and 6, giving the seven slots requested
     * from mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback250;
    @Nullable
    private final android.view.View.OnClickListener mCallback251;

    // General
    private long mDirtyFlags = -1L;

    public FragmentMissionSetupCameraSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and clears the binding tags on the views it owns. It then
     * creates click listeners with source ids 1 and 2 and ends with invalidateAll, so the first
     * pass attaches the listeners and reads the view model.
     */
    private FragmentMissionSetupCameraSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the AE-lock LiveData and 1 for the focus-mode LiveData,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.garderix.planner.customui.other.MultiSelectionView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[5]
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
        mCallback250 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback251 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is enough: every mask tested in
                // executeBindings (0xd, 0xe and 0x8) includes it.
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
        // 25 is the id this binding uses for the view model, the same id setViewModel notifies
        // with. Any other id returns false, so the caller knows the variable does not belong to
        // this layout.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.LaunchSettingsCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.LaunchSettingsCameraViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside both 0xd and 0xe. A new view model therefore refreshes the
            // switch and the text and re-registers both LiveData observers, but does not reattach
            // the click listeners (bit 0x8).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAeLockOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedFocusModeValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAeLockOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAeLockOn, int fieldId) {
        // Only fieldId 0 dirties the switch bit. Returning true reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedFocusModeValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSelectedFocusModeValue, int fieldId) {
        // Same rule as the AE-lock handler, but it sets bit 0x2, which only the text mask 0xe
        // picks up.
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
        // Snapshot and clear under the lock, so changes arriving while the views update set new
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAeLockOn = null;
        boolean viewModelAeLockOnGetValue = false;
        java.lang.String viewModelSelectedFocusModeValueGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSelectedFocusModeValue = null;
        com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.LaunchSettingsCameraViewModel viewModel = mViewModel;

        // 0xf covers every bit; if no bit is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // Worked example: after only setViewModel, dirtyFlags is 0x4. 0x4 & 0xd = 0x4, so this
            // block runs, and 0x4 & 0xe = 0x4, so the next block runs too.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aeLockOn()
                        viewModelAeLockOn = viewModel.aeLockOn();
                    }
                    // Points slot 0 at the current LiveData, replacing any previous one. With a
                    // null view model it passes null, and the switch value stays false.
                    updateLiveDataRegistration(0, viewModelAeLockOn);


                    // safeUnbox turns a null Boolean into false, so an unset LiveData shows the
                    // switch off.
                    if (viewModelAeLockOn != null) {
                        // read viewModel.aeLockOn().getValue()
                        viewModelAeLockOnGetValue = ViewDataBinding.safeUnbox(viewModelAeLockOn.getValue());
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedFocusModeValue()
                        viewModelSelectedFocusModeValue = viewModel.getSelectedFocusModeValue();
                    }
                    // Slot 1 follows the focus-mode LiveData. A null view model or a null value
                    // leaves the text null.
                    updateLiveDataRegistration(1, viewModelSelectedFocusModeValue);


                    if (viewModelSelectedFocusModeValue != null) {
                        // read viewModel.getSelectedFocusModeValue().getValue()
                        viewModelSelectedFocusModeValueGetValue = viewModelSelectedFocusModeValue.getValue();
                    }
            }
        }
        // Listeners only need attaching on a full invalidation, because each one reads mViewModel
        // at click time rather than holding a copy.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback250);
            this.mboundView3.setOnClickListener(mCallback251);
        }
        // Runs for bits 0x1, 0x4 or 0x8, so a focus-mode change alone (0x2) leaves the switch
        // untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelAeLockOnGetValue);
        }
        // Runs for bits 0x2, 0x4 or 0x8, so an AE-lock change alone (0x1) leaves the text
        // untouched.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSelectedFocusModeValueGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.LaunchSettingsCameraViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSetAELockClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.LaunchSettingsCameraViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFocusModeClick();
                }
                break;
            }
        }
    }
}
