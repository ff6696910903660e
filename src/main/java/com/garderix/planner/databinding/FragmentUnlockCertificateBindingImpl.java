/*
 * Binds the unlock certificate screen to an UnlockCertificateViewModel. One observed LiveData
 * holds the active tab. From it, each pass marks the server or drone tab selected and shows only
 * the import-all or delete-all button that fits that tab. Four click listeners and one Kotlin
 * Function0 route through the shared callback classes back to _internalCallbackOnClick and
 * _internalCallbackInvoke, which dispatch on the source id and call the current model. Dirty bits
 * guarded by the instance lock record changes. The full-rebind bit 0x2 is needed for the listeners
 * to be attached, and it is set only by invalidateAll.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Binds the unlock certificate screen: the active tab and the tab, import, delete and back actions.
 */
public class FragmentUnlockCertificateBindingImpl extends FragmentUnlockCertificateBinding implements com.garderix.planner.generated.callback.Function0.Listener, com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the certificate list is found by id, in slot 6. Slots 0 to 5 are the root, four
        // text views and the title, all untagged in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.certificates_list, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    /**
     * The title's back action takes a Kotlin function rather than a View listener. It returns to
     * this class through _internalCallbackInvoke with id 5.
     */
    @NonNull
    private final kotlin.jvm.functions.Function0<kotlin.Unit> mCallback5;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUnlockCertificateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, four TextViews 1 to 4, title 5 and the list 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentUnlockCertificateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, filled in executeBindings by the active-tab LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, now that fields refer to them.
        this.mboundView0.setTag(null);
        this.deleteAllBtn.setTag(null);
        this.droneTab.setTag(null);
        this.importAllBtn.setTag(null);
        this.serverTab.setTag(null);
        this.title.setTag(null);
        // Lets a later bind on this root return this same instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        // The ids 1 to 5 given here are the cases matched in the two dispatch methods below.
        mCallback5 = new com.garderix.planner.generated.callback.Function0(this, 5);
        // Sets 0x2, so the first pass attaches all five listeners and applies the tab state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits. Every pass rereads the model and the tab value, so a
                // dropped 0x1 changes nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the bits, including from construction up to
            // the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel) variable);
        }
        else {
            // Reports that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x1 is set: the listeners stay attached and find the new model through
            // mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn of the new model before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An observed LiveData change rebinds the tabs; the listeners, with the title's back button, are bound once.
        if (fieldId == BR._all) {
            synchronized(this) {
                // The tab state is applied on every pass whatever the bits, so setting 0x1 is
                // enough to redraw it. Returning true lets the base class schedule that pass.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting the bits under one lock keeps changes made during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel.CertificatesTab> live0 = viewModel != null ? viewModel.getActiveCertificatesTab() : null;
        // Points slot 0 at the current model's tab LiveData, or empties it when there is no model.
        updateLiveDataRegistration(0, live0);
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only when 0x2 is set, since the listener objects never change.
            this.serverTab.setOnClickListener(mCallback1);
            this.droneTab.setOnClickListener(mCallback2);
            this.importAllBtn.setOnClickListener(mCallback3);
            this.deleteAllBtn.setOnClickListener(mCallback4);
            com.garderix.planner.customui.other.StandardMenuTitleView.setOnBackClickListener(this.title, mCallback5);
        }
        // Null when there is no model or no value yet. Then both tabs are deselected and both
        // buttons receive false.
        com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel.CertificatesTab tab = live0 != null ? live0.getValue() : null;
        // For example, with SERVER the server tab is selected, the drone tab is not, import-all
        // gets true and delete-all gets false. DRONE gives the reverse.
        this.serverTab.setSelected(tab == com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel.CertificatesTab.SERVER);
        this.droneTab.setSelected(tab == com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel.CertificatesTab.DRONE);
        com.garderix.planner.utils.BindingAdapters.setVisible(this.importAllBtn, tab == com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel.CertificatesTab.SERVER);
        com.garderix.planner.utils.BindingAdapters.setVisible(this.deleteAllBtn, tab == com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel.CertificatesTab.DRONE);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // The cases match the ids from the constructor: 1 server tab, 2 drone tab, 3 import
            // all, 4 delete all.
            case 1: {
                com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel viewModel = mViewModel;
                // The model is read when clicked, so a click with none set is ignored.
                if ((viewModel != null)) {
                    viewModel.showCertificatedFromServer();
                }
                break;
            }
            case 2: {
                com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.showCertificatesFromDrone();
                }
                break;
            }
            case 3: {
                com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.onImportAllClick();
                }
                break;
            }
            case 4: {
                com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.onDeleteAllClick();
                }
                break;
            }
        }
    }

    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        switch(sourceId) {
            // Id 5 is the title's back action.
            case 5: {
                com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.onBackClick();
                }
                break;
            }
        }
        // The function's result is returned as null rather than a Unit instance.
        return null;
    }
}
