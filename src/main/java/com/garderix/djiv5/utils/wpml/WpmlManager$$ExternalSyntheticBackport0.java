/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.garderix.djiv5.utils.wpml;

public final class WpmlManager$$ExternalSyntheticBackport0 {
}
