/*
 * Binds a PlanningViewModel to the planning screen's views: a step progress bar, a title text and
 * its container, and an ExpandableTool whose clicks call onCloseClick. Each source of change sets
 * one bit in mDirtyFlags: 0x1 for statesCompleted, 0x2 for isTitleLightTheme, 0x4 for
 * stateDescription, 0x8 for a new view model and 0x10 for a full invalidation. requestRebind leads
 * to executeBindings, which takes and clears the bits, re-reads only the values whose masks match,
 * moves its LiveData observers and writes to the views. LiveData observers call back through
 * onFieldChange, which sets the matching bit again, so each later value starts another pass.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class FragmentPlanningBindingImpl extends FragmentPlanningBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to slots 5 to 8 of the nine-slot bindings array; these views are passed
     * to the base class but executeBindings never writes to them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.page_container, 5);
        sViewsWithIds.put(R.id.title_with_progress, 6);
        sViewsWithIds.put(R.id.title_with_progress_availability, 7);
        sViewsWithIds.put(R.id.button, 8);
    }

    /**
     * The slot 4 view is not passed to the base constructor, so it is kept here; it receives only
     * the click listener.
     */
    @Nullable
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView4;
    /**
     * Built with this binding as its listener and source id 1, so its clicks arrive in
     * _internalCallbackOnClick.
     */
    @NonNull
    private final View.OnClickListener mCallback141;

    // field value dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills a nine-slot array, using sViewsWithIds
     * to place the id-only views in slots 5 to 8.
     */
    public FragmentPlanningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 3 reserves observer slots 0 to 2 for the three LiveData values
     * watched in executeBindings.
     */
    private FragmentPlanningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.garderix.planner.customui.other.MultiButton) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (com.garderix.planner.customui.other.ProgressByStepsBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.mboundView4 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4];
        // Slots 0 to 4 are the views that receive bound values; their tags are reset to null once
        // they are mapped, and setRootTag then links the root to this binding.
        this.mboundView4.setTag(null);
        this.progressBar.setTag(null);
        this.root.setTag(null);
        this.title.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback141 = new OnClickListener(this, 1);
        // Schedules the first pass with the 0x10 bit, which lies in every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing because 0x10 alone already matches every mask, so
                // any pending bits are covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; there are no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25, the same id notified in setViewModel, is accepted; any other id
        // returns false and changes nothing, and a value of another type fails the cast.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in every value mask (0x19, 0x18, 0x1a, 0x1c), so a new model re-reads
            // maxStates and re-registers all three LiveData sources.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of this binding's own bindable property about the change before the
        // rebind is scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for statesCompleted, 1
        // for isTitleLightTheme and 2 for stateDescription; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatesCompleted((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsTitleLightTheme((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelStateDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatesCompleted(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStatesCompleted, int fieldId) {
        // Only the catch-all field id marks the value dirty, and returning true lets the base
        // class schedule a rebind.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which reaches only the theme block.
     */
    private boolean onChangeViewModelIsTitleLightTheme(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTitleLightTheme, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4, which reaches only the stateDescription block.
     */
    private boolean onChangeViewModelStateDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelStateDescription, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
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
        // Bits are copied and cleared under the lock, so a change that arrives while the views are
        // being updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatesCompletedGetValue = 0;
        java.lang.Integer viewModelStatesCompletedGetValue = null;
        int viewModelMaxStates = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelStatesCompleted = null;
        com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTitleLightTheme = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValue = false;
        boolean viewModelIsTitleLightThemeGetValueNot = false;
        java.lang.Boolean viewModelIsTitleLightThemeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValueNot = false;
        int viewModelIsTitleLightThemeViewGetColorFromResourceViewModelIsTitleLightThemeTitleLayoutViewColorWhiteViewModelIsTitleLightThemeTitleLayoutViewColorBlack60 = 0;
        int viewModelIsTitleLightThemeViewGetColorFromResourceViewModelIsTitleLightThemeTitleViewColorBlackViewModelIsTitleLightThemeTitleViewColorWhite = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStateDescription = null;
        java.lang.String viewModelStateDescriptionValue = null;
        boolean viewModelStateDescriptionValueJavaLangStringNull = false;

        // 0x1f is the union of all five bits; when nothing is dirty, all the reads are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Runs for 0x1, 0x8 or 0x10. For example, a new statesCompleted value sets 0x1, and
            // 0x1 & 0x19 = 0x1 while 0x1 & 0x18 = 0, so only this read and setStepsCompleted run.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.statesCompleted
                    viewModelStatesCompleted = (viewModel != null) ? viewModel.getStatesCompleted() : null;
                    // Moves observer slot 0 to the current LiveData; with no view model the slot
                    // gets null and stops observing.
                    updateLiveDataRegistration(0, viewModelStatesCompleted);


                    // With no LiveData or no value yet, the Integer stays null and safeUnbox turns
                    // it into 0 steps completed.
                    if(viewModelStatesCompleted != null) {
                        // read viewModel.statesCompleted.getValue()
                        viewModelStatesCompletedGetValue = viewModelStatesCompleted.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.statesCompleted.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatesCompletedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatesCompletedGetValue);
            }
            // maxStates comes from a plain getter, not LiveData, so it is re-read only when the
            // model is replaced or everything is invalidated (mask 0x18); a later change inside
            // the model waits until then.
            if ((dirtyFlags & 0x18L) != 0) {



                    if(viewModel != null) {
                        // read viewModel.maxStates
                        viewModelMaxStates = viewModel.getMaxStates();
                    }
            }
            // All three theme outputs come from one unboxed Boolean, and null counts as false. For
            // example, true gives black title text, a white titleLayout background and
            // setIsLightTheme(false) on the progress bar, while false or null gives white text, a
            // black_t_60 background and setIsLightTheme(true).
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.isTitleLightTheme
                    viewModelIsTitleLightTheme = (viewModel != null) ? viewModel.isTitleLightTheme() : null;
                    updateLiveDataRegistration(1, viewModelIsTitleLightTheme);


                    if(viewModelIsTitleLightTheme != null) {
                        // read viewModel.isTitleLightTheme.getValue()
                        viewModelIsTitleLightThemeGetValue = viewModelIsTitleLightTheme.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTitleLightTheme.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTitleLightThemeGetValue);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValue) {
                            dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }



                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTitleLightTheme.getValue())
                    viewModelIsTitleLightThemeGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValue;
                    // read viewModel.isTitleLightTheme.getValue() ? @color/white : @color/black_t_60
                    viewModelIsTitleLightThemeViewGetColorFromResourceViewModelIsTitleLightThemeTitleLayoutViewColorWhiteViewModelIsTitleLightThemeTitleLayoutViewColorBlack60 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(titleLayout, R.color.white)) : (androidx.databinding.ViewDataBinding.getColorFromResource(titleLayout, R.color.black_t_60)));
                    // read viewModel.isTitleLightTheme.getValue() ? @color/black : @color/white
                    viewModelIsTitleLightThemeViewGetColorFromResourceViewModelIsTitleLightThemeTitleViewColorBlackViewModelIsTitleLightThemeTitleViewColorWhite = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(title, R.color.black)) : (androidx.databinding.ViewDataBinding.getColorFromResource(title, R.color.white)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!viewModel.isTitleLightTheme.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValueNot = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTitleLightThemeGetValueNot);
            }
            // The description supplies both the title text and the visibility of titleLayout,
            // which is shown only while the value is non-null.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.stateDescription
                    viewModelStateDescription = (viewModel != null) ? viewModel.getStateDescription() : null;
                    updateLiveDataRegistration(2, viewModelStateDescription);


                    if(viewModelStateDescription != null) {
                        // read viewModel.stateDescription.getValue()
                        viewModelStateDescriptionValue = viewModelStateDescription.getValue();
                    }


                    // read viewModel.stateDescription.getValue() != null
                    viewModelStateDescriptionValueJavaLangStringNull = (viewModelStateDescriptionValue) != (null);
            }
        }

        // The click listener is attached only on a full invalidation, which the constructor
        // triggers once.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView4.setOnClickListener(mCallback141);
        }
        // Each write uses the same mask as its read above, so it always uses a value read in this
        // same pass.
        if ((dirtyFlags & 0x18L) != 0) {

            com.garderix.planner.customui.other.ProgressByStepsBar.setMaxSteps(this.progressBar, viewModelMaxStates);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.garderix.planner.customui.other.ProgressByStepsBar.setStepsCompleted(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelStatesCompletedGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The progress bar gets the negated flag, so it takes the opposite theme to the title
            // bar.
            com.garderix.planner.customui.other.ProgressByStepsBar.setIsLightTheme(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleLightThemeGetValueNot);
            this.title.setTextColor(viewModelIsTitleLightThemeViewGetColorFromResourceViewModelIsTitleLightThemeTitleViewColorBlackViewModelIsTitleLightThemeTitleViewColorWhite);
            // The chosen color int is wrapped as a drawable so it can serve as the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIsTitleLightThemeViewGetColorFromResourceViewModelIsTitleLightThemeTitleLayoutViewColorWhiteViewModelIsTitleLightThemeTitleLayoutViewColorBlack60));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelStateDescriptionValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.titleLayout, viewModelStateDescriptionValueJavaLangStringNull);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because this binding has only the one callback; the view model
        // is read once into a local, and the click is dropped when none is set.
        com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCloseClick();
        }
    }

}
