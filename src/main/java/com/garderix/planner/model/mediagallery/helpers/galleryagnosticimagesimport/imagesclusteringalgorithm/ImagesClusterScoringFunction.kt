package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.utils.GeoUtils
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults.ClusterAssetLocationResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults.DistancesBetweenNadirsResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults.FinalBoundingBoxResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults.ImageVector
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults.ImageVectorsIntersectionResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults.ImagesNumberResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.sin

/**
 * Score Good (smallest score is best):
 * 0 Preferred images count
 * -- shotSheetSize - imagesCount, but coefficient depends on if it is bigger or lesser
 * -- 1 -- prefer big clusters
 * -- 2 -- penalty for small clusters
 *
 * 1 MapBoundingBox size of the images                                                        (condition filter, 1 param - maxBoundingBoxSizeMeters)
 *
 * 2 Image Dispersion for each image, by its distance to the center of mass (2 params):
 * -- within safeDistanceToCenterOfMass - return min_score
 * -- beyond maxDistanceToCenterOfMass - return max_score
 * -- in between - linear from min_score to max_score
 *
 * 3 Candidates for asset: nadir positions and intersections of non-nadir image directions.
 *   The candidate with the minimum average distance to the image rays is chosen (unless the cluster has a center).
 * All further actions are with the best candidate:
 *  4 Distance checker between each nadir image                                               (condition filter, 1 param - maxDistanceBetweenNadirsInCluster),
 *    optionally scored by the number of images taken before the first nadir
 *  5 Images looking at the candidate & score function for each image:
 *      5.1 How far the image direction ray passes from the candidate relative to the distance along the ray
 *      5.2 Whether the altitude the image is looking at is close to the candidate's altitude
 */
class ImagesClusterScoringFunction {

    companion object {
        /**
         * The initial score of a cluster.
         */
        private const val INIT_SCORE = 0.0

        /**
         * The score of a cluster which failed one of the conditions.
         */
        private const val MAX_SCORE: Double = 1.7976931348623156E305

        /**
         * The minimum score assigned to images based on their dispersion to function that starting points.
         */
        private const val MIN_IMAGE_DISPERSION_SCORE: Double = 0.0

        /**
         * The maximum score assigned to images based on their dispersion to function that starting points.
         */
        private const val MAX_IMAGE_DISPERSION_SCORE: Double = 1.0

        /**
         * The epsilon of double comparing.
         */
        private const val EPS = 1e-9

        /**
         * The minimum score marked for images directed towards the asset's location.
         */
        private const val MIN_SCORE_FOR_IMAGE_DIRECTION_AT_ASSET_LOCATION: Double = 0.0

        /**
         * The maximum score marked for images directed towards the asset's location.
         */
        private const val MAX_SCORE_FOR_IMAGE_DIRECTION_AT_ASSET_LOCATION: Double = 1.0

        /**
         * The minimum allowed intersection angle of two lines, created by image directions.
         */
        private const val MIN_LINES_INTERSECTION_ANGLE = 15.0

        /**
         * The maximum allowed intersection angle of two lines, created by image directions.
         */
        private const val MAX_LINES_INTERSECTION_ANGLE = 165.0

        /**
         * The ideal intersection angle of two lines, created by image directions.
         */
        private const val IDEAL_INTERSECTION_ANGLE = 90.0

        /**
         * Magic number. Min number of assets, which must be close to cluster center after split.
         */
        private const val MIN_ASSETS_CLOSE_TO_CLUSTER_CENTER = 2
    }

    private var agnosticImportParameters: AgnosticImportParameters = AgnosticImportParametersByType.DISTRIBUTION_PARAMETERS

    /**
     * The shotSheetSize is for satisfying with the numbers of images clusters scoring function:
     * 0 Preferred images count
     * -- shotSheetSize - imagesCount, but coefficient depends on if it is bigger or lesser
     * -- 1 -- prefer big clusters
     * -- 2 -- penalty for small clusters
     */
    private var shotSheetSize: Int = 10

