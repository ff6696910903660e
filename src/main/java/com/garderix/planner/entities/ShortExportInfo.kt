/*
 * Summarizes an export by file name and type, with a reportId that may be null.
 */
package com.garderix.planner.entities

data class ShortExportInfo(
    val reportId: String?,
    val fileName: String,
    val exportType: String
    )
