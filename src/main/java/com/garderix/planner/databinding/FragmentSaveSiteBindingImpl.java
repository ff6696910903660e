/*
 * Binds a save-site screen layout to a SaveSiteViewModel. Seven LiveData values from the view
 * model drive two text fields, a checkbox and several visibility switches, and five clickable
 * views pass taps to view model methods. Each change is recorded as a bit in mDirtyFlags: one bit
 * per LiveData (0x1 to 0x40), 0x80 for a new view model and 0x100 for a full refresh.
 * executeBindings then consumes those bits and updates only the views that depend on them. Edits
 * in the two text fields and checkbox toggles flow back into the same LiveData through inverse
 * listeners. The constructor ends with invalidateAll, because its 0x100 bit is the only path that
 * attaches the listeners and text watchers.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garderix.planner.R;

/**
 * Implementing OnClickListener.Listener lets each click listener built with a numeric id call back
 * into _internalCallbackOnClick on this object.
 */
public class FragmentSaveSiteBindingImpl extends FragmentSaveSiteBinding  implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Null means the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two resource ids are mapped to slots 13 and 14 of the bindings array. These become the
        // StandardMenuTitleView and AddTagsView handed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smtv_save_site, 13);
        sViewsWithIds.put(R.id.save_site_add_tags, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Clicks here go through callback id 1 to onSaveClick.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Shown only while isProgressVisible holds true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView12;
    /**
     * Clicks here go through callback id 2 to onCancelTypingClick.
     */
    @NonNull
    private final android.view.View mboundView3;
    /**
     * Shown only while isOverrideBarVisible holds true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Checkbox kept in two-way sync with isOverrideOn.
     */
    @NonNull
    private final android.widget.CheckBox mboundView5;
    /**
     * Shown while isAddingTagVisible is false. Clicks go through callback id 3 to onAddTagClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    /**
     * Shown while isAddingTagVisible is true, so it is always the opposite of mboundView6.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    /**
     * Takes the same visibility as tagOkView, both from isTagOkButtonVisible.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * The suffix in a callback field's name is not its id. Only the id passed at construction (1
     * to 5) is seen by _internalCallbackOnClick; for example, mCallback10 carries id 5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and fills a 15-slot array with the views of this layout.
     */
    public FragmentSaveSiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 7 matches the LiveData slots 0 to 6 used by
     * updateLiveDataRegistration and onFieldChange. The six casts pick the superclass's views from
     * slots 2, 8, 14, 13, 11 and 10.
     */
    private FragmentSaveSiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (com.garderix.planner.customui.other.AddTagsView) bindings[14]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            );
        // Each bound view's tag is reset to null once the view has been located.
        this.etSiteName.setTag(null);
        this.etTypedTag.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.ProgressBar) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.stopAddingView.setTag(null);
        this.tagOkView.setTag(null);
        // Ties this binding to root, so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback10 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback8 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 rather than OR-ing is enough, because 0x100 is part of every
                // mask executeBindings tests, so every branch runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings clears the flags, and
        // again after any change sets a bit.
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
        // Only variable id 25 is accepted; any other id returns false and changes nothing. A value
        // of the wrong type fails at the cast.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is accepted. All seven reads then yield null, which leaves the texts null,
     * the checkbox unchecked and most toggled views GONE.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in each per-value mask (0x181 through 0x1c0), so all seven LiveData are
            // re-read and re-registered on the new view model. It is not the 0x100 bit, so
            // listeners are not reattached.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateLiveDataRegistration, so slot 0 is
        // isTagOkButtonVisible and slot 6 is isOverrideOn. An unknown slot returns false, and no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTagOkButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsOverrideBarVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelGetTypedTagName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsAddingTagVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelGetSiteName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsOverrideOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the slot's bit (here 0x1), and returning true asks for a rebind. The
     * six handlers below follow the same pattern with bits 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40 in
     * slot order.
     */
    private boolean onChangeViewModelIsTagOkButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsTagOkButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOverrideBarVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsOverrideBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTypedTagName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetTypedTagName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAddingTagVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAddingTagVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSiteName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetSiteName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOverrideOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsOverrideOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A LiveData change that arrives during
        // the pass sets its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsAddingTagVisibleViewGONEViewVISIBLE = 0;
        int viewModelIsProgressVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetSiteName = null;
        int viewModelIsTagOkButtonVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsOverrideBarVisible = null;
        java.lang.String viewModelGetTypedTagNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsTagOkButtonVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAddingTagVisible = null;
        boolean viewModelIsOverrideOnGetValue = false;
        java.lang.String viewModelGetSiteNameGetValue = null;
        com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsOverrideOn = null;
        int viewModelIsOverrideBarVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetTypedTagName = null;
        int viewModelIsAddingTagVisibleViewVISIBLEViewGONE = 0;

        // 0x1ff covers all nine bits: the seven LiveData, the view model and the full refresh.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the full refresh, the new view model or an isTagOkButtonVisible change. For
            // example, a change alone sets 0x1, and 0x1 & 0x181 is nonzero, so this block runs.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTagOkButtonVisible
                        viewModelIsTagOkButtonVisible = viewModel.isTagOkButtonVisible();
                    }
                    // With no view model this passes null, which drops any earlier observation in
                    // slot 0. Otherwise slot 0 observes the current LiveData.
                    updateLiveDataRegistration(0, viewModelIsTagOkButtonVisible);


                    // read ViewModel.isTagOkButtonVisible.getValue()
                    boolean viewModelIsTagOkButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTagOkButtonVisible != null ? viewModelIsTagOkButtonVisible.getValue() : null);
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelIsTagOkButtonVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read ViewModel.isTagOkButtonVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelIsTagOkButtonVisibleViewVISIBLEViewGONE = ((viewModelIsTagOkButtonVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // safeUnbox turns a missing view model, LiveData or value into false, so the progress
            // bar is GONE in each of those cases.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressVisible
                        viewModelIsProgressVisible = viewModel.isProgressVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsProgressVisible);


                    // read ViewModel.isProgressVisible.getValue()
                    boolean viewModelIsProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressVisible != null ? viewModelIsProgressVisible.getValue() : null);
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelIsProgressVisibleGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read ViewModel.isProgressVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelIsProgressVisibleViewVISIBLEViewGONE = ((viewModelIsProgressVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The same read-and-register sequence for the override bar, in slot 2 with bit 0x4.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOverrideBarVisible
                        viewModelIsOverrideBarVisible = viewModel.isOverrideBarVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsOverrideBarVisible);


                    // read ViewModel.isOverrideBarVisible.getValue()
                    boolean viewModelIsOverrideBarVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOverrideBarVisible != null ? viewModelIsOverrideBarVisible.getValue() : null);
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelIsOverrideBarVisibleGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read ViewModel.isOverrideBarVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelIsOverrideBarVisibleViewVISIBLEViewGONE = ((viewModelIsOverrideBarVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The typed tag string is left null when there is no view model or LiveData, and that
            // null is handed to setText below.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTypedTagName
                        viewModelGetTypedTagName = viewModel.getTypedTagName();
                    }
                    updateLiveDataRegistration(3, viewModelGetTypedTagName);


                    if (viewModelGetTypedTagName != null) {
                        // read ViewModel.getTypedTagName.getValue()
                        viewModelGetTypedTagNameGetValue = viewModelGetTypedTagName.getValue();
                    }
            }
            // One boolean feeds two opposite visibilities. True gives mboundView6 GONE and
            // mboundView7 VISIBLE. False, including a missing value, gives mboundView6 VISIBLE and
            // mboundView7 GONE.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAddingTagVisible
                        viewModelIsAddingTagVisible = viewModel.isAddingTagVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIsAddingTagVisible);


                    // read ViewModel.isAddingTagVisible.getValue()
                    boolean viewModelIsAddingTagVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAddingTagVisible != null ? viewModelIsAddingTagVisible.getValue() : null);
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelIsAddingTagVisibleGetValue) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read ViewModel.isAddingTagVisible.getValue() ? View.GONE : View.VISIBLE
                viewModelIsAddingTagVisibleViewGONEViewVISIBLE = ((viewModelIsAddingTagVisibleGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ViewModel.isAddingTagVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelIsAddingTagVisibleViewVISIBLEViewGONE = ((viewModelIsAddingTagVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The site name is read the same way as the typed tag, but in slot 5 with bit 0x20.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSiteName
                        viewModelGetSiteName = viewModel.getSiteName();
                    }
                    updateLiveDataRegistration(5, viewModelGetSiteName);


                    if (viewModelGetSiteName != null) {
                        // read ViewModel.getSiteName.getValue()
                        viewModelGetSiteNameGetValue = viewModelGetSiteName.getValue();
                    }
            }
            // A missing isOverrideOn value unboxes to false, which unchecks the checkbox.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOverrideOn
                        viewModelIsOverrideOn = viewModel.isOverrideOn();
                    }
                    updateLiveDataRegistration(6, viewModelIsOverrideOn);


                    // read ViewModel.isOverrideOn.getValue()
                    viewModelIsOverrideOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOverrideOn != null ? viewModelIsOverrideOn.getValue() : null);
            }
        }
        // The text is written when bit 0x100, 0x80 or 0x20 is set. An edit pushed back by the
        // inverse listener sets 0x20 and lands here again.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSiteName, viewModelGetSiteNameGetValue);
        }
        // Watchers and click listeners are attached only on a full refresh. They read mViewModel
        // when an event fires, so swapping view models needs no reattachment.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSiteName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSiteNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTypedTag, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTypedTagandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback6);
            this.mboundView3.setOnClickListener(mCallback5);
            // Only the inverse listener is passed, with no plain OnCheckedChangeListener, so
            // toggles update isOverrideOn and nothing else.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            this.mboundView6.setOnClickListener(mCallback8);
            this.stopAddingView.setOnClickListener(mCallback10);
            this.tagOkView.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTypedTag, viewModelGetTypedTagNameGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView12.setVisibility(viewModelIsProgressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView4.setVisibility(viewModelIsOverrideBarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelIsOverrideOnGetValue);
        }
        // Both containers are updated together, so they never show a stale combination.
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView6.setVisibility(viewModelIsAddingTagVisibleViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(viewModelIsAddingTagVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The icon and tagOkView share one computed visibility.
            this.mboundView9.setVisibility(viewModelIsTagOkButtonVisibleViewVISIBLEViewGONE);
            this.tagOkView.setVisibility(viewModelIsTagOkButtonVisibleViewVISIBLEViewGONE);
        }
    }
    // Listener Impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener in the constructor. Each case does
        // nothing if no view model is set at the time of the click.
        switch(sourceId) {
            // Id 1 comes from mboundView1.
            case 1: {
                // viewModel
                com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSaveClick();
                }
                break;
            }
            // Id 5 comes from stopAddingView.
            case 5: {
                // viewModel
                com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onStopAddingTagClick();
                }
                break;
            }
            // Id 2 comes from mboundView3.
            case 2: {
                // viewModel
                com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancelTypingClick();
                }
                break;
            }
            // Id 4 comes from tagOkView.
            case 4: {
                // viewModel
                com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onTagOkClick();
                }
                break;
            }
            // Id 3 comes from mboundView6.
            case 3: {
                // viewModel
                com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onAddTagClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etSiteNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the current etSiteName text into the view model's site name LiveData. That
            // write reaches onChangeViewModelGetSiteName, sets bit 0x20 and schedules a rebind.
            // With no view model or LiveData the edit is dropped.
            java.lang.String viewModelGetSiteNameGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSiteName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSiteName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetSiteName = null;
            // viewModel
            com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetSiteName = viewModel.getSiteName();

                if (viewModelGetSiteName != null) {
                    // read viewModel.getSiteName().setValue(viewModelGetSiteNameGetValue)
                    viewModelGetSiteName.setValue(((java.lang.String) (viewModelGetSiteNameGetValue)));
                }
            }
        }
    };
    private InverseBindingListener etTypedTagandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Does the same for etTypedTag and the typed tag LiveData, which marks bit 0x8.
            java.lang.String viewModelGetTypedTagNameGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTypedTag);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTypedTagName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetTypedTagName = null;
            // viewModel
            com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetTypedTagName = viewModel.getTypedTagName();

                if (viewModelGetTypedTagName != null) {
                    // read viewModel.getTypedTagName().setValue(viewModelGetTypedTagNameGetValue)
                    viewModelGetTypedTagName.setValue(((java.lang.String) (viewModelGetTypedTagNameGetValue)));
                }
            }
        }
    };
    private InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the checkbox state into isOverrideOn, which marks bit 0x40. With no view
            // model or LiveData the toggle is not stored.
            boolean viewModelIsOverrideOnGetValue = mboundView5.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isOverrideOn()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsOverrideOn = null;
            // viewModel
            com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsOverrideOn = viewModel.isOverrideOn();

                if (viewModelIsOverrideOn != null) {
                    // read viewModel.isOverrideOn().setValue(viewModelIsOverrideOnGetValue)
                    viewModelIsOverrideOn.setValue(((boolean) (viewModelIsOverrideOnGetValue)));
                }
            }
        }
    };

}