    /**
     * Information about assets locations will be used for trying to reduce number of splits.
     */
    private var assetLocations: List<Point2d> = emptyList()

    /**
     * Scoring reads these fields on every call. Until this is called the defaults apply:
     * distribution parameters, shot sheet size 10, no asset locations.
     */
    fun setParameters(
        agnosticImportParameters: AgnosticImportParameters,
        shotSheetSize: Int,
        assetLocations: List<Point2d>
    ) {
        this.agnosticImportParameters = agnosticImportParameters
        this.shotSheetSize = shotSheetSize
        this.assetLocations = assetLocations
    }

    /**
     * Each new cluster is scored on its own. A failed one carries MAX_SCORE.
     */
    fun scoreImagesClusterSplitVariant(splitVariant: ImagesClusterSplit.Variant) : ImagesClusterSplit.Scored =
        ImagesClusterSplit.Scored(splitVariant.newClusters.map {
            scoreImagesClusterVariant(it)
        })

    fun scoreImagesClusterVariant(variant: ImagesCluster.Variant) : ImagesCluster.Scored
    {
        // Every failed condition returns this same result. MAX_SCORE is about a thousand times
        // below Double.MAX_VALUE, so adding it to other scores stays finite instead of becoming
        // infinity.
        val defaultResultScored = variant.toScored(MAX_SCORE, Point2d.ZERO)

        val numberOfImagesScoreResult = numberOfImagesScore(variant)
        if (numberOfImagesScoreResult !is ImagesNumberResult.Success){
            return defaultResultScored
        }

        var resultScore: Double = INIT_SCORE
        resultScore += numberOfImagesScoreResult.score

        val finalBoundingBoxResult = calculateFinalBoundingBox(variant)
        if(finalBoundingBoxResult !is FinalBoundingBoxResult.Success){
            return defaultResultScored
        }

        val finalBoundingBox = finalBoundingBoxResult.boundingBox

        // All image vectors and the returned location are expressed relative to this one anchor,
        // so their cartesian positions are comparable.
        val geoCenterPosition = Point3d(
            finalBoundingBox.centerPoint(),
            variant.images.first().absoluteAltitude
        )

        val imageVectors = variant.images.map { imageMetadata ->
            createImageVector(geoCenterPosition, imageMetadata)
        }

        resultScore += calculateImageDispersionScore(imageVectors)


        // A given center is placed in the same cartesian frame as the image vectors, and the
        // candidate search is skipped.
        val cartCenterPosition2d = when(variant){
            is ImagesCluster.Variant.WithCenter -> {
                GeoUtils.geoToCartesianMeters(geoCenterPosition.point2d, variant.center)
            }
            else -> {
                val clusterAssetLocationResult = findAssetLocation(imageVectors)
                when (clusterAssetLocationResult) {
                    is ClusterAssetLocationResult.Success -> {
                        clusterAssetLocationResult.cartLocation
                    }
                    ClusterAssetLocationResult.Failure -> {
                        return defaultResultScored
                    }
                }
            }
        }

        // This runs after the asset location is known, because splitting by the first nadir
        // measures asset distances from that location.
        val distanceBetweenNadirsResult = evaluateNadirsInCluster(imageVectors, cartCenterPosition2d, geoCenterPosition)

        if (distanceBetweenNadirsResult !is DistancesBetweenNadirsResult.Success){
            return defaultResultScored
        }
        resultScore += distanceBetweenNadirsResult.score

        resultScore += calculateCentralityScore(cartCenterPosition2d, imageVectors)

        return variant.toScored(
            resultScore,
            GeoUtils.cartesianMetersToGeo(geoCenterPosition.point2d, cartCenterPosition2d)
        )
    }

