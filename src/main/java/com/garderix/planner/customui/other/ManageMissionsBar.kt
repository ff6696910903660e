/*
 * A bar of mission actions (create new, delete, share, launch) that has two layouts, a full one
 * and a cropped one, and each layout has its own copy of every button. Data binding drives the bar
 * through the static adapters in the companion. "menuMode" picks which layout shows and which
 * cropped buttons appear. "missionsHandler" wires every button in both layouts to one handler. The
 * three "...Available" adapters recolor a pair of buttons. Listeners and colors always go to both
 * copies, so clicks and colors stay the same whichever layout menuMode shows later.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewManageMissionsBinding
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.utils.BindingAdapters.Companion.setDelayedVisibility
import com.garderix.planner.utils.BindingAdapters.Companion.setVisible

class ManageMissionsBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated and attached to this view at construction, so the companion adapters
     * can reach its child views through view.binding from then on.
     */
    private val binding = ViewManageMissionsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Called only from the missionsHandler adapter. Calling it again replaces every listener with
     * one bound to the new handler.
     */
    private fun setHandler(handler: InspectionOptionsHandler) {
        setOnCreateNewMissionClickListener(handler)
        setOnDeleteMissionClickListener(handler)
        setOnShareMissionClickListener(handler)
        setOnLaunchMissionClickListener(handler)
    }

    private fun setOnCreateNewMissionClickListener(handler: InspectionOptionsHandler) {
        // The full and cropped buttons both get the listener, so the click works whichever layout
        // menuMode has made visible.
        listOf(binding.createNewFull, binding.createNewCropped).forEach {
            it.setOnClickListener { handler.onCreateNewMissionClick() }
        }
    }

    private fun setOnDeleteMissionClickListener(handler: InspectionOptionsHandler) {
        listOf(binding.deleteFull, binding.deleteCropped).forEach {
            it.setOnClickListener { handler.onDeleteClick() }
        }
    }

    private fun setOnShareMissionClickListener(handler: InspectionOptionsHandler) {
        listOf(binding.shareFull, binding.shareCropped).forEach {
            it.setOnClickListener { handler.onShareMissionClick() }
        }
    }

    private fun setOnLaunchMissionClickListener(handler: InspectionOptionsHandler) {
        listOf(binding.launchFull, binding.launchCropped).forEach {
            it.setOnClickListener { handler.onLaunchMissionClick() }
        }
    }

    companion object {
        @BindingAdapter("menuMode")
        @JvmStatic
        fun menuMode(view: ManageMissionsBar, mode: InspectionOptionsHandler.MenuMode) {
            // Any mode other than Visible hides the whole root with setDelayedVisibility and
            // leaves the child views as they were.
            when (mode) {
                is InspectionOptionsHandler.MenuMode.Visible -> {
                    val binding = view.binding
                    // If availableActions holds every AvailableAction entry, the full layout is
                    // shown unchanged and the toggling below is skipped. If even one entry is
                    // missing, for example SHARE, the cropped layout is shown with shareCropped
                    // and divider3Cropped hidden.
                    if (InspectionOptionsHandler.MenuMode.AvailableAction.entries.all {
                            mode.availableActions.contains(it)
                        }) {
                        binding.full.setVisible(true)
                        binding.cropped.setVisible(false)
                        binding.root.setVisible(true)
                        return@menuMode
                    }

                    // Each cropped divider follows the visibility of the button before it, so a
                    // missing action also removes the separator after it. launchCropped has no
                    // divider of its own.
                    binding.createNewCropped.setVisible(
                        mode.availableActions.contains(InspectionOptionsHandler.MenuMode.AvailableAction.CREATE_NEW)
                    )
                    binding.divider1Cropped.setVisible(
                        mode.availableActions.contains(InspectionOptionsHandler.MenuMode.AvailableAction.CREATE_NEW)
                    )
                    binding.deleteCropped.setVisible(
                        mode.availableActions.contains(InspectionOptionsHandler.MenuMode.AvailableAction.DELETE)
                    )
                    binding.divider2Cropped.setVisible(
                        mode.availableActions.contains(InspectionOptionsHandler.MenuMode.AvailableAction.DELETE)
                    )
                    binding.shareCropped.setVisible(
                        mode.availableActions.contains(InspectionOptionsHandler.MenuMode.AvailableAction.SHARE)
                    )
                    binding.divider3Cropped.setVisible(
                        mode.availableActions.contains(InspectionOptionsHandler.MenuMode.AvailableAction.SHARE)
                    )
                    binding.launchCropped.setVisible(
                        mode.availableActions.contains(InspectionOptionsHandler.MenuMode.AvailableAction.LAUNCH)
                    )
                    // The root is set visible again here because an earlier non-Visible mode may
                    // have hidden it.
                    binding.full.setVisible(false)
                    binding.cropped.setVisible(true)
                    binding.root.setVisible(true)
                }

                else -> view.binding.root.setDelayedVisibility(false)
            }
        }

        /**
         * This adapter must be static, so it forwards to the instance's private setHandler.
         */
        @BindingAdapter("missionsHandler")
        @JvmStatic
        fun setHandler(view: ManageMissionsBar, handler: InspectionOptionsHandler) {
            view.setHandler(handler)
        }

        @BindingAdapter("deleteAvailable")
        @JvmStatic
        fun deleteAvailable(view: ManageMissionsBar, available: Boolean) {
            // Only the background color changes: color_web_secondary when available, gray_light
            // otherwise. The buttons stay clickable and still call onDeleteClick when unavailable.
            listOf(view.binding.deleteFull, view.binding.deleteCropped).forEach {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        if (available) R.color.color_web_secondary else R.color.gray_light
                    )
                )
            }
        }

        @BindingAdapter("shareAvailable")
        @JvmStatic
        fun shareAvailable(view: ManageMissionsBar, available: Boolean) {
            // This follows the same coloring rule as deleteAvailable, applied to the two share
            // buttons. Their click listeners stay untouched.
            listOf(view.binding.shareFull, view.binding.shareCropped).forEach {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        if (available) R.color.color_web_secondary else R.color.gray_light
                    )
                )
            }
        }

        @BindingAdapter("launchAvailable")
        @JvmStatic
        fun launchAvailable(view: ManageMissionsBar, available: Boolean) {
            // This follows the same coloring rule as deleteAvailable, applied to the two launch
            // buttons.
            listOf(view.binding.launchFull, view.binding.launchCropped).forEach {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        if (available) R.color.color_web_secondary else R.color.gray_light
                    )
                )
            }
        }
    }
}
