/*
 * Builds a list of map types grouped by provider, with one MapTypeChooserRow per provider, and
 * reports clicks as the chosen type's guid. A click only reports the guid. Highlighting changes
 * only when the caller passes a guid to setSelection, which each row compares against its own
 * types.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import com.garderix.maps.MapProvider
import com.garderix.planner.databinding.ViewMapTypeChooserBinding

class MapTypeChooser @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMapTypeChooserBinding =
        ViewMapTypeChooserBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(mapProviders: List<MapProvider>, onTypeChosen: (String) -> Unit) = apply {
        // Clearing first lets setData be called again without stacking duplicate rows.
        binding.container.removeAllViews()
        mapProviders.forEach {
            binding.container.addView(
                MapTypeChooserRow(context).setData(
                    // the provider header is only shown when there is more than one provider
                    if (mapProviders.size > 1) it.icon to it.providerName else null,
                    it.availableMapTypes,
                    onTypeChosen = { mapType -> onTypeChosen(mapType.guid) })
            )
        }
    }

    fun setSelection(mapTypeGuid: String) {
        // Every row gets the guid, so types in the other rows are unselected as well.
        binding.container.children.forEach { view ->
            if (view is MapTypeChooserRow) {
                view.setTypeSelected(mapTypeGuid)
            }
        }
    }
}