    private fun calculateImageDispersionScore(imagesVectors: List<ImageVector>): Double {
        val comMass = computeCenterOfMass(imagesVectors)
        var result = 0.0
        imagesVectors.forEach { imageVector ->
            val distanceToCenterOfMass = imageVector.cartPosition2d.distanceFrom(comMass)
            // The first range includes safeDistanceToCenterOfMass itself, so the linear branch
            // never divides by zero, even when safe equals max. Example: safe 10, max 30, distance
            // 20 gives 0.5.
            result += when (distanceToCenterOfMass) {
                in 0.0..agnosticImportParameters.clusteringParameters.safeDistanceToCenterOfMass -> {
                    MIN_IMAGE_DISPERSION_SCORE
                }
                in agnosticImportParameters.clusteringParameters.safeDistanceToCenterOfMass..agnosticImportParameters.clusteringParameters.maxDistanceToCenterOfMass -> {
                    (distanceToCenterOfMass - agnosticImportParameters.clusteringParameters.safeDistanceToCenterOfMass) / (agnosticImportParameters.clusteringParameters.maxDistanceToCenterOfMass - agnosticImportParameters.clusteringParameters.safeDistanceToCenterOfMass)
                }
                else -> {
                    MAX_IMAGE_DISPERSION_SCORE
                }
            }
        }
        return result
    }

    private fun findAssetLocation(imageVectors: List<ImageVector>): ClusterAssetLocationResult {
        val candidateLocations = mutableListOf<Point2d>()
        val nadirs = mutableListOf<ImageVector>()
        val notNadirs = mutableListOf<ImageVector>()
        imageVectors.forEach {
            if (it.isNadir) {
                nadirs.add(it)
                return@forEach
            }
            notNadirs.add(it)
        }
        candidateLocations.addAll(nadirs.map { it.cartPosition2d })

        val notNadirCandidates = mutableListOf<Point2d>()
        val maxAllowedNotNadirCandidates = agnosticImportParameters.clusteringParameters.maxAllowedNotNadirCandidates
        // take the not nadir images with a step, so that the candidates are spread over the whole cluster
        val step = max(notNadirs.size / maxAllowedNotNadirCandidates, 1)
        for (offset in 0 until step) {
            val notNadirsToCheck = notNadirs.filterIndexed { index, _ -> index % step == offset }
            for (notNadir in notNadirsToCheck) {
                var bestIntersection: ImageVectorsIntersectionResult.Success? = null
                for (oppositeNotNadir in notNadirs) {
                    // Images are matched by id, so an image is never intersected with itself or
                    // with another entry that has the same id.
                    if (notNadir.metadata.mediaFileMetadata.id == oppositeNotNadir.metadata.mediaFileMetadata.id) {
                        continue
                    }
                    val intersectionResult = intersectImageVectors(notNadir, oppositeNotNadir)
                    if (intersectionResult !is ImageVectorsIntersectionResult.Success) {
                        continue
                    }
                    // For each image, keep the partner whose crossing angle is closest to 90°,
                    // where the intersection is least sensitive to direction errors.
                    if (bestIntersection == null || bestIntersection.angleDistanceFromIdeal > intersectionResult.angleDistanceFromIdeal) {
                        bestIntersection = intersectionResult
                    }
                }
                bestIntersection?.let { notNadirCandidates.add(it.intersectionPoint) }
                if (notNadirCandidates.size >= maxAllowedNotNadirCandidates) {
                    break
                }
            }
            if (notNadirCandidates.size >= maxAllowedNotNadirCandidates) {
                break
            }
        }
        candidateLocations.addAll(notNadirCandidates)

        // With no nadirs and no usable intersection, the center of mass is the only candidate. For
        // an empty image list it is NaN and the average below is 0/0 = NaN. NaN never compares
        // below minAvgDistToAllRays, so that case ends in Failure.
        if (candidateLocations.isEmpty()) {
            candidateLocations.add(computeCenterOfMass(imageVectors))
        }
        var bestCandidate: Point2d? = null
        var minAvgDistToAllRays = Double.MAX_VALUE
        candidateLocations.forEach { candidate ->
            val avgDistanceToRays = imageVectors.sumOf {
                distanceFromCandidateToImageVectorRay(candidate, it)
            } / imageVectors.size
            // Strict comparison keeps the earliest candidate on ties, and nadir positions were
            // added first.
            if (avgDistanceToRays < minAvgDistToAllRays) {
                bestCandidate = candidate
                minAvgDistToAllRays = avgDistanceToRays
            }
        }
        return when (val bestCandidateVal = bestCandidate) {
            null -> ClusterAssetLocationResult.Failure
            else -> ClusterAssetLocationResult.Success(bestCandidateVal)
        }
    }

