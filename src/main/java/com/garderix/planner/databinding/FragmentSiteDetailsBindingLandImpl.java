/*
 * Keeps the landscape site-details screen in step with a SiteDetailsViewModel. It keeps a
 * dirty-bit mask and turns each change into a minimal view update. Each of ten LiveData sources
 * owns one low bit (0x1 to 0x200), a new view model sets 0x400, and a full invalidate sets 0x800.
 * The LiveData observer callbacks and setViewModel only set bits and ask for a rebind.
 * executeBindings later takes the mask, re-reads only the sources whose bits are set, re-registers
 * observers and pushes values into the views. The click listeners built in the constructor all
 * route through one callback that forwards to the current view model by source id.
 */
package com.garderix.planner.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.ImageMapButtonMedium;
import com.garderix.planner.customui.other.TagsView;
import com.garderix.planner.customui.threed.ThreeDDrawerState;
import com.garderix.planner.customui.threed.ThreeDDrawerView;
import com.garderix.planner.generated.callback.OnClickListener;
import com.garderix.planner.model.tiles.manager.MapTileLoader;
import com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel;
import com.garderix.planner.utils.BindingAdapters;

import java.util.List;

import kotlin.Pair;

public class FragmentSiteDetailsBindingLandImpl extends FragmentSiteDetailsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array, so mapBindings can find views by id as
     * well as by binding tag; frame_info lands in slot 16.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_info, 16);
    }
    /**
     * Bit mask of pending work, read and written only under the lock on this. It starts with every
     * bit set; the constructor's invalidateAll replaces that with 0x800 before the first bind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TagsView mboundView11;
    @NonNull
    private final RelativeLayout mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final ImageMapButtonMedium mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final ImageMapButtonMedium mboundView6;
    @NonNull
    private final ImageMapButtonMedium mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Seven click listeners share this object as their target. Each carries the source id that
     * _internalCallbackOnClick switches on; the number in the field name equals that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentSiteDetailsBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 is the length of the bindings array: slots 0 to 14 come from tagged views, 15
        // from a tagged view, and 16 from the frame_info id entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSiteDetailsBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the count of local observable fields, matching the ids 0 to 9 handled in
        // onFieldChange and passed to updateLiveDataRegistration.
        super(bindingComponent, root, 10
            , (LinearLayout) bindings[16]
            , (TextView) bindings[15]
            , (FrameLayout) bindings[1]
            , (ThreeDDrawerView) bindings[2]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find this view, so the
        // view's tag is free again once it has been mapped.
        this.loadButton.setTag(null);
        this.mapContainer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TagsView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (ImageMapButtonMedium) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageMapButtonMedium) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageMapButtonMedium) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.view3d.setTag(null);
        // Links the root view back to this binding, so a later bind or getBinding call on the root
        // can find it instead of creating a second binding.
        setRootTag(root);
        // listeners
        this.mCallback7 = new OnClickListener(this, 7);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback6 = new OnClickListener(this, 6);
        // Schedules the first full bind, which also attaches the click listeners and icons guarded
        // by 0x800.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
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
        if (25 == variableId) {
            setViewModel((SiteDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SiteDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetSiteCreationDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetSelectedFlightsCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelGetSiteName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentMode((androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel.Mode>) object, fieldId);
            case 4 :
                return onChangeViewModelIsStatePartSkippedMessageVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelThreeDState((androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState>) object, fieldId);
            case 6 :
                return onChangeViewModelGetFlightsCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelLoadNearbyVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsToolsSetVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelGetTags((androidx.lifecycle.LiveData<java.util.List<kotlin.Pair<java.lang.String, java.lang.Boolean>>>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData notifications arrive with the BR._all field id. The handler then marks only the 0x1
     * bit, so the next pass touches only the views that depend on siteCreationDate. The nine
     * handlers below follow the same pattern with bits 0x2 to 0x200.
     */
    private boolean onChangeViewModelGetSiteCreationDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetSiteCreationDate, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSelectedFlightsCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGetSelectedFlightsCount, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSiteName(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetSiteName, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel.Mode> ViewModelCurrentMode, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStatePartSkippedMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsStatePartSkippedMessageVisible, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetFlightsCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGetFlightsCount, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadNearbyVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadNearbyVisible, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToolsSetVisible, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTags(androidx.lifecycle.LiveData<java.util.List<kotlin.Pair<java.lang.String, java.lang.Boolean>>> ViewModelGetTags, int fieldId) {
        if (fieldId == com.garderix.planner.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A change arriving while views are
        // being updated sets fresh bits and triggers another pass instead of being wiped by this
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SiteDetailsViewModel.Mode viewModelCurrentModeGetValue = null;
        String viewModelGetSiteNameGetValue = null;
        Drawable viewModel3DDrawable = null;
        Integer viewModelGetSelectedFlightsCountGetValue = null;
        String viewModelGetSelectedFlightsCountGetValueJavaLangStringViewModelGetSelectedFlightsCountGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadNearbyVisibleGetValueViewGONEViewVISIBLE = 0;
        Integer viewModelGetFlightsCountGetValue = null;
        String viewModelGetFlightsCountGetValueJavaLangStringViewModelGetFlightsCountGetValue = null;
        List<Pair<String, Boolean>> viewModelGetTagsGetValue = null;
        Boolean viewModelLoadNearbyVisibleGetValue = null;
        Drawable viewModelMapDrawable = null;
        String viewModelGetSiteCreationDateGetValue = null;
        Boolean viewModelIsStatePartSkippedMessageVisibleGetValue = null;
        boolean viewModelLoadNearbyVisibleGetValueJavaLangBooleanFalse = false;
        MapTileLoader viewModelMapTileLoader = null;
        Boolean viewModelIsToolsSetVisibleGetValue = null;
        ThreeDDrawerState viewModelThreeDStateGetValue = null;
        int viewModelCurrentModeGetValueViewModeTHREE_DViewVISIBLEViewGONE = 0;
        int viewModelCurrentModeGetValueViewModeMAPViewVISIBLEViewGONE = 0;
        SiteDetailsViewModel viewModel = mViewModel;
        LiveData<SiteDetailsViewModel.Mode> viewModelCurrentMode = null;
        LiveData<Boolean> viewModelIsStatePartSkippedMessageVisible = null;
        LiveData<String> viewModelGetSiteCreationDate = null;
        LiveData<Integer> viewModelGetSelectedFlightsCount = null;
        LiveData<Boolean> viewModelLoadNearbyVisible = null;
        LiveData<ThreeDDrawerState> viewModelThreeDState = null;
        LiveData<Integer> viewModelGetFlightsCount = null;
        LiveData<String> viewModelGetSiteName = null;
        LiveData<List<Pair<String, Boolean>>> viewModelGetTags = null;
        LiveData<Boolean> viewModelIsToolsSetVisible = null;

        // 0xfff covers every source bit plus 0x400 and 0x800. If nothing is set, no view model
        // data is read at all.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask is the source's own bit plus 0x400 and 0x800. Example: after siteName
            // changes the mask is 0x4, so only the 0xc04 blocks here and at the setText for
            // mboundView8 run.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.siteCreationDate
                        viewModelGetSiteCreationDate = viewModel.getSiteCreationDate();
                    }
                    // Moves observer slot 0 onto the LiveData just read. When the view model or
                    // its LiveData is null, the slot is unregistered and the value stays null.
                    updateLiveDataRegistration(0, viewModelGetSiteCreationDate);


                    if (viewModelGetSiteCreationDate != null) {
                        // read viewModel.siteCreationDate.getValue()
                        viewModelGetSiteCreationDateGetValue = viewModelGetSiteCreationDate.getValue();
                    }
            }
            // The count is formatted into the selected_flights_count resource string using
            // mboundView14's resources. With no view model or no value, the format argument is
            // null.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedFlightsCount
                        viewModelGetSelectedFlightsCount = viewModel.getSelectedFlightsCount();
                    }
                    updateLiveDataRegistration(1, viewModelGetSelectedFlightsCount);


                    if (viewModelGetSelectedFlightsCount != null) {
                        // read viewModel.selectedFlightsCount.getValue()
                        viewModelGetSelectedFlightsCountGetValue = viewModelGetSelectedFlightsCount.getValue();
                    }


                    // read String.format(mboundView14.getResources().getString(R.string.selected_flights_count), viewModel.selectedFlightsCount.getValue())
                    viewModelGetSelectedFlightsCountGetValueJavaLangStringViewModelGetSelectedFlightsCountGetValue = java.lang.String.format(mboundView14.getResources().getString(R.string.selected_flights_count), viewModelGetSelectedFlightsCountGetValue);
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.siteName
                        viewModelGetSiteName = viewModel.getSiteName();
                    }
                    updateLiveDataRegistration(2, viewModelGetSiteName);


                    if (viewModelGetSiteName != null) {
                        // read viewModel.siteName.getValue()
                        viewModelGetSiteNameGetValue = viewModelGetSiteName.getValue();
                    }
            }
            // A null or missing mode equals neither THREE_D nor MAP. Both the map container and
            // the 3D view then become GONE, and both mode buttons get the gray background.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentMode
                        viewModelCurrentMode = viewModel.getCurrentMode();
                    }
                    updateLiveDataRegistration(3, viewModelCurrentMode);


                    if (viewModelCurrentMode != null) {
                        // read viewModel.currentMode.getValue()
                        viewModelCurrentModeGetValue = viewModelCurrentMode.getValue();
                    }


                    // read viewModel.currentMode.getValue() == Mode.THREE_D
                    boolean viewModelCurrentModeGetValueViewModeTHREE_D = (viewModelCurrentModeGetValue) == (SiteDetailsViewModel.Mode.THREE_D);
                    // read viewModel.currentMode.getValue() == Mode.MAP
                    boolean viewModelCurrentModeGetValueViewModeMAP = (viewModelCurrentModeGetValue) == (SiteDetailsViewModel.Mode.MAP);
                // These branches only add high bits (0x1000 and up) to the local copy of the mask.
                // The later view updates do not test them.
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewModelCurrentModeGetValueViewModeTHREE_D) {
                            dirtyFlags |= 0xa000L;
                        }
                        else {
                            dirtyFlags |= 0x5000L;
                        }
                }
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewModelCurrentModeGetValueViewModeMAP) {
                            dirtyFlags |= 0x280000L;
                        }
                        else {
                            dirtyFlags |= 0x140000L;
                        }
                }
                    // Both backgrounds are derived from one mode value. Example: mode MAP gives
                    // mboundView4 the blue background and mboundView5 the gray one, makes
                    // mapContainer VISIBLE and makes view3d GONE; THREE_D reverses all four.
                    Context threeDContext = mboundView5.getContext();
                    // read viewModel.currentMode.getValue() == Mode.THREE_D ? blue background : gray background
                    viewModel3DDrawable = viewModelCurrentModeGetValueViewModeTHREE_D ? AppCompatResources.getDrawable(threeDContext, R.drawable.map_overlay_back_blue) : AppCompatResources.getDrawable(threeDContext, R.drawable.map_overlay_back_gray);
                    // read viewModel.currentMode.getValue() == Mode.THREE_D ? View.VISIBLE : View.GONE
                    viewModelCurrentModeGetValueViewModeTHREE_DViewVISIBLEViewGONE = viewModelCurrentModeGetValueViewModeTHREE_D ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read viewModel.currentMode.getValue() == Mode.MAP ? View.VISIBLE : View.GONE
                    viewModelCurrentModeGetValueViewModeMAPViewVISIBLEViewGONE = viewModelCurrentModeGetValueViewModeMAP ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read viewModel.currentMode.getValue() == Mode.MAP ? blue background : gray background
                    viewModelMapDrawable = viewModelCurrentModeGetValueViewModeMAP ? AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.map_overlay_back_blue) : AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.map_overlay_back_gray);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStatePartSkippedMessageVisible
                        viewModelIsStatePartSkippedMessageVisible = viewModel.isStatePartSkippedMessageVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIsStatePartSkippedMessageVisible);


                    if (viewModelIsStatePartSkippedMessageVisible != null) {
                        // read viewModel.isStatePartSkippedMessageVisible.getValue()
                        viewModelIsStatePartSkippedMessageVisibleGetValue = viewModelIsStatePartSkippedMessageVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.threeDState
                        viewModelThreeDState = viewModel.getThreeDState();
                    }
                    updateLiveDataRegistration(5, viewModelThreeDState);


                    if (viewModelThreeDState != null) {
                        // read viewModel.threeDState.getValue()
                        viewModelThreeDStateGetValue = viewModelThreeDState.getValue();
                    }
            }
            // Same pattern as the selected count, but the flights_count resource is read through
            // mboundView13's resources.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flightsCount
                        viewModelGetFlightsCount = viewModel.getFlightsCount();
                    }
                    updateLiveDataRegistration(6, viewModelGetFlightsCount);


                    if (viewModelGetFlightsCount != null) {
                        // read viewModel.flightsCount.getValue()
                        viewModelGetFlightsCountGetValue = viewModelGetFlightsCount.getValue();
                    }


                    // read String.format(mboundView13.getResources().getString(R.string.flights_count), viewModel.flightsCount.getValue())
                    viewModelGetFlightsCountGetValueJavaLangStringViewModelGetFlightsCountGetValue = java.lang.String.format(mboundView13.getResources().getString(R.string.flights_count), viewModelGetFlightsCountGetValue);
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadNearbyVisible()
                        viewModelLoadNearbyVisible = viewModel.loadNearbyVisible();
                    }
                    updateLiveDataRegistration(7, viewModelLoadNearbyVisible);


                    if (viewModelLoadNearbyVisible != null) {
                        // read viewModel.loadNearbyVisible().getValue()
                        viewModelLoadNearbyVisibleGetValue = viewModelLoadNearbyVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadNearbyVisible().getValue())
                    viewModelLoadNearbyVisibleGetValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelLoadNearbyVisibleGetValue);
                if((dirtyFlags & 0xc80L) != 0) {
                    if(viewModelLoadNearbyVisibleGetValueJavaLangBooleanFalse) {
                            dirtyFlags |= 0x20000L;
                        }
                        else {
                            dirtyFlags |= 0x10000L;
                        }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadNearbyVisible().getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadNearbyVisibleGetValueViewGONEViewVISIBLE = viewModelLoadNearbyVisibleGetValueJavaLangBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The tile loader is a plain getter, not LiveData. It is re-read only when the view
            // model is replaced or everything is invalidated, and later changes to it are not
            // observed.
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTileLoader
                        viewModelMapTileLoader = viewModel.getMapTileLoader();
                    }
            }
            // 0xd00 is 0x100 (tools-visible LiveData) plus 0x400 and 0x800; this value drives only
            // the 3D view's tools.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isToolsSetVisible
                        viewModelIsToolsSetVisible = viewModel.isToolsSetVisible();
                    }
                    updateLiveDataRegistration(8, viewModelIsToolsSetVisible);


                    if (viewModelIsToolsSetVisible != null) {
                        // read viewModel.isToolsSetVisible.getValue()
                        viewModelIsToolsSetVisibleGetValue = viewModelIsToolsSetVisible.getValue();
                    }
            }
            // 0xe00 is 0x200 (tags LiveData) plus 0x400 and 0x800.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tags
                        viewModelGetTags = viewModel.getTags();
                    }
                    updateLiveDataRegistration(9, viewModelGetTags);


                    if (viewModelGetTags != null) {
                        // read viewModel.tags.getValue()
                        viewModelGetTagsGetValue = viewModelGetTags.getValue();
                    }
            }
        }
        // Listeners and fixed icons (close, archive, delete) depend on no view model data. They
        // are set only on a full invalidate, which the constructor guarantees for the first pass.
        if ((dirtyFlags & 0x800L) != 0) {

            this.loadButton.setOnClickListener(this.mCallback7);
            this.mboundView12.setOnClickListener(this.mCallback6);
            this.mboundView3.setOnClickListener(this.mCallback1);
            this.mboundView3.setSrc(AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.ic_close_white));
            this.mboundView4.setOnClickListener(this.mCallback2);
            this.mboundView5.setOnClickListener(this.mCallback3);
            this.mboundView6.setOnClickListener(this.mCallback4);
            this.mboundView6.setSrc(AppCompatResources.getDrawable(this.mboundView6.getContext(), R.drawable.ic_archive));
            this.mboundView7.setOnClickListener(this.mCallback5);
            this.mboundView7.setSrc(AppCompatResources.getDrawable(this.mboundView7.getContext(), R.drawable.ic_delete));
        }
        // Applies all four mode-derived values together, so visibility and button highlight always
        // come from the same mode reading.
        if ((dirtyFlags & 0xc08L) != 0) {

            this.mapContainer.setVisibility(viewModelCurrentModeGetValueViewModeMAPViewVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.mboundView4, viewModelMapDrawable);
            ViewBindingAdapter.setBackground(this.mboundView5, viewModel3DDrawable);
            this.view3d.setVisibility(viewModelCurrentModeGetValueViewModeTHREE_DViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The visibility value is passed through as a possibly null Boolean; how null is
            // treated is left to BindingAdapters.setVisible.
            BindingAdapters.setVisible(this.mboundView10, viewModelIsStatePartSkippedMessageVisibleGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            BindingAdapters.setTags(this.mboundView11, viewModelGetTagsGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView12.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadNearbyVisibleGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView13, viewModelGetFlightsCountGetValueJavaLangStringViewModelGetFlightsCountGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView14, viewModelGetSelectedFlightsCountGetValueJavaLangStringViewModelGetSelectedFlightsCountGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, viewModelGetSiteNameGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, viewModelGetSiteCreationDateGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // The 3D drawer state, the tools visibility and the tile loader are each pushed to
            // view3d through a separate static setter, and each is guarded by its own mask.
            ThreeDDrawerView.set3dDrawerState(this.view3d, viewModelThreeDStateGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            ThreeDDrawerView.setToolsVisible(this.view3d, viewModelIsToolsSetVisibleGetValue);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            ThreeDDrawerView.setMapTileLoader(this.view3d, viewModelMapTileLoader);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                // viewModel
                SiteDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLoadSiteClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SiteDetailsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.on3dClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                SiteDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onArchiveClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                SiteDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCloseClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SiteDetailsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDeleteClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SiteDetailsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMapClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SiteDetailsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoadFlightsClick();
                }
                break;
            }
        }
    }
}
