/*
 * Binds a menu layout of a root LinearLayout, three image buttons and a list to a history handler,
 * a list adapter and a layout manager. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of those bits and
 * updates just the views that depend on them. The handler's two LiveData values drive the first
 * button's icon and the second button's visibility. Clicks on the three buttons go through
 * numbered click listeners back into whichever handler is set at click time, and the constructor
 * calls invalidateAll so the first pass attaches those listeners, the adapter and the layout
 * manager.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FlightsMenuBindingImpl extends FlightsMenuBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no views are collected by id alone; mapBindings fills all five slots from the
     * layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * First image view: it shows the selection-state icon and, on click, reports source id 1.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Second image view: its visibility follows handler.isDeleteOptionVisible, and a click reports
     * source id 2.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Third image view, used only as a click target that reports source id 3.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * List whose adapter and layout manager come from the two matching variables.
     */
    @NonNull
    private final com.garderix.planner.customui.other.NotAnimatedRecyclerView mboundView4;
    /**
     * Listener for the third image view; its source id 3 selects onCloseMenuClick in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    /**
     * Listener for the first image view with source id 1, which leads to onChangeSelectionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    /**
     * Listener for the second image view with source id 2, which leads to onDeleteClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback103;

    /**
     * mapBindings walks root and collects the five bound views into an array indexed by slot,
     * which the private constructor then unpacks.
     */
    public FlightsMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FlightsMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots: slot 0 for the delete-visibility LiveData and
        // slot 1 for the selection-state LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that mapBindings read are cleared from each view after lookup, and setRootTag
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback104 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // Source ids 1, 2 and 3 here must match the cases in _internalCallbackOnClick, or a click
        // reaches the wrong handler method.
        mCallback102 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback103 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Makes the first executeBindings run the full-refresh branch (bit 0x20), which is the
        // only place the click listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 alone is enough for a full refresh because every view mask tested in
                // executeBindings (0x25, 0x26, 0x27, 0x28, 0x30) includes it. The assignment
                // replaces any pending bits rather than adding to them.
                mDirtyFlags = 0x20L;
        }
        // Asks the base class to schedule executeBindings rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the handler, 7 the adapter and 6 the layout manager. A value of the
        // wrong type fails the cast with a ClassCastException, and any other id returns false
        // without touching state.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler) variable);
        }
        else if (7 == variableId) {
            setFlightsMenuAdapter((com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter) variable);
        }
        else if (6 == variableId) {
            setFlightsLayoutManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 reruns both handler-derived masks (0x25 and 0x26), so the LiveData
            // subscriptions move to the new handler's values; a null handler clears both.
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged tells observers of this binding that id 9 changed, and
        // requestRebind then schedules the view update.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFlightsMenuAdapter(@Nullable com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter FlightsMenuAdapter) {
        this.mFlightsMenuAdapter = FlightsMenuAdapter;
        synchronized(this) {
            // Bit 0x8 only reaches the 0x28 mask, so only the list adapter is reapplied.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setFlightsLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager FlightsLayoutManager) {
        this.mFlightsLayoutManager = FlightsLayoutManager;
        synchronized(this) {
            // Bit 0x10 only reaches the 0x30 mask, so only the layout manager is reapplied.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // delete visibility and 1 for selection state. Other slots return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsDeleteOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHandlerCurrentSelectionState((androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.SelectionState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsDeleteOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsDeleteOptionVisible, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports. Returning true makes the base
        // class request a rebind, and bit 0x1 reruns only the 0x25 visibility mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerCurrentSelectionState(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.SelectionState> HandlerCurrentSelectionState, int fieldId) {
        // Bit 0x2 reruns only the 0x26 mask, so a new selection state repaints the first button's
        // icon and nothing else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits and get their own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.nested.menu.SelectionState> handlerCurrentSelectionState = null;
        com.garderix.planner.screens.main.nested.menu.SelectionState handlerCurrentSelectionStateGetValue = null;
        android.graphics.drawable.Drawable handlerCurrentSelectionStateSelectAllMboundView1AndroidDrawableIcSelectAllMboundView1AndroidDrawableIcPartlySelected = null;
        com.garderix.planner.screens.main.nested.menu.SelectionState handlerCurrentSelectionStateValue = null;
        int handlerCurrentSelectionStateSelectAllHandlerCurrentSelectionStateValueHandlerCurrentSelectionStateGetValueInt1Int0 = 0;
        // Variables are copied to locals once, so every view in this pass sees the same values
        // even if a setter runs meanwhile.
        com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter flightsMenuAdapter = mFlightsMenuAdapter;
        com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsDeleteOptionVisible = null;
        boolean handlerCurrentSelectionStateSelectAllHandlerCurrentSelectionStateValueHandlerCurrentSelectionStateGetValueInt1Int0AndroidxLifecycleLiveDataGetValue = false;
        java.lang.Boolean handlerIsDeleteOptionVisibleGetValue = null;
        androidx.recyclerview.widget.LinearLayoutManager flightsLayoutManager = mFlightsLayoutManager;

        // 0x27 covers both LiveData bits, the handler bit and the full-refresh bit, which is
        // everything that can change a handler-derived value.
        if ((dirtyFlags & 0x27L) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {

                    if (handler != null) {
                        // read handler.isDeleteOptionVisible
                        handlerIsDeleteOptionVisible = handler.isDeleteOptionVisible();
                    }
                    // Registration runs even when the handler is null, so slot 0 stops observing
                    // the previous handler's LiveData.
                    updateLiveDataRegistration(0, handlerIsDeleteOptionVisible);


                    // A missing LiveData or an unset value leaves the visibility value null, and
                    // it is handed as is to BindingAdapters.setVisible.
                    if (handlerIsDeleteOptionVisible != null) {
                        // read handler.isDeleteOptionVisible.getValue()
                        handlerIsDeleteOptionVisibleGetValue = handlerIsDeleteOptionVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if (handler != null) {
                        // read handler.currentSelectionState
                        handlerCurrentSelectionState = handler.getCurrentSelectionState();
                    }
                    // Points slot 1 at the current handler's selection LiveData, or clears it when
                    // there is none, so later changes reach onChangeHandlerCurrentSelectionState.
                    updateLiveDataRegistration(1, handlerCurrentSelectionState);


                    if (handlerCurrentSelectionState != null) {
                        // read handler.currentSelectionState.getValue()
                        handlerCurrentSelectionStateGetValue = handlerCurrentSelectionState.getValue();
                    }


                    // read handler.currentSelectionState.getValue() == SelectionState.ALL
                    handlerCurrentSelectionStateValue = handlerCurrentSelectionStateGetValue;
                    // For example, the value ALL gives 1 and bit 0x80. NONE, any other value or
                    // null gives 0 and bit 0x40, which turns on the fallback-icon step below.
                    handlerCurrentSelectionStateSelectAllHandlerCurrentSelectionStateValueHandlerCurrentSelectionStateGetValueInt1Int0 = ((handlerCurrentSelectionStateValue) == (com.garderix.planner.screens.main.nested.menu.SelectionState.ALL)) ? 1 : 0;
                if((dirtyFlags & 0x26L) != 0) {
                    if(handlerCurrentSelectionStateSelectAllHandlerCurrentSelectionStateValueHandlerCurrentSelectionStateGetValueInt1Int0 != 0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read handler.currentSelectionState.getValue() == SelectionState.ALL ? 1 : 0
                    handlerCurrentSelectionStateSelectAllHandlerCurrentSelectionStateValueHandlerCurrentSelectionStateGetValueInt1Int0AndroidxLifecycleLiveDataGetValue = (handlerCurrentSelectionStateSelectAllHandlerCurrentSelectionStateValueHandlerCurrentSelectionStateGetValueInt1Int0 != 0);
            }
        }

        boolean handlerCurrentSelectionStateValueSelectPartlyHandlerCurrentSelectionStateGetValueInt1Int0 = false;
        android.graphics.drawable.Drawable handlerCurrentSelectionStateSelectPartlyMboundView1AndroidDrawableIcUnselectAllMboundView1AndroidDrawableIcPartlySelected = null;

        // Only the not-ALL case (bit 0x40) needs the fallback drawable computed here.
        if ((dirtyFlags & 0x60L) != 0) {


            if ((dirtyFlags & 0x40L) != 0) {

                    // A null state skips this check and leaves the flag false, so a handler
                    // without a value ends up showing ic_partly_selected.
                    if (handlerCurrentSelectionStateValue != null) {
                        // read handler.currentSelectionState.getValue() == SelectionState.NONE
                        handlerCurrentSelectionStateValueSelectPartlyHandlerCurrentSelectionStateGetValueInt1Int0 = ((handlerCurrentSelectionStateValue) == (com.garderix.planner.screens.main.nested.menu.SelectionState.NONE));
                    if((dirtyFlags & 0x40L) != 0) {
                        if(handlerCurrentSelectionStateValueSelectPartlyHandlerCurrentSelectionStateGetValueInt1Int0) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read handler.currentSelectionState.getValue() == SelectionState.NONE ? 1 : 0
                        handlerCurrentSelectionStateValueSelectPartlyHandlerCurrentSelectionStateGetValueInt1Int0 = (handlerCurrentSelectionStateValueSelectPartlyHandlerCurrentSelectionStateGetValueInt1Int0) ? true : false;
                    }


                    // read handler.currentSelectionState.getValue() == SelectionState.NONE ? ic_unselect_all : ic_partly_selected
                    handlerCurrentSelectionStateSelectPartlyMboundView1AndroidDrawableIcUnselectAllMboundView1AndroidDrawableIcPartlySelected = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), handlerCurrentSelectionStateValueSelectPartlyHandlerCurrentSelectionStateGetValueInt1Int0 ? R.drawable.ic_unselect_all : R.drawable.ic_partly_selected);
            }
        }
        // The final icon is ic_select_all when the state is ALL, and otherwise the fallback
        // drawable picked above.
        if ((dirtyFlags & 0x26L) != 0) {

                // read handler.currentSelectionState.getValue() == SelectionState.ALL ? ic_select_all : (NONE ? ic_unselect_all : ic_partly_selected)
                handlerCurrentSelectionStateSelectAllMboundView1AndroidDrawableIcSelectAllMboundView1AndroidDrawableIcPartlySelected = ((handlerCurrentSelectionStateSelectAllHandlerCurrentSelectionStateValueHandlerCurrentSelectionStateGetValueInt1Int0AndroidxLifecycleLiveDataGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_select_all)) : (handlerCurrentSelectionStateSelectPartlyMboundView1AndroidDrawableIcUnselectAllMboundView1AndroidDrawableIcPartlySelected));
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are set only on a full refresh. They never need resetting because each one
            // reads mHandler at click time.
            this.mboundView1.setOnClickListener(mCallback102);
            this.mboundView2.setOnClickListener(mCallback103);
            this.mboundView3.setOnClickListener(mCallback104);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // Runs for the selection, handler or full-refresh bits, so the icon follows every
            // change of state or handler.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, handlerCurrentSelectionStateSelectAllMboundView1AndroidDrawableIcSelectAllMboundView1AndroidDrawableIcPartlySelected);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Runs when the delete LiveData, the handler or a full refresh changed. The Boolean
            // may be null when the handler or its value is absent.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView2, handlerIsDeleteOptionVisibleGetValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Runs for the adapter or full-refresh bits; a null adapter is passed straight to the
            // list.
            this.mboundView4.setAdapter(flightsMenuAdapter);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Runs for the layout-manager or full-refresh bits, so setting only the layout manager
            // does not reapply the adapter.
            this.mboundView4.setLayoutManager(flightsLayoutManager);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given when each listener was built: 1 for the first image view, 2
        // for the second and 3 for the third. An unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // mHandler is read once into a local, so the null check and the call use the same
                // object; a click with no handler set is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onChangeSelectionClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // Source 2 forwards the second image view's click to onDeleteClick.
                    handler.onDeleteClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // Source 3 forwards the third image view's click to onCloseMenuClick.
                    handler.onCloseMenuClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.isDeleteOptionVisible
        flag 1 (0x2L): handler.currentSelectionState
        flag 2 (0x4L): handler
        flag 3 (0x8L): flightsMenuAdapter
        flag 4 (0x10L): flightsLayoutManager
        flag 5 (0x20L): null
        flag 6 (0x40L): handler.currentSelectionState.getValue() == SelectionState.ALL is false
        flag 7 (0x80L): handler.currentSelectionState.getValue() == SelectionState.ALL is true
        flag 8 (0x100L): handler.currentSelectionState.getValue() == SelectionState.NONE is false
        flag 9 (0x200L): handler.currentSelectionState.getValue() == SelectionState.NONE is true
    flag mapping end*/
}
