/*
 * Connects a CellTowerViewModel to the cell tower screen. Four LiveData values drive view
 * visibility, the active state of two toolbar tools, and the 3D drawer, and three click listeners
 * forward taps to the model. Pending work is a bit set: 0x1 to 0x8 for the four observed LiveData
 * slots, 0x10 for a new model, and 0x20 for a full refresh. Setters and LiveData callbacks set
 * bits and request a rebind. executeBindings clears the bits, re-reads only the values whose mask
 * matches, re-registers the LiveData observers, and then writes to the views. The click handlers
 * read the model only at tap time.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentCellTowerBindingImpl extends FragmentCellTowerBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 12 of the 13-slot array are filled by looking up these ids. The constructor
        // reads slots 0 through 12 from that array.
        sViewsWithIds.put(R.id.site_view_container, 10);
        sViewsWithIds.put(R.id.towerBuilder, 11);
        sViewsWithIds.put(R.id.antennasBuilder, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    /**
     * These views have no public field. The tools in slots 6, 8 and 9 receive the click listeners,
     * slots 3 and 7 follow geo-center mode, and the tools in slots 8 and 9 also show which mode is
     * active.
     */
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView8;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView9;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on: mCallback16
     * uses 1, mCallback17 uses 2 and mCallback18 uses 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentCellTowerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCellTowerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, one for each LiveData the bindings read. These match cases 0 to 3
        // in onFieldChange and the indexes passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (com.garderix.planner.customui.celltower.AntennasBuilderView) bindings[12]
            , null
            , null
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.garderix.planner.customui.other.SetupBottomView) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.garderix.planner.customui.celltower.TowerBuilderView) bindings[11]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[1]
            );
        // Clears the tags on the mapped views, then records this binding on the root view.
        this.mapContainer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[9];
        this.mboundView9.setTag(null);
        this.saveBtn.setTag(null);
        this.setup.setTag(null);
        this.view3d.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so this single bit makes the next
                // pass recompute every value and write every view, including the listeners.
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
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 appears in masks 0x30, 0x31, 0x32, 0x34 and 0x38. A new model therefore
            // re-reads all four LiveData values and the tile loader, and their observers move to
            // the new model's LiveData. The listeners, guarded by 0x20 alone, are not set again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration: 0 is tools
        // visibility, 1 is current mode, 2 is the 3D state and 3 is geo-center mode. Unknown slots
        // return false and cause no rebind.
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
        // Only fieldId 0, the id used when an observed LiveData value changes, marks slot 0 dirty.
        // Any other id returns false and requests nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode> ViewModelCurrentMode, int fieldId) {
        // Sets 0x2. Of the masks in executeBindings, only 0x32 contains this bit, so only the
        // mode-dependent values and views are redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        // Sets 0x4, which mask 0x34 picks up to push the new state into the 3D view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChooseGeoCenterMode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsChooseGeoCenterMode, int fieldId) {
        // Sets 0x8, which mask 0x38 picks up to redo the geo-center visibility swap.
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
            // The snapshot and clear happen under the lock the setters and change callbacks use. A
            // change that arrives while the views are being written sets new bits for a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsToolsSetVisibleGetValue = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState viewModelThreeDStateGetValue = null;
        // The model is read once, so every block in this pass works from the same model even if
        // setViewModel is called during it.
        com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
        int viewModelIsChooseGeoCenterModeViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode> viewModelCurrentMode = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToolsSetVisible = null;
        com.garderix.planner.model.tiles.manager.MapTileLoader viewModelMapTileLoader = null;
        int viewModelIsChooseGeoCenterModeViewGONEViewVISIBLE = 0;
        com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode viewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeMAP = null;
        com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode viewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeTHREE_D = null;
        java.lang.Boolean viewModelIsChooseGeoCenterModeGetValue = null;
        boolean viewModelIsChooseGeoCenterModeGetValueJavaLangObjectNullViewModelIsChooseGeoCenterModeGetValueUnboxed = false;
        com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode viewModelCurrentModeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsChooseGeoCenterMode = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> viewModelThreeDState = null;
        int viewModelCurrentModeJavaLangObjectNullViewModelCurrentModeGetValueCurrentModeMAPViewVISIBLEViewGONE = 0;
        boolean viewModelCurrentModeIsMap = false;
        boolean viewModelCurrentModeIsThreeD = false;
        int viewModelCurrentModeJavaLangObjectNullViewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeTHREE_DViewVISIBLEViewGONE = 0;

        // 0x3f covers bits 0 to 5, which are all the bits set from outside this method. Any
        // pending change enters here.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The tile loader comes from a plain getter with no observer, so it is re-read only
            // for a new model or a full refresh, not when a LiveData value changes.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.getMapTileLoader()
                        viewModelMapTileLoader = viewModel.getMapTileLoader();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.isToolsSetVisible()
                        viewModelIsToolsSetVisible = viewModel.isToolsSetVisible();
                    }
                    // Runs even when the model is null. Registering null drops the observer left
                    // from a previous model, and a different LiveData replaces the old one in slot
                    // 0. LiveData callbacks arrive only once a lifecycle owner is set on the
                    // binding.
                    updateLiveDataRegistration(0, viewModelIsToolsSetVisible);


                    if (viewModelIsToolsSetVisible != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.isToolsSetVisible().getValue()
                        viewModelIsToolsSetVisibleGetValue = viewModelIsToolsSetVisible.getValue();
                    }
            }
            // The mode is compared by reference with the MAP and THREE_D constants. A null model,
            // a null LiveData or a null value makes both tests false, so the map container and the
            // 3D view both become GONE and neither tool in slots 8 and 9 is active.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.getCurrentMode()
                        viewModelCurrentMode = viewModel.getCurrentMode();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentMode);


                    if (viewModelCurrentMode != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.getCurrentMode().getValue()
                        viewModelCurrentModeGetValue = viewModelCurrentMode.getValue();
                    }


                    // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode.MAP
                    viewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeMAP = com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode.MAP;
                    // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode.THREE_D
                    viewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeTHREE_D = com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.Mode.THREE_D;

                    // read (viewModel.currentMode.getValue() == CellTowerViewModel.Mode.MAP)
                    viewModelCurrentModeIsMap = (viewModelCurrentModeGetValue) == (viewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeMAP);
                    // read (viewModel.currentMode.getValue() == CellTowerViewModel.Mode.THREE_D)
                    viewModelCurrentModeIsThreeD = (viewModelCurrentModeGetValue) == (viewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeTHREE_D);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCurrentModeIsMap) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCurrentModeIsThreeD) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read (viewModel.currentMode.getValue() == CellTowerViewModel.Mode.MAP) ? View.VISIBLE : View.GONE
                    viewModelCurrentModeJavaLangObjectNullViewModelCurrentModeGetValueCurrentModeMAPViewVISIBLEViewGONE = ((viewModelCurrentModeIsMap) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (viewModel.currentMode.getValue() == CellTowerViewModel.Mode.THREE_D) ? View.VISIBLE : View.GONE
                    viewModelCurrentModeJavaLangObjectNullViewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeTHREE_DViewVISIBLEViewGONE = ((viewModelCurrentModeIsThreeD) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The 3D state value is passed on unchanged, so it is null whenever the model, its
            // LiveData or the value is missing.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.getThreeDState()
                        viewModelThreeDState = viewModel.getThreeDState();
                    }
                    updateLiveDataRegistration(2, viewModelThreeDState);


                    if (viewModelThreeDState != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.getThreeDState().getValue()
                        viewModelThreeDStateGetValue = viewModelThreeDState.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false. With no model or no value, geo-center
            // mode counts as off: the views in slots 3 and 7 and the save button stay VISIBLE, and
            // setup stays GONE.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.isChooseGeoCenterMode()
                        viewModelIsChooseGeoCenterMode = viewModel.isChooseGeoCenterMode();
                    }
                    updateLiveDataRegistration(3, viewModelIsChooseGeoCenterMode);


                    if (viewModelIsChooseGeoCenterMode != null) {
                        // read com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.isChooseGeoCenterMode().getValue()
                        viewModelIsChooseGeoCenterModeGetValue = viewModelIsChooseGeoCenterMode.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel.isChooseGeoCenterMode().getValue())
                    viewModelIsChooseGeoCenterModeGetValueJavaLangObjectNullViewModelIsChooseGeoCenterModeGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsChooseGeoCenterModeGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsChooseGeoCenterModeGetValueJavaLangObjectNullViewModelIsChooseGeoCenterModeGetValueUnboxed) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsChooseGeoCenterModeGetValueJavaLangObjectNullViewModelIsChooseGeoCenterModeGetValueUnboxed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read (viewModel.isChooseGeoCenterMode.getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsChooseGeoCenterModeViewGONEViewVISIBLE = ((viewModelIsChooseGeoCenterModeGetValueJavaLangObjectNullViewModelIsChooseGeoCenterModeGetValueUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (viewModel.isChooseGeoCenterMode.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsChooseGeoCenterModeViewVISIBLEViewGONE = ((viewModelIsChooseGeoCenterModeGetValueJavaLangObjectNullViewModelIsChooseGeoCenterModeGetValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Example: the mode becomes THREE_D and bit 0x2 is set. 0x2 & 0x32 is nonzero, so this
        // block runs, while 0x31, 0x34, 0x38 and 0x30 each give 0 and their views are left alone.
        // mapContainer goes GONE, view3d goes VISIBLE, the slot 8 tool turns inactive and the slot
        // 9 tool turns active.
        if ((dirtyFlags & 0x32L) != 0) {

            this.mapContainer.setVisibility(viewModelCurrentModeJavaLangObjectNullViewModelCurrentModeGetValueCurrentModeMAPViewVISIBLEViewGONE);
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView8, viewModelCurrentModeIsMap);
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView9, viewModelCurrentModeIsThreeD);
            this.view3d.setVisibility(viewModelCurrentModeJavaLangObjectNullViewModelCurrentModeGetValueComGarderixPlannerScreensMaptoolsCelltowerViewmodelCellTowerViewModelModeTHREE_DViewVISIBLEViewGONE);
        }
        // In geo-center mode only setup is shown, and the views in slots 3 and 7 and the save
        // button are hidden. Leaving the mode reverses all four, because the two visibility values
        // are always opposite.
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView3.setVisibility(viewModelIsChooseGeoCenterModeViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(viewModelIsChooseGeoCenterModeViewGONEViewVISIBLE);
            this.saveBtn.setVisibility(viewModelIsChooseGeoCenterModeViewGONEViewVISIBLE);
            this.setup.setVisibility(viewModelIsChooseGeoCenterModeViewVISIBLEViewGONE);
        }
        // The listeners depend on no model value, so they are attached only on a full refresh,
        // which the constructor triggers through invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView6.setOnClickListener(mCallback16);
            this.mboundView8.setOnClickListener(mCallback17);
            this.mboundView9.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, viewModelThreeDStateGetValue);
        }
        // The Boolean is passed as read, so null reaches setToolsVisible when the model, its
        // LiveData or the value is absent.
        if ((dirtyFlags & 0x31L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, viewModelIsToolsSetVisibleGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Runs only for a new model or a full refresh. With no model, the 3D view is given a
            // null tile loader.
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.view3d, viewModelMapTileLoader);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with. Id 1 is on the slot 6 tool and closes,
        // id 2 is on the slot 8 tool and selects map mode, and id 3 is on the slot 9 tool and
        // selects 3D mode.
        switch(sourceId) {
            case 2: {
                com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The model is read when the tap happens, not when the listener was attached. A
                // tap before setViewModel, or after a null model is set, does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onMapModeClick();
                }
                break;
            }
            case 1: {
                com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCloseClick();
                }
                break;
            }
            case 3: {
                com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.on3dClick();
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
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.currentMode.getValue() != CellTowerViewModel.Mode.MAP
        flag 7 (0x80L): viewModel.currentMode.getValue() == CellTowerViewModel.Mode.MAP
        flag 8 (0x100L): viewModel.currentMode.getValue() != CellTowerViewModel.Mode.THREE_D
        flag 9 (0x200L): viewModel.currentMode.getValue() == CellTowerViewModel.Mode.THREE_D
        flag 10 (0x400L): !viewModel.isChooseGeoCenterMode.getValue()
        flag 11 (0x800L): viewModel.isChooseGeoCenterMode.getValue()
        flag 12 (0x1000L): !viewModel.isChooseGeoCenterMode.getValue()
        flag 13 (0x2000L): viewModel.isChooseGeoCenterMode.getValue()
    flag mapping end*/
}
