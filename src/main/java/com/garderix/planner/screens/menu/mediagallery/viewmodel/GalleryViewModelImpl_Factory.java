/*
 * Builds GalleryViewModelImpl instances for the dependency graph. create() stores eighteen
 * providers, and each get() pulls one value from every provider and hands them to newInstance,
 * which calls the view model constructor. The providers are fixed when the factory is created and
 * are reused by every get() call, so the factory keeps no other state. The static newInstance lets
 * callers that already hold all the dependencies skip the providers.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.externalstorages.ExternalStorageManager;
import com.garderix.planner.model.filedownload.MediaFileDownloadManager;
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManagerImpl;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mediagallery.fullscreenmedia.FullscreenMediaFileDataManager;
import com.garderix.planner.model.permissions.AndroidPermissionManager;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryViewModelImpl_Factory implements Factory<GalleryViewModelImpl> {
  /**
   * Each field holds the provider for one GalleryViewModelImpl constructor argument; they are
   * final and set once, so every get() queries the same providers.
   */
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle passed as the view model's state argument; Hilt binds one per
   * view model inside its ViewModelComponent.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<FullscreenMediaFileDataManager> fullscreenMediaFileDataManagerProvider;

  /**
   * Provides the LicenceManager that newInstance receives as its licenseManager argument, ninth in
   * order.
   */
  private final Provider<LicenceManager> licenseManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<FileUploadManagerImpl> fileUploadManagerProvider;

  private final Provider<ExternalStorageManager> externalStorageManagerProvider;

  private final Provider<MediaFileDownloadManager> mediaFileDownloadManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  private final Provider<AndroidPermissionManager> androidPermissionManagerProvider;

  /**
   * Private, so create() is the only way to obtain a factory; the providers are stored as given
   * with no null checks, so a null provider fails only later, when get() calls it.
   */
  private GalleryViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<SyncManager> syncManagerProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<FullscreenMediaFileDataManager> fullscreenMediaFileDataManagerProvider,
      Provider<LicenceManager> licenseManagerProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<FileUploadManagerImpl> fileUploadManagerProvider,
      Provider<ExternalStorageManager> externalStorageManagerProvider,
      Provider<MediaFileDownloadManager> mediaFileDownloadManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.fullscreenMediaFileDataManagerProvider = fullscreenMediaFileDataManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.stringProvider = stringProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.fileUploadManagerProvider = fileUploadManagerProvider;
    this.externalStorageManagerProvider = externalStorageManagerProvider;
    this.mediaFileDownloadManagerProvider = mediaFileDownloadManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
    this.androidPermissionManagerProvider = androidPermissionManagerProvider;
  }

  @Override
  public GalleryViewModelImpl get() {
    // Calls get() on each provider once, in Java's left-to-right argument order, so any provider
    // side effects happen in this fixed sequence. Every call builds a new GalleryViewModelImpl:
    // two get() calls yield two distinct view models even if the providers return the same
    // objects.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), syncManagerProvider.get(), stateManagerProvider.get(), galleryManagerProvider.get(), fullscreenMediaFileDataManagerProvider.get(), licenseManagerProvider.get(), stringProvider.get(), userDataManagerProvider.get(), userDataRepositoryProvider.get(), fileUploadManagerProvider.get(), externalStorageManagerProvider.get(), mediaFileDownloadManagerProvider.get(), droneProfileManagerProvider.get(), inspectionReportRepositoryProvider.get(), androidPermissionManagerProvider.get());
  }

  /**
   * Static entry point that wraps the eighteen providers. Its parameter order must match the
   * constructor's, but every parameter type differs, so swapping two arguments would not compile.
   */
  public static GalleryViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<SyncManager> syncManagerProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<FullscreenMediaFileDataManager> fullscreenMediaFileDataManagerProvider,
      Provider<LicenceManager> licenseManagerProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<FileUploadManagerImpl> fileUploadManagerProvider,
      Provider<ExternalStorageManager> externalStorageManagerProvider,
      Provider<MediaFileDownloadManager> mediaFileDownloadManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider) {
    return new GalleryViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, coreApiProvider, syncManagerProvider, stateManagerProvider, galleryManagerProvider, fullscreenMediaFileDataManagerProvider, licenseManagerProvider, stringProvider, userDataManagerProvider, userDataRepositoryProvider, fileUploadManagerProvider, externalStorageManagerProvider, mediaFileDownloadManagerProvider, droneProfileManagerProvider, inspectionReportRepositoryProvider, androidPermissionManagerProvider);
  }

  /**
   * Constructs the view model from dependencies that are already resolved, and get() goes through
   * here. A change to GalleryViewModelImpl's constructor therefore means changing this signature,
   * create(), the private constructor and the field list together.
   */
  public static GalleryViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, CoreApi coreApi, SyncManager syncManager,
      StateManager stateManager, GalleryManager galleryManager,
      FullscreenMediaFileDataManager fullscreenMediaFileDataManager,
      LicenceManager licenseManager, StringProvider stringProvider,
      UserDataManager userDataManager, UserDataRepository userDataRepository,
      FileUploadManagerImpl fileUploadManager, ExternalStorageManager externalStorageManager,
      MediaFileDownloadManager mediaFileDownloadManager, DroneProfileManager droneProfileManager,
      InspectionReportRepository inspectionReportRepository,
      AndroidPermissionManager androidPermissionManager) {
    // The arguments mirror GalleryViewModelImpl's constructor parameters one for one, in the same
    // order.
    return new GalleryViewModelImpl(eventBus, state, navigationManager, coreApi, syncManager, stateManager, galleryManager, fullscreenMediaFileDataManager, licenseManager, stringProvider, userDataManager, userDataRepository, fileUploadManager, externalStorageManager, mediaFileDownloadManager, droneProfileManager, inspectionReportRepository, androidPermissionManager);
  }
}
