/*
 * Binds the navigation toolbar's six tools to a MapHandler and its NavigationHandler, so that
 * visibility, selection and compass rotation follow five LiveData values, and routes clicks back
 * to handler methods. A 64-bit dirty mask records what changed: bits 0x1 to 0x10 stand for the
 * five LiveData sources, 0x20 for a new handler and 0x40 for a full invalidation. setHandler and
 * onFieldChange only set bits. requestRebind later runs executeBindings, which reads and clears
 * the mask under the lock and refreshes only the views whose mask test matches. The click and
 * long-click wrappers carry a source id and read mHandler at the moment of the event, so they are
 * attached once and never rebound.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.generated.callback.OnLongClickListener;

/**
 * Implements both callback Listener interfaces, so each wrapper built in the constructor can call
 * _internalCallbackOnClick or _internalCallbackOnLongClick with its source id.
 */
public class MapNavigationToolbarBindingImpl extends MapNavigationToolbarBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so mapBindings gets no included layouts and no id-only views to resolve.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback295;
    @Nullable
    private final android.view.View.OnClickListener mCallback293;
    /**
     * This is the only long-click wrapper, with source id 2, and it is attached to
     * centerOnDroneLocation. Its id goes to _internalCallbackOnLongClick, which is why the click
     * switch has no case 2.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback291;
    @Nullable
    private final android.view.View.OnClickListener mCallback296;
    @Nullable
    private final android.view.View.OnClickListener mCallback294;
    @Nullable
    private final android.view.View.OnClickListener mCallback292;
    @Nullable
    private final android.view.View.OnClickListener mCallback290;

    /**
     * Starts with every bit set, so the binding counts as pending from the start; the
     * constructor's invalidateAll then narrows the mask to 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MapNavigationToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 7 views into an array indexed by binding position, with
        // the root RelativeLayout at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MapNavigationToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields and matches registration slots 0 to 4 used in
        // executeBindings and dispatched by onFieldChange. Array indexes follow binding position,
        // not field order: centerOnDroneLocation comes from index 1 and centerOnDeviceLocation
        // from index 2.
        super(bindingComponent, root, 5
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[6]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[3]
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[5]
            );
        // Clears the tags that mapBindings used to find each view.
        this.centerOnDeviceLocation.setTag(null);
        this.centerOnDroneLocation.setTag(null);
        this.mapSearch.setTag(null);
        this.mapType.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rotateNorth.setTag(null);
        this.zoomOut.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback295 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        // Each wrapper is tied to a source id from 1 to 7, and _internalCallbackOnClick maps the
        // id back to a handler call. For example, id 4 is attached to rotateNorth and calls
        // onDirectionNorthClick.
        mCallback293 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback291 = new com.garderix.planner.generated.callback.OnLongClickListener(this, 2);
        mCallback296 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        mCallback294 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback292 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback290 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Sets the mask to 0x40 and schedules the first pass, which attaches all listeners even if
        // no handler is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because every mask tested in
                // executeBindings includes 0x40, so this bit alone refreshes all views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over from a change not yet executed counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted, the same id setHandler reports through notifyPropertyChanged. Any
        // other id leaves the binding untouched and returns false.
        if (9 == variableId) {
            // A value of any other type makes this cast throw ClassCastException.
            setHandler((com.garderix.planner.screens.windows.nested.map.handler.MapHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x20 is part of every mask except the listener block, so a new handler re-reads
            // all six views and re-registers all five LiveData observers.
            mDirtyFlags |= 0x20L;
        }
        // Tells callbacks registered for property id 9 that the handler changed; the view refresh
        // waits for the rebind requested on the next line.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the recenter-drone
        // state, 1 rotate visibility, 2 zoom-out visibility, 3 recenter-device visibility and 4
        // compass azimuth. Returning true makes the library request a rebind, while unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerNavigationHandlerRecenterDroneOptionState((androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler.OptionState>) object, fieldId);
            case 1 :
                return onChangeHandlerNavigationHandlerIsRotateOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHandlerNavigationHandlerIsZoomOutOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeHandlerNavigationHandlerIsRecenterDeviceOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeHandlerNavigationHandlerCurrentCompassAzimuth((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerNavigationHandlerRecenterDroneOptionState(androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler.OptionState> HandlerNavigationHandlerRecenterDroneOptionState, int fieldId) {
        // A LiveData change arrives with field id 0, and any other id is ignored. Each sibling
        // method below follows the same pattern with its own bit, from 0x2 to 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerNavigationHandlerIsRotateOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerNavigationHandlerIsRotateOptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerNavigationHandlerIsZoomOutOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerNavigationHandlerIsZoomOutOptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerNavigationHandlerIsRecenterDeviceOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerNavigationHandlerIsRecenterDeviceOptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerNavigationHandlerCurrentCompassAzimuth(androidx.lifecycle.LiveData<java.lang.Float> HandlerNavigationHandlerCurrentCompassAzimuth, int fieldId) {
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
        // Takes the mask and clears it in one locked step, so a change that arrives during this
        // pass sets bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0f, so a missing handler, navigation handler,
        // LiveData or value falls through to these defaults.
        androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler.OptionState> HandlerNavigationHandlerRecenterDroneOptionState = null;
        com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler.OptionState HandlerNavigationHandlerRecenterDroneOptionStateGetValue = null;
        boolean HandlerNavigationHandlerRecenterDroneOptionStateSelected = false;
        boolean HandlerNavigationHandlerRecenterDroneOptionStateNotGone = false;
        androidx.lifecycle.LiveData<java.lang.Float> HandlerNavigationHandlerCurrentCompassAzimuth = null;
        float HandlerNavigationHandlerCurrentCompassAzimuthUnboxed = 0.0f;
        boolean HandlerIsMapTypeChooserVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerNavigationHandlerIsRotateOptionVisible = null;
        java.lang.Boolean HandlerNavigationHandlerIsRotateOptionVisibleGetValue = null;
        com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler HandlerNavigationHandler = null;
        // Read once, so the whole pass works on a single handler reference.
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerNavigationHandlerIsZoomOutOptionVisible = null;
        java.lang.Boolean HandlerNavigationHandlerIsZoomOutOptionVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerNavigationHandlerIsRecenterDeviceOptionVisible = null;
        java.lang.Boolean HandlerNavigationHandlerIsRecenterDeviceOptionVisibleGetValue = null;

        // 0x7f covers all seven bits. With a clean mask nothing is read, and every view block
        // below fails its test.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Map-type chooser visibility comes from a plain getter, not LiveData, so it is
            // re-read only when the handler is replaced (0x20) or everything is invalidated
            // (0x40). A later change inside the handler is not seen until then.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (Handler != null) {
                        // read Handler.mapTypeChooserVisible
                        HandlerIsMapTypeChooserVisible = Handler.isMapTypeChooserVisible();
                    }
            }

                    // read Handler.navigationHandler
                    HandlerNavigationHandler = (Handler != null) ? Handler.getNavigationHandler() : null;

            // After setHandler following construction the mask is 0x60, so this block and every
            // block after it runs. If only the recenter-drone LiveData fires, the mask is 0x1: the
            // navigation handler is still fetched, but only this read block and its view block
            // run.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (HandlerNavigationHandler != null) {
                        // read Handler.navigationHandler.recenterDroneOptionState
                        HandlerNavigationHandlerRecenterDroneOptionState = HandlerNavigationHandler.getRecenterDroneOptionState();
                    }
                    // Observes the current LiveData in slot 0, or drops the old observer when it
                    // is null, so a replaced handler stops feeding this binding. Values reach
                    // onFieldChange only while a lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, HandlerNavigationHandlerRecenterDroneOptionState);

                    if (HandlerNavigationHandlerRecenterDroneOptionState != null) {
                        // read Handler.navigationHandler.recenterDroneOptionState.getValue()
                        HandlerNavigationHandlerRecenterDroneOptionStateGetValue = HandlerNavigationHandlerRecenterDroneOptionState.getValue();
                    }
                    // A null state gives selected false but not-gone true, so with no handler the
                    // drone button is shown and inactive.
                    HandlerNavigationHandlerRecenterDroneOptionStateSelected = HandlerNavigationHandlerRecenterDroneOptionStateGetValue == com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler.OptionState.SELECTED;
                    HandlerNavigationHandlerRecenterDroneOptionStateNotGone = HandlerNavigationHandlerRecenterDroneOptionStateGetValue != com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler.OptionState.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (HandlerNavigationHandler != null) {
                        // read Handler.navigationHandler.isRotateOptionVisible
                        HandlerNavigationHandlerIsRotateOptionVisible = HandlerNavigationHandler.isRotateOptionVisible();
                    }
                    updateLiveDataRegistration(1, HandlerNavigationHandlerIsRotateOptionVisible);

                    if (HandlerNavigationHandlerIsRotateOptionVisible != null) {
                        // The Boolean stays boxed and may be null; it is passed on unchanged.
                        HandlerNavigationHandlerIsRotateOptionVisibleGetValue = HandlerNavigationHandlerIsRotateOptionVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (HandlerNavigationHandler != null) {
                        // read Handler.navigationHandler.isZoomOutOptionVisible
                        HandlerNavigationHandlerIsZoomOutOptionVisible = HandlerNavigationHandler.isZoomOutOptionVisible();
                    }
                    updateLiveDataRegistration(2, HandlerNavigationHandlerIsZoomOutOptionVisible);

                    if (HandlerNavigationHandlerIsZoomOutOptionVisible != null) {
                        HandlerNavigationHandlerIsZoomOutOptionVisibleGetValue = HandlerNavigationHandlerIsZoomOutOptionVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (HandlerNavigationHandler != null) {
                        // read Handler.navigationHandler.isRecenterDeviceOptionVisible
                        HandlerNavigationHandlerIsRecenterDeviceOptionVisible = HandlerNavigationHandler.isRecenterDeviceOptionVisible();
                    }
                    updateLiveDataRegistration(3, HandlerNavigationHandlerIsRecenterDeviceOptionVisible);

                    if (HandlerNavigationHandlerIsRecenterDeviceOptionVisible != null) {
                        HandlerNavigationHandlerIsRecenterDeviceOptionVisibleGetValue = HandlerNavigationHandlerIsRecenterDeviceOptionVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (HandlerNavigationHandler != null) {
                        // read Handler.navigationHandler.currentCompassAzimuth
                        HandlerNavigationHandlerCurrentCompassAzimuth = HandlerNavigationHandler.getCurrentCompassAzimuth();
                    }
                    // safeUnbox turns a missing LiveData or a null value into 0f, so the compass
                    // icon then gets zero rotation.
                    updateLiveDataRegistration(4, HandlerNavigationHandlerCurrentCompassAzimuth);

            // read androidx.databinding.ViewDataBinding.safeUnbox(Handler.navigationHandler.currentCompassAzimuth.getValue())
            HandlerNavigationHandlerCurrentCompassAzimuthUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(HandlerNavigationHandlerCurrentCompassAzimuth != null ? HandlerNavigationHandlerCurrentCompassAzimuth.getValue() : null);
            }
        }
        // Listeners and the long-click flag are set only on full invalidation. The wrappers read
        // mHandler when they fire, so a handler change does not require reattaching them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.centerOnDeviceLocation.setOnClickListener(mCallback292);
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveAfterLongClick(this.centerOnDroneLocation, true);
            this.centerOnDroneLocation.setOnClickListener(mCallback290);
            this.centerOnDroneLocation.setOnLongClickListener(mCallback291);
            this.mapSearch.setOnClickListener(mCallback294);
            this.mapType.setOnClickListener(mCallback296);
            this.rotateNorth.setOnClickListener(mCallback293);
            this.zoomOut.setOnClickListener(mCallback295);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The boxed visibility goes to setVisible as is, which is null when no LiveData is
            // present.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.centerOnDeviceLocation, HandlerNavigationHandlerIsRecenterDeviceOptionVisibleGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The drone button's active state and its visibility both come from the single
            // OptionState value, so they update together on bit 0x1.
            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.centerOnDroneLocation, HandlerNavigationHandlerRecenterDroneOptionStateSelected);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.centerOnDroneLocation, HandlerNavigationHandlerRecenterDroneOptionStateNotGone);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Uses the same 0x60 test as the read above, so with a null handler the map type tool
            // receives false.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mapType, HandlerIsMapTypeChooserVisible);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Follows compass azimuth changes on bit 0x10. An azimuth value of 90.0 passes 90.0
            // here, and a null value passes 0.
            com.garderix.planner.customui.toolbar.ExpandableTool.setIconRotation(this.rotateNorth, HandlerNavigationHandlerCurrentCompassAzimuthUnboxed);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Unlike the other tools, rotateNorth uses the delayed-hiding adapter, driven by bit
            // 0x2.
            com.garderix.planner.utils.BindingAdapters.setVisibilityWithHidingDelay(this.rotateNorth, HandlerNavigationHandlerIsRotateOptionVisibleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setVisible(this.zoomOut, HandlerNavigationHandlerIsZoomOutOptionVisibleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Handler
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;


        // Source ids come from the wrappers built in the constructor: 1 is the drone button, 3 the
        // device button, 4 rotateNorth, 5 mapSearch, 6 zoomOut and 7 mapType. Every case does
        // nothing when mHandler is null.
        switch(sourceId) {
            case 7: {
                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.onMapTypeClick()
                    Handler.onMapTypeClick();
                }
                break;
            }
            case 5: {
                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.onSearchClick()
                    Handler.onSearchClick();
                }
                break;
            }
            case 6: {
                // Handler.getNavigationHandler()
                com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler HandlerNavigationHandler = null;
                // Handler.getNavigationHandler() != null
                boolean HandlerNavigationHandlerJavaLangObjectNull = false;

                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                // Navigation actions need both the map handler and its navigation handler; if
                // either is null the click is dropped.
                if (HandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler()
                    HandlerNavigationHandler = Handler.getNavigationHandler();

                    // Handler.getNavigationHandler() != null
                    HandlerNavigationHandlerJavaLangObjectNull = (HandlerNavigationHandler) != (null);
                }
                if (HandlerNavigationHandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler().onZoomOutClick()
                    HandlerNavigationHandler.onZoomOutClick();
                }
                break;
            }
            case 4: {
                // Handler.getNavigationHandler()
                com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler HandlerNavigationHandler = null;
                // Handler.getNavigationHandler() != null
                boolean HandlerNavigationHandlerJavaLangObjectNull = false;

                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler()
                    HandlerNavigationHandler = Handler.getNavigationHandler();

                    // Handler.getNavigationHandler() != null
                    HandlerNavigationHandlerJavaLangObjectNull = (HandlerNavigationHandler) != (null);
                }
                if (HandlerNavigationHandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler().onDirectionNorthClick()
                    HandlerNavigationHandler.onDirectionNorthClick();
                }
                break;
            }
            case 3: {
                // Handler.getNavigationHandler()
                com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler HandlerNavigationHandler = null;
                // Handler.getNavigationHandler() != null
                boolean HandlerNavigationHandlerJavaLangObjectNull = false;

                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler()
                    HandlerNavigationHandler = Handler.getNavigationHandler();

                    // Handler.getNavigationHandler() != null
                    HandlerNavigationHandlerJavaLangObjectNull = (HandlerNavigationHandler) != (null);
                }
                if (HandlerNavigationHandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler().onRecenterDeviceMapClick()
                    HandlerNavigationHandler.onRecenterDeviceMapClick();
                }
                break;
            }
            // This is the drone button's plain click; its long click goes to
            // _internalCallbackOnLongClick instead.
            case 1: {
                // Handler.getNavigationHandler()
                com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler HandlerNavigationHandler = null;
                // Handler.getNavigationHandler() != null
                boolean HandlerNavigationHandlerJavaLangObjectNull = false;

                // Handler != null
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler()
                    HandlerNavigationHandler = Handler.getNavigationHandler();

                    // Handler.getNavigationHandler() != null
                    HandlerNavigationHandlerJavaLangObjectNull = (HandlerNavigationHandler) != (null);
                }
                if (HandlerNavigationHandlerJavaLangObjectNull) {
                    // Handler.getNavigationHandler().onRecenterDroneClick()
                    HandlerNavigationHandler.onRecenterDroneClick();
                }
                break;
            }
        }
    }
    /**
     * Only source id 2 is ever wired for long clicks, so sourceId is not checked.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        boolean HandlerNavigationHandlerOnStartFollowingDroneClick = false;
        // Handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Handler
        com.garderix.planner.screens.windows.nested.map.handler.MapHandler Handler = mHandler;
        // Handler.getNavigationHandler() != null
        boolean HandlerNavigationHandlerJavaLangObjectNull = false;
        // Handler.getNavigationHandler()
        com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler HandlerNavigationHandler = null;



        // Handler != null
        HandlerJavaLangObjectNull = (Handler) != (null);
        if (HandlerJavaLangObjectNull) {
            // Handler.getNavigationHandler()
            HandlerNavigationHandler = Handler.getNavigationHandler();

            // Handler.getNavigationHandler() != null
            HandlerNavigationHandlerJavaLangObjectNull = (HandlerNavigationHandler) != (null);
            if (HandlerNavigationHandlerJavaLangObjectNull) {
                // Handler.getNavigationHandler().onStartFollowingDroneClick()
                HandlerNavigationHandlerOnStartFollowingDroneClick = HandlerNavigationHandler.onStartFollowingDroneClick();
            }
        }
        // Returns onStartFollowingDroneClick's result, or false when either handler is null, which
        // reports the long click as not consumed.
        return HandlerNavigationHandlerOnStartFollowingDroneClick;
    }
}
