/*
 * Raw resource keys, type byte 0x08, opened as byte streams through Resources.openRawResource;
 * short_tick is entry 4, 0x7f080004.
 */
package com.galrovel.drig3d;

public final class RawResources {

	public static final int grid_fragment = 0x7f080000;

	public static final int gtm_analytics = 0x7f080001;

	public static final int light_vertex = 0x7f080002;

	public static final int passthrough_fragment = 0x7f080003;

	public static final int short_tick = 0x7f080004;
}
