/*
 * Binds a launch screen layout to a LaunchingViewModel and a CommandExecutionAdapter. The adapter
 * feeds a RecyclerView, three LiveData values from the view model drive an error panel's
 * visibility, title and text, and two text views forward clicks to the view model. Setters and
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock, re-reads and re-registers only the LiveData whose
 * bits are set, and pushes the values onto the views. Clicks arrive in _internalCallbackOnClick
 * with source id 1 or 2.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Implements the click listener callback so that both click handlers can share one dispatch method
 * keyed by a source id.
 */
public class FragmentLaunchingBindingImpl extends FragmentLaunchingBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id; the title view lands
        // in slot 7 of the bindings array, after the tagged views in slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_standard_title_view, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Receives the adapter in executeBindings.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    /**
     * Error panel whose visibility follows isErrorVisible.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Shows the error title.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shows the error text.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Clicks go to mCallback25 (source id 1) and then to onCloseErrorDialogClick.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Clicks go to mCallback26 (source id 2) and then to onRepeatClick.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Both listeners are created once in the constructor and attached only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public FragmentLaunchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 8-slot array, slots 0 to 7, that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields: the LiveData slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (com.garderix.planner.customui.StandardMenuTitleView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears each binding tag after the view has been captured, so the tags no longer mark the
        // view as unbound.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback26 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Runs last, after every field and listener is assigned, so the first bind sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x20. Every mask tested in executeBindings (0x31,
                // 0x32, 0x34, 0x28 and 0x20) contains 0x20, so the next pass refreshes all views
                // and attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 16 are the variable ids for adapter and viewModel; any other id returns false,
        // which tells the caller that this layout has no such variable.
        if (1 == variableId) {
            setAdapter((com.garderix.planner.screens.launch.launching.CommandExecutionAdapter) variable);
        }
        else if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.launch.launching.viewmodel.LaunchingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.garderix.planner.screens.launch.launching.CommandExecutionAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x8 only matches the RecyclerView branch (mask 0x28), so replacing the adapter
            // touches nothing else.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.launch.launching.viewmodel.LaunchingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in masks 0x31, 0x32 and 0x34, so a new view model makes all three LiveData
            // values be re-read and their observers moved to the new instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is error text, 1 is
        // error title, 2 is visibility. An unknown slot returns false and no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetErrorTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsErrorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetErrorText, int fieldId) {
        // A fieldId of 0 means the whole LiveData value changed; returning true makes the base
        // class schedule a rebind, and other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetErrorTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetErrorTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsErrorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsErrorVisible, int fieldId) {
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
            // Copies and clears under the lock, so a change that arrives during binding sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.launch.launching.CommandExecutionAdapter adapter = mAdapter;
        int viewModelIsErrorVisibleGetValueViewVisibleGone = 0;
        java.lang.Boolean viewModelIsErrorVisibleGetValue = null;
        java.lang.String viewModelGetErrorTitleGetValue = null;
        com.garderix.planner.screens.launch.launching.viewmodel.LaunchingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsErrorVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetErrorText = null;
        java.lang.String viewModelGetErrorTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetErrorTitle = null;

        // 0x31 covers the error-text bit, the view-model bit and the full-invalidate bit.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getErrorText()
                    viewModelGetErrorText = viewModel.getErrorText();
                }
                // Runs even when viewModel is null; registering null drops the observer on the
                // previous LiveData in slot 0.
                updateLiveDataRegistration(0, viewModelGetErrorText);


                if (viewModelGetErrorText != null) {
                    // read viewModel.getErrorText().getValue()
                    viewModelGetErrorTextGetValue = viewModelGetErrorText.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getErrorTitle()
                    viewModelGetErrorTitle = viewModel.getErrorTitle();
                }
                updateLiveDataRegistration(1, viewModelGetErrorTitle);


                if (viewModelGetErrorTitle != null) {
                    // read viewModel.getErrorTitle().getValue()
                    viewModelGetErrorTitleGetValue = viewModelGetErrorTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isErrorVisible()
                    viewModelIsErrorVisible = viewModel.isErrorVisible();
                }
                updateLiveDataRegistration(2, viewModelIsErrorVisible);


                // safeUnbox below turns a null value into false. For example, with no view model
                // the value stays null, becomes false, and the panel gets GONE.
                if (viewModelIsErrorVisible != null) {
                    // read viewModel.isErrorVisible().getValue()
                    viewModelIsErrorVisibleGetValue = viewModelIsErrorVisible.getValue();
                }


                // read safeUnbox(viewModel.isErrorVisible().getValue())
                viewModelIsErrorVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsErrorVisibleGetValue);
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelIsErrorVisibleGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read safeUnbox(viewModel.isErrorVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsErrorVisibleGetValueViewVisibleGone = ((viewModelIsErrorVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.mboundView1.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // With isErrorVisible holding true, the panel gets View.VISIBLE; with false or null it
            // gets View.GONE.
            this.mboundView2.setVisibility(viewModelIsErrorVisibleGetValueViewVisibleGone);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelGetErrorTitleGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelGetErrorTextGetValue);
        }
        // Listeners never change, so they are attached only when the full-invalidate bit 0x20 is
        // set, as on the first pass after construction.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView5.setOnClickListener(mCallback25);
            this.mboundView6.setOnClickListener(mCallback26);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match those given to the listeners in the constructor: 1 closes the error
        // dialog and 2 repeats.
        switch(sourceId) {
            case 1: {
                com.garderix.planner.screens.launch.launching.viewmodel.LaunchingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives before a view model is set does nothing.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCloseErrorDialogClick();
                }
                break;
            }
            case 2: {
                com.garderix.planner.screens.launch.launching.viewmodel.LaunchingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRepeatClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getErrorText()
        flag 1 (0x2L): viewModel.getErrorTitle()
        flag 2 (0x4L): viewModel.isErrorVisible()
        flag 3 (0x8L): adapter
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isErrorVisible()? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isErrorVisible()? View.VISIBLE : View.GONE
    flag mapping end*/
}