    private fun calculateCentralityScore(
        bestCandidate: Point2d,
        imageVectors: List<ImageVector>
    ): Double {
        val candidateAltitude = findBestCandidateAltitude(bestCandidate, imageVectors)
        val bestCandidateScore =
            calculateTheScoreForImagesCentrality(bestCandidate, candidateAltitude, imageVectors)
        return bestCandidateScore
    }

    private fun findBestCandidateAltitude(bestCandidate: Point2d, imageVectors: List<ImageVector>): Double {
        // reduce throws on an empty list, so the empty case must return before it.
        if (imageVectors.isEmpty()) {
            return 0.0
        }
        val lookDownPositions = imageVectors.map {
            calculateAltitudeOfTheClosestPointToTheCandidateImageIsLookingAt(
                imageVector = it,
                bestCandidate = bestCandidate
            )
        }
        // Null results are skipped, and the highest altitude any image looks at wins. It stays
        // null only if every image gave null.
        val lookDownCombinedPositions = lookDownPositions.reduce { acc, next ->
            if (next == null) {
                return@reduce acc
            }
            if (acc == null) {
                return@reduce next
            }
            return@reduce max(acc, next)
        }
        lookDownCombinedPositions?.let { return it }

        // Falls back to the highest camera altitude when no image ray points near the candidate.
        val clusterCenterPoint = imageVectors.map {
            it.cartPosition3d.z
        }.maxOrNull()

        return clusterCenterPoint ?: 0.0
    }

    /**
     * Take the ray, which is going from the image's position with the image's direction.
     * If the candidate is not in front of the ray, then it does not have points where the image is looking AT.
     * If the candidate is in front of the ray, project the candidate location to the ray.
     * Check that the distance between the candidate and the projection is below some threshold (so that the image
     * is REALLY looking AT the candidate).
     * @param imageVector is the ray, which describes the image's location and direction.
     * @param bestCandidate is the candidate to test.
     * @param maxHorizontalError is the maximum error for check that elevation position is AT the candidate.
     * @return Z-position which image points to, null if the image is a nadir, its direction or camera pitch is unknown,
     * or bestCandidate is not in front of the ray or not near the ray.
     */
    private fun calculateAltitudeOfTheClosestPointToTheCandidateImageIsLookingAt(
        imageVector: ImageVector,
        bestCandidate: Point2d,
        maxHorizontalError: Double = agnosticImportParameters.clusteringParameters.maxHorizontalVisionErrorWhenFindingAssetHeight
    ): Double? {
        if (imageVector.isNadir) {
            return null
        }
        val imagePosition3d = imageVector.cartPosition3d
        val imagePosition2d = imagePosition3d.point2d
        val direction3d = imageVector.direction3d ?: return null
        val direction2d = imageVector.direction
        val cameraPitch = imageVector.metadata.cameraPitch ?: return null

        if (direction2d.isZero()) {
            return null
        }

        // The dot product equals the horizontal distance along the ray only while direction2d has
        // unit length. The projection and angle code below relies on the same assumption.
        val projectionToImageRayCoefficient = (bestCandidate.subtract(imagePosition2d)).dotProduct(direction2d)
        // Zero or negative means the candidate is beside or behind the camera, so the image cannot
        // be looking at it.
        if (projectionToImageRayCoefficient <= 0) {
            return null
        }

        // check if a projected bestCandidate is close to bestCandidate, if not - the candidate is NOT what is intended to be looking
        val projectedBestCandidate = imagePosition2d.add(direction2d.multiply(projectionToImageRayCoefficient))
        val horizontalVisionError = projectedBestCandidate.distanceFrom(bestCandidate)
        if (horizontalVisionError > maxHorizontalError) {
            return null
        }

        // The divisor is sin(90° - |pitch|), i.e. cos(pitch), which turns the horizontal distance
        // along the ray into a distance along the tilted ray. Example: pitch -30, 100 m ahead
        // gives 100 / 0.866 = 115.5; if direction3d is a unit vector with z = -0.5, the point
        // looked at is 57.7 m below the camera.
        val tangentOfVerticalAngle = sin(Math.toRadians(90.0 - abs(cameraPitch.toDouble())))
        val verticalDistance2d = projectionToImageRayCoefficient / tangentOfVerticalAngle
        val verticalPosition = imagePosition3d.z + direction3d.z * verticalDistance2d
        return verticalPosition
    }

