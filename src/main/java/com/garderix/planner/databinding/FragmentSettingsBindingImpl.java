/*
 * Keeps the views of a settings screen in step with the LiveData values and one plain boolean
 * exposed by a SettingsViewModel. Change notifications from eighteen observed LiveData slots (ids
 * 0 to 17) each set one bit in the shared mDirtyFlags mask, and assigning a new view model sets
 * bit 18. Every change requests a rebind, and executeBindings later runs once for the pending
 * bits: it snapshots and clears the mask, re-reads only the values whose bits are set, and pushes
 * them to the views under the same masks. Bits 18 and 19 are part of every mask, so a new view
 * model or invalidateAll refreshes everything. The one EditText is two-way, because its text
 * watcher writes edits back into the time-per-pole MutableLiveData.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

/**
 * Holds the concrete view references for the settings layout and reads the view model through the
 * mViewModel field it assigns in setViewModel. Every change to the dirty mask happens while
 * holding a lock on this instance, so notifications arriving on other threads cannot lose bits set
 * by one another.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings gets nothing of that
     * kind to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that take part in no expression to fixed slots 18 to 23 of the
     * bindings array. The private constructor casts those same slots to the title, the radio
     * group, both radio buttons, the divider and the messages title. A slot number changed here
     * must be changed there as well, or the casts pick the wrong view or fail.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 18);
        sViewsWithIds.put(R.id.radioGroup, 19);
        sViewsWithIds.put(R.id.metric, 20);
        sViewsWithIds.put(R.id.imperial, 21);
        sViewsWithIds.put(R.id.divider, 22);
        sViewsWithIds.put(R.id.system_messages_title, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container whose visibility follows the obstacle awareness LiveData, set to VISIBLE or GONE.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Container shown or hidden by the low-signal warnings visibility LiveData.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Container shown or hidden by the session sync visibility LiveData.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Container shown or hidden by the view model's plain boolean for the custom asset name
     * pattern setting. Because that boolean has no LiveData, the container changes only when the
     * view model is reassigned or everything is invalidated.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    /**
     * Container shown or hidden by the wind warnings visibility LiveData.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * The only two-way view. Its text is set from the time-per-pole string LiveData, and user
     * edits flow back into that LiveData through mboundView14androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView14;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView14androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher that executeBindings installs on the EditText, after each
        // change of its text. It reads mViewModel at call time rather than keeping a reference. An
        // edit made while no view model is set, or while getTimePerPoleString returns null, is
        // dropped without error and leaves the LiveData untouched.
        @Override
        public void onChange() {
            // Inverse of viewModel.getTimePerPoleString().getValue()
            //         is viewModel.getTimePerPoleString().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView14);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTimePerPoleString()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTimePerPoleString = null;
            // viewModel
            com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModel viewModel = mViewModel;
            // viewModel.getTimePerPoleString() != null
            boolean viewModelTimePerPoleStringJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter is called again on each change instead of being cached, so the edit
                // reaches whichever MutableLiveData the current view model returns at that moment.
                viewModelTimePerPoleString = viewModel.getTimePerPoleString();

                viewModelTimePerPoleStringJavaLangObjectNull = (viewModelTimePerPoleString) != (null);
                if (viewModelTimePerPoleStringJavaLangObjectNull) {




                    // setValue notifies this binding's own observer registered under slot 2. That
                    // sets bit 0x4 and queues a rebind, which writes the same string back through
                    // TextViewBindingAdapter.setText. LiveData only accepts setValue on the main
                    // thread, which is where text watcher callbacks run.
                    viewModelTimePerPoleString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public entry point. mapBindings walks the root's view hierarchy and fills an array of 24
     * slots, indexed 0 to 23, using sViewsWithIds for slots 18 to 23. Slots 0 to 17 hold the views
     * that carry expressions or are exposed as fields. The filled array is passed to the private
     * constructor.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 is the count of observable slots the superclass allocates. It must match local
        // field ids 0 to 17, which are used by updateLiveDataRegistration and by onFieldChange;
        // observing one more LiveData needs this raised. The remaining arguments fill the
        // superclass's public view fields from fixed slots, in the order that constructor
        // declares.
        super(bindingComponent, root, 18
            , (com.garderix.planner.customui.other.CustomAssetNamePatternBuilder) bindings[17]
            , (com.garderix.planner.customui.other.InlineTitleSeekBarView) bindings[15]
            , (android.view.View) bindings[22]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioGroup) bindings[19]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[7]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[11]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[4]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[6]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[5]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[3]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[2]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[13]
            , (com.garderix.planner.customui.other.InlineTitleSwitch) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (com.garderix.planner.customui.other.StandardMenuTitleView) bindings[18]
            );
        // Each bound view's tag is cleared once the view has been taken from the array. The views
        // in slots 18 to 23 were found by id and are not touched here.
        this.assetNamePattern.setTag(null);
        this.averageSpeedSection.setTag(null);
        // Slot 0 is the root LinearLayout. No value is written to it, but it is kept in a field so
        // its tag is cleared like the others.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        // Slot 14 is the EditText, the target of both the text write and the inverse listener.
        this.mboundView14 = (android.widget.EditText) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.switchImageTakingSound.setTag(null);
        this.switchLowSignalWarnings.setTag(null);
        this.switchMessageAutoDisplayDanger.setTag(null);
        this.switchMessageAutoDisplayInfo.setTag(null);
        this.switchMessageAutoDisplayWarning.setTag(null);
        this.switchObstacleWarnings.setTag(null);
        this.switchProximitySensorEnabled.setTag(null);
        this.switchSyncSession.setTag(null);
        this.switchWindWarnings.setTag(null);
        // Records this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the -1 initial value of mDirtyFlags with the single full-refresh bit and
        // schedules the first pass. That pass registers all eighteen LiveData observers and
        // installs the text watcher, so until it runs no view-model change or user edit is
        // tracked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already pending are discarded. Bit 19 alone
                // is enough because every condition in executeBindings includes it. For example,
                // 0xc0001 = 0x80000 | 0x40000 | 0x1. The watcher block tests 0x80000 by itself, so
                // only this path installs the watcher.
                mDirtyFlags = 0x80000L;
        }
        // Schedules executeBindings rather than running it immediately. The actual pass happens
        // later, when the superclass processes the request.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one set by a notification that arrived after
            // the last pass began. executeBindings zeroes the mask at its start, so this returns
            // false only between passes with nothing new pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that address layout variables by id. The id 25 is the one
     * setViewModel itself announces, and the cast throws ClassCastException if a different type is
     * passed. Any other id leaves all state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModel) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModel ViewModel) {
        // The assignment happens outside the lock. The bit set just below makes the next pass
        // re-read every LiveData from the new instance and re-point all eighteen registrations at
        // it. A null view model makes every read yield null: visibility values unbox to false and
        // give GONE, the switches get null, and the text and speed get null strings.
        mViewModel = ViewModel;
        synchronized(this) {
            // Bit 18 is part of every mask in executeBindings, so this one bit refreshes all
            // views.
            mDirtyFlags |= 0x40000L;
        }
        // Informs any property-change callbacks added to this binding that the view model variable
        // (id 25) changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered under localFieldId emits. Each id from 0 to 17 maps to the
     * handler that sets the bit of the same number. The slot passed to updateLiveDataRegistration,
     * the case here and the bit in the flag mapping must stay aligned, or a change would refresh
     * the wrong view. An id outside 0 to 17 falls through and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObstacleAwarenessVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsProximitySensorEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelGetTimePerPoleString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCustomAssetNamePattern((androidx.lifecycle.LiveData<com.garderix.planner.entities.customassetnamepattern.AssetNamePattern>) object, fieldId);
            case 4 :
                return onChangeViewModelObstacleWarningsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSessionSyncVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsSavingCustomAssetNamePattern((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelWindWarningsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelSpeed((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 9 :
                return onChangeViewModelIsLogDisplayedOnNewWarningMessages((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelSyncSessionEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelLowSignalWarningsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelIsLogDisplayedOnNewInfoMessages((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelLowSignalWarningsVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelIsCustomAssetNamePatternEdited((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelImageTakingSoundEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelWindWarningsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelIsLogDisplayedOnNewDangerMessages((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Pattern shared by all eighteen handlers. Only a change reported with field id 0 sets the
     * slot's bit (here bit 0, value 0x1) under the lock and returns true, which makes the
     * superclass request a rebind. Any other field id returns false and leaves the mask unchanged.
     */
    private boolean onChangeViewModelObstacleAwarenessVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelObstacleAwarenessVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProximitySensorEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProximitySensorEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 is reached both from view-model updates and from the EditText's own edits written back
     * by the inverse listener.
     */
    private boolean onChangeViewModelGetTimePerPoleString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetTimePerPoleString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 resends only the pattern object to the builder, not its saving or edited flags.
     */
    private boolean onChangeViewModelCustomAssetNamePattern(androidx.lifecycle.LiveData<com.garderix.planner.entities.customassetnamepattern.AssetNamePattern> ViewModelCustomAssetNamePattern, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObstacleWarningsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelObstacleWarningsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSessionSyncVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSessionSyncVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSavingCustomAssetNamePattern(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSavingCustomAssetNamePattern, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWindWarningsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelWindWarningsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 refreshes only the average speed section's text.
     */
    private boolean onChangeViewModelSpeed(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLogDisplayedOnNewWarningMessages(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLogDisplayedOnNewWarningMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSyncSessionEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSyncSessionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLowSignalWarningsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLowSignalWarningsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLogDisplayedOnNewInfoMessages(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLogDisplayedOnNewInfoMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLowSignalWarningsVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLowSignalWarningsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomAssetNamePatternEdited(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCustomAssetNamePatternEdited, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageTakingSoundEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelImageTakingSoundEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWindWarningsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelWindWarningsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 is the highest observable bit. The bits above it belong to the view model (18) and to
     * full invalidation (19).
     */
    private boolean onChangeViewModelIsLogDisplayedOnNewDangerMessages(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLogDisplayedOnNewDangerMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Performs one rebind pass in two halves. First, for each value whose bits are set, it fetches
     * the LiveData from the view model, re-registers it under its slot and reads the current
     * value. Then it writes those values to views under the same masks. Locals keep their defaults
     * (null, false or 0) when a read block is skipped, but the matching write is skipped as well,
     * so a view never receives an unread default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one synchronized block means that a notification arriving
        // during the pass sets a fresh bit. That bit survives into the next pass instead of being
        // wiped when this one ends.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against one instance. A setViewModel
        // call that lands mid-pass sets bit 18 again, and the new instance is picked up on the
        // following pass.
        com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelObstacleAwarenessVisibility = null;
        boolean viewModelObstacleAwarenessVisibilityGetValue = false;
        int viewModelObstacleAwarenessVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProximitySensorEnabled = null;
        java.lang.Boolean viewModelIsProximitySensorEnabledGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetTimePerPoleString = null;
        java.lang.String viewModelGetTimePerPoleStringGetValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.entities.customassetnamepattern.AssetNamePattern> viewModelCustomAssetNamePattern = null;
        com.garderix.planner.entities.customassetnamepattern.AssetNamePattern viewModelCustomAssetNamePatternGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelObstacleWarningsEnabled = null;
        java.lang.Boolean viewModelObstacleWarningsEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSessionSyncVisibility = null;
        boolean viewModelSessionSyncVisibilityGetValue = false;
        int viewModelSessionSyncVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSavingCustomAssetNamePattern = null;
        boolean viewModelIsSavingCustomAssetNamePatternGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWindWarningsVisibility = null;
        boolean viewModelWindWarningsVisibilityGetValue = false;
        int viewModelWindWarningsVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelSpeed = null;
        java.lang.String viewModelSpeedGetValueToString = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLogDisplayedOnNewWarningMessages = null;
        java.lang.Boolean viewModelIsLogDisplayedOnNewWarningMessagesGetValue = null;
        boolean viewModelShowCustomAssetNamePatternSetting = false;
        int viewModelShowCustomAssetNamePatternSettingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSyncSessionEnabled = null;
        java.lang.Boolean viewModelSyncSessionEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLowSignalWarningsEnabled = null;
        java.lang.Boolean viewModelLowSignalWarningsEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLogDisplayedOnNewInfoMessages = null;
        java.lang.Boolean viewModelIsLogDisplayedOnNewInfoMessagesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLowSignalWarningsVisibility = null;
        boolean viewModelLowSignalWarningsVisibilityGetValue = false;
        int viewModelLowSignalWarningsVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCustomAssetNamePatternEdited = null;
        boolean viewModelIsCustomAssetNamePatternEditedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelImageTakingSoundEnabled = null;
        java.lang.Boolean viewModelImageTakingSoundEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWindWarningsEnabled = null;
        java.lang.Boolean viewModelWindWarningsEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLogDisplayedOnNewDangerMessages = null;
        java.lang.Boolean viewModelIsLogDisplayedOnNewDangerMessagesGetValue = null;

        // 0xfffff covers bits 0 to 19, which are all the flags in the mapping below.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // For example, a change of only the obstacle awareness LiveData leaves dirtyFlags =
            // 0x1. Then 0x1 & 0xc0001 is non-zero, so only this block and the write to mboundView1
            // run; every other mask misses. After setViewModel, 0x40000 matches this mask and all
            // the others.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getObstacleAwarenessVisibility()
                        viewModelObstacleAwarenessVisibility = viewModel.getObstacleAwarenessVisibility();
                    }
                    // Moves the observer for slot 0 to the LiveData just fetched, replacing any
                    // earlier registration, or removes it when the LiveData is null. safeUnbox
                    // then turns a missing LiveData or a null value into false, which selects
                    // GONE.
                    updateLiveDataRegistration(0, viewModelObstacleAwarenessVisibility);


                    // read viewModel.getObstacleAwarenessVisibility().getValue()
                    viewModelObstacleAwarenessVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelObstacleAwarenessVisibility != null ? viewModelObstacleAwarenessVisibility.getValue() : null);
                if((dirtyFlags & 0xc0001L) != 0) {
                    if(viewModelObstacleAwarenessVisibilityGetValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read viewModel.getObstacleAwarenessVisibility().getValue() ? View.VISIBLE : View.GONE
                    viewModelObstacleAwarenessVisibilityViewVISIBLEViewGONE = viewModelObstacleAwarenessVisibilityGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc0002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProximitySensorEnabled()
                        viewModelIsProximitySensorEnabled = viewModel.isProximitySensorEnabled();
                    }
                    // Unlike the visibility values, switch states stay as nullable Boolean. A null
                    // LiveData or a null value reaches setSwitchChecked as null rather than false.
                    updateLiveDataRegistration(1, viewModelIsProximitySensorEnabled);


                    if (viewModelIsProximitySensorEnabled != null) {
                        // read viewModel.isProximitySensorEnabled().getValue()
                        viewModelIsProximitySensorEnabledGetValue = viewModelIsProximitySensorEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTimePerPoleString()
                        viewModelGetTimePerPoleString = viewModel.getTimePerPoleString();
                    }
                    // Slot 2 observes the same MutableLiveData that the inverse listener writes
                    // to, so user edits and view-model updates reach the EditText through one
                    // registration.
                    updateLiveDataRegistration(2, viewModelGetTimePerPoleString);


                    if (viewModelGetTimePerPoleString != null) {
                        // read viewModel.getTimePerPoleString().getValue()
                        viewModelGetTimePerPoleStringGetValue = viewModelGetTimePerPoleString.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCustomAssetNamePattern()
                        viewModelCustomAssetNamePattern = viewModel.getCustomAssetNamePattern();
                    }
                    // The pattern object is passed on exactly as read, possibly null, to
                    // CustomAssetNamePatternBuilder.setPatternState.
                    updateLiveDataRegistration(3, viewModelCustomAssetNamePattern);


                    if (viewModelCustomAssetNamePattern != null) {
                        // read viewModel.getCustomAssetNamePattern().getValue()
                        viewModelCustomAssetNamePatternGetValue = viewModelCustomAssetNamePattern.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getObstacleWarningsEnabled()
                        viewModelObstacleWarningsEnabled = viewModel.getObstacleWarningsEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelObstacleWarningsEnabled);


                    if (viewModelObstacleWarningsEnabled != null) {
                        // read viewModel.getObstacleWarningsEnabled().getValue()
                        viewModelObstacleWarningsEnabledGetValue = viewModelObstacleWarningsEnabled.getValue();
                    }
            }
            // Same visibility steps as slot 0, for the session sync container under bit 5.
            if ((dirtyFlags & 0xc0020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSessionSyncVisibility()
                        viewModelSessionSyncVisibility = viewModel.getSessionSyncVisibility();
                    }
                    updateLiveDataRegistration(5, viewModelSessionSyncVisibility);


                    // read viewModel.getSessionSyncVisibility().getValue()
                    viewModelSessionSyncVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSessionSyncVisibility != null ? viewModelSessionSyncVisibility.getValue() : null);
                if((dirtyFlags & 0xc0020L) != 0) {
                    if(viewModelSessionSyncVisibilityGetValue) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read viewModel.getSessionSyncVisibility().getValue() ? View.VISIBLE : View.GONE
                    viewModelSessionSyncVisibilityViewVISIBLEViewGONE = viewModelSessionSyncVisibilityGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc0040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSavingCustomAssetNamePattern()
                        viewModelIsSavingCustomAssetNamePattern = viewModel.isSavingCustomAssetNamePattern();
                    }
                    // The saving flag is unboxed here, and the edited flag under slot 14 likewise,
                    // so null becomes false before the builder's setIsSaving and setIsEdited
                    // receive them.
                    updateLiveDataRegistration(6, viewModelIsSavingCustomAssetNamePattern);


                    // read viewModel.isSavingCustomAssetNamePattern().getValue()
                    viewModelIsSavingCustomAssetNamePatternGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSavingCustomAssetNamePattern != null ? viewModelIsSavingCustomAssetNamePattern.getValue() : null);
            }
            if ((dirtyFlags & 0xc0080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getWindWarningsVisibility()
                        viewModelWindWarningsVisibility = viewModel.getWindWarningsVisibility();
                    }
                    updateLiveDataRegistration(7, viewModelWindWarningsVisibility);


                    // read viewModel.getWindWarningsVisibility().getValue()
                    viewModelWindWarningsVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWindWarningsVisibility != null ? viewModelWindWarningsVisibility.getValue() : null);
                if((dirtyFlags & 0xc0080L) != 0) {
                    if(viewModelWindWarningsVisibilityGetValue) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read viewModel.getWindWarningsVisibility().getValue() ? View.VISIBLE : View.GONE
                    viewModelWindWarningsVisibilityViewVISIBLEViewGONE = viewModelWindWarningsVisibilityGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Speed is held as a Float and turned into text here. A value of 12.5f becomes "12.5"
            // through Float.toString. A null LiveData or a null value leaves the string null.
            if ((dirtyFlags & 0xc0100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSpeed()
                        viewModelSpeed = viewModel.getSpeed();
                    }
                    updateLiveDataRegistration(8, viewModelSpeed);


                    // read viewModel.getSpeed().getValue()
                    java.lang.Float viewModelSpeedGetValue = null;

                    if (viewModelSpeed != null) {
                        viewModelSpeedGetValue = viewModelSpeed.getValue();
                    }


                    // Guards toString, since getValue may return null before any value was posted.
                    if((viewModelSpeedGetValue) != (null)) {
                        // read viewModel.getSpeed().getValue().toString()
                        viewModelSpeedGetValueToString = viewModelSpeedGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0xc0200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLogDisplayedOnNewWarningMessages()
                        viewModelIsLogDisplayedOnNewWarningMessages = viewModel.isLogDisplayedOnNewWarningMessages();
                    }
                    updateLiveDataRegistration(9, viewModelIsLogDisplayedOnNewWarningMessages);


                    if (viewModelIsLogDisplayedOnNewWarningMessages != null) {
                        // read viewModel.isLogDisplayedOnNewWarningMessages().getValue()
                        viewModelIsLogDisplayedOnNewWarningMessagesGetValue = viewModelIsLogDisplayedOnNewWarningMessages.getValue();
                    }
            }
            // This mask has only bits 18 and 19. getShowCustomAssetNamePatternSetting returns a
            // plain boolean with no LiveData and no registration, so this visibility is recomputed
            // only after setViewModel or invalidateAll. A later change of that boolean inside the
            // view model is not seen until then.
            if ((dirtyFlags & 0xc0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowCustomAssetNamePatternSetting()
                        viewModelShowCustomAssetNamePatternSetting = viewModel.getShowCustomAssetNamePatternSetting();
                    }
                if((dirtyFlags & 0xc0000L) != 0) {
                    if(viewModelShowCustomAssetNamePatternSetting) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.getShowCustomAssetNamePatternSetting() ? View.VISIBLE : View.GONE
                    viewModelShowCustomAssetNamePatternSettingViewVISIBLEViewGONE = viewModelShowCustomAssetNamePatternSetting ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc0400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSyncSessionEnabled()
                        viewModelSyncSessionEnabled = viewModel.getSyncSessionEnabled();
                    }
                    updateLiveDataRegistration(10, viewModelSyncSessionEnabled);


                    if (viewModelSyncSessionEnabled != null) {
                        // read viewModel.getSyncSessionEnabled().getValue()
                        viewModelSyncSessionEnabledGetValue = viewModelSyncSessionEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLowSignalWarningsEnabled()
                        viewModelLowSignalWarningsEnabled = viewModel.getLowSignalWarningsEnabled();
                    }
                    updateLiveDataRegistration(11, viewModelLowSignalWarningsEnabled);


                    if (viewModelLowSignalWarningsEnabled != null) {
                        // read viewModel.getLowSignalWarningsEnabled().getValue()
                        viewModelLowSignalWarningsEnabledGetValue = viewModelLowSignalWarningsEnabled.getValue();
                    }
            }
            // The info, warning and danger log switches each have their own slot (12, 9 and 17),
            // so toggling one of these LiveData rebinds only its switch.
            if ((dirtyFlags & 0xc1000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLogDisplayedOnNewInfoMessages()
                        viewModelIsLogDisplayedOnNewInfoMessages = viewModel.isLogDisplayedOnNewInfoMessages();
                    }
                    updateLiveDataRegistration(12, viewModelIsLogDisplayedOnNewInfoMessages);


                    if (viewModelIsLogDisplayedOnNewInfoMessages != null) {
                        // read viewModel.isLogDisplayedOnNewInfoMessages().getValue()
                        viewModelIsLogDisplayedOnNewInfoMessagesGetValue = viewModelIsLogDisplayedOnNewInfoMessages.getValue();
                    }
            }
            // Same visibility steps as slot 0, for the low-signal warnings container under bit 13.
            if ((dirtyFlags & 0xc2000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLowSignalWarningsVisibility()
                        viewModelLowSignalWarningsVisibility = viewModel.getLowSignalWarningsVisibility();
                    }
                    updateLiveDataRegistration(13, viewModelLowSignalWarningsVisibility);


                    // read viewModel.getLowSignalWarningsVisibility().getValue()
                    viewModelLowSignalWarningsVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLowSignalWarningsVisibility != null ? viewModelLowSignalWarningsVisibility.getValue() : null);
                if((dirtyFlags & 0xc2000L) != 0) {
                    if(viewModelLowSignalWarningsVisibilityGetValue) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read viewModel.getLowSignalWarningsVisibility().getValue() ? View.VISIBLE : View.GONE
                    viewModelLowSignalWarningsVisibilityViewVISIBLEViewGONE = viewModelLowSignalWarningsVisibilityGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc4000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomAssetNamePatternEdited()
                        viewModelIsCustomAssetNamePatternEdited = viewModel.isCustomAssetNamePatternEdited();
                    }
                    updateLiveDataRegistration(14, viewModelIsCustomAssetNamePatternEdited);


                    // read viewModel.isCustomAssetNamePatternEdited().getValue()
                    viewModelIsCustomAssetNamePatternEditedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCustomAssetNamePatternEdited != null ? viewModelIsCustomAssetNamePatternEdited.getValue() : null);
            }
            if ((dirtyFlags & 0xc8000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getImageTakingSoundEnabled()
                        viewModelImageTakingSoundEnabled = viewModel.getImageTakingSoundEnabled();
                    }
                    updateLiveDataRegistration(15, viewModelImageTakingSoundEnabled);


                    if (viewModelImageTakingSoundEnabled != null) {
                        // read viewModel.getImageTakingSoundEnabled().getValue()
                        viewModelImageTakingSoundEnabledGetValue = viewModelImageTakingSoundEnabled.getValue();
                    }
            }
            // 0xd0000 = 0x10000 | 0x40000 | 0x80000. It follows the same three-part pattern, with
            // bit 16 in place of a lower bit, which is why the leading digit differs from the 0xc
            // masks.
            if ((dirtyFlags & 0xd0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getWindWarningsEnabled()
                        viewModelWindWarningsEnabled = viewModel.getWindWarningsEnabled();
                    }
                    updateLiveDataRegistration(16, viewModelWindWarningsEnabled);


                    if (viewModelWindWarningsEnabled != null) {
                        // read viewModel.getWindWarningsEnabled().getValue()
                        viewModelWindWarningsEnabledGetValue = viewModelWindWarningsEnabled.getValue();
                    }
            }
            // 0xe0000 = 0x20000 | 0x40000 | 0x80000, for bit 17.
            if ((dirtyFlags & 0xe0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLogDisplayedOnNewDangerMessages()
                        viewModelIsLogDisplayedOnNewDangerMessages = viewModel.isLogDisplayedOnNewDangerMessages();
                    }
                    updateLiveDataRegistration(17, viewModelIsLogDisplayedOnNewDangerMessages);


                    if (viewModelIsLogDisplayedOnNewDangerMessages != null) {
                        // read viewModel.isLogDisplayedOnNewDangerMessages().getValue()
                        viewModelIsLogDisplayedOnNewDangerMessagesGetValue = viewModelIsLogDisplayedOnNewDangerMessages.getValue();
                    }
            }
        }

        // Writes to views begin here. Each condition repeats its read mask exactly, so a view is
        // written only in passes where its value was just read.
        if ((dirtyFlags & 0xc0008L) != 0) {

            // The pattern builder receives three properties, each under its own mask (bits 3, 6
            // and 14). A change of the edited flag therefore does not resend the pattern or the
            // saving state.
            com.garderix.planner.customui.other.CustomAssetNamePatternBuilder.setPatternState(this.assetNamePattern, viewModelCustomAssetNamePatternGetValue);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            com.garderix.planner.customui.other.CustomAssetNamePatternBuilder.setIsSaving(this.assetNamePattern, viewModelIsSavingCustomAssetNamePatternGetValue);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            com.garderix.planner.customui.other.CustomAssetNamePatternBuilder.setIsEdited(this.assetNamePattern, viewModelIsCustomAssetNamePatternEditedGetValue);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            // Receives View.VISIBLE or View.GONE; a missing view model or value yields GONE.
            this.mboundView1.setVisibility(viewModelObstacleAwarenessVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            this.mboundView10.setVisibility(viewModelLowSignalWarningsVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            this.mboundView12.setVisibility(viewModelSessionSyncVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            // Runs on bit 2, 18 or 19. On the first pass this text write comes before the watcher
            // installation below, so the initial text is placed before any watcher exists and does
            // not flow back into the LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelGetTimePerPoleStringGetValue);
        }
        if ((dirtyFlags & 0x80000L) != 0) {

            // Runs only when bit 19 is set, so the watcher is installed on full invalidation but
            // not on a plain view model swap. The three nulls leave out the before-change,
            // on-change and after-change callbacks, so only the inverse listener reacts to text
            // changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView14, null, null, null, mboundView14androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc0000L) != 0) {

            // Visibility here comes from the plain boolean read in the 0xc0000 block, not from a
            // LiveData.
            this.mboundView16.setVisibility(viewModelShowCustomAssetNamePatternSettingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            this.mboundView8.setVisibility(viewModelWindWarningsVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            // The average speed section receives the formatted string, or null when no speed value
            // is available.
            com.garderix.planner.customui.other.InlineTitleSeekBarView.setValue(this.averageSpeedSection, viewModelSpeedGetValueToString);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            // Each switch receives its Boolean exactly as read, including null, and
            // setSwitchChecked decides how to show it.
            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchImageTakingSound, viewModelImageTakingSoundEnabledGetValue);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchLowSignalWarnings, viewModelLowSignalWarningsEnabledGetValue);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {

            // Reacts to bit 17, 18 or 19, matching the 0xe0000 read block.
            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchMessageAutoDisplayDanger, viewModelIsLogDisplayedOnNewDangerMessagesGetValue);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {

            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchMessageAutoDisplayInfo, viewModelIsLogDisplayedOnNewInfoMessagesGetValue);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchMessageAutoDisplayWarning, viewModelIsLogDisplayedOnNewWarningMessagesGetValue);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {

            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchObstacleWarnings, viewModelObstacleWarningsEnabledGetValue);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {

            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchProximitySensorEnabled, viewModelIsProximitySensorEnabledGetValue);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {

            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchSyncSession, viewModelSyncSessionEnabledGetValue);
        }
        // Last write of the pass. The wind warnings switch reacts to bit 16, 18 or 19, matching
        // the 0xd0000 read block.
        if ((dirtyFlags & 0xd0000L) != 0) {

            com.garderix.planner.customui.other.InlineTitleSwitch.setSwitchChecked(this.switchWindWarnings, viewModelWindWarningsEnabledGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.getObstacleAwarenessVisibility()
        flag 1 (0x2L): viewModel.isProximitySensorEnabled()
        flag 2 (0x4L): viewModel.getTimePerPoleString()
        flag 3 (0x8L): viewModel.getCustomAssetNamePattern()
        flag 4 (0x10L): viewModel.getObstacleWarningsEnabled()
        flag 5 (0x20L): viewModel.getSessionSyncVisibility()
        flag 6 (0x40L): viewModel.isSavingCustomAssetNamePattern()
        flag 7 (0x80L): viewModel.getWindWarningsVisibility()
        flag 8 (0x100L): viewModel.getSpeed()
        flag 9 (0x200L): viewModel.isLogDisplayedOnNewWarningMessages()
        flag 10 (0x400L): viewModel.getSyncSessionEnabled()
        flag 11 (0x800L): viewModel.getLowSignalWarningsEnabled()
        flag 12 (0x1000L): viewModel.isLogDisplayedOnNewInfoMessages()
        flag 13 (0x2000L): viewModel.getLowSignalWarningsVisibility()
        flag 14 (0x4000L): viewModel.isCustomAssetNamePatternEdited()
        flag 15 (0x8000L): viewModel.getImageTakingSoundEnabled()
        flag 16 (0x10000L): viewModel.getWindWarningsEnabled()
        flag 17 (0x20000L): viewModel.isLogDisplayedOnNewDangerMessages()
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): null
    flag mapping end*/
}
