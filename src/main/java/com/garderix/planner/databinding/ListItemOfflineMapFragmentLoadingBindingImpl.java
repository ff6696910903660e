/*
 * Binds the loading offline-map row: the name TextView shows the item's getTitle() and the
 * pbMapFragmentLoading TextView shows getProgress(). The info TextView and the ImageView are only
 * looked up by id and receive no values here. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings snapshots and clears the bits and rewrites both texts when
 * bit 0x1 or the full-refresh bit 0x2 is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class ListItemOfflineMapFragmentLoadingBindingImpl extends ListItemOfflineMapFragmentLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Here the info TextView has no binding expression, so it joins the image among the
        // id-only views in slots 3 and 4, after root 0 and the two bound texts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_map_fragment_info, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public ListItemOfflineMapFragmentLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemOfflineMapFragmentLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields out of order: ivMore from 4, pbMapFragmentLoading from 1, info from
        // 3 and name from 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        // Only the root and the two bound texts lose their tags; the id-only info text and image
        // are found by id.
        this.pbMapFragmentLoading.setTag(null);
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
            setItem((com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem.Loading) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem.Loading Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 also passes the 0x3 mask, so each new item rewrites both the progress and the
            // name text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a progress change inside the same item shows only
        // after setItem is called again.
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
        com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem.Loading Item = mItem;
        java.lang.String itemGetProgress = null;
        java.lang.String itemGetTitle = null;

        // A null item leaves both the progress and name texts null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read item != null ? item.getTitle() : null
            itemGetTitle = ((Item) != (null)) ? (Item).getTitle() : null;
            // read item != null ? item.getProgress() : null
            itemGetProgress = ((Item) != (null)) ? (Item).getProgress() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pbMapFragmentLoading, itemGetProgress);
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
