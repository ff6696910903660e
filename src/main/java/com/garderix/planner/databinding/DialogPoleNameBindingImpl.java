/*
 * Binds the pole-name dialog layout to an ElectricTransmissionLinesHandler. Five views are taken
 * from the inflated layout, and three of the handler's LiveData values drive the root's fade
 * visibility, the EditText text and the TextView color. Changes are kept as bits in mDirtyFlags:
 * setHandler, the LiveData change callbacks and invalidateAll set bits and ask for a rebind.
 * executeBindings later copies and clears those bits and refreshes only the views whose bits are
 * set. Text typed into the EditText flows back to typedPoleName through nameEditTextAttrChanged,
 * and the two buttons reach the handler through click callbacks 1 and 2.
 */
package com.garderix.planner.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class DialogPoleNameBindingImpl extends DialogPoleNameBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both tables stay null, so mapBindings collects only the five tagged views into the bindings
     * array and finds no included layouts.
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
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The name input: its text is set from typedPoleName and written back to it by
     * nameEditTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Its text color is error_red while isTypedPoleNameInvalid holds true and black otherwise.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Clicks go to mCallback1, which ends in onCancelCreateTower on the handler.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Clicks go to mCallback2, which ends in onConfirmSaveTower on the handler.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * This is the two-way path from the EditText. It is installed as the text watcher's change
     * listener on a full pass of executeBindings and copies the current text into typedPoleName. A
     * null handler or a null typedPoleName drops the edit without effect. Writing the value sets
     * bit 0x4 through onChangeHandlerTypedPoleName, and TextViewBindingAdapter.setText leaves the
     * view alone when the text is equal, so the round trip does not loop.
     */
    private androidx.databinding.InverseBindingListener nameEditTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.typedPoleName.getValue()
            //         is handler.typedPoleName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // handler.typedPoleName
            androidx.lifecycle.MutableLiveData<java.lang.String> handlerTypedPoleName = null;
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler
            com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler handler = mHandler;
            // handler.typedPoleName != null
            boolean handlerTypedPoleNameJavaLangObjectNull = false;



            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {

                handlerTypedPoleName = handler.getTypedPoleName();

                handlerTypedPoleNameJavaLangObjectNull = (handlerTypedPoleName) != (null);
                if (handlerTypedPoleNameJavaLangObjectNull) {




                    handlerTypedPoleName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the handler and sets bit 0x8. Every mask in executeBindings (0x19, 0x1a, 0x1c)
     * includes that bit, so all three LiveData values are read again and registered again on the
     * next pass. The text watcher and click listeners are gated by 0x10 alone and are not
     * reinstalled.
     */
    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler Handler) {
        this.mHandler = Handler;
        // The update is synchronized because executeBindings reads and clears mDirtyFlags under
        // the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 9 is the same variable id that setVariable accepts for this handler.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and collects the 5 bound views into an array indexed 0 to 4, which
     * the private constructor then casts in that order.
     */
    public DialogPoleNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPoleNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 passed up is the number of LiveData slots this binding observes, matching
        // localFieldId 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each view's tag is cleared once it has been found, and the root gets the binding's own
        // tag from setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Starting with a full pass makes the first executeBindings install the listeners and fill
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x10 alone already selects every block in
                // executeBindings, since each mask includes it. It also replaces the initial -1L.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the 0x10 left by the constructor until
            // the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged, telling the caller this
        // layout has no such variable.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is
        // isTypedPoleNameInvalid, 1 is poleNameDialogState and 2 is typedPoleName. An unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsTypedPoleNameInvalid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHandlerPoleNameDialogState((androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler.PoleNameDialogState>) object, fieldId);
            case 2 :
                return onChangeHandlerTypedPoleName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsTypedPoleNameInvalid(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsTypedPoleNameInvalid, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, is handled. It sets bit 0x1, which the
        // 0x19 blocks pick up to recompute the text color.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerPoleNameDialogState(androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler.PoleNameDialogState> HandlerPoleNameDialogState, int fieldId) {
        // Sets bit 0x2, which the 0x1a blocks test to redo the root's fade visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerTypedPoleName(androidx.lifecycle.MutableLiveData<java.lang.String> HandlerTypedPoleName, int fieldId) {
        // Sets bit 0x4, which the 0x1c blocks test to refresh the EditText text.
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
        // The flags are copied and cleared under the lock, so a change arriving during the pass
        // sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsTypedPoleNameInvalid = null;
        boolean HandlerIsTypedPoleNameInvalidGetValueIsTypedPoleNameInvalid = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler.PoleNameDialogState> HandlerPoleNameDialogState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> HandlerTypedPoleName = null;
        boolean HandlerPoleNameDialogStateGetValueIsPoleNameDialogStateVisible = false;
        java.lang.String HandlerTypedPoleNameGetValue = null;
        int mboundView2AndroidColorBlackMboundView2AndroidColorErrorRed = 0;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler handler = mHandler;

        // 0x19 is 0x10 (full pass) plus 0x8 (new handler) plus 0x1 (validity changed). Example: a
        // change to the typed name alone sets only 0x4, so this block and the color update at the
        // end are skipped.
        if ((dirtyFlags & 0x19L) != 0) {
            // Handler.isTypedPoleNameInvalid
            HandlerIsTypedPoleNameInvalid = null;
            // A null handler, a null LiveData or a null value all unbox to false through
            // safeUnbox, which selects black.
            if ((dirtyFlags & 0x19L) != 0) {
                if(handler != null) {
                    // read Handler.isTypedPoleNameInvalid
                    HandlerIsTypedPoleNameInvalid = handler.getIsTypedPoleNameInvalid();
                }
                // Registration runs even with a null LiveData, so an observer left from an earlier
                // handler is dropped. Slot 0 must match case 0 in onFieldChange.
                updateLiveDataRegistration(0, HandlerIsTypedPoleNameInvalid);

                // Handler.isTypedPoleNameInvalid.getValue()
                HandlerIsTypedPoleNameInvalidGetValueIsTypedPoleNameInvalid = androidx.databinding.ViewDataBinding.safeUnbox(HandlerIsTypedPoleNameInvalid != null ? HandlerIsTypedPoleNameInvalid.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(HandlerIsTypedPoleNameInvalidGetValueIsTypedPoleNameInvalid) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read Handler.isTypedPoleNameInvalid.getValue() ? @color/error_red : @color/black
                mboundView2AndroidColorBlackMboundView2AndroidColorErrorRed = getColorFromResource(mboundView2, HandlerIsTypedPoleNameInvalidGetValueIsTypedPoleNameInvalid ? R.color.error_red : R.color.black);
            }
        }
        // 0x1a covers a full pass, a new handler and a poleNameDialogState change. Visibility is
        // true only when the current value is a PoleNameDialogState.Visible, so null or any other
        // state gives false.
        if ((dirtyFlags & 0x1aL) != 0) {

                // Handler != null
                // Handler
                // Handler.poleNameDialogState
                HandlerPoleNameDialogState = null;
                if((handler) != (null)) {
                    // read Handler.poleNameDialogState
                    HandlerPoleNameDialogState = handler.getPoleNameDialogState();
                }
                updateLiveDataRegistration(1, HandlerPoleNameDialogState);


                // read Handler.poleNameDialogState.getValue()
                HandlerPoleNameDialogStateGetValueIsPoleNameDialogStateVisible = (HandlerPoleNameDialogState != null ? HandlerPoleNameDialogState.getValue() : null) instanceof com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler.PoleNameDialogState.Visible;
        }
        // 0x1c covers a full pass, a new handler and a typedPoleName change. A null handler or a
        // null value passes null text to the EditText.
        if ((dirtyFlags & 0x1cL) != 0) {

                // Handler != null
                // Handler
                // Handler.typedPoleName
                HandlerTypedPoleName = null;
                if((handler) != (null)) {
                    // read Handler.typedPoleName
                    HandlerTypedPoleName = handler.getTypedPoleName();
                }
                updateLiveDataRegistration(2, HandlerTypedPoleName);


                // read Handler.typedPoleName.getValue()
                HandlerTypedPoleNameGetValue = HandlerTypedPoleName != null ? HandlerTypedPoleName.getValue() : null;
        }
        // Views are updated only after all reads are done, and each update is gated by the same
        // mask as the value it uses.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.garderix.planner.utils.BindingAdapters.setFadeVisibility(this.mboundView0, HandlerPoleNameDialogStateGetValueIsPoleNameDialogStateVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, HandlerTypedPoleNameGetValue);
        }
        // Listeners are installed only on a full pass (0x10), which comes from the constructor or
        // a later invalidateAll. They read mHandler when an event fires, so a later setHandler
        // needs no reinstall.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView2.setTextColor(mboundView2AndroidColorBlackMboundView2AndroidColorErrorRed);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onConfirmSaveTower();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onCancelCreateTower();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): Handler.isTypedPoleNameInvalid
        flag 1 (0x2L): Handler.poleNameDialogState
        flag 2 (0x4L): Handler.typedPoleName
        flag 3 (0x8L): Handler
        flag 4 (0x10L): null
        flag 5 (0x20L): Handler.isTypedPoleNameInvalid.getValue() ? @color/error_red : @color/black
        flag 6 (0x40L): Handler.isTypedPoleNameInvalid.getValue() ? @color/error_red : @color/black
    flag mapping end*/
}
