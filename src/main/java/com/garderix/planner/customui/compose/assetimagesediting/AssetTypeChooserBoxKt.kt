/*
 * Shows a floating asset-type chooser over a full-size box, next to a cluster's on-screen
 * position, whenever a request arrives on the shared flow. The flow collector saves the latest
 * request in state. The box records its own window position and size, and the chooser records its
 * own measured size. These values place the chooser on the side of the cluster center with more
 * room, kept inside a margin. Choosing a type, deleting, or tapping outside clears the request,
 * which removes the chooser.
 */
package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.garderix.core.common.entities.geo.Point
import com.garderix.planner.utils.conditional
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d
import com.garderix.planner.entities.agnosticediting.ShowAssetTypeChooserRequest
import kotlinx.coroutines.flow.SharedFlow
import kotlin.math.roundToInt

@Composable
fun AssetTypeChooserBox(
    modifier: Modifier = Modifier,
    supportedAssetTypes: List<AssetType>,
    showAssetTypeChooserFlow: SharedFlow<ShowAssetTypeChooserRequest>,
    chooseAssetTypeForCluster: (clusterId: String, assetType: AssetType) -> Unit,
    deleteAsset: (String) -> Unit,
    getLocationOnScreen: (Point2d) -> Point?,
) {
    val density = LocalDensity.current
    // Minimum gap, in pixels, kept between the chooser and every edge of the box.
    val chooserSideOffsetPx = with(density) { 75.dp.roundToPx() }
    val chooserToAssetOffsetPx = with(density) { 8.dp.roundToPx() }
    // Null means no chooser is shown; the composable reads this value to decide whether to draw
    // one.
    val showAssetTypeChooserRequest: MutableState<ShowAssetTypeChooserRequest?> = remember { mutableStateOf(null) }

    // The box's window position and size, written by onGloballyPositioned. They stay 0 until the
    // first layout, so the size check further down fails until then.
    val componentX = remember { mutableIntStateOf(0) }
    val componentY = remember { mutableIntStateOf(0) }
    val componentWidth = remember { mutableIntStateOf(0) }
    val componentHeight = remember { mutableIntStateOf(0) }

    // The chooser's measured size is 0 on its first composition, so the first placement is
    // provisional and stays hidden by positionReady.
    val assetTypeChooserWidth = remember { mutableIntStateOf(0) }
    val assetTypeChooserHeight = remember { mutableIntStateOf(0) }

    // Keyed on the flow, so a new flow restarts collection. Each emission replaces the current
    // request, even while a chooser is already shown.
    LaunchedEffect(showAssetTypeChooserFlow) {
        showAssetTypeChooserFlow.collect {
            showAssetTypeChooserRequest.value = it
        }
    }
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier
            .fillMaxSize()
            .conditional(showAssetTypeChooserRequest.value != null) {
                // Attached only while a chooser is shown, so taps on empty space dismiss it. With
                // indication = null, the tap shows no ripple.
                clickable(interactionSource = interactionSource, indication = null) {
                    showAssetTypeChooserRequest.value = null
                }
            }
            .onGloballyPositioned { coordinates ->
                val offset = coordinates.positionInWindow()
                componentX.intValue = offset.x.roundToInt()
                componentY.intValue = offset.y.roundToInt()
                componentWidth.intValue = coordinates.size.width
                componentHeight.intValue = coordinates.size.height
            },
        contentAlignment = Alignment.TopStart,
    ) {
        if (showAssetTypeChooserRequest.value != null) {
            val clusterCenterOnScreen =
                getLocationOnScreen(showAssetTypeChooserRequest.value!!.clusterCenter)
            if (clusterCenterOnScreen != null && componentWidth.intValue > 0 && componentHeight.intValue > 0) {
                // Converts the cluster center from window coordinates to box-local ones by
                // subtracting the box's window position.
                val rawX = clusterCenterOnScreen.x.roundToInt() - componentX.intValue
                val rawY = clusterCenterOnScreen.y.roundToInt() - componentY.intValue
                // Place the chooser towards the half of the box that has more room around the cluster center
                val alignToLeft = rawX >= componentWidth.intValue / 2
                // For example, with a box height of 800 and rawY of 500, 500 >= 400, so the
                // chooser goes above the cluster.
                val alignToTop = rawY >= componentHeight.intValue / 2
                val targetXRaw = if (alignToLeft) {
                    // For example, with rawX 600, chooser width 200 and an 8 px gap, the target is
                    // 600 - 200 - 8 = 392.
                    rawX - assetTypeChooserWidth.intValue - chooserToAssetOffsetPx
                } else {
                    rawX + chooserToAssetOffsetPx
                }
                val targetYRaw = if (alignToTop) {
                    rawY - assetTypeChooserHeight.intValue - chooserToAssetOffsetPx
                } else {
                    rawY + chooserToAssetOffsetPx
                }
                // coerceAtLeast keeps the upper bound at or above the lower one, so coerceIn below
                // cannot get an empty range when the box is narrower than the chooser plus two
                // margins. For example, width 1000, chooser 300 and margin 75 give 625.
                val maxTargetX =
                    (componentWidth.intValue - assetTypeChooserWidth.intValue - chooserSideOffsetPx)
                        .coerceAtLeast(
                            chooserSideOffsetPx
                        )
                val maxTargetY =
                    (componentHeight.intValue - assetTypeChooserHeight.intValue - chooserSideOffsetPx)
                        .coerceAtLeast(
                            chooserSideOffsetPx
                        )
                // Clamps into the margin band; a too-small box pins the chooser at the margin.
                val targetX = targetXRaw.coerceIn(chooserSideOffsetPx, maxTargetX)
                val targetY = targetYRaw.coerceIn(chooserSideOffsetPx, maxTargetY)

                // Keeps the chooser invisible until its size is measured and the position is final
                val positionReady = remember { mutableStateOf(false) }
                AssetTypeChooser(
                    modifier = Modifier
                        .alpha(if (positionReady.value) 1f else 0f)
                        .offset {
                            IntOffset(
                                x = targetX,
                                y = targetY,
                            )
                        }
                        .onGloballyPositioned {
                            assetTypeChooserWidth.intValue = it.size.width
                            assetTypeChooserHeight.intValue = it.size.height
                            // The size writes trigger recomposition with the correct offset, and
                            // the alpha turns the chooser visible.
                            positionReady.value = true
                        },
                    clusterId = showAssetTypeChooserRequest.value!!.clusterId,
                    supportedAssetTypes = supportedAssetTypes,
                    deleteAvailable = showAssetTypeChooserRequest.value!!.isDeleteAvailable,
                    onChooseAssetType = { clusterId, assetType ->
                        chooseAssetTypeForCluster(clusterId, assetType)
                        showAssetTypeChooserRequest.value = null
                    },
                    onDelete = { clusterId ->
                        deleteAsset(clusterId)
                        showAssetTypeChooserRequest.value = null
                    },
                )
            } else {
                // Drops the request when the cluster has no screen location or the box has not
                // been measured yet, so a request that arrives before the first layout is
                // discarded.
                showAssetTypeChooserRequest.value = null
            }
        }
    }
}
