/*
 * Binds the failed offline-map row: the name and info TextViews show the item's getTitle() and
 * getInfo(), while the two ImageViews are only looked up by id and receive no values. setItem
 * stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings snapshots and clears
 * the bits and rewrites both texts when bit 0x1 or the full-refresh bit 0x2 is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class ListItemOfflineMapFragmentLoadFailedBindingImpl extends ListItemOfflineMapFragmentLoadFailedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views take the slots after the bound ones: 3 and 4, after root 0 and texts 1 and
        // 2, giving the five slots mapped below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_loading_completed, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public ListItemOfflineMapFragmentLoadFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemOfflineMapFragmentLoadFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: the images come from 3 and 4, info from 2 and name
        // from 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        // The images are left alone since they are found by id, not by tag.
        this.tvMapFragmentInfo.setTag(null);
        this.tvMapFragmentName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask in executeBindings (0x2 & 0x3 = 2), so both texts
                // are rewritten.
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
        // 12: item
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem.Failed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem.Failed Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 also passes the 0x3 mask, so a new item always rewrites both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so edits inside the item need another setItem call to
        // show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step lets a setItem during this pass
            // schedule a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem.Failed Item = mItem;
        java.lang.String itemGetInfo = null;
        java.lang.String itemGetTitle = null;

        // A null item leaves both texts null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read item != null ? item.getTitle() : null
            itemGetTitle = ((Item) != (null)) ? (Item).getTitle() : null;
            // read item != null ? item.getInfo() : null
            itemGetInfo = ((Item) != (null)) ? (Item).getInfo() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMapFragmentInfo, itemGetInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMapFragmentName, itemGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
