/*
 * Renders one flight row from a FlightListItem and wires a click listener onto the inner
 * RelativeLayout. Each setter marks its own bit in mDirtyFlags (0x1 for the item, 0x2 for the
 * listener), and invalidateAll sets 0x4. executeBindings reads and clears the bits, then checks
 * two masks. Mask 0x5 decides whether to redo the item-based work: background, date, mission name
 * and drone icon. Mask 0x6 decides whether to reattach the listener. So setting only the listener
 * leaves texts and drawables untouched, while invalidateAll matches both masks and redoes
 * everything.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemFlightBindingImpl extends ListItemFlightBinding {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;

    public ListItemFlightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five bound views: the root at index 0, the clickable inner layout at 1, the
        // two texts at 2 and 3, and the icon at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemFlightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4, so the first pass binds both variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both masks (0x4 & 0x5 and 0x4 & 0x6 are both nonzero), so assigning
                // it cannot lose pending item or listener work.
                mDirtyFlags = 0x4L;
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
        // Id 12 routes to setItem and id 14 to setOnClickListener. Any other id returns false
        // without touching state.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.FlightListItem) variable);
        }
        else if (14 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.FlightListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only the item bit is raised. Since 0x1 & 0x6 is zero, the next pass skips the
            // listener block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // With only this bit set, 0x2 & 0x5 is zero. The row's texts and drawables are left
            // alone, and only the listener is reassigned.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed field by field. A changed FlightListItem shows only after a
        // new setItem call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a concurrent setter survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.entities.FlightListItem item = mItem;
        // Both variables are read once, so a pass works from one consistent pair even if a setter
        // runs meanwhile.
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String itemMissionName = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView1ContextRDrawableMissionBackSelectedMboundView1ContextRDrawableMissionBack = null;
        boolean itemIsSelected = false;
        boolean itemIsFlying = false;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView4ContextRDrawableIcDroneGreyMboundView4ContextRDrawableIcDroneAccent = null;
        java.lang.String itemDate = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item keeps the defaults. Both texts are cleared, the background is
                // mission_back and the icon is ic_drone_grey.
                if (item != null) {
                    // read item.missionName
                    itemMissionName = item.getMissionName();
                    // read item.date
                    itemDate = item.getDate();
                    // read item.selected
                    itemIsSelected = item.isSelected();
                    // read item.flying
                    itemIsFlying = item.isFlying();
                }
            if((dirtyFlags & 0x5L) != 0) {
                // Selection picks mission_back_selected over mission_back for the inner layout's
                // background. The drawable is loaded through AppCompatResources with that layout's
                // context.
                if(itemIsSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                // Flying picks ic_drone_accent, otherwise ic_drone_grey. The drawable is loaded
                // with the icon view's context.
                if(itemIsFlying) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read AppCompatResources.getDrawable(mboundView1.getContext(), itemIsSelected ? @drawable/mission_back_selected : @drawable/mission_back)
                androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView1ContextRDrawableMissionBackSelectedMboundView1ContextRDrawableMissionBack = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), itemIsSelected ? com.garderix.planner.R.drawable.mission_back_selected : com.garderix.planner.R.drawable.mission_back);


                // read itemIsFlying ? @drawable/ic_drone_accent : @drawable/ic_drone_grey
                androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView4ContextRDrawableIcDroneGreyMboundView4ContextRDrawableIcDroneAccent = itemIsFlying ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), com.garderix.planner.R.drawable.ic_drone_accent) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), com.garderix.planner.R.drawable.ic_drone_grey);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener is passed straight through, removing any listener set earlier.
            this.mboundView1.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Each item pass sets a freshly loaded background, even when the selected flag has not
            // changed.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView1ContextRDrawableMissionBackSelectedMboundView1ContextRDrawableMissionBack);
            // The date goes to the view at index 2 and the mission name to index 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemMissionName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView4ContextRDrawableIcDroneGreyMboundView4ContextRDrawableIcDroneAccent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
