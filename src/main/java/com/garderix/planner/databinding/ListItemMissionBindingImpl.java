/*
 * Binds one mission row: a MissionListItem supplies the name shown in the text view and picks the
 * selected or normal background of the inner layout, while a View.OnClickListener supplied from
 * outside is attached to that same layout. Each setter stores its value, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits and touches only the
 * views whose bits were set. The constructor runs invalidateAll last, so the first pass binds
 * everything.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class ListItemMissionBindingImpl extends ListItemMissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Starts with every bit set, so hasPendingBindings reports true while the object is being
     * built; the constructor's invalidateAll then narrows it to 0x4, the bit that opens every
     * branch of executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListItemMissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the three bound views of the inflated hierarchy into an array
        // indexed 0 to 2, and the private constructor casts each slot into its view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemMissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's tag is cleared, and setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing them in. 0x4 alone matches every mask in
            // executeBindings (0x4 & 0x5 and 0x4 & 0x6 are both nonzero), so the name, the
            // background and the listener are all rebound.
            mDirtyFlags = 0x4L;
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
        // Only ids 12 (item) and 14 (onClickListener) are accepted. Any other id leaves the binding
        // unchanged and returns false.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.MissionListItem) variable);
        } else if (14 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.MissionListItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 opens only the item branches. 0x1 & 0x5 is nonzero but 0x1 & 0x6 is zero, so
            // a new item leaves the click listener as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            // Bit 0x2 matches only the 0x6 mask, so a new listener is attached without reloading
            // the background drawable or the name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen under one lock. A setter that marks a bit while the
        // views are being updated keeps that bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.garderix.planner.entities.MissionListItem Item = mItem;
        java.lang.String ItemName = null;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableMboundView1AndroidDrawableMissionBackSelectedMboundView1AndroidDrawableMissionBack = null;
        boolean ItemIsSelected = false;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        if ((dirtyFlags & 0x5L) != 0) {




                // With a null item the name stays null and isSelected stays false, so the row gets
                // no name and the normal mission_back background.
                if (Item != null) {
                    // read item.name
                    ItemName = Item.getName();
                    // read item.isSelected
                    ItemIsSelected = Item.isSelected();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(ItemIsSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), item.isSelected ? R.drawable.mission_back_selected : R.drawable.mission_back)
                androidxAppCompatContentResResourcesGetDrawableMboundView1AndroidDrawableMissionBackSelectedMboundView1AndroidDrawableMissionBack = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), ItemIsSelected ? R.drawable.mission_back_selected : R.drawable.mission_back);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidxAppCompatContentResResourcesGetDrawableMboundView1AndroidDrawableMissionBackSelectedMboundView1AndroidDrawableMissionBack);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ItemName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The listener is passed to the view as it is; a null listener replaces whichever
            // listener was set before.
            this.mboundView1.setOnClickListener(onClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
