/*
 * Shows one resume option as a card holding a radio button, checked from item.isSelected, and a
 * text view filled from item.text. Only the item is bindable: setItem marks bit 0x1 and requests a
 * rebind, and executeBindings updates the button and the text whenever 0x1 or 0x2 is set. Taps on
 * the card go through one callback object. At tap time it reads the current item and invokes that
 * item's onClickListener function with it.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemResumeOptionBindingImpl extends ListItemResumeOptionBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * The bits are 0x1 for item and 0x2 for full invalidation. The starting value of -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemResumeOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots, indexes 0 to 3, for the root, the card, the radio button and
        // the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemResumeOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 matches both the 0x3 mask and the 0x2 mask, so a full pass rebinds the item
            // views and attaches the card callback.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 12 (item) is accepted. Any other id returns false.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.ResumeOptionListItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.ResumeOptionListItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // 0x1 & 0x2 is zero, so a new item updates only the radio button and the text, and the
            // card callback stays in place.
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
        synchronized (this) {
            // Reading and clearing the flags under one lock keeps any bit that a concurrent
            // setItem marks for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.garderix.planner.entities.ResumeOptionListItem Item = mItem;
        boolean ItemIsSelected = false;
        java.lang.String ItemText = null;

        if ((dirtyFlags & 0x3L) != 0) {




                // A null item leaves the radio button unchecked and passes null as the text.
                if (Item != null) {
                    // read item.isSelected
                    ItemIsSelected = Item.isSelected();
                    // read item.text
                    ItemText = Item.getText();
                }
        }
        // Only full invalidation attaches the callback. It does not need refreshing for each item,
        // because the item is read at tap time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, ItemIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ItemText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickListener != null
        boolean onClickListener = false;
        // onClickListener
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.ResumeOptionListItem, kotlin.Unit> onClickListener___Item_onClickListener = null;
        // item
        com.garderix.planner.entities.ResumeOptionListItem Item = mItem;
        // item != null
        boolean ItemNotNull = false;
        // item.onClickListener
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.ResumeOptionListItem, kotlin.Unit> ItemOnClickListener = null;



        // mItem is read at tap time. If the item or its function is null, the tap does nothing;
        // sourceId and the tapped view are ignored.
        ItemNotNull = Item != null? true : false;
        if(ItemNotNull) {

            ItemOnClickListener = Item.getOnClickListener();
            // onClickListener
            onClickListener___Item_onClickListener = ItemOnClickListener;
            // onClickListener != null
            onClickListener = (onClickListener___Item_onClickListener) != (null);


            if(onClickListener) {


                onClickListener___Item_onClickListener.invoke(Item);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
