package com.garderix.planner.customui.assetnotes

/**
 * One row of the asset notes list. message is the note text without its code prefix, and code the
 * chip parsed from that prefix, if any.
 */
data class AssetNoteListItem(
    val id: String,
    val assetId: String,
    val timeAdded: String,
    val userName: String,
    val message: String,
    val code: CodeNoteListItem?,
) {
    val text: String get() = message
}
