/*
 * Button variant that inflates its own layout into this view and can swap its Button for a loading
 * indicator. startLoading and stopLoading flip the two views' visibility in opposite directions,
 * so after either call exactly one of them shows.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.core.view.isGone

import com.garderix.planner.databinding.ButtonStrokedBinding

class StrokedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ColorButton(context, attrs, defStyleAttr) {
    private val binding = ButtonStrokedBinding.inflate(LayoutInflater.from(context), this)

    override fun getButton(): Button = binding.button

    fun startLoading() {
        binding.apply {
            button.isGone = true
            loading.isGone = false
        }
    }

    fun stopLoading() {
        binding.apply {
            button.isGone = false
            loading.isGone = true
        }
    }
}
