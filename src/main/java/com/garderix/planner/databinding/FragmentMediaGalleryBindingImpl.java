/*
 * Binds the gallery layout to a GalleryViewModel. It locates the views once, observes three
 * LiveData values of the view model, and pushes their values into two dialog widgets and a
 * progress bar. State is shared through the mDirtyFlags bitmask: setters and LiveData callbacks
 * set bits under the object's lock, and executeBindings takes and clears the whole mask, then
 * refreshes only the views whose bits are set. Each change requests a rebind, and the base class
 * later runs executeBindings, so several changes made before that run are merged into one pass.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentMediaGalleryBindingImpl extends FragmentMediaGalleryBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids but no expression land at indexes 5 to 10 of the bindings array. Indexes
    // 0 to 4 hold the root and the views that expressions drive.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.galleryTitleBar, 5);
    sViewsWithIds.put(R.id.recycler_view_gallery, 6);
    sViewsWithIds.put(R.id.load_new_images_sign, 7);
    sViewsWithIds.put(R.id.progress_bar_gallery, 8);
    sViewsWithIds.put(R.id.progress_text, 9);
    sViewsWithIds.put(R.id.upload_progress_view, 10);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final com.garderix.planner.customui.storageselection.RemovableStorageSelectionDialogWidget mboundView2;
  @NonNull
  private final com.garderix.planner.customui.imageupload.ImageUploadTargetSelectionDialogWidget mboundView3;

  public FragmentMediaGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the size of the bindings array, one slot for each index from 0 to 10 read in the next
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentMediaGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of LiveData slots watched through updateLiveDataRegistration, ids 0 to 2 in
    // executeBindings.
    super(bindingComponent, root, 3
        , (com.garderix.planner.customui.other.GalleryTitleView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (com.garderix.planner.customui.gallery.UploadProgressView) bindings[10]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag by which mapBindings found this view, so the view no longer carries that
    // marker.
    this.mboundView0.setTag(null);
    this.mboundView2 = (com.garderix.planner.customui.storageselection.RemovableStorageSelectionDialogWidget) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (com.garderix.planner.customui.imageupload.ImageUploadTargetSelectionDialogWidget) bindings[3];
    this.mboundView3.setTag(null);
    this.noItemsText.setTag(null);
    this.progress.setTag(null);
    // Stores this binding on the root view so that a later bind of the same view can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only flag 0x10 is set, yet it is part of every mask in executeBindings, so it forces all
        // blocks to run. It also replaces the all-ones starting value.
        mDirtyFlags = 0x10L;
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
    // 25 is the same property id that setViewModel passes to notifyPropertyChanged. Any other id
    // returns false, and the value is ignored.
    if (25 == variableId) {
      setViewModel((com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x8 is in the masks 0x19, 0x1a and 0x1c. A new view model therefore re-reads all
        // three LiveData fields and moves the observers to them.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the removable storages
    // dialog state, 1 for the image upload target dialog state, 2 for the progress flag. Returning
    // true makes the base class request a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelRemovableStoragesDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState>) object, fieldId);
        case 1 :
            return onChangeViewModelImageUploadTargetSelectionDialogState((androidx.lifecycle.LiveData<com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState>) object, fieldId);
        case 2 :
            return onChangeViewModelIsProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelRemovableStoragesDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState> ViewModelRemovableStoragesDialogState, int fieldId) {
    // LiveData changes arrive with field id 0, and only that id marks the flag. Any other id is
    // ignored, and no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelImageUploadTargetSelectionDialogState(androidx.lifecycle.LiveData<com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState> ViewModelImageUploadTargetSelectionDialogState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and resetting under the lock means a change that arrives while this method runs
        // sets fresh bits and gets its own pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState viewModelRemovableStoragesDialogStateGetValue = null;
    com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel viewModel = mViewModel;
    com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState viewModelImageUploadTargetSelectionDialogStateGetValue = null;
    java.lang.Boolean viewModelIsProgressVisibleGetValue = null;
    androidx.lifecycle.LiveData<com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState> viewModelRemovableStoragesDialogState = null;
    androidx.lifecycle.LiveData<com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState> viewModelImageUploadTargetSelectionDialogState = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;

    // 0x1f covers all five flags, and with none set there is nothing to read.
    if ((dirtyFlags & 0x1fL) != 0) {


        // Example: when only 0x1 is set after the storages LiveData changes, 0x19 matches but 0x1a
        // and 0x1c do not. Only this block and the mboundView2 update run.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.removableStoragesDialogState
                    viewModelRemovableStoragesDialogState = viewModel.getRemovableStoragesDialogState();
                }
                // Called even with null, so the observer moves to the current LiveData, or is
                // dropped when the view model or its field is null.
                updateLiveDataRegistration(0, viewModelRemovableStoragesDialogState);


                if (viewModelRemovableStoragesDialogState != null) {
                    // read viewModel.removableStoragesDialogState.getValue()
                    viewModelRemovableStoragesDialogStateGetValue = viewModelRemovableStoragesDialogState.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageUploadTargetSelectionDialogState
                    viewModelImageUploadTargetSelectionDialogState = viewModel.getImageUploadTargetSelectionDialogState();
                }
                updateLiveDataRegistration(1, viewModelImageUploadTargetSelectionDialogState);


                if (viewModelImageUploadTargetSelectionDialogState != null) {
                    // read viewModel.imageUploadTargetSelectionDialogState.getValue()
                    viewModelImageUploadTargetSelectionDialogStateGetValue = viewModelImageUploadTargetSelectionDialogState.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isProgressVisible
                    viewModelIsProgressVisible = viewModel.isProgressVisible();
                }
                updateLiveDataRegistration(2, viewModelIsProgressVisible);


                if (viewModelIsProgressVisible != null) {
                    // read viewModel.isProgressVisible.getValue()
                    viewModelIsProgressVisibleGetValue = viewModelIsProgressVisible.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // Receives null when there is no view model, no LiveData or no value yet.
        com.garderix.planner.customui.storageselection.RemovableStorageSelectionDialogWidget.setWidgetState(this.mboundView2, viewModelRemovableStoragesDialogStateGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        com.garderix.planner.customui.imageupload.ImageUploadTargetSelectionDialogWidget.setWidgetState(this.mboundView3, viewModelImageUploadTargetSelectionDialogStateGetValue);
    }
    if ((dirtyFlags & 0x10L) != 0) {

        // This text depends on no variable, so it is set only on a full refresh (0x10), not on
        // view model or LiveData changes.
        this.noItemsText.setText(this.noItemsText.getResources().getString(R.string.the_gallery_is_empty));
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // A null Boolean is passed through when the view model or its value is missing.
        com.garderix.planner.utils.BindingAdapters.setVisible(this.progress, viewModelIsProgressVisibleGetValue);
    }
  }
  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.removableStoragesDialogState
      flag 1 (0x2L): viewModel.imageUploadTargetSelectionDialogState
      flag 2 (0x4L): viewModel.isProgressVisible
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
