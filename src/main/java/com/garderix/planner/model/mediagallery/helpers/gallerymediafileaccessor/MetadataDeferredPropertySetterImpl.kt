/*
 * Enriches gallery media file metadata with inspection report links, capture timestamps, time
 * zones and upload targets by running a sequence of steps read from
 * coreApi.droneProviderSettings.metadataMatchingSteps. Each configured step that applies to the
 * current origin (drone or SD card, decided by the type of imagesProvider) becomes a function, and
 * the functions are chained with flatMap so each one receives the previous one's output. Several
 * steps touch only items that still lack inspection report data, so a step that links an item
 * stops later steps of that kind from changing it. After the chain, items are sorted newest first
 * and stored photo counts of the linked inspection reports are updated before the result is
 * emitted. Repository work runs on the io or computation schedulers.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import com.garderix.core.common.entities.EnrichMetadataProcessStep
import com.garderix.core.common.entities.MetadataMatchingStep
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata.Group.InspectionReportData
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileUploadTarget
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.AssetInspectionPeriod
import com.garderix.planner.entities.ShortExportInfo
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.fileupload.commands.utils.InspectionReportByDHFileNameResolver
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState
import com.garderix.planner.model.mediagallery.providers.drone.DroneImagesProvider
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.RequestAdvancedMediaFileDataByTimestampAndIdEntry
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.RequestAdvancedMediaFileDataByTimestampAndSizeEntry
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.utils.getCurrentTimeZone
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MetadataDeferredPropertySetterImpl(
    private val coreApi: CoreApi,
    private val imagesProvider: ImagesProvider,
    private val userDataManager: UserDataManager,
    private val inspectionReportRepository: InspectionReportRepository,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
) : MetadataDeferredPropertySetter {
    /**
     * Resolver built from the same user data and inspection report repository; only the
     * DH-file-name enrichment step uses it.
     */
    private val dHFileNameResolver = InspectionReportByDHFileNameResolver(
        userDataManager = userDataManager,
        inspectionReportRepository = inspectionReportRepository,
    )

    /**
     * NotLoaded is passed through untouched; NewMetadata has its null entries dropped before
     * enrichment.
     */
    override fun getEnrichedMetadataResult(
        result: MetadataResult
    ): Single<MetadataResult> {
        return when (result) {
            is MetadataResult.NewMetadata -> enrichMetadataWithInspectionData(result.metadata.filterNotNull())
            is MetadataResult.NotLoaded -> Single.just(result)
        }
    }

    private fun enrichMetadataWithInspectionData(
        metadata: List<MediaFileMetadata>,
    ): Single<MetadataResult> {
        val userDetails = userDataManager.currentUserDetails

        // An empty list, missing user details or a missing organization id all emit NewMetadata
        // with an empty list rather than the input, and no repository is queried.
        if (metadata.isEmpty() || userDetails?.currentOrganizationId == null) {
            return Single.just(MetadataResult.NewMetadata(listOf()))
        }
        val userId = userDetails.dhUserId
        val organizationId = userDetails.currentOrganizationId
        val functionsToCall = getMetadataEnrichStepsToCall(userId, organizationId)
        // Builds the chain without running it: for steps [A, B] this is
        // just(metadata).flatMap(A).flatMap(B), so A's output feeds B; with no steps the filtered
        // input is emitted unchanged. Any step failing fails the whole result.
        val finalOperation = functionsToCall.fold(Single.just(metadata)) { upstream, nextStepMetadataEnrichMethod ->
            upstream.flatMap { nextStepMetadataEnrichMethod(it) }
        }
        // The final order is newest first regardless of how individual steps sorted the list
        // internally.
        val orderByDescTimestamp = finalOperation.map { it.sortedByDescending { m -> m.createTimestamp } }
        // toSingleDefault re-emits the same sorted list once all count updates complete; a failing
        // update fails the emitted result.
        val updatePhotosCount =
            orderByDescTimestamp.flatMap { metadataList ->
                updateInspectionReportsPhotosCount(metadataList).toSingleDefault(metadataList)
            }
        return updatePhotosCount.map { metadataList -> MetadataResult.NewMetadata(metadataList) }
    }

    /**
     * Steps keep their configured order, which decides which step gets first chance to link an
     * item; steps that do not apply or have no enrichment are dropped by mapNotNull.
     */
    private fun getMetadataEnrichStepsToCall(
        userId: Int,
        orgId: Long,
    ): List<(List<MediaFileMetadata>) -> Single<List<MediaFileMetadata>>> {
        return coreApi.droneProviderSettings.metadataMatchingSteps.mapNotNull { matchingStep ->
            getEnrichStepMethodFromStep(matchingStep, userId, orgId)
        }
    }

    private fun getEnrichStepMethodFromStep(
        matchingStep: MetadataMatchingStep,
        userId: Int,
        orgId: Long,
    ): ((List<MediaFileMetadata>) -> Single<List<MediaFileMetadata>>)? {
        // Destructures the step into its type and the set of origins it is allowed to run for.
        val (stepType, appliesForOrigins) = matchingStep

        // Any provider other than DroneImagesProvider is treated as SD card.
        val mediaFileOrigin =
            when (imagesProvider) {
                is DroneImagesProvider -> MediaFileOrigin.DRONE
                else -> MediaFileOrigin.SD_CARD
            }

        // Returning null here removes the step from the chain for this origin.
        if (!appliesForOrigins.contains(mediaFileOrigin)) {
            return null
        }

        // Each branch returns a lambda that captures userId and orgId; the when is exhaustive over
        // the step enum, so a new step type needs a branch here.
        return when (stepType) {
            EnrichMetadataProcessStep.ENRICH_BY_FILE_NAME -> {
                { enrichMetadataByFileName(it, userId, orgId) }
            }

            EnrichMetadataProcessStep.ENRICH_BY_INSPECTION_REPORT_USING_DH_FILE_NAME -> {
                { enrichMetadataByInspectionReportFromDhFileNameData(it) }
            }

            EnrichMetadataProcessStep.ENRICH_BY_CURRENT_TIME_ZONE -> {
                { enrichMetadataCurrentTimeZone(it, userId, orgId) }
            }

            EnrichMetadataProcessStep.ENRICH_BY_SHIFTED_TIME_ZONE -> {
                { enrichMetadataTimeZoneShifted(it, userId, orgId) }
            }

            EnrichMetadataProcessStep.ENRICH_BY_ADVANCED_METADATA -> {
                { enrichMetadataWithAdvancedMediaFileData(it) }
            }

            EnrichMetadataProcessStep.ENRICH_BY_EXIF_PARSE_RESULT_ID -> {
                { enrichMetadataForAgnosticImageImport(it, userId, orgId) }
            }

            EnrichMetadataProcessStep.ENRICH_IS_UPLOADED_BY_FILE_NAME -> {
                { enrichMetadataIsUploadedForAgnosticImageImport(it) }
            }

            EnrichMetadataProcessStep.ENRICH_BY_EXIF_GPS_TIMESTAMP -> {
                null // no enrichment for this step
            }
        }
    }

    /**
     * Sets uploadedTargets on every item from the export info found for its file name; items with
     * no export rows get an empty set, replacing whatever an earlier step stored.
     */
    private fun enrichMetadataIsUploadedForAgnosticImageImport(
        metadata: List<MediaFileMetadata>
    ): Single<List<MediaFileMetadata>> {
        val mediaFileNames = metadata.map { it.fileName }
        return inspectionReportRepository
            .findExistingImageExportInfo(mediaFileNames)
            .map { validInspectionPeriodIds ->
                val exportedTargetsByFileName = getExportedTargetsByFileName(validInspectionPeriodIds)
                metadata.map { mediaFileMetadata ->
                    mediaFileMetadata.copy(
                        uploadedTargets = exportedTargetsByFileName[mediaFileMetadata.fileName] ?: emptySet()
                    )
                }
            }
    }

    /**
     * Only items without inspection report data are looked up, by their agnosticImageMetadataId,
     * in the EXIF parse result repository; results are written back at the original positions.
     */
    private fun enrichMetadataForAgnosticImageImport(
        metadata: List<MediaFileMetadata>,
        userId: Int,
        organizationId: Long,
    ): Single<List<MediaFileMetadata>> {
        // Pairs of (position in the input list, id) so each response entry can be written back to
        // the item it was requested for.
        val toUpdate =
            metadata
                .mapIndexedNotNull { index, metadataItem ->
                    val hasInspectionData = metadataItem.group.hasAssociatedInspectionReportData

                    if (!hasInspectionData) {
                        val agnosticImageMetadataId =
                            metadataItem.agnosticImageMetadataId

                        return@mapIndexedNotNull Pair(index, agnosticImageMetadataId)
                    }

                    return@mapIndexedNotNull null
                }
        val advancedMediaObjectsRequests = toUpdate.map { (_, agnosticImageMetadataId) -> agnosticImageMetadataId }
        // The response is expected to line up one-to-one with the requested ids; the helper leaves
        // the list unchanged if the sizes differ.
        return metadataExifParseResultRepository
            .getAssetNamesByIds(userId = userId, orgId = organizationId, ids = advancedMediaObjectsRequests)
            .map { response ->
                val toUpdateIndexes = toUpdate.map { (index) -> index }
                getUpdatedMetadataWithGroupNameAndCreateTimestamp(metadata, toUpdateIndexes, response)
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Same lookup-and-write-back pattern as the EXIF step, but keyed by file name against the
     * advanced media file data repository, and only timestamps are kept as they are.
     */
    private fun enrichMetadataByFileName(
        metadata: List<MediaFileMetadata>,
        userId: Int,
        organizationId: Long,
    ): Single<List<MediaFileMetadata>> {
        val toUpdate =
            metadata
                .mapIndexedNotNull { index, metadataItem ->
                    val hasInspectionData = metadataItem.group.hasAssociatedInspectionReportData

                    if (!hasInspectionData) {
                        return@mapIndexedNotNull Pair(index, metadataItem)
                    }

                    return@mapIndexedNotNull null
                }
        // File names are sent in the same order as toUpdate, so response position i belongs to
        // input index toUpdate[i].
        val advancedMediaObjectsRequests = toUpdate.map { (_, metadataItem) -> metadataItem.fileName }
        return advancedMediaFileDataRepository
            .getAdvancedMetadataObjectsByFileNames(
                pilotId = userId,
                orgId = organizationId,
                fileNames = advancedMediaObjectsRequests,
            ).map { response ->
                val toUpdateIndexes = toUpdate.map { (index) -> index }
                getUpdatedMetadataWithGroupName(metadata, toUpdateIndexes, response)
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Sends only items lacking inspection report data to the resolver, but rebuilds the full list
     * from its matches.
     */
    private fun enrichMetadataByInspectionReportFromDhFileNameData(
        metadata: List<MediaFileMetadata>
    ): Single<List<MediaFileMetadata>> {
        val metadataWithoutInspectionReportData =
            metadata.filter { !it.group.hasAssociatedInspectionReportData }
        // When every item is already linked the input is emitted immediately and the resolver is
        // never called.
        if (metadataWithoutInspectionReportData.isEmpty()) {
            return Single.just(metadata)
        }
        return dHFileNameResolver.resolvePeriods(metadataWithoutInspectionReportData)
            .map { fileNameInspectionPeriodMatch ->
                getUpdatedMetadataWithInspectionReportFromFileName(
                    metadata = metadata,
                    fileNameInspectionPeriodMatch = fileNameInspectionPeriodMatch,
                )
            }.subscribeOn(Schedulers.computation())
    }

    /**
     * Matches are looked up by metadata id; items without a match keep their current values, while
     * matched items get new inspection report data, createTimestamp and timeZone from the match.
     */
    private fun getUpdatedMetadataWithInspectionReportFromFileName(
        metadata: List<MediaFileMetadata>,
        fileNameInspectionPeriodMatch: List<InspectionReportByDHFileNameResolver.FileNameInspectionPeriodMatch>
    ): List<MediaFileMetadata> {
        val metadataCopy = metadata.toMutableList()
        // associateBy keeps the last match when several share a metadata id.
        val inspectionPeriodForMetadataIdMap = fileNameInspectionPeriodMatch.associateBy { it.metadataId }
        for ((index, metadataToUpdate) in metadataCopy.withIndex()) {
            val associatedInspectionPeriod = inspectionPeriodForMetadataIdMap[metadataToUpdate.id]
            associatedInspectionPeriod ?: continue

            // This may be null when the period has no target, in which case the item's group gets
            // null inspection report data.
            val inspectionReportData =
                associatedInspectionPeriod.period.createInspectionReportData()
            metadataCopy[index] =
                metadataToUpdate.copy(
                    group = metadataToUpdate.group.copy(inspectionReportData = inspectionReportData),
                    createTimestamp = associatedInspectionPeriod.createTimestamp,
                    timeZone = associatedInspectionPeriod.timeZone
                )
        }
        return metadataCopy
    }

    /**
     * Returns null when the period has no target; otherwise the period id becomes reportId and
     * imagesCount becomes photosCount.
     */
    private fun AssetInspectionPeriod.createInspectionReportData(): InspectionReportData? =
        target?.let { inspectionTarget ->
            InspectionReportData(
                reportId = this.id,
                target = inspectionTarget,
                photosCount = this.imagesCount,
            )
        }

    /**
     * Looks up inspection periods in a time window around the items, export info for their file
     * names and whether recent metadata callbacks exist, then binds them with
     * DefaultMetadataBinder. The list must be non-empty: first() and last() throw on an empty
     * list.
     */
    private fun enrichMetadataCurrentTimeZone(
        metadata: List<MediaFileMetadata>,
        userId: Int,
        organizationId: Long,
    ): Single<List<MediaFileMetadata>> {
        // Ties on createTimestamp are broken by file name so the binder sees a stable order.
        val sortedMetadata = metadata.sortedWith(compareBy<MediaFileMetadata> { it.createTimestamp }.thenBy { it.fileName }).toMutableList()
        // The window is widened on both sides by ADDITIONAL_TIME_FOR_ASSET_INSPECTION_PERIODS: for
        // items at 10_000_000 and 12_000_000 it spans 6_400_000 to 15_600_000.
        val inspectionPeriodsBeginTimestamp =
            sortedMetadata
                .first()
                .createTimestamp - ADDITIONAL_TIME_FOR_ASSET_INSPECTION_PERIODS
        val inspectionPeriodsEndTimestamp =
            sortedMetadata
                .last()
                .createTimestamp + ADDITIONAL_TIME_FOR_ASSET_INSPECTION_PERIODS
        // Periods are requested in the device's current time zone and restricted to the listed
        // inspection types.
        val sortedInspectionPeriodsSingle =
            inspectionReportRepository.getInspectionPeriods(
                userId = userId,
                orgId = organizationId,
                periodStart = inspectionPeriodsBeginTimestamp,
                periodEnd = inspectionPeriodsEndTimestamp,
                timeZone = getCurrentTimeZone(),
                inspectionTypes = listOf("MISSION", "ORBIT", "MANUAL", "GUIDED", "UNKNOWN"),
            )
        val exportedFileNamesSingle =
            inspectionReportRepository
                .findExistingImageExportInfo(metadata.map { it.fileName })
        // Checks for callbacks only from the widened window start onwards.
        val researchPdkDetectionsWithCallbacksSingle =
            advancedMediaFileDataRepository.existsRecentMetadataCallbacks(
                pilotId = userId,
                orgId = organizationId,
                fromTime = inspectionPeriodsBeginTimestamp,
            )
        // zip waits for all three queries and fails if any one fails; the combined result comes
        // from bindInspectionDataToMetadata, which reverses the binder's output.
        return Single.zip(
            sortedInspectionPeriodsSingle,
            exportedFileNamesSingle,
            researchPdkDetectionsWithCallbacksSingle,
        ) {
            sortedInspectionPeriods: List<AssetInspectionPeriod>,
            exportedInspectionReportIds: List<ShortExportInfo>,
            hasRecentMetadataCallbacks: Boolean,
            ->
            bindInspectionDataToMetadata(sortedMetadata, sortedInspectionPeriods, exportedInspectionReportIds, hasRecentMetadataCallbacks)
        }.subscribeOn(Schedulers.computation())
            .map { metadataItems -> metadataItems }
    }

    /**
     * Fetches inspection periods without a time window or time zone filter, groups them by their
     * time zone and applies TimeShiftedMetadataBinder once per group. When there are no periods at
     * all, only upload targets from export info are applied.
     */
    private fun enrichMetadataTimeZoneShifted(
        metadata: List<MediaFileMetadata>,
        userId: Int,
        organizationId: Long,
    ): Single<List<MediaFileMetadata>> {
        // Sorted by createTimestamp only, unlike the current-time-zone step, which also sorts by
        // file name.
        val sortedMetadata = metadata.sortedBy { it.createTimestamp }.toMutableList()
        val sortedInspectionPeriodsSingle =
            inspectionReportRepository.getInspectionPeriodsExcludingTimeZone(
                userId = userId,
                orgId = organizationId,
                timeZone = getCurrentTimeZone(),
                inspectionTypes = listOf("MISSION", "ORBIT", "MANUAL", "GUIDED", "UNKNOWN"),
            )
        val exportedFileNamesSingle = inspectionReportRepository.findExistingImageExportInfo(metadata.map { it.fileName })

        return Single.zip(
            sortedInspectionPeriodsSingle,
            exportedFileNamesSingle,
        ) {
            sortedInspectionPeriods,
            exportedInspectionReportIds,
            ->
            if (sortedInspectionPeriods.isNotEmpty()) {
                // groupBy keeps time zones in the order they first appear in the period list.
                val groupedInspectionPeriods = sortedInspectionPeriods.groupBy { it.timeZone }
                var currentMetadata = sortedMetadata
                // Each pass binds against the output of the previous pass, so a later time zone
                // group sees items already updated by earlier groups.
                for ((timeZone, inspectionPeriodsForTimeZone) in groupedInspectionPeriods) {
                    currentMetadata =
                        bindInspectionDataToMetadataTimeZone(
                            currentMetadata,
                            inspectionPeriodsForTimeZone,
                            exportedInspectionReportIds,
                            timeZone,
                        ).toMutableList()
                }
                currentMetadata
            } else {
                // This branch maps the input list in its original order, not sortedMetadata.
                applyExportedFilesData(metadata, exportedInspectionReportIds)
            }
        }.subscribeOn(Schedulers.computation())
            .map { it }
    }

    /**
     * Binds with DefaultMetadataBinder using the upload-target map and the callbacks flag, then
     * reverses the result with asReversed, a reversed view of the list rather than a copy.
     */
    private fun bindInspectionDataToMetadata(
        sortedMetadata: List<MediaFileMetadata>,
        sortedInspectionPeriods: List<AssetInspectionPeriod>,
        exportedInspectionReportIds: List<ShortExportInfo>,
        existsRecentMetadataCallbacks: Boolean,
    ) = bindInspectionData(sortedMetadata, sortedInspectionPeriods, exportedInspectionReportIds) { metadata, periods, exportedFileNames ->
        DefaultMetadataBinder(metadata.toMutableList(), periods, exportedFileNames, existsRecentMetadataCallbacks)
    }.asReversed()

    /**
     * Binds one time zone group of periods; the upload-target map built by bindInspectionData is
     * ignored by this factory.
     */
    private fun bindInspectionDataToMetadataTimeZone(
        sortedMetadata: List<MediaFileMetadata>,
        sortedInspectionPeriods: List<AssetInspectionPeriod>,
        exportedInspectionReportIds: List<ShortExportInfo>,
        timeZone: String,
    ) = run {
        // The timestamp parser is read from coreApi once per call and shared by the binder.
        val timestampParser = coreApi.metadataTimestampParser
        bindInspectionData(sortedMetadata, sortedInspectionPeriods, exportedInspectionReportIds) { metadata, periods, _ ->
            TimeShiftedMetadataBinder(
                metadataTimestampParser = timestampParser,
                metadata = metadata.toMutableList(),
                periods = periods,
                timeZone = timeZone,
            )
        }
    }

    /**
     * Maps every item's file name to its exported targets, defaulting to an empty set.
     */
    private fun applyExportedFilesData(
        metadata: List<MediaFileMetadata>,
        exportedFilesData: List<ShortExportInfo>,
    ): List<MediaFileMetadata> {
        val exportedTargetsByFileName = getExportedTargetsByFileName(exportedFilesData)
        return metadata.map { it.copy(uploadedTargets = exportedTargetsByFileName.getOrElse(it.fileName) { emptySet() }) }
    }

    /**
     * Builds the upload-target map, lets the factory create a binder over the sorted metadata and
     * periods, binds, then passes each item through the connected provider's handleGroupMetadata;
     * with no connected provider items are returned as bound.
     */
    private fun bindInspectionData(
        sortedMetadata: List<MediaFileMetadata>,
        sortedInspectionPeriods: List<AssetInspectionPeriod>,
        exportedFilesData: List<ShortExportInfo>,
        binderFactory: (
            List<MediaFileMetadata>,
            List<AssetInspectionPeriod>,
            Map<String, Set<MediaFileUploadTarget>>,
        ) -> MetadataInspectionBinder,
    ): List<MediaFileMetadata> =
        binderFactory(sortedMetadata, sortedInspectionPeriods, getExportedTargetsByFileName(exportedFilesData))
            .bind()
            .map { metadata ->
                val providerMediaOperations = getProviderMediaOperations()
                providerMediaOperations?.handleGroupMetadata(metadata) ?: metadata
            }

    /**
     * Groups export rows by file name and turns each export type name into an upload target;
     * duplicates collapse in the set, so two rows for "a.jpg" with the same export type give a
     * one-element set.
     */
    private fun getExportedTargetsByFileName(
        exportedFilesData: List<ShortExportInfo>,
    ): Map<String, Set<MediaFileUploadTarget>> =
        exportedFilesData
            .groupBy { it.fileName }
            .mapValues { entry -> entry.value.map { MediaFileUploadTarget.fromExportTypeName(it.exportType) }.toSet() }

    /**
     * Only a Connected state yields media operations; every other state gives null.
     */
    private fun getProviderMediaOperations(): ImagesProviderMediaOperations? =
        (imagesProvider.getCurrentConnectionState() as? ProviderConnectionState.Connected)?.providerMediaOperations

    /**
     * Counts linked items per report id and writes the count for reports whose stored photo count
     * differs; the updates run one after another via concat, and with no linked items the
     * Completable completes at once.
     */
    private fun updateInspectionReportsPhotosCount(metadata: List<MediaFileMetadata>) =
        metadata
            .mapNotNull { it.group.inspectionReportData }
            .groupBy { it.reportId }
            .mapNotNull { (reportId, reportMetadata) ->
                val compositionsCount = reportMetadata.size
                // The stored count is the first non-null photosCount among the report's items; if
                // all are null it never equals the count, so an update is issued.
                val existingPhotosCount = reportMetadata.firstNotNullOfOrNull { it.photosCount }

                // Skip reports whose stored count already matches
                if (existingPhotosCount == compositionsCount) {
                    return@mapNotNull null
                }

                inspectionReportRepository.updateInspectionReportImagesCount(reportId, compositionsCount)
            }.let { Completable.concat(it) }

    /**
     * Reads the current user again; an empty list or missing user or organization id emits an
     * empty list rather than the input.
     */
    private fun enrichMetadataWithAdvancedMediaFileData(
        metadata: List<MediaFileMetadata>,
    ): Single<List<MediaFileMetadata>> {
        val userId = userDataManager.currentUserDetails?.dhUserId
        val organizationId = userDataManager.currentUserDetails?.currentOrganizationId

        if (metadata.isEmpty() || userId == null || organizationId == null) {
            return Single.just(listOf())
        }

        // Drone images are matched by timestamp and id, other sources by file name, timestamp and
        // size.
        if (imagesProvider is DroneImagesProvider) {
            return enrichMetadataWithAdvancedMediaFileDataForDroneImages(metadata, userId, organizationId)
        } else {
            return enrichMetadataWithAdvancedMediaFileDataForSdCardImages(metadata, userId, organizationId)
        }
    }

    /**
     * Only items without inspection report data are requested, each by its createTimestamp and id,
     * and the response is written back at the recorded input positions.
     */
    private fun enrichMetadataWithAdvancedMediaFileDataForDroneImages(
        metadata: List<MediaFileMetadata>,
        userId: Int,
        organizationId: Long,
    ): Single<List<MediaFileMetadata>> {
        // Triples of (input position, id, item); the position is used for write-back, the id and
        // timestamp for the request.
        val toUpdate =
            metadata
                .withIndex()
                .mapNotNull { (index, metadataItem) ->
                    val hasInspectionData = metadataItem.group.hasAssociatedInspectionReportData

                    if (!hasInspectionData) {
                        return@mapNotNull Triple(index, metadataItem.id, metadataItem)
                    }

                    return@mapNotNull null
                }

        val advancedMediaObjectsRequests =
            toUpdate.map { (_, uniqueId, metadataItem) ->
                RequestAdvancedMediaFileDataByTimestampAndIdEntry(
                    metadataItem.createTimestamp,
                    uniqueId,
                )
            }
        return advancedMediaFileDataRepository
            .getAssetNamesByTimestampAndId(
                pilotId = userId,
                orgId = organizationId,
                entries = advancedMediaObjectsRequests,
            ).map { response ->
                val toUpdateIndexes = toUpdate.map { (index) -> index }
                getUpdatedMetadataWithGroupName(metadata, toUpdateIndexes, response)
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Only items without inspection report data are requested, each by file name, createTimestamp
     * and fileSizeBytes, and the response is written back at the recorded input positions.
     */
    private fun enrichMetadataWithAdvancedMediaFileDataForSdCardImages(
        metadata: List<MediaFileMetadata>,
        userId: Int,
        organizationId: Long,
    ): Single<List<MediaFileMetadata>> {
        val toUpdate =
            metadata
                .withIndex()
                .mapNotNull { (index, metadataItem) ->
                    val hasInspectionData = metadataItem.group.hasAssociatedInspectionReportData

                    if (!hasInspectionData) {
                        return@mapNotNull Pair(index, metadataItem)
                    }

                    return@mapNotNull null
                }

        val advancedMediaObjectsRequests =
            toUpdate.map { (_, metadataItem) ->
                RequestAdvancedMediaFileDataByTimestampAndSizeEntry(
                    metadataItem.fileName,
                    metadataItem.createTimestamp,
                    metadataItem.fileSizeBytes,
                )
            }
        return advancedMediaFileDataRepository
            .getAssetNamesByTimestampAndSize(
                pilotId = userId,
                orgId = organizationId,
                entries = advancedMediaObjectsRequests,
            ).map { response ->
                val toUpdateIndexes = toUpdate.map { (index) -> index }
                getUpdatedMetadataWithGroupName(metadata, toUpdateIndexes, response)
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Applies response entry i to the item at indexesToUpdate[i], so both lists must line up
     * positionally. Each touched item's inspection report data is replaced, including with null
     * when the entry is null or lacks a report id or name.
     */
    private fun getUpdatedMetadataWithGroupName(
        metadata: List<MediaFileMetadata>,
        indexesToUpdate: List<Int>,
        advancedMetadatas: List<EntityAdvancedMediaFileData?>,
    ): List<MediaFileMetadata> {
        // A size mismatch means positions can't be paired, so the whole list is returned
        // unchanged.
        if (indexesToUpdate.size != advancedMetadatas.size) {
            return metadata
        }

        val metadataCopy = metadata.toMutableList()
        for (i in indexesToUpdate.indices) {
            val metadataIndex = indexesToUpdate[i]
            val advancedMetadata = advancedMetadatas[i]

            // Out-of-range positions are skipped rather than failing the whole update.
            if (metadataIndex < 0 || metadataIndex >= metadataCopy.size) {
                continue
            }

            val metadataToUpdate = metadataCopy[metadataIndex]
            val inspectionReportId = advancedMetadata?.inspectionReportId
            // The asset name falls back to the mission name when absent.
            val assetName = advancedMetadata?.assetName ?: advancedMetadata?.missionName
            metadataCopy[metadataIndex] =
                metadataToUpdate.copy(
                    group =
                        metadataToUpdate.group.copy(
                            inspectionReportData =
                                if (inspectionReportId != null && assetName != null) {
                                    // photosCount is left null here;
                                    // updateInspectionReportsPhotosCount works from the item
                                    // counts instead.
                                    InspectionReportData(inspectionReportId, assetName, null)
                                } else {
                                    null
                                },
                        ),
                )
        }

        return metadataCopy
    }

    /**
     * Same positional write-back as getUpdatedMetadataWithGroupName, but also takes
     * createTimestamp and timeZone from the parse result and has no mission-name fallback.
     */
    private fun getUpdatedMetadataWithGroupNameAndCreateTimestamp(
        metadata: List<MediaFileMetadata>,
        indexesToUpdate: List<Int>,
        metadataExifParseResults: List<MetadataExifParseResultDto?>,
    ): List<MediaFileMetadata> {
        // A size mismatch returns the list unchanged, so no item gets report data or new
        // timestamps.
        if (indexesToUpdate.size != metadataExifParseResults.size) {
            return metadata
        }

        val metadataCopy = metadata.toMutableList()
        for (i in indexesToUpdate.indices) {
            val metadataIndex = indexesToUpdate[i]
            val parseResult = metadataExifParseResults[i]

            // Out-of-range positions are skipped and the remaining entries are still applied.
            if (metadataIndex < 0 || metadataIndex >= metadataCopy.size) {
                continue
            }

            val metadataToUpdate = metadataCopy[metadataIndex]
            val inspectionReportId = parseResult?.inspectionReportId
            val assetName = parseResult?.assetName
            // timeZone, like createTimestamp, keeps the item's existing value when the parse
            // result has none.
            metadataCopy[metadataIndex] =
                metadataToUpdate.copy(
                    group =
                        metadataToUpdate.group.copy(
                            inspectionReportData =
                                if (inspectionReportId != null && assetName != null) {
                                    InspectionReportData(inspectionReportId, assetName, null)
                                } else {
                                    null
                                },
                            ),
                    createTimestamp = parseResult?.createTimestamp ?: metadataToUpdate.createTimestamp,
                    timeZone = parseResult?.timeZone ?: metadataToUpdate.timeZone
                )
        }

        return metadataCopy
    }

    companion object {
        /**
         * Added before the earliest and after the latest item timestamp to widen the inspection
         * period query window.
         */
        private const val ADDITIONAL_TIME_FOR_ASSET_INSPECTION_PERIODS = 3_600_000
    }
}
