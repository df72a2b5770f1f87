/*
 * View id keys of type byte 0x0d, which code passes to findViewById or compares with View.getId in
 * listeners. A lookup searches only the hierarchy it is called on and returns null when no view
 * there carries the id, so an id listed here does not prove the current layout holds that view.
 * The fields are listed in character-code order of their names, but the entry numbers follow a
 * different order, so neither a field's position nor a neighbour's value tells you its value.
 * Every value starts with 0x7f, which keeps the int positive and nonzero.
 */
package com.galrovel.drig3d;

/**
 * Only int constants, with no methods or instance state; they are compile-time constants that get
 * inlined into callers, so a changed value reaches those callers only after they are recompiled.
 */
public final class ViewIdentifiers {

	/**
	 * CardboardIndicator heads the list because its capital C sorts before every lowercase first
	 * letter; its value 0x7f0d00af is entry 0xaf, 175.
	 */
	public static final int CardboardIndicator = 0x7f0d00af;

	/**
	 * action_about is listed near the top yet holds 0x010b, 267, the largest entry in the class,
	 * so value order and list order differ here.
	 */
	public static final int action_about = 0x7f0d010b;

	public static final int action_bar = 0x7f0d0055;

	/**
	 * 0x7f0d0000 is entry 0, the smallest value; action_bar_spinner is entry 1 even though two
	 * names separate them in the list.
	 */
	public static final int action_bar_activity_content = 0x7f0d0000;

	public static final int action_bar_container = 0x7f0d0054;

	public static final int action_bar_root = 0x7f0d0050;

	public static final int action_bar_spinner = 0x7f0d0001;

	public static final int action_bar_subtitle = 0x7f0d0039;

	public static final int action_bar_title = 0x7f0d0038;

	public static final int action_context_bar = 0x7f0d0056;

	public static final int action_help = 0x7f0d010a;

	public static final int action_menu_divider = 0x7f0d0002;

	public static final int action_menu_presenter = 0x7f0d0003;

	public static final int action_mode_bar = 0x7f0d0052;

	public static final int action_mode_bar_stub = 0x7f0d0051;

	public static final int action_mode_close_button = 0x7f0d003a;

	/**
	 * action_settings 0x0107, action_refresh 0x0108, action_upgrade 0x0109 and action_help 0x010a
	 * form a consecutive run with action_about at 0x010b. A switch over them compiles only while
	 * all case values differ.
	 */
	public static final int action_refresh = 0x7f0d0108;

	public static final int action_settings = 0x7f0d0107;

	public static final int action_upgrade = 0x7f0d0109;

	public static final int activity_chooser_view_content = 0x7f0d003b;

	/**
	 * adContainer at 0x008d and adView at 0x008e are one apart, but nothing guarantees
	 * neighbouring values, so code must use each constant by name and never add 1 to another.
	 */
	public static final int adContainer = 0x7f0d008d;

	public static final int adView = 0x7f0d008e;

	public static final int adjust_height = 0x7f0d0017;

	public static final int adjust_width = 0x7f0d0018;

	public static final int alertTitle = 0x7f0d0045;

	/**
	 * always 0x001c, collapseActionView 0x001d, ifRoom 0x001e, never 0x001f and withText 0x0020
	 * are consecutive entries, yet they lie far apart in the list because the list follows names
	 * and not entries.
	 */
	public static final int always = 0x7f0d001c;

	public static final int backgroundImageView = 0x7f0d009d;

	public static final int backgroundImageViewRight = 0x7f0d00b6;

	public static final int beginning = 0x7f0d0014;

	public static final int blackEyeProtector = 0x7f0d00c0;

	public static final int book_now = 0x7f0d0031;

	public static final int buttonPanel = 0x7f0d004b;

	/**
	 * buyButton at 0x002e sits far from buyNoAdsSubButton 0x00f1, buyPremiumPackButton 0x00f3 and
	 * buySupporterPackButton 0x00f5, whose entries alternate with the price text views at 0x00f0,
	 * 0x00f2 and 0x00f4.
	 */
	public static final int buyButton = 0x7f0d002e;

	public static final int buyNoAdsSubButton = 0x7f0d00f1;

	public static final int buyPremiumPackButton = 0x7f0d00f3;

	public static final int buySupporterPackButton = 0x7f0d00f5;

	public static final int buy_now = 0x7f0d0032;

	public static final int buy_with_google = 0x7f0d0033;

	public static final int camContainer = 0x7f0d0064;

	public static final int camFrame = 0x7f0d0067;

	public static final int camPlaceholderImage = 0x7f0d0069;

