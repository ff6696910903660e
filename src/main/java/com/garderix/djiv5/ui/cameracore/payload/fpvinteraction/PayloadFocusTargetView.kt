package com.garderix.djiv5.ui.cameracore.payload.fpvinteraction

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.FocusTargetView

/** The FocusTargetView of a payload camera's live view. */
class PayloadFocusTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FocusTargetView(context, attrs, defStyleAttr)
