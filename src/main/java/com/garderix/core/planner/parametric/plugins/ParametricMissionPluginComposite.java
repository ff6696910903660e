/*
 * Combines an ordered list of mission plugins into one plugin that acts as their concatenation.
 * The constructor wraps every component's functions into one composite function and requires all
 * components to share one start position type and one area selection type. Environments are
 * chained: each plugin after the first gets an environment whose start position, yaw and gimbal
 * orientation come from the previous plugin's last discretized point. Parameters and tabs of all
 * components are merged under per-plugin tab ids built from title and index, and several other
 * calls are forwarded to each component in list order.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionComposite;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamType;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.planning.StartPositionType;

import java.util.ArrayList;
import java.util.List;

import java8.util.function.Consumer;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public abstract class ParametricMissionPluginComposite extends ParametricMissionPluginBase {
    /**
     * Component plugins in mission order; the caller's list is stored as given, not copied.
     */
    private final List<ParametricMissionPlugin> pluginsComponents;
    private final ParametricMissionFunctionComposite fun;
    private final StartPositionType startType;
    private final AreaSelectionType arType;

    /**
     * The field must be assigned before the two deduce calls, which stream over it. An empty list
     * yields zero distinct types and so throws, as does any mix of differing types.
     */
    public ParametricMissionPluginComposite(List<ParametricMissionPlugin> wrapped) {
        this.pluginsComponents = wrapped;
        fun = buildFunctions(wrapped);
        startType = deduceStartPositionType();
        arType = deduceAreaSelectionType();
    }

    /**
     * Tab id used by both getParams and getTabNames, so the two must keep building it the same
     * way.
     */
    private String _adjustPluginTitle(int idx, ParametricMissionPlugin plugin) {
        return plugin.getTitle() + "_" + idx;
    }

    @Override
    public synchronized void init(MissionCreationEnvironment environment) {
        MissionCreationEnvironment env = environment;

        for (ParametricMissionPlugin wrappedPlugin : pluginsComponents) {
            wrappedPlugin.init(env);
            // The next plugin's environment is derived from the original environment, with its
            // start replaced by the end of the plugin just initialized; for plugins A, B, C, B
            // starts at A's end and C at B's end.
            env = _buildReplaceableStartEnv(environment, wrappedPlugin);
        }

        // The composite itself is initialized with the original environment, after all components.
        super.init(environment);
    }

    // The next plugin starts where the given plugin's last point ends (or at the environment's start if not initialized).
    MissionCreationEnvironment _buildReplaceableStartEnv(MissionCreationEnvironment env, ParametricMissionPlugin plugin) {
        // The three values are supplied as lambdas, so they read the plugin's last point when the
        // environment asks for them, not when the environment is built. An initialized plugin with
        // no last point gives Point.ZERO3 as position and null as yaw and gimbal orientation.
        return env.buildReplaceableStartEnvironment(
                () -> {
                    if (!plugin.isInitialized()) {
                        return env.getLiftoffPosition();
                    }

                    ParametricMissionFunction.DiscretizationPositionRecord rec = plugin.getFunctions().getLastPoint();
                    if (rec == null) {
                        return Point.ZERO3;
                    } else {
                        return rec.getDronePositionRecord().getPoint();
                    }
                },
                () -> {
                    if (!plugin.isInitialized()) {
                        return env.getStartYaw();
                    }

                    ParametricMissionFunction.DiscretizationPositionRecord rec = plugin.getFunctions().getLastPoint();
                    if (rec == null) {
                        return null;
                    } else {
                        return rec.getDronePositionRecord().getYaw();
                    }
                },
                () -> {
                    if (!plugin.isInitialized()) {
                        return env.getStartGimbalOrientation();
                    }

                    ParametricMissionFunction.DiscretizationPositionRecord rec = plugin.getFunctions().getLastPoint();
                    if (rec == null) {
                        return null;
                    } else {
                        return rec.getDronePositionRecord().getGimbalOrientation();
                    }
                }
        );
    }

    private ParametricMissionFunctionComposite buildFunctions(List<ParametricMissionPlugin> split) {
        return new ParametricMissionFunctionComposite() {
            @Override
            protected List<ParametricMissionFunction> compositeFunctionsBuilder() {
                // Component functions are collected in the same order as the plugins.
                return StreamSupport.stream(split).map(ParametricMissionPlugin::getFunctions).collect(Collectors.toList());
            }
        };
    }

    private StartPositionType deduceStartPositionType() {
        // distinct() collapses equal types, so components sharing one type leave exactly one
        // element.
        List<StartPositionType> disTypes = StreamSupport.stream(pluginsComponents).map(ParametricMissionPlugin::getStartPositionType).distinct().collect(Collectors.toList());
        if (disTypes.size() != 1) {
            throw new RuntimeException("Distinct start position types are not supported.");
        }

        return disTypes.get(0);
    }

    private AreaSelectionType deduceAreaSelectionType() {
        List<AreaSelectionType> disTypes = StreamSupport.stream(pluginsComponents).map(ParametricMissionPlugin::getAreaSelectionType).distinct().collect(Collectors.toList());
        if (disTypes.size() != 1) {
            throw new RuntimeException("Distinct area selection types are not supported.");
        }

        return disTypes.get(0);
    }

    @Override
    public StartPositionType getStartPositionType() {
        return startType;
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        return arType;
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return fun;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment env) {
        for (ParametricMissionPlugin plugin : pluginsComponents) {
            // The env argument is not used; each plugin is notified with the environment returned
            // by its own getEnvironment.
            plugin.onEnvironmentChange(plugin.getEnvironment());
        }
    }

    @Override
    public synchronized void setEnvironment(MissionCreationEnvironment env) {
        // The composite keeps the unmodified environment; only components get chained ones.
        super.setEnvironment(env);

        MissionCreationEnvironment lenv = env;
        for (ParametricMissionPlugin plugin : pluginsComponents) {
            plugin.setEnvironment(lenv);
            // Each next environment is derived from the one just given to the previous plugin, so
            // start overrides build on each other down the chain.
            lenv = _buildReplaceableStartEnv(lenv, plugin);
        }
    }

    @Override
    public List<ParametricMissionParam> getParams() {
        return IntStreams.range(0, pluginsComponents.size())
                .mapToObj(idx -> new Tuple<>(idx, pluginsComponents.get(idx)))
                .flatMap(t -> {
                    int idx = t.first;
                    ParametricMissionPlugin plg = t.second;

                    // Every parameter of the plugin at idx gets tab id title_idx, e.g. a plugin
                    // titled Grid at index 1 gives Grid_1; the index keeps ids apart when titles
                    // repeat. setTabId changes the plugin's own parameter object, which is then
                    // returned.
                    return StreamSupport.stream(plg.getParams()).map(prm -> wrapPluginParams(_adjustPluginTitle(idx, plg), prm));
                }).collect(Collectors.toList());
    }

    private ParametricMissionParam wrapPluginParams(String tabId, ParametricMissionParam param) {
        param.setTabId(tabId);
        return param;
    }

    @Override
    public List<Tuple<String, String>> getTabNames() {
        return IntStreams.range(0, pluginsComponents.size()).mapToObj(i -> {
            ParametricMissionPlugin plugin = pluginsComponents.get(i);
            List<ParametricMissionParam> params = plugin.getParams();

            // Plugins without params, or with only buttons, get no tab
            boolean emptyParams = params == null || params.size() == 0;
            // nonButton is true when at least one parameter is not a BUTTON; e.g. [BUTTON, BUTTON]
            // gives false, so the plugin maps to null and is filtered out below.
            boolean nonButton = emptyParams || StreamSupport.stream(params).filter(x -> x.getType() != ParametricMissionParamType.BUTTON).findAny().isPresent();
            if (emptyParams || !nonButton) {
                return null;
            }

            // Pairs the tab id used in getParams with the plugin's plain title.
            return new Tuple<>(_adjustPluginTitle(i, plugin), plugin.getTitle());
        }).filter(x -> x != null).collect(Collectors.toList());
    }

    @Override
    public synchronized Consumer<MissionCreationEnvironment> getPluginResetFunction() {
        List<Consumer<MissionCreationEnvironment>> resetFunction = new ArrayList<>();
        boolean found = false;

        for (ParametricMissionPlugin plugin : pluginsComponents) {
            // Plugins whose reset function is null are skipped.
            Consumer<MissionCreationEnvironment> reset = plugin.getPluginResetFunction();
            if (reset != null) {
                found = true;
                resetFunction.add(reset);
            }
        }

        if (!found) {
            // Null rather than a do-nothing consumer when no component has a reset function.
            return null;
        }

        // The combined reset calls each collected function in plugin order with the same
        // environment; the set of functions is fixed when this method runs.
        return env -> StreamSupport.stream(resetFunction).forEach(x -> x.accept(env));
    }

    @Override
    public void refreshLabels(MissionCreationEnvironment env) {
        for (ParametricMissionPlugin plugin : pluginsComponents) {
            // Every component receives the same environment here, not its chained one.
            plugin.refreshLabels(env);
        }
    }

    @Override
    public ParametricMissionParam getParamById(String id) {
        // Returns the first match in plugin order, so if two plugins share an id the earlier one
        // wins; null when none has it.
        for (ParametricMissionPlugin plugin : this.pluginsComponents) {
            ParametricMissionParam pr = plugin.getParamById(id);
            if (pr != null) {
                return pr;
            }
        }

        return null;
    }

    @Override
    public void build(MissionCreationEnvironment env) {

    }
}
