/*
 * Renders one log row: the message and time of the bound SimplifiedLogMessage go into two text
 * views, and its log type chooses the row's background color. setItem and invalidateAll set bits
 * in mDirtyFlags under the object lock and request a rebind. executeBindings takes and clears
 * those bits, then reads the item and writes the views. Bit 0x1 marks a new item and 0x2 a full
 * rebind, so the mask 0x3 covers both.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class ListItemLogBindingImpl extends ListItemLogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found only by id; all three views come from
        // tagged slots.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout logLayout;
    @NonNull
    private final android.widget.TextView messageView;
    @NonNull
    private final android.widget.TextView timeView;

    public ListItemLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the row layout, 1 the message and 2 the time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.logLayout = (android.widget.LinearLayout) bindings[0];
        this.logLayout.setTag(null);
        this.messageView = (android.widget.TextView) bindings[1];
        this.messageView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[2];
        this.timeView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    /**
     * Setting 0x2 alone is enough, because every view update checks the mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 12 is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.SimplifiedLogMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before the bit is set, so the scheduled pass reads it. A null item clears
     * both texts and gives the debug background.
     */
    public void setItem(@Nullable com.garderix.planner.entities.SimplifiedLogMessage Item) {
        this.mItem = Item;
        synchronized(this) {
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
        int logLayoutBackgroundColor = 0;
        com.garderix.planner.entities.SimplifiedLogMessage item = mItem;
        boolean itemTypeErrorBooleanViewError = false;
        java.lang.String itemMessage = null;
        java.lang.String itemTime = null;
        com.garderix.core.common.entities.log.LogMessage.LogType itemType = null;
        boolean itemTypeInfoBooleanViewInfo = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves message, time and type null, and a null type fails both the
                // ERROR and the INFO test.
                if (item != null) {
                    // read item.message
                    itemMessage = item.getMessage();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.type
                    itemType = item.getType();
                }


                // read item.type == LogType.ERROR
                itemTypeErrorBooleanViewError = (itemType) == (com.garderix.core.common.entities.log.LogMessage.LogType.ERROR);
                // read item.type == LogType.INFO
                itemTypeInfoBooleanViewInfo = (itemType) == (com.garderix.core.common.entities.log.LogMessage.LogType.INFO);
            // ERROR sets 0x20 and any other type sets 0x10; these bits change only the local copy
            // of the flags.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeErrorBooleanViewError) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // INFO sets 0x8 and anything else sets 0x4. For example, an INFO message fails the
            // error test and passes the info test, so the row gets logs_back_info. A null type
            // gets logs_back_debug.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeInfoBooleanViewInfo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // error, then info, otherwise debug background
                logLayoutBackgroundColor = itemTypeErrorBooleanViewError ? getColorFromResource(logLayout, R.color.logs_back_error) : (itemTypeInfoBooleanViewInfo ? getColorFromResource(logLayout, R.color.logs_back_info) : getColorFromResource(logLayout, R.color.logs_back_debug));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The color int is wrapped as a ColorDrawable, because a view background takes a
            // Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.logLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(logLayoutBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, itemMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, itemTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
