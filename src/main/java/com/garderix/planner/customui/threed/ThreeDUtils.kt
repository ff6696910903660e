/*
 * Builds an OpenGL view matrix from a camera's eye, center and up vectors, and renders a text
 * string into a new bitmap sized to fit it. The two functions share no state.
 */
package com.garderix.planner.customui.threed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.opengl.Matrix

@Synchronized
fun initViewMatrix(cameraState: CameraState): FloatArray {
    // A 4x4 column-major matrix that setLookAtM fills in starting at offset 0.
    val viewMatrix = FloatArray(16)
    val (eyePoint, centerPoint, upPoint) = cameraState.getCameraVectors()
    Matrix.setLookAtM(
        viewMatrix,
        0,
        eyePoint.getX().toFloat(),
        eyePoint.y.toFloat(),
        eyePoint.z.toFloat(),
        centerPoint.getX().toFloat(),
        centerPoint.y.toFloat(),
        centerPoint.z.toFloat(),
        upPoint.getX().toFloat(),
        upPoint.y.toFloat(),
        upPoint.z.toFloat()
    )
    return viewMatrix
}

fun textToBitmap(text: String, textSize: Float, textColor: Int, backgroundColor: Int): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = textSize
        color = textColor
        textAlign = Paint.Align.LEFT
        typeface = Typeface.DEFAULT
    }

    // Measure the text to create a bitmap with the correct dimensions
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)
    // With textSize 40 the padding is 10, so text bounds of 100 by 30 give a 120 by 50 bitmap.
    val padding = (textSize / 4).toInt() // Add some padding around the text
    val width = bounds.width() + padding * 2
    val height = bounds.height() + padding * 2

    // Create the bitmap and draw the text on it
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(backgroundColor) // Set the background color
    // The text starts padding pixels from the left, and its baseline sits bounds.height() plus
    // padding from the top.
    canvas.drawText(
        text,
        padding.toFloat(),
        bounds.height() + padding.toFloat(),
        paint
    )
    return bitmap
}
