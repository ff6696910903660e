/*
 * Fills one site row from a SiteListItem and routes the row's clicks back to handlers stored on
 * that item. Two dirty bits drive the work: 0x1 is set by setItem and 0x2 by invalidateAll.
 * executeBindings copies and clears them, recomputes every item-derived drawable, text, color and
 * visibility when either bit is set, and installs the four listeners only when 0x2 is set. The
 * four callback objects carry source ids 1 to 4. Clicks arrive back in _internalCallbackOnClick or
 * _internalCallbackOnItemSelected, which look up the matching handler on the current item and pass
 * the item, or the selected string, to it.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garderix.planner.R;
import com.garderix.planner.utils.BindingAdapters;

public class ListItemSiteBindingImpl extends ListItemSiteBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener, com.garderix.planner.generated.callback.OnStringSelectedListener.Listener {

    /**
     * Both tables are null, so mapBindings has no included layouts and no id-only views to resolve
     * beyond the ten bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.garderix.planner.customui.other.TagsView mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final com.garderix.planner.generated.callback.OnClickListener mCallback192;
    @Nullable
    private final com.garderix.planner.generated.callback.OnClickListener mCallback189;
    @Nullable
    private final com.garderix.planner.entities.OnStringSelectedListener mCallback191;
    @Nullable
    private final com.garderix.planner.generated.callback.OnClickListener mCallback190;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemSiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of ten views, indexed 0 to 9, which the
        // private constructor casts into the typed fields in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListItemSiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each view's tag is reset to null once its reference has been kept in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garderix.planner.customui.other.TagsView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, which is how the static bind lookup can find it
        // again later.
        setRootTag(root);
        // listeners
        mCallback192 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback189 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback191 = new com.garderix.planner.generated.callback.OnStringSelectedListener(this, 3);
        mCallback190 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Leaves only bit 0x2 set, so the first pass installs the listeners. Because 0x2 & 0x3 is
        // non-zero, that pass also fills every view from the item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, which clears a pending 0x1. Nothing is
                // lost, because any pass that sees 0x2 also runs the item block guarded by 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12: id of the bound item variable
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.SiteListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garderix.planner.entities.SiteListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Adds only bit 0x1. The next pass therefore refreshes the item-driven views but skips
            // reinstalling the listeners, which are guarded by 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable item first. requestRebind then schedules
        // executeBindings instead of updating the views right away.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setItem that arrives during this
            // pass sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.garderix.planner.entities.SiteListItem Item = mItem;
        java.lang.String itemName = null;
        java.util.List<kotlin.Pair<java.lang.String,java.lang.Boolean>> itemTags = null;
        int tagsListSize = 0;
        android.graphics.drawable.Drawable headerColorBackground = null;
        java.lang.String tagsNrText = null;
        android.graphics.drawable.Drawable imageDrawable = null;
        boolean itemIsSelected = false;
        boolean itemIsExpanded = false;
        int tagsLabelColor = 0;
        int tagsVisibility = 0;
        android.graphics.drawable.Drawable expandImage = null;
        java.util.Date itemDateCreated = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every value keeps its default: not selected, not expanded, no
                // tags and a count of 0. The row then shows circle_primary, ic_flag_white, hidden
                // tags, ic_expand, color_text_light and the tag label formatted with 0.
                if (Item != null) {
                    // read Item.name
                    itemName = Item.getName();
                    // read Item.tags
                    itemTags = Item.getTags();
                    // read Item.isSelected
                    itemIsSelected = Item.isSelected();
                    // read Item.isExpanded
                    itemIsExpanded = Item.isExpanded();
                    // read Item.dateCreated
                    itemDateCreated = Item.getDateCreated();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsExpanded) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
                // A null tag list counts as 0 tags. The null list itself is still handed to
                // setTags further down.
                if (itemTags != null) {
                    // read Item.tags.size()
                    tagsListSize = itemTags.size();
                }

                // read itemIsSelected ? @drawable/circle_secondary : @drawable/circle_primary
                headerColorBackground = AppCompatResources.getDrawable(this.mboundView2.getContext(), itemIsSelected ? R.drawable.circle_secondary : R.drawable.circle_primary);
                // read itemIsSelected ? @drawable/ic_check : @drawable/ic_flag_white
                imageDrawable = AppCompatResources.getDrawable(this.mboundView3.getContext(), itemIsSelected ? R.drawable.ic_check : R.drawable.ic_flag_white);
                // tags are only shown while the item is expanded
                tagsVisibility = itemIsExpanded ? View.VISIBLE : View.GONE;
                // read itemIsExpanded ? @drawable/ic_expand_less : @drawable/ic_expand
                expandImage = itemIsExpanded ? AppCompatResources.getDrawable(this.mboundView9.getContext(), R.drawable.ic_expand_less) : AppCompatResources.getDrawable(this.mboundView9.getContext(), R.drawable.ic_expand);
                // read itemIsExpanded ? @color/color_web_secondary : @color/color_text_light
                tagsLabelColor = getColorFromResource(this.mboundView8, itemIsExpanded ? R.color.color_web_secondary : R.color.color_text_light);
                // read @string/list_item_sites_tags with the number of tags
                tagsNrText = java.lang.String.format(this.mboundView8.getResources().getString(R.string.list_item_sites_tags), java.lang.Integer.valueOf(tagsListSize));
        }
        // The listeners read no item value, so they are installed only on full invalidation (0x2)
        // and not on each setItem.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback189);
            // mboundView1 gets both a plain click (source 1) and a long click (source 2), each
            // reaching a different handler on the item.
            BindingAdapters.setLongClickListener(this.mboundView1, mCallback190);
            BindingAdapters.setTagClickListener(this.mboundView6, mCallback191);
            this.mboundView7.setOnClickListener(mCallback192);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All item-derived values are applied together, so every setter here runs on each item
            // change even when only one property differs.
            ViewBindingAdapter.setBackground(this.mboundView2, headerColorBackground);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, imageDrawable);
            TextViewBindingAdapter.setText(this.mboundView4, itemName);
            BindingAdapters.setDate(this.mboundView5, itemDateCreated);
            // The tags view is hidden unless the item is expanded. Next to it, the mboundView8
            // label shows the tag count and uses color_web_secondary only while expanded.
            this.mboundView6.setVisibility(tagsVisibility);
            BindingAdapters.setTags(this.mboundView6, itemTags);
            TextViewBindingAdapter.setText(this.mboundView8, tagsNrText);
            this.mboundView8.setTextColor(tagsLabelColor);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, expandImage);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.entities.SiteListItem Item = mItem;
        // The item is read at click time, not at bind time, so a click acts on the item current at
        // that moment. A null item or a missing handler makes the click do nothing, and each
        // handler receives the item rather than the clicked view.
        switch(sourceId) {
            case 4: {
                if (Item != null) {
                    kotlin.jvm.functions.Function1<com.garderix.planner.entities.SiteListItem, kotlin.Unit> onActionClickListener = Item.getOnActionClickListener();
                    if (onActionClickListener != null) {
                        onActionClickListener.invoke(Item);
                    }
                }
                break;
            }
            case 2: {
                if (Item != null) {
                    kotlin.jvm.functions.Function1<com.garderix.planner.entities.SiteListItem, kotlin.Unit> onLongClickListener = Item.getOnLongClickListener();
                    if (onLongClickListener != null) {
                        onLongClickListener.invoke(Item);
                    }
                }
                break;
            }
            case 1: {
                if (Item != null) {
                    kotlin.jvm.functions.Function1<com.garderix.planner.entities.SiteListItem, kotlin.Unit> onClickListener = Item.getOnClickListener();
                    if (onClickListener != null) {
                        onClickListener.invoke(Item);
                    }
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnItemSelected(int sourceId , java.lang.String callbackArg_0) {
        // localize variables for thread safety
        com.garderix.planner.entities.SiteListItem Item = mItem;
        // sourceId is not checked, because the only string callback created is id 3. The selected
        // string is forwarded unchanged to the item's listener.
        if (Item != null) {
            com.garderix.planner.entities.OnStringSelectedListener onStringSelectedListener = Item.getOnStringSelectedListener();
            if (onStringSelectedListener != null) {
                onStringSelectedListener.onItemSelected(callbackArg_0);
            }
        }
    }
}
