/*
 * Declares the Dagger component tree that Hilt uses to inject the application, its two broadcast
 * receivers, MainActivity, every listed fragment and every listed ViewModel. The root SingletonC
 * lists builder modules for ServiceC and ActivityRetainedC. Each builder module names its
 * subcomponent and binds that subcomponent's Builder to Hilt's matching builder type, and each
 * child lists the builder modules of its own children. The resulting tree is: Singleton; then
 * Service and ActivityRetained; then Activity and ViewModel under ActivityRetained; then Fragment
 * and View under Activity; then ViewWithFragment under Fragment. Bindings flow downward only, so a
 * child sees everything its ancestors provide but never a sibling's bindings. Hilt's component
 * managers ask each parent for the child builder through the entry-point interfaces the parent
 * implements, so a parent must exist before any of its children can be built.
 */
package com.garderix.planner;

import com.garderix.binder.BinderModule;
import com.garderix.planner.di.AppBindsModule;
import com.garderix.planner.di.DataModule;
import com.garderix.planner.screens.about.AboutFragment_GeneratedInjector;
import com.garderix.planner.screens.about.viewmodel.AboutViewModelImpl_HiltModules;
import com.garderix.planner.screens.apptype.AppTypeFragment_GeneratedInjector;
import com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModelImpl_HiltModules;
import com.garderix.planner.screens.calibration.CalibrationFragment_GeneratedInjector;
import com.garderix.planner.screens.calibration.viewModel.CalibrationViewModelImpl_HiltModules;
import com.garderix.planner.screens.debug.DebugFragment_GeneratedInjector;
import com.garderix.planner.screens.debug.viewmodel.DebugViewModelImpl_HiltModules;
import com.garderix.planner.screens.forceupdateversion.ForceUpdateVersionFragment_GeneratedInjector;
import com.garderix.planner.screens.inspectionstatistics.InspectionStatisticsFragment_GeneratedInjector;
import com.garderix.planner.screens.inspectionstatistics.viewmodel.InspectionStatisticsViewModelImpl_HiltModules;
import com.garderix.planner.screens.launching.LaunchingFragment_GeneratedInjector;
import com.garderix.planner.screens.launching.viewmodel.LaunchingViewModelImpl_HiltModules;
import com.garderix.planner.screens.licence.LicenceFragment_GeneratedInjector;
import com.garderix.planner.screens.licence.viewmodel.LicenceViewModelImpl_HiltModules;
import com.garderix.planner.screens.locationrequest.LocationRequestFragment_GeneratedInjector;
import com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModelImpl_HiltModules;
import com.garderix.planner.screens.login.CustomGoogleLoginFragment_GeneratedInjector;
import com.garderix.planner.screens.login.LoginFragment_GeneratedInjector;
import com.garderix.planner.screens.login.handler.LoginViewModelImpl_HiltModules;
import com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModelImpl_HiltModules;
import com.garderix.planner.screens.main.MainScreenFragment_GeneratedInjector;
import com.garderix.planner.screens.main.nested.connection.ConnectionFragment_GeneratedInjector;
import com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModelImpl_HiltModules;
import com.garderix.planner.screens.main.nested.menu.MenuFragment_GeneratedInjector;
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.InspectionOptionsFragment_GeneratedInjector;
import com.garderix.planner.screens.main.viewmodel.MainScreenViewModelImpl_HiltModules;
import com.garderix.planner.screens.mapchooser.MapChooserFragment_GeneratedInjector;
import com.garderix.planner.screens.maptools.celltower.CellTowerFragment_GeneratedInjector;
import com.garderix.planner.screens.maptools.celltower.antenna.CTAntennaFragment_GeneratedInjector;
import com.garderix.planner.screens.maptools.celltower.antenna.viewmodel.CTAntennaViewModelImpl_HiltModules;
import com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.account.AccountFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.account.viewmodel.AccountViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.bindings.CustomBindingsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.datasync.DataSyncFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.downloads.DownloadsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.flightlogs.FlightLogsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.fullscreenmediafile.FullscreenMediaFileFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.instructions.InstructionsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.instructions.viewmodel.InstructionsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.limits.LimitsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.loadflights.LoadFlightsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.loadsite.LoadSiteFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.lte.LteSetupFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.mediagallery.fragment.GalleryFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.offlinemapstorage.OfflineMapStorageFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.offlinemapstorage.viewmodel.OfflineMapStorageViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.offlineregionpicker.OfflineMapRegionPickerFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.rthaltitude.RthAltitudeFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.rtk.RtkSetupFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.rtkmenu.RtkMenuFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.rtkstations.RtkStationsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.rtkstationsettings.RtkStationSettingsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.savesite.SaveSiteFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.settings.SettingsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.sitedetails.SiteDetailsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.startsimulation.StartSimulationFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.syncdetails.SyncDetailsFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.unlockcertificate.UnlockCertificateFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModelImpl_HiltModules;
import com.garderix.planner.screens.menu.updatehomeposition.UpdateHomeLocationFragment_GeneratedInjector;
import com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModelImpl_HiltModules;
import com.garderix.planner.screens.missioncreation.manualwaypoint.ManageManualWaypointFragment_GeneratedInjector;
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.ManageManualWaypointViewModelImpl_HiltModules;
import com.garderix.planner.screens.missioncreation.method.CreationMethodFragment_GeneratedInjector;
import com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModelImpl_HiltModules;
import com.garderix.planner.screens.missioncreation.planning.PlanningFragment_GeneratedInjector;
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.MissionComputationFragment_GeneratedInjector;
import com.garderix.planner.screens.missioncreation.planning.missioninfo.MissionInfoFragment_GeneratedInjector;
import com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModelImpl_HiltModules;
import com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.launchparams.LaunchParamsSetupFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.launchparams.camera.MissionSetupCameraSettingsFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.MissionSetupCameraSettingsViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.launchparams.cameraType.CameraTypeFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.launchparams.controlType.ControlTypeFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.launchparams.recordingType.RecordingTypeFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.launchparams.safety.SafetyParamsFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.preview.MissionPreviewFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.preview.launchwarning.LaunchWarningFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.SystemStatusFragment_GeneratedInjector;
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModelImpl_HiltModules;
import com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModelImpl_HiltModules;
import com.garderix.planner.screens.onborading.OnboardingFragment_GeneratedInjector;
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModelImpl_HiltModules;
import com.garderix.planner.screens.payloadconnection.PayloadConnectionFragment_GeneratedInjector;
import com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModelImpl_HiltModules;
import com.garderix.planner.screens.recordfromflight.RecordFromFlightFragment_GeneratedInjector;
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModelImpl_HiltModules;
import com.garderix.planner.screens.selectAreaForLaunch.SelectAreaForLaunchFragment_GeneratedInjector;
import com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModelImpl_HiltModules;
import com.garderix.planner.screens.sharelogs.ShareLogsFragment_GeneratedInjector;
import com.garderix.planner.screens.sharelogs.viewmodel.ShareLogsViewModelImpl_HiltModules;
import com.garderix.planner.screens.smartmatching.SmartMatchingFragment_GeneratedInjector;
import com.garderix.planner.screens.smartmatching.viewmodel.SmartMatchingViewModelImpl_HiltModules;
import com.garderix.planner.screens.smartmatchingediting.SmartMatchingEditingFragment_GeneratedInjector;
import com.garderix.planner.screens.smartmatchingediting.viewmodel.SmartMatchingEditingViewModelImpl_HiltModules;
import com.garderix.planner.screens.teams.TeamsFragment_GeneratedInjector;
import com.garderix.planner.screens.teams.viewmodel.TeamsViewModelImpl_HiltModules;
import com.garderix.planner.screens.telemetry.TelemetryFragment_GeneratedInjector;
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModelImpl_HiltModules;
import com.garderix.planner.screens.upgrade.UpdateAppFragment_GeneratedInjector;
import com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModelImpl_HiltModules;
import com.garderix.planner.screens.versionmanager.VersionManagerFragment_GeneratedInjector;
import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModelImpl_HiltModules;
import com.garderix.planner.screens.weblogin.confirmemail.ConfirmEmailFragment_GeneratedInjector;
import com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModelImpl_HiltModules;
import com.garderix.planner.screens.weblogin.createaccount.CreateAccountFragment_GeneratedInjector;
import com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModelImpl_HiltModules;
import com.garderix.planner.screens.weblogin.createnewpassword.CreateNewPasswordFragment_GeneratedInjector;
import com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModelImpl_HiltModules;
import com.garderix.planner.screens.weblogin.forgotpassword.ForgotPasswordFragment_GeneratedInjector;
import com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModelImpl_HiltModules;
import com.garderix.planner.screens.weblogin.login.WebLoginFragment_GeneratedInjector;
import com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModelImpl_HiltModules;
import com.garderix.planner.screens.weblogin.onetimecodeemail.OneTimeCodeEmailFragment_GeneratedInjector;
import com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModelImpl_HiltModules;
import com.garderix.planner.screens.weblogin.onetimecodeinput.OneTimeCodeConfirmationFragment_GeneratedInjector;
import com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModelImpl_HiltModules;
import com.garderix.planner.screens.windows.nested.fpv.FpvFragment_GeneratedInjector;
import com.garderix.planner.screens.windows.nested.map.MapFragment_GeneratedInjector;
import com.garderix.planner.screens.windows.nested.threeD.ThreeDFragment_GeneratedInjector;
import com.garderix.planner.services.receivers.ExternalStorageReceiver_GeneratedInjector;
import com.garderix.planner.services.receivers.USBReceiver_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holder that only groups the nested component and module types under one name; Dagger reads the
 * annotations on the nested types, and the holder itself carries no bindings or state.
 */
