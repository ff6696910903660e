/*
 * Binds an account screen layout to an AccountViewModel that exposes eleven LiveData values: three
 * strings for licence name, licence expiration and an account email, and eight visibility flags.
 * Changes arrive through setViewModel or through LiveData observers that call onFieldChange, and
 * both paths only set bits in the shared mDirtyFlags mask and request a rebind. executeBindings
 * later takes and clears that mask, rereads only the LiveData whose bits are set, moves its
 * observers onto them and pushes the new text and visibility into the views. Four fixed click
 * listeners send taps back through _internalCallbackOnClick to sign-in and sign-out methods on
 * whichever view model is current when the tap happens.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * The class is also the Listener for its own four click callbacks, each created with a source id
 * from 1 to 4 that _internalCallbackOnClick switches on.
 */
public class FragmentAccountBindingImpl extends FragmentAccountBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included sub-layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to binding slots 19, 20 and 21. The private constructor reads those
        // slots as the summary view (20), the dialog (21) and the title view (19), so a slot
        // changed here must also be changed there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_account, 19);
        sViewsWithIds.put(R.id.asv_fragment_account, 20);
        sViewsWithIds.put(R.id.sign_out_warning_dialog, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each mboundView field holds the view at the same index of the bindings array, slots 0 to 18;
     * the number in the name is the slot, not an id.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.view.View mboundView9;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * The four callbacks are built once in the constructor and never replaced. They carry only a
     * source id, so they stay valid when the view model is swapped.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback151;
    @Nullable
    private final android.view.View.OnClickListener mCallback152;
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills an array of 22 slots: 0 to 18 for the views kept in mboundView fields, and
     * 19 to 21 for the ids listed in sViewsWithIds.
     */
    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable local fields, matching slots 0 to 10 used by
        // onFieldChange and updateLiveDataRegistration; raising one without the other breaks
        // observer bookkeeping.
        super(bindingComponent, root, 11
            , (com.garderix.planner.customui.AccountSummaryView) bindings[20]
            , (com.garderix.planner.customui.AreYouSureDialog) bindings[21]
            , (com.garderix.planner.customui.StandardMenuTitleView) bindings[19]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each view's tag is cleared once mapBindings has used it to find the view; the same step
        // repeats for every bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.cardview.widget.CardView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.cardview.widget.CardView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.cardview.widget.CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.cardview.widget.CardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback154 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        mCallback152 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback153 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback151 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last so the first binding pass sees every view and callback already
        // assigned. It also replaces the all-ones starting mask with just the full-refresh bit.
        invalidateAll();
    }

    /**
     * Bit 0x1000 means full refresh. Every block in executeBindings tests a mask that includes it,
     * so one pass rereads all eleven LiveData and attaches the click listeners. Plain assignment
     * is enough because 0x1000 alone already triggers every other bit's work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including straight after construction, until
     * executeBindings takes and zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 16 is accepted, and it goes to setViewModel. Any other id changes nothing
     * and returns false, so the caller can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.account.viewmodel.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x800, which every LiveData block in executeBindings also tests. The next pass
     * therefore fetches all eleven LiveData from the new model and moves observers off the old
     * ones. A null model is accepted: each slot is then registered with null, the views receive
     * null values, and the two safeUnbox flags read as false.
     */
    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.account.viewmodel.AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Tells listeners of this binding that its viewModel property changed; the view update
        // itself comes from the rebind requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when the LiveData registered in slot localFieldId changes. Slot numbers here must
     * match those passed to updateLiveDataRegistration in executeBindings. Returning false for an
     * unknown slot means no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetLicenceExpiration((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsGoogleAccountInfoVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelManufacturerAccountEmail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLicenceSectionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelGetLicenceName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsNoLicenceWarningVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsTrialExpiredMessageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsActiveLicenceInfoVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsCanHaveTrialMessageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelIsManufacturerAccountInfoVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelIsLicenceExpirationVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers marks only its own bit, slot n setting bit 1 shl n (slot 0 sets 0x1,
     * slot 4 sets 0x10). Each reacts only to BR._all and returns false for any other field id.
     */
    private boolean onChangeViewModelGetLicenceExpiration(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetLicenceExpiration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsGoogleAccountInfoVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsGoogleAccountInfoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelManufacturerAccountEmail(androidx.lifecycle.LiveData<java.lang.String> ViewModelManufacturerAccountEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLicenceSectionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLicenceSectionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetLicenceName(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetLicenceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoLicenceWarningVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNoLicenceWarningVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTrialExpiredMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTrialExpiredMessageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsActiveLicenceInfoVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsActiveLicenceInfoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCanHaveTrialMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCanHaveTrialMessageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsManufacturerAccountInfoVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsManufacturerAccountInfoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, the highest LiveData bit. 0x800 is the view model and 0x1000 the full
     * refresh, so the 0x1fff test in executeBindings covers all thirteen bits.
     */
    private boolean onChangeViewModelIsLicenceExpirationVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLicenceExpirationVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * The mask is copied and zeroed under the lock, so a change that arrives while views are being
     * updated sets fresh bits and causes another pass rather than being lost. The method then
     * reads values for dirty groups and writes them to views under the same masks. Each group mask
     * is its own bit plus 0x800 and 0x1000. For example, a licence name change alone sets 0x10, so
     * only the 0x1810 blocks run and only mboundView13's text is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetLicenceExpiration = null;
        com.garderix.planner.screens.menu.account.viewmodel.AccountViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsGoogleAccountInfoVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelManufacturerAccountEmail = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLicenceSectionVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetLicenceName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNoLicenceWarningVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTrialExpiredMessageVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsActiveLicenceInfoVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCanHaveTrialMessageVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsManufacturerAccountInfoVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLicenceExpirationVisible = null;
        java.lang.String viewModelGetLicenceExpirationGetValue = null;
        java.lang.String licenceExpirationText = null;
        boolean viewModelIsGoogleAccountInfoVisibleGetValue = false;
        int viewModelIsGoogleAccountInfoVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsGoogleAccountInfoVisibleViewGONEViewVISIBLE = 0;
        java.lang.String viewModelManufacturerAccountEmailGetValue = null;
        java.lang.Boolean viewModelIsLicenceSectionVisibleGetValue = null;
        java.lang.String viewModelGetLicenceNameGetValue = null;
        java.lang.Boolean viewModelIsNoLicenceWarningVisibleGetValue = null;
        java.lang.Boolean viewModelIsTrialExpiredMessageVisibleGetValue = null;
        java.lang.Boolean viewModelIsActiveLicenceInfoVisibleGetValue = null;
        java.lang.Boolean viewModelIsCanHaveTrialMessageVisibleGetValue = null;
        boolean viewModelIsManufacturerAccountInfoVisibleGetValue = false;
        int viewModelIsManufacturerAccountInfoVisibleViewGONEViewVISIBLE = 0;
        int viewModelIsManufacturerAccountInfoVisibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsLicenceExpirationVisibleGetValue = null;

        // If none of the low thirteen bits is set, the whole read phase is skipped and every local
        // keeps its null, false or zero default.
        if (((dirtyFlags & 0x1fffL) != 0)) {


            // 0x1801 is the licence expiration bit 0x1 plus view model 0x800 plus full refresh
            // 0x1000; each later block follows the same pattern with its own bit.
            if (((dirtyFlags & 0x1801L) != 0)) {

                if ((dirtyFlags & 0x1801L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.getLicenceExpiration()
                        viewModelGetLicenceExpiration = viewModel.getLicenceExpiration();
                    }
                }

                // Registration also runs when the LiveData is null, so an observer left on a
                // previous model's LiveData is dropped rather than kept.
                updateLiveDataRegistration(0, viewModelGetLicenceExpiration);
                // The expiration value is formatted into the licence_expirity resource text even
                // when it is null. The result is used only as mboundView14's text in the matching
                // 0x1801 write block.
                if (viewModelGetLicenceExpiration != null) {
                    // read viewModel.getLicenceExpiration().getValue()
                    viewModelGetLicenceExpirationGetValue = viewModelGetLicenceExpiration.getValue();
                }
                // read String.format(mboundView14.getResources().getString(R.string.licence_expirity), viewModel.getLicenceExpiration().getValue())
                licenceExpirationText = java.lang.String.format(mboundView14.getResources().getString(R.string.licence_expirity), viewModelGetLicenceExpirationGetValue);
            }
            if (((dirtyFlags & 0x1802L) != 0)) {

                if ((dirtyFlags & 0x1802L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isGoogleAccountInfoVisible()
                        viewModelIsGoogleAccountInfoVisible = viewModel.isGoogleAccountInfoVisible();
                    }
                }

                // safeUnbox turns a missing LiveData or null value into false. With no view model,
                // mboundView1 is hidden and mboundView3 is shown.
                updateLiveDataRegistration(1, viewModelIsGoogleAccountInfoVisible);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isGoogleAccountInfoVisible().getValue())
                viewModelIsGoogleAccountInfoVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGoogleAccountInfoVisible != null ? viewModelIsGoogleAccountInfoVisible.getValue() : null);
                if((dirtyFlags & 0x1802L) != 0) {
                    if(viewModelIsGoogleAccountInfoVisibleGetValue) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                // read viewModel.isGoogleAccountInfoVisible().getValue() ? View.VISIBLE : View.GONE
                viewModelIsGoogleAccountInfoVisibleViewVISIBLEViewGONE = viewModelIsGoogleAccountInfoVisibleGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModel.isGoogleAccountInfoVisible().getValue() ? View.GONE : View.VISIBLE
                viewModelIsGoogleAccountInfoVisibleViewGONEViewVISIBLE = viewModelIsGoogleAccountInfoVisibleGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if (((dirtyFlags & 0x1804L) != 0)) {

                if ((dirtyFlags & 0x1804L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.getManufacturerAccountEmail()
                        viewModelManufacturerAccountEmail = viewModel.getManufacturerAccountEmail();
                    }
                }

                updateLiveDataRegistration(2, viewModelManufacturerAccountEmail);
                if (viewModelManufacturerAccountEmail != null) {
                    // read viewModel.getManufacturerAccountEmail().getValue()
                    viewModelManufacturerAccountEmailGetValue = viewModelManufacturerAccountEmail.getValue();
                }
            }
            // This flag and the other boxed flags below stay as Boolean and may be null; they go
            // unchanged to BindingAdapters.setVisibility.
            if (((dirtyFlags & 0x1808L) != 0)) {

                if ((dirtyFlags & 0x1808L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isLicenceSectionVisible()
                        viewModelIsLicenceSectionVisible = viewModel.isLicenceSectionVisible();
                    }
                }

                updateLiveDataRegistration(3, viewModelIsLicenceSectionVisible);
                if (viewModelIsLicenceSectionVisible != null) {
                    // read viewModel.isLicenceSectionVisible().getValue()
                    viewModelIsLicenceSectionVisibleGetValue = viewModelIsLicenceSectionVisible.getValue();
                }
            }
            if (((dirtyFlags & 0x1810L) != 0)) {

                if ((dirtyFlags & 0x1810L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.getLicenceName()
                        viewModelGetLicenceName = viewModel.getLicenceName();
                    }
                }

                updateLiveDataRegistration(4, viewModelGetLicenceName);
                if (viewModelGetLicenceName != null) {
                    // read viewModel.getLicenceName().getValue()
                    viewModelGetLicenceNameGetValue = viewModelGetLicenceName.getValue();
                }
            }
            if (((dirtyFlags & 0x1820L) != 0)) {

                if ((dirtyFlags & 0x1820L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isNoLicenceWarningVisible()
                        viewModelIsNoLicenceWarningVisible = viewModel.isNoLicenceWarningVisible();
                    }
                }

                updateLiveDataRegistration(5, viewModelIsNoLicenceWarningVisible);
                if (viewModelIsNoLicenceWarningVisible != null) {
                    // read viewModel.isNoLicenceWarningVisible().getValue()
                    viewModelIsNoLicenceWarningVisibleGetValue = viewModelIsNoLicenceWarningVisible.getValue();
                }
            }
            if (((dirtyFlags & 0x1840L) != 0)) {

                if ((dirtyFlags & 0x1840L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isTrialExpiredMessageVisible()
                        viewModelIsTrialExpiredMessageVisible = viewModel.isTrialExpiredMessageVisible();
                    }
                }

                updateLiveDataRegistration(6, viewModelIsTrialExpiredMessageVisible);
                if (viewModelIsTrialExpiredMessageVisible != null) {
                    // read viewModel.isTrialExpiredMessageVisible().getValue()
                    viewModelIsTrialExpiredMessageVisibleGetValue = viewModelIsTrialExpiredMessageVisible.getValue();
                }
            }
            if (((dirtyFlags & 0x1880L) != 0)) {

                if ((dirtyFlags & 0x1880L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isActiveLicenceInfoVisible()
                        viewModelIsActiveLicenceInfoVisible = viewModel.isActiveLicenceInfoVisible();
                    }
                }

                updateLiveDataRegistration(7, viewModelIsActiveLicenceInfoVisible);
                if (viewModelIsActiveLicenceInfoVisible != null) {
                    // read viewModel.isActiveLicenceInfoVisible().getValue()
                    viewModelIsActiveLicenceInfoVisibleGetValue = viewModelIsActiveLicenceInfoVisible.getValue();
                }
            }
            // 0x1900 is the trial message bit 0x100 plus 0x800 and 0x1000.
            if (((dirtyFlags & 0x1900L) != 0)) {

                if ((dirtyFlags & 0x1900L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isCanHaveTrialMessageVisible()
                        viewModelIsCanHaveTrialMessageVisible = viewModel.isCanHaveTrialMessageVisible();
                    }
                }

                updateLiveDataRegistration(8, viewModelIsCanHaveTrialMessageVisible);
                if (viewModelIsCanHaveTrialMessageVisible != null) {
                    // read viewModel.isCanHaveTrialMessageVisible().getValue()
                    viewModelIsCanHaveTrialMessageVisibleGetValue = viewModelIsCanHaveTrialMessageVisible.getValue();
                }
            }
            if (((dirtyFlags & 0x1a00L) != 0)) {

                if ((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isManufacturerAccountInfoVisible()
                        viewModelIsManufacturerAccountInfoVisible = viewModel.isManufacturerAccountInfoVisible();
                    }
                }

                // As with the Google flag, safeUnbox maps null to false. True gives mboundView5
                // GONE and mboundView7 VISIBLE; false or missing gives the reverse.
                updateLiveDataRegistration(9, viewModelIsManufacturerAccountInfoVisible);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isManufacturerAccountInfoVisible().getValue())
                viewModelIsManufacturerAccountInfoVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsManufacturerAccountInfoVisible != null ? viewModelIsManufacturerAccountInfoVisible.getValue() : null);
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelIsManufacturerAccountInfoVisibleGetValue) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read viewModel.isManufacturerAccountInfoVisible().getValue() ? View.GONE : View.VISIBLE
                viewModelIsManufacturerAccountInfoVisibleViewGONEViewVISIBLE = viewModelIsManufacturerAccountInfoVisibleGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                // read viewModel.isManufacturerAccountInfoVisible().getValue() ? View.VISIBLE : View.GONE
                viewModelIsManufacturerAccountInfoVisibleViewVISIBLEViewGONE = viewModelIsManufacturerAccountInfoVisibleGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The expiration flag is tracked apart from the expiration text, so mboundView14 can
            // be updated by the 0x1801 block, the 0x1c00 block, or both in one pass.
            if (((dirtyFlags & 0x1c00L) != 0)) {

                if ((dirtyFlags & 0x1c00L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isLicenceExpirationVisible()
                        viewModelIsLicenceExpirationVisible = viewModel.isLicenceExpirationVisible();
                    }
                }

                updateLiveDataRegistration(10, viewModelIsLicenceExpirationVisible);
                if (viewModelIsLicenceExpirationVisible != null) {
                    // read viewModel.isLicenceExpirationVisible().getValue()
                    viewModelIsLicenceExpirationVisibleGetValue = viewModelIsLicenceExpirationVisible.getValue();
                }
            }
        }
        // Write phase: each mask matches its read block, so a view is touched only when a value it
        // depends on was recomputed in this pass. Here one flag gives mboundView1 and mboundView3
        // opposite visibility, so exactly one of the two is shown.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.mboundView1.setVisibility(viewModelIsGoogleAccountInfoVisibleViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelIsGoogleAccountInfoVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView10, viewModelIsLicenceSectionVisibleGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // One flag drives both mboundView11 and mboundView12, so they always show or hide
            // together.
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView11, viewModelIsActiveLicenceInfoVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView12, viewModelIsActiveLicenceInfoVisibleGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelGetLicenceNameGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // Sets the formatted expiration text. Whether it is shown is decided separately by the
            // 0x1c00 block below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, licenceExpirationText);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView14, viewModelIsLicenceExpirationVisibleGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // The no-licence warning flag drives both mboundView15 and mboundView16.
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView15, viewModelIsNoLicenceWarningVisibleGetValue);
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView16, viewModelIsNoLicenceWarningVisibleGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView17, viewModelIsTrialExpiredMessageVisibleGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView18, viewModelIsCanHaveTrialMessageVisibleGetValue);
        }
        // Listeners are attached only on a full refresh, which the constructor triggers through
        // invalidateAll. setViewModel does not reattach them, because each callback reads
        // mViewModel at tap time.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.mboundView2.setOnClickListener(mCallback151);
            this.mboundView4.setOnClickListener(mCallback152);
            this.mboundView6.setOnClickListener(mCallback153);
            this.mboundView9.setOnClickListener(mCallback154);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Opposite visibility from one flag, as with mboundView1 and mboundView3: exactly one
            // of mboundView5 and mboundView7 is shown.
            this.mboundView5.setVisibility(viewModelIsManufacturerAccountInfoVisibleViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(viewModelIsManufacturerAccountInfoVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // The manufacturer email is shown as plain text; a null value from a missing LiveData
            // is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelManufacturerAccountEmailGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garderix.planner.screens.menu.account.viewmodel.AccountViewModel viewModel = mViewModel;

        // mViewModel is read once into a local, so the branch uses a single reference even if
        // setViewModel runs at the same time. Source 1 (mboundView2) calls Google sign-out, 2
        // (mboundView4) Google sign-in, 3 (mboundView6) manufacturer sign-in and 4 (mboundView9)
        // manufacturer sign-out. With no view model, or an unknown source id, the tap does
        // nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onGoogleSignOutClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onGoogleSignInClick();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onManufacturerSignInClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onManufacturerSignOutClick();
                }
                break;
            }
        }
    }
}
