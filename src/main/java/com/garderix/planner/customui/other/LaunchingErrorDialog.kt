/*
 * Inflates an error dialog layout into this FrameLayout, which callers open and close by changing
 * the view's own visibility. show sets the title and description and binds the close and repeat
 * buttons to the given callbacks before making the view visible. dismiss only hides the view and
 * leaves the text and listeners in place.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.planner.databinding.LaunchingErrorDialogBinding

class LaunchingErrorDialog constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attributeSet, defStyle) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: LaunchingErrorDialogBinding =
        LaunchingErrorDialogBinding.inflate(LayoutInflater.from(context), this, true)

    fun show(
        title: String,
        description: String,
        onAbortClick: () -> Unit,
        onRepeatClick: () -> Unit
    ) {
        binding.errorTitle.text = title
        binding.errorText.text = description
        // Listeners are replaced on every show call, so only the latest callbacks fire. Neither
        // button hides the view itself.
        binding.dialogClose.setOnClickListener { onAbortClick() }
        binding.dialogRepeat.setOnClickListener { onRepeatClick() }

        visibility = View.VISIBLE
    }

    fun dismiss() {
        visibility = View.GONE
    }
}
