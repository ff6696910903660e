/*
 * Renders a bar from a BottomBarState, using either a progress layout or an image-and-action
 * layout, or hiding the bar for NoState. setup records the state and dispatches to a method for
 * that kind of state. Each visible kind first resets every child to visible and then hides the
 * children it does not use, so views hidden by an earlier state do not stay hidden. Two data
 * binding adapters expose the background corner style and the state to layout XML.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.BottomBarViewBinding
import com.garderix.planner.entities.BottomBarState

class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: BottomBarViewBinding = BottomBarViewBinding.inflate(LayoutInflater.from(context), this, true)
    var type: BottomBarState = BottomBarState.NoState
        private set

    /**
     * Starts with the top-cornered background; the alignToBottom binding adapter can switch it
     * later.
     */
    init {
        alignToBottom()
    }

    private fun alignToBottom() {
        binding.item.setBackgroundResource(R.drawable.top_cornered_back_progress)
    }

    private fun alignToTop() {
        binding.item.setBackgroundResource(R.drawable.bottom_cornered_back_progress)
    }

    fun setup(type: BottomBarState) {
        this.type = type
        when (type) {
            is BottomBarState.ProgressBottomBar -> setupProgressBottomBar(type)
            is BottomBarState.ImageAndActionBottomBar -> setupImageAndActionBottomBar(type)
            // NoState only hides the whole bar; children keep their last content and visibility
            // until the next visible setup calls restoreVisibility.
            BottomBarState.NoState -> switchBottomBarVisibility(false)
        }
    }

    private fun switchBottomBarVisibility(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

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
        // The listener reads onClick on each click, and a null onClick makes the click do nothing.
        binding.button.setOnClickListener {
            type.onClick?.invoke()
        }
        // buttonVisible controls the label and the button together.
        val visibility = if (type.buttonVisible) View.VISIBLE else View.GONE
        binding.buttonText.visibility = visibility
        binding.button.visibility = visibility
    }

    private fun setupProgressBottomBar(type: BottomBarState.ProgressBottomBar) {
        restoreVisibility()
        binding.icon.visibility = View.GONE
        binding.buttonText.visibility = View.GONE
        binding.button.visibility = View.GONE
        // The percent suffix appears only when enabled and above zero: 42 appends " 42%" to the
        // progress text, while 0 appends nothing.
        val progressText = if (type.progressPercentsVisible && type.progressPercents > 0) " " + type.progressPercents + "%" else ""
        binding.mainText.text = context.getString(type.progressTextId) + progressText
        binding.resultText.setText(type.resultTextId)
        // The circle container and the result text are mutually exclusive: showing the circle
        // hides the result, and otherwise the result replaces the circle.
        if (type.progressCircleVisible) {
            binding.main.visibility = View.VISIBLE
            binding.resultText.visibility = View.GONE
        } else {
            binding.main.visibility = View.GONE
            binding.resultText.visibility = View.VISIBLE
        }
    }

    companion object {

        @JvmStatic
        @BindingAdapter("alignToBottom")
        fun BottomBar.updateAlignment(toBottom: Boolean) {
            if (toBottom) {
                alignToBottom()
            } else {
                alignToTop()
            }
        }

        /**
         * Setting the state attribute runs the full setup, so each change rebuilds the bar's
         * content and visibility.
         */
        @JvmStatic
        @BindingAdapter("state")
        fun BottomBar.updateState(state: BottomBarState) = setup(state)
    }
}
