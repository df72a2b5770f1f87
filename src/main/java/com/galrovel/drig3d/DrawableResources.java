/*
 * Holds a table of 169 public int compile-time constants with no methods or state. The compiler
 * inlines each one into the classes that use it, so changing a value has no effect on those
 * classes until they are recompiled. Every value has the upper half 0x7f02, which keeps it apart
 * from the 0x7f0b values in ColorResources and the 0x7f0c values in DimensionResources. The low
 * half equals the field's position in declaration order, from 0x0000 to 0x00a8 with no gaps or
 * repeats. Because the names are declared sorted ascending, each name prefix occupies one
 * contiguous block of numbers.
 */
package com.galrovel.drig3d;

/**
 * The class is final and holds only constants, so its fields can serve as switch case labels, and
 * a switch may list any subset of them.
 */
public final class DrawableResources {
  /**
   * Anchors the sequence at 0x7f020000. Each later field is 0x7f020000 plus the number of fields
   * declared above it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;

  public static final int abc_btn_borderless_material = 0x7f020001;

  public static final int abc_btn_check_material = 0x7f020002;

  /**
   * The trailing digits are part of the name only. The values still come from position: this field
   * and the next take 0x0003 and 0x0004, not anything based on 000 or 015.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;

  public static final int abc_btn_default_mtrl_shape = 0x7f020005;

  public static final int abc_btn_radio_material = 0x7f020006;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;

  public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;

  public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;

  /**
   * The same rule applies here. The suffixes 00001 and 00012 do not set the values, which are
   * 0x000b and 0x000c because 11 and 12 fields come before these two.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;

  public static final int abc_cab_background_internal_bg = 0x7f02000d;

  public static final int abc_cab_background_top_material = 0x7f02000e;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;

  public static final int abc_dialog_material_background_dark = 0x7f020010;

  public static final int abc_dialog_material_background_light = 0x7f020011;

  public static final int abc_edit_text_material = 0x7f020012;

  public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;

  public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;

  public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;

  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;

  public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;

  public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;

  public static final int abc_item_background_holo_dark = 0x7f02001f;

  public static final int abc_item_background_holo_light = 0x7f020020;

  public static final int abc_list_divider_mtrl_alpha = 0x7f020021;

  public static final int abc_list_focused_holo = 0x7f020022;

  public static final int abc_list_longpressed_holo = 0x7f020023;

  public static final int abc_list_pressed_holo_dark = 0x7f020024;

  public static final int abc_list_pressed_holo_light = 0x7f020025;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;

  public static final int abc_list_selector_disabled_holo_light = 0x7f020029;

  public static final int abc_list_selector_holo_dark = 0x7f02002a;

  public static final int abc_list_selector_holo_light = 0x7f02002b;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;

  public static final int abc_popup_background_mtrl_mult = 0x7f02002d;

  public static final int abc_ratingbar_full_material = 0x7f02002e;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;

  public static final int abc_spinner_textfield_background_material = 0x7f020030;

  public static final int abc_switch_thumb_material = 0x7f020031;

  public static final int abc_switch_track_mtrl_alpha = 0x7f020032;

  public static final int abc_tab_indicator_material = 0x7f020033;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;

  public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;

  public static final int abc_textfield_search_material = 0x7f02003a;

  /**
   * Worked example: 59 abc_* fields come before capture_cam_click_clue_background, so its value is
   * 0x7f020000 + 59 = 0x7f02003b.
   */
  public static final int capture_cam_click_clue_background = 0x7f02003b;

  public static final int capture_cam_click_clue_foreground = 0x7f02003c;

  public static final int capture_cam_placeholder_background = 0x7f02003d;

  public static final int capture_cam_settings_high_frequency_background = 0x7f02003e;

  public static final int capture_cam_settings_high_frequency_background_disabled = 0x7f02003f;

  public static final int capture_cam_settings_high_quality_background = 0x7f020040;

  public static final int capture_cam_settings_high_quality_background_disabled = 0x7f020041;

  public static final int capture_cam_settings_std_frequency_background = 0x7f020042;

  public static final int capture_cam_settings_std_quality_background = 0x7f020043;

  /**
   * Entries next to each other in the sort get adjacent numbers, so start, start pressed and stop
   * are 0x0044, 0x0045 and 0x0046. The whole capture_* block spans 0x003b through 0x0055.
   */
  public static final int capture_cam_start_button = 0x7f020044;