    /**
     * An empty list gives 0/0 = NaN coordinates.
     */
    private fun computeCenterOfMass(imagesVectors: List<ImageVector>): Point2d {
        var x = 0.0
        var y = 0.0
        imagesVectors.forEach { imageVector ->
            x += imageVector.cartPosition2d.x
            y += imageVector.cartPosition2d.y
        }
        val imagesCount = imagesVectors.size.toDouble()
        return Point2d(x / imagesCount, y / imagesCount)
    }

    private fun calculateTheScoreForImagesCentrality(
        candidate: Point2d,
        candidateAltitude: Double,
        imageVectors: List<ImageVector>
    ): Double {
        var result = 0.0
        imageVectors.forEach { imageVector ->
            val isImageVisionFacingObject =
                isPointInFrontOfImageVectorRay(candidate, imageVector = imageVector)
            val distanceToCandidate = candidate.distanceFrom(imageVector.cartPosition2d)
            val imageIsCloseToCandidateParam = getMinImageIsCloseToCandidateParam(imageVector)
            var toAdd = 1.0
            if (isImageVisionFacingObject && !imageVector.isNadir) {
                val (distFromCandidateToRay, distFromOriginToProjection) = calculateCandidateAndOriginToProjectionDistances(
                    imageVector, candidate
                )

                var coef = 0.0
                // If the ray passes near the candidate, or the candidate is nearer along the ray
                // than the close threshold, the image scores 0. A positive threshold also keeps
                // the division away from a zero projection length.
                if (distFromCandidateToRay < agnosticImportParameters.clusteringParameters.imageIsLookingCloseToCandidate ||
                    distFromOriginToProjection < imageIsCloseToCandidateParam) {
                    coef = 0.0
                } else {
                    // Example: 10 m off the ray at 30 m along it gives 0.333, mapped to 0.333 /
                    // 1.333 = 0.25.
                    coef = distFromCandidateToRay / distFromOriginToProjection
                    // map the ratio into [0, 1)
                    coef = coef / (1 + coef)
                }

                // For distant candidates the altitude check uses an unlimited horizontal error, so
                // only the vertical range decides. A null altitude (unknown pitch or direction)
                // counts as normal. Outside the range toAdd stays 1.0, the full penalty.
                if (distanceToCandidate >= agnosticImportParameters.clusteringParameters.minDistanceToApplyAltitudeScoring) {
                    // check altitude when looking at a distant candidate
                    val imageAltitudeDifference = calculateAltitudeOfTheClosestPointToTheCandidateImageIsLookingAt(
                        imageVector,
                        candidate,
                        Double.MAX_VALUE
                    )
                    val candidateHighestNormalLookingAltitude =
                        (candidateAltitude + agnosticImportParameters.clusteringParameters.candidateAltitudeTopThreshold)
                    val candidateLowestNormalLookingAltitude =
                        (candidateAltitude - agnosticImportParameters.clusteringParameters.candidateAltitudeBottomThreshold)
                    // if the altitude is in the range, count it with dist coef
                    val isImageLookingAtCandidateNormally = imageAltitudeDifference == null ||
                            imageAltitudeDifference in candidateLowestNormalLookingAltitude..candidateHighestNormalLookingAltitude
                    if (isImageLookingAtCandidateNormally) {
                        toAdd = coef
                    }
                } else {
                    toAdd = coef
                }
            } else {
                // Nadirs and images facing away are scored by plain distance. Example: close 5,
                // max 25, distance 15 gives (15 - 5) / 20 = 0.5. The first range wins at the
                // shared endpoint.
                toAdd = when (distanceToCandidate) {
                    in 0.0..imageIsCloseToCandidateParam -> 0.0

                    in imageIsCloseToCandidateParam..agnosticImportParameters.clusteringParameters.maxImageIsCloseToCandidate -> {
                        (distanceToCandidate - imageIsCloseToCandidateParam) / (agnosticImportParameters.clusteringParameters.maxImageIsCloseToCandidate - imageIsCloseToCandidateParam)
                    }

                    else -> 1.0
                }
            }

            result += toAdd
        }
        return result
    }

