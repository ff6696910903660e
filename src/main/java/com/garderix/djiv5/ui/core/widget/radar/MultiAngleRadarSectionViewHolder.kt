package com.garderix.djiv5.ui.core.widget.radar

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSector
import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSectorWarning

class MultiAngleRadarSectionViewHolder(
    imageIds: IntArray,
    distanceId: Int,
    arrowId: Int,
    parent: View
) : RadarSectionViewHolder() {

    override val distance: TextView = parent.findViewById(distanceId)!!
    override val arrow: ImageView = parent.findViewById(arrowId)!!

    /**
     * Entries are null where an id has no match in parent; every use goes through ?. so such
     * sectors are skipped.
     */
    private val sectorImages: Array<ImageView?> = Array(imageIds.size) {
        parent.findViewById<ImageView?>(imageIds[it])
    }

    init {
        hide()
    }

    override fun hide() {
        distance.visibility = View.GONE
        arrow.visibility = View.GONE
        sectorImages.forEach { it?.visibility = View.GONE }
    }

    override fun show() {
        distance.visibility = View.VISIBLE
        arrow.visibility = View.VISIBLE
        sectorImages.forEach { it?.visibility = View.VISIBLE }
    }

    override fun setImages(images: Array<Drawable>) {
        var i = 0
        for (iv in sectorImages) {
            // Drawables beyond the number of views are ignored; views beyond the drawables keep
            // their current image.
            val currentIndex = i++
            if (currentIndex < images.size && iv != null) {
                iv.setImageDrawable(images[currentIndex])
            }
        }
    }

    override fun setSectors(sectors: List<ObstacleDetectionSector>?, unitStr: String?) {
        if (sectors.isNullOrEmpty())
            hide()
        else {
            var minDistance = Int.MAX_VALUE.toDouble()

            // Sector i drives sectorImages[i], so sectors must not outnumber the image views.
            sectors.forEachIndexed { i, sector ->
                val distance = sector.obstacleDistanceInMeters
                if (distance < minDistance) {
                    minDistance = distance
                }
                var warnLevel = sector.warningLevel.value()
                // 6 is folded onto 5 so it still shows the highest image level; other values
                // outside 0..5 leave that image unchanged.
                if (warnLevel == 6) {
                    warnLevel--
                }

                if (warnLevel in 0..5) {
                    sectorImages[i]?.setImageLevel(warnLevel)
                }
            }

            // Shown only when some sector is valid and some sector is not at LEVEL_1
            for (sector in sectors) {
                // The outer loop breaks after the first non-INVALID sector, so the inner scan runs
                // at most once.
                if (sector.warningLevel == ObstacleDetectionSectorWarning.INVALID) {
                    continue
                }
                for (innerSector in sectors) {
                    if (innerSector.warningLevel == ObstacleDetectionSectorWarning.LEVEL_1) {
                        continue
                    }
                    show()
                    // minDistance covers every sector, INVALID ones included.
                    super.setDistance(minDistance, unitStr)
                    return
                }
                break
            }

            hide()
        }
    }
}
