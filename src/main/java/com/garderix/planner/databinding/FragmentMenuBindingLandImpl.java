/*
 * Binds the menu layout to a MenuHandler, a flights adapter and a LinearLayoutManager. Setters and
 * LiveData change callbacks set bits in mDirtyFlags, and executeBindings later reads those bits to
 * refresh only the views that depend on them. The handler's missions, history and more
 * sub-handlers supply LiveData that drive the visibility of the root, the mission and history
 * buttons, and the sliding flights and missions panels. An included flights menu binding receives
 * the adapter, the layout manager and the history handler. Clicks on the three buttons come back
 * through _internalCallbackOnClick, which forwards each one to the matching sub-handler.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that all three button listeners route into one switch
 * keyed by the source id each was built with.
 */
public class FragmentMenuBindingLandImpl extends FragmentMenuBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots cover every view and binding the mapper captures. The flights_menu layout
        // is included inside the view at slot 4, and its binding lands in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(4, 
            new String[] {"flights_menu"},
            new int[] {6},
            new int[] {com.garderix.planner.R.layout.flights_menu});
        // These views are located only by id and take slots 7 to 11. None of them gets a listener
        // or a value written in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garderix.planner.R.id.ll_buttons, 7);
        sViewsWithIds.put(com.garderix.planner.R.id.rl_menus, 8);
        sViewsWithIds.put(com.garderix.planner.R.id.missionsFragment, 9);
        sViewsWithIds.put(com.garderix.planner.R.id.quick_access_panel, 10);
        sViewsWithIds.put(com.garderix.planner.R.id.more_menu_compose, 11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Child binding for the included flights menu. Invalidation, pending checks, lifecycle owner
     * and rebinds are all passed on to it.
     */
    @Nullable
    private final com.garderix.planner.databinding.FlightsMenuBinding mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback243;
    /**
     * Each listener only wraps this binding and a source id: 1 for the missions button, 2 for
     * history and 3 for more.
     */
    private final android.view.View.OnClickListener mCallback244;
    private final android.view.View.OnClickListener mCallback242;

    public FragmentMenuBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the twelve slots that the private constructor
        // casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMenuBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up is the number of LiveData observation slots, which matches cases 0 to 4
        // in onFieldChange.
        super(bindingComponent, root, 5
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[2]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[1]
            , (com.garderix.planner.customui.buttons.ImageMapButtonBig) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (androidx.compose.ui.platform.ComposeView) bindings[11]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // The tags used to find these views are cleared once the views are captured.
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
        mCallback243 = new OnClickListener(this, 2);
        mCallback244 = new OnClickListener(this, 3);
        mCallback242 = new OnClickListener(this, 1);
        // Replaces the all-ones starting flags with the full-rebind bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x100. This single bit therefore
                // forces every read, every LiveData registration and every view write, including
                // the one-time listener setup.
                mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated as well, so its own views refresh even when none of
        // the forwarded values change.
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if either this binding or the included one has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 9 and 7 map to the three setters. A value of the wrong type throws
        // ClassCastException from the cast, and any other id returns false without storing
        // anything.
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

    @Override
    public void setFlightsLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager FlightsLayoutManager) {
        this.mFlightsLayoutManager = FlightsLayoutManager;
        synchronized(this) {
            // Bit 0x20 matches only mask 0x120, so a new layout manager just gets forwarded to the
            // included binding.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.main.nested.menu.handler.MenuHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x40 is part of every handler-derived mask. A new handler therefore re-reads all
            // sub-handlers, re-registers all five LiveData slots, recomputes every visibility and
            // passes the history handler to the included binding again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFlightsMenuAdapter(@Nullable com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter FlightsMenuAdapter) {
        this.mFlightsMenuAdapter = FlightsMenuAdapter;
        synchronized(this) {
            // Bit 0x80 matches only mask 0x180, which passes the adapter to the included binding.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so its LiveData observers follow the
        // same lifecycle.
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Slot 0 is history button
        // visibility, 1 is menu visibility, 2 is history menu visibility, 3 is missions menu mode
        // and 4 is mission button visibility.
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
    private boolean onChangeHandlerHistoryHandlerIsButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerHistoryHandlerIsButtonVisible, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, counts. It sets 0x1, which masks
        // 0x141 and 0x145 pick up to recompute history button visibility. A true result tells the
        // caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsMenuVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMenuVisible, int fieldId) {
        // Bit 0x2 is matched by mask 0x142, which recomputes the root's VISIBLE or GONE state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerHistoryHandlerIsMenuVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerHistoryHandlerIsMenuVisible, int fieldId) {
        // For example, a change in the history menu LiveData sets 0x4. Masks 0x145 and 0x144
        // match, so the history handler and its isMenuVisible value are re-read and the flights
        // panel slides. Mask 0x140 does not match, so the included binding keeps its handler.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerMissionsHandlerMenuMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode> HandlerMissionsHandlerMenuMode, int fieldId) {
        // Bit 0x8 is matched by masks 0x158 and 0x148, which re-read the menu mode and update the
        // missions panel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerMissionsHandlerMissionButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerMissionsHandlerMissionButtonVisible, int fieldId) {
        // Bit 0x10 is matched by masks 0x158 and 0x150, which re-read mission button visibility.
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
        // Flags are copied and cleared under the lock. A change that arrives during this pass
        // therefore sets fresh bits and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bound variables are read once into locals, so one pass works with a single
        // consistent set of values.
        androidx.recyclerview.widget.LinearLayoutManager flightsLayoutManager = mFlightsLayoutManager;
        com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
        com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter flightsMenuAdapter = mFlightsMenuAdapter;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode> handlerMissionsHandlerMenuMode = null;
        com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler handlerMissionsHandler = null;
        boolean handlerMissionsHandlerMenuModeGetValueMissionMenuVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerHistoryHandlerIsButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsMenuVisible = null;
        com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handlerHistoryHandler = null;
        java.lang.Boolean handlerHistoryHandlerIsButtonVisibleGetValue = null;
        java.lang.Boolean handlerIsMenuVisibleGetValue = null;
        java.lang.Boolean handlerHistoryHandlerIsMenuVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerHistoryHandlerIsMenuVisible = null;
        int handlerIsMenuVisibleViewVISIBLEViewGONE = 0;
        boolean handlerIsMenuVisibleSafeUnbox = false;
        java.lang.Boolean handlerMissionsHandlerMissionButtonVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerMissionsHandlerMissionButtonVisible = null;
        com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode handlerMissionsHandlerMenuModeGetValue = null;

        // 0x15f is the union of every bit that depends on the missions or history sub-handlers or
        // on menu visibility.
        if ((dirtyFlags & 0x15fL) != 0) {


            // The missions handler is fetched only when the handler, either missions LiveData or
            // the full-rebind bit is dirty. Otherwise it stays null.
            if ((dirtyFlags & 0x158L) != 0) {
                    // read handler.missionsHandler
                    com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler handlerMissionsHandler1 = null;
                if (handler != null) {
                    // read handler.missionsHandler
                    handlerMissionsHandler1 = handler.getMissionsHandler();
                }
                handlerMissionsHandler = handlerMissionsHandler1;
            }
            if ((dirtyFlags & 0x148L) != 0) {

                if (handlerMissionsHandler != null) {
                    // read handler.missionsHandler.menuMode
                    handlerMissionsHandlerMenuMode = handlerMissionsHandler.getMenuMode();
                }
                // Moves observation slot 3 to the current LiveData and stops observing any earlier
                // one. A null here leaves the slot with nothing observed.
                updateLiveDataRegistration(3, handlerMissionsHandlerMenuMode);


                // A null LiveData or a null value makes the instanceof test false, so the missions
                // panel is given false.
                if (handlerMissionsHandlerMenuMode != null) {
                    // read handler.missionsHandler.menuMode.getValue()
                    handlerMissionsHandlerMenuModeGetValue = handlerMissionsHandlerMenuMode.getValue();
                }


                // read handler.missionsHandler.menuMode.getValue() instanceof InspectionOptionsHandler.MenuMode.Visible
                handlerMissionsHandlerMenuModeGetValueMissionMenuVisible = (handlerMissionsHandlerMenuModeGetValue) instanceof com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.MenuMode.Visible;
            }
            if ((dirtyFlags & 0x150L) != 0) {

                // When the missions handler is null, slot 4 is registered with null and the button
                // gets a null Boolean.
                if (handlerMissionsHandler != null) {
                    // read handler.missionsHandler.missionButtonVisible()
                    handlerMissionsHandlerMissionButtonVisible = handlerMissionsHandler.missionButtonVisible();
                }
                updateLiveDataRegistration(4, handlerMissionsHandlerMissionButtonVisible);


                if (handlerMissionsHandlerMissionButtonVisible != null) {
                    // read handler.missionsHandler.missionButtonVisible().getValue()
                    handlerMissionsHandlerMissionButtonVisibleGetValue = handlerMissionsHandlerMissionButtonVisible.getValue();
                }
            }
        }

        // This block is tested separately from the missions reads because menu visibility depends
        // only on the handler.
        if ((dirtyFlags & 0x142L) != 0) {

                if (handler != null) {
                    // read handler.isMenuVisible()
                    handlerIsMenuVisible = handler.isMenuVisible();
                }
                updateLiveDataRegistration(1, handlerIsMenuVisible);


                // safeUnbox turns null into false. If the handler, the LiveData or the value is
                // missing, the root gets GONE, and only a true value gives VISIBLE.
                if (handlerIsMenuVisible != null) {
                    // read handler.isMenuVisible().getValue()
                    handlerIsMenuVisibleGetValue = handlerIsMenuVisible.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isMenuVisible().getValue())
                handlerIsMenuVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsMenuVisibleGetValue);
            if((dirtyFlags & 0x142L) != 0) {
                if(handlerIsMenuVisibleSafeUnbox) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isMenuVisible().getValue()) ? View.VISIBLE : View.GONE
                handlerIsMenuVisibleViewVISIBLEViewGONE = ((handlerIsMenuVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x145L) != 0) {

                if (handler != null) {
                    // read handler.historyHandler
                    handlerHistoryHandler = handler.getHistoryHandler();
                }


            if ((dirtyFlags & 0x141L) != 0) {

                if (handlerHistoryHandler != null) {
                    // read handler.historyHandler.isButtonVisible()
                    handlerHistoryHandlerIsButtonVisible = handlerHistoryHandler.isButtonVisible();
                }
                // Observation slot 0 follows whichever LiveData the current history handler
                // returns.
                updateLiveDataRegistration(0, handlerHistoryHandlerIsButtonVisible);


                if (handlerHistoryHandlerIsButtonVisible != null) {
                    // read handler.historyHandler.isButtonVisible().getValue()
                    handlerHistoryHandlerIsButtonVisibleGetValue = handlerHistoryHandlerIsButtonVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {

                if (handlerHistoryHandler != null) {
                    // read handler.historyHandler.isMenuVisible()
                    handlerHistoryHandlerIsMenuVisible = handlerHistoryHandler.isMenuVisible();
                }
                // Observation slot 2 follows the history handler's current isMenuVisible LiveData.
                updateLiveDataRegistration(2, handlerHistoryHandlerIsMenuVisible);


                if (handlerHistoryHandlerIsMenuVisible != null) {
                    // read handler.historyHandler.isMenuVisible().getValue()
                    handlerHistoryHandlerIsMenuVisibleGetValue = handlerHistoryHandlerIsMenuVisible.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // The listeners never change, so they are attached only on a full rebind.
            this.bHistory.setOnClickListener(mCallback243);
            this.bMissions.setOnClickListener(mCallback242);
            this.bMore.setOnClickListener(mCallback244);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // The nullable Boolean goes to the adapter as it is, with no unboxing.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.bHistory, handlerHistoryHandlerIsButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            // The mission button gets the raw value of missionButtonVisible, which is null when
            // any link in the chain is missing.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.bMissions, handlerMissionsHandlerMissionButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            // The flights panel gets the history menu value, possibly null, through the slide
            // adapter.
            com.garderix.planner.utils.BindingAdapters.setVisibilitySlide(this.flights, handlerHistoryHandlerIsMenuVisibleGetValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // Hides or shows the whole root with the value computed under the same 0x142 mask.
            this.mboundView0.setVisibility(handlerIsMenuVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            // Each forwarded value is written only when its own bit or the full-rebind bit is set.
            this.mboundView4.setFlightsLayoutManager(flightsLayoutManager);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView4.setFlightsMenuAdapter(flightsMenuAdapter);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            this.mboundView4.setHandler(handlerHistoryHandler);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            // The missions panel gets the plain boolean from the instanceof test, never null.
            com.garderix.planner.utils.BindingAdapters.setVisibilitySlide(this.missions, handlerMissionsHandlerMenuModeGetValueMissionMenuVisible);
        }
        // Runs the included binding's pending pass right away, after its variables were set above,
        // so the flights menu updates in the same pass.
        executeBindingsOn(mboundView4);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids match the listeners built in the constructor: 1 is missions, 2 is history and
        // 3 is more.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // The handler is read at click time, so a handler set after the last binding pass
                // is still used. A null handler makes the click do nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.missionsHandler
                    com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler handlerMissionsHandler = handler.getMissionsHandler();
                    // read handler.missionsHandler != null
                    boolean handlerMissionsHandlerJavaLangObjectNull = (handlerMissionsHandler) != (null);
                    // A null missions handler also makes the click do nothing.
                    if (handlerMissionsHandlerJavaLangObjectNull) {



                        handlerMissionsHandler.onShowMenuClick();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.historyHandler
                    com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handlerHistoryHandler = handler.getHistoryHandler();
                    // read handler.historyHandler != null
                    boolean handlerHistoryHandlerJavaLangObjectNull = (handlerHistoryHandler) != (null);
                    // The history click reaches onShowHistoryClick only when both the handler and
                    // its history handler are present.
                    if (handlerHistoryHandlerJavaLangObjectNull) {



                        handlerHistoryHandler.onShowHistoryClick();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.main.nested.menu.handler.MenuHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // read handler.moreHandler
                    com.garderix.planner.screens.main.nested.menu.nested.menu.MoreHandler handlerMoreHandler = handler.getMoreHandler();
                    // read handler.moreHandler != null
                    boolean handlerMoreHandlerJavaLangObjectNull = (handlerMoreHandler) != (null);
                    // The more click is dropped when the handler or its more handler is null.
                    if (handlerMoreHandlerJavaLangObjectNull) {



                        handlerMoreHandler.onShowMoreClick();
                    }
                }
                break;
            }
        }
    }
}
