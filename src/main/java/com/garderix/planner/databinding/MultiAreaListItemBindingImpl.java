/*
 * Concrete binding for an area list row: it holds the row's four views, stores an AreaListItem,
 * and copies the item's image, title and description into the views. Changes are tracked as bits
 * in mDirtyFlags, read and written under the instance lock. setItem sets 0x1, invalidateAll sets
 * 0x2, and executeBindings takes and clears the flags, then updates only what the bits call for.
 * Clicks on the row go through one shared listener to _internalCallbackOnClick, which runs the
 * item's own click function when there is one.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MultiAreaListItemBindingImpl extends MultiAreaListItemBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null: the layout has no included layouts and no id-only views beyond the four
     * bound by index.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public MultiAreaListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 bound views into an array indexed 0 to 3; the
        // private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MultiAreaListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; the same is done for each bound
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding from the view finds
        // this instance.
        setRootTag(root);
        // listeners
        mCallback = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones initial flags with 0x2, so the first pass both attaches the
        // click listener and reads the item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x2 alone already satisfies the
                // 0x3 checks, so an earlier 0x1 need not be kept.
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
        // 12 is the same variable id setItem reports through notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.AreaListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garderix.planner.entities.AreaListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change at once, but the views only change on the next
        // executeBindings pass scheduled by requestRebind.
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
            // Taking and clearing the flags under the lock means a setItem arriving during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        android.graphics.Bitmap itemImage = null;
        java.lang.String itemDescription = null;
        com.garderix.planner.entities.AreaListItem item = mItem;

        // Mask 0x3 covers both an item change and a full invalidate. With a null item all three
        // values stay null, and the views are set with nulls.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        // Only the 0x2 bit attaches the listener. Example: flags 0x1 after setItem gives 0x1 & 0x2
        // = 0, so this is skipped, while 0x1 & 0x3 = 1 still rebinds the values.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The bitmap goes through ChooseAreaAdapter.bitmap, and the two texts through
            // TextViewBindingAdapter.setText.
            com.garderix.planner.screens.mapchooser.ChooseAreaAdapter.bitmap(this.mboundView1, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDescription);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.garderix.planner.entities.AreaListItem item = mItem;


        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getOnClickListener()
        kotlin.jvm.functions.Function0<kotlin.Unit> item_getOnClickListener = null;
        // item.getOnClickListener().invoke()
        kotlin.Unit item_getOnClickListenerInvoke = null;
        // item.getOnClickListener() != null
        boolean item_getOnClickListenerInvokeJavaLangObjectNull = false;



        // mItem is read at click time, so the function of whatever item is bound now runs. If the
        // item or its function is null, the click does nothing; the returned Unit is kept in a
        // local and not used.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item_getOnClickListener = item.getOnClickListener();

            item_getOnClickListenerInvokeJavaLangObjectNull = (item_getOnClickListener) != (null);
            if (item_getOnClickListenerInvokeJavaLangObjectNull) {


                item_getOnClickListenerInvoke = item_getOnClickListener.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
