/*
 * Renders one alert row. setup tints the icon and message with the warning level's color, shows or
 * hides a dismiss button depending on whether a callback is given, and then picks the trailing
 * image or loading indicator by alert type. setup returns the view itself, so AlertBox can create
 * and configure it in one expression. The "data" binding adapter reuses setup with no dismiss
 * callback and hides the whole view when the bound value is null. Each path sets listeners and
 * visibilities explicitly, so a view that is set up again does not keep the previous alert's
 * state.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.core.common.entities.flight.AirSenseInfo
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.planner.R
import com.garderix.planner.databinding.AlertViewBinding
import com.garderix.planner.entities.eventbus.AlertData

class Alert @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Passing true attaches the inflated layout to this FrameLayout, so its views become this
     * view's children.
     */
    private val binding = AlertViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(
        alertData: AlertData,
        dismiss: ((View, String) -> Unit)?
    ): Alert {
        // colorResId is a resource id, and getColor resolves it through this view's context to the
        // int color used for every tint below.
        val color = ContextCompat.getColor(context, alertData.warningLevel.colorResId)
        binding.alertIcon.imageTintList = ColorStateList.valueOf(color)
        binding.message.setTextColor(color)

        binding.message.text = alertData.message

        // The else branch clears the listener as well as hiding the button, so a reused view never
        // fires a previous alert's dismiss.
        if (dismiss != null) {
            // The callback receives this whole Alert view along with the id, so the caller can
            // fade the view out before acting on the id.
            binding.dismissBtn.setOnClickListener { dismiss(this, alertData.id) }
            binding.dismissBtn.visibility = View.VISIBLE
        } else {
            binding.dismissBtn.setOnClickListener(null)
            binding.dismissBtn.visibility = View.GONE
        }

        setupByAlertType(alertData)

        return this
    }

    /**
     * Each branch sets the visibility of both endImage and loading, so exactly the indicator for
     * the current type is shown.
     */
    private fun setupByAlertType(alertData: AlertData) {
        // The listener is cleared first, so only ChecklistNotCompleted rows end up clickable.
        binding.rootLayout.setOnClickListener(null)
        when (alertData.type) {
            is AlertType.AirSense -> {
                hideLoading()
                showImage()
                // This runs after showImage so that an UNKNOWN direction can set the image back to
                // GONE.
                setImageDirectionResourceForDirection(alertData.type.direction)
            }

            is AlertType.ChecklistNotCompleted -> {
                // The chevron drawable is fixed and is not tinted by the warning level color.
                binding.endImage.setImageResource(R.drawable.ic_chevron_right_red)
                hideLoading()
                showImage()
                binding.rootLayout.setOnClickListener { alertData.type.onAlertClick() }
            }

            is AlertType.CameraBusy -> {
                hideImage()
                // The indicator uses the same color as the icon and message tint from setup.
                binding.loading.setIndicatorColor(ContextCompat.getColor(context, alertData.warningLevel.colorResId))
                showLoading()
            }

            else -> {
                hideImage()
                hideLoading()
            }
        }
    }

    /**
     * Each of the eight compass directions maps to its own drawable, while UNKNOWN hides the image
     * instead of showing an icon.
     */
    private fun setImageDirectionResourceForDirection(direction: AirSenseInfo.Direction) {
        when (direction) {
            AirSenseInfo.Direction.NORTH -> binding.endImage.setImageResource(R.drawable.ic_north)
            AirSenseInfo.Direction.NORTH_EAST -> binding.endImage.setImageResource(R.drawable.ic_north_east)
            AirSenseInfo.Direction.EAST -> binding.endImage.setImageResource(R.drawable.ic_east)
            AirSenseInfo.Direction.SOUTH_EAST -> binding.endImage.setImageResource(R.drawable.ic_south_east)
            AirSenseInfo.Direction.SOUTH -> binding.endImage.setImageResource(R.drawable.ic_south)
            AirSenseInfo.Direction.SOUTH_WEST -> binding.endImage.setImageResource(R.drawable.ic_south_west)
            AirSenseInfo.Direction.WEST -> binding.endImage.setImageResource(R.drawable.ic_west)
            AirSenseInfo.Direction.NORTH_WEST -> binding.endImage.setImageResource(R.drawable.ic_north_west)
            AirSenseInfo.Direction.UNKNOWN -> hideImage()
        }
    }

    private fun showImage() {
        binding.endImage.visibility = View.VISIBLE
    }

    private fun hideImage() {
        binding.endImage.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        @BindingAdapter("data")
        fun Alert.setData(alertData: AlertData?) {
            var visibility = View.GONE
            if (alertData != null) {
                visibility = View.VISIBLE

                // A null dismiss keeps the dismiss button hidden for alerts bound this way.
                setup(alertData, null)
            }
            this.visibility = visibility
        }
    }
}
