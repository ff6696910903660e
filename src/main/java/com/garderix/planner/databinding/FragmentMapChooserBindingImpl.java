/*
 * Binds the map-chooser fragment layout to a MapChooserHandler and a ChooseAreaAdapter. Four
 * LiveData values from the handler drive a warning alert, two area-count texts and the selected
 * look of a two-button map/list mode switch. Clicks on those two buttons call back into the
 * handler. Setters and LiveData observers only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the object lock, re-reads just the
 * affected values and writes just the affected views. The constructor must locate every view,
 * create the click listeners and then call invalidateAll so the first pass sets everything.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentMapChooserBindingImpl extends FragmentMapChooserBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the array filled by mapBindings. Slots 7 to 11 hold
        // views reached only by id and handed to the superclass constructor, while slots 0 to 6
        // are the expression-bound views kept in this class's own fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 7);
        sViewsWithIds.put(R.id.bottom_panel, 8);
        sViewsWithIds.put(R.id.listMapButton, 9);
        sViewsWithIds.put(R.id.rv_layout, 10);
        sViewsWithIds.put(R.id.multi_area_dialog_state, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.garderix.planner.customui.other.Alert warningAlert;
    @NonNull
    private final android.widget.TextView allAreasCountText;
    @NonNull
    private final android.widget.TextView chosenAreasCountText;
    @NonNull
    private final android.widget.TextView mapModeButton;
    @NonNull
    private final android.widget.TextView listModeButton;
    @NonNull
    private final com.garderix.planner.customui.other.NotAnimatedRecyclerView areasRecycler;
    /**
     * Created once in the constructor with source ids 1 and 2, which _internalCallbackOnClick uses
     * to choose the handler method; they are attached to the buttons only in a pass that has bit
     * 0x40 set.
     */
    @Nullable
    private final android.view.View.OnClickListener mMapModeClickListener;
    @Nullable
    private final android.view.View.OnClickListener mListModeClickListener;

    /**
     * Pending-update bits: 0x1 warning data, 0x2 map-mode flag, 0x4 all-areas count and 0x8
     * chosen-areas count (each a LiveData value change), 0x10 new handler, 0x20 new adapter, 0x40
     * full refresh. The constructor's invalidateAll replaces the starting value with exactly 0x40.
     */
    private long mDirtyFlags = -1L;

    public FragmentMapChooserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 12 slots, indices 0 through 11, which covers the highest slot
        // listed in sViewsWithIds as well as the tagged views at 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMapChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding registers, the handler's four
        // LiveData values numbered 0 to 3 in onFieldChange. The superclass's plain View argument
        // receives null here, so code reading that superclass field must allow for null.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.garderix.planner.customui.multiareadialog.MultiAreaDialog) bindings[11]
            , (android.view.View) null
            , (android.widget.RelativeLayout) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each setTag(null) clears the tag by which mapBindings matched the view into the bindings
        // array, once the view is held in a field.
        this.rootLayout.setTag(null);
        this.warningAlert = (com.garderix.planner.customui.other.Alert) bindings[1];
        this.warningAlert.setTag(null);
        this.allAreasCountText = (android.widget.TextView) bindings[2];
        this.allAreasCountText.setTag(null);
        this.chosenAreasCountText = (android.widget.TextView) bindings[3];
        this.chosenAreasCountText.setTag(null);
        this.mapModeButton = (android.widget.TextView) bindings[4];
        this.mapModeButton.setTag(null);
        this.listModeButton = (android.widget.TextView) bindings[5];
        this.listModeButton.setTag(null);
        this.areasRecycler = (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[6];
        this.areasRecycler.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mMapModeClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mListModeClickListener = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Must come last: it marks everything dirty, so the first executeBindings fills all views
        // and attaches the listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 is part of every mask tested in
                // executeBindings (0x5f, 0x51, 0x52, 0x54, 0x58, 0x40, 0x60), so this single bit
                // already refreshes every view, rebinds the adapter and reattaches the click
                // listeners.
                mDirtyFlags = 0x40L;
        }
        // Schedules an executeBindings pass instead of updating the views immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction, because invalidateAll
            // leaves 0x40 in place.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 and 2 are the binding variable ids for the handler and the adapter. A wrong object
        // type makes the cast throw ClassCastException. An unknown id changes nothing and returns
        // false.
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

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.mapchooser.handler.MapChooserHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 is in the masks of all four handler-backed groups, so the next pass
            // re-reads every LiveData from the new handler and moves the observers to it. With a
            // null handler the observers are removed, both count texts are set to null, the alert
            // gets null and the list button is shown as selected.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding object that variable 9 changed; this is separate from
        // the view update requested next.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.garderix.planner.screens.mapchooser.ChooseAreaAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x20 is tested only through the 0x60 mask, so a new adapter just resets the
            // recycler's adapter and leaves the other views alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // warning data, 1 map-mode flag, 2 all-areas count, 3 chosen-areas count. Returning true
        // tells the base class that a rebind is needed; any other slot returns false.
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
    private boolean onChangeHandlerWarningData(androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> HandlerWarningData, int fieldId) {
        // Field id 0 means the whole observed object changed, which is how a LiveData value update
        // arrives; only in that case is bit 0x1 set.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsChooseOnTheMapMode(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsChooseOnTheMapMode, int fieldId) {
        // Same rule as the warning data, setting bit 0x2 for the map-mode flag.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerAllAreasCount(androidx.lifecycle.LiveData<java.lang.Integer> HandlerAllAreasCount, int fieldId) {
        // Same rule, setting bit 0x4 for the all-areas count.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerChosenAreasCount(androidx.lifecycle.LiveData<java.lang.Integer> HandlerChosenAreasCount, int fieldId) {
        // Same rule, setting bit 0x8 for the chosen-areas count.
        if (fieldId == 0) {
            synchronized (this) {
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
            // Reading and clearing the bits together under the lock means a change that arrives
            // while this pass runs sets fresh bits and triggers another pass, so the change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler and adapter are read once into locals, so the whole pass works with one pair
        // of objects even if a setter replaces a field meanwhile.
        com.garderix.planner.screens.mapchooser.handler.MapChooserHandler handler = mHandler;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.eventbus.AlertData> handlerWarningData = null;
        com.garderix.planner.screens.mapchooser.ChooseAreaAdapter adapter = mAdapter;
        com.garderix.planner.entities.eventbus.AlertData handlerWarningDataGetValue = null;
        java.lang.String handlerAllAreasCountString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> handlerAllAreasCount = null;
        androidx.lifecycle.LiveData<java.lang.Integer> handlerChosenAreasCount = null;
        java.lang.String handlerChosenAreasCountString = null;
        android.graphics.drawable.Drawable mapModeButtonAndroidDrawableDualButtonLeftSelectedMapModeButtonAndroidDrawableDualButtonLeftUnselected = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsChooseOnTheMapMode = null;
        java.lang.Boolean handlerIsChooseOnTheMapModeGetValue = null;
        int handlerIsChooseOnTheMapModeViewColorColorWebSecondaryHandlerIsChooseOnTheMapModeViewColorWhite = 0;
        boolean handlerIsChooseOnTheMapModeSafeUnbox = false;
        android.graphics.drawable.Drawable listModeButtonAndroidDrawableDualButtonRightUnselectedListModeButtonAndroidDrawableDualButtonRightSelected = null;
        int listModeButtonAndroidColorWhiteListModeButtonAndroidColorColorWebSecondary = 0;

        // 0x5f is every bit except 0x20, so the value-reading phase is skipped entirely when only
        // the adapter changed.
        if ((dirtyFlags & 0x5fL) != 0) {


            // 0x51 covers a warning-data change, a replaced handler or a full refresh.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (handler != null) {
                        // read Handler.warningData
                        handlerWarningData = handler.getWarningData();
                    }
                    // Observes this LiveData in slot 0 in place of whatever slot 0 watched before.
                    // With null, the old observer is dropped, so a replaced or cleared handler no
                    // longer drives the alert.
                    updateLiveDataRegistration(0, handlerWarningData);


                    // The current value may be null before anything is posted; that null is passed
                    // on to Alert.setData unchanged.
                    if (handlerWarningData != null) {
                        // read Handler.warningData.getValue()
                        handlerWarningDataGetValue = handlerWarningData.getValue();
                    }
            }
            // Example: with the flag true, the map button gets the left-selected background and
            // white text, and the list button gets the right-unselected background and
            // color_web_secondary text. With false or null, the two looks swap.
            if ((dirtyFlags & 0x52L) != 0) {
                    if (handler != null) {
                        // read Handler.isChooseOnTheMapMode
                        handlerIsChooseOnTheMapMode = handler.isChooseOnTheMapMode();
                    }
                    // Slot 1 observer; later changes of the flag arrive through
                    // onChangeHandlerIsChooseOnTheMapMode and set bit 0x2.
                    updateLiveDataRegistration(1, handlerIsChooseOnTheMapMode);


                    if (handlerIsChooseOnTheMapMode != null) {
                        // read Handler.isChooseOnTheMapMode.getValue()
                        handlerIsChooseOnTheMapModeGetValue = handlerIsChooseOnTheMapMode.getValue();
                    }


                    // read Handler.isChooseOnTheMapMode.getValue(), null counts as false
                    handlerIsChooseOnTheMapModeSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsChooseOnTheMapModeGetValue);
                if((dirtyFlags & 0x52L) != 0) {
                    if(handlerIsChooseOnTheMapModeSafeUnbox) {
                            dirtyFlags |= 0x5500L;
                    }
                    else {
                            dirtyFlags |= 0x2a80L;
                    }
                }


                    // read Handler.isChooseOnTheMapMode.getValue() ? @color/color_web_secondary : @color/white
                    listModeButtonAndroidColorWhiteListModeButtonAndroidColorColorWebSecondary = ((handlerIsChooseOnTheMapModeSafeUnbox) ? (getColorFromResource(listModeButton, R.color.color_web_secondary)) : (getColorFromResource(listModeButton, R.color.white)));
                    // read Handler.isChooseOnTheMapMode.getValue() ? @color/white : @color/color_web_secondary
                    handlerIsChooseOnTheMapModeViewColorColorWebSecondaryHandlerIsChooseOnTheMapModeViewColorWhite = ((handlerIsChooseOnTheMapModeSafeUnbox) ? (getColorFromResource(mapModeButton, R.color.white)) : (getColorFromResource(mapModeButton, R.color.color_web_secondary)));
                    // read Handler.isChooseOnTheMapMode.getValue() ? @drawable/dual_button_left_selected : @drawable/dual_button_left_unselected
                    mapModeButtonAndroidDrawableDualButtonLeftSelectedMapModeButtonAndroidDrawableDualButtonLeftUnselected = ((handlerIsChooseOnTheMapModeSafeUnbox) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mapModeButton.getContext(), R.drawable.dual_button_left_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mapModeButton.getContext(), R.drawable.dual_button_left_unselected)));
                    // read Handler.isChooseOnTheMapMode.getValue() ? @drawable/dual_button_right_unselected : @drawable/dual_button_right_selected
                    listModeButtonAndroidDrawableDualButtonRightUnselectedListModeButtonAndroidDrawableDualButtonRightSelected = ((handlerIsChooseOnTheMapModeSafeUnbox) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(listModeButton.getContext(), R.drawable.dual_button_right_unselected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(listModeButton.getContext(), R.drawable.dual_button_right_selected)));
            }
            // A null handler, LiveData or value leaves the text null. Otherwise the Integer is
            // shown through toString, so a value of 12 becomes "12".
            if ((dirtyFlags & 0x54L) != 0) {

                    if (handler != null) {
                        // read Handler.allAreasCount
                        handlerAllAreasCount = handler.getAllAreasCount();
                    }
                    updateLiveDataRegistration(2, handlerAllAreasCount);


                    if (handlerAllAreasCount != null) {
                        // read Handler.allAreasCount.getValue()
                        java.lang.Integer handlerAllAreasCountGetValue = handlerAllAreasCount.getValue();


                        if (handlerAllAreasCountGetValue != null) {
                            // read Handler.allAreasCount.getValue().toString()
                            handlerAllAreasCountString = handlerAllAreasCountGetValue.toString();
                        }
                    }
            }
            // Works the same way as the all-areas group, but for the chosen-areas count, using
            // slot 3 and bit 0x8.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (handler != null) {
                        // read Handler.chosenAreasCount
                        handlerChosenAreasCount = handler.getChosenAreasCount();
                    }
                    updateLiveDataRegistration(3, handlerChosenAreasCount);


                    if (handlerChosenAreasCount != null) {
                        // read Handler.chosenAreasCount.getValue()
                        java.lang.Integer handlerChosenAreasCountGetValue = handlerChosenAreasCount.getValue();


                        if (handlerChosenAreasCountGetValue != null) {
                            // read Handler.chosenAreasCount.getValue().toString()
                            handlerChosenAreasCountString = handlerChosenAreasCountGetValue.toString();
                        }
                    }
            }
        }


        // The apply phase writes a view only when one of its source bits is set, so an unrelated
        // change never resets other views.
        if ((dirtyFlags & 0x51L) != 0) {

            com.garderix.planner.customui.other.Alert.setData(this.warningAlert, handlerWarningDataGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.allAreasCountText, handlerAllAreasCountString);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chosenAreasCountText, handlerChosenAreasCountString);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // Both buttons are restyled together from the one flag, so after a pass exactly one of
            // them has the selected background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mapModeButton, mapModeButtonAndroidDrawableDualButtonLeftSelectedMapModeButtonAndroidDrawableDualButtonLeftUnselected);
            this.mapModeButton.setTextColor(handlerIsChooseOnTheMapModeViewColorColorWebSecondaryHandlerIsChooseOnTheMapModeViewColorWhite);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.listModeButton, listModeButtonAndroidDrawableDualButtonRightUnselectedListModeButtonAndroidDrawableDualButtonRightSelected);
            this.listModeButton.setTextColor(listModeButtonAndroidColorWhiteListModeButtonAndroidColorColorWebSecondary);
        }
        // Only a full refresh attaches the listeners. They dispatch by source id and read mHandler
        // at click time, so replacing the handler needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mapModeButton.setOnClickListener(mMapModeClickListener);
            this.listModeButton.setOnClickListener(mListModeClickListener);
        }
        // Runs for a new adapter or a full refresh, and passes a null adapter straight to the
        // recycler.
        if ((dirtyFlags & 0x60L) != 0) {

            this.areasRecycler.setAdapter(adapter);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 1 from the map-mode button
        // and 2 from the list-mode button. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Handler
                com.garderix.planner.screens.mapchooser.handler.MapChooserHandler handler = mHandler;
                // Handler != null
                boolean handlerJavaLangObjectNull = false;



                // A click while no handler is set is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onChooseOnTheMapModeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Handler
                com.garderix.planner.screens.mapchooser.handler.MapChooserHandler handler = mHandler;
                // Handler != null
                boolean handlerJavaLangObjectNull = false;



                // As with the map button, a click with no handler set is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onChooseFromTheListModeClick();
                }
                break;
            }
        }
    }

}
