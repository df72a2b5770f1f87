/*
 * Declares a public class with no fields or methods.
 */
package com.galrovel.drig3d.camera;

public class LegacyPrefs {
}
