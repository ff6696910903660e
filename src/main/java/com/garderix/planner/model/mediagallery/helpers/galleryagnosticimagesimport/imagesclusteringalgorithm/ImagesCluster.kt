/*
 * Models a group of parsed image metadata at two stages: Variant is an unscored candidate group,
 * with or without a center point, and Scored is a group with a score and a center. A Variant
 * becomes Scored through toScored, and Scored.updateImages swaps in new images.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.shared.entities.Point2d

sealed class ImagesCluster {

    abstract val images: List<MetadataExifParseResult>

    data class Scored(override val images: List<MetadataExifParseResult>, val score: Double, val center: Point2d) : ImagesCluster() {

        fun updateImages(newImages: List<MetadataExifParseResult>, newCenter: Point2d = center): ImagesCluster.Scored {
            // The copy drops the earlier score by setting it to Double.MAX_VALUE; center stays the
            // same unless newCenter is passed.
            return copy(images = newImages, score = Double.MAX_VALUE, center = newCenter)
        }
    }

    sealed class Variant : ImagesCluster() {

        /**
         * Keeps this variant's images; for a WithCenter receiver, its own center is replaced by
         * the argument.
         */
        fun toScored(score: Double, center: Point2d): ImagesCluster.Scored {
            return ImagesCluster.Scored(images, score, center)
        }

        /**
         * Also callable on WithCenter, which gives a new instance with the same images and the new
         * center.
         */
        fun withCenter(center: Point2d): WithCenter {
            return WithCenter(images, center)
        }

        data class WithCenter(override val images: List<MetadataExifParseResult>, val center: Point2d) : Variant()

        data class WithoutCenter(override val images: List<MetadataExifParseResult>) : Variant()
    }
}
