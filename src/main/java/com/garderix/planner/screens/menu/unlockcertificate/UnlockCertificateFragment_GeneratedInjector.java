/*
 * Declares one method that fills an UnlockCertificateFragment's dependencies.
 */
package com.garderix.planner.screens.menu.unlockcertificate;

public interface UnlockCertificateFragment_GeneratedInjector {
  void injectUnlockCertificateFragment(UnlockCertificateFragment unlockCertificateFragment);
}
