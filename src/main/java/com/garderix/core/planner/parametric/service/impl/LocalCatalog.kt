/*
 * Holds a process-wide registry of parametric mission plugins keyed by each plugin's own id,
 * filled lazily on first access. Both public getters lock on the object itself and check whether
 * the map is empty. If it is, they call init, which builds one instance per plugin configuration
 * and stores it under its id; the lookup then reads that same map. A later entry with an equal id
 * overwrites an earlier one, so the catalog holds one plugin per distinct id.
 */
package com.garderix.core.planner.parametric.service.impl

import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginCustomOrbit
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginFacadeMonitoring
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginHelix
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginLineMapping
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginManual
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginMappingOrbits
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginOrbit
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginPerimeter
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginRoad
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginSidewaysLine
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginTopDown
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginVerticals

object LocalCatalog {
    /**
     * Empty until the first getter call, and only init writes to it, always while the LocalCatalog
     * lock is held. Because mutableMapOf keeps insertion order, iterating this map follows the
     * registration order in init.
     */
    private val localCatalog: MutableMap<String, ParametricMissionPlugin> = mutableMapOf()

    /**
     * Returns the plugin registered under pluginId, or null when no instance built in init reports
     * that id.
     */
    fun getPlugin(pluginId: String): ParametricMissionPlugin? {
        // Locking makes the empty check and the population a single step, so two threads arriving
        // first cannot both run init against the same map.
        synchronized(LocalCatalog) {
            if (localCatalog.isEmpty()) {
                init()
            }
            return localCatalog[pluginId]
        }
    }

    /**
     * Returns the live backing map rather than a snapshot. Any reads the caller does on it happen
     * after the lock has been released.
     */
    fun getAllPlugins(): Map<String, ParametricMissionPlugin> {
        synchronized(LocalCatalog) {
            if (localCatalog.isEmpty()) {
                init()
            }
            return localCatalog
        }
    }

    /**
     * Each instance is stored under the id it computes from its own constructor arguments.
     * Variants of one class are kept apart only if their arguments yield different ids.
     */
    private fun init() {
        // /////////////////////////////
        // TOP DOWN
        // /////////////////////////////
        val plugin1 = ParametricMissionPluginTopDown(
            ParametricMissionPluginTopDown.TopDownType.SINGLE,
            false
        )
        val plugin2 = ParametricMissionPluginTopDown(
            ParametricMissionPluginTopDown.TopDownType.DOUBLE,
            false
        )
        val plugin3 = ParametricMissionPluginMappingOrbits(false)
        // If two variants produced the same id, the second put would replace the first while
        // keeping the entry's original position in iteration order.
        localCatalog[plugin1.id] = plugin1
        localCatalog[plugin2.id] = plugin2
        localCatalog[plugin3.id] = plugin3

        // /////////////////////////////
        // PERIMETER
        // /////////////////////////////
        val plugin4 = ParametricMissionPluginPerimeter(
            ParametricMissionPluginPerimeter.PerimeterScanType.PERIMETER,
            false
        )
        val plugin5 = ParametricMissionPluginPerimeter(
            ParametricMissionPluginPerimeter.PerimeterScanType.CIRCLE,
            false
        )
        val plugin6 = ParametricMissionPluginPerimeter(
            ParametricMissionPluginPerimeter.PerimeterScanType.ELLIPSE,
            false
        )
        val plugin7 = ParametricMissionPluginPerimeter(
            ParametricMissionPluginPerimeter.PerimeterScanType.CONVEX_HULL,
            false
        )
        // These four instances share one class and differ only in scan type, so all four survive
        // only if each scan type yields a distinct id.
        localCatalog[plugin4.id] = plugin4
        localCatalog[plugin5.id] = plugin5
        localCatalog[plugin6.id] = plugin6
        localCatalog[plugin7.id] = plugin7

        // /////////////////////////////
        // VERTICALS
        // /////////////////////////////
        val plugin8 = ParametricMissionPluginVerticals(false)
        // Same class as plugin8 with the flag set to true. It is a separate entry only if its id
        // differs from plugin8's.
        val plugin9 = ParametricMissionPluginVerticals(true)
        localCatalog[plugin8.id] = plugin8
        localCatalog[plugin9.id] = plugin9

        // /////////////////////////////
        // FACADE
        // /////////////////////////////
        val plugin10 = ParametricMissionPluginFacadeMonitoring(false)
        localCatalog[plugin10.id] = plugin10

        // Paired with plugin10 the same way the verticals pair differs, by the Boolean flag alone.
        val plugin10a = ParametricMissionPluginFacadeMonitoring(true)
        localCatalog[plugin10a.id] = plugin10a

        // /////////////////////////////
        // Circles
        // /////////////////////////////
        val plugin11 = ParametricMissionPluginOrbit()
        // Orbit, helix and custom orbit take no constructor arguments, so each class adds one
        // entry.
        localCatalog[plugin11.id] = plugin11

        val plugin12 = ParametricMissionPluginHelix()
        localCatalog[plugin12.id] = plugin12

        // /////////////////////////////
        // Road
        // /////////////////////////////
        val plugin13 = ParametricMissionPluginRoad(false)
        localCatalog[plugin13.id] = plugin13

        // /////////////////////////////
        // Sideways line
        // /////////////////////////////
        val plugin14 = ParametricMissionPluginSidewaysLine(false)
        localCatalog[plugin14.id] = plugin14

        // /////////////////////////////
        // Mapping
        // /////////////////////////////
        val plugin15 = ParametricMissionPluginLineMapping(false)
        localCatalog[plugin15.id] = plugin15

        // /////////////////////////////
        // Manual
        // /////////////////////////////
        val plugin16 = ParametricMissionPluginManual(false)
        localCatalog[plugin16.id] = plugin16

        // Manual variant with the flag set to true, registered beside plugin16 under its own id.
        val plugin16a = ParametricMissionPluginManual(true)
        localCatalog[plugin16a.id] = plugin16a

        // /////////////////////////////
        // Custom orbit
        // /////////////////////////////
        val plugin17 = ParametricMissionPluginCustomOrbit()
        // Last registration. From here on the map is non-empty, so later getter calls skip init.
        localCatalog[plugin17.id] = plugin17
    }
}
