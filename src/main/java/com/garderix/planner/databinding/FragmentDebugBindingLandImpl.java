/*
 * Binds the debug screen's landscape layout to a DebugViewModel: three buttons, three radio
 * buttons, a filter text field and a log list. Changes arrive as bits in mDirtyFlags, set by
 * setViewModel, invalidateAll and the LiveData observers through onFieldChange. executeBindings
 * later reads and clears those bits and refreshes only the views they cover. User actions flow
 * back through numbered listener objects into _internalCallbackOnClick or
 * _internalCallbackOnCheckedChanged, and typing in the filter field writes into the view model's
 * filter text; each of these paths does nothing while no view model is set.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garderix.planner.R;

/**
 * Implements both listener interfaces so each numbered callback object made in the constructor can
 * route back into this binding by its source id.
 */
public class FragmentDebugBindingLandImpl extends FragmentDebugBinding implements com.garderix.planner.generated.callback.OnCheckedChangeListener.Listener, com.garderix.planner.generated.callback.OnClickListener.Listener {


    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions get fixed slots in the bindings array: the
     * controls container at 8 and the log list at 9, which the constructor then passes to the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls, 8);
        sViewsWithIds.put(R.id.rv_logs, 9);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView1;
    /**
     * Button wired to callback id 2, which calls onCopyClick.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Button wired to callback id 3 (onScrollUpClick); its visibility follows arrowUpVisible and
     * uses INVISIBLE rather than GONE, so it keeps its space when hidden.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Radio button shown checked when the display priority is HIGH; checking it sets HIGH through
     * callback id 4.
     */
    @NonNull
    private final android.widget.RadioButton mboundView5;
    /**
     * Radio button for MEDIUM, both ways, through callback id 5.
     */
    @NonNull
    private final android.widget.RadioButton mboundView6;
    /**
     * Radio button for LOW, both ways, through callback id 6.
     */
    @NonNull
    private final android.widget.RadioButton mboundView7;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback96;
    /**
     * The field name does not say which view it serves; the source id given in the constructor
     * decides the action, here 3 for the scroll-up button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback97;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    // Inverse Binding Event Handlers

    private InverseBindingListener logFilterandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the filter field's text changes and copies the text into the view model's
        // filter LiveData, skipping when the model or that LiveData is null. If the observer
        // registered on slot 2 is active, the new value comes back as bit 0x4 and a text refresh.
        @Override
        public void onChange() {
            // Inverse of mViewModel.getFilterText()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(logFilter);
            // mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // mViewModel.getFilterText()
            androidx.lifecycle.MutableLiveData<java.lang.String> mViewModelFilterText = null;
            // mViewModel
            com.garderix.planner.screens.debug.viewmodel.DebugViewModel mViewModel = FragmentDebugBindingLandImpl.this.mViewModel;



            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            if (mViewModelJavaLangObjectNull) {


                mViewModelFilterText = mViewModel.getFilterText();

                if (mViewModelFilterText != null) {
                    // MutableLiveData.setValue must run on the main thread, which holds here
                    // because the text watcher fires from the field's own edits.
                    mViewModelFilterText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Guard Flag
    private long mDirtyFlags = -1L;

    /**
     * Collects the layout's views into a 10-slot array (indices 0 to 9) and hands it to the
     * private constructor.
     */
    public FragmentDebugBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDebugBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one slot for each observed LiveData (0, 1 and 2 in
        // onFieldChange), plus the root, controls, filter field and log list taken from slots 0,
        // 8, 4 and 9.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        // Clearing the tags removes the binding markers the layout set on these views once they
        // have been collected.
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
        // Tags the root with this binding so a later bind on the same view finds it instead of
        // building another.
        setRootTag(root);
        // listeners
        mCallback96 = new com.garderix.planner.generated.callback.OnCheckedChangeListener(this, 5);
        // Each listener carries a source id, 1 to 3 for clicks and 4 to 6 for check changes; these
        // ids must match the cases in the two callback methods below.
        mCallback94 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback92 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback97 = new com.garderix.planner.generated.callback.OnCheckedChangeListener(this, 6);
        mCallback95 = new com.garderix.planner.generated.callback.OnCheckedChangeListener(this, 4);
        mCallback93 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Called last, after every listener field is assigned, because the pass it schedules
        // attaches those listeners; it also replaces the initial -1 flags with the 0x10 bit alone.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10, which on its own still matches every mask in executeBindings (0x19,
     * 0x1a, 0x1c and 0x10), so every view is refreshed and the listeners are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any set bit, including the initial -1 before the constructor finishes, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted, and its value must be a DebugViewModel or the cast throws
     * ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.debug.viewmodel.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x8, which is part of the masks 0x19, 0x1a and 0x1c, so
     * all three LiveData sources are read again and re-registered against the new model.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.debug.viewmodel.DebugViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Maps observer slots 0, 1 and 2 to their handlers; the slot numbers match the
     * updateLiveDataRegistration calls in executeBindings. An unknown slot returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Marks bit 0x1 only for a whole-object change (BR._all), which is what a LiveData update
     * reports, and returns true so a rebind is scheduled.
     */
    private boolean onChangeViewModelLogsDisplayPriority(androidx.lifecycle.LiveData<com.garderix.core.common.entities.log.LogMessage.DisplayPriority> ViewModelLogsDisplayPriority, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for arrowUpVisible, using bit 0x2.
     */
    private boolean onChangeViewModelArrowUpVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelArrowUpVisible, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the filter text, using bit 0x4.
     */
    private boolean onChangeViewModelFilterText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFilterText, int fieldId) {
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
        // Bits: 0x1 priority, 0x2 arrow visibility, 0x4 filter text, 0x8 view model replaced, 0x10
        // full invalidate. Taking and clearing the snapshot under the lock means a change arriving
        // during this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFilterTextGetValue = null;
        boolean viewModelArrowUpVisibleGetValueInt4 = false;
        java.lang.Boolean viewModelArrowUpVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelArrowUpVisible = null;
        com.garderix.core.common.entities.log.LogMessage.DisplayPriority viewModelLogsDisplayPriorityGetValue = null;
        boolean viewModelLogsDisplayPriorityGetValueInt2Int1Int0 = false;
        boolean viewModelLogsDisplayPriorityGetValueInt0 = false;
        boolean viewModelLogsDisplayPriorityGetValueInt1Int0Int2 = false;
        com.garderix.planner.screens.debug.viewmodel.DebugViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFilterText = null;
        androidx.lifecycle.LiveData<com.garderix.core.common.entities.log.LogMessage.DisplayPriority> viewModelLogsDisplayPriority = null;

        // 0x1f covers all five bits; an empty snapshot skips every read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is priority, model or full refresh. For example, a new priority value sets only
            // 0x1, so 0x19 matches while 0x1a and 0x1c do not, and only the radio buttons are
            // touched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLogsDisplayPriority()
                        viewModelLogsDisplayPriority = viewModel.getLogsDisplayPriority();
                    }
                    // Called even with null, so the old model's LiveData stops being observed when
                    // the model is cleared; slot 0 ties this observer to case 0 of onFieldChange.
                    updateLiveDataRegistration(0, viewModelLogsDisplayPriority);


                    // A null LiveData or a null value leaves all three priority flags false, and
                    // the equals calls below put the constant first so a null value cannot throw.
                    if (viewModelLogsDisplayPriority != null) {
                        // read viewModel.getLogsDisplayPriority().getValue()
                        viewModelLogsDisplayPriorityGetValue = viewModelLogsDisplayPriority.getValue();
                    }


                    // read com.garderix.core.common.entities.log.LogMessage.DisplayPriority.LOW.equals(viewModel.getLogsDisplayPriority().getValue())
                    viewModelLogsDisplayPriorityGetValueInt0 = (com.garderix.core.common.entities.log.LogMessage.DisplayPriority.LOW.equals(viewModelLogsDisplayPriorityGetValue));
                    // read com.garderix.core.common.entities.log.LogMessage.DisplayPriority.MEDIUM.equals(viewModel.getLogsDisplayPriority().getValue())
                    viewModelLogsDisplayPriorityGetValueInt1Int0Int2 = (com.garderix.core.common.entities.log.LogMessage.DisplayPriority.MEDIUM.equals(viewModelLogsDisplayPriorityGetValue));
                    // read com.garderix.core.common.entities.log.LogMessage.DisplayPriority.HIGH.equals(viewModel.getLogsDisplayPriority().getValue())
                    viewModelLogsDisplayPriorityGetValueInt2Int1Int0 = (com.garderix.core.common.entities.log.LogMessage.DisplayPriority.HIGH.equals(viewModelLogsDisplayPriorityGetValue));
            }
            // 0x1a is arrow visibility, model or full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.arrowUpVisible()
                        viewModelArrowUpVisible = viewModel.arrowUpVisible();
                    }
                    // Observer slot 1, matching case 1 of onFieldChange; null unregisters as for
                    // slot 0.
                    updateLiveDataRegistration(1, viewModelArrowUpVisible);


                    if (viewModelArrowUpVisible != null) {
                        // read viewModel.arrowUpVisible().getValue()
                        viewModelArrowUpVisibleGetValue = viewModelArrowUpVisible.getValue();
                    }


                    // read safeUnbox(viewModel.arrowUpVisible().getValue())
                    viewModelArrowUpVisibleGetValueInt4 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelArrowUpVisibleGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelArrowUpVisibleGetValueInt4) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1c is filter text, model or full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFilterText()
                        viewModelFilterText = viewModel.getFilterText();
                    }
                    // Observer slot 2, matching case 2 of onFieldChange.
                    updateLiveDataRegistration(2, viewModelFilterText);


                    if (viewModelFilterText != null) {
                        // read viewModel.getFilterText().getValue()
                        viewModelFilterTextGetValue = viewModelFilterText.getValue();
                    }
            }
        }

        // safeUnbox turns a null Boolean into false, so the scroll-up button stays invisible until
        // the LiveData holds true.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView3.setVisibility(viewModelArrowUpVisibleGetValueInt4 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when the new text equals the
            // current text, so the value the user just typed, written back through the inverse
            // listener, does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logFilter, viewModelFilterTextGetValue);
        }
        // Only a full invalidate attaches listeners; a model swap alone keeps the ones already
        // set, since the callbacks read mViewModel at the time of each event.
        if ((dirtyFlags & 0x10L) != 0) {

            // Attaches the inverse listener as the field's change hook; the before, on and after
            // text hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.logFilter, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, logFilterandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback92);
            this.mboundView2.setOnClickListener(mCallback93);
            this.mboundView3.setOnClickListener(mCallback94);
            // The inverse listener is null, so checking these buttons reaches the model only
            // through callbacks 4 to 6, never by two-way binding.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, mCallback95, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, mCallback96, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, mCallback97, (androidx.databinding.InverseBindingListener)null);
        }
        // Each radio button shows its matching priority: mboundView5 HIGH, mboundView6 MEDIUM,
        // mboundView7 LOW, the same order as callback ids 4, 5 and 6.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelLogsDisplayPriorityGetValueInt2Int1Int0);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelLogsDisplayPriorityGetValueInt1Int0Int2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelLogsDisplayPriorityGetValueInt0);
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel
        com.garderix.planner.screens.debug.viewmodel.DebugViewModel viewModel = mViewModel;



        // callbackArg_1 is the new checked state; only a check (true) sets a priority, so a button
        // losing its check to another one does nothing. A null view model makes every case a
        // no-op, and an id outside 4 to 6 matches no case.
        switch(sourceId) {
            // Id 4 belongs to mboundView5 and sets HIGH.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (callbackArg_1 && viewModelJavaLangObjectNull) {




                    viewModel.setLogsDisplayPriority(com.garderix.core.common.entities.log.LogMessage.DisplayPriority.HIGH);
                }
                break;
            }
            // Id 5 belongs to mboundView6 and sets MEDIUM.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (callbackArg_1 && viewModelJavaLangObjectNull) {




                    viewModel.setLogsDisplayPriority(com.garderix.core.common.entities.log.LogMessage.DisplayPriority.MEDIUM);
                }
                break;
            }
            // Id 6 belongs to mboundView7 and sets LOW.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (callbackArg_1 && viewModelJavaLangObjectNull) {




                    viewModel.setLogsDisplayPriority(com.garderix.core.common.entities.log.LogMessage.DisplayPriority.LOW);
                }
                break;
            }
        }
    }
    /**
     * Routes clicks by source id: 3 scrolls up, 1 clears, 2 copies. Each case reads mViewModel
     * again and does nothing when it is null; an id outside 1 to 3 matches no case.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.garderix.planner.screens.debug.viewmodel.DebugViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;
                // viewModel.onScrollUpClick()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onScrollUpClick();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;
                // viewModel.onClearClick()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClearClick();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;
                // viewModel.onCopyClick()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCopyClick();
                }
                break;
            }
        }
    }
}
