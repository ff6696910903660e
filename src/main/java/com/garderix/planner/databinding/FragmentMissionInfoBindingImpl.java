/*
 * Binds the mission info layout to a MissionInfoViewModel and keeps six text views in step with
 * six LiveData<String> values that the view model exposes. A bit set in mDirtyFlags records what
 * has changed: setViewModel and invalidateAll set the high bits, and onFieldChange sets one low
 * bit when an observed LiveData changes. Each change requests a rebind, and executeBindings later
 * consumes the flags. For each field whose mask matches, it re-registers the LiveData in its
 * observer slot, reads the current value and writes it to the matching TextView. The slot numbers
 * passed to updateLiveDataRegistration must stay equal to the cases in onFieldChange.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class FragmentMissionInfoBindingImpl extends FragmentMissionInfoBinding  {

    /**
     * No other layout is included into this one, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The seekbar is the only view captured by id rather than by a binding expression, and 7 is
     * its slot in the bindings array. Slots 0 to 6 hold the root and the six text views, which is
     * why mapBindings is asked for 8 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekbar, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Text views 1 to 6 show flight speed, estimated time, battery swaps, distance, waypoints
     * count and flight height, in that order; this does not follow the flag bit order.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * All bits start set, but the constructor calls invalidateAll, which replaces the value with
     * 0x80 before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    public FragmentMissionInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the 8-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMissionInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observer slots, one for each LiveData, numbered 0 to 5 as
        // in onFieldChange; bindings[7] is the seekbar kept by the parent class.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each captured view has its tag reset to null once it is stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills every text view even if no view
        // model is ever set.
        invalidateAll();
    }

    /**
     * Only bit 0x80 is set, yet every field mask in executeBindings includes it (0xc1 & 0x80 =
     * 0x80, and so on), so all six fields are re-read and all six views rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any of the eight bits is still waiting for executeBindings to consume it.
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
     * Accepts only variable id 25 and casts the value to MissionInfoViewModel, so a value of
     * another type under that id fails with a ClassCastException. Any other id leaves the binding
     * untouched and returns false so the caller knows the variable does not belong here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: id of the "viewModel" binding variable
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the view model, null included, raises bit 0x40, which every field mask contains. The
     * next pass therefore re-fetches all six LiveData objects from the new model, moves the
     * observers to them, and clears the texts if the model is null.
     */
    public void setViewModel(@Nullable com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so slot 3,
     * for example, must stay the distance text. An unknown slot returns false and nothing is
     * marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEstimatedTimeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBatterySwapsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFlightSpeedText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDistanceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelFlightHeightText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelWaypointsCountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData value itself, marks bit 0x1 and returns true to
     * request a rebind. Any other field id is ignored. The five handlers below follow the same
     * pattern with bits 0x2 to 0x20.
     */
    private boolean onChangeViewModelEstimatedTimeText(androidx.lifecycle.LiveData<java.lang.String> ViewModelEstimatedTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatterySwapsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelBatterySwapsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlightSpeedText(androidx.lifecycle.LiveData<java.lang.String> ViewModelFlightSpeedText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDistanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlightHeightText(androidx.lifecycle.LiveData<java.lang.String> ViewModelFlightHeightText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWaypointsCountText(androidx.lifecycle.LiveData<java.lang.String> ViewModelWaypointsCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a new distance value reaches slot 3 and sets bit 0x8. Here only the mask 0xc8
     * matches, because 0xc1 & 0x8 and the other masks give 0, so only mboundView4 is fetched and
     * rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while this
            // pass runs sets bits again and is handled by a later pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEstimatedTimeTextGetValue = null;
        java.lang.String viewModelBatterySwapsTextGetValue = null;
        java.lang.String viewModelFlightSpeedTextGetValue = null;
        java.lang.String viewModelDistanceTextGetValue = null;
        java.lang.String viewModelFlightHeightTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEstimatedTimeText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelWaypointsCountText = null;
        java.lang.String viewModelWaypointsCountTextGetValue = null;
        com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBatterySwapsText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFlightSpeedText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDistanceText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFlightHeightText = null;

        // 0xff covers all eight flag bits, so the fetching below is skipped entirely when nothing
        // is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is bit 0x80 (invalidate all), bit 0x40 (view model replaced) and bit 0x1
            // (estimated time changed). Any one of them forces a fresh fetch of that LiveData.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.getEstimatedTimeText()
                    viewModelEstimatedTimeText = null;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) == (null);
                    // With a null view model the LiveData stays null, and registering null in the
                    // slot below stops observing whatever was observed there before.
                    if (!viewModelJavaLangObjectNull) {



                        viewModelEstimatedTimeText = viewModel.getEstimatedTimeText();
                    }


                    // Slot 0 here must match case 0 in onFieldChange. Registering the same
                    // LiveData again keeps its observer, while a different one replaces it.
                    updateLiveDataRegistration(0, viewModelEstimatedTimeText);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.getBatterySwapsText()
                    viewModelBatterySwapsText = null;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) == (null);
                    if (!viewModelJavaLangObjectNull) {



                        viewModelBatterySwapsText = viewModel.getBatterySwapsText();
                    }


                    updateLiveDataRegistration(1, viewModelBatterySwapsText);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.getFlightSpeedText()
                    viewModelFlightSpeedText = null;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) == (null);
                    if (!viewModelJavaLangObjectNull) {



                        viewModelFlightSpeedText = viewModel.getFlightSpeedText();
                    }


                    updateLiveDataRegistration(2, viewModelFlightSpeedText);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.getDistanceText()
                    viewModelDistanceText = null;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) == (null);
                    if (!viewModelJavaLangObjectNull) {



                        viewModelDistanceText = viewModel.getDistanceText();
                    }


                    updateLiveDataRegistration(3, viewModelDistanceText);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.getFlightHeightText()
                    viewModelFlightHeightText = null;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) == (null);
                    if (!viewModelJavaLangObjectNull) {



                        viewModelFlightHeightText = viewModel.getFlightHeightText();
                    }


                    updateLiveDataRegistration(4, viewModelFlightHeightText);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.getWaypointsCountText()
                    viewModelWaypointsCountText = null;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) == (null);
                    if (!viewModelJavaLangObjectNull) {



                        viewModelWaypointsCountText = viewModel.getWaypointsCountText();
                    }


                    updateLiveDataRegistration(5, viewModelWaypointsCountText);
            }


                // Values are read only after every slot has been registered. A LiveData that is
                // null, or has no value yet, leaves its text null.
                if((dirtyFlags & 0xc1L) != 0) {
                        if (viewModelEstimatedTimeText != null) {
                            // read viewModel.getEstimatedTimeText().getValue()
                            viewModelEstimatedTimeTextGetValue = viewModelEstimatedTimeText.getValue();
                        }
                }
                if((dirtyFlags & 0xc2L) != 0) {
                        if (viewModelBatterySwapsText != null) {
                            // read viewModel.getBatterySwapsText().getValue()
                            viewModelBatterySwapsTextGetValue = viewModelBatterySwapsText.getValue();
                        }
                }
                if((dirtyFlags & 0xc4L) != 0) {
                        if (viewModelFlightSpeedText != null) {
                            // read viewModel.getFlightSpeedText().getValue()
                            viewModelFlightSpeedTextGetValue = viewModelFlightSpeedText.getValue();
                        }
                }
                if((dirtyFlags & 0xc8L) != 0) {
                        if (viewModelDistanceText != null) {
                            // read viewModel.getDistanceText().getValue()
                            viewModelDistanceTextGetValue = viewModelDistanceText.getValue();
                        }
                }
                if((dirtyFlags & 0xd0L) != 0) {
                        if (viewModelFlightHeightText != null) {
                            // read viewModel.getFlightHeightText().getValue()
                            viewModelFlightHeightTextGetValue = viewModelFlightHeightText.getValue();
                        }
                }
                if((dirtyFlags & 0xe0L) != 0) {
                        if (viewModelWaypointsCountText != null) {
                            // read viewModel.getWaypointsCountText().getValue()
                            viewModelWaypointsCountTextGetValue = viewModelWaypointsCountText.getValue();
                        }
                }
        }
        // The masks are tested again outside the fetch block so that each view is written only
        // when its own field or the view model changed. A null value is passed through as is,
        // which covers the case of a null view model.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFlightSpeedTextGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEstimatedTimeTextGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelBatterySwapsTextGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDistanceTextGetValue);
        }
        // Waypoints count goes to mboundView5 under 0xe0, and flight height goes to mboundView6
        // under 0xd0. Swapping these masks would show each value in the other's view.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelWaypointsCountTextGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFlightHeightTextGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.estimatedTimeText
        flag 1 (0x2L): viewModel.batterySwapsText
        flag 2 (0x4L): viewModel.flightSpeedText
        flag 3 (0x8L): viewModel.distanceText
        flag 4 (0x10L): viewModel.flightHeightText
        flag 5 (0x20L): viewModel.waypointsCountText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
