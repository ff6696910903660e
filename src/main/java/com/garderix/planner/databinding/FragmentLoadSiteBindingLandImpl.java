/*
 * Binds a load-site screen to a LoadSiteViewModel and a SitesAdapter. Eight LiveData values from
 * the view model drive visibility, text and bottom-bar state, and six clickable views call
 * view-model actions. Setters and LiveData observers only set bits in mDirtyFlags under the object
 * lock and ask for a rebind. executeBindings later takes and clears those bits in one step, then
 * refreshes just the views whose bits are set. The search EditText is two-way: view-model text is
 * pushed into it, and user edits are written back through an inverse listener. An included
 * sorting-type binding gets the same view model and lifecycle owner, and it is executed at the end
 * of each pass.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Implements the click listener interface so each of the six OnClickListener instances can report
 * back, with its own source id, to _internalCallbackOnClick.
 */
public class FragmentLoadSiteBindingLandImpl extends FragmentLoadSiteBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes the layout's 17 bound slots, indices 0 to 16.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 13 hosts an included sorting_type layout, and its binding is placed in slot 16. No
        // extra id-only views are declared, so sViewsWithIds stays null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(13, 
            new String[] {"sorting_type"},
            new int[] {16},
            new int[] {com.garderix.planner.R.layout.sorting_type});
        sViewsWithIds = null;
    }
    /**
     * Views kept for later updates; for the plain views the number in the name matches the
     * bindings slot the constructor reads them from.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView13;
    @NonNull
    private final com.garderix.planner.databinding.SortingTypeBinding mboundView131;
    @NonNull
    private final com.garderix.planner.customui.other.BottomBar mboundView14;
    @NonNull
    private final android.widget.ProgressBar mboundView15;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.view.View mboundView9;
    /**
     * One click listener per clickable view. The number passed when each is built, not the number
     * in the field name, is the source id that _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback336;
    private final android.view.View.OnClickListener mCallback338;
    private final android.view.View.OnClickListener mCallback334;
    private final android.view.View.OnClickListener mCallback335;
    private final android.view.View.OnClickListener mCallback337;
    private final android.view.View.OnClickListener mCallback333;
    /**
     * Bit set of pending work, guarded by synchronized(this). Bits 0x1 to 0x80 mark the eight
     * observed LiveData fields in local id order 0 to 7, 0x100 marks the adapter, 0x200 the view
     * model, and 0x400 a full rebind that also installs listeners.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 17-slot array with the views and the included binding,
     * which the private constructor then unpacks.
     */
    public FragmentLoadSiteBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentLoadSiteBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observed local fields, matching ids 0 to 7 handled by onFieldChange.
        // Slots 8, 12 and 1 become the inherited etSearch, rvMain and viewStandardTitleView.
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        this.etSearch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        // The included layout arrives as a binding object rather than a View, so it is registered
        // with setContainedBinding instead of having a tag cleared.
        this.mboundView131 = (com.garderix.planner.databinding.SortingTypeBinding) bindings[16];
        setContainedBinding(this.mboundView131);
        this.mboundView14 = (com.garderix.planner.customui.other.BottomBar) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ProgressBar) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.rvMain.setTag(null);
        this.viewStandardTitleView.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback336 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback338 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback334 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback335 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback337 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback333 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Must follow the listener assignments, because the first pass (flag 0x400) attaches
        // mCallback333 to mCallback338 to their views and needs them already set.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x400 rather than OR-ing them in. Every mask tested in
     * executeBindings contains 0x400, so the next pass re-reads all view-model values, reattaches
     * listeners and resets the adapter. The included binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        mboundView131.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own bit is set, checked under the lock that guards mDirtyFlags,
     * or if the included binding still has work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView131.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by id: 2 goes to setAdapter and 25 to setViewModel. Any other id leaves
     * state untouched and returns false. The casts throw ClassCastException if the object has
     * another type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.menu.loadsite.SitesAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the adapter, marks bit 0x100 and requests a rebind. In executeBindings only the 0x500
     * check involves this bit, so a new adapter reaches rvMain without re-reading any LiveData.
     */
    public void setAdapter(@Nullable com.garderix.planner.screens.menu.loadsite.SitesAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Marks bit 0x200, which every view-model mask from 0x601 to 0x680, as well as 0x600,
     * contains. Swapping the model therefore re-reads and re-registers all eight LiveData values
     * and hands the model to the included binding. Example: 0x200 & 0x6ff is non-zero, but 0x200 &
     * 0x500 is zero, so the adapter is left alone.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included binding as well, so its LiveData observers follow the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView131.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a LiveData registered under localFieldId changes. Ids 0 to 7 map to bits 1<<id,
     * for example id 3 to 0x8. An unknown id returns false, which means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSortingTypeDialogVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelGetSelectedCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelGetSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetBottomBarState((androidx.lifecycle.LiveData<com.garderix.planner.entities.BottomBarState>) object, fieldId);
            case 5 :
                return onChangeViewModelIsSelectionBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsTitleBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsSearchBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a change reported with field id 0. Any other id is ignored and returns
     * false. The seven handlers below follow the same pattern with bits 0x2 to 0x80.
     */
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSortingTypeDialogVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSortingTypeDialogVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSelectedCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGetSelectedCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetBottomBarState(androidx.lifecycle.LiveData<com.garderix.planner.entities.BottomBarState> ViewModelGetBottomBarState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelectionBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSelectionBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTitleBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTitleBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSearchBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSearchBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots mDirtyFlags and clears it under the lock, so changes that arrive during the pass
     * set fresh bits for the next pass instead of being lost. Values are read for each set bit,
     * then applied in a second phase. Each read block and its apply block test the same mask, so a
     * skipped read's default null or 0 never reaches a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsProgressVisibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsSortingTypeDialogVisibleGetValue = null;
        java.lang.String viewModelGetSelectedCountJavaLangStringInteger = null;
        // adapter and viewModel are copied into locals once, so the whole pass uses one pair even
        // if a setter runs meanwhile.
        com.garderix.planner.screens.menu.loadsite.SitesAdapter adapter = mAdapter;
        int viewModelIsSelectionBarVisibleViewVISIBLEViewGONE = 0;
        com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
        java.lang.String viewModelGetSearchTextGetValue = null;
        java.lang.Boolean viewModelIsProgressVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSelectionBarVisible = null;
        int viewModelIsTitleBarVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetSelectedCount = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetSearchText = null;
        com.garderix.planner.entities.BottomBarState viewModelGetBottomBarStateGetValue = null;
        java.lang.Integer viewModelGetSelectedCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSortingTypeDialogVisible = null;
        java.lang.Boolean viewModelIsSelectionBarVisibleGetValue = null;
        int viewModelIsSearchBarVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSearchBarVisible = null;
        java.lang.Boolean viewModelIsSearchBarVisibleGetValue = null;
        java.lang.Boolean viewModelIsTitleBarVisibleGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.BottomBarState> viewModelGetBottomBarState = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTitleBarVisible = null;

        // 0x6ff covers the eight LiveData bits, the view-model bit and the full-rebind bit, but
        // not the adapter bit 0x100. An adapter-only change therefore skips every view-model read.
        if ((dirtyFlags & 0x6ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressVisible
                        viewModelIsProgressVisible = viewModel.isProgressVisible();
                    }
                    // Observes the current LiveData under local id 0, replacing any earlier one.
                    // With no view model the LiveData is null, so the old observer is only
                    // removed.
                    updateLiveDataRegistration(0, viewModelIsProgressVisible);


                    if (viewModelIsProgressVisible != null) {
                        // read viewModel.isProgressVisible.getValue()
                        viewModelIsProgressVisibleGetValue = viewModelIsProgressVisible.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing view model or an
                    // unset value yields View.GONE for the progress bar.
                    boolean viewModelIsProgressVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsProgressVisibleGetValue);
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelIsProgressVisibleSafeUnbox) {
                            dirtyFlags |= 0x10000L;
                        }
                        else {
                            dirtyFlags |= 0x8000L;
                        }
                }
                    // read viewModel.isProgressVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsProgressVisibleViewVISIBLEViewGONE = ((viewModelIsProgressVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The raw Boolean, possibly null, is kept without unboxing because it is handed as-is
            // to BindingAdapters.setVisible for mboundView13.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSortingTypeDialogVisible
                        viewModelIsSortingTypeDialogVisible = viewModel.isSortingTypeDialogVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsSortingTypeDialogVisible);


                    if (viewModelIsSortingTypeDialogVisible != null) {
                        // read viewModel.isSortingTypeDialogVisible.getValue()
                        viewModelIsSortingTypeDialogVisibleGetValue = viewModelIsSortingTypeDialogVisible.getValue();
                    }
            }
            // The count is read as a boxed Integer and formatted even when it is null, for example
            // when no view model is set. The resulting text is applied to mboundView4 under the
            // same 0x604 mask.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedCount
                        viewModelGetSelectedCount = viewModel.getSelectedCount();
                    }
                    updateLiveDataRegistration(2, viewModelGetSelectedCount);


                    if (viewModelGetSelectedCount != null) {
                        // read viewModel.getSelectedCount.getValue()
                        viewModelGetSelectedCountGetValue = viewModelGetSelectedCount.getValue();
                    }


                    // format R.string.selected_count with the selected count
                    viewModelGetSelectedCountJavaLangStringInteger = java.lang.String.format(mboundView4.getResources().getString(R.string.selected_count), viewModelGetSelectedCountGetValue);
            }
            // This block also runs after the inverse listener writes typed text back, because that
            // write fires the local id 3 observer and sets bit 0x8.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSearchText
                        viewModelGetSearchText = viewModel.getSearchText();
                    }
                    updateLiveDataRegistration(3, viewModelGetSearchText);


                    if (viewModelGetSearchText != null) {
                        // read viewModel.getSearchText.getValue()
                        viewModelGetSearchTextGetValue = viewModelGetSearchText.getValue();
                    }
            }
            // The bottom-bar state value is passed on unchanged, null included, to
            // BottomBar.updateState.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBottomBarState
                        viewModelGetBottomBarState = viewModel.getBottomBarState();
                    }
                    updateLiveDataRegistration(4, viewModelGetBottomBarState);


                    if (viewModelGetBottomBarState != null) {
                        // read viewModel.getBottomBarState.getValue()
                        viewModelGetBottomBarStateGetValue = viewModelGetBottomBarState.getValue();
                    }
            }
            // Same pattern as the progress block: mboundView2 becomes VISIBLE only for a true
            // value, and null or false gives GONE.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSelectionBarVisible
                        viewModelIsSelectionBarVisible = viewModel.isSelectionBarVisible();
                    }
                    updateLiveDataRegistration(5, viewModelIsSelectionBarVisible);


                    if (viewModelIsSelectionBarVisible != null) {
                        // read viewModel.isSelectionBarVisible.getValue()
                        viewModelIsSelectionBarVisibleGetValue = viewModelIsSelectionBarVisible.getValue();
                    }

                    boolean viewModelIsSelectionBarVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsSelectionBarVisibleGetValue);
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelIsSelectionBarVisibleSafeUnbox) {
                            dirtyFlags |= 0x4000L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                        }
                }
                    // read viewModel.isSelectionBarVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsSelectionBarVisibleViewVISIBLEViewGONE = ((viewModelIsSelectionBarVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Title-bar visibility is computed once here and applied to four views further down.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTitleBarVisible
                        viewModelIsTitleBarVisible = viewModel.isTitleBarVisible();
                    }
                    updateLiveDataRegistration(6, viewModelIsTitleBarVisible);


                    if (viewModelIsTitleBarVisible != null) {
                        // read viewModel.isTitleBarVisible.getValue()
                        viewModelIsTitleBarVisibleGetValue = viewModelIsTitleBarVisible.getValue();
                    }

                    boolean viewModelIsTitleBarVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsTitleBarVisibleGetValue);
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelIsTitleBarVisibleSafeUnbox) {
                            dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                }
                    // read viewModel.isTitleBarVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsTitleBarVisibleViewVISIBLEViewGONE = ((viewModelIsTitleBarVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern again, driving mboundView7 between VISIBLE and GONE.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSearchBarVisible
                        viewModelIsSearchBarVisible = viewModel.isSearchBarVisible();
                    }
                    updateLiveDataRegistration(7, viewModelIsSearchBarVisible);


                    if (viewModelIsSearchBarVisible != null) {
                        // read viewModel.isSearchBarVisible.getValue()
                        viewModelIsSearchBarVisibleGetValue = viewModelIsSearchBarVisible.getValue();
                    }

                    boolean viewModelIsSearchBarVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsSearchBarVisibleGetValue);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelIsSearchBarVisibleSafeUnbox) {
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                        }
                }
                    // read viewModel.isSearchBarVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsSearchBarVisibleViewVISIBLEViewGONE = ((viewModelIsSearchBarVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Pushes view-model text into etSearch whenever the search text or the view model changes,
        // or on a full rebind.
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, viewModelGetSearchTextGetValue);
        }
        // Runs only on a full rebind. It attaches the text watcher that feeds
        // etSearchandroidTextAttrChanged, each click callback and the fixed bottom-bar alignment,
        // since none of these depends on view-model values. Source ids are: mboundView3 id 1,
        // mboundView5 id 2, mboundView6 id 3, mboundView9 id 4, mboundView10 id 5, mboundView11 id
        // 6.
        if ((dirtyFlags & 0x400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSearchandroidTextAttrChanged);
            this.mboundView10.setOnClickListener(mCallback337);
            this.mboundView11.setOnClickListener(mCallback338);
            com.garderix.planner.customui.other.BottomBar.updateAlignment(this.mboundView14, false);
            this.mboundView3.setOnClickListener(mCallback333);
            this.mboundView5.setOnClickListener(mCallback334);
            this.mboundView6.setOnClickListener(mCallback335);
            this.mboundView9.setOnClickListener(mCallback336);
        }
        // The two ImageViews and the title view get VISIBLE or GONE. mboundView14 instead gets the
        // raw Boolean through BindingAdapters.setVisible.
        if ((dirtyFlags & 0x640L) != 0) {

            this.mboundView10.setVisibility(viewModelIsTitleBarVisibleViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(viewModelIsTitleBarVisibleViewVISIBLEViewGONE);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView14, viewModelIsTitleBarVisibleGetValue);
            this.viewStandardTitleView.setVisibility(viewModelIsTitleBarVisibleViewVISIBLEViewGONE);
        }
        // Shows or hides the frame hosting the included sorting layout, using the value of
        // isSortingTypeDialogVisible.
        if ((dirtyFlags & 0x602L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView13, viewModelIsSortingTypeDialogVisibleGetValue);
        }
        // Fires on a new view model or a full rebind. The included binding receives the model
        // before executeBindingsOn runs it below.
        if ((dirtyFlags & 0x600L) != 0) {

            this.mboundView131.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            com.garderix.planner.customui.other.BottomBar.updateState(this.mboundView14, viewModelGetBottomBarStateGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.mboundView15.setVisibility(viewModelIsProgressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.mboundView2.setVisibility(viewModelIsSelectionBarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelGetSelectedCountJavaLangStringInteger);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.mboundView7.setVisibility(viewModelIsSearchBarVisibleViewVISIBLEViewGONE);
        }
        // The adapter is set only on an adapter change or a full rebind, never on LiveData changes
        // alone.
        if ((dirtyFlags & 0x500L) != 0) {

            this.rvMain.setAdapter(adapter);
        }
        // Runs the included binding's pending work in this same pass, so it shows the model just
        // handed to it.
        executeBindingsOn(mboundView131);
    }
    /**
     * Receives clicks from the six listeners, keyed by source id: 1 close selection, 2 archive, 3
     * delete, 4 close search, 5 sorting dialog, 6 search. Each case reads mViewModel fresh and
     * does nothing when it is null, so clicks before a model is set are dropped. An unknown id
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseSelectionClick();
                }
                break;
            }
            case 2: {
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onArchiveClick();
                }
                break;
            }
            case 3: {
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDeleteClick();
                }
                break;
            }
            case 4: {
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseSearchClick();
                }
                break;
            }
            case 5: {
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSortingDialogClick();
                }
                break;
            }
            case 6: {
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSearchClick();
                }
                break;
            }
        }
    }
    // Writes the edited search text back into viewModel.searchText
    private androidx.databinding.InverseBindingListener etSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the EditText's current text and stores it in the view model's search LiveData,
        // skipping the write when the model or its LiveData is null. If that LiveData is the one
        // registered under local id 3, the write marks bit 0x8 and schedules a rebind of etSearch.
        @Override
        public void onChange() {
            java.lang.String viewModelSearchTextGetValue = null;
            // viewModel.searchText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchText = null;
            com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;



            // read androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch)
            viewModelSearchTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchText = viewModel.getSearchText();

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    viewModelSearchText.setValue(((java.lang.String) (viewModelSearchTextGetValue)));
                }
            }
        }
    };
}
