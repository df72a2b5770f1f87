/*
 * Holds a table of 72 public int compile-time constants with no methods or state, each one inlined
 * by the compiler into any class that uses it. Every value has the upper half 0x7f0c. The low half
 * equals the field's position in declaration order, from 0x0000 for the first field to 0x0047 for
 * the last, with no gaps or repeats. Declaration order follows the names sorted ascending, so the
 * numbers follow that sort as well.
 */
package com.galrovel.drig3d;

/**
 * Being final with only static constants, the class is used purely through qualified names such as
 * DimensionResources.navigation_drawer_width.
 */
public final class DimensionResources {
  /**
   * Anchors the count at 0x7f0c0000. Any field's value is 0x7f0c0000 plus the number of fields
   * declared above it.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f0c0000;

  public static final int abc_action_bar_default_height_material = 0x7f0c0001;

  public static final int abc_action_bar_default_padding_material = 0x7f0c0002;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0c0003;

  public static final int abc_action_bar_navigation_padding_start_material = 0x7f0c0004;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f0c0005;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f0c0006;

  public static final int abc_action_bar_progress_bar_size = 0x7f0c0007;

  public static final int abc_action_bar_stacked_max_height = 0x7f0c0008;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f0c0009;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0c000a;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0c000b;

  public static final int abc_action_button_min_height_material = 0x7f0c000c;

  public static final int abc_action_button_min_width_material = 0x7f0c000d;

  public static final int abc_action_button_min_width_overflow_material = 0x7f0c000e;

  public static final int abc_alert_dialog_button_bar_height = 0x7f0c000f;

  public static final int abc_button_inset_horizontal_material = 0x7f0c0010;

  public static final int abc_button_inset_vertical_material = 0x7f0c0011;

  public static final int abc_button_padding_horizontal_material = 0x7f0c0012;

  public static final int abc_button_padding_vertical_material = 0x7f0c0013;

  /**
   * Worked example: 20 fields precede abc_config_prefDialogWidth, so its value is 0x7f0c0000 + 20
   * = 0x7f0c0014.
   */
  public static final int abc_config_prefDialogWidth = 0x7f0c0014;

  public static final int abc_control_corner_material = 0x7f0c0015;

  public static final int abc_control_inset_material = 0x7f0c0016;

  public static final int abc_control_padding_material = 0x7f0c0017;

  public static final int abc_dialog_list_padding_vertical_material = 0x7f0c0018;

  public static final int abc_dialog_min_width_major = 0x7f0c0019;

  public static final int abc_dialog_min_width_minor = 0x7f0c001a;

  public static final int abc_dialog_padding_material = 0x7f0c001b;

  public static final int abc_dialog_padding_top_material = 0x7f0c001c;

  /**
   * These names resemble disabled_alpha_material_dark and _light further down, but the values
   * differ (0x001d and 0x001e versus 0x0045 and 0x0046), so the two pairs are separate constants.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f0c001d;

  public static final int abc_disabled_alpha_material_light = 0x7f0c001e;

  public static final int abc_dropdownitem_icon_width = 0x7f0c001f;

  public static final int abc_dropdownitem_text_padding_left = 0x7f0c0020;

  public static final int abc_dropdownitem_text_padding_right = 0x7f0c0021;

  public static final int abc_edit_text_inset_bottom_material = 0x7f0c0022;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f0c0023;

  public static final int abc_edit_text_inset_top_material = 0x7f0c0024;

  public static final int abc_floating_window_z = 0x7f0c0025;

  public static final int abc_list_item_padding_horizontal_material = 0x7f0c0026;

  public static final int abc_panel_menu_list_width = 0x7f0c0027;

  public static final int abc_search_view_preferred_width = 0x7f0c0028;

  public static final int abc_search_view_text_min_width = 0x7f0c0029;

  public static final int abc_switch_padding = 0x7f0c002a;

  public static final int abc_text_size_body_1_material = 0x7f0c002b;

  public static final int abc_text_size_body_2_material = 0x7f0c002c;

  public static final int abc_text_size_button_material = 0x7f0c002d;

  public static final int abc_text_size_caption_material = 0x7f0c002e;

  public static final int abc_text_size_display_1_material = 0x7f0c002f;

  public static final int abc_text_size_display_2_material = 0x7f0c0030;

  public static final int abc_text_size_display_3_material = 0x7f0c0031;

  public static final int abc_text_size_display_4_material = 0x7f0c0032;

  public static final int abc_text_size_headline_material = 0x7f0c0033;

  public static final int abc_text_size_large_material = 0x7f0c0034;

  public static final int abc_text_size_medium_material = 0x7f0c0035;

  public static final int abc_text_size_menu_material = 0x7f0c0036;

  public static final int abc_text_size_small_material = 0x7f0c0037;

  public static final int abc_text_size_subhead_material = 0x7f0c0038;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f0c0039;

  public static final int abc_text_size_title_material = 0x7f0c003a;

  public static final int abc_text_size_title_material_toolbar = 0x7f0c003b;

  /**
   * activity_horizontal_margin holds 0x003c because it is the 61st field. The 60 abc_* entries
   * before it fill 0x0000 through 0x003b.
   */
  public static final int activity_horizontal_margin = 0x7f0c003c;

  public static final int activity_vertical_margin = 0x7f0c003d;

  public static final int cardview_compat_inset_shadow = 0x7f0c003e;

  public static final int cardview_default_elevation = 0x7f0c003f;

  public static final int cardview_default_radius = 0x7f0c0040;

  public static final int dialog_fixed_height_major = 0x7f0c0041;

  public static final int dialog_fixed_height_minor = 0x7f0c0042;

  public static final int dialog_fixed_width_major = 0x7f0c0043;

  public static final int dialog_fixed_width_minor = 0x7f0c0044;

  public static final int disabled_alpha_material_dark = 0x7f0c0045;

  public static final int disabled_alpha_material_light = 0x7f0c0046;

  /**
   * Last entry, at 0x0047 (71), one less than the field count of 72. A field appended after it
   * that kept the gap-free sequence would take 0x7f0c0048; inserting one earlier would mean
   * raising every later value by one.
   */
  public static final int navigation_drawer_width = 0x7f0c0047;
}
