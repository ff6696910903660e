/*
 * Overlay telling the user there is no network, shown and hidden by switching the visibility of
 * its background layer, which isVisible also reads.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.databinding.DialogNoNetworkBinding

class NoNetworkDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DialogNoNetworkBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Taps only call onDismiss, so the layer stays visible until something calls dismiss.
     */
    fun show(onDismiss: () -> Unit) {
        binding.rlBack.setOnClickListener { onDismiss() }
        binding.tvClose.setOnClickListener { onDismiss() }
        binding.rlBack.visibility = VISIBLE
    }

    fun dismiss() {
        binding.rlBack.visibility = GONE
    }

    fun isVisible() = binding.rlBack.visibility == VISIBLE
}
