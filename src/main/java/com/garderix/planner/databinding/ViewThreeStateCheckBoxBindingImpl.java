/*
 * Implements the three-state check box binding by mapping a selection state to one of three
 * drawables on the ImageView. Setting the state stores it, marks a dirty bit and requests a
 * rebind. executeBindings then snapshots and clears the dirty bits under a lock. If the state
 * changed or a full rebind is flagged, it picks ic_select_all for ALL, ic_partly_selected for
 * PARTIAL and ic_unselect_all otherwise, null included. The constructor maps the view, tags the
 * root and calls invalidateAll, so the first pass sets an icon.
 */
package com.garderix.planner.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.nested.menu.SelectionState;

public class ViewThreeStateCheckBoxBindingImpl extends ViewThreeStateCheckBoxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ViewThreeStateCheckBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 sizes the array that mapBindings fills, matching the single view read as
        // bindings[0] below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewThreeStateCheckBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the local field count: no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the view, leaving the tag free for app
        // code.
        this.ivCheck.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so executeBindings draws an icon before any state is set; with
        // a null state that icon is ic_unselect_all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, dropping the all-ones start value;
                // bit 1 alone satisfies the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the only id this binding accepts, and it is the same id notifyPropertyChanged uses
        // below. Any other id returns false, so callers can tell the variable was not applied.
        if (23 == variableId) {
            setSelectionState((SelectionState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectionState(@Nullable SelectionState SelectionState) {
        // Stores the value before flagging bit 0, so a rebind already scheduled reads the new
        // value.
        this.mSelectionState = SelectionState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers registered on this binding, then schedules the rebind that
        // refreshes the icon.
        notifyPropertyChanged(23);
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
            // Snapshot and clear happen together under the lock. A setSelectionState arriving
            // during the rest of the method sets a fresh bit and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selectionStateALL = false;
        SelectionState selectionState = mSelectionState;
        java.lang.Boolean selectionStateALLSelectionStatePARTIALComGardeRixPlannerScreensMainNestedMenuSelectionStatePARTIAL = false;
        Drawable selectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcPartlySelectedSelectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcUnselectAll = null;

        // Bits 0 or 1 mean the state changed or everything is invalid; a null state leaves
        // selectionStateALL false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (selectionState != null) {
                    selectionStateALL = (selectionState) == (SelectionState.ALL);
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectionStateALL) {
                        // 0x8 records the ALL branch and 0x4 every other case; only 0x4 leads to
                        // the PARTIAL test and drawable lookup below.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Worked case: state PARTIAL with flags 0x1 gives ALL false and flags 0x5, then PARTIAL
        // true and flags 0x25, so ic_partly_selected is loaded. For ALL this block is skipped and
        // no second drawable is loaded.
        if ((dirtyFlags & 0x4L) != 0) {
                    if (selectionState != null) {
                        selectionStateALLSelectionStatePARTIALComGardeRixPlannerScreensMainNestedMenuSelectionStatePARTIAL = (selectionState) == (SelectionState.PARTIAL);
                    }
                if((dirtyFlags & 0x4L) != 0) {
                    if(selectionStateALLSelectionStatePARTIALComGardeRixPlannerScreensMainNestedMenuSelectionStatePARTIAL) {
                            // 0x20 marks the PARTIAL branch and 0x10 the remaining states, null
                            // included.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // partly selected or nothing selected
                    selectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcPartlySelectedSelectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcUnselectAll = AppCompatResources.getDrawable(ivCheck.getContext(), (selectionStateALLSelectionStatePARTIALComGardeRixPlannerScreensMainNestedMenuSelectionStatePARTIAL) ? (R.drawable.ic_partly_selected) : (R.drawable.ic_unselect_all));
        }
        // Stays null when neither bit 0 nor bit 1 was set, and in that case the setter below is
        // skipped too.
        Drawable selectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcPartlySelectedSelectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcUnselectAllB = null;
        if ((dirtyFlags & 0x3L) != 0) {
                            // all selected takes precedence over the partial/none icon
                            selectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcPartlySelectedSelectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcUnselectAllB = ((selectionStateALL) ? (AppCompatResources.getDrawable(ivCheck.getContext(), R.drawable.ic_select_all)) : (selectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcPartlySelectedSelectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcUnselectAll));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Goes through the data-binding ImageView adapter to apply the chosen drawable; this
            // is the only place in this binding where ivCheck's image changes.
            ImageViewBindingAdapter.setImageDrawable(this.ivCheck, selectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcPartlySelectedSelectionStateNullSelectionStatePARTIALJavaLangObjectRAndroidCompatDrawableIcUnselectAllB);
        }
    }
    // bit 0: selectionState changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
