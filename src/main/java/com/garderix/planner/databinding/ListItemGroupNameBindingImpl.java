/*
 * Concrete binding for the group-name list item. It shows an item's title and description, hides
 * the description when the item is expanded, and forwards clicks on the root to the item's own
 * callback. The constructor maps four views and creates one click callback. setItem marks the item
 * bit and requests a rebind. executeBindings reads the item once per pass and updates the text and
 * visibility, attaching the click callback only on the initial pass.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class ListItemGroupNameBindingImpl extends ListItemGroupNameBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title container is slot 3; slots 0 to 2 are the root RelativeLayout and the two
        // TextViews.
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback27;

    public ListItemGroupNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 4 slots, one per view mapped below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemGroupNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial bit; it makes the first pass attach the click callback and
                // fill the text and visibility.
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
        // 12 is item and 14 is onClickListener. Other IDs return false.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.GroupListItem) variable);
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
    public void setItem(@Nullable com.garderix.planner.entities.GroupListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; notifyPropertyChanged(12) uses the same id
            // setVariable maps to the item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // Only stores the listener: no dirty bit is set, and executeBindings never reads
        // mOnClickListener, because clicks go through the item's own callback instead.
        this.mOnClickListener = OnClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.entities.GroupListItem item = mItem;
        int itemIsExpandedViewGONEViewVISIBLE = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;
        boolean itemIsExpanded = false;

        // 0x5 is the item bit 0x1 plus the initial bit 0x4; the listener bit 0x2 alone skips this
        // block.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the defaults stay: null title and description are passed to
                // setText, and isExpanded false leaves the description VISIBLE.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.isExpanded
                    itemIsExpanded = item.isExpanded();
                }
            // Bits 0x10 (expanded) and 0x8 (collapsed) are ORed into the local copy only;
            // mDirtyFlags is not changed.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsExpanded) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.isExpanded ? View.GONE : View.VISIBLE
                itemIsExpandedViewGONEViewVISIBLE = ((itemIsExpanded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only on the initial pass. A later setItem sets just 0x1, and 0x1 & 0x4 == 0, so the
        // same callback stays attached without being set again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback27);
        }
        // After setItem, dirty is 0x1 and 0x1 & 0x5 != 0, so both texts and the description
        // visibility are refreshed together from the values read above.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDescription);
            this.mboundView2.setVisibility(itemIsExpandedViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garderix.planner.entities.GroupListItem item = mItem;
        // item.onClickListener != null
        boolean itemOnClickListenerJavaLangObjectNull = false;
        // item.onClickListener
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.GroupListItem, kotlin.Unit> itemOnClickListener = null;

        // mItem is read at click time, so after setItem a click invokes the new item's function; a
        // null item, or an item with no onClickListener, makes the click do nothing. sourceId is
        // not checked because only one callback exists.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnClickListener = item.getOnClickListener();

            itemOnClickListenerJavaLangObjectNull = (itemOnClickListener) != (null);
            if (itemOnClickListenerJavaLangObjectNull) {




                // The clicked item is passed to its own function, so the receiver knows which row
                // was tapped without holding any position.
                itemOnClickListener.invoke(item);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so there is never a field change to
        // handle.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): item.isExpanded ? View.GONE : View.VISIBLE
        flag 4 (0x10L): item.isExpanded ? View.GONE : View.VISIBLE
    flag mapping end*/
}
