/*
 * Holds int constants whose values never repeat and rise in the same order as their alphabetical
 * names; most have initializers, while seven are blank finals set in the static block.
 */
package com.google.a.a.a;

/**
 * Final, with only static fields, so it is used as i.name and never needs an instance.
 */
public final class i
{

    /**
     * The sixteen abc_ values run consecutively from 2131492906 to 2131492921, and accept
     * continues at 2131492922.
     */
    public static final int abc_action_bar_home_description = 2131492906;
    public static final int abc_action_bar_home_description_format = 2131492907;
    public static final int abc_action_bar_home_subtitle_description_format = 2131492908;
    public static final int abc_action_bar_up_description = 2131492909;
    public static final int abc_action_menu_overflow_description = 2131492910;
    public static final int abc_action_mode_done = 2131492911;
    public static final int abc_activity_chooser_view_see_all = 2131492912;
    public static final int abc_activitychooserview_choose_application = 2131492913;
    public static final int abc_searchview_description_clear = 2131492914;
    public static final int abc_searchview_description_query = 2131492915;
    public static final int abc_searchview_description_search = 2131492916;
    public static final int abc_searchview_description_submit = 2131492917;
    public static final int abc_searchview_description_voice = 2131492918;
    public static final int abc_shareactionprovider_share_with = 2131492919;
    public static final int abc_shareactionprovider_share_with_application = 2131492920;
    public static final int abc_toolbar_collapse_description = 2131492921;
    public static final int accept = 2131492922;
    /**
     * A blank final set in the static block is not a compile-time constant, so other classes read
     * it at run time instead of copying its value, and it cannot serve as a switch case label.
     */
    public static final int app_misconfigured;
    /**
     * Declared values jump from 2131492922 to 2131492969 and then to 2131492972; the numbers
     * skipped have no field here.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 2131492972;
    public static final int auth_google_play_services_client_google_display_name = 2131492973;
    public static final int cast_notification_connected_message = 2131492976;
    public static final int cast_notification_connecting_message = 2131492977;
    public static final int cast_notification_disconnect = 2131492978;
    /**
     * From here through decline the values are consecutive, 2131492982 to 2131493016, with no
     * gaps.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131492982;
    public static final int common_android_wear_update_text = 2131492983;
    public static final int common_android_wear_update_title = 2131492984;
    public static final int common_google_play_services_api_unavailable_text = 2131492985;
    public static final int common_google_play_services_enable_button = 2131492986;
    public static final int common_google_play_services_enable_text = 2131492987;
    public static final int common_google_play_services_enable_title = 2131492988;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131492989;
    public static final int common_google_play_services_install_button = 2131492990;
    public static final int common_google_play_services_install_text_phone = 2131492991;
    public static final int common_google_play_services_install_text_tablet = 2131492992;
    public static final int common_google_play_services_install_title = 2131492993;
    public static final int common_google_play_services_invalid_account_text = 2131492994;
    public static final int common_google_play_services_invalid_account_title = 2131492995;
    public static final int common_google_play_services_needs_enabling_title = 2131492996;
    public static final int common_google_play_services_network_error_text = 2131492997;
    public static final int common_google_play_services_network_error_title = 2131492998;
    public static final int common_google_play_services_notification_needs_update_title = 2131492999;
    public static final int common_google_play_services_notification_ticker = 2131493000;
    public static final int common_google_play_services_sign_in_failed_text = 2131493001;
    public static final int common_google_play_services_sign_in_failed_title = 2131493002;
    public static final int common_google_play_services_unknown_issue = 2131493003;
    public static final int common_google_play_services_unsupported_text = 2131493004;
    public static final int common_google_play_services_unsupported_title = 2131493005;
    public static final int common_google_play_services_update_button = 2131493006;
    public static final int common_google_play_services_update_text = 2131493007;
    public static final int common_google_play_services_update_title = 2131493008;
    public static final int common_google_play_services_updating_text = 2131493009;
    public static final int common_google_play_services_updating_title = 2131493010;
    public static final int common_open_on_phone = 2131493011;
    public static final int common_signin_button_text = 2131493012;
    public static final int common_signin_button_text_long = 2131493013;
    public static final int create_calendar_message = 2131493014;
    public static final int create_calendar_title = 2131493015;
    public static final int decline = 2131493016;
    /**
     * The four gamehelper_ fields are blank finals like app_misconfigured, later set to the
     * consecutive values 2131493032 to 2131493035.
     */
    public static final int gamehelper_app_misconfigured;
    public static final int gamehelper_license_failed;
    public static final int gamehelper_sign_in_failed;
    public static final int gamehelper_unknown_error;
    /**
     * Set in the static block to 2131493052, just before the mr_ run, which fills 2131493053 to
     * 2131493062 without gaps.
     */
    public static final int license_failed;
    public static final int mr_media_route_button_content_description = 2131493053;
    public static final int mr_media_route_chooser_searching = 2131493054;
    public static final int mr_media_route_chooser_title = 2131493055;
    public static final int mr_media_route_controller_disconnect = 2131493056;
    public static final int mr_media_route_controller_pause = 2131493057;
    public static final int mr_media_route_controller_play = 2131493058;
    public static final int mr_media_route_controller_settings_description = 2131493059;
    public static final int mr_media_route_controller_stop = 2131493060;
    public static final int mr_system_route_name = 2131493061;
    public static final int mr_user_route_category_name = 2131493062;
    /**
     * Blank final set to 2131493070, between the mr_ values and store_picture_message.
     */
    public static final int sign_in_failed;
    /**
     * Constants with initializers, like this one, are copied into code that uses them when that
     * code is compiled, so changing a value here needs those callers rebuilt too.
     */
    public static final int store_picture_message = 2131493079;
    public static final int store_picture_title = 2131493080;
    /**
     * Holds a different value from gamehelper_unknown_error; the two names are separate entries.
     */
    public static final int unknown_error = 2131493098;
    public static final int wallet_buy_button_place_holder = 2131493101;

    /**
     * Runs once when the class is initialized, before any of the seven blank finals can be read
     * from outside; no assignment depends on another, so their order is free.
     */
    static
    {
        app_misconfigured = 2131492969;
        gamehelper_app_misconfigured = 2131493032;
        gamehelper_license_failed = 2131493033;
        gamehelper_sign_in_failed = 2131493034;
        gamehelper_unknown_error = 2131493035;
        license_failed = 2131493052;
        sign_in_failed = 2131493070;
    }
}
