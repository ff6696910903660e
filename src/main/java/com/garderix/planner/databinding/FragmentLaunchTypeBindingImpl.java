/*
 * Binds the launch type picker to a LaunchTypeHandler. The handler's current launch type checks
 * one of two radio buttons and shows the matching section, and two Boolean LiveData values show or
 * hide further rows. Taps on the two option rows call back into the handler. setHandler,
 * invalidateAll and onFieldChange only OR bits into mDirtyFlags, and executeBindings consumes them
 * group by group. Bits 0x1, 0x2 and 0x4 mark the max waypoints, waypoint mission option and
 * current launch type LiveData, 0x8 a new handler, and 0x10 a full refresh.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLaunchTypeBindingImpl extends FragmentLaunchTypeBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id, so all nine come from tags and fill the 9 slots passed to
        // mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView1 with radio mboundView2 and section mboundView3 form the virtual stick option.
     * mboundView5 with radio mboundView6 and section mboundView7 form the waypoint option.
     * mboundView4 and mboundView8 show or hide on their own LiveData values.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.RadioButton mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Callback ids: 1 for mCallback19 on mboundView1, and 2 for mCallback20 on mboundView5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public FragmentLaunchTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields for the three handler LiveData values, registered under ids 0 to 2. No
        // views are handed to the superclass.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback20 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        // Starts with a full refresh, which replaces the all-ones initial value of mDirtyFlags
        // with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, since it is part of every mask executeBindings tests.
                mDirtyFlags = 0x10L;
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
        // 5 is the handler's variable id, the same one setHandler passes to notifyPropertyChanged.
        // Any other id returns false and changes nothing.
        if (5 == variableId) {
            setHandler((com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler Handler) {
        // Bit 0x8 re-reads and re-registers all three LiveData values. The listeners are tied to
        // 0x10, so they stay as they are and read mHandler at click time.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match updateLiveDataRegistration in executeBindings: 0 max waypoints count, 1
        // waypoint mission option, 2 current launch type.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerIsMaxWaypointsCountVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHandlerIsWaypointMissionOptionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHandlerGetCurrentLaunchType((androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerIsMaxWaypointsCountVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsMaxWaypointsCountVisible, int fieldId) {
        // Only fieldId 0 marks a change (bit 0x1, tested by mask 0x19). Other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerIsWaypointMissionOptionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerIsWaypointMissionOptionVisible, int fieldId) {
        // Bit 0x2, tested only by mask 0x1a.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerGetCurrentLaunchType(androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchType> HandlerGetCurrentLaunchType, int fieldId) {
        // Bit 0x4, tested only by mask 0x1c, which drives both radio buttons.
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
        synchronized(this) {
            // Copy and clear under the lock, so a change made during this pass sets fresh bits and
            // leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults cover a missing handler or LiveData. A null launch type matches neither
        // enum constant, so both radios are unchecked and both sections are gone. A null mission
        // option unboxes to false and hides mboundView4.
        androidx.lifecycle.LiveData<com.garderix.core.common.entities.launch_new.RLaunchType> handlerGetCurrentLaunchType = null;
        com.garderix.core.common.entities.launch_new.RLaunchType handlerGetCurrentLaunchTypeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsMaxWaypointsCountVisible = null;
        java.lang.Boolean handlerIsMaxWaypointsCountVisibleGetValue = null;
        boolean handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINT = false;
        java.lang.Boolean handlerIsWaypointMissionOptionVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHandlerIsWaypointMissionOptionVisibleGetValue = false;
        int handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICKInt0Int8 = 0;
        boolean handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICK = false;
        com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerIsWaypointMissionOptionVisible = null;
        int handlerIsWaypointMissionOptionVisibleViewGONETypeProvider3Int8 = 0;
        int handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINTInt0Int8 = 0;

        // Max waypoints group, mask 0x19. The raw Boolean, which may be null, is handed on to
        // BindingAdapters.setVisibility without unboxing.
        if ((dirtyFlags & 0x19L) != 0) {


                if (handler != null) {
                    // read handler.isMaxWaypointsCountVisible
                    handlerIsMaxWaypointsCountVisible = handler.isMaxWaypointsCountVisible();
                }
                // Registered as local field 0. With no handler, null is passed and the old
                // observer is dropped.
                updateLiveDataRegistration(0, handlerIsMaxWaypointsCountVisible);


                if (handlerIsMaxWaypointsCountVisible != null) {
                    // read handler.isMaxWaypointsCountVisible.getValue()
                    handlerIsMaxWaypointsCountVisibleGetValue = handlerIsMaxWaypointsCountVisible.getValue();
                }
        }
        // Mission option group, mask 0x1a: true gives 0 (VISIBLE) to mboundView4, and false or
        // null gives 8 (GONE).
        if ((dirtyFlags & 0x1aL) != 0) {


                if (handler != null) {
                    // read handler.isWaypointMissionOptionVisible
                    handlerIsWaypointMissionOptionVisible = handler.isWaypointMissionOptionVisible();
                }
                updateLiveDataRegistration(1, handlerIsWaypointMissionOptionVisible);


                if (handlerIsWaypointMissionOptionVisible != null) {
                    // read handler.isWaypointMissionOptionVisible.getValue()
                    handlerIsWaypointMissionOptionVisibleGetValue = handlerIsWaypointMissionOptionVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isWaypointMissionOptionVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxHandlerIsWaypointMissionOptionVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(handlerIsWaypointMissionOptionVisibleGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHandlerIsWaypointMissionOptionVisibleGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(handler.isWaypointMissionOptionVisible.getValue()) ? View.VISIBLE : View.GONE
                handlerIsWaypointMissionOptionVisibleViewGONETypeProvider3Int8 = ((androidxDatabindingViewDataBindingSafeUnboxHandlerIsWaypointMissionOptionVisibleGetValue) ? (0x0) : (0x8));
        }
        // Launch type group, mask 0x1c. The value is compared by identity with each enum constant,
        // so at most one of the two flags is true. Example: VIRTUAL_STICK checks mboundView2 and
        // shows mboundView3 (0), while it unchecks mboundView6 and hides mboundView7 (8).
        if ((dirtyFlags & 0x1cL) != 0) {


                if (handler != null) {
                    // read handler.getCurrentLaunchType
                    handlerGetCurrentLaunchType = handler.getCurrentLaunchType();
                }
                updateLiveDataRegistration(2, handlerGetCurrentLaunchType);


                if (handlerGetCurrentLaunchType != null) {
                    // read handler.getCurrentLaunchType.getValue()
                    handlerGetCurrentLaunchTypeGetValue = handlerGetCurrentLaunchType.getValue();
                }


                // read handler.getCurrentLaunchType.getValue() == RLaunchType.WAYPOINT
                handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINT = (handlerGetCurrentLaunchTypeGetValue)==(com.garderix.core.common.entities.launch_new.RLaunchType.WAYPOINT);
                // read handler.getCurrentLaunchType.getValue() == RLaunchType.VIRTUAL_STICK
                handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICK = (handlerGetCurrentLaunchTypeGetValue)==(com.garderix.core.common.entities.launch_new.RLaunchType.VIRTUAL_STICK);
            // Branch bits are set on the local copy only and are never stored in mDirtyFlags.
            if((dirtyFlags & 0x1cL) != 0) {
                if(handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINT) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICK) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read handler.getCurrentLaunchType.getValue() == RLaunchType.WAYPOINT ? 0 : 8
                handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINTInt0Int8 = ((handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINT) ? (0x0) : (0x8));
                // read handler.getCurrentLaunchType.getValue() == RLaunchType.VIRTUAL_STICK ? 0 : 8
                handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICKInt0Int8 = ((handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICK) ? (0x0) : (0x8));
        }
        // Listeners are attached only on a full refresh; each later tap reads mHandler afresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback19);
            this.mboundView5.setOnClickListener(mCallback20);
        }
        // The adapter changes a radio button only when its checked state differs from the new
        // value.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICK);
            this.mboundView3.setVisibility(handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeVIRTUAL_STICKInt0Int8);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINT);
            this.mboundView7.setVisibility(handlerGetCurrentLaunchTypeGetValueComGarderixCoreCommonEntitiesLaunchNewRLaunchTypeWAYPOINTInt0Int8);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView4.setVisibility(handlerIsWaypointMissionOptionVisibleViewGONETypeProvider3Int8);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setVisibility(this.mboundView8, handlerIsMaxWaypointsCountVisibleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 2 comes from mCallback20 on the waypoint row and 1 from mCallback19 on the
        // virtual stick row. With no handler, the tap is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onTypeWaypointSelected();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onTypeVirtualStickSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
