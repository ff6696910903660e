/*
 * Declares callbacks for adding a new finding and for deleting one specific finding.
 */
package com.garderix.planner.customui.inspectioncontrols

import com.garderix.planner.entities.inspectionstandard.InspectionFinding

interface InspectionFindingsMenuListener {
    fun onAddNewFinding()
    fun onDeleteFinding(finding: InspectionFinding)
}
