/*
 * Shows one provider's map types as MapTypeView children, with an optional provider header above
 * them. setData fills the row and wires each child's click to report its MapType. setTypeSelected
 * later walks the same children to highlight the one whose guid matches.
 */
package com.garderix.planner.customui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import com.garderix.maps.MapType
import com.garderix.planner.databinding.ViewMapTypeChooserRowBinding

class MapTypeChooserRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMapTypeChooserRowBinding =
        ViewMapTypeChooserRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(
        providerData: Pair<Drawable, String>?,
        providerMapTypes: List<MapType>,
        onTypeChosen: (MapType) -> Unit
    ) = apply {
        // A null pair hides the header and a non-null pair fills and shows it, so a row that is
        // filled again switches correctly either way.
        providerData?.let {
            binding.providerInfo.setData(it.first, it.second)
            binding.providerInfo.visibility = VISIBLE
        } ?: kotlin.run {
            binding.providerInfo.visibility = GONE
        }
        binding.container.removeAllViews()

        providerMapTypes.forEach { mapType ->
            binding.container.addView(
                MapTypeView(context)
                    .setData(mapType)
                    .setClickListener {
                        onTypeChosen(mapType)
                    })
        }
    }

    fun setTypeSelected(typeGuid: String) {
        // Only MapTypeView children are touched. Each one whose guid equals typeGuid is
        // highlighted and all others are reset, so an unknown guid leaves none selected.
        binding.container.children.forEach { v ->
            if (v is MapTypeView) {
                if (v.getMapTypeGuid() == typeGuid) {
                    v.setTypeSelected()
                } else {
                    v.setTypeUnselected()
                }
            }
        }
    }
}
