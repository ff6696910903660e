/*
 * Builds a menu for one cluster. It shows one full-width entry per supported asset type, labelled
 * from string resources, and an optional delete entry under a divider. Choosing a type sends the
 * cluster id and the type to onChooseAssetType, and delete sends only the id to onDelete. The
 * private labelRes extension maps each AssetType to its label.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.shared.entities.AssetType

/**
 * Small menu for the cluster [clusterId]: one entry per supported asset type, and below a divider
 * a delete entry when [deleteAvailable]. Each entry passes [clusterId] back with its choice.
 */
@Composable
fun AssetTypeChooser(
    modifier: Modifier = Modifier,
    clusterId: String,
    supportedAssetTypes: List<AssetType>,
    deleteAvailable: Boolean,
    onChooseAssetType: (String, AssetType) -> Unit,
    onDelete: (String) -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        // Intrinsic width lets every entry fill the width of the widest one, so the whole row is
        // clickable.
        Column(modifier = Modifier.width(IntrinsicSize.Max).padding(vertical = 5.dp)) {
            // The order of supportedAssetTypes sets the menu order. An empty list with
            // deleteAvailable false draws an empty surface with only its 10dp of vertical padding.
            supportedAssetTypes.forEach { assetType ->
                AssetTypeChooserEntry(
                    text = stringResource(assetType.labelRes()),
                    onClick = { onChooseAssetType(clusterId, assetType) },
                )
            }
            if (deleteAvailable) {
                // The divider only appears when there are asset types above the delete entry.
                if (supportedAssetTypes.isNotEmpty()) {
                    HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), color = Color.White.copy(alpha = 0.2f))
                }
                // Delete always comes last and is the only entry with an icon.
                AssetTypeChooserEntry(
                    text = stringResource(R.string.delete),
                    iconRes = R.drawable.ic_delete,
                    onClick = { onDelete(clusterId) },
                )
            }
        }
    }
}

/**
 * One clickable menu row. Its fixed 35dp height keeps entries with and without an icon the same
 * size.
 */
@Composable
private fun AssetTypeChooserEntry(text: String, iconRes: Int? = null, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(35.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its 8dp gap appear only when iconRes is given, so text-only entries start
        // at the 10dp padding.
        iconRes?.let {
            Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(15.dp), tint = Color.White)
            Spacer(Modifier.width(8.dp))
        }
        // Text and icon use fixed white rather than a theme colour.
        Text(text = text, color = Color.White, fontWeight = FontWeight.Normal)
    }
}

/**
 * The when has no else branch, so a new AssetType value stops compilation here until it gets a
 * label.
 */
private fun AssetType.labelRes(): Int = when (this) {
    AssetType.ELECTRIC_TOWER -> R.string.electric_tower
    AssetType.ELECTRIC_POLE -> R.string.electric_pole
    AssetType.WIND_TURBINE -> R.string.wind_turbine
}
