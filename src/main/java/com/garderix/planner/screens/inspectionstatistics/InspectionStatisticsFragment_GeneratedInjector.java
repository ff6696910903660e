/*
 * Declares one method that injects dependencies into a given InspectionStatisticsFragment
 * instance.
 */
package com.garderix.planner.screens.inspectionstatistics;

public interface InspectionStatisticsFragment_GeneratedInjector {
  void injectInspectionStatisticsFragment(InspectionStatisticsFragment inspectionStatisticsFragment);
}
