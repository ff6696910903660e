// Stand-in for the Mapbox Maps SDK's map view (com.mapbox.maps, not served), written from the app's calls:
// a plain FrameLayout that draws nothing; its touches drive the gestures plugin.
package com.mapbox.maps

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mapboxMap = MapboxMap(this)
    internal val annotationPlugin by lazy { AnnotationPlugin(this) }
    internal val gesturesPlugin by lazy { GesturesPlugin(this) }
    internal val attributionPlugin by lazy { AttributionPlugin() }
    internal val logoPlugin by lazy { LogoPlugin() }
    internal val scaleBarPlugin by lazy { ScaleBarPlugin() }
    internal val compassPlugin by lazy { CompassPlugin() }

    fun getMapboxMap(): MapboxMap = mapboxMap

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gesturesPlugin.onTouchEvent(event)
        return true
    }
}
