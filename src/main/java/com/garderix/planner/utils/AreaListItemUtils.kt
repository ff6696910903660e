/*
 * Turns map entities (points of interest, composites such as cell towers, electric towers and wind
 * turbines, electric lines, lines, polygons, fences) and missions into AreaListItem rows made of a
 * localized type label, a description, a bitmap and a click callback. Each kind has two overloads:
 * an id-based one looks the entity up in AreaState or MissionState and returns null when it is not
 * found, then hands off to the entity-based one that builds the item. A description is either the
 * entity name or a measured length or surface area, formatted in GlobalSettings.measurementSystem
 * with a unit suffix picked from a METRIC/IMPERIAL map. Images come from drawable resources or are
 * drawn from the shape's geometry by AreaBitmapUtils.
 */
package com.garderix.planner.utils

import android.graphics.Bitmap
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.entities.AreaListItem
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.AndroidUtils.getBitmapFromResource
import com.garderix.shared.entities.Mission

object AreaListItemUtils {
    /**
     * Used as both width and height for the bitmaps drawn from line, polygon and fence geometry,
     * so those icons come out square.
     */
    private const val BITMAP_SIZE = 48f

    fun getPoiAsAreaListItem(id: String, areaState: AreaState, areaItemClickListener: () -> Unit): AreaListItem? {
        val poi = areaState.getPoiByGuid(id) ?: return null
        return getPoiAsAreaListItem(poi, areaItemClickListener)
    }

    fun getPoiAsAreaListItem(poi: Poi, areaItemClickListener: () -> Unit): AreaListItem {
        val name = poi.name
        val type = formatString(R.string.poi)
        // The !! throws a NullPointerException if no bitmap is returned for the resource id, so
        // the caller gets an exception rather than an item with no image.
        val image = getBitmapFromResource(ResourceIdForAreaUtils.getResourceIdForPoi(poi))!!
        return AreaListItem(type, name, image, areaItemClickListener)
    }

    fun getCellTowerAsAreaListItem(id: String, areaState: AreaState, areaItemClickListener: () -> Unit): AreaListItem? {
        // Any composite with this id is accepted because its subtype is not checked; the "cell
        // tower" label comes only from which function the caller picks.
        val cellTower = areaState.getCompositeByGuid(id) ?: return null
        return getCellTowerAsAreaListItem(cellTower, areaItemClickListener)
    }

    fun getCellTowerAsAreaListItem(cellTower: AreaComposite, areaItemClickListener: () -> Unit): AreaListItem {
        val name = cellTower.name
        val type = formatString(R.string.cell_tower)
        val image = getBitmapFromResource(ResourceIdForAreaUtils.getResourceIdForComposite(cellTower))!!
        return AreaListItem(type, name, image, areaItemClickListener)
    }

    fun getElectricTowerAsAreaListItem(id: String, areaState: AreaState, areaItemClickListener: () -> Unit): AreaListItem? {
        // As with cell towers, any composite is accepted here; the subtype only matters for the
        // pole/tower label below.
        val electricTower = areaState.getCompositeByGuid(id) ?: return null
        return getElectricTowerAsAreaListItem(electricTower, areaItemClickListener)
    }

    fun getElectricTowerAsAreaListItem(electricTower: AreaComposite, areaItemClickListener: () -> Unit): AreaListItem {
        val name = electricTower.name
        // Only an AreaElectricPole with isDistributionTower == true is labelled a pole. A pole
        // with false, or a composite of any other class (the safe cast gives null and null == true
        // is false), is labelled a tower.
        val type = if ((electricTower as? AreaElectricPole)?.isDistributionTower == true) formatString(R.string.electric_pole)
        else formatString(R.string.electric_tower)
        val image = getBitmapFromResource(ResourceIdForAreaUtils.getResourceIdForComposite(electricTower))!!
        return AreaListItem(type, name, image, areaItemClickListener)
    }

    fun getWindTurbineAsAreaListItem(id: String, areaState: AreaState, areaItemClickListener: () -> Unit): AreaListItem? {
        // Like the other composite lookups, this takes any composite with a matching id.
        val windTurbine = areaState.getCompositeByGuid(id) ?: return null
        return getWindTurbineAsAreaListItem(windTurbine, areaItemClickListener)
    }

    fun getWindTurbineAsAreaListItem(windTurbine: AreaComposite, areaItemClickListener: () -> Unit): AreaListItem {
        val name = windTurbine.name
        val type = formatString(R.string.wind_turbine)
        val image = getBitmapFromResource(ResourceIdForAreaUtils.getResourceIdForComposite(windTurbine))!!
        return AreaListItem(type, name, image, areaItemClickListener)
    }

    /**
     * isNameInDescription comes before areaState here, so a caller that leaves out the flag must
     * pass areaState by name. The trailing lambda can still be positional.
     */
    fun getElectricLineAsAreaListItem(id: String, isNameInDescription: Boolean = false, areaState: AreaState, areaItemClickListener: () -> Unit): AreaListItem? {
        // A composite with this id that is not an AreaElectricLine gives null, just as a missing
        // id does.
        val electricLine = areaState.getCompositeByGuid(id) as? AreaElectricLine ?: return null
        return getElectricLineAsAreaListItem(electricLine, isNameInDescription, areaState, areaItemClickListener)
    }

