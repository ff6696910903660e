/*
 * A row that shows an optional provider header and one tappable MapTypeView per map type of that
 * provider. Callers fill it with setData, may then append extra views with addViewToEnd, and later
 * mark the current type with setTypeSelected. Both setters return the row so calls can be chained.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.garderix.maps.MapType
import com.garderix.planner.databinding.ViewMapTypeChooserRowBinding

class MapTypeChooserRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMapTypeChooserRowBinding = ViewMapTypeChooserRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null providerData hides the header, while a pair supplies its drawable and label.
     */
    fun setData(
        providerData: Pair<Drawable, String>?,
        providerMapTypes: List<MapType>,
        onTypeChosen: (MapType) -> Unit
    ): MapTypeChooserRow {
        providerData?.let {
            binding.providerInfo.setData(it.first, it.second)
            binding.providerInfo.visibility = VISIBLE
        } ?: run {
            binding.providerInfo.visibility = GONE
        }

        // Clears every child, including any view added earlier through addViewToEnd, so extra
        // views must be appended after each setData call.
        binding.container.removeAllViews()
        providerMapTypes.forEach {
            // Each view's click passes its own MapType back, so one callback serves the whole row.
            binding.container.addView(MapTypeView(context).setData(it).setClickListener { onTypeChosen.invoke(it) })
        }
        return this
    }

    fun addViewToEnd(view: View): MapTypeChooserRow {
        binding.container.addView(view)
        return this
    }

    /**
     * Only MapTypeView children are touched; appended views of other kinds are skipped. A guid
     * that matches no child leaves every type unselected.
     */
    fun setTypeSelected(typeGuid: String) {
        binding.container.children.forEach {
            if (it is MapTypeView) {
                if (it.mapTypeGuid == typeGuid) {
                    it.setTypeSelected()
                } else {
                    it.setTypeUnselected()
                }
            }
        }
    }
}
