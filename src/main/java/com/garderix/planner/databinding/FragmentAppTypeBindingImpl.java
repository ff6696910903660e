/*
 * Connects a layout holding a checkbox, a frame and a RecyclerView to an AppTypesAdapter and an
 * AppTypeViewModel. Setters and the LiveData observer only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views they cover.
 * The checkbox's checked state flows one way, from the view model's isRememberMyChoiceChecked
 * LiveData into the view. User toggles come back through the OnCheckedChangeListener callback to
 * onRememberMyChoiceChecked. Bit 0x8, set by invalidateAll, forces every binding on the first
 * pass, including installing the listener.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnCheckedChangeListener;

/**
 * Bit layout of mDirtyFlags: 0x1 is the remember-choice LiveData value, 0x2 the adapter, 0x4 the
 * view model and 0x8 full invalidation; checkbox events all arrive through
 * _internalCallbackOnCheckedChanged.
 */
public class FragmentAppTypeBindingImpl extends FragmentAppTypeBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the frame needs an id lookup, at slot 3; mapBindings fills slots 0 to 2 with the
        // tagged views, so the array size of 4 passed below covers every slot the constructor
        // casts.
        sViewsWithIds.put(R.id.frame_check, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback43;

    public FragmentAppTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAppTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used as local field 0 for the remember-choice
        // LiveData; the casts assume slot 2 is the checkbox, slot 3 the frame and slot 1 the list.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The tags mapBindings used to find the bound views are cleared once the views are held in
        // fields.
        this.cbRememberChoice.setTag(null);
        this.list.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Built once with source id 1, so executeBindings attaches the same instance on every full
        // pass and events route back into this binding.
        mCallback43 = new OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 is part of every mask executeBindings tests
                // (0xd, 0x8, 0xa), so it covers any bits still pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a bit set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the two handled returns false and leaves both fields untouched.
        if (2 == variableId) {
            setAdapter((com.garderix.planner.screens.apptype.AppTypesAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.garderix.planner.screens.apptype.AppTypesAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 is caught only by the 0xa test, so a new adapter reaches the list without
            // re-reading the view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xd mask, so a new view model causes its LiveData to be
            // fetched again and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRememberMyChoiceChecked((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRememberMyChoiceChecked(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRememberMyChoiceChecked, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks the binding dirty; any other id
        // returns false and schedules nothing.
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
        // Taking and clearing the mask in one locked step means a change that arrives while views
        // are being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.apptype.AppTypesAdapter adapter = mAdapter;
        com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRememberMyChoiceChecked = null;
        boolean viewModelIsRememberMyChoiceCheckedGetValue = false;

        // 0xd is 0x1 | 0x4 | 0x8: the LiveData value changed, the view model was replaced, or
        // everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isRememberMyChoiceChecked()
                    viewModelIsRememberMyChoiceChecked = viewModel.isRememberMyChoiceChecked();
                }
                // Runs even when the LiveData is null, so observed slot 0 always follows the
                // current view model.
                updateLiveDataRegistration(0, viewModelIsRememberMyChoiceChecked);


                // A null view model, a null LiveData or a null value all end as false, because the
                // default stays false and safeUnbox maps null to false.
                if (viewModelIsRememberMyChoiceChecked != null) {
                    // read safeUnbox(viewModel.isRememberMyChoiceChecked().getValue())
                    viewModelIsRememberMyChoiceCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRememberMyChoiceChecked.getValue());
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRememberChoice, viewModelIsRememberMyChoiceCheckedGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on full invalidation, since mCallback43 never changes; passing no
            // InverseBindingListener keeps the checked state one-way into the view.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbRememberChoice, mCallback43, (androidx.databinding.InverseBindingListener)null);
        }
        // 0xa is 0x2 | 0x8: the adapter was set or everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {

            this.list.setAdapter(adapter);
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the toggle is dropped, and the checkbox keeps its new state until a
        // later pass writes the LiveData value back.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.onRememberMyChoiceChecked(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
