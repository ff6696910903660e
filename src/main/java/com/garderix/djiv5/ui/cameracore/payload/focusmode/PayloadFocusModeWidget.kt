package com.garderix.djiv5.ui.cameracore.payload.focusmode

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.cameracore.widget.focusmode.FocusModeWidget

/** The focus mode switch of a payload camera. */
class PayloadFocusModeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FocusModeWidget(context, attrs, defStyleAttr)
