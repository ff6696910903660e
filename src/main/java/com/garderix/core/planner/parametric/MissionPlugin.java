/*
 * Declares what a mission plugin exposes: id, title, description and plan name, area selection and
 * start position types, tab names and ids with a selected tab, permission strings and a set of
 * capability flags. It also has methods that give it a MissionCreationEnvironment through init,
 * setEnvironment and onEnvironmentChange.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.planning.StartPositionType;

import java.util.List;

public interface MissionPlugin {

    /**
     * Permission values a plugin can return from getPermissions. As interface fields they are
     * implicitly public, static and final.
     */
    public final static String PLUGIN_PERMISSION_FREE_PLANS = "FREE_PLANS";
    public final static String PLUGIN_PERMISSION_ADVANCED_PLANS = "ADVANCED_PLANS";
    public final static String PLUGIN_PERMISSION_ENTERPRISE_PLANS = "ENTERPRISE_PLANS";
    public final static String PLUGIN_PERMISSION_LEGACY_BASIC_PLANS = "LEGACY_BASIC_PLANS";

    String getId();

    String getTitle();

    String getDescription();

    AreaSelectionType getAreaSelectionType();

    StartPositionType getStartPositionType();

    int getSelectedTabIndex();

    List<String> getPermissions();

    /**
     * Tab names and tab ids are each given as a list of string pairs.
     */
    List<Tuple<String, String>> getTabNames();

    List<Tuple<String, String>> getTabIds();

    MissionCreationEnvironment getEnvironment();

    boolean isProMission();

    boolean isWithProjections();

    boolean isDisplayMissionTrailsIn3d();

    boolean isSupportsNegativeAltitudes();

    boolean isGoDirectTo3d();

    boolean getAllowLiftoffInsideBuildings();

    boolean isRequiresCalibration();

    boolean isInitialized();

    boolean requiresDroneAndCameraProfileOnStart();

    boolean isRequiresOA();

    boolean isRequiresWaypointMinimalDistanceDiscretization();

    void init(MissionCreationEnvironment environment);

    void onEnvironmentChange(MissionCreationEnvironment environment);

    void setEnvironment(MissionCreationEnvironment environment);

    Tuple<String, String> getPluginPositionStringResource();

    boolean showSelectablePOIs();

    String getPlanName();

}
