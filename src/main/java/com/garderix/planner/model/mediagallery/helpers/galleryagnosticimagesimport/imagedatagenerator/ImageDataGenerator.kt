/*
 * Produces synthetic image metadata for the agnostic import, either from a CSV parsed out of the
 * app assets or, when none is found, from random data. The random path places assets in a square
 * of metre offsets and chains them so each next asset is close to the previous one. It then
 * scatters a random number of images around each asset, with altitude, yaw and pitch drawn from
 * fixed distributions. Pitch limits depend on the clustering altitude thresholds in
 * AgnosticImportParameters. Every image gets placeholder MediaFileMetadata with no file path, and
 * debug builds also export the points as CSV.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagedatagenerator

import android.content.Context

import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport.CsvDownloadsExporter
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport.CsvParser
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport.GeneratedCsvPoint
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParameters
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.radiansToDegrees

import java.util.Random

import kotlin.math.atan
import kotlin.random.Random.Default.nextDouble
import kotlin.random.Random.Default.nextInt

object ImageDataGenerator {

    /**
     * With 100 assets of 90 to 109 images each, a random run yields 9,000 to 10,900 images.
     */
    private const val NUMBER_OF_ASSETS = 100
    private const val MIN_IMAGES_PER_ASSET = 90
    private const val IMAGES_PER_ASSET_VARIATION = 20
    /**
     * Asset x and y offsets in metres are drawn independently from [-1000, 1000), giving a square
     * with 2 km sides, not a circle.
     */
    private const val BOUNDING_BOX_RADIUS_METERS = 1_000.0
    private const val MAX_IMAGE_DISTANCE_FROM_ASSET_METERS = 30.0
    private const val ASSET_ABSOLUTE_ALTITUDE = 100.0
    /**
     * Image altitudes are uniform in [95, 105) metres around the 100 m asset altitude.
     */
    private const val IMAGE_ABSOLUTE_ALTITUDE_VARIATION = 5

    /**
     * Origin used to convert cartesian metre offsets into geographic coordinates.
     */
    private val boundingBoxCenter = Point2d(36.57695934, -121.951042492)
    private const val CAMERA_YAW_STANDARD_DEVIATION = 10.0
    private const val CAMERA_PITCH_MEAN = -35.0
    private const val CAMERA_PITCH_STANDARD_DEVIATION = 30

    fun generateImages(
        context: Context,
        agnosticImportParameters: AgnosticImportParameters,
    ): List<MetadataExifParseResult> {
        val generatedDataCsv = CsvParser.parseGeneratedDataCsvFromAssets(context)
        if (generatedDataCsv != null) {
            // index runs over the whole CSV, so indexInGroup and the generated file name use the
            // row position, not a position within the group.
            return generatedDataCsv.mapIndexed { index, csvPoint ->
                MetadataExifParseResult(
                    mediaFileMetadata =
                        createDefaultMediaFileMetadata(
                            groupIndex = csvPoint.group,
                            indexInGroup = index,
                            fileCreationTimestamp = csvPoint.timestamp,
                        ),
                    createTimestamp = csvPoint.timestamp,
                    timeZone = "Europe/Kyiv",
                    latLng = Point2d(csvPoint.latitude, csvPoint.longitude),
                    absoluteAltitude = csvPoint.asl,
                    relativeAltitude = null,
                    cameraYaw = Yaw(csvPoint.yaw),
                    cameraPitch = csvPoint.pitch,
                    payloadSerialNumber = csvPoint.payloadSerial,
                    imageWidth = null,
                    imageHeight = null,
                    // Generated images belong to no user or organisation.
                    userId = 0,
                    orgId = 0L,
                )
            }
        }

        val metadataExifParseResults = mutableListOf<MetadataExifParseResult>()
        val assetsLocations =
            (0 until NUMBER_OF_ASSETS).map {
                Point2d(
                    nextDouble(-BOUNDING_BOX_RADIUS_METERS, BOUNDING_BOX_RADIUS_METERS),
                    nextDouble(-BOUNDING_BOX_RADIUS_METERS, BOUNDING_BOX_RADIUS_METERS),
                )
            }
        val remainingAssetsLocations = assetsLocations.toMutableList()

        // Greedy nearest-neighbour ordering: starting from the first random asset, each step
        // appends the closest remaining one, so consecutive groups lie near each other. The cost
        // is quadratic in the asset count, about 4,950 distance checks for 100 assets.
        var lastAssetLocation = remainingAssetsLocations.removeAt(0)
        val assetLocationsWithImageNumber = mutableListOf(lastAssetLocation to randomizeImagesNumber())

        while (remainingAssetsLocations.isNotEmpty()) {
            var minDistance = Double.MAX_VALUE
            var minIndex = -1

            remainingAssetsLocations.forEachIndexed { i, assetLocation ->
                val distance = lastAssetLocation.distanceFrom(assetLocation)
                if (distance < minDistance) {
                    minDistance = distance
                    minIndex = i
                }
            }

            if (minIndex != -1) {
                lastAssetLocation = remainingAssetsLocations.removeAt(minIndex)
                assetLocationsWithImageNumber += lastAssetLocation to randomizeImagesNumber()
            }
        }

        // Starts one day before now and adds 1 ms per image, so timestamps are unique and rise in
        // group order.
        var timestamp = System.currentTimeMillis() - 60 * 60 * 24 * 1000
        val exportPoints = mutableListOf<GeneratedCsvPoint>()

        assetLocationsWithImageNumber.forEachIndexed { assetIndex, (assetLocation, imagesNumber) ->
            for (i in 0 until imagesNumber) {
                // The movement vector is the image position in metres relative to
                // boundingBoxCenter, and imageYaw is the bearing from the asset to the image.
                val (imageMovementVector, imageDistanceFromAsset, imageYaw) =
                    randomizeImageLocation(
                        assetLocation = assetLocation,
                    )

                val imageFlightAplLocation = GeoUtils.cartesianMetersToGeo(boundingBoxCenter, imageMovementVector)
                val imageAbsoluteAltitude = randomizeImageAbsoluteAltitude()
                val imageRotation = randomizeCameraYaw(originalCameraYaw = imageYaw)
                val imageCameraPitch =
                    randomizeCameraPitch(
                        imageDistanceFromAsset = imageDistanceFromAsset,
                        imageAbsoluteAltitude = imageAbsoluteAltitude,
                        agnosticImportParameters = agnosticImportParameters,
                    )

                metadataExifParseResults +=
                    MetadataExifParseResult(
                        mediaFileMetadata =
                            createDefaultMediaFileMetadata(
                                groupIndex = assetIndex,
                                indexInGroup = i,
                                fileCreationTimestamp = timestamp,
                            ),
                        createTimestamp = timestamp,
                        timeZone = "Europe/Kyiv",
                        latLng = imageFlightAplLocation,
                        absoluteAltitude = imageAbsoluteAltitude,
                        relativeAltitude = null,
                        cameraYaw = imageRotation,
                        cameraPitch = imageCameraPitch,
                        payloadSerialNumber = null,
                        imageWidth = null,
                        imageHeight = null,
                        userId = 0,
                        orgId = 0L,
                    )

                // Mirrors each image as a CSV row with the same group, timestamp, altitude, yaw
                // and pitch. The payload serial and folder are left empty.
                exportPoints +=
                    GeneratedCsvPoint(
                        latitude = imageFlightAplLocation.latitude,
                        longitude = imageFlightAplLocation.longitude,
                        group = assetIndex,
                        timestamp = timestamp,
                        asl = imageAbsoluteAltitude,
                        yaw = imageRotation.clockwiseFromNorthDegrees,
                        pitch = imageCameraPitch,
                        payloadSerial = "",
                        imageName = "generated_image_${assetIndex}_$i",
                        folderName = "",
                    )

                timestamp++
            }
        }

        // Export happens only in debug builds; other builds just return the list.
        if (AndroidUtils.isDebugVersion()) {
            CsvDownloadsExporter.saveGeneratedDataToDownloads(context, exportPoints)
        }

        return metadataExifParseResults
    }

    private fun randomizeCameraPitch(
        imageDistanceFromAsset: Double,
        imageAbsoluteAltitude: Double,
        agnosticImportParameters: AgnosticImportParameters,
    ): Double {
        // Lowest allowed pitch is the downward angle to a point candidateAltitudeBottomThreshold
        // below the asset altitude. With a distance of 30 m, an altitude of 100 m and a threshold
        // of 10 m, atan(30 / 10) is 71.57°, so the limit is -(90 - 71.57) = -18.43°.
        val minPitchAngle =
            -(90 - radiansToDegrees(atan(imageDistanceFromAsset / (imageAbsoluteAltitude - (ASSET_ABSOLUTE_ALTITUDE - agnosticImportParameters.clusteringParameters.candidateAltitudeBottomThreshold)))))

        // Highest allowed pitch is the upward angle to candidateAltitudeTopThreshold above the
        // asset altitude. With the same numbers and a 10 m threshold, atan(10 / 30) gives 18.43°.
        val maxPitchAngle =
            radiansToDegrees(atan((ASSET_ABSOLUTE_ALTITUDE + agnosticImportParameters.clusteringParameters.candidateAltitudeTopThreshold - imageAbsoluteAltitude) / imageDistanceFromAsset))

        // Draws a gaussian pitch with mean -35° and deviation 30°, then passes it with both limits
        // to NumberUtils.minMaxBounds. In the example, a raw value of -35° lies outside [-18.43,
        // 18.43].
        val rawCameraPitch = Random().nextGaussian() * CAMERA_PITCH_STANDARD_DEVIATION + CAMERA_PITCH_MEAN
        return NumberUtils.minMaxBounds(rawCameraPitch, minPitchAngle, maxPitchAngle)
    }

    /**
     * The noise has a 10° standard deviation, so about two thirds of images end within ±10° of
     * facing their asset.
     */
    private fun randomizeCameraYaw(originalCameraYaw: Yaw): Yaw {
        // Face back towards the asset, with gaussian noise
        val imageRotationAngle = originalCameraYaw.inverse().clockwiseFromNorthDegrees + Random().nextGaussian() * CAMERA_YAW_STANDARD_DEVIATION
        return Yaw(imageRotationAngle)
    }

    private fun randomizeImageAbsoluteAltitude(): Double {
        return nextDouble((ASSET_ABSOLUTE_ALTITUDE - IMAGE_ABSOLUTE_ALTITUDE_VARIATION), (ASSET_ABSOLUTE_ALTITUDE + IMAGE_ABSOLUTE_ALTITUDE_VARIATION))
    }

    /**
     * Picks a uniform bearing in [0, 360) and a uniform distance in [0, 30) metres, moves the
     * asset point by them in cartesian metres, and returns the new point, that distance and the
     * bearing. Because the distance, not the area, is uniform, images are denser near the asset.
     */
    private fun randomizeImageLocation(assetLocation: Point2d): Triple<Point2d, Double, Yaw> {
        val imageDistanceAngle = nextDouble(0.0, 360.0)
        val imageMovementYaw = Yaw(clockwiseFromNorthDegreesNotNormalized = imageDistanceAngle)
        val imageDistanceFromAsset = nextDouble(0.0, MAX_IMAGE_DISTANCE_FROM_ASSET_METERS)
        val imageMovementVector =
            GeoUtils.movePointInCartCoordinatesByMeters(
                cartPoint = assetLocation,
                yaw = imageMovementYaw,
                meters = imageDistanceFromAsset,
            )
        return Triple(imageMovementVector, imageDistanceFromAsset, imageMovementYaw)
    }

    /**
     * nextInt excludes its upper bound, so the count is at most 109.
     */
    private fun randomizeImagesNumber(): Int {
        return MIN_IMAGES_PER_ASSET + nextInt(0, IMAGES_PER_ASSET_VARIATION)
    }

    /**
     * Builds placeholder metadata with a fresh GUID, a group id taken from groupIndex, zero size
     * and aspect ratio, and no file path, marked as an uncached SD-card photo.
     */
    private fun createDefaultMediaFileMetadata(
        groupIndex: Int,
        indexInGroup: Int,
        fileCreationTimestamp: Long,
    ): MediaFileMetadata {
        return MediaFileMetadata(
            id = generateGuid(),
            group = MediaFileMetadata.Group(id = MediaFileMetadata.ID.Integer(value = groupIndex)),
            fileName = "generated_image_${groupIndex}_$indexInGroup",
            fileSizeBytes = 0L,
            createTimestamp = fileCreationTimestamp,
            previewAspectRatio = MediaFileMetadata.AspectRatio(width = 0, height = 0),
            downloadableFileType = MediaFileType.Photo,
            cacheStatus = MediaFileCacheStatus.NOT_CACHED,
            origin = MediaFileOrigin.SD_CARD,
            filePath = null,
            captureCamera = MediaCaptureCamera.OTHER,
        )
    }
}
