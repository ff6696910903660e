/*
 * Binds a ManualWaypointListItem to a card with eight label/value rows and two clickable icons,
 * using a dirty-flag rebind cycle. setItem stores the item, sets bit 0x1 and asks for a rebind.
 * invalidateAll sets bit 0x2 and does the same for every nested row binding. executeBindings later
 * takes and clears the flags under the lock, reads strings from the item, pushes them into the
 * nested ManualWaypointParamViewBinding rows, and then runs each row's own pass. Clicks on the
 * icons come back through _internalCallbackOnClick, which hands the current item to the item's
 * edit or delete function.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class ManualWaypointInfoViewBindingImpl extends ManualWaypointInfoViewBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * Describes which included row layouts sit inside which parent slot, so mapBindings can
     * inflate them and place their bindings in the array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
        // There are thirteen slots. Slot 0 is the root ConstraintLayout, slots 1 and 2 are the two
        // LinearLayouts, slots 3 and 4 are the two ImageViews passed to the base class, and slots
        // 5 to 12 are the eight included rows.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Slot 1, the upper LinearLayout, holds four row includes in slots 5 to 8, which the
        // constructor assigns to position X, Y, Z and shots.
        sIncludes.setIncludes(1,
                new String[] {"manual_waypoint_param_view", "manual_waypoint_param_view", "manual_waypoint_param_view", "manual_waypoint_param_view"},
                new int[] {5, 6, 7, 8},
                new int[] {R.layout.manual_waypoint_param_view,
                        R.layout.manual_waypoint_param_view,
                        R.layout.manual_waypoint_param_view,
                        R.layout.manual_waypoint_param_view});
        // Slot 2, the settings LinearLayout, holds the other four rows in slots 9 to 12: camera,
        // fpv, zoom and angle.
        sIncludes.setIncludes(2,
                new String[] {"manual_waypoint_param_view", "manual_waypoint_param_view", "manual_waypoint_param_view", "manual_waypoint_param_view"},
                new int[] {9, 10, 11, 12},
                new int[] {R.layout.manual_waypoint_param_view,
                        R.layout.manual_waypoint_param_view,
                        R.layout.manual_waypoint_param_view,
                        R.layout.manual_waypoint_param_view});
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding positionXParam;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding positionYParam;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding positionZParam;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding shotsParam;
    @NonNull
    private final android.widget.LinearLayout settingsSection;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding cameraParam;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding fpvParam;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding zoomParam;
    @NonNull
    private final com.garderix.planner.databinding.ManualWaypointParamViewBinding angleParam;
    /**
     * Each listener wraps this binding with a source id that picks a branch in
     * _internalCallbackOnClick. mCallback77 carries id 2, which is delete, and mCallback78 carries
     * id 1, which is edit.
     */
    private final OnClickListener mCallback77;
    private final OnClickListener mCallback78;

    public ManualWaypointInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a 13-element array following the slot
        // layout declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ManualWaypointInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the two ImageViews and the upper LinearLayout. It gets zero local
        // observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Tags are cleared once each view has been picked out of the bindings array.
        this.delete.setTag(null);
        this.edit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.positionXParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[5];
        // Each row is registered as a contained binding of this parent. Its state is still driven
        // by the explicit forwarding calls in invalidateAll, hasPendingBindings, setLifecycleOwner
        // and executeBindings.
        setContainedBinding(this.positionXParam);
        this.positionYParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[6];
        setContainedBinding(this.positionYParam);
        this.positionZParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[7];
        setContainedBinding(this.positionZParam);
        this.shotsParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[8];
        setContainedBinding(this.shotsParam);
        this.settingsSection = (android.widget.LinearLayout) bindings[2];
        this.settingsSection.setTag(null);
        this.cameraParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[9];
        setContainedBinding(this.cameraParam);
        this.fpvParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[10];
        setContainedBinding(this.fpvParam);
        this.zoomParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[11];
        setContainedBinding(this.zoomParam);
        this.angleParam = (com.garderix.planner.databinding.ManualWaypointParamViewBinding) bindings[12];
        setContainedBinding(this.angleParam);
        this.upperSection.setTag(null);
        // Stores this binding on the root view so data-binding lookups from the view can find it.
        setRootTag(root);
        // listeners
        mCallback77 = new OnClickListener(this, 2);
        mCallback78 = new OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass also attaches the listeners and writes the
        // fixed row labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed. Bit 0x2 already triggers every branch
                // in executeBindings, because the item branches test 0x3 and the static branch
                // tests 0x2, so any pending 0x1 is redundant.
                mDirtyFlags = 0x2L;
        }
        // Each nested row keeps its own dirty flags, so a full refresh has to reach each one
        // separately.
        positionXParam.invalidateAll();
        positionYParam.invalidateAll();
        positionZParam.invalidateAll();
        shotsParam.invalidateAll();
        cameraParam.invalidateAll();
        fpvParam.invalidateAll();
        zoomParam.invalidateAll();
        angleParam.invalidateAll();
        // Schedules executeBindings instead of running it immediately, so several changes made in
        // a row are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's flags are non-zero or if any of the eight rows
        // still has pending bindings. The checks stop at the first row that does.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (positionXParam.hasPendingBindings()) {
            return true;
        }
        if (positionYParam.hasPendingBindings()) {
            return true;
        }
        if (positionZParam.hasPendingBindings()) {
            return true;
        }
        if (shotsParam.hasPendingBindings()) {
            return true;
        }
        if (cameraParam.hasPendingBindings()) {
            return true;
        }
        if (fpvParam.hasPendingBindings()) {
            return true;
        }
        if (zoomParam.hasPendingBindings()) {
            return true;
        }
        if (angleParam.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted, and it is treated as the item. Any other id returns
        // false so the caller knows nothing was set.
        if (12 == variableId) {
            // A null variable is accepted. A non-null value of another type fails the cast with
            // ClassCastException.
            setItem((com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem Item) {
        // The field is written outside the lock and only the flag update is synchronized.
        // executeBindings reads mItem after it has taken the flags.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that the item property, id 12, has changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to every row, so the card and all its nested bindings share one
        // lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        positionXParam.setLifecycleOwner(lifecycleOwner);
        positionYParam.setLifecycleOwner(lifecycleOwner);
        positionZParam.setLifecycleOwner(lifecycleOwner);
        shotsParam.setLifecycleOwner(lifecycleOwner);
        cameraParam.setLifecycleOwner(lifecycleOwner);
        fpvParam.setLifecycleOwner(lifecycleOwner);
        zoomParam.setLifecycleOwner(lifecycleOwner);
        angleParam.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared in one locked step. A setter that runs during this
        // pass sets fresh bits and triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPositionZTitle = null;
        java.lang.String itemImageShotCameraType = null;
        java.lang.String itemPositionZValue = null;
        java.lang.String itemShotsType = null;
        java.lang.String itemPositionXValue = null;
        java.lang.String itemCameraPitch = null;
        java.lang.String itemPositionXTitle = null;
        java.lang.String itemPositionYTitle = null;
        java.lang.String itemFpvWindowCameraType = null;
        int itemZoomLevelVisibility = 0;
        int fpvParamViewVisibility = 0;
        java.lang.String itemZoomLevel = null;
        java.lang.String itemPositionYValue = null;
        int javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeViewGONEViewVISIBLE = 0;
        boolean javaLangStringZoomLevelItemZoomLevelNull = false;
        boolean javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeNull = false;
        com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem item = mItem;

        // Mask 0x3 matches either a new item (0x1) or a full refresh (0x2). With a null item every
        // string stays null, so both the zoom and fpv checks below come out false and their rows
        // become GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                // All values are read from the item at once, so the rows are filled from one
                // consistent item reference.
                if (item != null) {
                    // read item.titleForPositionZ
                    itemPositionZTitle = item.getTitleForPositionZ();
                    // read item.imageShotCameraType
                    itemImageShotCameraType = item.getImageShotCameraType();
                    // read item.positionZWithUnits
                    itemPositionZValue = item.getPositionZWithUnits();
                    // read item.shotsType
                    itemShotsType = item.getShotsType();
                    // read item.positionXWithUnits
                    itemPositionXValue = item.getPositionXWithUnits();
                    // read item.cameraPitch
                    itemCameraPitch = item.getCameraPitch();
                    // read item.titleForPositionX
                    itemPositionXTitle = item.getTitleForPositionX();
                    // read item.titleForPositionY
                    itemPositionYTitle = item.getTitleForPositionY();
                    // read item.fpvWindowCameraType
                    itemFpvWindowCameraType = item.getFpvWindowCameraType();
                    // read item.zoomLevel
                    itemZoomLevel = item.getZoomLevel();
                    // read item.positionYWithUnits
                    itemPositionYValue = item.getPositionYWithUnits();
                }


                // read (item.zoomLevel) != null
                javaLangStringZoomLevelItemZoomLevelNull = (itemZoomLevel) != null;
                // read (item.fpvWindowCameraType) != null
                javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeNull = (itemFpvWindowCameraType) != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringZoomLevelItemZoomLevelNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeNull) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }
                // read item.zoomLevel != null ? View.VISIBLE : View.GONE
                itemZoomLevelVisibility = ((javaLangStringZoomLevelItemZoomLevelNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE)) ;
                // read (item.fpvWindowCameraType) != null ? View.VISIBLE : View.GONE
                javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeViewGONEViewVISIBLE = ((javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE)) ;

                // read item.fpvWindowCameraType != null ? View.VISIBLE : View.GONE
                fpvParamViewVisibility = ((javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE)) ;
        }

        // The fpv row gets the fpv camera type only when that type is non-null, and an empty
        // string otherwise. For example, a null type gives visibility GONE and a value of "", so
        // the hidden row never shows stale text.
        java.lang.String itemFpvWindowCameraTypeViewVISIBLEFpvParamParamValueString = null;
        if (((dirtyFlags & 0x3L) != 0)) {
            // The comparison uses the visibility computed from the same null check, so it always
            // agrees with fpvParamViewVisibility.
            if (javaLangStringFpvWindowCameraTypeItemFpvWindowCameraTypeViewGONEViewVISIBLE == android.view.View.VISIBLE) {
                    // read item.fpvWindowCameraType != null ? View.VISIBLE : View.GONE == View.VISIBLE ? item.fpvWindowCameraType : ""
                    itemFpvWindowCameraTypeViewVISIBLEFpvParamParamValueString = itemFpvWindowCameraType;
            }
            else {
                    // read item.fpvWindowCameraType != null ? View.VISIBLE : View.GONE == View.VISIBLE ? item.fpvWindowCameraType : ""
                    itemFpvWindowCameraTypeViewVISIBLEFpvParamParamValueString = "";
            }
        }
        // Bit 0x2 alone covers work that does not depend on the item: the click listeners and the
        // five fixed row labels read from string resources. This runs only on a full refresh, not
        // on every setItem.
        if ((dirtyFlags & 0x2L) != 0) {

            this.delete.setOnClickListener(mCallback77);
            this.edit.setOnClickListener(mCallback78);
            // The labels are resolved through the root view's resources at bind time, so they
            // follow the current configuration's strings.
            this.shotsParam.setParamName(getRoot().getResources().getString(R.string.manual_waypoints_param_shots));
            this.cameraParam.setParamName(getRoot().getResources().getString(R.string.manual_waypoints_param_cam));
            this.fpvParam.setParamName(getRoot().getResources().getString(R.string.manual_waypoints_param_fpv));
            this.zoomParam.setParamName(getRoot().getResources().getString(R.string.manual_waypoints_param_zoom));
            this.angleParam.setParamName(getRoot().getResources().getString(R.string.manual_waypoints_param_angle));
        }
        // Position X, Y and Z take both name and value from the item. The other five rows take
        // only their value, because their names were set in the static branch.
        if ((dirtyFlags & 0x3L) != 0) {

            this.positionXParam.setParamName(itemPositionXTitle);
            this.positionXParam.setParamValue(itemPositionXValue);
            this.positionYParam.setParamName(itemPositionYTitle);
            this.positionYParam.setParamValue(itemPositionYValue);
            this.positionZParam.setParamName(itemPositionZTitle);
            this.positionZParam.setParamValue(itemPositionZValue);
            this.shotsParam.setParamValue(itemShotsType);
            this.cameraParam.setParamValue(itemImageShotCameraType);
            this.fpvParam.setParamValue(itemFpvWindowCameraTypeViewVISIBLEFpvParamParamValueString);
            // Rows are hidden with GONE rather than INVISIBLE, so they give up their space. For
            // example, a zoom level of null removes the zoom row entirely, while "2x" shows it
            // with that text.
            this.fpvParam.getRoot().setVisibility(fpvParamViewVisibility);
            this.zoomParam.getRoot().setVisibility(itemZoomLevelVisibility);
            this.zoomParam.setParamValue(itemZoomLevel);
            this.angleParam.setParamValue(itemCameraPitch);
        }
        // Each row's pending bindings run now, so the names and values set above reach the
        // TextViews in this same pass instead of waiting for the rows' own scheduled rebind.
        executeBindingsOn(positionXParam);
        executeBindingsOn(positionYParam);
        executeBindingsOn(positionZParam);
        executeBindingsOn(shotsParam);
        executeBindingsOn(cameraParam);
        executeBindingsOn(fpvParam);
        executeBindingsOn(zoomParam);
        executeBindingsOn(angleParam);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the edit icon and id 2 from the delete icon, matching the ids
        // given to the two listeners in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem item = mItem;
                // item.onEditClickListener
                kotlin.jvm.functions.Function1<com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem, kotlin.Unit> itemOnEditClickListener = null;
                // item != null
                boolean itemJavaLangObjectNull = false;

                // mItem is copied into a local and checked for null. A click made before any item
                // is set, or on an item whose edit function is null, does nothing.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    itemOnEditClickListener = item.getOnEditClickListener();

                    if (itemOnEditClickListener != null) {
                        // The item that was current at click time is passed to the function, so
                        // the handler knows which waypoint row was tapped.
                        itemOnEditClickListener.invoke(item);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem item = mItem;
                // item.onDeleteClickListener
                kotlin.jvm.functions.Function1<com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem, kotlin.Unit> itemOnDeleteClickListener = null;
                // item != null
                boolean itemJavaLangObjectNull = false;

                // Delete follows the same null checks as edit: no item or no delete function means
                // the click is ignored.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    itemOnDeleteClickListener = item.getOnDeleteClickListener();

                    if (itemOnDeleteClickListener != null) {
                        // The delete function receives the same item instance that this card
                        // displays.
                        itemOnDeleteClickListener.invoke(item);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
