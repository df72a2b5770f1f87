/*
 * Holds a flat table of public int constants that other code reads by name instead of writing raw
 * numbers; there are no methods and no mutable state. Every value has the upper half 0x7f0b, so
 * none can equal a value in DimensionResources (upper half 0x7f0c) or DrawableResources (upper
 * half 0x7f02). The low halves cover 0x0000 through 0x0071, with each number used exactly once
 * across the 114 fields. They form two runs that interleave, each ascending in declaration order:
 * most names count up from 0x0000 to 0x005e, and a smaller set counts from 0x005f to 0x0071.
 */
package com.galrovel.drig3d;

/**
 * Each field is static final with a constant initializer, so it is a compile-time constant. The
 * compiler copies the number into every class that uses it, so a class compiled against an old
 * value keeps that old number until it is recompiled. The same property lets these names appear as
 * switch case labels.
 */
public final class ColorResources {
  /**
   * Opens the second run at 0x7f0b005f. The next field continues it at 0x0060, and
   * abc_input_method_navigation_guard then starts the first run at 0x0000, so the numbers here do
   * not rise line by line.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f0b005f;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f0b0060;

  /**
   * The first run begins at 0x7f0b0000 and adds one for each of its own entries, passing over
   * second-run fields. abc_search_url_text_normal, the next first-run entry, therefore gets
   * 0x0001.
   */
  public static final int abc_input_method_navigation_guard = 0x7f0b0000;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f0b0061;

  public static final int abc_primary_text_disable_only_material_light = 0x7f0b0062;

  public static final int abc_primary_text_material_dark = 0x7f0b0063;

  public static final int abc_primary_text_material_light = 0x7f0b0064;

  /**
   * abc_search_url_text takes 0x0065 from the second run, while its three suffixed neighbours
   * below take 0x0001 to 0x0003 from the first. Comparing these numbers therefore does not
   * reproduce the name order.
   */
  public static final int abc_search_url_text = 0x7f0b0065;

  public static final int abc_search_url_text_normal = 0x7f0b0001;

  public static final int abc_search_url_text_pressed = 0x7f0b0002;

  public static final int abc_search_url_text_selected = 0x7f0b0003;

  public static final int abc_secondary_text_material_dark = 0x7f0b0066;

  public static final int abc_secondary_text_material_light = 0x7f0b0067;

  public static final int accent_material_dark = 0x7f0b0004;

  public static final int accent_material_light = 0x7f0b0005;

  public static final int app_actionbar_background_color = 0x7f0b0006;

  public static final int background_floating_material_dark = 0x7f0b0007;

  public static final int background_floating_material_light = 0x7f0b0008;

  public static final int background_material_dark = 0x7f0b0009;

  public static final int background_material_light = 0x7f0b000a;

  public static final int black_overlay = 0x7f0b000b;

  public static final int bright_foreground_disabled_material_dark = 0x7f0b000c;

  public static final int bright_foreground_disabled_material_light = 0x7f0b000d;

  public static final int bright_foreground_inverse_material_dark = 0x7f0b000e;

  public static final int bright_foreground_inverse_material_light = 0x7f0b000f;

  public static final int bright_foreground_material_dark = 0x7f0b0010;

  public static final int bright_foreground_material_light = 0x7f0b0011;

  public static final int button_material_dark = 0x7f0b0012;

  public static final int button_material_light = 0x7f0b0013;

  /**
   * These four capture_* names take 0x0068 through 0x006b from the second run. They sit between
   * first-run entries button_material_light (0x0013) and cardview_dark_background (0x0014).
   */
  public static final int capture_counter_lock_text_color = 0x7f0b0068;

  public static final int capture_diasabled_radio_text_color = 0x7f0b0069;

  public static final int capture_golden_lock_text_color = 0x7f0b006a;

  public static final int capture_radio_text_color = 0x7f0b006b;

  public static final int cardview_dark_background = 0x7f0b0014;

  public static final int cardview_light_background = 0x7f0b0015;

  public static final int cardview_shadow_end_color = 0x7f0b0016;

  public static final int cardview_shadow_start_color = 0x7f0b0017;

  public static final int common_action_bar_splitter = 0x7f0b0018;

  public static final int common_signin_btn_dark_text_default = 0x7f0b0019;

  public static final int common_signin_btn_dark_text_disabled = 0x7f0b001a;

  public static final int common_signin_btn_dark_text_focused = 0x7f0b001b;

  public static final int common_signin_btn_dark_text_pressed = 0x7f0b001c;

  public static final int common_signin_btn_default_background = 0x7f0b001d;

  public static final int common_signin_btn_light_text_default = 0x7f0b001e;

  public static final int common_signin_btn_light_text_disabled = 0x7f0b001f;

  public static final int common_signin_btn_light_text_focused = 0x7f0b0020;

  public static final int common_signin_btn_light_text_pressed = 0x7f0b0021;

  /**
   * DrawableResources has fields with these same two names but values 0x7f020065 and 0x7f02006c.
   * The class that qualifies the name decides which number a caller gets.
   */
  public static final int common_signin_btn_text_dark = 0x7f0b006c;

  public static final int common_signin_btn_text_light = 0x7f0b006d;