  public static final int capture_cam_start_button_pressed = 0x7f020045;

  public static final int capture_cam_stop_button = 0x7f020046;

  public static final int capture_camera_border = 0x7f020047;

  public static final int capture_camera_overframe = 0x7f020048;

  public static final int capture_camera_settings_background = 0x7f020049;

  public static final int capture_gallery_clue_button_right_background_selector = 0x7f02004a;

  public static final int capture_model_toggle_background = 0x7f02004b;

  public static final int capture_power_toggle_background = 0x7f02004c;

  public static final int capture_right_cam_settings_high_frequency_background_selector = 0x7f02004d;

  public static final int capture_right_cam_settings_high_quality_background_selector = 0x7f02004e;

  public static final int capture_right_cam_start_button_selector = 0x7f02004f;

  public static final int capture_right_toggle_background_selector = 0x7f020050;

  public static final int capture_scene_toggle_background = 0x7f020051;

  public static final int capture_selfie_toggle_background = 0x7f020052;

  public static final int capture_toggle_background_active = 0x7f020053;

  public static final int capture_toggle_background_inactive = 0x7f020054;

  public static final int capture_white_transparent_circle = 0x7f020055;

  /**
   * coming_soon takes 0x0056, the number right after the capture_* block ends at 0x0055.
   */
  public static final int coming_soon = 0x7f020056;

  /**
   * The 26 common_* fields run from 0x0057 to 0x0070, that is 0x0057 plus 25.
   */
  public static final int common_full_open_on_phone = 0x7f020057;

  public static final int common_ic_googleplayservices = 0x7f020058;

  public static final int common_signin_btn_icon_dark = 0x7f020059;

  public static final int common_signin_btn_icon_disabled_dark = 0x7f02005a;

  public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02005b;

  public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02005c;

  public static final int common_signin_btn_icon_disabled_light = 0x7f02005d;

  public static final int common_signin_btn_icon_focus_dark = 0x7f02005e;

  public static final int common_signin_btn_icon_focus_light = 0x7f02005f;

  public static final int common_signin_btn_icon_light = 0x7f020060;

  public static final int common_signin_btn_icon_normal_dark = 0x7f020061;

  public static final int common_signin_btn_icon_normal_light = 0x7f020062;

  public static final int common_signin_btn_icon_pressed_dark = 0x7f020063;

  public static final int common_signin_btn_icon_pressed_light = 0x7f020064;

  /**
   * ColorResources has fields with this name and with common_signin_btn_text_light. There, this
   * name is 0x7f0b006c, while the _light drawable below is 0x7f02006c. The two share the low half
   * 0x006c and differ only in the upper half, so code that compares just the low 16 bits would
   * treat them as equal.
   */
  public static final int common_signin_btn_text_dark = 0x7f020065;

  public static final int common_signin_btn_text_disabled_dark = 0x7f020066;

  public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020067;

  public static final int common_signin_btn_text_disabled_focus_light = 0x7f020068;

  public static final int common_signin_btn_text_disabled_light = 0x7f020069;

  public static final int common_signin_btn_text_focus_dark = 0x7f02006a;

  public static final int common_signin_btn_text_focus_light = 0x7f02006b;

  public static final int common_signin_btn_text_light = 0x7f02006c;

  public static final int common_signin_btn_text_normal_dark = 0x7f02006d;

  public static final int common_signin_btn_text_normal_light = 0x7f02006e;

  public static final int common_signin_btn_text_pressed_dark = 0x7f02006f;

  public static final int common_signin_btn_text_pressed_light = 0x7f020070;

  public static final int drawer_shadow = 0x7f020071;

  public static final int gallery_download_sample_clue = 0x7f020072;

  public static final int gallery_grid_item_default_backgroud = 0x7f020073;

  public static final int gallery_upgrade_button = 0x7f020074;

  public static final int general_black_transparent_circle = 0x7f020075;

  public static final int help_button_backround_all_pages = 0x7f020076;

  public static final int help_button_backround_first_page = 0x7f020077;

  public static final int help_gradient_transparent_circle = 0x7f020078;

  public static final int help_page_footer_background = 0x7f020079;

  public static final int help_page_title_background = 0x7f02007a;

