package com.garderix.djiv5.ui.core.widget.radar

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSector
import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSectorWarning

class SingleAngleRadarSectionViewHolder(imageId: Int, distanceId: Int, arrowId: Int, parent: View) : RadarSectionViewHolder() {
    override val distance: TextView = parent.findViewById(distanceId)!!
    override val arrow: ImageView = parent.findViewById(arrowId)!!
    private val radarImage: ImageView = parent.findViewById(imageId)!!

    init {
        hide()
    }

    override fun hide() {
        radarImage.visibility = View.GONE
        distance.visibility = View.GONE
        arrow.visibility = View.GONE
    }

    override fun show() {
        radarImage.visibility = View.VISIBLE
        distance.visibility = View.VISIBLE
        arrow.visibility = View.VISIBLE
    }

    override fun setImages(images: Array<Drawable>) {
        // Only the first drawable is used; an empty array throws.
        radarImage.setImageDrawable(images[0])
    }

    override fun setSectors(sectors: List<ObstacleDetectionSector>?, unitStr: String?) {
        // A null or empty list, or a null warning level, hides the section.
        val sector = sectors?.getOrNull(0)
        val warnLevel = sector?.warningLevel
        if (warnLevel == ObstacleDetectionSectorWarning.LEVEL_1 || warnLevel == ObstacleDetectionSectorWarning.LEVEL_2) {
            show()
            // The !! holds because warnLevel matched a non-null constant; the image level is the
            // enum value shifted down by one.
            radarImage.setImageLevel(warnLevel!!.value() - 1)
        } else {
            hide()
        }
    }

}
