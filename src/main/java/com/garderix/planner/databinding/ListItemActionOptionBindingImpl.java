/*
 * Renders one entry of an action-option list as a row whose look depends on the item's type. Dirty
 * bit 0x1 marks a new item, 0x2 a new click listener and 0x4 a full refresh. executeBindings
 * copies and clears these bits, derives further bits from whether item.getItemType() is a
 * GroupItem or an ActionOptionItem, and then reads only the checked states those bits call for. A
 * group row shows the expandMoreLess arrow and uses its own checked state to pick the arrow icon
 * and show mboundView1. An action-option row gets the wider start margin and shows mboundView4
 * when checked. The click listener goes on the root layout, separately from the item values.
 */
package com.garderix.planner.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garderix.planner.R;
import com.garderix.planner.entities.ActionOptionListItem;
import com.garderix.planner.utils.BindingAdapters;

public class ListItemActionOptionBindingImpl extends ListItemActionOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider has an id but no bound expression, so it is mapped here by id to slot 5
        // rather than found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemActionOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, icon, name text, expandMoreLess, check image, divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemActionOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 and 3 go to the parent class as divider and expandMoreLess, in its parameter
        // order.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.DividerLight) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        // expandMoreLess receives bound values, so its tag is cleared like the other bound views;
        // divider is not touched here.
        this.expandMoreLess.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means full refresh and sets no item or listener bit itself; the 0x5 and 0x6
                // masks below each include it.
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
        // Id 12 takes the item and id 14 the click listener; any other id returns false.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.ActionOptionListItem) variable);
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
    public void setItem(@Nullable com.garderix.planner.entities.ActionOptionListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which only reattaches the root listener and leaves the item-driven views
     * alone.
     */
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so this pass uses one consistent pair even if a setter
        // runs meanwhile.
        ActionOptionListItem item = mItem;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        Drawable expandMoreLessDrawable = null;
        boolean showExpandMore = false;
        ActionOptionListItem.Type itemItemType = null;
        java.lang.String itemActionName = null;
        boolean itemItemTypeGroupItem = false;
        boolean itemItemTypeActionOptionItem = false;
        float actionNameStartMargin = 0.0f;

        // With a null item the type stays null, both instanceof checks are false, and the row
        // falls back to the non-group, non-action-option look.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.itemType
                    itemItemType = item.getItemType();
                    // read item.actionName
                    itemActionName = item.getActionName();
                }

                // read item.itemType instanceof GroupItem
                itemItemTypeGroupItem = itemItemType instanceof ActionOptionListItem.Type.GroupItem;
                // read item.itemType instanceof ActionOptionItem
                itemItemTypeActionOptionItem = itemItemType instanceof ActionOptionListItem.Type.ActionOptionItem;
                // A GroupItem adds 0x10 and 0x1000, which unlock the group's checked state below.
                // An ActionOptionItem adds 0x440 at the next check, and its 0x400 bit unlocks
                // item.isChecked().
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemItemTypeGroupItem) {
                            dirtyFlags |= 0x1010L;
                    }
                    else {
                            dirtyFlags |= 0x808L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemItemTypeActionOptionItem) {
                            dirtyFlags |= 0x440L;
                    }
                    else {
                            dirtyFlags |= 0x220L;
                    }
                }

                // action options are indented further than other items
                actionNameStartMargin = itemItemTypeActionOptionItem ? this.mboundView2.getResources().getDimension(R.dimen.binding_action_option_margin) : this.mboundView2.getResources().getDimension(R.dimen.binding_item_margin);
        }

        boolean itemIsChecked = false;
        // isChecked is read only for action options with a non-null item; otherwise it stays
        // false.
        if ((dirtyFlags & 0x400L) != 0 && item != null) {
            // read item.isChecked
            itemIsChecked = item.isChecked();
        }

        boolean groupChecked = false;
        boolean groupNotChecked = false;
        if ((dirtyFlags & 0x1010L) != 0) {
            ActionOptionListItem.Type.GroupItem itemTypeGroupItem = null;
            // The cast holds because 0x1010 is set only after the instanceof GroupItem check has
            // passed.
            if (itemItemType != null) {
                itemTypeGroupItem = (ActionOptionListItem.Type.GroupItem) itemItemType;
            }
            boolean itemTypeChecked = false;
            if (itemTypeGroupItem != null) {
                // read itemType.isChecked
                itemTypeChecked = itemTypeGroupItem.isChecked();
            }
            // For a group both halves are computed, giving the state and its negation from one
            // read.
            if ((dirtyFlags & 0x10L) != 0) {
                groupChecked = itemTypeChecked;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                groupNotChecked = !itemTypeChecked;
            }
        }

        // Example: a checked GroupItem gives groupChecked true and groupNotChecked false, so
        // showExpandMore is false, the icon is ic_expand_less_grey and mboundView1 is shown. An
        // unchecked group gives ic_expand_more and hides mboundView1.
        boolean mboundView1Visible = false;
        if ((dirtyFlags & 0x5L) != 0) {
                // For non-group rows the group value is forced off, so only a group can show
                // mboundView1 or the expand-more icon.
                if (!itemItemTypeGroupItem) {
                    groupChecked = false;
                }
                // Non-action-option rows never show mboundView4, whatever item.isChecked() would
                // return.
                if (!itemItemTypeActionOptionItem) {
                    itemIsChecked = false;
                }
                if (itemItemTypeGroupItem) {
                    showExpandMore = groupNotChecked;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(showExpandMore) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // The drawable is loaded from the arrow view's own Context on every item update,
                // even when the arrow is then hidden.
                expandMoreLessDrawable = AppCompatResources.getDrawable(this.expandMoreLess.getContext(), showExpandMore ? R.drawable.ic_expand_more : R.drawable.ic_expand_less_grey);
                mboundView1Visible = groupChecked;
        }
        else {
                // Without the item or full-refresh bit, no view below is updated, so this value is
                // not applied.
                itemIsChecked = false;
        }
        // Runs on a new listener or a full refresh. A null listener is passed to
        // setOnClickListener as well, which removes any earlier one.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(onClickListener);
        }
        // All item-driven views are written together, so a new item fully replaces the previous
        // row's state.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.expandMoreLess, expandMoreLessDrawable);
            BindingAdapters.setVisible(this.expandMoreLess, itemItemTypeGroupItem);
            BindingAdapters.setVisible(this.mboundView1, mboundView1Visible);
            // Action-option rows get binding_action_option_margin and all other rows get
            // binding_item_margin.
            BindingAdapters.setStartMarginFloatBinding(this.mboundView2, actionNameStartMargin);
            TextViewBindingAdapter.setText(this.mboundView2, itemActionName);
            BindingAdapters.setVisible(this.mboundView4, itemIsChecked);
        }
    }
}
