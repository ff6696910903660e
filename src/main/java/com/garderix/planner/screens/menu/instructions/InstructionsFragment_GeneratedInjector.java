/*
 * Declares the hook through which an InstructionsFragment receives its injected dependencies.
 */
package com.garderix.planner.screens.menu.instructions;

public interface InstructionsFragment_GeneratedInjector {
  void injectInstructionsFragment(InstructionsFragment instructionsFragment);
}
