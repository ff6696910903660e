/*
 * Base for a single tappable camera mode entry. Subclasses supply the inflated binding and call
 * setup for the icon and title. They also read the three actions that a host installs through the
 * public setters. These actions link a tap, the camera request and the host's reaction to the
 * request's outcome.
 */
package com.garderix.djiv5.ui.widgets.cameramode

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.SingleCameraModeWidgetBinding

abstract class SingleCameraModeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Provided by subclass property initializers, which run after this constructor, so nothing
     * here may touch the binding during base construction.
     */
    protected abstract val binding: SingleCameraModeWidgetBinding

    /**
     * Null until setup runs; readable from outside but set only here.
     */
    var iconRes: Int? = null
        private set
    /**
     * Returning true lets the subclass go ahead with the camera mode change.
     */
    protected var onModeSelectedAction: (() -> Boolean)? = null
        private set
    protected var onModeSelectedFailureAction: (() -> Unit)? = null
        private set
    protected var onModeSelectedCompleteAction: (() -> Unit)? = null
        private set

    fun setup(
        @DrawableRes icon: Int,
        @StringRes title: Int
    ) {
        iconRes = icon
        binding.icon.setImageResource(icon)
        binding.title.setText(title)
    }

    fun setModeSelected(isSelected: Boolean) {
        binding.item.setBackgroundResource(
            if (isSelected) R.drawable.camera_mode_item_active_bg else 0
        )
    }

    fun setOnModeSelectedAction(
        onModeSelectedAction: () -> Boolean
    ) {
        this.onModeSelectedAction = onModeSelectedAction
    }

    fun setOnModeSelectedFailureAction(
        onModeSelectedFailureAction: () -> Unit
    ) {
        this.onModeSelectedFailureAction = onModeSelectedFailureAction
    }

    fun setOnModeSelectedSuccessAction(
        onModeSelectedSuccessAction: () -> Unit
    ) {
        onModeSelectedCompleteAction = onModeSelectedSuccessAction
    }
}
