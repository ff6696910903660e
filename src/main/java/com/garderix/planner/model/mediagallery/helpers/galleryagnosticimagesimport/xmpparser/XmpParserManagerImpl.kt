/*
 * Runs the XMP parse for a batch of images on the IO scheduler, using the parser registered for
 * the chosen source type and publishing progress after each image. Images that fail to parse are
 * dropped, and if none remain the Single errors. The remaining results then get one shared time
 * zone: zoned timestamps must agree on a single current offset, and local timestamps become
 * instants in that zone, or in the device zone when there is none. Disposal resets progress to
 * zero.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import android.os.Build
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar

@Suppress("Deprecation", "RedundantLambdaArrow")
class XmpParserManagerImpl : XmpParserManager {
    companion object {
        private const val PERCENTS_PER_PARSING_IMAGES = 100.0
    }

    /**
     * Holds the last progress value, from 0.0 to 100.0. It is reset on start, on disposal and by
     * clearProgress.
     */
    override val progressPercentsFlow: StateFlowable<Double> = StateFlowable(0.0)

    /**
     * Built once per instance. A source type missing from this map makes every image in the batch
     * produce nothing.
     */
    private val xmpParsers: Map<ImagesSourceType, XmpParser> = makeXmpParsers()

    override fun parseXmp(
        userId: Int,
        orgId: Long,
        imagesSourceType: ImagesSourceType,
        exifReadResults: List<MetadataExifReadResult>
    ): Single<List<MetadataExifParseResult>> {
        return Single.create<List<MetadataExifParseResult>> { emitter ->
            progressPercentsFlow.onNext(0.0)

            // E.g. 4 images give 25.0 each. An empty list gives Infinity, but then the loop never
            // runs and the empty-result error follows.
            val percentsPerImage = PERCENTS_PER_PARSING_IMAGES / exifReadResults.size
            val metadataParsedForImageResults = mutableListOf<MetadataExifParseResultCollected>()
            var alreadyDonePercents = 0.0

            for (exifReadResult in exifReadResults) {
                // Checked before each image, so a disposed subscription stops the work early
                // without emitting anything.
                if (emitter.isDisposed) {
                    clearProgress()
                    return@create
                }

                val entry = xmpParsers.get(imagesSourceType)
                // A null here covers both an unknown source type and an image whose XMP failed to
                // parse.
                val metadataParseResult = entry?.parseXmp(exifReadResult)

                // Progress only advances for images handled by a known parser
                if (entry != null) {
                    alreadyDonePercents += percentsPerImage
                    progressPercentsFlow.onNext(alreadyDonePercents)
                }

                metadataParseResult?.let {
                    metadataParsedForImageResults.add(it)
                }
            }

            // Reached both when every image failed and when the source type has no parser.
            if (metadataParsedForImageResults.isEmpty()) {
                emitter.onError(RuntimeException("No images found for selected source: ${imagesSourceType.name}"))
                return@create
            }

            // The java.time APIs used below need API 26, so older devices get an error instead of
            // results.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val metadataParseResultWithFixedTimeZones = getParseResultsWithFixedTimeZones(
                        parseResults = metadataParsedForImageResults,
                        userId = userId,
                        orgId = orgId
                    )
                    // Progress is set to 100 only after time zones are fixed, because a zone
                    // conflict errors out first.
                    progressPercentsFlow.onNext(PERCENTS_PER_PARSING_IMAGES)
                    emitter.onSuccess(metadataParseResultWithFixedTimeZones)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            } else {
                emitter.onError(RuntimeException("Device with too old android version is used. Not supported"))
            }
        }
            .subscribeOn(Schedulers.io())
            .doOnDispose {
                // Resets progress on disposal even when the loop has not yet reached its
                // isDisposed check.
                clearProgress()
            }
    }

    override fun clearProgress() {
        progressPercentsFlow.onNext(0.0)
    }

    @Suppress("NewApi")
    private fun getParseResultsWithFixedTimeZones(
        parseResults: List<MetadataExifParseResultCollected>,
        userId: Int,
        orgId: Long
    ): List<MetadataExifParseResult> {
        // One instant is taken for all zones so their offsets are compared at the same moment: the
        // time of the import, not each photo's time.
        val nowUtc = Instant.now()

        /*
         Here we assume that for all given images with Zoned timestamp - pictures are made in the
         same time zone

         Here we group time zones by the same offset -
         there is no way to distinguish, for example, Asia/Oral time zone and Asia/Ateryau time zone,
         but they are completely equal within selected timestamps
         */
        val offsetToZoneMap: Map<Int, List<ZoneId>> = parseResults
            .map { it.timestampData }
            .filterIsInstance<MetadataExifParseResultCollected.TimestampData.Zoned>()
            .mapNotNull { zonedResult ->
                val timeZoneId = zonedResult.timeZone ?: return@mapNotNull null
                return@mapNotNull ZoneId.of(timeZoneId)
            }
            .groupBy({ zone ->
                zone.rules.getOffset(nowUtc).totalSeconds
            }, { zone ->
                zone
            })


        // Keeps one zone id per offset group. E.g. zones at +02:00 and +03:00 right now give two
        // entries, and the import fails.
        val zonesOfImportAssignment = offsetToZoneMap.values
            .mapNotNull { zones ->
                zones.firstOrNull()?.id
            }

        // It is allowed to have images in 1 zone
        if (zonesOfImportAssignment.size > 1) {
            // The exception propagates to parseXmp, whose catch turns it into onError.
            val importError = RuntimeException(
                "Images were made in more than 1 time zone:\n" +
                        zonesOfImportAssignment.joinToString(", ")
            )
            throw importError
        }

        // If no zone is picked, assign images to the current zone
        val assignedTimeZoneForImportImages = zonesOfImportAssignment.firstOrNull()
            ?: Calendar.getInstance().timeZone.toZoneId().id

        // Results keep their input order. A WithoutZone stamp becomes a Zoned one, e.g. a local
        // 10:00 in a +02:00 zone becomes 08:00 UTC in epoch millis. Zoned stamps pass through
        // unchanged, keeping their own zone id.
        return parseResults.map { result ->
            when (val timestamp = result.timestampData) {
                is MetadataExifParseResultCollected.TimestampData.WithoutZone -> {
                    MetadataExifParseResult.from(
                        userId = userId,
                        orgId = orgId,
                        timestampData = MetadataExifParseResultCollected.TimestampData.Zoned(
                            createTimestamp = ZonedDateTime.of(
                                timestamp.localDateTime,
                                ZoneId.of(assignedTimeZoneForImportImages)
                            ).toInstant().toEpochMilli(),
                            timeZone = assignedTimeZoneForImportImages
                        ),
                        metadata = result
                    )
                }
                is MetadataExifParseResultCollected.TimestampData.Zoned -> {
                    MetadataExifParseResult.from(
                        userId = userId,
                        orgId = orgId,
                        timestampData = timestamp,
                        metadata = result
                    )
                }
            }
        }
    }

    /**
     * Five source types are registered here. Each parser instance is shared by every batch this
     * manager handles.
     */
    private fun makeXmpParsers(): Map<ImagesSourceType, XmpParser> {
        return hashMapOf(
            ImagesSourceType.SKYDIO to SkyDioXmpParser(),
            ImagesSourceType.DJI to DjiXmpParser(),
            ImagesSourceType.PHASE_ONE to PhaseOneXmpParser(),
            ImagesSourceType.SONY to SonyXmpParser(),
            ImagesSourceType.SOTEN to SotenXmpParser()
        )
    }
}
