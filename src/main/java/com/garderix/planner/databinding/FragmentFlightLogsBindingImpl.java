/*
 * Binds the flight-logs screen: it shows an adapter in the list, mirrors four LiveData values from
 * the view model into visibility, text and a selection icon, and routes three button clicks back
 * to the view model. Setters and LiveData change callbacks only OR a bit into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and refreshes
 * just the views whose inputs changed. Each LiveData is registered under a local index from 0 to
 * 3, and that index is how onFieldChange tells which value fired; the bit meanings are listed in
 * the flag mapping at the end of the class.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentFlightLogsBindingImpl extends FragmentFlightLogsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title view is found by id; mapBindings fills the remaining slots of the 9-slot
        // array from the layout's bound views, with slot 0 the root and slot 6 the list.
        sViewsWithIds.put(R.id.title_view, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each listener carries a source id (1, 2 or 3) that _internalCallbackOnClick switches on;
     * they are attached once, on the initial binding pass.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentFlightLogsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFlightLogsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the four LiveData values registered at local indices 0 to 3.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvMain.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the initial-binding bit; the 0x6f, 0x61, 0x62, 0x64, 0x68, 0x40 and 0x50
                // masks in executeBindings all include it, so the first pass refreshes every view
                // and attaches the click listeners.
                mDirtyFlags = 0x40L;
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
        // Ids 2 and 25 are the adapter and viewModel variables, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false so the caller knows it was not
        // consumed.
        if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.menu.flightlogs.FlightLogAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.garderix.planner.screens.menu.flightlogs.FlightLogAdapter Adapter) {
        // The field is written before the bit is set, so the pass that sees 0x10 reads the new
        // adapter; 0x10 on its own reaches only the 0x50 block that hands it to rvMain.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel ViewModel) {
        // Bit 0x20 makes executeBindings re-read and re-register all four LiveData values from the
        // new view model, because the 0x61, 0x62, 0x64 and 0x68 masks each include it; the adapter
        // is not re-applied.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 is noLogsFoundMessage,
        // 1 currentSelectionState, 2 isNoLogsMessageVisible and 3 isActionOptionsVisible. Any
        // other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoLogsFoundMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentSelectionState((androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel.SelectionState>) object, fieldId);
            case 2 :
                return onChangeViewModelIsNoLogsMessageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsActionOptionsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNoLogsFoundMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelNoLogsFoundMessage, int fieldId) {
        // Field id 0 stands for the LiveData value as a whole; only then is bit 0x1 set, so the
        // next pass refreshes just the no-logs text through mask 0x61.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSelectionState(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel.SelectionState> ViewModelCurrentSelectionState, int fieldId) {
        // Bit 0x2 feeds only the 0x62 path, which rebuilds the selection icon.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoLogsMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNoLogsMessageVisible, int fieldId) {
        // Bit 0x4 feeds only the 0x64 path, which sets the no-logs message visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsActionOptionsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsActionOptionsVisible, int fieldId) {
        // Bit 0x8 feeds only the 0x68 path, which sets the visibility of the four action views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits and is handled by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNoLogsFoundMessageGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel.SelectionState> viewModelCurrentSelectionState = null;
        com.garderix.planner.screens.menu.flightlogs.FlightLogAdapter adapter = mAdapter;
        com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel viewModel = mViewModel;
        com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel.SelectionState viewModelCurrentSelectionStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNoLogsFoundMessage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNoLogsMessageVisible = null;
        java.lang.Boolean viewModelIsNoLogsMessageVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsActionOptionsVisible = null;
        java.lang.Boolean viewModelIsActionOptionsVisibleGetValue = null;
        boolean viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateALL = false;
        boolean viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateNOTHING = false;
        android.graphics.drawable.Drawable selectionStateDrawable = null;
        android.graphics.drawable.Drawable viewModelCurrentSelectionStategetValueEqualsViewModelSelectionStateNothingViewMboundView5AndroidDrawableIcUnselectAllViewMboundView5AndroidDrawableIcPartlySelected = null;

        // 0x6f is the four LiveData bits plus the viewModel and initial bits; when none is set, no
        // LiveData is read and these locals stay null or false.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noLogsFoundMessage
                        viewModelNoLogsFoundMessage = viewModel.getNoLogsFoundMessage();
                    }
                    // Registration runs even when viewModel is null, so a null view model also
                    // drops the observer left on the previous view model's LiveData.
                    updateLiveDataRegistration(0, viewModelNoLogsFoundMessage);


                    if (viewModelNoLogsFoundMessage != null) {
                        // read viewModel.noLogsFoundMessage.getValue()
                        viewModelNoLogsFoundMessageGetValue = viewModelNoLogsFoundMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.currentSelectionState
                        viewModelCurrentSelectionState = viewModel.getCurrentSelectionState();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentSelectionState);


                    if (viewModelCurrentSelectionState != null) {
                        // read viewModel.currentSelectionState.getValue()
                        viewModelCurrentSelectionStateGetValue = viewModelCurrentSelectionState.getValue();
                    }


                    // read viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.ALL
                    viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateALL = (viewModelCurrentSelectionStateGetValue) == (com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel.SelectionState.ALL);
                // The ALL result is recorded only in the local copy of the flags: 0x100 when ALL,
                // 0x80 otherwise, and 0x80 is what lets the NOTHING test below run. A null state
                // is not ALL, so it takes 0x80.
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateALL) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNoLogsMessageVisible
                        viewModelIsNoLogsMessageVisible = viewModel.isNoLogsMessageVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsNoLogsMessageVisible);


                    if (viewModelIsNoLogsMessageVisible != null) {
                        // read viewModel.isNoLogsMessageVisible.getValue()
                        viewModelIsNoLogsMessageVisibleGetValue = viewModelIsNoLogsMessageVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isActionOptionsVisible
                        viewModelIsActionOptionsVisible = viewModel.isActionOptionsVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIsActionOptionsVisible);


                    if (viewModelIsActionOptionsVisible != null) {
                        // read viewModel.isActionOptionsVisible.getValue()
                        viewModelIsActionOptionsVisibleGetValue = viewModelIsActionOptionsVisible.getValue();
                    }
            }
        }
        // Runs only when the state is not ALL. For example, NOTHING yields ic_unselect_all, and
        // any other value, null included, yields ic_partly_selected.
        if ((dirtyFlags & 0x80L) != 0) {

                // read viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.NOTHING
                viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateNOTHING = (viewModelCurrentSelectionStateGetValue) == (com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel.SelectionState.NOTHING);
            if((dirtyFlags & 0x80L) != 0) {
                if(viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateNOTHING) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }



                // read viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.NOTHING ? @drawable/ic_unselect_all : @drawable/ic_partly_selected
                viewModelCurrentSelectionStategetValueEqualsViewModelSelectionStateNothingViewMboundView5AndroidDrawableIcUnselectAllViewMboundView5AndroidDrawableIcPartlySelected = ((viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateNOTHING) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_unselect_all)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_partly_selected)));
        }
        // Picks the final icon: ALL gives ic_select_all, otherwise the drawable chosen in the 0x80
        // block. When the state is ALL that block did not run, so the NOTHING result stays false
        // here.
        if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.ALL ? @drawable/ic_select_all : (NOTHING ? @drawable/ic_unselect_all : @drawable/ic_partly_selected)
                selectionStateDrawable = ((viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateALL) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_select_all)) : (viewModelCurrentSelectionStategetValueEqualsViewModelSelectionStateNothingViewMboundView5AndroidDrawableIcUnselectAllViewMboundView5AndroidDrawableIcPartlySelected));
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, selectionStateDrawable);
            // The resource id passed here follows the same three-way choice as the drawable set
            // just above.
            com.garderix.planner.customui.PlaceholderWordInflaterKt.showWord(this.mboundView5, viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateALL ? R.drawable.ic_select_all : viewModelCurrentSelectionStateGetValueEqualsViewModelSelectionStateNOTHING ? R.drawable.ic_unselect_all : R.drawable.ic_partly_selected);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // All four action views share one visibility value; when the LiveData or its value is
            // null, null is passed to setVisible.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView1, viewModelIsActionOptionsVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, viewModelIsActionOptionsVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView3, viewModelIsActionOptionsVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView4, viewModelIsActionOptionsVisibleGetValue);
        }
        // The message view's text and visibility are gated by different masks, so a change to one
        // LiveData does not re-apply the other.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelNoLogsFoundMessageGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView7, viewModelIsNoLogsMessageVisibleGetValue);
        }
        // The listeners depend on no variable, so they are attached only on the initial pass; a
        // missing view model is handled at click time instead.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Runs for a new adapter (0x10) or on the initial pass; a null adapter is passed to
            // rvMain as is.
            this.rvMain.setAdapter(adapter);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the listeners built in the constructor: 1 from mboundView2 calls
        // onDeleteClick, 2 from mboundView4 calls onShareClick, and 3 from mboundView5 calls
        // onChangeSelectionClick.
        switch(sourceId) {
            case 1: {
                // The view model is read when the click happens, so a click before setViewModel,
                // or after it was set to null, does nothing.
                com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // callback: viewModel::onDeleteClick
                    viewModel.onDeleteClick();
                }
                break;
            }
            case 2: {
                com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // callback: viewModel::onShareClick
                    viewModel.onShareClick();
                }
                break;
            }
            case 3: {
                com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // callback: viewModel::onChangeSelectionClick
                    viewModel.onChangeSelectionClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.noLogsFoundMessage
        flag 1 (0x2L): viewModel.currentSelectionState
        flag 2 (0x4L): viewModel.isNoLogsMessageVisible
        flag 3 (0x8L): viewModel.isActionOptionsVisible
        flag 4 (0x10L): adapter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): initial binding
        flag 7 (0x80L): viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.ALL is false
        flag 8 (0x100L): viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.ALL is true
        flag 9 (0x200L): viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.NOTHING is false
        flag 10 (0x400L): viewModel.currentSelectionState.getValue() == ViewModel.SelectionState.NOTHING is true
    flag mapping end*/
}
