/*
 * A placeholder function that produces no positions and has no start or last point. It ignores any
 * computation method supplied to it and returns the mission unchanged. Inside a composite it adds
 * nothing, and the preceding position carries on to the next function.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Mission;

import java.util.Collections;
import java.util.List;

/**
 * Function without computations.
 */
public class ParametricMissionFunctionEmpty implements ParametricMissionFunction {

	@Override
	public void supplyCombinedComputationMethod(GimbalAndYawComputationCombined gimbalAndYawComputationCombined) {
	}

	@Override
	public void supplySeparateComputationMethod(GimbalAndYawComputationSeparate gimbalAndYawComputationSeparate) {
	}

	@Override
	public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord precedingPositionOrNull) {
		// An empty list keeps the composite from replacing its preceding position.
		return Collections.emptyList();
	}

	@Override
	public ComputeResult computeMission(MissionCreationEnvironment env, ParametricMissionPlugin plugin) {
		// There is no mission of its own, so the compute result is null.
		return null;
	}

	@Override
	public Mission updateMission(Mission in, MissionCreationEnvironment env) {
		return in;
	}

	@Override
	public DiscretizationPositionRecord getStartPoint() {
		// A null start point makes the composite's search move on to the next function.
		return null;
	}

	@Override
	public DiscretizationPositionRecord getLastPoint() {
		// A null last point makes the composite's reverse search look at earlier functions.
		return null;
	}

	@Override
	public void initFunctions(MissionCreationEnvironment env, ParametricMissionPlugin plugin) {
	}

	@Override
	public boolean isDirectToMission() {
		return false;
	}
}