	public static final int camPlaceholderImageContainer = 0x7f0d0068;

	/**
	 * The camSettings keys take entries 0x007b to 0x008c while the list orders them by name;
	 * cameraButton comes after them because capital S sorts before lowercase e.
	 */
	public static final int camSettingsAspectRatioCropToFillButton = 0x7f0d008b;

	public static final int camSettingsAspectRatioFlipper = 0x7f0d008a;

	public static final int camSettingsAspectRatioShrinkToFitButton = 0x7f0d008c;

	public static final int camSettingsButton = 0x7f0d0082;

	public static final int camSettingsButtonFlipper = 0x7f0d0080;

	public static final int camSettingsFlashFlipper = 0x7f0d0083;

	public static final int camSettingsHighFrequencyRadio = 0x7f0d007c;

	public static final int camSettingsHighQualityRadio = 0x7f0d007e;

	public static final int camSettingsQualityButton = 0x7f0d0086;

	public static final int camSettingsQualityOptionContainer = 0x7f0d007b;

	public static final int camSettingsStdFrequencyRadio = 0x7f0d007d;

	public static final int camSettingsStdQualityRadio = 0x7f0d007f;

	public static final int camSettingsSwapBackCamButton = 0x7f0d0089;

	public static final int camSettingsSwapCamFlipper = 0x7f0d0087;

	public static final int camSettingsSwapFrontCamButton = 0x7f0d0088;

	/**
	 * The lowercase f puts the two flash buttons after every capitalised camSettings name in the
	 * list, although their entries, 0x0085 and 0x0084, fall in the middle of the range.
	 */
	public static final int camSettingsflashOffButton = 0x7f0d0085;

	public static final int camSettingsflashOnButton = 0x7f0d0084;

	public static final int cameraButton = 0x7f0d0073;

	public static final int cameraSettingsButtonContainer = 0x7f0d0081;

	public static final int capture_cam_click_clue_container = 0x7f0d006a;

	public static final int capture_gallery_clue_button = 0x7f0d0077;

	/**
	 * The capture_mode_menu_ keys come in blocks of four entries per mode name, each block holding
	 * a lock, toggle button, sub_text and lock_text key. Selfie fills 0x00da to 0x00dd with its
	 * toggle at 0x00db, and the scene toggle at 0x00d9 has no block.
	 */
	public static final int capture_mode_menu_model_lock = 0x7f0d00de;

	public static final int capture_mode_menu_model_lock_text = 0x7f0d00e1;

	public static final int capture_mode_menu_model_sub_text = 0x7f0d00e0;

	public static final int capture_mode_menu_power_lock = 0x7f0d00e2;

	public static final int capture_mode_menu_power_lock_text = 0x7f0d00e5;

	public static final int capture_mode_menu_power_sub_text = 0x7f0d00e4;

	public static final int capture_mode_menu_selfie_lock = 0x7f0d00da;

	public static final int capture_mode_menu_selfie_lock_text = 0x7f0d00dd;

	public static final int capture_mode_menu_selfie_sub_text = 0x7f0d00dc;

	public static final int capture_model_mode_toggle_button = 0x7f0d00df;

	public static final int capture_popular_attractions_button = 0x7f0d0079;

	public static final int capture_power_mode_toggle_button = 0x7f0d00e3;

	public static final int capture_scene_mode_toggle_button = 0x7f0d00d9;

	public static final int capture_selfie_mode_toggle_button = 0x7f0d00db;

	public static final int capturingMessageTextView = 0x7f0d006c;

	public static final int card_view = 0x7f0d00ec;

	public static final int cardboardMenuContainer = 0x7f0d00bb;

	/**
	 * cardboard_view at 0x0065 and cbCardboard_view at 0x00b3 are 78 entries apart, and a lookup
	 * with one never returns a view tagged with the other.
	 */
	public static final int cardboard_view = 0x7f0d0065;

	public static final int cbCardboard_view = 0x7f0d00b3;

	public static final int checkbox = 0x7f0d004d;

	public static final int classic = 0x7f0d0035;

	public static final int collapseActionView = 0x7f0d001d;

	public static final int comingSoonLabelImage = 0x7f0d0074;

	public static final int contentPanel = 0x7f0d0046;

	public static final int contentPlaceHolder = 0x7f0d00ee;

	public static final int currentFileNameTextView = 0x7f0d0099;

	public static final int custom = 0x7f0d004a;

	public static final int customPanel = 0x7f0d0049;

	public static final int decor_content_parent = 0x7f0d0053;

	public static final int default_activity_button = 0x7f0d003e;

	public static final int dialog = 0x7f0d0021;

