/*
 * Image view that can draw a selection border over its image and that checks for a recycled bitmap
 * before drawing. Setting isSelectedBorder invalidates the view. onDraw then checks the bitmap,
 * lets the image view draw, and strokes the border on top.
 */
package com.garderix.planner.customui.gallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import kotlin.text.trimIndent

class BorderedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isSelectedBorder: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val borderPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_web_secondary)
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    override fun onDraw(canvas: Canvas) {
        // This runs before super.onDraw so that a recycled bitmap is cleared first, because
        // drawing a recycled bitmap on a Canvas throws.
        logAndEliminateRecycledBitmap()

        super.onDraw(canvas)

        if (isSelectedBorder) {
            // The stroke is centred on the rectangle's edge, so insetting by half its width keeps
            // it inside the view. With a width of 3 the rectangle runs from 1.5 to width minus
            // 1.5, and the stroke covers 0 to 3 on each side.
            val halfStroke = borderPaint.strokeWidth / 2
            canvas.drawRect(
                halfStroke,
                halfStroke,
                width - halfStroke,
                height - halfStroke,
                borderPaint
            )
        }
    }

    private fun logAndEliminateRecycledBitmap() {
        (drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
            if (bitmap.isRecycled) {
                Logger.logError(
                    """
                    [BorderedImageView] RECYCLED BITMAP DETECTED!
                    - ViewTag: ${this.tag}
                    - BitmapHash: ${bitmap.hashCode()}
                    - IsSelectedBorder: $isSelectedBorder
                    - ViewSize: ${this.width}x${this.height}
                    - BitmapSize: ${bitmap.width}x${bitmap.height}
                    - LastSetFrom:
                    """.trimIndent()
                )
                // Clearing the image drops the recycled bitmap, so this draw and later ones paint
                // at most the border.
                setImageBitmap(null)
            }
        }
    }
}
