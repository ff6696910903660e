/*
 * Keeps in-memory drone, camera and lens profile catalogs for the current drone manufacturer and
 * tracks which profiles match the connected hardware. sync() pulls profiles from the network and
 * stores them through the repository, or falls back to stored data when offline or on failure.
 * reloadProfiles() then rebuilds the maps and re-resolves the connected drone and camera.
 * Connection updates look profiles up in those maps and publish the results on two state streams,
 * while waitToBecomeReady() lets callers wait until a non-empty drone catalog exists. Most readers
 * and writers lock on the instance, and the three maps are swapped only as whole references.
 */
package com.garderix.planner.model.droneprofile

import android.content.SharedPreferences
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.EntityCameraProfile
import com.garderix.planner.entities.EntityDroneProfile
import com.garderix.planner.entities.EntityLensProfile
import com.garderix.planner.entities.PayloadSetup
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.google.gson.GsonBuilder
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Singleton built only through getInstance(); the constructor is private and the instance
 * subscribes to sign-in events as soon as it is built.
 */
class DroneProfileManagerImpl private constructor(
  private val eventBus: DhEventBus,
  private val networkManager: Lazy<NetworkManager>,
  private val droneDataRepository: DroneDataRepository,
  private val userProgressRepository: UserProgressRepository,
  private val preferences: SharedPreferences,
) : DroneProfileManager {

  /**
   * Last id passed to updateConnectedDroneByAndroidId, kept so reloadProfiles() can resolve it
   * again against the rebuilt maps.
   */
  private var connectedDroneId: String? = null
  /**
   * After a lookup this holds the id of the chosen camera profile, not the raw id that was passed
   * in, and null when no camera is connected.
   */
  private var connectedCameraId: String? = null
  private var connectedLensProfile: ProfileLens? = null

  // set on init() or on the first sync()
  private var coreApi: CoreApi? = null

  /**
   * Volatile because waitToBecomeReady() reads it without the lock on its fast path.
   */
  @Volatile
  private var profilesLoaded: Boolean = false

  /**
   * Set once a network sync has been saved; after that, sync() completes at once without fetching
   * again.
   */
  @Volatile
  private var profilesSuccessfullyProcessed: Boolean = false

  // ----------------------------------------------------------------------------------------------
  // Internal
  // ----------------------------------------------------------------------------------------------

  private val gson = GsonBuilder()
    .serializeSpecialFloatingPointValues()
    .create()
  /**
   * Emitters from waitToBecomeReady() that are parked until profilesLoaded turns true, then
   * completed and cleared by notifyProfilesReady().
   */
  private val droneProcessedCEs: MutableList<CompletableEmitter> = mutableListOf()
  /**
   * Values are wrapped in SingleValue so that "no drone" can be emitted as a real value.
   */
  private val connectedDroneProfileSubject = StateFlowable<SingleValue<ProfileDrone>>()
  private val connectedCameraProfileSubject = StateFlowable<SingleValue<ProfileCamera>>()
  /**
   * Built during property initialisation, which works because preferences is a constructor
   * parameter and is already assigned.
   */
  private val syncTimeHandler: SyncTimeStorageHandler = makeCurrentTimeWriter()
  private var cameraDisposables = CompositeDisposable()

  // data structures

  private var droneProfileSet: Map<String, ProfileDrone> = HashMap()
  /**
   * Each map is keyed by profile id and is replaced as a whole in buildDataStructures(), never
   * mutated in place.
   */
  private var cameraProfileSet: Map<String, ProfileCamera> = HashMap()
  private var lensProfileSet: Map<String, ProfileLens> = HashMap()

  // ----------------------------------------------------------------------------------------------
  // Construction
  // ----------------------------------------------------------------------------------------------

  init {
    // When a sign-in change carries user details and a CoreApi has already been stored, a sync is
    // started; its result and any errors are ignored.
    eventBus.getEvents(SignInStatusChange::class).subscribe({
      it.userDetails?.let {
        this.coreApi?.apply {
          sync(this).subscribe(
            { },
            { }
          )
        }
      }
    }, {})
  }

  /**
   * Holds the lock for the whole update so the drone stream, the camera stream and
   * connectedCameraId change together.
   */
  override fun updateConnectedDroneByAndroidId(id: String?) {
    synchronized(this) {
      connectedDroneId = id
      id?.apply {
        // The first drone profile whose androidId contains the given id wins; if none matches, an
        // empty SingleValue is emitted, not null.
        val dp: ProfileDrone? = droneProfileSet.values.find {
          it.androidId?.contains(id) ?: false
        }
        connectedDroneProfileSubject.onNext(SingleValue(dp))
        // The camera is resolved here only when the camera subject holds no value, so a camera set
        // earlier is not replaced on every drone update.
        if (connectedCameraProfileSubject.value == null) {
          updateConnectedCameraByAndroidId(connectedCameraId)
        }
      } ?: run {
        // A null id clears both the drone and the camera streams.
        connectedDroneProfileSubject.onNext(SingleValue(null))
        connectedCameraId = null
        connectedCameraProfileSubject.onNext(SingleValue(null))
      }
    }
  }

  /**
   * Both null and "PAYLOAD" mean no camera: the lens is dropped, an empty value is emitted, and
   * the disposables are swapped for a fresh container because a disposed CompositeDisposable
   * cannot be reused.
   */
  @Synchronized
  override fun updateConnectedCameraByAndroidId(id: String?) {
    when (id) {
      null, "PAYLOAD" -> {
        connectedCameraId = null
        connectedLensProfile = null
        connectedCameraProfileSubject.onNext(SingleValue(null))
        cameraDisposables.dispose()
        cameraDisposables = CompositeDisposable()
      }
      else -> processCameraManufacturerId(id)
    }
  }

  /**
   * Called only under the lock held by updateConnectedCameraByAndroidId.
   */
  private fun processCameraManufacturerId(connectedCameraId: String) {
    if (connectedCameraId == "PAYLOAD") {
      return
    }

    val cps = cameraProfileSet.values.filter {
      it.androidId?.contains(connectedCameraId) ?: false
    }
    // When several cameras match, one whose name contains "wide" (any case) is preferred. For
    // example, matches named "Zoom" and "Wide" give "Wide", and matches named "A" and "B" give
    // "A".
    val mainCam = if (cps.size > 1) {
      cps.firstOrNull {
        it.name.lowercase().contains("wide")
      } ?: cps.firstOrNull()
    } else {
      cps.firstOrNull()
    }
    Logger.logInfo("Camera connected: $connectedCameraId, found: ${mainCam?.id}")
    val droneProfile = connectedDroneProfileSubject.value?.value
    // With no direct match, the camera falls back to the first non-FPV camera of the connected
    // drone. getCameraProfilesForDrone lists non-FPV cameras first.
    val selectedCameraProfile = when {
      mainCam != null -> mainCam
      droneProfile != null -> {
        val profileCameraList = getCameraProfilesForDrone(droneProfile.id)
        if (profileCameraList.isNotEmpty()) {
          profileCameraList.firstOrNull { !it.payloadFpv }
        } else {
          null
        }
      }
      else -> null
    }

    selectedCameraProfile?.let {
      val camLensProfiles = getLensProfilesForCamera(selectedCameraProfile.id)
      // The first supported lens becomes the connected lens; if the camera has no lenses, the lens
      // set earlier is left unchanged.
      if (camLensProfiles.isNotEmpty()) {
        connectedLensProfile = camLensProfiles.first()
      }
    }
    this.connectedCameraId = selectedCameraProfile?.id
    connectedCameraProfileSubject.onNext(SingleValue(selectedCameraProfile))
  }

  /**
   * A null setup clears the camera and lens in the same way as the null branch of
   * updateConnectedCameraByAndroidId.
   */
  @Synchronized
  override fun updateConnectedPayloadIds(payloadSetup: PayloadSetup?) {
    if (payloadSetup == null) {
      connectedCameraId = null
      connectedLensProfile = null
      connectedCameraProfileSubject.onNext(SingleValue(null))
      cameraDisposables.dispose()
      cameraDisposables = CompositeDisposable()
    } else {
      processConnectedPayload(payloadSetup)
    }
  }

  /**
   * Payload ids are matched as exact profile ids, unlike the androidId matching used for built-in
   * cameras.
   */
  private fun processConnectedPayload(payloadSetup: PayloadSetup) {

    var connectedLensId = payloadSetup.lensId

    var camera: ProfileCamera? = getCameraProfileById(payloadSetup.cameraId)

    Logger.logInfo("Payload connected: ${camera?.name}")

    val droneProfile = connectedDroneProfileSubject.value?.value

    camera = when {
      camera != null -> camera
      // With an unknown camera id, the first FPV payload camera of the connected drone is used
      // instead.
      droneProfile != null && droneProfile.id != null -> {
        val profileCameraList = getCameraProfilesForDrone(droneProfile.id)
        if (profileCameraList.isNotEmpty()) {
          profileCameraList.firstOrNull { it.payloadFpv }
        } else {
          null
        }
      }
      else -> null
    }

    // The lens is resolved only when a camera was found; otherwise connectedLensProfile keeps its
    // previous value.
    camera?.let {
      var lens = getLensProfileById(connectedLensId)
      Logger.logInfo("Lens connected: ${lens?.name}")
      // An unknown lens id falls back to the camera's first supported lens, or null if it has
      // none.
      lens = when {
        lens != null -> lens
        else -> {
          val camLensList = getLensProfilesForCamera(it.id)
          if (camLensList.isNotEmpty()) {
            camLensList.firstOrNull()
          } else {
            null
          }
        }
      }
      connectedLensProfile = lens
    }

    this.connectedCameraId = camera?.id
    connectedCameraProfileSubject.onNext(SingleValue(camera))
  }


  /**
   * Reads drones, then cameras, then lenses from the repository in nested subscriptions. Any read
   * error goes to the emitter, and the maps are rebuilt only after all three reads succeed.
   */
  internal fun reloadProfiles(coreApi: CoreApi): Completable {

    return Completable.create { ce ->
      droneDataRepository.allDroneProfiles.subscribe({ profiles ->
        droneDataRepository.allCameraProfiles.subscribe({ camera ->
          droneDataRepository.getAllLensProfiles().subscribe({ lens ->
            buildDataStructures(coreApi, profiles, camera, lens)
            // Re-resolving after the rebuild makes the drone stream point at the new map instance,
            // or at nothing if the drone left the catalog.
            updateConnectedDroneByAndroidId(connectedDroneId)
            // Runs after the drone update, which may already have set a camera when none was set
            // before.
            refreshConnectedCameraProfile()
            ce.onComplete()
          }, { ce.onError(it) })
        }, { ce.onError(it) })
      }, { ce.onError(it) })
    }
  }

  @Synchronized
  private fun refreshConnectedCameraProfile() {
    // Every rebuild deserializes fresh objects, so a camera with the same id is a different
    // instance and is re-emitted. An id that has left the catalog makes fresh null, which is
    // emitted as an empty value.
    connectedCameraProfileSubject.value?.value?.let { old ->
      val fresh = getCameraProfileById(old.id)
      if (fresh !== old) connectedCameraProfileSubject.onNext(SingleValue(fresh))
    }
  }

  @Synchronized
  internal fun buildDataStructures(coreApi: CoreApi, drones: List<EntityDroneProfile>, cameras: List<EntityCameraProfile>, lenses: List<EntityLensProfile>) {

    // Drone, camera and lens profiles are filtered in a chain. Drone D1 from the current
    // manufacturer lists cameras C1 and C2, so only C1 and C2 are kept, and only the lenses those
    // two list are kept.
    val tempCameraProfileIdSet = mutableSetOf<String>()
    val tempLensProfileIdSet = mutableSetOf<String>()

    val tempDroneProfileMap = HashMap<String, ProfileDrone>()
    val tempCameraProfileMap = HashMap<String, ProfileCamera>()
    val tempLensProfileMap = HashMap<String, ProfileLens>()

    //Go through every drone profile, but only take into account the ones that belong to current drone provider settings
    drones.sortedBy { it.name }
      .forEach {
        val profileDrone = gson.fromJson(it.json, ProfileDrone::class.java)
        // Drones from other manufacturers are dropped along with every camera and lens reachable
        // only through them.
        if (profileDrone.manufacturerName == coreApi.droneProviderSettings.manufacturer) {
          tempDroneProfileMap[profileDrone.id] = profileDrone

          profileDrone.supportedCameraIds?.forEach { id ->
            tempCameraProfileIdSet.add(id)
          }
        }
      }

    //Once we know which drones belong to current provider settings
    //We can take into account only the camera profiles that belong to that drone's providers
    cameras.forEach {
      val profileCamera = gson.fromJson(it.json, ProfileCamera::class.java)
      if (tempCameraProfileIdSet.contains(profileCamera.id)) {
        tempCameraProfileMap[profileCamera.id] = profileCamera

        profileCamera.supportedLensesId?.forEach { id ->
          tempLensProfileIdSet.add(id)
        }
      }
    }

    //Once we know which cameras belong to current provider settings
    //We can take into account only the lens profiles that belong to that drone's providers
    lenses.forEach {
      val profileLens = gson.fromJson(it.json, ProfileLens::class.java)
      if (tempLensProfileIdSet.contains(profileLens.id)) {
        tempLensProfileMap[profileLens.id] = profileLens
      }
    }

    // The three references are assigned only after all temporary maps are complete, so readers
    // never see a partly filled catalog.
    droneProfileSet = tempDroneProfileMap.toMap()
    cameraProfileSet = tempCameraProfileMap.toMap()
    lensProfileSet = tempLensProfileMap.toMap()

    // With an empty drone catalog, readiness is not signalled and waiting callers stay parked.
    if (droneProfileSet.isNotEmpty()) {
      profilesLoaded = true
      this.notifyProfilesReady()
    }
  }

  /**
   * Unlike the constructor subscription, this one syncs on every sign-in status change, whether or
   * not user details are present.
   */
  override fun init(coreApi: CoreApi) {
    this.coreApi = coreApi

    eventBus.getEvents(SignInStatusChange::class).subscribe({
      sync(coreApi).subscribe(
        {

        },
        {

        }
      )
    }, {

    })
  }

  /**
   * The first CoreApi passed in is kept for supportedDroneProfiles and for sign-in triggered
   * syncs; later calls do not replace it.
   */
  override fun sync(coreApi: CoreApi): Completable {
    if (this.coreApi == null) {
      this.coreApi = coreApi
    }
    // Already synced: the sync time is refreshed and no fetch is made.
    if (profilesSuccessfullyProcessed) {
      return Completable.complete().doOnComplete {
        syncTimeHandler.updateSyncTime()
      }
    }
    return Completable.create { ce ->
      if (!AndroidUtils.isDeviceOnline()) {
        processProfilesOffline(coreApi, ce)
        return@create
      }
      networkManager.get().getDroneAndCameraProfiles().subscribe(
        {
          // If any of the three collections is null or empty, the whole response is ignored and
          // stored data is used instead.
          if (it.drones.isNullOrEmpty() || it.cameras.isNullOrEmpty() || it.lenses.isNullOrEmpty()) {
            processProfilesOffline(coreApi, ce)
            return@subscribe
          }

          // Each profile is stored as its Gson JSON next to its id and name; buildDataStructures()
          // parses that JSON back.
          val newDroneProfileEntities =
            it.drones.values.map { profile ->
              EntityDroneProfile(
                profile.id,
                profile.name,
                gson.toJson(profile)
              )
            }

          val newCameraProfileEntities =
            it.cameras.values.map { profile ->
              EntityCameraProfile(
                profile.id,
                profile.name,
                gson.toJson(profile)
              )
            }

          val newLensProfileEntities =
            it.lenses.values.map { profile ->
              EntityLensProfile(
                profile.id,
                profile.name,
                gson.toJson(profile)
              )
            }

          droneDataRepository.saveDroneProfiles(
            newDroneProfileEntities,
            newCameraProfileEntities,
            newLensProfileEntities
          ).subscribe(
            {
              reloadProfiles(coreApi).subscribe({
                ce.onComplete()
              }, { ce.onError(it) })
              // These run as soon as the save succeeds and do not wait for the reload subscribed
              // just above.
              userProgressRepository.setDroneSyncMade()
              profilesSuccessfullyProcessed = true
            },
            { error ->
              Logger.logError("Save drone profiles failed: ${error.localizedMessage}")
              // Failures to save or fetch both fall back to local data, so the Completable fails
              // only if that local reload fails.
              processProfilesOffline(coreApi, ce)
            }
          )
        },
        {
          Logger.logError(it.message ?: "")
          processProfilesOffline(coreApi, ce)
        }
      )


    }.doOnComplete {
      // The sync time is recorded only when the Completable completes, online or offline, never on
      // error.
      syncTimeHandler.updateSyncTime()
    }.subscribeOn(Schedulers.io())
  }

  override fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>> {
    return syncTimeHandler.getLastSyncTimeFlow()
  }

  override fun getLastSyncTime(): Long? {
    return syncTimeHandler.getLastSyncTime()
  }

  /**
   * Completes or fails the given emitter from a reload of the stored profiles.
   */
  private fun processProfilesOffline(coreApi: CoreApi, ce: CompletableEmitter) {
    reloadProfiles(coreApi).subscribe({
      ce.onComplete()
    }, {
      ce.onError(it)
    })
  }

  /**
   * Called from the synchronized buildDataStructures(), so it cannot overlap with the
   * check-and-add in waitToBecomeReady().
   */
  private fun notifyProfilesReady() {
    droneProcessedCEs.forEach { it.onComplete() }
    droneProcessedCEs.clear()
  }

  /**
   * Lookups by exact profile id; a null or unknown id returns null.
   */
  override fun getDroneProfileById(id: String?): ProfileDrone? {
    return droneProfileSet[id]
  }

  override fun getCameraProfileById(id: String?): ProfileCamera? {
    return cameraProfileSet[id]
  }

  override fun getLensProfileById(id: String?) : ProfileLens? {
    return lensProfileSet[id]
  }

  override fun getChosenDroneCameraLensProfiles(): Triple<String, String, String>? {
    return droneDataRepository.getChosenDroneCameraLensProfiles()
  }

  @Synchronized
  override fun getDroneProfileByAndroidId(androidId: String?): ProfileDrone? {

    return droneProfileSet.values.find {
      it.androidId?.contains(androidId) ?: false
    }

  }

  @Synchronized
  override fun getCameraProfileByAndroidId(androidId: String?, droneId: String): ProfileCamera? {

    // androidId is split on commas and compared per entry, so "A,B" matches "A" or "B" exactly.
    // With no match, the first camera of the given drone is returned.
    return cameraProfileSet.values.find {
      it.androidId?.split(",")?.contains(androidId) ?: false
    } ?: getCameraProfilesForDrone(droneId).firstOrNull()

  }

  @Synchronized
  override fun getLensProfileByAndroidId(androidId: String?) : ProfileLens? {
    // Lenses need an exact match on the whole androidId.
    return lensProfileSet.values.find {
      it.androidId == androidId
    }
  }

  @get:Synchronized
  override val droneProfiles: List<ProfileDrone> get() {
    return droneProfileSet.values.toList()
  }

  @get:Synchronized
  override val supportedDroneProfiles: List<ProfileDrone> get() {
    // An empty supported list, or no CoreApi yet, means every loaded drone profile is returned.
    return coreApi?.dronesSupported.orEmpty().let {
      if (it.isEmpty()) {
        droneProfiles
      } else {
        droneProfileSet.values.filter { profile ->
          it.contains(profile.id)
        }
      }
    }
  }

  @Synchronized
  override fun getCameraProfilesForDrone(droneProfileId: String): List<ProfileCamera> {

    val connectedDrone = droneProfileSet[droneProfileId]

    if (connectedDrone != null) {
      // Camera ids missing from the catalog are dropped. Sorting on payloadFpv places non-FPV
      // cameras (false) before FPV ones (true).
      return connectedDrone.supportedCameraIds?.mapNotNull { id ->
        cameraProfileSet[id]
      }?.sortedBy { it.payloadFpv }?: emptyList()
    }
    return emptyList()
  }

  @Synchronized
  override fun getLensProfilesForCamera(cameraProfileId: String): List<ProfileLens> {
    val connectedCamera = cameraProfileSet[cameraProfileId]

    if (connectedCamera != null) {
      return connectedCamera.supportedLensesId?.mapNotNull { id ->
        lensProfileSet[id]
      } ?: emptyList()
    }

    return emptyList()
  }

  @Synchronized
  override fun getDroneCameraLens(
    droneId: String,
    cameraId: String,
    lensId: String
  ): Triple<ProfileDrone?, ProfileCamera?, ProfileLens?> {

    return Triple(
      droneProfileSet[droneId],
      cameraProfileSet[cameraId],
      lensProfileSet[lensId]
    )
  }

  @Synchronized
  override fun getDroneProfileNames(): List<Pair<String, String>> {

    // Returns (id, name) pairs sorted by name.
    return droneProfiles.map {
      Pair(it.id, it.name)
    }.sortedBy {
      it.second
    }
  }

  @Synchronized
  override fun getFlatCameraProfileNamesForDrone(droneProfileId: String): List<Pair<Pair<String, String>, String>> {
    val result = mutableListOf<Pair<Pair<String, String>, String>>()

    // Lists every camera and lens pair as ((cameraId, lensId), "camera lens"); for example, camera
    // "X5" with lens "24mm" gives the label "X5 24mm".
    getCameraProfilesForDrone(droneProfileId).forEach { camera ->
      getLensProfilesForCamera(camera.id).forEach { lens ->
        result.add(Pair(Pair(camera.id, lens.id), "${camera.name} ${lens.name}"))
      }
    }

    return result.sortedBy { it.second }
  }

  @Synchronized
  override fun getFlatCameraProfileForDrone(droneProfileId: String): List<Pair<ProfileCamera, ProfileLens>> {

    val result = mutableListOf<Pair<ProfileCamera, ProfileLens>>()

    getCameraProfilesForDrone(droneProfileId).forEach { camera ->
      getLensProfilesForCamera(camera.id).forEach { lens ->
        result.add(Pair(camera, lens))
      }
    }

    // Sorted on the same "camera lens" label that the names variant uses.
    return result.sortedBy { it.first.name + " " + it.second.name }
  }

  override fun saveDefaultProfiles(droneProfileId: String, cameraProfileId: String, lensProfileId: String) {
    getDroneCameraLens(droneProfileId, cameraProfileId, lensProfileId).apply {
      // Stores the default only when all three ids resolve in the current catalog.
      if (first != null && second != null && third != null) {
        droneDataRepository.saveDefaultDroneProfile(droneProfileId, cameraProfileId, lensProfileId)
      }
    }
  }

  override fun getDefaultProfiles(): Triple<ProfileDrone?, ProfileCamera?, ProfileLens?> {
    // Stored ids are resolved against the current maps; any id that is no longer present yields
    // null in its slot.
    return droneDataRepository.getDefaultDroneProfile()?.let {
      getDroneCameraLens(it.first, it.second, it.third)
    } ?: Triple(null, null, null)
  }

  override fun isDroneConnected(): Boolean {
    return connectedDroneProfileSubject.value?.value != null
  }

  @Synchronized
  override fun getConnectedDroneProfile(): ProfileDrone? {

    return connectedDroneProfileSubject.value?.value

  }

  @Synchronized
  override fun getConnectedCameraProfile(): ProfileCamera? {
    return connectedCameraProfileSubject.value?.value
  }

  override fun getSize(): Int {
    return droneProfileSet.size
  }

  @Synchronized
  override fun getConnectedLensProfile(): ProfileLens? {
    return connectedLensProfile
  }

  override fun getConnectedDroneProfileFlow(): Flowable<SingleValue<ProfileDrone>> {

    // Both subscription and delivery run on the io scheduler.
    return connectedDroneProfileSubject.flowable
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
  }

  override fun getConnectedCameraProfileFlow(): Flowable<SingleValue<ProfileCamera>> {
    return connectedCameraProfileSubject.flowable
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
  }

  override fun waitToBecomeReady(): Completable {

    if (profilesLoaded) {
      return Completable.complete()
    } else {
      // The flag is checked again under the lock before parking the emitter, so an emitter cannot
      // be added after notifyProfilesReady() has already drained the list.
      return Completable.create {
        synchronized(this@DroneProfileManagerImpl) {
          if (profilesLoaded) it.onComplete() else droneProcessedCEs.add(it)
        }
      }
    }
  }

  private fun makeCurrentTimeWriter(): SyncTimeStorageHandler {
    return SyncTimeStorageHandlerImpl(
      preferences,
      this::class
    )
  }

  companion object {
    var instance: DroneProfileManager? = null

    fun getInstance(
      networkManager: Lazy<NetworkManager>,
      droneDataRepository: DroneDataRepository,
      userProgressRepository: UserProgressRepository,
      eventBus: DhEventBus,
      preferences: SharedPreferences,
    ): DroneProfileManager {
      // The first call creates the instance; later calls return it and ignore their arguments.
      return instance ?: DroneProfileManagerImpl(
        eventBus,
        networkManager,
        droneDataRepository,
        userProgressRepository,
        preferences,
      ).also {
        instance = it

      }
    }
  }
}
