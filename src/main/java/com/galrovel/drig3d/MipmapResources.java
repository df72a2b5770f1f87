/*
 * Keys for mipmap images, which the platform resolves through the current Resources to the density
 * variant that suits the screen, so one key can yield different bitmaps on different devices. Code
 * passes a key to a call such as setImageResource or getDrawable. The fields are compile-time
 * constants and are copied into callers when those compile.
 */
package com.galrovel.drig3d;

/**
 * Mipmap IDs with type byte 0x03, entries 0x0000 to 0x0041. The last, phone_in_hand at
 * 0x7f030041, is entry 65. Load them through the resource APIs such as setImageResource. The
 * integer is a lookup key, not image data.
 */
public final class MipmapResources {

	/**
	 * 0x7f030000 and the layout key 0x7f040000 share entry 0 but differ as ints through the type
	 * byte, 0x03 against 0x04; because both are plain int, mixing them up still compiles.
	 */
	public static final int ic_capture_cam_settings_crop_to_fill = 0x7f030000;

	public static final int ic_capture_cam_settings_expander = 0x7f030001;

	public static final int ic_capture_cam_settings_flash_off = 0x7f030002;

	public static final int ic_capture_cam_settings_flash_on = 0x7f030003;

	public static final int ic_capture_cam_settings_help = 0x7f030004;

	public static final int ic_capture_cam_settings_high_frequency = 0x7f030005;

	public static final int ic_capture_cam_settings_high_frequency_locked = 0x7f030006;

	public static final int ic_capture_cam_settings_high_quality = 0x7f030007;

	/**
	 * Each _locked key takes the entry right after its plain partner, e.g. high_quality at 0x07
	 * and high_quality_locked at 0x08, because the suffix sorts directly after the shorter name;
	 * code should still name both constants rather than add 1.
	 */
	public static final int ic_capture_cam_settings_high_quality_locked = 0x7f030008;

	public static final int ic_capture_cam_settings_qualitysf = 0x7f030009;

	public static final int ic_capture_cam_settings_shrink_to_fit = 0x7f03000a;

	public static final int ic_capture_cam_settings_std_frequency = 0x7f03000b;

	public static final int ic_capture_cam_settings_std_quality = 0x7f03000c;

	public static final int ic_capture_cam_settings_swap_back = 0x7f03000d;

	public static final int ic_capture_cam_settings_swap_front = 0x7f03000e;

	public static final int ic_capture_inclined_backward = 0x7f03000f;

	public static final int ic_capture_inclined_forward = 0x7f030010;

	public static final int ic_capture_model_mode = 0x7f030011;

	public static final int ic_capture_move_left_model = 0x7f030012;

	public static final int ic_capture_move_left_scene = 0x7f030013;

	public static final int ic_capture_move_right_model = 0x7f030014;

	public static final int ic_capture_move_right_scene = 0x7f030015;

	public static final int ic_capture_power_mode = 0x7f030016;

	public static final int ic_capture_scene_mode = 0x7f030017;

	public static final int ic_capture_selfie_mode = 0x7f030018;

	public static final int ic_capture_tilt_left = 0x7f030019;

	public static final int ic_capture_tilt_right = 0x7f03001a;

	/**
	 * ic_captured_new_sample_icon at 0x1b comes after every ic_capture_ name because d (0x64)
	 * sorts after underscore (0x5f), and it comes before ic_cardboard at 0x1c.
	 */
	public static final int ic_captured_new_sample_icon = 0x7f03001b;

	public static final int ic_cardboard = 0x7f03001c;

	public static final int ic_cardboard_menu = 0x7f03001d;

	public static final int ic_do = 0x7f03001e;

	public static final int ic_dont = 0x7f03001f;

	public static final int ic_gallery = 0x7f030020;

	public static final int ic_gallery_checked = 0x7f030021;

	public static final int ic_gallery_download = 0x7f030022;

	public static final int ic_gallery_model_mode_dark = 0x7f030023;

	public static final int ic_gallery_sample_badge = 0x7f030024;

	/**
	 * The ic_general_ keys run from 0x25 to 0x2b, and each larger_centered variant follows its
	 * plain lock at the next entry, e.g. silver at 0x2a and 0x2b.
	 */
	public static final int ic_general_bin = 0x7f030025;

	public static final int ic_general_golden_lock = 0x7f030026;

	public static final int ic_general_golden_lock_larger_centered = 0x7f030027;

	public static final int ic_general_refresh = 0x7f030028;

	public static final int ic_general_settings = 0x7f030029;

	public static final int ic_general_silver_lock = 0x7f03002a;

	public static final int ic_general_silver_lock_larger_centered = 0x7f03002b;

	public static final int ic_help_general_swing_do = 0x7f03002c;

	public static final int ic_help_general_swing_dont_mount_n_valley = 0x7f03002d;

	public static final int ic_help_general_swing_dont_wavy = 0x7f03002e;

	public static final int ic_help_mob_in_cardboard = 0x7f03002f;

	public static final int ic_help_mob_vertical = 0x7f030030;

	public static final int ic_help_model_swing_do = 0x7f030031;

	public static final int ic_help_scene_swing_do = 0x7f030032;

	public static final int ic_help_scene_swing_dont = 0x7f030033;

	public static final int ic_help_selfie_swing_do = 0x7f030034;

	public static final int ic_launcher = 0x7f030035;

	public static final int ic_popular_attractions = 0x7f030036;

	public static final int ic_settings = 0x7f030037;

	public static final int ic_untilted_uninclined = 0x7f030038;

	/**
	 * compass_mode_off at 0x39 and compass_mode_on at 0x3a are one apart only because f sorts
	 * before n; toggling code has to name both keys rather than compute one from the other.
	 */
	public static final int ic_viewer_compass_mode_off = 0x7f030039;

	public static final int ic_viewer_compass_mode_on = 0x7f03003a;

	public static final int ic_viewer_make_gif = 0x7f03003b;

	public static final int ic_viewer_next_filled = 0x7f03003c;

	public static final int ic_viewer_next_holo = 0x7f03003d;

	public static final int ic_viewer_prev_filled = 0x7f03003e;

	public static final int ic_viewer_prev_holo = 0x7f03003f;

	/**
	 * name_plate_for_gif at 0x40 sorts after every ic_ name because n follows i, which places it
	 * second to last.
	 */
	public static final int name_plate_for_gif = 0x7f030040;

	public static final int phone_in_hand = 0x7f030041;
}
