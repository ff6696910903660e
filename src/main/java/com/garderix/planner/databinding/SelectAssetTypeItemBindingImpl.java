/*
 * Keeps one row in step with a SelectAssetTypeItem. setItem stores the item, sets bit 0x1 and
 * requests a rebind. executeBindings later copies the item's image, title and selected state into
 * the views. Bit 0x2, set by invalidateAll, also attaches the click listener to the row root.
 * Clicks come back through callback id 1 and run the item's handler, which is read at click time.
 * The dirty flags are read and written only under the instance lock.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds one asset type row: image, title and selection; a click goes to the item.
 */
public class SelectAssetTypeItemBindingImpl extends SelectAssetTypeItemBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids map to slots here, so the views reach their slots 0 to 3 through their binding
        // tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SelectAssetTypeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root layout, the image, the title, and the radio button handed
        // to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SelectAssetTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that each view carried for slot mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is folded into a full rebind,
                // which rebinds the item anyway.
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
        // Only BR.item is accepted. Any other id returns false.
        if (BR.item == variableId) {
            setItem((com.garderix.planner.entities.SelectAssetTypeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.SelectAssetTypeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit, so the listener is still attached on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock means a setItem that runs during this pass sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.entities.SelectAssetTypeItem item = mItem;
        // The listener is set only on a full rebind. A setItem alone (0x1) skips this step, which
        // is harmless because mCallback1 never changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // The item views are written whenever item is non-null, whichever bit is set. A null item
        // leaves the previous image, title and check state on screen.
        if (item != null) {
            this.mboundView1.setImageBitmap(item.getImage());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item.getTitle());
            this.radioButton.setChecked(item.isSelected());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.garderix.planner.entities.SelectAssetTypeItem item = mItem;
                // mItem is read at click time, so a click after setItem(null) does nothing.
                if ((item != null)) {
                    item.getOnItemClicked().invoke();
                }
                break;
            }
        }
    }
}
