/*
 * Holds the touch layer over the aircraft's own camera. It inflates its layout into itself and
 * gives the FPVInteractionWidget base the focus target, exposure meter and gimbal drag views from
 * that layout, always the same three instances.
 */
package com.garderix.djiv5.ui.cameracore.widget.fpvinteraction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.garderix.djiv5.databinding.UxsdkWidgetFpvInteractionBinding
import com.garderix.djiv5.ui.cameracore.FPVInteractionWidget

/** The touch layer over the aircraft's own camera. */
class DefaultFPVInteractionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FPVInteractionWidget(context, attrs, defStyleAttr) {
    private val binding = UxsdkWidgetFpvInteractionBinding.inflate(LayoutInflater.from(context), this, true)

    override val focusTargetView: FocusTargetView get() = binding.viewFocusTarget
    override val exposureMeteringWidget: ExposureMeteringWidget get() = binding.viewExposureMeter
    override val gimbalControlView: GimbalControlView get() = binding.viewGimbalControl
}
