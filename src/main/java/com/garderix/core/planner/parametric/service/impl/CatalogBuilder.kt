/*
 * Builds a static catalog of skins, groups and mission plugin descriptors, linked to each other by
 * string ids. Each skin lists group ids, each group lists plugin ids, and the plugin list holds
 * the descriptors those ids name. The descriptor list joins entries converted from LocalCatalog
 * plugins with a fixed set of terrain and cell-tower descriptors written out here. Everything is
 * computed once during initialization of the singleton object and exposed through the single
 * catalog property. Ids are matched as plain strings, so renaming one means updating every list
 * that mentions it.
 */
package com.garderix.core.planner.parametric.service.impl

import com.garderix.core.common.utils.AppStringProvider
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.planning.CatalogGroup
import com.garderix.core.planner.parametric.planning.CatalogSkin
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.core.planner.parametric.planning.ResponseCatalog
import com.garderix.core.planner.parametric.planning.StartPositionType
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin

/**
 * As a Kotlin object, its initializer runs once on first access, under the JVM
 * class-initialization lock, so all callers share one catalog. If LocalCatalog or
 * AppStringProvider throws during that first build, the object fails to initialize and later
 * accesses fail as well. Both must therefore be usable before anything touches CatalogBuilder.
 */
object CatalogBuilder {
    /**
     * This is computed eagerly in the initializer, not on each read. Titles and descriptions
     * obtained from AppStringProvider are captured at that moment and then stay fixed for the life
     * of the process.
     */
    val catalog: ResponseCatalog = buildCatalog()

    /**
     * The three lists are passed positionally, so their order must match the ResponseCatalog
     * constructor parameters. They are built in the order skins, groups, plugins, and only the
     * plugins step calls code outside this object.
     */
    private fun buildCatalog(): ResponseCatalog {
        return ResponseCatalog(
            buildSkins(),
            buildGroups(),
            buildPlugins()
        )
    }

    /**
     * There are two skins: one with six general groups and one with four terrain groups. Each
     * groupIds entry must equal a group id in buildGroups exactly, and the lists keep the order
     * written here because nothing sorts them.
     */
    private fun buildSkins(): List<CatalogSkin> {
        // Skin ids are separate from group ids. The mapping-inspection skin holds the general
        // groups, and the terrain skin holds only groups whose ids start with group-terrain.
        return listOf(
            CatalogSkin(
                id = "mapping-inspection",
                title = "Mapping & Inspection",
                groupIds = listOf(
                    "group-mapping",
                    "group-perimeter",
                    "group-inspection",
                    "group-linear",
                    "group-shapes",
                    "group-manual"
                )
            ),
            CatalogSkin(
                id = "terrain",
                title = "Terrain",
                groupIds = listOf(
                    "group-terrain-mapping",
                    "group-terrain-advanced-mapping",
                    "group-terrain-perimeter",
                    "group-terrain-linear",
                )
            )
        )
    }