    private fun getMinImageIsCloseToCandidateParam(imageVector: ImageVector): Double {
        val clusteringParameters = agnosticImportParameters.clusteringParameters
        val baseParam = clusteringParameters.minImageIsCloseToCandidate
        // An unknown pitch widens the radius that counts as close.
        if (imageVector.metadata.cameraPitch == null) {
            // if we do not know where is the camera is looking, apply the double distance
            return baseParam * 2
        }
        return baseParam
    }

    private fun distanceFromCandidateToImageVectorRay(
        candidate: Point2d,
        imageVector: ImageVector
    ): Double {
        val imageIsVisionFacingObject = isPointInFrontOfImageVectorRay(candidate, imageVector)
        // Nadirs and images facing away have no usable ray, so the straight distance to the camera
        // is used.
        if (!imageIsVisionFacingObject || imageVector.isNadir) {
            return candidate.distanceFrom(imageVector.cartPosition2d)
        }
        val (distFromCandidateToRay, _) = calculateCandidateAndOriginToProjectionDistances(
            imageVector = imageVector,
            candidate = candidate
        )
        return distFromCandidateToRay
    }

    private fun createImageVector(anchor: Point3d, metadata: MetadataExifParseResult): ImageVector {
        val point = GeoUtils.geoToCartesianMeters(
            anchor,
            metadata.location
        )
        return ImageVector(
            cartPosition3d = point,
            metadata = metadata
        )
    }

    /**
     * Returns (perpendicular distance to the ray, distance along it). Example: origin (0,0),
     * direction (1,0), candidate (30,10) gives (10, 30).
     */
    private fun calculateCandidateAndOriginToProjectionDistances(imageVector: ImageVector, candidate: Point2d): Pair<Double, Double> {
        val imagePosition2d = imageVector.cartPosition2d
        val direction2d = imageVector.direction

        val origin = imagePosition2d
        val dotProduct = candidate.subtract(origin).dotProduct(direction2d)
        val projection = direction2d.multiply(dotProduct)
        val distToRay = candidate
            .subtract(origin.add(projection))
            .magnitude()
        val distFromOriginToProjection = projection.magnitude()
        return Pair(distToRay, distFromOriginToProjection)
    }

    private fun isPointInFrontOfImageVectorRay(point: Point2d, imageVector: ImageVector): Boolean
    {
        val imagePosition2d = imageVector.cartPosition2d
        val direction2d = imageVector.direction
        // Zero counts as in front, so a point exactly abeam the camera is treated as faced.
        return (point.subtract(imagePosition2d)).dotProduct(direction2d) >= 0
    }

