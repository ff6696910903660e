/*
 * Connects a four-button polygon toolbar to a PolygonHandler. Two LiveData flags from the handler
 * decide whether the minus button is shown and whether it is drawn active, and each click is sent
 * to one handler method. Writers and executeBindings share the mDirtyFlags bitmask under
 * synchronized(this). Bit 0x1 means the visible LiveData changed, 0x2 the selected LiveData, 0x4 a
 * new handler, and 0x8 a full rebind, the only case that attaches listeners.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.generated.callback.OnClickListener;

public class MapToolbarPolygonBindingImpl extends MapToolbarPolygonBinding implements OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback157;
    @Nullable
    private final android.view.View.OnClickListener mCallback158;
    @Nullable
    private final android.view.View.OnClickListener mCallback155;
    @Nullable
    private final android.view.View.OnClickListener mCallback156;

    public MapToolbarPolygonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five bound views are mapped into indices 0 to 4; index 1 is passed up as settingsBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapToolbarPolygonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields back LiveData slots 0 (visible) and 1 (selected).
        super(bindingComponent, root, 2
            , (com.garderix.planner.customui.toolbar.ExpandableTool) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
        mCallback157 = new OnClickListener(this, 3);
        // The numbers are source ids for _internalCallbackOnClick: 1 settingsBtn, 2 mboundView2
        // (minus), 3 mboundView3 (delete), 4 mboundView4 (exit editing).
        mCallback158 = new OnClickListener(this, 4);
        mCallback155 = new OnClickListener(this, 1);
        mCallback156 = new OnClickListener(this, 2);
        // Guarantees the first pass computes every property and wires the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, since 0x8 satisfies both the 0xd and 0xe masks as
                // well as the listener check.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean some change has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 matches the id setPolygonHandler passes to notifyPropertyChanged. Other ids return
        // false and change nothing.
        if (15 == variableId) {
            setPolygonHandler((com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPolygonHandler(@Nullable com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler PolygonHandler) {
        // Setting 0x4 causes both LiveData flags to be re-read and re-observed on the next pass.
        // Click listeners stay as they are and pick up the new handler when clicked.
        this.mPolygonHandler = PolygonHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registration order in executeBindings: 0 for visibility, 1 for
        // selection.
        switch (localFieldId) {
            case 0 :
                return onChangePolygonHandlerIsMinusButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePolygonHandlerIsMinusButtonSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePolygonHandlerIsMinusButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PolygonHandlerIsMinusButtonVisible, int fieldId) {
        // Only fieldId 0, the id LiveData changes report, marks a change; any other id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePolygonHandlerIsMinusButtonSelected(androidx.lifecycle.LiveData<java.lang.Boolean> PolygonHandlerIsMinusButtonSelected, int fieldId) {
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
            // Taking and clearing the flags atomically means bits set during the view updates
            // survive for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean polygonHandlerIsMinusButtonVisibleGetValue = null;
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler polygonHandler = mPolygonHandler;
        boolean polygonHandlerIsMinusButtonVisibleBoolean = false;
        boolean polygonHandlerIsMinusButtonSelected = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> polygonHandlerIsMinusButtonSelected1 = null;
        java.lang.Boolean polygonHandlerIsMinusButtonSelectedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> polygonHandlerIsMinusButtonVisible = null;
        int polygonHandlerIsMinusButtonVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd combines 0x1, 0x4 and 0x8. For example, a pure selection change gives flags
            // 0x2, and 0x2 & 0xd = 0, so visibility is neither re-read nor reapplied.
            if ((dirtyFlags & 0xdL) != 0) {

                if (polygonHandler != null) {
                    // read polygonHandler.isMinusButtonVisible()
                    polygonHandlerIsMinusButtonVisible = polygonHandler.isMinusButtonVisible();
                }
                // Re-registering keeps slot 0 tied to the current handler's LiveData; a null
                // handler gives null here.
                updateLiveDataRegistration(0, polygonHandlerIsMinusButtonVisible);


                // With no handler, LiveData or value, safeUnbox yields false and the minus button
                // becomes GONE.
                if (polygonHandlerIsMinusButtonVisible != null) {
                    // read polygonHandler.isMinusButtonVisible().getValue()
                    polygonHandlerIsMinusButtonVisibleGetValue = polygonHandlerIsMinusButtonVisible.getValue();
                }


                // read safeUnbox(polygonHandler.isMinusButtonVisible().getValue())
                polygonHandlerIsMinusButtonVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(polygonHandlerIsMinusButtonVisibleGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(polygonHandlerIsMinusButtonVisibleBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(polygonHandler.isMinusButtonVisible().getValue()) ? View.VISIBLE : View.GONE
                polygonHandlerIsMinusButtonVisibleViewVISIBLEViewGONE = ((polygonHandlerIsMinusButtonVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xe combines 0x2, 0x4 and 0x8, so a change in visibility alone does not re-read
            // selection.
            if((dirtyFlags & 0xeL) != 0) {

                    if (polygonHandler != null) {
                        // read polygonHandler.isMinusButtonSelected()
                        polygonHandlerIsMinusButtonSelected1 = polygonHandler.isMinusButtonSelected();
                    }
                    // Slot 1 follows the current handler's selected LiveData, so its changes
                    // arrive in onFieldChange as localFieldId 1.
                    updateLiveDataRegistration(1, polygonHandlerIsMinusButtonSelected1);


                    if (polygonHandlerIsMinusButtonSelected1 != null) {
                        // read polygonHandler.isMinusButtonSelected().getValue()
                        polygonHandlerIsMinusButtonSelectedGetValue = polygonHandlerIsMinusButtonSelected1.getValue();
                    }


                    // read safeUnbox(polygonHandler.isMinusButtonSelected().getValue())
                    polygonHandlerIsMinusButtonSelected = androidx.databinding.ViewDataBinding.safeUnbox(polygonHandlerIsMinusButtonSelectedGetValue);
            }
        }
        // Matches the read mask above, so the false default is never pushed to the view without an
        // actual read.
        if ((dirtyFlags & 0xeL) != 0) {

            com.garderix.planner.customui.toolbar.ExpandableTool.setActiveManual(this.mboundView2, polygonHandlerIsMinusButtonSelected);
        }
        // Listeners read mPolygonHandler at click time, so a full rebind is the only time they
        // need setting.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback156);
            this.mboundView3.setOnClickListener(mCallback157);
            this.mboundView4.setOnClickListener(mCallback158);
            this.settingsBtn.setOnClickListener(mCallback155);
        }
        // Shares the 0xd guard with the read, so the initial 0 is applied only after a real value
        // was computed.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(polygonHandlerIsMinusButtonVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // polygonHandler != null
        boolean polygonHandlerJavaLangObjectNull = false;
        // polygonHandler
        com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler polygonHandler = mPolygonHandler;



        // The handler is captured once; when it is null, the click does nothing for all four ids.
        switch(sourceId) {
            case 3: {
                // polygonHandler != null
                polygonHandlerJavaLangObjectNull = (polygonHandler) != (null);
                if (polygonHandlerJavaLangObjectNull) {



                    polygonHandler.onDeletePolygonClick();
                }
                break;
            }
            case 4: {
                // polygonHandler != null
                polygonHandlerJavaLangObjectNull = (polygonHandler) != (null);
                if (polygonHandlerJavaLangObjectNull) {



                    polygonHandler.onExitEditingClick();
                }
                break;
            }
            case 1: {
                // polygonHandler != null
                polygonHandlerJavaLangObjectNull = (polygonHandler) != (null);
                if (polygonHandlerJavaLangObjectNull) {



                    polygonHandler.onSettingsClick();
                }
                break;
            }
            case 2: {
                // polygonHandler != null
                polygonHandlerJavaLangObjectNull = (polygonHandler) != (null);
                if (polygonHandlerJavaLangObjectNull) {



                    polygonHandler.onMinusClick();
                }
                break;
            }
        }
    }
}