    /**
     * Twelve groups map a group id to the plugin ids it contains. These titles are literal
     * strings, unlike plugin titles, which go through AppStringProvider. Mapping, Perimeter and
     * Linear each appear as the title of both a general group and a terrain group, so the id, not
     * the title, identifies a group.
     */
    private fun buildGroups(): List<CatalogGroup> {
        // The plugin ids here are the same strings used as descriptor ids in buildPlugins. For
        // example, terrain-map appears both in group-terrain-mapping and in
        // getRemotePluginDescriptors.
        return listOf(
            CatalogGroup(
                id = "group-mapping",
                title = "Mapping",
                pluginIds = listOf(
                    "top-down",
                    "double-grid",
                    "mapping-orbits"
                )
            ),
            CatalogGroup(
                id = "group-perimeter",
                title = "Perimeter",
                pluginIds = listOf(
                    "perimeter",
                    "circle",
                    "ellipse",
                    "convex-hull"
                )
            ),
            CatalogGroup(
                id = "group-inspection",
                title = "Inspection",
                pluginIds = listOf(
                    "perimeter-verticals",
                    "perimeter-horizontals"
                )
            ),
            CatalogGroup(
                id = "group-linear",
                title = "Linear",
                pluginIds = listOf(
                    "road",
                    "sideway-linear",
                    "line-mapping"
                )
            ),
            CatalogGroup(
                id = "group-shapes",
                title = "Shapes",
                pluginIds = listOf(
                    "orbit",
                    "helix"
                )
            ),
            CatalogGroup(
                id = "group-manual",
                title = "Manual",
                pluginIds = listOf(
                    "manual"
                )
            ),
            CatalogGroup(
                id = "group-terrain-mapping",
                title = "Mapping",
                pluginIds = listOf(
                    "terrain-map",
                    "terrain-double-grid",
                ),
            ),
            CatalogGroup(
                id = "group-terrain-advanced-mapping",
                title = "Advanced",
                pluginIds = listOf(
                    "terrain-hill-scan",
                    "terrain-orbits",
                ),
            ),
            CatalogGroup(
                id = "group-terrain-perimeter",
                title = "Perimeter",
                pluginIds = listOf(
                    "terrain-perimeter",
                    "terrain-circle",
                    "terrain-ellipse",
                    "terrain-convex-hull",
                ),
            ),
            CatalogGroup(
                id = "group-terrain-linear",
                title = "Linear",
                pluginIds = listOf(
                    "terrain-line-scan",
                    "terrain-sideway-linear",
                    "terrain-line-mapping",
                )
            ),
            CatalogGroup(
                id = "group-cell-towers",
                title = "Tower",
                pluginIds = listOf(
                    "cell-tower-orbit",
                    "cell-tower-stackedorbits",
                    "cell-tower-helix",
                    "cell-tower-verticals",
                ),
            ),
            CatalogGroup(
                id = "group-electric-towers",
                title = "Electric",
                pluginIds = listOf(
                    "electric-tower-insulator"
                ),
            ),
        )
    }

    /**
     * Copies id, title, description, permissions, start position type and area selection type
     * straight from the plugin. For every local entry it sets url to an empty string and
     * resultActionOption to null, the same values used by the hand-written descriptors below.
     */
    private fun buildPluginDescriptorJson(plugin: ParametricMissionPlugin): MissionPluginDescriptor {
        return MissionPluginDescriptor(
            id = plugin.id,
            title = plugin.title,
            description = plugin.description,
            url = "",
            permissions = plugin.permissions,
            startPositionType = plugin.startPositionType,
            areaSelectionType = plugin.areaSelectionType,
            resultActionOption = null
        )
    }

    /**
     * Local descriptors come first, in the iteration order of the map returned by
     * LocalCatalog.getAllPlugins, followed by the hand-written ones in their listed order. The two
     * sources are concatenated without merging by id, so an id present in both would appear twice.
     * The final toList copies the working mutable list into the list the catalog receives.
     */
    private fun buildPlugins(): List<MissionPluginDescriptor> {
        // getAllPlugins is read once here and only its values are used. The map keys play no part,
        // since each descriptor takes its id from the plugin itself.
        return LocalCatalog
            .getAllPlugins()
            .values
            .map { buildPluginDescriptorJson(it) }
            .toMutableList()
            .apply { addAll(getRemotePluginDescriptors()) }.toList()
    }

