/*
 * Integer resource keys, type byte 0x0e, read through Resources.getInteger; viewer_verti_ad_height
 * at 0x7f0e0005 is entry 5, the last of six.
 */
package com.galrovel.drig3d;

public final class IntegerResources {

	public static final int abc_config_activityDefaultDur = 0x7f0e0000;

	public static final int abc_config_activityShortDur = 0x7f0e0001;

	public static final int abc_max_action_buttons = 0x7f0e0002;

	public static final int google_play_services_version = 0x7f0e0003;

	public static final int modes_menu_pull_distance = 0x7f0e0004;

	public static final int viewer_verti_ad_height = 0x7f0e0005;
}
