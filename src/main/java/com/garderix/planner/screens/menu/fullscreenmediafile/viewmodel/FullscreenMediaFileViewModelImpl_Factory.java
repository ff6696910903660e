/*
 * Builds FullscreenMediaFileViewModelImpl instances for Dagger from seven providers: gallery,
 * fullscreen data, download, API, event bus, navigation and saved state. create stores the
 * providers. Each get call resolves every provider once and passes the values, in constructor
 * order, to newInstance, which calls the constructor. No view model is cached here, so every get
 * returns a new object.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.filedownload.MediaFileDownloadManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mediagallery.fullscreenmedia.FullscreenMediaFileDataManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FullscreenMediaFileViewModelImpl_Factory implements Factory<FullscreenMediaFileViewModelImpl> {
  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<FullscreenMediaFileDataManager> fullscreenMediaFileDataManagerProvider;

  private final Provider<MediaFileDownloadManager> mediaFileDownloadManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * The SavedStateHandle arrives through a provider like the services, and is resolved on each get
   * call, so each view model receives whatever handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> stateProvider;

  /**
   * Private, so a factory can only be obtained through create.
   */
  private FullscreenMediaFileViewModelImpl_Factory(
      Provider<GalleryManager> galleryManagerProvider,
      Provider<FullscreenMediaFileDataManager> fullscreenMediaFileDataManagerProvider,
      Provider<MediaFileDownloadManager> mediaFileDownloadManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SavedStateHandle> stateProvider) {
    this.galleryManagerProvider = galleryManagerProvider;
    this.fullscreenMediaFileDataManagerProvider = fullscreenMediaFileDataManagerProvider;
    this.mediaFileDownloadManagerProvider = mediaFileDownloadManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public FullscreenMediaFileViewModelImpl get() {
    // The order of these get calls fixes the order in which dependencies are resolved; a provider
    // that throws stops construction before any view model exists.
    return newInstance(galleryManagerProvider.get(), fullscreenMediaFileDataManagerProvider.get(), mediaFileDownloadManagerProvider.get(), coreApiProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), stateProvider.get());
  }

  /**
   * Performs no null checks on the providers, so a null one only fails at the first get call.
   */
  public static FullscreenMediaFileViewModelImpl_Factory create(
      Provider<GalleryManager> galleryManagerProvider,
      Provider<FullscreenMediaFileDataManager> fullscreenMediaFileDataManagerProvider,
      Provider<MediaFileDownloadManager> mediaFileDownloadManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SavedStateHandle> stateProvider) {
    return new FullscreenMediaFileViewModelImpl_Factory(galleryManagerProvider, fullscreenMediaFileDataManagerProvider, mediaFileDownloadManagerProvider, coreApiProvider, eventBusProvider, navigationManagerProvider, stateProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies skip the providers; get routes through it
   * so the constructor call lives in one place.
   */
  public static FullscreenMediaFileViewModelImpl newInstance(GalleryManager galleryManager,
      FullscreenMediaFileDataManager fullscreenMediaFileDataManager,
      MediaFileDownloadManager mediaFileDownloadManager, CoreApi coreApi, DhEventBus eventBus,
      NavigationManager navigationManager, SavedStateHandle state) {
    return new FullscreenMediaFileViewModelImpl(galleryManager, fullscreenMediaFileDataManager, mediaFileDownloadManager, coreApi, eventBus, navigationManager, state);
  }
}
