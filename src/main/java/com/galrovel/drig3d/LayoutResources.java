/*
 * Layout resource keys, all of type byte 0x04, that code passes to setContentView or a
 * LayoutInflater to build a view tree from a stored layout. The entries run without a gap from
 * 0x0000 to 0x0041, sixty-six in all, and are numbered in the same alphabetical order the fields
 * are listed in. The fields are compile-time constants, so callers hold copies of the literal
 * values and see a changed value only after they are recompiled.
 */
package com.galrovel.drig3d;

/**
 * Holds only static final int constants and no methods, so every value is read through the class
 * name without an instance.
 */
public final class LayoutResources {

	/**
	 * 0x7f040000 splits into package byte 0x7f, type byte 0x04 and entry 0x0000. Entry 0 also
	 * appears in the integer and mipmap keys under other type bytes, so only the full int tells a
	 * layout key apart, and the compiler cannot catch a mix-up because all of them are plain int.
	 */
	public static final int abc_action_bar_title_item = 0x7f040000;

	public static final int abc_action_bar_up_container = 0x7f040001;

	public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;

	public static final int abc_action_menu_item_layout = 0x7f040003;

	public static final int abc_action_menu_layout = 0x7f040004;

	public static final int abc_action_mode_bar = 0x7f040005;

	public static final int abc_action_mode_close_item_material = 0x7f040006;

	public static final int abc_activity_chooser_view = 0x7f040007;

	public static final int abc_activity_chooser_view_list_item = 0x7f040008;

	public static final int abc_alert_dialog_material = 0x7f040009;

	public static final int abc_dialog_title_material = 0x7f04000a;

	public static final int abc_expanded_menu_layout = 0x7f04000b;

	public static final int abc_list_menu_item_checkbox = 0x7f04000c;

	public static final int abc_list_menu_item_icon = 0x7f04000d;

	public static final int abc_list_menu_item_layout = 0x7f04000e;

	public static final int abc_list_menu_item_radio = 0x7f04000f;

	public static final int abc_popup_menu_item_layout = 0x7f040010;

	public static final int abc_screen_content_include = 0x7f040011;

	public static final int abc_screen_simple = 0x7f040012;

	public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;

	public static final int abc_screen_toolbar = 0x7f040014;

	public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;

	public static final int abc_search_view = 0x7f040016;

	public static final int abc_select_dialog_material = 0x7f040017;

	public static final int abc_simple_dropdown_hint = 0x7f040018;

	public static final int aboutus_dialog = 0x7f040019;

	/**
	 * Entry 0x1a is 26: the twenty-five abc_ names fill entries 0 to 24 and aboutus_dialog takes
	 * 25, so a layout's value follows its alphabetical position.
	 */
	public static final int activity_drig3d = 0x7f04001a;

	public static final int activity_gallery = 0x7f04001b;

	public static final int activity_help = 0x7f04001c;

	public static final int activity_import_drig3d = 0x7f04001d;

	public static final int activity_viewer = 0x7f04001e;

	public static final int fragment_fragment_gallery_opening_clue = 0x7f04001f;

	public static final int fragment_help = 0x7f040020;

	public static final int fragment_help_overlay = 0x7f040021;

	public static final int fragment_modes_menu = 0x7f040022;

	public static final int fragment_navigation_drawer = 0x7f040023;

	public static final int gallery_item = 0x7f040024;

	public static final int help_card = 0x7f040025;

	/**
	 * The help_content_ layouts sit at consecutive entries 0x26 to 0x37, eighteen in all, only
	 * because their names sort together.
	 */
	public static final int help_content_faq = 0x7f040026;

	public static final int help_content_general_dos_donts = 0x7f040027;

	public static final int help_content_getting_in_touch = 0x7f040028;

	public static final int help_content_how_it_works = 0x7f040029;

	public static final int help_content_model = 0x7f04002a;

	public static final int help_content_popular_attractions = 0x7f04002b;

	public static final int help_content_power = 0x7f04002c;

	public static final int help_content_scene = 0x7f04002d;

	public static final int help_content_selfie = 0x7f04002e;

	public static final int help_content_sharing_gifs = 0x7f04002f;

	public static final int help_content_sharing_reels = 0x7f040030;

	public static final int help_content_shoothing_icons = 0x7f040031;

	public static final int help_content_shooting_tips = 0x7f040032;

	public static final int help_content_tobeimplemented = 0x7f040033;

	public static final int help_content_upgrade_fine_print = 0x7f040034;

	public static final int help_content_upgrade_noads = 0x7f040035;

	public static final int help_content_upgrade_premium = 0x7f040036;

	public static final int help_content_upgrade_supporter = 0x7f040037;

	public static final int help_list_item_template = 0x7f040038;

	public static final int sample_dialog = 0x7f040039;

	public static final int select_dialog_item_material = 0x7f04003a;

	public static final int select_dialog_multichoice_material = 0x7f04003b;

	public static final int select_dialog_singlechoice_material = 0x7f04003c;

	public static final int support_simple_spinner_dropdown_item = 0x7f04003d;

	/**
	 * thanks_noads, thanks_premium and thanks_supporter take entries 0x3e to 0x40; passing one
	 * where a view id is expected still compiles, since the compiler sees only an int.
	 */
	public static final int thanks_noads = 0x7f04003e;

	public static final int thanks_premium = 0x7f04003f;

	public static final int thanks_supporter = 0x7f040040;

	public static final int upgrade_dialog = 0x7f040041;
}
