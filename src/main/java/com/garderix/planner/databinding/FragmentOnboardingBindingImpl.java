/*
 * Drives the onboarding screen's outer frame from an OnboardingViewModel. Six LiveData booleans
 * decide page visibility, the stepper colour and dots, the progress bar, and which of the
 * previous, next and finish buttons show or are enabled, while three click callbacks forward taps
 * to the view model. setViewModel and each LiveData change set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, rereads only the affected values,
 * refreshes the matching LiveData registrations and updates only the views whose masks match. The
 * bottom-bar value gates all three button visibilities, so it is computed before them.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garderix.planner.R;

/**
 * Implementing the callback Listener lets the three OnClickListener objects created in the
 * constructor route clicks back here by a numeric source id.
 */
public class FragmentOnboardingBindingImpl extends FragmentOnboardingBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title and the container are found by id, in slots 7 and 8. Slots 0 to 6 are
        // views located through their layout tags.
        sViewsWithIds.put(R.id.view_title, 7);
        sViewsWithIds.put(R.id.onboarding_container, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ProgressBar mboundView6;

    public FragmentOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8, which the constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed LiveData fields, matching local field ids 0 to 5 in
        // onFieldChange and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garderix.planner.customui.other.StepperDotsView) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.rlStepper.setTag(null);
        this.stepperDots.setTag(null);
        // setRootTag ties this binding to the root view so that the binding can later be looked up
        // from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Source ids 1, 2 and 3 are the values _internalCallbackOnClick switches on.
        // executeBindings attaches them to the previous, next and finish text views.
        mCallback40 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback41 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // Marks the layout dirty so the first executeBindings evaluates every expression and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 alone forces a full pass because every mask tested in executeBindings
                // includes it. The assignment replaces any pending bits instead of adding to them.
                mDirtyFlags = 0x80L;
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
        // 25 is the same variable id this binding reports through notifyPropertyChanged. Any other
        // id is refused with false, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 stands for the view model and, like 0x80, is part of every read mask.
            // Swapping the view model therefore rereads all the LiveData values it reaches and
            // moves their registrations to the new instances.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings: case
        // 0 is isPageVisible, 1 is isBottomBarActive, and so on up to 5 for
        // isPreviousButtonVisible. A true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsBottomBarActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsFinishButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsNextButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelPreviousButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPageVisible, int fieldId) {
        // A LiveData change arrives with fieldId 0; any other id leaves the flags alone and
        // returns false. Each of these handlers sets the bit 1 shifted left by its local field id,
        // so isPageVisible uses 0x1 and isPreviousButtonVisible uses 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBottomBarActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBottomBarActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFinishButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFinishButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNextButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNextButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPreviousButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPreviousButtonVisible, int fieldId) {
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
        // Copying and zeroing mDirtyFlags under the lock means that a change arriving during this
        // pass sets fresh bits and schedules another rebind, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mViewModel once keeps the whole pass consistent, even if setViewModel runs at
        // the same time.
        com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPageVisible = null;
        java.lang.Boolean viewModelIsPageVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBottomBarActive = null;
        java.lang.Boolean viewModelIsBottomBarActiveGetValue = null;
        boolean viewModelIsBottomBarActiveUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        java.lang.Boolean viewModelIsProgressVisibleGetValue = null;
        boolean viewModelIsProgressVisibleUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNextButtonEnabled = null;
        java.lang.Boolean viewModelIsNextButtonEnabledGetValue = null;
        boolean viewModelIsNextButtonEnabledUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFinishButtonVisible = null;
        java.lang.Boolean viewModelIsFinishButtonVisibleGetValue = null;
        boolean viewModelIsFinishButtonVisibleUnbox = false;
        boolean viewModelIsFinishButtonVisibleNot = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPreviousButtonVisible = null;
        java.lang.Boolean viewModelPreviousButtonVisibleGetValue = null;
        boolean viewModelPreviousButtonVisibleUnbox = false;
        int mBindingColor = 0;
        int stepperDotsVisibility = 0;
        int progressVisible = 0;
        boolean nextButtonVisible = false;
        boolean finishButtonVisible = false;
        boolean previousButtonVisible = false;

        // 0xff covers the six LiveData bits plus the view model and reset bits. The bits above
        // 0xff are set only inside this block, as a record of the bottom-bar and progress values.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is page visibility (0x1) plus the view model bit (0x40) and the reset bit
            // (0x80). The masks 0xc4 for progress and 0xd0 for next-enabled follow the same
            // pattern.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPageVisible()
                        viewModelIsPageVisible = viewModel.isPageVisible();
                    }
                    // Registering a null LiveData drops the observer on the previous one, so a
                    // removed or replaced view model stops triggering rebinds through this field.
                    updateLiveDataRegistration(0, viewModelIsPageVisible);


                    if (viewModelIsPageVisible != null) {
                        // read viewModel.isPageVisible().getValue()
                        viewModelIsPageVisibleGetValue = viewModelIsPageVisible.getValue();
                    }
            }
            // 0xea is the union of 0xc2, 0xca and 0xe2. The bottom-bar value is therefore read
            // whenever the stepper, the next and finish pair, or the previous button may need an
            // update.
            if ((dirtyFlags & 0xeaL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBottomBarActive()
                        viewModelIsBottomBarActive = viewModel.isBottomBarActive();
                    }
                    updateLiveDataRegistration(1, viewModelIsBottomBarActive);


                    if (viewModelIsBottomBarActive != null) {
                        // read viewModel.isBottomBarActive().getValue()
                        viewModelIsBottomBarActiveGetValue = viewModelIsBottomBarActive.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarActive().getValue())
                viewModelIsBottomBarActiveUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBottomBarActiveGetValue);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelIsBottomBarActiveUnbox) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // Bits 0x800 and 0x2000 are set together, and only when the bottom bar is active
                // in this pass. The finish-button block further down reads its LiveData only when
                // one of them is set.
                if((dirtyFlags & 0xcaL) != 0) {
                    if(viewModelIsBottomBarActiveUnbox) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // Bit 0x80000 gates the read of the previous-button LiveData in the same way.
                if((dirtyFlags & 0xe2L) != 0) {
                    if(viewModelIsBottomBarActiveUnbox) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // For example, an active bottom bar gives a white stepper background and visible
                // dots. An inactive bar, or a missing view model (which safeUnbox turns into
                // false), gives color_web_primary and INVISIBLE dots, which still take up their
                // space in the layout.
                if((dirtyFlags & 0xc2L) != 0) {

                        // read viewModel.isBottomBarActive() ? @color/white : @color/color_web_primary
                        mBindingColor = ((viewModelIsBottomBarActiveUnbox) ? (getColorFromResource(rlStepper, R.color.white)) : (getColorFromResource(rlStepper, R.color.color_web_primary)));
                }
                if((dirtyFlags & 0xc2L) != 0) {

                        // read viewModel.isBottomBarActive() ? View.VISIBLE : View.INVISIBLE
                        stepperDotsVisibility = ((viewModelIsBottomBarActiveUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }
            // The progress bar uses GONE rather than INVISIBLE, so a hidden progress bar takes no
            // space.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressVisible()
                        viewModelIsProgressVisible = viewModel.isProgressVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsProgressVisible);


                    if (viewModelIsProgressVisible != null) {
                        // read viewModel.isProgressVisible().getValue()
                        viewModelIsProgressVisibleGetValue = viewModelIsProgressVisible.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressVisible().getValue())
                viewModelIsProgressVisibleUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressVisibleGetValue);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelIsProgressVisibleUnbox) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read viewModel.isProgressVisible() ? View.VISIBLE : View.GONE
                progressVisible = ((viewModelIsProgressVisibleUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Next-enabled is read regardless of the bottom bar, so the enabled state stays
            // current even while the next button is hidden.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNextButtonEnabled()
                        viewModelIsNextButtonEnabled = viewModel.isNextButtonEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelIsNextButtonEnabled);


                    if (viewModelIsNextButtonEnabled != null) {
                        // read viewModel.isNextButtonEnabled().getValue()
                        viewModelIsNextButtonEnabledGetValue = viewModelIsNextButtonEnabled.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNextButtonEnabled().getValue())
                    viewModelIsNextButtonEnabledUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNextButtonEnabledGetValue);
            }
        }
        // Runs only when the bottom bar is active in this pass. While the bar is inactive, the
        // finish LiveData is neither read nor re-registered, and both next and finish come out
        // false below.
        if ((dirtyFlags & 0x2800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isFinishButtonVisible()
                    viewModelIsFinishButtonVisible = viewModel.isFinishButtonVisible();
                }
                updateLiveDataRegistration(3, viewModelIsFinishButtonVisible);


                if (viewModelIsFinishButtonVisible != null) {
                    // read viewModel.isFinishButtonVisible().getValue()
                    viewModelIsFinishButtonVisibleGetValue = viewModelIsFinishButtonVisible.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFinishButtonVisible().getValue())
                viewModelIsFinishButtonVisibleUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFinishButtonVisibleGetValue);
                // 0x800 is always set together with 0x2000, so the negation is computed whenever
                // the finish value has just been read.
                if((dirtyFlags & 0x800L) != 0) {
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFinishButtonVisible().getValue())
                    viewModelIsFinishButtonVisibleNot = !viewModelIsFinishButtonVisibleUnbox;
                }
        }
        // As with finish, the previous-button value is read, and its registration refreshed, only
        // while the bottom bar is active.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPreviousButtonVisible()
                    viewModelPreviousButtonVisible = viewModel.isPreviousButtonVisible();
                }
                updateLiveDataRegistration(5, viewModelPreviousButtonVisible);


                if (viewModelPreviousButtonVisible != null) {
                    // read viewModel.isPreviousButtonVisible().getValue()
                    viewModelPreviousButtonVisibleGetValue = viewModelPreviousButtonVisible.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPreviousButtonVisible().getValue())
                viewModelPreviousButtonVisibleUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPreviousButtonVisibleGetValue);
        }
        // the navigation buttons are only shown while the bottom bar is active
        if ((dirtyFlags & 0xcaL) != 0) {
            // Worked case with the bottom bar active: finish true gives next false and finish
            // true, while finish false gives next true and finish false. At most one of the two
            // buttons is ever shown.
            nextButtonVisible = viewModelIsBottomBarActiveUnbox ? viewModelIsFinishButtonVisibleNot : false;
            finishButtonVisible = viewModelIsBottomBarActiveUnbox ? viewModelIsFinishButtonVisibleUnbox : false;
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            previousButtonVisible = viewModelIsBottomBarActiveUnbox ? viewModelPreviousButtonVisibleUnbox : false;
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Page visibility is the only value passed without safeUnbox, so a null LiveData value
            // or a missing view model reaches setVisible as null.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, viewModelIsPageVisibleGetValue);
        }
        // Listeners are attached only on a full reset. They read mViewModel at click time, so a
        // later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView2.setOnClickListener(mCallback39);
            this.mboundView4.setOnClickListener(mCallback40);
            this.mboundView5.setOnClickListener(mCallback41);
        }
        if ((dirtyFlags & 0xe2L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, previousButtonVisible);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // A null value or a missing view model disables the next button, because safeUnbox
            // gives false.
            this.mboundView4.setEnabled(viewModelIsNextButtonEnabledUnbox);
        }
        if ((dirtyFlags & 0xcaL) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView4, nextButtonVisible);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, finishButtonVisible);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView6.setVisibility(progressVisible);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Converters wraps the colour int in a drawable so it can be used as the background.
            ViewBindingAdapter.setBackground(this.rlStepper, Converters.convertColorToDrawable(mBindingColor));
            this.stepperDots.setVisibility(stepperDotsVisibility);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback41;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 is the
        // previous view (mboundView2), 2 is next (mboundView4) and 3 is finish (mboundView5).
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click while no view model is set is ignored. Cases 2 and 3 follow the same
                // pattern, each on its own local copy of mViewModel.
                if (viewModelJavaLangObjectNull) {

                    viewModel.onPrevClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onNextClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFinishClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
