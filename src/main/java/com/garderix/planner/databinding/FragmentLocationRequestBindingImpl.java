/*
 * Binds the location-request screen's views to a LocationRequestViewModel. It observes one Boolean
 * LiveData, isContinueAvailable, and uses it to show either the message text or the apply button,
 * and it sends apply-button clicks to the view model. setViewModel, onFieldChange and
 * invalidateAll record what changed as bits in mDirtyFlags, and each asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * they affect.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class FragmentLocationRequestBindingImpl extends FragmentLocationRequestBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the title and map container view ids to binding slots 3 and 4; the remaining slots are
     * filled from the tagged views by mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final android.widget.TextView messageText;
    @Nullable
    private final android.widget.TextView applyButton;

    // OnClick Listeners
    private final android.view.View.OnClickListener mCallback1;
    // bits of pending changes
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.map_container, 4);
    }

    public FragmentLocationRequestBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are allocated, so indices 0 to 4 are valid, matching the highest slot 4 used
        // for the map container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5 , sIncludes, sViewsWithIds));
    }
    private FragmentLocationRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields; slot 0 holds the isContinueAvailable
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[3]
            );
        // Clearing each tag removes the layout marker that mapBindings used to locate the view.
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.applyButton = (android.widget.TextView) bindings[2];
        this.applyButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Leaves only bit 0x4 set, so the first executeBindings reads the view model, registers
        // its LiveData and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x4 alone passes both masks tested in
                // executeBindings (0x7 and 0x4).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is handled; any other id returns false and changes nothing, and a
        // value of the wrong type fails the cast.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read isContinueAvailable from the new view model and
            // move the slot 0 registration to it; a null view model leaves the slot with null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsContinueAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsContinueAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsContinueAvailable, int fieldId) {
        // Only field id 0, the LiveData's own value, marks the binding dirty; returning true tells
        // the base class a rebind is needed.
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
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsContinueAvailable = null;
        com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsContinueAvailableGetValue = null;
        boolean viewModelIsContinueableInvGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isContinueAvailable()
                    viewModelIsContinueAvailable = viewModel.isContinueAvailable();
                }
                // Registration runs even when the view model is null, so slot 0 then holds null
                // and the previous LiveData is no longer observed.
                updateLiveDataRegistration(0, viewModelIsContinueAvailable);


                if (viewModelIsContinueAvailable != null) {
                    // read viewModel.isContinueAvailable().getValue()
                    viewModelIsContinueAvailableGetValue = viewModelIsContinueAvailable.getValue();
                }


                // read !(viewModel.isContinueAvailable().getValue())
                viewModelIsContinueableInvGetValue = !(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsContinueAvailableGetValue));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // safeUnbox turns a null value into false, so with no view model or no value yet the
            // message gets true. The apply button always receives the raw Boolean, which may be
            // null. For example, a value of true passes false for the message and true for the
            // button.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.messageText, viewModelIsContinueableInvGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.applyButton, viewModelIsContinueAvailableGetValue);
        }
        // The listener object never changes, so it is attached only on a full invalidation (bit
        // 0x4), not on each data change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.applyButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModel viewModel = mViewModel;



        // The view model is read once into a local; if none is set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onApplyClick();
        }
    }
}
