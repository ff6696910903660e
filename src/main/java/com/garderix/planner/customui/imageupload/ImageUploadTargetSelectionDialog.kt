/*
 * Shows a Compose dialog for picking an upload target: a header with a prompt and a close control,
 * a height-limited target list and a confirm button. Selection state lives in each item's
 * isSelected flag, which this composable only reads. A tap hands the item's name to the caller,
 * who must pass in an updated list for the confirm button to react. Closing by the icon, by
 * tapping outside or by pressing back all go through onDismiss.
 */
package com.garderix.planner.customui.imageupload

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.R
import com.garderix.planner.customui.compose.screenutils.IconWithWord

/**
 * Confirm label used as the Button's RowScope content, shown in white on the default button color.
 */
internal val confirmButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.confirm),
            color = Color.White,
        )
    }

/**
 * Lists the upload targets; a tap passes the target's name to onSelectClick, and confirming is
 * possible once a target is selected.
 */
@Composable
fun ImageUploadTargetSelectionDialog(
    items: List<UploadTargetItem>,
    onSelectClick: (targetName: String) -> Unit,
    onConfirmTarget: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A back press or a tap outside the dialog calls onDismiss, just as the close icon does.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(16.dp),
        ) {
            // weight(1f) on the prompt takes all spare width, pushing the close icon to the row's
            // end.
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.please_select_an_upload_target),
                    color = Color.Black,
                    modifier = Modifier.weight(1f),
                )
                IconWithWord(
                    modifier = Modifier.clickable(onClick = onDismiss),
                    iconResId = R.drawable.ic_close,
                    wordResId = R.string.close,
                    tint = Color.Black,
                )
            }
            // The list reports whole items, and the lambda reduces each one to its name. heightIn
            // caps the list's height at 300dp however many targets there are.
            ImageUploadTargetList(
                uploadTargets = items,
                onSelectClick = { target -> onSelectClick(target.name) },
                modifier = Modifier.heightIn(max = 300.dp),
            )
            // Recomputed from items on each recomposition; it stays disabled for an empty list or
            // one with nothing selected. For [A(isSelected = false), B(isSelected = true)] it is
            // enabled.
            Button(
                onClick = onConfirmTarget,
                enabled = items.any { it.isSelected },
                modifier = Modifier.fillMaxWidth(),
                content = confirmButtonContent,
            )
        }
    }
}
