/*
 * Runs the gallery images import: it lets the user pick import parameters, then reads EXIF and
 * parses XMP from the selected media files, clusters the images and assigns the clusters to area
 * assets. It then creates any new assets, inspection reports and per-image metadata records. The
 * UI-facing `agnosticImagesImportStateFlow` moves through SelectingParameters, ImportingImages,
 * Summary and Outro, and null means no import is open. The private summary flow holds the
 * assignment result and is turned into the Summary UI state by a collector started in `init`, so
 * edits pushed through `saveEditedAgnosticImportSummary` redraw the summary. Every running
 * subscription, including the progress listeners, sits in `importDisposables`, so cancelling or
 * finishing stops them all at once.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import android.content.Context
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.AndroidReportMetadata
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStatus
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import com.garderix.planner.entities.eventbus.navigation.internal.SmartMatchingEditing
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exifparser.ExifPropertyParserImpl
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportSelectedParameters
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportSummary
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClustersFoundResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.SuccessStats
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AreaCompositeFactory
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedClustersToAssets
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterToAssetAssignmentAlgorithm
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterToAssetAssignmentAlgorithmImpl
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport.ClusteringResultCsvPoint
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport.CsvDownloadsExporter
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport.GeneratedCsvPoint
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.ExifReader
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.ExifReaderImpl
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParameters
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParametersByType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesClusteringAlgorithm
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesClusteringAlgorithmImpl
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.utils.AgnosticUtils
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.XmpParserManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.XmpParserManagerImpl
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AppCrypto
import com.garderix.planner.utils.encodeMetadata
import com.garderix.planner.utils.toLatLng
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Builds its reader, parser and algorithms itself through the `make*` methods, so only the
 * context, scope, managers and repositories come from outside.
 */
