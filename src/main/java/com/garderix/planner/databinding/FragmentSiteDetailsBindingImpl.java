/*
 * Keeps the views of a site-details layout in step with a SiteDetailsViewModel and sends seven
 * click targets back to the view model's handler methods. The constructor takes each view from the
 * mapped bindings array, clears its tag, creates seven click listeners with source ids 1 to 7 and
 * marks everything dirty. A LiveData change reaches onFieldChange, which ORs one bit into
 * mDirtyFlags, while setViewModel sets bit 0x400. executeBindings then takes and clears those
 * flags, re-reads only the LiveData whose bits are set, refreshes the observer registrations and
 * writes only the matching views. mDirtyFlags is the shared state, and every read or write of it
 * is guarded by synchronized(this).
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.BR;
import com.garderix.planner.R;

/**
 * Implementing the Listener interface lets every OnClickListener built in the constructor call
 * back into _internalCallbackOnClick with its own source id, so all seven click targets share one
 * dispatch method.
 */
public class FragmentSiteDetailsBindingImpl extends FragmentSiteDetailsBinding implements com.garderix.planner.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null here and only fills the
     * flat array of views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are looked up by id; mapBindings places
        // them at the slot given here.
        sViewsWithIds = new android.util.SparseIntArray();
        // frame_info goes to slot 16, the last of the 17 slots, and the private constructor passes
        // bindings[16] to the superclass as a LinearLayout.
        sViewsWithIds.put(R.id.frame_info, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each mboundViewN field holds the view mapBindings put at index N of the bindings array.
     * Views 11, 14 and 15 get a fixed icon and a click listener once per full invalidation.
     */
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView11;
    /**
     * mboundView12 and mboundView13 are the two mode toggles: whichever matches currentMode gets
     * the blue background and the other gets the gray one.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView14;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView15;
    /**
     * mboundView3 shows siteName and mboundView4 shows siteCreationDate; both are written only
     * when their own bit, the view-model bit or the invalidate bit is dirty.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * mboundView5's visibility comes from statePartSkippedMessageVisible through
     * BindingAdapters.setVisible, which is handed the boxed value and may therefore get null.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * The TagsView receives the list of String/Boolean pairs from viewModel.tags through
     * BindingAdapters.setTags.
     */
    @NonNull
    private final com.garderix.planner.customui.other.TagsView mboundView6;
    /**
     * mboundView7 is shown only when loadNearbyVisible is true, and a click on it reaches source
     * id 1, which is onLoadFlightsClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    /**
     * mboundView8 shows flightsCount and mboundView9 shows selectedFlightsCount, each formatted
     * through its own string resource.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback217;
    /**
     * Each listener's number is its source id plus 212. mCallback213 reports id 1 and mCallback219
     * reports id 7, and that id selects the case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback213;
    @Nullable
    private final android.view.View.OnClickListener mCallback214;
    @Nullable
    private final android.view.View.OnClickListener mCallback218;
    @Nullable
    private final android.view.View.OnClickListener mCallback215;
    @Nullable
    private final android.view.View.OnClickListener mCallback219;
    @Nullable
    private final android.view.View.OnClickListener mCallback216;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.siteCreationDate
        flag 1 (0x2L): viewModel.selectedFlightsCount
        flag 2 (0x4L): viewModel.siteName
        flag 3 (0x8L): viewModel.currentMode
        flag 4 (0x10L): viewModel.statePartSkippedMessageVisible
        flag 5 (0x20L): viewModel.threeDState
        flag 6 (0x40L): viewModel.flightsCount
        flag 7 (0x80L): viewModel.loadNearbyVisible
        flag 8 (0x100L): viewModel.toolsSetVisible
        flag 9 (0x200L): viewModel.tags
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/

    public FragmentSiteDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 17-slot array, indices 0 to 16,
        // which the private constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSiteDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of LiveData fields this binding observes, local ids 0 to
        // 9 in onFieldChange. The four views are the slots 16, 10, 1 and 2 that the superclass
        // holds.
        super(bindingComponent, root, 10
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garderix.planner.customui.threed.ThreeDDrawerView) bindings[2]
            );
        // Clearing each tag removes the marker that let mapBindings find the view, so the view's
        // tag is free again after binding.
        this.loadButton.setTag(null);
        this.mapContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garderix.planner.customui.other.TagsView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.view3d.setTag(null);
        // setRootTag stores this binding on the root view so the binding can later be fetched back
        // from the view.
        setRootTag(root);
        // listeners
        mCallback217 = new com.garderix.planner.generated.callback.OnClickListener(this, 5);
        // The listeners are created before invalidateAll so that the first executeBindings pass,
        // which runs because the 0x800 bit is set, has them ready to attach.
        mCallback213 = new com.garderix.planner.generated.callback.OnClickListener(this, 1);
        mCallback214 = new com.garderix.planner.generated.callback.OnClickListener(this, 2);
        mCallback218 = new com.garderix.planner.generated.callback.OnClickListener(this, 6);
        mCallback215 = new com.garderix.planner.generated.callback.OnClickListener(this, 3);
        mCallback219 = new com.garderix.planner.generated.callback.OnClickListener(this, 7);
        mCallback216 = new com.garderix.planner.generated.callback.OnClickListener(this, 4);
        // Replaces the initial -1 with the single invalidate bit and schedules the first full pass
        // that writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2048 is 0x800, flag 11. Every section mask in executeBindings contains it, so
                // this one bit alone re-reads all values. For example, 0x800 & 0xc01 = 0x800,
                // which is nonzero.
                mDirtyFlags = 2048L;
        }
        // requestRebind only schedules executeBindings; the views are not updated inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The derived bits above 0xfff never reach mDirtyFlags,
            // because executeBindings sets them on its local copy only.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the viewModel variable, the same id reported by notifyPropertyChanged in
        // setViewModel. Any other id leaves the binding untouched and returns false.
        if (25 == variableId) {
            setViewModel((com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel ViewModel) {
        // Bit 0x400 is part of every section mask, 0xc01 through 0xe00, so a new or null view
        // model makes the next pass fetch every LiveData again and move each observer registration
        // to the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that variable 25 has changed; super.requestRebind then
        // schedules the pass that applies it.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, and each case sets flag bit
        // 1 << id. For example, id 3 (currentMode) sets 0x8, and id 9 (tags) sets 0x200.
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
        // Ids outside 0 to 9 are not observed by this binding, so they return false and cause no
        // rebind.
        return false;
    }
    /**
     * Every onChange handler follows the same rule: a LiveData change arrives with fieldId
     * BR._all, which marks that one value dirty and returns true so a rebind is requested. Any
     * other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelGetSiteCreationDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetSiteCreationDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSelectedFlightsCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGetSelectedFlightsCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSiteName(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetSiteName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentMode(androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel.Mode> ViewModelCurrentMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStatePartSkippedMessageVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsStatePartSkippedMessageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * threeDState uses bit 0x20, and that bit is tested only together with 0x400 and 0x800, in the
     * mask 0xc20.
     */
    private boolean onChangeViewModelThreeDState(androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> ViewModelThreeDState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetFlightsCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGetFlightsCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadNearbyVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadNearbyVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsToolsSetVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToolsSetVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTags(androidx.lifecycle.LiveData<java.util.List<kotlin.Pair<java.lang.String, java.lang.Boolean>>> ViewModelGetTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the pass scheduled by requestRebind. Each value is read only when its mask matches
     * the snapshot, and each view is written under the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a LiveData change that arrives
        // during this pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy of mViewModel keeps the whole pass on one object even if setViewModel runs
        // at the same time.
        com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelSiteCreationDateValue = null;
        java.lang.String selectedFlightsCountText = null;
        java.lang.String viewModelSiteNameValue = null;
        java.lang.Integer viewModelSelectedFlightsCountValue = null;
        com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel.Mode viewModelCurrentModeValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.customui.threed.ThreeDDrawerState> viewModelThreeDState = null;
        com.garderix.planner.model.tiles.manager.MapTileLoader viewModelMapTileLoader = null;
        boolean viewModelLoadNearbyVisibleUnboxed = false;
        java.lang.Boolean viewModelStatePartSkippedMessageVisibleValue = null;
        boolean viewModelCurrentModeIsMap = false;
        com.garderix.planner.customui.threed.ThreeDDrawerState viewModelThreeDStateValue = null;
        androidx.lifecycle.LiveData<java.util.List<kotlin.Pair<java.lang.String, java.lang.Boolean>>> viewModelGetTags = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetFlightsCount = null;
        android.graphics.drawable.Drawable mboundView12Background = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsStatePartSkippedMessageVisible = null;
        android.graphics.drawable.Drawable mboundView13Background = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadNearbyVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetSiteCreationDate = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToolsSetVisible = null;
        java.lang.Boolean viewModelIsToolsSetVisibleValue = null;
        androidx.lifecycle.LiveData<com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel.Mode> viewModelCurrentMode = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetSiteName = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetSelectedFlightsCount = null;
        java.lang.String flightsCountText = null;
        java.lang.Integer viewModelGetFlightsCountValue = null;
        int mboundView7Visibility = 0;
        boolean viewModelCurrentModeIsThreeD = false;
        int view3dVisibility = 0;
        int mapContainerVisibility = 0;
        java.util.List<kotlin.Pair<java.lang.String, java.lang.Boolean>> viewModelGetTagsValue = null;

        // 0xfff covers flags 0 to 11, which are all the bits mDirtyFlags can hold, so this block
        // is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is the siteCreationDate bit 0x1 plus the view-model bit 0x400 and the
            // invalidate bit 0x800; the later masks are built the same way from their own bit.
            if ((dirtyFlags & 0xc01L) != 0) {
                    // read viewModel.siteCreationDate
                    viewModelGetSiteCreationDate = null;
                if (viewModel != null) {
                    // read viewModel.getSiteCreationDate()
                    viewModelGetSiteCreationDate = viewModel.getSiteCreationDate();
                }
                // With a null view model, null is registered for id 0, which drops any observer
                // left on an earlier LiveData.
                updateLiveDataRegistration(0, viewModelGetSiteCreationDate);


                    // read viewModel.siteCreationDate.getValue()
                    viewModelSiteCreationDateValue = (viewModelGetSiteCreationDate != null) ? viewModelGetSiteCreationDate.getValue() : null;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    // read viewModel.selectedFlightsCount
                    viewModelGetSelectedFlightsCount = null;
                if (viewModel != null) {
                    // read viewModel.getSelectedFlightsCount()
                    viewModelGetSelectedFlightsCount = viewModel.getSelectedFlightsCount();
                }
                updateLiveDataRegistration(1, viewModelGetSelectedFlightsCount);


                    // read viewModel.selectedFlightsCount.getValue()
                    viewModelSelectedFlightsCountValue = (viewModelGetSelectedFlightsCount != null) ? viewModelGetSelectedFlightsCount.getValue() : null;

                // The string resource is used as the format pattern, and the Integer value, which
                // may be null, is its only argument.
                selectedFlightsCountText = String.format(this.mboundView9.getResources().getString(R.string.selected_flights_count), viewModelSelectedFlightsCountValue);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    // read viewModel.siteName
                    viewModelGetSiteName = null;
                if (viewModel != null) {
                    // read viewModel.getSiteName()
                    viewModelGetSiteName = viewModel.getSiteName();
                }
                updateLiveDataRegistration(2, viewModelGetSiteName);


                    // read viewModel.siteName.getValue()
                    viewModelSiteNameValue = (viewModelGetSiteName != null) ? viewModelGetSiteName.getValue() : null;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    // read viewModel.currentMode
                    viewModelCurrentMode = null;
                if (viewModel != null) {
                    // read viewModel.getCurrentMode()
                    viewModelCurrentMode = viewModel.getCurrentMode();
                }
                // currentMode feeds four outputs: the visibility of mapContainer and of view3d,
                // and the backgrounds of the two toggles.
                updateLiveDataRegistration(3, viewModelCurrentMode);


                    // read viewModel.currentMode.getValue()
                    viewModelCurrentModeValue = viewModelCurrentMode != null ? viewModelCurrentMode.getValue() : null;

                // read viewModel.currentMode.getValue() == Mode.THREE_D
                viewModelCurrentModeIsThreeD = viewModelCurrentModeValue == com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel.Mode.THREE_D;
                // These extra bits record which branch each comparison took. They are set only on
                // the local dirtyFlags and disappear when the pass ends.
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewModelCurrentModeIsThreeD) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.currentMode.getValue() == Mode.MAP
                viewModelCurrentModeIsMap = viewModelCurrentModeValue == com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel.Mode.MAP;
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewModelCurrentModeIsMap) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // the active mode's button gets the blue background, the other one gray
                    mboundView13Background = ((viewModelCurrentModeIsThreeD) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView13.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView13.getContext(), R.drawable.map_overlay_back_gray)));
                    // For example, with THREE_D, mboundView13 is blue, mboundView12 is gray,
                    // view3d is VISIBLE and mapContainer is GONE. MAP gives the opposite, and a
                    // null mode or any other mode leaves both toggles gray and both containers
                    // GONE.
                    view3dVisibility = ((viewModelCurrentModeIsThreeD) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    mboundView12Background = ((viewModelCurrentModeIsMap) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView12.getContext(), R.drawable.map_overlay_back_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView12.getContext(), R.drawable.map_overlay_back_gray)));
                    mapContainerVisibility = ((viewModelCurrentModeIsMap) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    // read viewModel.statePartSkippedMessageVisible
                    viewModelIsStatePartSkippedMessageVisible = null;
                if (viewModel != null) {
                    // read viewModel.isStatePartSkippedMessageVisible()
                    viewModelIsStatePartSkippedMessageVisible = viewModel.isStatePartSkippedMessageVisible();
                }
                // This value stays boxed and may be null; it is passed unchanged to
                // BindingAdapters.setVisible.
                updateLiveDataRegistration(4, viewModelIsStatePartSkippedMessageVisible);


                    // read viewModel.statePartSkippedMessageVisible.getValue()
                    viewModelStatePartSkippedMessageVisibleValue = (viewModelIsStatePartSkippedMessageVisible != null) ? viewModelIsStatePartSkippedMessageVisible.getValue() : null;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    // read viewModel.threeDState
                    viewModelThreeDState = null;
                if (viewModel != null) {
                    // read viewModel.getThreeDState()
                    viewModelThreeDState = viewModel.getThreeDState();
                }
                // Only the state object is read here; ThreeDDrawerView.set3dDrawerState applies it
                // to view3d further down, under the same 0xc20 mask.
                updateLiveDataRegistration(5, viewModelThreeDState);


                    // read viewModel.threeDState.getValue()
                    viewModelThreeDStateValue = (viewModelThreeDState != null) ? viewModelThreeDState.getValue() : null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    // read viewModel.flightsCount
                    viewModelGetFlightsCount = null;
                if (viewModel != null) {
                    // read viewModel.getFlightsCount()
                    viewModelGetFlightsCount = viewModel.getFlightsCount();
                }
                updateLiveDataRegistration(6, viewModelGetFlightsCount);


                    // read viewModel.flightsCount.getValue()
                    viewModelGetFlightsCountValue = (viewModelGetFlightsCount != null) ? viewModelGetFlightsCount.getValue() : null;

                // Same formatting as the selected count, but using the flights_count pattern and
                // mboundView8's resources.
                flightsCountText = String.format(this.mboundView8.getResources().getString(R.string.flights_count), viewModelGetFlightsCountValue);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    // read viewModel.loadNearbyVisible
                    viewModelLoadNearbyVisible = null;
                if (viewModel != null) {
                    // read viewModel.loadNearbyVisible()
                    viewModelLoadNearbyVisible = viewModel.loadNearbyVisible();
                }
                updateLiveDataRegistration(7, viewModelLoadNearbyVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadNearbyVisible.getValue())
                    viewModelLoadNearbyVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadNearbyVisible != null ? viewModelLoadNearbyVisible.getValue() : null);

                // safeUnbox turns a missing LiveData or a null value into false, so mboundView7 is
                // GONE until loadNearbyVisible holds true.
                if((dirtyFlags & 0xc80L) != 0) {
                    if(viewModelLoadNearbyVisibleUnboxed) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadNearbyVisible.getValue()) ? View.VISIBLE : View.GONE
                mboundView7Visibility = ((viewModelLoadNearbyVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The map tile loader is read through a plain getter rather than a LiveData, so it has
            // no bit of its own and is refreshed only when the view model is replaced or the
            // binding is fully invalidated.
            if ((dirtyFlags & 0xc00L) != 0) {


                // read viewModel.getMapTileLoader()
                viewModelMapTileLoader = viewModel != null ? viewModel.getMapTileLoader() : null;
            }
            // 0xd00 is the toolsSetVisible bit 0x100 plus 0x400 and 0x800.
            if ((dirtyFlags & 0xd00L) != 0) {
                    // read viewModel.toolsSetVisible
                    viewModelIsToolsSetVisible = null;
                if (viewModel != null) {
                    // read viewModel.isToolsSetVisible()
                    viewModelIsToolsSetVisible = viewModel.isToolsSetVisible();
                }
                updateLiveDataRegistration(8, viewModelIsToolsSetVisible);


                    // read viewModel.toolsSetVisible.getValue()
                    viewModelIsToolsSetVisibleValue = (viewModelIsToolsSetVisible != null) ? viewModelIsToolsSetVisible.getValue() : null;
            }
            // 0xe00 is the tags bit 0x200 plus 0x400 and 0x800. This mask also decides whether the
            // TagsView is written below.
            if ((dirtyFlags & 0xe00L) != 0) {
                    // read viewModel.tags
                    viewModelGetTags = null;
                if (viewModel != null) {
                    // read viewModel.getTags()
                    viewModelGetTags = viewModel.getTags();
                }
                updateLiveDataRegistration(9, viewModelGetTags);


                    // read viewModel.tags.getValue()
                    viewModelGetTagsValue = (viewModelGetTags != null) ? viewModelGetTags.getValue() : null;
            }
        }
        // Only the invalidate bit attaches listeners and fixed icons. Calling setViewModel alone
        // does not reattach them, because each click reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x800L) != 0) {

            // Click routing: loadButton to source 2, mboundView11 to 3, mboundView12 to 4,
            // mboundView13 to 5, mboundView14 to 6, mboundView15 to 7, and mboundView7 to 1.
            this.loadButton.setOnClickListener(mCallback214);
            this.mboundView11.setOnClickListener(mCallback215);
            this.mboundView11.setSrc(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView11.getContext(), R.drawable.ic_close_white));
            this.mboundView12.setOnClickListener(mCallback216);
            this.mboundView13.setOnClickListener(mCallback217);
            this.mboundView14.setOnClickListener(mCallback218);
            this.mboundView14.setSrc(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView14.getContext(), R.drawable.ic_archive));
            this.mboundView15.setOnClickListener(mCallback219);
            this.mboundView15.setSrc(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView15.getContext(), R.drawable.ic_delete));
            this.mboundView7.setOnClickListener(mCallback213);
        }
        // Each write uses the same mask as its read, so a view is written only when its value was
        // computed in this pass. Otherwise a default such as mapContainerVisibility = 0, which
        // equals View.VISIBLE, would be written over the real state.
        if ((dirtyFlags & 0xc08L) != 0) {

            this.mapContainer.setVisibility(mapContainerVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, mboundView12Background);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView13, mboundView13Background);
            this.view3d.setVisibility(view3dVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // A null site name, from a missing view model or an empty LiveData, is handed to the
            // text adapter as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSiteNameValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSiteCreationDateValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The visibility rule for a null Boolean is up to BindingAdapters.setVisible; this
            // call passes the value through unchanged.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView5, viewModelStatePartSkippedMessageVisibleValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            com.garderix.planner.utils.BindingAdapters.setTags(this.mboundView6, viewModelGetTagsValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // The visibility written here was worked out by the safeUnbox step, so null gives
            // GONE.
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, flightsCountText);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, selectedFlightsCountText);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // The static adapters on ThreeDDrawerView receive view3d and the value; state, tools
            // visibility and tile loader each have their own mask, so they refresh independently.
            com.garderix.planner.customui.threed.ThreeDDrawerView.set3dDrawerState(this.view3d, viewModelThreeDStateValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            com.garderix.planner.customui.threed.ThreeDDrawerView.setToolsVisible(this.view3d, viewModelIsToolsSetVisibleValue);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // The tile loader is pushed again only when the view model is replaced or everything
            // is invalidated, matching the 0xc00 read.
            com.garderix.planner.customui.threed.ThreeDDrawerView.setMapTileLoader(this.view3d, viewModelMapTileLoader);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number fixed when each OnClickListener was created in the constructor;
        // the ids cover 1 to 7 and no other value is ever given.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;



                // The view model is checked at click time, so a click before setViewModel, or
                // after it was set to null, does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoadFlightsClick();
                }
                break;
            }
            // Source 2 comes from loadButton, with the same null guard as every other case.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoadSiteClick();
                }
                break;
            }
            // Source 3 comes from mboundView11, the button showing the close icon.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCloseClick();
                }
                break;
            }
            // Source 4 comes from mboundView12, the toggle whose background turns blue in MAP
            // mode.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMapClick();
                }
                break;
            }
            // Source 5 comes from mboundView13, the toggle whose background turns blue in THREE_D
            // mode.
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.on3dClick();
                }
                break;
            }
            // Source 6 comes from mboundView14, the button showing the archive icon.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onArchiveClick();
                }
                break;
            }
            // Source 7 comes from mboundView15, the button showing the delete icon.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeleteClick();
                }
                break;
            }
        }
    }
}
