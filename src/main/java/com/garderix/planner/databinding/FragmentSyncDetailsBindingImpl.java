/*
 * Fills the sync details screen: five text views show count strings read from the view model,
 * below a standard title view that is handed to the base class. setViewModel and invalidateAll
 * each set a dirty bit and request a rebind. executeBindings then takes and clears the bits under
 * the lock, reads all five strings when either bit is set, and writes them with
 * TextViewBindingAdapter.setText. With no view model set, every text view gets null.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentSyncDetailsBindingImpl extends FragmentSyncDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title view needs an id entry; it takes slot 6, after the root at 0 and the five
        // text views at 1 to 5.
        sViewsWithIds.put(R.id.view_standard_title_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView uploadedCountView;
    @NonNull
    private final android.widget.TextView downloadedCountView;
    @NonNull
    private final android.widget.TextView deletedLocallyCountView;
    @NonNull
    private final android.widget.TextView deletedRemotelyCountView;
    @NonNull
    private final android.widget.TextView metadataUpdatedCountView;

    public FragmentSyncDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, the five text views and the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSyncDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[6]
            );
        // Each mapped view's tag is cleared after mapping, so the binding marker used to find it
        // is not left on the view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.uploadedCountView = (android.widget.TextView) bindings[1];
        this.uploadedCountView.setTag(null);
        this.downloadedCountView = (android.widget.TextView) bindings[2];
        this.downloadedCountView.setTag(null);
        this.deletedLocallyCountView = (android.widget.TextView) bindings[3];
        this.deletedLocallyCountView.setTag(null);
        this.deletedRemotelyCountView = (android.widget.TextView) bindings[4];
        this.deletedRemotelyCountView.setTag(null);
        this.metadataUpdatedCountView = (android.widget.TextView) bindings[5];
        this.metadataUpdatedCountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything; the 0x3 mask in executeBindings covers it
                // together with the 0x1 bit from setViewModel.
                mDirtyFlags = 0x2L;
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
        // 25: viewModel
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // OR-ing keeps any bit already pending; for example, with 0x2 from invalidateAll the flags
        // become 0x3, and one pass handles both.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock: if setViewModel runs on another thread during the
        // text updates, it sets 0x1 again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null, so a null view model clears all five texts.
        java.lang.String viewModelMetadataUpdatedCount = null;
        java.lang.String viewModelPlansDownloadedCount = null;
        java.lang.String viewModelPlansDeletedLocallyCount = null;
        com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelPlansUploadedCount = null;
        java.lang.String viewModelPlansDeletedRemotelyCount = null;

        // Example: after construction the flags are 0x2, and after setViewModel they are 0x1; 0x2
        // & 0x3 and 0x1 & 0x3 are both nonzero, so either one triggers the reads.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.metadataUpdatedCount
                    viewModelMetadataUpdatedCount = viewModel.getMetadataUpdatedCount();
                    // read viewModel.plansDownloadedCount
                    viewModelPlansDownloadedCount = viewModel.getPlansDownloadedCount();
                    // read viewModel.plansDeletedLocallyCount
                    viewModelPlansDeletedLocallyCount = viewModel.getPlansDeletedLocallyCount();
                    // read viewModel.plansUploadedCount
                    viewModelPlansUploadedCount = viewModel.getPlansUploadedCount();
                    // read viewModel.plansDeletedRemotelyCount
                    viewModelPlansDeletedRemotelyCount = viewModel.getPlansDeletedRemotelyCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter compares the new text with the current one and skips the update when
            // they match, so repeated passes with unchanged counts do not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadedCountView, viewModelPlansUploadedCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadedCountView, viewModelPlansDownloadedCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deletedLocallyCountView, viewModelPlansDeletedLocallyCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deletedRemotelyCountView, viewModelPlansDeletedRemotelyCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.metadataUpdatedCountView, viewModelMetadataUpdatedCount);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
