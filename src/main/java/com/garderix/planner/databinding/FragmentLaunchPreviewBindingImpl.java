/*
 * Binds the launch preview layout to a LaunchPreviewHandler. Three LiveData values from the
 * handler drive the resume text and the 3D drawer view's state and tools visibility, and a click
 * on the resume row calls back into the handler. Changes are kept as bits in mDirtyFlags: setting
 * the handler, a LiveData change notice or invalidateAll sets bits and asks for a rebind.
 * executeBindings later takes and clears the bits under the object lock, re-reads only the values
 * whose bits are set, and pushes them into the views. LiveData observers use local field ids 0 to
 * 2, which match the flag bits 0x1, 0x2 and 0x4.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLaunchPreviewBindingImpl extends FragmentLaunchPreviewBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id lookup for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The root and the resume text have no public field in the parent binding, so they are held
     * here to clear their tags and to set the text.
     */
    private final android.widget.RelativeLayout mRootLayout;
    private final android.widget.TextView mResumeText;
    /**
     * A single click listener with source id 1; its clicks arrive in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback;

    public FragmentLaunchPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: index 0 is the root layout, 1 the 3D view, 2 the resume row and 3
        // the resume text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one for each observed LiveData handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[2]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[1]
            );
        this.llResume.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mResumeText = (android.widget.TextView) bindings[3];
        this.mResumeText.setTag(null);
        this.threeDView.setTag(null);
        // Clearing the tags on the mapped views and tagging the root must happen before the first
        // rebind is requested.
        setRootTag(root);
        // listeners
        mCallback = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // The constructor ends by invalidating, so the first pass also runs the 0x10 branch that
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, but every mask in executeBindings (0x19, 0x1a, 0x1c and 0x1f)
                // contains 0x10, so a full invalidation refreshes all three values and the
                // listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits stay set until executeBindings copies and clears them, so this reports true for
            // any change not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the handler variable, the same id passed to notifyPropertyChanged; any other id
        // returns false to show it was not handled.
        if (5 == variableId) {
            setHandler((com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler Handler) {
        // Bit 0x8 is in all three value masks, so a new handler makes the next pass re-read and
        // re-register all three LiveData. It does not set 0x10, so the listener is not reattached.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings; a true
        // result reports that the change affects this binding.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsToolsSetVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHandlerThreeDState((androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState>) object, fieldId);
            case 2 :
                return onChangeHandlerSelectedResumeOption((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsToolsSetVisible, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the flag; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> HandlerThreeDState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerSelectedResumeOption(androidx.lifecycle.LiveData<java.lang.String> HandlerSelectedResumeOption, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean handlerIsToolsSetVisibleGetValue = null;
        com.garderix.planner.customui.threed.ThreeDDrawerState handlerThreeDStateGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> handlerThreeDState = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsToolsSetVisible = null;
        com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.String> handlerSelectedResumeOption = null;
        java.lang.String handlerSelectedResumeOptionGetValue = null;

        // Example: after only the resume text LiveData changes, dirtyFlags is 0x4. That bit is 0
        // in 0x19 and 0x1a, so only the 0x1c branch re-reads and updates anything.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (handler != null) {
                        // read handler.isToolsSetVisible
                        handlerIsToolsSetVisible = handler.isToolsSetVisible();
                    }
                    // This is called even when the handler or its LiveData is null, so the
                    // registration for id 0 follows whatever is current, including nothing.
                    updateLiveDataRegistration(0, handlerIsToolsSetVisible);


                    // With no LiveData the value stays null, and the views below receive null.
                    if (handlerIsToolsSetVisible != null) {
                        // read handler.isToolsSetVisible.getValue()
                        handlerIsToolsSetVisibleGetValue = handlerIsToolsSetVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (handler != null) {
                        // read handler.getThreeDState
                        handlerThreeDState = handler.getThreeDState();
                    }
                    updateLiveDataRegistration(1, handlerThreeDState);


                    if (handlerThreeDState != null) {
                        // read handler.getThreeDState.getValue()
                        handlerThreeDStateGetValue = handlerThreeDState.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (handler != null) {
                        // read handler.getSelectedResumeOption
                        handlerSelectedResumeOption = handler.getSelectedResumeOption();
                    }
                    updateLiveDataRegistration(2, handlerSelectedResumeOption);


                    if (handlerSelectedResumeOption != null) {
                        // read handler.getSelectedResumeOption.getValue()
                        handlerSelectedResumeOptionGetValue = handlerSelectedResumeOption.getValue();
                    }
            }
        }
        // The listener is attached only on full invalidation. It reads mHandler at click time, so
        // a later handler change needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.llResume.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The text becomes null when there is no handler, no LiveData or no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mResumeText, handlerSelectedResumeOptionGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.threeDView, handlerThreeDStateGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.threeDView, handlerIsToolsSetVisibleGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler handler = mHandler;



        // The handler is read once into a local. A click with no handler does nothing. sourceId is
        // not checked because only one callback exists.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onResumeOptionsClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.isToolsSetVisible
        flag 1 (0x2L): handler.threeDState
        flag 2 (0x4L): handler.selectedResumeOption
        flag 3 (0x8L): handler
        flag 4 (0x10L): null
    flag mapping end*/
}
