/*
 * Binds a cell-tower screen layout to a CellTowerViewModel: it switches between a map container
 * and a 3D drawer, shows or hides editing controls, and sends three toolbar clicks back to the
 * view model. Four LiveData values from the view model are observed as local fields 0 to 3. Each
 * change ORs one bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the object lock and refreshes only the views whose masks match. setViewModel
 * and invalidateAll set the two high bits (0x10 and 0x20), which match every mask, and click
 * listeners are attached only on an invalidate-all pass.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentCellTowerBindingLandImpl extends FragmentCellTowerBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, and the id table gives slots 10 to 13 to views that are found by id
     * rather than by binding tag, after the bound slots 0 to 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_view, 10);
        sViewsWithIds.put(R.id.site_view_container, 11);
        sViewsWithIds.put(R.id.towerBuilder, 12);
        sViewsWithIds.put(R.id.antennasBuilder, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView4 and mboundView5 are the map and 3D toggles: their active state follows the mode,
     * and clicks arrive as source ids 1 and 2. mboundView9 sends source id 3 (close).
     */
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView4;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback82;
    /**
     * Each callback wraps this binding with a source id, and that id, not the field's number,
     * picks the branch in _internalCallbackOnClick: 81 carries 1, 82 carries 2, 83 carries 3.
     */
    private final android.view.View.OnClickListener mCallback83;
    private final android.view.View.OnClickListener mCallback81;

    public FragmentCellTowerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 14-slot array, so every index cast below
        // must stay below 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCellTowerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields and must match the LiveData slots 0 to 3
        // used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.garderix.planner.customui.celltower.AntennasBuilderView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.garderix.planner.customui.other.SetupBottomView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.garderix.planner.customui.celltower.TowerBuilderView) bindings[12]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[1]
            );
        // Clearing these tags after mapping removes the markers mapBindings used to find the
        // views; only setRootTag's tag on the root is kept.
        this.mapAndThreedButtons.setTag(null);
        this.mapContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[9];
        this.mboundView9.setTag(null);
        this.saveBtn.setTag(null);
        this.setup.setTag(null);
        this.view3d.setTag(null);
        setRootTag(root);
        // listeners
        mCallback82 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback83 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback81 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with only 0x20, which
        // still matches every mask in executeBindings, so the first pass reads every value and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: pending field bits can be dropped because 0x20 alone
                // reruns every block.
                mDirtyFlags = 0x20L;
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
        // 25 is the only variable id this binding accepts; any other id returns false and the
        // value is ignored.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel ViewModel) {
        // Bit 0x10 is in all five value masks (0x30, 0x31, 0x32, 0x34, 0x38), so swapping view
        // models rereads every value and moves the observers to the new instance. A null view
        // model registers null, which detaches the old observers, and leaves the values at their
        // defaults.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and fieldId 0 means the
        // whole value changed. Each handler ORs its own bit (slot 0 to 0x1, 1 to 0x2, 2 to 0x4, 3
        // to 0x8) and returns true so the base class schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsToolsSetVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentMode((androidx.lifecycle.LiveData<com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode>) object, fieldId);
            case 2 :
                return onChangeViewModelThreeDState((androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState>) object, fieldId);
            case 3 :
                return onChangeViewModelIsChooseGeoCenterMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToolsSetVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode> ViewModelCurrentMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChooseGeoCenterMode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsChooseGeoCenterMode, int fieldId) {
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
        int viewModelViewVisibility = 0;
        boolean viewModelCurrentModeMAPViewModelCurrentModeGetValue = false;
        int viewModelViewVisibility1 = 0;
        java.lang.Boolean viewModelIsToolsSetVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsChooseGeoCenterModeGetValue = false;
        com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode> viewModelCurrentMode = null;
        boolean viewModelCurrentModeMAPViewModelCurrentModeGetValue1 = false;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> viewModelThreeDState = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState viewModelThreeDStateGetValue = null;
        int viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValue = 0;
        int viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValueViewVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToolsSetVisible = null;
        com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode viewModelCurrentModeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsChooseGeoCenterMode = null;
        java.lang.Boolean viewModelIsChooseGeoCenterModeGetValue = null;
        com.garderix.planner.model.tiles.manager.MapTileLoader viewModelMapTileLoader = null;

        // Swapping the bits out under the lock means a change that arrives during this pass lands
        // in fresh bits and causes another rebind instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask joins one field bit with 0x30. For example, after only a currentMode change
        // the bits are 0x2: 0x2 & 0x32 is nonzero, while 0x2 & 0x31, 0x34 and 0x38 are zero, so
        // only the mode block and its view updates run.
        if ((dirtyFlags & 0x30L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mapTileLoader
                    viewModelMapTileLoader = viewModel.getMapTileLoader();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isToolsSetVisible
                    viewModelIsToolsSetVisible = viewModel.isToolsSetVisible();
                }
                // Registration runs even when the view model is null, so an observer left from a
                // previous view model is replaced by none rather than kept.
                updateLiveDataRegistration(0, viewModelIsToolsSetVisible);


                // A LiveData with no value yet gives null here, and that null reaches
                // setToolsVisible unchanged.
                if (viewModelIsToolsSetVisible != null) {
                    // read viewModel.isToolsSetVisible.getValue()
                    viewModelIsToolsSetVisibleGetValue = viewModelIsToolsSetVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentMode
                    viewModelCurrentMode = viewModel.getCurrentMode();
                }
                updateLiveDataRegistration(1, viewModelCurrentMode);


                // Enum values are compared by identity. MAP gives mapContainer VISIBLE, view3d
                // GONE and tool 4 active; THREE_D gives the reverse; null or any other mode makes
                // both comparisons false, so both views become GONE and neither tool is active.
                if (viewModelCurrentMode != null) {
                    // read viewModel.currentMode.getValue()
                    viewModelCurrentModeGetValue = viewModelCurrentMode.getValue();
                }


                // read viewModel.currentMode.getValue() == MAP
                viewModelCurrentModeMAPViewModelCurrentModeGetValue1 = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode.MAP);
                // read viewModel.currentMode.getValue() == THREE_D
                viewModelCurrentModeMAPViewModelCurrentModeGetValue = (viewModelCurrentModeGetValue) == (com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode.THREE_D);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelCurrentModeMAPViewModelCurrentModeGetValue1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelCurrentModeMAPViewModelCurrentModeGetValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read viewModel.currentMode.getValue() == MAP ? View.VISIBLE : View.GONE
                viewModelViewVisibility1 = ((viewModelCurrentModeMAPViewModelCurrentModeGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.currentMode.getValue() == THREE_D ? View.VISIBLE : View.GONE
                viewModelViewVisibility = ((viewModelCurrentModeMAPViewModelCurrentModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.threeDState
                    viewModelThreeDState = viewModel.getThreeDState();
                }
                updateLiveDataRegistration(2, viewModelThreeDState);


                // The drawer state goes to set3dDrawerState as read, null included.
                if (viewModelThreeDState != null) {
                    // read viewModel.threeDState.getValue()
                    viewModelThreeDStateGetValue = viewModelThreeDState.getValue();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isChooseGeoCenterMode
                    viewModelIsChooseGeoCenterMode = viewModel.isChooseGeoCenterMode();
                }
                updateLiveDataRegistration(3, viewModelIsChooseGeoCenterMode);


                // safeUnbox turns a null Boolean into false. So until isChooseGeoCenterMode has a
                // value, the buttons, mboundView6 and saveBtn are VISIBLE and setup is GONE; when
                // it is true, those three hide and setup shows.
                if (viewModelIsChooseGeoCenterMode != null) {
                    // read viewModel.isChooseGeoCenterMode.getValue()
                    viewModelIsChooseGeoCenterModeGetValue = viewModelIsChooseGeoCenterMode.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isChooseGeoCenterMode.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsChooseGeoCenterModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsChooseGeoCenterModeGetValue);
            if((dirtyFlags & 0x38L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsChooseGeoCenterModeGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsChooseGeoCenterModeGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isChooseGeoCenterMode.getValue()) ? View.GONE : View.VISIBLE
                viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValue = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsChooseGeoCenterModeGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isChooseGeoCenterMode.getValue()) ? View.VISIBLE : View.GONE
                viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValueViewVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsChooseGeoCenterModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The same value drives both visibility results, so setup always gets the opposite
        // visibility of the other three views.
        if ((dirtyFlags & 0x38L) != 0) {

            this.mapAndThreedButtons.setVisibility(viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValue);
            this.mboundView6.setVisibility(viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValue);
            this.saveBtn.setVisibility(viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValue);
            this.setup.setVisibility(viewModelViewVisibilityCastViewModelIsChooseGeoCenterModeGetValueViewVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mapContainer.setVisibility(viewModelViewVisibility1);
            // The two raw comparisons are passed on, so at most one tool is marked active, because
            // MAP and THREE_D cannot both match.
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView4, viewModelCurrentModeMAPViewModelCurrentModeGetValue1);
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView5, viewModelCurrentModeMAPViewModelCurrentModeGetValue);
            this.view3d.setVisibility(viewModelViewVisibility);
        }
        // Listeners are attached only on an invalidate-all pass. A later setViewModel sets 0x10
        // and does not reattach them, and it does not need to, because each click reads mViewModel
        // when it happens.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView4.setOnClickListener(mCallback81);
            this.mboundView5.setOnClickListener(mCallback82);
            this.mboundView9.setOnClickListener(mCallback83);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, viewModelThreeDStateGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, viewModelIsToolsSetVisibleGetValue);
        }
        // The tile loader comes from a plain getter and is not observed, so a new loader reaches
        // view3d only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0x30L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.view3d, viewModelMapTileLoader);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local before the null check, so the check and the
        // call use the same instance; a click with no view model does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The click only notifies the view model. The tool's active state changes only
                    // when currentMode's LiveData updates and the mode block reruns.
                    viewModel.onMapModeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.on3dClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isToolsSetVisible
        flag 1 (0x2L): viewModel.currentMode
        flag 2 (0x4L): viewModel.threeDState
        flag 3 (0x8L): viewModel.isChooseGeoCenterMode
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): viewModel.currentMode.getValue() != MAP
        flag 7 (0x80L): viewModel.currentMode.getValue() == MAP
        flag 8 (0x100L): viewModel.currentMode.getValue() != THREE_D
        flag 9 (0x200L): viewModel.currentMode.getValue() == THREE_D
        flag 10 (0x400L), flag 12 (0x1000L): viewModel.isChooseGeoCenterMode.getValue() is false
        flag 11 (0x800L), flag 13 (0x2000L): viewModel.isChooseGeoCenterMode.getValue() is true
    flag mapping end*/
}
