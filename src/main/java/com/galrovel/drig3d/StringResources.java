/*
 * Holds 140 public int constants for string resources, one per field, whose values run
 * consecutively from 2131689472 to 2131689611 in the same order as the names, which are sorted by
 * character code. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it, and a changed value only reaches those classes when they are recompiled. The
 * class is final and holds no state.
 */
package com.galrovel.drig3d;

/**
 * Constants that refer to XML string resources.
 */
public final class StringResources {

	/**
	 * The abc_ names come first and take the lowest values: this one is 2131689472, and
	 * abc_toolbar_collapse_description, the seventeenth, is 2131689472 + 16 = 2131689488.
	 */
	public static final int abc_action_bar_home_description = 2131689472;

	public static final int abc_action_bar_home_description_format = 2131689473;

	public static final int abc_action_bar_home_subtitle_description_format = 2131689474;

	public static final int abc_action_bar_up_description = 2131689475;

	public static final int abc_action_menu_overflow_description = 2131689476;

	public static final int abc_action_mode_done = 2131689477;

	public static final int abc_activity_chooser_view_see_all = 2131689478;

	public static final int abc_activitychooserview_choose_application = 2131689479;

	public static final int abc_search_hint = 2131689480;

	public static final int abc_searchview_description_clear = 2131689481;

	public static final int abc_searchview_description_query = 2131689482;

	public static final int abc_searchview_description_search = 2131689483;

	public static final int abc_searchview_description_submit = 2131689484;

	public static final int abc_searchview_description_voice = 2131689485;

	public static final int abc_shareactionprovider_share_with = 2131689486;

	public static final int abc_shareactionprovider_share_with_application = 2131689487;

	public static final int abc_toolbar_collapse_description = 2131689488;

	public static final int about_us_acra = 2131689489;

	public static final int about_us_apache_link_bullet = 2131689490;

	public static final int about_us_lingala = 2131689491;

	public static final int accept = 2131689492;

	public static final int action_settings = 2131689493;

	/**
	 * The six ads_ constants run from 2131689494 to 2131689499. Each holds only the int identifier
	 * of a string resource, not the text stored under that name.
	 */
	public static final int ads_2dviewer_bottom_banner_unit_id = 2131689494;

	public static final int ads_capture_l_bottom_banner_unit_id = 2131689495;

	public static final int ads_capture_p_bottom_banner_unit_id = 2131689496;

	public static final int ads_capture_to_stats_interstitial_unit_id = 2131689497;

	public static final int ads_gallery_bottom_banner_unit_id = 2131689498;

	public static final int ads_gallery_interstitial_unit_id = 2131689499;

	/**
	 * The unavailable-reel dialog takes its title from R.string.app_name rather than from this
	 * field, so changing this value does not change that dialog.
	 */
	public static final int app_name = 2131689500;

	public static final int app_version = 2131689501;

	/**
	 * The common_ names run up to commono_google_play_services_api_unavailable_text. The
	 * common_google_play_services_ group inside them spans 2131689505 to 2131689528, which makes
	 * 24 constants.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131689502;

	public static final int common_android_wear_update_text = 2131689503;

	public static final int common_android_wear_update_title = 2131689504;

	public static final int common_google_play_services_enable_button = 2131689505;

	public static final int common_google_play_services_enable_text = 2131689506;

	public static final int common_google_play_services_enable_title = 2131689507;

	public static final int common_google_play_services_error_notification_requested_by_msg = 2131689508;

	public static final int common_google_play_services_install_button = 2131689509;

	public static final int common_google_play_services_install_text_phone = 2131689510;

	public static final int common_google_play_services_install_text_tablet = 2131689511;

	public static final int common_google_play_services_install_title = 2131689512;

	public static final int common_google_play_services_invalid_account_text = 2131689513;

	public static final int common_google_play_services_invalid_account_title = 2131689514;

	public static final int common_google_play_services_needs_enabling_title = 2131689515;

	public static final int common_google_play_services_network_error_text = 2131689516;

	public static final int common_google_play_services_network_error_title = 2131689517;

	public static final int common_google_play_services_notification_needs_installation_title = 2131689518;

	public static final int common_google_play_services_notification_needs_update_title = 2131689519;

	public static final int common_google_play_services_notification_ticker = 2131689520;

	public static final int common_google_play_services_sign_in_failed_text = 2131689521;

	public static final int common_google_play_services_sign_in_failed_title = 2131689522;

	public static final int common_google_play_services_unknown_issue = 2131689523;

	public static final int common_google_play_services_unsupported_text = 2131689524;

	public static final int common_google_play_services_unsupported_title = 2131689525;

	public static final int common_google_play_services_update_button = 2131689526;

	public static final int common_google_play_services_update_text = 2131689527;

	public static final int common_google_play_services_update_title = 2131689528;

	public static final int common_open_on_phone = 2131689529;

	public static final int common_signin_button_text = 2131689530;

	public static final int common_signin_button_text_long = 2131689531;

	public static final int commono_google_play_services_api_unavailable_text = 2131689532;

	public static final int create_calendar_message = 2131689533;

	public static final int create_calendar_title = 2131689534;

	public static final int decline = 2131689535;

	/**
	 * The unavailable-reel dialog reads its message through
	 * R.string.dialog_this_drig3d_not_available, not through this class, so the two declarations
	 * are separate.
	 */
	public static final int dialog_delete_message = 2131689536;

