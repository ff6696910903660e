/*
 * Inflates a layout into this FrameLayout and gives data binding an "intro" attribute that fills
 * it from an InspectionIntro. The adapter shows the root only when the intro's show flag is true.
 * Otherwise, including a null intro, it hides the root and leaves the children unchanged. When
 * shown, it sets the title and instruction, decodes optional image bytes into the image view, and
 * centers the text block horizontally only when there is no image.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.databinding.BindingAdapter

import com.garderix.planner.databinding.ViewInspectionIntroBinding
import com.garderix.planner.entities.InspectionIntro

class InspectionIntroView constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attributeSet, defStyle) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Attached to this view at construction, so the child views exist before the adapter runs. The
     * companion's extension function can read this private field because it belongs to the same
     * class.
     */
    private val binding: ViewInspectionIntroBinding = ViewInspectionIntroBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        @JvmStatic
        @BindingAdapter("intro")
        fun InspectionIntroView.setIntro(intro: InspectionIntro?) {
            binding.rvRoot.visibility = when {
                intro?.show == true -> {
                    binding.title.text = intro.name
                    // An empty instruction hides its view rather than leaving an empty text line.
                    if (intro.instruction.isEmpty()) {
                        binding.instruction.visibility = View.GONE
                    } else {
                        binding.instruction.text = intro.instruction
                        binding.instruction.visibility = View.VISIBLE
                    }
                    val image = intro.image
                    val imageView = binding.image
                    imageView.visibility = if (image != null) {
                        // Any exception from decoding or setting the bitmap is ignored. The image
                        // view still becomes visible, and the centering rule below is still
                        // removed.
                        try {
                            binding.image.setImageBitmap(
                                BitmapFactory.decodeByteArray(image, 0, image.size)
                            )
                        } catch (ignore: Exception) {}

                        // The edited params are assigned back to the view so the rule change
                        // causes a new layout pass.
                        val layoutParams =
                            binding.textDescriptionLayout.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        binding.textDescriptionLayout.layoutParams = layoutParams

                        View.VISIBLE
                    } else {
                        val layoutParams =
                            binding.textDescriptionLayout.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                        binding.textDescriptionLayout.layoutParams = layoutParams

                        View.GONE
                    }

                    // Setting the listener replaces any earlier one, so after a rebind only the
                    // latest intro's onDismissListener runs.
                    binding.dismiss.setOnClickListener { intro.onDismissListener() }

                    // This value becomes the root's visibility.
                    View.VISIBLE
                }
                else -> View.GONE
            }
        }
    }
}
