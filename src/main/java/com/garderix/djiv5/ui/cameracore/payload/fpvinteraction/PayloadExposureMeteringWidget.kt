package com.garderix.djiv5.ui.cameracore.payload.fpvinteraction

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.ExposureMeteringWidget

/** The ExposureMeteringWidget of a payload camera's live view. */
class PayloadExposureMeteringWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ExposureMeteringWidget(context, attrs, defStyleAttr)
