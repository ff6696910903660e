package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions;

/**
 * Entry point that fills the injected fields of an InspectionOptionsFragment from the component.
 */
public interface InspectionOptionsFragment_GeneratedInjector {
  void injectInspectionOptionsFragment(InspectionOptionsFragment inspectionOptionsFragment);
}
