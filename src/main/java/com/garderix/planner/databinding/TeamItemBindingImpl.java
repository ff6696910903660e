/*
 * Pushes a Team's name, colour, selection state and status into the eight views of team_item, and
 * routes five click sources back to callbacks held by that Team. setItem stores the item, sets
 * dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2. executeBindings later takes and
 * clears the flags under the object's lock and updates only the views those bits cover. Clicks
 * arrive in _internalCallbackOnClick with the source id given to each listener in the constructor.
 * The dirty flags are the state the setters and the binding pass share, so every access to them is
 * synchronized.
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

public class TeamItemBindingImpl extends TeamItemBinding implements OnClickListener.Listener {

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
   * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2, so a new
   * binding always reports pending work.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  /**
   * Container at binding slot 5. Its visibility follows the invited status, and it carries a
   * second select listener.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  // listeners
  private final android.view.View.OnClickListener mCallback324;
  /**
   * Each listener is built with this object and a source id that _internalCallbackOnClick switches
   * on: 1 for mboundView1, 2 for options, 3 for mboundView5, 4 for rejectButton and 5 for
   * acceptButton.
   */
  private final android.view.View.OnClickListener mCallback320;
  private final android.view.View.OnClickListener mCallback322;
  private final android.view.View.OnClickListener mCallback321;
  private final android.view.View.OnClickListener mCallback323;

  public TeamItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated hierarchy into an eight-slot array. The slot numbers the next
    // constructor reads must match that array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TeamItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot map: 7 accept, 2 checkbox, 4 options, 6 reject, 0 root, 3 text, and slots 1 and 5 are
    // the private containers. A local field count of zero means no observable is watched, so
    // onFieldChange has nothing to report.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        );
    // Tags are cleared once the views are mapped, so the views no longer carry the layout's
    // binding tags.
    this.acceptButton.setTag(null);
    this.checkbox.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.options.setTag(null);
    this.rejectButton.setTag(null);
    this.rootItem.setTag(null);
    this.text.setTag(null);
    // Stores this binding on the root view, so a later bind or lookup on the same view can find
    // it.
    setRootTag(root);
    // listeners
    mCallback324 = new OnClickListener(this, 5);
    mCallback320 = new OnClickListener(this, 1);
    mCallback322 = new OnClickListener(this, 3);
    mCallback321 = new OnClickListener(this, 2);
    mCallback323 = new OnClickListener(this, 4);
    // Runs last so that the first binding pass sees every view and listener assigned above. It
    // only schedules that pass and does not run it here.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 selects the listener block, and through the 0x3 mask it also selects the
      // item-derived block. One invalidation therefore refreshes everything.
      mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings rather than running it, so several calls in a row collapse into
    // one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A set bit means executeBindings has not yet consumed a request, since that method is where
      // the flags are reset to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 12 is routed to setItem, the same id setItem announces through notifyPropertyChanged. Any
    // other id returns false, which tells the caller the variable was not handled here.
    if (12 == variableId) {
      setItem((com.garderix.planner.entities.Team) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.garderix.planner.entities.Team Item) {
    // The field is written before the flag, so the pass that sees bit 0x1 reads the new item.
    this.mItem = Item;
    synchronized(this) {
      // OR keeps any pending 0x2 from invalidateAll. setItem alone adds only 0x1, so its pass
      // skips re-attaching listeners.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered, no field change can mark anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and reset happen in one locked step. A setItem arriving during the pass sets fresh bits
    // and gets its own rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemDisplayedName = null;
    Team item = mItem;
    Boolean itemSelected = null;
    int itemColor = 0;
    TeamStatus itemStatus = null;
    boolean safeUnboxItemSelected = false;
    boolean itemStatusApproved = false;
    boolean itemStatusInvited = false;
    Drawable checkboxDrawable = null;
    int optionsVisibility = 0;

    // Example: after setItem alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so these values
    // are recomputed. After invalidateAll alone, 0x2 & 0x3 is also nonzero.
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null item every value keeps its default: no text, colour 0 and status null. Neither
      // status comparison is then true, and safeUnbox of a null Boolean gives false, so the
      // unchecked drawable is used.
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

    // Listeners are attached only when 0x2 is set. They read mItem when clicked, so a new item
    // does not require attaching them again.
    if ((dirtyFlags & 0x2L) != 0) {
      this.acceptButton.setOnClickListener(mCallback324);
      this.options.setOnClickListener(mCallback321);
      this.rejectButton.setOnClickListener(mCallback323);
    }
    // Uses the values computed above. For a null item the text is cleared, options are GONE and
    // neither container is clickable.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.checkbox, checkboxDrawable);
      BindingAdapters.setTint(this.checkbox, itemColor);
      // ViewBindingAdapter.setOnClick attaches the listener and then sets clickable to the flag. A
      // team that is not approved keeps the listener on the container, but the container is not
      // clickable.
      ViewBindingAdapter.setOnClick(this.mboundView1, mCallback320, itemStatusApproved);
      // Visibility here follows the invited status, while the next line sets clickability from the
      // approved status.
      BindingAdapters.setVisible(this.mboundView5, itemStatusInvited);
      ViewBindingAdapter.setOnClick(this.mboundView5, mCallback322, itemStatusApproved);
      this.options.setVisibility(optionsVisibility);
      TextViewBindingAdapter.setText(this.text, itemDisplayedName);
    }
  }
  // callbacks
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case copies mItem into a local once, so the null check and the invoke see the same item
    // even if setItem runs meanwhile. A null item or a null callback makes the click do nothing.
    switch(sourceId) {
      // Source 5, the accept button, passes the item to its accept callback.
      case 5: {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.onAcceptTeamClick
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.Team, kotlin.Unit> itemOnAcceptTeamClick = null;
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
      // Source 1, the mboundView1 container, passes the item to its select callback.
      case 1: {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.onSelectClick
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.Team, kotlin.Unit> itemOnSelectClick = null;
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
      // Source 3, the mboundView5 container, runs the same select callback as source 1.
      case 3: {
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
      // Source 2, the options icon, passes the item to its leave callback.
      case 2: {
        // localize variables for thread safety
        // item
        com.garderix.planner.entities.Team item = mItem;
        // item.onLeaveClick
        kotlin.jvm.functions.Function1<com.garderix.planner.entities.Team, kotlin.Unit> itemOnLeaveClick = null;
        // item.onLeaveClick != null
        boolean itemOnLeaveClickJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnLeaveClick = item.getOnLeaveClick();

            itemOnLeaveClickJavaLangObjectNull = (itemOnLeaveClick) != (null);
            if (itemOnLeaveClickJavaLangObjectNull) {
                // invoke item.onLeaveClick
                kotlin.Unit androidDatabindingLibraryCallbacksItemOnLeaveClickInvokeItem = null;
              // invoke item.onLeaveClick.invoke(item)
              androidDatabindingLibraryCallbacksItemOnLeaveClickInvokeItem = itemOnLeaveClick.invoke(item);
            }
        }
        break;
      }
      // Source 4, the reject button, runs the same leave callback as source 2.
      case 4: {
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
    }
  }
}
