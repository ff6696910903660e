/*
 * Holds the touch layer over a payload camera. It inflates the payload layout into itself and
 * hands the focus target, exposure meter and gimbal drag views from that layout to the
 * FPVInteractionWidget base through the three overridden properties.
 */
package com.garderix.djiv5.ui.cameracore.payload.fpvinteraction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.garderix.djiv5.databinding.UxsdkWidgetPayloadFpvInteractionBinding
import com.garderix.djiv5.ui.cameracore.FPVInteractionWidget
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.ExposureMeteringWidget
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.FocusTargetView
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.GimbalControlView

/** The touch layer over a payload camera. */
class PayloadFPVInteractionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FPVInteractionWidget(context, attrs, defStyleAttr) {
    /**
     * Because of the attachToParent flag `true`, the inflated layout is added to this view right
     * away, so the views below exist from construction on.
     */
    private val binding = UxsdkWidgetPayloadFpvInteractionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each getter reads from the same binding, so all three always return the views of this one
     * inflated layout.
     */
    override val focusTargetView: FocusTargetView get() = binding.viewFocusTarget
    override val exposureMeteringWidget: ExposureMeteringWidget get() = binding.viewExposureMeter
    override val gimbalControlView: GimbalControlView get() = binding.viewGimbalControl
}
