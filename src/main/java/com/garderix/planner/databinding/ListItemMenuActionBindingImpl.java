/*
 * Fills the menu action row's view fields from the inflated layout and, on the first bind, sets
 * the info icon's image to ic_info. No variables are bound here, so the only view update depends
 * on bit 0x1, which the code sets only in invalidateAll.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class ListItemMenuActionBindingImpl extends ListItemMenuActionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six views are found by id and land in slots 2 to 7. Slots 0 and 1, the constraint layout
        // and the info icon, come from layout tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading, 2);
        sViewsWithIds.put(R.id.text_part, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.image_part, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.notification_badge, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public ListItemMenuActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in total: the id table covers slots 2 to 7 and tags cover slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemMenuActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its superclass field in declaration order; for example, slot 6
        // becomes image and slot 1 becomes info.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.garderix.planner.customui.buttons.UnstrokedImage) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Only the two tagged views have their tags cleared here; views found by id keep whatever
        // tag they had.
        this.info.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x1, the one bit executeBindings checks, so each call reassigns the info icon.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A new binding starts with all bits set, and the constructor's invalidateAll leaves 0x1,
        // so the icon is assigned on the first pass. It is assigned again only after another
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

            this.info.setSrc(R.drawable.ic_info);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
