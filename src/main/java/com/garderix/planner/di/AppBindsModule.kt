/*
 * Tells Hilt which class to supply whenever code in the app-wide singleton component, or a Hilt
 * component below it, asks for one of the app's manager, repository, loader or service interfaces.
 * Each abstract @Binds method maps its return type to its parameter type. Dagger turns these into
 * wiring at compile time, so no method has a body. CoreDroneDataRepository, MissionQueueRepository
 * and TowerInspectionRepository are bound to other interfaces that this module binds in turn, so
 * those requests take two hops to reach a class. The methods are kept in ascending order of method
 * name.
 */
package com.garderix.planner.di

import com.garderix.core.common.entities.UsbStateManager
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.utils.CoreDroneDataRepository
import com.garderix.core.common.utils.MissionQueueRepository
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.appupdate.AppUpdateManager
import com.garderix.planner.model.appupdate.AppUpdateManagerImpl
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManagerImpl
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.auth.UserDataManagerImpl
import com.garderix.planner.model.calibration.CalibrationManager
import com.garderix.planner.model.calibration.CalibrationManagerImpl
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.clipboard.ClipboardManagerImpl
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.customactions.CustomBindingsManagerImpl
import com.garderix.planner.model.debuglogs.DebugLogsManager
import com.garderix.planner.model.debuglogs.DebugLogsManagerImpl
import com.garderix.planner.model.devicecamerainspection.DeviceCameraInspectionManager
import com.garderix.planner.model.devicecamerainspection.DeviceCameraInspectionManagerImpl
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.devicelocation.DeviceLocationManagerImpl
import com.garderix.planner.model.download.DownloadManager
import com.garderix.planner.model.download.DownloadManagerImpl
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManagerImpl
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.dronestate.DroneStateObserverImpl
import com.garderix.planner.model.dualcontrol.DualControlManager
import com.garderix.planner.model.dualcontrol.DualControlManagerImpl
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.exiftool.ExiftoolManagerImpl
import com.garderix.planner.model.export.ExportManager
import com.garderix.planner.model.export.ExportManagerImpl
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.externalstorages.ExternalStorageManagerImpl
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filedownload.MediaFileDownloadManagerImpl
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManagerImpl
import com.garderix.planner.model.fileupload.commands.utils.driveupload.GalleryExternalStorageUpload
import com.garderix.planner.model.fileupload.commands.utils.driveupload.GalleryExternalStorageUploadImpl
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManagerImpl
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.flight.FlightManagerImpl
import com.garderix.planner.model.forceupdateversion.ForceUpdateVersionManager
import com.garderix.planner.model.forceupdateversion.ForceUpdateVersionManagerImpl
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManagerImpl
import com.garderix.planner.model.hardwaremonitor.HardwareMonitorManager
import com.garderix.planner.model.hardwaremonitor.HardwareMonitorManagerImpl
import com.garderix.planner.model.image.GlideImageFileLoader
import com.garderix.planner.model.image.ImageFileLoader
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.image.ImageManagerImpl
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManagerImpl
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManagerImpl
import com.garderix.planner.model.launchsettingsprofiles.LaunchSettingsProfilesManager
import com.garderix.planner.model.launchsettingsprofiles.LaunchSettingsProfilesManagerImpl
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.licence.LicenceManagerImpl
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.livestreaming.LiveStreamingManagerImpl
import com.garderix.planner.model.logs.FlightLogManager
import com.garderix.planner.model.logs.FlightLogManagerImpl
import com.garderix.planner.model.manualinspection.ManualInspectionManager
import com.garderix.planner.model.manualinspection.ManualInspectionManagerImpl
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mediagallery.GalleryManagerImpl
import com.garderix.planner.model.mediagallery.fullscreenmedia.FullscreenMediaFileDataManager
import com.garderix.planner.model.mediagallery.fullscreenmedia.FullscreenMediaFileDataManagerImpl
import com.garderix.planner.model.mergesync.domain.manager.MergeSyncManager
import com.garderix.planner.model.mergesync.domain.manager.MergeSyncManagerImpl
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.mission.MissionManagerImpl
import com.garderix.planner.model.missionprogress.MissionProgressManager
import com.garderix.planner.model.missionprogress.MissionProgressManagerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.NetworkManagerImpl
import com.garderix.planner.model.networkconnection.NetworkConnectionManager
import com.garderix.planner.model.networkconnection.NetworkConnectionManagerImpl
import com.garderix.planner.model.obstacleawareness.ObstacleAwarenessManager
import com.garderix.planner.model.obstacleawareness.ObstacleAwarenessManagerImpl
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManager
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManagerImpl
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.permissions.AndroidPermissionManagerImpl
import com.garderix.planner.model.permissions.PermissionManager
import com.garderix.planner.model.permissions.PermissionManagerImpl
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.persistance.PersistenceManagerImpl
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepositoryImpl
import com.garderix.planner.model.persistance.repositories.custommappings.CustomBindingRepositoryImpl
import com.garderix.planner.model.persistance.repositories.custommappings.CustomBindingsRepository
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepositoryImpl
import com.garderix.planner.model.persistance.repositories.externalstoragedata.ExternalStorageRepository
import com.garderix.planner.model.persistance.repositories.externalstoragedata.ExternalStorageRepositoryImpl
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.persistance.repositories.flight.FlightRepositoryImpl
import com.garderix.planner.model.persistance.repositories.globalmission.UnanchoredMissionRepository
import com.garderix.planner.model.persistance.repositories.globalmission.UnanchoredMissionRepositoryImpl
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettingsRepositoryImpl
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepositoryImpl
import com.garderix.planner.model.persistance.repositories.inspectionfindings.InspectionFindingsRepository
import com.garderix.planner.model.persistance.repositories.inspectionfindings.InspectionFindingsRepositoryImpl
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepositoryImpl
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepositoryImpl
import com.garderix.planner.model.persistance.repositories.inspectionstandards.InspectionStandardsRepository
import com.garderix.planner.model.persistance.repositories.inspectionstandards.InspectionStandardsRepositoryImpl
import com.garderix.planner.model.persistance.repositories.launchprofilesettings.LaunchSettingsProfilesRepository
import com.garderix.planner.model.persistance.repositories.launchprofilesettings.LaunchSettingsProfilesRepositoryImpl
import com.garderix.planner.model.persistance.repositories.logger.LoggerRepository
import com.garderix.planner.model.persistance.repositories.logger.LoggerRepositoryImpl
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepositoryImpl
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepositoryImpl
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepositoryImpl
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepositoryImpl
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepositoryImpl
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepositoryImpl
import com.garderix.planner.model.persistance.repositories.planningprofiles.PlanningProfileRepository
import com.garderix.planner.model.persistance.repositories.planningprofiles.PlanningProfileRepositoryImpl
import com.garderix.planner.model.persistance.repositories.pluginimages.PluginImagesRepository
import com.garderix.planner.model.persistance.repositories.pluginimages.PluginImagesRepositoryImpl
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepositoryImpl
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepositoryImpl
import com.garderix.planner.model.persistance.repositories.systemdata.SystemDataRepository
import com.garderix.planner.model.persistance.repositories.systemdata.SystemDataRepositoryImpl
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepositoryImpl
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepositoryImpl
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepositoryImpl
import com.garderix.planner.model.planning.PluginServiceCombined
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManagerImpl
import com.garderix.planner.model.pluginimages.PluginImagesManager
import com.garderix.planner.model.pluginimages.PluginImagesManagerImpl
import com.garderix.planner.model.pluginrecording.PatternRecordingManager
import com.garderix.planner.model.pluginrecording.PatternRecordingManagerImpl
import com.garderix.planner.model.preferences.PreferencesManager
import com.garderix.planner.model.preferences.PreferencesManagerImpl
import com.garderix.planner.model.sitesync.SiteSyncManager
import com.garderix.planner.model.sitesync.SiteSyncManagerImpl
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.sound.SoundManagerImpl
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.model.state.RStateManagerImpl
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.state.StateManagerImpl
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.sync.SyncManagerImpl
import com.garderix.planner.model.systeminfo.SystemInfoProvider
import com.garderix.planner.model.systeminfo.SystemInfoProviderImpl
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.model.taskorder.TaskOrderManagerImpl
import com.garderix.planner.model.telemetry.TelemetryManager
import com.garderix.planner.model.telemetry.TelemetryManagerImpl
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.model.tiles.manager.MapTileLoaderImpl
import com.garderix.planner.model.unmergedstate.UnmergedStateManager
import com.garderix.planner.model.unmergedstate.UnmergedStateManagerImpl
import com.garderix.planner.model.usb.UsbStateManagerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManagerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManagerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManagerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.eventbus.DhEventBusImpl
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.services.navigation.NavigationManagerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds each interface the app injects to its implementation. The implementations carry their own
 * scope (most are @Singleton); an interface that extends core ones (MissionProgressRepository,
 * DroneDataRepository) also stands for them.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface AppBindsModule {
    @Binds
    fun bindAdvancedMediaFileDataRepository(advancedMediaFileDataRepositoryImpl: AdvancedMediaFileDataRepositoryImpl): AdvancedMediaFileDataRepository

    /**
     * AndroidPermissionManager and PermissionManager are bound separately to two different
     * classes, so a request for one never yields the object behind the other.
     */
    @Binds
    fun bindAndroidPermissionManager(androidPermissionManagerImpl: AndroidPermissionManagerImpl): AndroidPermissionManager

    /**
     * Any class in this component or one below it can inject AppSetupManager and receives
     * AppSetupManagerImpl, built with whatever that class's constructor asks for.
     */
    @Binds
    fun bindAppSetupManager(appSetupManagerImpl: AppSetupManagerImpl): AppSetupManager

    /**
     * Swapping the AppUpdateManager implementation for the whole app means changing only this
     * parameter type.
     */
    @Binds
    fun bindAppUpdateManager(appUpdateManagerImpl: AppUpdateManagerImpl): AppUpdateManager

    /**
     * The manager and the AssetMetadataRepository bound next resolve to two separate classes.
     */
    @Binds
    fun bindAssetMetadataManager(assetMetadataManagerImpl: AssetMetadataManagerImpl): AssetMetadataManager

    /**
     * AssetMetadataRepositoryImpl comes from the repositories package, and every
     * AssetMetadataRepository request in the component resolves to it.
     */
    @Binds
    fun bindAssetMetadataRepository(assetMetadataRepositoryImpl: AssetMetadataRepositoryImpl): AssetMetadataRepository

    /**
     * Dagger builds CalibrationManagerImpl's own dependencies before handing it out as
     * CalibrationManager.
     */
    @Binds
    fun bindCalibrationManager(calibrationManagerImpl: CalibrationManagerImpl): CalibrationManager

    /**
     * This ClipboardManager is the app's own interface, not the Android framework class of the
     * same simple name. Injection sites must import the app's type to reach this binding.
     */
    @Binds
    fun bindClipboardManager(clipboardManagerImpl: ClipboardManagerImpl): ClipboardManager

    /**
     * The parameter is the DroneDataRepository interface, not a class, so Dagger follows
     * bindDroneDataRepository on to DroneDataRepositoryImpl. A core-module caller and an app
     * caller therefore reach the same implementation class.
     */
    @Binds
    fun bindCoreDroneDataRepository(droneDataRepository: DroneDataRepository): CoreDroneDataRepository

    /**
     * CustomBindingsManager and its repository, bound next, resolve to separate classes.
     */
    @Binds
    fun bindCustomBindingsManager(customBindingsManagerImpl: CustomBindingsManagerImpl): CustomBindingsManager

    /**
     * The implementation's name is singular (CustomBindingRepositoryImpl) while the interface's is
     * plural, so search for both spellings when tracing this binding.
     */
    @Binds
    fun bindCustomBindingsRepository(customBindingRepositoryImpl: CustomBindingRepositoryImpl): CustomBindingsRepository

    /**
     * DebugLogsManager is a distinct binding from FlightLogManager and LoggerRepository further
     * down.
     */
    @Binds
    fun bindDebugLogsManager(debugLogsManagerImpl: DebugLogsManagerImpl): DebugLogsManager

    /**
     * Dagger constructs DeviceCameraInspectionManagerImpl on a request, or reuses it if that class
     * is scoped.
     */
    @Binds
    fun bindDeviceCameraInspectionManager(deviceCameraInspectionManagerImpl: DeviceCameraInspectionManagerImpl): DeviceCameraInspectionManager

    /**
     * DeviceLocationManager and DroneLocationManager are separate interfaces with separate
     * implementation classes, so injecting one does not yield the other.
     */
    @Binds
    fun bindDeviceLocationManager(deviceLocationManagerImpl: DeviceLocationManagerImpl): DeviceLocationManager

    /**
     * With a single binding in the singleton component, every injection site asking for DhEventBus
     * resolves to the same implementation class, DhEventBusImpl.
     */
    @Binds
    fun bindDhEventBus(dhEventBusImpl: DhEventBusImpl): DhEventBus

    /**
     * This DownloadManager is the app's model interface, not the Android framework service of that
     * name. It is bound apart from MediaFileDownloadManager.
     */
    @Binds
    fun bindDownloadManager(downloadManagerImpl: DownloadManagerImpl): DownloadManager

    /**
     * DownloadedFilesRepositoryImpl comes from the media gallery repositories package.
     */
    @Binds
    fun bindDownloadedFilesRepository(downloadedFilesRepositoryImpl: DownloadedFilesRepositoryImpl): DownloadedFilesRepository

    /**
     * This ends the chain that bindCoreDroneDataRepository starts: requests for either
     * CoreDroneDataRepository or DroneDataRepository reach DroneDataRepositoryImpl here.
     */
    @Binds
    fun bindDroneDataRepository(droneDataRepositoryImpl: DroneDataRepositoryImpl): DroneDataRepository

    /**
     * The drone's location has this binding; the device's own location has its own binding above.
     */
    @Binds
    fun bindDroneLocationManager(droneLocationManagerImpl: DroneLocationManagerImpl): DroneLocationManager

    /**
     * DroneMenuManager comes from a screen package, yet it is bound in the singleton component, so
     * it is injectable anywhere, not only in that screen.
     */
    @Binds
    fun bindDroneMenuManager(droneMenuManagerImpl: DroneMenuManagerImpl): DroneMenuManager

    /**
     * Dagger builds DroneStateObserverImpl with whatever its constructor asks for.
     */
    @Binds
    fun bindDroneStateObserver(droneStateObserverImpl: DroneStateObserverImpl): DroneStateObserver

    @Binds
    fun bindDualControlManager(dualControlManagerImpl: DualControlManagerImpl): DualControlManager

    @Binds
    fun bindExiftoolManager(exiftoolManagerImpl: ExiftoolManagerImpl): ExiftoolManager

    @Binds
    fun bindExportManager(exportManagerImpl: ExportManagerImpl): ExportManager

    /**
     * ExternalStorageManager and ExternalStorageRepository, just below, are bound to two different
     * classes, so a manager request does not return the repository object.
     */
    @Binds
    fun bindExternalStorageManager(externalStorageManagerImpl: ExternalStorageManagerImpl): ExternalStorageManager

    @Binds
    fun bindExternalStorageRepository(externalStorageRepositoryImpl: ExternalStorageRepositoryImpl): ExternalStorageRepository

    /**
     * FileUploadManagerImpl comes from the upload manager package; the gallery upload helper is
     * bound separately below.
     */
    @Binds
    fun bindFileUploadManager(fileUploadManagerImpl: FileUploadManagerImpl): FileUploadManager

    @Binds
    fun bindFlightLogManager(flightLogManagerImpl: FlightLogManagerImpl): FlightLogManager

    /**
     * FlightManager and FlightRepository are bound to different classes, and each request gets the
     * class named in its own binding.
     */
    @Binds
    fun bindFlightManager(flightManagerImpl: FlightManagerImpl): FlightManager

    @Binds
    fun bindFlightRepository(flightRepositoryImpl: FlightRepositoryImpl): FlightRepository

    /**
     * Kept apart from the AppUpdateManager binding, with its own implementation class.
     */
    @Binds
    fun bindForceUpdateVersionManager(forceUpdateVersionManagerImpl: ForceUpdateVersionManagerImpl): ForceUpdateVersionManager

    @Binds
    fun bindFullscreenMediaFileDataManager(fullscreenMediaFileDataManagerImpl: FullscreenMediaFileDataManagerImpl): FullscreenMediaFileDataManager

    /**
     * GalleryExternalStorageUpload comes from a utility package under the upload commands, yet it
     * is bound app-wide like the managers.
     */
    @Binds
    fun bindGalleryExternalStorageUpload(galleryExternalStorageUploadImpl: GalleryExternalStorageUploadImpl): GalleryExternalStorageUpload

    @Binds
    fun bindGalleryManager(galleryManagerImpl: GalleryManagerImpl): GalleryManager

    /**
     * GlobalSettingsRepository is declared in a core package but implemented in this app's
     * repositories package, so core code that injects it receives GlobalSettingsRepositoryImpl.
     */
    @Binds
    fun bindGlobalSettingsRepository(globalSettingsRepositoryImpl: GlobalSettingsRepositoryImpl): GlobalSettingsRepository

    @Binds
    fun bindHardwareMonitorManager(hardwareMonitorManagerImpl: HardwareMonitorManagerImpl): HardwareMonitorManager

    /**
     * The implementation name breaks the Impl pattern: ImageFileLoader requests get
     * GlideImageFileLoader, so replacing the loader means changing this parameter type.
     */
    @Binds
    fun bindImageFileLoader(glideImageFileLoader: GlideImageFileLoader): ImageFileLoader

    /**
     * A separate binding from ImageFileLoader above, with its own implementation class.
     */
    @Binds
    fun bindImageManager(imageManagerImpl: ImageManagerImpl): ImageManager

    /**
     * ImportDataManager, like DroneMenuManager, lives in a menu screen package but is available to
     * any injection site in the singleton component.
     */
    @Binds
    fun bindImportDataManager(importDataManagerImpl: ImportDataManagerImpl): ImportDataManager

    /**
     * The findings manager and the findings repository bound next resolve to separate classes.
     */
    @Binds
    fun bindInspectionFindingsManager(inspectionFindingsManagerImpl: InspectionFindingsManagerImpl): InspectionFindingsManager

    @Binds
    fun bindInspectionFindingsRepository(inspectionFindingsRepositoryImpl: InspectionFindingsRepositoryImpl): InspectionFindingsRepository

    /**
     * No manager interface for inspection history is bound in this module, so callers inject this
     * repository directly.
     */
    @Binds
    fun bindInspectionHistoryRepository(inspectionHistoryRepositoryImpl: InspectionHistoryRepositoryImpl): InspectionHistoryRepository

    /**
     * Like the history repository, this one has no matching manager binding here.
     */
    @Binds
    fun bindInspectionReportRepository(inspectionReportRepositoryImpl: InspectionReportRepositoryImpl): InspectionReportRepository

    @Binds
    fun bindInspectionStandardsManager(inspectionStandardsManagerImpl: InspectionStandardsManagerImpl): InspectionStandardsManager

    @Binds
    fun bindInspectionStandardsRepository(inspectionStandardsRepositoryImpl: InspectionStandardsRepositoryImpl): InspectionStandardsRepository

    /**
     * The repository bound next comes from a package named launchprofilesettings, a different word
     * order from this manager's launchsettingsprofiles.
     */
    @Binds
    fun bindLaunchSettingsProfilesManager(launchSettingsProfilesManagerImpl: LaunchSettingsProfilesManagerImpl): LaunchSettingsProfilesManager

    @Binds
    fun bindLaunchSettingsProfilesRepository(launchSettingsProfilesRepositoryImpl: LaunchSettingsProfilesRepositoryImpl): LaunchSettingsProfilesRepository

    @Binds
    fun bindLicenceManager(licenceManagerImpl: LicenceManagerImpl): LicenceManager

    @Binds
    fun bindLiveStreamingManager(liveStreamingManagerImpl: LiveStreamingManagerImpl): LiveStreamingManager

    @Binds
    fun bindLoggerRepository(loggerRepositoryImpl: LoggerRepositoryImpl): LoggerRepository

    /**
     * Separate from ManualInspectionManager, two bindings below, and resolved to its own class.
     */
    @Binds
    fun bindManualInspectionGuidanceManager(manualInspectionGuidanceManagerImpl: ManualInspectionGuidanceManagerImpl): ManualInspectionGuidanceManager

    @Binds
    fun bindManualInspectionGuidanceRepository(manualInspectionGuidanceRepositoryImpl: ManualInspectionGuidanceRepositoryImpl): ManualInspectionGuidanceRepository

    @Binds
    fun bindManualInspectionManager(manualInspectionManagerImpl: ManualInspectionManagerImpl): ManualInspectionManager

    @Binds
    fun bindMapTileLoader(mapTileLoaderImpl: MapTileLoaderImpl): MapTileLoader

    /**
     * Resolves to its own class, not to the DownloadManager binding.
     */
    @Binds
    fun bindMediaFileDownloadManager(mediaFileDownloadManagerImpl: MediaFileDownloadManagerImpl): MediaFileDownloadManager

    @Binds
    fun bindMediaFilePreviewManager(mediaFilePreviewManagerImpl: MediaFilePreviewManagerImpl): MediaFilePreviewManager

    /**
     * MergeSyncManager, SiteSyncManager and SyncManager are three distinct bindings with three
     * implementation classes.
     */
    @Binds
    fun bindMergeSyncManager(mergeSyncManagerImpl: MergeSyncManagerImpl): MergeSyncManager

    @Binds
    fun bindMetadataExifParseResultRepository(metadataExifParseResultRepositoryImpl: MetadataExifParseResultRepositoryImpl): MetadataExifParseResultRepository

    @Binds
    fun bindMissionManager(missionManagerImpl: MissionManagerImpl): MissionManager

    /**
     * A different class from the repository bound next.
     */
    @Binds
    fun bindMissionProgressManager(missionProgressManagerImpl: MissionProgressManagerImpl): MissionProgressManager

    /**
     * MissionProgressRepositoryImpl backs three requested types: MissionProgressRepository
     * directly, and MissionQueueRepository and TowerInspectionRepository through the two bindings
     * that take MissionProgressRepository as their parameter.
     */
    @Binds
    fun bindMissionProgressRepository(missionProgressRepositoryImpl: MissionProgressRepositoryImpl): MissionProgressRepository

    @Binds
    fun bindMissionQueueRepository(missionProgressRepository: MissionProgressRepository): MissionQueueRepository

    /**
     * NavigationManagerImpl comes from the services package rather than the model package.
     */
    @Binds
    fun bindNavigationManager(navigationManagerImpl: NavigationManagerImpl): NavigationManager

    /**
     * NetworkConnectionManager and NetworkManager are separate bindings to separate classes.
     */
    @Binds
    fun bindNetworkConnectionManager(networkConnectionManagerImpl: NetworkConnectionManagerImpl): NetworkConnectionManager

    @Binds
    fun bindNetworkManager(networkManagerImpl: NetworkManagerImpl): NetworkManager

    @Binds
    fun bindObstacleAwarenessManager(obstacleAwarenessManagerImpl: ObstacleAwarenessManagerImpl): ObstacleAwarenessManager

    @Binds
    fun bindOrganizationChecklistManager(organizationChecklistManagerImpl: OrganizationChecklistManagerImpl): OrganizationChecklistManager

    /**
     * PatternRecordingManagerImpl comes from the plugin recording package.
     */
    @Binds
    fun bindPatternRecordingManager(patternRecordingManagerImpl: PatternRecordingManagerImpl): PatternRecordingManager

    /**
     * Independent of the AndroidPermissionManager binding at the top.
     */
    @Binds
    fun bindPermissionManager(permissionManagerImpl: PermissionManagerImpl): PermissionManager

    @Binds
    fun bindPersistenceManager(persistenceManagerImpl: PersistenceManagerImpl): PersistenceManager

    /**
     * The repository below is named PlanningProfileRepository, without Plugin, and is bound to its
     * own class.
     */
    @Binds
    fun bindPlanningPluginProfileManager(planningPluginProfileManagerImpl: PlanningPluginProfileManagerImpl): PlanningPluginProfileManager

    @Binds
    fun bindPlanningProfileRepository(planningProfileRepositoryImpl: PlanningProfileRepositoryImpl): PlanningProfileRepository

    @Binds
    fun bindPluginImagesManager(pluginImagesManagerImpl: PluginImagesManagerImpl): PluginImagesManager

    @Binds
    fun bindPluginImagesRepository(pluginImagesRepositoryImpl: PluginImagesRepositoryImpl): PluginImagesRepository

    /**
     * PluginService comes from the core planner package. Every injection of it gets
     * PluginServiceCombined, whose name also breaks the Impl pattern.
     */
    @Binds
    fun bindPluginService(pluginServiceCombined: PluginServiceCombined): PluginService

    @Binds
    fun bindPreferencesManager(preferencesManagerImpl: PreferencesManagerImpl): PreferencesManager

    @Binds
    fun bindPreviewRepository(previewRepositoryImpl: PreviewRepositoryImpl): PreviewRepository

    /**
     * RStateManager is bound apart from StateManager and UnmergedStateManager, and each resolves
     * to its own implementation class.
     */
    @Binds
    fun bindRStateManager(rStateManagerImpl: RStateManagerImpl): RStateManager

    /**
     * UnmergedSiteRepository, further down, has its own implementation class, distinct from
     * SiteRepositoryImpl.
     */
    @Binds
    fun bindSiteRepository(siteRepositoryImpl: SiteRepositoryImpl): SiteRepository

    /**
     * SiteStorageManager is the third menu-screen manager bound app-wide here.
     */
    @Binds
    fun bindSiteStorageManager(siteStorageManagerImpl: SiteStorageManagerImpl): SiteStorageManager

    @Binds
    fun bindSiteSyncManager(siteSyncManagerImpl: SiteSyncManagerImpl): SiteSyncManager

    @Binds
    fun bindSoundManager(soundManagerImpl: SoundManagerImpl): SoundManager

    /**
     * StateRepository is bound next to a different class.
     */
    @Binds
    fun bindStateManager(stateManagerImpl: StateManagerImpl): StateManager

    @Binds
    fun bindStateRepository(stateRepositoryImpl: StateRepositoryImpl): StateRepository

    @Binds
    fun bindSyncManager(syncManagerImpl: SyncManagerImpl): SyncManager

    @Binds
    fun bindSystemDataRepository(systemDataRepositoryImpl: SystemDataRepositoryImpl): SystemDataRepository

    /**
     * Distinct from the SystemDataRepository binding above.
     */
    @Binds
    fun bindSystemInfoProvider(systemInfoProviderImpl: SystemInfoProviderImpl): SystemInfoProvider

    @Binds
    fun bindTaskOrderManager(taskOrderManagerImpl: TaskOrderManagerImpl): TaskOrderManager

    @Binds
    fun bindTelemetryManager(telemetryManagerImpl: TelemetryManagerImpl): TelemetryManager

    @Binds
    fun bindThumbnailRepository(thumbnailRepositoryImpl: ThumbnailRepositoryImpl): ThumbnailRepository

    /**
     * TowerInspectionRepository takes the same MissionProgressRepository parameter as
     * bindMissionQueueRepository, so both core interfaces end at MissionProgressRepositoryImpl. If
     * that class is scoped, they share one instance with MissionProgressRepository.
     */
    @Binds
    fun bindTowerInspectionRepository(missionProgressRepository: MissionProgressRepository): TowerInspectionRepository

    /**
     * UnanchoredMissionRepositoryImpl comes from the globalmission package.
     */
    @Binds
    fun bindUnanchoredMissionRepository(unanchoredMissionRepositoryImpl: UnanchoredMissionRepositoryImpl): UnanchoredMissionRepository

    @Binds
    fun bindUnmergedSiteRepository(unmergedSiteRepositoryImpl: UnmergedSiteRepositoryImpl): UnmergedSiteRepository

    @Binds
    fun bindUnmergedStateManager(unmergedStateManagerImpl: UnmergedStateManagerImpl): UnmergedStateManager

    /**
     * UsbStateManager is a core interface implemented in this app's usb package, so core callers
     * get UsbStateManagerImpl.
     */
    @Binds
    fun bindUsbStateManager(usbStateManagerImpl: UsbStateManagerImpl): UsbStateManager

    @Binds
    fun bindUserDataManager(userDataManagerImpl: UserDataManagerImpl): UserDataManager

    /**
     * UserDataManager, above, and this repository resolve to separate classes.
     */
    @Binds
    fun bindUserDataRepository(userDataRepositoryImpl: UserDataRepositoryImpl): UserDataRepository

    @Binds
    fun bindUserProgressRepository(userProgressRepositoryImpl: UserProgressRepositoryImpl): UserProgressRepository
}