    /**
     * @param image1 is the first ray
     * @param image2 is the second ray
     * @return the intersection point of the two rays, or Failure if the angle between them is out of the allowed range,
     * the lines are parallel, or the intersection is behind one of the images
     */
    private fun intersectImageVectors(
        image1: ImageVector,
        image2: ImageVector
    ): ImageVectorsIntersectionResult {
        val angleBetween = angleBetweenDirectionLines(image1, image2)
        // acos gives 0..180 because directions are compared as rays. Pairs closer than 15° or 165°
        // to each other are rejected, since near-parallel rays give a badly placed intersection.
        if (angleBetween < MIN_LINES_INTERSECTION_ANGLE || angleBetween > MAX_LINES_INTERSECTION_ANGLE) {
            return ImageVectorsIntersectionResult.Failure
        }

        val p1 = image1.cartPosition2d
        val d1 = image1.direction
        val p2 = image2.cartPosition2d
        val d2 = image2.direction

        val crossProduct = d1.crossProduct(d2)
        // Check if lines are parallel
        if (abs(crossProduct) < EPS) {
            return ImageVectorsIntersectionResult.Failure
        }

        val startPointsDifference = p2.subtract(p1)
        // Solves p1 + t1*d1 = p2 + t2*d2 by crossing both sides with d2 (for t1) and d1 (for t2).
        // Both t values must be non-negative so the point lies in front of both cameras, not on
        // the lines extended backwards.
        val t1 = startPointsDifference.crossProduct(d2) / crossProduct
        val t2 = startPointsDifference.crossProduct(d1) / crossProduct

        val intersectionPoint = p1.add(d1.multiply(t1))
        if (t1 < 0 || t2 < 0) {
            return ImageVectorsIntersectionResult.Failure
        }
        return ImageVectorsIntersectionResult.Success(
            intersectionPoint = intersectionPoint,
            angleDegrees = angleBetween,
            angleDistanceFromIdeal = abs(angleBetween - IDEAL_INTERSECTION_ANGLE)
        )
    }

    private fun angleBetweenDirectionLines(imageVector1: ImageVector, imageVector2: ImageVector): Double {
        val direction1 = imageVector1.direction
        val direction2 = imageVector2.direction
        // Rounding can push the dot product of two unit directions just past ±1, and acos of that
        // is NaN.
        val angleCosBetween = direction1.dotProduct(direction2).coerceIn(-1.0, 1.0)
        val angleBetween = acos(angleCosBetween)
        return Math.toDegrees(angleBetween)
    }

    private fun calculateFinalBoundingBox(clusterVariant: ImagesCluster.Variant) : FinalBoundingBoxResult {
        val mapBoundingBox = GeoBounds.fromPoint2d(clusterVariant.images.map { image -> image.latLng })
        // A null box, or either side larger than the maximum, fails the cluster.
        if (mapBoundingBox == null ||
            mapBoundingBox.eastWestMeters() > agnosticImportParameters.clusteringParameters.maxBoundingBoxSizeMeters ||
            mapBoundingBox.northSouthMeters() > agnosticImportParameters.clusteringParameters.maxBoundingBoxSizeMeters) {
            return FinalBoundingBoxResult.Failure
        }

        return FinalBoundingBoxResult.Success(mapBoundingBox)
    }

    private fun evaluateNadirsInCluster(
        imageVectors: List<ImageVector>,
        assetLocation: Point2d,
        clusterGeoCenter: Point3d,
    ): DistancesBetweenNadirsResult {
        val nadirConfig = agnosticImportParameters.clusteringParameters.nadirConfig
        val nadirs = imageVectors.filter { it.isNadir }

        // The split check runs first and can fail the cluster even when all nadirs are within the
        // allowed distance.
        if (shouldSplitClusterByFirstNadir(nadirs, assetLocation, clusterGeoCenter)) {
            return DistancesBetweenNadirsResult.Failure
        }

        // Every ordered pair is checked, so any two nadirs too far apart fail the cluster. Zero or
        // one nadir always passes.
        for ((indNadir1, nadir1) in nadirs.withIndex()) {
            for ((indNadir2, nadir2) in nadirs.withIndex()) {
                if (indNadir1 == indNadir2) {
                    continue
                }
                val distanceFromNadirToNadir = nadir1.cartPosition2d.distanceFrom(nadir2.cartPosition2d)
                if (distanceFromNadirToNadir > nadirConfig.maxDistanceBetweenNadirsInCluster) {
                    return DistancesBetweenNadirsResult.Failure
                }
            }
        }

        // The score is zero unless firstNadirOrPenalty is set or splitByFirstNadir is configured.
        // Otherwise the images before the first nadir are counted. Example: oblique, oblique,
        // nadir gives 2.0. With no nadir at all, every image is counted.
        val firstNadirScore = !nadirConfig.firstNadirOrPenalty && nadirConfig.splitByFirstNadir == null

        val nonNadirsBeforeFirstNadir = if (firstNadirScore) 0.0 else
            imageVectors.takeWhile { !it.isNadir }.size.toDouble()

        return DistancesBetweenNadirsResult.Success(nonNadirsBeforeFirstNadir)
    }

