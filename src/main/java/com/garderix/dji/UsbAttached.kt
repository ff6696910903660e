/*
 * Memberless singleton object; it carries no state, only its own identity.
 */
package com.garderix.dji

object UsbAttached {}
