/*
 * Binds one flight row. The bound item's date, recording type, drone name and formatted flight
 * length go into four text views, and its selected flag goes into a checkbox. One click listener
 * on the row held in back forwards taps to the item's own click function. setItem and
 * invalidateAll set bits in mDirtyFlags under the object lock and call requestRebind;
 * executeBindings then takes and clears those bits before it touches any view. Bit 0x1 marks a new
 * item and 0x4 a full rebind, so the texts refresh on either bit but the click listener is
 * attached only on a full rebind.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements the click Listener so that the single mCallback object can call back into
 * _internalCallbackOnClick on this binding.
 */
public class ListItemLoadFlightBindingImpl extends ListItemLoadFlightBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables are null: there are no included layouts and no views reached only by id,
     * so every bound view comes from a tagged slot of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView dateView;
    @NonNull
    private final android.widget.TextView droneNameView;
    @NonNull
    private final android.widget.TextView flightLengthView;
    @NonNull
    private final android.widget.TextView recordingTypeView;
    @NonNull
    private final android.widget.CheckBox selectedView;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    /**
     * Collects the tagged views of root into an array of six slots and hands it to the private
     * constructor.
     */
    public ListItemLoadFlightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the row passed to the superclass; slots 1 to 5 are date, recording type, drone
     * name, flight length and checkbox. These indexes must match the tags in the layout.
     */
    private ListItemLoadFlightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Once a view is held in a field, its lookup tag has served its purpose, so each tag is
        // cleared.
        this.back.setTag(null);
        this.dateView = (android.widget.TextView) bindings[1];
        this.dateView.setTag(null);
        this.droneNameView = (android.widget.TextView) bindings[3];
        this.droneNameView.setTag(null);
        this.flightLengthView = (android.widget.TextView) bindings[4];
        this.flightLengthView.setTag(null);
        this.recordingTypeView = (android.widget.TextView) bindings[2];
        this.recordingTypeView.setTag(null);
        this.selectedView = (android.widget.CheckBox) bindings[5];
        this.selectedView.setTag(null);
        // Ties this binding to root so that it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    /**
     * Sets only 0x4. This bit satisfies both the 0x5 mask for the texts and the 0x4 test for the
     * listener, so one call refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is waiting for executeBindings, including the all-ones
     * value a new object starts with.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 12 to setItem and id 14 to setOnClickListener; any other id returns false
     * and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.LoadFlightListItem) variable);
        }
        else if (14 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before bit 0x1 is set, so the pass that requestRebind schedules reads the
     * new item. Null is allowed and blanks the row.
     */
    public void setItem(@Nullable com.garderix.planner.entities.LoadFlightListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 12 has changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after setItem on an already bound row the flags are 0x1. Since 0x1 & 0x5 is
     * nonzero, all five views refresh; since 0x1 & 0x4 is zero, the click listener is not set
     * again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside one lock means a concurrent setItem sets a fresh
        // bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFlightLengthResourcesGetStringFlightLengthItemFlightLengthJavaLangObject = null;
        boolean itemSelected = false;
        com.garderix.planner.entities.LoadFlightListItem item = mItem;
        java.lang.String itemDate = null;
        java.lang.String itemDroneNameResourcesGetStringWithDotPrefixItemDroneName = null;
        java.lang.String itemRecordingType = null;
        double itemFlightLength = 0.0;
        java.lang.String itemDroneName = null;

        // Both formatted strings are built whenever the item bit or the full-rebind bit is set,
        // even for a null item. In that case the flight length is formatted from 0.0 and the drone
        // name argument is null.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the date and recording type stay null and selected stays false,
                // so the checkbox is cleared.
                if (item != null) {
                    // read item.date
                    itemDate = item.getDate();
                    // read item.flightLength
                    itemFlightLength = item.getFlightLength();
                    // read item.selected
                    itemSelected = item.isSelected();
                    // read item.recordingType
                    itemRecordingType = item.getRecordingType();
                    // read item.droneName
                    itemDroneName = item.getDroneName();
                }


                // read String.format(flightLengthView.getResources().getString(R.string.flight_length), item.flightLength)
                itemFlightLengthResourcesGetStringFlightLengthItemFlightLengthJavaLangObject = java.lang.String.format(flightLengthView.getResources().getString(R.string.flight_length), itemFlightLength);
                // read String.format(droneNameView.getResources().getString(R.string.with_dot_prefix), item.droneName)
                itemDroneNameResourcesGetStringWithDotPrefixItemDroneName = java.lang.String.format(droneNameView.getResources().getString(R.string.with_dot_prefix), itemDroneName);
        }
        // Only a full rebind attaches the listener. It does not depend on the item, because the
        // item is read at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.back.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, itemDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.droneNameView, itemDroneNameResourcesGetStringWithDotPrefixItemDroneName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flightLengthView, itemFlightLengthResourcesGetStringFlightLengthItemFlightLengthJavaLangObject);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordingTypeView, itemRecordingType);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectedView, itemSelected);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garderix.planner.entities.LoadFlightListItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.onClickListener.invoke(item)
        kotlin.Unit itemOnClickListenerInvokeItem = null;
        // item.onClickListener
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.LoadFlightListItem, kotlin.Unit> itemOnClickListener = null;



        // The item is copied into a local at click time, so a tap acts on whichever item is bound
        // at that moment. With no item, or with an item that has no click function, the tap does
        // nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            itemOnClickListener = item.getOnClickListener();

            // The function receives the item itself, and its Unit result is not used.
            if (itemOnClickListener != null) {
                // read item.onClickListener.invoke(item)
                itemOnClickListenerInvokeItem = itemOnClickListener.invoke(item);
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
