package com.garderix.planner.model.export

import com.garderix.core.common.entities.state.State

/**
 * The export is not returned; ExportManagerImpl posts an ExportFile event when a file is written.
 */
interface ExportManager {
    /**
     * Exports the site of the given state under the given name
     * @param state State whose site is to be exported
     */
    fun exportSite(state: State, name: String)
}
