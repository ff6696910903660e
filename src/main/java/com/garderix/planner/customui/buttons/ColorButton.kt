package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter

/**
 * Base of the colored buttons: each subclass inflates its own layout and hands over the inner
 * Button, on which text, clicks and enabled state act.
 */
abstract class ColorButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    abstract fun getButton(): Button

    var text: CharSequence
        get() = getButton().text
        set(value) {
            getButton().text = value
        }

    fun setText(resId: Int) {
        getButton().setText(resId)
    }

    fun setText(text: String) {
        getButton().text = text
    }

    fun setTextAllCaps(allCaps: Boolean) {
        getButton().isAllCaps = allCaps
    }

    override fun setOnClickListener(l: OnClickListener?) {
        getButton().setOnClickListener(l)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        getButton().isEnabled = enabled
    }

    /**
     * Fades the button in; a button already shown stays as it is.
     */
    fun show() {
        animate().cancel()
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
        }
        animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).start()
    }

    /**
     * Fades the button out and then removes it from the layout.
     */
    fun hide() {
        animate().cancel()
        if (visibility != View.VISIBLE) {
            visibility = View.GONE
            return
        }
        animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 200L

        @JvmStatic
        @BindingAdapter("buttonText")
        fun setButtonText(view: ColorButton, text: String?) {
            view.setText(text ?: "")
        }
    }
}