	public static final int disableHome = 0x7f0d000c;

	public static final int donate_with_google = 0x7f0d0034;

	public static final int drawer_layout = 0x7f0d0094;

	public static final int dropdown = 0x7f0d0022;

	public static final int edit_query = 0x7f0d0057;

	public static final int empty_gridview_text = 0x7f0d0090;

	public static final int end = 0x7f0d0015;

	public static final int expand_activities_button = 0x7f0d003c;

	public static final int expanded_menu = 0x7f0d004c;

	public static final int galleryIconImageView = 0x7f0d0078;

	public static final int galleryOpeningClue = 0x7f0d00c1;

	public static final int gallery_adView = 0x7f0d0093;

	/**
	 * gallery_context_menu_action_delete 0x0105 and _share 0x0106 sit just below action_settings
	 * 0x0107; a handler switching on MenuItem.getItemId must compare against these exact
	 * constants.
	 */
	public static final int gallery_context_menu_action_delete = 0x7f0d0105;

	public static final int gallery_context_menu_action_share = 0x7f0d0106;

	public static final int gallery_download_sample_indicator = 0x7f0d00ea;

	public static final int gallery_item_main_image = 0x7f0d00e7;

	public static final int gallery_item_progressBar = 0x7f0d00e8;

	public static final int gallery_item_selection_overlay = 0x7f0d00e9;

	public static final int gallery_opening_clue_fragment = 0x7f0d0072;

	public static final int gallery_sample_badge = 0x7f0d00eb;

	public static final int grayscale = 0x7f0d0036;

	public static final int gridView = 0x7f0d0091;

	public static final int helpCardTitle = 0x7f0d00ed;

	/**
	 * helpOverlayHandMovementDoIcon comes before the help_ names because O (0x4f) sorts before
	 * underscore (0x5f), and help_DosDont_BackButton comes before help_button_finish because
	 * capitals sort before lowercase.
	 */
	public static final int helpOverlayHandMovementDoIcon = 0x7f0d00d2;

	public static final int help_DosDont_BackButton = 0x7f0d00d6;

	public static final int help_SceneDescPage_BackButton = 0x7f0d00d3;

	public static final int help_WhoItWorks_BackButton = 0x7f0d00cf;

	public static final int help_button_finish = 0x7f0d00d7;

	public static final int help_button_gotoDosAndDonts = 0x7f0d00d4;

	public static final int help_button_howItWorks = 0x7f0d00c8;

	public static final int help_button_shootingWithSceneMode = 0x7f0d00d0;

	public static final int help_generalDosAndDonts = 0x7f0d00d5;

	public static final int help_howItWorksContainer = 0x7f0d00c9;

	public static final int help_howToShootSceneMode = 0x7f0d00d1;

	public static final int help_overlay_mob_in_cardboard_decorative = 0x7f0d00cd;

	public static final int help_overlay_mob_vertical_decorative = 0x7f0d00ce;

	public static final int help_overlay_model_mode_decorative = 0x7f0d00cb;

	public static final int help_overlay_scene_mode_decorative = 0x7f0d00ca;

	public static final int help_overlay_selfie_mode_decorative = 0x7f0d00cc;

	/**
	 * help_welcomeScreenContainer at 0x00c4 is followed by the three help_welcome_hider_ keys at
	 * 0x00c5 to 0x00c7: scene first, then model, then selfie, an entry order unlike their
	 * alphabetical listing.
	 */
	public static final int help_welcomeScreenContainer = 0x7f0d00c4;

	public static final int help_welcome_hider_model = 0x7f0d00c6;

	public static final int help_welcome_hider_scene = 0x7f0d00c5;

	public static final int help_welcome_hider_selfie = 0x7f0d00c7;

	public static final int holo_dark = 0x7f0d0029;

	public static final int holo_light = 0x7f0d002a;

	public static final int home = 0x7f0d0004;

	public static final int homeAsUp = 0x7f0d000d;

	public static final int hybrid = 0x7f0d0019;

	public static final int icon = 0x7f0d0040;

	public static final int ifRoom = 0x7f0d001e;

	public static final int image = 0x7f0d003d;

	public static final int imageViewAndNextButtonContainer = 0x7f0d00a6;

	/**
	 * imageViewLeft at 0x00a8 and imageViewRight at 0x00ba are 18 entries apart, so code that
	 * treats left and right as a pair has to hold both constants because one cannot be derived
	 * from the other.
	 */
	public static final int imageViewLeft = 0x7f0d00a8;

	public static final int imageViewRight = 0x7f0d00ba;

	public static final int import_progressbar = 0x7f0d009b;

