/*
 * Keeps the map-chooser views in step with a MapChooserHandler and a ChooseAreaAdapter. Setters
 * and LiveData observers only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the object's lock, then refreshes only the views whose masks
 * match. The handler's four LiveData values feed an alert, two count labels and a pair of mode
 * buttons whose background and text color flip with the map-mode flag, and the adapter goes to the
 * list view. Clicks on the two buttons come back through _internalCallbackOnClick and are
 * forwarded to the current handler, or dropped when it is null.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentMapChooserBindingSw600dpImpl extends FragmentMapChooserBinding  implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed view id to its slot in the array that mapBindings fills. Slots 7 to 11
        // go to the superclass constructor, while slots 0 to 6 are kept in the mboundView fields
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 7);
        sViewsWithIds.put(R.id.bottom_panel, 8);
        sViewsWithIds.put(R.id.listMapButton, 9);
        sViewsWithIds.put(R.id.rv_layout, 10);
        sViewsWithIds.put(R.id.multi_area_dialog_state, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.other.Alert mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.garderix.planner.customui.other.NotAnimatedRecyclerView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both listeners are built once in the constructor and attached only on a full invalidate.
     * They do not capture a handler, so replacing the handler never requires re-attaching them.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Public entry point: collects the layout's views into an array and hands it to the private
     * constructor, which does the casting and field setup.
     */
    public FragmentMapChooserBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 12, one slot per index 0 to 11 read below, so every cast in the
        // private constructor has a slot to read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMapChooserBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observer slots, matching localFieldId 0 to 3 in
        // onFieldChange and updateLiveDataRegistration. This layout has no view for the fifth
        // superclass argument, so null is passed there.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.garderix.planner.customui.multiareadialog.MultiAreaDialog) bindings[11]
            , null
            , (android.widget.RelativeLayout) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared right after its cast, once mapping no longer needs it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.other.Alert) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[6];
        this.mboundView6.setTag(null);
        // Marks root so this binding can be looked up from that view afterwards.
        setRootTag(root);
        // listeners
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Runs last so that the first scheduled bind sees every field above already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them, because 0x40 alone is enough: every mask
        // tested in executeBindings (0x5f, 0x51, 0x52, 0x54, 0x58, 0x60, 0x40) contains that bit.
        // The next pass therefore re-reads every value and re-attaches the click listeners.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one left by a setter or observer since the last executeBindings,
        // means a pass is still owed. A value of 0 means the views already match.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 9 goes to setHandler and 2 goes to setAdapter. Any other id
     * returns false and changes nothing. A value of the wrong type for a known id fails at the
     * cast with ClassCastException, while null is accepted for both.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.mapchooser.handler.MapChooserHandler) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.mapchooser.ChooseAreaAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag is set under the lock, so the pass that sees 0x10 also
     * reads the new handler. Bit 0x10 lies in all four handler masks, so each LiveData is re-read
     * from the new handler and its observer moved over. The adapter bit 0x20 is left alone.
     */
    public void setHandler(@Nullable com.garderix.planner.screens.mapchooser.handler.MapChooserHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Follows the same order as setHandler but sets bit 0x20, which only the 0x60 mask tests. A
     * new adapter therefore reaches mboundView6 without re-reading any handler LiveData.
     */
    public void setAdapter(@Nullable com.garderix.planner.screens.mapchooser.ChooseAreaAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 is warningData, 1 isChooseOnTheMapMode, 2 allAreasCount and 3
     * chosenAreasCount. An unknown slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerWarningData((androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData>) object, fieldId);
            case 1 :
                return onChangeHandlerIsChooseOnTheMapMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHandlerAllAreasCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeHandlerChosenAreasCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id a LiveData change arrives with, marks bit 0x1. Only the alert block
     * (mask 0x51) reruns, and returning true lets the base class schedule the rebind.
     */
    private boolean onChangeHandlerWarningData(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> HandlerWarningData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the mask 0x52 block, which recomputes both buttons' backgrounds and text
     * colors together.
     */
    private boolean onChangeHandlerIsChooseOnTheMapMode(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsChooseOnTheMapMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns only the mask 0x54 block, refreshing mboundView2's text from allAreasCount.
     */
    private boolean onChangeHandlerAllAreasCount(androidx.lifecycle.LiveData<java.lang.Integer> HandlerAllAreasCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns only the mask 0x58 block, refreshing mboundView3's text from
     * chosenAreasCount.
     */
    private boolean onChangeHandlerChosenAreasCount(androidx.lifecycle.LiveData<java.lang.Integer> HandlerChosenAreasCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first computes every needed value into locals, then writes those
     * values to the views, each guarded by the same mask that selected its computation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside one lock means a bit set by another thread after
            // this point survives for the next pass instead of being lost. The rest of the method
            // uses only this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer handlerChosenAreasCountGetValue = null;
        java.lang.Integer handlerAllAreasCountGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> handlerWarningData = null;
        int handlerIsChooseOnTheMapModeMboundView5AndroidColorColorWebSecondaryMboundView5AndroidColorWhite = 0;
        android.graphics.drawable.Drawable handlerIsChooseOnTheMapModeMboundView5AndroidDrawableDualButtonRightUnselectedMboundView5AndroidDrawableDualButtonRightSelected = null;
        androidx.lifecycle.LiveData<java.lang.Integer> handlerAllAreasCount = null;
        java.lang.String handlerChosenAreasCountToString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> handlerChosenAreasCount = null;
        // Both fields are read once into locals, so the whole pass works against a single handler
        // and a single adapter.
        com.garderix.planner.screens.mapchooser.ChooseAreaAdapter adapter = mAdapter;
        boolean handlerIsChooseOnTheMapModeAndroidxDatabindingViewDataBindingSafeUnboxHandlerIsChooseOnTheMapModeGetValue = false;
        com.garderix.planner.screens.mapchooser.handler.MapChooserHandler handler = mHandler;
        com.garderix.planner.entities.eventbus.AlertData handlerWarningDataGetValue = null;
        int handlerIsChooseOnTheMapModeMboundView4AndroidColorWhiteMboundView4AndroidColorColorWebSecondary = 0;
        android.graphics.drawable.Drawable handlerIsChooseOnTheMapModeMboundView4AndroidDrawableDualButtonLeftSelectedMboundView4AndroidDrawableDualButtonLeftUnselected = null;
        java.lang.String handlerAllAreasCountToString = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsChooseOnTheMapMode = null;
        java.lang.Boolean handlerIsChooseOnTheMapModeGetValue = null;

        // 0x5f covers bits 0x1 to 0x10 plus 0x40, which are all the handler-derived values.
        // Example: after setAdapter alone, the flags are 0x20, and 0x20 & 0x5f is 0. This block is
        // skipped and only the 0x60 branch runs.
        if ((dirtyFlags & 0x5fL) != 0) {


            // Mask 0x51 means a full invalidate, a new handler or a warningData change.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (handler != null) {
                        // read handler.warningData
                        handlerWarningData = handler.getWarningData();
                    }
                    // Called even when the handler or its LiveData is null. Registering null drops
                    // the observer left on a previous LiveData, so a replaced handler's changes
                    // stop marking this binding dirty.
                    updateLiveDataRegistration(0, handlerWarningData);


                    // With no handler or no LiveData the value stays null, and Alert.setData
                    // receives null.
                    if (handlerWarningData != null) {
                        // read handler.warningData.getValue()
                        handlerWarningDataGetValue = handlerWarningData.getValue();
                    }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (handler != null) {
                        // read handler.isChooseOnTheMapMode
                        handlerIsChooseOnTheMapMode = handler.isChooseOnTheMapMode();
                    }
                    // Slot 1 must match case 1 in onFieldChange so that a change to this LiveData
                    // sets bit 0x2.
                    updateLiveDataRegistration(1, handlerIsChooseOnTheMapMode);


                    // A missing handler, missing LiveData or null value all unbox to false below,
                    // which selects list mode. In that case mboundView4 gets
                    // dual_button_left_unselected with color_web_secondary text, and mboundView5
                    // gets dual_button_right_selected with white text. A value of true swaps both
                    // pairs.
                    if (handlerIsChooseOnTheMapMode != null) {
                        // read handler.isChooseOnTheMapMode.getValue()
                        handlerIsChooseOnTheMapModeGetValue = handlerIsChooseOnTheMapMode.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
                    handlerIsChooseOnTheMapModeAndroidxDatabindingViewDataBindingSafeUnboxHandlerIsChooseOnTheMapModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsChooseOnTheMapModeGetValue);
                if((dirtyFlags & 0x52L) != 0) {
                    if(handlerIsChooseOnTheMapModeAndroidxDatabindingViewDataBindingSafeUnboxHandlerIsChooseOnTheMapModeGetValue) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80L;
                        }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue()) ? @color/color_web_secondary : @color/white
                    handlerIsChooseOnTheMapModeMboundView5AndroidColorColorWebSecondaryMboundView5AndroidColorWhite = ((handlerIsChooseOnTheMapModeAndroidxDatabindingViewDataBindingSafeUnboxHandlerIsChooseOnTheMapModeGetValue) ? (getColorFromResource(mboundView5, R.color.color_web_secondary)) : (getColorFromResource(mboundView5, R.color.white)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue()) ? @color/white : @color/color_web_secondary
                    handlerIsChooseOnTheMapModeMboundView4AndroidColorWhiteMboundView4AndroidColorColorWebSecondary = ((handlerIsChooseOnTheMapModeAndroidxDatabindingViewDataBindingSafeUnboxHandlerIsChooseOnTheMapModeGetValue) ? (getColorFromResource(mboundView4, R.color.white)) : (getColorFromResource(mboundView4, R.color.color_web_secondary)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue()) ? @drawable/dual_button_left_selected : @drawable/dual_button_left_unselected
                    handlerIsChooseOnTheMapModeMboundView4AndroidDrawableDualButtonLeftSelectedMboundView4AndroidDrawableDualButtonLeftUnselected = ((handlerIsChooseOnTheMapModeAndroidxDatabindingViewDataBindingSafeUnboxHandlerIsChooseOnTheMapModeGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.dual_button_left_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.dual_button_left_unselected)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue()) ? @drawable/dual_button_right_unselected : @drawable/dual_button_right_selected
                    handlerIsChooseOnTheMapModeMboundView5AndroidDrawableDualButtonRightUnselectedMboundView5AndroidDrawableDualButtonRightSelected = ((handlerIsChooseOnTheMapModeAndroidxDatabindingViewDataBindingSafeUnboxHandlerIsChooseOnTheMapModeGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.dual_button_right_unselected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.dual_button_right_selected)));
            }
            // Mask 0x54 means a full invalidate, a new handler or an allAreasCount change.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (handler != null) {
                        // read handler.allAreasCount
                        handlerAllAreasCount = handler.getAllAreasCount();
                    }
                    // Slot 2 pairs with case 2 in onFieldChange.
                    updateLiveDataRegistration(2, handlerAllAreasCount);


                    if (handlerAllAreasCount != null) {
                        // read handler.allAreasCount.getValue()
                        handlerAllAreasCountGetValue = handlerAllAreasCount.getValue();
                    }


                    // A null count leaves the string null instead of calling toString on null, so
                    // the label is given null text. A value of 12 becomes "12".
                    if (handlerAllAreasCountGetValue != null) {
                        // read (handler.allAreasCount.getValue()).toString()
                        handlerAllAreasCountToString = (handlerAllAreasCountGetValue).toString();
                    }
            }
            // Mask 0x58 means a full invalidate, a new handler or a chosenAreasCount change.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (handler != null) {
                        // read handler.chosenAreasCount
                        handlerChosenAreasCount = handler.getChosenAreasCount();
                    }
                    // Slot 3 pairs with case 3 in onFieldChange.
                    updateLiveDataRegistration(3, handlerChosenAreasCount);


                    if (handlerChosenAreasCount != null) {
                        // read handler.chosenAreasCount.getValue()
                        handlerChosenAreasCountGetValue = handlerChosenAreasCount.getValue();
                    }


                    // Uses the same null guard as the total count. For example, 3 chosen areas
                    // become "3" for mboundView3.
                    if (handlerChosenAreasCountGetValue != null) {
                        // read (handler.chosenAreasCount.getValue()).toString()
                        handlerChosenAreasCountToString = (handlerChosenAreasCountGetValue).toString();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x51L) != 0) {

            // Receives the warning value computed above, which is null whenever the handler or its
            // LiveData is missing.
            com.garderix.planner.customui.other.Alert.setData(this.mboundView1, handlerWarningDataGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, handlerAllAreasCountToString);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, handlerChosenAreasCountToString);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // Both buttons are updated in one block from the same unboxed mode value, so each
            // state gives one selected and one unselected button.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, handlerIsChooseOnTheMapModeMboundView4AndroidDrawableDualButtonLeftSelectedMboundView4AndroidDrawableDualButtonLeftUnselected);
            this.mboundView4.setTextColor(handlerIsChooseOnTheMapModeMboundView4AndroidColorWhiteMboundView4AndroidColorColorWebSecondary);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, handlerIsChooseOnTheMapModeMboundView5AndroidDrawableDualButtonRightUnselectedMboundView5AndroidDrawableDualButtonRightSelected);
            this.mboundView5.setTextColor(handlerIsChooseOnTheMapModeMboundView5AndroidColorColorWebSecondaryMboundView5AndroidColorWhite);
        }
        // Only invalidateAll sets 0x40 in this class, and the setters never do. The listeners are
        // therefore attached on a full invalidate and otherwise left in place.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Mask 0x60 means a full invalidate or setAdapter. Handler changes never reach this
            // line.
            this.mboundView6.setAdapter(adapter);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes a click by the source id each listener received in the constructor. mHandler is
        // read at click time, so a click after setHandler uses the new handler, and a click while
        // it is null does nothing.
        switch(sourceId) {
            case 1: {
                // handler
                com.garderix.planner.screens.mapchooser.handler.MapChooserHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Reached through id 1, the listener on mboundView4.
                    handler.onChooseOnTheMapModeClick();
                }
                break;
            }
            case 2: {
                // handler
                com.garderix.planner.screens.mapchooser.handler.MapChooserHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Reached through id 2, the listener on mboundView5.
                    handler.onChooseFromTheListModeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.warningData
        flag 1 (0x2L): handler.isChooseOnTheMapMode
        flag 2 (0x4L): handler.allAreasCount
        flag 3 (0x8L): handler.chosenAreasCount
        flag 4 (0x10L): handler
        flag 5 (0x20L): adapter
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(handler.isChooseOnTheMapMode.getValue())
    flag mapping end*/
}
