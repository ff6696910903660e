/*
 * Fills a plan catalog row from a GroupListItem. The item id picks the image, the title and
 * description fill two text views, one text view's visibility follows whether access is not
 * Granted, and the trailing icon is a chevron when availability is AVAILABLE or a red close icon
 * otherwise. Clicks on the inner layout go through a single callback object; at click time it
 * reads the current item and invokes the item's own onClickListener function with it. Setters mark
 * bits in mDirtyFlags and request a rebind, executeBindings consumes those bits, and the
 * constructor's invalidateAll attaches the callback.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class ListItemPlanBindingImpl extends ListItemPlanBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * The bits follow the flag mapping at the end of the class: 0x1 is item, 0x2 is
     * onClickListener and 0x4 is full invalidation. The starting value of -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public ListItemPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots, indexes 0 to 6, one for each bound view that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListItemPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit that reaches the listener branch. The callback is therefore
            // attached on the first pass and after any later invalidateAll, never after setItem
            // alone.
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
        // Only ids 12 (item) and 14 (onClickListener) are accepted. Any other id returns false and
        // changes nothing.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.GroupListItem) variable);
        } else if (14 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.GroupListItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // 0x1 matches the 0x5 mask, so a new item refreshes the image, both texts, the
            // visibility and the icon, but not the click wiring.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // This only stores the listener. No dirty bit is set, no rebind is requested and
        // executeBindings never reads mOnClickListener, so the views do not change. Clicks are
        // handled through mCallback4 and the item's own function.
        this.mOnClickListener = OnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps any bit that a concurrent setter
        // marks for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.garderix.planner.entities.GroupListItem Item = mItem;
        java.lang.String ItemId = null;
        java.lang.String ItemTitle = null;
        java.lang.String ItemDescription = null;
        boolean ItemAccessResultInstanceOfGranted = false;
        boolean ItemAccessResultNotGranted = false;
        com.garderix.core.common.entities.PaidFeatureAccessResult ItemAccessResult = null;
        com.garderix.planner.entities.GroupListItem.Availability ItemAvailability = null;
        boolean ItemAvailabilityAVAILABLE = false;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableMboundView6AndroidDrawableIcChevronRightMboundView6AndroidDrawableIcCloseRed = null;

        // Example with a null item: the access result is null, so the instanceof test is false and
        // ItemAccessResultNotGranted becomes true. Availability is null rather than AVAILABLE, so
        // ic_close_red is chosen as the icon.
        if ((dirtyFlags & 0x5L) != 0) {




                // With a null item all five reads are skipped, and the resulting nulls drive the
                // defaults computed below.
                if (Item != null) {
                    // read item.access_result
                    ItemAccessResult = Item.getAccessResult();
                    // read item.availability
                    ItemAvailability = Item.getAvailability();
                    // read item.title
                    ItemTitle = Item.getTitle();
                    // read item.id
                    ItemId = Item.getId();
                    // read item.description
                    ItemDescription = Item.getDescription();
                }


                // read item.access_result instanceof com.garderix.core.common.entities.PaidFeatureAccessResult.Granted
                ItemAccessResultInstanceOfGranted = ((ItemAccessResult) instanceof com.garderix.core.common.entities.PaidFeatureAccessResult.Granted) ? true : false;
                // read item.availability == com.garderix.planner.entities.GroupListItem.Availability.AVAILABLE
                ItemAvailabilityAVAILABLE = ((ItemAvailability) == (com.garderix.planner.entities.GroupListItem.Availability.AVAILABLE)) ? true : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(ItemAvailabilityAVAILABLE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read !(item.access_result instanceof com.garderix.core.common.entities.PaidFeatureAccessResult.Granted)
                ItemAccessResultNotGranted = !ItemAccessResultInstanceOfGranted;
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), (item.availability == com.garderix.planner.entities.GroupListItem.Availability.AVAILABLE) ? R.drawable.ic_chevron_right : R.drawable.ic_close_red)
                androidxAppCompatContentResResourcesGetDrawableMboundView6AndroidDrawableIcChevronRightMboundView6AndroidDrawableIcCloseRed = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), (ItemAvailabilityAVAILABLE) ? R.drawable.ic_chevron_right : R.drawable.ic_close_red);
        }
        // This runs only on full invalidation, since 0x1 & 0x4 is zero.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setPlanCatalogImage receives the item id, which is null when there is no item.
            com.garderix.planner.utils.BindingAdapters.setPlanCatalogImage(this.mboundView2, ItemId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ItemDescription);
            // Passes true whenever the access result is anything other than a Granted instance,
            // null included.
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView5, ItemAccessResultNotGranted);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, androidxAppCompatContentResResourcesGetDrawableMboundView6AndroidDrawableIcChevronRightMboundView6AndroidDrawableIcCloseRed);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garderix.planner.entities.GroupListItem Item = mItem;
        // item != null
        boolean ItemNotNull = false;
        // onClickListener != null
        boolean onClickListener = false;
        // onClickListener
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.GroupListItem, kotlin.Unit> onClickListener___Item_onClickListener = null;
        // item.onClickListener
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.GroupListItem, kotlin.Unit> ItemOnClickListener = null;


        // The item is read when the click happens, not when the row was bound. A row that has been
        // rebound to another item therefore calls back with its current item.
        ItemNotNull = (Item) != (null);
        if(ItemNotNull) {

            ItemOnClickListener = Item.getOnClickListener();
            // onClickListener
            onClickListener___Item_onClickListener = ItemOnClickListener;
            // onClickListener != null
            onClickListener = (onClickListener___Item_onClickListener) != (null);


            // If the item or its function is null, the click does nothing. sourceId and the
            // clicked view are not used.
            if(onClickListener) {


                onClickListener___Item_onClickListener.invoke(Item);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
