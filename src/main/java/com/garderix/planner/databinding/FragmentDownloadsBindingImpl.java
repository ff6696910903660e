/*
 * Binds the downloads layout to a DownloadsViewModel: two text views act as buttons whose clicks
 * call the model's two download actions. Nothing is observed (zero local fields), so mDirtyFlags
 * only carries 0x1 for a model swap and 0x2 for a full invalidate. executeBindings attaches the
 * click listeners on a 0x2 pass only. The click handler reads mViewModel at the moment of the
 * click, so replacing the model needs no listener rebinding.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentDownloadsBindingImpl extends FragmentDownloadsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Text view clicked through callback id 1, which calls onDownloadLegacyClick.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Text view clicked through callback id 2, which calls onDownloadForSmartControllerClick.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback139;
    @Nullable
    private final android.view.View.OnClickListener mCallback140;

    // Guard Flag
    private long mDirtyFlags = -1L;

    public FragmentDownloadsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDownloadsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no LiveData or observable is watched, which is why onFieldChange
        // returns false for every input.
        super(bindingComponent, root, 0
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback139 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 must match the cases in _internalCallbackOnClick.
        mCallback140 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Replaces the initial -1 flags with 0x2 and schedules the pass that attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests.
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
        // Only id 25 is accepted; a value that is not a DownloadsViewModel throws
        // ClassCastException on the cast.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 schedules a rebind, but no view depends on it because executeBindings tests
            // only 0x2.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModel viewModel = mViewModel;
        // Listeners are attached only on a full invalidate.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback139);
            this.mboundView2.setOnClickListener(mCallback140);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // A null model makes both cases no-ops; an id other than 1 or 2 matches no case.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;
                // viewModel.onDownloadLegacyClick()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDownloadLegacyClick();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = false;
                // viewModel.onDownloadForSmartControllerClick()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDownloadForSmartControllerClick();
                }
                break;
            }
        }
    }
}
