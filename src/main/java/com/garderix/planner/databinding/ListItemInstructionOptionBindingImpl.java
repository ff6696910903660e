/*
 * Binds an InstructionListItem and an externally supplied click listener to the instruction row.
 * It sets the name and error text and shows or hides the error view. The row stays clickable only
 * while no error exists. setItem sets bit 0x1, setOnClickListener 0x2 and invalidateAll 0x4.
 * executeBindings uses mask 0x5 for item-derived text and visibility and 0x7 for the click wiring,
 * which depends on both item and listener.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

/**
 * The listener comes from the caller through setOnClickListener, so there is no generated callback
 * here.
 */
public class ListItemInstructionOptionBindingImpl extends ListItemInstructionOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // proceed_arrow is found by its view id rather than a binding tag, so it is mapped to slot
        // 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.proceed_arrow, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemInstructionOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are: 0 and 1 the two layouts, 2 instructionName, 3 errorMessage and 4
        // proceedArrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemInstructionOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // proceedArrow is not cleared here because it was located by id, not by a tag.
        this.errorMessage.setTag(null);
        this.instructionName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 satisfies both the 0x5 and 0x7 masks, so a full refresh updates every view.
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
        // 12 routes to setItem and 14 to setOnClickListener; any other id returns false.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.InstructionListItem) variable);
        }
        else if (14 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garderix.planner.entities.InstructionListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Only stores the listener; it reaches the row on the next pass through the 0x7 branch.
     */
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // 0x2 triggers only the click branch, so a listener change does not rewrite the text
            // views.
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
        // Flags set by setters during this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.entities.InstructionListItem item = mItem;
        boolean itemErrorMessageExist = false;
        java.lang.String itemInstructionName = null;
        com.garderix.planner.screens.menu.instructions.viewmodel.InstructionsViewModelImpl.ErrorMessage itemErrorMessage = null;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // the row is clickable only while there is no error message
        boolean usblCableNull = false;
        java.lang.String itemErrorMessageMessage = null;

        // The item is re-read even when only the listener changed (0x2), because the clickable
        // flag needs errorMessageExist.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null item, errorMessageExist stays false and usblCableNull becomes true,
                // so the row is clickable.
                if (item != null) {
                    // read item.errorMessageExist
                    itemErrorMessageExist = item.isErrorMessageExist();
                }
            // read !item.errorMessageExist
            usblCableNull = !itemErrorMessageExist;
        }
        // 0x5 leaves out the listener bit, so text and visibility update only for item changes or
        // a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {


                if (item != null) {
                    // read item.instructionName
                    itemInstructionName = item.getInstructionName();
                    // read item.errorMessage
                    itemErrorMessage = item.getErrorMessage();
                }


                // A null ErrorMessage leaves the message null, which clears the error text.
                if (itemErrorMessage != null) {
                    // read item.errorMessage.message
                    itemErrorMessageMessage = itemErrorMessage.getMessage();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, itemErrorMessageMessage);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.errorMessage, itemErrorMessageExist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, itemInstructionName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The library adapter attaches the listener and sets clickability from the flag; for
            // example, errorMessageExist true gives clickable false, so taps are ignored while an
            // error shows.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, onClickListener, usblCableNull);
        }
    }
}
