/*
 * Connects the adapter variable to the dialog's recycler view. setAdapter sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings clears the flags under the lock and, when either bit
 * is set, passes the current adapter to list.setAdapter. The other views get no bound values here
 * and are only exposed as fields.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

@SuppressWarnings("unchecked")
public class SearchAreasDialogBindingImpl extends SearchAreasDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The progress bar, close button and input field are found by id in slots 2, 3 and 4. The
        // list in slot 1 and the root in slot 0 are found by tag, which is why only those two have
        // their tags cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.close_btn, 3);
        sViewsWithIds.put(R.id.search_areas_input, 4);
    }

    public SearchAreasDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: 0 root, 1 list, 2 progress, 3 close button, 4 input.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchAreasDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[4]
            );
        this.mDirtyFlags = -1L;
        this.list.setTag(null);
        this.rlBack.setTag(null);
        setRootTag(root);
        // The first pass runs even without an adapter and then passes null to the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
        // In this binding the adapter's variable id is 2. Other ids return false, and an object of
        // the wrong type makes the cast throw ClassCastException.
        if (2 == variableId) {
            setAdapter((com.garderix.planner.customui.other.SearchAreasDialog.SearchAreasDialogAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.garderix.planner.customui.other.SearchAreasDialog.SearchAreasDialogAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners under id 2 before scheduling the rebind that moves the
        // adapter into the list.
        notifyPropertyChanged(2);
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
            // Taking and zeroing the flags under the lock keeps any bit set while binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.customui.other.SearchAreasDialog.SearchAreasDialogAdapter adapter = mAdapter;
        // Example: after setAdapter the flags are 0x1, and 0x1 & 0x3 is nonzero, so the list
        // receives the adapter. Calling setAdapter again with the same adapter repeats
        // list.setAdapter.
        if ((dirtyFlags & 0x3L) != 0) {
            this.list.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