	public static final int import_progressbarNumOfFiles = 0x7f0d009a;

	public static final int import_screen_default_graphics = 0x7f0d0097;

	public static final int importing_tool_preview_image = 0x7f0d0098;

	public static final int inclined_backward_indicator = 0x7f0d006f;

	public static final int inclined_forward_indicator = 0x7f0d0070;

	/**
	 * leftDotContainer at 0x00b4 is one entry before leftDot at 0x00b5, the reverse of their list
	 * order, and rightDot at 0x00b9 has no container key in this class.
	 */
	public static final int leftDot = 0x7f0d00b5;

	public static final int leftDotContainer = 0x7f0d00b4;

	public static final int listItemTextView = 0x7f0d00f6;

	public static final int listMode = 0x7f0d0009;

	public static final int list_item = 0x7f0d003f;

	public static final int mainContainer = 0x7f0d009c;

	/**
	 * match_parent 0x0030 and wrap_content 0x0023 are view id keys like the rest, large positive
	 * ints that share nothing with layout size values.
	 */
	public static final int match_parent = 0x7f0d0030;

	public static final int menuButtonLeft = 0x7f0d00bd;

	public static final int menuButtonRight = 0x7f0d00bf;

	public static final int menuContainerLeft = 0x7f0d00bc;

	public static final int menuContainerRight = 0x7f0d00be;

	public static final int middle = 0x7f0d0016;

	public static final int modeOptionContainer = 0x7f0d00d8;

	public static final int mode_text_textview = 0x7f0d00a7;

	public static final int modesMenuSettingsButton = 0x7f0d00e6;

	public static final int modes_menu_fragment = 0x7f0d0071;

	public static final int monochrome = 0x7f0d0037;

	public static final int moveLeftIndicatorImageView = 0x7f0d0075;

	public static final int moveRightIndicatorImageView = 0x7f0d0076;

	public static final int multiply = 0x7f0d0024;

	public static final int navigation_drawer = 0x7f0d0096;

	public static final int never = 0x7f0d001f;

	public static final int nextPrevButtonContainer = 0x7f0d00aa;

	public static final int noAdsPriceTextview = 0x7f0d00f0;

	public static final int none = 0x7f0d000e;

	public static final int normal = 0x7f0d000a;

	public static final int overlayGrid = 0x7f0d0066;

	public static final int parentFrameLayout = 0x7f0d00c3;

	public static final int parentPanel = 0x7f0d0042;

	public static final int photoClickClue_InnerImageView = 0x7f0d006b;

	public static final int playAsCompassToggleButton = 0x7f0d00a9;

	public static final int popularAttractionImageView = 0x7f0d007a;

	public static final int premiumPriceTextview = 0x7f0d00f2;

	public static final int production = 0x7f0d002b;

	public static final int progress_circular = 0x7f0d0005;

	public static final int progress_horizontal = 0x7f0d0006;

	public static final int radio = 0x7f0d004f;

	public static final int recycleViewer = 0x7f0d0095;

	public static final int rightDot = 0x7f0d00b9;

	/**
	 * The sample_ keys occupy 0x00f7 to 0x0102 and pair each InfoContainer with its Textview at
	 * the next entry, e.g. frequency at 0x00ff and 0x0100. sample_ModeInfoContainer is listed
	 * first only because its capital M sorts before lowercase.
	 */
	public static final int sample_ModeInfoContainer = 0x7f0d00fb;

	public static final int sample_deviceInfoContainer = 0x7f0d0101;

	public static final int sample_deviceInfoTextview = 0x7f0d0102;

	public static final int sample_frequencyInfoContainer = 0x7f0d00ff;

	public static final int sample_frequencyInfoTextview = 0x7f0d0100;

	public static final int sample_modeInfoTextview = 0x7f0d00fc;

	public static final int sample_previewImage = 0x7f0d00f7;

	public static final int sample_resolutionInfoContainer = 0x7f0d00fd;

	public static final int sample_resolutionInfoTextview = 0x7f0d00fe;

	public static final int sample_sampleDesc = 0x7f0d00fa;

	public static final int sample_title = 0x7f0d00f8;

	public static final int sample_titleDesc = 0x7f0d00f9;

	public static final int sandbox = 0x7f0d002c;

	public static final int satellite = 0x7f0d001a;

	public static final int screen = 0x7f0d0025;

	public static final int scrollView = 0x7f0d0047;

	/**
	 * The search_ keys plus submit_area cover 0x0058 to 0x0062 without a gap, eleven entries in
	 * all, and within that range only submit_area lacks the search_ prefix.
	 */
	public static final int search_badge = 0x7f0d0059;

