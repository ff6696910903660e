/*
 * Connects a missions menu layout of six views to three variables: a missions adapter, a linear
 * layout manager and a MissionsHandler. Setters and LiveData change callbacks each OR a bit into
 * the shared mDirtyFlags mask under the object's lock and then request a rebind. executeBindings
 * later takes and clears that mask and updates only the views whose bits are set. The handler's
 * three LiveData sources (launch availability, delete option visibility and selection state) are
 * re-read and re-registered whenever their bits or the handler bit are dirty, so later value
 * changes come back through onFieldChange. Taps on the two images and the text view go through
 * numbered callbacks into _internalCallbackOnClick, which forwards each one to the current
 * handler.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Implements the callback Listener so the three OnClickListener instances built in the constructor
 * can hand their source id back to _internalCallbackOnClick.
 */
public class MissionsMenuBindingImpl extends MissionsMenuBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views looked up by
     * id, so all six bound views are found through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback30;

    public MissionsMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots, one per tagged view, which the private
        // constructor casts by index (0 the root LinearLayout through 5 the RecyclerView).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MissionsMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots: 0 launch availability, 1 delete
        // visibility and 2 selection state, the ids used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once it has been collected into its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback28 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback30 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        // invalidateAll must come after the callbacks are created, because the first
        // executeBindings it schedules attaches them under bit 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, yet every mask tested in executeBindings (0x61, 0x62,
                // 0x64, 0x67, 0x48, 0x50) contains 0x40, so one full invalidation recomputes every
                // binding and also attaches the click listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a full invalidation that has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 12, 11 and 10 select the adapter, layout manager and handler; any other id
        // leaves the binding unchanged and returns false so the caller knows this layout has no
        // such variable.
        if (12 == variableId) {
            setMissionsMenuAdapter((com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsAdapter) variable);
        }
        else if (11 == variableId) {
            setMissionsLayoutManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        }
        else if (10 == variableId) {
            setMissionsHandler((com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMissionsMenuAdapter(@Nullable com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsAdapter MissionsMenuAdapter) {
        this.mMissionsMenuAdapter = MissionsMenuAdapter;
        synchronized(this) {
            // Bit 0x8 is tested only by the mask 0x48, so a new adapter reruns setAdapter alone
            // and leaves the icons and visibility untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setMissionsLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager MissionsLayoutManager) {
        this.mMissionsLayoutManager = MissionsLayoutManager;
        synchronized(this) {
            // Bit 0x10 is tested only by the mask 0x50, so only setLayoutManager reruns.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setMissionsHandler(@Nullable com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler MissionsHandler) {
        this.mMissionsHandler = MissionsHandler;
        synchronized(this) {
            // Bit 0x20 lies in the masks 0x61, 0x62 and 0x64, so a new handler makes all three of
            // its LiveData sources be read again and re-registered, and every view that depends on
            // them is refreshed.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration; returning true
        // tells the base class that a rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMissionsHandlerIsLaunchOptionActive((androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.LaunchAvailabilityState>) object, fieldId);
            case 1 :
                return onChangeMissionsHandlerIsDeleteOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMissionsHandlerCurrentSelectionState((androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.SelectionState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMissionsHandlerIsLaunchOptionActive(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.LaunchAvailabilityState> MissionsHandlerIsLaunchOptionActive, int fieldId) {
        // A change is taken only when fieldId is 0; any other id returns false and adds no dirty
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeMissionsHandlerIsDeleteOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> MissionsHandlerIsDeleteOptionVisible, int fieldId) {
        // Same pattern as the launch slot, marking bit 0x2 so only the delete visibility block
        // reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeMissionsHandlerCurrentSelectionState(androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.SelectionState> MissionsHandlerCurrentSelectionState, int fieldId) {
        // Marks bit 0x4, which feeds the selection icon chain of ALL and NOTHING checks.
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
        // The mask is copied and cleared under the lock, so a change that arrives while bindings
        // run sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsAdapter missionsMenuAdapter = mMissionsMenuAdapter;
        com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.LaunchAvailabilityState MissionsHandlerIsLaunchOptionActiveGetValue = null;
        androidx.recyclerview.widget.LinearLayoutManager missionsLayoutManager = mMissionsLayoutManager;
        com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler missionsHandler = mMissionsHandler;
        java.lang.Boolean MissionsHandlerIsDeleteOptionVisibleGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.LaunchAvailabilityState> MissionsHandlerIsLaunchOptionActive = null;
        com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.SelectionState MissionsHandlerCurrentSelectionStateGetValue = null;
        boolean MissionsHandlerCurrentSelectionStateGetValueNothingJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.SelectionState> MissionsHandlerCurrentSelectionState = null;
        android.graphics.drawable.Drawable mboundView1AndroidDrawableIcPartlySelectedMboundView1AndroidDrawableIcUnselectAll = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> MissionsHandlerIsDeleteOptionVisible = null;
        boolean MissionsHandlerCurrentSelectionStateGetValueAllJavaLangObjectNull1 = false;

        // 0x67 covers the three LiveData bits, the handler bit 0x20 and the full invalidation bit
        // 0x40; adapter or layout manager changes alone skip all handler reads.
        if ((dirtyFlags & 0x67L) != 0) {



            if ((dirtyFlags & 0x61L) != 0) {

                    if (missionsHandler != null) {
                        // read missionsHandler.isLaunchOptionActive()
                        MissionsHandlerIsLaunchOptionActive = missionsHandler.isLaunchOptionActive();
                    }
                    // Registration runs even when the handler or its LiveData is null, so slot 0
                    // always follows the LiveData of the current handler.
                    updateLiveDataRegistration(0, MissionsHandlerIsLaunchOptionActive);


                    // With no LiveData or no value yet, the state stays null and is passed to
                    // setLaunchActive as null.
                    if (MissionsHandlerIsLaunchOptionActive != null) {
                        // read missionsHandler.isLaunchOptionActive().getValue()
                        MissionsHandlerIsLaunchOptionActiveGetValue = MissionsHandlerIsLaunchOptionActive.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (missionsHandler != null) {
                        // read missionsHandler.isDeleteOptionVisible()
                        MissionsHandlerIsDeleteOptionVisible = missionsHandler.isDeleteOptionVisible();
                    }
                    // Slot 1 is registered the same way for the delete option LiveData.
                    updateLiveDataRegistration(1, MissionsHandlerIsDeleteOptionVisible);


                    // A null LiveData or an unset value leaves the Boolean null, and that null
                    // goes to both setVisibility calls.
                    if (MissionsHandlerIsDeleteOptionVisible != null) {
                        // read missionsHandler.isDeleteOptionVisible().getValue()
                        MissionsHandlerIsDeleteOptionVisibleGetValue = MissionsHandlerIsDeleteOptionVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {



                    // Slot 2 holds the selection state LiveData, whose value picks the icon shown
                    // on the first image.
                    if (missionsHandler != null) {
                        // read missionsHandler.getCurrentSelectionState()
                        MissionsHandlerCurrentSelectionState = missionsHandler.getCurrentSelectionState();
                    }
                    updateLiveDataRegistration(2, MissionsHandlerCurrentSelectionState);


                    if (MissionsHandlerCurrentSelectionState != null) {
                        // read missionsHandler.getCurrentSelectionState().getValue()
                        MissionsHandlerCurrentSelectionStateGetValue = MissionsHandlerCurrentSelectionState.getValue();
                    }


                    // read missionsHandler.getCurrentSelectionState().getValue() == SelectionState.ALL
                    MissionsHandlerCurrentSelectionStateGetValueAllJavaLangObjectNull1 = (MissionsHandlerCurrentSelectionStateGetValue) == (com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.SelectionState.ALL);
                // The ALL result sets bit 0x100 or 0x80 only in the local copy, and 0x80 is what
                // enables the NOTHING check below. Example: with no handler the value is null,
                // null is not ALL, so 0x80 is set.
                if((dirtyFlags & 0x64L) != 0) {
                    if(MissionsHandlerCurrentSelectionStateGetValueAllJavaLangObjectNull1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }

        // Reached only when the state is not ALL, so in the ALL case the unselect and partly
        // selected drawables are never loaded.
        if ((dirtyFlags & 0x80L) != 0) {

                // read missionsHandler.getCurrentSelectionState().getValue() == SelectionState.NOTHING
                MissionsHandlerCurrentSelectionStateGetValueNothingJavaLangObjectNull = (MissionsHandlerCurrentSelectionStateGetValue) == (com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler.SelectionState.NOTHING);
            if((dirtyFlags & 0x80L) != 0) {
                // Bits 0x400 and 0x200 only record the NOTHING result in the local copy. Example
                // continued: a null state is not NOTHING either, so ic_partly_selected is loaded.
                if(MissionsHandlerCurrentSelectionStateGetValueNothingJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read SelectionState.NOTHING ? @drawable/ic_unselect_all : @drawable/ic_partly_selected
                mboundView1AndroidDrawableIcPartlySelectedMboundView1AndroidDrawableIcUnselectAll = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), (MissionsHandlerCurrentSelectionStateGetValueNothingJavaLangObjectNull) ? (R.drawable.ic_unselect_all) : (R.drawable.ic_partly_selected));
        }
        // Final icon: ALL gives ic_select_all, NOTHING gives ic_unselect_all, and every other
        // value, null included, gives ic_partly_selected.
        android.graphics.drawable.Drawable MissionsHandlerCurrentSelectionStateGetValueAllMboundView1AndroidDrawableIcSelectAllMboundView1AndroidDrawableIcPartlySelectedMboundView1AndroidDrawableIcUnselectAll1 = null;
        if ((dirtyFlags & 0x64L) != 0) {

                // read SelectionState.ALL ? @drawable/ic_select_all : (SelectionState.NOTHING ? @drawable/ic_unselect_all : @drawable/ic_partly_selected)
                MissionsHandlerCurrentSelectionStateGetValueAllMboundView1AndroidDrawableIcSelectAllMboundView1AndroidDrawableIcPartlySelectedMboundView1AndroidDrawableIcUnselectAll1 = ((MissionsHandlerCurrentSelectionStateGetValueAllJavaLangObjectNull1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_select_all)) : (mboundView1AndroidDrawableIcPartlySelectedMboundView1AndroidDrawableIcUnselectAll));
        }
        // Click listeners are attached only on a full invalidation because the callbacks never
        // change; they read mMissionsHandler at tap time, so swapping the handler needs no new
        // listener.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnClickListener(mCallback28);
            this.mboundView2.setOnClickListener(mCallback29);
            this.mboundView4.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, MissionsHandlerCurrentSelectionStateGetValueAllMboundView1AndroidDrawableIcSelectAllMboundView1AndroidDrawableIcPartlySelectedMboundView1AndroidDrawableIcUnselectAll1);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The same Boolean drives both the delete image and the view next to it, so the two
            // are always shown or hidden together.
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView2, MissionsHandlerIsDeleteOptionVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView3, MissionsHandlerIsDeleteOptionVisibleGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The launch text view receives the raw launch state, which may be null, through
            // MissionsHandlerImpl.setLaunchActive.
            com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandlerImpl.setLaunchActive(this.mboundView4, MissionsHandlerIsLaunchOptionActiveGetValue);
        }
        // 0x48 is the adapter bit plus full invalidation; setting a null adapter passes null
        // straight to the RecyclerView.
        if ((dirtyFlags & 0x48L) != 0) {

            this.mboundView5.setAdapter(missionsMenuAdapter);
        }
        // 0x50 is the layout manager bit plus full invalidation.
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView5.setLayoutManager(missionsLayoutManager);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean missionsHandlerJavaLangObjectNull = false;
        com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler missionsHandler = mMissionsHandler;
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // missionsHandler != null
                missionsHandlerJavaLangObjectNull = (missionsHandler) != (null);
                // missionsHandler != null
                if (missionsHandlerJavaLangObjectNull) {

                    missionsHandler.onChangeSelectionClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // missionsHandler != null
                missionsHandlerJavaLangObjectNull = (missionsHandler) != (null);
                // missionsHandler != null
                if (missionsHandlerJavaLangObjectNull) {

                    missionsHandler.onDeleteClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // missionsHandler != null
                missionsHandlerJavaLangObjectNull = (missionsHandler) != (null);
                // missionsHandler != null
                if (missionsHandlerJavaLangObjectNull) {

                    missionsHandler.onLaunchMissionClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): missionsHandler.isLaunchOptionActive()
        flag 1 (0x2L): missionsHandler.isDeleteOptionVisible()
        flag 2 (0x4L): missionsHandler.getCurrentSelectionState()
        flag 3 (0x8L): missionsMenuAdapter
        flag 4 (0x10L): missionsLayoutManager
        flag 5 (0x20L): missionsHandler
        flag 6 (0x40L): null
        flag 7 (0x80L): selection state is not ALL
        flag 8 (0x100L): selection state is ALL
        flag 9 (0x200L): selection state is not NOTHING
        flag 10 (0x400L): selection state is NOTHING
    flag mapping end*/
}
