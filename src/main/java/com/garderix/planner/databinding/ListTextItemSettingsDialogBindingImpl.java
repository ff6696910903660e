/*
 * Shows one MultiSelectionText as a radio button and reports taps on the whole row. setItem sets
 * dirty bit 0x1 and invalidateAll sets 0x2, and executeBindings copies and clears them under a
 * lock. When either bit is set, it copies the item's checked state and text onto mboundView1, and
 * when 0x2 is set it installs the row click listener. A tap on mboundView0 reaches
 * _internalCallbackOnClick, which invokes the current item's handler with the item.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListTextItemSettingsDialogBindingImpl extends ListTextItemSettingsDialogBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView1;
    // listeners
    @Nullable
    private final com.garderix.planner.generated.callback.OnClickListener mCallback166;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListTextItemSettingsDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two views, the root at index 0 and the radio button at index 1,
        // which the private constructor casts into its fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListTextItemSettingsDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback166 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough for a full pass, since 0x2 & 0x3 is non-zero, so both
                // the listener and the item values are applied.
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
        // 12: id of the bound item variable
        if (12 == variableId) {
            // Only variable id 12 is accepted; any other id returns false.
            setItem((com.garderix.planner.entities.MultiSelectionText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garderix.planner.entities.MultiSelectionText Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 refreshes the checked state and text without reinstalling the click
            // listener.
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
            // Clearing the flags under the lock lets a setItem during the pass schedule another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.garderix.planner.entities.MultiSelectionText Item = mItem;
        java.lang.String itemText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemIsChecked = false;
        boolean itemIsChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the button unchecked with null text.
                if (Item != null) {
                    // read Item.isChecked
                    itemIsChecked = Item.isChecked();
                    // read Item.text
                    itemText = Item.getText();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(Item.isChecked)
                androidxDatabindingViewDataBindingSafeUnboxItemIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(itemIsChecked);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener sits on the row root, so a tap anywhere on the row reaches the item's
            // handler.
            this.mboundView0.setOnClickListener(mCallback166);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The checked state is set before the text on the same radio button.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxItemIsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Item
        com.garderix.planner.entities.MultiSelectionText Item = mItem;
        // Item != null
        boolean ItemJavaLangObjectNull = false;

        // The item is read when the tap happens, so the handler always belongs to the item bound
        // at that moment.
        ItemJavaLangObjectNull = (Item) != (null);
        if (ItemJavaLangObjectNull) {

            kotlin.jvm.functions.Function1<com.garderix.planner.entities.MultiSelectionText, kotlin.Unit> onClickListener = Item.getOnClickListener();

            if (onClickListener != null) {
                // The handler's result is ignored. A missing handler or a null item makes the tap
                // do nothing.
                kotlin.Unit androidxDatabindingViewDataBindingSafeUnboxonClickListenerItem = onClickListener.invoke(Item);
            }
        }
    }
}
// flag mapping
//   flag 0 (0x1L): Item
//   flag 1 (0x2L): null
// end
