/*
 * Groups int constants named for common sign-in button and wallet text entries into a final class
 * with no methods. Each is a static final primitive, so the compiler copies its value into any
 * class that reads it, and a changed value takes effect there only after that class is recompiled.
 */
package com.google.android.gms.c;

public final class k {
    public static final int common_action_bar_splitter = 2131427352;
    public static final int common_signin_btn_dark_text_default = 2131427353;
    public static final int common_signin_btn_dark_text_disabled = 2131427354;
    public static final int common_signin_btn_dark_text_focused = 2131427355;
    public static final int common_signin_btn_dark_text_pressed = 2131427356;
    public static final int common_signin_btn_default_background = 2131427357;
    public static final int common_signin_btn_light_text_default = 2131427358;
    public static final int common_signin_btn_light_text_disabled = 2131427359;
    public static final int common_signin_btn_light_text_focused = 2131427360;
    public static final int common_signin_btn_light_text_pressed = 2131427361;
    /**
     * These two entries and the last two wallet entries have values outside the run their
     * neighbours follow, so the order of declaration says nothing about numeric order.
     */
    public static final int common_signin_btn_text_dark = 2131427436;
    public static final int common_signin_btn_text_light = 2131427437;
    /**
     * The wallet entries from here to wallet_link_text_light go up by one per line.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 2131427410;
    public static final int wallet_bright_foreground_holo_dark = 2131427411;
    public static final int wallet_bright_foreground_holo_light = 2131427412;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131427413;
    public static final int wallet_dim_foreground_holo_dark = 2131427414;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131427415;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131427416;
    public static final int wallet_highlighted_text_holo_dark = 2131427417;
    public static final int wallet_highlighted_text_holo_light = 2131427418;
    public static final int wallet_hint_foreground_holo_dark = 2131427419;
    public static final int wallet_hint_foreground_holo_light = 2131427420;
    public static final int wallet_holo_blue_light = 2131427421;
    public static final int wallet_link_text_light = 2131427422;
    public static final int wallet_primary_text_holo_light = 2131427440;
    public static final int wallet_secondary_text_holo_dark = 2131427441;
}
