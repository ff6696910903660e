/*
 * Binds one lens entry to a row made of a LinearLayout root (slot 0), a RadioButton (slot 1) and a
 * TextView (slot 2). The radio button's checked state follows item.isSelected() and the text
 * follows item.getName(). setItem stores the item, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings later takes and clears those bits under the object lock
 * and pushes values to the views. A click on the root row goes through mCallback6 to
 * _internalCallbackOnClick, which reads mItem at click time and hands the item's id to its
 * onLensChosen function.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.generated.callback.OnClickListener;

public class LensItemViewBindingImpl extends LensItemViewBinding implements OnClickListener.Listener {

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
    private final android.widget.RadioButton mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LensItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots with no included layouts and no id-only views, so every bound view
        // is looked up in slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LensItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once each view has been captured into its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Replaces the all-ones starting value with 0x2, so the first pass both attaches the click
        // listener and fills the views, because the 0x3 mask covers 0x2 too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means full refresh; setItem ORs in 0x1, so invalidateAll followed by setItem
                // leaves 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted. A value of another type makes the cast throw
        // ClassCastException, and any other id returns false so the caller knows it was not
        // applied.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.LensItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.LensItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on id 12 hear of the change before the rebind is scheduled.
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
            // Copying and clearing inside one lock means a setItem arriving during this pass sets
            // a fresh bit and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsSelected = false;
        com.garderix.planner.entities.LensItem item = mItem;
        java.lang.String itemName = null;

        // With a null item the defaults stay, so the radio button is unchecked and the text is set
        // from null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                    // read item.name
                    itemName = item.getName();
                }
        }
        // Only a full refresh attaches the listener. Changing the item needs no reattach, because
        // the click handler reads mItem when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, itemIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.garderix.planner.entities.LensItem item = mItem;
        // item.getOnLensChosen() != null
        boolean itemGetOnLensChosenJavaLangObjectNull = false;
        // item.getOnLensChosen()
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> itemGetOnLensChosen = null;
        // item.getId()
        java.lang.String itemId = null;
        // item.getOnLensChosen().invoke(java.lang.String)
        kotlin.Unit itemGetOnLensChosenInvokeItemId = null;

        // Nothing happens if the item or its onLensChosen is null. The id is read only when the
        // function is present, and its Unit result is not used.
        if (item != null) {

            itemGetOnLensChosen = item.getOnLensChosen();

            itemGetOnLensChosenJavaLangObjectNull = (itemGetOnLensChosen) != (null);
            if (itemGetOnLensChosenJavaLangObjectNull) {

                itemId = item.getId();
                itemGetOnLensChosenInvokeItemId = itemGetOnLensChosen.invoke(itemId);
            }
        }
    }
}
