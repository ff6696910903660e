/*
 * Builds one MapTypeChooserRow per map provider inside a container, then marks a chosen map type
 * by guid. setData clears the container first, so each call rebuilds the list rather than
 * appending to it. Each row reports a chosen type through onTypeChosen as that type's guid. A
 * provider that supports offline maps gets an extra offline item at the end of its row, which
 * calls onOfflineMapClick with that provider.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.garderix.maps.MapProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewMapTypeChooserBinding
import com.garderix.planner.utils.AndroidUtils

class MapTypeChooser @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewMapTypeChooserBinding =
        ViewMapTypeChooserBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(
        mapProviders: List<MapProvider>,
        onTypeChosen: (String) -> Unit,
        onOfflineMapClick: (MapProvider) -> Unit,
    ): MapTypeChooser {
        binding.container.removeAllViews()
        mapProviders.forEach { mapProvider: MapProvider ->
            val view = MapTypeChooserRow(context).setData(
                mapProvider.icon?.let { Pair(it, mapProvider.providerName) }, mapProvider.availableMapTypes
            ) { onTypeChosen(it.guid) }
            // The offline item is added before the row goes into the container, so it is already
            // in place when the row is shown.
            if (mapProvider.supportsOffline()) {
                view.addViewToEnd(createOfflineView {
                    onOfflineMapClick(
                        mapProvider
                    )
                })
            }
            binding.container.addView(view)
        }

        return this
    }

    fun setSelection(mapTypeGuid: String) {
        // Children that are not MapTypeChooserRow are skipped. Each row receives the guid and
        // decides for itself what to mark.
        binding.container.children.forEach {
            when (it) {
                is MapTypeChooserRow -> it.setTypeSelected(mapTypeGuid)
            }
        }
    }

    /**
     * The offline item gets a ripple and a click listener that runs the callback supplied for its
     * own provider.
     */
    private fun createOfflineView(onOfflineMapClick: () -> Unit): View {
        val view =
            MapTypeView(context).setImage(R.drawable.ic_offline).setText(context.getString(R.string.offline))
        AndroidUtils.addRipple(view)
        view.setOnClickListener { onOfflineMapClick() }
        return view
    }
}