    fun getElectricLineAsAreaListItem(electricLine: AreaElectricLine, isNameInDescription: Boolean = false, areaState: AreaState, areaItemClickListener: () -> Unit): AreaListItem {
        // True shows the stored name. False builds a description from the line and the area state.
        val description = if (isNameInDescription) {
            electricLine.name
        } else {
            getDescriptionForElectricLine(areaState, electricLine)
        }
        val type = formatString(R.string.electric_line)
        // Electric lines always use a fixed drawable, unlike plain lines, which get an icon drawn
        // from their own shape.
        val image = getBitmapFromResource(R.drawable.ic_electric_line)!!
        return AreaListItem(type, description, image, areaItemClickListener)
    }

    fun getLineAsAreaListItem(id: String, areaState: AreaState, isNameInDescription: Boolean = false, areaItemClickListener: () -> Unit): AreaListItem? {
        val line = areaState.getAreaLineByGuid(id) ?: return null
        return getLineAsAreaListItem(line, isNameInDescription, areaItemClickListener)
    }

    fun getLineAsAreaListItem(line: AreaLine, isNameInDescription: Boolean = false, areaItemClickListener: () -> Unit): AreaListItem {
        val description = if (isNameInDescription) {
            line.name
        } else {
            // The length is read as meters and converted to the active measurement system by
            // MeasurementSystemUtils. The suffix is looked up by the same system, so a metric
            // setting gets the meters abbreviation and an imperial setting gets feet.
            val lengthMeters = line.getLengthMeters()
            MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(
                    data = lengthMeters,
                    category = MeasurementSystemCategory.LENGTH,
                    textAfter = hashMapOf(
                        MeasurementSystem.METRIC to formatString(R.string.meters_short_lower),
                        MeasurementSystem.IMPERIAL to formatString(R.string.feet_short_lower)
                    )
                ),
                GlobalSettings.measurementSystem
            )
        }

        val type = formatString(R.string.line)
        // Drawn from the line's geometry on every call, so the icon reflects the line's current
        // shape.
        val image = AreaBitmapUtils.generateAreaLineBitmap(line, BITMAP_SIZE, BITMAP_SIZE)
        return AreaListItem(type, description, image, areaItemClickListener)
    }

    /**
     * Missions are looked up in MissionState rather than AreaState. An unknown id returns null
     * like the other lookups.
     */
    fun getMissionAsAreaListItem(id: String, missionState: MissionState, areaItemClickListener: () -> Unit): AreaListItem? {
        val mission = missionState.getMissionByGuid(id) ?: return null
        return getMissionAsAreaListItem(mission, areaItemClickListener)
    }

    fun getMissionAsAreaListItem(mission: Mission, areaItemClickListener: () -> Unit): AreaListItem {
        val type = formatString(R.string.mission)
        val description = mission.name
        // All missions share one icon; only the description text changes between them.
        val image = getBitmapFromResource(R.drawable.ic_missions_blue)!!
        return AreaListItem(type, description, image, areaItemClickListener)
    }

    fun getPolygonAsAreaListItem(id: String, areaState: AreaState, isNameInDescription: Boolean = false, areaItemClickListener: () -> Unit): AreaListItem? {
        val polygon = areaState.getAreaPolygonByGuid(id) ?: return null
        return getPolygonAsAreaListItem(polygon, isNameInDescription, areaItemClickListener)
    }

    fun getPolygonAsAreaListItem(polygon: AreaPolygon, isNameInDescription: Boolean = false, areaItemClickListener: () -> Unit): AreaListItem {
        val description = if (isNameInDescription) {
            polygon.name
        } else {
            // surfaceArea goes through the shared area formatter, which is also used by fences.
            getSurfaceAreaDescription(polygon.surfaceArea)
        }
        // A circle is labelled "circle" and anything else "polygon"; both are drawn by the same
        // polygon bitmap generator.
        val type = formatString(if (polygon.isCircle) R.string.circle else R.string.polygon)
        val image = AreaBitmapUtils.generateAreaPolygonBitmap(polygon, BITMAP_SIZE, BITMAP_SIZE)
        return AreaListItem(type, description, image, areaItemClickListener)
    }

    fun getFenceAsAreaListItem(id: String, areaState: AreaState, isNameInDescription: Boolean = false, areaItemClickListener: () -> Unit): AreaListItem? {
        val fence = areaState.getAreaFenceByGuid(id) ?: return null
        return getFenceAsAreaListItem(fence, isNameInDescription, areaItemClickListener)
    }

    fun getFenceAsAreaListItem(fence: AreaFence, isNameInDescription: Boolean = false, areaItemClickListener: () -> Unit): AreaListItem {
        val description = if (isNameInDescription) {
            fence.name
        } else {
            getSurfaceAreaDescription(fence.surfaceArea)
        }

        // isGeoFence picks the label: true gives "geo fence", false gives "no fly zone".
        val type = formatString(if (fence.isGeoFence) R.string.geo_fence else R.string.no_fly_zone)
        val image = AreaBitmapUtils.generateAreaFenceBitmap(fence, BITMAP_SIZE, BITMAP_SIZE)
        return AreaListItem(type, description, image, areaItemClickListener)
    }

    /**
     * Shared by polygons and fences. The metric suffix is square meters, so surfaceArea is
     * expected in square meters before conversion. The result pairs the converted number with the
     * squared unit of the active system.
     */
    private fun getSurfaceAreaDescription(surfaceArea: Double): String {
        return MeasurementSystemUtils.getConvertedValueAsString(
            UnitData(
                data = surfaceArea,
                category = MeasurementSystemCategory.AREA,
                textAfter = hashMapOf(
                    MeasurementSystem.METRIC to formatString(R.string.squared_meters_short_lower),
                    MeasurementSystem.IMPERIAL to formatString(R.string.squared_feet_short_lower)
                )
            ),
            GlobalSettings.measurementSystem
        )
    }
}
