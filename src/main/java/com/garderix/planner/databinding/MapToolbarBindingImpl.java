/*
 * Binds the map toolbar layout, a RelativeLayout root holding six ExpandableTool buttons, to a
 * MapViewModel and its NavigationHandler. Setting the view model, or a change in any of five
 * observed LiveData values (compass azimuth, recenter-drone state and three visibility flags),
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of those
 * bits and re-reads and re-applies only the values they cover. Taps travel the other way: each
 * listener wrapper carries a source id, and the two _internalCallback methods route that id to a
 * handler method on whichever view model is current at tap time. Every read and write of
 * mDirtyFlags is done while holding a lock on this binding.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements both listener interfaces so that this one binding instance receives every click and
 * long click raised by the toolbar buttons.
 */
public class MapToolbarBindingImpl extends MapToolbarBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.OnLongClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no id-only views, so
     * mapBindings records just the seven bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit layout: 0x1 azimuth, 0x2 recenter-drone state, 0x4 recenter-device visibility, 0x8
     * zoom-out visibility, 0x10 rotate visibility, 0x20 view model replaced, 0x40 full
     * invalidation; the initial -1 is overwritten by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1 to mboundView6 are taken from bindings[1] to bindings[6]; the switch in
     * _internalCallbackOnClick shows which handler method each button's taps reach.
     */
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView1;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView2;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView3;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView4;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView5;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback106;
    /**
     * Field numbers do not match source ids: mCallback100 carries id 1 and mCallback106 carries id
     * 7, and only mCallback101 is a long-click listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback105;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback101;

    /**
     * mapBindings fills a 7-slot array from root, and the private constructor reads those slots by
     * index 0 to 6.
     */
    public MapToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MapToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 is the number of observed LiveData slots (0 to 4) used by
        // updateLiveDataRegistration and onFieldChange; observing one more value would require
        // raising it.
        super(bindingComponent, root, 5
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been captured, and setRootTag then
        // ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        mCallback104 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback102 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback100 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback105 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback103 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback101 = new com.garderix.planner.generated.callback.OnLongClickListener(this, 2);
        // Schedules the first pass with only 0x40 set, so that pass reads every value and attaches
        // all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits, but 0x40 is part of every mask that
                // executeBindings tests (0x61, 0x62, 0x64, 0x68, 0x70), so nothing goes stale.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from the moment any bit is set until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 is the one this binding accepts for its view model, and the same id is passed to
        // notifyPropertyChanged; any other id returns false and leaves the binding unchanged.
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel ViewModel) {
        // Only the flag update is synchronized; the field is written before the lock is taken.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is inside every per-value mask, so a new view model makes the next pass
            // re-read and re-register all five LiveData sources.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. For example, the zoom-out
        // LiveData sits in slot 3, so its change arrives here as 3 and sets 0x8. A true result
        // makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNavigationHandlerCurrentCompassAzimuth((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeViewModelNavigationHandlerRecenterDroneOptionState((androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState>) object, fieldId);
            case 2 :
                return onChangeViewModelNavigationHandlerIsRecenterDeviceOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelNavigationHandlerIsZoomOutOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNavigationHandlerIsRotateOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelNavigationHandlerCurrentCompassAzimuth(androidx.lifecycle.LiveData<java.lang.Float> ViewModelNavigationHandlerCurrentCompassAzimuth, int fieldId) {
        // Each of the five handlers marks its bit only for fieldId 0, the whole-value change; any
        // other fieldId returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationHandlerRecenterDroneOptionState(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState> ViewModelNavigationHandlerRecenterDroneOptionState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationHandlerIsRecenterDeviceOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNavigationHandlerIsRecenterDeviceOptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationHandlerIsZoomOutOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNavigationHandlerIsZoomOutOptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationHandlerIsRotateOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNavigationHandlerIsRotateOptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being updated sets fresh bits for another pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float viewModelNavigationHandlerCurrentCompassAzimuthGetValue = null;
        // mViewModel is read once so the whole pass works on one consistent view model.
        com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelNavigationHandlerCurrentCompassAzimuth = null;
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler viewModelNavigationHandler = null;
        boolean viewModelNavigationHandlerRecenterDroneOptionStateNotGone = false;
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState viewModelNavigationHandlerRecenterDroneOptionStateGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState> viewModelNavigationHandlerRecenterDroneOptionState = null;
        java.lang.Boolean viewModelNavigationHandlerIsZoomOutOptionVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNavigationHandlerIsZoomOutOptionVisible = null;
        boolean viewModelNavigationHandlerRecenterDroneOptionStateSelected = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNavigationHandlerIsRecenterDeviceOptionVisible = null;
        java.lang.Boolean viewModelNavigationHandlerIsRecenterDeviceOptionVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNavigationHandlerIsRotateOptionVisible = null;
        java.lang.Boolean viewModelNavigationHandlerIsRotateOptionVisibleGetValue = null;

        // 0x7f covers all seven bits; with no bits set, none of the reads below run.
        if ((dirtyFlags & 0x7fL) != 0) {


            // With a null view model the handler stays null, so every LiveData below stays null
            // and each slot is registered with null.
            if (viewModel != null) {
                // read viewModel.navigationHandler
                viewModelNavigationHandler = viewModel.getNavigationHandler();
            }


            // 0x61 means the azimuth changed, the view model was replaced, or the whole binding
            // was invalidated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModelNavigationHandler != null) {
                        // read viewModel.navigationHandler.currentCompassAzimuth
                        viewModelNavigationHandlerCurrentCompassAzimuth = viewModelNavigationHandler.getCurrentCompassAzimuth();
                    }
                    // The registration runs even when the LiveData is null; passing null clears
                    // slot 0, so a previous handler's LiveData stops reaching onFieldChange.
                    updateLiveDataRegistration(0, viewModelNavigationHandlerCurrentCompassAzimuth);


                    if (viewModelNavigationHandlerCurrentCompassAzimuth != null) {
                        // read viewModel.navigationHandler.currentCompassAzimuth.getValue()
                        viewModelNavigationHandlerCurrentCompassAzimuthGetValue = viewModelNavigationHandlerCurrentCompassAzimuth.getValue();
                    }


                    // read ViewModel.navigationHandler.currentCompassAzimuth.getValue()
                    viewModelNavigationHandlerCurrentCompassAzimuthGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavigationHandlerCurrentCompassAzimuthGetValue);
            }
            // 0x62 covers a recenter-drone state change (slot 1) plus view model replacement and
            // full invalidation.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModelNavigationHandler != null) {
                        // read viewModel.navigationHandler.recenterDroneOptionState
                        viewModelNavigationHandlerRecenterDroneOptionState = viewModelNavigationHandler.getRecenterDroneOptionState();
                    }
                    updateLiveDataRegistration(1, viewModelNavigationHandlerRecenterDroneOptionState);


                    if (viewModelNavigationHandlerRecenterDroneOptionState != null) {
                        // read viewModel.navigationHandler.recenterDroneOptionState.getValue()
                        viewModelNavigationHandlerRecenterDroneOptionStateGetValue = viewModelNavigationHandlerRecenterDroneOptionState.getValue();
                    }


                    // read ViewModel.navigationHandler.recenterDroneOptionState.getValue() == OptionState.SELECTED
                    viewModelNavigationHandlerRecenterDroneOptionStateSelected = (viewModelNavigationHandlerRecenterDroneOptionStateGetValue) == (com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState.SELECTED);
                    // read ViewModel.navigationHandler.recenterDroneOptionState.getValue() != OptionState.GONE
                    viewModelNavigationHandlerRecenterDroneOptionStateNotGone = (viewModelNavigationHandlerRecenterDroneOptionStateGetValue) != (com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState.GONE);
            }
            // 0x68 covers zoom-out visibility in slot 3; the Boolean stays null when the handler,
            // the LiveData or its value is missing.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModelNavigationHandler != null) {
                        // read viewModel.navigationHandler.zoomOutOptionVisible
                        viewModelNavigationHandlerIsZoomOutOptionVisible = viewModelNavigationHandler.isZoomOutOptionVisible();
                    }
                    updateLiveDataRegistration(3, viewModelNavigationHandlerIsZoomOutOptionVisible);


                    if (viewModelNavigationHandlerIsZoomOutOptionVisible != null) {
                        // read viewModel.navigationHandler.zoomOutOptionVisible.getValue()
                        viewModelNavigationHandlerIsZoomOutOptionVisibleGetValue = viewModelNavigationHandlerIsZoomOutOptionVisible.getValue();
                    }
            }
            // 0x64 covers recenter-device visibility in slot 2; this branch follows the same null
            // rules as the zoom-out branch.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModelNavigationHandler != null) {
                        // read viewModel.navigationHandler.recenterDeviceOptionVisible
                        viewModelNavigationHandlerIsRecenterDeviceOptionVisible = viewModelNavigationHandler.isRecenterDeviceOptionVisible();
                    }
                    updateLiveDataRegistration(2, viewModelNavigationHandlerIsRecenterDeviceOptionVisible);


                    if (viewModelNavigationHandlerIsRecenterDeviceOptionVisible != null) {
                        // read viewModel.navigationHandler.recenterDeviceOptionVisible.getValue()
                        viewModelNavigationHandlerIsRecenterDeviceOptionVisibleGetValue = viewModelNavigationHandlerIsRecenterDeviceOptionVisible.getValue();
                    }
            }
            // 0x70 covers rotate visibility in slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModelNavigationHandler != null) {
                        // read viewModel.navigationHandler.rotateOptionVisible
                        viewModelNavigationHandlerIsRotateOptionVisible = viewModelNavigationHandler.isRotateOptionVisible();
                    }
                    updateLiveDataRegistration(4, viewModelNavigationHandlerIsRotateOptionVisible);


                    if (viewModelNavigationHandlerIsRotateOptionVisible != null) {
                        // read viewModel.navigationHandler.rotateOptionVisible.getValue()
                        viewModelNavigationHandlerIsRotateOptionVisibleGetValue = viewModelNavigationHandlerIsRotateOptionVisible.getValue();
                    }
            }
        }
        // Each view update uses the same mask as its read, so a view changes only when its source
        // was read in this pass; for mboundView1 the active state is applied before visibility.
        if ((dirtyFlags & 0x62L) != 0) {

            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView1, viewModelNavigationHandlerRecenterDroneOptionStateSelected);
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView1, viewModelNavigationHandlerRecenterDroneOptionStateNotGone);
        }
        // Listeners are attached only on 0x40. setViewModel does not reattach them, because the
        // callbacks read mViewModel at tap time.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnClickListener(mCallback100);
            this.mboundView1.setOnLongClickListener(mCallback101);
            this.mboundView2.setOnClickListener(mCallback102);
            this.mboundView3.setOnClickListener(mCallback103);
            this.mboundView4.setOnClickListener(mCallback104);
            this.mboundView5.setOnClickListener(mCallback105);
            this.mboundView6.setOnClickListener(mCallback106);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The Boolean passed here may be null when the view model, handler or LiveData value
            // is absent.
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView2, viewModelNavigationHandlerIsRecenterDeviceOptionVisibleGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // mboundView3 receives two separate values: icon rotation from the azimuth (0x61) and
            // delayed-hiding visibility from the rotate flag (0x70). Each is refreshed only by its
            // own bits.
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconRotation(this.mboundView3, (viewModelNavigationHandlerCurrentCompassAzimuthGetValue));
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibilityWithHidingDelay(this.mboundView3, viewModelNavigationHandlerIsRotateOptionVisibleGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView4, viewModelNavigationHandlerIsZoomOutOptionVisibleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // Source ids map as follows: 1 to mboundView1, 3 to mboundView2, 4 to mboundView3, 5 to
        // mboundView4, 6 to mboundView5, 7 to mboundView6. Id 2 is used only by the long-click
        // path, and an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;



                // The local copy means the null check and the call use the same object even if
                // setViewModel runs in between; a null view model or handler makes the tap a
                // no-op.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.navigationHandler
                    com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler viewModelNavigationHandler = viewModel.getNavigationHandler();
                    if (viewModelNavigationHandler != null) {
                        viewModelNavigationHandler.onRecenterDroneClick();
                    }


                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.navigationHandler
                    com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler viewModelNavigationHandler = viewModel.getNavigationHandler();
                    if (viewModelNavigationHandler != null) {
                        viewModelNavigationHandler.onRecenterDeviceMapClick();
                    }


                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.navigationHandler
                    com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler viewModelNavigationHandler = viewModel.getNavigationHandler();
                    if (viewModelNavigationHandler != null) {
                        viewModelNavigationHandler.onDirectionNorthClick();
                    }


                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.navigationHandler
                    com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler viewModelNavigationHandler = viewModel.getNavigationHandler();
                    if (viewModelNavigationHandler != null) {
                        viewModelNavigationHandler.onZoomOutClick();
                    }


                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;



                // The search and map-type taps call the view model directly instead of going
                // through the navigation handler.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.searchClick()
                        viewModel.onSearchClick();
                    }


                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.mapTypeClick()
                        viewModel.onMapTypeClick();
                    }


                }
                break;
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg) {
        // The result stays false when the view model or handler is null, so the long click is
        // reported as not consumed.
        boolean result = false;
        // localize variables for thread safety
        // viewModel
        com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel viewModel = mViewModel;
        // viewModel.navigationHandler
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler viewModelNavigationHandler = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.navigationHandler != null
        boolean viewModelNavigationHandlerJavaLangObjectNull = false;



        // sourceId is not checked; mCallback101 is the only long-click listener, so every long
        // click on mboundView1 ends up here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            if (viewModel != null) {
                // read viewModel.navigationHandler
                viewModelNavigationHandler = viewModel.getNavigationHandler();
            }


            viewModelNavigationHandlerJavaLangObjectNull = (viewModelNavigationHandler) != (null);
            if (viewModelNavigationHandlerJavaLangObjectNull) {

                // The handler's boolean result becomes the consumed flag returned to the view.
                result = viewModelNavigationHandler.onStartFollowingDroneClick();
            }
        }
        return result;
    }
}