	public static final int dialog_this_drig3d_not_available = 2131689537;

	public static final int errorReportingToastMessage = 2131689538;

	public static final int frontCamMissingToast = 2131689539;

	public static final int getting_in_touch_contactus = 2131689540;

	public static final int getting_in_touch_facebook = 2131689541;

	public static final int getting_in_touch_gp = 2131689542;

	public static final int getting_in_touch_twitter = 2131689543;

	public static final int hello_world = 2131689544;

	/**
	 * The help_ names sit between hello_world and msgAnyMode_brightness in the sort order. The
	 * fourteen help_title_ constants span 2131689547 to 2131689558.
	 */
	public static final int help_content_faq_text1 = 2131689545;

	public static final int help_content_faq_text2 = 2131689546;

	public static final int help_title_general_dos_donts = 2131689547;

	public static final int help_title_get_in_touch = 2131689548;

	public static final int help_title_how_it_works = 2131689549;

	public static final int help_title_iconsAndFeatures = 2131689550;

	public static final int help_title_popular_attractions = 2131689551;

	public static final int help_title_premium = 2131689552;

	public static final int help_title_sharing = 2131689553;

	public static final int help_title_shooting_model = 2131689554;

	public static final int help_title_shooting_power = 2131689555;

	public static final int help_title_shooting_scene = 2131689556;

	public static final int help_title_shooting_selfie = 2131689557;

	public static final int help_title_tips = 2131689558;

	/**
	 * The camelCase msg names, 2131689559 to 2131689571, sort before the msg_ ones because an
	 * underscore comes after every uppercase letter in character order, so msgTryingToFocus
	 * directly precedes msg_debugAngleNotAcceptable.
	 */
	public static final int msgAnyMode_brightness = 2131689559;

	public static final int msgAnyMode_keepAnEyeOnTilt = 2131689560;

	public static final int msgAnyMode_useSteadySpeed = 2131689561;

	public static final int msgDirectionDeterminedLeft = 2131689562;

	public static final int msgDirectionDeterminedRight = 2131689563;

	public static final int msgInclined = 2131689564;

	public static final int msgSceneMode_choreographSwing = 2131689565;

	public static final int msgSceneMode_passByClosely = 2131689566;

	public static final int msgSceneMode_variedDepth = 2131689567;

	public static final int msgSlowAndSteady = 2131689568;

	public static final int msgTilted = 2131689569;

	public static final int msgTryingToDetermineDirection = 2131689570;

	public static final int msgTryingToFocus = 2131689571;

	/**
	 * The seven msg_debug constants close the msg group at 2131689578.
	 */
	public static final int msg_debugAngleNotAcceptable = 2131689572;

	public static final int msg_debugFocusMoving = 2131689573;

	public static final int msg_debugFocusNotSet = 2131689574;

	public static final int msg_debugInclinationNotOk = 2131689575;

	public static final int msg_debugNotInCapState = 2131689576;

	public static final int msg_debugPreviewBeingSaved = 2131689577;

	public static final int msg_debugTiltNotOk = 2131689578;

	public static final int navigation_drawer_close = 2131689579;

	public static final int navigation_drawer_open = 2131689580;

	/**
	 * The pref_ names, 2131689581 to 2131689593, come before purchaseRequestFailedToastMessage
	 * because r sorts before u.
	 */
	public static final int pref_2d_viewer_title = 2131689581;

	public static final int pref_3d_viewer_title = 2131689582;

	public static final int pref_description_social_recommendations = 2131689583;

	public static final int pref_header_general = 2131689584;

	public static final int pref_ringtone_silent = 2131689585;

	public static final int pref_title_3d_viewer_mode_title = 2131689586;

	public static final int pref_title_3d_viewer_zoom_title = 2131689587;

	public static final int pref_title_3d_viewing_mode_title = 2131689588;

	public static final int pref_title_help_settings = 2131689589;

	public static final int pref_title_new_message_notifications = 2131689590;

	public static final int pref_title_ringtone = 2131689591;

	public static final int pref_title_social_recommendations = 2131689592;

	public static final int pref_title_vibrate = 2131689593;

	public static final int purchaseRequestFailedToastMessage = 2131689594;

	public static final int store_picture_message = 2131689595;

	public static final int store_picture_title = 2131689596;

	public static final int thankyou_noads_line1 = 2131689597;

	public static final int thankyou_noads_line2 = 2131689598;

	public static final int thankyou_noads_line3 = 2131689599;

	public static final int thankyou_noads_line4 = 2131689600;

	public static final int thankyou_noads_line5 = 2131689601;

	public static final int thankyou_noads_line6 = 2131689602;

	public static final int thankyou_noads_line7 = 2131689603;

	public static final int thankyou_premium_line1 = 2131689604;

	public static final int thankyou_supporter_line1 = 2131689605;

	public static final int title_activity_gallery = 2131689606;

	public static final int title_activity_help = 2131689607;

	public static final int title_activity_import_drig3d = 2131689608;

	public static final int title_activity_settings = 2131689609;

	public static final int title_activity_viewer = 2131689610;

	/**
	 * This is the highest value: 2131689611 − 2131689472 + 1 = 140, which matches the number of
	 * fields, so no value in the range is skipped or repeated.
	 */
	public static final int wallet_buy_button_place_holder = 2131689611;
}
