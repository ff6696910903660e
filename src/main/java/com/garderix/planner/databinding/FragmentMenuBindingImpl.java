/*
 * Binds a menu screen layout to a MenuHandler, a flights layout manager and a flights adapter. It
 * keeps two buttons' visibility, two sliding panels and the root's visibility in step with
 * LiveData exposed by the handler and by its nested history and missions handlers. Setters and
 * LiveData change callbacks only OR bits into a shared dirty mask under the object's lock and then
 * ask for a rebind. executeBindings later swaps the mask to zero, re-reads only the values whose
 * bits are set, and pushes them to views and to an included flights menu binding. Three button
 * clicks go through one callback entry point that looks up the current handler at click time.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Implements the generated click listener's Listener so that each numbered OnClickListener
 * instance routes back into _internalCallbackOnClick with its own source id.
 */
public class FragmentMenuBindingImpl extends FragmentMenuBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single include: the view in binding slot 4 hosts a flights_menu layout whose
     * binding is stored in slot 6, out of 12 slots in total.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no bound expressions to slots 7 to 11, so mapBindings still places
     * them in the array the superclass constructor receives.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(4, 
            new String[] {"flights_menu"},
            new int[] {6},
            new int[] {R.layout.flights_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_buttons, 7);
        sViewsWithIds.put(R.id.quick_access_panel, 8);
        sViewsWithIds.put(R.id.rl_menus, 9);
        sViewsWithIds.put(R.id.more_menu_compose, 10);
        sViewsWithIds.put(R.id.missionsFragment, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Binding of the included flights menu, taken from slot 6; this class forwards invalidation,
     * pending-work checks, the lifecycle owner and execution to it.
     */
    @Nullable
    private final com.garderix.planner.databinding.FlightsMenuBinding mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback221;
    @Nullable
    private final android.view.View.OnClickListener mCallback222;
    @Nullable
    private final android.view.View.OnClickListener mCallback220;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and fills a 12-element array whose indices match the
     * slot numbers in the static tables and in the private constructor's casts.
     */
    public FragmentMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed here is the number of observable local fields, matching the LiveData slots
        // 0 to 4 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[2]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[1]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            );
        // Clears the layout tags that mapBindings used to find these views, once each view has
        // been captured in the array.
        this.bHistory.setTag(null);
        this.bMissions.setTag(null);
        this.bMore.setTag(null);
        this.flights.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.garderix.planner.databinding.FlightsMenuBinding) bindings[6];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView4);
        this.missions.setTag(null);
        setRootTag(root);
        // listeners
        mCallback221 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback222 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback220 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass reads all values and attaches
        // the click listeners.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the mask with 0x100, a bit contained in every branch mask of
     * executeBindings, so every value is recomputed; during construction this overwrites the
     * all-ones initial value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        mboundView4.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included binding has its own
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its generated id to the matching typed setter; an object of the wrong
     * type for a known id fails with a ClassCastException, and an unknown id returns false without
     * changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setFlightsLayoutManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        }
        else if (9 == variableId) {
            setHandler((com.garderix.planner.screens.main.nested.menu.handler.MenuHandler) variable);
        }
        else if (7 == variableId) {
            setFlightsMenuAdapter((com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own bit (0x20 layout manager, 0x40 handler, 0x80
     * adapter), notifies property observers of this binding with the variable's id, and schedules
     * a rebind; passing the same value again still marks the bit.
     */
    @Override
    public void setFlightsLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager FlightsLayoutManager) {
        this.mFlightsLayoutManager = FlightsLayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.main.nested.menu.handler.MenuHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFlightsMenuAdapter(@Nullable com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter FlightsMenuAdapter) {
        this.mFlightsMenuAdapter = FlightsMenuAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The included binding gets the same owner, so its LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed LiveData changes, with its slot number: 0 history button visibility,
     * 1 the handler's menu visibility, 2 history menu visibility, 3 missions menu mode, 4 missions
     * button visibility. A true result means a dirty bit was set and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerHistoryHandlerIsButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHandlerIsMenuVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHandlerHistoryHandlerIsMenuVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeHandlerMissionsHandlerMenuMode((androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode>) object, fieldId);
            case 4 :
                return onChangeHandlerMissionsHandlerMissionButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers marks one bit, 0x1 to 0x10 in slot order, and only when the reported
     * field id is 0; any other id returns false and leaves the mask unchanged.
     */
    private boolean onChangeHandlerHistoryHandlerIsButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerHistoryHandlerIsButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsMenuVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMenuVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerHistoryHandlerIsMenuVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerHistoryHandlerIsMenuVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerMissionsHandlerMenuMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode> HandlerMissionsHandlerMenuMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerMissionsHandlerMissionButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerMissionsHandlerMissionButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Mask layout: 0x1 to 0x10 are the five LiveData slots, 0x20 the layout manager, 0x40 the
     * handler, 0x80 the adapter and 0x100 full invalidation. Every branch mask contains 0x40 and
     * 0x100, so a new handler or invalidateAll re-reads and re-registers all five LiveData. A
     * single LiveData change refreshes only its own views. For example, a menu mode change sets
     * 0x8: 0x8 & 0x158 and 0x8 & 0x148 are nonzero, so the mode is read and missions is updated,
     * but 0x8 & 0x150 is zero, so bMissions is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means that changes arriving during this
            // pass set fresh bits and cause a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean handlerHistoryHandlerIsButtonVisible = null;
        java.lang.Boolean handlerHistoryHandlerIsMenuVisible = null;
        com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handlerHistoryHandler = null;
        androidx.recyclerview.widget.LinearLayoutManager flightsLayoutManager = mFlightsLayoutManager;
        boolean handlerMissionsHandlerMenuModeIsVisible = false;
        com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
        java.lang.Boolean handlerMissionsHandlerMissionButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerHistoryHandlerIsButtonVisibleHandlerIsButtonVisible = null;
        com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler handlerMissionsHandler = null;
        com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode handlerMissionsHandlerMenuMode = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsMenuVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerHistoryHandlerIsMenuVisibleHandlerIsMenuVisible = null;
        com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter flightsMenuAdapter = mFlightsMenuAdapter;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerMissionsHandlerMissionButtonVisibleHandlerMissionButtonVisible = null;
        int handlerHistoryHandlerIsMenuVisibleViewVISIBLEViewGONE = 0;
        boolean handlerMissionsHandlerMenuModeIsVisibleBooleanTrueBooleanFalse = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode> handlerMissionsHandlerMenuModeHandlerMissionsHandlerMenuMode = null;

        // Outer gate: when only the layout manager or adapter bits are set, every LiveData read is
        // skipped; for example, a mask of 0x20 gives 0x20 & 0x15f = 0 and goes straight to
        // forwarding the layout manager.
        if ((dirtyFlags & 0x15fL) != 0) {


            // The missions handler is fetched only when one of its two LiveData branches below
            // will run.
            if ((dirtyFlags & 0x158L) != 0) {

                    if (handler != null) {
                        // read handler.getMissionsHandler()
                        handlerMissionsHandler = handler.getMissionsHandler();
                    }


                if ((dirtyFlags & 0x148L) != 0) {

                        if (handlerMissionsHandler != null) {
                            // read handler.missionsHandler.menuMode
                            handlerMissionsHandlerMenuModeHandlerMissionsHandlerMenuMode = handlerMissionsHandler.getMenuMode();
                        }
                        // Moves the slot 3 observer to the current menu mode LiveData; a null
                        // handler or missions handler passes null, which leaves that slot with no
                        // observer.
                        updateLiveDataRegistration(3, handlerMissionsHandlerMenuModeHandlerMissionsHandlerMenuMode);


                        // A null LiveData or a null value leaves the mode null, and instanceof
                        // then yields false, so the missions panel receives false instead of the
                        // code failing.
                        if (handlerMissionsHandlerMenuModeHandlerMissionsHandlerMenuMode != null) {
                            // read handler.missionsHandler.menuMode.getValue()
                            handlerMissionsHandlerMenuMode = handlerMissionsHandlerMenuModeHandlerMissionsHandlerMenuMode.getValue();
                        }


                        // read handler.missionsHandler.menuMode.getValue() is com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode.Visible
                        handlerMissionsHandlerMenuModeIsVisible = (handlerMissionsHandlerMenuMode) instanceof com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode.Visible;


                        // read handler.missionsHandler.menuMode.getValue() is com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode.Visible ? true : false
                        handlerMissionsHandlerMenuModeIsVisibleBooleanTrueBooleanFalse = ((handlerMissionsHandlerMenuModeIsVisible) ? (true) : (false));
                }
                // Same register-then-read pattern for slot 4; the Boolean is passed to setVisible
                // as is and may be null.
                if ((dirtyFlags & 0x150L) != 0) {

                        if (handlerMissionsHandler != null) {
                            // read handler.missionsHandler.missionButtonVisible
                            handlerMissionsHandlerMissionButtonVisibleHandlerMissionButtonVisible = handlerMissionsHandler.missionButtonVisible();
                        }
                        updateLiveDataRegistration(4, handlerMissionsHandlerMissionButtonVisibleHandlerMissionButtonVisible);


                        if (handlerMissionsHandlerMissionButtonVisibleHandlerMissionButtonVisible != null) {
                            // read handler.missionsHandler.missionButtonVisible.getValue()
                            handlerMissionsHandlerMissionButtonVisible = handlerMissionsHandlerMissionButtonVisibleHandlerMissionButtonVisible.getValue();
                        }
                }
            }
            // Root visibility depends on the handler's own isMenuVisible (slot 1). safeUnbox turns
            // a missing LiveData or a null value into false, which makes the root GONE, while a
            // value of true gives View.VISIBLE.
            if ((dirtyFlags & 0x142L) != 0) {

                    if (handler != null) {
                        // read handler.isMenuVisible
                        handlerIsMenuVisible = handler.isMenuVisible();
                    }
                    updateLiveDataRegistration(1, handlerIsMenuVisible);


                    // read ViewDataBinding.safeUnbox(handler.isMenuVisible.getValue())
                    boolean handlerIsMenuVisibleViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(handlerIsMenuVisible != null ? handlerIsMenuVisible.getValue() : null);
                if((dirtyFlags & 0x142L) != 0) {
                    if(handlerIsMenuVisibleViewVISIBLEViewGONE) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(handler.isMenuVisible.getValue()) ? View.VISIBLE : View.GONE
                    handlerHistoryHandlerIsMenuVisibleViewVISIBLEViewGONE = ((handlerIsMenuVisibleViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The history handler is read whenever 0x1, 0x4, 0x40 or 0x100 is set. Because 0x145
            // covers 0x140, this value is always fresh when it is handed to the included flights
            // menu below.
            if ((dirtyFlags & 0x145L) != 0) {

                    if (handler != null) {
                        // read handler.getHistoryHandler()
                        handlerHistoryHandler = handler.getHistoryHandler();
                    }


                // Slots 0 and 2 follow the same pattern as the missions values, each refreshed
                // only for its own bit or a handler-wide change.
                if ((dirtyFlags & 0x141L) != 0) {

                        if (handlerHistoryHandler != null) {
                            // read handler.historyHandler.isButtonVisible
                            handlerHistoryHandlerIsButtonVisibleHandlerIsButtonVisible = handlerHistoryHandler.isButtonVisible();
                        }
                        updateLiveDataRegistration(0, handlerHistoryHandlerIsButtonVisibleHandlerIsButtonVisible);


                        if (handlerHistoryHandlerIsButtonVisibleHandlerIsButtonVisible != null) {
                            // read handler.historyHandler.isButtonVisible.getValue()
                            handlerHistoryHandlerIsButtonVisible = handlerHistoryHandlerIsButtonVisibleHandlerIsButtonVisible.getValue();
                        }
                }
                if ((dirtyFlags & 0x144L) != 0) {

                        if (handlerHistoryHandler != null) {
                            // read handler.historyHandler.isMenuVisible
                            handlerHistoryHandlerIsMenuVisibleHandlerIsMenuVisible = handlerHistoryHandler.isMenuVisible();
                        }
                        updateLiveDataRegistration(2, handlerHistoryHandlerIsMenuVisibleHandlerIsMenuVisible);


                        if (handlerHistoryHandlerIsMenuVisibleHandlerIsMenuVisible != null) {
                            // read handler.historyHandler.isMenuVisible.getValue()
                            handlerHistoryHandlerIsMenuVisible = handlerHistoryHandlerIsMenuVisibleHandlerIsMenuVisible.getValue();
                        }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x120L) != 0) {

            // Values for the included flights menu are forwarded only on their own bit or on full
            // invalidation.
            this.mboundView4.setFlightsLayoutManager(flightsLayoutManager);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView4.setFlightsMenuAdapter(flightsMenuAdapter);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            this.mboundView4.setHandler(handlerHistoryHandler);
        }
        // The click listeners are final and never change, so they are attached only on full
        // invalidation, that is, on the first pass or after an explicit invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            this.bHistory.setOnClickListener(mCallback221);
            this.bMissions.setOnClickListener(mCallback220);
            this.bMore.setOnClickListener(mCallback222);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.bHistory, handlerHistoryHandlerIsButtonVisible);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.bMissions, handlerMissionsHandlerMissionButtonVisible);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibilitySlide(this.flights, handlerHistoryHandlerIsMenuVisible);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // Visibility of the whole root, taken from the slot 1 value computed above.
            this.mboundView0.setVisibility(handlerHistoryHandlerIsMenuVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibilitySlide(this.missions, handlerMissionsHandlerMenuModeIsVisibleBooleanTrueBooleanFalse);
        }
        // Runs the included binding after the values above have been pushed into it during this
        // pass.
        executeBindingsOn(mboundView4);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mHandler when the click happens, so a handler set after the last rebind is still
        // used; a null handler or a null nested handler makes the click do nothing.
        switch(sourceId) {
            // Id 1 is the bMissions listener.
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
                // handler.getMissionsHandler()
                com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler handlerGetMissionsHandler = null;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.getMissionsHandler()
                    handlerGetMissionsHandler = handler.getMissionsHandler();
                    if (handlerGetMissionsHandler != null) {
                        // read handler.getMissionsHandler().onShowMenuClick()
                        handlerGetMissionsHandler.onShowMenuClick();
                    }
                }
                break;
            }
            // Id 2 is the bHistory listener.
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
                // handler.getHistoryHandler()
                com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handlerGetHistoryHandler = null;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.getHistoryHandler()
                    handlerGetHistoryHandler = handler.getHistoryHandler();
                    if (handlerGetHistoryHandler != null) {
                        // read handler.getHistoryHandler().onShowHistoryClick()
                        handlerGetHistoryHandler.onShowHistoryClick();
                    }
                }
                break;
            }
            // Id 3 is the bMore listener; it goes through the more handler, which no bound
            // expression in executeBindings reads.
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
                // handler.getMoreHandler()
                com.garderix.planner.screens.main.nested.menu.nested.menu.MoreHandler handlerGetMoreHandler = null;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.getMoreHandler()
                    handlerGetMoreHandler = handler.getMoreHandler();
                    if (handlerGetMoreHandler != null) {
                        // read handler.getMoreHandler().onShowMoreClick()
                        handlerGetMoreHandler.onShowMoreClick();
                    }
                }
                break;
            }
        }
    }
}