public final class DHApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; every use goes through its static nested types.
   */
  private DHApplication_HiltComponents() {
  }

  /**
   * Naming ServiceC in subcomponents makes it a child of whichever component installs this module,
   * here SingletonC, so service-level graphs inherit every singleton binding.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets callers that only know Hilt's ServiceComponentBuilder obtain the ServiceC builder;
     * SingletonC exposes that type through
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint, and without this binding that
     * entry point would have nothing to return and the graph would not compile.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC is a child of the retained component and
   * sees retained and singleton bindings, but nothing bound in ActivityC or FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Maps the ViewModelC builder onto Hilt's ViewModelComponentBuilder, the type the ViewModel
     * factory asks for when it creates one component per ViewModel; the ViewModel's
     * SavedStateHandle is handed in through the inherited builder methods before build().
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a view component hangs under the activity and can see activity,
   * retained and singleton bindings but not fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Supplies the ViewComponentBuilder that ActivityC hands out through
     * ViewComponentManager.ViewComponentBuilderEntryPoint when a view attached directly to an
     * activity needs injection.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in FragmentC, which makes ViewWithFragmentC the one view component that can
   * also reach fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Backs ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint on FragmentC; if this
     * module were removed from FragmentC, that entry point would be left with no binding to
     * return.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is built under the activity that hosts the fragment
   * and inherits that activity's bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Gives FragmentComponentManager a FragmentComponentBuilder through the entry point ActivityC
     * implements; the fragment instance goes into the builder before build(), which is what lets
     * fragment-level bindings depend on it.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than in the root, so each ActivityC sits under a
   * retained component and can use bindings that outlive a single activity instance.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Satisfies ActivityComponentManager.ActivityComponentBuilderEntryPoint on ActivityRetainedC:
     * the manager fetches this builder from the retained component, passes in the activity and
     * builds a fresh ActivityC for that activity instance.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the application graph.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Backs
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint on
     * SingletonC, the route by which the retained component is first created for an activity.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Root of the tree. The two builder modules decide which components sit directly beneath it, and
   * the remaining modules supply bindings shared by every descendant. ApplicationContextModule
   * carries the application Context, so an instance of it is passed in when the root is built;
   * AppBindsModule, BinderModule and DataModule are the application's own modules. The injector
   * interfaces inject DHApplication and both receivers straight from this component, because
   * receivers get no component of their own in this tree. Both Singleton annotations let bindings
   * scoped with either the jakarta or the javax form match this component.
   */
  @Component(
      modules = {
          ServiceCBuilderModule.class,
          ActivityRetainedCBuilderModule.class,
          ApplicationContextModule.class,
          AppBindsModule.class,
          BinderModule.class,
          DataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements DHApplication_GeneratedInjector,
      ExternalStorageReceiver_GeneratedInjector,
      USBReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of SingletonC with no modules of its own, so a service injected through it sees only
   * singleton-level bindings plus the Service instance passed to its builder.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Empty body: the Service setter and build() come from ServiceComponentBuilder, which
     * ServiceCBuilderModule binds this type to.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Sits between the application and each activity and, under Hilt's lifecycle rules, survives
   * configuration changes of one activity. Its module list pairs with ViewModelC's. Each KeyModule
   * here records that a ViewModel is Hilt-injected, while ViewModelC holds the matching
   * BindsModule that constructs it. Both lists name the same ViewModels in the same order, and a
   * new ViewModel must be added to both. The last four modules install the Activity and ViewModel
   * builders, the retained lifecycle object, and the activity SavedStateHandle support at this
   * level.
   */
  @Subcomponent(
      modules = {
          AboutViewModelImpl_HiltModules.KeyModule.class,
          AccountViewModelImpl_HiltModules.KeyModule.class,
          AppTypeViewModelImpl_HiltModules.KeyModule.class,
          CTAntennaViewModelImpl_HiltModules.KeyModule.class,
          CalibrationViewModelImpl_HiltModules.KeyModule.class,
          CellTowerViewModelImpl_HiltModules.KeyModule.class,
          ConfirmEmailViewModelImpl_HiltModules.KeyModule.class,
          ConnectionViewModelImpl_HiltModules.KeyModule.class,
          CreateAccountViewModelImpl_HiltModules.KeyModule.class,
          CreateNewPasswordViewModelImpl_HiltModules.KeyModule.class,
          CreationMethodViewModelImpl_HiltModules.KeyModule.class,
          CustomBindingsViewModelImpl_HiltModules.KeyModule.class,
          CustomGoogleLoginViewModelImpl_HiltModules.KeyModule.class,
          DataSyncViewModelImpl_HiltModules.KeyModule.class,
          DebugViewModelImpl_HiltModules.KeyModule.class,
          DownloadsViewModelImpl_HiltModules.KeyModule.class,
          FlightLogsViewModelImpl_HiltModules.KeyModule.class,
          ForgotPasswordViewModelImpl_HiltModules.KeyModule.class,
          FullscreenMediaFileViewModelImpl_HiltModules.KeyModule.class,
          GalleryViewModelImpl_HiltModules.KeyModule.class,
          InspectionStatisticsViewModelImpl_HiltModules.KeyModule.class,
          InstructionsViewModelImpl_HiltModules.KeyModule.class,
          LaunchCameraTypeViewModelImpl_HiltModules.KeyModule.class,
          LaunchControlTypeViewModelImpl_HiltModules.KeyModule.class,
          LaunchRecordingTypeViewModelImpl_HiltModules.KeyModule.class,
          LaunchSafetyViewModelImpl_HiltModules.KeyModule.class,
          LaunchWarningViewModelImpl_HiltModules.KeyModule.class,
          LaunchingViewModelImpl_HiltModules.KeyModule.class,
          LicenceViewModelImpl_HiltModules.KeyModule.class,
          LimitsViewModelImpl_HiltModules.KeyModule.class,
          LoadFlightsViewModelImpl_HiltModules.KeyModule.class,
          LoadSiteViewModelImpl_HiltModules.KeyModule.class,
          LocationRequestViewModelImpl_HiltModules.KeyModule.class,
          LoginViewModelImpl_HiltModules.KeyModule.class,
          LteSetupViewModelImpl_HiltModules.KeyModule.class,
          MainScreenViewModelImpl_HiltModules.KeyModule.class,
          ManageManualWaypointViewModelImpl_HiltModules.KeyModule.class,
          MissionInfoViewModelImpl_HiltModules.KeyModule.class,
          MissionPreviewViewModelImpl_HiltModules.KeyModule.class,
          MissionSettingsViewModelImpl_HiltModules.KeyModule.class,
          MissionSetupCameraSettingsViewModelImpl_HiltModules.KeyModule.class,
          OfflineMapStorageViewModelImpl_HiltModules.KeyModule.class,
          OfflineRegionPickerViewModelImpl_HiltModules.KeyModule.class,
          OnboardingViewModelImpl_HiltModules.KeyModule.class,
          OneTimeCodeConfirmationViewModelImpl_HiltModules.KeyModule.class,
          OneTimeCodeEmailViewModelImpl_HiltModules.KeyModule.class,
          PayloadConnectionViewModelImpl_HiltModules.KeyModule.class,
          PlanningViewModelImpl_HiltModules.KeyModule.class,
          RecordFromFlightViewModelImpl_HiltModules.KeyModule.class,
          RthAltitudeViewModelImpl_HiltModules.KeyModule.class,
          RtkMenuViewModelImpl_HiltModules.KeyModule.class,
          RtkStationSettingsViewModelImpl_HiltModules.KeyModule.class,
          RtkStationsViewModelImpl_HiltModules.KeyModule.class,
          RtkViewModelImpl_HiltModules.KeyModule.class,
          SaveSiteViewModelImpl_HiltModules.KeyModule.class,
          SelectAreaForLaunchViewModelImpl_HiltModules.KeyModule.class,
          SettingsViewModelImpl_HiltModules.KeyModule.class,
          ShareLogsViewModelImpl_HiltModules.KeyModule.class,
          SiteDetailsViewModelImpl_HiltModules.KeyModule.class,
          SmartMatchingEditingViewModelImpl_HiltModules.KeyModule.class,
          SmartMatchingViewModelImpl_HiltModules.KeyModule.class,
          StartSimulationViewModelImpl_HiltModules.KeyModule.class,
          SyncDetailsViewModelImpl_HiltModules.KeyModule.class,
          SystemStatusViewModelImpl_HiltModules.KeyModule.class,
          TeamsViewModelImpl_HiltModules.KeyModule.class,
          TelemetryViewModelImpl_HiltModules.KeyModule.class,
          UnlockCertificateViewModelImpl_HiltModules.KeyModule.class,
          UpdateAppViewModelImpl_HiltModules.KeyModule.class,
          UpdateHomeLocationViewModelImpl_HiltModules.KeyModule.class,
          VersionManagerViewModelImpl_HiltModules.KeyModule.class,
          WebLoginViewModelImpl_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Hilt's ActivityRetainedComponentBuilder supplies the methods; SingletonC reaches this
    // builder through ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Built once per activity instance under ActivityRetainedC. MainActivity_GeneratedInjector has
   * no import, so it resolves from this same package, and it is the only activity injector listed.
   * The two builder modules make FragmentC and ViewC its children.
   * HiltWrapper_DefaultViewModelFactories_ActivityModule,
   * DefaultViewModelFactories.ActivityEntryPoint and the creator entry point together give the
   * activity its default ViewModel factory. That factory reads the keys contributed in
   * ActivityRetainedC to decide whether a requested ViewModel goes through Hilt.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Seeded with the Activity through the inherited ActivityComponentBuilder methods, which is
    // why activity-scoped bindings can depend on the Activity itself.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One ViewModelC is built per ViewModel, so bindings here live as long as that ViewModel. Each
   * BindsModule puts its ViewModel's provider into a map keyed by the ViewModel class.
   * HiltViewModelFactory reads that map through ViewModelFactoriesEntryPoint, and
   * HiltWrapper_HiltViewModelFactory_ViewModelModule supplies what that entry point declares. The
   * order and contents of this list mirror the KeyModule list in ActivityRetainedC, so the two
   * lists must stay paired.
   */
  @Subcomponent(
      modules = {
          AboutViewModelImpl_HiltModules.BindsModule.class,
          AccountViewModelImpl_HiltModules.BindsModule.class,
          AppTypeViewModelImpl_HiltModules.BindsModule.class,
          CTAntennaViewModelImpl_HiltModules.BindsModule.class,
          CalibrationViewModelImpl_HiltModules.BindsModule.class,
          CellTowerViewModelImpl_HiltModules.BindsModule.class,
          ConfirmEmailViewModelImpl_HiltModules.BindsModule.class,
          ConnectionViewModelImpl_HiltModules.BindsModule.class,
          CreateAccountViewModelImpl_HiltModules.BindsModule.class,
          CreateNewPasswordViewModelImpl_HiltModules.BindsModule.class,
          CreationMethodViewModelImpl_HiltModules.BindsModule.class,
          CustomBindingsViewModelImpl_HiltModules.BindsModule.class,
          CustomGoogleLoginViewModelImpl_HiltModules.BindsModule.class,
          DataSyncViewModelImpl_HiltModules.BindsModule.class,
          DebugViewModelImpl_HiltModules.BindsModule.class,
          DownloadsViewModelImpl_HiltModules.BindsModule.class,
          FlightLogsViewModelImpl_HiltModules.BindsModule.class,
          ForgotPasswordViewModelImpl_HiltModules.BindsModule.class,
          FullscreenMediaFileViewModelImpl_HiltModules.BindsModule.class,
          GalleryViewModelImpl_HiltModules.BindsModule.class,
          InspectionStatisticsViewModelImpl_HiltModules.BindsModule.class,
          InstructionsViewModelImpl_HiltModules.BindsModule.class,
          LaunchCameraTypeViewModelImpl_HiltModules.BindsModule.class,
          LaunchControlTypeViewModelImpl_HiltModules.BindsModule.class,
          LaunchRecordingTypeViewModelImpl_HiltModules.BindsModule.class,
          LaunchSafetyViewModelImpl_HiltModules.BindsModule.class,
          LaunchWarningViewModelImpl_HiltModules.BindsModule.class,
          LaunchingViewModelImpl_HiltModules.BindsModule.class,
          LicenceViewModelImpl_HiltModules.BindsModule.class,
          LimitsViewModelImpl_HiltModules.BindsModule.class,
          LoadFlightsViewModelImpl_HiltModules.BindsModule.class,
          LoadSiteViewModelImpl_HiltModules.BindsModule.class,
          LocationRequestViewModelImpl_HiltModules.BindsModule.class,
          LoginViewModelImpl_HiltModules.BindsModule.class,
          LteSetupViewModelImpl_HiltModules.BindsModule.class,
          MainScreenViewModelImpl_HiltModules.BindsModule.class,
          ManageManualWaypointViewModelImpl_HiltModules.BindsModule.class,
          MissionInfoViewModelImpl_HiltModules.BindsModule.class,
          MissionPreviewViewModelImpl_HiltModules.BindsModule.class,
          MissionSettingsViewModelImpl_HiltModules.BindsModule.class,
          MissionSetupCameraSettingsViewModelImpl_HiltModules.BindsModule.class,
          OfflineMapStorageViewModelImpl_HiltModules.BindsModule.class,
          OfflineRegionPickerViewModelImpl_HiltModules.BindsModule.class,
          OnboardingViewModelImpl_HiltModules.BindsModule.class,
          OneTimeCodeConfirmationViewModelImpl_HiltModules.BindsModule.class,
          OneTimeCodeEmailViewModelImpl_HiltModules.BindsModule.class,
          PayloadConnectionViewModelImpl_HiltModules.BindsModule.class,
          PlanningViewModelImpl_HiltModules.BindsModule.class,
          RecordFromFlightViewModelImpl_HiltModules.BindsModule.class,
          RthAltitudeViewModelImpl_HiltModules.BindsModule.class,
          RtkMenuViewModelImpl_HiltModules.BindsModule.class,
          RtkStationSettingsViewModelImpl_HiltModules.BindsModule.class,
          RtkStationsViewModelImpl_HiltModules.BindsModule.class,
          RtkViewModelImpl_HiltModules.BindsModule.class,
          SaveSiteViewModelImpl_HiltModules.BindsModule.class,
          SelectAreaForLaunchViewModelImpl_HiltModules.BindsModule.class,
          SettingsViewModelImpl_HiltModules.BindsModule.class,
          ShareLogsViewModelImpl_HiltModules.BindsModule.class,
          SiteDetailsViewModelImpl_HiltModules.BindsModule.class,
          SmartMatchingEditingViewModelImpl_HiltModules.BindsModule.class,
          SmartMatchingViewModelImpl_HiltModules.BindsModule.class,
          StartSimulationViewModelImpl_HiltModules.BindsModule.class,
          SyncDetailsViewModelImpl_HiltModules.BindsModule.class,
          SystemStatusViewModelImpl_HiltModules.BindsModule.class,
          TeamsViewModelImpl_HiltModules.BindsModule.class,
          TelemetryViewModelImpl_HiltModules.BindsModule.class,
          UnlockCertificateViewModelImpl_HiltModules.BindsModule.class,
          UpdateAppViewModelImpl_HiltModules.BindsModule.class,
          UpdateHomeLocationViewModelImpl_HiltModules.BindsModule.class,
          VersionManagerViewModelImpl_HiltModules.BindsModule.class,
          WebLoginViewModelImpl_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelComponentBuilder methods carry the per-ViewModel SavedStateHandle into this
    // component before build(), so injected ViewModel constructors can receive it.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules, so a view injected through it sees activity, retained and
   * singleton bindings but none from any fragment.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * The View instance reaches this component through the inherited ViewComponentBuilder setter
     * before build().
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built once per fragment under the hosting activity's ActivityC, so fragments share the
   * activity's bindings. Each _GeneratedInjector interface adds one injection method for the named
   * fragment. This list is independent of the ViewModel lists: MapChooserFragment and FpvFragment,
   * for example, appear here with no ViewModel module of the same name. A new injectable fragment
   * must be added here. DefaultViewModelFactories.FragmentEntryPoint gives each fragment the same
   * Hilt-aware ViewModel factory that the activity gets.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements AboutFragment_GeneratedInjector,
      AppTypeFragment_GeneratedInjector,
      CalibrationFragment_GeneratedInjector,
      DebugFragment_GeneratedInjector,
      ForceUpdateVersionFragment_GeneratedInjector,
      InspectionStatisticsFragment_GeneratedInjector,
      LaunchingFragment_GeneratedInjector,
      LicenceFragment_GeneratedInjector,
      LocationRequestFragment_GeneratedInjector,
      CustomGoogleLoginFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      MainScreenFragment_GeneratedInjector,
      ConnectionFragment_GeneratedInjector,
      MenuFragment_GeneratedInjector,
      InspectionOptionsFragment_GeneratedInjector,
      MapChooserFragment_GeneratedInjector,
      CellTowerFragment_GeneratedInjector,
      CTAntennaFragment_GeneratedInjector,
      AccountFragment_GeneratedInjector,
      CustomBindingsFragment_GeneratedInjector,
      DataSyncFragment_GeneratedInjector,
      DownloadsFragment_GeneratedInjector,
      FlightLogsFragment_GeneratedInjector,
      FullscreenMediaFileFragment_GeneratedInjector,
      InstructionsFragment_GeneratedInjector,
      LimitsFragment_GeneratedInjector,
      LoadFlightsFragment_GeneratedInjector,
      LoadSiteFragment_GeneratedInjector,
      LteSetupFragment_GeneratedInjector,
      GalleryFragment_GeneratedInjector,
      OfflineMapStorageFragment_GeneratedInjector,
      OfflineMapRegionPickerFragment_GeneratedInjector,
      RthAltitudeFragment_GeneratedInjector,
      RtkSetupFragment_GeneratedInjector,
      RtkMenuFragment_GeneratedInjector,
      RtkStationsFragment_GeneratedInjector,
      RtkStationSettingsFragment_GeneratedInjector,
      SaveSiteFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      SiteDetailsFragment_GeneratedInjector,
      StartSimulationFragment_GeneratedInjector,
      SyncDetailsFragment_GeneratedInjector,
      UnlockCertificateFragment_GeneratedInjector,
      UpdateHomeLocationFragment_GeneratedInjector,
      ManageManualWaypointFragment_GeneratedInjector,
      CreationMethodFragment_GeneratedInjector,
      PlanningFragment_GeneratedInjector,
      MissionComputationFragment_GeneratedInjector,
      MissionInfoFragment_GeneratedInjector,
      LaunchParamsSetupFragment_GeneratedInjector,
      MissionSetupCameraSettingsFragment_GeneratedInjector,
      CameraTypeFragment_GeneratedInjector,
      ControlTypeFragment_GeneratedInjector,
      RecordingTypeFragment_GeneratedInjector,
      SafetyParamsFragment_GeneratedInjector,
      MissionPreviewFragment_GeneratedInjector,
      LaunchWarningFragment_GeneratedInjector,
      SystemStatusFragment_GeneratedInjector,
      OnboardingFragment_GeneratedInjector,
      PayloadConnectionFragment_GeneratedInjector,
      RecordFromFlightFragment_GeneratedInjector,
      SelectAreaForLaunchFragment_GeneratedInjector,
      ShareLogsFragment_GeneratedInjector,
      SmartMatchingFragment_GeneratedInjector,
      SmartMatchingEditingFragment_GeneratedInjector,
      TeamsFragment_GeneratedInjector,
      TelemetryFragment_GeneratedInjector,
      UpdateAppFragment_GeneratedInjector,
      VersionManagerFragment_GeneratedInjector,
      ConfirmEmailFragment_GeneratedInjector,
      CreateAccountFragment_GeneratedInjector,
      CreateNewPasswordFragment_GeneratedInjector,
      ForgotPasswordFragment_GeneratedInjector,
      WebLoginFragment_GeneratedInjector,
      OneTimeCodeEmailFragment_GeneratedInjector,
      OneTimeCodeConfirmationFragment_GeneratedInjector,
      FpvFragment_GeneratedInjector,
      MapFragment_GeneratedInjector,
      ThreeDFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // The fragment instance goes in through the inherited FragmentComponentBuilder setter;
    // FragmentCBuilderModule binds this type so FragmentComponentManager can ask ActivityC for it.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of FragmentC with no modules of its own, so a view created inside a fragment sees
   * fragment, activity, retained and singleton bindings, unlike ViewC, which stops at the
   * activity.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through ViewWithFragmentCBuilderModule; the View goes in through the inherited
     * ViewWithFragmentComponentBuilder setter, while fragment bindings come from the parent
     * FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
