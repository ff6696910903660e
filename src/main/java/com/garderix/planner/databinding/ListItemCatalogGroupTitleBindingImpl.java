/*
 * Fills the group title row from a GroupListItemWrapper and routes clicks on the row back to the
 * wrapped CatalogListItem. setItem marks bit 0x1 and requests a rebind; executeBindings then reads
 * item.item.title into the title view and, on a full refresh (bit 0x4), installs one fixed click
 * listener, mCallback5, on the root layout. A click lands in _internalCallbackOnClick, which reads
 * mItem at that moment and calls the item's Kotlin click function with the CatalogListItem. The
 * onClickListener variable is stored but never marks dirty bits or reaches a view.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.generated.callback.OnClickListener;

public class ListItemCatalogGroupTitleBindingImpl extends ListItemCatalogGroupTitleBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback5;

  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): onClickListener
    flag mapping end*/
  private long mDirtyFlags = -1L;

  public ListItemCatalogGroupTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: index 0 is the root RelativeLayout, index 1 the title TextView passed up to the
    // base constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ListItemCatalogGroupTitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new OnClickListener(this, 1);
    // invalidateAll runs after mCallback5 is built, because the first pass installs that listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit that makes executeBindings attach mCallback5, so the root listener
        // is set at construction and after each invalidateAll.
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
    // Id 12 sets the wrapper and 14 the listener; any other id returns false.
    if (12 == variableId) {
      setItem((com.garderix.planner.entities.GroupListItemWrapper) variable);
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.garderix.planner.entities.GroupListItemWrapper Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
    // Only stores the listener: no dirty bit, no notification and no rebind, so the row's click
    // handling stays with mCallback5 whatever is passed here.
    this.mOnClickListener = OnClickListener;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taken and cleared together under the lock, so bits set by a setter during this pass
      // survive for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.garderix.planner.entities.GroupListItemWrapper item = mItem;
    java.lang.String groupListItemWrapperItemTitle = null;
    com.garderix.planner.entities.CatalogListItem groupListItemWrapperItem = null;

    // Runs for 0x1 (a new item) or 0x4 (a full refresh); the listener bit 0x2 is never set in this
    // class.
    if ((dirtyFlags & 0x5L) != 0) {



            if (item != null) {
                // read item.item
                groupListItemWrapperItem = item.getItem();
            }


            // A null wrapper, or a wrapper holding no item, leaves the title null, which is still
            // passed to setText.
            if (groupListItemWrapperItem != null) {
                // read item.item.title
                groupListItemWrapperItemTitle = groupListItemWrapperItem.getTitle();
            }
    }
    // Only 0x4 matters here: the listener is fixed, and a new item needs no new listener because
    // the callback reads mItem when clicked.
    if ((dirtyFlags & 0x4L) != 0) {

        this.mboundView0.setOnClickListener(mCallback5);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, groupListItemWrapperItemTitle);
    }
  }

  /**
   * sourceId is not checked; this class creates a single callback, with id 1.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // item != null
    boolean itemJavaLangObjectNull = false;
    // item.item != null
    boolean itemItemJavaLangObjectNull = false;
    // item
    com.garderix.planner.entities.GroupListItemWrapper item = mItem;
    kotlin.jvm.functions.Function1<com.garderix.planner.entities.CatalogListItem, kotlin.Unit> itemItemOnClickListener = null;
    // item.item
    com.garderix.planner.entities.CatalogListItem item_1 = null;
    // item.item.onClickListener
    kotlin.jvm.functions.Function1<com.garderix.planner.entities.CatalogListItem, kotlin.Unit> itemItemOnClickListener1 = null;
    // item.item.onClickListener != null
    boolean itemItemOnClickListenerJavaLangObjectNull = false;



    // Each level is tested before use: a null wrapper, null inner item or null click function ends
    // the call without doing anything.
    itemJavaLangObjectNull = (item) != (null);
    if (itemJavaLangObjectNull) {



        item_1 = item.getItem();

        itemItemJavaLangObjectNull = (item_1) != (null);
        if (itemItemJavaLangObjectNull) {



            itemItemOnClickListener1 = item_1.getOnClickListener();

            itemItemOnClickListenerJavaLangObjectNull = (itemItemOnClickListener1) != (null);
            if (itemItemOnClickListenerJavaLangObjectNull) {


                itemItemOnClickListener = itemItemOnClickListener1;

                // The function receives the inner CatalogListItem, not the wrapper, and its Unit
                // result is dropped.
                itemItemOnClickListener.invoke(item_1);
            }
        }
    }
  }
}
