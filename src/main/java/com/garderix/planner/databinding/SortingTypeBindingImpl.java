/*
 * Binds a four-row sort picker to a LoadSiteViewModel. Each row's background, text colour and icon
 * visibility follow the SortingType value held in the model's sorting-type LiveData, and each
 * row's click calls one sorting method on the model. Setting the model, or a change in that
 * LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits, moves the LiveData observer to the current LiveData and writes every row. Click
 * listeners are attached only on a full rebind and read mViewModel at click time, so they keep
 * working after the model is replaced.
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
 * Implementing OnClickListener.Listener lets the four row listeners send clicks back to
 * _internalCallbackOnClick, each tagged with its own numeric source id.
 */
public class SortingTypeBindingImpl extends SortingTypeBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings receives no included layouts and no id-only views and
     * fills its array only from the bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The row containers are mboundView1, 4, 7 and 10. Each container is followed by its TextView
     * and ImageView (2-3, 5-6, 8-9, 11-12). mboundView0 is captured but gets no bindings in
     * executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback174;
    /**
     * Each callback pairs this binding with a source id. In executeBindings, ids 1, 2, 3 and 4 are
     * attached to rows mboundView1, 4, 7 and 10 respectively.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback172;
    @Nullable
    private final android.view.View.OnClickListener mCallback173;
    @Nullable
    private final android.view.View.OnClickListener mCallback171;
    /**
     * Starts with every bit set (-1) until the constructor's invalidateAll replaces it with 0x4.
     * Per the flag map at the end: 0x1 means the sorting-type LiveData changed, 0x2 means the
     * model was replaced, and 0x4 means a full rebind.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings collects 13 views from root into an array indexed 0 to 12, matching the casts in
     * the private constructor.
     */
    public SortingTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SortingTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, local field id 0, which executeBindings uses for the sorting-type
        // LiveData.
        super(bindingComponent, root, 1
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings finds views through their binding tags, so each view's tag is cleared once
        // the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback174 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        // Source ids are matched by the switch in _internalCallbackOnClick, so changing one here
        // needs the same change there.
        mCallback172 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback173 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback171 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view and listener field is set, so the first rebind sees a
        // complete binding and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough: the 0x7 and 0x4 checks in executeBindings
                // both pass on this bit alone, so every view and listener is written.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, including the initial -1 before invalidateAll, means a rebind is
            // still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only variable id this binding accepts, and it goes to setViewModel. Any other
        // id leaves the state untouched and returns false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings call getSortingType() again on the new model and move
            // the LiveData observer to it.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told the variable changed before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the sorting-type LiveData registered in executeBindings, is the only
        // slot. Any other id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetSortingType((androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetSortingType(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType> ViewModelGetSortingType, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind. Other field
            // ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a change that arrives while the views
            // are being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSortingTypeDateNewest = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeDateNewestViewColorBackLightGreyViewColorWhite = 0;
        com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
        boolean viewModelSortingTypeAlphabetAZ = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeDateNewestViewColorWebPrimaryViewColorTextDark = 0;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType> ViewModelGetSortingType = null;
        boolean viewModelSortingTypeAlphabetZA = false;
        boolean viewModelSortingTypeDateOldest = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeAlphabetAZViewColorWebPrimaryViewColorTextDark = 0;
        int drawableViewModelSortingTypeAlphabetZAColorBackLightGreyColorWhite = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeAlphabetZAViewColorWebPrimaryViewColorTextDark = 0;
        int drawableViewModelSortingTypeAlphabetAZColorBackLightGreyColorWhite = 0;
        int drawableViewModelSortingTypeDateOldestColorBackLightGreyColorWhite = 0;
        int textViewViewColorWebPrimaryViewColorTextDark = 0;

        // Any of the three bits causes the model to be read again. With a null model,
        // ViewModelGetSortingType stays null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSortingType()
                    ViewModelGetSortingType = viewModel.getSortingType();
                }
            // Registers slot 0 on the current LiveData. Passing null when there is no model drops
            // the earlier registration, so a replaced model's LiveData stops causing rebinds.
            updateLiveDataRegistration(0, ViewModelGetSortingType);


            // If the LiveData or its value is null, all four booleans stay false, so every row is
            // white with dark text and a hidden icon. Example: with ALPHABET_Z_A only
            // viewModelSortingTypeAlphabetZA is true, so only row mboundView10 turns
            // back_light_grey, text mboundView11 turns color_web_primary and icon mboundView12 is
            // passed true.
            if (ViewModelGetSortingType != null) {
                // read viewModel.getSortingType().getValue()
                viewModelSortingTypeDateNewest = (ViewModelGetSortingType.getValue()) == (com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.DATE_NEWEST);
                // read viewModel.getSortingType().getValue()
                viewModelSortingTypeAlphabetAZ = (ViewModelGetSortingType.getValue()) == (com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.ALPHABET_A_Z);
                // read viewModel.getSortingType().getValue()
                viewModelSortingTypeAlphabetZA = (ViewModelGetSortingType.getValue()) == (com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.ALPHABET_Z_A);
                // read viewModel.getSortingType().getValue()
                viewModelSortingTypeDateOldest = (ViewModelGetSortingType.getValue()) == (com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.DATE_OLDEST);
            }
        // Each of these four blocks adds two bits to the local dirtyFlags copy, one pair for the
        // true branch and one for the false branch of a single sort-type test. mDirtyFlags is not
        // changed.
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelSortingTypeDateNewest) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelSortingTypeAlphabetAZ) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x800L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelSortingTypeAlphabetZA) {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x8000L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelSortingTypeDateOldest) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x8L;
            }
        }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.DATE_NEWEST) ? @color/back_light_grey : @color/white
            androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeDateNewestViewColorBackLightGreyViewColorWhite = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeDateNewest)) ? (getColorFromResource(mboundView1, R.color.back_light_grey)) : (getColorFromResource(mboundView1, R.color.white)));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.DATE_NEWEST) ? @color/color_web_primary : @color/color_text_dark
            androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeDateNewestViewColorWebPrimaryViewColorTextDark = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeDateNewest)) ? (getColorFromResource(mboundView2, R.color.color_web_primary)) : (getColorFromResource(mboundView2, R.color.color_text_dark)));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.ALPHABET_A_Z) ? @color/color_web_primary : @color/color_text_dark
            androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeAlphabetAZViewColorWebPrimaryViewColorTextDark = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeAlphabetAZ)) ? (getColorFromResource(mboundView8, R.color.color_web_primary)) : (getColorFromResource(mboundView8, R.color.color_text_dark)));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.ALPHABET_A_Z) ? @color/back_light_grey : @color/white
            drawableViewModelSortingTypeAlphabetAZColorBackLightGreyColorWhite = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeAlphabetAZ)) ? (getColorFromResource(mboundView7, R.color.back_light_grey)) : (getColorFromResource(mboundView7, R.color.white)));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.ALPHABET_Z_A) ? @color/back_light_grey : @color/white
            drawableViewModelSortingTypeAlphabetZAColorBackLightGreyColorWhite = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeAlphabetZA)) ? (getColorFromResource(mboundView10, R.color.back_light_grey)) : (getColorFromResource(mboundView10, R.color.white)));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.ALPHABET_Z_A) ? @color/color_web_primary : @color/color_text_dark
            androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeAlphabetZAViewColorWebPrimaryViewColorTextDark = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeAlphabetZA)) ? (getColorFromResource(mboundView11, R.color.color_web_primary)) : (getColorFromResource(mboundView11, R.color.color_text_dark)));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.DATE_OLDEST) ? @color/back_light_grey : @color/white
            drawableViewModelSortingTypeDateOldestColorBackLightGreyColorWhite = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeDateOldest)) ? (getColorFromResource(mboundView4, R.color.back_light_grey)) : (getColorFromResource(mboundView4, R.color.white)));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSortingType().getValue() == com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel.SortingType.DATE_OLDEST) ? @color/color_web_primary : @color/color_text_dark
            textViewViewColorWebPrimaryViewColorTextDark = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingTypeDateOldest)) ? (getColorFromResource(mboundView5, R.color.color_web_primary)) : (getColorFromResource(mboundView5, R.color.color_text_dark)));
        }
        // All four rows are written together whenever any of the three bits is set.
        // Converters.convertColorToDrawable turns each resolved colour int into a drawable for
        // setBackground, and each icon gets its row's boolean through BindingAdapters.setVisible.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeDateNewestViewColorBackLightGreyViewColorWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView10, androidx.databinding.adapters.Converters.convertColorToDrawable(drawableViewModelSortingTypeAlphabetZAColorBackLightGreyColorWhite));
            this.mboundView11.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeAlphabetZAViewColorWebPrimaryViewColorTextDark);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView12, viewModelSortingTypeAlphabetZA);
            this.mboundView2.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeDateNewestViewColorWebPrimaryViewColorTextDark);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView3, viewModelSortingTypeDateNewest);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(drawableViewModelSortingTypeDateOldestColorBackLightGreyColorWhite));
            this.mboundView5.setTextColor(textViewViewColorWebPrimaryViewColorTextDark);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView6, viewModelSortingTypeDateOldest);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, androidx.databinding.adapters.Converters.convertColorToDrawable(drawableViewModelSortingTypeAlphabetAZColorBackLightGreyColorWhite));
            this.mboundView8.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelSortingTypeAlphabetAZViewColorWebPrimaryViewColorTextDark);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView9, viewModelSortingTypeAlphabetAZ);
        }
        // Listeners are attached only on bit 0x4, that is at construction or after invalidateAll.
        // setViewModel does not attach them again, and does not need to, because the click handler
        // reads mViewModel when the click happens.
        if ((dirtyFlags & 0x4L) != 0) {

            // Row mboundView1 gets source 1 (onSortingByDateAscClick), row 4 gets source 2
            // (onSortingByDateDescClick), row 7 gets source 3 (onSortingByAlphabetAscClick) and
            // row 10 gets source 4 (onSortingByAlphabetDescClick).
            this.mboundView1.setOnClickListener(mCallback171);
            this.mboundView10.setOnClickListener(mCallback174);
            this.mboundView4.setOnClickListener(mCallback172);
            this.mboundView7.setOnClickListener(mCallback173);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An id outside 1 to 4 does nothing. In each case the null check and the call use the same
        // local reference, and a null model turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSortingByDateAscClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSortingByDateDescClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSortingByAlphabetAscClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSortingByAlphabetDescClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.sortingType
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
