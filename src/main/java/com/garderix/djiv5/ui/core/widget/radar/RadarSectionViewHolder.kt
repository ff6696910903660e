package com.garderix.djiv5.ui.core.widget.radar

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSector
import java.util.Locale

/** One section of the radar (a sensor's direction): its images, the nearest distance and an arrow. */
abstract class RadarSectionViewHolder {
    abstract val distance: TextView
    abstract val arrow: ImageView

    abstract fun hide()

    abstract fun show()

    abstract fun setImages(images: Array<Drawable>)

    abstract fun setSectors(sectors: List<ObstacleDetectionSector>?, unitStr: String?)

    /** Shows the distance with one decimal, e.g. "4.5m". */
    open fun setDistance(distance: Double, unitStr: String?) {
        this.distance.text = String.format(Locale.US, "%.1f%s", distance, unitStr.orEmpty())
    }
}
