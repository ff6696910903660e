package com.garderix.core.planner.parametric.functions;

import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Mission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * Composite function, that consists of a list of functions. It internally handles most of the things for
 * {@link ParametricMissionFunction} interface, so the users must only implement {@link #compositeFunctionsBuilder()}.
 */
public abstract class ParametricMissionFunctionComposite implements ParametricMissionFunction {

	/**
	 * The list stays null until initFunctions runs. computeDronePositionRecordList dereferences
	 * it, so it must only be called after initialization.
	 */
	private List<ParametricMissionFunction> functions = null;
	/**
	 * Supply calls that arrive before the list exists are queued here and replayed at the end of
	 * initFunctions.
	 */
	private List<Runnable> delayedExecute = new ArrayList<>();

	@Override
	public synchronized void supplyCombinedComputationMethod(GimbalAndYawComputationCombined gimbalAndYawComputationCombined) {
		if(functions != null){
			StreamSupport.stream(functions).forEach(f -> f.supplyCombinedComputationMethod(gimbalAndYawComputationCombined));
		} else {
			// The lambda reads the field when it runs, so it sees the list built later.
			delayedExecute.add(() -> {
				StreamSupport.stream(functions).forEach(f -> f.supplyCombinedComputationMethod(gimbalAndYawComputationCombined));
			});
		}
	}

	@Override
	public synchronized void supplySeparateComputationMethod(GimbalAndYawComputationSeparate gimbalAndYawComputationSeparate) {
		if(functions != null){
			StreamSupport.stream(functions).forEach(f -> f.supplySeparateComputationMethod(gimbalAndYawComputationSeparate));
		} else {
			delayedExecute.add(() -> {
				StreamSupport.stream(functions).forEach(f -> f.supplySeparateComputationMethod(gimbalAndYawComputationSeparate));
			});
		}
	}

	public synchronized void supplyCombinedComputationMethod(int idx, GimbalAndYawComputationCombined gimbalAndYawComputationCombined) {
		// Calls for indexes not yet present are deferred as well. If the index is still out of
		// range after building, the replayed get throws.
		if(functions != null && functions.size() > idx){
			functions.get(idx).supplyCombinedComputationMethod(gimbalAndYawComputationCombined);
		} else {
			delayedExecute.add(() -> {
				functions.get(idx).supplyCombinedComputationMethod(gimbalAndYawComputationCombined);
			});
		}
	}

	public synchronized void supplySeparateComputationMethod(int idx, GimbalAndYawComputationSeparate gimbalAndYawComputationSeparate) {
		if(functions != null && functions.size() > idx){
			functions.get(idx).supplySeparateComputationMethod(gimbalAndYawComputationSeparate);
		} else {
			delayedExecute.add(() -> {
				functions.get(idx).supplySeparateComputationMethod(gimbalAndYawComputationSeparate);
			});
		}
	}

	/**
	 * Iterates through the list of functions and computes the trajectories and concatenates it together.
	 * Last element of the preceding concatenation is precedingPositionOrNull for the next functions in the list.
	 */
	@Override
	public final List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord precedingPositionOrNull) {
		List<DiscretizationPositionRecord> result = new ArrayList<>();

		// Each child continues from the last record produced so far. A child with no records
		// leaves the preceding position unchanged.
		for (int i = 0; i < functions.size(); i++) {
			List<DiscretizationPositionRecord> positions = functions.get(i).computeDronePositionRecordList(env, plugin, precedingPositionOrNull);
			result.addAll(positions);
			if(positions.size() > 0){
				precedingPositionOrNull = positions.get(positions.size()-1);
			}
		}

		return result;
	}

	/**
	 * @return the first startPoint that is not null or null
	 */
	@Override
	public DiscretizationPositionRecord getStartPoint() {
		// Functions are not initialized.
		if (functions == null || functions.size() == 0) {
			return null;
		}

		// If first function has start point, it is contained in the stream as well.
		DiscretizationPositionRecord first = functions.get(0).getStartPoint();
		if(first != null){
			return first;
		}

		return StreamSupport.stream(functions)
				.map(ParametricMissionFunction::getStartPoint )
				.filter(s -> s != null)
				.findFirst()
				.orElse(null);
	}

	/**
	 * @return the last endPoint that is not null or null
	 */
	@Override
	public DiscretizationPositionRecord getLastPoint() {
		// Functions are not initialized.
		if (functions == null || functions.size() == 0) {
			return null;
		}

		// The reversed copy is searched only when the last child has no end point.
		DiscretizationPositionRecord last = functions.get(functions.size()-1).getLastPoint();

		ArrayList<ParametricMissionFunction> reversed = new ArrayList<>(functions);
		Collections.reverse(reversed);

		if(last != null){
			return last;
		}

		return StreamSupport.stream(reversed)
				.map(ParametricMissionFunction::getLastPoint )
				.filter(s -> s != null)
				.findFirst()
				.orElse(null);
	}

	@Override
	public ComputeResult computeMission(MissionCreationEnvironment env, ParametricMissionPlugin plugin) {
		return null;
	}

	@Override
	public Mission updateMission(Mission in, MissionCreationEnvironment env) {
		return in;
	}

	@Override
	public boolean isDirectToMission() {
		return false;
	}

	@Override
	public synchronized void initFunctions(MissionCreationEnvironment env, ParametricMissionPlugin plugin) {
		// The builder is called on every init and replaces any earlier list.
		this.functions = compositeFunctionsBuilder();

		// Functions are either null or empty
		if (functions == null || functions.size() == 0) {
			throw new RuntimeException("Initialization of functions that are either null or empty.");
		}

		// Children are initialized before the queued supply calls run.
		StreamSupport.stream(functions).forEach(f -> f.initFunctions(env, plugin));

		executeDelayed();
	}

	private synchronized void executeDelayed() {
		for(Runnable r : delayedExecute){
			r.run();
		}
		// The queue is cleared so that queued calls run once, not again on a later init.
		this.delayedExecute.clear();
	}

	/**
	 * Builds functions for composition.
	 */
	protected abstract List<ParametricMissionFunction> compositeFunctionsBuilder();
}