	public static final int search_bar = 0x7f0d0058;

	public static final int search_button = 0x7f0d005a;

	public static final int search_close_btn = 0x7f0d005f;

	public static final int search_edit_frame = 0x7f0d005b;

	public static final int search_go_btn = 0x7f0d0061;

	public static final int search_mag_icon = 0x7f0d005c;

	public static final int search_plate = 0x7f0d005d;

	public static final int search_src_text = 0x7f0d005e;

	public static final int search_voice_btn = 0x7f0d0062;

	public static final int section_label = 0x7f0d00c2;

	public static final int seekBar = 0x7f0d00ae;

	public static final int select_dialog_listview = 0x7f0d0063;

	public static final int selectionDetails = 0x7f0d002f;

	public static final int shortcut = 0x7f0d004e;

	public static final int showCustom = 0x7f0d000f;

	public static final int showHome = 0x7f0d0010;

	public static final int showTitle = 0x7f0d0011;

	public static final int slide = 0x7f0d0013;

	public static final int split_action_bar = 0x7f0d0007;

	/**
	 * src_atop, src_in and src_over take 0x0026 to 0x0028, right after multiply at 0x0024 and
	 * screen at 0x0025; as view ids they are only lookup keys.
	 */
	public static final int src_atop = 0x7f0d0026;

	public static final int src_in = 0x7f0d0027;

	public static final int src_over = 0x7f0d0028;

	public static final int strict_sandbox = 0x7f0d002d;

	public static final int submit_area = 0x7f0d0060;

	public static final int supporterPriceTextview = 0x7f0d00f4;

	public static final int tabMode = 0x7f0d000b;

	public static final int tempHelpContainer = 0x7f0d008f;

	public static final int terrain = 0x7f0d001b;

	public static final int textContainer1 = 0x7f0d00ef;

	public static final int textSpacerNoButtons = 0x7f0d0048;

	public static final int textviewSidewaysForCardboard = 0x7f0d00b0;

	public static final int thankyou_close = 0x7f0d0104;

	public static final int thankyou_show_later = 0x7f0d0103;

	public static final int tilt_left_indicator = 0x7f0d006d;

	public static final int tilt_right_indicator = 0x7f0d006e;

	public static final int title = 0x7f0d0041;

	public static final int title_template = 0x7f0d0044;

	public static final int topPanel = 0x7f0d0043;

	public static final int up = 0x7f0d0008;

	public static final int useLogo = 0x7f0d0012;

	/**
	 * viewer_vert_toolbar_container at 0x009e through viewerUpgradeButton at 0x00a3 are six
	 * consecutive entries: toolbar container, share, delete, gif, cardboard and upgrade.
	 * viewerUpgradeButton is listed first because capital U sorts before underscore.
	 */
	public static final int viewerUpgradeButton = 0x7f0d00a3;

	public static final int viewer_cardboard_button = 0x7f0d00a2;

	public static final int viewer_delete_button = 0x7f0d00a0;

	public static final int viewer_gif_button = 0x7f0d00a1;

	public static final int viewer_leftImageView_placeholder = 0x7f0d00a5;

	public static final int viewer_leftImageView_placeholder_container = 0x7f0d00a4;

	/**
	 * viewer_prev_button 0x00ab and viewer_next_button 0x00ac are adjacent entries with prev
	 * first, while the list puts next first; viewer_toggle_auto_play follows at 0x00ad.
	 */
	public static final int viewer_next_button = 0x7f0d00ac;

	public static final int viewer_prev_button = 0x7f0d00ab;

	public static final int viewer_rightImageView_placeholder = 0x7f0d00b8;

	public static final int viewer_rightImageView_placeholder_container = 0x7f0d00b7;

	public static final int viewer_share_button = 0x7f0d009f;

	public static final int viewer_toggle_auto_play = 0x7f0d00ad;

	/**
	 * viewer_vert_adContainer 0x00b1 and viewer_vert_adView 0x00b2 are separate keys from
	 * adContainer 0x008d and adView 0x008e, so a lookup with one pair never returns views tagged
	 * with the other.
	 */
	public static final int viewer_vert_adContainer = 0x7f0d00b1;

	public static final int viewer_vert_adView = 0x7f0d00b2;

	public static final int viewer_vert_toolbar_container = 0x7f0d009e;

	public static final int waitImage = 0x7f0d0092;

	public static final int withText = 0x7f0d0020;

	/**
	 * wrap_content closes the list by name but holds entry 0x0023, 35, another case where the last
	 * listed field does not hold the largest value.
	 */
	public static final int wrap_content = 0x7f0d0023;
}
