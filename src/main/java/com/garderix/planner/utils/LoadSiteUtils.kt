/*
 * Prepares a loaded site State. It decodes the State from gzipped JSON, drops oversized area
 * geometry and stamps the site's id and name. The functions are independent companion members, and
 * each returns the State produced by the State replace methods.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.planner.entities.Site

class LoadSiteUtils {

    companion object {

        fun filterOutAreasThatAreTooLarge(state: State): State {
            val old = state.areaState
            // The limits are strict: a polygon or fence needs fewer than 1000 points and a line
            // fewer than 5000, so a polygon with exactly 1000 points is dropped.
            val validPolygons = old.areaPolygons.filter { it.points.size < 1000 }
            val validFences = old.getFences().filter { it.points.size < 1000 }
            val validLines = old.areaLines.filter { it.points.size < 5000 }
            // Clears every list before re-adding the filtered ones, so rejected items do not
            // remain in the area state.
            return state.replaceAreaState(
                old.clearLines()
                    .clearPolygons()
                    .clearFences()
                    .updateLines(validLines)
                    .updatePolygons(validPolygons)
                    .updateFences(validFences)
            )
        }

        /**
         * Unzips the bytes, parses them into JsonState with the state-specific Gson setup, then
         * converts that to State.
         */
        fun deserializeState(byteArray: ByteArray): State =
            GzipUtil.unGzip(byteArray)
                .let { JsonSerializable.buildGsonObjectForState().fromJson(it, JsonState::class.java) }
                .fromJson()

        fun enrichStateWithIdName(state: State, site: Site): State =
            state.replaceSiteIdAndName(site.id to site.name)
    }
}
