/*
 * Keeps the connection screen's views in step with a ConnectionViewModel. Each LiveData that the
 * layout reads is observed in a numbered slot, and a change in it sets one bit in mDirtyFlags;
 * setting a model or calling invalidateAll sets a bit of its own. requestRebind then schedules
 * executeBindings, which takes and clears the flags under the lock, re-reads only the values
 * behind dirty expressions, and writes text, colour, visibility and click listeners to the eight
 * bound views. Clicks on the two buttons return through _internalCallbackOnClick, which calls
 * whichever model is set at the moment of the click.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class FragmentConnectionBindingImpl extends FragmentConnectionBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings only has view ids and binding tags to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids to array slots 8 and 9, which the superclass constructor takes as the
     * LinearLayout and the camera TextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.generic_choice_dialog_main_layout_out, 8);
        sViewsWithIds.put(R.id.tv_camera, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Shows the RC link state; its text and colour come from isRcConnected.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Visibility comes from shouldShowDroneReadyProgressBar combined with isDroneReady.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    /**
     * Shows the aircraft link state from isAircraftConnected.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shows the gimbal link state from isGimbalConnected.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Shows the drone profile from getDroneProfile, or the unknown string when the profile is
     * null.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Restart button: its click goes to onRestartButtonClick, and its visibility comes from
     * isRestartButtonVisible.
     */
    @NonNull
    private final android.widget.Button mboundView6;
    /**
     * Its click goes to onCloseConnectionWidgetClick, and no expression changes it.
     */
    @NonNull
    private final android.widget.Button mboundView7;
    // listeners
    private final View.OnClickListener mCallback196;
    /**
     * Carries source id 2; mCallback196 carries id 1, and both ids lead to cases in
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback197;

    /**
     * mapBindings walks the view tree once and fills an array of 10 views: indices 0 to 7 come
     * from the layout's binding tags, and 8 and 9 come from sViewsWithIds.
     */
    public FragmentConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData slots, one for each id from 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tag was needed only to find the view during mapping, so it is cleared here; each
        // bound view below is handled the same way.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        // Records this binding on the root view, so a later lookup from that view finds it instead
        // of building a second binding.
        setRootTag(root);
        // listeners
        mCallback196 = new OnClickListener(this, 1);
        mCallback197 = new OnClickListener(this, 2);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces that
        // with 0x100 and schedules the first pass, which also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed. 0x100 is enough because every mask that gates a read
        // contains it, except 0x1000000, which is set during the pass itself.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether from a LiveData change, a new model or invalidateAll, means
        // executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 25 returns false, so the caller can tell the variable is not part of
        // this layout; a value of another type for id 25 fails the cast.
        boolean variableSet = true;
        // 25 is the id of the viewModel variable
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // 0x80 is part of every read mask in executeBindings, so a new model makes each expression
        // re-read and each LiveData slot re-register with the new model's objects.
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding's own viewModel property are told first, and then a pass is
        // scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 gimbal, 1 drone ready, 2
        // drone profile, 3 aircraft, 4 fragment visible, 5 RC, 6 progress bar flag. Each handler
        // sets bit 1 << slot, so slot 3 sets 0x8; true asks for a rebind, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsGimbalConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsDroneReady((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelGetDroneProfile((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsAircraftConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsFragmentVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsRcConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelShouldShowDroneReadyProgressBar((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsGimbalConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsGimbalConnected, int fieldId) {
        // For LiveData, field id 0 means the whole value changed; any other id is ignored and no
        // rebind follows, and the handlers below follow the same pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDroneReady(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsDroneReady, int fieldId) {
        // 0x2 is in the same 0x1c2 mask as the progress bar flag, so a change in readiness reruns
        // that block, which in turn decides whether isDroneReady is read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetDroneProfile(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetDroneProfile, int fieldId) {
        // 0x4 is only in mask 0x184, so only the profile text and colour of mboundView5 are
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAircraftConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAircraftConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFragmentVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFragmentVisible, int fieldId) {
        // 0x10 reaches only the card visibility, through mask 0x190.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRcConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRcConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowDroneReadyProgressBar(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowDroneReadyProgressBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives while
            // this pass runs sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. With no model, each LiveData and value stays null,
        // safeUnbox turns null into false, and the link views show the red disconnected state.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFragmentVisible = null;
        java.lang.Boolean viewModelIsFragmentVisibleValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsGimbalConnected = null;
        java.lang.Boolean viewModelIsGimbalConnectedValue = null;
        boolean viewModelIsGimbalConnectedBoolean = false;
        int viewModelIsGimbalConnectedViewModelConnectedInt0f090052Int0f060081 = 0;
        java.lang.String viewModelIsGimbalConnectedViewModelConnectedResourcesGetStringViewModelIsGimbalConnectedViewModelConnectedResourcesGetStringViewModelDisconnected = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetDroneProfile = null;
        java.lang.String viewModelGetDroneProfileValue = null;
        boolean viewModelGetDroneProfileNull = false;
        int viewModelGetDroneProfileColor = 0;
        java.lang.String viewModelGetDroneProfileResourcesGetStringViewModelGetDroneProfileResourcesGetStringUnknownViewModelGetDroneProfile = null;
        boolean viewModelIsRestartButtonVisible = false;
        int viewModelIsRestartButtonVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAircraftConnected = null;
        java.lang.Boolean viewModelIsAircraftConnectedValue = null;
        boolean viewModelIsAircraftConnectedBoolean = false;
        int viewModelIsAircraftConnectedViewModelConnectedInt0f090052Int0f060081 = 0;
        java.lang.String viewModelIsAircraftConnectedViewModelConnectedResourcesGetStringViewModelIsAircraftConnectedViewModelConnectedResourcesGetStringViewModelDisconnected = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRcConnected = null;
        java.lang.Boolean viewModelIsRcConnectedValue = null;
        boolean viewModelIsRcConnectedBoolean = false;
        int viewModelIsRcConnectedViewModelConnectedInt0f090052Int0f060081 = 0;
        java.lang.String viewModelIsRcConnectedViewModelConnectedResourcesGetStringViewModelIsRcConnectedViewModelConnectedResourcesGetStringViewModelDisconnected = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldShowDroneReadyProgressBar = null;
        java.lang.Boolean viewModelShouldShowDroneReadyProgressBarValue = null;
        boolean viewModelShouldShowDroneReadyProgressBarBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsDroneReady = null;
        java.lang.Boolean viewModelIsDroneReadyValue = null;
        boolean viewModelIsDroneReadyBooleanNot = false;
        boolean viewModelShouldShowDroneReadyProgressBarAndNotDroneReady = false;
        int viewModelShouldShowDroneReadyProgressBarProgressBarVISIBLEProgressBarGONE = 0;
        // The model is read into a local once, so the whole pass works with a single instance.
        com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel viewModel = mViewModel;

        // 0x1ff covers all nine input bits; when none is set, the read section is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is invalidateAll (0x100), a new model (0x80) and the gimbal LiveData (0x1).
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isGimbalConnected()
                        viewModelIsGimbalConnected = viewModel.isGimbalConnected();
                    }
                    // Points slot 0 at the current LiveData, or releases it when that is null, so
                    // a replaced model no longer drives these views.
                    updateLiveDataRegistration(0, viewModelIsGimbalConnected);


                    if (viewModelIsGimbalConnected != null) {
                        // read viewModel.isGimbalConnected().getValue()
                        viewModelIsGimbalConnectedValue = viewModelIsGimbalConnected.getValue();
                    }


                    // read safeUnbox(viewModel.isGimbalConnected().getValue())
                    viewModelIsGimbalConnectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGimbalConnectedValue);
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelIsGimbalConnectedBoolean) {
                            // Branch bits are set only in the local copy and record which side of
                            // the conditional was taken; of all these bits, only 0x1000000 is
                            // tested later in this pass.
                            dirtyFlags |= 0x40010000L;
                    }
                    else {
                            dirtyFlags |= 0x20008000L;
                    }
                }
                    // read viewModel.isGimbalConnected().getValue() ? @color/green : @color/red
                    viewModelIsGimbalConnectedViewModelConnectedInt0f090052Int0f060081 = viewModelIsGimbalConnectedBoolean ? getColorFromResource(mboundView4, R.color.green) : getColorFromResource(mboundView4, R.color.red);
                    // read viewModel.isGimbalConnected().getValue() ? @string/connected : @string/disconnected
                    viewModelIsGimbalConnectedViewModelConnectedResourcesGetStringViewModelIsGimbalConnectedViewModelConnectedResourcesGetStringViewModelDisconnected = viewModelIsGimbalConnectedBoolean ? mboundView4.getResources().getString(R.string.connected) : mboundView4.getResources().getString(R.string.disconnected);
            }
            // A null profile gives red and the unknown string; any non-null value is shown
            // unchanged in green.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDroneProfile()
                        viewModelGetDroneProfile = viewModel.getDroneProfile();
                    }
                    updateLiveDataRegistration(2, viewModelGetDroneProfile);


                    if (viewModelGetDroneProfile != null) {
                        // read viewModel.getDroneProfile().getValue()
                        viewModelGetDroneProfileValue = viewModelGetDroneProfile.getValue();
                    }


                    // read (viewModel.getDroneProfile().getValue()) == (null)
                    viewModelGetDroneProfileNull = (viewModelGetDroneProfileValue) == (null);
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelGetDroneProfileNull) {
                            dirtyFlags |= 0x10100000L;
                    }
                    else {
                            dirtyFlags |= 0x8080000L;
                    }
                }
                    // read viewModel.getDroneProfile().getValue() == null ? @color/red : @color/green
                    viewModelGetDroneProfileColor = viewModelGetDroneProfileNull ? getColorFromResource(mboundView5, R.color.red) : getColorFromResource(mboundView5, R.color.green);
                    // read viewModel.getDroneProfile().getValue() == null ? @string/unknown : viewModel.getDroneProfile().getValue()
                    viewModelGetDroneProfileResourcesGetStringViewModelGetDroneProfileResourcesGetStringUnknownViewModelGetDroneProfile = viewModelGetDroneProfileNull ? mboundView5.getResources().getString(R.string.unknown) : viewModelGetDroneProfileValue;
            }
            // isRestartButtonVisible returns a plain boolean rather than LiveData, so no slot
            // observes it; the button's visibility changes only on a new model or invalidateAll
            // (mask 0x180).
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRestartButtonVisible()
                        viewModelIsRestartButtonVisible = viewModel.isRestartButtonVisible();
                    }

                if((dirtyFlags & 0x180L) != 0) {
                    if(viewModelIsRestartButtonVisible) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    // read viewModel.isRestartButtonVisible() ? View.VISIBLE : View.GONE
                    viewModelIsRestartButtonVisibleViewVISIBLEViewGONE = viewModelIsRestartButtonVisible ? View.VISIBLE : View.GONE;
            }
            // This matches the gimbal block, using slot 3 and mboundView3.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAircraftConnected()
                        viewModelIsAircraftConnected = viewModel.isAircraftConnected();
                    }
                    updateLiveDataRegistration(3, viewModelIsAircraftConnected);


                    if (viewModelIsAircraftConnected != null) {
                        // read viewModel.isAircraftConnected().getValue()
                        viewModelIsAircraftConnectedValue = viewModelIsAircraftConnected.getValue();
                    }


                    // read safeUnbox(viewModel.isAircraftConnected().getValue())
                    viewModelIsAircraftConnectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAircraftConnectedValue);
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelIsAircraftConnectedBoolean) {
                            dirtyFlags |= 0x440000L;
                    }
                    else {
                            dirtyFlags |= 0x220000L;
                    }
                }
                    // read viewModel.isAircraftConnected().getValue() ? @color/green : @color/red
                    viewModelIsAircraftConnectedViewModelConnectedInt0f090052Int0f060081 = viewModelIsAircraftConnectedBoolean ? getColorFromResource(mboundView3, R.color.green) : getColorFromResource(mboundView3, R.color.red);
                    // read viewModel.isAircraftConnected().getValue() ? @string/connected : @string/disconnected
                    viewModelIsAircraftConnectedViewModelConnectedResourcesGetStringViewModelIsAircraftConnectedViewModelConnectedResourcesGetStringViewModelDisconnected = viewModelIsAircraftConnectedBoolean ? mboundView3.getResources().getString(R.string.connected) : mboundView3.getResources().getString(R.string.disconnected);
            }
            // Only the raw Boolean is kept, and it may be null; it is passed unchanged to
            // BindingAdapters.setVisible.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFragmentVisible()
                        viewModelIsFragmentVisible = viewModel.isFragmentVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIsFragmentVisible);


                    if (viewModelIsFragmentVisible != null) {
                        // read viewModel.isFragmentVisible().getValue()
                        viewModelIsFragmentVisibleValue = viewModelIsFragmentVisible.getValue();
                    }
            }
            // This matches the gimbal block, using slot 5 and mboundView1.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRcConnected()
                        viewModelIsRcConnected = viewModel.isRcConnected();
                    }
                    updateLiveDataRegistration(5, viewModelIsRcConnected);


                    if (viewModelIsRcConnected != null) {
                        // read viewModel.isRcConnected().getValue()
                        viewModelIsRcConnectedValue = viewModelIsRcConnected.getValue();
                    }


                    // read safeUnbox(viewModel.isRcConnected().getValue())
                    viewModelIsRcConnectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRcConnectedValue);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelIsRcConnectedBoolean) {
                            dirtyFlags |= 0x4400L;
                    }
                    else {
                            dirtyFlags |= 0x2200L;
                    }
                }
                    // read viewModel.isRcConnected().getValue() ? @color/green : @color/red
                    viewModelIsRcConnectedViewModelConnectedInt0f090052Int0f060081 = viewModelIsRcConnectedBoolean ? getColorFromResource(mboundView1, R.color.green) : getColorFromResource(mboundView1, R.color.red);
                    // read viewModel.isRcConnected().getValue() ? @string/connected : @string/disconnected
                    viewModelIsRcConnectedViewModelConnectedResourcesGetStringViewModelIsRcConnectedViewModelConnectedResourcesGetStringViewModelDisconnected = viewModelIsRcConnectedBoolean ? mboundView1.getResources().getString(R.string.connected) : mboundView1.getResources().getString(R.string.disconnected);
            }
            // 0x1c2 is invalidateAll, a new model, the progress flag (0x40) and drone ready (0x2);
            // when the flag is true, 0x1000000 is set so that isDroneReady is read below.
            if ((dirtyFlags & 0x1c2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShowDroneReadyProgressBar()
                        viewModelShouldShowDroneReadyProgressBar = viewModel.shouldShowDroneReadyProgressBar();
                    }
                    updateLiveDataRegistration(6, viewModelShouldShowDroneReadyProgressBar);


                    if (viewModelShouldShowDroneReadyProgressBar != null) {
                        // read viewModel.shouldShowDroneReadyProgressBar().getValue()
                        viewModelShouldShowDroneReadyProgressBarValue = viewModelShouldShowDroneReadyProgressBar.getValue();
                    }


                    // read safeUnbox(viewModel.shouldShowDroneReadyProgressBar().getValue())
                    viewModelShouldShowDroneReadyProgressBarBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowDroneReadyProgressBarValue);
                if((dirtyFlags & 0x1c2L) != 0) {
                    if(viewModelShouldShowDroneReadyProgressBarBoolean) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
        }
        // isDroneReady() is only read while the progress bar may be shown
        if ((dirtyFlags & 0x1000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isDroneReady()
                    viewModelIsDroneReady = viewModel.isDroneReady();
                }
                // Slot 1 is updated only on passes where the flag is true; on other passes its
                // registration is left unchanged and viewModelIsDroneReadyBooleanNot stays false.
                updateLiveDataRegistration(1, viewModelIsDroneReady);


                if (viewModelIsDroneReady != null) {
                    // read viewModel.isDroneReady().getValue()
                    viewModelIsDroneReadyValue = viewModelIsDroneReady.getValue();
                }


                // read !safeUnbox(viewModel.isDroneReady().getValue())
                viewModelIsDroneReadyBooleanNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDroneReadyValue);
        }
        // This AND stops early: a false flag gives false without the readiness value. For example,
        // a true flag with a null isDroneReady value gives !false, which is true, so the bar is
        // shown.
        if ((dirtyFlags & 0x1c2L) != 0) {

                // read shouldShowDroneReadyProgressBar() && !isDroneReady()
                viewModelShouldShowDroneReadyProgressBarAndNotDroneReady = viewModelShouldShowDroneReadyProgressBarBoolean ? viewModelIsDroneReadyBooleanNot : false;
            if((dirtyFlags & 0x1c2L) != 0) {
                if(viewModelShouldShowDroneReadyProgressBarAndNotDroneReady) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // The bar is VISIBLE only while it is wanted and the drone is not ready yet.
                viewModelShouldShowDroneReadyProgressBarProgressBarVISIBLEProgressBarGONE = viewModelShouldShowDroneReadyProgressBarAndNotDroneReady ? View.VISIBLE : View.GONE;
        }

        // The write section uses the same masks as the read section, so a view is touched only
        // when one of its inputs was dirty.
        if ((dirtyFlags & 0x190L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView0, viewModelIsFragmentVisibleValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelIsRcConnectedViewModelConnectedResourcesGetStringViewModelIsRcConnectedViewModelConnectedResourcesGetStringViewModelDisconnected);
            this.mboundView1.setTextColor(viewModelIsRcConnectedViewModelConnectedInt0f090052Int0f060081);
        }
        if ((dirtyFlags & 0x1c2L) != 0) {

            // The progress bar becomes GONE whenever the flag is false or the drone reports ready.
            this.mboundView2.setVisibility(viewModelShouldShowDroneReadyProgressBarProgressBarVISIBLEProgressBarGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelIsAircraftConnectedViewModelConnectedResourcesGetStringViewModelIsAircraftConnectedViewModelConnectedResourcesGetStringViewModelDisconnected);
            this.mboundView3.setTextColor(viewModelIsAircraftConnectedViewModelConnectedInt0f090052Int0f060081);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelIsGimbalConnectedViewModelConnectedResourcesGetStringViewModelIsGimbalConnectedViewModelConnectedResourcesGetStringViewModelDisconnected);
            this.mboundView4.setTextColor(viewModelIsGimbalConnectedViewModelConnectedInt0f090052Int0f060081);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelGetDroneProfileResourcesGetStringViewModelGetDroneProfileResourcesGetStringUnknownViewModelGetDroneProfile);
            this.mboundView5.setTextColor(viewModelGetDroneProfileColor);
        }
        // Listeners are attached only when invalidateAll has run; they need no model because the
        // handler looks up mViewModel when the click happens.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView6.setOnClickListener(mCallback196);
            this.mboundView7.setOnClickListener(mCallback197);
        }
        // The restart button's visibility comes from the 0x180 read above.
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView6.setVisibility(viewModelIsRestartButtonVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number passed to each OnClickListener in the constructor: 1 is restart
        // and 2 is close.
        switch(sourceId) {
            case 1: {
                com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                // This is true when a model is set; with no model, the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRestartButtonClick();
                }
                break;
            }
            case 2: {
                com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // As in case 1, this is reached only when a model is set.
                    viewModel.onCloseConnectionWidgetClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
