/*
 * Binds a PlanningViewModel to the same views as FragmentPlanningBindingImpl but without the theme
 * binding: title color and title background are never set, and the progress bar is fixed to the
 * light theme. The dirty bits are 0x1 for statesCompleted, 0x2 for stateDescription, 0x4 for a new
 * view model and 0x8 for a full invalidation. LiveData changes reach onFieldChange, which sets
 * their bit and leads to executeBindings, where only the matching groups are re-read and written.
 * Clicks on the ExpandableTool call onCloseClick on the current model.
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

public class FragmentPlanningBindingLandImpl extends FragmentPlanningBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the same four ids to slots 5 to 8; the base class holds these views, but none of
        // them receives a bound value here.
        sViewsWithIds.put(R.id.page_container, 5);
        sViewsWithIds.put(R.id.title_with_progress, 6);
        sViewsWithIds.put(R.id.title_with_progress_availability, 7);
        sViewsWithIds.put(R.id.button, 8);
    }

    /**
     * The slot 4 view is not passed to the base constructor; it receives only the click listener.
     */
    @Nullable
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView4;
    @NonNull
    private final View.OnClickListener mCallback78;

    // field value dirty flags
    private long mDirtyFlags = -1L;

    public FragmentPlanningBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPlanningBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives observer slot 0 to statesCompleted and slot 1 to
        // stateDescription.
        super(bindingComponent, root, 2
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
        this.mboundView4.setTag(null);
        this.progressBar.setTag(null);
        this.root.setTag(null);
        this.title.setTag(null);
        // Tags of the bound views in slots 0 to 4 are reset to null once they are mapped;
        // setRootTag then links the root to this binding.
        this.titleLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback78 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every mask in executeBindings (0xc, 0xd, 0xe and
                // 0x8) contains it.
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
        // Only id 25 is accepted; any other id returns false and leaves the binding unchanged.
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
            // 0x4 lies in 0xc, 0xd and 0xe, so a new model refreshes maxStates and both LiveData
            // sources, but not the listener or the fixed theme, which need 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateLiveDataRegistration: 0 is statesCompleted and 1 is stateDescription;
        // any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatesCompleted((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelStateDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatesCompleted(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStatesCompleted, int fieldId) {
        // Only the catch-all field id marks the value dirty and asks the base class for a rebind.
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelStateDescription, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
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
        // Copying and clearing under the lock lets a change during this pass set a new bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMaxStates = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelStatesCompleted = null;
        com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatesCompletedGetValue = 0;
        java.lang.Integer viewModelStatesCompletedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStateDescription = null;
        java.lang.String viewModelStateDescriptionValue = null;
        boolean viewModelStateDescriptionValueJavaLangStringNull = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // maxStates is read directly from the model, so only a new model or a full
            // invalidation (mask 0xc) refreshes it.
            if ((dirtyFlags & 0xcL) != 0) {



                    if(viewModel != null) {
                        // read viewModel.maxStates
                        viewModelMaxStates = viewModel.getMaxStates();
                    }
            }
            // For example, a new statesCompleted value sets 0x1: 0x1 & 0xd is nonzero while 0x1 &
            // 0xc and 0x1 & 0xe are zero, so only setStepsCompleted runs. A null value unboxes to
            // 0.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.statesCompleted
                    viewModelStatesCompleted = (viewModel != null) ? viewModel.getStatesCompleted() : null;
                    updateLiveDataRegistration(0, viewModelStatesCompleted);


                    if(viewModelStatesCompleted != null) {
                        // read viewModel.statesCompleted.getValue()
                        viewModelStatesCompletedGetValue = viewModelStatesCompleted.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.statesCompleted.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatesCompletedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatesCompletedGetValue);
            }
            // titleLayout is shown only while the description is non-null, and the title text
            // comes from the same value.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.stateDescription
                    viewModelStateDescription = (viewModel != null) ? viewModel.getStateDescription() : null;
                    updateLiveDataRegistration(1, viewModelStateDescription);


                    if(viewModelStateDescription != null) {
                        // read viewModel.stateDescription.getValue()
                        viewModelStateDescriptionValue = viewModelStateDescription.getValue();
                    }


                    // read viewModel.stateDescription.getValue() != null
                    viewModelStateDescriptionValueJavaLangStringNull = (viewModelStateDescriptionValue) != (null);
            }
        }

        // Only a full invalidation attaches the listener and fixes the progress bar to the light
        // theme.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView4.setOnClickListener(mCallback78);
            com.garderix.planner.customui.other.ProgressByStepsBar.setIsLightTheme(this.progressBar, true);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.garderix.planner.customui.other.ProgressByStepsBar.setMaxSteps(this.progressBar, viewModelMaxStates);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.garderix.planner.customui.other.ProgressByStepsBar.setStepsCompleted(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelStatesCompletedGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelStateDescriptionValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.titleLayout, viewModelStateDescriptionValueJavaLangStringNull);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read once into a local; with none set, the click does nothing.
        com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCloseClick();
        }
    }

}
