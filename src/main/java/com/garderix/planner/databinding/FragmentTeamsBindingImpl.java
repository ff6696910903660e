/*
 * Keeps the teams screen's views in step with a TeamsViewModel. It observes four LiveData values
 * from the model, records each change as a bit in mDirtyFlags, and on the next pass
 * executeBindings rewrites only the views whose bits are set. Setting the model (0x10) or a full
 * invalidation (0x20) refreshes every view, and 0x20 alone also installs the click and checkbox
 * listeners. Input flows the other way: checkbox toggles are written back into the model's
 * MutableLiveData, and clicks reach the model through _internalCallbackOnClick, keyed by a source
 * id.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentTeamsBindingImpl extends FragmentTeamsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot table for mapBindings: title and teams are found by id and stored at indices 5 and
        // 6, while indices 0 to 4 hold the other views the constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.teams, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * RelativeLayout whose visibility follows isLoadingVisible through setFadeVisibility.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    // listeners
    private final View.OnClickListener mCallback310;
    /**
     * mCallback309 carries source id 1 for the continue button and mCallback310 carries source id
     * 2 for the switch-team view; both funnel into _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback309;
    /**
     * Runs when the checkbox's checked state changes and copies it into
     * viewModel.isRememberChoiceChecked(); if the model or that LiveData is null, the change is
     * dropped and only the checkbox shows it. Setting the LiveData sets bit 0x1 through
     * onFieldChange, and the next pass calls CompoundButtonBindingAdapter.setChecked, which leaves
     * the box alone when the state already matches, so the round trip does not loop.
     */
    private InverseBindingListener cbRememberChoiceandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isRememberChoiceChecked()
            boolean callbackArg0 = cbRememberChoice.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isRememberChoiceChecked()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRememberChoiceChecked = null;
            // viewModel
            com.garderix.planner.screens.teams.viewmodel.TeamsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelIsRememberChoiceChecked = viewModel.isRememberChoiceChecked();

                if (viewModelIsRememberChoiceChecked != null) {
                    viewModelIsRememberChoiceChecked.setValue(((java.lang.Boolean) (callbackArg0)));
                }
            }
        }
    };

    public FragmentTeamsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: indices 0 to 4 for the views cast below, plus the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTeamsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching cases 0 to 3 in onFieldChange and
        // the slot ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[6]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[5]
            );
        // Clears the tag on each view that has bindings; title and teams, found by id, keep
        // theirs.
        this.buttonContinue.setTag(null);
        this.cbRememberChoice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.switchTeam.setTag(null);
        setRootTag(root);
        // listeners
        mCallback310 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // The second constructor argument is the source id that _internalCallbackOnClick switches
        // on.
        mCallback309 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Sets 0x20 so the first pass wires the listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of OR-ing into them; 0x20 is part of every mask tested in
            // executeBindings, so all sections run.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a change has been recorded but executeBindings has not yet applied it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only id accepted; any other id returns false and leaves the binding unchanged.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.teams.viewmodel.TeamsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.teams.viewmodel.TeamsViewModel ViewModel) {
        // The field is written before the flag is raised. Bit 0x10 makes the next pass re-read
        // every LiveData and move the observers onto the new model's objects.
        // notifyPropertyChanged(25) tells listeners of this binding's own property.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 remember choice, 1
        // switch enabled, 2 loading, 3 switch visible. Each handler sets bit 0x1, 0x2, 0x4 or 0x8
        // and returns true so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRememberChoiceChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSwitchButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSwitchButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRememberChoiceChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRememberChoiceChecked, int fieldId) {
        // A LiveData change arrives with fieldId 0; any other id is ignored and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSwitchButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSwitchButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRememberChoiceChecked = null;
        boolean viewModelIsRememberChoiceCheckedJavaLangBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwitchButtonEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingVisible = null;
        java.lang.Boolean viewModelSwitchButtonEnabledJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwitchButtonVisible = null;
        java.lang.Boolean viewModelLoadingVisibleJavaLangObjectNull = null;
        java.lang.Boolean viewModelIsRememberChoiceCheckedJavaLangObjectNull = null;
        java.lang.Boolean viewModelSwitchButtonVisibleJavaLangObjectNull = null;
        boolean viewModelSwitchButtonEnabledJavaLangObjectNullJavaLangBooleanFalse = false;
        com.garderix.planner.screens.teams.viewmodel.TeamsViewModel viewModel = mViewModel;
        boolean viewModelIsOnStart = false;
        int viewModelSwitchButtonEnabledViewColorLightGreyViewColorWhiteJavacolorLightGrey = 0;

        // 0x3f covers all six bits, and each inner block runs only when its own bit, 0x10 or 0x20,
        // is set. Example: a loading change sets 0x4, so only the 0x34 blocks run and only
        // mboundView4 is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRememberChoiceChecked()
                        viewModelIsRememberChoiceChecked = viewModel.isRememberChoiceChecked();
                    }
                    // Re-registering with the current LiveData, or with null when the model is
                    // absent, moves the observer in slot 0 onto that object.
                    updateLiveDataRegistration(0, viewModelIsRememberChoiceChecked);


                    if (viewModelIsRememberChoiceChecked != null) {
                        // read viewModel.isRememberChoiceChecked().getValue()
                        viewModelIsRememberChoiceCheckedJavaLangObjectNull = viewModelIsRememberChoiceChecked.getValue();
                    }


                    // safeUnbox turns null into false, so a missing model or an unset value leaves
                    // the box unchecked.
                    viewModelIsRememberChoiceCheckedJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRememberChoiceCheckedJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.switchButtonEnabled()
                        viewModelSwitchButtonEnabled = viewModel.switchButtonEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelSwitchButtonEnabled);


                    if (viewModelSwitchButtonEnabled != null) {
                        // read viewModel.switchButtonEnabled().getValue()
                        viewModelSwitchButtonEnabledJavaLangObjectNull = viewModelSwitchButtonEnabled.getValue();
                    }


                    // A null value also counts as disabled here: the text turns grey and clicks
                    // are not handled.
                    viewModelSwitchButtonEnabledJavaLangObjectNullJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwitchButtonEnabledJavaLangObjectNull);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelSwitchButtonEnabledJavaLangObjectNullJavaLangBooleanFalse) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.switchButtonEnabled().getValue() ? @color/white : @color/light_grey
                    viewModelSwitchButtonEnabledViewColorLightGreyViewColorWhiteJavacolorLightGrey = ((viewModelSwitchButtonEnabledJavaLangObjectNullJavaLangBooleanFalse) ? (getColorFromResource(switchTeam, R.color.white)) : (getColorFromResource(switchTeam, R.color.light_grey)));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoadingVisible()
                        viewModelLoadingVisible = viewModel.isLoadingVisible();
                    }
                    updateLiveDataRegistration(2, viewModelLoadingVisible);


                    if (viewModelLoadingVisible != null) {
                        // read viewModel.isLoadingVisible().getValue()
                        viewModelLoadingVisibleJavaLangObjectNull = viewModelLoadingVisible.getValue();
                    }
            }
            // Loading and switch visibility reach BindingAdapters as boxed Boolean values,
            // possibly null, without unboxing.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSwitchButtonVisible()
                        viewModelSwitchButtonVisible = viewModel.isSwitchButtonVisible();
                    }
                    updateLiveDataRegistration(3, viewModelSwitchButtonVisible);


                    if (viewModelSwitchButtonVisible != null) {
                        // read viewModel.isSwitchButtonVisible().getValue()
                        viewModelSwitchButtonVisibleJavaLangObjectNull = viewModelSwitchButtonVisible.getValue();
                    }
            }
            // isOnStart() is a plain call, not LiveData, so it is re-read only when the model is
            // set or everything is invalidated; any change in between stays unseen until then.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isOnStart()
                        viewModelIsOnStart = viewModel.isOnStart();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Installed only on a full invalidation; the callbacks read mViewModel when the event
            // fires, so they need no reinstalling after setViewModel.
            this.buttonContinue.setOnClickListener(mCallback309);
            // A null OnCheckedChangeListener plus the inverse listener means checkbox changes are
            // reported only back into the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbRememberChoice, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbRememberChoiceandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.buttonContinue, viewModelIsOnStart);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRememberChoice, viewModelIsRememberChoiceCheckedJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setFadeVisibility(this.mboundView4, viewModelLoadingVisibleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.switchTeam.setTextColor(viewModelSwitchButtonEnabledViewColorLightGreyViewColorWhiteJavacolorLightGrey);
            // The third argument makes switchTeam clickable only when enabled, so a disabled
            // switch shows grey text and ignores taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.switchTeam, mCallback310, viewModelSwitchButtonEnabledJavaLangObjectNullJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.switchTeam, viewModelSwitchButtonVisibleJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the values given when the callbacks were built: 2 from switchTeam, 1
        // from buttonContinue. The model is copied to a local before the null check so a
        // concurrent setViewModel cannot swap it in between; with a null model the click does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.teams.viewmodel.TeamsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSwitchTeamClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.teams.viewmodel.TeamsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onContinueClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
