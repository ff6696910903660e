/*
 * Fills the update screen from an UpdateAppViewModel: a version line, a description, and whether
 * the release-notes and download rows show. setViewModel stores the model, sets bit 0x1 in
 * mDirtyFlags and asks for a rebind, and invalidateAll sets 0x2. executeBindings later takes and
 * clears the flags under the lock, then copies values from the model into the views. The ignore
 * row and the title are only handed to the base as fields and get no bound values here.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the update screen: version, description and which rows the view model offers.
 */
public class FragmentUpdateBindingImpl extends FragmentUpdateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag take slots 5 and 6, after the tagged views
        // in slots 0 to 4, so mapBindings below is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.row_ignore, 5);
        sViewsWithIds.put(R.id.title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so no observable fields are tracked. The base gets slot 4 as the
        // download row, 5 as ignore, 3 as release notes and 6 as the title.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.StandardMenuViewRow) bindings[4]
            , (com.garderix.planner.customui.other.StandardMenuViewRow) bindings[5]
            , (com.garderix.planner.customui.other.StandardMenuViewRow) bindings[3]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tagged view has its binding tag cleared once it is captured; the root instead gets
        // this binding attached through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rowReadReleaseNotes.setTag(null);
        this.rowDownloadApp.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pass applies whatever model is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. executeBindings does not test single
                // bits, so any pending pass rewrites all four views when a model is present.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is still set, that is, until executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false, so the caller knows nothing was
     * applied. A non-null value of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's viewModel property are told before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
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
            // The snapshot and the clearing happen under the lock. A setViewModel that runs during
            // this pass sets the flags again and schedules another pass, so the change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one model even if mViewModel is replaced
        // meanwhile.
        com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModel viewModel = mViewModel;
        // With no model nothing is written, and the views keep their layout values or the values
        // from an earlier model.
        if (viewModel != null) {
            // The text is the version string resource, one space, then getVersionNumberToShow();
            // for a number "2.1" it ends in " 2.1".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.version) + " " + viewModel.getVersionNumberToShow());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModel.getDescriptionToShow());
            // BindingAdapters.setVisible gets each row and its flag from the model; the ignore row
            // is left as the layout has it.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.rowReadReleaseNotes, viewModel.isReleaseNotesRowVisible());
            com.garderix.planner.utils.BindingAdapters.setVisible(this.rowDownloadApp, viewModel.isDownloadApkRowVisible());
        }
    }
}
