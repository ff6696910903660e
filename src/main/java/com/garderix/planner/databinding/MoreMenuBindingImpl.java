/*
 * Binds the more_menu layout, a scroll view with ten tagged views plus an account name TextView
 * found by id, to a single MoreHandler variable. The handler's showAccountInfo LiveData is the
 * only observed value: it flips the visibility of five views, showing one group when true and the
 * other when false. Setters and LiveData changes OR bits into mDirtyFlags under the object's lock,
 * and executeBindings takes and clears that mask to decide which views to update. Eight callbacks,
 * seven taps and one long press, all pass their ids into _internalCallbackOnClick, which calls the
 * matching handler method whenever a handler is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class MoreMenuBindingImpl extends MoreMenuBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are used, so only the id table below is needed.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The account name view is found by its id and placed in slot 11, the last of the 12 slots
        // given to mapBindings, and the constructor passes it to the parent as acvAccountName.
        sViewsWithIds.put(R.id.acv_account_name, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback126;
    private final android.view.View.OnClickListener mCallback127;
    private final android.view.View.OnClickListener mCallback124;
    private final android.view.View.OnClickListener mCallback125;
    private final android.view.View.OnClickListener mCallback122;
    private final android.view.View.OnClickListener mCallback123;
    private final android.view.View.OnClickListener mCallback120;
    private final android.view.View.OnClickListener mCallback121;

    public MoreMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots: indexes 0 to 10 come from tagged views and 11 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MoreMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, 0, for the showAccountInfo LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback126 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        // Field suffixes do not follow the source ids; only the id passed to each constructor
        // decides which handler method runs.
        mCallback127 = new com.garderix.planner.generated.callback.OnClickListener(this, 8);
        mCallback124 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        mCallback125 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback122 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback123 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback120 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback121 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks exist, because the first executeBindings attaches them under
        // bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks tested by executeBindings (0x7 and 0x4), so a full
                // invalidation redoes the visibility and attaches every listener.
                mDirtyFlags = 0x4L;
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
        // Only id 9, the handler, is known here; any other id returns false.
        if (9 == variableId) {
            setMenuHandler((com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenuHandler(@Nullable com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandler MenuHandler) {
        this.mMenuHandler = MenuHandler;
        synchronized(this) {
            // Bit 0x2 lies in the mask 0x7, so a new handler makes showAccountInfo be read and
            // registered again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMenuHandlerShowAccountInfo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuHandlerShowAccountInfo(androidx.lifecycle.LiveData<java.lang.Boolean> MenuHandlerShowAccountInfo, int fieldId) {
        // A change is taken only when fieldId is 0; it marks bit 0x1 so the visibility block
        // reruns.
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
            // The mask is copied and cleared under the lock, so a change that arrives during
            // binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int menuHandlerShowAccountInfoIntMboundView1AndroidVisibilityIntMboundView1AndroidVisibilityViewGONEViewGONEViewVISIBLE = 0;
        java.lang.Boolean menuHandlerShowAccountInfoGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> menuHandlerShowAccountInfo = null;
        boolean menuHandlerShowAccountInfoGetValueJavaLangObjectNull = false;
        com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandler menuHandler = mMenuHandler;
        int menuHandlerShowAccountInfoIntMboundView4AndroidVisibilityIntMboundView4AndroidVisibilityViewGONEViewGONEViewVISIBLE = 0;

        // 0x7 covers the LiveData bit, the handler bit and the full invalidation bit.
        if ((dirtyFlags & 0x7L) != 0) {


                // read menuHandler.showAccountInfo()
                if (menuHandler != null) {
                    menuHandlerShowAccountInfo = menuHandler.showAccountInfo();
                }
            // Registration runs even when the LiveData is null, so slot 0 always follows the
            // current handler.
            updateLiveDataRegistration(0, menuHandlerShowAccountInfo);


            // With no handler, no LiveData or no value yet, the Boolean stays null, and safeUnbox
            // below turns null into false. Example: before any value arrives, views 1 and 3 are
            // VISIBLE and views 4 and 5 are GONE.
            if (menuHandlerShowAccountInfo != null) {
                // read menuHandler.showAccountInfo().getValue()
                menuHandlerShowAccountInfoGetValue = menuHandlerShowAccountInfo.getValue();
            }


            // read ViewDataBinding.safeUnbox(menuHandler.showAccountInfo().getValue())
            menuHandlerShowAccountInfoGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(menuHandlerShowAccountInfoGetValue);
            // The bits from 0x8 to 0x40 record the true or false result only in the local copy of
            // the mask.
            if((dirtyFlags & 0x7L) != 0) {
                if(menuHandlerShowAccountInfoGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read ViewDataBinding.safeUnbox(menuHandler.showAccountInfo().getValue()) ? View.GONE : View.VISIBLE
                menuHandlerShowAccountInfoIntMboundView1AndroidVisibilityIntMboundView1AndroidVisibilityViewGONEViewGONEViewVISIBLE = ((menuHandlerShowAccountInfoGetValueJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ViewDataBinding.safeUnbox(menuHandler.showAccountInfo().getValue()) ? View.VISIBLE : View.GONE
                menuHandlerShowAccountInfoIntMboundView4AndroidVisibilityIntMboundView4AndroidVisibilityViewGONEViewGONEViewVISIBLE = ((menuHandlerShowAccountInfoGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with showAccountInfo true, views 1 and 3 become GONE and views 4 and 5 become
        // VISIBLE. View 2 instead gets the raw Boolean, possibly null, through
        // BindingAdapters.setVisibility.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(menuHandlerShowAccountInfoIntMboundView1AndroidVisibilityIntMboundView1AndroidVisibilityViewGONEViewGONEViewVISIBLE);
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView2, menuHandlerShowAccountInfoGetValue);
            this.mboundView3.setVisibility(menuHandlerShowAccountInfoIntMboundView1AndroidVisibilityIntMboundView1AndroidVisibilityViewGONEViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(menuHandlerShowAccountInfoIntMboundView4AndroidVisibilityIntMboundView4AndroidVisibilityViewGONEViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(menuHandlerShowAccountInfoIntMboundView4AndroidVisibilityIntMboundView4AndroidVisibilityViewGONEViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full invalidation; view 7 gets both a tap listener (id
        // 4) and a long press listener (id 5), so tap and long press call different handler
        // methods.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView10.setOnClickListener(mCallback127);
            this.mboundView3.setOnClickListener(mCallback120);
            this.mboundView4.setOnClickListener(mCallback121);
            this.mboundView6.setOnClickListener(mCallback122);
            this.mboundView7.setOnClickListener(mCallback123);
            com.garderix.planner.utils.BindingAdapters.setLongClickListener(this.mboundView7, mCallback124);
            this.mboundView8.setOnClickListener(mCallback125);
            this.mboundView9.setOnClickListener(mCallback126);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean menuHandlerJavaLangObjectNull = false;
        // The handler is read once into a local, and any event with no handler set is dropped.
        com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandler menuHandler = mMenuHandler;
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onDownloadsClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onAboutClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onShowLogsClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onImportClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onSiteStorageClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onDroneClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onSignInClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // menuHandler != null
                menuHandlerJavaLangObjectNull = (menuHandler) != (null);
                // menuHandler != null
                if (menuHandlerJavaLangObjectNull) {

                    menuHandler.onAccountCLick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuHandler.showAccountInfo()
        flag 1 (0x2L): menuHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): showAccountInfo is false
        flag 4 (0x10L): showAccountInfo is true
        flag 5 (0x20L): showAccountInfo is false
        flag 6 (0x40L): showAccountInfo is true
    flag mapping end*/
}
