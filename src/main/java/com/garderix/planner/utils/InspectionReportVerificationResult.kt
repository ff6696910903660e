/*
 * Match outcomes: accepted, rejected outright, or rejected carrying the folder's asset name for
 * finding another report.
 */
package com.garderix.planner.utils

sealed class InspectionReportVerificationResult {
    object Correct : InspectionReportVerificationResult()

    object IncorrectSkipping : InspectionReportVerificationResult()

    data class IncorrectWithAssetNameInFolder(val assetNameInFolder: String?) :
        InspectionReportVerificationResult()
}
