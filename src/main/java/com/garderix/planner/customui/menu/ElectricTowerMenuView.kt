/*
 * A menu overlay for an electric tower. Its background and four action items each forward a tap to
 * a callback supplied by the caller. The init block registers the click listeners once, and they
 * read the nullable fields at tap time. Because of this, init(...) can be called after
 * construction, or called again, to swap all five handlers. Before it is called, taps do nothing.
 * A tap on the background goes to the close callback.
 */
package com.garderix.planner.customui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ElectricTowerMenuBinding

class ElectricTowerMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before the init block below, so the views are already inflated and
     * attached when the listeners are set.
     */
    private val binding = ElectricTowerMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var onCloseClick: (() -> Unit)? = null
    private var onSetNameClick: (() -> Unit)? = null
    private var onSetColorClick: (() -> Unit)? = null
    private var onMoveTowerClick: (() -> Unit)? = null
    private var onMakeInspectedClick: (() -> Unit)? = null

    init {
        binding.electricTowerMenuBackground.setOnClickListener {
            onCloseClick?.invoke()
        }
        binding.electricTowerMenuSetName.setOnClickListener {
            onSetNameClick?.invoke()
        }
        binding.electricTowerMenuSetColor.setOnClickListener {
            onSetColorClick?.invoke()
        }
        binding.electricTowerMenuMoveTower.setOnClickListener {
            onMoveTowerClick?.invoke()
        }
        binding.electricTowerMenuMakeInspected.setOnClickListener {
            onMakeInspectedClick?.invoke()
        }
    }

    /**
     * Replaces all five handlers together. No listener needs to be registered again, because each
     * click lambda reads these fields when it runs.
     */
    fun init(
        onCloseClick: () -> Unit,
        onSetNameClick: () -> Unit,
        onSetColorClick: () -> Unit,
        onMoveTowerClick: () -> Unit,
        onMakeInspectedClick: () -> Unit,
    ) {
        this.onCloseClick = onCloseClick
        this.onSetNameClick = onSetNameClick
        this.onSetColorClick = onSetColorClick
        this.onMoveTowerClick = onMoveTowerClick
        this.onMakeInspectedClick = onMakeInspectedClick
    }


}
