/*
 * Copies an AssetNoteListItem's user name, time added and text into the row's three text views.
 * setItem stores the item, sets dirty bit 0x1 and schedules a rebind, and invalidateAll sets 0x2.
 * executeBindings later takes and clears the flags under the lock and then reads mItem. The bits
 * decide only whether a pass is pending; the pass binds all three text views whenever an item is
 * present. The menu container is looked up into a slot, but nothing is bound to it.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds one note row: author, time and text.
 */
public class ListItemAssetNoteBindingImpl extends ListItemAssetNoteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The menu view has no binding tag, so mapBindings finds it by this id and puts it in slot
        // 4.
        sViewsWithIds.put(R.id.note_item_menu, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemAssetNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0, the user name, time and text views in 1 to 3, and the menu
        // container in 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemAssetNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag through which mapBindings found this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores the binding on the root so bind() can recover it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and leads to the same pass that setItem
                // triggers.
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
        // BR.item is the only id handled. Other ids return false, and a value that is not an
        // AssetNoteListItem fails the cast.
        if (BR.item == variableId) {
            setItem((com.garderix.planner.customui.assetnotes.AssetNoteListItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.customui.assetnotes.AssetNoteListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: after construction the flags are 0x2. setItem makes them 0x3, and
            // hasPendingBindings returns true until the pass clears them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so this always reports that nothing
        // needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together keeps a concurrent setItem's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.customui.assetnotes.AssetNoteListItem item = mItem;
        // A null item leaves all three text views as they were.
        if (item != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item.getUserName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item.getTimeAdded());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, item.getText());
        }
    }
}
