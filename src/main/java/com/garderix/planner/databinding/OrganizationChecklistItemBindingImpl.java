/*
 * Shows the text of an OrganizationChecklistItem in the row and binds nothing else. setItem stores
 * the item, sets dirty bit 0x1 and schedules a rebind, and invalidateAll sets 0x2. executeBindings
 * clears the flags and writes the item's text. The checkbox is looked up by id into slot 1, but no
 * value is bound to it, so its checked state is not touched by this class.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds one checklist row: its text; the dialog sets the checkbox.
 */
public class OrganizationChecklistItemBindingImpl extends OrganizationChecklistItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The checkbox has no binding tag, so mapBindings locates it by this id for slot 1.
        sViewsWithIds.put(R.id.checkbox, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.buttons.CheckboxButton mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrganizationChecklistItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in 0, the checkbox in 1 and the text view in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OrganizationChecklistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag that mapBindings used for this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.buttons.CheckboxButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Keeps the binding on the root view so bind() can retrieve it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 records a full invalidation. Its pass is the same as the one setItem
                // requests.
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
        // Accepts only BR.item. Any other id returns false, and a value of another type fails the
        // cast.
        if (BR.item == variableId) {
            setItem((com.garderix.planner.entities.OrganizationChecklistItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.OrganizationChecklistItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: after construction the flags are 0x2. This makes them 0x3 until the next
            // pass zeroes them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the local field count passed to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so bits set during the pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.entities.OrganizationChecklistItem item = mItem;
        // A null item is not skipped. The text view is given null, which shows no text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item != null ? item.getText() : null);
    }
}
