/*
 * Binds the fullscreen media layout's eight views to a FullscreenMediaFileViewModel and keeps the
 * progress bar's visibility in step with the view model's isProgressVisible LiveData. Setting the
 * view model or a change in that LiveData sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits under a lock, re-reads the LiveData and
 * registers it as observed slot 0. The six views found by resource ID get no bound values here.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the fullscreen media file screen: the progress shows while the view model says so; the fragment drives the rest.
 */
public class FragmentFullscreenMediaFileBindingImpl extends FragmentFullscreenMediaFileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view found by resource ID to its slot in the bindings array. Slots 0 and 1,
        // the root and the progress bar, are located through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_zoom_out, 2);
        sViewsWithIds.put(R.id.fab_play_video, 3);
        sViewsWithIds.put(R.id.photo_file_preview, 4);
        sViewsWithIds.put(R.id.recycler_view_file_slider, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.video_file_preview, 7);
    }
    // views
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFullscreenMediaFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the bindings array as slots 0 to 7, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentFullscreenMediaFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is how many observable fields this binding may watch, and executeBindings uses its
        // only slot, index 0, for the progress LiveData. Each cast must match the view type in
        // that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (com.garderix.planner.customui.buttons.WhiteButton) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.garderix.planner.customui.gallery.PhotoFilePreviewView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.garderix.planner.customui.other.GalleryTitleView) bindings[6]
            , (com.garderix.planner.customui.gallery.VideoFilePreviewView) bindings[7]
            );
        // Clears the tags that mapBindings read to locate the root and the progress bar.
        this.layoutRoot.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the progress bar gets a value even before a view model is
        // set; until then that value is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the bits rather than ORing them in. Bit 0x2 asks for a full rebind and
        // setViewModel uses 0x1.
        synchronized(this) {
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

    /**
     * Only BR.viewModel is accepted; any other ID is ignored and reported with false. A value of
     * the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings never tests these bits, so any pending bind refreshes the progress
            // bar, whichever bit caused it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Runs when the LiveData in slot 0 changes; returning true makes the base class schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed LiveData change rebinds the whole layout.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the bits in one locked step, so a change that arrives during the bind
        // schedules a new one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> live0 = viewModel != null ? viewModel.isProgressVisible() : null;
        // Observes this LiveData in slot 0 and drops any earlier one; passing null stops
        // observing. Updates arrive only once a lifecycle owner has been set on the binding.
        updateLiveDataRegistration(0, live0);
        // Receives null when there is no view model or the LiveData holds no value yet.
        com.garderix.planner.utils.BindingAdapters.setVisible(this.progress, live0 != null ? live0.getValue() : null);
    }
}
