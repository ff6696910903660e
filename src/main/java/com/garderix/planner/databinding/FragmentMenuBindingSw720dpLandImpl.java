/*
 * Binds a menu layout's views to a MenuHandler and its nested history, missions and more handlers.
 * Inputs are tracked as bits in mDirtyFlags. The three setters and the five LiveData change
 * callbacks only set a bit and request a rebind. executeBindings then takes and clears the mask
 * under the lock and updates only the views whose bits are set. On that pass it reads the nested
 * handlers and re-registers their LiveData. It also forwards the layout manager, the adapter and
 * the history handler to the included flights menu binding. Clicks on the three buttons arrive
 * through one callback and are dispatched by source id to the matching nested handler.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler;
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter;
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler;
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler;
import com.garderix.planner.screens.main.nested.menu.nested.menu.MoreHandler;
import com.garderix.planner.utils.BindingAdapters;

public class FragmentMenuBindingSw720dpLandImpl extends FragmentMenuBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Twelve slots, the same count passed to mapBindings; the view at index 4 hosts the included
     * flights_menu layout, whose binding is stored in slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(4, 
            new String[] {"flights_menu"},
            new int[] {6},
            new int[] {com.garderix.planner.R.layout.flights_menu});
        // Views with ids but no expressions get fixed slots 7 to 11, which the private constructor
        // casts and hands to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garderix.planner.R.id.ll_buttons, 7);
        sViewsWithIds.put(com.garderix.planner.R.id.rl_menus, 8);
        sViewsWithIds.put(com.garderix.planner.R.id.missionsFragment, 9);
        sViewsWithIds.put(com.garderix.planner.R.id.quick_access_panel, 10);
        sViewsWithIds.put(com.garderix.planner.R.id.more_menu_compose, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.garderix.planner.databinding.FlightsMenuBinding mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback164;
    /**
     * Each listener is built with a source id (2, 3 and 1) and forwards clicks to
     * _internalCallbackOnClick, which switches on that id.
     */
    private final android.view.View.OnClickListener mCallback165;
    private final android.view.View.OnClickListener mCallback163;

    /**
     * mapBindings walks the root view tree and fills a 12-element array by index, guided by
     * sIncludes and sViewsWithIds; the private constructor unpacks that array.
     */
    public FragmentMenuBindingSw720dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMenuBindingSw720dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots, matching cases 0 to 4 in onFieldChange;
        // array indices 1 to 3 are the history, missions and more buttons.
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
        this.bHistory.setTag(null);
        this.bMissions.setTag(null);
        this.bMore.setTag(null);
        this.flights.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 6 holds the included flights_menu binding; invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings all forward to it as well.
        this.mboundView4 = (com.garderix.planner.databinding.FlightsMenuBinding) bindings[6];
        setContainedBinding(this.mboundView4);
        this.missions.setTag(null);
        setRootTag(root);
        // listeners
        mCallback164 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback165 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback163 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Run last, after every field is assigned, so the first pass sees flag 8 and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only flag 8 (0x100); every mask tested in executeBindings includes that bit, so the
        // next pass rereads all inputs. For example, 0x100 & 0x15f and 0x100 & 0x141 are both
        // non-zero.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when any local flag is set or when the included binding has its own work queued.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 6, 9 and 7 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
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
     * Each setter stores the value, sets its own flag (0x20 here, 0x40 handler, 0x80 adapter),
     * notifies observers and schedules a rebind; no view changes until executeBindings.
     */
    public void setFlightsLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager FlightsLayoutManager) {
        this.mFlightsLayoutManager = FlightsLayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Every mask that reads a nested handler includes 0x40, so a new handler causes all five
     * LiveData sources to be read again and re-registered.
     */
    public void setHandler(@Nullable com.garderix.planner.screens.main.nested.menu.handler.MenuHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setFlightsMenuAdapter(@Nullable com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter FlightsMenuAdapter) {
        this.mFlightsMenuAdapter = FlightsMenuAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its LiveData with the same lifecycle owner.
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 history button, 1 menu
        // visibility, 2 history menu, 3 menu mode, 4 mission button.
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
        // Only fieldId 0 marks flag 0 (0x1) and returns true; any other fieldId is reported as
        // unhandled. The four methods below follow the same pattern for flags 1 to 4.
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

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed inside the lock, so a change that lands during this pass
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so a setter running concurrently cannot change a
        // value halfway through the pass.
        LinearLayoutManager flightsLayoutManager = mFlightsLayoutManager;
        MenuHandler handler = mHandler;
        FlightsAdapter flightsMenuAdapter = mFlightsMenuAdapter;
        InspectionOptionsHandler handlerMissionsHandler = null;
        LiveData<InspectionOptionsHandler.MenuMode> handlerMissionsHandlerMenuMode = null;
        InspectionOptionsHandler.MenuMode handlerMissionsHandlerMenuModeGetValue = null;
        boolean handlerMissionsHandlerMenuModeVisible = false;
        LiveData<Boolean> handlerMissionsHandlerMissionButtonVisible = null;
        Boolean handlerMissionsHandlerMissionButtonVisibleGetValue = null;
        LiveData<Boolean> handlerIsMenuVisible = null;
        boolean handlerIsMenuVisibleSafeUnbox = false;
        int handlerIsMenuVisibleViewVISIBLEViewGONE = 0;
        FlightsHistoryHandler handlerHistoryHandler = null;
        LiveData<Boolean> handlerHistoryHandlerIsButtonVisible = null;
        Boolean handlerHistoryHandlerIsButtonVisibleGetValue = null;
        LiveData<Boolean> handlerHistoryHandlerIsMenuVisible = null;
        Boolean handlerHistoryHandlerIsMenuVisibleGetValue = null;

        // 0x15f covers flags 0 to 4, 6 and 8; a change to only the layout manager (0x20) or the
        // adapter (0x80) skips reading through the handler.
        if ((dirtyFlags & 0x15fL) != 0) {
            // 0x158 covers flags 3, 4, 6 and 8, the cases that need the missions handler.
            if ((dirtyFlags & 0x158L) != 0) {
                if (handler != null) {
                    // read handler.missionsHandler
                    handlerMissionsHandler = handler.getMissionsHandler();
                }
                if ((dirtyFlags & 0x148L) != 0) {
                    if (handlerMissionsHandler != null) {
                        // read handler.missionsHandler.menuMode()
                        handlerMissionsHandlerMenuMode = handlerMissionsHandler.getMenuMode();
                    }
                    // Moves observation of slot 3 to the current LiveData, or to null when the
                    // handler or missions handler is absent, so later emissions reach
                    // onFieldChange case 3.
                    updateLiveDataRegistration(3, handlerMissionsHandlerMenuMode);
                    if (handlerMissionsHandlerMenuMode != null) {
                        handlerMissionsHandlerMenuModeGetValue = handlerMissionsHandlerMenuMode.getValue();
                    }
                    // instanceof is false for null, so a missing handler or an unset value hides
                    // the missions panel; only a MenuMode.Visible value shows it.
                    handlerMissionsHandlerMenuModeVisible = (handlerMissionsHandlerMenuModeGetValue) instanceof InspectionOptionsHandler.MenuMode.Visible;
                }
                if ((dirtyFlags & 0x150L) != 0) {
                    if (handlerMissionsHandler != null) {
                        // read handler.missionsHandler.missionButtonVisible()
                        handlerMissionsHandlerMissionButtonVisible = handlerMissionsHandler.missionButtonVisible();
                    }
                    // Slot 4 follows the same rule for the mission button source.
                    updateLiveDataRegistration(4, handlerMissionsHandlerMissionButtonVisible);
                    if (handlerMissionsHandlerMissionButtonVisible != null) {
                        handlerMissionsHandlerMissionButtonVisibleGetValue = handlerMissionsHandlerMissionButtonVisible.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {
                if (handler != null) {
                    // read handler.isMenuVisible
                    handlerIsMenuVisible = handler.isMenuVisible();
                }
                updateLiveDataRegistration(1, handlerIsMenuVisible);
                // safeUnbox turns a null Boolean into false, so a missing handler or an unset
                // value hides the whole root view.
                handlerIsMenuVisibleSafeUnbox = ViewDataBinding.safeUnbox(handlerIsMenuVisible != null ? handlerIsMenuVisible.getValue() : null);
                if ((dirtyFlags & 0x142L) != 0) {
                    if (handlerIsMenuVisibleSafeUnbox) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // For example, a value of true gives View.VISIBLE, and null or false gives
                // View.GONE.
                handlerIsMenuVisibleViewVISIBLEViewGONE = ((handlerIsMenuVisibleSafeUnbox) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x145 covers flags 0, 2, 6 and 8, the history handler cases.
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
                    // Slots 0 and 2 re-register the history handler's two LiveData sources the
                    // same way as slot 3.
                    updateLiveDataRegistration(0, handlerHistoryHandlerIsButtonVisible);
                    if (handlerHistoryHandlerIsButtonVisible != null) {
                        handlerHistoryHandlerIsButtonVisibleGetValue = handlerHistoryHandlerIsButtonVisible.getValue();
                    }
                }
                if ((dirtyFlags & 0x144L) != 0) {
                    if (handlerHistoryHandler != null) {
                        // read handler.historyHandler.isMenuVisible()
                        handlerHistoryHandlerIsMenuVisible = handlerHistoryHandler.isMenuVisible();
                    }
                    updateLiveDataRegistration(2, handlerHistoryHandlerIsMenuVisible);
                    if (handlerHistoryHandlerIsMenuVisible != null) {
                        handlerHistoryHandlerIsMenuVisibleGetValue = handlerHistoryHandlerIsMenuVisible.getValue();
                    }
                }
            }
        }
        // Only a full invalidation sets flag 8, so listeners are attached on that pass and not on
        // every data change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.bHistory.setOnClickListener(mCallback164);
            this.bMissions.setOnClickListener(mCallback163);
            this.bMore.setOnClickListener(mCallback165);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            BindingAdapters.setVisible(this.bHistory, handlerHistoryHandlerIsButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            BindingAdapters.setVisible(this.bMissions, handlerMissionsHandlerMissionButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            BindingAdapters.setVisibilitySlide(this.flights, handlerHistoryHandlerIsMenuVisibleGetValue);
        }
        // Applies the value from handler.isMenuVisible to the root of this layout.
        if ((dirtyFlags & 0x142L) != 0) {
            this.mboundView0.setVisibility(handlerIsMenuVisibleViewVISIBLEViewGONE);
        }
        // 0x120 and 0x180 forward the layout manager and the adapter only when that value changed
        // or after a full invalidation.
        if ((dirtyFlags & 0x120L) != 0) {
            this.mboundView4.setFlightsLayoutManager(flightsLayoutManager);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.mboundView4.setFlightsMenuAdapter(flightsMenuAdapter);
        }
        // The included binding receives the history handler, not the MenuHandler. The bits of
        // 0x140 lie within 0x145, so handlerHistoryHandler was already resolved above.
        if ((dirtyFlags & 0x140L) != 0) {
            this.mboundView4.setHandler(handlerHistoryHandler);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            BindingAdapters.setVisibilitySlide(this.missions, handlerMissionsHandlerMenuModeVisible);
        }
        // Runs after this pass has set the included binding's variables, so it applies them in the
        // same frame.
        executeBindingsOn(mboundView4);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        MenuHandler handler = mHandler;

        // Reads mHandler at click time: 1 is the missions button, 2 history, 3 more. A null
        // handler or null nested handler turns the click into a no-op.
        switch(sourceId) {
            case 2: {
                if (handler != null) {
                    FlightsHistoryHandler handlerHistoryHandler = handler.getHistoryHandler();
                    if (handlerHistoryHandler != null) {
                        handlerHistoryHandler.onShowHistoryClick();
                    }
                }
                break;
            }
            case 3: {
                if (handler != null) {
                    MoreHandler handlerMoreHandler = handler.getMoreHandler();
                    if (handlerMoreHandler != null) {
                        handlerMoreHandler.onShowMoreClick();
                    }
                }
                break;
            }
            case 1: {
                if (handler != null) {
                    InspectionOptionsHandler handlerMissionsHandler = handler.getMissionsHandler();
                    if (handlerMissionsHandler != null) {
                        handlerMissionsHandler.onShowMenuClick();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.historyHandler.isButtonVisible()
        flag 1 (0x2L): handler.isMenuVisible()
        flag 2 (0x4L): handler.historyHandler.isMenuVisible()
        flag 3 (0x8L): handler.missionsHandler.menuMode()
        flag 4 (0x10L): handler.missionsHandler.missionButtonVisible()
        flag 5 (0x20L): flightsLayoutManager
        flag 6 (0x40L): handler
        flag 7 (0x80L): flightsMenuAdapter
        flag 8 (0x100L): null
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isMenuVisible().getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isMenuVisible().getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
