/*
 * Concrete binding for fragment_data_sync. It locates the root LinearLayout and the thirteen
 * identified views and hands them to FragmentDataSyncBinding. The layout has no expressions for
 * this class to evaluate: setViewModel only stores the model, executeBindings only clears the
 * dirty flags, and onFieldChange tracks no fields. As a result, no view is updated from the model
 * here.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentDataSyncBindingImpl extends FragmentDataSyncBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why the numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_standard_title_view, 1);
        sViewsWithIds.put(R.id.site_sync_view, 2);
        sViewsWithIds.put(R.id.metadata_sync_view, 3);
        sViewsWithIds.put(R.id.guidances_sync_view, 4);
        sViewsWithIds.put(R.id.drone_profiles_sync_view, 5);
        sViewsWithIds.put(R.id.planning_profiles_sync_view, 6);
        sViewsWithIds.put(R.id.launch_settings_profiles_sync_view, 7);
        sViewsWithIds.put(R.id.settings_sync_view, 8);
        sViewsWithIds.put(R.id.template_missions_sync_view, 9);
        sViewsWithIds.put(R.id.inspection_reports_sync_view, 10);
        sViewsWithIds.put(R.id.inspection_standards_sync_view, 11);
        sViewsWithIds.put(R.id.inspection_findings_sync_view, 12);
        sViewsWithIds.put(R.id.tv_sync_all_button, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentDataSyncBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 14 slots, one more than the highest index (13) in sViewsWithIds, and
        // mapBindings fills them by walking the tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDataSyncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed. The arguments follow the superclass
        // parameter order, so each index is looked up in sViewsWithIds. For example,
        // droneProfilesSyncView takes bindings[5] because drone_profiles_sync_view maps to 5, and
        // tvSyncAllButton takes bindings[13].
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[5]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[4]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[12]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[10]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[11]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[7]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[3]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[6]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[8]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[2]
            , (com.garderix.planner.customui.datasync.DataSyncItemView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[1]
            );
        // Slot 0 is the root, cast to LinearLayout. Its tag is cleared once the view is captured,
        // and setRootTag then attaches this binding to root so the binding can be recovered from
        // the view later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets. Writing it under the lock keeps it
                // consistent with the reads in hasPendingBindings and the clear in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. After invalidateAll that is 0x2, until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is routed to setViewModel. Any other id returns false, telling the
        // caller the variable does not belong to this layout.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModel ViewModel) {
        // Stores the model only: it sets no dirty bit and requests no rebind, because nothing in
        // this class reads the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings reports false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is registered, so no field change can trigger a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