class GalleryAgnosticImagesImportManagerImpl(
  private val applicationContext: Context,
  private val applicationScope: CoroutineScope,
  private val stateManager: StateManager,
  private val navigationManager: NavigationManager,
  private val userDataManager: UserDataManager,
  private val inspectionReportRepository: InspectionReportRepository,
  private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
  private val userDataRepository: UserDataRepository,
  private val exiftoolManager: ExiftoolManager
) : GalleryAgnosticImagesImportManager {

  /**
   * The three progress shares add up to 100. Reading fills 0–25, parsing fills 25–50 and
   * clustering fills 50–100 of the ImportingImages progress bar.
   */
  companion object {
    private const val PERCENTS_PER_CLUSTERING_ALGORITHM = 50.0
    private const val PERCENTS_PER_READING_IMAGES = 25.0
    private const val PERCENTS_PER_PARSING_IMAGES = 25.0

    /**
     * Debug switches. The two export flags take effect only together with
     * `AndroidUtils.isDebugVersion()`, and `GENERATE_IMAGES_DATA` is only passed to the CSV
     * exporter as the "generated points" marker.
     */
    private const val GENERATE_IMAGES_DATA = false
    private const val EXPORT_REAL_IMAGES_DATA_TO_CSV = true
    private const val EXPORT_CLUSTERS_RESULT_DATA_TO_CSV = true
  }

  /**
   * Holds the assignment result plus the debug folder info for the import on screen. Each non-null
   * value is rendered into a Summary UI state by the collector from `init`, and null values are
   * ignored there.
   */
  private val agnosticImportSummaryStateFlow = MutableStateFlow<AgnosticImportSummary?>(null)
  /**
   * Null means no import dialog is active, and `selectParametersForImagesImport` only opens one in
   * that case. Each non-null value is one UI step with its callbacks bound to this manager.
   */
  public override val agnosticImagesImportStateFlow =
    MutableStateFlow<AgnosticImagesImportState?>(null)

  /**
   * These three references let each stop method dispose only its own progress subscription. The
   * same subscriptions are also held by `importDisposables`, so they die on cancel too.
   */
  private var parsingImagesProgressDisposable: Disposable? = null
  private var readingImagesProgressDisposable: Disposable? = null
  private var clusteringAlgorithmProgressDisposable: Disposable? = null

  /**
   * These fields are created when the object is built, so `makeExifReader` runs with
   * `applicationContext` and `exiftoolManager`, which are already set from the constructor.
   */
  private val exifReader: ExifReader = makeExifReader()
  private val xmpParser: XmpParserManager = makeXmpParser()
  private val imagesClusteringAlgorithm: ImagesClusteringAlgorithm =
    makeImagesClusteringAlgorithm()
  private val clusterToAssetAssignmentAlgorithm: ClusterToAssetAssignmentAlgorithm =
    makeClusterToAssetAssignmentAlgorithm()

  private val areaCompositeFactory: AreaCompositeFactory =
    AreaCompositeFactory(userDataManager)

  /**
   * A `var`, because a disposed CompositeDisposable cannot take new work.
   * `disposeCurrentImagesImportProcesses` swaps in a fresh one after disposing.
   */
  private var importDisposables: CompositeDisposable = CompositeDisposable()

  /**
   * The collector has to exist before any summary is posted, or the first Summary UI state would
   * never be emitted.
   */
  init {
    startListeningToAgnosticImportSummaryState()
  }

  /**
   * Returns only the assignment part of the current summary, or null when no summary exists yet or
   * it was cleared after reports were created.
   */
  public override val agnosticImportSummaryState: AssignedClustersToAssets?
    get() = agnosticImportSummaryStateFlow.value?.assignmentResult

  /**
   * Opens the parameter step using the parameters saved from the last import. The allowed shot
   * sheet range comes from the import type's `maxShotSheetSize`, for example 1..N when N is that
   * maximum.
   */
  public override fun selectParametersForImagesImport(mediaFiles: List<MediaFileMetadata>) {
    // Ignores the call while any import state is shown, so a second request cannot replace a
    // running import or an open summary.
    if (agnosticImagesImportStateFlow.value != null) {
      return
    }

    val selectedParameters = userDataRepository.getAgnosticImportParameters()
    val importParameters = getAgnosticImportParameters(selectedParameters.agnosticImportType)

    // The `importImages` lambda captures `mediaFiles`, so the files chosen here are the ones
    // imported when the user confirms, even after parameter changes.
    agnosticImagesImportStateFlow.update {
      AgnosticImagesImportState.SelectingParameters(
        agnosticImportType = selectedParameters.agnosticImportType,
        imagesSourceType = selectedParameters.imagesSourceType,
        shotSheetSize = selectedParameters.shotSheetSize,
        shotSheetSizeRange = 1..importParameters.selectingParameters.maxShotSheetSize,
        onAgnosticImportTypeChanged = ::onAgnosticImportTypeChanged,
        onImagesSourceTypeChanged = ::onImagesSourceTypeChanged,
        onShotSheetSizeChanged = ::onShotSheetSizeChanged,
        importImages = { importImages(mediaFiles) }
      )
    }
  }

  /**
   * Has no effect when no summary exists, because `copy` on null yields null. Otherwise the new
   * value reaches the collector, which re-posts the Summary UI state with the edited clusters.
   */
  public override fun saveEditedAgnosticImportSummary(assignmentResult: AssignedClustersToAssets) {
    agnosticImportSummaryStateFlow.update {
      it?.copy(assignmentResult = assignmentResult)
    }
  }

  /**
   * Disposing comes first, so no pending callback can post a state after the reset to null.
   */
  public override fun cancelImagesImport() {
    disposeCurrentImagesImportProcesses()
    resetAgnosticImagesImportState()
  }

  /**
   * Triggered from the SelectingParameters callback. It validates the current choice, persists it
   * for the next import and starts the pipeline.
   */
  private fun importImages(mediaFiles: List<MediaFileMetadata>) {
    // Reads the live state, not the state at the time the lambda was built, so changes made
    // through the three change callbacks are honoured.
    val selectedParameters =
      agnosticImagesImportStateFlow.value as? AgnosticImagesImportState.SelectingParameters

    val shotSheetSize = selectedParameters?.shotSheetSize
    // The shot sheet size is nullable because `onShotSheetSizeChanged` accepts null, for example
    // while the field is empty. An import with no size ends straight in a failed Outro.
    if (selectedParameters == null || shotSheetSize == null) {
      val errorMessage =
        applicationContext.getString(R.string.agnostic_images_import_error_parameters_not_selected)
      postAgnosticImagesImportFailedState(errorMessage)
      return
    }

    // Parameters are saved before the login check, so they persist even when the import then fails
    // for a missing user or org.
    userDataRepository.saveAgnosticImportParameters(
      AgnosticImportSelectedParameters(
        shotSheetSize = shotSheetSize,
        agnosticImportTypeByName = selectedParameters.agnosticImportType.name,
        imagesSourceTypeByName = selectedParameters.imagesSourceType.name
      )
    )

    // Both `dhUserId` and the org id are needed by the XMP parser and the metadata records, so the
    // import cannot run without them.
    val userDetails = userDataManager.currentUserDetails
    val dhUserId = userDetails?.dhUserId
    val orgId = userDataManager.currentOrgId
    if (dhUserId == null || orgId == null) {
      val errorMessage = applicationContext.getString(R.string.agnostic_images_import_error_not_logged_in)
      postAgnosticImagesImportFailedState(errorMessage)
      return
    }

    // Overrides are re-read here rather than reused from the selection step, so the pipeline uses
    // the overrides synced at confirm time.
    val agnosticImportParameters =
      getAgnosticImportParameters(selectedParameters.agnosticImportType)

    runClusteringAndMatchingAlgorithm(
      mediaFiles = mediaFiles,
      agnosticImportParameters = agnosticImportParameters,
      selectedParameters = selectedParameters,
      shotSheetSize = shotSheetSize,
      dhUserId = dhUserId,
      orgId = orgId
    )
  }

  /**
   * Chains the whole import into one Single. Read and parse, split into batches, cluster each
   * batch, assign clusters to assets, then mark clusters that need review. The result lands in the
   * summary flow, and any error becomes a failed Outro with the error text appended.
   */
  private fun runClusteringAndMatchingAlgorithm(
    mediaFiles: List<MediaFileMetadata>,
    agnosticImportParameters: AgnosticImportParameters,
    selectedParameters: AgnosticImagesImportState.SelectingParameters,
    shotSheetSize: Int,
    dhUserId: Int,
    orgId: Long
  ) {
    // All steps run on the IO scheduler because of `subscribeOn`. The `doOnSubscribe` progress of
    // 0 is posted before reading starts, which creates the ImportingImages state that the progress
    // listeners then copy.
    val importDisposable =
      readAndParseImages(mediaFiles, agnosticImportParameters, selectedParameters, dhUserId, orgId)
        .map { splitParseResultsIntoSeparateBatchesForAgnosticAlgorithm(it) }
        .flatMap { parseResults ->
          val assetLatLngs =
            stateManager.lastState.areaState.getComposites().mapNotNull { it.toLatLng() }
          // Carries the batches on next to the clusters because the summary needs the grouped
          // images later for its folder statistics.
          processAllImagesBatchesWithAgnosticAlgorithm(
            parseResults,
            agnosticImportParameters,
            shotSheetSize,
            assetLatLngs
          )
        }
        .flatMap { (clusters, allImagesByDroneSerial) ->
          val lastState = stateManager.lastState
          // Pairs the assignment result with the image batches so both reach the subscriber.
          clusterToAssetAssignmentAlgorithm.assignClustersToAssets(
            clusters,
            lastState,
            agnosticImportParameters
          ).map {
            it to allImagesByDroneSerial
          }
        }
        .map { (assignmentResult, allImagesByDroneSerial) ->
          val assignmentResultUpdated = addClusterReviewRequiredInfo(
            assignmentResult,
            shotSheetSize
          )
          assignmentResultUpdated to allImagesByDroneSerial
        }
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { postAgnosticImagesImportImportingProgressState(progress = 0) }
        .subscribe(
          { (assignmentResult, allImagesByDroneSerial) ->
            if (AndroidUtils.isDebugVersion() && EXPORT_CLUSTERS_RESULT_DATA_TO_CSV) {
              // Runs on the subscriber thread before the summary is posted. This export happens
              // only in debug builds.
              exportClustersResultDataToCsv(assignmentResult)
            }
            // In release builds both values are empty, which makes `isCorrectMatching`
            // short-circuit to Correct anyway.
            val (folderByImagesIds, folderNameToImagesNumber) =
              prepareAgnosticImportSummaryInfo(allImagesByDroneSerial)
            // Setting the summary flow, not the UI flow directly, lets the `init` collector build
            // the Summary state in one place.
            agnosticImportSummaryStateFlow.update {
              AgnosticImportSummary(
                assignmentResult = assignmentResult,
                folderByImagesIds = folderByImagesIds,
                folderNameToImagesNumber = folderNameToImagesNumber
              )
            }
          },
          { error ->
            val errorMessage = applicationContext.getString(R.string.agnostic_images_import_error)
            // Any failure in reading, parsing, clustering or assignment ends here, and the message
            // shows the generic text followed by the throwable's localized message.
            postAgnosticImagesImportFailedState(errorMessage + "\n" +
              error.localizedMessage)
          }
        )
    // Keeps the subscription so cancel or finish can stop an import in progress.
    importDisposables.add(importDisposable)
  }

  /** Runs the clustering algorithm over every batch in turn and joins the found clusters */
  private fun processAllImagesBatchesWithAgnosticAlgorithm(
    allImagesByDroneSerial: List<List<MetadataExifParseResult>>,
    agnosticImportParameters: AgnosticImportParameters,
    shotSheetSize: Int,
    assetLatLngs: List<Point2d>
  ): Single<Pair<List<ImagesCluster.Scored>, List<List<MetadataExifParseResult>>>> {
    // `concatMapSingle` processes batches one at a time in list order, which matches the
    // batches-left counter used by the clustering progress listener. The per-batch cluster lists
    // are then flattened into one list.
    return Observable.fromIterable(allImagesByDroneSerial)
      .concatMapSingle { images ->
        imagesClusteringAlgorithm.processImages(
          images = images,
          agnosticImportParameters = agnosticImportParameters,
          shotSheetSize = shotSheetSize,
          assetLocations = assetLatLngs
        )
      }
      .toList()
      .map { clusters ->
        clusters.flatten() to allImagesByDroneSerial
      }
      // Stops listening for progress once all batches are processed
      .doFinally { stopListeningToClusteringAlgorithmProgress() }
  }

  /** Splits images into batches by payload serial number and thermal flag.
   * Also starts listening to the clustering progress */
  private fun splitParseResultsIntoSeparateBatchesForAgnosticAlgorithm(
    images: List<MetadataExifParseResult>
  ): List<List<MetadataExifParseResult>> {
    // Images sharing the same payload serial and thermal flag form one batch, so images from
    // different payloads or thermal and visual images are never clustered together. Batches keep
    // the order in which their key first appears in `images`.
    val recordsBySources = images
      .groupBy { Pair(it.payloadSerialNumber, it.isThermalImage) }
      .map { it.key to it.value }
      .filter { (_, images) -> images.isNotEmpty() }
      .toMap()
    val recordsBySourcesSorted = recordsBySources.values.toList()
    // Logged only when more than one group exists, to record that the import mixes sources.
    if (recordsBySources.keys.size > 1) {
      Logger.logInfo("Matching images: Found different groups of images (drone to isThermal): ${recordsBySources.keys}")
    }

    // Called before clustering starts. This sets the algorithm's batch count and subscribes the
    // progress listener with the same count, so the progress shares stay consistent.
    imagesClusteringAlgorithm.setNumberOfBatchRuns(recordsBySources.size)
    startListeningToClusteringAlgorithmProgress(
      batchesCount = recordsBySources.size
    )

    // Returns the groups in first-appearance order.
    return recordsBySourcesSorted
  }

  /**
   * Produces parsed image records for the files not yet linked to inspection report data. Reading
   * progress is listened to only while EXIF reading runs, and parsing progress only while XMP
   * parsing runs.
   */
  private fun readAndParseImages(
    mediaFiles: List<MediaFileMetadata>,
    agnosticImportParameters: AgnosticImportParameters,
    selectedParameters: AgnosticImagesImportState.SelectingParameters,
    dhUserId: Int,
    orgId: Long
  ): Single<List<MetadataExifParseResult>> {
    // Files whose group already has associated inspection report data are skipped, so earlier
    // imported images are not read or reported again.
    val unresolvedMediaFiles = mediaFiles.filter { !it.group.hasAssociatedInspectionReportData }
    Logger.logInfo("Unprocessed images to import: ${unresolvedMediaFiles.size}")

    // The reading listener starts on subscribe and stops in `doFinally`, whether reading succeeds,
    // fails or is disposed.
    return exifReader
      .readExifForMediaFileMetadatas(
        unresolvedMediaFiles,
        selectedParameters.imagesSourceType
      )
      .doOnSubscribe { startListeningToReadingImagesProgress() }
      .doFinally { stopListeningToReadingImagesProgress() }
      .map {
        // Placed in a `map` after reading, so parsing progress is listened to only once EXIF
        // results exist. Its stop sits on the inner parse Single.
        startListeningToParsingImagesProgress()
        it
      }
      .flatMap { exifReadResults ->
        xmpParser
          .parseXmp(
            dhUserId,
            orgId,
            selectedParameters.imagesSourceType,
            exifReadResults
          )
          .doFinally { stopListeningToParsingImagesProgress() }
      }
      .map {
        // Debug-only CSV dump of every parsed image, grouped by folder, before clustering.
        if (AndroidUtils.isDebugVersion() && EXPORT_REAL_IMAGES_DATA_TO_CSV) {
          exportRealImagesDataToCsv(it)
        }
        it
      }
  }

  /** When we automatically decided that cluster needs review, to reflect it in UI */
  private fun addClusterReviewRequiredInfo(
    assignmentResult: AssignedClustersToAssets,
    shotSheetSize: Int
  ): AssignedClustersToAssets {
    // Rebuilds every cluster through `AgnosticUtils.updateClusterReviewRequiredInfo` and leaves
    // the other fields of the result unchanged.
    val clusters = assignmentResult.clusters
      .map { AgnosticUtils.updateClusterReviewRequiredInfo(it, shotSheetSize) }
    return assignmentResult.copy(clusters = clusters)
  }

  /**
   * The collector runs for as long as `applicationScope` lives, and nothing here stops it. As a
   * StateFlow collector it skips values equal to the last one it saw.
   */
  private fun startListeningToAgnosticImportSummaryState() {
    applicationScope.launch {
      agnosticImportSummaryStateFlow.collect { summary ->
        if (summary != null) {
          postAgnosticImagesImportState(summary)
        }
      }
    }
  }

  /**
   * Turns a summary into the Summary UI state. Assigned clusters produce entries only when their
   * asset is an AreaElectricPole, and every not-assigned cluster produces one entry. Each entry
   * opens the matching editor for its cluster's `assetId`.
   */
  internal fun postAgnosticImagesImportState(summary: AgnosticImportSummary) {
    val assignmentResult = summary.assignmentResult
    val folderByImagesIds = summary.folderByImagesIds
    val folderNameToImagesNumber = summary.folderNameToImagesNumber

    // `matchedPolesCount` counts all assigned clusters, including any whose asset is not an
    // AreaElectricPole and therefore has no entry in `clusterInfos`.
    val assignedClusters = assignmentResult.assignedClusters
    val notAssignedClusters = assignmentResult.notAssignedClusters
    agnosticImagesImportStateFlow.update {
      val matchedPolesCount = assignedClusters.size
      val resolvedClustersCount = notAssignedClusters.size
      val clusterInfos = assignedClusters.mapNotNull {
        val asset = it.asset
        // Assets other than AreaElectricPole yield null and are dropped by `mapNotNull`.
        when {
          asset is AreaElectricPole -> {
            ClusterInfo(
              assetType = if (asset.isDistributionTower) {
                AssetType.ELECTRIC_POLE
              } else {
                AssetType.ELECTRIC_TOWER
              },
              assetName = asset.name,
              imagesCount = it.cluster.images.size,
              isReviewRequired = it.isClusterReviewRequired,
              matchingCorrectness = isCorrectMatching(
                folderByImagesIds = folderByImagesIds,
                folderNameToImagesNumber = folderNameToImagesNumber,
                assignedToAsset = it
              )
            ) {
              // The click handler navigates to the editing screen for this cluster's asset id.
              navigationManager.navigate(SmartMatchingEditing(it.assetId))
            }
          }

          else -> null
        }
      } + notAssignedClusters.map {
        // Not-assigned clusters show the "unassigned" label when no asset type was found and the
        // "resolved" label otherwise. `isReviewRequired` is null for them because the flag applies
        // only to assigned entries.
        ClusterInfo(
          assetType = it.assetType,
          assetName = applicationContext.getString(
            if (it.assetType == null) {
              R.string.unassigned_cluster
            } else {
              R.string.resolved_cluster
            }
          ),
          imagesCount = it.cluster.images.size,
          isReviewRequired = null,
          matchingCorrectness = isCorrectMatching(
            folderByImagesIds = folderByImagesIds,
            folderNameToImagesNumber = folderNameToImagesNumber,
            assignedToAsset = it
          )
        ) {
          navigationManager.navigate(SmartMatchingEditing(it.assetId))
        }
      }
      // The choice callback captures this `assignmentResult`. A later edit re-posts the state with
      // a new lambda that carries the edited result.
      AgnosticImagesImportState.Summary(
        isLoading = false,
        clustersFoundResult = ClustersFoundResult(
          matchedClusters = matchedPolesCount,
          notMatchedClusters = resolvedClustersCount,
          clusterInfos = clusterInfos
        ),
        onCreateNewAssetsChoiceMade = { createNewAssets ->
          createNewAssetsIfNeededAndCreateInspectionReports(assignmentResult, createNewAssets)
        }
      )
    }
  }

  /**
   * Replaces any state outright. The three progress listeners only copy an existing
   * ImportingImages, so this call has to come first.
   */
  private fun postAgnosticImagesImportImportingProgressState(progress: Int) {
    agnosticImagesImportStateFlow.update {
      AgnosticImagesImportState.ImportingImages(
        progress = progress
      )
    }
  }

  /**
   * Debug-only check of a cluster against the folders the images came from. A cluster counts as
   * correct when its image ids, joined with "-" in cluster order, equal the joined ids of exactly
   * one folder.
   */
  private fun isCorrectMatching(
    folderByImagesIds: Set<String>,
    folderNameToImagesNumber: Map<String, Int>,
    assignedToAsset: AssignedCluster
  ): ClusterInfo.MatchingCorrectness {
    // Release builds always report Correct, since folder info is only gathered in debug builds.
    if (!AndroidUtils.isDebugVersion()) {
      return ClusterInfo.MatchingCorrectness.Correct
    }
    // Example: a cluster with images ids a then b gives "a-b". That matches only if some folder
    // holds exactly a and b in ascending createTimestamp order, which is the order
    // `prepareAgnosticImportSummaryInfo` uses.
    val actualClusterIds = assignedToAsset.cluster.images.joinToString("-") {
      it.mediaFileMetadata.agnosticImageMetadataId
    }
    val isCorrect = folderByImagesIds.contains(actualClusterIds)

    return if (isCorrect) {
      ClusterInfo.MatchingCorrectness.Correct
    } else {
      // Lists each distinct folder the cluster's images came from, with that folder's total image
      // count. Images without a folder are left out, and `toSet` removes repeated folders.
      ClusterInfo.MatchingCorrectness.Incorrect(
        folders = assignedToAsset.cluster.images
          .mapNotNull { result ->
            val folderName = result.folderName
            if (folderName == null) {
              null
            } else {
              ClusterInfo.MatchingCorrectness.Incorrect.FolderInfo(
                name = folderName,
                imagesNumber = folderNameToImagesNumber[folderName]
              )
            }
          }
          .toSet()
          .toList()
      )
    }
  }

  /**
   * Runs when the user confirms the summary. It optionally creates assets for unassigned clusters,
   * pushes them into the area state, saves one inspection report per asset-backed cluster and then
   * saves the image metadata tagged with its report id.
   */
  private fun createNewAssetsIfNeededAndCreateInspectionReports(
    assignmentResult: AssignedClustersToAssets,
    createNewAssets: Boolean
  ) {
    val assignedClusters = assignmentResult.assignedClusters
    val notAssignedClusters = assignmentResult.notAssignedClusters
    // Requires the UI to still show a Summary, because its copy is used for the loading state. A
    // missing user, org or summary all produce the same not-logged-in failure.
    val summary = agnosticImagesImportStateFlow.value
      as? AgnosticImagesImportState.Summary
    val dhUserId = userDataManager.currentUserDetails?.dhUserId
    val orgId = userDataManager.currentOrgId
    if (dhUserId == null || orgId == null || summary == null) {
      val errorMessage = applicationContext.getString(R.string.agnostic_images_import_error_not_logged_in)
      postAgnosticImagesImportFailedState(errorMessage)
      return
    }

    // Clusters with no images are always skipped. Clusters with no asset type get a new asset only
    // when `createNewAssets` is true, and then as ELECTRIC_POLE. Clusters with a known type always
    // get one.
    val newAssignedAssets = notAssignedClusters.mapNotNull {
      val areaType = it.assetType
      if (it.cluster.images.isEmpty() || (!createNewAssets && areaType == null)) {
        return@mapNotNull null
      }

      AssignedCluster.WithAsset(
        asset = areaCompositeFactory.createNewAssetFromCluster(
          assignedCluster = it,
          assetType = areaType ?: AssetType.ELECTRIC_POLE
        ),
        cluster = it.cluster,
        distance = it.distance
      )
    }
    val newAreaComposites = newAssignedAssets.map { it.asset }

    // Reports are created for the matched clusters and the newly created ones together.
    val assignedAssets = assignedClusters + newAssignedAssets
    // Order matters: the new composites are pushed first, then the reports are saved, then the
    // metadata. `fromAction` and `fromCallable` defer this work until subscription, so it runs on
    // IO.
    val importDisposable =
      updateStateWithNewComposites(newAreaComposites)
        .andThen(saveInspectionReports(assignedAssets))
        .flatMap { inspectionReportsWithClusters ->
          val metadataItems =
            getMetadataDtoList(inspectionReportsWithClusters, dhUserId, orgId)
          // When no cluster has any images, nothing is saved and the stats are reported as zero
          // matched and zero created.
          if (metadataItems.isNotEmpty()) {
            metadataExifParseResultRepository
              .saveMetadataList(metadataItems)
              .toSingle {
                SuccessStats(
                  assetsMatched = assignedClusters.size,
                  newAssetsCreated = newAssignedAssets.size
                )
              }
          } else {
            Single.just(SuccessStats(assetsMatched = 0, newAssetsCreated = 0))
          }
        }
        .subscribeOn(Schedulers.io())
        .doOnSubscribe {
          // Uses the Summary captured at call time, which shows the loading indicator while
          // saving.
          agnosticImagesImportStateFlow.update { summary.copy(isLoading = true) }
        }
        .doFinally {
          // Clears the summary on success, failure or disposal. The collector ignores the null, so
          // the Outro posted by the subscriber remains visible.
          agnosticImportSummaryStateFlow.update { null }
        }
        .subscribe(
          { stats ->
            postAgnosticImagesImportSuccessState(stats)
          },
          { throwable ->
            val errorMessage =
              applicationContext.getString(R.string.agnostic_images_import_error)
            postAgnosticImagesImportFailedState(errorMessage + "\n" +
              throwable.localizedMessage)
          }
        )
    importDisposables.add(importDisposable)
  }

  /**
   * Picks a message by the stats. For example, 3 matched and 0 created gives the "only matched"
   * text with 3, and 0 and 0 gives the "nothing" text.
   */
  private fun postAgnosticImagesImportSuccessState(successStats: SuccessStats) {
    val descriptionMessage = when {
      successStats.assetsMatched > 0 && successStats.newAssetsCreated > 0 -> {
        applicationContext.getString(
          R.string.matching_complete_description,
          successStats.assetsMatched,
          successStats.newAssetsCreated
        )
      }

      successStats.assetsMatched > 0 -> {
        applicationContext.getString(
          R.string.matching_complete_only_matched_description,
          successStats.assetsMatched
        )
      }

      successStats.newAssetsCreated > 0 -> {
        applicationContext.getString(
          R.string.matching_complete_only_created_description,
          successStats.newAssetsCreated
        )
      }

      else -> {
        applicationContext.getString(R.string.matching_complete_nothing_description)
      }
    }
    agnosticImagesImportStateFlow.update {
      AgnosticImagesImportState.Outro(
        isSuccessful = true,
        message = descriptionMessage,
        finishImporting = ::finishImagesImport
      )
    }
  }

  /**
   * Every failure path ends here, and the Outro's finish callback resets everything through
   * `finishImagesImport`.
   */
  private fun postAgnosticImagesImportFailedState(errorMessage: String) {
    agnosticImagesImportStateFlow.update {
      AgnosticImagesImportState.Outro(
        isSuccessful = false,
        message = errorMessage,
        finishImporting = ::finishImagesImport
      )
    }
  }

  // For Outro event
  internal fun finishImagesImport() {
    // Does the same as cancel, which clears both flows so a new import can be opened.
    disposeCurrentImagesImportProcesses()
    resetAgnosticImagesImportState()
  }

  /**
   * Both flows are cleared. Clearing only the UI flow would leave `agnosticImportSummaryState`
   * returning the old result.
   */
  private fun resetAgnosticImagesImportState() {
    agnosticImagesImportStateFlow.update { null }
    agnosticImportSummaryStateFlow.update { null }
  }

  /**
   * Recomputes the allowed shot sheet range for the new type and keeps the current size as it is.
   * It does nothing outside the parameter step.
   */
  internal fun onAgnosticImportTypeChanged(type: AgnosticImportType) {
    val agnosticImportParameters = getAgnosticImportParameters(type)
    agnosticImagesImportStateFlow.update {
      (it as? AgnosticImagesImportState.SelectingParameters)?.copy(
        agnosticImportType = type,
        shotSheetSizeRange = 1..agnosticImportParameters.selectingParameters.maxShotSheetSize
      ) ?: it
    }
  }

  internal fun onImagesSourceTypeChanged(type: ImagesSourceType) {
    agnosticImagesImportStateFlow.update {
      (it as? AgnosticImagesImportState.SelectingParameters)?.copy(imagesSourceType = type) ?: it
    }
  }

  /**
   * Combines the type's built-in parameters with the overrides synced into the user data
   * repository.
   */
  private fun getAgnosticImportParameters(type: AgnosticImportType): AgnosticImportParameters {
    val agnosticParametersOverrides = userDataRepository.syncedAgnosticImportParametersOverrides
    return AgnosticImportParametersByType.getParams(type, agnosticParametersOverrides)
  }

  /**
   * Accepts null so an empty input can be shown, and `importImages` rejects a null size later.
   */
  internal fun onShotSheetSizeChanged(size: Int?) {
    agnosticImagesImportStateFlow.update {
      (it as? AgnosticImagesImportState.SelectingParameters)?.copy(
        shotSheetSize = size
      ) ?: it
    }
  }

  private fun disposeCurrentImagesImportProcesses() {
    // Disposes every import and progress subscription at once.
    with(importDisposables) {
      dispose()
    }
    // A disposed CompositeDisposable disposes anything added later, so a new one is needed for the
    // next import.
    importDisposables = CompositeDisposable()

    // Resets each component's progress so a later import does not start from stale values.
    exifReader.clearProgress()
    xmpParser.clearProgress()
    imagesClusteringAlgorithm.clearProgress()
  }

  /**
   * Builds one metadata record per image in every saved cluster. Each record carries its report
   * id, the asset name and the current user and org.
   */
  private fun getMetadataDtoList(
    inspectionReportsWithClusters: List<Pair<String, AssignedCluster.WithAsset>>,
    dhUserId: Int,
    orgId: Long
  ): List<MetadataExifParseResultDto> {
    val metadataItems = mutableListOf<MetadataExifParseResultDto>()

    inspectionReportsWithClusters.forEach { (reportId, arrangedCluster) ->
      metadataItems += arrangedCluster
        .cluster.images.map {
          MetadataExifParseResultDto.from(
            it
              .copy(
                inspectionReportId = reportId,
                assetName = arrangedCluster.asset.name,
                userId = dhUserId,
                orgId = orgId
              )
          )
        }
    }
    return metadataItems
  }

  /**
   * Returns report id and cluster pairs so the metadata step can tag each image with the report it
   * belongs to.
   */
  private fun saveInspectionReports(assignedClusters: List<AssignedCluster.WithAsset>):
    Single<List<Pair<String, AssignedCluster.WithAsset>>> {
    // Report creation runs inside `fromCallable`, so it reads user and state data when subscribed
    // on IO rather than when the chain is built.
    return Single.fromCallable {
      // 1. Create InspectionReports objects
      assignedClusters.map { arrangedCluster ->
        createInspectionReport(arrangedCluster) to arrangedCluster
      }
    }
      .flatMap { inspectionReportsWithClusters ->
        // To be able to attach metadata to reports on next step
        val ids = inspectionReportsWithClusters.map { it.first.id to it.second }
        val inspectionReports = inspectionReportsWithClusters.map { it.first }

        // 2. Save InspectionReports objects into DB
        val importNewReports = if (inspectionReports.isNotEmpty()) {
          inspectionReportRepository.saveReports(reports = inspectionReports)
        } else {
          Completable.complete()
        }
        importNewReports
          .andThen(Single.just(ids))
      }
  }

  /**
   * Builds a completed manual inspection report for one asset-backed cluster. The time span runs
   * from the earliest to the latest image createTimestamp, with 0 for an empty cluster, and
   * missing user or organization ids fall back to 0.
   */
  private fun createInspectionReport(arrangedCluster: AssignedCluster.WithAsset): InspectionReport {
    val asset = arrangedCluster.asset
    val currentUserDetails = userDataManager.currentUserDetails
    val userId = currentUserDetails?.dhUserId?.toLong() ?: 0L
    val organizationId = currentUserDetails?.currentOrganizationId ?: 0L
    val assetLatLng = asset.toLatLng()
    val cluster = arrangedCluster.cluster
    val firstInCluster = cluster.images.minByOrNull { it.createTimestamp }
    val lastInCluster = cluster.images.maxByOrNull { it.createTimestamp }
    val startTime = firstInCluster?.createTimestamp
    val endTime = lastInCluster?.createTimestamp
    // Only a pole flagged as a distribution tower becomes ELECTRIC_POLE. Every other asset,
    // including non-pole assets, is labelled ELECTRIC_TOWER.
    val areaType = if ((asset as? AreaElectricPole)?.isDistributionTower == true) {
      AreaType.ELECTRIC_POLE
    } else {
      AreaType.ELECTRIC_TOWER
    }
    val assetTypeEnum = AssetType.fromString(areaType.name)
    // The type id falls back to 1 when `AssetType.fromString` does not recognise the area type
    // name.
    val intAssetType = assetTypeEnum?.let { with(AssetType) { it.toAssetTypeId() } } ?: 1

    // An empty cluster yields an empty joined string, which becomes null, and that case gets a
    // random GUID.
    val metadataAgnosticImageIds = cluster.images.joinToString("-") {
      it.mediaFileMetadata.agnosticImageMetadataId
    }.ifEmpty { null }
    val uniqueId = if (metadataAgnosticImageIds == null) {
      generateGuid()
    } else {
      // Hashing the joined image ids with the organization id makes the report id the same for the
      // same images in the same org. If hashing returns null, a random GUID is used instead.
      AppCrypto.hashSha1("$metadataAgnosticImageIds-$organizationId", null)
        ?: generateGuid()
    }

    val androidId = AndroidUtils.getAndroidId()
    val startTimestamp = startTime ?: 0L
    val endTimestamp = endTime ?: 0L
    val timeZoneId = Calendar.getInstance().timeZone.id
    val siteId = stateManager.lastState.selectedSiteId
    val siteName = stateManager.lastState.selectedSiteName
    val assetGuid = asset.guid
    val assetName = asset.name
    val assetLabel = areaType.name
    val latitude = assetLatLng?.latitude
    val longitude = assetLatLng?.longitude
    val imagesNumber = cluster.images.size
    val visitedImagesCount = cluster.images.size
    val inspectorLabel = currentUserDetails?.formatName()
    val status = InspectionReportStatus.COMPLETED
    val metadata = AndroidReportMetadata()

    val assetProtobufBytes = asset.importedMetadata
    val assetProtobufEncoded = encodeMetadata(assetProtobufBytes)

    // The payload serial is taken from the first image only, and the batching step groups images
    // by that serial.
    val payloadSerialNumber = cluster.images.firstOrNull()?.payloadSerialNumber

    return InspectionReport(
      uniqueId,
      androidId,
      startTimestamp,
      endTimestamp,
      timeZoneId,
      siteId,
      siteName,
      assetGuid,
      assetName,
      assetLabel,
      latitude,
      longitude,
      assetProtobufEncoded,
      imagesNumber,
      visitedImagesCount,
      0,
      userId,
      organizationId,
      inspectorLabel,
      null,
      payloadSerialNumber,
      null,
      null,
      "MANUAL",
      "",
      "",
      "",
      status,
      intAssetType,
      null,
      true,
      metadata
    )
  }

  /**
   * Deferred with `fromAction`, so the area state is read and pushed only when the chain is
   * subscribed, just before the reports are saved.
   */
  private fun updateStateWithNewComposites(newComposites: List<AreaComposite>): Completable {
    return Completable.fromAction {
      val newStateComposites = stateManager.lastState.areaState.updateComposites(newComposites)
      stateManager.pushAreaState(
        newStateComposites,
        StateChangeDescriptor(
          changeDescription = "Add New Composites",
          changeOrigin = StateChangeOrigin.Edit.NotDisplayed
        )
      )
    }
  }

  /**
   * Maps the clustering algorithm's progress into the 50–100 band. Each batch gets an equal slice,
   * and the finished batches count in full.
   */
  private fun startListeningToClusteringAlgorithmProgress(batchesCount: Int) {
    clusteringAlgorithmProgressDisposable = imagesClusteringAlgorithm
      .progressPercentsFlow
      .flowable
      .subscribe(
        { (indicatorPercents, batchesLeft) ->
          agnosticImagesImportStateFlow.update {
            // Example with 2 batches and 1 left at 40%: the slice is 50 / 2 = 25, the done part is
            // (2 - 1) * 25 = 25, and progress is 0.4 * 25 + 25 + 50 = 85.
            val localBaseProgress = PERCENTS_PER_CLUSTERING_ALGORITHM / batchesCount
            val baseProgressDone = (batchesCount - batchesLeft) * localBaseProgress
            (it as? AgnosticImagesImportState.ImportingImages)
              ?.copy(
                progress = floor(
                  (indicatorPercents / 100.0) * localBaseProgress + baseProgressDone +
                    (PERCENTS_PER_READING_IMAGES + PERCENTS_PER_PARSING_IMAGES)
                ).roundToInt()
              ) ?: it
          }
        },
        { it.printStackTrace() }
      )
        .also(importDisposables::add)
  }

  /**
   * Called from `doFinally` once all batches end, fail or are disposed. It also clears the
   * algorithm's progress.
   */
  private fun stopListeningToClusteringAlgorithmProgress() {
    clusteringAlgorithmProgressDisposable?.dispose()
    clusteringAlgorithmProgressDisposable = null
    imagesClusteringAlgorithm.clearProgress()
  }

  /**
   * Maps parsing progress into the 25–50 band, for example 60% gives 25 + 0.6 * 25 = 40.
   */
  private fun startListeningToParsingImagesProgress() {
    parsingImagesProgressDisposable = xmpParser
      .progressPercentsFlow
      .flowable
      .subscribe(
        { percents ->
          agnosticImagesImportStateFlow.update {
            (it as? AgnosticImagesImportState.ImportingImages)?.copy(
              progress = floor(
                PERCENTS_PER_READING_IMAGES + (percents / 100.0) * PERCENTS_PER_PARSING_IMAGES
              ).roundToInt()
            ) ?: it
          }
        },
        { it.printStackTrace() }
      )
        .also(importDisposables::add)
  }

  private fun stopListeningToParsingImagesProgress() {
    parsingImagesProgressDisposable?.dispose()
    parsingImagesProgressDisposable = null
    xmpParser.clearProgress()
  }

  /**
   * Maps reading progress into the 0–25 band, for example 50% gives floor(12.5) = 12.
   */
  private fun startListeningToReadingImagesProgress() {
    readingImagesProgressDisposable = exifReader
      .progressPercentsFlow
      .flowable
      .subscribe(
        { percents ->
          agnosticImagesImportStateFlow.update {
            (it as? AgnosticImagesImportState.ImportingImages)?.copy(
              progress = floor(
                (percents / 100.0) * PERCENTS_PER_READING_IMAGES
              ).roundToInt()
            ) ?: it
          }
        },
        { it.printStackTrace() }
      )
        .also(importDisposables::add)
  }

  private fun stopListeningToReadingImagesProgress() {
    readingImagesProgressDisposable?.dispose()
    readingImagesProgressDisposable = null
    exifReader.clearProgress()
  }

  /**
   * Debug export of the parsed images. `clusterNumber` is the index of the image's folder among
   * all folders in first-seen order, and images with a null folder share one index of their own.
   */
  private fun exportRealImagesDataToCsv(imagesParseResult: List<MetadataExifParseResult>) {
    val groupedByFolders = imagesParseResult.groupBy { it.folderName }
    val folderNames = groupedByFolders.keys.toList()
    val pointsForExport = imagesParseResult.map {
      val latitude = it.latLng.latitude
      val longitude = it.latLng.longitude
      val clusterNumber = folderNames.indexOf(it.folderName)
      val createTimestamp = it.createTimestamp
      val height = it.absoluteAltitude
      val yaw = it.cameraYaw.clockwiseFromNorthDegrees
      val pitch = it.cameraPitch
      val droneSerial = it.payloadSerialNumber ?: ""
      val fileName = it.mediaFileMetadata.fileName
      val folderName = it.folderName ?: ""
      GeneratedCsvPoint(
        latitude,
        longitude,
        clusterNumber,
        createTimestamp,
        height,
        yaw,
        pitch,
        droneSerial,
        fileName,
        folderName
      )
    }

    CsvDownloadsExporter.saveGeneratedDataToDownloads(
      context = applicationContext,
      points = pointsForExport,
      arePointsGenerated = GENERATE_IMAGES_DATA
    )
  }

  private fun exportClustersResultDataToCsv(assignmentResult: AssignedClustersToAssets) {
    // Each image is tagged with the index of its cluster in `assignmentResult.clusters`, so all
    // images of one cluster share one group number.
    val clustersPoints =
      assignmentResult.clusters.flatMapIndexed { index, assignedCluster ->
        assignedCluster.cluster.images.map {
          ClusteringResultCsvPoint(
            latitude = it.latLng.latitude,
            longitude = it.latLng.longitude,
            group = index,
            payloadSerial = it.payloadSerialNumber ?: "",
            imageName = it.mediaFileMetadata.fileName,
            folderName = it.folderName ?: ""
          )
        }
      }
    CsvDownloadsExporter.saveClusteringResultToDownloads(
      context = applicationContext,
      points = clustersPoints
    )
  }

  /**
   * Needed to find out which images were correctly clustered
   * Also groups images by folders to display folder-related info to user
   */
  private fun prepareAgnosticImportSummaryInfo(
    allImagesByDroneSerial: List<List<MetadataExifParseResult>>
  ): Pair<Set<String>, Map<String, Int>> {
    // Sorting by createTimestamp fixes the id order inside each folder, and `isCorrectMatching`
    // compares against that order.
    val images = allImagesByDroneSerial.flatten().sortedBy { it.createTimestamp }

    // The set holds one joined id string per folder. Images without a folder are left out of both
    // structures, and release builds return empty values.
    val folderByImagesIds = if (AndroidUtils.isDebugVersion()) {
      images
        .filter { it.folderName != null }
        .groupBy { it.folderName!! }
        .mapValues {
          it.value.joinToString("-") { image ->
            image.mediaFileMetadata.agnosticImageMetadataId
          }
        }
        .values.toSet()
    } else {
      setOf()
    }

    // Counts images per folder over all batches. The Incorrect folder entries show this count.
    val folderNameToImagesNumber = if (AndroidUtils.isDebugVersion()) {
      images
        .filter { it.folderName != null }
        .groupBy { it.folderName!! }
        .mapValues {
          it.value.size
        }
    } else {
      mapOf()
    }

    return folderByImagesIds to folderNameToImagesNumber
  }

  private fun makeImagesClusteringAlgorithm(): ImagesClusteringAlgorithm {
    return ImagesClusteringAlgorithmImpl()
  }

  private fun makeClusterToAssetAssignmentAlgorithm(): ClusterToAssetAssignmentAlgorithm {
    return ClusterToAssetAssignmentAlgorithmImpl()
  }

  private fun makeXmpParser(): XmpParserManager {
    return XmpParserManagerImpl()
  }

  /**
   * The same property parser and exiftool manager are shared with the reader that uses them.
   */
  private fun makeExifReader(): ExifReader {
    val exifPropertyParser = ExifPropertyParserImpl(applicationContext, exiftoolManager)
    return ExifReaderImpl(applicationContext, exiftoolManager, exifPropertyParser)
  }
}
