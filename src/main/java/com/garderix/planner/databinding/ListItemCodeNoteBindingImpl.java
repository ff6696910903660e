/*
 * Keeps a LinearLayout root and a TextView in sync with a CodeNoteListItem. setItem and
 * invalidateAll record pending work as bits in mDirtyFlags and ask for a rebind. executeBindings
 * then takes and clears those bits under the object's lock. If bit 0x1 (item changed) or 0x2 (full
 * refresh) is set, it reads the item's selected flag, code and two colour strings and pushes them
 * to the views. A null item leaves every read at its default, so the text is cleared and no
 * selection overlay is drawn.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemCodeNoteBindingImpl extends ListItemCodeNoteBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ListItemCodeNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 bound views. With no includes and no id map, the array holds the
        // root at index 0 and the TextView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemCodeNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The last step replaces the all-ones starting flags with 0x2, so the first
        // executeBindings pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 alone still matches the 0x3 mask in
                // executeBindings, so overwriting a pending 0x1 loses no work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views are behind mItem.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the only variable id this layout accepts. Any other id returns false and leaves
        // the binding unchanged.
        if (12 == variableId) {
            setItem((com.garderix.planner.customui.assetnotes.CodeNoteListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.customui.assetnotes.CodeNoteListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed. requestRebind then schedules executeBindings
            // instead of binding at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields inside a CodeNoteListItem are not observed, so changing one does not trigger a
        // rebind; callers must call setItem again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setItem that runs mid-pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once, so all four values come from the same item even if setItem runs
        // concurrently.
        com.garderix.planner.customui.assetnotes.CodeNoteListItem item = mItem;
        boolean itemIsSelected = false;
        java.lang.String itemCode = null;
        java.lang.String itemColorText = null;
        java.lang.String itemColorBackground = null;
        android.graphics.drawable.Drawable itemSelectedForeground = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.selected
                    itemIsSelected = item.isSelected();
                    // read item.code
                    itemCode = item.getCode();
                    // read item.colorText
                    itemColorText = item.getColorText();
                    // read item.colorBackground
                    itemColorBackground = item.getColorBackground();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The selected flag only decides, below, whether the rounded_back_selected
                // drawable is loaded or the foreground is null.
                if(itemIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.selected ? @drawable/rounded_back_selected : null
                itemSelectedForeground = itemIsSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), com.garderix.planner.R.drawable.rounded_back_selected) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // View.setForeground exists only from API 23. On older builds the selection overlay is
            // skipped, while the tint and text are still applied.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 23) {
                this.mboundView0.setForeground(itemSelectedForeground);
            }
            // Both colour strings go through the project's BindingAdapters. With a null item, both
            // are passed as null.
            com.garderix.planner.utils.BindingAdapters.setBackgroundTint(this.mboundView0, itemColorBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemCode);
            com.garderix.planner.utils.BindingAdapters.setTextColorBinding(this.mboundView1, itemColorText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
