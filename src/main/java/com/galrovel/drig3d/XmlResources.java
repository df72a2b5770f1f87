/*
 * Holds seven int identifiers for XML resources, consecutive from 2131165184 to 2131165190 in
 * declaration order. As compile-time constants, their values are copied into the code that reads
 * them.
 */
package com.galrovel.drig3d;

/**
 * Constants that refer to XML resources.
 */
public final class XmlResources {
	public static final int analytics = 2131165184;

	public static final int analytics_config = 2131165185;

	/** Preference resources XML */
	public static final int pref_2d_viewer = 2131165186;

	public static final int pref_3d_viewer = 2131165187;

	public static final int pref_general = 2131165188;

	public static final int pref_headers = 2131165189;

	public static final int provider_paths = 2131165190;
}
