/*
 * Forwards a stepwise parametric function to a target set later through setWrapped, so callers can
 * hold this object before the target exists. Every method is synchronized on the wrapper, so
 * replacing the target and reading it share one lock. Yaw and gimbal computation methods supplied
 * here are stored in the base class and passed on only to a target that is already set, so
 * setWrapped must come before the supply calls for the target to receive them.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;

import java.util.Collections;
import java.util.List;

public abstract class ParametricMissionFunctionWrapperWithSteps extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps
{
    private ParametricMissionFunctionWithSteps wrapped = null;

    public ParametricMissionFunctionWrapperWithSteps() {
    }

    public synchronized void setWrapped(ParametricMissionFunctionWithSteps wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public synchronized void supplyCombinedComputationMethod(GimbalAndYawComputationCombined method) {
        super.supplyCombinedComputationMethod(method);
        if (wrapped != null && wrapped instanceof ParametricMissionFunctionBase) {
            ((ParametricMissionFunctionBase) wrapped).supplyCombinedComputationMethod(method);
        }
    }

    @Override
    public synchronized void supplySeparateComputationMethod(GimbalAndYawComputationSeparate method) {
        super.supplySeparateComputationMethod(method);
        if (wrapped != null && wrapped instanceof ParametricMissionFunctionBase) {
            ((ParametricMissionFunctionBase) wrapped).supplySeparateComputationMethod(method);
        }
    }

    /**
     * With no target set, the range collapses to min 0 and max 0, the step is 1 and positions are
     * Point.ZERO3, so these getters return defaults rather than throwing.
     */
    @Override
    public synchronized double getMinT() {
        return wrapped == null ? 0 : wrapped.getMinT();
    }

    @Override
    public synchronized double getMaxT() {
        return wrapped == null ? 0 : wrapped.getMaxT();
    }

    @Override
    public synchronized double getDiscretizationStep() {
        return wrapped == null ? 1 : wrapped.getDiscretizationStep();
    }

    @Override
    public synchronized Point computeDronePosition(Point targetPos, double t) {
        return wrapped == null ? Point.ZERO3 : wrapped.computeDronePosition(targetPos, t);
    }

    @Override
    public synchronized List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment asApp, ParametricMissionPlugin plugin, DiscretizationPositionRecord threatPos) {
        // Unlike the getters, building records fails at once when no target is set; a target that
        // is not a ParametricMissionFunctionBase has no record list of its own and yields an empty
        // one.
        if (wrapped == null) {
            throw new RuntimeException("Wrapped not initialized, forgot to call setWrapped?");
        } else if (wrapped instanceof ParametricMissionFunctionBase) {
            return ((ParametricMissionFunctionBase) wrapped).computeDronePositionRecordList(asApp, plugin, threatPos);
        } else {
            return Collections.emptyList();
        }
    }

}
