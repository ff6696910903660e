/*
 * Connects a load-site screen layout to a LoadSiteViewModel and a SitesAdapter. The constructor
 * caches the layout's views from a tag-indexed bindings array. Eight LiveData values of the view
 * model are observed and copied into view visibility, text and the bottom bar state. Each setter
 * or LiveData change ORs a bit into mDirtyFlags and asks for a rebind; executeBindings then takes
 * and clears those bits under a lock and updates only the views whose bits are set. Typing in the
 * search field writes back into the view model's search text through an inverse listener, and six
 * clickable views forward clicks by source id to view model methods. The included sorting-type
 * binding gets the same view model and lifecycle owner, and is invalidated and executed together
 * with this one.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garderix.planner.R;
import com.garderix.planner.entities.BottomBarState;

public class FragmentLoadSiteBindingImpl extends FragmentLoadSiteBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: the view at bindings index 13 (sortingContainer) includes
     * sorting_type, and that layout's binding object is stored at index 16.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 17 matches the 17-slot bindings array that mapBindings fills in the
        // public constructor, indexes 0 through 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(13, 
            new String[] {"sorting_type"},
            new int[] {16},
            new int[] {com.garderix.planner.R.layout.sorting_type});
        // No view here is looked up by id alone; every cached view is found through its binding
        // tag index.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.garderix.planner.databinding.SortingTypeBinding mboundView01;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etSearchTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the field's current text into the view model's search text. If either the view
        // model or its MutableLiveData is null, the typed text is dropped and nothing is stored.
        // The setValue call fires the slot-3 observer, which sets bit 0x8 and schedules a setText
        // back onto etSearch; TextViewBindingAdapter.setText does not rewrite a field whose text
        // is unchanged, so the round trip stops there.
        @Override
        public void onChange() {
            // Inverse of viewModel.getSearchText()
            //         is viewModel.getSearchText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);
            // localize variables for thread safety
            // viewModel.getSearchText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetSearchText = null;
            // viewModelGetSearchText.setValue((java.lang.String) callbackArg_0)
            java.lang.String viewModelGetSearchTextJavaLangStringCallbackArg_0 = null;
            // viewModel
            com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
            // viewModel.getSearchText() != null
            boolean viewModelGetSearchTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel was copied into a local first, so a setViewModel call on another thread
            // cannot swap it between this check and its use.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetSearchText = viewModel.getSearchText();

                viewModelGetSearchTextJavaLangObjectNull = (viewModelGetSearchText) != (null);
                if (viewModelGetSearchTextJavaLangObjectNull) {




                    viewModelGetSearchTextJavaLangStringCallbackArg_0 = (callbackArg_0);
                    viewModelGetSearchText.setValue(viewModelGetSearchTextJavaLangStringCallbackArg_0);
                }
            }
        }
    };

    // 15 - progressBar
    private final android.widget.ProgressBar progressBar;
    // 13 - sortingContainer
    private final android.widget.FrameLayout sortingContainer;

    /**
     * These views and listeners are assigned once in the private constructor from fixed bindings
     * indexes; each index must match the tag position that mapBindings assigned to that view in
     * the layout.
     */
    private final android.widget.ImageView sortingButton;
    private final android.widget.ImageView searchButton;
    private final android.widget.ImageView closeSelectionButton;
    private final android.view.View archiveButton;
    private final android.view.View deleteButton;
    private final android.view.View closeSearchButton;
    private final com.garderix.planner.customui.other.BottomBar bottomBar;
    private final android.widget.RelativeLayout selectionBar;
    private final android.widget.TextView selectedCountText;
    private final android.widget.RelativeLayout searchBar;
    /**
     * Each of these listeners wraps this binding with a fixed source id, and
     * _internalCallbackOnClick uses that id to choose the view model method.
     */
    private final android.view.View.OnClickListener closeSelectionListener;
    private final android.view.View.OnClickListener archiveListener;
    private final android.view.View.OnClickListener deleteListener;
    private final android.view.View.OnClickListener closeSearchListener;
    private final android.view.View.OnClickListener sortingDialogListener;
    private final android.view.View.OnClickListener searchListener;


    /**
     * Bit map: 0x1 to 0x80 mark LiveData slots 0 to 7, 0x100 the adapter, 0x200 the view model,
     * and 0x400 a full invalidation. The starting value of -1 marks everything pending until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and fills a 17-slot array by tag index, including the
     * included sorting_type binding at slot 16; the private constructor then casts each slot to
     * its view type.
     */
    public FragmentLoadSiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentLoadSiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local fields, matching the LiveData slots 0 to 7 used
        // with updateLiveDataRegistration and onFieldChange. The three views are fields declared
        // in FragmentLoadSiteBinding.
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        // Each setTag(null) clears the binding tag that was used to locate this view in the
        // bindings array, leaving the view's tag free.
        this.etSearch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[15];
        this.progressBar.setTag(null);
        this.viewStandardTitleView.setTag(null);
        this.bottomBar = (com.garderix.planner.customui.other.BottomBar) bindings[14];
        this.bottomBar.setTag(null);
        this.sortingButton = (android.widget.ImageView) bindings[10];
        this.sortingButton.setTag(null);

        // initialize components

        this.rvMain.setTag(null);
        this.closeSelectionButton = (android.widget.ImageView) bindings[3];
        this.closeSelectionButton.setTag(null);
        // name: sortingTypeBinding
        this.mboundView01 = (com.garderix.planner.databinding.SortingTypeBinding) bindings[16];
        // Registers the included binding as a child of this one, so it takes part in this
        // binding's rebind cycle.
        setContainedBinding(this.mboundView01);
        this.searchButton = (android.widget.ImageView) bindings[11];
        this.searchButton.setTag(null);
        this.selectedCountText = (android.widget.TextView) bindings[4];
        this.selectedCountText.setTag(null);
        this.selectionBar = (android.widget.RelativeLayout) bindings[2];
        this.selectionBar.setTag(null);
        this.archiveButton = (android.view.View) bindings[5];
        this.archiveButton.setTag(null);
        this.deleteButton = (android.view.View) bindings[6];
        this.deleteButton.setTag(null);
        this.closeSearchButton = (android.view.View) bindings[9];
        this.closeSearchButton.setTag(null);
        this.searchBar = (android.widget.RelativeLayout) bindings[7];
        this.searchBar.setTag(null);
        this.sortingContainer = (android.widget.FrameLayout) bindings[13];
        this.sortingContainer.setTag(null);

        // Links this binding to the root view so that the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        this.deleteListener = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        this.closeSelectionListener = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        this.sortingDialogListener = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        this.closeSearchListener = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        this.archiveListener = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        this.searchListener = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        // Marks everything dirty so that the first executeBindings writes every view and attaches
        // the listeners that only bit 0x400 enables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written by setters, LiveData observers and this method, and read by
        // executeBindings, so every access goes through the same lock.
        synchronized(this) {
                // Plain assignment is enough because every mask tested in executeBindings includes
                // 0x400. For example, 0x601 is 0x400, 0x200 and 0x1 combined, so 0x400 alone
                // reaches every branch.
                mDirtyFlags = 1024L;
        }
        // The included binding is invalidated too, because its executeBindingsOn call at the end
        // of executeBindings would otherwise skip it.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if the included binding reports pending
        // work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the variable ids 2 (adapter) and 25 (viewModel). Any other id returns
        // false, telling the caller that this layout has no such variable. A value of the wrong
        // type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        // adapter
        if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.menu.loadsite.SitesAdapter) variable);
        }
        // viewModel
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.garderix.planner.screens.menu.loadsite.SitesAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x100 is tested only by mask 0x500, so a new adapter reaches rvMain without
            // rereading any view model LiveData (mask 0x6ff leaves it out).
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every view-model mask (0x601 through 0x680, and 0x600). A new
            // view model therefore rereads all eight LiveData values, re-registers their
            // observers, and is handed to the included binding.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included binding's LiveData observers follow the same
        // lifecycle as this binding's own observers.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // slot n sets bit 1 << n. An unknown slot returns false, so no rebind is requested.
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
     * Only fieldId 0, a change of the LiveData's whole value, marks the slot dirty; returning true
     * tells the base class that a rebind is needed. The seven methods below follow the same
     * pattern, each with its own bit.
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
    /**
     * Also fires after etSearchTextAttrChanged stores typed text, which is how the typed value
     * comes back into etSearch on the next pass.
     */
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

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. Changes that arrive while this pass
        // is running set fresh bits and trigger another pass, instead of being wiped out when this
        // one finishes.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // adapter
        com.garderix.planner.screens.menu.loadsite.SitesAdapter adapter = mAdapter;
        // viewModel
        com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
        // viewModel.isProgressVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        int viewModelIsProgressVisibleGetValueViewVISIBLEViewGONE = 0;
        // viewModel.isSortingTypeDialogVisible().getValue()
        java.lang.Boolean viewModelIsSortingTypeDialogVisibleGetValue = null;
        // String.format(selected_count, viewModel.getSelectedCount().getValue())
        java.lang.String stringFormatSelectedCount = null;
        // viewModel.getSearchText().getValue()
        java.lang.String textString = null;
        // viewModel.getBottomBarState().getValue()
        com.garderix.planner.entities.BottomBarState viewModelGetBottomBarStateGetValue1 = null;
        // viewModel.isSelectionBarVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        int viewModelIsSelectionBarVisibleGetValueViewVISIBLEViewGONE = 0;
        // viewModel.isTitleBarVisible().getValue()
        java.lang.Boolean viewModelIsTitleBarVisibleGetValue = null;
        // viewModel.isTitleBarVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        int viewModelIsTitleBarVisibleGetValueViewVISIBLEViewGONE = 0;
        // viewModel.isSearchBarVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        int viewModelIsSearchBarVisibleGetValueViewVISIBLEViewGONE = 0;

        // 0x6ff covers 0x400, the view model bit and the eight LiveData bits, but not the adapter
        // bit 0x100; an adapter-only change skips every view model read below.
        if ((dirtyFlags & 0x6ffL) != 0) {

            // Runs on a full invalidation, a new view model, or a progress change. For example,
            // flags 0x1 & 0x601 is nonzero, while 0x100 & 0x601 is zero.
            if ((dirtyFlags & 0x601L) != 0) {
                    // read viewModel != null ? viewModel.isProgressVisible() : null
                    LiveData<Boolean> viewModelIsProgressVisible = ((viewModel != null) ? viewModel.isProgressVisible() : null);
                // Moves the slot-0 observer onto this LiveData; passing null removes it, so a
                // replaced view model's progress changes stop arriving here.
                updateLiveDataRegistration(0, viewModelIsProgressVisible);

                // read viewModel.isProgressVisible().getValue()
                boolean viewModelIsProgressVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIsProgressVisible != null ? viewModelIsProgressVisible.getValue() : null);
                if ((dirtyFlags & 0x601L) != 0) {
                    // safeUnbox turns a null value, or a missing view model, into false, so in
                    // those cases the progress bar ends up GONE.
                    if (viewModelIsProgressVisibleGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.isProgressVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelIsProgressVisibleGetValueViewVISIBLEViewGONE = ((viewModelIsProgressVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The sorting dialog value stays boxed and is left null when the view model or its
            // LiveData is missing; it goes unchanged to BindingAdapters.setVisible.
            if ((dirtyFlags & 0x602L) != 0) {

                    // read viewModel.isSortingTypeDialogVisible()
                    LiveData<Boolean> viewModelIsSortingTypeDialogVisible = ((viewModel != null) ? viewModel.isSortingTypeDialogVisible() : null);
                updateLiveDataRegistration(1, viewModelIsSortingTypeDialogVisible);

                if (viewModelIsSortingTypeDialogVisible != null) {
                    // read viewModel.isSortingTypeDialogVisible().getValue()
                    viewModelIsSortingTypeDialogVisibleGetValue = viewModelIsSortingTypeDialogVisible.getValue();
                }
            }

            if ((dirtyFlags & 0x604L) != 0) {

                    // read viewModel.getSelectedCount()
                    LiveData<Integer> viewModelGetSelectedCount = ((viewModel != null) ? viewModel.getSelectedCount() : null);
                updateLiveDataRegistration(2, viewModelGetSelectedCount);

                // read viewModel.getSelectedCount().getValue()
                java.lang.Integer viewModelGetSelectedCountGetValue = ((viewModelGetSelectedCount != null) ? viewModelGetSelectedCount.getValue() : null);
                // The format string comes from selectedCountText's resources. When the view model
                // or its count is missing, null is passed as the format argument.
                stringFormatSelectedCount = String.format(selectedCountText.getResources().getString(R.string.selected_count), viewModelGetSelectedCountGetValue);
            }

            if ((dirtyFlags & 0x608L) != 0) {

                    // read viewModel.getSearchText()
                    MutableLiveData<String> viewModelGetSearchText = ((viewModel != null) ? viewModel.getSearchText() : null);
                updateLiveDataRegistration(3, viewModelGetSearchText);

                // textString stays null when there is no search LiveData, and that null is then
                // given to setText on etSearch.
                if (viewModelGetSearchText != null) {
                    // read viewModel.getSearchText().getValue()
                    textString = viewModelGetSearchText.getValue();
                }
            }

            // The bottom bar state is left null when the view model or its LiveData is missing,
            // and is passed on to BottomBar.updateState as is.
            if ((dirtyFlags & 0x610L) != 0) {

                    // read viewModel.getBottomBarState()
                    LiveData<BottomBarState> viewModelGetBottomBarState = ((viewModel != null) ? viewModel.getBottomBarState() : null);
                updateLiveDataRegistration(4, viewModelGetBottomBarState);

                if (viewModelGetBottomBarState != null) {
                    // read viewModel.getBottomBarState().getValue()
                    viewModelGetBottomBarStateGetValue1 = viewModelGetBottomBarState.getValue();
                }
            }

            // Same boolean-to-visibility rule as the progress bar: a null or missing value hides
            // the selection bar.
            if ((dirtyFlags & 0x620L) != 0) {

                    // read viewModel.isSelectionBarVisible()
                    LiveData<Boolean> viewModelIsSelectionBarVisible = ((viewModel != null) ? viewModel.isSelectionBarVisible() : null);
                updateLiveDataRegistration(5, viewModelIsSelectionBarVisible);

                // read viewModel.isSelectionBarVisible().getValue()
                boolean viewModelIsSelectionBarVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIsSelectionBarVisible != null ? viewModelIsSelectionBarVisible.getValue() : null);
                if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModelIsSelectionBarVisibleGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read viewModel.isSelectionBarVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelIsSelectionBarVisibleGetValueViewVISIBLEViewGONE = ((viewModelIsSelectionBarVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x640L) != 0) {

                    // read viewModel.isTitleBarVisible()
                    LiveData<Boolean> viewModelIsTitleBarVisible = ((viewModel != null) ? viewModel.isTitleBarVisible() : null);
                updateLiveDataRegistration(6, viewModelIsTitleBarVisible);

                if (viewModelIsTitleBarVisible != null) {
                    // read viewModel.isTitleBarVisible().getValue()
                    viewModelIsTitleBarVisibleGetValue = viewModelIsTitleBarVisible.getValue();
                }
                // The title bar value is kept in two forms: the boxed Boolean for
                // BindingAdapters.setVisible on bottomBar, and the unboxed flag for the
                // VISIBLE/GONE int used by the other three views.
                boolean titleBarVisible = ViewDataBinding.safeUnbox(viewModelIsTitleBarVisibleGetValue);
                if ((dirtyFlags & 0x640L) != 0) {
                    if (titleBarVisible) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read viewModel.isTitleBarVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelIsTitleBarVisibleGetValueViewVISIBLEViewGONE = ((titleBarVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // A null or missing search bar value unboxes to false and hides the search bar.
            if ((dirtyFlags & 0x680L) != 0) {

                    // read viewModel.isSearchBarVisible()
                    LiveData<Boolean> viewModelIsSearchBarVisible = ((viewModel != null) ? viewModel.isSearchBarVisible() : null);
                updateLiveDataRegistration(7, viewModelIsSearchBarVisible);

                // read viewModel.isSearchBarVisible().getValue()
                boolean viewModelIsSearchBarVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIsSearchBarVisible != null ? viewModelIsSearchBarVisible.getValue() : null);
                if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModelIsSearchBarVisibleGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.isSearchBarVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelIsSearchBarVisibleGetValueViewVISIBLEViewGONE = ((viewModelIsSearchBarVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x608L) != 0) {
                    // Rewrites etSearch whenever the search LiveData, the view model, or a full
                    // invalidation marks it, including right after the user's own edit has been
                    // stored.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, textString);
        }
        // Only a full invalidation sets 0x400, so the text watcher and all six click listeners are
        // attached on the first pass and again after each invalidateAll, but not on ordinary value
        // changes.
        if ((dirtyFlags & 0x400L) != 0) {
            // setting text change listener
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , etSearchTextAttrChanged);
            sortingButton.setOnClickListener(sortingDialogListener);
            searchButton.setOnClickListener(searchListener);
            closeSelectionButton.setOnClickListener(closeSelectionListener);
            archiveButton.setOnClickListener(archiveListener);
            deleteButton.setOnClickListener(deleteListener);
            closeSearchButton.setOnClickListener(closeSearchListener);
        }
        // The one title bar value controls four views: the sorting button, the search button and
        // the title view through an int visibility, and the bottom bar through
        // BindingAdapters.setVisible.
        if ((dirtyFlags & 0x640L) != 0) {
            this.sortingButton.setVisibility(viewModelIsTitleBarVisibleGetValueViewVISIBLEViewGONE);
            this.searchButton.setVisibility(viewModelIsTitleBarVisibleGetValueViewVISIBLEViewGONE);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.bottomBar, viewModelIsTitleBarVisibleGetValue);
            this.viewStandardTitleView.setVisibility(viewModelIsTitleBarVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // The sortingContainer holds the included sorting_type layout, so this value shows or
            // hides that whole included view.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.sortingContainer, viewModelIsSortingTypeDialogVisibleGetValue);
        }
        // 0x600 means a new view model or a full invalidation. The included binding is handed the
        // same view model only then, not on LiveData changes.
        if ((dirtyFlags & 0x600L) != 0) {
            this.mboundView01.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // Receives the state read above, which may be null when the view model or its LiveData
            // is absent.
            com.garderix.planner.customui.other.BottomBar.updateState(this.bottomBar, viewModelGetBottomBarStateGetValue1);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.progressBar.setVisibility(viewModelIsProgressVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.selectionBar.setVisibility(viewModelIsSelectionBarVisibleGetValueViewVISIBLEViewGONE);
        }
        // The text comes from the String.format result built above and is refreshed on each count
        // change.
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedCountText, stringFormatSelectedCount);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.searchBar.setVisibility(viewModelIsSearchBarVisibleGetValueViewVISIBLEViewGONE);
        }
        // 0x500 is the adapter bit or a full invalidation, so a view model change alone leaves
        // rvMain's adapter untouched.
        if ((dirtyFlags & 0x500L) != 0) {
            this.rvMain.setAdapter(adapter);
        }
        // Runs the included binding's own pending updates after this layout's views are set,
        // including the view model handed to it above.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
        // sourceId is the id fixed for each listener in the constructor: 1 close selection, 2
        // archive, 3 delete, 4 close search, 5 sorting dialog, 6 search. A click that arrives
        // while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.onCloseSelectionClick()
                if (viewModel != null) {
                    viewModel.onCloseSelectionClick();
                }

                break;
            }
            case 2: {
                // viewModel.onArchiveClick()
                if (viewModel != null) {
                    viewModel.onArchiveClick();
                }

                break;
            }
            case 3: {
                // viewModel.onDeleteClick()
                if (viewModel != null) {
                    viewModel.onDeleteClick();
                }

                break;
            }
            case 4: {
                // viewModel.onCloseSearchClick()
                if (viewModel != null) {
                    viewModel.onCloseSearchClick();
                }

                break;
            }
            case 5: {
                // viewModel.onSortingDialogClick()
                if (viewModel != null) {
                    viewModel.onSortingDialogClick();
                }

                break;
            }
            case 6: {
                // viewModel.onSearchClick()
                if (viewModel != null) {
                    viewModel.onSearchClick();
                }
                break;
            }
        }
    }
}
