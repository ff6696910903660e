/*
 * Keeps the RTK menu's two switches and its title in step with an RtkMenuViewModel. Changes come
 * in through setViewModel or through the view model's two Boolean LiveData values. Each change
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the lock and redraws only the views whose bits are set. The title's close action goes
 * through _internalCallbackInvoke to whichever view model is current at click time.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Serves as the listener for the close callback built in the constructor; its
 * _internalCallbackInvoke method below forwards the click to the view model.
 */
public class FragmentRtkMenuBindingImpl extends FragmentRtkMenuBinding implements com.garderix.planner.generated.callback.Function0.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expressions are found by id: network_rtk fills slot 4 and
        // rtk_stations fills slot 5, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.network_rtk, 4);
        sViewsWithIds.put(R.id.rtk_stations, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // callback functions
    private final kotlin.jvm.functions.Function0 mCallback193;
    // every binding starts out dirty
    private long mDirtyFlags = -1L;

    public FragmentRtkMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in all: 0 to 3 hold the root, the title and the two switches, found by their
        // binding tags, and 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRtkMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, one for each LiveData registered under ids
        // 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (com.garderix.planner.customui.other.StandardMenuViewRow) bindings[4]
            , (com.garderix.planner.customui.other.StandardMenuViewRow) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchEnableRtk.setTag(null);
        this.switchEnableRtkMaintainAccuracy.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback193 = new com.garderix.planner.generated.callback.Function0(this, 1);
        // invalidateAll comes last, after mCallback193 exists, because the first pass hands that
        // callback to the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces the starting -1. Because 0x8 lies inside both 0xd and 0xe
                // as well as its own check, the next pass refreshes both switches and the title.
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
        // 25 is the only variable id accepted. Any other id leaves the binding untouched and
        // returns false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model. It reaches both switch blocks through masks 0xd and
            // 0xe, but not the title block, which tests 0x8 alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids given to updateLiveDataRegistration: 0 for the accuracy
        // LiveData and 1 for the RTK switch LiveData. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMaintainRtkAccuracyChecked((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsRtkSwitchChecked((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMaintainRtkAccuracyChecked(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMaintainRtkAccuracyChecked, int fieldId) {
        // Only fieldId 0 counts as a change. It sets bit 0x1, which only mask 0xd contains, so
        // only the accuracy switch is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRtkSwitchChecked(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRtkSwitchChecked, int fieldId) {
        // Same rule for the RTK switch, using bit 0x2, which only mask 0xe catches.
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
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMaintainRtkAccuracyChecked = null;
        boolean viewModelIsMaintainRtkAccuracyCheckedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRtkSwitchChecked = null;
        com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsRtkSwitchCheckedGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a change to the accuracy LiveData leaves dirtyFlags at 0x1. Then 0x1 & 0xd
            // is nonzero and 0x1 & 0xe is zero, so only this block and the accuracy setChecked
            // run.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMaintainRtkAccuracyChecked
                        viewModelIsMaintainRtkAccuracyChecked = viewModel.isMaintainRtkAccuracyChecked();
                    }
                    // Registration is redone on every matching pass so the observer follows the
                    // current view model's LiveData; with no view model it receives null.
                    updateLiveDataRegistration(0, viewModelIsMaintainRtkAccuracyChecked);


                    if (viewModelIsMaintainRtkAccuracyChecked != null) {
                        // read viewModel.isMaintainRtkAccuracyChecked.getValue()
                        viewModelIsMaintainRtkAccuracyCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMaintainRtkAccuracyChecked.getValue());
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRtkSwitchChecked
                        viewModelIsRtkSwitchChecked = viewModel.isRtkSwitchChecked();
                    }
                    updateLiveDataRegistration(1, viewModelIsRtkSwitchChecked);


                    if (viewModelIsRtkSwitchChecked != null) {
                        // read viewModel.isRtkSwitchChecked.getValue()
                        viewModelIsRtkSwitchCheckedGetValue = viewModelIsRtkSwitchChecked.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEnableRtk, androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRtkSwitchCheckedGetValue));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEnableRtkMaintainAccuracy, viewModelIsMaintainRtkAccuracyCheckedGetValue);
        }
        // Only invalidateAll sets 0x8, so the close listener and title text are applied on the
        // first pass or after a full invalidate, not when the view model changes.
        if ((dirtyFlags & 0x8L) != 0) {

            com.garderix.planner.customui.other.StandardMenuTitleView.setOnCloseClickListener(this.title, this.mCallback193);
            com.garderix.planner.customui.other.StandardMenuTitleView.setTitle(this.title, title.getResources().getString(R.string.rtk_menu));
        }
    }
    // callback impls
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the check and the call see the same object.
        // With no view model a close click does nothing, and null is returned as the Unit result.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCloseClick();
        }
        return null;
    }

}
