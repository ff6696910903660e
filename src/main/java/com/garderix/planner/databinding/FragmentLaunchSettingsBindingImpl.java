/*
 * Binds a launch-settings screen to a handler object: it shows the handler's speed, recording type
 * and safety profile name as text, switches an image and a message by a camera flag, and passes
 * taps on two rows to the handler. A long bitmask records what is stale. setHandler, invalidateAll
 * and the four LiveData observers only set bits and request a rebind. executeBindings later takes
 * and clears the mask under the object lock and re-reads only the groups whose bits are set. Click
 * callbacks read the current handler at tap time, so replacing the handler needs no listener
 * update.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentLaunchSettingsBindingImpl extends FragmentLaunchSettingsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two layout ids are mapped to array slots 8 and 9, so mapBindings puts those views
        // there; the constructor hands them to the superclass as its public fields, while slots 0
        // to 7 stay private here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mission_summary, 8);
        sViewsWithIds.put(R.id.seekbar, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    public FragmentLaunchSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 sizes the view array to hold slots 0 through 9, one more than the highest slot
        // used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots this binding observes, numbered 0 to 3 in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (com.garderix.planner.customui.DhSeekBar) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Instance field initializers run before this constructor body, so this call replaces the
        // all-ones starting value of mDirtyFlags with the single 0x20 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops other pending bits without loss, because 0x20
                // is part of every mask that executeBindings tests, so all groups rerun.
                mDirtyFlags = 0x20L;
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
        // Variable id 5 is the handler; any other id leaves the binding untouched and returns
        // false, so the caller knows the variable was not taken.
        if (5 == variableId) {
            setHandler((com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 is in all four group masks, so the next rebind moves every observer from
            // the old handler's LiveData to the new one's.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given earlier to updateLiveDataRegistration; any slot outside 0
        // to 3 is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerRecordingType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHandlerNoCameraMessageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHandlerSafetyProfileName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeHandlerGetSpeed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerRecordingType(androidx.lifecycle.LiveData<java.lang.String> Handler_recordingType, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData observer reports; only then is bit 0x1
        // set, and returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerNoCameraMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> Handler_noCameraMessageVisible, int fieldId) {
        // Same rule as the method above, with bit 0x2 for the camera-message flag; the next two
        // methods use 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerSafetyProfileName(androidx.lifecycle.LiveData<java.lang.String> Handler_safetyProfileName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerGetSpeed(androidx.lifecycle.LiveData<java.lang.String> Handler_getSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask inside the lock means a change that arrives while the
            // views are being written sets a fresh bit and leads to another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerRecordingTypeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> handlerSafetyProfileName = null;
        java.lang.Boolean handlerNoCameraMessageVisibleBoolean = null;
        com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.String> handlerGetSpeed = null;
        java.lang.String handlerGetSpeedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> handlerRecordingType = null;
        java.lang.String handlerSafetyProfileNameGetValue = null;
        boolean handlerNoCameraMessageVisibleBooleanBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerNoCameraMessageVisible = null;

        // 0x3f covers all six bits. Each group below reruns when its own LiveData bit, the handler
        // bit 0x10 or the invalidate bit 0x20 is set; for example, 0x31 = 0x20 | 0x10 | 0x1 for
        // recordingType.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    // read handler.recordingType
                    if (handler != null) {
                        handlerRecordingType = handler.getRecordingType();
                    }
                    // Registration runs even when the handler is null, so slot 0 follows the
                    // current handler's LiveData, or none at all when there is no handler.
                    updateLiveDataRegistration(0, handlerRecordingType);


                    if (handlerRecordingType != null) {
                        // read handler.recordingType.getValue()
                        handlerRecordingTypeGetValue = handlerRecordingType.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read handler.noCameraMessageVisible
                    if (handler != null) {
                        handlerNoCameraMessageVisible = handler.getNoCameraMessageVisible();
                    }
                    updateLiveDataRegistration(1, handlerNoCameraMessageVisible);


                    if (handlerNoCameraMessageVisible != null) {
                        // read handler.noCameraMessageVisible.getValue()
                        handlerNoCameraMessageVisibleBoolean = handlerNoCameraMessageVisible.getValue();
                    }


                    // read !(handler.noCameraMessageVisible.getValue())
                    handlerNoCameraMessageVisibleBooleanBoolean = !(androidx.databinding.ViewDataBinding.safeUnbox(handlerNoCameraMessageVisibleBoolean));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read handler.safetyProfileName
                    if (handler != null) {
                        handlerSafetyProfileName = handler.getSafetyProfileName();
                    }
                    updateLiveDataRegistration(2, handlerSafetyProfileName);


                    if (handlerSafetyProfileName != null) {
                        // read handler.safetyProfileName.getValue()
                        handlerSafetyProfileNameGetValue = handlerSafetyProfileName.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    // read handler.getSpeed
                    if (handler != null) {
                        handlerGetSpeed = handler.getSpeed();
                    }
                    updateLiveDataRegistration(3, handlerGetSpeed);


                    if (handlerGetSpeed != null) {
                        // read handler.getSpeed.getValue()
                        handlerGetSpeedGetValue = handlerGetSpeed.getValue();
                    }
            }
        }
        // These checks repeat the group masks, so a view is written only when its source may have
        // changed; a missing handler or value writes null text.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, handlerGetSpeedGetValue);
        }
        // Listeners are attached only on a full invalidate; setHandler does not need to attach
        // them again because the callbacks look up mHandler when tapped.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, handlerRecordingTypeGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The image gets the negated, unboxed flag, while the message gets the raw Boolean,
            // which is null when there is no handler or no value.
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView4, handlerNoCameraMessageVisibleBooleanBoolean);
            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView5, handlerNoCameraMessageVisibleBoolean);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, handlerSafetyProfileNameGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerOnRecordingTypeClickJavaLangObjectNull = false;

                // handler
                com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler handlerOnRecordingTypeClick = mHandler;


                // With no handler set at tap time the click does nothing; the same holds for the
                // safety row below.
                handlerOnRecordingTypeClickJavaLangObjectNull = (handlerOnRecordingTypeClick) != (null);
                if (handlerOnRecordingTypeClickJavaLangObjectNull) {




                    handlerOnRecordingTypeClick.onRecordingTypeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerOnSafetyClickJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler handlerOnSafetyClick = mHandler;


                handlerOnSafetyClickJavaLangObjectNull = (handlerOnSafetyClick) != (null);
                if (handlerOnSafetyClickJavaLangObjectNull) {




                    handlerOnSafetyClick.onSafetyClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.recordingType
        flag 1 (0x2L): handler.noCameraMessageVisible
        flag 2 (0x4L): handler.safetyProfileName
        flag 3 (0x8L): handler.getSpeed
        flag 4 (0x10L): handler
        flag 5 (0x20L): null
    flag mapping end*/
}
