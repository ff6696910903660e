/*
 * A map overlay panel that guides picking a point on the map, controlled entirely through
 * data-binding adapters, because every instance method is private. The bound map mode decides the
 * panel's title, its description, which action buttons show, and whether the panel is visible at
 * all. Other adapters bind click callbacks, the loading state, the invalid-location message and
 * the look of the submit button. Nothing here orders these bindings, and each one overwrites only
 * the views it touches.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewSelectMapPointInfoBinding
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import kotlin.jvm.JvmStatic

class SelectMapPointInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSelectMapPointInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Hidden until a map mode that has a panel layout is bound.
     */
    init {
        visibility = GONE
    }

    private fun show() {
        visibility = VISIBLE
    }

    private fun hide() {
        visibility = GONE
    }

    private fun showInvalidLocationMessage() {
        binding.invalidLocationMessage.visibility = VISIBLE
    }

    private fun hideInvalidLocationMessage() {
        binding.invalidLocationMessage.visibility = GONE
    }

    /**
     * Each setOnClickListener call replaces the previous listener, so rebinding swaps the callback
     * rather than adding another.
     */
    private fun setOnContinueClickListener(onClick: () -> Unit) {
        binding.buttonContinue.setOnClickListener { onClick() }
    }

    /**
     * The progress indicator takes the close button's place, so the panel cannot be closed while
     * loading is true.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.buttonClose.visibility = GONE
            binding.progress.visibility = VISIBLE
        } else {
            binding.buttonClose.visibility = VISIBLE
            binding.progress.visibility = GONE
        }
    }

    private fun setOnSubmitClickListener(onClick: () -> Unit) {
        binding.buttonSubmit.setOnClickListener { onClick() }
    }

    private fun setOnAsLiftoffClickListener(onClick: () -> Unit) {
        binding.buttonAsLiftoff.setOnClickListener { onClick() }
    }

    private fun setOnCloseListener(onClick: () -> Unit) {
        binding.buttonClose.setOnClickListener {
            onClick()
        }
    }

    /**
     * Liftoff and simulation show only Continue, landing shows Submit and As-liftoff, and building
     * import shows no action button. Every case sets the visibility of all three buttons, so
     * switching modes leaves none from the previous mode.
     */
    private fun setSelectionMode(pointSelectionMode: MapMode) {
        when (pointSelectionMode) {
            is MapMode.OsmImport -> {
                binding.buttonContinue.visibility = GONE
                binding.buttonAsLiftoff.visibility = GONE
                binding.buttonSubmit.visibility = GONE
                binding.title.text = context.getString(R.string.choose_building)
                binding.description.text = context.getString(R.string.choose_building_description)
                show()
            }
            is MapMode.SelectingLocationForLiftoff -> {
                binding.buttonContinue.visibility = VISIBLE
                binding.buttonAsLiftoff.visibility = GONE
                binding.buttonSubmit.visibility = GONE
                binding.title.text = context.getString(R.string.set_liftoff)
                binding.description.text = context.getString(R.string.liftoff_description)
                show()
            }
            is MapMode.SelectingLocationForLanding -> {
                binding.buttonContinue.visibility = GONE
                binding.buttonAsLiftoff.visibility = VISIBLE
                binding.buttonSubmit.visibility = VISIBLE
                binding.title.text = context.getString(R.string.set_landing)
                binding.description.text = context.getString(R.string.landing_description)
                show()
            }
            is MapMode.SelectingLocationForSimulation -> {
                binding.buttonContinue.visibility = VISIBLE
                binding.buttonAsLiftoff.visibility = GONE
                binding.buttonSubmit.visibility = GONE
                binding.title.text = context.getString(R.string.start_simulation)
                binding.description.text = context.getString(R.string.simulation_description)
                show()
            }
            else -> {
                hide()
            }
        }
    }

    /**
     * Only the styling changes here. The button stays clickable whichever value is passed.
     */
    private fun setSubmitButtonActive(isActive: Boolean) {
        binding.buttonSubmit.setBackgroundResource(
            if (isActive) {
                R.drawable.rounded_back_web_secondary
            } else {
                R.drawable.rounded_back_stroke
            }
        )
        binding.buttonSubmit.setTextColor(
            if (isActive) {
                ContextCompat.getColor(context, R.color.white)
            } else {
                ContextCompat.getColor(context, R.color.light_grey)
            }
        )
    }

    /**
     * The binding adapters hand each bound attribute to the matching private method.
     */
    companion object {
        @JvmStatic
        @BindingAdapter("invalidLocationMessageVisible")
        fun errorMessageVisible(view: SelectMapPointInfoView, visible: Boolean) {
            if (visible) view.showInvalidLocationMessage() else view.hideInvalidLocationMessage()
        }

        @JvmStatic
        @BindingAdapter("isSubmitButtonActive")
        fun setButton(view: SelectMapPointInfoView, isActive: Boolean) {
            view.setSubmitButtonActive(isActive)
        }

        @JvmStatic
        @BindingAdapter("selectMapPointInfoMode")
        fun setMode(view: SelectMapPointInfoView, mapMode: MapMode) {
            view.setSelectionMode(mapMode)
        }

        @JvmStatic
        @BindingAdapter("selectMapPointInfoOnContinueClick")
        fun setOnContinueClick(view: SelectMapPointInfoView, onClick: () -> Unit) {
            view.setOnContinueClickListener(onClick)
        }

        @JvmStatic
        @BindingAdapter("selectMapPointInfoOnSubmitClick")
        fun setOnSubmitClick(view: SelectMapPointInfoView, onClick: () -> Unit) {
            view.setOnSubmitClickListener(onClick)
        }

        @JvmStatic
        @BindingAdapter("selectMapPointInfoOnAsLiftoffClick")
        fun setOnAsLiftoffClickClick(view: SelectMapPointInfoView, onClick: () -> Unit) {
            view.setOnAsLiftoffClickListener(onClick)
        }

        @JvmStatic
        @BindingAdapter("selectMapPointInfoOnCloseClick")
        fun setOnCloseClick(view: SelectMapPointInfoView, onClick: () -> Unit) {
            // The panel hides itself before running the bound callback, so closing it needs no
            // mode change from the caller.
            view.setOnCloseListener {
                view.hide()
                onClick()
            }
        }

        @JvmStatic
        @BindingAdapter("loading")
        fun setLoading(view: SelectMapPointInfoView, loading: Boolean) {
            view.setLoading(loading)
        }
    }
}
