/*
 * Binds a four-button toolbar layout to a LineHandler. executeBindings reads the handler's two
 * LiveData flags to show or hide the minus button and to mark it active, and each button click
 * goes to one handler method. The state shared between threads is the mDirtyFlags bitmask, guarded
 * by synchronized(this). Setters and LiveData callbacks OR bits into it, and executeBindings takes
 * it and clears it in one step before touching any view. Bit 0x1 marks a change in the visible
 * LiveData, 0x2 a change in the selected LiveData, 0x4 a new handler, and 0x8 a full rebind that
 * also attaches the click listeners.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.generated.callback.OnClickListener;

public class MapToolbarLineBindingImpl extends MapToolbarLineBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // all bits set until the first rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView2;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView3;
    @NonNull
    private final com.garderix.planner.customui.toolbar.ExpandableTool mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public MapToolbarLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's five bound views into an array indexed 0 to 4, and
        // index 1 is handed to the superclass as settingsBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapToolbarLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching LiveData slots 0 and 1 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing each tag removes the marker the layout gave the view for binding lookup,
        // leaving the view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[4];
        this.mboundView4.setTag(null);
        this.settingsBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new OnClickListener(this, 3);
        // Source ids pair with views in executeBindings: 1 goes to settingsBtn, 2 to mboundView2
        // (minus), 3 to mboundView3 (delete) and 4 to mboundView4 (exit editing).
        mCallback46 = new OnClickListener(this, 4);
        mCallback43 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 2);
        // Marks everything for the first executeBindings pass, so every property is computed and
        // the listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 alone is enough: it falls inside masks
                // 0xd and 0xe and also drives the listener step, so every binding runs on the next
                // pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial all-ones value, means executeBindings has
            // not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted, the same id that setLineHandler reports through
        // notifyPropertyChanged. Any other id changes nothing and returns false, so the caller
        // knows it was not handled.
        if (7 == variableId) {
            setLineHandler((com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLineHandler(@Nullable com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandler LineHandler) {
        // Storing the handler and setting 0x4 makes the next pass re-read both LiveData flags from
        // the new handler and move the observers onto them. Listeners are not reattached, because
        // 0x4 lies outside 0x8.
        this.mLineHandler = LineHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the visible LiveData and slot 1 the selected one, as registered in
        // executeBindings; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLineHandlerIsMinusButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLineHandlerIsMinusButtonSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLineHandlerIsMinusButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LineHandlerIsMinusButtonVisible, int fieldId) {
        // LiveData notifications arrive with fieldId 0. Only that id sets 0x1 and returns true;
        // any other id is reported as irrelevant.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLineHandlerIsMinusButtonSelected(androidx.lifecycle.LiveData<java.lang.Boolean> LineHandlerIsMinusButtonSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change arriving while views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean lineHandlerIsMinusButtonVisibleGetValue = null;
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandler lineHandler = mLineHandler;
        boolean lineHandlerIsMinusButtonVisibleBoolean = false;
        boolean lineHandlerIsMinusButtonSelected = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> lineHandlerIsMinusButtonSelected1 = null;
        java.lang.Boolean lineHandlerIsMinusButtonSelectedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> lineHandlerIsMinusButtonVisible = null;
        int lineHandlerIsMinusButtonVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is 0x1|0x4|0x8, so visibility is recomputed when its LiveData fired, the
            // handler changed or a full rebind is pending. For example, after setLineHandler the
            // flags are 0x4, and 0x4 & 0xd = 0x4, so this block runs.
            if ((dirtyFlags & 0xdL) != 0) {

                if (lineHandler != null) {
                    // read lineHandler.isMinusButtonVisible()
                    lineHandlerIsMinusButtonVisible = lineHandler.isMinusButtonVisible();
                }
                // Registering on every pass keeps slot 0 observing the current handler's LiveData.
                // With a null handler, null is passed for the slot.
                updateLiveDataRegistration(0, lineHandlerIsMinusButtonVisible);


                // A missing handler, LiveData or value leaves the Boolean null, which safeUnbox
                // turns into false, so the minus button ends up GONE.
                if (lineHandlerIsMinusButtonVisible != null) {
                    // read lineHandler.isMinusButtonVisible().getValue()
                    lineHandlerIsMinusButtonVisibleGetValue = lineHandlerIsMinusButtonVisible.getValue();
                }


                // read safeUnbox(lineHandler.isMinusButtonVisible().getValue())
                lineHandlerIsMinusButtonVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(lineHandlerIsMinusButtonVisibleGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(lineHandlerIsMinusButtonVisibleBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(lineHandler.isMinusButtonVisible().getValue()) ? View.VISIBLE : View.GONE
                lineHandlerIsMinusButtonVisibleViewVISIBLEViewGONE = ((lineHandlerIsMinusButtonVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xe is 0x2|0x4|0x8. A visibility-only change skips this block, since 0x1 & 0xe
            // = 0.
            if((dirtyFlags & 0xeL) != 0) {

                    if (lineHandler != null) {
                        // read lineHandler.isMinusButtonSelected()
                        lineHandlerIsMinusButtonSelected1 = lineHandler.isMinusButtonSelected();
                    }
                    updateLiveDataRegistration(1, lineHandlerIsMinusButtonSelected1);


                    if (lineHandlerIsMinusButtonSelected1 != null) {
                        // read lineHandler.isMinusButtonSelected().getValue()
                        lineHandlerIsMinusButtonSelectedGetValue = lineHandlerIsMinusButtonSelected1.getValue();
                    }


                    // read safeUnbox(lineHandler.isMinusButtonSelected().getValue())
                    lineHandlerIsMinusButtonSelected = androidx.databinding.ViewDataBinding.safeUnbox(lineHandlerIsMinusButtonSelectedGetValue);
            }
        }
        // This uses the same 0xe mask, so setActiveManual runs only when the selected value was
        // actually read above; otherwise its false default would overwrite the view.
        if ((dirtyFlags & 0xeL) != 0) {

            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView2, lineHandlerIsMinusButtonSelected);
        }
        // Listeners are attached only on a full rebind, because they are fixed objects that read
        // mLineHandler at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback44);
            this.mboundView3.setOnClickListener(mCallback45);
            this.mboundView4.setOnClickListener(mCallback46);
            this.settingsBtn.setOnClickListener(mCallback43);
        }
        // Guarded by 0xd like the read above, so the default of 0 is applied only after a real
        // read.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(lineHandlerIsMinusButtonVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // lineHandler != null
        boolean lineHandlerJavaLangObjectNull = false;
        // lineHandler
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandler lineHandler = mLineHandler;



        // mLineHandler is read once into a local before the switch. If no handler is set, every
        // click is ignored.
        switch(sourceId) {
            case 3: {
                // lineHandler != null
                lineHandlerJavaLangObjectNull = (lineHandler) != (null);
                if (lineHandlerJavaLangObjectNull) {



                    lineHandler.onDeleteLineClick();
                }
                break;
            }
            case 4: {
                // lineHandler != null
                lineHandlerJavaLangObjectNull = (lineHandler) != (null);
                if (lineHandlerJavaLangObjectNull) {



                    lineHandler.onExitEditingClick();
                }
                break;
            }
            case 1: {
                // lineHandler != null
                lineHandlerJavaLangObjectNull = (lineHandler) != (null);
                if (lineHandlerJavaLangObjectNull) {



                    lineHandler.onSettingsClick();
                }
                break;
            }
            case 2: {
                // lineHandler != null
                lineHandlerJavaLangObjectNull = (lineHandler) != (null);
                if (lineHandlerJavaLangObjectNull) {



                    lineHandler.onMinusClick();
                }
                break;
            }
        }
    }
}
