/*
 * Connects the sw600dp landscape form of this layout, in seven view slots, to a
 * CreationMethodViewModel. The text LiveData of the view model fills the title, and clicks on the
 * ExpandableTool in slot 2 become onBackClick calls. Each change marks a bit in mDirtyFlags and
 * requests a rebind. executeBindings reads and clears the bits, re-registers the LiveData, and
 * updates the title and listener as marked. The base binding's last view field is null here.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentMissionCreationMethodBindingSw600dpLandImpl extends FragmentMissionCreationMethodBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Here catalog_fragment takes slot 4 and title_layout slot 5, which changes the order of
        // the base constructor arguments compared with the portrait slot layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map, 3);
        sViewsWithIds.put(R.id.catalog_fragment, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.button, 6);
    }
    @NonNull
    private final android.view.View.OnClickListener mCallback0;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView2;

    public FragmentMissionCreationMethodBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 7 slots, made up of tagged views 0 to 2 and id entries 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMissionCreationMethodBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 sizes the observed-field table for the one text LiveData in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garderix.planner.customui.other.MultiButton) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , null
            );
        this.background.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // This must come last, since the constructor has nothing else that sets 0x4 and so
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 0x4 over the all-ones start value still refreshes the text, because the
                // text steps test 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until the first executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id of viewModel
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // A false result means id 25 is the only variable this binding accepts.
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Replacing the view model does not touch the listener, since the click reads
            // mViewModel when it happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.LiveData<java.lang.String> ViewModelText, int fieldId) {
        // Only id 0 turns a LiveData report into a dirty 0x1 bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed in one locked step so no concurrent bit is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextGetValue = null;
        com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelText = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
                // Passing null drops any observation held from a previous view model.
                updateLiveDataRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on 0x4, so the listener is set once and is not reset when the view
            // model changes.
            this.mboundView2.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null value from any step in the chain reaches setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTextGetValue);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any view model is set does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.onBackClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
