/*
 * Keeps a composable lambda that shows an editable AssetTypeChooser with two asset types, plus a
 * wrapper that draws it on a Surface with the theme background.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garderix.core.common.utils.generateGuid
import com.garderix.shared.entities.AssetType

internal object `ComposableSingletons$AssetTypeChooserKt` {
    /**
     * selected gets a new generateGuid() call on every run with no remember, so the value is
     * recomputed at each recomposition, and both callbacks ignore their input.
     */
    val `lambda$_2006747941`: @Composable () -> Unit = {
        AssetTypeChooser(
            modifier = Modifier
                .padding(16.dp),
            selected = generateGuid(),
            assetTypes = listOf(AssetType.ELECTRIC_POLE, AssetType.ELECTRIC_TOWER),
            editable = true,
            onSelected = { _, _ -> },
            onClickCustomIcon = {}
        )
    }

    val `lambda$_456583978`: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colorScheme.background) {
            `lambda$_2006747941`()
        }
    }
}
