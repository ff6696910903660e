/*
 * Binds a HistoryListItem to the history row. The item's date goes to one text view and its
 * progress to the "text" view through the app's BindingAdapters, and a click on the card calls the
 * item's onContinueClick function. setItem sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings snapshots and clears the bits under the lock, then updates only the covered
 * views, attaching the card's click listener only on a full refresh.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing the callback Listener lets mCallback237 forward card clicks to
 * _internalCallbackOnClick.
 */
public class ListItemHistoryBindingImpl extends ListItemHistoryBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id-only views here, so all four views are found through binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback237;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are: 0 the root layout, 1 the card, 2 the progress text and 3 the date
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the superclass as the public text field; the other views stay private to
        // this class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        mCallback237 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Queues a full first pass so the date, progress and click listener are all applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 satisfies both the 0x3 data mask and the 0x2 listener mask.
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
        // Any id other than 12 is rejected with false.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.HistoryListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garderix.planner.entities.HistoryListItem Item) {
        // A null item is allowed; the next pass then sends a null date and 0 progress to the
        // adapters.
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending full-refresh bit.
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
        // Snapshotting and clearing under the lock keeps flags set by concurrent setters for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.entities.HistoryListItem item = mItem;
        // These defaults are what the adapters receive when the item is null.
        double itemProgress = 0;
        java.util.Date itemDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.progress
                    itemProgress = item.getProgress();
                    // read item.date
                    itemDate = item.getDate();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener object never changes, so it is attached only on a full refresh.
            this.mboundView1.setOnClickListener(mCallback237);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // How the date and percentage are formatted is decided by those app adapters, not
            // here.
            com.garderix.planner.utils.BindingAdapters.setDate(this.mboundView3, itemDate);
            com.garderix.planner.utils.BindingAdapters.setProgressInPercents(this.text, itemProgress);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.entities.HistoryListItem item = mItem;
        // Item != null
        boolean Item_ = false;



        // The item is read at click time; a null item or null onContinueClick makes the tap a
        // no-op.
        Item_ = item != null;
        if (Item_) {



            // item.onContinueClick
            kotlin.jvm.functions.Function1<com.garderix.planner.entities.HistoryListItem, kotlin.Unit> itemOnContinueClick = item.getOnContinueClick();
            // itemOnContinueClick != null
            boolean itemOnContinueClickJavaLangObjectNull = false;



            itemOnContinueClickJavaLangObjectNull = (itemOnContinueClick) != (null);
            if (itemOnContinueClickJavaLangObjectNull) {




                // Passes the row's item so the handler knows which history entry to continue.
                itemOnContinueClick.invoke(item);
            }
        }
    }
}
