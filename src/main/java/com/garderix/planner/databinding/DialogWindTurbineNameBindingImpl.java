/*
 * Keeps the wind-turbine name dialog's views in step with a SimpleAssetHandler and sends user
 * input back to it. setHandler, LiveData change callbacks and invalidateAll each mark bits in
 * mDirtyFlags under the object's lock and ask for a rebind. executeBindings later takes and clears
 * those bits, refreshes only the views whose bits are set, and re-registers observers on the
 * handler's three LiveData fields as it goes. Typed text flows back through
 * nameEditTextAttrChanged into handler.typedName. The two button clicks land in
 * _internalCallbackOnClick, which calls the handler's cancel or confirm method. A null handler is
 * tolerated on every path: views get false, null or black, and input is dropped.
 */
package com.garderix.planner.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Binds the wind-turbine name dialog to a SimpleAssetHandler: dialog visibility, the name
 * text in both directions, the label colour and the two buttons. Dirty bits: 0x1 invalid-name
 * LiveData, 0x2 dialog state, 0x4 typed name, 0x8 handler replaced, 0x10 full rebind.
 */
public class DialogWindTurbineNameBindingImpl extends DialogWindTurbineNameBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: there are no included layouts and no views bound by ID alone, so mapBindings
     * collects only the five views the constructor reads from bindings[0] to bindings[4].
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
     * The name field, written from handler.typedName and read back by nameEditTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Label whose text colour follows handler.isTypedNameInvalid.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Cancel button, wired to mCallback1 and so to onCancelCreateAsset.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Confirm button, wired to mCallback2 and so to onConfirmSaveAsset.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Both callbacks forward clicks to _internalCallbackOnClick with their source ID, 1 or 2, so
     * one method serves both buttons.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Runs on every text change in mboundView1 and pushes the text into handler.typedName.
     * That change sets bit 0x4 and writes the text back, but TextViewBindingAdapter.setText leaves
     * the field alone when the text is equal, so the round trip stops there. With no handler, or
     * no LiveData, the typed text is dropped.
     */
    private androidx.databinding.InverseBindingListener nameEditTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.typedName.getValue()
            //         is handler.typedName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // handler.typedName
            androidx.lifecycle.MutableLiveData<java.lang.String> handlerTypedName = null;
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler
            com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler handler = mHandler;
            // handler.typedName != null
            boolean handlerTypedNameJavaLangObjectNull = false;



            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {

                handlerTypedName = handler.getTypedName();

                handlerTypedNameJavaLangObjectNull = (handlerTypedName) != (null);
                if (handlerTypedNameJavaLangObjectNull) {




                    handlerTypedName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Storing the handler only sets bit 0x8. Nothing is read from it until executeBindings, which
     * then reruns every handler-dependent block and moves the LiveData observers to the new
     * handler's fields. Property ID 9 is the same one setVariable accepts.
     */
    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogWindTurbineNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 5 is the number of views gathered from root into the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogWindTurbineNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 is the number of LiveData slots this binding can observe, matching localFieldId 0
        // to 2 in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
        // Sets bit 0x10, so the first executeBindings also installs the text watcher and the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask in executeBindings includes 0x10, so this
                // bit alone already reruns each block and older bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left, including a queued full rebind, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ID 9, the handler, is known. Any other ID leaves the binding unchanged and returns
        // false.
        if (9 == variableId) {
            setHandler((com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // the invalid-name flag, 1 for the dialog state, 2 for the typed name. Returning true lets
        // the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsTypedNameInvalid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHandlerNameDialogState((androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler.NameDialogState>) object, fieldId);
            case 2 :
                return onChangeHandlerTypedName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsTypedNameInvalid(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsTypedNameInvalid, int fieldId) {
        // A LiveData value change reports fieldId 0. Only then is bit 0x1 set, so that the label
        // colour gets recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerNameDialogState(androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler.NameDialogState> HandlerNameDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerTypedName(androidx.lifecycle.MutableLiveData<java.lang.String> HandlerTypedName, int fieldId) {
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
        // Reading and zeroing the flags in one locked step means a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsTypedNameInvalid = null;
        boolean HandlerIsTypedNameInvalidGetValueIsTypedNameInvalid = false;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler.NameDialogState> HandlerNameDialogState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> HandlerTypedName = null;
        boolean HandlerNameDialogStateGetValueIsNameDialogStateVisible = false;
        java.lang.String HandlerTypedNameGetValue = null;
        int mboundView2AndroidColorBlackMboundView2AndroidColorErrorRed = 0;
        com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler handler = mHandler;

        // Mask 0x19 covers an invalid-name change, a new handler or a full rebind. Example: after
        // setHandler alone, dirtyFlags is 0x8, and 0x8 & 0x19 = 0x8 is nonzero, so the colour is
        // recomputed.
        if ((dirtyFlags & 0x19L) != 0) {
            // Handler.isTypedNameInvalid
            HandlerIsTypedNameInvalid = null;
            if ((dirtyFlags & 0x19L) != 0) {
                if(handler != null) {
                    // read Handler.isTypedNameInvalid
                    HandlerIsTypedNameInvalid = handler.getIsTypedNameInvalid();
                }
                // Registering the current LiveData, or null when there is no handler, drops the
                // observer on a replaced handler's field, so that field's later changes no longer
                // dirty this binding.
                updateLiveDataRegistration(0, HandlerIsTypedNameInvalid);

                // Handler.isTypedNameInvalid.getValue()
                HandlerIsTypedNameInvalidGetValueIsTypedNameInvalid = androidx.databinding.ViewDataBinding.safeUnbox(HandlerIsTypedNameInvalid != null ? HandlerIsTypedNameInvalid.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    // A null value unboxes to false, so a missing handler or an unset flag gives a
                    // black label. Only true gives error_red.
                    if(HandlerIsTypedNameInvalidGetValueIsTypedNameInvalid) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read Handler.isTypedNameInvalid.getValue() ? @color/error_red : @color/black
                mboundView2AndroidColorBlackMboundView2AndroidColorErrorRed = getColorFromResource(mboundView2, HandlerIsTypedNameInvalidGetValueIsTypedNameInvalid ? R.color.error_red : R.color.black);
            }
        }
        // 0x1a is full rebind, new handler, or a dialog-state change. Any state other than
        // NameDialogState.Visible, null included, passes false to setFadeVisibility.
        if ((dirtyFlags & 0x1aL) != 0) {

                // Handler != null
                // Handler
                // Handler.nameDialogState
                HandlerNameDialogState = null;
                if((handler) != (null)) {
                    // read Handler.nameDialogState
                    HandlerNameDialogState = handler.getNameDialogState();
                }
                updateLiveDataRegistration(1, HandlerNameDialogState);


                // read Handler.nameDialogState.getValue()
                HandlerNameDialogStateGetValueIsNameDialogStateVisible = (HandlerNameDialogState != null ? HandlerNameDialogState.getValue() : null) instanceof com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler.NameDialogState.Visible;
        }
        // Mask 0x1c is a typed-name change, a new handler or a full rebind. A dialog-state change
        // alone (0x2) skips this block, so the field's text and cursor stay untouched.
        if ((dirtyFlags & 0x1cL) != 0) {

                // Handler != null
                // Handler
                // Handler.typedName
                HandlerTypedName = null;
                if((handler) != (null)) {
                    // read Handler.typedName
                    HandlerTypedName = handler.getTypedName();
                }
                updateLiveDataRegistration(2, HandlerTypedName);


                // read Handler.typedName.getValue()
                HandlerTypedNameGetValue = HandlerTypedName != null ? HandlerTypedName.getValue() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.garderix.planner.utils.BindingAdapters.setFadeVisibility(this.mboundView0, HandlerNameDialogStateGetValueIsNameDialogStateVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, HandlerTypedNameGetValue);
        }
        // Listeners are attached only on a full rebind, and the constructor's invalidateAll
        // guarantees one. A new handler needs no re-attach, because both the text listener and the
        // click callback read mHandler when they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        // Uses the same 0x19 mask as the block that computed the colour, so a colour is applied
        // only in a pass that computed it.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView2.setTextColor(mboundView2AndroidColorBlackMboundView2AndroidColorErrorRed);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 for
        // mboundView3, 2 for mboundView4.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler handler = mHandler;



                // mHandler is read once into a local, so the null check and the call see the same
                // handler. With no handler the click does nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onConfirmSaveAsset();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler handler = mHandler;



                // Same guard as the confirm branch: a null handler makes the cancel click a no-op.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onCancelCreateAsset();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): Handler.isTypedNameInvalid
        flag 1 (0x2L): Handler.nameDialogState
        flag 2 (0x4L): Handler.typedName
        flag 3 (0x8L): Handler
        flag 4 (0x10L): null
        flag 5 (0x20L): Handler.isTypedNameInvalid.getValue() ? @color/error_red : @color/black
        flag 6 (0x40L): Handler.isTypedNameInvalid.getValue() ? @color/error_red : @color/black
    flag mapping end*/
}
