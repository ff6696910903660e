/*
 * Binds an app-type entry to a card row: a FrameLayout root, a MaterialCardView in slot 1 and a
 * TextView in slot 2 showing item.getName(). setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings copies and clears these bits
 * under the lock before writing the views. Clicks on the card go through mCallback80 to
 * _internalCallbackOnClick, which reads mItem at click time and passes that item to its own
 * onClickListener function.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.generated.callback.OnClickListener;

public class ListItemAppTypeBindingImpl extends ListItemAppTypeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback80;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemAppTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged slots, with no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemAppTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback80 = new OnClickListener(this, 1);
        // Starting flags of 0x2 make the first pass both attach the card's listener and set the
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // setItem adds 0x1, giving 0x3 when both happen before a pass.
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
        // Only id 12 is accepted. Other ids return false, and a value of the wrong type fails the
        // cast.
        if (12 == variableId) {
            setItem((com.garderix.planner.screens.apptype.AppTypeListItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.screens.apptype.AppTypeListItem Item) {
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
        synchronized(this) {
            // Copy and clear happen in one lock, so a setItem during this pass sets a new bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.apptype.AppTypeListItem item = mItem;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves itemName null, and that null is passed to setText.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        // The listener sits on the card, not the root. It is attached only on a full refresh,
        // since the handler reads mItem when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback80);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item.getOnClickListener() != null
        boolean itemGetOnClickListenerJavaLangObjectNull = false;
        // item
        com.garderix.planner.screens.apptype.AppTypeListItem item = mItem;
        // item.getOnClickListener()
        kotlin.jvm.functions.Function1<com.garderix.planner.screens.apptype.AppTypeListItem, kotlin.Unit> itemGetOnClickListener = null;
        // item.getOnClickListener().invoke(com.garderix.planner.screens.apptype.AppTypeListItem)
        kotlin.Unit itemGetOnClickListenerInvokeItem = null;

        // Nothing happens if the item or its onClickListener is null. The item passed is the one
        // bound at click time, and the Unit result is dropped.
        if (item != null) {

            itemGetOnClickListener = item.getOnClickListener();

            itemGetOnClickListenerJavaLangObjectNull = (itemGetOnClickListener) != (null);
            if (itemGetOnClickListenerJavaLangObjectNull) {

                itemGetOnClickListenerInvokeItem = itemGetOnClickListener.invoke(item);
            }
        }
    }
}