    /**
     * Returns fifteen fixed descriptors: the eleven plugin ids named in the four terrain groups
     * and the four ids of group-cell-towers. Each one lists only the ADVANCED_PLANS permission
     * name, which getAppPermissions keeps only if MobileAppPermissions has a constant with exactly
     * that name. Titles and descriptions come from AppStringProvider.formatString given key
     * strings, and they are evaluated when this list is built.
     */
    private fun getRemotePluginDescriptors(): List<MissionPluginDescriptor> {
        // Start and area settings follow the plan kind. Terrain entries use
        // MANUAL_LIFTOFF_POSITION, while cell-tower entries use
        // MANUAL_LIFTOFF_AND_LANDING_POSITION with SINGLE_COMM_TOWER. The three terrain line plans
        // use SINGLE_LINE, terrain-perimeter alone uses SINGLE_AREA_OR_BUILDING, and the seven
        // remaining terrain area plans use MULTI_FLAT_AREA.
        return listOf<MissionPluginDescriptor>(
            MissionPluginDescriptor(
                id = "terrain-map",
                title = AppStringProvider.formatString("R.string.map_terrain"),
                description = AppStringProvider.formatString("R.string.planTerrainMapDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.MULTI_FLAT_AREA,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-double-grid",
                title = AppStringProvider.formatString("R.string.missionTypeDoubleTopDownTerrain"),
                description = AppStringProvider.formatString("R.string.planTerrainMapDoubleGridDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.MULTI_FLAT_AREA,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-hill-scan",
                title = AppStringProvider.formatString("R.string.missionTypeTerrainHillScan"),
                description = AppStringProvider.formatString("R.string.missionTypeTerrainHillScanDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.MULTI_FLAT_AREA,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-orbits",
                title = AppStringProvider.formatString("R.string.dialogPlanTerrainOrbitsScan"),
                description = AppStringProvider.formatString("R.string.planTerrainOrbitsDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.MULTI_FLAT_AREA,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-perimeter",
                title = AppStringProvider.formatString("R.string.missionTypePerimeter"),
                description = AppStringProvider.formatString("R.string.planPerimeterDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_AREA_OR_BUILDING,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-circle",
                title = AppStringProvider.formatString("R.string.missionTypeCircle"),
                description = AppStringProvider.formatString("R.string.planCircleDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.MULTI_FLAT_AREA,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-ellipse",
                title = AppStringProvider.formatString("R.string.missionTypeEllipse"),
                description = AppStringProvider.formatString("R.string.planEllipseDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.MULTI_FLAT_AREA,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-convex-hull",
                title = AppStringProvider.formatString("R.string.missionTypeConvexHull"),
                description = AppStringProvider.formatString("R.string.planConvexHullDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.MULTI_FLAT_AREA,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-line-scan",
                title = AppStringProvider.formatString("R.string.terrain_line"),
                description = AppStringProvider.formatString("R.string.planTerrainLineScanDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_LINE,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-sideway-linear",
                title = AppStringProvider.formatString("R.string.terrain_sideways_line"),
                description = AppStringProvider.formatString("R.string.terrain_sideways_line_description"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS",
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_LINE,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "terrain-line-mapping",
                title = AppStringProvider.formatString("R.string.terrain_line_mapping"),
                description = AppStringProvider.formatString("R.string.terrain_line_mapping_description"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS",
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_LINE,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "cell-tower-orbit",
                title = AppStringProvider.formatString("R.string.cellTowerOrbitTitle"),
                description = AppStringProvider.formatString("R.string.cellTowerOrbitDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_AND_LANDING_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_COMM_TOWER,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "cell-tower-stackedorbits",
                title = AppStringProvider.formatString("R.string.cellTowerStackedOrbitsTitle"),
                description = AppStringProvider.formatString("R.string.cellTowerStackedOrbitsDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_AND_LANDING_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_COMM_TOWER,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "cell-tower-helix",
                title = AppStringProvider.formatString("R.string.cellTowerHelixTitle"),
                description = AppStringProvider.formatString("R.string.cellTowerHelixDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_AND_LANDING_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_COMM_TOWER,
                resultActionOption = null
            ),
            MissionPluginDescriptor(
                id = "cell-tower-verticals",
                title = AppStringProvider.formatString("R.string.cellTowerVerticalsTitle"),
                description = AppStringProvider.formatString("R.string.cellTowerVerticalsDescription"),
                url = "",
                permissions = listOf(
                    "ADVANCED_PLANS"
                ),
                startPositionType = StartPositionType.MANUAL_LIFTOFF_AND_LANDING_POSITION,
                areaSelectionType = AreaSelectionType.SINGLE_COMM_TOWER,
                resultActionOption = null
            ),
        )
    }
}
