/*
 * Connects fragment_debug to a DebugViewModel in both directions. executeBindings reads three
 * LiveData values from the model and pushes them into views: the filter text into logFilter, the
 * arrow-up flag onto the third button's visibility, and the display priority onto three radio
 * buttons. In the other direction, an inverse listener copies typed filter text back into the
 * model. Six callback wrappers route clicks and check changes through _internalCallbackOnClick and
 * _internalCallbackOnCheckedChanged to model methods. setViewModel, invalidateAll and the LiveData
 * change handlers set bits in mDirtyFlags; each binding pass takes a snapshot of those bits and
 * clears them.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Dirty bits: 0x1 means the priority LiveData changed, 0x2 the arrow visibility changed, 0x4 the
 * filter text changed, 0x8 the model was replaced, and 0x10 a full invalidation. In
 * executeBindings, each view update is guarded by the mask of the bits that can affect it.
 */
public class FragmentDebugBindingImpl extends FragmentDebugBinding implements com.garderix.planner.generated.callback.OnCheckedChangeListener.Listener, com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only controls and rv_logs are found by id. Slots 0 to 7 are views without ids in this
        // table, which is why the constructor clears the tags of those it keeps.
        sViewsWithIds.put(R.id.controls, 8);
        sViewsWithIds.put(R.id.rv_logs, 9);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.RadioButton mboundView5;
    @NonNull
    private final android.widget.RadioButton mboundView6;
    @NonNull
    private final android.widget.RadioButton mboundView7;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback314;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback316;
    @Nullable
    private final android.view.View.OnClickListener mCallback312;
    @Nullable
    private final android.view.View.OnClickListener mCallback313;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback315;
    @Nullable
    private final android.view.View.OnClickListener mCallback311;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener logFilterandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Installed on logFilter at the first full pass. On each text change it reads the current
        // text and writes it into viewModel.filterText.
        @Override
        public void onChange() {
            // Inverse of viewModel.filterText.getValue()
            //         is viewModel.filterText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(logFilter);
            // localize variables for thread safety
            // viewModel
            com.garderix.planner.screens.debug.viewmodel.DebugViewModel viewModel = mViewModel;
            // viewModel.filterText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFilterText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // With no model set, the typed text stays only in the field.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelFilterText = viewModel.getFilterText();
                // A null filterText LiveData drops the edit. Otherwise setValue runs on the thread
                // that reports the text change, which is the UI thread for a text watcher.
                if (viewModelFilterText != null) {
                    // read viewModel.filterText.setValue((java.lang.String) callbackArg_0)
                    viewModelFilterText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 10 slots, indices 0 to 9; only 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the LiveData ids 0, 1 and 2 used by updateLiveDataRegistration
        // and onFieldChange. Slot 0 is the root background, and slot 4 is logFilter.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        // Clears the tags of the captured views. setRootTag then ties this binding to the root
        // view.
        this.background.setTag(null);
        this.logFilter.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RadioButton) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback314 = new com.garderix.planner.generated.callback.OnCheckedChangeListener(this, 4);
        // Each wrapper holds this binding and a source id. Ids 4 to 6 lead to
        // _internalCallbackOnCheckedChanged and ids 1 to 3 to _internalCallbackOnClick, so each id
        // must match a case label there.
        mCallback316 = new com.garderix.planner.generated.callback.OnCheckedChangeListener(this, 6);
        mCallback312 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback313 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback315 = new com.garderix.planner.generated.callback.OnCheckedChangeListener(this, 5);
        mCallback311 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Comes after the wrappers are created, because the first pass (bit 0x10) installs them on
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x10 alone satisfies every mask in executeBindings
                // (0x1f, 0x19, 0x1a, 0x1c and 0x10 all include it), so the whole layout is rebound
                // and the listeners are reinstalled.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the five bits counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 sets the model; any other id returns false and changes nothing.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.debug.viewmodel.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.debug.viewmodel.DebugViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the 0x19, 0x1a and 0x1c masks, so a new model makes the pass reread
            // and re-register all three LiveData values. It does not reinstall the listeners,
            // which read mViewModel only when an event fires.
            mDirtyFlags |= 0x8L;
        }
        // Tells property-change callbacks registered on this binding about the new model, then
        // schedules the pass.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 is the priority, 1 the
        // arrow visibility and 2 the filter text. A true result makes ViewDataBinding schedule a
        // rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLogsDisplayPriority((androidx.lifecycle.LiveData<com.garderix.core.common.entities.log.LogMessage.DisplayPriority>) object, fieldId);
            case 1 :
                return onChangeViewModelArrowUpVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFilterText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLogsDisplayPriority(androidx.lifecycle.LiveData<com.garderix.core.common.entities.log.LogMessage.DisplayPriority> ViewModelLogsDisplayPriority, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArrowUpVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelArrowUpVisible, int fieldId) {
        // Same rule, for bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFilterText, int fieldId) {
        // Same rule, for bit 0x4.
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
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during the pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFilterTextGetValue = null;
        com.garderix.planner.screens.debug.viewmodel.DebugViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelArrowUpVisibleGetValue = false;
        int viewModelArrowUpVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<com.garderix.core.common.entities.log.LogMessage.DisplayPriority> viewModelLogsDisplayPriority = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelArrowUpVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFilterText = null;
        boolean viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityHIGH = false;
        com.garderix.core.common.entities.log.LogMessage.DisplayPriority viewModelLogsDisplayPriorityAndroidxLifecycleLiveDataValue = null;
        boolean viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityMEDIUM = false;
        java.lang.Boolean viewModelArrowUpVisibleGetValue = null;
        boolean viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityLOW = false;

        // 0x1f is the union of all five input bits; when none is set, no model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers a full invalidation, a new model, or a priority change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.logsDisplayPriority
                        viewModelLogsDisplayPriority = viewModel.getLogsDisplayPriority();
                    }
                    // Observes the priority LiveData under local id 0, or drops the old
                    // observation when it is null. The binding only observes LiveData while it has
                    // a lifecycle owner.
                    updateLiveDataRegistration(0, viewModelLogsDisplayPriority);


                    // A null LiveData or a null value leaves all three comparisons false, so none
                    // of the radio buttons is checked.
                    if (viewModelLogsDisplayPriority != null) {
                        // read viewModel.logsDisplayPriority.getValue()
                        viewModelLogsDisplayPriorityAndroidxLifecycleLiveDataValue = viewModelLogsDisplayPriority.getValue();
                    }


                    // read viewModel.logsDisplayPriority.getValue() == LogMessage.DisplayPriority.HIGH
                    viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityHIGH = (viewModelLogsDisplayPriorityAndroidxLifecycleLiveDataValue) == (com.garderix.core.common.entities.log.LogMessage.DisplayPriority.HIGH);
                    // read viewModel.logsDisplayPriority.getValue() == LogMessage.DisplayPriority.MEDIUM
                    viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityMEDIUM = (viewModelLogsDisplayPriorityAndroidxLifecycleLiveDataValue) == (com.garderix.core.common.entities.log.LogMessage.DisplayPriority.MEDIUM);
                    // read viewModel.logsDisplayPriority.getValue() == LogMessage.DisplayPriority.LOW
                    viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityLOW = (viewModelLogsDisplayPriorityAndroidxLifecycleLiveDataValue) == (com.garderix.core.common.entities.log.LogMessage.DisplayPriority.LOW);
            }
            // 0x1a covers a full invalidation, a new model, or a visibility change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.arrowUpVisible()
                        viewModelArrowUpVisible = viewModel.arrowUpVisible();
                    }
                    updateLiveDataRegistration(1, viewModelArrowUpVisible);


                    // safeUnbox turns a null Boolean into false, so an unset value gives
                    // View.INVISIBLE, and true gives View.VISIBLE.
                    if (viewModelArrowUpVisible != null) {
                        // read viewModel.arrowUpVisible().getValue()
                        viewModelArrowUpVisibleGetValue = viewModelArrowUpVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.arrowUpVisible().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelArrowUpVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelArrowUpVisibleGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelArrowUpVisibleGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.arrowUpVisible().getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelArrowUpVisibleViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelArrowUpVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x1c covers a full invalidation, a new model, or a filter text change. A null model
            // or LiveData leaves the text null.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterText
                        viewModelFilterText = viewModel.getFilterText();
                    }
                    updateLiveDataRegistration(2, viewModelFilterText);


                    if (viewModelFilterText != null) {
                        // read viewModel.filterText.getValue()
                        viewModelFilterTextGetValue = viewModelFilterText.getValue();
                    }
            }
        }
        // Pushes the model's text into logFilter; the inverse listener carries user edits the
        // other way.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logFilter, viewModelFilterTextGetValue);
        }
        // Runs only on bit 0x10, which only invalidateAll sets.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.logFilter, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, logFilterandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback311);
            this.mboundView2.setOnClickListener(mCallback312);
            this.mboundView3.setOnClickListener(mCallback313);
            // Passing a null InverseBindingListener means the checked state reaches the model only
            // through the check-change wrappers.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, mCallback314, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, mCallback315, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, mCallback316, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // INVISIBLE hides the scroll-up button while keeping its layout space.
            this.mboundView3.setVisibility(viewModelArrowUpVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // For example, a value of MEDIUM checks only mboundView6 and sets the other two
            // unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityHIGH);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityMEDIUM);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelLogsDisplayPriorityEqualsLogMessageDisplayPriorityLOW);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.debug.viewmodel.DebugViewModel viewModel = mViewModel;
        // Source ids 4, 5 and 6 come from mboundView5, 6 and 7 (via mCallback314, 315 and 316),
        // the same order as HIGH, MEDIUM and LOW in executeBindings.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Only a check sets the priority. An uncheck arrives with false and is
                    // ignored, so it causes no model call.
                    if (callbackArg_1 == true) {
                        // read viewModel.setLogsDisplayPriority(LogMessage.DisplayPriority.HIGH)
                        viewModel.setLogsDisplayPriority(com.garderix.core.common.entities.log.LogMessage.DisplayPriority.HIGH);
                    }
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (callbackArg_1 == true) {
                        // read viewModel.setLogsDisplayPriority(LogMessage.DisplayPriority.MEDIUM)
                        viewModel.setLogsDisplayPriority(com.garderix.core.common.entities.log.LogMessage.DisplayPriority.MEDIUM);
                    }
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (callbackArg_1 == true) {
                        // read viewModel.setLogsDisplayPriority(LogMessage.DisplayPriority.LOW)
                        viewModel.setLogsDisplayPriority(com.garderix.core.common.entities.log.LogMessage.DisplayPriority.LOW);
                    }
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.debug.viewmodel.DebugViewModel viewModel = mViewModel;
        // Source ids 1, 2 and 3 come from mboundView1, 2 and 3, through mCallback311, 312 and 313.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no model set, the click does nothing.
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.onClearClick()
                    viewModel.onClearClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.onCopyClick()
                    viewModel.onCopyClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.onScrollUpClick()
                    viewModel.onScrollUpClick();
                }
                break;
            }
        }
    }
}
