/*
 * Draws a round orbit-inspection gauge on a filled disc. The outer ring shows how far the drone
 * has swept around the orbit, with a drone icon at its current angle. An inner ring shows photo
 * coverage, as sectors for an automatic orbit or as tick lines for a manual one, and the orbit
 * time sits in the centre. Data arrives through setOrbitPhotosDensityInfo or the binding adapter,
 * which hides the view on null and asks for a redraw. Each draw recomputes the geometry from the
 * size stored in onSizeChanged, and subtracts 90 from every angle so that 0 points north on a
 * canvas whose 0 points east.
 */
package com.garderix.planner.customui.orbitwidgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionCircleProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.planner.R
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import com.garderix.shared.utils.normalizeTo360Degrees
import kotlin.jvm.JvmStatic
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class OrbitPhotosDensityWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val contentPadding = resources.getDimension(R.dimen.photos_density_widget_padding)
    private val dronePathPadding = resources.getDimension(R.dimen.photos_density_widget_drone_path_padding)
    /**
     * Integer resources hold whole percents, and dividing by 100 turns them into fractions of the
     * diameter, so a value of 10 becomes 0.1.
     */
    private val dronePathWidthPercents = resources.getInteger(R.integer.photos_density_widget_drone_path_width_percents)/100f
    private val sectorsHeightPercents = resources.getInteger(R.integer.photos_density_widget_sectors_height_percents)/100f
    private val droneSizePercents = resources.getInteger(R.integer.photos_density_widget_drone_size_percents)/100f

    private val droneDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_drone)
    private val textRect: Rect = Rect()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = ContextCompat.getColor(context, R.color.fpv_widget_background)
    }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = ContextCompat.getColor(context, R.color.fpv_widget_white_inactive)
    }
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = ContextCompat.getColor(context, R.color.fpv_widget_white_active)
    }
    private val activeLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        this.color = ContextCompat.getColor(context, R.color.fpv_widget_white_active)
        this.strokeWidth = 2.0f
    }
    private val orbitingSecondsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.textSize = 35.0f
        this.color = ContextCompat.getColor(context, R.color.fpv_widget_white_active)
    }

    /**
     * Both stay 0 until onSizeChanged runs, so any draw before layout produces zero-sized shapes.
     */
    private var vWidth = 0f
    private var vHeight = 0f

    /**
     * These three are set together and cleared together, and onDraw needs all of them non-null
     * before it draws anything.
     */
    private var photosDensity: OrbitInspectionPhotosProgress? = null
    private var circleProgress: OrbitInspectionCircleProgress? = null
    private var orbitingSeconds: Int? = null

    fun setOrbitPhotosDensityInfo(info: OrbitPhotosDensityInfo?) {
        // A null info makes the view GONE, which takes it out of layout rather than only blanking
        // it.
        switchWidgetVisibility(info != null)

        this.photosDensity = info?.photosProgress
        this.circleProgress = info?.circleProgress
        this.orbitingSeconds = info?.orbitingSeconds

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val photosProgress = photosDensity
        val droneCircleProgress = circleProgress
        val seconds = orbitingSeconds

        // Returning here also skips the background disc, so a partly filled state shows nothing at
        // all.
        if (photosProgress == null || droneCircleProgress == null || seconds == null) {
            return
        }

        // Drawing order decides stacking: background, then the coverage ring, then the drone ring,
        // then the icon over that ring, and the text last on top.
        drawCircleBackground(canvas)

        when (photosProgress) {
            is OrbitInspectionPhotosProgress.AutomaticOrbit -> drawAutomaticDensity(canvas, photosProgress.photosProgressByAngles)
            is OrbitInspectionPhotosProgress.ManualOrbit -> drawManualDensity(canvas, photosProgress.photoAngles)
        }
        drawDroneCircleProgress(canvas, droneCircleProgress)
        drawDroneOnCircle(canvas, droneCircleProgress.droneAngle)
        drawOrbitingSeconds(canvas, seconds)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        vWidth = w.toFloat()
        vHeight = h.toFloat()
    }

    private fun drawCircleBackground(canvas: Canvas) {
        canvas.drawCircle(vWidth/2, vHeight/2, min(vWidth, vHeight)/2, backgroundPaint)
    }

    private fun drawDroneCircleProgress(canvas: Canvas, circleProgress: OrbitInspectionCircleProgress) {
        val cx = vWidth/2
        val cy = vHeight/2
        val diameter = min(vWidth, vHeight)
        // The outer ring's outer edge sits contentPadding inside the disc, and its width is
        // dronePathWidthPercents of the diameter. For example, with diameter 200, padding 8 and
        // 10%, the ring runs from radius 92 in to 72.
        val radius = diameter/2 - contentPadding

        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        val innerRadius = (radius - diameter * dronePathWidthPercents)
        val ovalInner = RectF(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius)

        canvas.save()

        val circleOutline = Path().apply { addOval(oval, Path.Direction.CCW) }
        val innerCircleOutline = Path().apply { addOval(ovalInner, Path.Direction.CCW) }

        val clipPath = Path()
        // Subtracting the inner circle from the outer one leaves an annulus. Clipping to it lets
        // the full inactive circle and the pie-shaped arc (useCenter true) show only inside the
        // ring.
        clipPath.op(circleOutline, innerCircleOutline, Path.Op.DIFFERENCE)

        canvas.clipPath(clipPath)
        canvas.drawCircle(cx , cy, radius, inactivePaint)
        // The active arc runs clockwise from the start angle to the last angle, both clockwise
        // from north; before the first photo there is no progress to show.
        if (circleProgress is OrbitInspectionCircleProgress.WithProgress) {
            val sweepAngle = (circleProgress.lastAngle - circleProgress.startAngle).normalizeTo360Degrees()
            // Moving the start angle back by 90 puts a start angle of 0 at the top of the circle.
            // The sweep is drawn clockwise, the same way drawArc counts positive angles.
            canvas.drawArc(oval, (circleProgress.startAngle - 90).toFloat(), sweepAngle.toFloat(), true, activePaint)
        }

        // Restoring removes the ring clip so the later drawing steps are not confined to it.
        canvas.restore()
    }

    private fun drawAutomaticDensity(canvas: Canvas, photosDensity: Map<Double, Boolean>) {
        val cx = vWidth/2
        val cy = vHeight/2
        val diameter = min(vWidth, vHeight)
        // The coverage ring starts inside the drone ring, separated from it by dronePathPadding,
        // and is sectorsHeightPercents of the diameter thick.
        val radius = diameter/2 - contentPadding - (diameter * dronePathWidthPercents) - dronePathPadding

        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        val innerRadius = (radius - diameter * sectorsHeightPercents)
        val ovalInner = RectF(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius)

        // Each entry gets an equal share of 360 degrees less one degree, using integer division,
        // and that one degree becomes the gap between sectors. For example, 36 entries give (360 -
        // 36) / 36 = 9 degrees per sector.
        val sectorMargin = (360 - photosDensity.size)/photosDensity.size
        val sectorAngle = sectorMargin.toFloat()

        canvas.save()

        val circleOutline = Path().apply {
            addOval(oval, Path.Direction.CCW)
        }
        val innerCircleOutline = Path().apply {
            addOval(ovalInner, Path.Direction.CCW)
        }

        val clipPath = Path()
        clipPath.op(circleOutline, innerCircleOutline, Path.Op.DIFFERENCE)

        canvas.clipPath(clipPath)
        // Each key is a sector's centre angle, so half the sector angle is subtracted to centre
        // the arc on it. The value picks the active paint for a taken photo and the inactive paint
        // otherwise.
        photosDensity.forEach { (angle, isTaken) ->
            canvas.drawArc(
                oval,
                (angle - 90 - sectorAngle/2).normalizeTo360Degrees().toFloat(),
                sectorAngle,
                true,
                if (isTaken) activePaint else inactivePaint
            )
        }

        canvas.restore()
    }

    private fun drawManualDensity(canvas: Canvas, angles: Set<Double>) {
        val cx = vWidth/2
        val cy = vHeight/2
        val diameter = min(vWidth, vHeight)
        val radius = diameter/2 - contentPadding - (diameter * dronePathWidthPercents) - dronePathPadding

        val innerRadius = (radius - diameter * sectorsHeightPercents)
        canvas.save()

        val circleOutline = Path().apply {
            addOval(RectF(cx - radius, cy - radius, cx + radius, cy + radius), Path.Direction.CCW)
        }
        val innerCircleOutline = Path().apply {
            addOval(RectF(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius), Path.Direction.CCW)
        }

        val clipPath = Path()
        clipPath.op(circleOutline, innerCircleOutline, Path.Op.DIFFERENCE)

        canvas.clipPath(clipPath)
        // A manual orbit has no fixed sectors, so each photo angle is drawn as one radial stroke
        // across the coverage ring, from its inner edge to its outer edge.
        angles.forEach { angle ->
            val startPoint = getPointOnCircle(cx, cy, innerRadius, angle-90)
            val endPoint = getPointOnCircle(cx, cy, radius, angle-90)

            canvas.drawLine(endPoint.first, endPoint.second, startPoint.first, startPoint.second, activeLinePaint)
        }

        canvas.restore()
    }

    private fun drawDroneOnCircle(canvas: Canvas, angle: Double) {
        val drawable = droneDrawable ?: return

        val cx = vWidth/2
        val cy = vHeight/2
        val diameter = min(vWidth, vHeight)
        // Half the ring width is taken off here instead of the full width, which places the icon's
        // centre on the middle of the drone ring.
        val radius = diameter/2 - contentPadding - (diameter * dronePathWidthPercents)/2
        val point = getPointOnCircle(cx, cy, radius, angle - 90)

        // The size is a half-width because the bounds extend by it on each side. For example,
        // diameter 200 at 20% gives size 20 and a 40-pixel square.
        val size = (droneSizePercents/2 * diameter).roundToInt()
        val cix = point.first.roundToInt()
        val ciy = point.second.roundToInt()
        drawable.setBounds(cix - size, ciy - size, cix + size, ciy + size)

        drawable.draw(canvas)
    }

    /**
     * Screen y grows downward, so as the angle increases the point moves clockwise on the display.
     */
    private fun getPointOnCircle(cx: Float, cy: Float, radius: Float, angle: Double): Pair<Float, Float> {
        val x = cx + (radius * cos(Math.toRadians(angle)))
        val y = cy + (radius * sin(Math.toRadians(angle)))

        return Pair(x.toFloat(), y.toFloat())
    }

    private fun drawOrbitingSeconds(canvas: Canvas, seconds: Int) {
        val time = timeInMinutesAndSeconds(seconds)

        // The measured glyph height centres the text vertically around the baseline, and
        // measureText supplies the width used to centre it horizontally.
        orbitingSecondsPaint.getTextBounds(time, 0, time.length, textRect)
        val timeHeight = textRect.height().toFloat()
        val x = orbitingSecondsPaint.measureText(time)

        canvas.drawText(time, vWidth/2 - x/2, vHeight/2 + timeHeight/2, orbitingSecondsPaint)
    }

    private fun timeInMinutesAndSeconds(secs: Int): String {
        // Any time of an hour or more is capped at this value, so the display never needs a third
        // field.
        if (secs >= 60 * 60) { // 60 min * 60 s
            return "59:59"
        }
        // Under ten minutes the minutes are not zero-padded, so 125 seconds shows as "2:05" and
        // 754 seconds as "12:34".
        val display = if (secs < 600) { // 10 min * 60 s
            "%01d:%02d"
        } else {
            "%02d:%02d"
        }
        return display.format(
            secs % (60 * 60) / 60,
            secs % 60
        )
    }

    private fun switchWidgetVisibility(visible: Boolean) {
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Lets a data-binding layout set the widget's data through the "orbitPhotosDensityInfo"
         * attribute, which forwards to the same setter used from code.
         */
        @BindingAdapter("orbitPhotosDensityInfo")
        @JvmStatic
        fun setInfo(widget: OrbitPhotosDensityWidget, info: OrbitPhotosDensityInfo?) {
            widget.setOrbitPhotosDensityInfo(info)
        }
    }
}
