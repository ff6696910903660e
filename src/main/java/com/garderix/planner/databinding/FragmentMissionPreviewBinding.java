/*
 * Declares the binding for the mission preview layout. It holds one public final reference for
 * each view with an id in that layout, plus two bindable variables: a MissionPreviewViewModel and
 * a HistoryAdapter. The static inflate and bind methods create instances through ViewDataBinding
 * using R.layout.fragment_mission_preview, and the subclass that the library returns fills the
 * fields through the protected constructor. The two abstract setters are left to that subclass,
 * which is expected to store the value in mViewModel or mAdapter and schedule a rebind. Callers
 * read views through the fields and the variables through the getters.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.AccentButton;
import com.garderix.planner.customui.buttons.GrayButton;
import com.garderix.planner.customui.buttons.GrayButtonWithIcon;
import com.garderix.planner.customui.buttons.GreenButton;
import com.garderix.planner.customui.buttons.ImageMapButtonBig;
import com.garderix.planner.customui.buttons.ImageMapButtonMedium;
import com.garderix.planner.customui.buttons.WhiteButton;
import com.garderix.planner.customui.other.ProgressSlider;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.customui.threed.ThreeDDrawerView;
import com.garderix.planner.screens.missionsetup.preview.HistoryAdapter;
import com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel;

public abstract class FragmentMissionPreviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageMapButtonMedium backButton;
    @NonNull
    public final ImageMapButtonBig button3d;
    @NonNull
    public final AccentButton buttonCancelLaunch;
    @NonNull
    public final GreenButton buttonConfirmLaunch;
    @NonNull
    public final ImageMapButtonMedium buttonCrop;
    @NonNull
    public final GreenButton buttonDownload;
    @NonNull
    public final WhiteButton buttonHistory;
    @NonNull
    public final GreenButton buttonLaunch;
    @NonNull
    public final ImageMapButtonMedium buttonMap;
    @NonNull
    public final GreenButton buttonShare;
    @NonNull
    public final LinearLayout confirmLayer;
    @NonNull
    public final GrayButtonWithIcon detailedLaunchParams;
    @NonNull
    public final FrameLayout fpvContainer;
    @NonNull
    public final FragmentContainerView fragmentFpv;
    @NonNull
    public final RelativeLayout historyBar;
    @NonNull
    public final LinearLayout launchParamsButtons;
    @NonNull
    public final FragmentContainerView launchWarning;
    @NonNull
    public final RelativeLayout layoutProgress;
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final LinearLayout missionPartsContainer;
    @NonNull
    public final View missionProgress;
    @NonNull
    public final ProgressSlider pSlider;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final GrayButton selectProfileButton;
    @NonNull
    public final LinearLayout shareLayer;
    @NonNull
    public final FragmentContainerView systemStatusFragment;
    @NonNull
    public final FrameLayout threeDContainer;
    @NonNull
    public final ThreeDDrawerView threeDView;
    @NonNull
    public final View vFpvClickLayer;
    @NonNull
    public final StandardMenuTitleView viewHistoryBar;
    /**
     * Written by the subclass's setViewModel. It stays null until a view model is set, and
     * getViewModel returns it unchanged.
     */
    @Bindable
    protected MissionPreviewViewModel mViewModel;
    /**
     * Written by the subclass's setAdapter. It stays null until an adapter is set, so getAdapter
     * can return null.
     */
    @Bindable
    protected HistoryAdapter mAdapter;

    /**
     * _localFieldCount is the number of observable slots the subclass reserves, and it is passed
     * straight to ViewDataBinding. Each view argument is stored unchanged in the field of the same
     * name, so the subclass must pass them in this parameter order.
     */
    protected FragmentMissionPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageMapButtonMedium backButton,
      ImageMapButtonBig button3d, AccentButton buttonCancelLaunch,
      GreenButton buttonConfirmLaunch, ImageMapButtonMedium buttonCrop,
      GreenButton buttonDownload, WhiteButton buttonHistory, GreenButton buttonLaunch,
      ImageMapButtonMedium buttonMap, GreenButton buttonShare, LinearLayout confirmLayer,
      GrayButtonWithIcon detailedLaunchParams, FrameLayout fpvContainer,
      FragmentContainerView fragmentFpv, RelativeLayout historyBar,
      LinearLayout launchParamsButtons, FragmentContainerView launchWarning,
      RelativeLayout layoutProgress, FrameLayout mapContainer,
      LinearLayout missionPartsContainer, View missionProgress, ProgressSlider pSlider,
      ProgressBar progressBar, RelativeLayout rootLayout, GrayButton selectProfileButton,
      LinearLayout shareLayer, FragmentContainerView systemStatusFragment,
      FrameLayout threeDContainer, ThreeDDrawerView threeDView, View vFpvClickLayer,
      StandardMenuTitleView viewHistoryBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.button3d = button3d;
        this.buttonCancelLaunch = buttonCancelLaunch;
        this.buttonConfirmLaunch = buttonConfirmLaunch;
        this.buttonCrop = buttonCrop;
        this.buttonDownload = buttonDownload;
        this.buttonHistory = buttonHistory;
        this.buttonLaunch = buttonLaunch;
        this.buttonMap = buttonMap;
        this.buttonShare = buttonShare;
        this.confirmLayer = confirmLayer;
        this.detailedLaunchParams = detailedLaunchParams;
        this.fpvContainer = fpvContainer;
        this.fragmentFpv = fragmentFpv;
        this.historyBar = historyBar;
        this.launchParamsButtons = launchParamsButtons;
        this.launchWarning = launchWarning;
        this.layoutProgress = layoutProgress;
        this.mapContainer = mapContainer;
        this.missionPartsContainer = missionPartsContainer;
        this.missionProgress = missionProgress;
        this.pSlider = pSlider;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.selectProfileButton = selectProfileButton;
        this.shareLayer = shareLayer;
        this.systemStatusFragment = systemStatusFragment;
        this.threeDContainer = threeDContainer;
        this.threeDView = threeDView;
        this.vFpvClickLayer = vFpvClickLayer;
        this.viewHistoryBar = viewHistoryBar;
    }

    public abstract void setViewModel(@Nullable MissionPreviewViewModel viewModel);

    @Nullable
    public MissionPreviewViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setAdapter(@Nullable HistoryAdapter adapter);

    @Nullable
    public HistoryAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Uses the default component from DataBindingUtil. A null root with attachToRoot false
     * inflates the layout without attaching it.
     */
    @NonNull
    public static FragmentMissionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_mission_preview and returns the binding built
        // for it, cast to this type by the type argument.
        return ViewDataBinding.<FragmentMissionPreviewBinding>inflateInternal(inflater, R.layout.fragment_mission_preview, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMissionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        return ViewDataBinding.<FragmentMissionPreviewBinding>inflateInternal(inflater, R.layout.fragment_mission_preview, null, false, component);
    }

    /**
     * view must be the root of a fragment_mission_preview layout, since the layout id passed on
     * identifies which binding to build; the overload below performs the cast.
     */
    @NonNull
    public static FragmentMissionPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
        // The result of ViewDataBinding.bind is cast to this type, so a view from a different
        // layout cannot yield this binding.
        return (FragmentMissionPreviewBinding)bind(component, view, R.layout.fragment_mission_preview);
    }
}
