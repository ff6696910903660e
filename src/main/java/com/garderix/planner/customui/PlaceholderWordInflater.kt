package com.garderix.planner.customui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.theme.MaterialComponentsViewInflater

private const val ANDROID = "http://schemas.android.com/apk/res/android"

/**
 * The theme's view inflater. An image (a floating action button too) or bare view whose layout gives it a placeholder
 * face (src, srcCompat or background) shows its layout's contentDescription, or else the face's word, on it while it
 * is a button (clickable, or under a clickable view laid out after it) with that face and no word beside it.
 */
class PlaceholderWordInflater : MaterialComponentsViewInflater() {
    override fun createImageView(context: Context, attrs: AttributeSet): AppCompatImageView =
        super.createImageView(context, attrs).also { it.showWord(attrs) }

    override fun createView(context: Context, name: String, attrs: AttributeSet): View? =
        if (faceWord(attrs) == null) null else when (name) {
            "View" -> View(context, attrs)
            "LinearLayout" -> LinearLayout(context, attrs)
            "RelativeLayout" -> RelativeLayout(context, attrs)
            "com.google.android.material.floatingactionbutton.FloatingActionButton" -> FloatingActionButton(context, attrs)
            else -> null
        }?.also { it.showWord(attrs) }

    private fun faceWord(attrs: AttributeSet): Int? = placeholderWord(
        listOf(attrs.getAttributeResourceValue(ANDROID, "src", 0), attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "srcCompat", 0))
            .firstOrNull { it != 0 } ?: attrs.getAttributeResourceValue(ANDROID, "background", 0)
    )

    private fun View.showWord(attrs: AttributeSet) {
        val word = faceWord(attrs)?.let { face -> attrs.getAttributeResourceValue(ANDROID, "contentDescription", 0).takeIf { it != 0 }?.let(context::getString) ?: attrs.getAttributeValue(ANDROID, "contentDescription")?.takeIf { it.isNotEmpty() } ?: context.getString(face) } ?: return
        if (foreground == null) foreground = WordFace(this, word)
    }
}

/** Shows the word of [icon] (or [word], where one face serves several states), the face code has just given this button, on it as a layout-set face's. */
@JvmOverloads
fun View.showWord(@DrawableRes icon: Int, @StringRes word: Int? = placeholderWord(icon)) {
    foreground = word?.let { WordFace(this, context.getString(it), true) }
}

private fun View.face(): Drawable? = (this as? ImageView)?.drawable ?: background

private class WordFace(private val view: View, private val word: String, private val button: Boolean = false) : Drawable() {
    private val face = view.face()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.CENTER }

    private fun sp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, view.resources.displayMetrics)

    /** Its first face, no word beside or in it, and a button (by [showWord], clickable, or under a clickable view with no word laid out after it). */
    private fun shows(): Boolean {
        val siblings = (view.parent as? ViewGroup)?.children.orEmpty().toList()
        val x = (view.left + view.right) / 2
        val y = (view.top + view.bottom) / 2
        val cover = siblings.drop(siblings.indexOf(view) + 1)
            .firstOrNull { it.isClickable && it.isVisible && x in it.left until it.right && y in it.top until it.bottom }
        val words = (siblings + (view as? ViewGroup)?.children.orEmpty()).filter { it is TextView && it.isVisible }.map { (it as TextView).text.toString() }
        return view.face() === face && word !in words && (button || view.isClickable || cover != null && (cover as? TextView)?.text.isNullOrEmpty())
    }

    override fun draw(canvas: Canvas) {
        if (!shows()) return
        paint.textSize = sp(14f)
        paint.textSize = (paint.textSize * (view.width - sp(4f)) / paint.measureText(word)).coerceIn(sp(10f), sp(14f))
        val x = (view.paddingLeft + view.width - view.paddingRight) / 2f
        val y = (view.paddingTop + view.height - view.paddingBottom) / 2f - (paint.ascent() + paint.descent()) / 2
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = paint.textSize / 5
        paint.color = Color.BLACK
        canvas.drawText(word, x, y, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        canvas.drawText(word, x, y, paint)
    }

    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