    private fun shouldSplitClusterByFirstNadir(
        nadirs: List<ImageVector>,
        assetLocation: Point2d,
        clusterGeoCenter: Point3d,
    ): Boolean {
        val splitParams = agnosticImportParameters.clusteringParameters.nadirConfig.splitByFirstNadir
        if (splitParams == null) {
            return false
        }
        val areTwoNadirsFartherThanAllowed =
            hasNadirsFartherApartThan(nadirs, splitParams.distanceBetweenNadirsToCountAsOne)
        if (!areTwoNadirsFartherThanAllowed) {
            return false
        }

        val countOfAssetsCloseToClusterCenter = countAssetsCloseToClusterCenter(
            assetLocation = assetLocation,
            clusterGeoCenter = clusterGeoCenter,
            maxDistance = splitParams.assetDistanceToClusterCenter,
        )
        // Splitting needs at least two known asset locations within range of this cluster's asset
        // location, in addition to nadirs farther apart than the count-as-one distance.
        return countOfAssetsCloseToClusterCenter >= MIN_ASSETS_CLOSE_TO_CLUSTER_CENTER
    }

    private fun hasNadirsFartherApartThan(nadirs: List<ImageVector>, maxDistance: Double): Boolean {
        val nadirsCount = nadirs.size
        for (i in 0 until nadirsCount) {
            for (j in i + 1 until nadirsCount) {
                val distance = nadirs[i].cartPosition2d.distanceFrom(nadirs[j].cartPosition2d)
                if (distance > maxDistance) {
                    return true
                }
            }
        }
        return false
    }

    private fun countAssetsCloseToClusterCenter(assetLocation: Point2d, clusterGeoCenter: Point3d, maxDistance: Double): Int {
        return assetLocations.count { asset ->
            val assetCartLocation = GeoUtils.geoToCartesianMeters(
                anchor = clusterGeoCenter.point2d,
                geo = asset
            )
            // Asset locations are converted with the cluster center as anchor, so they share the
            // frame of assetLocation.
            assetCartLocation.distanceFrom(assetLocation) <= maxDistance
        }
    }

    private fun numberOfImagesScore(clusterVariant: ImagesCluster.Variant) : ImagesNumberResult
    {
        val imagesInClusterCount = clusterVariant.images.size
        if (imagesInClusterCount > agnosticImportParameters.clusteringParameters.maxAllowedNumberOfImages)
        {
            return ImagesNumberResult.Failure
        }

        // Example: shotSheetSize 10 with 7 images gives 3 * penaltyForSmallClusterCoef, and 13
        // images gives 3 * preferBigClusterCoef. More than maxAllowedNumberOfImages fails
        // outright.
        val numberDiffFromIdeal = shotSheetSize - imagesInClusterCount

        val score: Double =
            if (numberDiffFromIdeal >= 0)
            {
                numberDiffFromIdeal.toDouble() * agnosticImportParameters.clusteringParameters.penaltyForSmallClusterCoef
            }
            else
            {
                (abs(numberDiffFromIdeal).toDouble()) * agnosticImportParameters.clusteringParameters.preferBigClusterCoef
            }

        return ImagesNumberResult.Success(score)
    }
}
