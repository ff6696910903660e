/*
 * Pushes a Team's name, colour, selection state and status into the six views of team_item, and
 * routes four click sources back to callbacks held by that Team. The accept and reject buttons
 * themselves follow the invited status, and the root item is the select target for approved teams.
 * setItem sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the
 * flags under the object's lock, then updates the views those bits cover. Each click case reads
 * the current item when the click happens.
 */
package com.garderix.planner.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garderix.planner.R;
import com.garderix.planner.entities.Team;
import com.garderix.planner.entities.usersession.TeamStatus;
import com.garderix.planner.generated.callback.OnClickListener;
import com.garderix.planner.utils.BindingAdapters;

public class TeamItemBindingLandImpl extends TeamItemBinding implements OnClickListener.Listener {

  /**
   * Both stay null, so mapBindings gets no included layouts and no extra id-only views to collect.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Every bit starts set. The constructor's invalidateAll then replaces the value with 0x2, so a
   * new binding always has pending work.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // listeners
  private final android.view.View.OnClickListener mCallback23;
  /**
   * Source ids given in the constructor: 1 for rootItem, 2 for options, 3 for rejectButton and 4
   * for acceptButton.
   */
  private final android.view.View.OnClickListener mCallback21;
  private final android.view.View.OnClickListener mCallback24;
  private final android.view.View.OnClickListener mCallback22;