  public static final int dim_foreground_disabled_material_dark = 0x7f0b0022;

  public static final int dim_foreground_disabled_material_light = 0x7f0b0023;

  public static final int dim_foreground_material_dark = 0x7f0b0024;

  public static final int dim_foreground_material_light = 0x7f0b0025;

  /**
   * Worked first-run example: drig3d_accent is 0x0026 because 38 first-run fields, holding 0x0000
   * to 0x0025, are declared before it.
   */
  public static final int drig3d_accent = 0x7f0b0026;

  public static final int drig3d_brought_green = 0x7f0b0027;

  public static final int drig3d_colorPrimary = 0x7f0b0028;

  public static final int drig3d_colorPrimaryDark = 0x7f0b0029;

  public static final int drig3d_colorPrimaryLight = 0x7f0b002a;

  public static final int drig3d_upgrade_item_desc_text_color = 0x7f0b002b;

  public static final int drig3d_upgrade_item_title_text_color = 0x7f0b002c;

  /**
   * The double underscore sorts before "gallery_b" because '_' (0x5f) precedes 'b' (0x62). That is
   * why this entry takes 0x002d, one below gallery_background.
   */
  public static final int gallery__item_background = 0x7f0b002d;

  public static final int gallery_background = 0x7f0b002e;

  public static final int gallery_opening_clue_background = 0x7f0b002f;

  public static final int help_main_background_blue = 0x7f0b0030;

  public static final int help_text_major_color = 0x7f0b0031;

  public static final int help_text_minor_color = 0x7f0b0032;

  public static final int highlighted_text_material_dark = 0x7f0b0033;

  public static final int highlighted_text_material_light = 0x7f0b0034;

  public static final int hint_foreground_material_dark = 0x7f0b0035;

  public static final int hint_foreground_material_light = 0x7f0b0036;

  public static final int link_text_material_dark = 0x7f0b0037;

  public static final int link_text_material_light = 0x7f0b0038;

  public static final int material_blue_grey_800 = 0x7f0b0039;

  public static final int material_blue_grey_900 = 0x7f0b003a;

  public static final int material_blue_grey_950 = 0x7f0b003b;

  public static final int material_deep_teal_200 = 0x7f0b003c;

  public static final int material_deep_teal_500 = 0x7f0b003d;

  public static final int primary_dark_material_dark = 0x7f0b003e;

  public static final int primary_dark_material_light = 0x7f0b003f;

  public static final int primary_material_dark = 0x7f0b0040;

  public static final int primary_material_light = 0x7f0b0041;

  public static final int primary_text_default_material_dark = 0x7f0b0042;

  public static final int primary_text_default_material_light = 0x7f0b0043;

  public static final int primary_text_disabled_material_dark = 0x7f0b0044;

  public static final int primary_text_disabled_material_light = 0x7f0b0045;

  public static final int ripple_material_dark = 0x7f0b0046;

  public static final int ripple_material_light = 0x7f0b0047;

  public static final int secondary_text_default_material_dark = 0x7f0b0048;

  public static final int secondary_text_default_material_light = 0x7f0b0049;

  public static final int secondary_text_disabled_material_dark = 0x7f0b004a;

  public static final int secondary_text_disabled_material_light = 0x7f0b004b;

  public static final int switch_thumb_disabled_material_dark = 0x7f0b004c;

  public static final int switch_thumb_disabled_material_light = 0x7f0b004d;

  /**
   * These two take 0x006e and 0x006f from the second run. The switch_thumb_disabled_* fields above
   * and the switch_thumb_normal_* fields below take 0x004c to 0x004f from the first.
   */
  public static final int switch_thumb_material_dark = 0x7f0b006e;

  public static final int switch_thumb_material_light = 0x7f0b006f;

  public static final int switch_thumb_normal_material_dark = 0x7f0b004e;

  public static final int switch_thumb_normal_material_light = 0x7f0b004f;

  public static final int viewer_transparent_navigation_bar = 0x7f0b0050;

  public static final int viewertheme_color = 0x7f0b0051;

  public static final int wallet_bright_foreground_disabled_holo_light = 0x7f0b0052;

  public static final int wallet_bright_foreground_holo_dark = 0x7f0b0053;

  public static final int wallet_bright_foreground_holo_light = 0x7f0b0054;

  public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f0b0055;

  public static final int wallet_dim_foreground_holo_dark = 0x7f0b0056;

  public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f0b0057;

  public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f0b0058;

  public static final int wallet_highlighted_text_holo_dark = 0x7f0b0059;

  public static final int wallet_highlighted_text_holo_light = 0x7f0b005a;

  public static final int wallet_hint_foreground_holo_dark = 0x7f0b005b;

  public static final int wallet_hint_foreground_holo_light = 0x7f0b005c;

  public static final int wallet_holo_blue_light = 0x7f0b005d;

  public static final int wallet_link_text_light = 0x7f0b005e;

  /**
   * Ends both runs. The first run stops at wallet_link_text_light with 0x005e, and these last two
   * fields hold 0x0070 and 0x0071, the highest values in the class.
   */
  public static final int wallet_primary_text_holo_light = 0x7f0b0070;

  public static final int wallet_secondary_text_holo_dark = 0x7f0b0071;
}
