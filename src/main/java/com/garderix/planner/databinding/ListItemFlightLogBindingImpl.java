/*
 * Binds a FlightLogListItem to a row of three views. The item's name goes into the text view, and
 * the inner layout gets a selected or unselected background. A click on that inner layout calls
 * the item's click function. Setters record changes as bits in mDirtyFlags and request a rebind;
 * executeBindings later reads and clears those bits under the object's lock and updates only the
 * views those bits cover. Bit 0x1 marks a new item and 0x2, set by invalidateAll, marks a full
 * refresh that also attaches the click listener, so the constructor's invalidateAll call makes the
 * first pass apply everything.
 */
package com.garderix.planner.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * Implementing the generated callback Listener lets mCallback341 route clicks back into
 * _internalCallbackOnClick with source id 1.
 */
public class ListItemFlightLogBindingImpl extends ListItemFlightLogBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings finds all three views through
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback341;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemFlightLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: index 0 is the root layout, 1 the inner layout and
        // 2 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemFlightLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate each view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback341 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets the text and background and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough for a full refresh: it passes both the 0x3 mask for text and
                // background and the 0x2 mask for the click listener, so plain assignment loses
                // nothing.
                mDirtyFlags = 0x2L;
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
        // 12 is the same property id that setItem reports through notifyPropertyChanged; any other
        // id is left unhandled.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.FlightLogListItem) variable);
        }
        else {
            // A false result tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null item is accepted; the next pass then sets null text and the unselected background.
     */
    public void setItem(@Nullable com.garderix.planner.entities.FlightLogListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 so a full refresh queued earlier is not downgraded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // marks new work for a later pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.entities.FlightLogListItem item = mItem;
        java.lang.String itemName = null;
        Drawable androidxAppCompatResourcesGetDrawableMboundView1AndroidDrawableMissionBack = null;

        // The 0x3 mask covers a new item (0x1) or a full refresh (0x2). A null item leaves
        // itemName null and itemSelected false, which picks mission_back.
        if ((dirtyFlags & 0x3L) != 0) {

                boolean itemSelected = false;

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.selected
                    itemSelected = item.isSelected();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.selected ? @drawable/mission_back_selected : @drawable/mission_back
                androidxAppCompatResourcesGetDrawableMboundView1AndroidDrawableMissionBack = itemSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.mission_back_selected) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.mission_back);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Background and text are applied together because both derive from the same item
            // read.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidxAppCompatResourcesGetDrawableMboundView1AndroidDrawableMissionBack);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
        // mCallback341 never changes, so it is attached only on a full refresh; setItem alone
        // leaves the existing listener in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback341);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.entities.FlightLogListItem item = mItem;
        // Item != null
        boolean Item_ = false;



        // mItem is read at click time, not bind time, so a click uses the latest item even before
        // a pending rebind runs; a null item or a null click function makes the click do nothing.
        Item_ = item != null;
        if (Item_) {



            // item.onClickListener
            kotlin.jvm.functions.Function1<com.garderix.planner.entities.FlightLogListItem, kotlin.Unit> itemOnClickListener = item.getOnClickListener();
            // itemOnClickListener != null
            boolean itemOnClickListenerJavaLangObjectNull = false;



            itemOnClickListenerJavaLangObjectNull = (itemOnClickListener) != (null);
            if (itemOnClickListenerJavaLangObjectNull) {




                // The function receives the row's own item, so the handler can tell which entry
                // was tapped.
                itemOnClickListener.invoke(item);
            }
        }
    }
}
