/*
 * Renders a bottom status bar in one of three modes described by the sealed BottomBarState: a
 * progress/result text pair, an icon with text and an optional action button, or hidden
 * altogether. Callers, or data binding through the "state" attribute, pass a state to setup, which
 * records it and hands it to a per-mode routine. Each visible mode first resets every child to
 * visible and then hides what it does not use, so the outcome depends only on the latest state and
 * not on the one before.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.garderix.planner.databinding.BottomBarViewBinding

class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Last state passed to setup, readable from outside but changed only there; it holds NoState
     * until the first call.
     */
    var type: BottomBarState = BottomBarState.NoState
        private set

    private val binding = BottomBarViewBinding.inflate(LayoutInflater.from(context), this, true)

    sealed class BottomBarState {
        // Progress mode: progressVisible picks between the in-progress area and the result text,
        // never both at once.
        data class ProgressBottomBar(
            @StringRes val progressTextId: Int,
            @StringRes val resultTextId: Int,
            val progressVisible: Boolean,
        ): BottomBarState()
        // Icon-and-action mode; onClick is read only while setup runs, so reassigning it later
        // leaves the button's current listener unchanged.
        data class ImageAndActionBottomBar(
            @StringRes val mainTextId: Int,
            @DrawableRes val imageId: Int,
            val buttonVisible: Boolean,
            @StringRes val buttonTextId: Int,
            var onClick: ((View) -> Unit)?
        ): BottomBarState()
        object NoState : BottomBarState()
    }

    fun setup(type: BottomBarState) {
        this.type = type
        if (type is BottomBarState.ProgressBottomBar) {
            setupProgressBottomBar(type)
        } else if (type is BottomBarState.ImageAndActionBottomBar) {
            setupImageAndActionBottomBar(type)
        } else if (type is BottomBarState.NoState) {
            // GONE also frees the bar's layout space; child visibilities are left as they were and
            // get reset by the next visible state.
            switchBottomBarVisibility(false)
        }
    }

    private fun switchBottomBarVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Both setup routines call this first, so views hidden by an earlier state do not stay hidden
     * in the new one.
     */
    private fun restoreVisibility() {
        switchBottomBarVisibility(true)
        binding.main.visibility = View.VISIBLE
        binding.icon.visibility = View.VISIBLE
        binding.progress.visibility = View.VISIBLE
        binding.mainText.visibility = View.VISIBLE
        binding.resultText.visibility = View.VISIBLE
        binding.buttonText.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
    }

    private fun setupImageAndActionBottomBar(type: BottomBarState.ImageAndActionBottomBar) {
        restoreVisibility()
        binding.progress.visibility = View.GONE
        binding.resultText.visibility = View.GONE
        binding.mainText.setText(type.mainTextId)
        binding.icon.setImageResource(type.imageId)
        binding.buttonText.setText(type.buttonTextId)
        // A null onClick installs a null listener, which removes any listener left over from a
        // previous state.
        binding.button.setOnClickListener(type.onClick?.let { onClick -> View.OnClickListener { onClick(it) } })
        // Example: buttonVisible false hides both the button and its label, leaving only the icon
        // and the main text.
        val isGone = if (type.buttonVisible) View.VISIBLE else View.GONE
        binding.buttonText.visibility = isGone
        binding.button.visibility = isGone
    }

    private fun setupProgressBottomBar(type: BottomBarState.ProgressBottomBar) {
        restoreVisibility()
        binding.icon.visibility = View.GONE
        binding.buttonText.visibility = View.GONE
        binding.button.visibility = View.GONE
        binding.mainText.setText(type.progressTextId)
        binding.resultText.setText(type.resultTextId)
        // Both texts are set above either way; true shows main and hides the result text, false
        // swaps the two.
        if (type.progressVisible) {
            binding.main.visibility = View.VISIBLE
            binding.resultText.visibility = View.GONE
        } else {
            binding.main.visibility = View.GONE
            binding.resultText.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Lets a layout bind a BottomBarState to the "state" attribute; each new value is
         * forwarded to setup.
         */
        @BindingAdapter("state")
        @JvmStatic
        fun BottomBar.updateState(state: BottomBarState) {
            this.setup(state)
        }
    }
}
