/*
 * Rebuilds a container of AddTagView chips from a list of strings, giving each chip a tooltip with
 * its text and routing its remove click to one shared listener that receives that tag's text.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.TooltipCompat
import com.garderix.planner.databinding.ViewAddTagsBinding

class AddTagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewAddTagsBinding = ViewAddTagsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var onRemoveTag: ((String) -> Unit)? = null

    fun setTags(tags: List<String>) {
        // Clearing first makes repeated calls replace the chips rather than append to them.
        binding.addTagsViewFlexBox.removeAllViews()
        tags.forEach {
            // Empty strings get no chip; duplicate strings each get their own chip.
            if (it.isNotEmpty()) {
                val view = AddTagView(binding.addTagsViewFlexBox.context)
                    .setText(it)
                view.setOnRemoveClickListener {
                    // The listener is read at click time, so one set after setTags still applies,
                    // and with none set the click does nothing; the argument is the tag string
                    // from forEach.
                    onRemoveTag?.invoke(it)
                }
                // The tooltipText property needs API 26, so older versions go through
                // TooltipCompat.
                if (Build.VERSION.SDK_INT >= 26) {
                    view.tooltipText = it
                } else {
                    TooltipCompat.setTooltipText(view, it)
                }
                binding.addTagsViewFlexBox.addView(view)
            }
        }
    }

    fun setOnRemoveTagListener(listener: (String) -> Unit) {
        onRemoveTag = listener
    }
}
