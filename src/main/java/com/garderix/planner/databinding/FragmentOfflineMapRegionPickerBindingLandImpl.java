/*
 * Connects the offline map region picker layout to an OfflineMapRegionPickerFragment and an
 * OfflineRegionPickerViewModel through click listeners placed in two included bindings. Close
 * clicks go to the view model, and download clicks go to the fragment. mapBindings fills a
 * six-slot array with the root, plain views and the two include bindings, and those includes are
 * registered as contained. Invalidation, pending checks, the lifecycle owner and every rebind pass
 * therefore reach them through this class. Neither variable is written into a view; each click
 * looks up the current target when it happens.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentOfflineMapRegionPickerBindingLandImpl extends FragmentOfflineMapRegionPickerBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, which includes close_tool_button at slot 4 and download_map_button
        // at slot 5. The prompt and name-dialog views with ids take slots 2 and 3, and slot 1 is
        // the map container.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"close_tool_button", "download_map_button"}
            , new int[] {4, 5}
            , new int[] {com.garderix.planner.R.layout.close_tool_button,
                com.garderix.planner.R.layout.download_map_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_download_map_prompt, 2);
        sViewsWithIds.put(R.id.set_map_name_layout, 3);
    }
    // views
    @Nullable
    private final com.garderix.planner.databinding.MapContainerBinding mboundView0;
    @Nullable
    private final com.garderix.planner.databinding.CloseToolButtonBinding mboundView01;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback300;
    @Nullable
    private final android.view.View.OnClickListener mCallback299;

    // General
    private long mDirtyFlags = -1L;

    public FragmentOfflineMapRegionPickerBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentOfflineMapRegionPickerBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 are plain views wrapped by the includes' bind methods, and each is null if
        // its slot is empty. Slot 5 is already a binding and is cast as is.
        super(bindingComponent, root, 1
            , (com.garderix.planner.databinding.DownloadMapButtonBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[3] != null) ? com.garderix.planner.databinding.SetOfflineMapNameDialogBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[2] != null) ? com.garderix.planner.databinding.DownloadMapPromptBinding.bind((android.view.View) bindings[2]) : null
            );
        // Registers the include as contained, so its rebinds are carried out by this binding's
        // executeBindings.
        setContainedBinding(this.buttonDownloadMapRegion);
        // Wrapped only when slot 1 holds a view; otherwise mboundView0 stays null.
        this.mboundView0 = (bindings[1] != null) ? com.garderix.planner.databinding.MapContainerBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (com.garderix.planner.databinding.CloseToolButtonBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback300 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback299 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation needs only bit 0x8. Both includes are reset as well, so
                // their views rebuild in the same pass.
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        buttonDownloadMapRegion.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes rebind inside this binding, so their pending work is reported as this
        // binding's pending work.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (buttonDownloadMapRegion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setFragment((com.garderix.planner.screens.menu.offlineregionpicker.OfflineMapRegionPickerFragment) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.garderix.planner.screens.menu.offlineregionpicker.OfflineMapRegionPickerFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // executeBindings never tests 0x2. The fragment is used only when the next download
            // click reads mFragment.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Like the fragment, the view model is read only at the next close click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both includes, so their LiveData observers share this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        buttonDownloadMapRegion.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 1, slot 0 is the only slot, and it is treated as the
        // download-button binding; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonDownloadMapRegion((com.garderix.planner.databinding.DownloadMapButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonDownloadMapRegion(com.garderix.planner.databinding.DownloadMapButtonBinding ButtonDownloadMapRegion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take the bits and clear them under the lock, so updates made during the pass trigger a
        // later pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.offlineregionpicker.OfflineMapRegionPickerFragment fragment = mFragment;
        com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModel viewModel = mViewModel;



        // Only a full invalidation reattaches the listeners. They look up the fragment or view
        // model at click time, so replacing either needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonDownloadMapRegion.setOnDownloadClick(mCallback300);
            this.mboundView01.setOnCloseClick(mCallback299);
        }
        // Executes the includes' pending bindings in this pass, close button first, so the
        // listeners set above reach their views now.
        executeBindingsOn(mboundView01);
        executeBindingsOn(buttonDownloadMapRegion);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garderix.planner.screens.menu.offlineregionpicker.OfflineMapRegionPickerFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onDownloadMapClick();
                }
                break;
            }
        }
    }
}