  public static final int help_welcome_icon_background = 0x7f02007b;

  /**
   * The ic_* entries occupy 0x007c through 0x0082, ending with ic_viewer_pause and ic_viewer_play
   * as consecutive values.
   */
  public static final int ic_drawer = 0x7f02007c;

  public static final int ic_plusone_medium_off_client = 0x7f02007d;

  public static final int ic_plusone_small_off_client = 0x7f02007e;

  public static final int ic_plusone_standard_off_client = 0x7f02007f;

  public static final int ic_plusone_tall_off_client = 0x7f020080;

  public static final int ic_viewer_pause = 0x7f020081;

  public static final int ic_viewer_play = 0x7f020082;

  public static final int lb_in_app_search_shadow_normal = 0x7f020083;

  public static final int powered_by_google_dark = 0x7f020084;

  public static final int powered_by_google_light = 0x7f020085;

  public static final int thankyou_button_background = 0x7f020086;

  public static final int upgrade_item_underline = 0x7f020087;

  /**
   * All viewer_* names, 0x0088 through 0x0092, precede every viewertheme_* name, 0x0093 through
   * 0x00a8. At the eighth character '_' (0x5f) sorts before 't' (0x74).
   */
  public static final int viewer_auto_view_button_background = 0x7f020088;

  public static final int viewer_auto_view_button_selector = 0x7f020089;

  public static final int viewer_back_arrow_button = 0x7f02008a;

  public static final int viewer_carboard_menu_underline = 0x7f02008b;

  public static final int viewer_compass_play_toggle_selector = 0x7f02008c;

  public static final int viewer_delete_bit_button = 0x7f02008d;

  public static final int viewer_make_gif_button = 0x7f02008e;

  public static final int viewer_next_button_selector = 0x7f02008f;

  public static final int viewer_prev_button_selector = 0x7f020090;

  public static final int viewer_share_button = 0x7f020091;

  public static final int viewer_upgrade_button = 0x7f020092;

  public static final int viewertheme_progress_bg_holo_light = 0x7f020093;

  public static final int viewertheme_progress_horizontal_holo_light = 0x7f020094;

  public static final int viewertheme_progress_indeterminate_horizontal_holo_light = 0x7f020095;

  public static final int viewertheme_progress_primary_holo_light = 0x7f020096;

  public static final int viewertheme_progress_secondary_holo_light = 0x7f020097;

  /**
   * The eight indeterminate frames take consecutive values 0x0098 through 0x009f, in the same
   * order as their trailing digit 1 to 8.
   */
  public static final int viewertheme_progressbar_indeterminate_holo1 = 0x7f020098;

  public static final int viewertheme_progressbar_indeterminate_holo2 = 0x7f020099;

  public static final int viewertheme_progressbar_indeterminate_holo3 = 0x7f02009a;

  public static final int viewertheme_progressbar_indeterminate_holo4 = 0x7f02009b;

  public static final int viewertheme_progressbar_indeterminate_holo5 = 0x7f02009c;

  public static final int viewertheme_progressbar_indeterminate_holo6 = 0x7f02009d;

  public static final int viewertheme_progressbar_indeterminate_holo7 = 0x7f02009e;

  public static final int viewertheme_progressbar_indeterminate_holo8 = 0x7f02009f;

  /**
   * The scrubber entries fill the last block, 0x00a0 through 0x00a8.
   */
  public static final int viewertheme_scrubber_control_disabled_holo = 0x7f0200a0;

  public static final int viewertheme_scrubber_control_focused_holo = 0x7f0200a1;

  public static final int viewertheme_scrubber_control_normal_holo = 0x7f0200a2;

  public static final int viewertheme_scrubber_control_pressed_holo = 0x7f0200a3;

  public static final int viewertheme_scrubber_control_selector_holo_light = 0x7f0200a4;

  public static final int viewertheme_scrubber_primary_holo = 0x7f0200a5;

  public static final int viewertheme_scrubber_progress_horizontal_holo_light = 0x7f0200a6;

  public static final int viewertheme_scrubber_secondary_holo = 0x7f0200a7;

  /**
   * Last entry, at 0x00a8 (168), one less than the field count of 169, which confirms that the
   * sequence from 0x0000 has no gaps.
   */
  public static final int viewertheme_scrubber_track_holo_light = 0x7f0200a8;
}
