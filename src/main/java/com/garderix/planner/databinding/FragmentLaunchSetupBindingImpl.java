/*
 * Binds the launch setup screen's bottom bar to a LaunchSetupViewModel. Three Boolean LiveData
 * values set the visibility of the previous, next and launch controls and the bar's text and
 * background colours, and three click listeners pass taps on to the view model. setViewModel,
 * invalidateAll and onFieldChange each only OR a bit into mDirtyFlags. executeBindings later takes
 * and clears those bits and recomputes just the groups whose mask they hit. Bits 0x1, 0x2 and 0x4
 * mark the bottom bar, previous button and launch button LiveData, 0x8 a new view model, and 0x10
 * a full refresh that also attaches the listeners.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentLaunchSetupBindingImpl extends FragmentLaunchSetupBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 8, 9 and 10 are found by resource id rather than by tag. Together with the tagged
        // views 0 to 7 they fill the 11 slots that mapBindings is asked for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_title, 8);
        sViewsWithIds.put(R.id.launch_setup_container, 9);
        sViewsWithIds.put(R.id.stepper_dots, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView2 and mboundView3 form the pair whose visibility follows isPreviousButtonVisible,
     * 4 and 5 the pair that takes the inverted launch value, and 6 and 7 the launch pair. In each
     * pair the second view carries the click listener.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;

    /**
     * mapBindings walks root and returns an 11-slot array of views, which the private constructor
     * casts by fixed position.
     */
    public FragmentLaunchSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData fields this binding observes, matching the local ids 0 to 2
        // used by updateLiveDataRegistration and onFieldChange. The four views passed up come from
        // slots 9, 1, 10 and 8, and slot 1 is rlStepper.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garderix.planner.customui.StepperDotsView) bindings[10]
            , (com.garderix.planner.customui.StandardMenuTitleView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each tag is cleared once its view has been found, so the tags play no further part.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.rlStepper.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view again.
        setRootTag(root);
        // listeners
        mCallback89 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // The ids given here are the sourceId values that _internalCallbackOnClick switches on: 1
        // calls onPrevClick, 2 onNextClick and 3 onLaunchClick.
        mCallback90 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback91 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // Starts with a full refresh, so the first executeBindings reads every value and attaches
        // the listeners. This replaces the all-ones value mDirtyFlags starts with.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone hits every mask in executeBindings (0x19,
                // 0x1a, 0x1c and 0x10), so other bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left in mDirtyFlags means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the view model's variable id, the same one setViewModel passes to
        // notifyPropertyChanged. For any other id nothing changes, and false reports that the
        // variable was not handled.
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bit is guarded. Bit 0x8 is in all
        // three value masks, so a new view model re-reads and re-registers all three LiveData
        // values. The listeners depend on 0x10 only, so they are not reattached.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the LiveData was registered under in executeBindings: 0 bottom
        // bar, 1 previous button, 2 launch button. Returning true asks for a rebind, and an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBottomBarActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPreviousButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLaunchButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsBottomBarActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBottomBarActive, int fieldId) {
        // Only fieldId 0 counts as a change of the value. Any other id leaves the flags alone and
        // returns false. Bit 0x1 is tested only by mask 0x19.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPreviousButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPreviousButtonVisible, int fieldId) {
        // Same rule, marking bit 0x2, which only the 0x1a group tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLaunchButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLaunchButtonVisible, int fieldId) {
        // Same rule, marking bit 0x4, which only the 0x1c group tests.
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
            // The bits are copied and cleared under the lock. A change that lands while views are
            // being updated therefore sets fresh bits and leads to another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults stand for a missing view model or LiveData: null values unbox to false, so
        // the previous and launch pairs are hidden, the next pair is shown and the inactive
        // colours are used. A group whose mask is not hit is never applied, because each view
        // update below tests the same mask as its computation.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBottomBarActive = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPreviousButtonVisible = null;
        int viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomText = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarActiveGetValue = false;
        java.lang.Boolean viewModelIsLaunchButtonVisibleGetValue = null;
        int viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomTextViewColorColorStepperBottomText = 0;
        int viewModelIsPreviousButtonVisibleInt8 = 0;
        com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel viewModel = mViewModel;
        int viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomText1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLaunchButtonVisible = null;
        java.lang.Boolean viewModelIsBottomBarActiveGetValue = null;
        android.graphics.drawable.Drawable androidxDatabindingAdaptersConvertersConvertColorToDrawableViewColorColorWebSecondaryViewColorColorStepperBottomInactive = null;
        int viewModelIsLaunchButtonVisibleInt4Int8 = 0;
        java.lang.Boolean viewModelIsPreviousButtonVisibleGetValue = null;
        int viewModelIsBottomBarActiveViewColorColorWebSecondaryViewColorColorStepperBottomInactiveViewColorColorStepperBottomInactive = 0;
        int viewModelIsLaunchButtonVisibleInt4 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchButtonVisibleGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviousButtonVisibleGetValue = false;

        // Launch group: mask 0x1c covers the launch LiveData (0x4), a new view model (0x8) or a
        // full refresh (0x10). Example: if only the bottom bar LiveData changed, dirtyFlags is
        // 0x1, 0x1 & 0x1c is 0, and this block is skipped.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLaunchButtonVisible
                    viewModelIsLaunchButtonVisible = viewModel.isLaunchButtonVisible();
                }
                // Registered as local field 2, which onFieldChange maps back to bit 0x4.
                // Registering on every pass moves the observer to whatever LiveData the current
                // view model returns. With no view model, null is passed and the earlier
                // registration is dropped.
                updateLiveDataRegistration(2, viewModelIsLaunchButtonVisible);


                if (viewModelIsLaunchButtonVisible != null) {
                    // read viewModel.isLaunchButtonVisible.getValue()
                    viewModelIsLaunchButtonVisibleGetValue = viewModelIsLaunchButtonVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLaunchButtonVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLaunchButtonVisibleGetValue);
            // The bits set here are written to the local copy only and never reach mDirtyFlags.
            // The launch flag then yields two opposite visibilities: true gives 0 (VISIBLE) to the
            // launch pair and 8 (GONE) to the next pair, false the reverse. So exactly one of the
            // two pairs is shown.
            if((dirtyFlags & 0x1cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchButtonVisibleGetValue) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLaunchButtonVisible.getValue()) ? 0 : 8
                viewModelIsLaunchButtonVisibleInt4 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchButtonVisibleGetValue) ? (0x0) : (0x8));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLaunchButtonVisible.getValue()) ? 8 : 0
                viewModelIsLaunchButtonVisibleInt4Int8 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLaunchButtonVisibleGetValue) ? (0x8) : (0x0));
        }
        // Bottom bar group: mask 0x19 covers the bottom bar LiveData (0x1), a new view model or a
        // full refresh. Active gives white text on mboundView2, 4 and 6 and a color_web_secondary
        // background on rlStepper. Inactive gives color_stepper_bottom_text and
        // color_stepper_bottom_inactive. Each colour is read through the view it will be applied
        // to.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isBottomBarActive
                    viewModelIsBottomBarActive = viewModel.isBottomBarActive();
                }
                // Registered as local field 0, which onFieldChange maps back to bit 0x1.
                updateLiveDataRegistration(0, viewModelIsBottomBarActive);


                if (viewModelIsBottomBarActive != null) {
                    // read viewModel.isBottomBarActive.getValue()
                    viewModelIsBottomBarActiveGetValue = viewModelIsBottomBarActive.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarActive.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBottomBarActiveGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarActiveGetValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarActive.getValue()) ? @color/white : @color/color_stepper_bottom_text
                viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomText = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarActiveGetValue) ? (getColorFromResource(mboundView2, R.color.white)) : (getColorFromResource(mboundView2, R.color.color_stepper_bottom_text)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarActive.getValue()) ? @color/white : @color/color_stepper_bottom_text
                viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomTextViewColorColorStepperBottomText = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarActiveGetValue) ? (getColorFromResource(mboundView4, R.color.white)) : (getColorFromResource(mboundView4, R.color.color_stepper_bottom_text)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarActive.getValue()) ? @color/white : @color/color_stepper_bottom_text
                viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomText1 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarActiveGetValue) ? (getColorFromResource(mboundView6, R.color.white)) : (getColorFromResource(mboundView6, R.color.color_stepper_bottom_text)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarActive.getValue()) ? @color/color_web_secondary : @color/color_stepper_bottom_inactive
                viewModelIsBottomBarActiveViewColorColorWebSecondaryViewColorColorStepperBottomInactiveViewColorColorStepperBottomInactive = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarActiveGetValue) ? (getColorFromResource(rlStepper, R.color.color_web_secondary)) : (getColorFromResource(rlStepper, R.color.color_stepper_bottom_inactive)));
                // read androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarActive.getValue()) ? @color/color_web_secondary : @color/color_stepper_bottom_inactive)
                androidxDatabindingAdaptersConvertersConvertColorToDrawableViewColorColorWebSecondaryViewColorColorStepperBottomInactive = androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIsBottomBarActiveViewColorColorWebSecondaryViewColorColorStepperBottomInactiveViewColorColorStepperBottomInactive);
        }
        // Previous group: mask 0x1a covers the previous LiveData (0x2), a new view model or a full
        // refresh. True gives 0 (VISIBLE), and false or null gives 8 (GONE).
        if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isPreviousButtonVisible
                    viewModelIsPreviousButtonVisible = viewModel.isPreviousButtonVisible();
                }
                // Registered as local field 1, which onFieldChange maps back to bit 0x2.
                updateLiveDataRegistration(1, viewModelIsPreviousButtonVisible);


                if (viewModelIsPreviousButtonVisible != null) {
                    // read viewModel.isPreviousButtonVisible.getValue()
                    viewModelIsPreviousButtonVisibleGetValue = viewModelIsPreviousButtonVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPreviousButtonVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviousButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPreviousButtonVisibleGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviousButtonVisibleGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPreviousButtonVisible.getValue()) ? 0 : 8
                viewModelIsPreviousButtonVisibleInt8 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviousButtonVisibleGetValue) ? (0x0) : (0x8));
        }
        // mboundView2 and its clickable partner mboundView3 share one visibility, so a hidden
        // previous control also takes no taps.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView2.setVisibility(viewModelIsPreviousButtonVisibleInt8);
            this.mboundView3.setVisibility(viewModelIsPreviousButtonVisibleInt8);
        }
        // Listeners depend on 0x10 alone, so they are attached on a full refresh only. A later
        // setViewModel needs no reattachment, because each click reads mViewModel at tap time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback89);
            this.mboundView5.setOnClickListener(mCallback90);
            this.mboundView7.setOnClickListener(mCallback91);
        }
        // The next pair (4, 5) gets the inverted value and the launch pair (6, 7) the direct one.
        // Example: launch visible true gives 8 to 4 and 5 and 0 to 6 and 7.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView4.setVisibility(viewModelIsLaunchButtonVisibleInt4Int8);
            this.mboundView5.setVisibility(viewModelIsLaunchButtonVisibleInt4Int8);
            this.mboundView6.setVisibility(viewModelIsLaunchButtonVisibleInt4);
            this.mboundView7.setVisibility(viewModelIsLaunchButtonVisibleInt4);
        }
        // All four colour targets are updated together whenever the bottom bar group was
        // recomputed.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView2.setTextColor(viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomText);
            this.mboundView4.setTextColor(viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomTextViewColorColorStepperBottomText);
            this.mboundView6.setTextColor(viewModelIsBottomBarActiveViewColorWhiteViewColorColorStepperBottomText1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlStepper, androidxDatabindingAdaptersConvertersConvertColorToDrawableViewColorColorWebSecondaryViewColorColorStepperBottomInactive);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback was given in the constructor: 2 belongs to mboundView5,
        // 3 to mboundView7 and 1 to mboundView3. With no view model, a click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onNextClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onLaunchClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onPrevClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