  public TeamItemBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-slot array from the inflated hierarchy. The next constructor reads
    // views by those slot numbers.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private TeamItemBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot map: 5 accept, 1 checkbox, 3 options, 4 reject, 0 root, 2 text. A local field count of
    // zero means no observable is watched.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    // Tags are cleared once every view is mapped, so the views no longer carry the layout's
    // binding tags.
    this.acceptButton.setTag(null);
    this.checkbox.setTag(null);
    this.options.setTag(null);
    this.rejectButton.setTag(null);
    this.rootItem.setTag(null);
    this.text.setTag(null);
    // Stores this binding on the root so a later lookup on that view finds it.
    setRootTag(root);
    // listeners
    mCallback23 = new OnClickListener(this, 3);
    mCallback21 = new OnClickListener(this, 1);
    mCallback24 = new OnClickListener(this, 4);
    mCallback22 = new OnClickListener(this, 2);
    // Called after the listeners exist, because the first pass attaches them. It only schedules
    // that pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 & 0x3 is nonzero, so a full invalidation refreshes both the listeners and the
      // item-derived views.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A set bit means a request is still waiting for executeBindings, which resets the flags to
      // zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 12 is handled, the same id setItem passes to notifyPropertyChanged. Other ids return
    // false.
    if (12 == variableId) {
      setItem((com.garderix.planner.entities.Team) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.garderix.planner.entities.Team Item) {
    // Written before the flag, so the pass triggered by 0x1 reads this item.
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending 0x2. A pass caused only by setItem leaves the listeners as they are.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so nothing here can mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and reset happen in one locked step, so bits set by a concurrent setItem survive for
    // the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int optionsVisibility = 0;
    TeamStatus itemStatus = null;
    boolean safeUnboxItemSelected = false;
    String itemDisplayedName = null;
    Team item = mItem;
    boolean itemStatusInvited = false;
    boolean itemStatusApproved = false;
    int itemColor = 0;
    Boolean itemSelected = null;
    Drawable checkboxDrawable = null;

    // Example: after setItem alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the values are
    // recomputed.
    if ((dirtyFlags & 0x3L) != 0) {

      // A null item leaves the defaults: no text, colour 0 and status null. safeUnbox of the null
      // Boolean gives false, so the unchecked drawable is used and options end up GONE.
      if (item != null) {
        // read item.displayedName
        itemDisplayedName = item.getDisplayedName();
        // read item.selected
        itemSelected = item.getSelected();
        // read item.color
        itemColor = item.getColor();
        // read item.status
        itemStatus = item.getStatus();
      }

      // read safeUnbox(item.selected)
      safeUnboxItemSelected = ViewDataBinding.safeUnbox(itemSelected);
      // read item.status == TeamStatus.INVITED
      itemStatusInvited = itemStatus == TeamStatus.INVITED;
      // read item.status == TeamStatus.APPROVED
      itemStatusApproved = itemStatus == TeamStatus.APPROVED;

      if ((dirtyFlags & 0x3L) != 0) {
        if (safeUnboxItemSelected) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (itemStatusApproved) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
      // read safeUnbox(item.selected) ? R.drawable.rectangle_checkbox_checked : R.drawable.rectangle_checkbox_unchecked
      checkboxDrawable = AppCompatResources.getDrawable(this.checkbox.getContext(), safeUnboxItemSelected ? R.drawable.rectangle_checkbox_checked : R.drawable.rectangle_checkbox_unchecked);
      // options are shown only for approved teams
      optionsVisibility = itemStatusApproved ? View.VISIBLE : View.GONE;
    }

    // The listeners read mItem when clicked, so they are attached only on a full invalidation.
    if ((dirtyFlags & 0x2L) != 0) {
      this.acceptButton.setOnClickListener(mCallback24);
      this.options.setOnClickListener(mCallback22);
      this.rejectButton.setOnClickListener(mCallback23);
    }
    // Applies the values computed above. For a null item both buttons get false for the invited
    // status.
    if ((dirtyFlags & 0x3L) != 0) {
      // The accept button and, further down, the reject button both take their visibility from the
      // invited status.
      BindingAdapters.setVisible(this.acceptButton, itemStatusInvited);
      ImageViewBindingAdapter.setImageDrawable(this.checkbox, checkboxDrawable);
      BindingAdapters.setTint(this.checkbox, itemColor);
      this.options.setVisibility(optionsVisibility);
      BindingAdapters.setVisible(this.rejectButton, itemStatusInvited);
      // setOnClick attaches the listener and then sets clickable to the approved status. For other
      // teams the root holds the listener but is not clickable.
      ViewBindingAdapter.setOnClick(this.rootItem, mCallback21, itemStatusApproved);
      TextViewBindingAdapter.setText(this.text, itemDisplayedName);
    }
  }
  // callbacks
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads mItem into a local once, so the null check and the invoke use the same item.
    // A null item or a null callback makes the click do nothing.
    switch(sourceId) {
      // Source 3, the reject button, passes the item to its leave callback.
      case 3: {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garderix.planner.entities.Team item = mItem;
        // item.onLeaveClick
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.Team, kotlin.Unit> itemOnLeaveClick = null;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnLeaveClick = item.getOnLeaveClick();


            if (itemOnLeaveClick != null) {
                // invoke item.onLeaveClick
                kotlin.Unit androidDatabindingLibraryCallbacksItemOnLeaveClickInvokeItem = null;
              // invoke item.onLeaveClick.invoke(item)
              androidDatabindingLibraryCallbacksItemOnLeaveClickInvokeItem = itemOnLeaveClick.invoke(item);
            }
        }
        break;
      }
      // Source 1, the root item, passes the item to its select callback.
      case 1: {
        // localize variables for thread safety
        // item.onSelectClick
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.Team, kotlin.Unit> itemOnSelectClick = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.onSelectClick != null
        boolean itemOnSelectClickJavaLangObjectNull = false;
        // item
        com.garderix.planner.entities.Team item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnSelectClick = item.getOnSelectClick();

            itemOnSelectClickJavaLangObjectNull = (itemOnSelectClick) != (null);
            if (itemOnSelectClickJavaLangObjectNull) {
                // invoke item.onSelectClick
                kotlin.Unit androidDatabindingLibraryCallbacksItemOnSelectClickInvokeItem = null;
              // invoke item.onSelectClick.invoke(item)
              androidDatabindingLibraryCallbacksItemOnSelectClickInvokeItem = itemOnSelectClick.invoke(item);
            }
        }
        break;
      }
      // Source 2, the options icon, runs the same leave callback as source 3.
      case 2: {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garderix.planner.entities.Team item = mItem;
        // item.onLeaveClick
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.Team, kotlin.Unit> itemOnLeaveClick = null;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnLeaveClick = item.getOnLeaveClick();


            if (itemOnLeaveClick != null) {
                // invoke item.onLeaveClick
                kotlin.Unit androidDatabindingLibraryCallbacksItemOnLeaveClickInvokeItem = null;
              // invoke item.onLeaveClick.invoke(item)
              androidDatabindingLibraryCallbacksItemOnLeaveClickInvokeItem = itemOnLeaveClick.invoke(item);
            }
        }
        break;
      }
      // Source 4, the accept button, passes the item to its accept callback.
      case 4: {
        // localize variables for thread safety
        // item.onAcceptTeamClick
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.Team, kotlin.Unit> itemOnAcceptTeamClick = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garderix.planner.entities.Team item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnAcceptTeamClick = item.getOnAcceptTeamClick();


            if (itemOnAcceptTeamClick != null) {
                // invoke item.onAcceptTeamClick
                kotlin.Unit androidDatabindingLibraryCallbacksItemOnAcceptTeamClickInvokeItem = null;
              // invoke item.onAcceptTeamClick.invoke(item)
              androidDatabindingLibraryCallbacksItemOnAcceptTeamClickInvokeItem = itemOnAcceptTeamClick.invoke(item);
            }
        }
        break;
      }
    }
  }
}
